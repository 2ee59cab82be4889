package dorleVan;

/**
 * The phone screen, measured once by the MIDlet before the game canvas is made.
 */
public final class ScreenInfo {

	/**
	 * the width of a full-screen canvas
	 */
	public static int width;

	/**
	 * the height of a full-screen canvas
	 */
	public static int height;

	/**
	 * whether the screen sends pointer events
	 */
	public static boolean touchScreen;
}
