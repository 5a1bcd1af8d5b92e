/*
 * Timer task that, when it fires, sets the owner's mainMenuShown flag, advances its navigator and
 * cancels the timer passed to the constructor, so it acts only once.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timed task that marks the main menu as shown and advances the owner's
 * navigator.
 */
final class FlaggedReleaseTask extends TimerTask {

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
	public FlaggedReleaseTask(MenuScreen owner, Timer timer) {
	    this.owner = owner;
	    this.timer = timer;
	}
	
	// - Interface defined by TimerTask
	
	/**
	 * Sets the flag, advances the owner's navigator and cancels the timer
	 */
	public final void run() {
		// The flag is set before advance, so the navigator already sees it as true.
		owner.mainMenuShown = true;
		owner.navigator.advance();
		timer.cancel();
	}
	
}
