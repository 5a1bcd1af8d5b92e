package bowling;

import com.cybevan.hotdogbundled.core.BundledMIDlet;
import com.cybevan.hotdogbundled.exception.CybeVanException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * This class serves as the midlet of this game.
 *
 * </p>The main class extends <code>BundledMIDlet</code>.
 *
 */
public class GameMIDlet extends BundledMIDlet implements CommandListener {

	/*
	 * canvas of this game
	 */
	GameCanvas				canvas;

	/*
	 * display of this game
	 */
	Display					display;

	/*
	 * Indicate whether initialization was successful or not
	 */
	private static boolean	initialized		= false;

	/*
	 * Flag to indicate whether the bundled launch has been done
	 */
	private static boolean	trialShown		= false;

	/*
	 * Flag to enable the use of back to !hotdog!
	 */
	private static boolean	returnToHotdog	= false;

	/*
	 * Command for internal use of the game
	 */
	Command					backCommand;

	Command					submitCommand;

	Form					instructionsForm;

	Form					resultsForm;

	Form					pausedForm;

	TextBox					nameBox;

	/**
	 * Shared store for the midlet to load/save gameData
	 */
	public static SaveStore	gameData		= new SaveStore();

	/**
	 * Pause the MIDlet when it is interrupted.
	 */
	public void pauseApp() {
	}

	/**
	 * Destroy the MIDlet when exit the application.
	 */
	public void destroyApp(boolean unconditional) {
		if (initialized) {
			canvas.saveData(true);
			display.setCurrent(null);
		}

		initialized = false;
		notifyDestroyed();
	}

	/**
	 * Exit this game
	 */
	public final void exitGame() {
		if (initialized) {
			canvas.saveData(false);
			display.setCurrent(null);
			if (returnToHotdog) {
				canvas = null;
			}
		}

		initialized = false;

		/**
		 * <p>This will persist the game status and restore the !hotdog!
		 */
		if (returnToHotdog) {
			backToBundledHotdog(gameData.getStore());
		} else {
			notifyDestroyed();
		}
	}

	/**
	 * Start this midlet, refer to <code>BundledMIDlet.toBundledHotdog</code><br>
	 * for detail of implementation.
	 */
	public void startApp() {
		/**
		 * <p>Declares the bundled game as a trial version with a
		 * <code>String</code> describing it to the user, then hands over to the bundle.
		 */
		if (!trialShown) {
			try {
				setTrialLogicDisplay("In trial version, you can try the first round of single mode.\n\n"
						+ "Please purchase the game and you can:\n"
						+ "- Play in VS mode\n"
						+ "- Play with different bowlings and tracks\n"
						+ "- Unlock bowlings, pins and tracks in VS mode");
				toBundledHotdog(gameData.getStore(), new KeyGenerator(), "3dbowlingnks60240x320.jar", 43, 5002, (byte) 0, 512,
						"2.0.01");

				trialShown = true;
			} catch (CybeVanException e) {
				;// do nothing
			}
		}
	}

	/**
	 * Show nameBox
	 */
	public final void showNameBox() {

		nameBox = new TextBox("Enter your name", "", 6, TextField.ANY);
		nameBox.addCommand(submitCommand);
		nameBox.setCommandListener(this);
		display.setCurrent(nameBox);
	}

	/**
	 * Show results
	 */
	public final void showResults() {
		resultsForm = new Form("Results");
		if (nameBox != null) {
			resultsForm.append("Name: " + nameBox.getString());
		}
		resultsForm.addCommand(backCommand);
		resultsForm.setCommandListener(this);
		display.setCurrent(resultsForm);
	}

	/**
	 * Unused initialization placeholder
	 */
	private static void init() {

	}

	/**
	 * Show instruction
	 */
	public final void showInstructions() {
		instructionsForm = new Form("Instructions");
		instructionsForm.append("Your mission is to ...");
		instructionsForm.append("This game is created & designed by Example Games. ( www.games.example )");
		instructionsForm.addCommand(backCommand);
		instructionsForm.setCommandListener(this);
		display.setCurrent(instructionsForm);
	}

	/**
	 * Show pause game
	 */
	public final void showPaused() {
		pausedForm = new Form("Game Paused");
		pausedForm.append("Please press 'Back' to resume game.");
		pausedForm.addCommand(backCommand);
		pausedForm.setCommandListener(this);

		display.setCurrent(pausedForm);
	}

	/**
	 * Implements the generic <code>CommandListener</code> interface.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == submitCommand) {
			showResults();
		} else if (c == backCommand) {
			pausedForm = null;
			display.setCurrent(canvas);
		}
	}

	/**
	 * Quit this game
	 */
	public final void quit() {
		exitGame();
	}

	/**
	 * Starts the game, creating the canvas and commands on the first call.
	 */
	public void startApplication() {
		if (!initialized) {
			display = Display.getDisplay(this);
			canvas = new GameCanvas(display, this);
			submitCommand = new Command("SUBMIT", Command.OK, 1);
			backCommand = new Command("Back", Command.BACK, 1);

			initialized = true;
		}

		display.setCurrent(canvas);
	}
}
