package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dorleVan.GameCanvas;
import dorleVan.Images;

/**
 * The scrolling background: a back layer over the whole screen and a ground strip in front.
 */
public final class Hud {

	/**
	 * the back layer's speed, in pixels a tick.
	 */
	public int backSpeed;

	/**
	 * the front layer's speed, in pixels a tick.
	 */
	public int frontSpeed;

	/**
	 * the game canvas.
	 */
	private final GameCanvas m_canvas;

	/**
	 * the back layer.
	 */
	private Image m_back;

	/**
	 * the front layer.
	 */
	private Image m_front;

	/**
	 * the back layer's x.
	 */
	private int m_backX;

	/**
	 * the front layer's x.
	 */
	private int m_frontX;

	/**
	 * the constructor.
	 * 
	 * @param canvas
	 *            the game canvas.
	 */
	public Hud(final GameCanvas canvas) {
		m_canvas = canvas;
	}

	/**
	 * the ground's y: the front layer's top, where the wife stands and low obstacles rest.
	 * 
	 * @param canvas
	 *            the game canvas.
	 * @return the ground's y.
	 */
	static int ground(final GameCanvas canvas) {
		// The 40-high front strip is drawn from here, leaving 40 pixels below it; on a 320-high
		// screen the ground is at 240.
		return canvas.screenHeight - 80;
	}

	/**
	 * loads the layers.
	 */
	public void load() {
		try {
			// The back is scaled to the whole screen and the front to the screen's width, so each
			// copy in paintLayer spans the screen exactly.
			m_back = Images.resize(Image.createImage("/res/hud/back.png"), m_canvas.screenWidth, m_canvas.screenHeight);
			m_front = Images.resize(Image.createImage("/res/hud/front.png"), m_canvas.screenWidth, 40);
		} catch (IOException e) {
			System.out.println("Exception loadImage--Hud " + e);
		}
	}

	/**
	 * puts the layers at their start and the speeds at their start values.
	 */
	public void reset() {
		m_backX = 0;
		m_frontX = 0;
		// The same step Obstacle.move uses, so obstacles keep pace with the ground while
		// frontSpeed is unchanged; 240 wide gives 6 a tick.
		frontSpeed = m_canvas.screenWidth / 40;
		backSpeed = 1;
	}

	/**
	 * draws the back layer.
	 * 
	 * @param g
	 *            the graphics.
	 */
	public void paintBackground(final Graphics g) {
		paintLayer(g, m_back, m_backX, 0);
	}

	/**
	 * draws the front layer.
	 * 
	 * @param g
	 *            the graphics.
	 */
	public void paintForeground(final Graphics g) {
		paintLayer(g, m_front, m_frontX, ground(m_canvas));
	}

	/**
	 * draws a layer twice, side by side, so that it wraps round.
	 * 
	 * @param g
	 *            the graphics.
	 * @param layer
	 *            the layer.
	 * @param x
	 *            the layer's x.
	 * @param y
	 *            the layer's y.
	 */
	private void paintLayer(final Graphics g, final Image layer, final int x, final int y) {
		g.drawImage(layer, x, y, Graphics.TOP | Graphics.LEFT);
		// Once x is below 0 the second copy fills the gap on the right; with x in (-width, 0] the
		// two cover the screen.
		g.drawImage(layer, x + layer.getWidth(), y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * moves the layers left by their speeds.
	 */
	public void scroll() {
		m_backX -= backSpeed;
		m_frontX -= frontSpeed;
	}

	/**
	 * wraps a layer that has moved its whole width.
	 */
	public void update() {
		// Run after scroll each tick: subtracting one width keeps x in (-width, 0], and since both
		// copies are identical the picture does not jump.
		if (m_backX <= -m_back.getWidth()) {
			m_backX += m_back.getWidth();
		}
		if (m_frontX <= -m_front.getWidth()) {
			m_frontX += m_front.getWidth();
		}
	}
}
