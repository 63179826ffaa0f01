package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the app's ad and registration service: its core. Its banners
 * are blank placeholders that lead nowhere, its billing answers unpaid, and
 * it adds no menu item of its own.
 */
final class GameCore {
    // ---------- attributes

    static String appName = "J205";

    static String appKey = "";

    static boolean verified;

    private static boolean started = false;

    static Image defaultTopImage = placeholder();

    static Image defaultBottomImage = placeholder();

    Image topImage;

    Image bottomImage;

    String delayText = "30";

    Settings settings = new Settings();

    Frame screen = new Frame();

    ScreenMode gameScreen = new ScreenMode();

    private GameFacade facade;

    private int width, top, bottom;

    private boolean topFocused, bottomFocused;

    GameCore(GameFacade facade) {
	this.facade = facade;
    }

    private static Image placeholder() {
	Image image = Image.createImage(240, 24);
	Graphics g = image.getGraphics();
	g.setColor(0xcccccc);
	g.fillRect(0, 0, 240, 24);
	return image;
    }

    static boolean isStarted() {
	return started;
    }

    /** Fetches the next banners: the placeholders, which stay. */
    final void refreshBanners() {
	if (Flags.disabled || topImage != null)
	    return;
	topImage = defaultTopImage;
	bottomImage = defaultBottomImage;
	started = true;
	GameFacade.refreshMenu();
    }

    final void setRegion(int width, int height, int top, int bottom) {
	this.width = width;
	this.top = top;
	this.bottom = bottom;
    }

    final void paintBackground(Graphics g) {
	paintBanner(g, topImage, top, topFocused);
    }

    final void paintForeground(Graphics g) {
	if (bottomImage != null)
	    paintBanner(g, bottomImage, bottom - bottomImage.getHeight(),
		    bottomFocused);
    }

    private void paintBanner(Graphics g, Image banner, int y, boolean focused) {
	if (banner == null)
	    return;
	g.drawImage(banner, width / 2, y, Graphics.HCENTER | Graphics.TOP);
	if (focused) {
	    g.setColor(0xff0000);
	    g.drawRect((width - banner.getWidth()) / 2, y,
		    banner.getWidth() - 1, banner.getHeight() - 1);
	}
    }

    final boolean isLeftHeld() {
	return topImage != null;
    }

    final boolean isRightHeld() {
	return bottomImage != null;
    }

    final void setUpHeld(boolean b) {
	topFocused = b;
    }

    final void setDownHeld(boolean b) {
	bottomFocused = b;
    }

    final boolean isFireHeld() {
	return topFocused;
    }

    final boolean isJumping() {
	return bottomFocused;
    }

    /** Activates the top banner; a placeholder leads nowhere. */
    final void clearState() {
	topFocused = false;
    }

    /** Activates the bottom banner; a placeholder leads nowhere. */
    final void pause() {
	bottomFocused = false;
    }

    static Image resizeImage(Image image, int width, int height) {
	int w = image.getWidth(), h = image.getHeight();
	int[] source = new int[w * h];
	image.getRGB(source, 0, w, 0, 0, w, h);
	int[] scaled = new int[width * height];
	for (int y = 0; y < height; y++)
	    for (int x = 0; x < width; x++)
		scaled[y * width + x] = source[(y * h / height) * w + x * w / width];
	return Image.createRGBImage(scaled, width, height, true);
    }

    final boolean isPaused() {
	return true;
    }

    /** The purchase: the billing stand-in answers unpaid. */
    final void stopGame() {
	alert("Remove Ads", "Payment was not made: the ads were not removed.");
    }

    final boolean isAlive() {
	return false;
    }

    final String getState() {
	return "More";
    }

    final void startGame() {
    }

    /** The About screen. */
    final void showAbout() {
	alert("About", appName);
    }

    private void alert(String title, String text) {
	Display display = Display.getDisplay(GameFacade.midlet);
	display.setCurrent(new Alert(title, text, null, AlertType.INFO),
		display.getCurrent());
    }

    final boolean isFinished() {
	return false;
    }

    final boolean isRunning() {
	return false;
    }

    final void reset() {
	showMenu();
    }

    final void showMenu() {
	GameFacade.midlet.showScreen(facade.view);
    }

    static void flush() {
    }

    final void reportError() {
    }

    static void applyScreen(Frame frame) {
	Display.getDisplay(GameFacade.midlet).setCurrent(frame.displayable);
    }
}
