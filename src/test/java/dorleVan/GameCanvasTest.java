package dorleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;

import unnamed.Obstacle;
import unnamed.SoundToggle;
import unnamed.Wife;

/**
 * Plays the real MIDlet in MicroEmulator's Headless phone, one job a test.
 */
public class GameCanvasTest {

	/** the started MIDlet */
	private DorleVan midlet;

	/** its game canvas */
	private GameCanvas canvas;

	/** the emulator's messages, among them each URL handed to platformRequest */
	private final StringBuffer messages = new StringBuffer();

	/** collects the emulator's messages */
	private final LoggerAppender appender = event -> messages.append(event.getMessage());

	/** starts a fresh MIDlet on a 240x320 touch screen with an empty record store */
	@Before
	public void start() throws Exception {
		// The memory store gives each test an empty record store, and 240x320 is the size the
		// test's coordinates assume.
		Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "--resizableDevice", "240", "320",
				"dorleVan.DorleVan", "--propertiesjad", "src/main/manifest/MANIFEST.MF"});
		midlet = (DorleVan) MIDletBridge.getCurrentMIDlet();
		final Display display = Display.getDisplay(midlet);
		// startApp sets the canvas on the emulator's thread, so wait until it is current.
		waitUntil(() -> display.getCurrent() != null);
		canvas = (GameCanvas) display.getCurrent();
		Logger.addAppender(appender);
	}

	/** stops collecting messages */
	@After
	public void stop() {
		Logger.removeAppender(appender);
	}

	/** @return the value of one of the canvas's private fields */
	private Object field(final String name) {
		try {
			final Field field = GameCanvas.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(canvas);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** @return whether the canvas's private flag is set */
	private boolean flag(final String name) {
		return ((Boolean) field(name)).booleanValue();
	}

	/** @return the sprite of the obstacle that is moving */
	private Sprite obstacle() {
		// The pool's index is also the obstacle's kind, as clearedObstacleScoresTen relies on.
		return ((Obstacle[]) field("m_obstacles"))[((Integer) field("activeObstacle")).intValue()].getSprite();
	}

	/** waits up to 10 s for a condition, failing when it never holds */
	private static void waitUntil(final BooleanSupplier condition) throws InterruptedException {
		final long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	/** ends ready with a tap released in the centre band, and waits for the first obstacle */
	private void play() throws InterruptedException {
		canvas.pointerReleased(120, 160);
		assertFalse(flag("ready"));
		waitUntil(() -> flag("obstacleActive"));
	}

	/** asserts that the moving obstacle stands still for three ticks */
	private void assertStill() throws InterruptedException {
		final int x = obstacle().getX();
		Thread.sleep(150);
		assertEquals(x, obstacle().getX());
	}

	/** @return the colour that one paint puts at (5, 100) */
	private int pixel() {
		final Image image = Image.createImage(240, 320);
		// Painting into an off-screen image lets the test read a pixel.
		canvas.paint(image.getGraphics());
		final int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, 5, 100, 1, 1);
		// The mask drops alpha so colours compare as 0xRRGGBB.
		return rgb[0] & 0xffffff;
	}

	/** @return whether the phone was asked to open the URL since the last call; it is told on a thread of its own */
	private boolean requested(final String url) throws InterruptedException {
		// The request is handled on another thread, so sleep before reading; clearing makes each
		// check see only new requests.
		Thread.sleep(200);
		final boolean found = messages.indexOf(url) >= 0;
		messages.setLength(0);
		return found;
	}

	/** the game is the current screen; a tap off the centre band leaves ready, and after ready it runs by itself */
	@Test
	public void startShowsTheGameWhichRunsAfterReady() throws Exception {
		assertTrue(canvas.isShown());
		// y 20 lies outside the centre band.
		canvas.pointerReleased(120, 20);
		assertTrue(flag("ready"));
		waitUntil(() -> flag("obstacleActive"));
		final int x = obstacle().getX();
		waitUntil(() -> obstacle().getX() < x);
	}

	/** -7 ends the MIDlet, and showScreen after it does no harm */
	@Test
	public void backEndsTheMidlet() {
		canvas.keyPressed(-7);
		// After notifyDestroyed the bridge no longer returns this MIDlet.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		midlet.showScreen(GameCanvas.STATE_GAME);
	}

	/** the rating page is asked for once */
	@Test
	public void rateMeAsksOnce() throws Exception {
		midlet.checkRateMe();
		assertTrue(requested("http://localhost/rate"));
		midlet.checkRateMe();
		assertFalse(requested("http://localhost/rate"));
	}

	/** another size shows only the message and ignores keys; the right size brings the game back */
	@Test
	public void wrongSizeShowsOnlyTheMessage() {
		((Timer) field("timer")).cancel();
		canvas.sizeChanged(320, 240);
		assertEquals(0x191919, pixel());
		canvas.keyPressed(Canvas.KEY_STAR);
		assertFalse(flag("paused"));
		canvas.sizeChanged(240, 320);
		assertEquals(0x87beeb, pixel());
	}

	/** an obstacle cleared by the move its kind needs scores 10, kept as the record */
	@Test
	public void clearedObstacleScoresTen() throws Exception {
		play();
		final Sprite obstacle = obstacle();
		// 12 pixels ahead of her right edge is two ticks away at 6 pixels a tick.
		waitUntil(() -> obstacle.getX() <= Wife.sprite.getX() + Wife.sprite.getWidth() + 12);
		// Kinds 0 and 1 need the swing, 6; kinds 2 and 3 need the slide, 4.
		canvas.keyPressed(((Integer) field("activeObstacle")).intValue() < 2 ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4);
		waitUntil(() -> "10".equals(Storage.load("HighScoreO")));
	}

	/** 6 raises her and 4 lowers her, but neither before ready ends or while paused */
	@Test
	public void movesRaiseAndLowerHer() throws Exception {
		final int rest = Wife.sprite.getY();
		// Pressed before ready ends, this must not move her.
		canvas.keyPressed(Canvas.KEY_NUM6);
		play();
		// * pauses, so 4 is ignored, and # resumes.
		canvas.keyPressed(Canvas.KEY_STAR);
		canvas.keyPressed(Canvas.KEY_NUM4);
		canvas.keyPressed(Canvas.KEY_POUND);
		Thread.sleep(150);
		assertEquals(rest, Wife.sprite.getY());
		canvas.keyPressed(Canvas.KEY_NUM6);
		waitUntil(() -> Wife.sprite.getY() < rest);
		canvas.keyPressed(Canvas.KEY_NUM4);
		waitUntil(() -> Wife.sprite.getY() > rest);
	}

	/** with no move she is hit, falls off the screen, and the high score page follows */
	@Test
	public void hitEndsTheGame() throws Exception {
		play();
		waitUntil(() -> Wife.sprite.getFrame() == 14);
		// She falls below the 320-high screen before the high score page.
		waitUntil(() -> Wife.sprite.getY() > 320);
		waitUntil(() -> flag("showHighScore"));
		assertEquals("0", Storage.load("HighScoreO"));
		// The first game over asks for a rating and sets the flag.
		assertEquals("1", Storage.load("RateMe"));
	}

	/** the pause button, * and # and hideNotify pause and resume, and nothing moves while paused */
	@Test
	public void pauseStopsTheGame() throws Exception {
		play();
		// (225, 50) lies on the pause button.
		canvas.pointerPressed(225, 50);
		assertStill();
		canvas.pointerPressed(225, 50);
		assertFalse(flag("paused"));
		canvas.keyPressed(Canvas.KEY_STAR);
		assertStill();
		canvas.keyPressed(Canvas.KEY_POUND);
		final int x = obstacle().getX();
		waitUntil(() -> obstacle().getX() < x);
		canvas.hideNotify();
		assertTrue(flag("paused"));
	}

	/** fire on a banner, or a tap on it, pauses and opens its link; fire on the game resumes */
	@Test
	public void bannersOpenTheirLinks() throws Exception {
		// -1 then -5 chooses the top banner and pauses. From there one -2 reaches the game and a
		// second the bottom banner, and -1 returns to the game.
		canvas.keyPressed(-1);
		canvas.keyPressed(-5);
		assertTrue(flag("paused"));
		assertTrue(requested(Ads.topUrl));
		canvas.keyPressed(-2);
		canvas.keyPressed(-2);
		canvas.keyPressed(-5);
		assertTrue(requested(Ads.bottomUrl));
		canvas.keyPressed(-1);
		canvas.keyPressed(-5);
		assertFalse(flag("paused"));
		// y 10 lies on the 40-high top banner, y 300 on the bottom one.
		canvas.pointerPressed(120, 10);
		assertTrue(requested(Ads.topUrl));
		canvas.pointerPressed(100, 300);
		assertTrue(requested(Ads.bottomUrl));
	}

	/** -6 and a tap on the toggle switch the sound off and on */
	@Test
	public void soundToggleSwitches() {
		final Sprite toggle = ((SoundToggle) field("m_toggle")).getSprite();
		canvas.keyPressed(-6);
		assertEquals(1, toggle.getFrame());
		// (15, 50) lies on the toggle.
		canvas.pointerPressed(15, 50);
		assertEquals(0, toggle.getFrame());
	}
}
