/*
 * Shows a login and password form, prefilled from the saved primary credentials in Config, and
 * stores what the user submits in Config. The constructor reads the saved values, clears
 * Config.inputInvalid, loads the labels and builds the form; show then puts it on screen.
 * commandAction sends OK to submit and BACK to goBack, which returns to returnScreen. On submit,
 * formMode picks the primary or secondary credential pair, and standalone picks whether control
 * moves on through the navigator or an alert is shown.
 */
package com.cybevan.hotdogbundled.core;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

final class CredentialForm implements CommandListener {

    private GameManager navigator;
    private Form form;
    private TextField primaryField;
    private TextField loginField;
    private TextField secretField;
    private TextField confirmField;
    private Command submitCommand;
    private Command cancelCommand;
    /**
     * Chooses what happens after submit: false always calls continueAfterCredentials, true calls
     * finishCredentials on success or shows an alert on failure.
     */
    private boolean standalone = false;
    private String loginLabel;
    private String secretLabel;
    private String confirmLabel;
    private String savedLogin = new String();
    private String savedSecret = new String();
    private String placeholder;
    private LocalizedStrings resources;
    /**
     * Only the value 1 sends the submitted values to the secondary credential pair; any other
     * value writes Config.username and Config.password.
     */
    private byte formMode;
    private byte returnScreen;
    private String[] choices;

    /**
     * Events from any other Displayable are ignored, so only this form's two commands act.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (displayable == form) {
            if (command == submitCommand) {
                submit();
            }
            if (command == cancelCommand) {
                goBack();
            }
        }
    }

    private void goBack() {
        navigator.showScreen(returnScreen);
    }

    public CredentialForm(GameManager navigator,
            boolean standalone, byte credentialMode,
            byte returnScreen) {
        this.navigator = navigator;
        // The fields are prefilled from the primary pair even when formMode is 1.
        savedLogin = Config.username;
        savedSecret = Config.password;
        // The flag starts cleared for each new form, so a failure left from an earlier form is not
        // carried over.
        Config.inputInvalid = false;
        this.standalone = standalone;
        resources = GameManager.getStrings();
        loginLabel =
                resources.getMessage(
                (short) 83);
        secretLabel =
                resources.getMessage(
                (short) 84);
        confirmLabel =
                resources.getMessage(
                (short) 120);
        this.returnScreen = returnScreen;
        this.formMode = credentialMode;
        // Runs last because buildForm reads the labels, the saved values and formMode set above.
        buildForm();
    }

    private void buildForm() {
        loginField =
                new TextField(
                loginLabel,
                savedLogin,
                50,
                TextField.ANY);
        secretField =
                new TextField(
                secretLabel,
                savedSecret,
                12,
                TextField.PASSWORD);
        confirmField =
                new TextField(confirmLabel,
                savedSecret,
                12, TextField.PASSWORD);
        submitCommand =
                new Command(resources.getLabel(
                (short) 21),
                Command.OK,
                1);
        cancelCommand =
                new Command(
                resources.getLabel(
                (short) 4),
                Command.BACK,
                4);
        // Modes 0 and 1 show the same two fields; the mode only changes where submit stores the
        // values.
        if (formMode == 0) {
            form = new Form(null, new Item[]{loginField, secretField, });
        } else if (formMode == 1) {
            form = new Form(null, new Item[]{loginField, secretField, });
        }
        form.addCommand(submitCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);
    }

    private String getPrimaryText() {
        return primaryField.getString().trim();
    }

    private String getPrimaryTrimmed() {
        return primaryField.getString().trim();
    }

    private String getLoginText() {
        return loginField.getString().trim();
    }

    private String getSecretText() {
        return secretField.getString().trim();
    }

    private String getConfirmText() {
        return confirmField.getString().trim();
    }

    /**
     * Callers pass trimmed text, so input made only of spaces counts as empty here: "  " trims to
     * "" and returns false.
     */
    private static boolean bothFilled(String login, String password) {
        if (login == null || login.equals("") || password == null || password.equals("")) {
            return false;
        }
        return true;
    }

    private void submit() {

        String username = getLoginText();
        String password = getSecretText();
        String confirm = getConfirmText();
        if (bothFilled(username, password)) {
            Config.inputInvalid = false;
            if (formMode != 1) {
                Config.username = getLoginText();
                Config.password = getSecretText();
            } else {
                Config.secondaryUsername = getLoginText();
                Config.secondaryPassword = getSecretText();
            }
            if (!standalone) {
                navigator.continueAfterCredentials();
            } else {
                navigator.finishCredentials();
            }
        } else {
            // On failure the target pair is blanked, so older credentials are not kept; the
            // inputInvalid flag is what records the failure.
            Config.inputInvalid = true;
            if (formMode != 1) {
                Config.username = "";
                Config.password = "";
            } else {
                Config.secondaryUsername = "";
                Config.secondaryPassword = "";
            }
            // In the non-standalone flow the navigator continues even after bad input, without an
            // alert.
            if (!standalone) {
                navigator.continueAfterCredentials();
            } else {
                navigator.showAlert(
                        new Alert(
                        resources.getMessage((short) 32),
                        resources.getMessage((short) 33),
                        null,
                        AlertType.INFO));
            }
        }
    }

    /**
     * Does nothing if no form was built.
     */
    final void show(Display display) {
        if (form != null) {
            display.setCurrent(form);
        }
    }
}
