/*
 * Runs once: it sets the owner's screenState to 32, repaints its canvas, then cancels the timer
 * so it does not fire again.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Timer;
import java.util.TimerTask;

// This is for updating the canvas screen.
final class ShareStatusTask extends TimerTask{

    private Timer timer;
    private final BaseMenuScreen owner;

    public ShareStatusTask(BaseMenuScreen owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    public final void run() {
        owner.screenState = 32;
        owner.canvas.repaint();
        this.timer.cancel();
    }

}
