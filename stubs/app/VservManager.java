package app;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the Vserv ad SDK: it shows no ads. The start ad is over at
 * once, so the app starts; the end ad is over at once, so the MIDlet ends.
 */
public final class VservManager {

	public static boolean startMainApp = false;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public final void showAtStart() {
		MyMidlet app = (MyMidlet) midlet;
		app.constructorMainApp();
		startMainApp = true;
		app.startMainApp();
	}

	public final void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
