/*
 * Static entry point that forwards screen, drawing, input and lifecycle calls to one shared
 * GameCore. The constructor must run first, since it stores the MIDlet and creates the core that
 * the static methods read. Several calls return early or report false when Flags.disabled is set,
 * and the input queries also report false until GameCore reports the game started. verifyUser
 * checks registration with a server, and showNextScreen then chooses between resetting the core
 * and showing its menu.
 */
package unnamed;

import app.MyMidlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class GameFacade {
    private static GameCore core;

    protected Displayable view;

    protected static MyMidlet midlet;

   
    /**
     * Creates the facade and its game core.
     * 
     * @param midlet
     *            The current MIDlet
     * @param view
     *            The Displayable being used
     */
    public GameFacade(MyMidlet midlet, Displayable view) {
	// The MIDlet is stored in a static field, so refreshMenu and verifyUser use the one from the
	// latest constructed facade; each construction also replaces the shared core.
	this.midlet = midlet;

	this.view = view;

	core = new GameCore(this);

	
    }

    protected static void refreshMenu() {
	midlet.menu.initMenu();
    }

    private static boolean firstShow = true;

    /**
     * Shows the given Displayable on the shared screen; the screen is
     * activated the first time this is called.
     * 
     * @param disp
     *            The Displayable to show.
     */
    public final static void show(Displayable disp) {
	core.screen.setDisplayable(disp);

	Frame.index = 0;
	GameCore.applyScreen(core.screen);

		// firstShow is static, so activate runs only on the first show for the whole application.
		if (firstShow) {
		    firstShow = false;
		    core.screen.activate();
		}
	  
    }

    public static String getAppName() {
	    return GameCore.appName.trim();
    }

    public final static void setRegion(int width, int height, int top, int bottom) {
	core.setRegion(width, height, top, bottom);
    }

    public final static void paintBackground(Graphics g) {
	if (Flags.disabled)
	    return;
	core.paintBackground(g);
    }

    public final static void paintForeground(Graphics g) {
	if (Flags.disabled)
	    return;
	core.paintForeground(g);
    }

    public final static void clearState() {
	core.clearState();
    }

    public final static int getTopHeight() {
	// Falls back to the default image height when no custom top image is set.
	if (core.topImage != null)
	    return core.topImage.getHeight();
	else
	    return GameCore.defaultTopImage.getHeight();
    }

    public final static int getBottomHeight() {
	if (core.bottomImage != null)
	    return core.bottomImage.getHeight();
	else
	    return GameCore.defaultBottomImage.getHeight();
    }

    public final static void resizeTop(int width, int height) {
	// Only a custom image is resized; the default image is left unchanged.
	if (core.topImage != null)
	    core.topImage = GameCore.resizeImage(core.topImage, width,
		    height);
    }

    public final static void resizeBottom(int width, int height) {
	if (core.bottomImage != null)
	    core.bottomImage = GameCore.resizeImage(core.bottomImage, width,
		    height);
    }

    public final static void pauseGame() {
	core.pause();
    }

    public final static boolean isLeftHeld() {
	if (Flags.disabled)
	    return false;
	if (GameCore.isStarted())
	    return core.isLeftHeld();
	else
	    return false;
    }

    public final static boolean isRightHeld() {
	if (Flags.disabled)
	    return false;
	if (GameCore.isStarted()) {
	    return core.isRightHeld();
	} else
	    return false;
    }

    public final static boolean isReady() {
	if (Flags.disabled)
	    return false;
	return GameCore.isStarted();
    }

    
    /**
     * Before the game starts, the flag is forced to false instead of taking b.
     */
    public final static void setUpHeld(boolean b) {
	if (GameCore.isStarted())
	    core.setUpHeld(b);
	else
	    core.setUpHeld(false);
    }

    public final static void setDownHeld(boolean b) {
	if (GameCore.isStarted())
	    core.setDownHeld(b);
	else
	    core.setDownHeld(false);
    }

    public final static boolean isFireHeld() {
	if (GameCore.isStarted())
	    return core.isFireHeld();
	else
	    return false;
    }

    public final static boolean isJumping() {
	if (GameCore.isStarted())
	    return core.isJumping();
	else
	    return false;
    }

    /**
     * Parses core.delayText; both 0 and a value that fails to parse give 30, so "45" returns 45
     * while "abc" returns 30.
     */
    public final static int getDelay() {
	try {
	    int i = Integer.parseInt(core.delayText);
	    if (i == 0)
		i = 30;
	    return i;

	} catch (Exception ex) {
	    ex.printStackTrace();
	    return 30;
	}
    }

    public final static void refreshBanners() {
	if (Flags.disabled)
	    return;
	core.refreshBanners();
    }

    public final static void startGame() {
	core.startGame();
    }

    public final static void stopGame() {
	core.stopGame();
    }

    public static void showAbout() {
	core.showAbout();
    }

    public final static boolean isAlive() {
	return core.isAlive();
    }

    public final static boolean isPaused() {
	if (Flags.disabled)
	    return false;
	return core.isPaused();
    }

    public final static String getState() {
	return core.getState();
    }

    public final static void verifyUser() {

	// Marks the core verified before any server call. When not registered, the first request ends
	// with "0"; a reply of "1" means the device is already registered, so a second request with
	// "1" is sent, and a "1" reply to it saves the registration before moving on. Any other first
	// reply shows the settings screen instead.
	core.verified = true;	
	if (!core.settings.isRegistered()) {

	    System.out.println("Hello isUserRegistered called");

	    String responseCheck = core.settings.server.
	    send("test@mail.example", GameCore.appName, GameCore.appKey, Settings.deviceId,
		    "examplevendor", "0");
	    System.out.println("Response" + responseCheck + " for "
		    + Settings.deviceId);
	    boolean isAlreadyRegistered = responseCheck.equals("1");
	    if (isAlreadyRegistered) {
		String response = core.settings.server.send("test@mail.example",GameCore.appName, GameCore.appKey,
		    		Settings.deviceId,"examplevendor", "1");
		
		if (response.equals("1")) {
		    core.settings.saveRegistration(true, "test@mail.example", "abc");		
		}
		showNextScreen();
	    } else
	    {
		midlet.showScreen(core.settings);
	    }
	} else
	{		
		showNextScreen();
	}

    }

    final static void showNextScreen() {
	    core.verified = true;	
		boolean finished = false;
		
		// When the core is finished nothing is shown. Otherwise a core that is not ready is reset,
		// mode 0 always shows the menu, and other modes show the menu only when the core is not
		// running.
		finished=core.isFinished();
		if (!finished) {
		    if (!finished) {

			if (!isReady()) {
			    if (!isReady()) {
				core.reset();
			    } else {

				core.showMenu();
			    }
			} else {

			    if (Flags.mode == 0) {
				core.showMenu();
			    } else {

				if (!core.isRunning())
				{
				    core.showMenu();
				}
			    }
			}
		    } else {
			core.showMenu();
		    }
		}

	    // The flush runs on every path, whether the core is finished or not.
	    GameCore.flush();
    }

    public final static Displayable getGameScreen() {
	try {
	    // Clears verification and sets screen mode 1 before the refresh; if the refresh throws,
	    // the error is reported and the game screen is still returned.
	    GameCore.verified = false;
	    ScreenMode.mode = 1;
	    
	    core.gameScreen.refresh();
	    
	    return core.gameScreen;
	} catch (Exception e) {

	    core.reportError();

	}

	return core.gameScreen;
    }

    protected final static boolean isRunning() {
	return core.isRunning();
    }

}
