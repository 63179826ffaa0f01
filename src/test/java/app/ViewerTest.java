/*
 * Opens the picture viewer from the Play menu and checks its folder, its private image index,
 * stepping by keys and taps, wrap-around between 1 and 26, the timed slide show, and the letters
 * and pictures taking turns. Each test reopens the viewer through Phone.openPlayItem, which puts
 * it at image 1.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The pictures: one at a time, as a slide show, and the letter with its picture. */
public class ViewerTest {

    @BeforeClass
    public static void startAtMenu() throws Exception {
        Phone.startAtMenu();
    }

    /**
     * Reads the viewer's private imageIndex by reflection.
     */
    static int index(SlideCanvas viewer) throws Exception {
        return (Integer) Phone.field(viewer, "imageIndex");
    }

    @Test
    public void viewerShowsEachFolderAndSteps() throws Exception {
        SlideCanvas viewer = Phone.openPlayItem(1);
        assertEquals("/capsLetter", viewer.folderPath);
        viewer = Phone.openPlayItem(2);
        assertEquals("/smallLetter", viewer.folderPath);
        viewer = Phone.openPlayItem(0);
        assertEquals("/objects", viewer.folderPath);
        assertEquals(1, index(viewer));
        // Image 1 has already been loaded into slot 1 of the private slideImages array.
        assertNotNull(((Image[]) Phone.field(viewer, "slideImages"))[1]);
        // Two -4 presses select stepping forward, so -5 moves from 1 to 2.
        Phone.keys(-4, -4, -5);
        assertEquals(2, index(viewer));
        // A tap at 40,305 near the lower left steps back to 1. A press at x 200 released at x 40
        // on the same row swipes left and steps forward to 2.
        viewer.pointerPressed(40, 305);
        viewer.pointerReleased(40, 305);
        assertEquals(1, index(viewer));
        viewer.pointerPressed(200, 150);
        viewer.pointerReleased(40, 150);
        assertEquals(2, index(viewer));
        Phone.keys(-7);
        assertSame(Phone.midlet.menu, Phone.waitFor(MainCanvas.class));
    }

    @Test
    public void previousAndNextWrapBothWays() throws Exception {
        SlideCanvas viewer = Phone.openPlayItem(0);
        // One -4 selects stepping back: from 1, -5 wraps to 26 and then goes to 25.
        Phone.keys(-4, -5);
        assertEquals(26, index(viewer));
        Phone.keys(-5);
        assertEquals(25, index(viewer));
        // A further -4 selects stepping forward, so 25 goes to 26 and then wraps to 1; the loop
        // then walks forward through all 26.
        Phone.keys(-4, -5, -5);
        assertEquals(1, index(viewer));
        for (int i = 2; i <= 26; i++) {
            Phone.keys(-5);
            assertEquals(i, index(viewer));
        }
        // -3 moves the selection back to stepping back, so -5 goes from 26 to 25.
        Phone.keys(-3, -5);
        assertEquals(25, index(viewer));
    }

    @Test
    public void slideShowAdvancesByItselfUntilBack() throws Exception {
        final SlideCanvas viewer = Phone.openPlayItem(0);
        // Three -4 presses select the slide show; -5 starts it, and the index must pass 1 within
        // the 15 second wait.
        Phone.keys(-4, -4, -4, -5);
        assertTrue(viewer.running);
        Phone.waitUntil("the next picture", new Phone.Condition() {
            public boolean holds() throws Exception {
                return index(viewer) > 1;
            }
        });
        // Going back stops the show and drops its timer. A SlideTask run by hand afterwards must
        // leave the index where it was.
        Phone.keys(-7);
        assertFalse(viewer.running);
        assertNull(viewer.slideTimer);
        int shown = index(viewer);
        new SlideTask(viewer).run();
        assertEquals(shown, index(viewer));
    }

    @Test
    public void lettersAndImageTakeTurns() throws Exception {
        // Item 3 starts on the capital letters, switches to the pictures folder and then back to
        // the capital letters, still at image 1.
        final SlideCanvas viewer = Phone.openPlayItem(3);
        assertEquals("/capsLetter", viewer.folderPath);
        Phone.waitUntil("the picture", new Phone.Condition() {
            public boolean holds() {
                return viewer.folderPath.equals("/objects");
            }
        });
        Phone.waitUntil("the capital letter", new Phone.Condition() {
            public boolean holds() {
                return viewer.folderPath.equals("/capsLetter");
            }
        });
        assertEquals(1, index(viewer));
    }
}
