/*
 * Builds a form of text fields from a small XML description, checks the entered values and moves
 * to a next or cancel screen. buildForm splits the description into item elements and turns each
 * one into a TextField, filling parallel arrays indexed by item position: fields, ids,
 * validationTypes, readModes and HotdogConfig.formValues. On OK, validate copies each trimmed
 * value into HotdogConfig.formValues and rejects empty text or text with listed punctuation.
 * Success clears HotdogConfig.overrideFlag and shows nextScreen; failure sets it and shows an
 * alert. validationTypes is static, so it holds the types of the most recently built form. Two
 * static helpers return one-item descriptions for an activation code field.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

final class DataEntryForm implements CommandListener {

    private HotdogController navigator;
    private Form form;
    private Item[] items;
    private TextField[] fields;
    /**
     * Numeric id taken from each item's id tag, or 0 when that tag is empty.
     */
    private int[] ids;
    /**
     * Ordered to match the TYPE_ constants, so fieldTypes[TYPE_WORDS] is the type string "words".
     */
    private static String[] fieldTypes = {"number", "text", "words", "date"};
    private static byte[] validationTypes;
    private static final byte TYPE_NUMBER = 0;
    private static final byte TYPE_TEXT = 1;
    private static final byte TYPE_WORDS = 2;
    private static final byte TYPE_DATE = 3;
    // how each field's value is read before validation
    private byte[] readModes;
    private static final byte DEFAULT_MODE = 0;
    private Command submitCommand;
    private Command cancelCommand;
    private LocalizedStrings resources;
    private byte cancelScreen;
    private byte nextScreen;
    private static final String ITEM_TAG = "item";
    private static final String NAME_ATTR = "name";
    private static final String ID_ATTR = "id";
    private static final String WIDTH_ATTR = "width";
    private static final String TYPE_ATTR = "type";
    private static final String DEFAULT_VALUE_ATTR = "defaultValue";

    public final void commandAction(Command command, Displayable displayable) {
        if (displayable == form) {
            if (command == submitCommand) {
                submit(validationTypes, readModes);

            }
            if (command == cancelCommand) {
                cancel();
            }
        }
    }

    private void cancel() {
        navigator.showHotdogMenu(cancelScreen);
    }

    public DataEntryForm(HotdogController navigator,
            byte cancelScreen,
            byte nextScreen, String formXml) {

        this.navigator = navigator;
        // Cleared before the form is built, so a failure from an earlier form does not stay set.
        HotdogConfig.overrideFlag = false;
        resources = navigator.getCodeManager();
        this.cancelScreen = cancelScreen;
        this.nextScreen = nextScreen;
        buildForm(formXml);
    }

    private void buildForm(String xml) {
        submitCommand =
                new Command(resources.getButtonLabel(
                (byte) 21),
                Command.OK,
                1);
        cancelCommand =
                new Command(
                resources.getButtonLabel(
                (byte) 4),
                Command.BACK,
                4);
        // Each element of the Vector is the body of one item tag, and its size fixes the length of
        // every parallel array below.
        Vector itemList = Utils.splitTagValues(xml, ITEM_TAG);
        items = new Item[itemList.size()];
        ids = new int[itemList.size()];
        validationTypes = new byte[itemList.size()];
        // New byte arrays start at zero and buildForm never writes readModes, so every field is
        // read in DEFAULT_MODE.
        readModes = new byte[itemList.size()];
        HotdogConfig.formValues = new String[itemList.size()];
        fields = new TextField[itemList.size()];
        form = new Form(null);
        for (int i = 0; i < itemList.size(); i++) {
            String itemXml = (String) itemList.elementAt(i);
            String name = Utils.extractTag(itemXml, NAME_ATTR, 0);
            String id = Utils.extractTag(itemXml, ID_ATTR, 0);
            // A non-empty id that is not a decimal integer makes Integer.parseInt throw
            // NumberFormatException and stops the build.
            if (id.length() > 0) {
                ids[i] = Integer.parseInt(id);
            } else {
                ids[i] = 0;
            }
            String type = Utils.extractTag(itemXml, TYPE_ATTR, 0);
            String defaultValue = Utils.extractTag(itemXml,
                    DEFAULT_VALUE_ATTR, 0);
            // Each branch parses the width tag as the field's maximum size; a width that is not a
            // decimal integer throws, and TextField throws IllegalArgumentException if the default
            // value is longer than that width.
            if (type.equals(fieldTypes[TYPE_TEXT])) {
                int length = Integer.parseInt(Utils.extractTag(itemXml,
                        WIDTH_ATTR, 0));
                fields[i] = new TextField(name, defaultValue, length,
                        TextField.ANY);
                form.append(fields[i]);
                validationTypes[i] = TYPE_TEXT;
            } else if (type.equals(fieldTypes[TYPE_NUMBER])) {
                int length = Integer.parseInt(Utils.extractTag(itemXml,
                        WIDTH_ATTR, 0));
                fields[i] = new TextField(name, defaultValue, length,
                        TextField.NUMERIC);
                form.append(fields[i]);
                validationTypes[i] = TYPE_NUMBER;
            } else if (type.equals(fieldTypes[TYPE_WORDS])) {
                int length = Integer.parseInt(Utils.extractTag(itemXml,
                        WIDTH_ATTR, 0));
                fields[i] = new TextField(name, defaultValue, length,
                        TextField.ANY);
                form.append(fields[i]);
                validationTypes[i] = TYPE_WORDS;
            } else if (type.equals(fieldTypes[TYPE_DATE])) {
                int length = Integer.parseInt(Utils.extractTag(itemXml,
                        WIDTH_ATTR, 0));
                fields[i] = new TextField(name, defaultValue, length,
                        TextField.ANY);
                form.append(fields[i]);
                validationTypes[i] = TYPE_DATE;
            }
        }
        form.addCommand(submitCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);
    }

    /**
     * Checks fields in form order and returns false at the first bad one. Example: values "abc"
     * and "" store "abc" at index 0 and "" at index 1, then fail, and later indexes are not read.
     */
    private boolean validate(byte[] validationTypes, byte[] readModes) {
        for (int i = 0; i < validationTypes.length; i++) {
            String data = "";
            switch (readModes[i]) {
                case DEFAULT_MODE:
                    data = fields[i].getString().trim();
                    HotdogConfig.formValues[i] = data;
                    break;
            }
            // Date fields match no case here, so an empty or punctuated date still passes.
            switch (validationTypes[i]) {
                case TYPE_WORDS:
                case TYPE_NUMBER:
                case TYPE_TEXT:
                    if (isEmpty(data) || containsForbiddenChar(data)) {
                        return false;
                    }
                    break;
            }
        }
        return true;
    }
    /**
     * Any occurrence anywhere in a value rejects it. For example, "12-34" fails on "-", and so
     * does a negative number such as "-5", even in a NUMERIC field.
     */
    private final String[] forbiddenChars = {".",
        "!",
        "@",
        "#",
        "$",
        "%",
        "^",
        "/",
        "\\",
        "*",
        "&",
        ":",
        ";",
        ",",
        "+",
        "=",
        "-",
        "~",
        "<",
        ">",
        "(",
        ")",
        "\uFF0C",
        "\u3002",
        "\"",
        "'",
        "{",
        "}",
        "[",
        "]",
        "|",
        "#",
        "_",
        "\u300A",
        "\u300B"

    };

    private boolean containsForbiddenChar(String s) {
        for (int i = 0; i < forbiddenChars.length; i++) {
            if (s.indexOf(forbiddenChars[i]) > -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The checks for "" and length 0 cover the same case, so in practice this is true for null or
     * zero-length input.
     */
    private static boolean isEmpty(String data) {
        if (data == null) {
            return true;
        }
        if (data.equals("")) {
            return true;
        }

        if (data.length() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * overrideFlag records the result of the most recent submit: true after a failed check, false
     * after success.
     */
    private void submit(byte[] validationTypes, byte[] readModes) {
        if (validate(validationTypes, readModes)) {
            HotdogConfig.overrideFlag = false;
            navigator.showHotdogMenu(nextScreen);

        } else {
            HotdogConfig.overrideFlag = true;

            navigator.showAlert(new Alert(
                    resources.getMessage((byte) 32),
                    resources.getMessage((byte) 33),
                    null,
                    AlertType.INFO));
        }
    }

    final void show(Display display) {
        if (form != null) {
            display.setCurrent(form);
        }
    }

    /**
     * The closing tags are built from the same constants that buildForm passes to extractTag, so
     * both sides use the same tag names. The default value is HotdogConfig.activationCode inserted
     * as is, so a code longer than the width of 6 makes the TextField constructor throw.
     */
    public static String getWordsFormXml() {
        String result = "";
        result += "<data>";
        result += "<item>";
        result += "<name>Activation code</name>";
        result += "<type>" + fieldTypes[TYPE_WORDS] + "</" + TYPE_ATTR + ">";
        result += "<defaultValue>" + HotdogConfig.activationCode + "</" + DEFAULT_VALUE_ATTR + ">";
        result += "<width>6</width>";
        result += "</item>";
        result += "</data>";
        return result;
    }

    /**
     * Uses the same one-item layout as getWordsFormXml, but with the number type and no
     * defaultValue tag.
     */
    public static String getNumberFormXml() {
        String result = "";
        result += "<data>";
        result += "<item>";
        result += "<name>Activation code</name>";
        result += "<type>" + fieldTypes[TYPE_NUMBER] + "</" + TYPE_ATTR + ">";
        result += "<width>6</width>";
        result += "</item>";
        result += "</data>";
        return result;
    }
}
