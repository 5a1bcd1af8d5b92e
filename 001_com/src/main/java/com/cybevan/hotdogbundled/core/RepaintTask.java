/*
 * Runs once on a Timer: it asks the owner's canvas to repaint and then cancels the timer so no
 * further repaints follow.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class represent a timer task that when called will trigger a 
 * canvas repaint.
 * 
 */
final class RepaintTask extends TimerTask
{
	private Timer timer;

	private final GameBoard owner;

	public RepaintTask(GameBoard owner, Timer timer)
	{
		this.owner = owner;
		this.timer = timer;
	}

	public final void run()
	{
		owner.canvas.repaint();
		timer.cancel();
	}
}
