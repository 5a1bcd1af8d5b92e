/*
 * Runs once on a Timer: it switches the PurchaseScreen owner to state 26, repaints, and cancels
 * the timer so the change happens only once.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class represent a timer task that when called will
 * switch the owner to state 26 and repaint the canvas.
 * 
 */
final class ScreenChangeTask extends TimerTask
{
	private Timer timer;

	private final SmsPurchaseScreen owner;

	public ScreenChangeTask(SmsPurchaseScreen owner, Timer timer)
	{
		this.owner = owner;
		this.timer = timer;
	}

	public final void run()
	{
		owner.screenState = 26;
		owner.canvas.repaint();
		timer.cancel();
	}
}
