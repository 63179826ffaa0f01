/*
 * Gates start-up and exit behind VservManager calls. startApp runs startMainApp only once
 * VservManager.startMainApp is true; until then it builds a config table and calls showAtStart a
 * single time. startMainApp creates the GameFacade, sets its region and shows the splash canvas,
 * so the menu, splash and display that constructorMainApp creates must already exist. destroyApp
 * builds a matching table for showAtEnd, guarded by its own static flag.
 */
package app;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.GameFacade;

public class MyMidlet extends MIDlet {
	public MainCanvas menu;
	Display display;

	private SplashCanvas splash;

	private GameFacade engine;


	/**
	 * Display.getDisplay returns the one Display of this MIDlet, so this is the same object as the
	 * display field once that is set.
	 */
	public final Display getDisplay() {
		return Display.getDisplay(this);
	}

	protected void startMainApp() {
		engine = new GameFacade(this,menu);
	    engine.setRegion(240,320,2,320-20);
		engine.refreshBanners();
		display.setCurrent(splash);
	}

	public final void showAbout() {
		engine.showAbout();
	}

	public static void shutdownEngine() {
		GameFacade.stopGame();
	}

	public final void showScreen(Displayable s) {
		display.setCurrent(s);
	}

	public void constructorMainApp() {
		splash = new SplashCanvas(this);
		menu = new MainCanvas(this);
		display = Display.getDisplay(this);
	}

	public void pauseMainApp() {
	}

	public void destroyApp(boolean arg0) {

		try {
			System.gc();
			vservMidlet = this;
			// The static flag makes every later call return at once, so the end sequence runs only
			// once per process.
			if (isEndInstanceRunning) {
				return;
			}
			isEndInstanceRunning = true;
			configHashTable = new Hashtable();
			configHashTable.put("staticAdOnlyOnFailure", "false");
			configHashTable.put("zoneId", "YOUR_ZONE_ID");

			configHashTable.put("viewMandatory", "true");
			configHashTable.put("staticAdResource",
					"Your_Resource_Name.Extention");
			configHashTable.put("supportedScreens",
					"352x288|300x250|216x162|168x126|120x90");
			configHashTable.put("staticAdPosition", "0");
			configHashTable.put("staticAdTemplate", "staticAd_end.txt");
			configHashTable.put("showAds", "true");

			// Any Exception from building or showing is caught and dropped, so none escapes
			// destroyApp.
			new VservManager(vservMidlet, configHashTable).showAtEnd();
		} catch (Exception e) {
		}
	}

	public void pauseApp() {
		// Pausing does nothing until VservManager.startMainApp is set.
		if (!VservManager.startMainApp) {
			return;
		}
		pauseMainApp();

	}

	static MIDlet vservMidlet;
	static Hashtable configHashTable;
	static boolean isStartInstanceRunning = false;
	static boolean isEndInstanceRunning = false;

	protected void startApp() {
		if (VservManager.startMainApp) {
			startMainApp();
			return;
		}

		// Stops a second start sequence if startApp runs again before VservManager.startMainApp
		// becomes true.
		if (isStartInstanceRunning) {
			return;
		}
		isStartInstanceRunning = true;
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("staticAdTemplate", "staticAd_start.txt");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");

		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens",
				"352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds", "true");

		new VservManager(this, configHashTable).showAtStart();

	}

}
