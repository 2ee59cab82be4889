package dorleVan;

import java.util.TimerTask;

/**
 * The game timer's task: each run repaints the canvas, and each paint is one game tick.
 */
final class GameTask extends TimerTask {

	/**
	 * the canvas to repaint.
	 */
	private final GameCanvas m_canvas;

	/**
	 * the constructor.
	 * 
	 * @param canvas
	 *            the canvas to repaint.
	 */
	GameTask(final GameCanvas canvas) {
		m_canvas = canvas;
	}

	/**
	 * runs one game tick.
	 */
	public void run() {
		// repaint only asks for a paint, so the tick runs later in paint on the display thread,
		// not on the timer thread.
		m_canvas.repaint();
	}
}
