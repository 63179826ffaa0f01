package app;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Settings;

/** Runs app.MyMidlet in MicroEmulator's headless phone, as the phone does, and drives it. */
final class Phone {

    static MyMidlet midlet;

    /** Starts the MIDlet on the 240x320 phone, or on the device that the arguments name. */
    static MyMidlet start(boolean registered, String... device) throws Exception {
        // With no device named, the device comes from the phone.device system property.
        if (device.length == 0)
            device = new String[] { "--device", System.getProperty("phone.device") };
        String[] args = new String[device.length + 2];
        // The MIDlet class name must be the last argument.
        args[0] = "--usesystemclassloader";
        System.arraycopy(device, 0, args, 1, device.length);
        args[args.length - 1] = "app.MyMidlet";
        Headless.main(args);
        midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
        // Writes the record that the registration check reads; without it the app stops at the
        // registration form.
        if (registered)
            new Settings().saveRegistration(true, "parent@mail.example", "code");
        return midlet;
    }

    /** Starts the MIDlet registered and waits for the main menu after the splash. */
    static MainCanvas startAtMenu() throws Exception {
        start(true);
        waitFor(MainCanvas.class);
        return midlet.menu;
    }

    static Displayable current() {
        return midlet.getDisplay().getCurrent();
    }

    static void waitUntil(String what, Condition condition) throws Exception {
        // The condition is polled every 50 ms for at most 15 s. It is checked once more
        // afterwards, so the assert reports its final state.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds() && System.currentTimeMillis() < end)
            Thread.sleep(50);
        assertTrue("waited for " + what, condition.holds());
    }

    static Displayable waitFor(final Class screen) throws Exception {
        waitUntil(screen.getName(), new Condition() {
            public boolean holds() {
                return screen.isInstance(current());
            }
        });
        return current();
    }

    /** Presses each key on the current screen. */
    static void keys(int... codes) {
        // The screen is read again for each key, so keys after a screen change go to the new
        // screen.
        for (int i = 0; i < codes.length; i++) {
            Displayable screen = current();
            // The screen must be a MainCanvas or a SlideCanvas; any other screen throws
            // ClassCastException.
            if (screen instanceof MainCanvas)
                ((MainCanvas) screen).keyPressed(codes[i]);
            else
                ((SlideCanvas) screen).keyPressed(codes[i]);
        }
    }

    /** Shows the Alert the program put up, then dismisses it as its Done key does. */
    static Alert alert() throws Exception {
        Alert alert = (Alert) waitFor(Alert.class);
        // This dismisses the alert through the display, as its Done command would, then waits for
        // the menu to return.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, alert);
        waitFor(MainCanvas.class);
        return alert;
    }

    /** Back from wherever the user is to the main menu, its top banner focused. */
    static void backToMenu() throws Exception {
        while (current() instanceof SlideCanvas)
            keys(-7);
        waitFor(MainCanvas.class);
        // The final back on the menu itself leaves screen state 1 with the top banner focused.
        keys(-7);
    }

    /** From the main menu: Play, then the Play menu's item. */
    static SlideCanvas openPlayItem(int item) throws Exception {
        backToMenu();
        keys(-2, -5);
        // item + 1 steps, since the first step leaves the top banner for item 0.
        for (int i = 0; i <= item; i++)
            keys(-2);
        keys(-5);
        return (SlideCanvas) waitFor(SlideCanvas.class);
    }

    /** Taps the main menu's item, where MainCanvas draws it. */
    static void tapItem(int item) {
        // The rows are 22 pixels apart, centred near y 160, and +10 aims inside the row. With 6
        // items, item 0 is at 160 - 60 - 15 + 10 = 95 and item 4 at 183.
        int y = 160 - 10 * MenuData.mainMenuItems.length - 15 + 22 * item + 10;
        midlet.menu.pointerPressed(120, y);
        midlet.menu.pointerReleased(120, y);
    }

    /** The colour of a pixel of the screen as the canvas paints it. */
    static int pixel(MainCanvas canvas, int x, int y) {
        // 240x320 matches the default phone, and the tests' pixel coordinates assume it.
        Image screen = Image.createImage(240, 320);
        canvas.paint(screen.getGraphics());
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so the tests can compare plain RGB values.
        return rgb[0] & 0xffffff;
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class itself, not those it
        // inherits.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    interface Condition {
        boolean holds() throws Exception;
    }
}
