/*
 * Runs once on a Timer: it returns the owner to state 0 and repaints. It then activates the
 * MIDlet and starts its engine (the game), and cancels the timer.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class represent a timer task that when called will
 * change the state of the owner to the menu screen and
 * start the game through the MIDlet.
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
		// setActive(true) is called before startEngine(), so the game starts with the MIDlet already
		// active.
		owner.midlet.getMidlet().setActive(true);
		owner.midlet.getMidlet().startEngine();
		timer.cancel();
	}
}
