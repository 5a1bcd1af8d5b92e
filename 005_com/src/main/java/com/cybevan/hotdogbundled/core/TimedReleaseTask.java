/*
 * One-shot timer task. When it runs, it advances the owning MenuScreen's navigator and then
 * cancels the Timer passed to the constructor, which stops every further task scheduled on that
 * timer.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Timer;
import java.util.TimerTask;

final class TimedReleaseTask extends TimerTask {

	/**
	 * Timer owning this task, to cancel it
	 */
	private Timer timer;
	
	/**
	 * Reference to the owning menu screen
	 */
	private final MenuScreen owner;
	


	// - Construction
	
	/**
	 * Constructor requires the owning menu screen and the timer 
	 */
	public TimedReleaseTask(MenuScreen owner, Timer timer) {
	    this.owner = owner;
	    this.timer = timer;
	}
	
	// - Interface defined by TimerTask
	
	/**
	 * Advances the owner's navigator and cancels the timer
	 */
	public final void run() {
		owner.navigator.advance();
		// Cancelling from inside run lets this run finish and prevents any later one.
		timer.cancel();
	}
	
}
