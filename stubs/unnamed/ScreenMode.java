package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the app's ad and registration service: its exit screen.
 * Once shown, it ends the MIDlet through MyMidlet.destroyApp.
 */
public final class ScreenMode extends Canvas {

    public static int mode = 0;

    public final void refresh() {
	repaint();
    }

    protected final void paint(Graphics g) {
	g.setColor(0);
	g.fillRect(0, 0, getWidth(), getHeight());
	g.setColor(0xffffff);
	g.drawString(GameFacade.getAppName(), getWidth() / 2, getHeight() / 2,
		Graphics.HCENTER | Graphics.BASELINE);
    }

    protected final void showNotify() {
	GameFacade.midlet.destroyApp(true);
    }
}
