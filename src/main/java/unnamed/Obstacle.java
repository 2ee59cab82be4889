package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import dorleVan.GameCanvas;
import dorleVan.Images;

/**
 * One of the pooled obstacles. Kinds 0 and 1 stand on the ground, below a swing; kinds 2 and 3
 * hang down to the wife's middle, above a slide.
 */
public final class Obstacle {

	/**
	 * each kind's height, in eighths of the wife's height.
	 */
	private static final int[] HEIGHTS = {4, 6, 12, 8};

	/**
	 * the game canvas.
	 */
	private final GameCanvas m_canvas;

	/**
	 * the image.
	 */
	private Image m_image;

	/**
	 * the sprite.
	 */
	private Sprite m_sprite;

	/**
	 * the constructor.
	 * 
	 * @param canvas
	 *            the game canvas.
	 */
	public Obstacle(final GameCanvas canvas) {
		m_canvas = canvas;
	}

	/**
	 * loads a kind's image.
	 * 
	 * @param index
	 *            the kind.
	 */
	public void load(final int index) {
		try {
			// Height is HEIGHTS[index] eighths of her height, screenHeight/5; on 320 high she is
			// 64, so kind 0 is 32 and kind 2 is 96. Width is 20 on a 240-wide screen.
			m_image = Images.resize(Image.createImage("/res/obstacles/" + index + ".png"), m_canvas.screenWidth / 12,
					HEIGHTS[index] * (m_canvas.screenHeight / 5) / 8);
		} catch (IOException e) {
			System.out.println("Exception loadImage--Obstacle " + e);
		}
	}

	/**
	 * makes the sprite.
	 */
	public void createSprite() {
		// The sprite needs the loaded image, so load comes first.
		m_sprite = new Sprite(m_image);
	}

	/**
	 * @return the sprite.
	 */
	public Sprite getSprite() {
		return m_sprite;
	}

	/**
	 * draws the obstacle.
	 * 
	 * @param g
	 *            the graphics.
	 */
	public void paint(final Graphics g) {
		m_sprite.paint(g);
	}

	/**
	 * puts the obstacle just past the right edge, at its kind's height.
	 * 
	 * @param index
	 *            the kind.
	 */
	public void spawn(final int index) {
		int bottom = Hud.ground(m_canvas);
		if (index >= 2) {
			// Wife.sprite must be made before spawn; hanging kinds end half her height above the
			// ground.
			bottom -= Wife.sprite.getHeight() / 2;
		}
		// x = screenWidth puts the left edge just off the right side; y puts its bottom on the
		// line chosen above.
		m_sprite.setPosition(m_canvas.screenWidth, bottom - m_sprite.getHeight());
	}

	/**
	 * moves the obstacle left at the ground's speed.
	 * 
	 * @param index
	 *            the kind; every kind moves alike.
	 */
	public void move(final int index) {
		// Moves by screenWidth/40, 6 on 240 wide, the same as Hud's starting frontSpeed.
		m_sprite.move(-m_canvas.screenWidth / 40, 0);
	}
}
