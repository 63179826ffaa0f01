package unnamed;

/**
 * Stand-in for the app's ad and registration service: its switches.
 */
public final class Flags {

    /** The ads are removed; the billing stand-in never sets it. */
    public static boolean disabled = false;

    public static int mode = 0;
}
