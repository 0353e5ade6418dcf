/*
 * Tests menu navigation, one full game and leaving mid-game by painting frames onto a 176×208
 * off-screen image and pressing keys between them. framesUntil paints until a condition holds and
 * fails after 1000 frames. enterArrows reads the private arrowShape of the current jump and keys
 * it in through ARROW_ACTIONS. All tests share one MIDlet and canvas; startGame sends back first,
 * so a game can start from whatever screen the previous test left.
 */
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The repaint thread is stopped, so each frame is one paint drawn here and keys fall between frames.
 */
public class PlayTest {
	// game actions in the order of the arrowShape codes: 0 up, 1 right, 2 down, 3 left
	static final int[] ARROW_ACTIONS = {Canvas.UP, Canvas.RIGHT, Canvas.DOWN, Canvas.LEFT};
	static JumpJumpBoy midlet;
	static GameCanvas canvas;
	static Graphics graphics;

	@BeforeClass
	public static void start() throws Exception {
		midlet = Emulator.start();
		midlet.mas_startApp();
		canvas = midlet.canvas;
		// Interrupting and joining ends the canvas's own thread, so no frame runs at the same time
		// as a key press from the test.
		canvas.thread.interrupt();
		canvas.thread.join();
		Thread.sleep(300);
		graphics = Image.createImage(176, 208).getGraphics();
		framesUntil(() -> GameCanvas.state == 0);
	}

	static void framesUntil(BooleanSupplier done) {
		// The assert after this bounded loop turns a condition that is never reached into a
		// failure rather than a hang.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++)
			canvas.paint(graphics);
		assertTrue(done.getAsBoolean());
	}

	static void press(int action) {
		canvas.keyPressed(canvas.getKeyCode(action));
	}

	/** Waits for the arrows of the current jump, then enters the first count of them. */
	static int[] enterArrows(int count) {
		// Arrows are entered only once phase is 2 and nextArrow is at least 1, and a frame is
		// painted after each press so that no two presses share a frame.
		framesUntil(() -> Emulator.state("phase") == 2 && Emulator.state("nextArrow") >= 1);
		int[] shape = (int[]) Emulator.get(GameCanvas.class, "arrowShape");
		for (int i = 0; i < count; i++) {
			press(ARROW_ACTIONS[shape[i]]);
			canvas.paint(graphics);
		}
		return shape;
	}

	static void startGame() {
		midlet.commandAction(midlet.backCommand, canvas);
		// From the menu, LEFT then FIRE must give state 1; frames then run until state 2.
		press(Canvas.LEFT);
		press(Canvas.FIRE);
		assertEquals(1, GameCanvas.state);
		framesUntil(() -> GameCanvas.state == 2);
	}

	@Test
	public void menuOpensTheInstructionsAndBackReturnsToTheMenu() throws Exception {
		midlet.commandAction(midlet.backCommand, canvas);
		press(Canvas.RIGHT);
		press(Canvas.FIRE);
		assertSame(midlet.instructionsForm, Emulator.current(midlet, d -> d instanceof Form));

		midlet.commandAction(midlet.backCommand, midlet.instructionsForm);
		assertSame(canvas, Emulator.current(midlet, d -> d == canvas));
		assertEquals(0, GameCanvas.state);
		Thread.sleep(300);	// the emulator repaints the canvas it shows again
	}

	@Test
	public void playScoresTricksLevelsUpAndEndsWhenTheHeartsRunOut() throws Exception {
		startGame();
		assertEquals(3, Emulator.state("arrowCount"));
		assertEquals(4, Emulator.state("heart"));

		int[] shape = enterArrows(0);
		// One step round from the first arrow is a wrong key, e.g. shape 0 (up) gives RIGHT, so
		// arrowIndex must stay at 0.
		press(ARROW_ACTIONS[(shape[0] + 1) % 4]);
		canvas.paint(graphics);
		assertEquals(0, Emulator.state("arrowIndex"));

		// All three arrows move phase to 3, and the finished jump scores 15.
		enterArrows(3);
		assertEquals(3, Emulator.state("phase"));
		framesUntil(() -> Emulator.state("phase") == 5);
		assertEquals(15, Emulator.state("score"));

		// Nine more tricks make ten in all, which takes the game to state 3 before it returns to
		// play.
		for (int trick = 2; trick <= 10; trick++) {
			enterArrows(3);
			framesUntil(() -> Emulator.state("phase") == 5);
		}
		assertEquals(3, GameCanvas.state);
		framesUntil(() -> GameCanvas.state == 2);

		// After the level change three arrows no longer finish a jump: phase stays 2 until the
		// fourth, shape[3], is entered.
		shape = enterArrows(3);
		assertEquals(2, Emulator.state("phase"));
		press(ARROW_ACTIONS[shape[3]]);
		canvas.paint(graphics);
		assertEquals(3, Emulator.state("phase"));

		// Leaving the next jumps unanswered costs hearts: heart falls from 4 to 3 with promptIndex
		// at 4, then play ends in state 4 and returns to the menu.
		framesUntil(() -> Emulator.state("heart") == 3);
		assertEquals(4, Emulator.state("promptIndex"));
		framesUntil(() -> GameCanvas.state != 2);
		assertEquals(4, GameCanvas.state);
		assertEquals(1, Emulator.state("heart"));	// the fourth miss ends the game
		framesUntil(() -> GameCanvas.state != 4);
		assertEquals(0, GameCanvas.state);
	}

	@Test
	public void backMidGameReturnsToTheMenu() throws Exception {
		startGame();
		midlet.commandAction(midlet.backCommand, canvas);
		assertEquals(0, GameCanvas.state);
		assertSame(canvas, Emulator.current(midlet, d -> d == canvas));
	}
}
