package app;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The slide show's delay: stored, shown, chosen and used. */
public class SettingsTest {

    @Test
    public void storedDelayIsShownAndTheChosenOneIsUsed() throws Exception {
        MainCanvas menu = Phone.startAtMenu();
        assertEquals("5 second", new String(RecordStore.openRecordStore("DataStore", false).getRecord(1)));
        Phone.keys(-2, -2, -5);
        assertEquals(3, menu.screenState);
        assertEquals("5 second", menu.timeText);
        Phone.keys(-2, -5, -2, -2, -2, -5);
        assertEquals("20 second", menu.timeText);
        SlideCanvas viewer = Phone.openPlayItem(0);
        assertEquals(20000, Phone.field(viewer, "slideDelay"));
    }
}
