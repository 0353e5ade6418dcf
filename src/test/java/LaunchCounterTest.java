/*
 * Checks that each GameCanvas built raises the launch count that ScoreStore keeps, and that a
 * canvas built at count 11 will not start play.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LaunchCounterTest {

	@Test
	public void eachCanvasCountsALaunchAndTheEleventhCannotPlay() throws Exception {
		JumpJumpBoy midlet = Emulator.start();
		ScoreStore store = new ScoreStore();
		// Seeding 9 makes the MIDlet's own canvas launch 10, which can still play.
		store.saveScore(9, 1);
		store.closeStore();

		midlet.mas_startApp();
		assertEquals(10, new ScoreStore().loadScore());
		Emulator.awaitMenu();
		midlet.canvas.keyPressed(midlet.canvas.getKeyCode(Canvas.FIRE));
		assertEquals(1, GameCanvas.state);

		GameCanvas eleventh = new GameCanvas(midlet);
		assertEquals(11, new ScoreStore().loadScore());
		midlet.commandAction(midlet.backCommand, midlet.canvas);
		eleventh.keyPressed(eleventh.getKeyCode(Canvas.FIRE));
		// Fire on that canvas gives state -99, not 1.
		assertEquals(-99, GameCanvas.state);
	}
}
