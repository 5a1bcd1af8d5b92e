/*
 * One-shot timer task that sets the owner's showMainMenuHint before repainting canvas, so the
 * repaint sees the flag, then cancels its Timer.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Timer;
import java.util.TimerTask;

final class RepaintAndFlagTask extends TimerTask 
{
    private Timer timer;
    private final BaseMenuScreen owner;

    public RepaintAndFlagTask(BaseMenuScreen controller, Timer tm)
    {
        owner = controller;
        timer = tm;
    }

    public final void run()
    {
        owner.showMainMenuHint = true;
        owner.canvas.repaint();
        timer.cancel();
    }
}
