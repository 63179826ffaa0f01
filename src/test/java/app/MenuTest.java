/*
 * Drives the registered main menu by keys and taps and checks its selection, screen states,
 * banners and the alerts that GameCore puts up. Selection -1 is the top banner and 6 is the bottom
 * one, with the six items between. GameFacade.isFireHeld and isJumping report focus on the top and
 * bottom banners. Each test begins with Phone.backToMenu because the MIDlet and the static
 * MenuData are shared by every test in the class.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Flags;
import unnamed.GameFacade;

/** A registered phone at its main menu, the service's banners above and below. */
public class MenuTest {

    static MainCanvas menu;

    @BeforeClass
    public static void startAtMenu() throws Exception {
        menu = Phone.startAtMenu();
    }

    @Test
    public void registeredPhoneOpensTheMainMenu() throws Exception {
        Phone.backToMenu();
        assertEquals(1, menu.screenState);
        assertArrayEquals(new String[] { "Play", "Settings", "Remove Ads", "About", "Help", "Exit" },
                MenuData.mainMenuItems);
    }

    @Test
    public void upAndDownMoveWrapAndStepOntoTheBanners() throws Exception {
        Phone.backToMenu();
        // backToMenu leaves the top banner focused at -1; one -2 moves onto Play at 0 and clears
        // the banner's focus.
        assertEquals(-1, menu.selectedIndex);
        assertTrue(GameFacade.isFireHeld());
        Phone.keys(-2);
        assertEquals(0, menu.selectedIndex);
        assertFalse(GameFacade.isFireHeld());
        // From 0, two -1 presses pass through the top banner at -1 and wrap to the bottom banner
        // at 6. From 6, -2 wraps back to -1.
        Phone.keys(-1, -1);
        assertEquals(6, menu.selectedIndex);
        assertTrue(GameFacade.isJumping());
        Phone.keys(-1);
        assertEquals(5, menu.selectedIndex);
        Phone.keys(-2);
        assertEquals(6, menu.selectedIndex);
        Phone.keys(-2);
        assertEquals(-1, menu.selectedIndex);
        assertTrue(GameFacade.isFireHeld());
    }

    @Test
    public void fireAndTapOpenTheItems() throws Exception {
        Phone.backToMenu();
        // -2 then -5 opens Play as state 2, and -7 leaves it. With six items, tapItem(4) then
        // presses at y 160 - 60 - 15 + 88 + 10 = 183, which opens Help as state 6.
        Phone.keys(-2, -5);
        assertEquals(2, menu.screenState);
        Phone.keys(-7);
        Phone.tapItem(4);
        assertEquals(6, menu.screenState);
        Phone.backToMenu();
        Phone.tapItem(1);
        assertEquals(3, menu.screenState);
    }

    @Test
    public void tappedBackLeavesEveryItemReachable() throws Exception {
        Phone.backToMenu();
        Phone.tapItem(4);
        assertEquals(6, menu.screenState);
        // A tap at 230,315, the lower right corner, leaves help for the menu in state 1.
        menu.pointerPressed(230, 315);
        menu.pointerReleased(230, 315);
        assertEquals(1, menu.screenState);
        // The tap may leave the top banner selected at -1, so -2 is pressed until an item is
        // selected. Five more presses must stop at Exit, not on the bottom banner.
        while (menu.selectedIndex < 0)
            Phone.keys(-2);
        Phone.keys(-2, -2, -2, -2, -2);
        assertEquals(5, menu.selectedIndex);
        assertFalse(GameFacade.isJumping());
    }

    @Test
    public void playMenuListsThePicturesAndGoesBack() throws Exception {
        Phone.backToMenu();
        Phone.keys(-2, -5);
        assertArrayEquals(new String[] { "Images", "Caps Letter", "Small Letter", "Letters and Image", "Back" },
                MenuData.playMenuItems);
        // Six -2 presses in the Play menu reach the bottom banner, as isJumping shows. Firing it
        // must leave the menu canvas current after half a second.
        Phone.keys(-2, -2, -2, -2, -2, -2);
        assertTrue(GameFacade.isJumping());
        Phone.keys(-5);
        Thread.sleep(500);
        assertSame(menu, Phone.current());
        // One -1 steps back up to the Back entry, whose -5 returns to the main menu's state 1.
        Phone.keys(-1, -5);
        assertEquals(1, menu.screenState);
    }

    @Test
    public void bannersShowAtTopAndBottomAndFireActivatesTheFocusedOne() throws Exception {
        Phone.backToMenu();
        // GameCore's banners are 240x24 images filled with 0xcccccc, one at the top and one ending
        // at the bottom of the region. The focused top banner gets a red 0xff0000 frame that
        // starts at x 0.
        assertEquals(0xcccccc, Phone.pixel(menu, 120, 12));
        assertEquals(0xcccccc, Phone.pixel(menu, 120, 290));
        assertEquals(0xff0000, Phone.pixel(menu, 0, 12));
        // -5 on the focused top banner clears its focus but keeps the menu in state 1, so its
        // frame is painted grey again.
        Phone.keys(-5);
        assertFalse(GameFacade.isFireHeld());
        assertEquals(1, menu.screenState);
        assertEquals(0xcccccc, Phone.pixel(menu, 0, 12));
    }

    @Test
    public void aboutShowsTheServicesAboutScreen() throws Exception {
        Phone.backToMenu();
        // Four -2 presses reach About at index 3; its Alert shows the app name J205, and
        // Phone.alert dismisses it.
        Phone.keys(-2, -2, -2, -2, -5);
        assertEquals("J205", Phone.alert().getString());
    }

    @Test
    public void removeAdsIsUnpaidSoTheAdsStay() throws Exception {
        Phone.backToMenu();
        // Remove Ads at index 2 gets the unpaid alert, so Flags.disabled stays false and the item
        // and banners stay.
        Phone.keys(-2, -2, -2, -5);
        assertTrue(Phone.alert().getString().indexOf("not removed") >= 0);
        assertFalse(Flags.disabled);
        Phone.keys(-7);
        assertEquals("Remove Ads", MenuData.mainMenuItems[2]);
        assertEquals(0xcccccc, Phone.pixel(menu, 120, 12));
    }

    @Test
    public void menuWithoutAdsOpensWhatEachLabelSays() throws Exception {
        // With ads off, Remove Ads leaves the list, so About moves to index 2 and Help to index 3.
        // The finally block restores the static flag for the later tests.
        Flags.disabled = true;
        try {
            Phone.backToMenu();
            assertArrayEquals(new String[] { "Play", "Settings", "About", "Help", "Exit" }, MenuData.mainMenuItems);
            Phone.tapItem(1);
            assertEquals(3, menu.screenState);
            Phone.backToMenu();
            Phone.tapItem(2);
            assertEquals("J205", Phone.alert().getString());
            Phone.tapItem(3);
            assertEquals(6, menu.screenState);
        } finally {
            Flags.disabled = false;
        }
    }
}
