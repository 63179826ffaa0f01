/*
 * Starts the phone as a resizable 320x240 device. Once the menu has painted, it must have flagged
 * the orientation as unsupported, and neither the menu's keys nor the viewer's -4 may change any
 * selection or state.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LandscapeTest {

    @Test
    public void landscapeScreenIsRefusedAndIgnoresInput() throws Exception {
        Phone.start(true, "--resizableDevice", "320", "240");
        MainCanvas menu = (MainCanvas) Phone.waitFor(MainCanvas.class);
        menu.paint(Image.createImage(320, 240).getGraphics());
        assertTrue((Boolean) Phone.field(menu, "unsupportedOrientation"));
        int selected = menu.selectedIndex;
        Phone.keys(-2, -2, -5);
        assertEquals(selected, menu.selectedIndex);
        assertEquals(1, menu.screenState);

        // The viewer is taken from the menu's private field because opening it through the menu is
        // impossible while input is ignored.
        SlideCanvas viewer = (SlideCanvas) Phone.field(menu, "slideCanvas");
        viewer.paint(Image.createImage(320, 240).getGraphics());
        int item = SlideCanvas.selectedItem;
        viewer.keyPressed(-4);
        assertEquals(item, SlideCanvas.selectedItem);
    }
}
