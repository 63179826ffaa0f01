/*
 * Starts the MIDlet with no stored registration and follows it from the splash canvas to the
 * registration form, where it must stay. The class setup waits only for the splash, so each test
 * waits for the Settings form itself.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Settings;

/** A phone that is not registered. */
public class LaunchTest {

    static Displayable first;

    @BeforeClass
    public static void startUnregistered() throws Exception {
        Phone.start(false);
        first = Phone.waitFor(SplashCanvas.class);
    }

    @Test
    public void startsThroughTheSplashToTheRegistrationCheck() throws Exception {
        // VservManager.showAtStart sets this flag right after constructorMainApp, so the menu
        // already exists by now.
        assertTrue(VservManager.startMainApp);
        assertNotNull(Phone.midlet.menu);
        Phone.waitFor(Settings.class);
        // The splash must have painted more than six times before it gave way. Painting it once
        // more afterwards must not take the display back from the form.
        assertTrue((Integer) Phone.field(first, "paintCount") > 6);
        ((SplashCanvas) first).paint(Image.createImage(240, 320).getGraphics());
        assertTrue(Phone.current() instanceof Settings);
    }

    @Test
    public void refusedRegistrationStopsAtTheRegistrationForm() throws Exception {
        Settings form = (Settings) Phone.waitFor(Settings.class);
        assertEquals("Registration", form.getTitle());
        assertFalse(form.isRegistered());
        // After a 1.5 second wait the unregistered phone must still show the form, so nothing
        // moves on by itself.
        Thread.sleep(1500);
        assertTrue(Phone.current() instanceof Settings);
    }
}
