/*
 * Draws every screen of a MIDP bowling game onto a javax.microedition.lcdui Graphics: the logo and
 * loading screens, animated menus, the hand, lane, pin and ball selection screens, the collection
 * screen with its dialogs, and the in-game HUD, meters, score boards and result screens. All
 * images live in static fields: loadSharedImages fills the common ones, and loadStateImages and
 * freeStateImages fill and clear the per-state groups, so a draw method may only run while its
 * group is loaded. The public entry points (drawMenu, drawGame, drawLogo, drawLoading,
 * drawSoundMuted) read state from a GameStateMachine or GameController and pass it to private
 * helpers. Most helpers show one cell of a sprite sheet by clipping to the cell and offsetting the
 * whole image, then restore a full-screen clip. Blinking and bobbing come from frameCounter, which
 * tick advances once per frame.
 */
package bowling;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ================================================================
// Screen drawing for every game state. Holds images + general helpers.
// ================================================================

final class ScreenRenderer {
    /**
     * Logical screen size, read by nearly every helper to restore the clip to
     * 0,0,screenWidth,screenHeight and to centre 176x208 layouts with (screenWidth - 176) / 2 and
     * (screenHeight - 208) / 2.
     */
    static int screenWidth;
    static int screenHeight;
    static final int baseline = 20;
    /**
     * Pen advance in pixels for each lower-case letter 'a' to 'z', indexed by letter minus 'a';
     * drawBitmapChars steps the pen by these widths rather than by the glyph cell width, so narrow
     * letters pack closer than their cells.
     */
    static final int[] charWidths = new int[]{10, 9, 10, 11, 8, 8, 11, 11, 4, 7, 10, 8, 14, 11, 12, 9, 12, 9, 9, 9, 11, 11, 14, 10, 10, 9};
    /**
     * Animation clock for blinks and bobbing arrows; tick adds one per frame and wraps to 0 past
     * 100000, and draw code reads it only modulo short periods such as 5, 6, 10 and 12.
     */
    static int frameCounter = 0;
    /**
     * The image fields below stay null until loaded: the shared ones come from loadSharedImages,
     * the rest from loadStateImages for id 2, 4 or 5, and freeStateImages sets each group back to
     * null so the images can be collected.
     */
    static Image promptArrow = null;
    static Image logoImage = null;
    /**
     * Index 0 is the top bar, drawn twice by drawMenuHeader; index 1 is the piece drawn at the
     * left under it.
     */
    static Image[] menuBars = new Image[]{null, null};
    static Image mainSelectText = null;
    /**
     * Indexes 0 and 1 are the bar and cap of an unselected menu row, 2 and 3 those of a selected
     * row; drawSelectionFrame and drawCollection also use 0 and 2 as plain bars.
     */
    static Image[] mainBars = new Image[]{null, null, null, null};
    static Image[] mainTexSel = new Image[]{null, null};
    static Image[] mainIcons = new Image[]{null, null, null};
    static Image mainArrow = null;
    static Image collectionWords = null;
    static Image yourPoints = null;
    static Image[] mainFonts = new Image[]{null, null};
    static Image unlockedBadge = null;
    static Image developerLogo = null;
    static Image copyrightBanner = null;
    static Image[] mainTexSelThree = new Image[]{null, null};
    static Image okButton = null;
    static Image barSelect = null;
    static Image selectArrow = null;
    static Image textSelections = null;
    static Image letterFont = null;
    static Image numberFont = null;
    static Image barValue = null;
    static Image ballIcon = null;
    static Image missText = null;
    static Image barValueHighlight = null;
    static Image smallArrow = null;
    static Image loadTitle = null;
    static Image selectTrack = null;
    static Image selectPin = null;
    static Image selectBall = null;
    static Image selectCharacter = null;
    static Image alphaOverlay = null;
    static Image lockIcon = null;
    static Image[] colorSwatches = new Image[]{null, null};
    static Image alphaMask = null;
    static Image itemImage = null;
    static Image notEnoughImage = null;
    static Image sureImage = null;
    static Image thisItemImage = null;
    static Image yesNoImage = null;
    static Image replayImage = null;
    static Image inGameMenuBar = null;
    static Image[] inGameBars = new Image[]{null, null};
    static Image[] buttonNames = new Image[]{null, null};
    static Image scoreMenuBar = null;
    static Image playerImage = null;
    static Image playerNumber = null;
    static Image playerScoreBox = null;
    static Image barValueAlt = null;
    static Image missTextAlt = null;
    static Image bowlingBackground = null;
    static Image bowlingPins = null;
    static Image maskTile = null;
    /**
     * Index 0 is the ordinary frame box, 1 the alternate box used for the fourth box of a score
     * board row and the third HUD box before frame 7, and 2 the last-frame box with extra mark
     * slots.
     */
    static Image[] scoreImages = new Image[]{null, null, null};
    /**
     * Index 0 holds the digits for totals, 1 the throw marks and 2 the frame labels, matching
     * drawNumber types 0, 1 and 2.
     */
    static Image[] numberDigits = new Image[]{null, null, null};
    /**
     * Index 0 sits behind the HUD score strip while its first frame is below 7, index 1 from then
     * on.
     */
    static Image[] noBackgrounds = new Image[]{null, null};
    /**
     * Eleven frames each; drawStrikeSpare picks one by elapsed ticks and clamps the index to the
     * last frame.
     */
    static Image[] strikeTexts = new Image[]{null, null, null, null, null, null, null, null, null, null, null};
    static Image[] spareTexts = new Image[]{null, null, null, null, null, null, null, null, null, null, null};
    static Image ledBox = null;
    static Image moveBar = null;
    static Image youWinImage = null;
    static Image spareImage = null;
    /**
     * Flipped on every drawSubOptions call, so the option arrow alternates between two x positions
     * on successive frames; it advances once per call, not once per tick.
     */
    static int toggleFrame = 0;

    /**
     * Loads the images used across states in a single try block: if one load throws, the images
     * after it stay null and the exception is swallowed, so callers see no error. It must run
     * before any draw that uses promptArrow, alphaMask, letterFont, numberFont or the other shared
     * images; only drawBitmapChars checks for a null font.
     */
    public static void loadSharedImages() {
        try {
            promptArrow = Image.createImage("/shared/arr03.png");
            barSelect = Image.createImage("/shared/bar_sel01.png");
            alphaMask = Image.createImage("/shared/alpha.png");
            letterFont = Image.createImage("/shared/letter.png");
            numberFont = Image.createImage("/shared/tex_num01.png");
            textSelections = Image.createImage("/shared/text_selections01.png");
            smallArrow = Image.createImage("/shared/arr02.png");
            loadTitle = Image.createImage("/shared/load_title.png");
            okButton = Image.createImage("/shared/ok.png");
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads the image group for a state id; only ids 2, 4 and 5 load anything, and any other id
     * does nothing. Ids 4 and 5 append a failure to GameCanvas.errorLog and print it, while id 2
     * swallows it silently. In each group a throw stops the loads that follow, leaving those
     * fields null.
     */
    public static final void loadStateImages(int stateID) {
        switch (stateID) {
            case 2:
                try {
                    logoImage = Image.createImage("/game/logo.png");
                } catch (Exception ignored) {
                }
                break;
            case 4:
                try {
                    // Menu group: the main-menu sprites together with the images of the selection
                    // screens and of the collection screen and its dialogs, so drawMainMenu,
                    // drawModeMenu, the selection screens, drawCollection and drawCollectionDialog
                    // all rely on this single load.
                    menuBars[0] = Image.createImage("/mainMenu/menubar01.png");
                    menuBars[1] = Image.createImage("/mainMenu/menubar02.png");
                    mainSelectText = Image.createImage("/mainMenu/text_sel01a.png");
                    mainBars[0] = Image.createImage("/mainMenu/bar01a.png");
                    mainBars[1] = Image.createImage("/mainMenu/bar01b.png");
                    mainBars[2] = Image.createImage("/mainMenu/bar02a.png");
                    mainBars[3] = Image.createImage("/mainMenu/bar02b.png");
                    mainIcons[0] = Image.createImage("/mainMenu/icon.png");
                    mainIcons[1] = Image.createImage("/mainMenu/3Dicon01.png");
                    mainIcons[2] = Image.createImage("/mainMenu/3Dicon02.png");
                    mainArrow = Image.createImage("/mainMenu/arr02.png");
                    mainTexSel[0] = Image.createImage("/mainMenu/tex_sel02a.png");
                    mainTexSel[1] = Image.createImage("/mainMenu/tex_sel02b.png");
                    mainTexSelThree[0] = Image.createImage("/mainMenu/tex_sel03a.png");
                    mainTexSelThree[1] = Image.createImage("/mainMenu/tex_sel03b.png");
                    collectionWords = Image.createImage("/mainMenu/collectionwords.png");
                    yourPoints = Image.createImage("/mainMenu/yourpt.png");
                    mainFonts[0] = Image.createImage("/mainMenu/font01.png");
                    mainFonts[1] = Image.createImage("/mainMenu/font02.png");
                    unlockedBadge = Image.createImage("/mainMenu/unlocked.png");
                    developerLogo = Image.createImage("/mainMenu/mbouncelogo.png");
                    copyrightBanner = Image.createImage("/mainMenu/2005Copyright.png");
                    selectArrow = Image.createImage("/selectionMenu/arr01.png");
                    barValue = Image.createImage("/selectionMenu/bar_val01.png");
                    ballIcon = Image.createImage("/selectionMenu/ico_bal01.png");
                    missText = Image.createImage("/selectionMenu/tex_mis01.png");
                    barValueHighlight = Image.createImage("/selectionMenu/bar_val01_hig.png");
                    selectTrack = Image.createImage("/selectionMenu/sel_track.png");
                    selectPin = Image.createImage("/selectionMenu/sel_pin.png");
                    selectBall = Image.createImage("/selectionMenu/sel_ball.png");
                    selectCharacter = Image.createImage("/selectionMenu/selectcha.png");
                    lockIcon = Image.createImage("/selectionMenu/lock.png");
                    alphaOverlay = Image.createImage("/selectionMenu/alpha.png");
                    colorSwatches[0] = Image.createImage("/selectionMenu/col01a.png");
                    colorSwatches[1] = Image.createImage("/selectionMenu/col01b.png");
                    itemImage = Image.createImage("/collection/item.png");
                    notEnoughImage = Image.createImage("/collection/notenough.png");
                    sureImage = Image.createImage("/collection/sure.png");
                    thisItemImage = Image.createImage("/collection/thisitem.png");
                    yesNoImage = Image.createImage("/collection/yesno.png");
                } catch (Exception ex) {
                    GameCanvas.errorLog = GameCanvas.errorLog + ex;
                    System.out.println("exception " + ex);
                }
                break;
            case 5:
                try {
                    // In-game group used by drawGame and its helpers; the strike and spare
                    // animations are loaded as eleven separate frame images each rather than as a
                    // strip.
                    replayImage = Image.createImage("/inGame/replay.png");
                    inGameMenuBar = Image.createImage("/inGame/menubar03.png");
                    inGameBars[0] = Image.createImage("/inGame/bar03a.png");
                    inGameBars[1] = Image.createImage("/inGame/bar03b.png");
                    scoreMenuBar = Image.createImage("/inGame/menubar04.png");
                    playerImage = Image.createImage("/inGame/player.png");
                    playerNumber = Image.createImage("/inGame/playernum.png");
                    playerScoreBox = Image.createImage("/inGame/player_scorebox.png");
                    buttonNames[0] = Image.createImage("/inGame/button_name01b.png");
                    buttonNames[1] = Image.createImage("/inGame/button_name02b.png");
                    barValueAlt = Image.createImage("/inGame/bar_val02.png");
                    missTextAlt = Image.createImage("/inGame/tex_mis02.png");
                    bowlingBackground = Image.createImage("/inGame/bowling_bg.png");
                    bowlingPins = Image.createImage("/inGame/bowling.png");
                    maskTile = Image.createImage("/inGame/mask.png");
                    scoreImages[0] = Image.createImage("/inGame/score01.png");
                    scoreImages[1] = Image.createImage("/inGame/score01b.png");
                    scoreImages[2] = Image.createImage("/inGame/score02.png");
                    numberDigits[0] = Image.createImage("/inGame/nos01.png");
                    numberDigits[1] = Image.createImage("/inGame/nos02.png");
                    numberDigits[2] = Image.createImage("/inGame/nos03.png");
                    noBackgrounds[0] = Image.createImage("/inGame/no_bg_b.png");
                    noBackgrounds[1] = Image.createImage("/inGame/no_bg.png");
                    strikeTexts[0] = Image.createImage("/inGame/text_strike/tex_str01a.png");
                    strikeTexts[1] = Image.createImage("/inGame/text_strike/tex_str01b.png");
                    strikeTexts[2] = Image.createImage("/inGame/text_strike/tex_str01c.png");
                    strikeTexts[3] = Image.createImage("/inGame/text_strike/tex_str01d.png");
                    strikeTexts[4] = Image.createImage("/inGame/text_strike/tex_str01e.png");
                    strikeTexts[5] = Image.createImage("/inGame/text_strike/tex_str01f.png");
                    strikeTexts[6] = Image.createImage("/inGame/text_strike/tex_str01g.png");
                    strikeTexts[7] = Image.createImage("/inGame/text_strike/tex_str01h.png");
                    strikeTexts[8] = Image.createImage("/inGame/text_strike/tex_str01i.png");
                    strikeTexts[9] = Image.createImage("/inGame/text_strike/tex_str01j.png");
                    strikeTexts[10] = Image.createImage("/inGame/text_strike/tex_str01k.png");
                    spareTexts[0] = Image.createImage("/inGame/text_spare/tex_spa01a.png");
                    spareTexts[1] = Image.createImage("/inGame/text_spare/tex_spa01b.png");
                    spareTexts[2] = Image.createImage("/inGame/text_spare/tex_spa01c.png");
                    spareTexts[3] = Image.createImage("/inGame/text_spare/tex_spa01d.png");
                    spareTexts[4] = Image.createImage("/inGame/text_spare/tex_spa01e.png");
                    spareTexts[5] = Image.createImage("/inGame/text_spare/tex_spa01f.png");
                    spareTexts[6] = Image.createImage("/inGame/text_spare/tex_spa01g.png");
                    spareTexts[7] = Image.createImage("/inGame/text_spare/tex_spa01h.png");
                    spareTexts[8] = Image.createImage("/inGame/text_spare/tex_spa01i.png");
                    spareTexts[9] = Image.createImage("/inGame/text_spare/tex_spa01j.png");
                    spareTexts[10] = Image.createImage("/inGame/text_spare/tex_spa01k.png");
                    ledBox = Image.createImage("/inGame/box_led01.png");
                    moveBar = Image.createImage("/inGame/movebar.png");
                    youWinImage = Image.createImage("/inGame/youwin.png");
                } catch (Exception ex) {
                    GameCanvas.errorLog = GameCanvas.errorLog + ex;
                    System.out.println("exception " + ex);
                }
        }
    }

    /**
     * Releases the group for a state id by nulling its fields. The ids differ from loadStateImages
     * for the logo: logoImage, loaded for id 2, is cleared for id 3, while ids 4 and 5 clear
     * exactly the fields they load. A draw that reaches a cleared field afterwards gets a
     * NullPointerException from drawImage or getWidth.
     */
    public static final void freeStateImages(int stateID) {
        switch (stateID) {
            case 3:
                logoImage = null;
                break;
            case 4:
                menuBars[0] = null;
                menuBars[1] = null;
                mainSelectText = null;
                mainBars[0] = null;
                mainBars[1] = null;
                mainBars[2] = null;
                mainBars[3] = null;
                mainIcons[0] = null;
                mainIcons[1] = null;
                mainIcons[2] = null;
                mainTexSel[0] = null;
                mainTexSel[1] = null;
                mainTexSelThree[0] = null;
                mainTexSelThree[1] = null;
                mainArrow = null;
                collectionWords = null;
                yourPoints = null;
                mainFonts[0] = null;
                mainFonts[1] = null;
                unlockedBadge = null;
                developerLogo = null;
                copyrightBanner = null;
                selectArrow = null;
                barValue = null;
                ballIcon = null;
                missText = null;
                barValueHighlight = null;
                selectTrack = null;
                selectPin = null;
                selectBall = null;
                selectCharacter = null;
                lockIcon = null;
                alphaOverlay = null;
                colorSwatches[0] = null;
                colorSwatches[1] = null;
                itemImage = null;
                notEnoughImage = null;
                sureImage = null;
                thisItemImage = null;
                yesNoImage = null;
                break;
            case 5:
                replayImage = null;
                inGameMenuBar = null;
                inGameBars[0] = null;
                inGameBars[1] = null;
                scoreMenuBar = null;
                playerImage = null;
                playerNumber = null;
                playerScoreBox = null;
                buttonNames[0] = null;
                buttonNames[1] = null;
                barValueAlt = null;
                missTextAlt = null;
                bowlingBackground = null;
                bowlingPins = null;
                maskTile = null;
                scoreImages[0] = null;
                scoreImages[1] = null;
                scoreImages[2] = null;
                numberDigits[0] = null;
                numberDigits[1] = null;
                numberDigits[2] = null;
                noBackgrounds[0] = null;
                noBackgrounds[1] = null;

                // Both strips have eleven frames, so one loop clears them together.
                for (int i = 0; i < 11; ++i) {
                    strikeTexts[i] = null;
                    spareTexts[i] = null;
                }

                ledBox = null;
                moveBar = null;
                youWinImage = null;
        }
    }

    /**
     * Loads three of the in-game images; a failure is appended to GameCanvas.errorLog with a
     * prefix. These fields are the same ones the id-5 group uses, so loading or freeing here also
     * changes what drawGame sees.
     */
    private static void loadTutorialImages() {
        try {
            barValueAlt = Image.createImage("/inGame/bar_val02.png");
            missTextAlt = Image.createImage("/inGame/tex_mis02.png");
            moveBar = Image.createImage("/inGame/movebar.png");
            Image.createImage("/tutorial/tutorial.png");
        } catch (Exception ex) {
            GameCanvas.errorLog = GameCanvas.errorLog + "load tutor img " + ex;
        }
    }

    /**
     * Clears the same three fields the id-5 group uses, so after this call drawMeter and the move
     * bars of drawGame have null images until they are loaded again.
     */
    private static void freeTutorialImages() {
        barValueAlt = null;
        missTextAlt = null;
        moveBar = null;
    }

    /**
     * Fills the screen white, centres logoImage with anchor 3 (HCENTER|VCENTER) and writes the
     * loading note with anchor 40 (BOTTOM|RIGHT), so the text's bottom-right corner sits on the
     * screen corner. Needs logoImage from loadStateImages(2).
     */
    public static void drawLogo(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(logoImage, screenWidth / 2, screenHeight / 2, 3);
        g.setColor(0);
        g.drawString("Loading, please wait...", screenWidth, screenHeight, 40);
    }

    /**
     * Sets the colour and draws the prompt only; no background is cleared, so the caller paints
     * what lies beneath first. With frameCounter % 10 > 2 the text shows on ticks 3 to 9 of each
     * ten and hides on 0 to 2.
     */
    public static void drawPressAnyKey(Graphics g) {
        g.setColor(0xFFFFFF);
        if (frameCounter % 10 > 2) {
            g.drawString("Press any key", screenWidth / 2, 216, 17);
        }
    }

    /**
     * Menu entry point: sets the shared cursor blink phase, draws the screen for the current
     * state, draws the help ticker, and finally blacks out everything right of and below the
     * logical screen.
     */
    public static void drawMenu(Graphics g, GameStateMachine SSM) {
        int cursor;
        // Five ticks in phase 0 (counter % 10 from 5 to 9) and five in phase 1.
        if (frameCounter % 10 > 4) {
            cursor = 0;
        } else {
            cursor = 1;
        }

        CursorBlink.setPhase(cursor);

        // States 20 and 21 are transitions; draw the state on the matching side
        int state = SSM.getState();
        if (state == 21) {
            state = SSM.getNextState();
        } else if (state == 20) {
            state = SSM.getPreviousState();
        }

        // Ids 2 and 8 to 10, or any other value not listed, draw no screen body; the help text and
        // the outer black fills below still run.
        switch (state) {
            case 0:
                drawMainMenu(g, SSM);
                break;
            case 1:
                drawModeMenu(g, SSM);
                break;
            case 3:
                drawHandSelect(g, SSM);
                break;
            case 4:
                drawLaneSelect(g, SSM);
                break;
            case 5:
                drawPinSelect(g, SSM);
                break;
            case 6:
                drawBallSelect(g, SSM);
                break;
            case 7:
                drawCollection(g, SSM);
                break;
            case 11:
                drawAbout(g, SSM);
                break;
            case 12:
                drawInstructions(g, SSM);
        }

        // drawHelpText itself skips states 20 and 21, so no ticker shows while a transition runs.
        drawHelpText(g, SSM);
        // Widens the clip past the logical screen so the two black fills can paint the area right
        // of screenWidth and below screenHeight, covering anything the menu drew out there on a
        // larger canvas. The clip stays at 500x500 afterwards.
        g.setClip(0, 0, 500, 500);
        g.setColor(0);
        g.fillRect(screenWidth, 0, 200, 500);
        g.fillRect(0, screenHeight, 500, 200);
    }

    /**
     * With cueBallPos <= 0 draws a black wipe whose width follows frame: it grows to full width at
     * frame 10 and shrinks back to zero at frame 20; with screenWidth 240, frames 5 and 15 both
     * give a 120-pixel band. A positive cueBallPos instead shows a full black screen with
     * loadTitle centred and the loading note at the bottom-right.
     */
    public static void drawLoading(Graphics g, int frame, int cueBallPos) {
        if (cueBallPos <= 0) {
            g.setColor(0, 0, 0);
            if (frame * 2 < 20) {
                g.setClip(0, 0, screenWidth * frame * 2 / 20, screenHeight);
            } else {
                g.setClip(0, 0, screenWidth * (20 - frame) * 2 / 20, screenHeight);
            }

            g.fillRect(0, 0, screenWidth, screenHeight);
            // Restores the full-screen clip that the wipe narrowed.
            g.setClip(0, 0, screenWidth, screenHeight);
        } else {
            g.setColor(0, 0, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setColor(255, 255, 255);
            // Anchor 17 is TOP|HCENTER, so x is the title's centre line and y its top edge, which
            // places the title vertically centred.
            g.drawImage(loadTitle, screenWidth / 2, (screenHeight - loadTitle.getHeight()) / 2, 17);
            g.drawString("Loading, please wait...", screenWidth, screenHeight, 40);
        }
    }

    /**
     * Hand selection: the preview and the name appear only when the state timer is 0, so during
     * entry and exit transitions only the frame parts slide. The preview uses kind 0 of
     * drawSelectionPreview, the frame and name use id 3.
     */
    private static void drawHandSelect(Graphics g, GameStateMachine SSM) {
        int transition = SSM.getStateTimer();
        int slide = SSM.getScrollTimer();
        int selection = SSM.getCursor();
        if (transition == 0) {
            drawSelectionPreview(g, 0, selection, slide);
        }

        // Guarantees a full-screen clip before the frame draws, whether or not the preview ran.
        g.setClip(0, 0, screenWidth, screenHeight);
        drawSelectionFrame(g, 3, SSM.getStateTimer(), SSM.getCursor());
        if (SSM.getStateTimer() == 0) {
            drawSelectionName(g, 3, SSM.getCursor(), SSM.getScrollTimer());
        }
    }

    /**
     * Same pattern as drawHandSelect with preview kind 1 and frame id 4; id 4 also makes
     * drawSelectionFrame show five widely spaced swatches instead of ten.
     */
    private static void drawLaneSelect(Graphics g, GameStateMachine SSM) {
        int transition = SSM.getStateTimer();
        int slide = SSM.getScrollTimer();
        int selection = SSM.getCursor();
        if (transition == 0) {
            drawSelectionPreview(g, 1, selection, slide);
        }

        drawSelectionFrame(g, 4, transition, SSM.getCursor());
        if (transition == 0) {
            drawSelectionName(g, 4, SSM.getCursor(), slide);
        }
    }

    /**
     * Same pattern with preview kind 2 and frame id 5.
     */
    private static void drawPinSelect(Graphics g, GameStateMachine SSM) {
        int transition = SSM.getStateTimer();
        int slide = SSM.getScrollTimer();
        if (transition == 0) {
            drawSelectionPreview(g, 2, SSM.getCursor(), slide);
        }

        drawSelectionFrame(g, 5, SSM.getStateTimer(), SSM.getCursor());
        if (transition == 0) {
            drawSelectionName(g, 5, SSM.getCursor(), slide);
        }
    }

    /**
     * Ball selection: the same pattern with preview kind 3 and frame id 6, plus two level bars
     * under the preview and the settings overlay when the menu level is 5.
     */
    private static void drawBallSelect(Graphics g, GameStateMachine SSM) {
        int transition = SSM.getStateTimer();
        int slide = SSM.getScrollTimer();
        int selection = SSM.getCursor();
        if (transition == 0) {
            drawSelectionPreview(g, 3, selection, slide);
            int[][] iconPos = new int[][]{{17, 85}, {17, 100}};
            int[][] barPos = new int[][]{{35, 90}, {35, 104}};
            // Icons and bars appear only once the scroll has settled (slide 0) and only for an
            // entry unlocked under key 27, the same key drawSelectionPreview checks for kind 3.
            if (slide == 0 && GameProgress.isUnlocked(27, selection)) {
                // ballIcon is a strip of two 16-pixel icons: the first clip shows cell 0, and
                // drawing the strip 16 pixels further left shows cell 1 through the second clip.
                g.setClip(iconPos[0][0], iconPos[0][1], 16, 16);
                g.drawImage(ballIcon, iconPos[0][0], iconPos[0][1], 20);
                g.setClip(iconPos[1][0], iconPos[1][1], 16, 16);
                g.drawImage(ballIcon, iconPos[1][0] - 16, iconPos[1][1], 20);
                // Each bar lights as many of its ten cells as the level returned for this entry,
                // e.g. level 4 lights cells 0 to 3.
                drawValueBar(g, barPos[0][0], barPos[0][1], GameProgress.levelFirst(selection));
                drawValueBar(g, barPos[1][0], barPos[1][1], GameProgress.levelSecond(selection));
            }
        }

        drawSelectionFrame(g, 6, SSM.getStateTimer(), SSM.getCursor());
        if (transition == 0) {
            drawSelectionName(g, 6, SSM.getCursor(), slide);
        }

        // Menu level 5 overlays the settings panel; it reads the same two levels, so the panel and
        // the bars above always show equal values.
        if (SSM.getMenuLevel() == 5) {
            drawBallSettings(g, SSM.getSubCursor(), GameProgress.levelFirst(selection), GameProgress.levelSecond(selection));
        }
    }

    /**
     * Draws the large preview for a selection screen. imageStatus picks the sheet (0
     * selectCharacter, 1 selectTrack, 2 selectPin, 3 selectBall), clipWidth is the selected index
     * and startX the scroll timer; positions are laid out for 176x208 and centred with offsetX and
     * offsetY.
     */
    private static void drawSelectionPreview(Graphics g, int imageStatus, int clipWidth, int startX) {
        int offsetY = (screenHeight - 208) / 2;
        int offsetX = (screenWidth - 176) / 2;
        int[] drawPos = new int[]{0, 0};
        int[] clipPos = new int[]{0, 0};
        int[] cellSize = new int[]{0, 0};
        int[] lockOffset = new int[]{0, 0};
        if (imageStatus == 0) {
            clipPos[0] = 50 + offsetX;
            clipPos[1] = 70 + offsetY;
            cellSize[0] = 87;
            cellSize[1] = 106;
            lockOffset[0] = 0;
            lockOffset[1] = 30;
            // While scrolling, slideIn shifts the clip by (limit - startX) * -250 / limit pixels:
            // with limit 10 and startX 4 the shift is -150, and from startX >= limit it is 0. A
            // negative timer uses its magnitude and shifts the other way.
            if (startX > 0) {
                clipPos[0] += slideIn(startX, 0, 100, GameStateMachine.getScrollLimit(), -250);
            } else if (startX < 0) {
                clipPos[0] += slideIn(-startX, 0, 100, GameStateMachine.getScrollLimit(), 250);
            }

            // selectCharacter holds two 87-pixel cells: even indexes show cell 0 and odd ones cell
            // 1, so entries 0 and 2 share a picture, as do 1 and 3.
            if (clipWidth % 2 == 0) {
                drawPos[0] = clipPos[0];
                drawPos[1] = clipPos[1];
            } else {
                drawPos[0] = clipPos[0] - cellSize[0];
                drawPos[1] = clipPos[1];
            }

            g.setClip(clipPos[0], clipPos[1], cellSize[0], cellSize[1]);
            g.drawImage(selectCharacter, drawPos[0], drawPos[1], 20);
        } else if (imageStatus == 1) {
            clipPos[0] = 20 + offsetX;
            clipPos[1] = 80 + offsetY;
            // The track sheet holds five equal cells side by side; cell n is shown by drawing the
            // sheet n cells to the left of the clip.
            cellSize[0] = selectTrack.getWidth() / 5;
            cellSize[1] = 93;
            lockOffset[0] = 49;
            lockOffset[1] = 0;
            if (startX > 0) {
                clipPos[0] += slideIn(startX, 0, 100, GameStateMachine.getScrollLimit(), -250);
            } else if (startX < 0) {
                clipPos[0] += slideIn(-startX, 0, 100, GameStateMachine.getScrollLimit(), 250);
            }

            // Locked entries draw lockIcon at the preview origin plus lockOffset instead of the
            // sheet cell, and skip the clip.
            if (GameProgress.isUnlocked(15, clipWidth)) {
                drawPos[0] = clipPos[0] - clipWidth * cellSize[0];
                drawPos[1] = clipPos[1];
                g.setClip(clipPos[0], clipPos[1], cellSize[0], cellSize[1]);
                g.drawImage(selectTrack, drawPos[0], drawPos[1], 20);
            } else {
                drawPos[0] = clipPos[0];
                drawPos[1] = clipPos[1];
                g.drawImage(lockIcon, drawPos[0] + lockOffset[0], drawPos[1] + lockOffset[1], 20);
            }
        } else if (imageStatus == 2) {
            clipPos[0] = 72 + offsetX;
            clipPos[1] = 82 + offsetY;
            cellSize[0] = 32;
            cellSize[1] = 75;
            lockOffset[0] = -3;
            lockOffset[1] = -2;
            if (startX > 0) {
                clipPos[0] += slideIn(startX, 0, 100, GameStateMachine.getScrollLimit(), -250);
            } else if (startX < 0) {
                clipPos[0] += slideIn(-startX, 0, 100, GameStateMachine.getScrollLimit(), 250);
            }

            if (GameProgress.isUnlocked(21, clipWidth)) {
                drawPos[0] = clipPos[0] - clipWidth * cellSize[0];
                drawPos[1] = clipPos[1];
                g.setClip(clipPos[0], clipPos[1], cellSize[0], cellSize[1]);
                g.drawImage(selectPin, drawPos[0], drawPos[1], 20);
            } else {
                drawPos[0] = clipPos[0];
                drawPos[1] = clipPos[1];
                g.drawImage(lockIcon, drawPos[0] + lockOffset[0], drawPos[1] + lockOffset[1], 20);
            }
        } else if (imageStatus == 3) {
            clipPos[0] = 62 + offsetX;
            clipPos[1] = 94 + offsetY;
            cellSize[0] = 52;
            cellSize[1] = 52;
            lockOffset[0] = 7;
            lockOffset[1] = -14;
            // The ball preview slides 400 pixels rather than the 250 used by the other kinds.
            if (startX > 0) {
                clipPos[0] += slideIn(startX, 0, 100, GameStateMachine.getScrollLimit(), -400);
            } else if (startX < 0) {
                clipPos[0] += slideIn(-startX, 0, 100, GameStateMachine.getScrollLimit(), 400);
            }

            if (GameProgress.isUnlocked(27, clipWidth)) {
                drawPos[0] = clipPos[0] - clipWidth * cellSize[0];
                drawPos[1] = clipPos[1];
                g.setClip(clipPos[0], clipPos[1], cellSize[0], cellSize[1]);
                g.drawImage(selectBall, drawPos[0], drawPos[1], 20);
            } else {
                drawPos[0] = clipPos[0];
                drawPos[1] = clipPos[1];
                g.drawImage(lockIcon, drawPos[0] + lockOffset[0], drawPos[1] + lockOffset[1], 20);
            }
        }

        // Leaves the full-screen clip in place for the frame drawn next.
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Ball settings overlay: basePos is the highlighted row (0 or 1), and currentPlayer and
     * animStartPos are the two levels shown on the bars at y 149 and 163. Any other basePos keeps
     * the highlight on row 0 and puts both arrows at y 0.
     */
    private static void drawBallSettings(Graphics g, int basePos, int currentPlayer, int animStartPos) {
        int[][] barPos = new int[][]{{114, 149}, {114, 163}};
        int[][] iconPos = new int[][]{{40, 145}, {40, 160}};
        int[][] labelPos = new int[][]{{60, 148}, {60, 163}};
        int[] highlightPos = new int[]{112, 147};
        int[][] arrowPos = new int[][]{{0, 0}, {0, 0}};
        if (basePos == 0) {
            highlightPos[1] = 147;
            arrowPos[0][1] = 149;
            arrowPos[1][1] = 149;
        } else if (basePos == 1) {
            highlightPos[1] = 161;
            arrowPos[0][1] = 163;
            arrowPos[1][1] = 163;
        }

        // Arrows sit at x 104 and 186 for three ticks of every five and at 102 and 188 for the
        // other two, so they bob two pixels outward.
        if (frameCounter % 5 < 3) {
            arrowPos[0][0] = 104;
            arrowPos[1][0] = 186;
        } else {
            arrowPos[0][0] = 102;
            arrowPos[1][0] = 188;
        }

        // Panel background at 39,128 with a white outline one pixel outside it, both sized from
        // alphaOverlay.
        g.drawImage(alphaOverlay, 39, 128, 20);
        g.setColor(0xFFFFFF);
        g.drawRect(38, 127, alphaOverlay.getWidth(), alphaOverlay.getHeight());
        g.setClip(iconPos[0][0], iconPos[0][1], 16, 16);
        g.drawImage(ballIcon, iconPos[0][0], iconPos[0][1], 20);
        g.setClip(iconPos[1][0], iconPos[1][1], 16, 16);
        g.drawImage(ballIcon, iconPos[1][0] - 16, iconPos[1][1], 20);
        // missText stacks two 10-pixel labels: the first is shown directly and the second by
        // drawing the image 10 pixels higher inside the same 40x10 clip.
        g.setClip(labelPos[0][0], labelPos[0][1], 40, 10);
        g.drawImage(missText, labelPos[0][0], labelPos[0][1], 20);
        g.setClip(labelPos[1][0], labelPos[1][1], 40, 10);
        g.drawImage(missText, labelPos[1][0], labelPos[1][1] - 10, 20);
        // smallArrow has two 8-pixel cells: the left arrow uses cell 0 and the right arrow cell 1
        // through the -8 shift.
        g.setClip(arrowPos[0][0], arrowPos[0][1], 8, 8);
        g.drawImage(smallArrow, arrowPos[0][0], arrowPos[0][1], 20);
        g.setClip(arrowPos[1][0], arrowPos[1][1], 8, 8);
        g.drawImage(smallArrow, arrowPos[1][0] - 8, arrowPos[1][1], 20);
        g.setClip(0, 0, screenWidth, screenHeight);
        // The highlight is drawn after the full clip is restored so the last arrow clip does not
        // cut it off.
        g.drawImage(barValueHighlight, highlightPos[0], highlightPos[1], 20);
        drawValueBar(g, barPos[0][0], barPos[0][1], currentPlayer);
        drawValueBar(g, barPos[1][0], barPos[1][1], animStartPos);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    private static void drawAbout(Graphics g, GameStateMachine SSM) {
        int transition = SSM.getStateTimer();
        int[] boxSize = new int[]{192, 186};
        int[][] borderColors = new int[][]{{199, 76, 10}, {222, 94, 12}, {171, 57, 8}, {254, 254, 252}, {0, 0, 0}};
        String[] lines = new String[]{"Game :", "  Alleyway 3D Bowling", "", "Developer :", "", "", "Version :", "  2.0.01", "", "Copyright:"};
        int[] titlePos = new int[]{36, 78};
        int[] textPos = new int[]{46, 94};
        int textColor = 0xFFFFFF;
        int[] logoPos = new int[]{51, 148};
        int[] copyrightPos = new int[]{51, 228};
        if (transition < 0) {
            // progress = transition + total, so the box is zero-sized when the timer equals -total
            // and full-sized as it reaches 0; with total 20 and timer -5, progress is 15 and the
            // box is 192 * 15 / 20 = 144 pixels wide.
            int total = -GameStateMachine.getTransitionTicks(11);
            int progress = transition + total;
            boxSize[0] = progress * boxSize[0] / total;
            boxSize[1] = progress * boxSize[1] / total;
            int[] boxPos = new int[]{screenWidth / 2 - boxSize[0] / 2, screenHeight / 2 - boxSize[1] / 2};
            g.setColor(0);
            g.fillRoundRect(boxPos[0], boxPos[1], boxSize[0], boxSize[1], 10, 10);
        } else if (transition > 0) {
            // Exit mirrors entry: progress = total - transition, so the box is full at timer 0 and
            // empty when the timer equals total.
            int total = GameStateMachine.getStateDelay(11);
            int progress = total - transition;
            boxSize[0] = progress * boxSize[0] / total;
            boxSize[1] = progress * boxSize[1] / total;
            int[] boxPos = new int[]{screenWidth / 2 - boxSize[0] / 2, screenHeight / 2 - boxSize[1] / 2};
            g.setColor(0);
            g.fillRoundRect(boxPos[0], boxPos[1], boxSize[0], boxSize[1], 10, 10);
        } else {
            int[] boxPos = new int[]{screenWidth / 2 - boxSize[0] / 2, screenHeight / 2 - boxSize[1] / 2};

            // Five filled round rects, each inset one more pixel per side than the last, so the
            // earlier colours remain as thin outlines around the final black fill.
            for (int border = 0; border < borderColors.length; ++border) {
                g.setColor(borderColors[border][0], borderColors[border][1], borderColors[border][2]);
                g.fillRoundRect(boxPos[0] + border + 1, boxPos[1] + border + 1, boxSize[0] - (border + 1) * 2, boxSize[1] - (border + 1) * 2, 10, 10);
            }

            g.setColor(textColor);
            drawBitmapText(g, "about", titlePos[0], titlePos[1]);

            for (int line = 0; line < lines.length; ++line) {
                g.drawString(lines[line], textPos[0], textPos[1] + line * 13, 20);
            }

            g.drawImage(developerLogo, logoPos[0], logoPos[1], 20);
            g.drawImage(copyrightBanner, copyrightPos[0], copyrightPos[1], 20);
            // Prompt arrow centred at the bottom edge, raised 2 pixels for seven ticks of ten and
            // 1 pixel otherwise.
            g.drawImage(promptArrow, screenWidth / 2, screenHeight - promptArrow.getHeight() - (frameCounter % 10 > 2 ? 2 : 1), 17);
        }
    }

    /**
     * Main menu with five items. Each row's y starts at menuTop + rowGap * index; in menu level 0
     * the state timer drives the slide animations, while levels 2 and 3 push the rows below item 2
     * or 3 down 45 pixels to make room for the sub-options drawn beneath that item.
     */
    private static void drawMainMenu(Graphics g, GameStateMachine GSM) {
        int menuTop = menuBars[0].getHeight() + 20;
        int rowGap = mainBars[0].getHeight() + 18;
        // Per-item windows, in percent of the transition, during which each row slides; entry
        // windows are staggered so the rows arrive one after another, exit windows are shared so
        // all rows leave together.
        int[][] enterRanges = new int[][]{{25, 45}, {36, 54}, {44, 60}, {47, 64}, {53, 68}};
        int[][] exitRanges = new int[][]{{25, 80}, {25, 80}, {25, 80}, {25, 80}, {25, 80}};
        int[] itemY = new int[]{menuTop, menuTop + rowGap * 1, menuTop + rowGap * 2, menuTop + rowGap * 3, menuTop + rowGap * 4};
        int selection = GSM.getCursor();
        int transition = GSM.getStateTimer();
        int subState = GSM.getMenuLevel();
        int maskX = 0;
        if (subState == 0) {
            if (transition < 0) {
                int total = -GameStateMachine.getTransitionTicks(0);
                int progress = transition + total;

                for (int item = 0; item < 5; ++item) {
                    // slideIn returns 200 pixels or more before the item's window and 0 after it,
                    // so each row rises into place: with total 100, item 0 at progress 35 is
                    // pushed down (45 - 35) * 200 / 20 = 100 pixels.
                    int shift = slideIn(progress, enterRanges[item][0], enterRanges[item][1], total, 200);
                    itemY[item] += shift;
                }

                // The bottom mask slides in from the left between 75% and 90%, after every row has
                // arrived.
                maskX = 0 + slideIn(progress, 75, 90, total, -screenWidth);
            } else if (transition > 0) {
                int total = GameStateMachine.getStateDelay(0);
                // On exit the mask leaves first (5% to 20%) and the rows slide down between 25%
                // and 80%; slideOut keeps growing past the window end, so the rows end well below
                // the screen.
                maskX = 0 + slideOut(transition, 5, 20, total, -screenWidth);

                for (int item = 0; item < 5; ++item) {
                    int shift = slideOut(transition, exitRanges[item][0], exitRanges[item][1], total, 200);
                    itemY[item] += shift;
                }
            }
        } else {
            switch (subState) {
                case 2:
                    itemY[0] = menuTop;
                    itemY[1] = menuTop + rowGap * 1;
                    itemY[2] = menuTop + rowGap * 2;
                    itemY[3] = menuTop + rowGap * 3 + 45;
                    itemY[4] = menuTop + rowGap * 4 + 45;
                    break;
                case 3:
                    itemY[0] = menuTop;
                    itemY[1] = menuTop + rowGap * 1;
                    itemY[2] = menuTop + rowGap * 2;
                    itemY[3] = menuTop + rowGap * 3;
                    itemY[4] = menuTop + rowGap * 4 + 45;
            }
        }

        drawMenuHeader(g, 0);

        for (int item = 0; item < 5; ++item) {
            // Items 2 and 3 carry the side arrow, and the arrow bobs only while no sub-menu is
            // open.
            drawMenuItem(g, item, itemY[item], selection == item, item == 2 || item == 3, subState == 0);
        }

        // Only levels 2 and 3 draw sub-options, anchored to the row of item 2 or item 3.
        switch (subState) {
            case 2:
                drawSubOptions(g, itemY[2], subState, GSM.getSubCursor());
                break;
            case 3:
                drawSubOptions(g, itemY[3], subState, GSM.getSubCursor());
        }

        // Anchor 20 (TOP|LEFT) at screenHeight minus the mask height puts the mask flush with the
        // bottom edge, offset sideways by maskX during transitions.
        g.drawImage(alphaMask, maskX, screenHeight - alphaMask.getHeight(), 20);
    }

    /**
     * Mode menu with two items drawn from sprite rows 5 and 6 of the shared sheets; any non-zero
     * menu level opens sub-options beneath the second item, and level 0 runs the same slide
     * animation as the main menu with its own windows.
     */
    private static void drawModeMenu(Graphics g, GameStateMachine GSM) {
        int[][] enterRanges = new int[][]{{30, 60}, {45, 70}};
        int[][] exitRanges = new int[][]{{25, 80}, {25, 80}};
        int[] itemY = new int[]{48, 107};
        int subState = GSM.getMenuLevel();
        int transition = GSM.getStateTimer();
        if (subState == 0) {
            if (transition < 0) {
                int total = -GameStateMachine.getTransitionTicks(1);
                int progress = transition + total;

                for (int item = 0; item < 2; ++item) {
                    int shift = slideIn(progress, enterRanges[item][0], enterRanges[item][1], total, 200);
                    itemY[item] += shift;
                }
            } else if (transition > 0) {
                int total = GameStateMachine.getStateDelay(0);

                for (int item = 0; item < 2; ++item) {
                    int shift = slideOut(transition, exitRanges[item][0], exitRanges[item][1], total, 200);
                    itemY[item] += shift;
                }
            }
        }

        drawMenuHeader(g, 1);

        for (int item = 0; item < 2; ++item) {
            // Passing 5 + item makes drawMenuItem use text row and icon cell 5 or 6; only the
            // second item carries the side arrow.
            drawMenuItem(g, 5 + item, itemY[item], GSM.getCursor() == item, item == 1, subState == 0);
        }

        if (subState != 0) {
            drawSubOptions(g, itemY[1], subState, GSM.getSubCursor());
        }

        // Anchor 36 is BOTTOM|LEFT, so y = screenHeight puts the mask's bottom edge on the screen
        // bottom.
        g.drawImage(alphaMask, 0, screenHeight, 36);
    }

    /**
     * Draws one menu row. frame is the item index (text row and icon cell), cueBallPosition its y,
     * indexArray whether it is selected, clipX whether to draw the side arrow and clipHeight
     * whether that arrow bobs. The cap's x follows barWidthAt(y), so rows bow along a curve and
     * shift sideways as they slide vertically.
     */
    private static void drawMenuItem(Graphics g, int frame, int cueBallPosition, boolean indexArray, boolean clipX, boolean clipHeight) {
        int[] barPos = new int[]{0, 0};
        int[] textPos = new int[]{75, 0};
        int[] capPos = new int[]{0, 0};
        int[] iconPos = new int[]{0, 0};
        int textRow;
        int barWidth;
        if (!indexArray) {
            // The cap sits at barWidthAt(y) - 28; e.g. y 45 gives width 20 and a cap at x -8.
            barWidth = barWidthAt(cueBallPosition);
            barPos[0] = -35;
            barPos[1] = cueBallPosition + 8;
            capPos[0] = barWidth - 28;
            capPos[1] = cueBallPosition;
            textPos[1] = cueBallPosition + 11;
            // Item 2 shows the sound on/off label
            if (frame == 2) {
                if (SoundManager.isEnabled()) {
                    textRow = 2;
                } else {
                    textRow = 7;
                }
            } else {
                textRow = frame;
            }

            iconPos[0] = capPos[0] + 21;
            iconPos[1] = cueBallPosition + 10;
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(mainBars[0], barPos[0], barPos[1], 20);
            g.drawImage(mainBars[1], capPos[0], capPos[1], 20);
            // The mainTexSel sheets hold eight text rows, and mainIcons[0] holds seven icon cells
            // side by side.
            drawCell(g, mainTexSel[0], textPos[0], textPos[1], mainTexSel[0].getWidth(), mainTexSel[0].getHeight() / 8, 0, textRow);
            drawCell(g, mainIcons[0], iconPos[0], iconPos[1], mainIcons[0].getWidth() / 7, mainIcons[0].getHeight(), frame, 0);
        } else {
            Image icon;
            int[] arrowPos = new int[]{202, cueBallPosition + 11};
            barWidth = barWidthAt(cueBallPosition);
            int[] iconSize = new int[]{0, 0};
            int[] iconBlink = new int[]{6, 3};
            int[] arrowBlink = new int[]{5, 2};
            // The selected icon alternates between the two 3D frames: mainIcons[1] on ticks 0 to 2
            // of every six, mainIcons[2] on ticks 3 to 5.
            if (frameCounter % iconBlink[0] < iconBlink[1]) {
                icon = mainIcons[1];
            } else {
                icon = mainIcons[2];
            }

            iconSize[0] = icon.getWidth() / 7;
            iconSize[1] = icon.getHeight();
            // The arrow sits at x 206 for two ticks of every five while bobbing is on, otherwise
            // fixed at 204.
            if (clipHeight && frameCounter % arrowBlink[0] >= arrowBlink[1]) {
                arrowPos[0] = 206;
            } else {
                arrowPos[0] = 204;
            }

            barPos[0] = -15;
            barPos[1] = cueBallPosition + 7;
            capPos[0] = barWidth - 28;
            capPos[1] = cueBallPosition;
            textPos[1] = cueBallPosition + 12;
            if (frame == 2) {
                if (SoundManager.isEnabled()) {
                    textRow = 2;
                } else {
                    textRow = 7;
                }
            } else {
                textRow = frame;
            }

            iconPos[0] = capPos[0] + 23;
            // Centres the icon vertically on y + 24, whatever the icon height.
            iconPos[1] = cueBallPosition - iconSize[1] / 2 + 24;
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(mainBars[2], barPos[0], barPos[1], 20);
            g.drawImage(mainBars[3], capPos[0], capPos[1], 20);
            drawCell(g, mainTexSel[1], textPos[0], textPos[1], mainTexSel[1].getWidth(), mainTexSel[1].getHeight() / 8, 0, textRow);
            drawCell(g, icon, iconPos[0], iconPos[1], icon.getWidth() / 7, icon.getHeight(), frame, 0);
            if (clipX) {
                // mainArrow has three cells; menu rows use cell 1, sub-options cell 2 and the
                // collection dialog cell 1.
                drawCell(g, mainArrow, arrowPos[0], arrowPos[1], mainArrow.getWidth() / 3, mainArrow.getHeight(), 1, 0);
            }
        }
    }

    /**
     * Draws up to three sub-options under a row. mID is the row's y, cueBallPos the menu level (2,
     * 3 or 4) and indexToHide the highlighted option. Options start 45 pixels below the row and
     * sit 23 apart; unused slots stay at y -100, off screen, and any other level leaves all three
     * there.
     */
    private static void drawSubOptions(Graphics g, int mID, int cueBallPos, int indexToHide) {
        int[] optionY = new int[]{-100, -100, -100};
        int[] textRows = new int[]{8, 8, 8};
        // Flipping on each call makes the arrow jitter between x 36 and 38 every frame this is
        // drawn.
        toggleFrame = (toggleFrame + 1) % 2;
        int arrowX;
        if (toggleFrame == 0) {
            arrowX = 36;
        } else {
            arrowX = 38;
        }

        switch (cueBallPos) {
            case 2:
                optionY[0] = mID + 35 + 10;
                optionY[1] = mID + 35 + 10 + 23;
                optionY[2] = -100;
                textRows[0] = 5;
                textRows[1] = 6;
                textRows[2] = 7;
                break;
            case 3:
                optionY[0] = mID + 35 + 10;
                optionY[1] = mID + 35 + 10 + 23;
                optionY[2] = -100;
                textRows[0] = 0;
                textRows[1] = 1;
                textRows[2] = 8;
                break;
            case 4:
                optionY[0] = mID + 35 + 10;
                optionY[1] = mID + 35 + 10 + 23;
                optionY[2] = mID + 35 + 10 + 46;
                textRows[0] = 2;
                textRows[1] = 3;
                textRows[2] = 4;
        }

        // All three slots are drawn, including the off-screen ones, each as one row of a seven-row
        // sheet; the highlighted option uses the second sheet.
        for (int option = 0; option < optionY.length; ++option) {
            int highlighted;
            if (option != indexToHide) {
                highlighted = 0;
            } else {
                highlighted = 1;
            }

            drawCell(g, mainTexSelThree[highlighted], 55, optionY[option], mainTexSelThree[highlighted].getWidth(), mainTexSelThree[highlighted].getHeight() / 7, 0, textRows[option]);
        }

        // indexToHide indexes optionY, so it has to be 0, 1 or 2; the arrow sits 5 pixels above
        // the highlighted option.
        drawCell(g, mainArrow, arrowX, optionY[indexToHide] - 5, mainArrow.getWidth() / 3, mainArrow.getHeight(), 2, 0);
    }

    /**
     * Header: the left piece, the top bar twice (anchor 24 = TOP|RIGHT at the screen edge, and
     * TOP|LEFT at x 22) and one of two title rows; indexToHide 0 shows row 1, and 1 or any other
     * value shows row 0.
     */
    private static void drawMenuHeader(Graphics g, int indexToHide) {
        int[] barPos = new int[]{22, 0};
        int[] leftPos = new int[]{14, 20};
        int titleRow = 0;
        if (indexToHide == 0) {
            titleRow = 1;
        } else if (indexToHide == 1) {
            titleRow = 0;
        }

        g.drawImage(menuBars[1], leftPos[0], leftPos[1], 20);
        g.drawImage(menuBars[0], screenWidth, 0, 24);
        g.drawImage(menuBars[0], barPos[0], barPos[1], 20);
        drawCell(g, mainSelectText, 82, 5, mainSelectText.getWidth(), mainSelectText.getHeight() / 2, 0, titleRow);
    }

    // Bar width for a row at the given y, interpolated over 30-pixel steps
    private static int barWidthAt(int cueBallPosition) {
        // Blends widths[y / 30] with the next entry by y % 30; e.g. y 45 gives 25 * 15 / 30 + 16 *
        // 15 / 30 = 12 + 8 = 20. Both indexes are capped at 7, so from y 210 on the result stays
        // at 55 or one less from integer rounding, such as 54 at y 250.
        int[] widths = new int[]{38, 25, 16, 13, 14, 21, 34, 55};

        int startOffset = cueBallPosition % 30;
        int startIndex = cueBallPosition / 30;
        if (startIndex > 7) {
            startIndex = 7;
        }

        // Exact multiples of 30 return the table entry directly without blending.
        if (startOffset == 0) {
            return widths[startIndex];
        } else {
            int endIndex = cueBallPosition / 30 + 1;
            if (endIndex > 7) {
                endIndex = 7;
            }

            return widths[startIndex] * (30 - startOffset) / 30 + widths[endIndex] * startOffset / 30;
        }
    }

    /**
     * Writes the selection name with the bitmap font at 17,49. frame picks the source (id 3 uses
     * four fixed hand names, ids 4, 5 and 6 take names from GameProgress), cueBallPosition is the
     * index and d the scroll timer, which slides the text up to 150 pixels. Under id 3 an index
     * above 3 leaves the name empty, so nothing is drawn.
     */
    private static void drawSelectionName(Graphics g, int frame, int cueBallPosition, int d) {
        String name = "";
        int[] namePos = new int[]{0, 0};
        switch (frame) {
            case 3:
                if (cueBallPosition == 0) {
                    name = "right";
                } else if (cueBallPosition == 1) {
                    name = "left";
                } else if (cueBallPosition == 2) {
                    name = "right hidden";
                } else if (cueBallPosition == 3) {
                    name = "left hidden";
                }
                break;
            case 4:
                name = GameProgress.themeName(cueBallPosition);
                break;
            case 5:
                name = GameProgress.trackName(cueBallPosition);
                break;
            case 6:
                name = GameProgress.boardName(cueBallPosition);
        }

        namePos[0] = 17;
        namePos[1] = 46;
        if (d > 0) {
            namePos[0] += slideIn(d, 0, 100, GameStateMachine.getScrollLimit(), -150);
        } else if (d < 0) {
            namePos[0] += slideIn(-d, 0, 100, GameStateMachine.getScrollLimit(), 150);
        }

        drawBitmapText(g, name, namePos[0], namePos[1] + 3);
    }

    /**
     * Draws the shared frame of a selection screen: the top bar, a side bar, two arrows, the label
     * and the swatch row. imageStatus is the screen id (3 to 6), clipY the state timer and
     * clipWidth the selected index; a positive timer plays the exit order, a negative one the
     * entry order, and 0 bobs the arrows.
     */
    private static void drawSelectionFrame(Graphics g, int imageStatus, int clipY, int clipWidth) {
        int[] labelSize = new int[]{128, 14};
        int[] barPos = new int[]{-30, 40};
        int[][] arrowPos = new int[][]{{0, 0}, {0, 0}};
        int[] labelSrc = new int[]{40, 2};
        int[] labelClip = new int[]{40, 2};
        int[][] swatchPos = new int[10][2];
        int[][] swatchSize = new int[10][2];
        int[][] swatchSrc = new int[10][2];
        int spacing = 16;
        int count = 10;
        Image[] swatchImages = new Image[10];
        barPos[0] = -30;
        barPos[1] = 40;
        arrowPos[0][0] = 10;
        arrowPos[1][0] = screenWidth - arrowPos[0][0] - 10;
        arrowPos[0][1] = 100;
        arrowPos[1][1] = arrowPos[0][1];
        // Id 4 shows five swatches 32 apart; the other ids show ten, 16 apart.
        if (imageStatus == 4) {
            spacing = 32;
            count = 5;
        }

        for (int swatch = 0; swatch < count; ++swatch) {
            // Unselected swatches are 10x10 cells of colorSwatches[0]; the selected one is a 16x16
            // cell of colorSwatches[1] moved 2 pixels up and left. src = pos - size * index shows
            // cell number index, e.g. unselected swatch 3 at x 59 draws its strip from x 29.
            if (swatch != clipWidth) {
                swatchPos[swatch][0] = 11 + spacing * swatch;
                swatchPos[swatch][1] = 170;
                swatchSize[swatch][0] = 10;
                swatchSize[swatch][1] = 10;
                swatchSrc[swatch][0] = swatchPos[swatch][0] - swatchSize[swatch][0] * swatch;
                swatchSrc[swatch][1] = swatchPos[swatch][1];
                swatchImages[swatch] = colorSwatches[0];
            } else {
                swatchPos[swatch][0] = 11 + spacing * swatch - 2;
                swatchPos[swatch][1] = 168;
                swatchSize[swatch][0] = 16;
                swatchSize[swatch][1] = 16;
                swatchSrc[swatch][0] = swatchPos[swatch][0] - swatchSize[swatch][0] * swatch;
                swatchSrc[swatch][1] = swatchPos[swatch][1];
                swatchImages[swatch] = colorSwatches[1];
            }
        }

        // textSelections stacks 14-pixel label rows; ids 3 to 6 show rows 0 to 3 by moving the
        // strip up 14 pixels per row.
        switch (imageStatus) {
            case 3:
                labelSrc[1] -= 0;
                break;
            case 4:
                labelSrc[1] -= 14;
                break;
            case 5:
                labelSrc[1] -= 28;
                break;
            case 6:
                labelSrc[1] -= 42;
        }

        // Exit order: swatches drop 40 pixels between 15% and 30%, the arrows spread 35% to 45%,
        // the side bar leaves left 50% to 85% and the label rises 85% to 95%; the entry branch
        // runs the same parts in reverse order.
        if (clipY > 0) {
            int total = GameStateMachine.getStateDelay(imageStatus);
            int swatchShift = slideOut(clipY, 15, 30, total, 40);

            for (int swatch = 0; swatch < count; ++swatch) {
                swatchPos[swatch][1] += swatchShift;
                swatchSrc[swatch][1] += swatchShift;
            }

            int leftShift = slideOut(clipY, 35, 45, total, -10);
            arrowPos[0][0] += leftShift;
            int rightShift = slideOut(clipY, 35, 45, total, 10);
            arrowPos[1][0] += rightShift;
            int barShift = slideOut(clipY, 50, 85, total, -200);
            barPos[0] += barShift;
            int labelShift = slideOut(clipY, 85, 95, total, -20);
            labelSrc[1] += labelShift;
            labelClip[1] += labelShift;
        } else if (clipY < 0) {
            int total = -GameStateMachine.getTransitionTicks(imageStatus);
            int progress = clipY + total;
            int labelShift = slideIn(progress, 5, 15, total, -20);
            labelSrc[1] += labelShift;
            labelClip[1] += labelShift;
            int barShift = slideIn(progress, 15, 50, total, -200);
            barPos[0] += barShift;
            int leftShift = slideIn(progress, 55, 65, total, -10);
            arrowPos[0][0] += leftShift;
            int rightShift = slideIn(progress, 55, 65, total, 10);
            arrowPos[1][0] += rightShift;
            int swatchShift = slideIn(progress, 70, 85, total, 40);

            for (int swatch = 0; swatch < count; ++swatch) {
                swatchPos[swatch][1] += swatchShift;
                swatchSrc[swatch][1] += swatchShift;
            }
        } else {
            // At rest both arrows bob outward by 0, 1 or 2 pixels over a 12-tick cycle.
            arrowPos[0][0] -= frameCounter % 12 / 4;
            arrowPos[1][0] += frameCounter % 12 / 4;
        }

        // barSelect is drawn twice with anchor 24 (TOP|RIGHT): once ending at screenWidth - 55,
        // and once ending at the screen edge but clipped to its last 62 pixels.
        g.drawImage(barSelect, screenWidth - 55, 0, 24);
        g.setClip(screenWidth - 62, 0, 62, barSelect.getHeight());
        g.drawImage(barSelect, screenWidth, 0, 24);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(mainBars[2], barPos[0], barPos[1], 20);
        drawSideArrow(g, true, arrowPos[0][0], arrowPos[0][1]);
        drawSideArrow(g, false, arrowPos[1][0], arrowPos[1][1]);
        g.setClip(labelClip[0], labelClip[1], labelSize[0], labelSize[1]);
        g.drawImage(textSelections, labelSrc[0], labelSrc[1], 20);
        // Id 3 has no swatch row; the others draw each swatch through its own clip, offset by
        // 32,56.
        if (imageStatus != 3) {
            for (int swatch = 0; swatch < count; ++swatch) {
                g.setClip(swatchPos[swatch][0] + 32, swatchPos[swatch][1] + 56, swatchSize[swatch][0], swatchSize[swatch][1]);
                g.drawImage(swatchImages[swatch], swatchSrc[swatch][0] + 32, swatchSrc[swatch][1] + 56, 20);
            }
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(alphaMask, 0, screenHeight, 36);
    }

    /**
     * selectArrow is a two-cell strip: the left arrow uses cell 0 and the right one cell 1; y is
     * shifted by (screenHeight - 208) / 2 to centre the 208-tall layout.
     */
    private static void drawSideArrow(Graphics g, boolean isLeftArrow, int X, int Y) {
        if (isLeftArrow) {
            drawCell(g, selectArrow, X, Y + (screenHeight - 208) / 2, selectArrow.getWidth() / 2, selectArrow.getHeight(), 0, 0);
        } else {
            drawCell(g, selectArrow, X, Y + (screenHeight - 208) / 2, selectArrow.getWidth() / 2, selectArrow.getHeight(), 1, 0);
        }
    }

    /**
     * In-game entry point: sets the blink phase, draws the pin board and three-frame score strip
     * for most play states, then the overlay for the current state, such as move bars, meters,
     * strike or spare text, the replay label, results, the pause menu or the score board.
     */
    public static void drawGame(Graphics g, GameController GSDM) {
        int state = GSDM.getState();
        int phase;
        if (frameCounter % 10 > 4) {
            phase = 0;
        } else {
            phase = 1;
        }

        CursorBlink.setPhase(phase);

        // The listed states show the HUD: the pin board at the top-right and the frame scores of
        // the active slot.
        if (state == 14 || state == 0 || state == 12 || state == 4 || state == 5 || state == 6 || state == 8 || state == 7 || state == 2 || state == 10 || state == 9 || state == 24 || state == 40 || state == 18 || state == 16 || state == 3 || state == 34) {
            int[] boardPosition = new int[]{screenWidth - 50, 1};
            int[][] pinPositions = new int[][]{{18, 23}, {22, 16}, {14, 16}, {26, 9}, {18, 9}, {10, 9}, {30, 2}, {22, 2}, {14, 2}, {6, 2}};
            int[] pinSize = new int[]{6, 6};
            int[] pinPos = new int[]{0, 0};
            int playerIndex = GSDM.getActiveSlot();
            boolean[] pinStates = GSDM.getFlags();
            g.drawImage(bowlingBackground, boardPosition[0], boardPosition[1], 20);

            // bowlingPins has two 6x6 cells; a true flag draws cell 0 and a false one cell 1 at
            // each of the ten pin spots.
            for (int pin = 0; pin < 10; ++pin) {
                pinPos[0] = boardPosition[0] + pinPositions[pin][0];
                pinPos[1] = boardPosition[1] + pinPositions[pin][1];
                g.setClip(pinPos[0], pinPos[1], pinSize[0], pinSize[1]);
                if (pinStates[pin]) {
                    g.drawImage(bowlingPins, pinPos[0], pinPos[1], 20);
                } else {
                    g.drawImage(bowlingPins, pinPos[0] - pinSize[0], pinPos[1], 20);
                }
            }

            g.setClip(0, 0, screenWidth, screenHeight);

            int[] player1Scores = new int[9];
            int currentFrame = GSDM.getCount();
            int firstFrame;
            // Shows a window of three frames ending at the current one, e.g. current frame 5 shows
            // frames 3, 4 and 5. From frame 9 on the window stays at 7 to 9 and the array grows to
            // 11, its last two entries taking slots 0 and 1 of frame index 10; drawFrameScores
            // reads them only when the first frame is 7 or more, so the sizes always match.
            if (currentFrame < 2) {
                firstFrame = 0;
            } else if (currentFrame < 9) {
                firstFrame = currentFrame - 2;
            } else {
                firstFrame = 7;
                player1Scores = new int[11];
            }

            // Each frame contributes three values in this order: two throw marks and the running
            // total.
            for (int column = 0; column < 3; ++column) {
                player1Scores[column * 3] = GSDM.getSlotValue(playerIndex, firstFrame + column, 0);
                player1Scores[column * 3 + 1] = GSDM.getSlotValue(playerIndex, firstFrame + column, 1);
                player1Scores[column * 3 + 2] = GSDM.getSlotValue(playerIndex, firstFrame + column, 2);
            }

            if (currentFrame >= 9) {
                player1Scores[9] = GSDM.getSlotValue(playerIndex, 10, 0);
                player1Scores[10] = GSDM.getSlotValue(playerIndex, 10, 1);
            }

            drawFrameScores(g, firstFrame, player1Scores);
            // Single-player games skip the player tag.
            if (GSDM.isMultiplayer()) {
                drawPlayerTag(g, playerIndex);
            }
        }

        switch (state) {
            case 2: {
                // Two 7x19 movebar cells start 50 pixels in from each side and drift outward 0 to
                // 4 pixels over each ten ticks of the elapsed counter; the right one shows the
                // strip's second cell.
                int[][] barPos = new int[][]{{50, 216}, {screenWidth - 50 - 7, 216}};
                int[] barSize = new int[]{7, 19};
                barPos[0][0] -= GSDM.getElapsed() % 10 / 2;
                barPos[1][0] += GSDM.getElapsed() % 10 / 2;
                g.setClip(barPos[0][0], barPos[0][1], barSize[0], barSize[1]);
                g.drawImage(moveBar, barPos[0][0], barPos[0][1], 20);
                g.setClip(barPos[1][0], barPos[1][1], barSize[0], barSize[1]);
                g.drawImage(moveBar, barPos[1][0] - barSize[0], barPos[1][1], 20);
                g.setClip(0, 0, screenWidth, screenHeight);
                break;
            }
            case 6: {
                // Scales hits to a 0-100 meter level: 800 hits give 75, and drawMeter caps the
                // level at 100, reached from 1067 hits.
                int power = GSDM.getHits() * 150 / 1600;
                drawMeter(g, 0, 0, 100, power);
                drawMeter(g, 3, 0, 100, power);
                break;
            }
            case 7:
                drawMeter(g, 0, 0, 100, 100);
                drawMeter(g, 3, 0, 100, 100);
                break;
            case 8: {
                int rangeX = BallShooter.currentRangeX[1] - BallShooter.currentRangeX[0];
                // Maps the sweep position into 0-100 across BallShooter.currentRangeX, e.g. range
                // 0 to 200 and position 50 give 25; that becomes the meter's fill.
                drawMeter(g, 0, (GSDM.getSweepPosition() - BallShooter.currentRangeX[0]) * 100 / rangeX, 100, 100);
                drawMeter(g, 3, 0, 100, 100);
                break;
            }
            case 9: {
                int rangeX = BallShooter.currentRangeX[1] - BallShooter.currentRangeX[0];
                drawMeter(g, 1, (GSDM.getSweepPosition() - BallShooter.currentRangeX[0]) * 100 / rangeX, 100, 100);
                drawMeter(g, 2, 0, 100, 100);
                break;
            }
            case 10: {
                float rangeY = BallShooter.currentRangeY[1] - BallShooter.currentRangeY[0];
                // The vertical value is inverted: a ratio equal to currentRangeY[1] fills 0 and
                // one equal to currentRangeY[0] fills 100.
                drawMeter(g, 2, (int) ((BallShooter.currentRangeY[1] - GSDM.getRatio()) / rangeY * 100.0F), 100, 100);
                int rangeX = BallShooter.currentRangeX[1] - BallShooter.currentRangeX[0];
                drawMeter(g, 1, (GSDM.getSweepPosition() - BallShooter.currentRangeX[0]) * 100 / rangeX, 100, 100);
                break;
            }
            case 22: {
                // The score board shows a player tag only in multiplayer, numbered activeFlag + 1;
                // a value of 0 hides it.
                int firstPlayer;
                if (GSDM.isMultiplayer()) {
                    firstPlayer = GSDM.getActiveFlag() + 1;
                } else {
                    firstPlayer = 0;
                }

                drawScoreBoard(g, GSDM.getGrid(GSDM.getActiveFlag()), firstPlayer);
                break;
            }
            case 24:
                // Status -1 selects the strike strip and any other status the spare strip, with
                // elapsed ticks as the frame index.
                drawStrikeSpare(g, GSDM.getStatus() == -1, GSDM.getElapsed());
                break;
            case 26:
                // The replay label blinks, shown on four ticks of every six.
                if (frameCounter % 6 > 1) {
                    g.drawImage(replayImage, 148, GameCanvas.screenHeight - 18, 20);
                }
                break;
            case 32:
                break;
            case 33: {
                int[] tileGap = new int[]{32, 32};
                int[] drawCord = new int[2];

                // Covers the screen with 32-pixel mask tiles, with one extra column and row to
                // cover any remainder.
                for (int column = 0; column < screenWidth / tileGap[0] + 1; ++column) {
                    for (int row = 0; row < screenHeight / tileGap[0] + 1; ++row) {
                        drawCord[0] = column * tileGap[0];
                        drawCord[1] = row * tileGap[1];
                        g.drawImage(maskTile, drawCord[0], drawCord[1], 20);
                    }
                }

                if (GSDM.isMultiplayer()) {
                    int result = GSDM.getScore();
                    int[] bannerPos = new int[]{40, 82};
                    int[] bannerSize = new int[]{165, 31};
                    int[] bannerSrc = new int[]{35, 62};
                    int[][] labelPos = new int[][]{{70, 132}, {70, 157}, {70, 182}};
                    int[][] countPos = new int[][]{{145, 132}, {145, 157}, {145, 182}};
                    int[] pointsLabelPos = new int[]{63, 212};
                    int[] pointsPos = new int[]{107, 232};
                    // youWinImage stacks 31-pixel banner rows; the clip shows row 0 for a positive
                    // result, row 1 for a negative one and row 2 for zero.
                    if (result < 0) {
                        bannerSrc[0] = bannerPos[0];
                        bannerSrc[1] = bannerPos[1] - bannerSize[1];
                    } else if (result == 0) {
                        bannerSrc[0] = bannerPos[0];
                        bannerSrc[1] = bannerPos[1] - 2 * bannerSize[1];
                    } else {
                        bannerSrc[0] = bannerPos[0];
                        bannerSrc[1] = bannerPos[1];
                    }

                    g.setClip(bannerPos[0], bannerPos[1], bannerSize[0], bannerSize[1]);
                    g.drawImage(youWinImage, bannerSrc[0], bannerSrc[1], 20);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    drawBitmapText(g, "win", labelPos[0][0], labelPos[0][1]);
                    drawBitmapText(g, "loss", labelPos[1][0], labelPos[1][1]);
                    drawBitmapText(g, "draw", labelPos[2][0], labelPos[2][1]);

                    for (int counter = 0; counter < 3; ++counter) {
                        // Shows the three counters for the current level and then the credits,
                        // each as three digits clamped to 0..999.
                        drawThreeDigits(g, GameProgress.getCounter(GameController.getLevel(), counter), countPos[counter][0], countPos[counter][1]);
                    }

                    drawBitmapText(g, "bowling point", pointsLabelPos[0], pointsLabelPos[1]);
                    drawThreeDigits(g, GameProgress.getCredits(), pointsPos[0], pointsPos[1]);
                } else {
                    int[] bannerSrc = new int[]{35, 62};
                    int[] bannerPos = new int[]{40, 82};
                    int[] bannerSize = new int[]{165, 31};
                    bannerSrc[0] = bannerPos[0];
                    // Single player opens a two-row clip and shows rows 3 and 4 of the banner
                    // strip.
                    bannerSrc[1] = bannerPos[1] - 3 * bannerSize[1];
                    g.setClip(bannerPos[0], bannerPos[1], bannerSize[0], bannerSize[1] * 2);
                    g.drawImage(youWinImage, bannerSrc[0], bannerSrc[1], 20);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }

                g.drawImage(promptArrow, screenWidth / 2, screenHeight - promptArrow.getHeight() - (frameCounter % 10 > 2 ? 2 : 1), 17);
                break;
            }
            case 34: {
                float rangeY = BallShooter.currentRangeY[1] - BallShooter.currentRangeY[0];
                drawMeter(g, 3, (int) ((BallShooter.currentRangeY[1] - GSDM.getRatio()) / rangeY * 100.0F), 100, 100);
                int rangeX = BallShooter.currentRangeX[1] - BallShooter.currentRangeX[0];
                drawMeter(g, 1, (GSDM.getSweepPosition() - BallShooter.currentRangeX[0]) * 100 / rangeX, 100, 100);
                break;
            }
            case 35:
                drawTrialEnd(g);
                break;
            case 40:
                break;
            case 50:
                // The pause menu highlight follows the controller's cursor.
                drawPauseMenu(g, GSDM.getCursor());
                break;
            case 51: {
                int firstPlayer;
                if (GSDM.isMultiplayer()) {
                    firstPlayer = GSDM.getActiveFlag() + 1;
                } else {
                    firstPlayer = 0;
                }

                drawScoreBoard(g, GSDM.getGrid(GSDM.getActiveFlag()), firstPlayer);
            }
        }
    }

    /**
     * Advances the animation clock once per frame; the wrap at 100000 keeps it small, and draws
     * only use it modulo short periods.
     */
    public static void tick() {
        ++frameCounter;
        if (frameCounter > 100000) {
            frameCounter = 0;
        }
    }

    /**
     * Draws score as three fixed digits from numberFont, clamped to 0..999, with 10x12 cells
     * placed 11 pixels apart; e.g. 57 draws 0, 5, 7 and 1234 draws 999.
     */
    private static void drawThreeDigits(Graphics g, int score, int x, int y) {
        int[] digitSize = new int[]{10, 12};
        int[] clipPos = new int[]{0, 0};
        int[] srcPos = new int[]{0, 0};
        int[] digits = new int[]{0, 0, 0};
        if (score > 999) {
            score = 999;
        }

        if (score < 0) {
            score = 0;
        }

        digits[0] = score / 100 % 10;
        digits[1] = score / 10 % 10;
        digits[2] = score % 10;

        for (int digit = 0; digit < 3; ++digit) {
            clipPos[0] = x + digit * 11;
            clipPos[1] = y;
            // Digit cell n is shown by shifting the strip n * 10 pixels left of the clip.
            srcPos[0] = clipPos[0] - digits[digit] * digitSize[0];
            srcPos[1] = clipPos[1];
            g.setClip(clipPos[0], clipPos[1], digitSize[0], digitSize[1]);
            g.drawImage(numberFont, srcPos[0], srcPos[1], 20);
        }

        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Copies the string into a char array for drawBitmapChars; the glyphs come from letterFont, so
     * the Graphics colour does not tint them.
     */
    private static void drawBitmapText(Graphics g, String text, int Xpos, int Ypos) {
        char[] chars = new char[text.length()];
        text.getChars(0, text.length(), chars, 0);
        drawBitmapChars(g, chars, Xpos, Ypos);
    }

    // Draws lower-case letters from the letter strip; other characters just advance the pen
    private static void drawBitmapChars(Graphics g, char[] text, int Xpos, int Ypos) {
        // Returns quietly when the text or letterFont is null, so a draw before the font has
        // loaded shows nothing instead of failing.
        if (text == null) {
            return;
        }
        if (letterFont == null) {
            return;
        }

        // Glyph cells are letterFont width / 26 wide, but the pen advances by charWidths, so the
        // glyphs pack tighter than their cells.
        int singleWidth = letterFont.getWidth() / 26;
        int xOffset = 0;

        for (int position = 0; position < text.length; ++position) {
            // Character.hashCode is the char value, so index is the offset from 'a'; upper case,
            // digits and spaces fall outside 0 to 25 and only move the pen 10 pixels. For "win"
            // the pen advances 14 + 4 + 11 = 29 pixels.
            int index = (new Character(text[position])).hashCode() - 97;
            if (index >= 0 && index < 26) {
                int srcX = index * singleWidth;
                g.setClip(Xpos + xOffset, Ypos, singleWidth, letterFont.getHeight());
                g.drawImage(letterFont, Xpos + xOffset - srcX, Ypos, 20);
                xOffset += charWidths[index];
            } else {
                xOffset += 10;
            }
        }

        g.setClip(0, 0, screenWidth, screenHeight);
    }

    // Offset that shrinks to zero as the tick passes endValue percent of the range
    private static int slideIn(int date, int startValue, int endValue, int valueRange, int wordIndex) {
        // end and span are the window end and width in ticks, taken as percentages of valueRange.
        // Before the end the result is (end - date) * wordIndex / span, which equals wordIndex at
        // the window start and keeps growing for earlier ticks: range 100, window 25 to 45 and
        // amount 200 give 100 at tick 35, 200 at tick 25 and 450 at tick 0. span must not be zero.
        int end = endValue * valueRange / 100;
        int span = (endValue - startValue) * valueRange / 100;
        if (date < end) {
            return (end - date) * wordIndex / span;
        } else {
            return 0;
        }
    }

    // Offset that grows once the tick passes startValue percent of the range
    private static int slideOut(int date, int startValue, int endValue, int valueRange, int wordIndex) {
        // Zero up to the window start, then (date - start) * wordIndex / span with no cap: range
        // 100, window 5 to 20 and amount -240 give -112 at tick 12 and -720 at tick 50. span must
        // not be zero, as in slideIn.
        int start = startValue * valueRange / 100;
        int span = (endValue - startValue) * valueRange / 100;
        if (date <= start) {
            return 0;
        } else {
            return (date - start) * wordIndex / span;
        }
    }

    /**
     * Picks the help message for the current menu state, selection and sub-selection and passes it
     * to drawScrollingText with the idle counter as its clock; numberOfLines sets how many screen
     * widths the ticker travels before it wraps. Transition states 20 and 21 draw nothing, and
     * unhandled combinations scroll an empty string.
     */
    private static void drawHelpText(Graphics g, GameStateMachine GSM) {
        String message = "";
        int state = GSM.getState();
        if (state != 21 && state != 20) {
            int subState = GSM.getMenuLevel();
            int selection = GSM.getCursor();
            int subSelection = GSM.getSubCursor();
            int textTick = GSM.getIdleCounter();
            int numberOfLines = 3;
            switch (state) {
                case 0:
                    switch (selection) {
                        case 0:
                            numberOfLines = 2;
                            message = "Let's start the game!";
                            break;
                        case 1:
                            message = "Take a look! Unlock your personal pins, balls, and lanes here!";
                            break;
                        case 2:
                            if (subState == 0) {
                                message = "Switch on/off the sound effect and music";
                            } else if (subState == 2) {
                                if (subSelection == 0) {
                                    message = "Switch on the sound effect and music";
                                } else if (subSelection == 1) {
                                    message = "Switch off the sound effect and music";
                                }
                            }
                            break;
                        case 3:
                            if (subState == 0) {
                                message = "Detailed information on developer.";
                            }
                            break;
                        case 4:
                            numberOfLines = 2;
                            message = "Exit the game";
                    }
                    break;
                case 1:
                    switch (selection) {
                        case 0:
                            message = "Single mode lets you play individually, as a practice before the VS challenge!";
                            break;
                        case 1:
                            if (subState == 0) {
                                numberOfLines = 4;
                                message = "VS our bowler, challenge them on all 3 levels! You can earn Bowling Points to unlock more pins, balls and lanes!!";
                            } else if (subState == 4) {
                                if (subSelection == 0) {
                                    message = "Play bowling with the kid, relax and enjoy the easy match!";
                                } else if (subSelection == 1) {
                                    message = "Getting serious, it is not an easy task. Strike it!!";
                                } else if (subSelection == 2) {
                                    numberOfLines = 4;
                                    message = "Wow, let bowling proof your existence. Show us the definition of World Class!!!";
                                }
                            }
                    }
                    break;
                case 3:
                    numberOfLines = 4;
                    message = "Play with right hand or left hand? Press 5 or Fire to confirm. Press right soft key back to Game Mode.";
                    break;
                case 4:
                    numberOfLines = 4;
                    message = "Choose your favorite Lane. Press 5 or Fire to confirm. Press right soft key back to Hand Selection.";
                    break;
                case 5:
                    numberOfLines = 4;
                    message = "Choose your favorite pin. Press 5 or Fire to confirm. Press right soft key back to Lane Selection.";
                    break;
                case 6:
                    if (subState == 0) {
                        numberOfLines = 5;
                        message = "Choose your favorite ball. Press Down to set for weight and spin. Press 5 or Fire to confirm. Press right soft key back to Pin Selection.";
                    } else {
                        numberOfLines = 4;
                        message = "Adjust the weight and spin of your ball. Press 5 or Fire back to Ball Selection.";
                    }
                    break;
                case 7:
                    // In the collection the page and cursor choose the text; on page 0 an unlocked
                    // entry shows the win, loss and draw counters stored for that index.
                    switch (GameProgress.getPage()) {
                        case 0:
                            if (GameProgress.isUnlocked(15, GameProgress.getCursorPos())) {
                                numberOfLines = 4;
                                message = "Your record on this Lane is : w:" + GameProgress.getCounter(GameProgress.getCursorPos(), 0) + " l:" + GameProgress.getCounter(GameProgress.getCursorPos(), 1) + " d:" + GameProgress.getCounter(GameProgress.getCursorPos(), 2);
                            } else {
                                message = "Press 5 or Fire to unlock";
                            }
                            break;
                        case 1:
                            if (GameProgress.isUnlocked(21, GameProgress.getCursorPos())) {
                                numberOfLines = 2;
                                message = "This pin is unlocked";
                            } else {
                                message = "Press 5 or Fire to unlock";
                            }
                            break;
                        case 2:
                            if (GameProgress.isUnlocked(27, GameProgress.getCursorPos())) {
                                numberOfLines = 2;
                                message = "This Ball is unlocked";
                            } else {
                                message = "Press 5 or Fire to unlock";
                            }
                    }
                    break;
                case 11:
                    message = "";
                    break;
                case 12:
                    message = "";
                    break;
            }

            drawScrollingText(g, message, textTick, numberOfLines);
        }
    }

    // Ticker along the bottom edge; starts scrolling after 20 ticks
    private static void drawScrollingText(Graphics g, String text, int font, int particleAlphaUnit) {
        // font is the tick and particleAlphaUnit the number of screen widths in one cycle. x moves
        // 3 pixels left per tick modulo screenWidth * units, then jumps forward one cycle once it
        // passes -(units - 1) * screenWidth: with width 240 and 3 units, tick 120 gives x -285,
        // and tick 200 gives -525, which wraps to 195 and re-enters from the right.
        int textX = 15;
        int textY = screenHeight - 15;
        if (font > 20) {
            textX = 15 - (font - 20) * 3 % (screenWidth * particleAlphaUnit);
            if (textX < -(particleAlphaUnit - 1) * screenWidth) {
                textX += particleAlphaUnit * screenWidth;
            }
        }

        g.setColor(0xFFFFFF);
        g.drawString(text, textX, textY, 20);
    }

    /**
     * Ten 6x8 cells 7 pixels apart from a two-cell strip: cells below firstSelect show the second
     * strip cell and the rest the first, so 0 lights none and 10 or more lights all.
     */
    private static void drawValueBar(Graphics g, int Xpos, int Ypos, int firstSelect) {
        int[] cellPos = new int[]{0, 0};
        cellPos[1] = Ypos;

        for (int cell = 0; cell < 10; ++cell) {
            cellPos[0] = Xpos + 7 * cell;
            if (cell < firstSelect) {
                g.setClip(cellPos[0], cellPos[1], 6, 8);
                g.drawImage(barValue, cellPos[0] - 6, cellPos[1], 20);
            } else {
                g.setClip(cellPos[0], cellPos[1], 6, 8);
                g.drawImage(barValue, cellPos[0], cellPos[1], 20);
            }
        }

        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Pause menu: a tiled panel inside the in-game menu bar, four buttons 28 pixels apart, a
     * bottom mask and a scrolling hint. Positions centre a 208-tall layout and sit 10 pixels
     * higher.
     */
    private static void drawPauseMenu(Graphics g, int selection) {
        int offsetY = (screenHeight - 208) / 2 - 10;
        int centerX = screenWidth / 2;
        int[] titlePos = new int[]{centerX, 20 + offsetY};
        int[][] itemPos = new int[][]{{centerX, 52 + offsetY}, {centerX, 80 + offsetY}, {centerX, 108 + offsetY}, {centerX, 136 + offsetY}};
        int[] labelSrc = new int[]{0, 0};
        int[] labelSize = new int[]{screenWidth, 0};
        int[] labelClip = new int[]{0, 0};
        int[] barSize = new int[]{inGameMenuBar.getWidth(), inGameMenuBar.getHeight()};
        int[] tileSize = new int[]{32, 32};
        int[] tilePos = new int[]{0, 0};
        String hint = "";
        // Clips to the bar's interior, inset 2 pixels at the sides and 4 at top and bottom, so the
        // mask tiles fill behind the bar without spilling past it.
        g.setClip(titlePos[0] - barSize[0] / 2 + 2, titlePos[1] + 4, barSize[0] - 4, barSize[1] - 8);

        for (int column = 0; column < barSize[0] / tileSize[0] + 1; ++column) {
            for (int row = 0; row < barSize[1] / tileSize[0] + 1; ++row) {
                tilePos[0] = titlePos[0] - barSize[0] / 2 + column * tileSize[0];
                tilePos[1] = titlePos[1] + row * tileSize[1];
                g.drawImage(maskTile, tilePos[0], tilePos[1], 20);
            }
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(inGameMenuBar, titlePos[0], titlePos[1], 17);

        for (int item = 0; item < itemPos.length; ++item) {
            int labelRow;
            // Label rows map item 0 to row 1, item 1 to row 0 and item 3 to row 3; item 2 instead
            // uses row 2 with sound on and row 4 with sound off.
            switch (item) {
                case 0:
                    labelRow = 1;
                    break;
                case 1:
                    labelRow = 0;
                    break;
                case 2:
                    labelRow = 2;
                    break;
                case 3:
                    labelRow = 3;
                    break;
                default:
                    labelRow = 0;
            }

            // Unselected buttons use 10-pixel label rows from buttonNames[0]; the selected one
            // uses the taller bar drawn 2 pixels higher and 12-pixel rows from buttonNames[1]. The
            // label clip spans the whole screen width because labels are centred with anchor 17.
            if (item != selection) {
                labelSrc[0] = centerX;
                labelSize[1] = 10;
                labelClip[1] = itemPos[item][1] + 3;
                if (item == 2) {
                    if (SoundManager.isEnabled()) {
                        labelSrc[1] = labelClip[1] - 2 * labelSize[1];
                    } else {
                        labelSrc[1] = labelClip[1] - 4 * labelSize[1];
                    }
                } else {
                    labelSrc[1] = labelClip[1] - labelRow * labelSize[1];
                }

                g.drawImage(inGameBars[0], itemPos[item][0], itemPos[item][1], 17);
                g.setClip(labelClip[0], labelClip[1], labelSize[0], labelSize[1]);
                g.drawImage(buttonNames[0], labelSrc[0], labelSrc[1], 17);
            } else {
                labelSrc[0] = centerX;
                labelSize[1] = 12;
                labelClip[1] = itemPos[item][1] + 4;
                if (item == 2) {
                    if (SoundManager.isEnabled()) {
                        labelSrc[1] = labelClip[1] - 2 * labelSize[1];
                    } else {
                        labelSrc[1] = labelClip[1] - 4 * labelSize[1];
                    }
                } else {
                    labelSrc[1] = labelClip[1] - labelRow * labelSize[1];
                }

                g.drawImage(inGameBars[1], itemPos[item][0], itemPos[item][1] - 2, 17);
                g.setClip(labelClip[0], labelClip[1], labelSize[0], labelSize[1]);
                g.drawImage(buttonNames[1], labelSrc[0], labelSrc[1], 17);
            }

            g.setClip(0, 0, screenWidth, screenHeight);
        }

        switch (selection) {
            case 0:
                hint = "Press 5 or Fire to confirm";
                break;
            case 1:
                hint = "Press 5 or Fire to confirm";
                break;
            case 2:
                hint = "Press 5 or Fire to confirm";
                break;
            case 3:
                hint = "Press 5 or Fire to confirm";
        }

        g.drawImage(alphaMask, 0, screenHeight, 36);
        // The hint scrolls on frameCounter % 1000 with a two-width cycle.
        drawScrollingText(g, hint, frameCounter % 1000, 2);
    }

    /**
     * Draws three consecutive frame boxes at the top-left. score is the first frame index and
     * imagePosition holds three values per frame (two marks, then a total), plus two more for the
     * last frame. Labels show index + 1, e.g. score 4 labels the boxes 5, 6 and 7.
     */
    private static void drawFrameScores(Graphics g, int score, int[] imagePosition) {
        int[] boardPos = new int[]{1, 1};
        int[][] boxPos = new int[][]{{1, 12}, {28, 12}, {55, 12}};
        int[][] slotOffsets = new int[][]{{5, 3}, {18, 3}, {18, 14}};
        int[][] labelOffsets = new int[][]{{3, 2}, {30, 2}, {57, 2}};
        int firstFrame = score;
        // From first frame 7 on, the window ends on the last frame, which needs the alternate
        // background and the wider third box.
        if (score < 7) {
            g.drawImage(noBackgrounds[0], boardPos[0], boardPos[1], 20);
        } else {
            g.drawImage(noBackgrounds[1], boardPos[0], boardPos[1], 20);
        }

        drawNumber(g, firstFrame, boardPos[0] + labelOffsets[0][0], boardPos[1] + labelOffsets[0][1], 2);
        drawNumber(g, firstFrame + 1, boardPos[0] + labelOffsets[1][0], boardPos[1] + labelOffsets[1][1], 2);
        drawNumber(g, firstFrame + 2, boardPos[0] + labelOffsets[2][0], boardPos[1] + labelOffsets[2][1], 2);

        for (int box = 0; box < 2; ++box) {
            g.drawImage(scoreImages[0], boxPos[box][0], boxPos[box][1], 20);
            // The two marks use drawNumber type 1 in the top slots and the total uses type 0,
            // right-aligned, in the bottom slot.
            drawNumber(g, imagePosition[3 * box], boxPos[box][0] + slotOffsets[0][0], boxPos[box][1] + slotOffsets[0][1], 1);
            drawNumber(g, imagePosition[3 * box + 1], boxPos[box][0] + slotOffsets[1][0], boxPos[box][1] + slotOffsets[1][1], 1);
            drawNumber(g, imagePosition[3 * box + 2], boxPos[box][0] + slotOffsets[2][0], boxPos[box][1] + slotOffsets[2][1], 0);
        }

        if (score < 7) {
            g.drawImage(scoreImages[1], boxPos[2][0], boxPos[2][1], 20);
            drawNumber(g, imagePosition[6], boxPos[2][0] + slotOffsets[0][0], boxPos[2][1] + slotOffsets[0][1], 1);
            drawNumber(g, imagePosition[7], boxPos[2][0] + slotOffsets[1][0], boxPos[2][1] + slotOffsets[1][1], 1);
            drawNumber(g, imagePosition[8], boxPos[2][0] + slotOffsets[2][0], boxPos[2][1] + slotOffsets[2][1], 0);
        } else {
            // The last frame box has a third throw slot
            g.drawImage(scoreImages[2], boxPos[2][0], boxPos[2][1], 20);
            drawNumber(g, imagePosition[6], boxPos[2][0] + slotOffsets[0][0], boxPos[2][1] + slotOffsets[0][1], 1);
            drawNumber(g, imagePosition[7], boxPos[2][0] + slotOffsets[1][0], boxPos[2][1] + slotOffsets[1][1], 1);
            // In the last box all four marks share the top row at x 5, 18, 31 and 44, and the
            // total moves to x 44 on the bottom row.
            drawNumber(g, imagePosition[8], boxPos[2][0] + 44, boxPos[2][1] + slotOffsets[2][1], 0);
            drawNumber(g, imagePosition[9], boxPos[2][0] + 31, boxPos[2][1] + slotOffsets[1][1], 1);
            drawNumber(g, imagePosition[10], boxPos[2][0] + 44, boxPos[2][1] + slotOffsets[1][1], 1);
        }
    }

    // type 0: right-aligned total, 1: single throw mark, 2: frame number
    private static void drawNumber(Graphics g, int number, int x, int y, int type) {
        // Type 0 draws digits right to left starting at x, each 6x9 and 7 pixels apart, so x is
        // where the units digit goes: 123 puts 3 at x, 2 at x - 7 and 1 at x - 14, and 0 still
        // draws a single digit.
        int[] srcPos = new int[]{0, 0};
        int[] clipPos = new int[]{0, 0};
        int[] digitSize = new int[]{0, 0};
        clipPos[0] = x;
        clipPos[1] = y;
        int cell;
        if (type == 0) {
            // Multiplying by 10 lets the loop divide first, so each pass starts with the next
            // digit in the units place.
            int remaining = number * 10;
            digitSize[0] = 6;
            digitSize[1] = 9;
            srcPos[1] = clipPos[1];

            do {
                remaining /= 10;
                cell = remaining % 10;
                srcPos[0] = clipPos[0] - cell * digitSize[0];
                g.setClip(clipPos[0], clipPos[1], digitSize[0], digitSize[1]);
                g.drawImage(numberDigits[0], srcPos[0], srcPos[1], 20);
                clipPos[0] -= digitSize[0] + 1;
            } while (remaining > 9);
        } else if (type == 1) {
            // Type 1 maps -3, -2 and 0 to sheet cells 10, 12 and 11, and any other value to the
            // cell with that number.
            switch (number) {
                case -3:
                    cell = 10;
                    break;
                case -2:
                    cell = 12;
                    break;
                case 0:
                    cell = 11;
                    break;
                default:
                    cell = number;
            }

            digitSize[0] = 5;
            digitSize[1] = 8;
            srcPos[1] = clipPos[1];
            srcPos[0] = clipPos[0] - cell * digitSize[0];
            g.setClip(clipPos[0], clipPos[1], digitSize[0], digitSize[1]);
            g.drawImage(numberDigits[1], srcPos[0], srcPos[1], 20);
        } else if (type == 2) {
            // Type 2 shows number + 1: values 1 to 9 draw one digit, 10 draws a 1 and a 0 six
            // pixels apart, and larger values draw nothing.
            int frameNumber = number + 1;
            digitSize[0] = 5;
            digitSize[1] = 8;
            if (frameNumber < 10) {
                srcPos[1] = clipPos[1];
                srcPos[0] = clipPos[0] - frameNumber * digitSize[0];
                g.setClip(clipPos[0], clipPos[1], digitSize[0], digitSize[1]);
                g.drawImage(numberDigits[2], srcPos[0], srcPos[1], 20);
            } else if (frameNumber == 10) {
                srcPos[1] = clipPos[1];
                srcPos[0] = clipPos[0] - 1 * digitSize[0];
                g.setClip(clipPos[0], clipPos[1], digitSize[0], digitSize[1]);
                g.drawImage(numberDigits[2], srcPos[0], srcPos[1], 20);
                clipPos[0] += digitSize[0] + 1;
                srcPos[1] = clipPos[1];
                srcPos[0] = clipPos[0] - 0 * digitSize[0];
                g.setClip(clipPos[0], clipPos[1], digitSize[0], digitSize[1]);
                g.drawImage(numberDigits[2], srcPos[0], srcPos[1], 20);
            }
        }

        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Draws the LED box and one frame of the strike or spare animation; pinCount is the frame
     * index, clamped to the last of the eleven frames, so 25 shows frame 10.
     */
    private static void drawStrikeSpare(Graphics g, boolean showStrike, int pinCount) {
        int[] textPos = new int[]{56, 139};
        int[] boxPos = new int[]{50, 126};
        int index = pinCount;
        g.drawImage(ledBox, boxPos[0], boxPos[1], 20);
        if (showStrike) {
            if (index > strikeTexts.length - 1) {
                index = strikeTexts.length - 1;
            }

            g.drawImage(strikeTexts[index], textPos[0], textPos[1], 20);
        } else {
            if (index > spareTexts.length - 1) {
                index = spareTexts.length - 1;
            }

            g.drawImage(spareTexts[index], textPos[0], textPos[1], 20);
        }
    }

    /**
     * Draws one vertical meter. frame picks the meter (0 and 1 slide in from the left at y 150, 2
     * and 3 from the right at y 176), power how far it has slid in, with 100 fully in, and
     * currentY / maxY how full it is. Each meter is a background cell and a fill cell of
     * barValueAlt, plus a label from missTextAlt.
     */
    private static void drawMeter(Graphics g, int frame, int currentY, int maxY, int power) {
        int[] cellSize = new int[]{58, 71};
        int[] src = new int[]{0, 0};
        int[] barPos = new int[]{0, 0};
        int[] barClip = new int[]{0, 0};
        int[] textSrc = new int[]{0, 0};
        int[] textSize = new int[]{57, 16};
        int[] textPos = new int[]{0, 0};
        if (power > 100) {
            power = 100;
        }

        if (frame != 0 && frame != 1) {
            if (frame == 2 || frame == 3) {
                // x = 172 + (screenWidth - 155) * (100 - power) / 100: with width 240, power 100
                // gives 172 and power 50 gives 214.
                barPos[0] = 108 + (screenWidth - 155) * (100 - power) / 100 + 64;
                barPos[1] = 176;
                barClip[0] = cellSize[0];
                barClip[1] = cellSize[1];
                textPos[0] = barPos[0];
                textPos[1] = barPos[1] + cellSize[1] + 2;
                textSrc[0] = textPos[0];
                textSrc[1] = textPos[1] - 3 * textSize[1];
                // Meter 2's label switches to row 1 three ticks out of six; meter 3 always shows
                // row 3.
                if (frame == 2 && frameCounter % 6 > 2) {
                    textSrc[1] = textPos[1] - textSize[1];
                }
            }
        } else {
            // x = 10 - 68 * (100 - power) / 100: power 100 puts the meter at x 10, power 50 at
            // -24, and power 0 at -58, fully off screen.
            barPos[0] = 10 - (cellSize[0] + 10) * (100 - power) / 100;
            barPos[1] = 150;
            barClip[0] = cellSize[0];
            barClip[1] = cellSize[1];
            textPos[0] = barPos[0];
            textPos[1] = barPos[1] - 18;
            textSrc[0] = textPos[0];
            textSrc[1] = textPos[1] - 2 * textSize[1];
            // Meter 0's label switches to row 0 three ticks out of six; meter 1 always shows row
            // 2.
            if (frame == 0 && frameCounter % 6 > 2) {
                textSrc[1] = textPos[1];
            }
        }

        g.setClip(textPos[0], textPos[1], textSize[0], textSize[1]);
        g.drawImage(missTextAlt, textSrc[0], textSrc[1], 20);
        // Background cells by meter: 0 uses column 2, 1 column 0, 2 column 6 and 3 column 4; the
        // fill cell is the next column.
        switch (frame) {
            case 0:
                src[0] = barPos[0] - 2 * cellSize[0];
                src[1] = barPos[1];
                break;
            case 1:
                src[0] = barPos[0];
                src[1] = barPos[1];
                break;
            case 2:
                src[0] = barPos[0] - 6 * cellSize[0];
                src[1] = barPos[1];
                break;
            case 3:
                src[0] = barPos[0] - 4 * cellSize[0];
                src[1] = barPos[1];
        }

        g.setClip(barPos[0], barPos[1], barClip[0], barClip[1]);
        g.drawImage(barValueAlt, src[0], src[1], 20);
        // Fill level: clip the filled cell to currentY / maxY of the bar height
        switch (frame) {
            case 0:
                src[0] = barPos[0] - 3 * cellSize[0];
                // The fill grows from the bottom: height 71 * currentY / maxY with the top moved
                // down by the rest, e.g. currentY 40 gives height 28 starting 43 pixels below the
                // meter top.
                barPos[1] = barPos[1] - cellSize[1] * currentY / maxY + cellSize[1];
                barClip[1] = cellSize[1] * currentY / maxY;
                break;
            case 1:
                src[0] = barPos[0] - 1 * cellSize[0];
                barPos[1] = barPos[1] - cellSize[1] * currentY / maxY + cellSize[1];
                barClip[1] = cellSize[1] * currentY / maxY;
                break;
            case 2:
                src[0] = barPos[0] - 7 * cellSize[0];
                barPos[1] = barPos[1] - cellSize[1] * currentY / maxY + cellSize[1];
                barClip[1] = cellSize[1] * currentY / maxY;
                break;
            case 3:
                src[0] = barPos[0] - 5 * cellSize[0];
                barPos[1] = barPos[1] - cellSize[1] * currentY / maxY + cellSize[1];
                barClip[1] = cellSize[1] * currentY / maxY;
        }

        g.setClip(barPos[0], barPos[1], barClip[0], barClip[1]);
        g.drawImage(barValueAlt, src[0], src[1], 20);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Full score board: a tiled panel behind scoreMenuBar, frames 0 to 3 on the first row, 4 to 7
     * on the second, and frame 8 plus the last frame on the third, all centred for a 176-wide
     * layout. scores[10] holds the last frame's extra marks. A currentPlayer above 0 adds the
     * player tag with bobbing arrows.
     */
    private static void drawScoreBoard(Graphics g, int[][] scores, int currentPlayer) {
        int offsetX = (screenWidth - 176) / 2;
        int[][] rowPos = new int[][]{{30, 50}, {30, 90}, {30, 130}};
        int[] boxGap = new int[]{27, 27};
        int[][] slotOffsets = new int[][]{{5, 3}, {18, 3}, {18, 14}};
        int[] boxPos = new int[]{0, 0};
        int[] labelOffset = new int[]{1, -11};
        int[] tilePos = new int[]{0, 0};
        int[] tileSize = new int[]{32, 32};
        int[] panelPos = new int[]{20 + offsetX, 65};
        int[] panelSize = new int[]{scoreMenuBar.getWidth() - 10, scoreMenuBar.getHeight() - 3};
        int[] tileOrigin = new int[]{panelPos[0] + 5, panelPos[1] + 11};
        // Clips to the panel interior so the 32-pixel tiles fill it without overflowing.
        g.setClip(panelPos[0] + 5, panelPos[1] + 11, panelSize[0], panelSize[1]);

        for (int column = 0; column < panelSize[0] / tileSize[0] + 1; ++column) {
            for (int row = 0; row < panelSize[1] / tileSize[0] + 1; ++row) {
                tilePos[0] = tileOrigin[0] + column * tileSize[0];
                tilePos[1] = tileOrigin[1] + row * tileSize[1];
                g.drawImage(maskTile, tilePos[0], tilePos[1], 20);
            }
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(scoreMenuBar, panelPos[0], panelPos[1], 20);

        for (int box = 0; box < 4; ++box) {
            boxPos[0] = rowPos[0][0] + box * boxGap[0];
            boxPos[1] = rowPos[0][1];
            // The fourth box of each row uses the alternate frame image.
            if (box == 3) {
                g.drawImage(scoreImages[1], boxPos[0] + offsetX, boxPos[1] + 40, 20);
            } else {
                g.drawImage(scoreImages[0], boxPos[0] + offsetX, boxPos[1] + 40, 20);
            }

            // Labels use type 2, which adds one, so the first row reads 1 to 4.
            drawNumber(g, box, boxPos[0] + labelOffset[0] + offsetX, boxPos[1] + labelOffset[1] + 40, 2);
            drawNumber(g, scores[box][0], boxPos[0] + slotOffsets[0][0] + offsetX, boxPos[1] + 40 + slotOffsets[0][1], 1);
            drawNumber(g, scores[box][1], boxPos[0] + slotOffsets[1][0] + offsetX, boxPos[1] + 40 + slotOffsets[1][1], 1);
            drawNumber(g, scores[box][2], boxPos[0] + slotOffsets[2][0] + offsetX, boxPos[1] + 40 + slotOffsets[2][1], 0);
        }

        for (int box = 0; box < 4; ++box) {
            boxPos[0] = rowPos[1][0] + box * boxGap[0];
            boxPos[1] = rowPos[1][1];
            if (box == 3) {
                g.drawImage(scoreImages[1], boxPos[0] + offsetX, boxPos[1] + 40, 20);
            } else {
                g.drawImage(scoreImages[0], boxPos[0] + offsetX, boxPos[1] + 40, 20);
            }

            drawNumber(g, box + 4, boxPos[0] + labelOffset[0] + offsetX, boxPos[1] + 40 + labelOffset[1], 2);
            drawNumber(g, scores[box + 4][0], boxPos[0] + slotOffsets[0][0] + offsetX, boxPos[1] + slotOffsets[0][1] + 40, 1);
            drawNumber(g, scores[box + 4][1], boxPos[0] + slotOffsets[1][0] + offsetX, boxPos[1] + slotOffsets[1][1] + 40, 1);
            drawNumber(g, scores[box + 4][2], boxPos[0] + slotOffsets[2][0] + offsetX, boxPos[1] + slotOffsets[2][1] + 40, 0);
        }

        for (int box = 0; box < 2; ++box) {
            boxPos[0] = rowPos[2][0] + box * boxGap[0] + offsetX;
            boxPos[1] = rowPos[2][1] + 40;
            if (box == 1) {
                // The last box mirrors drawFrameScores: four marks along the top row and the total
                // at x 44 below, labelled 10 by the two-digit path of type 2.
                g.drawImage(scoreImages[2], boxPos[0], boxPos[1], 20);
                drawNumber(g, 9, boxPos[0] + labelOffset[0], boxPos[1] + labelOffset[1], 2);
                drawNumber(g, scores[9][0], boxPos[0] + slotOffsets[0][0], boxPos[1] + slotOffsets[0][1], 1);
                drawNumber(g, scores[9][1], boxPos[0] + slotOffsets[1][0], boxPos[1] + slotOffsets[1][1], 1);
                drawNumber(g, scores[9][2], boxPos[0] + 44, boxPos[1] + slotOffsets[2][1], 0);
                drawNumber(g, scores[10][0], boxPos[0] + 31, boxPos[1] + slotOffsets[0][1], 1);
                drawNumber(g, scores[10][1], boxPos[0] + 44, boxPos[1] + slotOffsets[1][1], 1);
            } else {
                g.drawImage(scoreImages[0], boxPos[0], boxPos[1], 20);
                drawNumber(g, 8, boxPos[0] + labelOffset[0], boxPos[1] + labelOffset[1], 2);
                drawNumber(g, scores[8][0], boxPos[0] + slotOffsets[0][0], boxPos[1] + slotOffsets[0][1], 1);
                drawNumber(g, scores[8][1], boxPos[0] + slotOffsets[1][0], boxPos[1] + slotOffsets[1][1], 1);
                drawNumber(g, scores[8][2], boxPos[0] + slotOffsets[2][0], boxPos[1] + slotOffsets[2][1], 0);
            }
        }

        g.drawImage(promptArrow, screenWidth / 2, screenHeight - promptArrow.getHeight() - (frameCounter % 10 > 2 ? 2 : 1), 17);
        if (currentPlayer > 0) {
            int[] playerPos = new int[]{66 + offsetX, 207};
            int[] numberPos = new int[]{108 + offsetX, 207};
            int[] numberSize = new int[]{8, 10};
            int[] boxFramePos = new int[]{45 + offsetX, 206};
            int[][] arrowPos = new int[][]{{50 + offsetX, 208}, {120 + offsetX, 208}};
            int[] arrowSize = new int[]{8, 8};
            g.drawImage(playerScoreBox, boxFramePos[0], boxFramePos[1], 20);
            g.drawImage(playerImage, playerPos[0], playerPos[1], 20);
            g.setClip(numberPos[0], numberPos[1], numberSize[0], numberSize[1]);
            // playerNumber has two 8x10 cells: currentPlayer 1 shows cell 0 and higher values cell
            // 1.
            if (currentPlayer == 1) {
                g.drawImage(playerNumber, numberPos[0], numberPos[1], 20);
            } else {
                g.drawImage(playerNumber, numberPos[0] - numberSize[0], numberPos[1], 20);
            }

            // The arrows step 2 pixels inward for five ticks of every ten.
            if (frameCounter % 10 > 4) {
                arrowPos[0][0] += 2;
                arrowPos[1][0] -= 2;
            }

            for (int arrow = 0; arrow < 2; ++arrow) {
                g.setClip(arrowPos[arrow][0], arrowPos[arrow][1], arrowSize[0], arrowSize[1]);
                g.drawImage(smallArrow, arrowPos[arrow][0] - arrow * arrowSize[0], arrowPos[arrow][1], 20);
            }

            g.setClip(0, 0, screenWidth, screenHeight);
        }
    }

    /**
     * Draws the player label at the left over a bar slid mostly off screen; playerID 1 shows the
     * second number cell and any other id the first.
     */
    private static void drawPlayerTag(Graphics g, int playerID) {
        int[] barPos = new int[]{-67, 40};
        int[] playerPos = new int[]{3, 43};
        int[] numberPos = new int[]{49, 43};
        int[] numberSize = new int[]{8, 10};
        g.drawImage(inGameBars[0], barPos[0], barPos[1], 20);
        g.drawImage(playerImage, playerPos[0], playerPos[1], 20);
        g.setClip(numberPos[0], numberPos[1], numberSize[0], numberSize[1]);
        if (playerID == 1) {
            g.drawImage(playerNumber, numberPos[0] - numberSize[0], numberPos[1], 20);
        } else {
            g.drawImage(playerNumber, numberPos[0], numberPos[1], 20);
        }

        g.setClip(0, 0, screenWidth, screenHeight);
    }

    private static void drawInstructions(Graphics g, GameStateMachine SSM) {
        int transition = SSM.getStateTimer();
        int[] boxSize = new int[]{196, 256};
        int[][] borderColors = new int[][]{{199, 76, 10}, {222, 94, 12}, {171, 57, 8}, {254, 254, 252}, {0, 0, 0}};
        String[] lines = new String[]{"Press Left/4 or Right/6 ", "to adjust the standing", "position, press FIRE to", "confirm .", "Press Left/4 or Right/6 ", "to adjust the direction", "to throw ball,press FIRE", "to confirm .", "The light  fills  up and", "down the bar,press FIRE", "to adjust power . ", "Again, press FIRE to ", "adjust spin ."};
        // Title and text positions are fixed to the full-size box, which is why they are only
        // drawn once the timer reaches 0.
        int[] titlePos = new int[]{screenWidth / 2 - boxSize[0] / 2 + 8, screenHeight / 2 - boxSize[1] / 2 + 14};
        int[] textPos = new int[]{screenWidth / 2 - boxSize[0] / 2 + 12, screenHeight / 2 - boxSize[1] / 2 + 30};
        int textColor = 0xFFFFFF;
        if (transition < 0) {
            int total = -GameStateMachine.getTransitionTicks(11);
            int progress = transition + total;
            boxSize[0] = progress * boxSize[0] / total;
            boxSize[1] = progress * boxSize[1] / total;
            int[] boxPos = new int[]{screenWidth / 2 - boxSize[0] / 2, screenHeight / 2 - boxSize[1] / 2};
            g.setColor(0);
            g.fillRoundRect(boxPos[0], boxPos[1], boxSize[0], boxSize[1], 10, 10);
        } else if (transition > 0) {
            int total = GameStateMachine.getStateDelay(11);
            int progress = total - transition;
            boxSize[0] = progress * boxSize[0] / total;
            boxSize[1] = progress * boxSize[1] / total;
            int[] boxPos = new int[]{screenWidth / 2 - boxSize[0] / 2, screenHeight / 2 - boxSize[1] / 2};
            g.setColor(0);
            g.fillRoundRect(boxPos[0], boxPos[1], boxSize[0], boxSize[1], 10, 10);
        } else {
            int[] boxPos = new int[]{screenWidth / 2 - boxSize[0] / 2, screenHeight / 2 - boxSize[1] / 2};

            for (int border = 0; border < borderColors.length; ++border) {
                g.setColor(borderColors[border][0], borderColors[border][1], borderColors[border][2]);
                g.fillRoundRect(boxPos[0] + border + 1, boxPos[1] + border + 1, boxSize[0] - (border + 1) * 2, boxSize[1] - (border + 1) * 2, 10, 10);
            }

            g.setColor(textColor);
            drawBitmapText(g, "instruction", titlePos[0], titlePos[1]);

            for (int line = 0; line < lines.length; ++line) {
                g.drawString(lines[line], textPos[0], textPos[1] + line * 16, 20);
            }
        }
    }

    /**
     * Collection screen: three stacked rows, the one matching the current page opened as a wider
     * bar with the item name, the credits and either the cost or the unlocked badge, the others
     * showing word labels; plus the preview, side arrows, swatch row and any open dialog.
     * Transitions force page 0, and the exit also forces cursor 0.
     */
    private static void drawCollection(Graphics g, GameStateMachine SSM) {
        int transition = SSM.getStateTimer();
        int[][] rowPos = new int[][]{{0, 0}, {0, 0}, {0, 0}};
        int[] rowX = new int[]{-50, -100};
        int[] rowHeights = new int[]{mainBars[2].getHeight(), mainBars[0].getHeight()};
        int[] rowExtra = new int[]{0, 0, 0};
        int[] pointsPos = new int[]{4, 4};
        int[] digitClip = new int[]{0, 0};
        int[] digitSize = new int[]{7, 7};
        int[] digitSrc = new int[]{0, 0};
        int[][] wordSrc = new int[][]{{0, 0}, {0, 0}, {0, 0}};
        int[][] textPos = new int[][]{{0, 0}, {0, 0}, {0, 0}};
        int[] wordSize = new int[]{collectionWords.getWidth(), collectionWords.getHeight() / 3};
        int[][] arrowPos = new int[][]{{0, 0}, {0, 0}};
        int cursor = GameProgress.getCursorPos();
        int page = GameProgress.getPage();
        arrowPos[0][0] = 10;
        arrowPos[1][0] = screenWidth - arrowPos[0][0] - 10;
        arrowPos[0][1] = 100;
        arrowPos[1][1] = arrowPos[0][1];
        int[][] swatchPos = new int[10][2];
        int[][] swatchSize = new int[10][2];
        int[][] swatchSrc = new int[10][2];
        int spacing = 16;
        int count = 10;
        Image[] swatchImages = new Image[10];
        // Page 0 shows five swatches 32 apart and the other pages ten, 16 apart, laid out as in
        // drawSelectionFrame.
        if (page == 0) {
            spacing = 32;
            count = 5;
        }

        for (int swatch = 0; swatch < count; ++swatch) {
            if (swatch != cursor) {
                swatchPos[swatch][0] = 11 + spacing * swatch;
                swatchPos[swatch][1] = 170;
                swatchSize[swatch][0] = 10;
                swatchSize[swatch][1] = 10;
                swatchSrc[swatch][0] = swatchPos[swatch][0] - swatchSize[swatch][0] * swatch;
                swatchSrc[swatch][1] = swatchPos[swatch][1];
                swatchImages[swatch] = colorSwatches[0];
            } else {
                swatchPos[swatch][0] = 11 + spacing * swatch - 2;
                swatchPos[swatch][1] = 168;
                swatchSize[swatch][0] = 16;
                swatchSize[swatch][1] = 16;
                swatchSrc[swatch][0] = swatchPos[swatch][0] - swatchSize[swatch][0] * swatch;
                swatchSrc[swatch][1] = swatchPos[swatch][1];
                swatchImages[swatch] = colorSwatches[1];
            }
        }

        if (transition < 0) {
            page = 0;
            int total = -GameStateMachine.getTransitionTicks(7);
            // Entry: rows slide in from the left during 0% to 25%, the arrows close in during 30%
            // to 45% and the swatches rise during 50% to 75%.
            int rowShift = slideIn(total + transition, 0, 25, total, -200);

            for (int row = 0; row < 3; ++row) {
                rowPos[row][0] = rowX[row == 0 ? 0 : 1] + rowShift;
                textPos[row][0] = 9 + rowShift;
            }

            rowPos[0][1] = 2;
            rowPos[1][1] = rowPos[0][1] + rowHeights[0];
            rowPos[2][1] = rowPos[1][1] + rowHeights[1];
            int leftShift = slideIn(total + transition, 30, 45, total, -100);
            arrowPos[0][0] += leftShift;
            int rightShift = slideIn(total + transition, 30, 45, total, 100);
            arrowPos[1][0] += rightShift;
            int swatchShift = slideIn(total + transition, 50, 75, total, 40);

            for (int swatch = 0; swatch < count; ++swatch) {
                swatchPos[swatch][1] += swatchShift;
                swatchSrc[swatch][1] += swatchShift;
            }
        } else if (transition > 0) {
            page = 0;
            cursor = 0;
            // Exit runs in reverse order: swatches drop 25% to 50%, arrows spread 50% to 75%, rows
            // leave 75% to 100%.
            int total = GameStateMachine.getStateDelay(7);
            int swatchShift = slideOut(transition, 25, 50, total, 40);

            for (int swatch = 0; swatch < count; ++swatch) {
                swatchPos[swatch][1] += swatchShift;
                swatchSrc[swatch][1] += swatchShift;
            }

            int leftShift = slideOut(transition, 50, 75, total, -100);
            arrowPos[0][0] += leftShift;
            int rightShift = slideOut(transition, 50, 75, total, 100);
            arrowPos[1][0] += rightShift;
            int rowShift = slideOut(transition, 75, 100, total, -200);

            for (int row = 0; row < 3; ++row) {
                rowPos[row][0] = rowX[row == 0 ? 0 : 1] + rowShift;
                textPos[row][0] = 9 + rowShift;
            }

            rowPos[0][1] = 2;
            rowPos[1][1] = rowPos[0][1] + rowHeights[0];
            rowPos[2][1] = rowPos[1][1] + rowHeights[1];
        } else {
            g.setClip(0, 0, screenWidth, screenHeight);
            int subPage = GameProgress.getSubPage();
            int previewKind = page + 1;
            // subPage opens extra space below the open row, 10 * subPage / 4 pixels, so subPage 4
            // adds 10; the points block also moves down 2 pixels per subPage step.
            rowExtra[page] = 10 * subPage / 4;

            for (int row = 0; row < 3; ++row) {
                // The open row uses the wider bar at x -50 and its height; closed rows sit at x
                // -100 with the other bar's height.
                rowPos[row][0] = rowX[row == page ? 0 : 1];
                textPos[row][0] = 9;
            }

            rowPos[0][1] = 2;
            rowPos[1][1] = rowPos[0][1] + rowHeights[page == 0 ? 0 : 1] + rowExtra[0];
            rowPos[2][1] = rowPos[1][1] + rowHeights[page == 1 ? 0 : 1] + rowExtra[1];
            // previewKind = page + 1 maps pages 0 to 2 onto preview kinds 1 to 3, scrolled by
            // GameProgress.getSlideDir().
            drawSelectionPreview(g, previewKind, cursor, GameProgress.getSlideDir());
            arrowPos[0][0] -= frameCounter % 12 / 4;
            arrowPos[1][0] += frameCounter % 12 / 4;
        }

        for (int row = 0; row < 3; ++row) {
            if (page == row) {
                textPos[row][1] = rowPos[row][1] + 5;
            } else {
                textPos[row][1] = rowPos[row][1] + 3;
            }

            wordSrc[row][0] = textPos[row][0];
            // collectionWords holds three label rows, and list row n shows label row n.
            wordSrc[row][1] = textPos[row][1] - wordSize[1] * row;
        }

        String name;
        if (page == 0) {
            name = GameProgress.themeName(cursor);
        } else if (page == 1) {
            name = GameProgress.trackName(cursor);
        } else {
            name = GameProgress.boardName(cursor);
        }

        drawSideArrow(g, true, arrowPos[0][0], arrowPos[0][1]);
        drawSideArrow(g, false, arrowPos[1][0], arrowPos[1][1]);

        for (int swatch = 0; swatch < count; ++swatch) {
            g.setClip(swatchPos[swatch][0] + 32, swatchPos[swatch][1] + 56, swatchSize[swatch][0], swatchSize[swatch][1]);
            g.drawImage(swatchImages[swatch], swatchSrc[swatch][0] + 32, swatchSrc[swatch][1] + 56, 20);
        }

        g.setClip(0, 0, screenWidth, screenHeight);

        for (int row = 0; row < 3; ++row) {
            if (row == page) {
                if (transition == 0) {
                    // The points block appears only at rest, for the open row.
                    pointsPos[1] = rowPos[row][1] + pointsPos[1] + 2 * GameProgress.getSubPage();
                    g.drawImage(yourPoints, pointsPos[0], pointsPos[1] + 10, 20);
                    int credits = GameProgress.getCredits();
                    short[] digits = new short[3];
                    // Credits show as three digits modulo 1000 with no clamping, so 1234 shows
                    // 234.
                    digits[0] = (short) (credits / 100 % 10);
                    digits[1] = (short) (credits / 10 % 10);
                    digits[2] = (short) (credits % 10);

                    for (int digit = 0; digit < 3; ++digit) {
                        digitClip[0] = pointsPos[0] + 65 + digit * (digitSize[0] + 1);
                        digitClip[1] = pointsPos[1];
                        digitSrc[0] = digitClip[0] - digits[digit] * digitSize[0];
                        digitSrc[1] = digitClip[1];
                        g.setClip(digitClip[0], digitClip[1] + 10, digitSize[0], digitSize[1]);
                        g.drawImage(mainFonts[1], digitSrc[0], digitSrc[1] + 10, 20);
                    }

                    int unlockKind = 0;
                    // Pages 0, 1 and 2 use unlock keys 15, 21 and 27, the same keys
                    // drawSelectionPreview checks for kinds 1 to 3.
                    if (page == 0) {
                        unlockKind = 15;
                    } else if (page == 1) {
                        unlockKind = 21;
                    } else if (page == 2) {
                        unlockKind = 27;
                    }

                    if (GameProgress.isUnlocked(unlockKind, cursor)) {
                        digitClip[0] = pointsPos[0] + 65;
                        digitClip[1] = pointsPos[1] + 8;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(unlockedBadge, digitClip[0], digitClip[1] + 10, 20);
                    } else {
                        // Cost digits come from mainFonts[0], drawn 8 pixels below the credits.
                        int cost = GameProgress.costOf(unlockKind, cursor);
                        digits[0] = (short) (cost / 100 % 10);
                        digits[1] = (short) (cost / 10 % 10);
                        digits[2] = (short) (cost % 10);

                        for (int digit = 0; digit < 3; ++digit) {
                            digitClip[0] = pointsPos[0] + 65 + digit * (digitSize[0] + 1);
                            digitClip[1] = pointsPos[1] + 8;
                            digitSrc[0] = digitClip[0] - digits[digit] * digitSize[0];
                            digitSrc[1] = digitClip[1];
                            g.setClip(digitClip[0], digitClip[1] + 10, digitSize[0], digitSize[1]);
                            g.drawImage(mainFonts[0], digitSrc[0], digitSrc[1] + 10, 20);
                        }
                    }

                    g.setClip(0, 0, screenWidth, screenHeight);
                }

                g.drawImage(mainBars[2], rowPos[row][0], rowPos[row][1], 20);
                drawBitmapText(g, name, textPos[row][0], textPos[row][1]);
            } else {
                g.drawImage(mainBars[0], rowPos[row][0], rowPos[row][1], 20);
                g.setClip(textPos[row][0], textPos[row][1] + 2, wordSize[0], wordSize[1]);
                g.drawImage(collectionWords, wordSrc[row][0], wordSrc[row][1] + 2, 20);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
        }

        g.drawImage(alphaMask, 0, screenHeight, 36);
        // The dialog is drawn last so it covers the rest of the screen.
        drawCollectionDialog(g);
    }

    /**
     * Black 70-pixel band at y 100 with a bitmap title and three fixed lines, drawn over whatever
     * screen is current.
     */
    public static void drawSoundMuted(Graphics g) {
        int[] boxPos = new int[]{0, 100};
        g.setColor(0);
        g.fillRect(boxPos[0], boxPos[1], screenWidth, 70);
        drawBitmapText(g, "sound muted", boxPos[0] + 5, boxPos[1] + 5);
        g.setColor(0xFFFFFF);
        g.drawString("The incoming event causes ", boxPos[0] + 5, boxPos[1] + 25, 20);
        g.drawString("sound muted.  Please reset ", boxPos[0] + 5, boxPos[1] + 38, 20);
        g.drawString("the volume in menu.", boxPos[0] + 5, boxPos[1] + 51, 20);
    }

    /**
     * Collection dialog driven by GameProgress.getPhase(): 0 draws nothing, 1 grows a black box by
     * timer / max, and later phases draw a 150x80 bordered box with content per phase. Phases 2
     * and 3 show the question with the arrow at x 112 or 155, phases 5 to 7 a message with an OK
     * button, and other phases only the empty box.
     */
    private static void drawCollectionDialog(Graphics g) {
        int phase = GameProgress.getPhase();
        if (phase == 0) {
            return;
        }

        int[] thisItemPos = new int[]{screenWidth / 2, 136};
        int[] okPos = new int[]{screenWidth / 2, 176};
        int[] yesNoPos = new int[]{screenWidth / 2, 176};
        int[] notEnoughPos = new int[]{screenWidth / 2, 128};
        int[] surePos = new int[]{screenWidth / 2, 141};
        int[] itemPos = new int[]{screenWidth / 2, 146};
        int[][] borderColors = new int[][]{{199, 76, 10}, {222, 94, 12}, {171, 57, 8}, {254, 254, 252}, {0, 0, 0}};
        int[] boxSize = new int[]{150, 80};
        int[] arrowSize = new int[]{8, 13};
        // Phase 1 grows the dialog box
        if (phase == 1) {
            int timer = GameProgress.getTimer();
            int max = GameProgress.getMax();
            // Timer 3 of max 6 gives a 75x40 box centred on the screen.
            int width = boxSize[0] * timer / max;
            int height = boxSize[1] * timer / max;
            g.setColor(0);
            g.fillRoundRect((screenWidth - width) / 2, (screenHeight - height) / 2, width, height, 10, 10);
            return;
        }

        // Five layers, each inset one pixel further per side, leave thin coloured edges around the
        // final black fill.
        for (int border = 0; border < borderColors.length; ++border) {
            g.setColor(borderColors[border][0], borderColors[border][1], borderColors[border][2]);
            g.fillRoundRect((screenWidth - boxSize[0]) / 2 + border, (screenHeight - boxSize[1]) / 2 + border, boxSize[0] - 2 * border, boxSize[1] - 2 * border, 10, 10);
        }

        g.setColor(0xFFFFFF);
        switch (phase) {
            case 2: {
                g.drawImage(sureImage, surePos[0], surePos[1], 17);
                g.drawImage(yesNoImage, yesNoPos[0], yesNoPos[1], 17);
                int[] arrowPos = new int[]{112, 159};
                // The arrow steps 1 pixel right for three ticks out of ten; arrowSrc shows cell 1
                // of mainArrow.
                if (frameCounter % 10 > 6) {
                    ++arrowPos[0];
                }

                int[] arrowSrc = new int[]{arrowPos[0] - 1 * arrowSize[0], arrowPos[1]};
                g.setClip(arrowPos[0], arrowPos[1], arrowSize[0], arrowSize[1]);
                g.drawImage(mainArrow, arrowSrc[0], arrowSrc[1], 20);
                g.setClip(0, 0, screenWidth, screenHeight);
                return;
            }
            case 3: {
                g.drawImage(sureImage, surePos[0], surePos[1], 17);
                g.drawImage(yesNoImage, yesNoPos[0], yesNoPos[1], 17);
                int[] arrowPos = new int[]{155, 159};
                if (frameCounter % 10 > 6) {
                    ++arrowPos[0];
                }

                int[] arrowSrc = new int[]{arrowPos[0] - 1 * arrowSize[0], arrowPos[1]};
                g.setClip(arrowPos[0], arrowPos[1], arrowSize[0], arrowSize[1]);
                g.drawImage(mainArrow, arrowSrc[0], arrowSrc[1], 20);
                g.setClip(0, 0, screenWidth, screenHeight);
                return;
            }
            case 5:
                g.drawImage(itemImage, itemPos[0], itemPos[1], 17);
                g.drawImage(okButton, okPos[0], okPos[1], 17);
                break;
            case 6:
                g.drawImage(thisItemImage, thisItemPos[0], thisItemPos[1], 17);
                g.drawImage(okButton, okPos[0], okPos[1], 17);
                return;
            case 7:
                g.drawImage(notEnoughImage, notEnoughPos[0], notEnoughPos[1], 17);
                g.drawImage(okButton, okPos[0], okPos[1], 17);
                return;
        }
    }

    // Draws one cell of a sprite sheet at (Xdest, Ydest)
    private static void drawCell(Graphics g, Image image, int Xdest, int Ydest, int sourceCellWidth, int sourceCellHeight, int Xsource, int Ysource) {
        // Clips to one cell and offsets the sheet so cell (Xsource, Ysource) lands at the
        // destination: with 20-pixel cells and Xsource 3 the sheet is drawn at Xdest - 60. The
        // full-screen clip is restored afterwards.
        g.setClip(Xdest, Ydest, sourceCellWidth, sourceCellHeight);
        g.drawImage(image, Xdest - Xsource * sourceCellWidth, Ydest - Ysource * sourceCellHeight, 20);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    private static void drawTrialEnd(Graphics g) {
        Font font = g.getFont();
        // Band height is 10 + font height * (2 + text width / (screenWidth - 10)); e.g. height 15,
        // text width 600 and screen width 240 give 10 + 15 * 4 = 70, and the band is centred
        // vertically.
        int boxHeight = 10 + font.getHeight() * (2 + font.stringWidth("Trial Completed\nPlease purchase the game to enjoy the full version of game.") / (GameCanvas.screenWidth - 10));
        int[] boxPos = new int[]{0, (GameCanvas.screenHeight - boxHeight) / 2};
        g.setColor(0);
        g.fillRect(boxPos[0], boxPos[1], GameCanvas.screenWidth, boxHeight);
        boxPos[1] += 5;
        g.setColor(0xFFFFFF);
        // The band top plus 5 is passed as both the start y and the visible top, with boxHeight as
        // the visible height.
        drawWrappedText(g, "Trial Completed\nPlease purchase the game to enjoy the full version of game.", boxPos[0] + 5, boxPos[1], boxPos[1], GameCanvas.screenWidth - 10, boxHeight);
    }

    // Word-wraps text to the given width, honouring '\n'; returns the total height
    private static int drawWrappedText(Graphics g, String text, int x, int y, int top, int width, int height) {
        // Each pass skips leading blanks, grows the line until its width reaches width, backs off
        // one character, then steps back to the last space so words are not split; a newline
        // inside the line ends it early. The next pass starts at lineEnd, whose space or newline
        // is then skipped.
        Font font = g.getFont();
        int lineStart = 0;
        int lineCount = 0;
        int lineHeight = font.getHeight();
        char[] chars = new char[text.length()];
        text.getChars(0, text.length(), chars, 0);
        int lineEnd;
        for (; lineStart < text.length(); lineStart = lineEnd) {
            // Any char up to ' ' counts as blank, including the newline character, so a newline
            // left at a line start is consumed here.
            for (; chars[lineStart] <= ' '; lineStart++) {
            }

            for (lineEnd = lineStart + 1; lineEnd < chars.length; lineEnd++) {
                if (font.charsWidth(chars, lineStart, lineEnd - lineStart) >= width) {
                    lineEnd--;
                    break;
                }
            }

            // Only a break that lands inside a word steps back; a break that already falls on a
            // space is kept.
            if (lineEnd < text.length() && chars[lineEnd] != ' ') {
                for (; lineEnd > lineStart && text.charAt(lineEnd) != ' '; lineEnd--) {
                }
            }

            // Ends the line at its first newline; setting lineEnd also ends this loop.
            for (int position = lineStart; position < lineEnd; position++) {
                if (chars[position] == '\n') {
                    lineEnd = position;
                }
            }

            // A line is drawn only while it starts inside the visible range from top to top +
            // height; later lines are still counted.
            if (y + lineHeight * lineCount >= top && y + (lineHeight + 1) * lineCount <= top + height) {
                g.drawString(text.substring(lineStart, lineEnd), x, y + lineHeight * lineCount, 20);
            }

            lineCount++;
        }

        // Returns the height of all lines, drawn or not.
        return lineHeight * lineCount;
    }
}
