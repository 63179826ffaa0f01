/*
 * Timer task for the slide show that, on each run, counts elapsed time, advances the slide, then
 * repaints synchronously.
 */
package app;

import java.util.TimerTask;

final class SlideTask extends TimerTask {
    private SlideCanvas canvas;

    public SlideTask(SlideCanvas c) {
        canvas = c;
    }

    public final void run() {
        canvas.tickElapsed();
        canvas.advanceSlide();
        canvas.repaintCanvas();
    }
}
