/*
 * Opens the Images viewer, then pauses and restarts the MIDlet through MicroEmulator's
 * MIDletAccess. The same menu canvas must come back with its grey top banner painted.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseResumeTest {

    @Test
    public void pausedAppComesBackToTheMenu() throws Exception {
        MainCanvas menu = Phone.startAtMenu();
        Phone.openPlayItem(0);
        MIDletAccess phone = MIDletBridge.getMIDletAccess(Phone.midlet);
        phone.pauseApp();
        phone.startApp();
        assertSame(menu, Phone.waitFor(MainCanvas.class));
        assertEquals(0xcccccc, Phone.pixel(menu, 120, 12));
    }
}
