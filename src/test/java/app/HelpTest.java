/*
 * Tests the help screen and ScrollText, which breaks text into lines and scrolls them. The first
 * test drives the running menu by keys and pointer drags, reading the private lines and the static
 * scroll position. The second builds ScrollText objects directly and checks where the lines break.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/** The help text, broken into lines and scrolled. */
public class HelpTest {

    static MainCanvas menu;

    @BeforeClass
    public static void startAtMenu() throws Exception {
        menu = Phone.startAtMenu();
    }

    /**
     * Reads ScrollText's private array of broken lines by reflection, through Phone.field.
     */
    static String[] lines(ScrollText text) throws Exception {
        return (String[]) Phone.field(text, "textLines");
    }

    @Test
    public void helpShowsTheTextAndScrollsByKeysAndDrag() throws Exception {
        // From the top banner at -1, five -2 presses land on Help at index 4, and -5 opens it as
        // state 6.
        Phone.keys(-2, -2, -2, -2, -2, -5);
        assertEquals(6, menu.screenState);
        String[] shown = lines((ScrollText) Phone.field(menu, "scroller"));
        assertEquals("Settings :", shown[2]);
        assertEquals("", shown[3]);
        assertEquals("Allows you to Change the time for", shown[4]);
        // Scrolling moves in steps of 25: two presses down reach 50, and one press up comes back
        // to 25.
        Phone.keys(-2, -2);
        assertEquals(50, ScrollText.scrollPos);
        Phone.keys(-1);
        assertEquals(25, ScrollText.scrollPos);
        // A press at y 100 followed by drags down to 150, 200 and 250 must raise the position;
        // drags back up through 90, 50 and 10 must lower it.
        menu.pointerPressed(120, 100);
        int pressed = ScrollText.scrollPos;
        for (int y = 150; y <= 250; y += 50)
            menu.pointerDragged(120, y);
        assertTrue(ScrollText.scrollPos > pressed);
        int dragged = ScrollText.scrollPos;
        for (int y = 90; y >= 10; y -= 40)
            menu.pointerDragged(120, y);
        assertTrue(ScrollText.scrollPos < dragged);
        // Leaving help returns to state 1 and resets the static position to 0, so the text opens
        // at the top next time.
        Phone.keys(-7);
        assertEquals(1, menu.screenState);
        assertEquals(0, ScrollText.scrollPos);
    }

    @Test
    public void linesBreakAtMarksAndAtTheWidth() throws Exception {
        // Each '>' mark ends a line and '> >' leaves an empty line between; a trailing mark adds
        // no empty line.
        ScrollText marked = new ScrollText("Title: > >  first words > >  second", 240, 320);
        assertArrayEquals(new String[] { "Title:", "", "first words", "", "second" }, lines(marked));
        assertArrayEquals(new String[] { "Title:", "first", "'S' button" }, lines(new ScrollText("Title: > first > 'S' button", 240, 320)));
        assertArrayEquals(new String[] { "last words" }, lines(new ScrollText("last words >", 240, 320)));

        String words = "one two three four five six seven eight nine ten eleven twelve";
        String[] wrapped = lines(new ScrollText(words, 100, 320));
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The lines may be no wider than the canvas width less two small monospace font heights
        // and 6 pixels. Joined with single spaces they must give back the words, and more than two
        // lines show that wrapping took place.
        int width = 100 - 2 * font.getHeight() - 2 - 4;
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < wrapped.length; i++) {
            assertTrue(wrapped[i], font.stringWidth(wrapped[i]) <= width);
            joined.append(i == 0 ? "" : " ").append(wrapped[i]);
        }
        assertTrue(wrapped.length > 2);
        assertEquals(words, joined.toString());
    }
}
