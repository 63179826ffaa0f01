package unnamed;

import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

/**
 * Stand-in for the app's ad and registration service: its registration
 * form, and the registration record kept in the phone's record store.
 */
public final class Settings extends Form {

    public static String deviceId = System.getProperty("microedition.platform");

    private static final String STORE = "Registration";

    public Server server = new Server();

    public Settings() {
	super("Registration");
	append("This phone is not registered.");
    }

    public final boolean isRegistered() {
	try {
	    RecordStore store = RecordStore.openRecordStore(STORE, true);
	    boolean registered = store.getNumRecords() > 0
		    && store.getRecord(1)[0] == '1';
	    store.closeRecordStore();
	    return registered;
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
    }

    public final void saveRegistration(boolean registered, String email,
	    String code) {
	byte[] data = ((registered ? "1|" : "0|") + email + "|" + code).getBytes();
	try {
	    RecordStore store = RecordStore.openRecordStore(STORE, true);
	    if (store.getNumRecords() == 0)
		store.addRecord(data, 0, data.length);
	    else
		store.setRecord(1, data, 0, data.length);
	    store.closeRecordStore();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
