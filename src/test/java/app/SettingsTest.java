/*
 * Checks the slide delay: stored in the DataStore record store, chosen from the settings screen's
 * time list, and read by the viewer as its private slideDelay in milliseconds.
 */
package app;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The slide show's delay: stored, shown, chosen and used. */
public class SettingsTest {

    static MainCanvas menu;

    @BeforeClass
    public static void startAtMenu() throws Exception {
        menu = Phone.startAtMenu();
    }

    @Test
    public void storedDelayIsShownAndTheChosenOneIsUsed() throws Exception {
        Phone.backToMenu();
        assertEquals("5 second", new String(RecordStore.openRecordStore("DataStore", false).getRecord(1)));
        Phone.keys(-2, -2, -5);
        assertEquals(3, menu.screenState);
        assertEquals("5 second", menu.timeText);
        // -2 and -5 open the time list; three more -2 presses and -5 pick 20 second, which the
        // viewer then holds as 20000.
        Phone.keys(-2, -5, -2, -2, -2, -5);
        assertEquals("20 second", menu.timeText);
        SlideCanvas viewer = Phone.openPlayItem(0);
        assertEquals(20000, Phone.field(viewer, "slideDelay"));
    }

    @Test
    public void timeListTakesTapsOnItsEntriesAndNoBanner() throws Exception {
        Phone.backToMenu();
        Phone.keys(-2, -2, -5, -2, -5);
        // List rows are a font height plus 4 apart from y 40, so this y is the middle of the third
        // row, which holds 15 second.
        int row = MainCanvas.font.getHeight() + 4, y = 40 + 2 * row + row / 2;
        menu.pointerPressed(90, y);
        menu.pointerReleased(90, y);
        assertEquals("15 second", menu.timeText);
        // The list is reopened, and after ten -2 presses, -5 picks 5 second, which the viewer
        // holds as 5000.
        Phone.keys(-5, -1, -5);
        for (int i = 0; i <= 9; i++)
            Phone.keys(-2);
        Phone.keys(-5);
        assertEquals("5 second", menu.timeText);
        SlideCanvas viewer = Phone.openPlayItem(0);
        assertEquals(5000, Phone.field(viewer, "slideDelay"));
    }
}
