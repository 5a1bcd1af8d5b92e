/*
 * Runs once on a Timer: it sets the owner's timerElapsed flag, repaints its canvas and cancels the
 * timer so it does not fire again.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class represent a timer task that when called will mark the
 * owner's timer as elapsed and repaint the canvas.
 * 
 */
final class EnableFlagTask extends TimerTask
{
	private Timer timer;

	private final GameBoard owner;

	public EnableFlagTask(GameBoard owner, Timer timer)
	{
		this.owner = owner;
		this.timer = timer;
	}

	public final void run()
	{
		owner.timerElapsed = true;
		owner.canvas.repaint();
		timer.cancel();
	}
}
