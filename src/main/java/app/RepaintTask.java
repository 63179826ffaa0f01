/*
 * Timer task that, on each run, asks the given splash canvas to repaint itself.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask
{

    private SplashCanvas cv;
    
    public RepaintTask( SplashCanvas repaintScreen,SplashCanvas cv)
    {
        this.cv = cv;
    }

    public final void run()
    {
        cv.repaintView();
    }

}
