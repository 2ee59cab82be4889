package dorleVan;

import javax.microedition.lcdui.Image;

/**
 * A stand-in for the ad service: two blank banners, as wide as the screen and 40 pixels high,
 * whose links point at this machine.
 */
public final class Ads {

	/**
	 * the banner above the game.
	 */
	public static final Image topBanner = Image.createImage(ScreenInfo.width, 40);

	/**
	 * the banner below the game.
	 */
	public static final Image bottomBanner = Image.createImage(ScreenInfo.width, 40);

	/**
	 * the top banner's link.
	 */
	public static final String topUrl = "http://localhost/ads/top";

	/**
	 * the bottom banner's link.
	 */
	public static final String bottomUrl = "http://localhost/ads/bottom";
}
