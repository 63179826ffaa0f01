package unnamed;

/**
 * Stand-in for the app's ad and registration service: its registration
 * server. Like any licence server's stand-in it always refuses, with no
 * network call.
 */
public final class Server {

    public final String send(String email, String appName, String appKey,
	    String deviceId, String vendor, String mode) {
	return "0";
    }
}
