package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import dorleVan.GameCanvas;
import dorleVan.Images;

/**
 * The player. Her sheet is one row of 20 frames: 0 to 4 at rest, 5 to 9 the swing up, 10 to
 * 13 the slide down, 14 the fall.
 */
public final class Wife {

	/**
	 * the sprite.
	 */
	public static Sprite sprite;

	/**
	 * the frame sheet.
	 */
	public Image sheet;

	/**
	 * the ticks counted in the running move.
	 */
	public int tickCount;

	/**
	 * the running move's frame.
	 */
	public int frameIndex;

	/**
	 * the frame to show.
	 */
	public int currentFrame;

	/**
	 * the game canvas.
	 */
	private final GameCanvas m_canvas;

	/**
	 * the constructor.
	 * 
	 * @param canvas
	 *            the game canvas.
	 */
	public Wife(final GameCanvas canvas) {
		m_canvas = canvas;
	}

	/**
	 * loads the sheet: 20 frames, each a sixth of the screen wide and a fifth of it high.
	 */
	public void load() {
		try {
			// The frame width is divided before multiplying by 20 so the sheet splits evenly; on
			// 240x320 each frame is 40 by 64.
			sheet = Images.resize(Image.createImage("/res/wife.png"), 20 * (m_canvas.screenWidth / 6), m_canvas.screenHeight / 5);
		} catch (IOException e) {
			System.out.println("Exception loadImage--Wife " + e);
		}
	}

	/**
	 * puts her at her start place, standing on the ground.
	 */
	public void resetPosition() {
		// x is a quarter of the screen, 60 on 240 wide; y puts her feet on the ground line.
		sprite.setPosition(m_canvas.screenWidth / 4, Hud.ground(m_canvas) - sprite.getHeight());
	}

	/**
	 * sets frame 0 and the counters to 0.
	 */
	public void resetFrame() {
		tickCount = 0;
		frameIndex = 0;
		currentFrame = 0;
		sprite.setFrame(0);
	}

	/**
	 * starts the swing up.
	 */
	public void startUp() {
		tickCount = 0;
		frameIndex = 5;
		currentFrame = 5;
	}

	/**
	 * starts the slide down.
	 */
	public void startDown() {
		tickCount = 0;
		frameIndex = 10;
		currentFrame = 10;
	}

	/**
	 * steps the slide every 4 ticks, and after its last frame goes back to rest.
	 */
	public void updateDown() {
		tickCount++;
		// One frame every 4 ticks: 10 at tick 0, 13 at tick 12, and at tick 16 rest, when sliding
		// is cleared.
		if (tickCount % 4 == 0) {
			if (frameIndex < 13) {
				frameIndex++;
				currentFrame = frameIndex;
			} else {
				m_canvas.sliding = false;
				resetFrame();
			}
		}
	}

	/**
	 * shows the current frame and places her for it; a falling wife keeps her place.
	 */
	public void update() {
		sprite.setFrame(currentFrame);
		// Frame 14 is the fall; skipping the reset keeps the y that fall() adds to.
		if (currentFrame < 14) {
			resetPosition();
			if (currentFrame >= 10) {
				// From the standing place, sliding lowers her by half her height and swinging
				// raises her by a full height: 32 down or 64 up when she is 64 high.
				sprite.move(0, sprite.getHeight() / 2);
			} else if (currentFrame >= 5) {
				sprite.move(0, -sprite.getHeight());
			}
		}
	}

	/**
	 * drops her after a hit.
	 */
	public void fall() {
		// 4 pixels a call.
		sprite.move(0, 4);
	}
}
