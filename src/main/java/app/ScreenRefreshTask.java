/*
 * Timer task that calls tick() on the given MainCanvas at each run.
 */
package app;

import java.util.TimerTask;

final class ScreenRefreshTask extends TimerTask {
	
	private MainCanvas screen;

	ScreenRefreshTask(MainCanvas screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.tick();
	}
}
