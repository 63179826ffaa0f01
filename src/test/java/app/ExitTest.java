/*
 * Checks that choosing Exit ends the MIDlet: from the focused top banner at -1, six -2 presses
 * reach Exit at index 5, and -5 fires it on another thread.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.ScreenMode;

public class ExitTest {

    @Test
    public void exitScreenEndsTheMidlet() throws Exception {
        final MyMidlet midlet = Phone.startAtMenu().midlet;
        Phone.keys(-2, -2, -2, -2, -2, -2);
        // the MIDlet ends under the key's own repaint, which then never comes
        Thread fire = new Thread() {
            public void run() {
                Phone.keys(-5);
            }
        };
        // A daemon thread cannot keep the JVM running, so a key press whose repaint never returns
        // does not hang the test run.
        fire.setDaemon(true);
        fire.start();
        // Phone.waitUntil polls every 50 ms for up to 15 seconds until the bridge reports a
        // current MIDlet other than this one.
        Phone.waitUntil("the MIDlet to end", new Phone.Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() != midlet;
            }
        });
        assertEquals(1, ScreenMode.mode);
        assertTrue(MyMidlet.isEndInstanceRunning);
    }
}
