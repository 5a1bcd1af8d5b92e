/*
 * Runs the game loop: every frameDelay milliseconds it advances the canvas logic, then repaints a
 * region 240 pixels wide.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class RepaintThread implements Runnable
{
	private Canvas canvas;
	private int ticks;
	
	private static int frameDelay = 100;
	
	public RepaintThread(Canvas canvas)
	{
		this.ticks = 0;
		this.canvas = canvas;
	}

    public final void run() {
    	for (;;) {
    		try {
    			Thread.sleep((long)frameDelay);
    		} catch (Exception e) {
    			// An interrupted sleep ends the loop and the thread.
    			return;
    		}
    		((PuzzleCanvas)canvas).wireUpdate();
    		canvas.repaint(0, 0, 240, PuzzleCanvas.CANVAS_HEIGHT);
    	}
    }
}
