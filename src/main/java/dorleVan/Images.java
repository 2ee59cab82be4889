package dorleVan;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Image helpers.
 */
public final class Images {

	/**
	 * the back button, drawn at the bottom right.
	 */
	public static Image backButton;

	static {
		try {
			backButton = Image.createImage("/res/back.png");
		} catch (IOException e) {
			// If loading fails, backButton stays null.
			System.out.println("Exception loadImage--Images " + e);
		}
	}

	/**
	 * scales an image to the nearest pixel, alpha kept.
	 * 
	 * @param source
	 *            the image to scale.
	 * @param width
	 *            the new width.
	 * @param height
	 *            the new height.
	 * @return the scaled image.
	 */
	public static Image resize(final Image source, final int width, final int height) {
		final int sourceWidth = source.getWidth();
		final int sourceHeight = source.getHeight();
		// getRGB needs room for every source pixel, with rows sourceWidth apart.
		final int[] pixels = new int[sourceWidth * sourceHeight];
		source.getRGB(pixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		final int[] scaled = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Each target pixel takes the source pixel at the scaled coordinate, rounded down;
				// e.g. 120 wide to 60, x=7 reads column 14. Multiplying before dividing keeps
				// small ratios from rounding to 0.
				scaled[y * width + x] = pixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
			}
		}
		// true keeps each pixel's alpha byte.
		return Image.createRGBImage(scaled, width, height, true);
	}
}
