package com.cybevan.hotdogbundled.core;

import com.cybevan.hotdogbundled.exception.CybeVanException;

/**
 * Builds the localized text of a payment and registration menu screen on top of MenuScreen. The
 * constructor picks one of three outcomes: if a selection is already set, it only refreshes the
 * status line; if mode 14336 is set, it jumps straight to state 23; otherwise it clears pending
 * input, picks state 23 for a registered record or 25 for an unregistered one, and calls
 * renderFrame. renderFrame fetches strings by id from StringTable and wraps them to
 * GameConfig.textWidth with the table's delimiter. It stores the results in the inherited line
 * arrays, which are then ready for display.
 */
final class PaymentMenu extends MenuScreen {

    PaymentMenu(GameCanvas display, GameRecord gameRec)
            throws CybeVanException {

        super(display, gameRec);

        // The first two branches skip renderFrame, so the wrapped-text fields stay as the
        // superclass left them.
        if (anySelectionSet()) {
            updateStatusLine(false);
        } else if (GameRecord.hasMode(14336)) {
            nextState2 = 23;
        } else {
            // Pending input is cleared before the next state is chosen and the text is rebuilt.
            clearPending();
            if (gameRec.isRegistered()) {
                nextState2 = 23;
            } else {
                nextState2 = 25;
            }
            renderFrame();
        }
    }

    final void renderFrame() {
        errorTitle = StringTable.getText((short) 17);

        subtitleText = StringTable.getText((short) 18);

        footerText = StringTable.getText((short) 19);

        currentLabel = StringTable
                .getText((short) 20);
        String s = StringTable.getText((short) 13);
        String s_3_ = "";
        // A missing or empty version replaces GAME_VER with nothing; otherwise it becomes label
        // 79, the version and a blank line.
        if (GameConfig.gameVersion == null || GameConfig.gameVersion.equals("")) {
            s_3_ = GameConfig.replacePlaceholder(s, "", "GAME_VER");
        } else {
            s_3_ = StringTable.getText((short) 79)
                    + GameConfig.gameVersion + "\n\n";
            s_3_ = GameConfig.replacePlaceholder(s, s_3_, "GAME_VER");
        }

        // Raw text 15 goes above the version paragraph, separated by a blank line.
        String s_4_ = StringTable
                .getRawText((short) 15)
                + "\n\n" + s_3_;

        lines2 = GameConfig.wrapText(s_4_, GameConfig.textWidth, StringTable.getDelimiter());

        // listItems4 is filled only when payment is enabled; mode 5248 switches its text from id
        // 46 to id 48.
        if (display.isPaymentEnabled()) {
            if (!GameRecord.hasMode(5248)) {
                listItems4 = GameConfig.wrapText(StringTable.getText((short) 46),
                        GameConfig.textWidth, StringTable.getDelimiter());
            } else {
                listItems4 = GameConfig.wrapText(StringTable.getText((short) 48),
                        GameConfig.textWidth, StringTable.getDelimiter());
            }
        }

        // Mode 4 is tested before mode 3, so a record with both uses the mode-4 strings (71, 61,
        // 62, 64).
        if (GameRecord.hasMode(4)) {
            itemNames = GameConfig.wrapText(StringTable.getText((short) 71),
                    GameConfig.textWidth, StringTable.getDelimiter());

            // Splits the random digits into 6, 6 and the rest, so 16 digits "1234567890123456"
            // show as "123456 - 789012 - 3456". getCodeLength must be at least 12, or substring
            // throws.
            String s_5_ = MidletUtils.randomDigits(display.getCodeLength());
            String s_6_ = s_5_.substring(0, 6) + " - " + s_5_.substring(6, 12)
                    + " - " + s_5_.substring(12);
            s_6_ = GameConfig.replacePlaceholder(
                    StringTable.getText((short) 61),
                    s_6_, "WEB_PURCHASE_CODE");
            listItems = GameConfig.wrapText(
                    s_6_ + StringTable.getText((short) 62),
                    GameConfig.textWidth, StringTable.getDelimiter());
            s_6_ = StringTable.getText((short) 47)
                    + "" + StringTable.getText((short) 62);
            listItems2 = GameConfig.wrapText(s_6_, GameConfig.textWidth,
                    StringTable.getDelimiter());

            columns = GameConfig.wrapText(StringTable.getText((short) 64),
                    GameConfig.textWidth, StringTable.getDelimiter());
        } else if (GameRecord.hasMode(3)) {
            // Same layout as the mode-4 branch, but with strings 38, 14 and 45, and without
            // columns.
            itemNames = GameConfig.wrapText(StringTable.getText((short) 38),
                    GameConfig.textWidth, StringTable.getDelimiter());
            String s_7_ = MidletUtils.randomDigits(display.getCodeLength());
            String s_8_ = s_7_.substring(0, 6) + " - " + s_7_.substring(6, 12)
                    + " - " + s_7_.substring(12);
            s_8_ = GameConfig.replacePlaceholder(
                    StringTable.getText((short) 14),
                    s_8_, "WEB_PURCHASE_CODE");
            listItems = GameConfig.wrapText(
                    s_8_ + StringTable.getText((short) 45),
                    GameConfig.textWidth, StringTable.getDelimiter());
            s_8_ = StringTable.getText((short) 47)
                    + "" + StringTable.getText((short) 45);
            listItems2 = GameConfig.wrapText(s_8_, GameConfig.textWidth,
                    StringTable.getDelimiter());
        } else {
            itemNames = GameConfig.wrapText(StringTable.getText((short) 38),
                    GameConfig.textWidth, StringTable.getDelimiter());
        }

        infoLabels = GameConfig
                .wrapText(StringTable.getText((short) 81),
                        GameConfig.textWidth, StringTable
                        .getDelimiter());

        failedItems = GameConfig
                .wrapText(StringTable.getText((short) 82),
                        GameConfig.textWidth, StringTable
                        .getDelimiter());

        extraLabels = GameConfig.wrapText(
                StringTable.getText((short) 55),
                GameConfig.textWidth, StringTable.getDelimiter());

        failedLines = GameConfig
                .wrapText(StringTable.getText((short) 54),
                        GameConfig.textWidth, StringTable
                        .getDelimiter());

        if (GameRecord.hasMode(32752)) {
            portLabels = GameConfig.wrapText(
                    StringTable.getText((short) 53),
                    GameConfig.textWidth, StringTable
                    .getDelimiter());

            // pendingLines is the same array object as extraLabels, not a copy.
            pendingLines = extraLabels;
        }

        helpLines = GameConfig.wrapText(
                StringTable.getText((short) 80),
                GameConfig.textWidth, StringTable
                .getDelimiter());
        listItems3 = GameConfig.wrapText(StringTable.getText((short) 52),
                GameConfig.textWidth, StringTable.getDelimiter());

        inputOptions = GameConfig.wrapText(
                StringTable.getText((short) 72),
                GameConfig.textWidth, StringTable
                .getDelimiter());

        statusItems = GameConfig.wrapText(
                StringTable.getText((short) 73),
                GameConfig.textWidth, StringTable
                .getDelimiter());

        // Wraps the same text id 55 as extraLabels, but into a separate array.
        bonusLabels = GameConfig.wrapText(
                StringTable.getText((short) 55),
                GameConfig.textWidth, StringTable
                .getDelimiter());
    }

    final void update() {
    }

}
