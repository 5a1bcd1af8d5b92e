/*
 * Repaints a strip of the canvas 240 pixels wide and GameView.canvasHeight tall every 200
 * milliseconds, until the sleeping thread is interrupted.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class RepaintTimer implements Runnable {

    private Canvas canvas;
    private int tick = 0;
    private int delayMs = 200;
    public int suspended;

    public RepaintTimer(Canvas c) {
        canvas = c;
    }

    public final void run() {
        while (true) {
            try {
                Thread.sleep(delayMs);
            } catch (Exception e) {
                break;
            }
            canvas.repaint(0, 0, 240, GameView.canvasHeight);
        }
    }
}
