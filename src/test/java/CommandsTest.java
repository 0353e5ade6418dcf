/*
 * Drives the running JumpJumpBoy MIDlet through its pause/resume and sound-off/sound-on commands,
 * checking after each one that the canvas offers only the opposite command, read through
 * Emulator.commands. The MIDlet is started once for the class and brought to its menu before
 * either test runs. Both tests share that MIDlet and canvas, and each ends with the same commands
 * offered as it began with.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommandsTest {
	static JumpJumpBoy midlet;

	@BeforeClass
	public static void start() throws Exception {
		midlet = Emulator.start();
		midlet.mas_startApp();
		Emulator.awaitMenu();
	}

	@Test
	public void pauseStopsTheFramesAndResumeRestartsThem() throws Exception {
		midlet.canvas.keyPressed(midlet.canvas.getKeyCode(Canvas.FIRE));	// ready/go counts frames
		midlet.commandAction(midlet.pauseCommand, midlet.canvas);
		assertTrue(Emulator.commands(midlet.canvas).contains(midlet.resumeCommand));
		assertFalse(Emulator.commands(midlet.canvas).contains(midlet.pauseCommand));
		// The first sleep lets any frame already under way finish; after that, the clearAni
		// counter must not move for a whole second while paused.
		Thread.sleep(300);
		int frame = Emulator.state("clearAni");
		Thread.sleep(1000);
		assertEquals(frame, Emulator.state("clearAni"));

		midlet.commandAction(midlet.resumeCommand, midlet.canvas);
		assertTrue(Emulator.commands(midlet.canvas).contains(midlet.pauseCommand));
		assertFalse(Emulator.commands(midlet.canvas).contains(midlet.resumeCommand));
		// Half a second after resuming, the counter must have passed the value it was frozen at.
		Thread.sleep(500);
		assertTrue(Emulator.state("clearAni") > frame);
	}

	@Test
	public void soundCommandsSwapAndSwitchThePlayer() throws Exception {
		assertTrue(midlet.canvas.jumper.enabled);	// the canvas first offers sound off
		midlet.commandAction(midlet.soundOffCommand, midlet.canvas);
		assertFalse(midlet.canvas.jumper.enabled);
		// Sound off is swapped for sound on in the canvas's own command list, not added beside it.
		assertTrue(Emulator.commands(midlet.canvas).contains(midlet.soundOnCommand));
		assertFalse(Emulator.commands(midlet.canvas).contains(midlet.soundOffCommand));

		midlet.commandAction(midlet.soundOnCommand, midlet.canvas);
		assertTrue(midlet.canvas.jumper.enabled);
		assertTrue(Emulator.commands(midlet.canvas).contains(midlet.soundOffCommand));
		assertFalse(Emulator.commands(midlet.canvas).contains(midlet.soundOnCommand));
	}
}
