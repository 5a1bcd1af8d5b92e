/*
 * Runs once on a Timer: it returns the owner to state 0 (the menu) and repaints. It then
 * activates the MIDlet and cancels the timer; the menu's entries start the game.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class represent a timer task that when called will
 * change the state of the owner to the menu screen and
 * activate the MIDlet.
 * 
 */
final class ResetScreenTask extends TimerTask
{
	private Timer timer;

	private final BaseMenuScreen owner;

	public ResetScreenTask(BaseMenuScreen owner, Timer timer)
	{
		this.owner = owner;
		this.timer = timer;
	}

	public final void run()
	{
		owner.screenState = 0;
		owner.canvas.repaint();
		owner.midlet.getMidlet().setActive(true);
		timer.cancel();
	}
}
