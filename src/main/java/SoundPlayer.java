import javax.microedition.media.Manager;

/**
 * The jump sound, played by GameCanvas at each landing. soundOff() and soundOn() set enabled.
 */
public class SoundPlayer {
	boolean enabled=true;

	public void play() {
		if(!enabled)
			return;
		try {
			Manager.playTone(72, 100, 80);
		}catch(Exception e){
		}
	}
}
