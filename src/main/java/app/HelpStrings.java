/*
 * Holds the help screen text as one static string built by concatenation, with no other state or
 * behavior.
 */
package app;

public final class HelpStrings {
	public HelpStrings() {
	}

	
    /**
     * Covers the Settings, Images, Caps Letters, Small Letters and Letters & Images choices and
     * the S button.
     */
    public static String helpText =
	"  > >  Settings : > >  Allows you to Change the time for which the slide show has to be displayed. > > > >"+
	"    Images: > >  Displays Images of objects and animals in Alphabetical Order. > > "+
	" > >  Caps Letters: > >  Displays Alphabets in CAPITAL LETTERS. > > "+
	" > >  Small Letters: > >    Displays Alphabets in Lower Case. > > " +
	" > >   Letters & Images: > >   Displays Letters and related Images of objects/animals for each Alphabet. > > " +
	" > >   Note: > > 'S'  button in the screen allows you to start the slide show. > > "+
	"  > >   > >   > >   > >   > >  ";

	
}
