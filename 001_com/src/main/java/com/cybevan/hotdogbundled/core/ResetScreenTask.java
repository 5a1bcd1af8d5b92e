/*
 * Runs once on a Timer: it returns the owner to state 0 and repaints. It then enables and
 * refreshes the controller from Config.getController(), and cancels the timer.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class represent a timer task that when called will
 * change the state of the owner to the menu screen and
 * update the controller returned by the config.
 * 
 */
final class ResetScreenTask extends TimerTask
{
	private Timer timer;

	private final GameBoard owner;

	public ResetScreenTask(GameBoard owner, Timer timer)
	{
		this.owner = owner;
		this.timer = timer;
	}

	public final void run()
	{
		owner.state = 0;
		owner.canvas.repaint();
		// setEnabled(true) is called before refresh(), so the refresh sees the controller already
		// enabled.
		Config.getController().setEnabled(true);
		Config.getController().refresh();
		timer.cancel();
	}
}
