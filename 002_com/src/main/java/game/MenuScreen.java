/*
 * Drives the main menu and its sub-screens as a small state machine on the static screenState.
 * keyPressed moves between the main list (1), frame selection (15), the volume screen (11), a
 * two-entry choice (12), scrolling instructions (13) and the about page (14). setState hands
 * control to GameLoop for 10, which starts the match, and for 20. run loops a camera animation,
 * and render draws the scene and then the overlay for screenState.
 */
package game;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class MenuScreen implements GameState {

	/**
	 * Written by setState. Only the state 20 branch gives it a value different from screenState,
	 * resetting it to 1.
	 */
	int nextState;
	int selectedIndex;
	int toggleIndex;
	int helpScroll;
	int frameCounter;
	final String[] menuItems;

	static final int MENU_ITEMS_TOTAL = 1;
	
	static final int OPTIONS_VOLUME_MAX = 10;

	static final int SCREEN_HELP_INDEX = 11;

	static final int SCREEN_OPTIONS_INDEX = 12;

	static final int SCREEN_NEW_GAME = 13;
	
	static final int SCREEN_HELP = 14;
	
	static final int SCREEN_EXIT = 15;
	
	static final int SCREEN_CREDITS = 20;


	/**
	 * Static so that GameController can set it to 1 before returning to the menu.
	 */
	static int screenState = 1;

	static int animOffset = 0;

	public MenuScreen() {
		nextState = 1;
		selectedIndex = 0;
		toggleIndex = 0;
		helpScroll = 0;
		frameCounter = 0;
		menuItems = (new String[] { "New Game", "Options", "Help", "Exit" });
	}
	
	public final void update() {
		screenState = 1;
		nextState = 1;
		selectedIndex = 0;
		toggleIndex = 0;
		animOffset = 0;
		SplashScreen.splashImage = null;
		PoolScene.selectCameraForState(1);
		
	}

	public final void keyReleased(int key) {
	}
	
	public final void keyPressed(int key) {
		if (screenState == 1) {
			switch (key) {
			case -7:
				// == works here because menuItems holds the same string literals, which Java
				// interns. Choosing New Game resets roundCount to 1, and trial builds start at
				// once without frame selection.
				if (menuItems[selectedIndex] == "New Game"){
					BallTableLogic.roundCount = 1;
					if(BundledMIDlet.isTrial())
						setState(10);
					else
						setState(15);
				}else if (menuItems[selectedIndex] == "Help"){
					setState(SCREEN_OPTIONS_INDEX);
				}
				else if (menuItems[selectedIndex] == "Options"){
					setState(SCREEN_HELP_INDEX);
				}
				else if (menuItems[selectedIndex] == "Exit"){
					setState(SCREEN_CREDITS);
				}
				break;
			case -6:
				break;
			case Canvas.UP:
				// Adding length-1 before the modulo keeps the index from going negative: from 0
				// the result is (0+4-1)%4 = 3.
				selectedIndex = (selectedIndex + menuItems.length - 1)
						% menuItems.length;
				break;
			case Canvas.DOWN:
				selectedIndex = (selectedIndex + 1) % menuItems.length;
				break;
			case Canvas.LEFT:
				break;
			case Canvas.RIGHT:
				break;
			}
			return;
		} else if (screenState == 15) {
			if (key == -7) {
				setState(10);
				return;
			} else if (key == -6) {
				setState(1);
				return;
			} else if (key == Canvas.LEFT) {
				// roundCount stays on the odd values 1 to 9 and wraps, so LEFT from 1 gives 9 and
				// RIGHT from 9 gives 1.
				if ( (BallTableLogic.roundCount -= 2) < 1 )
					BallTableLogic.roundCount = 9;
			} else if (key == Canvas.RIGHT) {
				if ( (BallTableLogic.roundCount += 2) > 9 )
					BallTableLogic.roundCount = 1;
			}
		} else if (screenState == SCREEN_HELP_INDEX) {
			if (key == -7) {
				setState(1);
				return;
			} else if ((key == Canvas.LEFT)) {
				// The volume stays within 0 to 10, and the player gets ten times that value.
				if (--GameLoop.initialFps < 0)
					GameLoop.initialFps = 0;
				GameCanvas.menuController
						.setVolume(GameLoop.initialFps * 10);
				return;
			} else if ((key == Canvas.RIGHT)) {
				if (++GameLoop.initialFps > OPTIONS_VOLUME_MAX)
					GameLoop.initialFps = OPTIONS_VOLUME_MAX;
				GameCanvas.menuController
						.setVolume(GameLoop.initialFps * 10);
				return;
			}
		} else if (screenState == SCREEN_OPTIONS_INDEX) {
			if (key == -6) {
				setState(1);
				return;
			} else if ((key == Canvas.DOWN) || (key == Canvas.UP)) {
				// Either vertical key flips between the two entries. -7 opens the instructions
				// (13) for entry 0 and the about page (14) for entry 1.
				toggleIndex = 1 - toggleIndex;
				return;
			} else if (key == -7) {

				if (toggleIndex == 0) {
					setState(SCREEN_NEW_GAME);
				} else {
					setState(SCREEN_HELP);
				}
				return;
			}
		} else if (screenState == SCREEN_NEW_GAME) {
			if (key == -6) {
				setState(SCREEN_OPTIONS_INDEX);
				return;
			} else if (key == Canvas.UP) {
				// The instruction scroll position stays within 0 to 19.
				if (helpScroll > 0)
					helpScroll--;
			} else if (key == Canvas.DOWN) {
				if (helpScroll < 19)
					helpScroll++;
				return;
			}
		} else if (screenState == SCREEN_HELP) {
			if (key == -6) {
				setState(SCREEN_OPTIONS_INDEX);
				return;
			}
		}
	}

	/**
	 * Sets screenState and then performs any hand-off. For 20, nextState goes back to 1 but
	 * screenState stays 20.
	 */
	private void setState(int state) {
		nextState = state;
		screenState = nextState;
		switch(screenState) {
		case 1:
			break;
		case 10:
			System.out.println("logic change state!!!!");
			GameLoop.setState(2);
			System.out.println("logic change state OK!!!!");
			break;
		case 11:
			break;
		case 12:
			break;
		case 15:
			break;
		case 20:
			GameLoop.setState(3);
			nextState = 1;
			break;
		}
	}

	public final void run() {
		// animOffset runs up to 101 before it wraps to 0. The camera time is animOffset*159, so
		// 100 gives 15900.
		if (animOffset > 100)
			animOffset = 0;
		PoolScene.animatedCamera.animate(animOffset * 159);
		animOffset++;
	}

	public final void render(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 240, 320);
		PoolScene.render(g);
		// Screen 14 and any unlisted state draw nothing beyond the scene.
		frameCounter++;
		switch(screenState) {
		case 1:
			MenuRenderer.drawMainMenu(g, selectedIndex);
			return;
		case 11:
			MenuRenderer.drawVolume(g, GameLoop.initialFps);
			return;
		case 12:
			MenuRenderer.drawHelpMenu(g, toggleIndex);
			return;
		case 13:
			MenuRenderer.drawInstructions(g, helpScroll);
			return;
		case 14:
			MenuRenderer.drawAbout(g);
			break;
		case 15:
			MenuRenderer.drawFrameSelect(g, BallTableLogic.roundCount);
			return;
		default:
			break;
		}
	}

}
