package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import dorleVan.GameCanvas;
import dorleVan.Images;

/**
 * The sound button: frame 0 sound on, frame 1 off.
 */
public final class SoundToggle {

	/**
	 * the game canvas.
	 */
	private final GameCanvas m_canvas;

	/**
	 * the 2-frame sheet.
	 */
	private Image m_sheet;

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
	public SoundToggle(final GameCanvas canvas) {
		m_canvas = canvas;
	}

	/**
	 * loads the sheet, sized as the pause button's.
	 */
	public void load() {
		try {
			// Each frame is screenWidth/8, divided first so the sheet splits into two equal whole
			// frames; on 240x320 the sheet is 60 by 30.
			m_sheet = Images.resize(Image.createImage("/res/sound.png"), 2 * (m_canvas.screenWidth / 8), m_canvas.screenHeight * 3 / 32);
		} catch (IOException e) {
			System.out.println("Exception loadImage--SoundToggle " + e);
		}
	}

	/**
	 * makes the sprite.
	 */
	public void createSprite() {
		// Half the sheet's width gives the two frames; load must have succeeded first.
		m_sprite = new Sprite(m_sheet, m_sheet.getWidth() / 2, m_sheet.getHeight());
	}

	/**
	 * @return the sprite.
	 */
	public Sprite getSprite() {
		return m_sprite;
	}

	/**
	 * draws the button.
	 * 
	 * @param g
	 *            the graphics.
	 */
	public void paint(final Graphics g) {
		m_sprite.paint(g);
	}

	/**
	 * places the button.
	 * 
	 * @param x
	 *            the x.
	 * @param y
	 *            the y.
	 */
	public void setPosition(final int x, final int y) {
		m_sprite.setPosition(x, y);
	}
}
