package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Stand-in for the app's ad and registration service: what it shows a
 * Displayable through. It has no interstitial ads, so the Displayable
 * itself is shown.
 */
public final class Frame {

    public static int index = 0;

    Displayable displayable;

    public final void setDisplayable(Displayable disp) {
	displayable = disp;
    }

    /** Starts the interstitial ads, of which the stand-in has none. */
    public final void activate() {
    }
}
