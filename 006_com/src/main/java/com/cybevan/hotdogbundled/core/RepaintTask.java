/*
 * One-shot timer task that repaints the owner's canvas and then cancels its own Timer, so it
 * never runs again.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Timer;
import java.util.TimerTask;

final class RepaintTask extends TimerTask 
{
    private Timer timer;
    private final BaseMenuScreen owner;

    public RepaintTask(BaseMenuScreen controller, Timer tm)
    {
        owner = controller;
        timer = tm;
    }

    public final void run()
    {
        owner.canvas.repaint();
        timer.cancel();
    }
}
