/*
 * Runs a blackjack table on a full-screen MIDP canvas as a state machine driven by the static
 * screenState. paint() advances and draws the current state into an off-screen 240×300 buffer,
 * then copies it onto the 320-pixel-high screen with a 10-pixel top margin. keyPressed() reads the
 * soft keys (-6 left, -7 right) and the navigation keys to move between states. The two methods
 * share static fields: tick and frameCounter for animation, betIndex as a reused cursor, and
 * returnState for coming back from menus and dialogs. Peek and swap card tools, and activation or
 * purchase screens, are further states that call buildSeenCards, the Deck and BundledMIDlet.
 */
package unnamed;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// MIDP Game Canvas
public final class GameCanvas extends Canvas {
    /**
     * Text shown by the state 997 dialog; initPurchase builds it and state 998 rebuilds it after
     * each successful activation.
     */
    private static String message;
    /**
     * State restored when the 997 dialog is left with the right soft key.
     */
    private static int returnScreen = 0;
    /**
     * State entered from 998 once unlockCount reaches maxBets; every call in this file passes 24,
     * the payment-polling state.
     */
    private static int nextScreen = 0;
    /**
     * Reset to 0 by initPurchase; state 998 acts only when it is 0.
     */
    private static int menuSelection = 0;
    /**
     * Number of successful activations needed. Both the dialog text and the completion check in
     * state 998 use it.
     */
    private static int maxBets = 2;
    /**
     * Successful activations so far. It is read from save field 6 in state 1 and written with
     * saveStore.store(..., 7) in state 998.
     */
    private static int unlockCount = 0;
    /**
     * Frames spent showing a state 998 outcome; the outcome is acted on once it passes 8, so the
     * text stays up for 9 paints.
     */
    private int blinkCounter = 0;
    private RepaintTimer loopRunner;
    private Thread gameThread;
    private MIDlet midlet;
    /**
     * Static, but created in the constructor, so soundOn, soundOff and hideNotify need a
     * GameCanvas to exist first.
     */
    static SoundControl soundControl;
    /**
     * Sound setting saved when the menu or hideNotify stops playback; showNotify restarts sound
     * only from state 300.
     */
    private static boolean wasSoundOn = false;
    private TableRenderer renderer;
    BlackJackStore saveStore;
    /**
     * Five-slot name table kept parallel with playerValues and shifted by insertRecord.
     */
    String[] playerNames = { "Starlight", "Starlight", "Starlight",
            "Starlight", "Starlight" };
    int[] playerValues = { 0, 0, 0, 0, 0 };
    /**
     * Current screen. paint draws it and keyPressed moves it: 1–2 splash, 4–7 and 15–17 round
     * play, 8 main menu, 13–14 level text, 22–25 and 150–200 payment dialogs, 35/45/350/450/550
     * card tools, 50–51 intro, 300 help menu, 997–998 activation.
     */
    public static int screenState = 0;
    /**
     * State to resume after the main menu (8), the loading pair 21→19, the dialogs 150/200/23 and
     * the payment result 25.
     */
    private static int returnState = 0;
    /**
     * Loaded from save field 2. When activated, each deal spends one credit, and zero credits
     * opens the activation dialog instead of dealing.
     */
    public static int credits = 3;
    /**
     * States 22 and 150 move on when this exceeds 20. Only the left soft key sets it, to 21, so
     * those dialogs advance on that key.
     */
    private static int animTimer = 0;
    /**
     * Frames spent in state 25; the purchase result is applied on the 21st frame and the counter
     * is reset.
     */
    private static int popupTimer = 0;
    /**
     * Cached result of BundledMIDlet.isTrial(0). It is re-read just before a deal, and when true, bets
     * and card tools cost no score.
     */
    public static boolean activated = BundledMIDlet.isTrial(0);
    /**
     * Outcome of the last payment poll in state 24, shown and applied in state 25.
     */
    private static boolean purchaseOk = false;
    /**
     * Set true when the activation count completes in state 998 and false by any key in state 200.
     * State 25 uses it to pick which follow-up to run.
     */
    private static boolean purchaseFailed = false;
    /**
     * Result of buildSeenCards. Row 0 holds the player's cards and row 1 the dealer's, each
     * encoded as rank*4+suit.
     */
    private int[][] handIndex;
    /**
     * seenCards[suit][rank] is true when that card is in either hand; buildSeenCards rebuilds it.
     */
    private boolean[][] seenCards =
            new boolean[4][13];
    /**
     * For each of the 13 ranks, how many of its four suits are in neither hand (0–4). It sets how
     * many choices state 550 offers.
     */
    private int[] suitCount =
            { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    /**
     * Rank (0–12) of the player card picked for the swap tool.
     */
    private int selectedRank = 0;
    /**
     * Position in playerHand.cards of the card the swap tool will replace.
     */
    private int selectedIndex = 0;
    /**
     * Rank the swap picker in state 550 points at; it wraps 0–12.
     */
    private int cursorRank = 0;
    /**
     * Index into freeSuits, not a suit number. It wraps within suitCount[cursorRank].
     */
    private int cursorSuit = 0;
    /**
     * Suit numbers of the unseen cards of one rank, packed from the front by collectFreeSuits;
     * only the first suitCount[rank] entries are current.
     */
    private int[] freeSuits = { 0, 0, 0, 0 };
    /**
     * Blink phase counter. For example, frameCounter % 4 < 2 draws an item on two frames out of
     * every four.
     */
    private int frameCounter = 0;
    /**
     * Points loaded from save field 5. When not activated, bets and the 10-point card tools are
     * paid from it; successful bonus purchases add 100.
     */
    public static int score = 0;
    private static int flagQ = 0;
    /**
     * When a purchase succeeds outside the activation path, each of bonusA and bonusB that is set
     * adds 100 to score in state 25.
     */
    private static boolean bonusA = false;
    private static boolean bonusB = false;
    /**
     * Passed to drawIntro. State 50 clears it and the main menu sets it, so state 51 (reached from
     * the help menu) draws with it true.
     */
    private static boolean showCard = false;
    public static boolean paused = false;
    public static boolean soundPlaying;
    public static boolean vibrating;
    /**
     * Line offset for scrolling text, always between 1 - TableRenderer.lineCount and 0; keys make
     * it more negative to scroll down.
     */
    private static int scrollOffset = 0;
    /**
     * Cursor in the help menu (state 300), wrapping over items 0–4.
     */
    public static int menuIndex = 0;
    /**
     * Off-screen 240×300 image every state draws into; paint copies it to the screen at the end.
     */
    private Image buffer;
    private Graphics bufferGraphics;
    /**
     * Vertical margin for the buffer: (320 - 300) / 2 = 10.
     */
    private static int yOffset = 0;
    private static int canvasHeight = 0;
    private static int spare = 0;
    /**
     * True once state 4 has set up a round. It decides whether main menu item 0 (resume) can be
     * selected.
     */
    private boolean inGame = false;
    /**
     * Main menu cursor: 0–4 during a game, 1–4 otherwise. Item 2 toggles sound and keeps the
     * cursor in place.
     */
    public static int subMenu = 0;
    /**
     * Shared cursor. In state 5 it picks one of seven bet-bar slots (0–4 raise the bet by 5–25, 5
     * deals, 6 clears). In state 7 it is 0 for hit and 1 for stand.
     */
    private static int betIndex = 0;
    /**
     * Per-state animation counter, reset or set to 10 whenever a state is entered that counts with
     * it.
     */
    public static int tick = 0;
    /**
     * 1 while the player acts, 0 once the dealer plays. It is also passed to drawDealing to say
     * which side receives the next card.
     */
    public static int turnMode = 1;
    Hand playerHand;
    private DealerHand dealerHand;
    private Deck deck;

    /**
     * Builds the game objects, shuffles a fresh deck and sizes the off-screen buffer for a fixed
     * 240×320 full-screen layout.
     */
    public GameCanvas(Display display, MIDlet midlet) {
        this.activated = BundledMIDlet.isTrial(0);
        this.loopRunner = new RepaintTimer(this);
        this.midlet = midlet;
        // The RepaintTimer runnable gets its own thread, which is started here, before the rest of the
        // fields are created.
        this.gameThread = new Thread(this.loopRunner);
        this.gameThread.start();
        this.saveStore = new BlackJackStore();
        soundControl = new SoundControl();
        // The Resources instance is not kept; only its construction is wanted.
        new Resources();
        this.renderer = new TableRenderer();
        this.playerHand = new Hand(this.renderer);
        this.dealerHand = new DealerHand(this.renderer);
        this.deck = new Deck();
        this.deck.shuffle();
        setFullScreenMode(true);
        int screenHeight = canvasHeight = 320;
        int contentHeight = 300;
        // The margin centres the 300-high buffer on the 320-high screen; the guard keeps it at 0
        // if the content were ever taller than the screen.
        if ((yOffset = (screenHeight - contentHeight) / 2) < 0) {
            yOffset = 0;
        }
        buffer = Image.createImage(240, contentHeight);
        bufferGraphics = buffer.getGraphics();
    }

    /**
     * Prepares the activation dialog. It saves where to return on cancel and where to go after
     * enough activations, builds the prompt from maxBets and unlockCount (maxBets 2 and
     * unlockCount 1 reports one of two done), resets scrolling and enters state 997.
     */
    private static void initPurchase(int screen, int purchaseScreen,
            int item) {
        returnScreen = screen;
        nextScreen = purchaseScreen;
        menuSelection = 0;
        switch (0) {
        case 0:
            message = "是否永久激活正式版,即可终身免费无限次迎接挑战,只需激活" + maxBets + "次,激活" + maxBets
                    + "次(已激活" + unlockCount + "次)," + "";
            break;
        default:
            break;
        }
        scrollOffset = 0;
        screenState = 997;
    }

    /**
     * Inserts name with 0 points at the first slot holding a negative value, shifting later
     * entries down one and dropping slot 4. For index 2, slot 4 takes 3, slot 3 takes 2, and then
     * slot 2 is written. With no negative value, nothing changes.
     */
    public final void insertRecord(String name) {
        for (int slot = 0; slot < 5; slot++) {
            if (0 > playerValues[slot]) {
                String value = name;
                int index = slot;
                int points = 0;
                GameCanvas self = this;
                for (int i = 4; i > index; i--) {
                    self.playerNames[i] = self.playerNames[i - 1];
                    self.playerValues[i] = self.playerValues[i - 1];
                }
                self.playerNames[index] = value;
                self.playerValues[index] = points;
                // Pushing slot past 5 ends the outer loop, so at most one insertion happens per
                // call.
                slot = 1000;
            }
        }
    }

    /**
     * The flag is cleared before stopping, so code that checks SoundControl.enabled sees sound as
     * off from here on.
     */
    private static void soundOff() {
        SoundControl.enabled = false;
        soundControl.stop();
    }

    /**
     * Sets the flag first so that playing cue 6, the cue also used when entering menus, is
     * allowed.
     */
    private static void soundOn() {
        SoundControl.enabled = true;
        soundControl.play(6);
    }

    /**
     * Each call runs one frame of the current state into the buffer, possibly changes screenState
     * for the next frame, then copies the buffer to the screen. Any exception is printed and the
     * state is left unchanged, so the same step runs again on the next paint.
     */
    public final void paint(Graphics g) {
        try {
            // Face 64, style 0 and size 8 are the MIDP constants for a proportional, plain, small
            // font.
            Font font = Font.getFont(64, 0, 8);
            bufferGraphics.setFont(font);
            switch (screenState) {
            case 0:
                // The first paint only moves to the loading state, so something is on screen
                // before the loading work starts.
                screenState = 1;
                break;
            case 1: {
                TableRenderer rend = renderer;
                try {
                    rend.tableArt = Image
                            .createImage("/S60_Logo/mBouncelogo_176x208.png");
                    // Image load failures are printed and loading goes on; the splash steps in
                    // state 2 then draw whatever images did load.
                    rend.hint = Image.createImage("/frontpage.png");
                    rend.overlay = Image.createImage("/game1313.png");
                } catch (Exception _e) {
                    System.out.println(_e);
                }
                GameCanvas self = this;
                // Save fields: 0 is the sound flag (0 means on), 1 is the player's money, 2 is
                // credits, 5 is score and 6 is unlockCount. A non-numeric field throws, and the
                // outer catch keeps the game in state 1.
                String[] data = saveStore.load();

                if (Integer.parseInt(data[0] + "") == 0) {
                    SoundControl.enabled = true;
                } else {
                    SoundControl.enabled = false;
                }

                self.playerHand.money = Integer.parseInt(data[1]
                        + "");
                self.inGame = false;

                credits = Integer.parseInt(data[2] + "");
                score = Integer.parseInt(data[5] + "");
                unlockCount = Integer.parseInt(data[6] + "");
                screenState = 2;
                tick = 0;
                break;
            }
            case 2: {
                // tick rises once per paint, so the first frame is 1. With fadeLen 10: ticks 1–9
                // show overlay on white, 10–19 tableArt centred on black, 20–29 the hint image,
                // and tick 30 loads the game images and opens the intro. Cue 6 starts at tick 21.
                tick++;
                bufferGraphics.setColor(255, 255, 255);
                bufferGraphics.fillRect(0, 0, 240, canvasHeight);
                int fadeLen = 10;
                if (tick == fadeLen * 2 + 1) {
                    soundControl.play(6);
                }
                if (tick < fadeLen) {
                    TableRenderer _r0 = renderer;
                    Graphics _g0 = bufferGraphics;
                    TableRenderer _r1 = _r0;
                    Graphics _r2 = _g0;
                    _r2.drawImage(_r1.overlay,
                            (240 - _r1.overlay.getWidth()) / 2,
                            (300 - _r1.overlay
                                    .getHeight()) / 2,
                            20);
                } else if (tick < fadeLen * 2) {
                    TableRenderer _r0 = renderer;
                    Graphics _g0 = bufferGraphics;
                    TableRenderer _r1 = _r0;
                    Graphics _r2 = _g0;
                    _r2.setColor(0, 0, 0);
                    _r2.fillRect(0, 0, 240, 300);
                    _r2.drawImage(_r1.tableArt, 120
                            - _r1.tableArt.getWidth() / 2,
                            150 - _r1.tableArt.getHeight() / 2, 20);
                } else if (tick < fadeLen * 3) {
                    TableRenderer _r0 = renderer;
                    Graphics _g0 = bufferGraphics;
                    TableRenderer _r1 = _r0;
                    Graphics _r2 = _g0;
                    _r2.setColor(0, 0, 0);
                    _r2.fillRect(0, 0, 240, 300);
                    _r2.drawImage(_r1.hint, 0, 0, 20);
                } else {
                    tick = 0;
                    // Main-menu cursor starts at 1 because no game is in progress yet.
                    renderer.loadImages();
                    subMenu = 1;
                    screenState = 50;
                }
                break;
            }
            case 4:
                // Starts a new round: it resets deck and hands, the bet and swap cursors and the
                // turn, and derives the player's level from the saved money.
                deck.reset();
                playerHand.reset();
                dealerHand.reset();
                tick = 0;
                betIndex = 0;
                selectedIndex = 0;
                turnMode = 1;
                inGame = true;
                playerHand.level = DealerHand.levelFor(playerHand.money);
                screenState = 5;
                break;
            case 5: {
                // Betting screen. It draws the table and bet bar, places the highlight 33 pixels
                // per slot (slot 5 at x 168) and blinks the tip word on two frames of every four.
                paused = true;
                renderer.drawTable(bufferGraphics, playerHand, dealerHand,
                        true);
                TableRenderer _r0 = renderer;
                Graphics _g0 = bufferGraphics;
                int _i0 = betIndex;
                Graphics _r1 = _g0;
                TableRenderer _r2 = _r0;
                _r1.drawImage(_r2.betBar, 0, 241, 20);
                _r1.drawImage(_r2.frame, 3 + _i0 * 33, 241, 20);
                renderer.drawButtons(bufferGraphics, 1);
                renderer.drawButtons(bufferGraphics, 5);
                frameCounter++;
                if (frameCounter % 4 < 2) {
                    bufferGraphics.setClip(renderer.betY, renderer.tipY + 2,
                            52, renderer.tipWord.getHeight());
                    bufferGraphics.drawImage(renderer.tipWord, renderer.betY,
                            renderer.tipY + 2, 20);
                }
                bufferGraphics.setClip(0, 0, 240, 300);
                // tick stops at 4 here; this state does not read it.
                if (tick < 4) {
                    tick++;
                }
                break;
            }
            case 6: // Dealing cards
                // Four 8-tick phases deal player, dealer, player, dealer, each drawing frames 0–7
                // of one card. Tick 32 falls between the branches and leaves the buffer as it was.
                if (tick < 8) {
                    renderer.drawDealing(
                            bufferGraphics,
                            playerHand,
                            dealerHand,
                            deck,
                            1,
                            dealerHand.cards.size(),
                            tick);
                } else if (tick < 16) {
                    renderer.drawDealing(
                            bufferGraphics,
                            playerHand,
                            dealerHand,
                            deck,
                            0,
                            dealerHand.cards.size(),
                            tick - 8);
                } else if (tick < 24) {
                    renderer.drawDealing(
                            bufferGraphics,
                            playerHand,
                            dealerHand,
                            deck,
                            1,
                            dealerHand.cards.size(),
                            tick - 16);
                } else if (tick < 32) {
                    renderer.drawDealing(
                            bufferGraphics,
                            playerHand,
                            dealerHand,
                            deck,
                            0,
                            dealerHand.cards.size(),
                            tick - 24);
                } else if (tick == 33) {
                    // At tick 33 both hands are checked for blackjack before the dealer's hole
                    // card is shown, and the table is redrawn.
                    playerHand.isBlackjack();
                    dealerHand.isBlackjack();
                    if (dealerHand.blackjack) {
                        dealerHand.revealHoleCard();
                    }
                    renderer.drawTable(bufferGraphics, playerHand, dealerHand,
                            true);
                } else if (tick == 36) {
                    renderer.drawTable(bufferGraphics, playerHand, dealerHand,
                            true);
                    tick = 0;
                    // The dealer is checked first, so when both sides have blackjack the round
                    // goes to the loss state 17. A player total of 21 without blackjack passes the
                    // turn straight to the dealer.
                    if (dealerHand.isBlackjack()) {
                        dealerHand.result = 0;
                        tick = 10;
                        screenState = 17;
                    } else if (playerHand.isBlackjack()) {
                        dealerHand.result = 1;
                        tick = 10;
                        screenState = 16;
                    } else {
                        if (playerHand.getPoints() == 21) {
                            dealerHand.revealHoleCard();
                            turnMode = 0;
                        }
                        screenState = 7;
                    }
                }
                // tick rises after every branch, so ticks 34 and 35 are idle frames between the
                // check and the decision.
                tick++;
                break;
            case 7: {
                renderer.drawTable(bufferGraphics, playerHand, dealerHand, true);
                // Player's turn. The seen-card tables are rebuilt every frame so the card tools
                // always see the current hands.
                if (turnMode == 1) {
                    handIndex = buildSeenCards();
                    bufferGraphics.setClip(0, 0, 240, 300);
                    // frameCounter rises by 2 here, so frameCounter % 12 cycles through six
                    // frames: two show the tip word, two the tool hint at one offset and two at
                    // another.
                    frameCounter++;
                    frameCounter++;
                    if (frameCounter % 12 < 4) {
                        bufferGraphics.setClip(renderer.betY, renderer.tipY, 58,
                                renderer.tipWord.getHeight());
                        bufferGraphics.drawImage(renderer.tipWord,
                                renderer.betY - 45, renderer.tipY, 20);
                    } else if (4 <= frameCounter % 12 && frameCounter % 12 < 8) {
                        bufferGraphics.setClip(renderer.menuX - 10,
                                renderer.toolY, 112,
                                renderer.useTool.getHeight());
                        bufferGraphics.drawImage(renderer.useTool,
                                renderer.menuX - 9, renderer.toolY, 20);
                    } else {
                        bufferGraphics.setClip(renderer.menuX - 12,
                                renderer.toolY, 120,
                                renderer.useTool.getHeight());
                        bufferGraphics.drawImage(renderer.useTool,
                                renderer.menuX - 125, renderer.toolY, 20);
                    }
                    bufferGraphics.setClip(0, 0, 240, 300);
                    TableRenderer _r = renderer;
                    Graphics _g = bufferGraphics;
                    int _i = betIndex;
                    Graphics _g_2 = _g;
                    TableRenderer _r_3 = _r;
                    // The hit/stand highlight sits 56 pixels per choice from x 9. hitStand uses
                    // anchor 6 (LEFT | VCENTER), centred on y 110.
                    int _s_4 = 150 - _r_3.hitStand.getHeight() / 2 - 8
                            - 10;
                    int _s_5 = 9 + _i * 56;
                    _g_2.drawImage(_r_3.hitStand, 0, 110, 6);
                    _g_2.drawImage(_r_3.selector2, _s_5, _s_4 - 20, 20);
                    renderer.drawPropertyLeft(bufferGraphics, false);
                    renderer.drawPropertyRight(bufferGraphics, false);
                    renderer.drawButtons(bufferGraphics, 2);
                    renderer.drawButtons(bufferGraphics, 5);
                } else {
                    DealerHand pCards1 = dealerHand;
                    Hand pCards2 = playerHand;
                    DealerHand leadPos__3 = pCards1;
                    // Dealer's turn. Below 17 the dealer draws a card through state 15. Otherwise
                    // playOut decides the round, with result 0 going to state 17 and anything else
                    // to state 16.
                    if (pCards1.getPoints() < 17) {
                        tick = 0;
                        screenState = 15;
                    } else {
                        leadPos__3.playOut(pCards2);
                        if (leadPos__3.result == 0) {
                            tick = 10;
                            screenState = 17;
                        } else {
                            tick = 10;
                            screenState = 16;
                        }
                    }
                }
                break;
            }
            case 8:
                renderer.drawMenu(bufferGraphics, inGame, SoundControl.enabled);
                showCard = true;
                break;
            case 9: {
                // The exit screen is drawn first and destroyApp runs on the next paint, so the
                // wait text is visible while the MIDlet shuts down.
                int fnH = Font.getFont(64, 0, 8).getHeight();
                int row = 0;
                bufferGraphics.setColor(255, 255, 255);
                bufferGraphics.fillRect(0, row, 240, 300);
                bufferGraphics.setColor(0, 0, 0);
                bufferGraphics.drawString("请稍候...", 120,
                        150 - fnH / 2, 17);
                screenState = 10;
                break;
            }
            case 10: {
                BlackJack owner = (BlackJack) midlet;
                owner.destroyApp(true);
                break;
            }
            case 11: {
                TableRenderer _r = renderer;
                // Game images are released before the game-over image is loaded; a missing image
                // is ignored and the state still moves on.
                _r.releaseImages();
                try {
                    _r.resultMark = Image.createImage("/gameover.png");
                } catch (Exception e) {
                    // a missing image is ignored
                }
                tick = 10;
                soundControl.play(4);
                screenState = 12;
                break;
            }
            case 13:
                // Levels 0–8 pick the Chinese numeral for one to nine inside the promotion text;
                // level 9 and above gets the shorter top-level text.
                if (playerHand.level < 9) {
                    TableRenderer _r = renderer;
                    Graphics _g = bufferGraphics;
                    int _i = playerHand.level;
                    String _s = null;
                    String levTxt = null;
                    switch (_i) {
                    case 0:
                        _s = "一";
                        break;
                    case 1:
                        _s = "二";
                        break;
                    case 2:
                        _s = "三";
                        break;
                    case 3:
                        _s = "四";
                        break;
                    case 4:
                        _s = "五";
                        break;
                    case 5:
                        _s = "六";
                        break;
                    case 6:
                        _s = "七";
                        break;
                    case 7:
                        _s = "八";
                        break;
                    case 8:
                        _s = "九";
                        break;
                    }
                    _r.drawLevelUp(_g, levTxt = "到这步已经算不错了，下一步就是要提升技术到" + _s
                            + "级的级数，接下来的对手可不是闹着玩的！", playerHand.level, scrollOffset);
                } else {
                    TableRenderer _r = renderer;
                    Graphics _g = bufferGraphics;
                    _r.drawLevelUpShort(_g,
                            "你已升到最高级数，现在已成为很多人的目标了，可要不断进步啊。", scrollOffset);
                }
                // Each text renderer may leave a clip set, so the full buffer clip is restored
                // after it.
                bufferGraphics.setClip(0, 0, 240, 300);
                break;
            case 14: {
                TableRenderer _r = renderer;
                Graphics _g = bufferGraphics;
                String msg = null;
                msg = "就只有这些把戏吗？比预期中还要逊色呢…";
                _r.drawLevelDown(_g, msg, playerHand.level, scrollOffset);
                bufferGraphics.setClip(0, 0, 240, 300);
                break;
            }
            case 15:
                // Draws one card going to the side whose turn it is; turnMode 0 uses the dealer's
                // card count and 1 the player's, to place the card.
                if (turnMode == 0) {
                    renderer.drawDealing(
                            bufferGraphics,
                            playerHand,
                            dealerHand,
                            deck,
                            turnMode,
                            dealerHand.cards.size(),
                            tick);
                } else {
                    renderer.drawDealing(
                            bufferGraphics,
                            playerHand,
                            dealerHand,
                            deck,
                            turnMode,
                            playerHand.cards.size(),
                            tick);
                }
                // After 8 frames, a bust on either side ends the round through playOut. Otherwise
                // a player blackjack wins outright, 21 passes the turn to the dealer, and play
                // returns to state 7.
                if (tick < 8) {
                    tick++;
                } else if (playerHand.bust || dealerHand.bust) {
                    dealerHand.playOut(playerHand);
                    if (dealerHand.result == 0) {
                        tick = 10;
                        screenState = 17;
                    } else {
                        tick = 10;
                        screenState = 16;
                    }
                } else {
                    playerHand.isBlackjack();
                    if (playerHand.blackjack) {
                        dealerHand.result = 1;
                        screenState = 16;
                    } else {
                        if (turnMode == 1) {
                            if (playerHand.getPoints() == 21) {
                                dealerHand.revealHoleCard();
                                turnMode = 0;
                            }
                        }
                        screenState = 7;
                        tick = 0;
                    }
                }
                break;
            case 16:
                // Win screen. The cue plays on the first frame (tick 10). tick then counts down to
                // 0, and from then on settle runs on each frame; drawResult gets 0 here and 1 in
                // state 17.
                if (tick == 10) {
                    soundControl.play(2);
                }
                if (tick > 0) {
                    tick--;
                } else {
                    tick = 0;
                    dealerHand.settle(playerHand);
                }
                renderer.drawResult(bufferGraphics, playerHand, dealerHand,
                        true, 0);
                break;
            case 17:
                if (tick == 10) {
                    soundControl.play(3);
                }
                if (tick > 0) {
                    tick--;
                } else {
                    tick = 0;
                    dealerHand.settle(playerHand);
                }
                renderer.drawResult(bufferGraphics, playerHand, dealerHand,
                        true, 1);
                break;
            case 19:
                // Second half of the loading pair. Images are reloaded and play resumes in
                // returnState with tick reset.
                renderer.loadImages();
                tick = 0;
                screenState = returnState;
                break;
            case 21: {
                Graphics g_0 = bufferGraphics;
                int fontH = Font.getFont(64, 0, 8).getHeight();
                // First half of the loading pair. The wait text is drawn on a green fill and state
                // 19 runs the slow loadImages on the next paint, so the text stays visible
                // meanwhile.
                int bgCol = 70;
                g_0.setColor(bgCol, 156, 64);
                g_0.fillRect(0, 0, 240, 300);
                g_0.setColor(0, 0, 0);
                g_0.drawString("请稍候...", 120,
                        150 - fontH / 2, 17);
                screenState = 19;
                break;
            }
            case 22: {
                TableRenderer pen = renderer;
                Graphics brush = bufferGraphics;
                Font f = brush.getFont();
                int bxH = pen.payBox1.getHeight();
                // The box is 10 pixels taller than payBox1 and centred vertically, with the image
                // 5 pixels below its top. The full black fill after it covers the box background,
                // leaving only the image.
                int boxH = 10 + bxH;
                int[] bPos = {
                        0, (300 - boxH) / 2 };
                brush.setColor(0, 0, 0);
                brush.fillRect(bPos[0], bPos[1], 240, boxH);
                bPos[1] += 5;
                brush.setColor(0, 0, 0);
                brush.fillRect(0, 0, 240, 300);
                brush.setColor(16777215);
                brush.drawImage(pen.payBox1, bPos[0], bPos[1], 20);
                // A 16-pixel clip shows only the left soft-key label from the yesNo strip, drawn
                // 10 pixels left of the edge.
                brush.setClip(0, 300 - pen.yesNo.getHeight(), 16,
                        pen.yesNo.getHeight());
                brush.drawImage(pen.yesNo, -10, 300
                        - pen.yesNo.getHeight(), 20);
                brush.setClip(0, 0, 240, 300);
                // animTimer passes 20 only after the left soft key, which moves to the payment
                // confirmation state 23.
                if (animTimer > 20) {
                    animTimer = 0;
                    screenState = 23;
                }
                break;
            }
            case 23: {
                TableRenderer _r0 = renderer;
                Graphics _g0 = bufferGraphics;
                int _i0 = screenState;
                Graphics _r1 = _g0;
                TableRenderer _r2 = _r0;
                Font _f = _r1.getFont();
                int _i1 = 10 + _r2.payBox2.getHeight();
                int[] _is = { 0, (300 - _i1) / 2 };
                _r1.setColor(0, 0, 0);
                _r1.fillRect(_is[0], _is[1], 300, _i1);
                _is[1] += 5;
                _r1.setColor(0, 0, 0);
                _r1.fillRect(0, 0, 240, 300);
                _r1.setColor(16777215);
                // _i0 holds screenState, which is 23 in this case, so payBox2 is always drawn.
                if (_i0 == 23) {
                    _r1.drawImage(_r2.payBox2, _is[0], _is[1], 20);
                }
                _r1.setClip(0, 300 - _r2.yesNo.getHeight(), 16,
                        _r2.yesNo.getHeight());
                _r1.drawImage(_r2.yesNo, -10, 300
                        - _r2.yesNo.getHeight(), 20);
                // The right 16 pixels (x 224 to 240) show the other end of the yesNo strip, drawn
                // from x 181, giving both soft-key labels.
                _r1.setClip(224, 300 - _r2.yesNo.getHeight(),
                        16, _r2.yesNo.getHeight());
                _r1.drawImage(_r2.yesNo, 181, 300 - _r2.yesNo.getHeight(),
                        20);
                break;
            }
            case 24: { // payment pending
                // Polls the payment status on every frame. SMS_State_Success counts as success and SMS_State_Failed as
                // failure, and both show the result next; any other status keeps the wait image
                // up.
                if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Success) {
                    purchaseOk = true;
                    screenState = 25;
                } else if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Failed) {
                    purchaseOk = false;
                    screenState = 25;
                }
                TableRenderer _r0 = renderer;
                Graphics _g_11 = bufferGraphics;
                TableRenderer _r_12 = _r0;
                _g_11.setColor(0, 0, 0);
                _g_11.fillRect(0, 0, 240, 300);
                _g_11.drawImage(_r_12.wait, 120 - _r_12.wait.getWidth() / 2,
                        150 - _r_12.wait.getHeight() / 2, 20);
                _g_11.setClip(0, 0, 240, 300);
                break;
            }
            case 25: { // payment result
                TableRenderer rk = renderer;
                Graphics g_13 = bufferGraphics;
                boolean q_14 = purchaseOk;
                Graphics _g_15 = g_13;
                TableRenderer _r_16 = rk;
                _g_15.setColor(0, 0, 0);
                _g_15.fillRect(0, 0, 240, 300);
                // Both branches clip to the 150..150+h/2 band. Drawing at y 150 shows the top half
                // of payResult on success, and drawing at 150 - h/2 shows the bottom half on
                // failure.
                if (q_14) {
                    _g_15.setClip(120 - _r_16.payResult.getWidth() / 2, 150, _r_16.payResult.getWidth(),
                            _r_16.payResult.getHeight() / 2);
                    _g_15.drawImage(_r_16.payResult, 120 - _r_16.payResult.getWidth() / 2, 150, 20);
                    _g_15.setClip(0, 0, 240, 300);
                } else if (!q_14) {
                    _g_15.setClip(120 - _r_16.payResult.getWidth() / 2, 150, _r_16.payResult.getWidth(),
                            _r_16.payResult.getHeight() / 2);
                    _g_15.drawImage(_r_16.payResult, 120 - _r_16.payResult.getWidth() / 2,
                            150 - _r_16.payResult.getHeight() / 2, 20);
                    _g_15.setClip(0, 0, 240, 300);
                }
                popupTimer++;
                if (popupTimer > 20) {
                    // After 21 frames, on the activation path a success calls
                    // BundledMIDlet.setFullV(true) and resumes returnState, while a failure drops to the
                    // main menu as if no game were running. On the other path each set bonus flag
                    // adds 100 score before resuming.
                    if (purchaseFailed) {
                        if (purchaseOk) {
                            popupTimer = 0;
                            BundledMIDlet.setFullV(true);
                            screenState = returnState;
                        } else {
                            // return directly to the main menu
                            inGame = false;
                            popupTimer = 0;
                            screenState = 8;
                            soundControl.play(6);
                        }
                    } else {
                        if (purchaseOk && bonusA) {
                            score += 100;
                        }
                        if (purchaseOk && bonusB) {
                            score += 100;
                        }
                        popupTimer = 0;
                        screenState = returnState;
                    }
                }
                break;
            }
            case 35:
                renderer.drawTable(bufferGraphics, playerHand, dealerHand, true);
                renderer.drawPropertyLeft(bufferGraphics, true);
                renderer.drawPropertyRight(bufferGraphics, false);
                bufferGraphics.setClip(0, 0, 240, 300);
                // Peek tool. The hole card is revealed on every frame here, and
                // renderer.pendingCard is drawn at (177, 65); the right soft key hides the hole
                // card again.
                dealerHand.revealHoleCard();
                renderer.drawCard(bufferGraphics, 177, 65, renderer.pendingCard);
                renderer.drawButtons(bufferGraphics, 4);
                break;
            case 45: {
                renderer.drawTable(bufferGraphics, playerHand, dealerHand, true);
                renderer.drawPropertyLeft(bufferGraphics, false);
                renderer.drawPropertyRight(bufferGraphics, true);
                bufferGraphics.setClip(0, 0, 240, 300);
                renderer.drawButtons(bufferGraphics, 2);
                renderer.drawButtons(bufferGraphics, 5);
                // Swap-selection screen. The change label blinks above the scroll bar, and the
                // arrow (frame 1 of a 4-frame strip) sits under the chosen card at x 102 + 10 ×
                // selectedIndex.
                int _x = 120 - renderer.change.getWidth() / 2;
                int _y = 300 - renderer.change.getHeight() / 2 - renderer.scrollBar.getHeight() / 2;
                frameCounter++;
                if (frameCounter % 4 < 2) {
                    TableRenderer.drawImageClipped(bufferGraphics, renderer.change, _x, _y,
                            renderer.change.getWidth(), renderer.change.getHeight(), 0, 0);
                }
                int cardH = renderer.arrow.getHeight();
                int posX = 102 + 10 * selectedIndex;
                TableRenderer.drawImageClipped(bufferGraphics, renderer.arrow, posX,
                        170, renderer.arrow.getWidth() / 4, cardH, 1, 0);
                break;
            }
            case 50:
                // Entered after the splash, so the intro is drawn with showCard cleared.
                showCard = false;
                renderer.drawIntro(bufferGraphics, showCard, scrollOffset);
                break;
            case 51:
                renderer.drawIntro(bufferGraphics, showCard, scrollOffset);
                break;
            case 150:
                // Not-enough-gold notice. The left soft key sets animTimer to 21, which moves on
                // to the gold purchase dialog 200.
                renderer.drawNoGoldDialog(bufferGraphics);
                if (animTimer > 20) {
                    animTimer = 0;
                    screenState = 200;
                }
                break;
            case 200:
                renderer.drawPayGoldDialog(bufferGraphics, 0);
                bufferGraphics.setClip(0, 0, 240, 300);
                break;
            case 300:
                renderer.drawAltMenu(bufferGraphics);
                break;
            case 350: {
                // Peek confirmation screen. It highlights the left property and alternates the tip
                // word (clipped to 87 pixels from x 83) with doneImage every two frames.
                renderer.drawTable(bufferGraphics, playerHand, dealerHand, true);
                renderer.drawPropertyLeft(bufferGraphics, true);
                renderer.drawPropertyRight(bufferGraphics, false);
                bufferGraphics.setClip(0, 0, 240, 300);
                frameCounter++;
                if (frameCounter % 4 < 2) {
                    int _x = 83;
                    bufferGraphics.setClip(_x, renderer.tipY, 87, renderer.tipWord.getHeight());
                    bufferGraphics.drawImage(renderer.tipWord, -20, renderer.tipY, 20);
                } else {
                    bufferGraphics.drawImage(renderer.doneImage, 73, renderer.doneY, 20);
                }
                bufferGraphics.setClip(0, 0, 240, 300);
                renderer.drawButtons(bufferGraphics, 0);
                renderer.drawButtons(bufferGraphics, 4);
                break;
            }
            case 450: {
                // Swap confirmation screen, drawn like state 350 but with the right property
                // highlighted.
                renderer.drawTable(bufferGraphics, playerHand, dealerHand, true);
                renderer.drawPropertyLeft(bufferGraphics, false);
                renderer.drawPropertyRight(bufferGraphics, true);
                bufferGraphics.setClip(0, 0, 240, 300);
                frameCounter++;
                if (frameCounter % 4 < 2) {
                    int _x = 83;
                    bufferGraphics.setClip(_x, renderer.tipY, 87, renderer.tipWord.getHeight());
                    bufferGraphics.drawImage(renderer.tipWord, -20, renderer.tipY, 20);
                } else {
                    bufferGraphics.drawImage(renderer.doneImage, 73, renderer.doneY, 20);
                }
                bufferGraphics.setClip(0, 0, 240, 300);
                renderer.drawButtons(bufferGraphics, 0);
                renderer.drawButtons(bufferGraphics, 4);
                break;
            }
            case 550: {
                // Replacement picker. It draws the swap screen, masks it, then shows up and down
                // arrows and, for cursorRank, the cards of that rank that are in neither hand.
                bufferGraphics.setColor(255, 255, 255);
                bufferGraphics.fillRect(0, 0, 240, 300);
                Graphics pen = bufferGraphics;
                GameCanvas self = this;
                renderer.drawTable(pen, self.playerHand, self.dealerHand, true);
                self.renderer.drawPropertyLeft(pen, false);
                self.renderer.drawPropertyRight(pen, true);
                pen.setClip(0, 0, 240, 300);
                self.renderer.drawButtons(pen, 2);
                self.renderer.drawButtons(pen, 5);
                int x = self.renderer.change.getWidth();
                int h = self.renderer.change.getHeight();
                int q = self.renderer.scrollBar.getHeight();
                int bd = 102 + 10 * self.selectedIndex;
                int n11 = 170;
                int x_15 = 4;
                TableRenderer.drawImageClipped(pen, self.renderer.arrow, bd, n11, self.renderer.arrow.getWidth() / x_15,
                        self.renderer.arrow.getHeight(), 1, 0);
                renderer.drawMaskBackground(bufferGraphics);
                bufferGraphics.drawImage(renderer.scrollBar, 0, 300 - renderer.scrollBar.getHeight(), 20);
                renderer.drawButtons(bufferGraphics, 2);

                TableRenderer oops = renderer;

                frameCounter++;
                if (frameCounter % 4 < 2) {
                    int _x = 120 - oops.require.getWidth() / 2;
                    int _y = 300 - oops.require.getHeight() / 2 - oops.scrollBar
                            .getHeight() / 2;
                    TableRenderer.drawImageClipped(bufferGraphics, oops.require, _x, _y, oops.require.getWidth(),
                            oops.require.getHeight(), 0, 0);
                }
                // width / 8 is half of one quarter-width arrow frame, which centres the frame on x
                // 120. Frame 0 is drawn above the row and frame 1 below it.
                int xxx = 120 - oops.arrow.getWidth() / 8;
                int yyy = 215 - oops.arrow.getHeight();
                TableRenderer.drawImageClipped(bufferGraphics, oops.arrow, xxx, yyy, oops.arrow.getWidth() / 4,
                        oops.arrow.getHeight(), 0, 0); // up
                yyy = 300 - oops.arrow.getHeight() - 25;
                TableRenderer.drawImageClipped(bufferGraphics, oops.arrow, xxx, yyy, oops.arrow.getWidth() / 4,
                        oops.arrow.getHeight(), 1, 0); // down
                TableRenderer rod = renderer;
                Graphics e = bufferGraphics;
                int idx = cursorRank;
                int bet = cursorSuit;
                int fnH = suitCount[cursorRank];
                boolean[][] money = seenCards;
                int xx = idx;
                int sx = fnH;
                int yy = bet;
                Graphics crd = e;
                TableRenderer de = rod;
                try {
                    // Each cardFaces[suit] strip holds 13 rank frames, so one card is width / 13.
                    // For example, a 260-pixel strip gives 20-pixel cards, and 3 free suits start
                    // at (240 - 60) / 2 = 90.
                    int xLen = de.cardFaces[0]
                            .getWidth() / 13;
                    int scrn = 240;
                    int xShft = (scrn - xLen * sx)
                            / 2;
                    int scrn1 = 300;
                    int l = de.cardFaces[0]
                            .getHeight();
                    int scrn2 = 14;
                    int hgt = (scrn1 - l - scrn2) - 22;
                    int x0 = xShft + 0;
                    // llc counts the cards already drawn, so the free suits are packed left to
                    // right without gaps in suit order, matching the order collectFreeSuits uses.
                    int llc = 0;
                    if (!money[0][xx]) {
                        TableRenderer.drawImageClipped(crd, de.cardFaces[0], x0, hgt,
                                de.cardFaces[0].getWidth() / 13, de.cardFaces[0].getHeight(), xx, 0);
                        llc++;
                    }
                    if (!money[1][xx]) {
                        TableRenderer.drawImageClipped(crd, de.cardFaces[1], xShft
                                + de.cardFaces[1]
                                        .getWidth() / 13
                                * llc, hgt,
                                de.cardFaces[1].getWidth() / 13, de.cardFaces[1].getHeight(), xx, 0);
                        llc++;
                    }
                    if (!money[2][xx]) {
                        TableRenderer.drawImageClipped(crd, de.cardFaces[2], xShft + de.cardFaces[2]
                                .getWidth() / 13 * llc, hgt,
                                de.cardFaces[2].getWidth() / 13, de.cardFaces[2].getHeight(), xx, 0);
                        llc++;
                    }
                    if (!money[3][xx]) {
                        TableRenderer.drawImageClipped(crd, de.cardFaces[3], xShft + de.cardFaces[3]
                                .getWidth() / 13 * llc, hgt,
                                de.cardFaces[3].getWidth() / 13, de.cardFaces[3].getHeight(), xx, 0);
                    }
                    // The selector frames slot cursorSuit at xShft + cursorSuit × selector width,
                    // which assumes the selector is as wide as one card frame.
                    crd.setClip(xShft + yy * de.selector.getWidth() - 2, hgt - 1, de.selector.getWidth(),
                            de.selector.getHeight());
                    crd.drawImage(de.selector, xShft + yy * de.selector.getWidth(), hgt - 1, 20);
                    crd.setClip(0, 0, 240, 300);
                } catch (Exception e1) {
                    System.out.println("paintPropCard err" + e1);
                }
                break;
            }
            case 997: {
                TableRenderer rk = renderer;
                Graphics g_19 = bufferGraphics;
                int xs = scrollOffset;
                boolean q_20 = true;
                String str = message;
                Graphics gg_21 = g_19;
                TableRenderer r_22 = rk;
                // Shows the activation prompt text scrolled by scrollOffset.
                r_22.drawTextScene(gg_21, xs, str, q_20);
                break;
            }
            case 998: {
                // Activation polling, same status values as state 24. On success the message stays
                // for 9 frames, then the count rises. Below maxBets the dialog comes back and
                // another request is sent at once through keyPressed(-6). At maxBets the count
                // resets and nextScreen is entered. Either way the count is saved.
                if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Success) {
                    blinkCounter++;
                    TableRenderer rk = renderer;
                    Graphics g_23 = bufferGraphics;
                    boolean q_24 = false;
                    String str = "[由xm激活分享]";
                    Graphics gg_25 = g_23;
                    TableRenderer r_26 = rk;
                    r_26.drawTextScene(gg_25, 0, str, q_24);
                    if (blinkCounter > 8) {
                        blinkCounter = 0;
                        // With maxBets 2, the first success gives 1 < 2 and starts a second
                        // request. The second gives 2 == 2, resets to 0, sets purchaseFailed and
                        // goes to state 24.
                        switch (menuSelection) {
                        case 0:
                            unlockCount++;
                            message = "是否永久激活正式版,即可终身免费无限次迎接挑战,只需激活" + maxBets + "次,激活"
                                    + maxBets + "次(已激活" + unlockCount + "次)," + "";
                            if (unlockCount < maxBets) {
                                scrollOffset = 0;
                                screenState = 997;
                                // screenState was just set to 997, so this call runs the dialog's
                                // left-soft-key branch and sends the next payment request.
                                keyPressed(-6);
                                break;
                            } else if (unlockCount == maxBets) {
                                unlockCount = 0;
                                purchaseFailed = true;
                                screenState = nextScreen;
                            }
                            break;
                        default:
                            break;
                        }
                        GameCanvas self = this;
                        self.saveStore.store(unlockCount + "", 7);
                    }
                } else if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Failed) {
                    // A failure shows its text for 9 frames and then returns to the activation
                    // dialog.
                    blinkCounter++;
                    TableRenderer renderer2 = renderer;
                    Graphics graphics = bufferGraphics;
                    boolean flag = false;
                    String s1 = "激活失败";
                    renderer2.drawTextScene(graphics, 0, s1, flag);
                    if (blinkCounter > 8) {
                        blinkCounter = 0;
                        screenState = 997;
                    }
                } else {
                    TableRenderer rk = renderer;
                    Graphics g_23 = bufferGraphics;
                    boolean q_24 = false;
                    String str = "请等待...";
                    Graphics gg_25 = g_23;
                    TableRenderer r_26 = rk;
                    r_26.drawTextScene(gg_25, 0, str, q_24);
                }
                break;
            }

            default:
                break;
            }

            // The real screen is cleared black below the buffer as well, and the buffer is drawn
            // 10 pixels down.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 240, canvasHeight + 100);
            g.drawImage(buffer, 0, yOffset, 20);
        } catch (Exception _e) {
            System.out.println(_e);
        }
    }

    /**
     * Handles key press events for the menus and game.
     * 
     * @param keyCode
     *            Code of the key pressed as defined in the Canvas class.
     */
    public final void keyPressed(int keyCode) {
        // Each screen reads its keys in its own case; unlisted states ignore keys. -6 is the left
        // soft key and -7 the right one, as the controls text shown from state 300 describes.
        switch (screenState) {
        case 5:
            if (keyCode == -7) {
                returnState = screenState;
                screenState = 8;
                soundControl.play(6);
                subMenu = 0;
                tick = 0; // menu tick
            }

            else if (keyCode == -6) {
                // Dealing needs a bet of at least 5. When activated, zero credits opens the
                // activation dialog (cancel returns to 5, completion goes to 24); otherwise one
                // credit is spent when the round is dealt. score must still cover the bet, and only
                // non-activated play pays from it.
                if (betIndex == 5 && playerHand.bet >= 5) {
                    activated = BundledMIDlet.isTrial(0);
                    if (activated && credits <= 0) {
                        returnState = screenState;
                        initPurchase(5, 24, 0);
                    } else {
                        // When score is lower than the bet, the no-gold dialog opens and
                        // cancelling it returns to betting.
                        if (score >= playerHand.bet) {// 下注
                            if (activated) {
                                credits -= 1;
                            }
                            if (!activated) {
                                score -= playerHand.bet;
                            }
                            tick = 0;
                            betIndex = 0;
                            paused = false;
                            screenState = 6;
                        } else // no points
                        {
                            returnState = screenState;
                            screenState = 150;
                        }
                    }
                } else if (betIndex == 6) {
                    playerHand.bet = 0;
                    soundControl.play(1);
                } else if (betIndex == 4) {
                    playerHand.raiseBet(25);
                    soundControl.play(1);
                } else if (betIndex == 3) {
                    playerHand.raiseBet(20);
                    soundControl.play(1);
                } else if (betIndex == 2) {
                    playerHand.raiseBet(15);
                    soundControl.play(1);
                } else if (betIndex == 1) {
                    playerHand.raiseBet(10);
                    soundControl.play(1);
                } else if (betIndex == 0) {
                    playerHand.raiseBet(5);
                    soundControl.play(1);
                }
            } else {
                int gameAction = getGameAction(keyCode);
                // Left and right wrap over the seven bet-bar slots 0–6.
                if (keyCode == Canvas.KEY_NUM6 || gameAction == Canvas.RIGHT) {
                    if (betIndex < 6) {
                        betIndex++;
                    } else {
                        betIndex = 0;
                    }
                    soundControl.play(1);
                } else if (keyCode == Canvas.KEY_NUM4 || gameAction == Canvas.LEFT) {
                    if (betIndex > 0) {
                        betIndex--;
                    } else {
                        betIndex = 6;
                    }
                    soundControl.play(1);
                }
            }
            break;

        case 7:
            // Rebuilt on every key so that the hand positions read later in state 550 match the
            // current hands.
            handIndex = buildSeenCards();
            // The * and # keys open the peek and swap confirmations. These checks are separate
            // ifs, and the soft-key and navigation checks below do not match those codes.
            if (keyCode == '*') {
                screenState = 350;
            }
            if (keyCode == '#') {
                screenState = 450;
            }
            if (keyCode == -7) {
                returnState = screenState;
                subMenu = 0;
                screenState = 8;
                soundControl.play(6);
                tick = 0;
            } else if (keyCode == -6) {
                // Only during the player's turn: hit (0) draws a card through state 15, and stand
                // (1) reveals the hole card and hands play to the dealer.
                if (turnMode == 1) {
                    if (betIndex == 0) {
                        tick = 0;
                        screenState = 15;
                    } else {
                        dealerHand.revealHoleCard();
                        turnMode = 0;
                    }
                }
            } else {
                int gameAction = getGameAction(keyCode);
                // Left and right both toggle between the two choices, since there are only two.
                if (keyCode == Canvas.KEY_NUM6 || gameAction == Canvas.RIGHT) {
                    if (turnMode == 1) {
                        if (betIndex == 0) {
                            betIndex = 1;
                        } else {
                            betIndex = 0;
                        }
                        soundControl.play(1);
                    }
                } else if (keyCode == Canvas.KEY_NUM4 || gameAction == Canvas.LEFT) {
                    if (turnMode == 1) {
                        if (betIndex == 0) {
                            betIndex = 1;
                        } else {
                            betIndex = 0;
                        }
                        soundControl.play(1);
                    }
                }
            }
            break;

        case 8:
            if (keyCode == -6) {
                switch (subMenu) {
                // 0 resumes the state the menu was opened from, 1 starts a new round through the
                // loading pair, 2 toggles sound, 3 opens the help menu and 4 exits. Resume and new
                // game stop sound and remember it for later.
                case 0:
                    screenState = 21; // loading
                    wasSoundOn = SoundControl.enabled;
                    soundControl.stop();
                    break;

                case 1:
                    wasSoundOn = SoundControl.enabled;
                    soundControl.stop();
                    screenState = 21; // loading
                    returnState = 4;
                    break;

                case 2:
                    if (SoundControl.enabled) {
                        soundOff();
                    } else {
                        soundOn();
                    }
                    break;

                case 3:
                    screenState = 300;
                    break;
                case 4: // finished, close app
                    screenState = 9; // loading screen
                    break;
                }
                // After any action but the sound toggle, the cursor goes back to the first valid
                // item: 0 in a game, 1 otherwise.
                if (subMenu != 2) {
                    if (inGame) {
                        subMenu = 0;
                    } else {
                        subMenu = 1;
                    }
                } else {
                    subMenu = 2; // stay there
                }
            } else {
                int gameAction = getGameAction(keyCode);
                // Outside a game, the cursor wraps over 1–4 and skips item 0 (resume).
                if (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP) {
                    if (inGame) {
                        if (subMenu > 0) {
                            subMenu--;
                        } else {
                            subMenu = 4;
                        }
                    } else {
                        if (subMenu > 1) {
                            subMenu--;
                        } else {
                            subMenu = 4;
                        }
                    }
                } else if (keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN) {
                    if (inGame) {
                        if (subMenu < 4) {
                            subMenu++;
                        } else {
                            subMenu = 0;
                        }
                    } else {
                        if (subMenu < 4) {
                            subMenu++;
                        } else {
                            subMenu = 1;
                        }
                    }
                }
            }
            break;

        case 13:
        case 14: {
            // The left soft key starts the next round. Up and down scroll, and scrolling down is
            // allowed only when the text is longer than one page.
            if (keyCode == -6) {
                screenState = 4;
                scrollOffset = 0;
                break;
            }
            int gameAction = getGameAction(keyCode);
            if (gameAction == Canvas.UP) {
                scrollOffset++;
                // Offsets stay in [1 - lineCount, 0]; with lineCount 8 the lowest offset is -7.
                if (scrollOffset >= 0) {
                    scrollOffset = 0;
                }
            } else if (gameAction == Canvas.DOWN) {
                if (TableRenderer.linesPerPage < TableRenderer.lineCount)// page more than text
                {
                    scrollOffset--;
                }
                if (scrollOffset <= 1 - TableRenderer.lineCount) {
                    scrollOffset = 1 - TableRenderer.lineCount;
                }
            }
            break;
        }

        case 22:
            if (keyCode == -6) {
                // Arms animTimer so the next paint moves on to state 23.
                animTimer = 21;
            }
            break;
        case 23:
            // Both bonus flags are cleared, so a purchase started from this dialog adds no score
            // bonus.
            bonusA = false;
            bonusB = false;
            if (keyCode == -6) {
                // Opens the activation dialog: cancelling it comes back here, and completing the
                // count goes to payment polling.
                initPurchase(23, 24, 0);
                break;
            } else if (keyCode == -7) {
                screenState = returnState;
                break;
            }
            break;

        case 35: // cancel the peek and hide the dealer's card again
            // Clears dirty on the dealer's second card, which hides the peeked hole card again
            // before returning to play.
            if (keyCode == -7) {
                ((SegmentPoint) dealerHand.cards.elementAt(1)).dirty = false;
                screenState = 7;
            }
            break;
        case 45:
            if (keyCode == -6) {
                // Opens the picker at the rank of the chosen card with the first free suit
                // selected.
                screenState = 550;
                cursorRank = selectedRank;
                cursorSuit = 0;
            } else if (keyCode == -7) {
                returnState = screenState;
                screenState = 8;
                soundControl.play(6);
                subMenu = 0;

            } else {
                int gameAction = getGameAction(keyCode);
                // Left and right wrap over the player's cards; the rank is rowIndex % 13.
                if (keyCode == Canvas.KEY_NUM6 || gameAction == Canvas.RIGHT) {
                    selectedIndex++;
                    if (selectedIndex > playerHand.cards.size() - 1) {
                        selectedIndex = 0;
                    }
                    selectedRank = ((SegmentPoint) playerHand.cards.elementAt(selectedIndex)).rowIndex % 13;
                } else if (keyCode == Canvas.KEY_NUM4 || gameAction == Canvas.LEFT) {
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = playerHand.cards.size() - 1;
                    }
                    selectedRank = ((SegmentPoint) playerHand.cards.elementAt(selectedIndex)).rowIndex % 13;
                }
            }
            break;
        case 50:
            // Leaves the intro for the main menu, with the cursor on the first item valid for
            // whether a game is in progress.
            if (keyCode == -6) {
                screenState = 8;
                soundControl.play(6);
                scrollOffset = 0;
                if (inGame) {
                    subMenu = 0;
                } else {
                    subMenu = 1;
                }
            } else {
                int gameAction = getGameAction(keyCode);
                if (gameAction == Canvas.UP) {
                    scrollOffset++;
                    if (scrollOffset >= 0) {
                        scrollOffset = 0;
                    }
                } else if (gameAction == Canvas.DOWN) {
                    if (TableRenderer.linesPerPage < TableRenderer.lineCount) // page more than text
                    {
                        scrollOffset--;
                    }
                    if (scrollOffset <= 1 - TableRenderer.lineCount) {
                        scrollOffset = 1 - TableRenderer.lineCount;
                    }
                }
            }
            break;
        case 51:
            // Started from the help menu, so the right soft key returns there.
            if (keyCode == -7) {
                screenState = 300;
                scrollOffset = 0;
            } else {
                int gameAction = getGameAction(keyCode);
                if (gameAction == Canvas.UP) {
                    scrollOffset++;
                    if (scrollOffset >= 0) {
                        scrollOffset = 0;
                        break;
                    }
                } else if (gameAction == Canvas.DOWN) {
                    if (TableRenderer.linesPerPage < TableRenderer.lineCount) // page more than text
                    {
                        scrollOffset--;
                    }
                    if (scrollOffset <= 1 - TableRenderer.lineCount) {
                        scrollOffset = 1 - TableRenderer.lineCount;
                    }
                }
            }
            break;

        case 150:
            if (keyCode == -6) {
                animTimer = 21;
            }
            break;

        case 200:
            // Any key here clears purchaseFailed, so a purchase from this dialog takes the bonus
            // path in state 25.
            purchaseFailed = false;
            if (keyCode == -6) {
                try {
                    // keeps the checked exception reachable for the catch below
                    if (false) {
                        throw (com.cybevan.hotdogbundled.exception.CybeVanException) null;
                    }
                    bonusA = false;
                    // bonusB makes a successful purchase add 100 score in state 25; the request
                    // then goes out and state 24 polls its status.
                    bonusB = true;
                    BundledMIDlet.smsPayment((byte) 7, new Object[] { new Integer(1) });
                    screenState = 24;
                } catch (com.cybevan.hotdogbundled.exception.CybeVanException e) {
                    System.out.println(e.getMessage());
                }
            }
            // The right soft key returns to the state that opened the no-gold dialog: 5, 350 or
            // 450.
            if (keyCode == -7) {
                screenState = returnState;
            } else {
                getGameAction(keyCode);
            }
            break;
        case 300:
            if (keyCode == -6) {
                // Items 0, 1, 2 and 4 replace the canvas with a Form that uses the MIDlet's back
                // command and listener; item 3 shows the scrolling text of state 51 on the canvas.
                switch (menuIndex) {
                case 0: {
                    BlackJack game = (BlackJack) midlet;
                    game.introForm = new Form("游戏简介");
                    game.introForm.append("现在你都可以在手机上玩简单而有趣的二十一点扑克游戏,和庄家对玩,运气好的话,随时拿得二十一点赢得额外彩金。\n");
                    game.introForm.addCommand(game.backCommand);
                    game.introForm.setCommandListener(game);
                    game.display.setCurrent(game.introForm);
                    break;
                }
                case 1: {
                    BlackJack game = (BlackJack) midlet;
                    game.rulesForm = new Form("游戏规则");
                    game.rulesForm.append("游戏玩法：\n玩家与庄家对玩，目的是要取得比庄家大的点数，但不得超过二十一点。\n按“新游戏”或“继续游戏”开始游戏，拿到A可以当一点或十一点，K、Q、J当10点，其余(2至10)所得的点数与其面值相同。\n按(*)可使用透视道具，按(#)可使用换牌道具。本游戏使用道具一次会扣除10个金币。\n\n金币：\n每局下注的资金，输了扣除赌注，赢了可拿回赌注。金币使用完毕，需购买。\n\n得分：\n积累得分可获得升级。如果输掉游戏，会扣除得分，若达到降级线，则降级。");
                    game.rulesForm.addCommand(game.backCommand);
                    game.rulesForm.setCommandListener(game);
                    game.display.setCurrent(game.rulesForm);
                    break;
                }
                case 2: {
                    BlackJack game = (BlackJack) midlet;
                    game.aboutForm = new Form("关于");
                    // Version comes from the MIDlet-Version attribute and may be null if the
                    // attribute is absent.
                    String v = game
                            .getAppProperty("MIDlet-Version");
                    StringBuffer str = new StringBuffer();
                    str.append("游戏名称:\n");
                    str.append("二十一点\n\n");
                    str.append("游戏开发商:\n");
                    str.append("星光游戏工坊\n\n");
                    str.append("版本:\n");
                    str.append(v);
                    str.append("\n\n版权:\n");
                    str.append("c2007Starlight\n");
                    str.append("示例手游网games.example");
                    game.aboutForm.append(str.toString());
                    game.aboutForm.addCommand(game.backCommand);
                    game.aboutForm.setCommandListener(game);
                    game.display.setCurrent(game.aboutForm);
                    break;
                }
                case 3:
                    screenState = 51;
                    break;
                case 4: {
                    BlackJack game = (BlackJack) midlet;
                    game.controlsForm = new Form("操作方法");
                    game.controlsForm.append("导航键左键、数字键4：向左移动光标\n"
                            + "导航键右键、数字键6：向右移动光标\n"
                            + "导航键上键、数字键2：向上移动光标\n"
                            + "导航键下键、数字键8：向下移动光标\n\n"
                            + "左软键“选取”：确定选择某种金币\n"
                            + "左软键“使用”：确定使用道具\n"
                            + "左软键“确定”：确定执行操作\n\n"
                            + "右软键“菜单”：返回游戏主菜单\n"
                            + "右软键“返回”：不使用道具或返回上一页面\n\n"
                            + "*键：透视道具，每次使用 10个金币\n"
                            + "#键：换牌道具，每次使用 10个金币\n\n");
                    game.controlsForm.addCommand(game.backCommand);
                    game.controlsForm.setCommandListener(game);
                    game.display.setCurrent(game.controlsForm);
                    break;
                }
                }
            } else if (keyCode == -7) {
                screenState = 8;
                soundControl.play(6);
            } else { // no command
                int gameAction = getGameAction(keyCode);
                // Up and down wrap over the five help items.
                if (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP) {
                    if (menuIndex > 0) {
                        menuIndex--;
                    } else {
                        menuIndex = 4;
                    }
                } else if (keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN) {
                    if (menuIndex < 4) {
                        menuIndex++;
                    } else {
                        menuIndex = 0;
                    }
                }
            }
            break;
        case 350:
            if (keyCode == -6) {
                // Peek is free when activated and otherwise costs 10 score. Too little score opens
                // the no-gold dialog, whose cancel returns here.
                if (activated) {//免费道具
                    screenState = 35;
                } else if (score >= 10) {
                    score -= 10;
                    screenState = 35;
                } else {
                    returnState = screenState;
                    screenState = 150;
                }
            } else if (keyCode == -7) {
                screenState = 7;
            }
            break;
        case 450:
            if (keyCode == -6) {
                if (activated) {
                    // The rank of the card currently under the cursor is set before the swap
                    // selection opens.
                    selectedRank = ((SegmentPoint) playerHand.cards.elementAt(selectedIndex)).rowIndex % 13;
                    screenState = 45;
                } else if (score >= 10) {
                    selectedRank = ((SegmentPoint) playerHand.cards.elementAt(selectedIndex)).rowIndex % 13;
                    score -= 10;
                    screenState = 45;
                } else {
                    returnState = screenState;
                    screenState = 150;
                }
            } else if (keyCode == -7) {
                screenState = 7;
            }
            break;
        case 550:
            // Commits the swap: it finds the unseen suits of cursorRank, exchanges the selected
            // card and the chosen replacement inside the deck, and rewrites the hand card to the
            // new rank and suit. A rank with no free card has nothing to commit.
            if (keyCode == -6) {
                if (suitCount[cursorRank] == 0) {
                    break;
                }
                screenState = 7;
                collectFreeSuits(cursorRank);
                SegmentPoint cs1 = new SegmentPoint();
                SegmentPoint cs2 = new SegmentPoint();
                // handIndex holds rank*4+suit, so % 4 gives the suit; for example 46 (rank 11,
                // suit 2) gives 2.
                cs1.setCoordinates(selectedRank, handIndex[0][selectedIndex] % 4);
                cs2.setCoordinates(cursorRank, freeSuits[cursorSuit]);
                // Swapping inside the deck keeps each card in it exactly once, so the old card
                // goes to where the new one was.
                swapCards(indexOfCard(cs1, deck), indexOfCard(cs2, deck), deck);
                ((SegmentPoint) playerHand.cards.elementAt(selectedIndex)).rowIndex = cursorRank;
                selectedRank = cursorRank;
                ((SegmentPoint) playerHand.cards.elementAt(selectedIndex)).colIndex = freeSuits[cursorSuit];
                selectedIndex = 0;
                break;
            }
            switch (getGameAction(keyCode)) {
            case Canvas.UP:
                // Up and down wrap the rank over 0–12 and go back to its first free suit.
                cursorRank--;
                if (cursorRank < 0) {
                    cursorRank = 12;
                }
                cursorSuit = 0;
                break;
            case Canvas.DOWN:
                cursorRank++;
                if (cursorRank >= 13) {
                    cursorRank = 0;
                }
                cursorSuit = 0;
                break;
            // With no free card of the rank, left, right and FIRE do nothing.
            case Canvas.LEFT:
                if (suitCount[cursorRank] == 0) {
                    break;
                }
                cursorSuit--;
                if (cursorSuit < 0) {
                    cursorSuit = suitCount[cursorRank] - 1;
                }
                break;
            case Canvas.RIGHT:
                if (suitCount[cursorRank] == 0) {
                    break;
                }
                cursorSuit++;
                if (cursorSuit > suitCount[cursorRank] - 1) {
                    cursorSuit = 0;
                }
                break;
            // FIRE commits the swap the same way as the left soft key.
            case Canvas.FIRE:
                if (suitCount[cursorRank] == 0) {
                    break;
                }
                screenState = 7;
                collectFreeSuits(cursorRank);
                SegmentPoint cs1 = new SegmentPoint();
                SegmentPoint cs2 = new SegmentPoint();
                cs1.setCoordinates(selectedRank, handIndex[0][selectedIndex] % 4);
                cs2.setCoordinates(cursorRank, freeSuits[cursorSuit]);
                swapCards(indexOfCard(cs1, deck), indexOfCard(cs2, deck), deck);
                ((SegmentPoint) playerHand.cards.elementAt(selectedIndex)).rowIndex = cursorRank;
                selectedRank = cursorRank;
                ((SegmentPoint) playerHand.cards.elementAt(selectedIndex)).colIndex = freeSuits[cursorSuit];
                selectedIndex = 0;
                break;
            }
            break;

        case 997:
            // Sends a payment request and moves to polling state 998 even if the request throws;
            // the error is only printed.
            if (keyCode == -6 || keyCode == 6) {
                try {
                    BundledMIDlet.smsPayment((byte) 7, new Object[] { new Integer(1) });
                } catch (Exception ex) {
                    System.out.println("smsPayment Exception:" + ex.getMessage());
                }
                screenState = 998;
            } else if (keyCode == -7 || keyCode == 7) {
                screenState = returnScreen;
            } else {
                int gameAction = getGameAction(keyCode);
                if (gameAction == Canvas.UP) {
                    scrollOffset++;
                    if (scrollOffset >= 0) {
                        scrollOffset = 0;
                    }
                } else if (gameAction == Canvas.DOWN) {
                    if (TableRenderer.linesPerPage < TableRenderer.lineCount) // page more than text
                    {
                        scrollOffset--;
                    }
                    if (scrollOffset <= 1 - TableRenderer.lineCount) {
                        scrollOffset = 1 - TableRenderer.lineCount;
                    }
                }
            }
            break;
        }
    }

    /**
     * Handles key release events for menus and the game.
     * 
     * @param keyCode
     *            Code of the key release as defined in the Canvas class.
     */
    public final void keyReleased(int keyCode) {
        getGameAction(keyCode);
    }

    public final void hideNotify() {
        // The sound setting is always remembered. Playback is stopped unless a payment or purchase
        // dialog is showing.
        wasSoundOn = SoundControl.enabled;
        if (screenState != 22 && screenState != 23 && screenState != 24 && screenState != 25 && screenState != 150
                && screenState != 200) {
            soundOff();
        }
    }

    public final void showNotify() {
        // Sound comes back only when the canvas returns from a help Form opened in state 300 and
        // sound was on before.
        if (screenState == 300 && wasSoundOn) {
            soundOn();
        }
    }

    /**
     * Rebuilds seenCards and suitCount from both hands and returns each hand's cards encoded as
     * rank*4+suit (rank 12 suit 3 gives 51). Each row is as long as the longer hand, and the
     * shorter row is padded with 0.
     */
    private int[][] buildSeenCards() {
        int[][] indexOfSeenCard =
                new int[2][playerHand.cards.size() > dealerHand.cards.size() ? playerHand.cards
                        .size() : dealerHand.cards.size()];
        // Both tables are cleared first so that cards that have left a hand do not stay marked.
        for (int currentRowIndex = 0; currentRowIndex < 13; currentRowIndex++) {
            suitCount[currentRowIndex] = 0;
            for (int currentColIndex = 0; currentColIndex < 4; currentColIndex++) {
                seenCards[currentColIndex][currentRowIndex] = false;
            }
        }
        for (int _i = 0; _i < playerHand.cards.size(); _i++) {
            SegmentPoint currentCard = (SegmentPoint) playerHand.cards.elementAt(_i);
            seenCards[currentCard.colIndex][currentCard.rowIndex] = true;
            indexOfSeenCard[0][_i] = (currentCard.rowIndex << 2) + currentCard.colIndex;
        }
        for (int _i = 0; _i < dealerHand.cards.size(); _i++) {
            SegmentPoint currentCard = (SegmentPoint) dealerHand.cards.elementAt(_i);
            seenCards[currentCard.colIndex][currentCard.rowIndex] = true;
            indexOfSeenCard[1][_i] = (currentCard.rowIndex << 2) + currentCard.colIndex;
        }

        // Counts, for each rank, the suits still unmarked after both hands are recorded.
        for (int currentRowIndex = 0; currentRowIndex < 13; currentRowIndex++) {
            if (seenCards[0][currentRowIndex] == false) {
                suitCount[currentRowIndex]++;
            }
            if (seenCards[1][currentRowIndex] == false) {
                suitCount[currentRowIndex]++;
            }
            if (seenCards[2][currentRowIndex] == false) {
                suitCount[currentRowIndex]++;
            }
            if (seenCards[3][currentRowIndex] == false) {
                suitCount[currentRowIndex]++;
            }
        }
        return indexOfSeenCard;
    }

    /**
     * Writes the unseen suits of rank into freeSuits in ascending order. If suits 1 and 3 are
     * seen, it writes {0, 2} and leaves later entries as they were. It needs seenCards current, so
     * buildSeenCards must run first.
     */
    private void collectFreeSuits(int rank) {
        int truthIncrementor = 0;
        for (int _i = 0; _i < 4; _i++) {
            if (seenCards[_i][rank] == false) {
                freeSuits[truthIncrementor] = _i;
                truthIncrementor++;
            }
        }
    }

    /**
     * Exchanges the rank and suit held at two deck positions. The values are copied into a
     * separate object first, because setCoordinates overwrites the card objects in place.
     */
    private static void swapCards(int first, int second, Deck deck) {
        SegmentPoint placeholder = new SegmentPoint();
        placeholder.setCoordinates(deck.cards[first].rowIndex,
                deck.cards[first].colIndex);
        deck.cards[first].setCoordinates(deck.cards[second].rowIndex,
                deck.cards[second].colIndex);
        deck.cards[second].setCoordinates(placeholder.rowIndex,
                placeholder.colIndex);
    }

    /**
     * Linear search for the first deck card with the same rank and suit; it returns
     * deck.cards.length when none matches.
     */
    private static int indexOfCard(SegmentPoint card, Deck deck) {
        int index = 0;
        while (index < deck.cards.length) {
            if (deck.cards[index].rowIndex == card.rowIndex) {
                if (deck.cards[index].colIndex == card.colIndex) {
                    break;
                }
            }
            index++;
        }
        return index;
    }

}
