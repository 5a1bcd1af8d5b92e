/*
 * When its timer fires, stops that timer and asks the owner's midlet to show page 6 with the
 * stored target screen and kind.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Timer;
import java.util.TimerTask;

// Cancels its timer and reports a timeout to the controller
final class TimeoutTask extends TimerTask {

    private Timer timer;
    private final BaseMenuScreen owner;
    private BaseMenuScreen target;
    private byte kind;

    public TimeoutTask(BaseMenuScreen owner, Timer timer, BaseMenuScreen canvas, byte currentPage ) {
        this.owner = owner;
        this.timer = timer;
        this.target = canvas;
        this.kind = currentPage;
    }

    public final void run() {
        // Cancelling first stops any further runs of this timer before the page request.
        this.timer.cancel();
        owner.midlet.showPage((byte) 6, target, kind );
    }
    
}
