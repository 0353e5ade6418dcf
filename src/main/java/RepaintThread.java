import javax.microedition.lcdui.Canvas;

public class RepaintThread implements Runnable {

	Canvas canvas;
	// 0 keeps repainting, any other value pauses
	int paused=0;
	int delay=100;

	public RepaintThread(Canvas p){
		canvas = p;
	}

	/**
	 * Loops until the sleep is interrupted. While paused is nonzero no repaint is
	 * requested, which freezes the game because all logic runs in paint.
	 */
	public void run() {
		while(true){
			if(paused==0){
				try {Thread.sleep(delay);} catch(Exception e){return;}
				canvas.repaint(0,0,250,250);
			}
		}
	}
}
