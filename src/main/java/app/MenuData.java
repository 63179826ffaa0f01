/*
 * Static menu labels and slide-delay options, held as public arrays that other screens read.
 */
package app;

public final class MenuData {

	/**
	 * Has no initializer, so it is null until assigned.
	 */
	public static String[] mainMenuItems;

	public static String[] playMenuItems = { "Images", "Caps Letter",
		"Small Letter", "Letters and Image", "Back"};

	public static String backLabel = "Back";

	public static String[] slideMenuItems = { "Previous", "Next", "Slide Show","Back" };


	/**
	 * Parallel to delayMillis, so index i pairs a label with its milliseconds. For example, index
	 * 2 is "15 second" and 15000.
	 */
	public static String[] delayLabels = { "5 second", "10 second",
			"15 second", "20 second", "25 second", "30 second", "35 second",
			"40 second", "45 second" };

	public static int[] delayMillis = { 5000, 10000, 15000, 20000, 25000,
			30000, 35000, 40000, 45000 };

}
