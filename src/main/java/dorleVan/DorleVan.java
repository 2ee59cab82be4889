package dorleVan;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it measures the screen and shows the game canvas.
 */
public final class DorleVan extends MIDlet {

	/**
	 * the display, kept because the phone may not give it again once the MIDlet is destroyed.
	 */
	private Display m_display;

	/**
	 * the game canvas.
	 */
	private GameCanvas m_canvas;

	/**
	 * Starts the game the first time, and shows it again on a resume.
	 */
	protected void startApp() {
		// The canvas is made only once, so a resume after pauseApp shows the same game instead of
		// starting a new one.
		if (m_canvas == null) {
			m_display = Display.getDisplay(this);
			final Canvas probe = new Canvas() {
				/**
				 * paints nothing: this canvas only measures the screen.
				 * @param g the graphics object
				 */
				protected void paint(final Graphics g) {
				}
			};
			// Full-screen mode is set before measuring because the size reported depends on it;
			// the game canvas is sized from ScreenInfo, so these values must be set before it is
			// built.
			probe.setFullScreenMode(true);
			ScreenInfo.width = probe.getWidth();
			ScreenInfo.height = probe.getHeight();
			ScreenInfo.touchScreen = probe.hasPointerEvents();
			m_canvas = new GameCanvas(this);
		}
		showScreen(GameCanvas.STATE_GAME);
	}

	/**
	 * Nothing to do: the canvas pauses itself when it is hidden.
	 */
	protected void pauseApp() {
	}

	/**
	 * Nothing to release: the phone ends the MIDlet's timer.
	 * @param unconditional whether the MIDlet must end
	 */
	protected void destroyApp(final boolean unconditional) {
	}

	/**
	 * Shows a screen; the game canvas, STATE_GAME, is the only one.
	 * @param screen the screen's number
	 */
	public void showScreen(final int screen) {
		if (screen == GameCanvas.STATE_GAME) {
			m_display.setCurrent(m_canvas);
		}
	}

	/**
	 * Leaves the game, which is the MIDlet's only screen.
	 */
	public void back() {
		// destroyApp is called here because notifyDestroyed does not call it.
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * Asks once, at the first game over, for a rating.
	 */
	public void checkRateMe() {
		// An empty value means no rating was asked for yet; the flag is saved before the request,
		// so a failing request is not tried again.
		if (Storage.load("RateMe").length() == 0) {
			Storage.save("RateMe", "1");
			try {
				platformRequest(getAppProperty("MIDlet-Info-URL"));
			} catch (ConnectionNotFoundException e) {
				System.out.println("Exception platformRequest--DorleVan " + e);
			}
		}
	}
}
