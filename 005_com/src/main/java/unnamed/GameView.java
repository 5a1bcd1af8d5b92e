/*
 * Runs a four-seat shedding card game in which one human plays against three computer hands,
 * wrapped in menus, a betting screen, paid tools and a purchase flow. Everything hangs on one
 * state machine keyed by gameState. keyPressed reacts to the human. paint both renders and
 * advances the states that need no input: the splash, the computer turns in 115 and the turn
 * hand-off in 119. Play therefore moves at the rate paint is called. dealCards fills handPiles,
 * beats and the shape tests check each play, and selectedCards and playedPiles record it;
 * settleRound then turns the cards left in each hand into chip changes. All drawing goes to
 * backBuffer, and sprite sheets are cut into frames by clipping, drawing each sheet offset so that
 * only one frame shows through the clip.
 */
package unnamed;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Owns all game and screen state. paint and keyPressed must agree on what each gameState number
 * means, so a new state has to be handled in both switches.
 */
public final class GameView extends Canvas {
  /**
   * Used to place the 300-pixel buffer on screen: paint draws it at canvasHeight / 2 - 150, so the
   * value 320 leaves a 10-pixel band above it.
   */
  public static int canvasHeight = 320;

  /**
   * Shared frame counter for timed overlays in states 142, 152, 160, 163, 172 and 200. keyPressed
   * sets it to 0 or 1 on some transitions so the next state starts its sequence at a known point.
   */
  private static int frameTick = 0;
  /**
   * Index into handPiles[0] of the human card picked for a swap in state 160. Left and right wrap
   * it across the hand's size.
   */
  private int cursorIndex = 0;
  /**
   * Index into the targeted opponent's hand in state 161; the pointer moves 8 pixels per step from
   * pileX.
   */
  private int cursorOffset = 0;
  /**
   * Targeted opponent in state 161, 0..2, always used as handPiles[pileIndex + 1].
   */
  private int pileIndex = 0;
  /**
   * Pointer anchors per opponent for state 161. paint rewrites pileX[2] every frame as 230 - 8 *
   * size because that hand is laid out from the right edge; with 10 cards it becomes 150.
   */
  private int[] pileX = {52, 77, 230};
  private int[] pileY = {141, 47, 108};
  /**
   * Holds, as element 0, the human card chosen in state 160 until the swap in 161 completes or is
   * cancelled.
   */
  private Vector heldCards = new Vector();

  /**
   * Stake chosen on the bet screen, 1..4. Entering a game costs multiplier * 5 of CardGame.level.
   * When BundledMIDlet.isTrial(0) is false, settleRound multiplies the human's chip change by it and
   * refunds multiplier * 5 on a win.
   */
  private int multiplier = 1;

  /**
   * Requested first line of whichever wrapped text is showing. drawWrappedText clamps it and paint
   * stores the clamped value back, so key handlers can increment it freely.
   */
  private int scrollOffset = 0;

  /**
   * Chip totals that must be exceeded, in this order, to reach levels 2 through 10; levelForMoney
   * walks them.
   */
  private int[] levelThresholds = {1200, 2000, 4500, 8000, 16000, 26000, 50000, 70000, 90000};
  /**
   * Level derived from chips. State 117 compares it with a fresh levelForMoney result to choose
   * between the result, level-up and level-down screens.
   */
  private int level = 1;

  /**
   * Count shown in the purchase prompt and kept in store. State 200 finishes the purchase sequence
   * only once it reaches 2.
   */
  private static int smsSentCount = 0;
  /**
   * Rebuilt on every paint of state 141 so the prompt always shows the current smsSentCount.
   */
  private static String promptText;
  private Image buttonTexture;
  private Image paySuccessImage;
  private Image waitImage;
  private Image sendTitleImage;
  private Image needTitleImage;
  private Image useToolImage;
  private Image buttonImage;
  private Image buttonTexImage;
  private Image downBarImage;
  private Image topBarImage;
  private Image menuTopTexImage;

  private Image backgroundImage;
  private Image barBgImage;
  private Image bar3Image;

  private Image guitarImage;

  private Image menuButtonImage;
  private Image menuTexImage;
  private Image menuTex2Image;
  private Image menuHelpImage;
  private Image menuHelp2Image;

  private Image arrowImage;
  private Image texImage;
  private Image setPlayerImage;
  private Image playerBarImage;
  private Image cPlayerBgImage;
  private Image playerBgImage;

  private Image moneyImage;
  private Image moneyButtonImage;
  private Image toolImage;

  private Image payPromptImage;
  private Image winLoseImage;
  private Image centBarImage;

  private Image winIconImage;
  private Image levelBarImage;
  private Image levelBar2Image;
  private Image levelTexImage;
  private Image noGoldImage;
  private Image payGoldImage;

  /**
   * Portrait sheets, one per selectable character, each five frames wide; indexed by the values in
   * selections.
   */
  private Image[] playerImages = new Image[4];

  private Image doneImage1;
  private Image doneImage2;
  private Image doneImage;

  private Image goldNumImage;
  /**
   * Glyph strip 12 slots wide; drawMoney uses slots 0..9 as the digits.
   */
  private Image numberImage;

  /**
   * Frame counter for the splash (110) and loading (111) states; reset to 0 at each hand-off.
   */
  private int splashTick = 0;

  /**
   * Cast to CardGame whenever a menu opens one of its forms or exits.
   */
  private MIDlet midlet;
  /**
   * State to return to when a screen is dismissed. Entry points set it before switching. The intro
   * text (120) treats the value 111 specially: it returns to the main menu instead of the help
   * menu.
   */
  int previousState = 113;
  /**
   * Main-menu cursor, 0..3, wrapping in both directions.
   */
  private int menuCursor = 0;
  /**
   * Pause-menu cursor, 0..3, wrapping in both directions.
   */
  private int pauseCursor = 0;
  /**
   * Help-menu cursor, 0..3, used by state 100.
   */
  private int mainCursor = 0;
  /**
   * Step of the scrolling banner in state 114; paint wraps it back to 0.
   */
  private int slideOffset = 0;
  /**
   * Alternates between 1 and 2 on every paint of the result screen. The winner's portrait uses
   * that frame and every other seat uses frame + 2, so the frames flip each paint.
   */
  private int blinkPhase = 0;
  /**
   * Counts paints in state 117; the level check fires once the count passes 5, on the sixth paint.
   */
  private int resultTicks = 0;
  /**
   * Runnable given this canvas and started on animThread in the constructor.
   */
  private RepaintTimer animator;
  private Thread animThread;
  public Random random;
  /**
   * Current screen or phase. 110 is the first splash frame; every value is matched in paint,
   * keyPressed or both.
   */
  int gameState = 110;
  private int paintCount = 0;
  /**
   * Rebuilt by dealCards so that deck[i] is the card with code i + 1. deck[0], the code 1 card,
   * must be part of the first play after resetGame.
   */
  private Card[] deck = new Card[52];
  private Vector drawPile = new Vector();
  /**
   * Hands. Index 0 is the human (drawn along the bottom) and 1, 2 and 3 are the left, top and
   * right opponents, so turnPlayer n plays from handPiles[n - 1]. dealCards and the swap keep each
   * hand sorted by code.
   */
  private Vector[] handPiles = new Vector[4];
  /**
   * One-based seat whose turn it is (1 is the human, 2..4 the opponents); -1 from resetGame until
   * dealCards sets it.
   */
  private int turnPlayer = -1;
  /**
   * Counts turns since resetGame, not games. While it is 0 the opening play must contain deck[0].
   * Once it is above 0, dealCards gives the lead to the last winner.
   */
  private int roundNumber = 0;
  /**
   * Seat index 0..3 of the last player to empty a hand; settleRound pays it and the next deal
   * starts with seat winnerIndex + 1.
   */
  private int winnerIndex = 0;
  /**
   * Portrait chosen for each seat, 0..3. The opponent picks are redrawn until all four values
   * differ.
   */
  int[] selections = {0, 1, 2, 3};
  /**
   * Running chip totals per seat. chips[0] is loaded from CardGame.score by resetGame and written
   * back by settleRound.
   */
  private int[] chips = {1000, 1000, 1000, 1000};
  /**
   * Hand pointer x: 70 plus 12 per card, so the card under it is (handCursorX - 70) / 12; with 13
   * cards the last position is 214.
   */
  private int handCursorX = 70;
  // y offsets of the player's hand cards: "106" resting, "103" raised (selected)
  private Vector cardMarks = new Vector();
  /**
   * Thirteen resting marks, one per card of a freshly dealt hand; copied into cardMarks on every
   * reset.
   */
  private String[] cardMarkDefaults = {"106", "106", "106", "106", "106", "106", "106", "106", "106", "106", "106", "106", "106"};
  private Vector tempPile = new Vector(4);

  /**
   * canPlayN is true while seat N + 1 has not put down the group now standing: it passed, or has
   * not played since the trick began. A seat leads freely when the other three are all true.
   * Playing sets a seat's own flag false, and passing sets it true again.
   */
  private boolean canPlay0 = true;
  private boolean canPlay1 = true;
  private boolean canPlay2 = true;
  private boolean canPlay3 = true;

  /**
   * Chip change per seat for the last game, filled by settleRound and shown on the result screen.
   */
  private int[] scoreDeltas = new int[4];
  /**
   * Scratch lists filled from HandFilter and replaced on each use; they only feed the computer's
   * lead.
   */
  private Vector singles = new Vector();
  private Vector pairs = new Vector();
  private Vector triples = new Vector();
  private Vector quads = new Vector();
  private Vector fives = new Vector();

  /**
   * Last group each seat put down, kept for display. It is emptied and refilled when that seat
   * plays again.
   */
  private Vector[] playedPiles = new Vector[4];
  /**
   * The group currently to beat, i.e. the last play by anyone. The human's opening play also
   * gathers raised cards into it before validation.
   */
  private Vector selectedCards = new Vector();
  /**
   * Passes per seat since the last reset. The pass label needs a count above 0 because canPlayN is
   * already true before a seat has played at all.
   */
  private int[] passCounts = new int[4];
  /**
   * Set when the human's play is rejected. It shows the wrong-card image, and the next key press
   * does nothing but lower every card.
   */
  private boolean invalidSelection = false;
  /**
   * Recomputed by drawRoundScreen on every paint: 1 when any card in the human hand is raised.
   * State 114 reads it right after that call to choose the left button label.
   */
  private int hasMarkedCards = 0;
  /**
   * Added to the 106/103 marks, so resting cards sit at y 217 and raised cards at y 214.
   */
  private int handOffsetY = 111;

  private static Image logoImage;
  private Image titleImage, passImage, wrongCardImage, splashImage;
  private Image[] cardFaceImages = new Image[4];
  private Image digitsSmallImage, digitsMediumImage, digitsLargeImage;
  private Image signImage, cardBackImage, centImage, playerLevelImage,
      handImage, bar2Image, playerStripImage;

  /**
   * Persistent data. The constructor reads the purchase counter from readNames()[6], and state 142
   * writes it with updateRecord(..., 7).
   */
  private SaveStorage store = new SaveStorage();
  /**
   * 240x300 off-screen image. Every state except the first splash draws into it through
   * backGraphics.
   */
  private Image backBuffer;
  private Graphics backGraphics;
  /**
   * The usual MIDP left and right soft-key codes. keyPressed also accepts their positive values, 6
   * and 7.
   */
  private static int softKeyLeft = -6, softKeyRight = -7;
  Settings soundManager;

  /**
   * Set by resetGame and cleared when the purchase screens send the player back to the main menu.
   */
  boolean roundActive = false;

  /**
   * Starts in state 110 with only the splash, logo, title and wait images loaded; every other
   * sheet is left for loadImages in state 111. A failed load here is ignored and leaves the
   * remaining fields null. The repaint thread is started before these images are created.
   */
  public GameView(MIDlet midlet) {
    this.midlet = midlet;
    BundledMIDlet.isTrial(0);
    this.setFullScreenMode(true);
    // Derived from the saved score before any game, so the first settlement compares against the
    // level the saved chips already earned.
    this.level = this.levelForMoney(CardGame.score);
    this.random = new Random();
    this.animator = new RepaintTimer(this);
    this.animThread = new Thread(this.animator);
    String[] dataList = store.readNames();
    // readNames must return at least seven entries and the seventh must be numeric; otherwise the
    // array access or parseInt throws out of the constructor.
    smsSentCount = Integer.parseInt(dataList[6] + "");
    System.out.println("fullSendCount = " + smsSentCount);
    this.animThread.start();
    try {
      Image.createImage("/logo/qq.png");
      logoImage = Image.createImage("/logo/mobile.png");
      titleImage = Image.createImage("/title.png");
      splashImage = Image.createImage("/game1313.png");
      waitImage = Image.createImage("/wait.png");
    } catch (Exception e) {
    }

    for (int i = 0; i < 4; ++i) {
      this.handPiles[i] = new Vector();
      this.playedPiles[i] = new Vector();
      this.passCounts[i] = 0;
    }

    // One mark per dealt card. The list shrinks in step with handPiles[0] as cards are played, so
    // index i always describes hand card i.
    for (int i = 0; i < 13; ++i) {
      this.cardMarks.addElement(this.cardMarkDefaults[i]);
    }

    this.soundManager = new Settings();
    // Fixed 240x300 size. Every clip reset in the draw helpers uses these bounds.
    this.backBuffer = Image.createImage(240, 300);
    this.backGraphics = this.backBuffer.getGraphics();
    canvasHeight = 320;
    if (320 < 300) {
      canvasHeight = 300;
    }

  }

  public final void enableSound() {
    Settings.soundEnabled = true;
  }

  /**
   * Also called from hideNotify. Callers decide separately whether Settings.musicEnabled keeps
   * remembering the choice.
   */
  public final void disableSound() {
    Settings.soundEnabled = false;
    this.soundManager.release();
  }

  /**
   * Loads every remaining sheet in one try block. One failed load stops the rest, logs the
   * exception and leaves the later fields null. It is called once, from state 111, after the title
   * has been shown for 11 paints, so no earlier state may draw with these fields.
   */
  private void loadImages() {
    try {
      this.doneImage1 = Image.createImage("/done_01.png");
      this.doneImage2 = Image.createImage("/done_02.png");
      this.doneImage = Image.createImage("/done.png");
      this.goldNumImage = Image.createImage("/goldnum.png");
      this.numberImage = Image.createImage("/number.png");
      this.buttonImage = Image.createImage("/button.png");
      this.buttonTexImage = Image.createImage("/buttontex.png");
      this.downBarImage = Image.createImage("/downbar.png");
      this.topBarImage = Image.createImage("/topbar.png");
      this.menuTopTexImage = Image.createImage("/menutoptex.png");
      this.backgroundImage = Image.createImage("/bg.png");
      this.cardBackImage = Image.createImage("/cards/cardback.png");
      this.centImage = Image.createImage("/cent.png");
      this.playerLevelImage = Image.createImage("/player_lv.png");
      this.handImage = Image.createImage("/hand.png");
      this.bar2Image = Image.createImage("/bar2.png");
      this.barBgImage = Image.createImage("/barbg.png");
      this.bar3Image = Image.createImage("/bar3.png");
      this.guitarImage = Image.createImage("/guiter.png");
      this.menuButtonImage = Image.createImage("/menubutton.png");
      this.menuTexImage = Image.createImage("/menutex.png");
      this.menuTex2Image = Image.createImage("/menutex2.png");
      this.menuHelpImage = Image.createImage("/menuhelp.png");
      this.menuHelp2Image = Image.createImage("/menuhelp2.png");
      this.arrowImage = Image.createImage("/arr.png");
      this.playerImages[0] = Image.createImage("/player/player01.png");
      this.playerImages[1] = Image.createImage("/player/player02.png");
      this.playerImages[2] = Image.createImage("/player/player03.png");
      this.playerImages[3] = Image.createImage("/player/player04.png");
      this.texImage = Image.createImage("/tex.png");
      this.setPlayerImage = Image.createImage("/setplayer.png");
      this.playerBarImage = Image.createImage("/plbar.png");
      this.cPlayerBgImage = Image.createImage("/cplayerbg.png");
      this.playerBgImage = Image.createImage("/playerbg.png");

      this.moneyImage = Image.createImage("/mey.png");
      this.moneyButtonImage = Image.createImage("/moneybotton.png");
      this.toolImage = Image.createImage("/tool.png");
      this.payPromptImage = Image.createImage("/payprompt2.png");
      this.winLoseImage = Image.createImage("/winlose.png");
      this.centBarImage = Image.createImage("/centbar2.png");
      this.winIconImage = Image.createImage("/winicon.png");
      this.levelBarImage = Image.createImage("/lvbar.png");
      this.levelBar2Image = Image.createImage("/lvbar2.png");
      this.levelTexImage = Image.createImage("/lvtex2.png");
      this.noGoldImage = Image.createImage("/nogold.png");
      this.payGoldImage = Image.createImage("/paygold01.png");
      Image.createImage("/tipword.png");
      this.playerStripImage = Image.createImage("/player2.png");
      this.digitsSmallImage = Image.createImage("/number/nos.png");
      this.digitsMediumImage = Image.createImage("/number/number2.png");
      this.digitsLargeImage = Image.createImage("/number/number3.png");
      this.signImage = Image.createImage("/number/icon4.png");

      this.wrongCardImage = Image.createImage("/wrongcard.png");
      this.buttonTexture = Image.createImage("/tex_but02.png");
      Image.createImage("/trialover.png");
      Image.createImage("/payprompt.png");
      this.paySuccessImage = Image.createImage("/pay_suc_fai.png");
      this.sendTitleImage = Image.createImage("/sendtitle.png");
      this.needTitleImage = Image.createImage("/needtitle.png");
      this.useToolImage = Image.createImage("/usetool.png");
      this.passImage = Image.createImage("/pass.png");

      // One sheet per suit, indexed by getSuit() - 1. Each sheet holds 17-pixel-wide frames,
      // chosen by (code - 1) / 4.
      for (int i = 0; i < 4; ++i) {
        this.cardFaceImages[i] = Image.createImage("/cards/card" + (i + 1) + ".png");
      }
    } catch (Exception e) {
      System.out.println("load Image" + e);
    }

  }

  /**
   * Shows one of ten equal-height rows of levelTexImage at (34, 69). Callers pass level - 1, so
   * level 3 shows row 2 by drawing the sheet two row-heights higher under the clip. Only the last
   * argument changes the output.
   */
  private void drawLevelRow(Graphics g, int v0, int v1, int v2) {
    g.setClip(0, 0, 240, 300);
    g.setClip(34, 69, this.levelTexImage.getWidth(), this.levelTexImage.getHeight() / 10);
    g.drawImage(this.levelTexImage, 34, 69 - v2 * this.levelTexImage.getHeight() / 10, 20);
    g.setClip(0, 0, 240, 300);
  }

  /**
   * Result screen for state 116. It shows the top half of winLoseImage when seat 0 won and the
   * bottom half otherwise. Then each seat gets its portrait, name strip, chip change and chip
   * total, in rows 37 pixels apart starting at y 80.
   */
  private void drawResultScreen(Graphics g) {
    g.setClip(0, 0, 240, 300);
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, 240, 300);
    g.drawImage(this.backgroundImage, 0, 0, 20);
    this.drawTopBar(g, 2);
    g.drawImage(this.barBgImage, (240 - this.barBgImage.getWidth()) / 2, (300 - this.barBgImage.getHeight()) / 2, 20);
    if (this.winnerIndex == 0) {
      g.setClip((240 - this.winLoseImage.getWidth()) / 2, 46, this.winLoseImage.getWidth(), this.winLoseImage.getHeight() / 2);
      g.drawImage(this.winLoseImage, (240 - this.winLoseImage.getWidth()) / 2, 46, 20);
      g.setClip(0, 0, 240, 300);
    } else {
      g.setClip((240 - this.winLoseImage.getWidth()) / 2, 46, this.winLoseImage.getWidth(), this.winLoseImage.getHeight() / 2);
      g.drawImage(this.winLoseImage, (240 - this.winLoseImage.getWidth()) / 2, 46 - this.winLoseImage.getHeight() / 2, 20);
      g.setClip(0, 0, 240, 300);
    }

    // Flipped on every paint, so the winner's portrait alternates frames 1 and 2 and the others
    // alternate 3 and 4 at the paint rate.
    if (this.blinkPhase == 1) {
      this.blinkPhase = 2;
    } else {
      this.blinkPhase = 1;
    }

    // The winner's row also gets winIconImage, placed 11 pixels below that row's portrait top.
    switch (this.winnerIndex) {
      case 0:
        g.drawImage(this.winIconImage, 25, 91, 20);
        this.drawPlayerFrame(g, 38, 80, this.selections[0], this.blinkPhase);
        this.drawPlayerFrame(g, 38, 117, this.selections[1], this.blinkPhase + 2);
        this.drawPlayerFrame(g, 38, 154, this.selections[2], this.blinkPhase + 2);
        this.drawPlayerFrame(g, 38, 191, this.selections[3], this.blinkPhase + 2);
        break;
      case 1:
        this.drawPlayerFrame(g, 38, 80, this.selections[0], this.blinkPhase + 2);
        this.drawPlayerFrame(g, 38, 117, this.selections[1], this.blinkPhase);
        g.drawImage(this.winIconImage, 25, 128, 20);
        this.drawPlayerFrame(g, 38, 154, this.selections[2], this.blinkPhase + 2);
        this.drawPlayerFrame(g, 38, 191, this.selections[3], this.blinkPhase + 2);
        break;
      case 2:
        this.drawPlayerFrame(g, 38, 80, this.selections[0], this.blinkPhase + 2);
        this.drawPlayerFrame(g, 38, 117, this.selections[1], this.blinkPhase + 2);
        this.drawPlayerFrame(g, 38, 154, this.selections[2], this.blinkPhase);
        g.drawImage(this.winIconImage, 25, 165, 20);
        this.drawPlayerFrame(g, 38, 191, this.selections[3], this.blinkPhase + 2);
        break;
      case 3:
        this.drawPlayerFrame(g, 38, 80, this.selections[0], this.blinkPhase + 2);
        this.drawPlayerFrame(g, 38, 117, this.selections[1], this.blinkPhase + 2);
        this.drawPlayerFrame(g, 38, 154, this.selections[2], this.blinkPhase + 2);
        this.drawPlayerFrame(g, 38, 191, this.selections[3], this.blinkPhase);
        g.drawImage(this.winIconImage, 25, 202, 20);
    }

    g.drawImage(this.centBarImage, 70, 93, 20);
    g.drawImage(this.centBarImage, 70, 130, 20);
    g.drawImage(this.centBarImage, 70, 167, 20);
    g.drawImage(this.centBarImage, 70, 204, 20);
    // Strip rows 3, 0, 1, 2 for seats 0..3: row 3 belongs to the human, and rows 0..2 match what
    // drawOpponentPanel uses for each opponent.
    this.drawPlayerStrip(g, 72, 95, 3);
    this.drawPlayerStrip(g, 72, 132, 0);
    this.drawPlayerStrip(g, 72, 169, 1);
    this.drawPlayerStrip(g, 72, 206, 2);
    // drawScore draws its sign and units digit at a fixed x of 139 whatever the first argument is;
    // only the y value moves each row.
    this.drawScore(139, 97, this.scoreDeltas[0], g, 2);
    this.drawScore(139, 134, this.scoreDeltas[1], g, 2);
    this.drawScore(139, 171, this.scoreDeltas[2], g, 2);
    this.drawScore(139, 208, this.scoreDeltas[3], g, 2);
    this.drawNumber(191, 97, this.chips[0], g, 2);
    this.drawNumber(191, 134, this.chips[1], g, 2);
    this.drawNumber(191, 171, this.chips[2], g, 2);
    this.drawNumber(191, 208, this.chips[3], g, 2);
    g.drawImage(this.downBarImage, 0, 300 - this.downBarImage.getHeight(), 20);
    this.drawBottomButtons(g, 1);
    this.drawBottomButtons(g, 0);
  }

  /**
   * Screen-edge tool tabs cut from the left and right halves of toolImage. Mode 0 shows a 22-pixel
   * sliver of each. Mode 1 shows the whole left half (states 150 and 152), and mode 2 the whole
   * right half (states 160, 161 and 163). Only the mode argument affects the output.
   */
  private void drawToolButtons(Graphics g, int v0, int v1, int v2) {
    g.setClip(0, 0, 240, 300);
    switch (v2) {
      case 0:
        g.setClip(0, 188, 22, this.toolImage.getHeight());
        g.drawImage(this.toolImage, 0 - this.toolImage.getWidth() / 2 + 22, 188, 20);
        g.setClip(0, 0, 240, 300);
        g.setClip(218, 188, 22, this.toolImage.getHeight());
        g.drawImage(this.toolImage, 240 - this.toolImage.getWidth() / 2 - 22, 188, 20);
        g.setClip(0, 0, 240, 300);
        return;
      case 1:
        g.setClip(0, 188, this.toolImage.getWidth() / 2, this.toolImage.getHeight());
        g.drawImage(this.toolImage, 0, 188, 20);
        g.setClip(0, 0, 240, 300);
        g.setClip(218, 188, 22, this.toolImage.getHeight());
        g.drawImage(this.toolImage, 240 - this.toolImage.getWidth() / 2 - 22, 188, 20);
        g.setClip(0, 0, 240, 300);
        return;
      case 2:
        g.setClip(0, 188, 22, this.toolImage.getHeight());
        g.drawImage(this.toolImage, 0 - this.toolImage.getWidth() / 2 + 22, 188, 20);
        g.setClip(0, 0, 240, 300);
        g.setClip(240 - this.toolImage.getWidth() / 2, 188, this.toolImage.getWidth() / 2, this.toolImage.getHeight());
        g.drawImage(this.toolImage, 240 - this.toolImage.getWidth(), 188, 20);
        g.setClip(0, 0, 240, 300);
    }

  }

  /**
   * playerStripImage holds four rows; row v2 is shown with its top-left at (v0, v1).
   */
  private void drawPlayerStrip(Graphics g, int v0, int v1, int v2) {
    g.setClip(0, 0, 240, 300);
    g.setClip(v0, v1, this.playerStripImage.getWidth(), this.playerStripImage.getHeight() / 4);
    g.drawImage(this.playerStripImage, v0, v1 - v2 * this.playerStripImage.getHeight() / 4, 20);
    g.setClip(0, 0, 240, 300);
  }

  /**
   * menuTopTexImage holds seven title rows. Callers use 0 for the main and pause menus, 1 for
   * portrait setup, 2 for results, 3 for help, 4 for the intro, 5 for level up and 6 for level
   * down.
   */
  private void drawTopBar(Graphics g, int v0) {
    g.setClip(0, 0, 240, 300);
    g.drawImage(this.topBarImage, 0, 0, 20);
    g.setClip(0, 3, 240, this.menuTopTexImage.getHeight() / 7);
    switch (v0) {
      case 0:
        g.drawImage(this.menuTopTexImage, 120 - this.menuTopTexImage.getWidth() / 2, 3, 20);
        break;
      case 1:
        g.drawImage(this.menuTopTexImage, 120 - this.menuTopTexImage.getWidth() / 2, 3 - this.menuTopTexImage.getHeight() / 7, 20);
        break;
      case 2:
        g.drawImage(this.menuTopTexImage, 120 - this.menuTopTexImage.getWidth() / 2, 3 - 2 * this.menuTopTexImage.getHeight() / 7, 20);
        break;
      case 3:
        g.drawImage(this.menuTopTexImage, 120 - this.menuTopTexImage.getWidth() / 2, 3 - 3 * this.menuTopTexImage.getHeight() / 7, 20);
        break;
      case 4:
        g.drawImage(this.menuTopTexImage, 120 - this.menuTopTexImage.getWidth() / 2, 3 - 4 * this.menuTopTexImage.getHeight() / 7, 20);
        break;
      case 5:
        g.drawImage(this.menuTopTexImage, 120 - this.menuTopTexImage.getWidth() / 2, 3 - 5 * this.menuTopTexImage.getHeight() / 7, 20);
        break;
      case 6:
        g.drawImage(this.menuTopTexImage, 120 - this.menuTopTexImage.getWidth() / 2, 3 - 6 * this.menuTopTexImage.getHeight() / 7, 20);
    }

    g.setClip(0, 0, 240, 300);
  }

  /**
   * buttonImage is split into left and right soft-key backgrounds, and buttonTexImage into five
   * label rows. Case 0 draws the right button with label row 1. Cases 1, 2, 4 and 3 draw the left
   * button with label rows 0, 2, 3 and 4 respectively.
   */
  private void drawBottomButtons(Graphics g, int v0) {
    g.setClip(0, 0, 240, 300);
    switch (v0) {
      case 0:
        g.setClip(240 - this.buttonImage.getWidth() / 2 + 2, 300 - this.buttonImage.getHeight() + 2, this.buttonImage.getWidth() / 2, this.buttonImage.getHeight());
        g.drawImage(this.buttonImage, 240 - this.buttonImage.getWidth() + 2, 300 - this.buttonImage.getHeight() + 2, 20);
        g.setClip(240 - this.buttonTexImage.getWidth() - 5, 300 - this.buttonTexImage.getHeight() / 5 - 2, this.buttonTexImage.getWidth(), this.buttonTexImage.getHeight() / 5);
        g.drawImage(this.buttonTexImage, 240 - this.buttonTexImage.getWidth() - 5, 300 - 2 * this.buttonTexImage.getHeight() / 5 - 2, 20);
        break;
      case 1:
        g.setClip(-2, 300 - this.buttonImage.getHeight() + 2, this.buttonImage.getWidth() / 2, this.buttonImage.getHeight());
        g.drawImage(this.buttonImage, -2, 300 - this.buttonImage.getHeight() + 2, 20);
        g.setClip(5, 300 - this.buttonTexImage.getHeight() / 5 - 2, this.buttonTexImage.getWidth(), this.buttonTexImage.getHeight() / 5);
        g.drawImage(this.buttonTexImage, 5, 300 - this.buttonTexImage.getHeight() / 5 - 2, 20);
        break;
      case 2:
        g.setClip(-2, 300 - this.buttonImage.getHeight() + 2, this.buttonImage.getWidth() / 2, this.buttonImage.getHeight());
        g.drawImage(this.buttonImage, -2, 300 - this.buttonImage.getHeight() + 2, 20);
        g.setClip(5, 300 - this.buttonTexImage.getHeight() / 5 - 2, this.buttonTexImage.getWidth(), this.buttonTexImage.getHeight() / 5);
        g.drawImage(this.buttonTexImage, 5, 300 - 3 * this.buttonTexImage.getHeight() / 5 - 2, 20);
        break;
      case 3:
        g.setClip(-2, 300 - this.buttonImage.getHeight() + 2, this.buttonImage.getWidth() / 2, this.buttonImage.getHeight());
        g.drawImage(this.buttonImage, -2, 300 - this.buttonImage.getHeight() + 2, 20);
        g.setClip(5, 300 - this.buttonTexImage.getHeight() / 5 - 2, this.buttonTexImage.getWidth(), this.buttonTexImage.getHeight() / 5);
        g.drawImage(this.buttonTexImage, 5, 300 - 5 * this.buttonTexImage.getHeight() / 5 - 2, 20);
        break;
      case 4:
        g.setClip(-2, 300 - this.buttonImage.getHeight() + 2, this.buttonImage.getWidth() / 2, this.buttonImage.getHeight());
        g.drawImage(this.buttonImage, -2, 300 - this.buttonImage.getHeight() + 2, 20);
        g.setClip(5, 300 - this.buttonTexImage.getHeight() / 5 - 2, this.buttonTexImage.getWidth(), this.buttonTexImage.getHeight() / 5);
        g.drawImage(this.buttonTexImage, 5, 300 - 4 * this.buttonTexImage.getHeight() / 5 - 2, 20);
    }

    g.setClip(0, 0, 240, 300);
  }

  /**
   * Face-up view of every hand, used while a tool is active (states 150, 160 and 161).
   * drawRoundScreen shows opponents' cards as backs, but this draws their faces.
   */
  private void drawTable(Graphics g) {
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, 240, 300);
    g.drawImage(this.backgroundImage, 0, 0, 20);
    g.drawImage(this.bar2Image, 0, 300 - this.bar2Image.getHeight(), 20);
    this.drawOpponentPanel(g, 1, 91, 0);
    this.drawOpponentPanel(g, 27, 2, 1);
    this.drawOpponentPanel(g, 190, 6, 2);
    this.drawPlayerPanel(g, 1, 218);
    g.drawImage(this.centImage, 70, 245, 20);
    this.drawNumber(125, 250, CardGame.level, g, 1);
    this.drawNumber(225, 250, CardGame.score, g, 0);
    g.drawImage(this.downBarImage, 0, 300 - this.downBarImage.getHeight(), 20);

    // The human hand uses drawHandCard so raised cards keep their 3-pixel lift in this view too.
    for (int i = 0; i < this.handPiles[0].size(); ++i) {
      this.drawHandCard(g, i);
    }

    this.drawCardList(50, 121, this.handPiles[1], g);
    this.drawCardList(75, 27, this.handPiles[2], g);

    // right-hand opponent's cards are laid out from the right edge
    Vector rightHand = this.handPiles[3];
    // Right-hand cards step 8 pixels and end near the right edge: with 13 cards startX is 124, so
    // the last card starts at 220 and its 17-pixel frame ends at 237.
    int startX = 228 - 8 * rightHand.size();
    for (int i = 0; i < rightHand.size(); ++i) {
      g.setClip(startX + i * 8, 88, 17, 27);
      // The suit picks the sheet and (code - 1) / 4 picks the 17-pixel frame, shifted left under a
      // clip that is one card wide.
      g.drawImage(this.cardFaceImages[((Card) rightHand.elementAt(i)).getSuit() - 1],
          startX + i * 8 - (((Card) rightHand.elementAt(i)).code - 1) / 4 * 17,
          88, 20);
    }

    g.setClip(0, 0, 240, 300);
  }

  /**
   * Runs the current state's drawing and game logic, then copies the buffer to the screen unless
   * the state is 110. Computer turns, the turn hand-off, splash timing and the purchase polling
   * all run once per call here. A state switched during a paint is first drawn on the following
   * call.
   */
  public final void paint(Graphics g) {
    // The buffer is cleared to black every paint, so each state must redraw its whole scene.
    this.backGraphics.setClip(0, 0, 240, 300);
    this.backGraphics.setColor(0, 0, 0);
    this.backGraphics.fillRect(0, 0, 240, 300);
    ++this.paintCount;
    switch (this.gameState) {
      // Help menu: four entries that keyPressed maps to the operation form, rules form, intro text
      // and about form.
      case 100:
        this.drawPlayerSelect(this.backGraphics);
        break;
      // Pause menu: four 33-pixel rows from y 84. keyPressed maps them to resume, restart, sound
      // toggle and main menu. The cursor row is drawn a second time with the highlighted button
      // and the second text sheet.
      case 101:
        this.backGraphics.setClip(0, 0, 240, 300);
        this.backGraphics.setColor(0, 0, 0);
        this.backGraphics.fillRect(0, 0, 240, 300);
        this.backGraphics.drawImage(this.backgroundImage, 0, 0, 20);
        this.backGraphics.drawImage(this.downBarImage, 0, 300 - this.downBarImage.getHeight(), 20);
        this.drawTopBar(this.backGraphics, 0);
        this.backGraphics.drawImage(this.barBgImage, (240 - this.barBgImage.getWidth()) / 2, (300 - this.barBgImage.getHeight()) / 2, 20);
        this.drawBottomButtons(this.backGraphics, 1);

        for (int i = 0; i < 4; ++i) {
          this.drawMenuButton(this.backGraphics, 0, 84 + i * 33);
        }

        this.drawMenuItem(this.backGraphics, 6, 88, 0);
        this.drawMenuItem(this.backGraphics, 0, 121, 0);
        // Row 1 of the text sheet is shown while sound is on and row 2 while it is off, so the
        // label follows the current setting.
        if (Settings.soundEnabled) {
          this.drawMenuItem(this.backGraphics, 1, 154, 0);
        } else {
          this.drawMenuItem(this.backGraphics, 2, 154, 0);
        }

        this.drawMenuItem(this.backGraphics, 5, 187, 0);
        this.backGraphics.setClip(0, 0, 240, 300);
        switch (this.pauseCursor) {
          case 0:
            this.drawMenuButton(this.backGraphics, 1, 84 + this.pauseCursor * 33);
            this.drawMenuItem(this.backGraphics, 6, 88, 1);
            break;
          case 1:
            this.drawMenuButton(this.backGraphics, 1, 84 + this.pauseCursor * 33);
            this.drawMenuItem(this.backGraphics, 0, 88 + this.pauseCursor * 33, 1);
            break;
          case 2:
            this.drawMenuButton(this.backGraphics, 1, 84 + this.pauseCursor * 33);
            if (Settings.soundEnabled) {
              this.drawMenuItem(this.backGraphics, 1, 88 + this.pauseCursor * 33, 1);
            } else {
              this.drawMenuItem(this.backGraphics, 2, 88 + this.pauseCursor * 33, 1);
            }
            break;
          case 3:
            this.drawMenuButton(this.backGraphics, 1, 84 + this.pauseCursor * 33);
            this.drawMenuItem(this.backGraphics, 5, 88 + this.pauseCursor * 33, 1);
        }
        break;
      // Splash drawn straight onto the screen rather than the buffer: ten paints of splashImage on
      // white, then ten of logoImage on black.
      case 110:
        g.setClip(0, 0, 240, canvasHeight);
        if (this.splashTick < 10) {
          g.setColor(255, 255, 255);
          g.fillRect(0, 0, 240, canvasHeight);
          g.drawImage(splashImage, 120, canvasHeight / 2, 3);
        } else if (this.splashTick < 20) {
          g.setColor(0, 0, 0);
          g.fillRect(0, 0, 240, canvasHeight);
          g.drawImage(logoImage, 120, canvasHeight / 2, 3);
          // The last logo paint switches to loading and starts track 3. splashTick is reset here
          // and then raised to 1 below, so state 111 first sees 2, the value its cleanup tests
          // for.
          if (this.splashTick == 19) {
            this.gameState = 111;
            this.soundManager.playTrack(3);
            this.splashTick = 0;
          }
        }
        ++this.splashTick;
        break;
      // Loading screen. It shows the title and wait image until splashTick passes 11, then loads
      // every other sheet and moves to the intro (120). previousState is set to 111 so that
      // dismissing the intro leads to the main menu.
      case 111:
        ++this.splashTick;
        this.backGraphics.setColor(0, 0, 0);
        this.backGraphics.fillRect(0, 0, 240, 300);
        if (this.splashTick == 2) {
          logoImage = null;
          splashImage = null;
        }

        if (this.splashTick < 12) {
          this.backGraphics.drawImage(titleImage, 0, 0, 20);
          this.backGraphics.drawImage(waitImage, (240 - waitImage.getWidth()) / 2, 240, 20);
        } else {
          this.backGraphics.drawImage(titleImage, 0, 0, 20);
          this.backGraphics.drawImage(waitImage, (240 - waitImage.getWidth()) / 2, 240, 20);
          this.loadImages();
          this.splashTick = 0;
          this.gameState = 120;
          this.previousState = 111;
          this.scrollOffset = 0;
        }
        break;
      case 112:
        this.drawPlayerSetup(this.backGraphics);
        break;
      case 113:
        this.drawMainMenu(this.backGraphics);
        break;
      // Human's turn: table, scrolling tool banner, the hand and its pointer. Input is handled in
      // keyPressed.
      case 114: {
        this.backGraphics.setColor(123, 127, 233);
        this.backGraphics.fillRect(0, 0, 240, 300);
        this.drawRoundScreen(this.backGraphics);
        this.drawToolButtons(this.backGraphics, 188, 22, 0);
        this.slideOffset++;

        // scrolling "use tool" banner
        int bannerOffset = this.slideOffset;
        this.backGraphics.setClip(0, 0, 240, 300);
        this.backGraphics.setClip(63, 280, 112, this.useToolImage.getHeight());
        // The banner steps 3 pixels per paint leftward from x 150 and wraps once the step passes a
        // third of the image width plus 15. With a 210-pixel image it wraps after step 85, at x
        // -105.
        if (bannerOffset > this.useToolImage.getWidth() / 3 + 15) {
          bannerOffset = 0;
        }

        this.backGraphics.drawImage(this.useToolImage, 150 - bannerOffset * 3, 280, 20);
        this.backGraphics.setClip(0, 0, 240, 300);
        this.slideOffset = bannerOffset;
        // Hand cards are drawn after drawRoundScreen so they sit above the played groups.
        for (int i = 0; i < this.handPiles[0].size(); i++) {
          this.drawHandCard(this.backGraphics, i);
        }
        this.backGraphics.drawImage(handImage, handCursorX + 2, 122 + handOffsetY, 20);

        // hasMarkedCards was just recomputed inside drawRoundScreen: label row 4 when some card is
        // raised, row 2 otherwise.
        if (this.hasMarkedCards == 1) {
          this.drawBottomButtons(this.backGraphics, 3);
        } else {
          this.drawBottomButtons(this.backGraphics, 2);
        }
        break;
      }
      case 115:
        // A computer seat leads when the other three flags are all true. Example: seat 2 played a
        // pair, then seats 3, 4 and 1 all passed; each pass set its flag back to true, so on seat
        // 2's next turn this branch runs.
        if (this.turnPlayer == 2 && this.canPlay0 && this.canPlay2 && this.canPlay3
            || this.turnPlayer == 3 && this.canPlay0 && this.canPlay1 && this.canPlay3
            || this.turnPlayer == 4 && this.canPlay0 && this.canPlay1 && this.canPlay2) {
          // everyone else passed: the computer player leads with a random group
          int[][] groupResult;
          // The first play after resetGame must hold deck[0], the code 1 card. Later leads are
          // built around the seat's first (lowest-code) card instead.
          if (this.roundNumber == 0) {
            groupResult = this.findGroupIndexes(this.turnPlayer, this.deck[0]);
          } else {
            groupResult = this.findGroupIndexes(this.turnPlayer, (Card) this.handPiles[this.turnPlayer - 1].elementAt(0));
          }

          int groupSelIndex;
          // Draws a slot from 0 to 7 at random and redraws while that slot holds -1.
          do {
            groupSelIndex = Math.abs(this.random.nextInt() % 8);
          } while (groupResult[groupSelIndex][0] == -1);

          // The lead replaces the group on the table. selectedCards is emptied first because each
          // removal loop below reads selectedCards from index 0.
          if (this.selectedCards.size() > 0) {
            this.selectedCards.removeAllElements();
          }

          // For types 1 to 8 the seat plays the first 1, 2, 3, 4 or 5 cards of that type's
          // HandFilter list. Each card is copied to the seat's played pile and to selectedCards,
          // then removed from the hand.
          switch (groupResult[groupSelIndex][0]) {
            case 1:
              if (this.singles.size() > 0) {
                this.singles.removeAllElements();
              }
              this.singles = HandFilter.getSingles(this.handPiles[this.turnPlayer - 1]);

              if (this.playedPiles[this.turnPlayer - 1].size() > 0) {
                this.playedPiles[this.turnPlayer - 1].removeAllElements();
              }
              this.playedPiles[this.turnPlayer - 1].addElement((Card) this.singles.elementAt(0));
              this.selectedCards.addElement((Card) this.singles.elementAt(0));
              this.handPiles[this.turnPlayer - 1].removeElement((Card) this.selectedCards.elementAt(0));
              break;
            case 2:
              if (this.pairs.size() > 0) {
                this.pairs.removeAllElements();
              }

              this.pairs = HandFilter.getPairs(this.handPiles[this.turnPlayer - 1]);
              if (this.playedPiles[this.turnPlayer - 1].size() > 0) {
                this.playedPiles[this.turnPlayer - 1].removeAllElements();
              }

              for (int i = 0; i < 2; ++i) {
                this.playedPiles[this.turnPlayer - 1].addElement((Card) this.pairs.elementAt(i));
                this.selectedCards.addElement((Card) this.pairs.elementAt(i));
                this.handPiles[this.turnPlayer - 1].removeElement((Card) this.selectedCards.elementAt(i));
              }
              break;
            case 3:
              if (this.triples.size() > 0) {
                this.triples.removeAllElements();
              }
              this.triples = HandFilter.getTriples(this.handPiles[this.turnPlayer - 1]);
              if (this.playedPiles[this.turnPlayer - 1].size() > 0) {
                this.playedPiles[this.turnPlayer - 1].removeAllElements();
              }
              for (int i = 0; i < 3; ++i) {
                this.playedPiles[this.turnPlayer - 1].addElement((Card) this.triples.elementAt(i));
                this.selectedCards.addElement((Card) this.triples.elementAt(i));
                this.handPiles[this.turnPlayer - 1].removeElement((Card) this.selectedCards.elementAt(i));
              }
              break;
            case 4:
              if (this.quads.size() > 0) {
                this.quads.removeAllElements();
              }
              this.quads = HandFilter.getQuads(this.handPiles[this.turnPlayer - 1]);
              if (this.playedPiles[this.turnPlayer - 1].size() > 0) {
                this.playedPiles[this.turnPlayer - 1].removeAllElements();
              }
              for (int i = 0; i < 4; ++i) {
                this.playedPiles[this.turnPlayer - 1].addElement((Card) this.quads.elementAt(i));
                this.selectedCards.addElement((Card) this.quads.elementAt(i));
                this.handPiles[this.turnPlayer - 1].removeElement((Card) this.selectedCards.elementAt(i));
              }
              break;
            case 5:
              if (this.fives.size() > 0) {
                this.fives.removeAllElements();
              }
              this.fives = HandFilter.getStraights(this.handPiles[this.turnPlayer - 1]);
              if (this.playedPiles[this.turnPlayer - 1].size() > 0) {
                this.playedPiles[this.turnPlayer - 1].removeAllElements();
              }
              for (int i = 0; i < 5; ++i) {
                this.playedPiles[this.turnPlayer - 1].addElement((Card) this.fives.elementAt(i));
                this.selectedCards.addElement((Card) this.fives.elementAt(i));
                this.handPiles[this.turnPlayer - 1].removeElement((Card) this.selectedCards.elementAt(i));
              }
              break;
            case 6:
              if (this.fives.size() > 0) {
                this.fives.removeAllElements();
              }
              this.fives = HandFilter.getFlushes(this.handPiles[this.turnPlayer - 1]);
              if (this.playedPiles[this.turnPlayer - 1].size() > 0) {
                this.playedPiles[this.turnPlayer - 1].removeAllElements();
              }
              for (int i = 0; i < 5; ++i) {
                this.playedPiles[this.turnPlayer - 1].addElement((Card) this.fives.elementAt(i));
                this.selectedCards.addElement((Card) this.fives.elementAt(i));
                this.handPiles[this.turnPlayer - 1].removeElement((Card) this.selectedCards.elementAt(i));
              }
              break;
            case 7:
              if (this.fives.size() > 0) {
                this.fives.removeAllElements();
              }
              this.fives = HandFilter.getTriplesWithPair(this.handPiles[this.turnPlayer - 1]);
              if (this.playedPiles[this.turnPlayer - 1].size() > 0) {
                this.playedPiles[this.turnPlayer - 1].removeAllElements();
              }
              for (int i = 0; i < 5; ++i) {
                this.playedPiles[this.turnPlayer - 1].addElement((Card) this.fives.elementAt(i));
                this.selectedCards.addElement((Card) this.fives.elementAt(i));
                this.handPiles[this.turnPlayer - 1].removeElement((Card) this.selectedCards.elementAt(i));
              }
              break;
            case 8:
              if (this.fives.size() > 0) {
                this.fives.removeAllElements();
              }
              this.fives = HandFilter.getQuadsWithKicker(this.handPiles[this.turnPlayer - 1]);
              if (this.playedPiles[this.turnPlayer - 1].size() > 0) {
                this.playedPiles[this.turnPlayer - 1].removeAllElements();
              }
              for (int i = 0; i < 5; ++i) {
                this.playedPiles[this.turnPlayer - 1].addElement((Card) this.fives.elementAt(i));
                this.selectedCards.addElement((Card) this.fives.elementAt(i));
                this.handPiles[this.turnPlayer - 1].removeElement((Card) this.selectedCards.elementAt(i));
              }
              break;
            case 9:
              if (this.fives.size() > 0) {
                this.fives.removeAllElements();
              }
              this.fives = HandFilter.getStraightFlushes(this.handPiles[this.turnPlayer - 1]);
              if (this.playedPiles[this.turnPlayer - 1].size() > 0) {
                this.playedPiles[this.turnPlayer - 1].removeAllElements();
              }
              for (int i = 0; i < 5; ++i) {
                // Type 9 starts at the index findGroupIndexes recorded for the card, so it plays
                // the five cards that begin at that card's position in the straight-flush list.
                this.playedPiles[this.turnPlayer - 1].addElement((Card) this.fives.elementAt(groupResult[groupSelIndex][1] + i));
                this.selectedCards.addElement((Card) this.fives.elementAt(groupResult[groupSelIndex][1] + i));
                this.handPiles[this.turnPlayer - 1].removeElement((Card) this.selectedCards.elementAt(i));
              }
          }

          // The leader's own flag goes false; the other three stay true from their passes, so
          // every other seat must now beat this group.
          if (this.turnPlayer == 2) {
            this.canPlay1 = false;
          } else if (this.turnPlayer == 3) {
            this.canPlay2 = false;
          } else if (this.turnPlayer == 4) {
            this.canPlay3 = false;
          }

          // Control returns to 119 on the next paint to check for an empty hand and pass the turn
          // on.
          this.gameState = 119;
        } else {
          // the computer player looks for a group of the same size that beats the last play
          Vector candidate = new Vector();
          // Each case below replaces options with a fresh HandFilter list, so the emptiness check
          // on the new vector does nothing.
          Vector options = new Vector();

          // Only groups of the same size as the table group are considered. Each case walks its
          // list in steps of the group size, relying on the list holding whole groups back to
          // back, and stops at the first group that beats.
          switch (this.selectedCards.size()) {
            case 1:
              if (options.size() > 0) {
                options.removeAllElements();
              }

              options = HandFilter.getSingles(this.handPiles[this.turnPlayer - 1]);

              for (int i = 0; i < options.size(); ++i) {
                candidate.addElement((Card) options.elementAt(i));
                if (this.beats(candidate, this.selectedCards)) {
                  break;
                }

                candidate.removeAllElements();
              }
              break;
            case 2:
              if (options.size() > 0) {
                options.removeAllElements();
              }

              options = HandFilter.getPairs(this.handPiles[this.turnPlayer - 1]);

              for (int i = 0; i < options.size(); i += 2) {
                candidate.addElement((Card) options.elementAt(i));
                candidate.addElement((Card) options.elementAt(i + 1));
                if (this.beats(candidate, this.selectedCards)) {
                  break;
                }

                candidate.removeAllElements();
              }
              break;
            case 3:
              if (options.size() > 0) {
                options.removeAllElements();
              }

              options = HandFilter.getTriples(this.handPiles[this.turnPlayer - 1]);
              for (int i = 0; i < options.size(); i += 3) {
                candidate.addElement((Card) options.elementAt(i));
                candidate.addElement((Card) options.elementAt(i + 1));
                candidate.addElement((Card) options.elementAt(i + 2));
                if (this.beats(candidate, this.selectedCards)) {
                  break;
                }

                candidate.removeAllElements();
              }
              break;
            case 4:
              if (options.size() > 0) {
                options.removeAllElements();
              }
              options = HandFilter.getQuads(this.handPiles[this.turnPlayer - 1]);
              for (int i = 0; i < options.size(); i += 4) {
                candidate.addElement((Card) options.elementAt(i));
                candidate.addElement((Card) options.elementAt(i + 1));
                candidate.addElement((Card) options.elementAt(i + 2));
                candidate.addElement((Card) options.elementAt(i + 3));
                if (this.beats(candidate, this.selectedCards)) {
                  break;
                }

                candidate.removeAllElements();
              }
              break;
            // Five-card plays are tried in this order: straight flushes, then the
            // getQuadsWithKicker list, the getTriplesWithPair list, flushes and straights. A later
            // list is searched only while candidate is still empty, so the first beating group in
            // that order is played.
            case 5:
              if (options.size() > 0) {
                options.removeAllElements();
              }

              options = HandFilter.getStraightFlushes(this.handPiles[this.turnPlayer - 1]);

              for (int i = 0; i < options.size(); i += 5) {
                candidate.addElement((Card) options.elementAt(i));
                candidate.addElement((Card) options.elementAt(i + 1));
                candidate.addElement((Card) options.elementAt(i + 2));
                candidate.addElement((Card) options.elementAt(i + 3));
                candidate.addElement((Card) options.elementAt(i + 4));
                if (this.beats(candidate, this.selectedCards)) {
                  break;
                }

                candidate.removeAllElements();
              }

              if (candidate.size() == 0) {
                options.removeAllElements();
                options = HandFilter.getQuadsWithKicker(this.handPiles[this.turnPlayer - 1]);

                for (int i = 0; i < options.size(); i += 5) {
                  candidate.addElement((Card) options.elementAt(i));
                  candidate.addElement((Card) options.elementAt(i + 1));
                  candidate.addElement((Card) options.elementAt(i + 2));
                  candidate.addElement((Card) options.elementAt(i + 3));
                  candidate.addElement((Card) options.elementAt(i + 4));
                  if (this.beats(candidate, this.selectedCards)) {
                    break;
                  }

                  candidate.removeAllElements();
                }
              }

              if (candidate.size() == 0) {
                options.removeAllElements();
                options = HandFilter.getTriplesWithPair(this.handPiles[this.turnPlayer - 1]);

                for (int i = 0; i < options.size(); i += 5) {
                  candidate.addElement((Card) options.elementAt(i));
                  candidate.addElement((Card) options.elementAt(i + 1));
                  candidate.addElement((Card) options.elementAt(i + 2));
                  candidate.addElement((Card) options.elementAt(i + 3));
                  candidate.addElement((Card) options.elementAt(i + 4));
                  if (this.beats(candidate, this.selectedCards)) {
                    break;
                  }

                  candidate.removeAllElements();
                }
              }

              if (candidate.size() == 0) {
                options.removeAllElements();
                options = HandFilter.getFlushes(this.handPiles[this.turnPlayer - 1]);

                for (int i = 0; i < options.size(); i += 5) {
                  candidate.addElement((Card) options.elementAt(i));
                  candidate.addElement((Card) options.elementAt(i + 1));
                  candidate.addElement((Card) options.elementAt(i + 2));
                  candidate.addElement((Card) options.elementAt(i + 3));
                  candidate.addElement((Card) options.elementAt(i + 4));
                  if (this.beats(candidate, this.selectedCards)) {
                    break;
                  }

                  candidate.removeAllElements();
                }
              }

              if (candidate.size() == 0) {
                options.removeAllElements();
                Vector straights = HandFilter.getStraights(this.handPiles[this.turnPlayer - 1]);

                for (int i = 0; i < straights.size(); i += 5) {
                  candidate.addElement((Card) straights.elementAt(i));
                  candidate.addElement((Card) straights.elementAt(i + 1));
                  candidate.addElement((Card) straights.elementAt(i + 2));
                  candidate.addElement((Card) straights.elementAt(i + 3));
                  candidate.addElement((Card) straights.elementAt(i + 4));
                  if (this.beats(candidate, this.selectedCards)) {
                    break;
                  }

                  candidate.removeAllElements();
                }
              }
              break;
          }

          // candidate is now either the beating group or empty, so this test is true exactly when
          // a play was found.
          if (this.beats(candidate, this.selectedCards)) {
            this.playedPiles[this.turnPlayer - 1].removeAllElements();
            this.selectedCards.removeAllElements();

            for (int i = 0; i < candidate.size(); ++i) {
              this.playedPiles[this.turnPlayer - 1].addElement((Card) candidate.elementAt(i));
              this.selectedCards.addElement((Card) candidate.elementAt(i));
              // selectedCards was just emptied and refilled in the same order as candidate, so
              // elementAt(i) is the card added on this pass.
              this.handPiles[this.turnPlayer - 1].removeElement((Card) this.selectedCards.elementAt(i));
            }
          }

          // An empty candidate means a pass: the seat's flag goes true and its pass count rises,
          // which also shows the pass label for it.
          if (candidate.size() == 0) {
            if (this.turnPlayer == 2) {
              this.canPlay1 = true;
              this.passCounts[1]++;
            } else if (this.turnPlayer == 3) {
              this.canPlay2 = true;
              this.passCounts[2]++;
            } else if (this.turnPlayer == 4) {
              this.canPlay3 = true;
              this.passCounts[3]++;
            }
          } else if (this.turnPlayer == 2) {
            this.canPlay1 = false;
          } else if (this.turnPlayer == 3) {
            this.canPlay2 = false;
          } else if (this.turnPlayer == 4) {
            this.canPlay3 = false;
          }

          this.gameState = 119;
        }
        break;
      case 116:
        drawResultScreen(this.backGraphics);
        break;
      // Waits until resultTicks passes 5 before settling the level. Example: level 3 and 4600
      // chips gives levelForMoney 4, so it plays track 4, stores level 4 and shows the level-up
      // screen with its text at the top.
      case 117:
        resultTicks++;
        if (resultTicks > 5) {
          int newLevel;
          if ((newLevel = this.levelForMoney(this.chips[0])) == this.level) {
            this.soundManager.playTrack(2);
            gameState = 116;
          } else if (newLevel > this.level) {
            this.soundManager.playTrack(4);
            this.level = newLevel;
            gameState = 173;
            this.scrollOffset = 0;
          } else if (newLevel < this.level) {
            this.soundManager.playTrack(5);
            this.level = newLevel;
            gameState = 174;
          }
          resultTicks = 0;
        }
        break;
      case 119:
        // Moves the human's pointer back to the first card before the next turn, since the hand
        // may have shrunk.
        handCursorX = 70;
        drawRoundScreen(this.backGraphics);
        drawToolButtons(this.backGraphics, 188, 22, 0);

        for (int i = 0; i < this.handPiles[0].size(); ++i) {
          this.drawHandCard(this.backGraphics, i);
        }

        // Seats are checked in order 0..3, so if more than one hand is empty the lowest seat
        // counts as the winner.
        if (this.handPiles[0].size() == 0) {
          this.winnerIndex = 0;
          this.settleRound();
        } else if (this.handPiles[1].size() == 0) {
          this.winnerIndex = 1;
          this.settleRound();
        } else if (this.handPiles[2].size() == 0) {
          this.winnerIndex = 2;
          this.settleRound();
        } else if (this.handPiles[3].size() == 0) {
          this.winnerIndex = 3;
          this.settleRound();
        } else {
          this.backGraphics.drawImage(handImage, handCursorX + 2, 122 + handOffsetY, 20);
          // Seats advance 1, 2, 3, 4 and back to 1; a value of -1 stays put, and that state goes
          // to 115.
          if (this.turnPlayer != -1) {
            ++this.turnPlayer;
            if (this.turnPlayer > 4) {
              this.turnPlayer = 1;
            }
          }
          // Counted on every hand-off, so after the first play of a session roundNumber is above 0
          // for all later games until resetGame.
          ++this.roundNumber;
          if (this.turnPlayer == 1) {
            this.gameState = 114;
          } else {
            this.gameState = 115;
          }
        }
        break;
      // Intro text screen, scrollable with up and down. scrollOffset is reset before entry so it
      // opens at the top.
      case 120: {
        Graphics bg = this.backGraphics;
        bg.drawImage(this.backgroundImage, 0, 0, 20);
        this.drawTopBar(bg, 4);
        bg.drawImage(this.downBarImage, 0, 300 - this.downBarImage.getHeight(), 20);
        this.drawBottomButtons(bg, 1);
        bg.drawImage(this.barBgImage, (240 - this.barBgImage.getWidth()) / 2, (300 - this.barBgImage.getHeight()) / 2, 20);
        bg.drawImage(this.bar3Image, (240 - this.bar3Image.getWidth()) / 2, (300 - this.bar3Image.getHeight()) / 2, 20);
        String intro = "整天都在赌场打转的你,不想永远浑下去吧!" + "看你还有些天资,不过似乎还需好好磨练呢,从锄大地开始吧,不要看它玩法简单,要胜过众多高手可不是一朝一夕的事!";
        String introMore = intro + "去击败你的对手,将技术提升到顶级的水平吧.";
        // The clamped first line comes back and is stored, so extra key presses past the end have
        // no lasting effect.
        this.scrollOffset = this.drawWrappedText(bg, introMore + "届时雄霸赌坛,指日可待!", 52, 80, 150, 140, this.scrollOffset);
        break;
      }
      case 121:
        drawBetScreen(this.backGraphics);
        break;
      // Shown for a single paint before the purchase prompt takes over.
      case 140:
        gameState = 141;
        break;
      case 141:
        drawPaymentScreen(this.backGraphics);
        break;
      case 142:
        this.backGraphics.drawImage(this.backgroundImage, 0, 0, 20);
        // Polls smsInGamePaymentState() every paint. While it is neither Success nor Failed, only the wait
        // image shows. On Success the counter is raised, saved as text and state 200 follows. On Failed the
        // false variant of drawPayResult shows for nine paints before the main menu returns.
        if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Success) {
          smsSentCount++;
          store.updateRecord(smsSentCount + "", 7);
          System.out.println("fullSendCount = " + smsSentCount);
          System.out.println("成功付费一次");
          gameState = 200;
        } else if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Failed) {
          frameTick++;
          drawPayResult(this.backGraphics, false);
          if (frameTick > 8) {
            roundActive = false;
            gameState = 113;
            soundManager.playTrack(3);
            frameTick = 0;
          }
        } else {
          drawWaitIcon(this.backGraphics, 3L);
        }
        break;
      // Peek view: every opponent's hand face up until the right soft key returns to
      // previousState.
      case 150:
        drawTable(this.backGraphics);
        drawToolButtons(this.backGraphics, 188, 22, 1);
        drawBottomButtons(this.backGraphics, 0);
        break;
      // Confirmation for the peek tool. frameTick cycles 0..14: five paints each of doneImage1,
      // doneImage and the balance drawn by drawMoney, then it restarts.
      case 152:
        drawRoundScreen(backGraphics);
        drawToolButtons(backGraphics, 188, 22, 1);
        for (int i = 0; i < handPiles[0].size(); i++) {
          drawHandCard(backGraphics, i);
        }

        backGraphics.drawImage(downBarImage, 0, 300 - downBarImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        drawBottomButtons(backGraphics, 4);
        drawBottomButtons(backGraphics, 0);

        if ((frameTick < 5) && (frameTick > -1)) {
          backGraphics.drawImage(doneImage1, (240 - doneImage1.getWidth()) / 2, 300 - doneImage1.getHeight() - 2, Graphics.TOP | Graphics.LEFT);
          frameTick++;
        } else if ((frameTick < 10) && (frameTick > -1)) {
          backGraphics.drawImage(doneImage, (240 - doneImage.getWidth()) / 2, 300 - doneImage.getHeight() - 2, Graphics.TOP | Graphics.LEFT);
          frameTick++;
        } else if ((frameTick < 15) && (frameTick > -1)) {
          drawMoney(backGraphics);
          frameTick++;
        } else {
          frameTick = 0;
        }
        break;
      // Swap, first step: the pointer marks the human card at 72 + 12 * cursorIndex. While
      // frameTick counts 1 to 4 after a refused card, the wrong-card image replaces the prompt.
      case 160:
        drawTable(this.backGraphics);
        drawToolButtons(this.backGraphics, 188, 22, 2);
        this.backGraphics.setClip(0, 0, 240, 300);
        this.backGraphics.drawImage(handImage, 72 + (cursorIndex * 12), 239, Graphics.TOP | Graphics.LEFT);
        backGraphics.drawImage(downBarImage, 0, 300 - downBarImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        if (frameTick != 0) {
          frameTick++;
          this.backGraphics.drawImage(wrongCardImage, (240 - wrongCardImage.getWidth()) / 2, 182, 20);
          if (frameTick == 5) {
            frameTick = 0;
          }
        } else {
          this.backGraphics.drawImage(sendTitleImage, 120 - sendTitleImage.getWidth() / 2, 300 - sendTitleImage.getHeight() - 2, 20);
        }

        // Reset on every paint, so the second swap step always opens on the first card of the left
        // opponent.
        cursorOffset = 0;
        pileIndex = 0;
        drawBottomButtons(this.backGraphics, 1);
        drawBottomButtons(this.backGraphics, 0);
        break;
      case 161:
        drawTable(backGraphics);
        drawToolButtons(backGraphics, 188, 22, 2);
        // Keeps the right-hand pointer anchor in step with how many cards that hand holds.
        pileX[2] = 230 - (handPiles[3].size() << 3);
        backGraphics.setClip(0, 0, 240, 300);
        backGraphics.drawImage(handImage, pileX[pileIndex] + (cursorOffset << 3), pileY[pileIndex], 20);
        backGraphics.drawImage(downBarImage, 0, 300 - downBarImage.getHeight(), 20);
        backGraphics.drawImage(needTitleImage, 120 - needTitleImage.getWidth() / 2, 300 - needTitleImage.getHeight() - 2, 20);
        drawBottomButtons(backGraphics, 1);
        drawBottomButtons(backGraphics, 0);
        break;
      // Confirmation for the swap tool; it behaves like 152 but uses doneImage2 in the first five
      // paints.
      case 163:
        drawRoundScreen(backGraphics);
        drawToolButtons(backGraphics, 188, 22, 2);
        for (int i = 0; i < handPiles[0].size(); i++) {
          drawHandCard(backGraphics, i);
        }

        backGraphics.drawImage(downBarImage, 0, (300 - downBarImage.getHeight()), Graphics.TOP | Graphics.LEFT);
        drawBottomButtons(backGraphics, 4);
        drawBottomButtons(backGraphics, 0);
        if ((frameTick < 5) && (frameTick > -1)) {
          backGraphics.drawImage(doneImage2, (240 - doneImage2.getWidth()) / 2, (300 - doneImage2.getHeight()) - 2, Graphics.TOP | Graphics.LEFT);
          frameTick++;
        } else if ((frameTick < 10) && (frameTick > -1)) {
          backGraphics.drawImage(doneImage, (240 - doneImage.getWidth()) / 2, (300 - doneImage.getHeight()) - 2, Graphics.TOP | Graphics.LEFT);
          frameTick++;
        } else if ((frameTick < 15) && (frameTick > -1)) {
          drawMoney(backGraphics);
          frameTick++;
        } else {
          frameTick = 0;
        }
        break;
      case 171:
        drawPaymentScreen(backGraphics);
        break;
      // Polls like 142. On Success it waits nine paints, returns to previousState and adds 100 to
      // CardGame.level. On Failed it returns after nine paints with no credit.
      case 172:
        backGraphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Success) {
          frameTick++;
          drawPayResult(backGraphics, true);
          if (frameTick > 8) {
            gameState = previousState;
            if (previousState == 113) {
              soundManager.playTrack(3);
            }
            CardGame.level += 100;
            frameTick = 0;
          }
        } else if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Failed) {
          frameTick++;
          drawPayResult(backGraphics, false);
          if (frameTick > 8) {
            gameState = previousState;
            if (previousState == 113) {
              soundManager.playTrack(3);
            }
            frameTick = 0;
          }
        } else {
          drawWaitIcon(backGraphics, 3L);
        }
        break;
      // Level-up screen: the new level's badge, title row 5 and a scrollable message naming the
      // next level.
      case 173: {
        backGraphics.setClip(0, 0, 240, 300);
        backGraphics.setColor(0, 0, 0);
        backGraphics.fillRect(0, 0, 240, 300);
        backGraphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        backGraphics.drawImage(barBgImage, (240 - barBgImage.getWidth()) / 2, (300 - barBgImage.getHeight()) / 2 + 15, Graphics.TOP | Graphics.LEFT);
        backGraphics.drawImage(bar3Image, (240 - bar3Image.getWidth()) / 2, (300 - bar3Image.getHeight()) / 2 + 15, Graphics.TOP | Graphics.LEFT);
        backGraphics.drawImage(guitarImage, (240 + barBgImage.getWidth()) / 2 - guitarImage.getWidth(), (300 + barBgImage.getHeight()) / 2 + 15 - guitarImage.getHeight() - 7, Graphics.TOP | Graphics.LEFT);
        backGraphics.drawImage(levelBar2Image, (240 - barBgImage.getWidth()) / 2 - 26, (300 - barBgImage.getHeight()) / 2 + 15 - 32, Graphics.TOP | Graphics.LEFT);
        drawLevelRow(backGraphics, 34, 69, (level - 1));
        drawTopBar(backGraphics, 5);

        String levelStr = "";
        // Maps level n to the numeral for n + 1, with 9 mapped to a separate word; level 10 gets
        // its own message below instead.
        switch (level) {
          case 1:
            levelStr = "二";
            break;
          case 2:
            levelStr = "三";
            break;
          case 3:
            levelStr = "四";
            break;
          case 4:
            levelStr = "五";
            break;
          case 5:
            levelStr = "六";
            break;
          case 6:
            levelStr = "七";
            break;
          case 7:
            levelStr = "八";
            break;
          case 8:
            levelStr = "九";
            break;
          case 9:
            levelStr = "顶";
            break;
        }

        String message;
        if (level == 10) {
          message = "你已升到最高级数,但所谓长江后浪推前浪,还要不断进步啊.";
        } else {
          message = "到这地步已经算得不错了,下一步就是要提升技术到" + levelStr + "级,接着的对手可不是等闲之辈!";
        }

        this.scrollOffset = this.drawWrappedText(this.backGraphics, message, 50, 100, 150, 132, this.scrollOffset);
        backGraphics.drawImage(downBarImage, 0, 300 - downBarImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        drawBottomButtons(backGraphics, 1);
        break;
      }
      // Level-down screen with a fixed one-line message. Its offset is always 0 and the return
      // value is ignored, so it cannot scroll.
      case 174:
        this.backGraphics.setClip(0, 0, 240, 300);
        this.backGraphics.setColor(0, 0, 0);
        this.backGraphics.fillRect(0, 0, 240, 300);
        this.backGraphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        this.backGraphics.drawImage(barBgImage, (240 - barBgImage.getWidth()) / 2, (300 - barBgImage.getHeight()) / 2 + 15, Graphics.TOP | Graphics.LEFT);
        backGraphics.drawImage(bar3Image, (240 - bar3Image.getWidth()) / 2, (300 - bar3Image.getHeight()) / 2 + 15, Graphics.TOP | Graphics.LEFT);
        backGraphics.drawImage(guitarImage, (240 + barBgImage.getWidth()) / 2 - guitarImage.getWidth(), (300 + barBgImage.getHeight()) / 2 + 15 - guitarImage.getHeight() - 7, Graphics.TOP | Graphics.LEFT);
        backGraphics.drawImage(levelBarImage, (240 - barBgImage.getWidth()) / 2 - 20, (300 - barBgImage.getHeight()) / 2 + 15 - 32, Graphics.TOP | Graphics.LEFT);
        drawLevelRow(backGraphics, 34, 69, (level - 1));
        drawTopBar(backGraphics, 6);

        drawWrappedText(backGraphics, "就这么快跌倒了吗?得赶快站起来...", 50, 100, 150, 132, 0);
        backGraphics.drawImage(downBarImage, 0, 300 - downBarImage.getHeight(), (Graphics.TOP | Graphics.LEFT));
        drawBottomButtons(backGraphics, 1);
        break;
      // Runs after 142 sees Success. Once smsSentCount is 2 or more it shows the true result variant,
      // calls BundledMIDlet.setFullV(true) on every paint, and after nine paints returns to the main
      // menu.
      case 200:
        frameTick++;
        if (smsSentCount >= 2) {
          drawPayResult(backGraphics, true);
          BundledMIDlet.setFullV(true);
          if (frameTick > 8) {
            roundActive = false;
            gameState = 113;
            soundManager.playTrack(3);
            frameTick = 0;
          }
        } else {
          backGraphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
          backGraphics.setColor(255, 255, 255);
          backGraphics.drawString("短信发送成功", 120, 150, 65);
          // With fewer than two counted, it waits nine paints, calls BundledMIDlet.smsPayment((byte) 7,
          // ...) again and goes back to 142. Each pass through 142 therefore raises the count by
          // one.
          if (frameTick > 8) {
            try {
              BundledMIDlet.smsPayment((byte) 7, new Object[]{new Integer(1)});
            } catch (Exception e) {
              System.out.println("Player can only purchase full version with $2 in Trial version.");
            }
            gameState = 142;
            frameTick = 0;
          }
        }
        break;
    }
    // Every state except the direct-drawn splash is copied from backBuffer, offset so the
    // 300-pixel buffer sits centred in canvasHeight.
    if (this.gameState != 110) {
      g.setColor(0);
      g.clipRect(0, 0, 240, canvasHeight);
      g.setClip(0, 0, 240, canvasHeight);
      g.drawImage(this.backBuffer, 0, canvasHeight / 2 - 150, 20);

      g.setClip(0, 0, 240, 300);
    }
  }

  public final void keyReleased(int keyCode) {
  }

  /**
   * Handles one key for the current gameState. Almost every branch returns right after acting, so
   * each press triggers at most one action. States that run on their own (117, 119, 140, 142, 172)
   * ignore keys.
   */
  public final void keyPressed(int keyCode) {
    int gameAction = -99;
    // -99 marks no game action. Soft keys and the digit keys 0..9 (codes 48..57) never reach
    // getGameAction, so a digit key counts only through its own code. The arrows count only
    // through getGameAction: UP 1, LEFT 2, RIGHT 5, DOWN 6.
    if (keyCode != softKeyLeft && keyCode != -softKeyLeft) {
      if (keyCode != softKeyRight && keyCode != -softKeyRight) {
        if (keyCode != 48 && keyCode != 49 && keyCode != 50 && keyCode != 51 && keyCode != 52 && keyCode != 53 && keyCode != 54 && keyCode != 55 && keyCode != 56 && keyCode != 57) {
          gameAction = this.getGameAction(keyCode);
        }
      }
    }

    switch (this.gameState) {
      // Help menu: up and down wrap the cursor over 0..3. The left soft key opens the matching
      // form or the intro, and the right soft key returns to the main menu.
      case 100:
        if (keyCode != 50 && gameAction != 1) {
          if (keyCode != 56 && gameAction != 6) {
            if (keyCode != softKeyLeft && keyCode != -softKeyLeft) {
              if (keyCode != softKeyRight && keyCode != -softKeyRight) {
                return;
              }

              this.gameState = 113;
              this.previousState = 100;
              return;
            }

            switch (this.mainCursor) {
              case 0:
                ((CardGame) this.midlet).showOperationForm();
                break;
              case 1:
                ((CardGame) this.midlet).showRulesForm();
                break;
              case 2:
                this.gameState = 120;
                this.scrollOffset = 0;
                break;
              case 3:
                ((CardGame) this.midlet).showAboutForm();
            }

            this.previousState = 100;
            return;
          } else {
            if (this.mainCursor >= 3) {
              this.mainCursor = 0;
              return;
            } else {
              ++this.mainCursor;
              return;
            }
          }
        } else if (this.mainCursor <= 0) {
          this.mainCursor = 3;
          return;
        } else {
          --this.mainCursor;
          return;
        }
      case 101:
        if (keyCode != 50 && gameAction != 1) {
          if (keyCode != 56 && gameAction != 6) {
            if (keyCode != softKeyLeft && keyCode != -softKeyLeft) {
              return;
            }

            switch (this.pauseCursor) {
              case 0:
                this.gameState = this.previousState;
                return;
              case 1:
                // When BundledMIDlet.isTrial(0) is true, restarts are free only while CardGame.coins is
                // below 3, which dealCards counts up to; from 3 on, the purchase prompt (140)
                // opens instead. When it is false the player goes back to portrait setup.
                if (BundledMIDlet.isTrial(0)) {
                  if (CardGame.coins < 3) {
                    this.resetGame();
                    // Opponent portraits are drawn at random from 0..3 and redrawn until each
                    // differs from the ones before it, so all four seats end up distinct.
                    this.selections[1] = Math.abs(this.random.nextInt() % 4);

                    while (this.selections[1] == this.selections[0]) {
                      this.selections[1] = Math.abs(this.random.nextInt() % 4);
                    }

                    this.selections[2] = Math.abs(this.random.nextInt() % 4);

                    while (this.selections[2] == this.selections[0] || this.selections[2] == this.selections[1]) {
                      this.selections[2] = Math.abs(this.random.nextInt() % 4);
                    }

                    this.selections[3] = Math.abs(this.random.nextInt() % 4);

                    while (this.selections[3] == this.selections[0] || this.selections[3] == this.selections[1] || this.selections[3] == this.selections[2]) {
                      this.selections[3] = Math.abs(this.random.nextInt() % 4);
                    }

                    this.dealCards();
                  } else {
                    this.gameState = 140;
                  }
                } else {
                  this.gameState = 112;
                  this.resetGame();
                }

                return;
              case 2:
                // Toggles sound and flips musicEnabled with it; musicEnabled is what showNotify
                // restores after the canvas is hidden.
                if (Settings.soundEnabled) {
                  this.disableSound();
                  Settings.musicEnabled = !Settings.musicEnabled;
                } else {
                  this.enableSound();
                  Settings.musicEnabled = !Settings.musicEnabled;
                }

                return;
              case 3:
                this.gameState = 113;
                this.soundManager.playTrack(3);
                return;
              default:
                return;
            }
          } else if (this.pauseCursor >= 3) {
            this.pauseCursor = 0;
            return;
          } else {
            ++this.pauseCursor;
            return;
          }
        } else if (this.pauseCursor <= 0) {
          this.pauseCursor = 3;
          return;
        } else {
          --this.pauseCursor;
          return;
        }
      // Portrait setup: left and right wrap selections[0] over 0..3. The left soft key picks the
      // opponents and opens the bet screen, and the right soft key returns to the main menu.
      case 112:
        if (keyCode != softKeyLeft && keyCode != -softKeyLeft) {
          if (keyCode != softKeyRight && keyCode != -softKeyRight) {
            if (keyCode == 52 || gameAction == 2) {
              if (this.selections[0] > 0) {
                --this.selections[0];
              } else if (this.selections[0] == 0) {
                this.selections[0] = 3;
              }

              return;
            }

            if (keyCode == 54 || gameAction == 5) {
              if (this.selections[0] < 3) {
                ++this.selections[0];
              } else if (this.selections[0] == 3) {
                this.selections[0] = 0;
              }

              return;
            }
          } else {
            this.previousState = this.gameState;
            this.gameState = 113;
            this.soundManager.playTrack(3);
            return;
          }
        } else {
          // pick distinct random portraits for the three opponents
          do {
            // selections[0] is fixed by the player, so each opponent pick is redrawn until it
            // avoids every earlier value.
            this.selections[1] = Math.abs(this.random.nextInt() % 4);
          } while (this.selections[1] == this.selections[0]);

          this.selections[2] = Math.abs(this.random.nextInt() % 4);
          while (this.selections[2] == this.selections[0] || this.selections[2] == this.selections[1]) {
            this.selections[2] = Math.abs(this.random.nextInt() % 4);
          }

          this.selections[3] = Math.abs(this.random.nextInt() % 4);
          while (this.selections[3] == this.selections[0] || this.selections[3] == this.selections[1] || this.selections[3] == this.selections[2]) {
            this.selections[3] = Math.abs(this.random.nextInt() % 4);
          }

          // The bet screen always opens at the lowest stake.
          this.previousState = this.gameState;
          this.gameState = 121;
          this.multiplier = 1;
          return;
        }
        break;
      // Main menu: start, sound toggle, help (100) and exit, with the same wrapping cursor as the
      // other menus.
      case 113:
        if (keyCode != 50 && gameAction != 1) {
          if (keyCode != 56 && gameAction != 6) {
            if (keyCode != softKeyLeft && keyCode != -softKeyLeft) {
              return;
            }

            switch (this.menuCursor) {
              case 0:
                // Releases the menu music before a game starts.
                this.soundManager.release();
                if (BundledMIDlet.isTrial(0)) {
                  if (CardGame.coins < 3) {
                    this.resetGame();
                    this.selections[1] = Math.abs(this.random.nextInt() % 4);

                    while (this.selections[1] == this.selections[0]) {
                      this.selections[1] = Math.abs(this.random.nextInt() % 4);
                    }

                    this.selections[2] = Math.abs(this.random.nextInt() % 4);

                    while (this.selections[2] == this.selections[0] || this.selections[2] == this.selections[1]) {
                      this.selections[2] = Math.abs(this.random.nextInt() % 4);
                    }

                    this.selections[3] = Math.abs(this.random.nextInt() % 4);

                    while (this.selections[3] == this.selections[0] || this.selections[3] == this.selections[1] || this.selections[3] == this.selections[2]) {
                      this.selections[3] = Math.abs(this.random.nextInt() % 4);
                    }

                    this.dealCards();
                  } else {
                    this.gameState = 140;
                  }
                } else {
                  this.gameState = 112;
                  this.resetGame();
                }
                break;
              case 1:
                if (Settings.soundEnabled) {
                  this.disableSound();
                  Settings.musicEnabled = !Settings.musicEnabled;
                } else {
                  this.enableSound();
                  Settings.musicEnabled = !Settings.musicEnabled;
                  this.soundManager.playTrack(3);
                }
                break;
              case 2:
                this.gameState = 100;
                this.previousState = 113;
                break;
              case 3:
                ((CardGame) this.midlet).destroyApp(true);
            }
            return;
          }

          if (this.menuCursor >= 3) {
            this.menuCursor = 0;
            return;
          }
          ++this.menuCursor;
          return;
        }

        if (this.menuCursor <= 0) {
          this.menuCursor = 3;
          return;
        }
        --this.menuCursor;
        return;
      case 114:
        // Any key after a rejected play only clears the flag and lowers every card, so the player
        // reselects from nothing raised.
        if (this.invalidSelection) {
          this.invalidSelection = false;
          for (int i = 0; i < this.handPiles[0].size(); ++i) {
            this.cardMarks.setElementAt("106", i);
          }
          return;
        }

        // Keys are ignored while a computer seat is playing.
        if (this.turnPlayer == 1) {
          if (keyCode == softKeyRight || keyCode == -softKeyRight) {
            this.previousState = this.gameState;
            this.gameState = 101;
            return;
          }

          if (keyCode == softKeyLeft || keyCode == -softKeyLeft) {
            // Something is raised, so the left soft key tries to play it. With nothing raised the
            // same key means pass.
            if (!this.noneMarked()) {
              if (this.roundNumber == 0) {
                // the opening play must contain the first card of the deck
                for (int i = 0; i < this.handPiles[0].size(); ++i) {
                  // Cards with mark 103 (raised) are gathered in hand order.
                  if (Integer.parseInt((String) this.cardMarks.elementAt(i)) == 103) {
                    this.selectedCards.addElement((Card) this.handPiles[0].elementAt(i));
                  }
                }

                // On rejection the gathered cards are dropped and invalidSelection brings up the
                // wrong-card image. The raised marks stay until the next key lowers them all.
                if (!this.selectedCards.contains(this.deck[0])) {
                  this.selectedCards.removeAllElements();
                  this.gameState = 114;
                  this.invalidSelection = true;
                  return;
                }

                // Accepts any single card, or a group of 2 to 5 cards that passes the matching
                // shape test. The five-card tests call sortByRank, so selectedCards may be
                // reordered here.
                if (this.selectedCards.size() != 1 && (this.selectedCards.size() != 2 || !this.isPair(this.selectedCards)) && (this.selectedCards.size() != 3 || !this.isTriple(this.selectedCards)) && (this.selectedCards.size() != 4 || !this.isQuad(this.selectedCards)) && (this.selectedCards.size() != 5 || !this.isFullHouse(this.selectedCards)) && (this.selectedCards.size() != 5 || !this.isTwoPair(this.selectedCards)) && (this.selectedCards.size() != 5 || !this.isFlush(this.selectedCards)) && (this.selectedCards.size() != 5 || !this.isStraight(this.selectedCards)) && (this.selectedCards.size() != 5 || !this.isStraightFlush(this.selectedCards))) {
                  this.selectedCards.removeAllElements();
                  this.gameState = 114;
                  this.invalidSelection = true;
                  return;
                }

                for (int i = 0; i < this.selectedCards.size(); ++i) {
                  this.playedPiles[0].addElement((Card) this.selectedCards.elementAt(i));
                  // The mark is removed before the card because indexOf must still find the card
                  // in the hand; reversing the two would drop the wrong mark.
                  this.cardMarks.removeElementAt(this.handPiles[0].indexOf((Card) this.selectedCards.elementAt(i)));
                  this.handPiles[0].removeElement((Card) this.selectedCards.elementAt(i));
                }
                this.gameState = 119;
                this.canPlay0 = false;
                return;
              }

              // Leading: every opponent has passed or not yet played. Any valid shape may be put
              // down, so the table group and the human's last played pile are cleared first.
              if (this.turnPlayer == 1 && this.canPlay1 && this.canPlay2 && this.canPlay3) {
                this.selectedCards.removeAllElements();
                this.playedPiles[0].removeAllElements();

                for (int i = 0; i < this.handPiles[0].size(); ++i) {
                  if (Integer.parseInt((String) this.cardMarks.elementAt(i)) == 103) {
                    this.selectedCards.addElement((Card) this.handPiles[0].elementAt(i));
                  }
                }

                if (this.selectedCards.size() != 1 && (this.selectedCards.size() != 2 || !this.isPair(this.selectedCards)) && (this.selectedCards.size() != 3 || !this.isTriple(this.selectedCards)) && (this.selectedCards.size() != 4 || !this.isQuad(this.selectedCards)) && (this.selectedCards.size() != 5 || !this.isFullHouse(this.selectedCards)) && (this.selectedCards.size() != 5 || !this.isTwoPair(this.selectedCards)) && (this.selectedCards.size() != 5 || !this.isFlush(this.selectedCards)) && (this.selectedCards.size() != 5 || !this.isStraight(this.selectedCards)) && (this.selectedCards.size() != 5 || !this.isStraightFlush(this.selectedCards))) {
                  this.gameState = 114;
                  this.invalidSelection = true;
                } else {
                  for (int i = 0; i < this.selectedCards.size(); ++i) {
                    this.playedPiles[0].addElement((Card) this.selectedCards.elementAt(i));
                    this.cardMarks.removeElementAt(this.handPiles[0].indexOf((Card) this.selectedCards.elementAt(i)));
                    this.handPiles[0].removeElement((Card) this.selectedCards.elementAt(i));
                  }

                  this.gameState = 119;
                  this.canPlay0 = false;
                }
              } else {
                // Following: the raised cards must beat selectedCards under beats, which also
                // requires the same number of cards.
                Vector chosen = new Vector();
                for (int i = 0; i < this.handPiles[0].size(); ++i) {
                  if (Integer.parseInt((String) this.cardMarks.elementAt(i)) == 103) {
                    chosen.addElement((Card) this.handPiles[0].elementAt(i));
                  }
                }

                if (this.beats(chosen, this.selectedCards)) {
                  this.playedPiles[0].removeAllElements();
                  this.selectedCards.removeAllElements();

                  for (int i = 0; i < chosen.size(); ++i) {
                    this.playedPiles[0].addElement((Card) chosen.elementAt(i));
                    this.selectedCards.addElement((Card) chosen.elementAt(i));
                    this.cardMarks.removeElementAt(this.handPiles[0].indexOf((Card) this.selectedCards.elementAt(i)));
                    this.handPiles[0].removeElement((Card) this.selectedCards.elementAt(i));
                  }

                  this.gameState = 119;
                  this.canPlay0 = false;
                } else {
                  this.invalidSelection = true;
                  this.gameState = 114;
                }
              }

              // An empty hand settles at once rather than waiting for the 119 check.
              if (this.handPiles[0].size() == 0) {
                this.winnerIndex = 0;
                settleRound();
                return;
              }
              return;
            }

            // nothing marked: pass, unless leading
            if (this.roundNumber != 0 && (!this.canPlay1 || !this.canPlay2 || !this.canPlay3)) {
              // Reached only when this is not the first play and some opponent's flag is false,
              // meaning a group stands to pass on. Leading with nothing raised does nothing.
              this.canPlay0 = true;
              this.gameState = 119;
              ++this.passCounts[0];
            }
            return;
          }

          // Left from the first card jumps to the last one. With 13 cards it goes from x 70 to 70
          // + 12 * 12 = 214; otherwise it steps back 12 pixels.
          if ((keyCode == 52 || gameAction == 2) && this.handCursorX >= 70) {
            if (this.handCursorX == 70) {
              this.handCursorX = (this.handPiles[0].size() - 1) * 12 + 70;
            } else if (this.handCursorX - 12 >= 70) {
              this.handCursorX -= 12;
            }
            return;
          }

          if ((keyCode == 54 || gameAction == 5) && this.handCursorX <= (this.handPiles[0].size() - 1) * 12 + 70) {
            if (this.handCursorX == (this.handPiles[0].size() - 1) * 12 + 70) {
              this.handCursorX = 70;
            } else if (this.handCursorX + 12 <= (this.handPiles[0].size() - 1) * 12 + 70) {
              this.handCursorX += 12;
            }
            return;
          }

          if (keyCode == 50 || gameAction == 1) {
            // Up raises the card under the pointer (mark 103) and down lowers it (106). Marks are
            // only read when the left soft key is pressed.
            this.cardMarks.setElementAt("103", (this.handCursorX - 70) / 12);
            return;
          }

          if (keyCode == 56 || gameAction == 6) {
            this.cardMarks.setElementAt("106", (this.handCursorX - 70) / 12);
            return;
          }

          // Key code 42 (the star key) opens the peek tool confirmation and 35 (the hash key) the
          // swap tool confirmation; both remember 114 to return to.
          if (keyCode == 42) {
            this.previousState = this.gameState;
            this.gameState = 152;
            return;
          }

          if (keyCode == 35) {
            this.previousState = this.gameState;
            this.gameState = 163;
            return;
          }
        }
        break;

      // Result screen. The left soft key clears every pile and flag for the next game, keeping
      // chips, roundNumber and the stake; the right soft key pauses.
      case 116:
        if (keyCode == softKeyLeft || keyCode == -softKeyLeft) {
          singles.removeAllElements();
          pairs.removeAllElements();
          triples.removeAllElements();
          quads.removeAllElements();
          fives.removeAllElements();
          playedPiles[0].removeAllElements();
          playedPiles[1].removeAllElements();
          playedPiles[2].removeAllElements();
          playedPiles[3].removeAllElements();
          selectedCards.removeAllElements();
          drawPile.removeAllElements();
          handPiles[0].removeAllElements();
          handPiles[1].removeAllElements();
          handPiles[2].removeAllElements();
          handPiles[3].removeAllElements();
          tempPile.removeAllElements();
          cardMarks.removeAllElements();

          for (int i = 0; i < 13; ++i) {
            cardMarks.addElement(cardMarkDefaults[i]);
          }

          paintCount = 0;
          // The next game is led by the winner; dealCards sets the same seat again because
          // roundNumber is already above 0.
          turnPlayer = winnerIndex + 1;
          handCursorX = 70;
          canPlay0 = true;
          canPlay1 = true;
          canPlay2 = true;
          canPlay3 = true;
          passCounts[0] = 0;
          passCounts[1] = 0;
          passCounts[2] = 0;
          passCounts[3] = 0;
          invalidSelection = false;

          // Same routing as a restart. With BundledMIDlet.isTrial(0) true, three counted deals lead to
          // the purchase prompt, fewer deal at once; with it false the bet screen comes next.
          if (BundledMIDlet.isTrial(0) && CardGame.coins > 2) {
            gameState = 140;
          } else if (BundledMIDlet.isTrial(0)) {
            dealCards();
          } else {
            gameState = 121;
          }
        } else {
          if (keyCode != softKeyRight) {
            if (keyCode != -softKeyRight) {
              return;
            }
          }

          previousState = gameState;
          gameState = 101;
        }
        break;
      case 117:
        break;
      case 119:
        break;
      // Up and down scroll the text by one line, with no upward movement past 0. The left soft key
      // drops the title image and leaves.
      case 120:
        if (keyCode != 50 && gameAction != 1) {
          if (keyCode != 56 && gameAction != 6) {
            if (keyCode != softKeyLeft && keyCode != -softKeyLeft) {
              return;
            }

            this.titleImage = null;
            if (this.previousState == 111) {
              this.gameState = 113;
            } else {
              this.gameState = 100;
            }

            return;
          }

          ++this.scrollOffset;
          return;
        }

        if (this.scrollOffset <= 0) {
          this.scrollOffset = 0;
          return;
        }
        --this.scrollOffset;
        return;
      // Bet screen: left and right wrap the stake over 1..4, the right soft key goes back to
      // portrait setup, and the left soft key pays and deals.
      case 121:
        if (keyCode != softKeyLeft && keyCode != -softKeyLeft) {
          if (keyCode != softKeyRight && keyCode != -softKeyRight) {
            if (keyCode != 52 && gameAction != 2) {

              if (keyCode != 54 && gameAction != 5) {
                return;
              }

              if (this.multiplier < 4) {
                ++this.multiplier;
              } else if (this.multiplier == 4) {
                this.multiplier = 1;
              }
              return;
            }

            if (this.multiplier > 1) {
              --this.multiplier;
            } else if (this.multiplier == 1) {
              this.multiplier = 4;
            }
            return;
          }

          this.gameState = 112;
          return;
        }

        // The stake costs multiplier * 5 of CardGame.level. Example: stake 3 costs 15, so a
        // balance of 12 opens the not-enough screen (171) with the bet screen to return to.
        if (CardGame.level - this.multiplier * 5 < 0) {
          this.gameState = 171;
          this.previousState = 121;
          return;
        }

        CardGame.level -= this.multiplier * 5;
        this.dealCards();
        break;
      case 140:
      case 142:
        break;
      // Purchase prompt: up and down scroll the text, the right soft key returns to the main menu,
      // and the left soft key calls BundledMIDlet.smsPayment and waits in 142.
      case 141:
        if (keyCode != 50 && gameAction != 1) {
          if (keyCode != 56 && gameAction != 6) {
            if (keyCode != softKeyLeft && keyCode != -softKeyLeft) {
              if (keyCode != softKeyRight && keyCode != -softKeyRight) {
                return;
              }

              this.gameState = 113;
              this.soundManager.playTrack(3);
              return;
            }

            try {
              BundledMIDlet.smsPayment((byte) 7, new Object[]{new Integer(1)});
            } catch (Exception e) {
              System.out.println("send smsPayment err" + e);
            }

            this.gameState = 142;
            return;
          }

          ++this.scrollOffset;
          return;
        } else {
          if (this.scrollOffset <= 0) {
            this.scrollOffset = 0;
            return;
          }

          --this.scrollOffset;
          return;
        }
      // Only the right soft key leaves the peek view, back to the state saved on entering the
      // confirmation.
      case 150:
        if (keyCode != softKeyRight && keyCode != -softKeyRight) {
          return;
        }

        gameState = previousState;
        break;
      // The peek is free when BundledMIDlet.isTrial(0) is true and otherwise costs 10. previousState is
      // left at 114, so the not-enough screen returns to the game.
      case 152:
        if (keyCode == softKeyLeft || keyCode == -softKeyLeft) {
          if (BundledMIDlet.isTrial(0)) {
            gameState = 150;
          } else if (CardGame.level - 10 >= 0) {
            gameState = 150;
            CardGame.level -= 10;
          } else {
            gameState = 171;
          }
        } else if (keyCode == softKeyRight || keyCode == -softKeyRight) {
          gameState = previousState;
        }

        break;
      // The left soft key holds the chosen card for the second step. Left and right wrap the
      // pointer over the hand, and the right soft key cancels.
      case 160:
        if (keyCode == softKeyLeft || keyCode == -softKeyLeft) {
          Card tmpCard = (Card) handPiles[0].elementAt(cursorIndex);
          if (tmpCard.code == 1) {
            // this card may not be exchanged
            frameTick = 1;
            if (heldCards.size() != 0) {
              heldCards.removeAllElements();
            }
            break;
          }

          frameTick = 0;
          gameState = 161;
          heldCards.addElement(handPiles[0].elementAt(cursorIndex));
          cursorOffset = 0;
          pileIndex = 0;
          break;
        } else if (keyCode == softKeyRight || keyCode == -softKeyRight) {
          gameState = previousState;
          break;
        } else if (keyCode == 54 || gameAction == 5) {
          ++this.cursorIndex;
          if (this.cursorIndex >= this.handPiles[0].size()) {
            this.cursorIndex = 0;
          }
          break;
        } else if (keyCode == 52 || gameAction == 2) {
          --this.cursorIndex;
          if (this.cursorIndex < 0) {
            this.cursorIndex = this.handPiles[0].size() - 1;
          }
          break;
        }
        break;
      case 161:
        if (keyCode == softKeyLeft || keyCode == -softKeyLeft) {
          // swap the held card with the chosen opponent card
          handPiles[0].removeElementAt(cursorIndex);
          // The human card is removed first and the opponent's card appended. The opponent's card
          // is then taken out and the held card added to that hand, so all hand sizes stay the
          // same.
          handPiles[0].addElement(handPiles[pileIndex + 1].elementAt(cursorOffset));
          handPiles[pileIndex + 1].removeElementAt(cursorOffset);
          handPiles[pileIndex + 1].addElement(heldCards.elementAt(0));
          gameState = previousState;

          // Hands are kept sorted by code. The sort moves cards to other indexes, so every card
          // is lowered, as after a rejected play.
          sortByRank(handPiles[0]);
          sortByRank(handPiles[1]);
          sortByRank(handPiles[2]);
          sortByRank(handPiles[3]);
          for (int i = 0; i < handPiles[0].size(); ++i) {
            cardMarks.setElementAt("106", i);
          }
          break;

        } else if (keyCode == softKeyRight || keyCode == -softKeyRight) {
          frameTick = 0;
          heldCards.removeAllElements();
          cursorIndex = 0;
          gameState = 160;
          break;
        } else if (keyCode == 54 || gameAction == 5) {
          // The pointer wraps over the targeted hand's size.
          ++cursorOffset;
          cursorOffset %= handPiles[pileIndex + 1].size();
          break;
        } else if (keyCode == 52 || gameAction == 2) {
          --cursorOffset;
          if (cursorOffset < 0) {
            cursorOffset = handPiles[pileIndex + 1].size() - 1;
          }
          break;
        } else if (keyCode == 50 || gameAction == 1) {
          // Up and down cycle the target over the three opponents and restart at that hand's first
          // card.
          --pileIndex;
          if (pileIndex < 0) {
            pileIndex = 2;
          }
          cursorOffset = 0;
          return;
        } else {
          if (keyCode != 56 && gameAction != 6) {
            break;
          }
          ++pileIndex;
          pileIndex %= 3;
          cursorOffset = 0;
          break;
        }
      // The swap is free when BundledMIDlet.isTrial(0) is true and otherwise costs 20. Either way the
      // pick restarts at the first card with nothing held.
      case 163:
        if (keyCode == softKeyLeft || keyCode == -softKeyLeft) {
          if (BundledMIDlet.isTrial(0)) {
            frameTick = 0;
            heldCards.removeAllElements();
            cursorIndex = 0;
            gameState = 160;
          } else {
            if (CardGame.level - 20 < 0) {
              gameState = 171;
            } else {
              frameTick = 0;
              CardGame.level -= 20;
              cursorIndex = 0;
              heldCards.removeAllElements();
              gameState = 160;
            }
          }
        } else if (keyCode == softKeyRight || keyCode == -softKeyRight) {
          gameState = previousState;
        }
        break;
      // Not-enough screen: the left soft key calls BundledMIDlet.smsPayment and waits in 172, and the right
      // soft key returns to previousState, replaying the menu track if that is the main menu.
      case 171:
        if (keyCode != softKeyLeft && keyCode != -softKeyLeft) {
          if (keyCode != softKeyRight && keyCode != -softKeyRight) {
            break;
          }

          gameState = previousState;
          if (previousState == 113) {
            soundManager.playTrack(3);
          }
        } else {
          try {
            BundledMIDlet.smsPayment((byte) 7, new Object[]{new Integer(1)});
          } catch (Exception e) {
            System.out.println("send smsPayment err" + e);
          }
          gameState = 172;
        }
        break;
      case 172:
        break;
      // Level-up text: up and down scroll it and the left soft key moves on to the result screen.
      case 173:
        if (keyCode != softKeyLeft && keyCode != -softKeyLeft) {
          if (keyCode != 50 && gameAction != 1) {
            if (keyCode != 56 && gameAction != 6) {
              break;
            }
            ++scrollOffset;
            break;
          }
          if (scrollOffset <= 0) {
            scrollOffset = 0;
            break;
          }
          --scrollOffset;
          break;
        }
        gameState = 116;
        break;
      case 174:
        if (keyCode != softKeyLeft && keyCode != -softKeyLeft) {
          break;
        }

        gameState = 116;
        break;
    }

  }

  /**
   * Puts the session back to its start without dealing. It empties every pile and scratch list and
   * restores 13 resting marks. turnPlayer becomes -1 and roundNumber 0, so the next dealCards
   * gives the lead to whoever holds code 1. chips[0] is reloaded from CardGame.score (0 if not
   * positive) and the opponents restart at 1000.
   */
  final void resetGame() {
    this.roundActive = true;
    this.hasMarkedCards = 0;

    this.singles.removeAllElements();
    this.pairs.removeAllElements();
    this.triples.removeAllElements();
    this.quads.removeAllElements();
    this.fives.removeAllElements();
    this.playedPiles[0].removeAllElements();
    this.playedPiles[1].removeAllElements();
    this.playedPiles[2].removeAllElements();
    this.playedPiles[3].removeAllElements();
    this.selectedCards.removeAllElements();
    this.drawPile.removeAllElements();
    this.handPiles[0].removeAllElements();
    this.handPiles[1].removeAllElements();
    this.handPiles[2].removeAllElements();
    this.handPiles[3].removeAllElements();
    this.tempPile.removeAllElements();
    this.cardMarks.removeAllElements();

    for (int i = 0; i < 13; ++i) {
      this.cardMarks.addElement(this.cardMarkDefaults[i]);
    }

    this.paintCount = 0;
    this.turnPlayer = -1;
    this.roundNumber = 0;
    this.winnerIndex = 0;
    if (CardGame.score > 0) {
      this.chips[0] = CardGame.score;
    } else {
      this.chips[0] = 0;
    }

    this.chips[1] = 1000;
    this.chips[2] = 1000;
    this.chips[3] = 1000;
    this.handCursorX = 70;
    this.canPlay0 = true;
    this.canPlay1 = true;
    this.canPlay2 = true;
    this.canPlay3 = true;
    this.passCounts[0] = 0;
    this.passCounts[1] = 0;
    this.passCounts[2] = 0;
    this.passCounts[3] = 0;
    this.invalidSelection = false;
  }

  /**
   * Draws a chip change with the large digits, units digit at x 139, and a sign taken from
   * signImage just left of the digits. The sign's clip window is the same for both cases; for
   * negative values the image is shifted 9 pixels left, so a different part of the sheet shows.
   * Example: two digits and an 18-pixel sign image put the sign at 139 - 18 = 121.
   */
  private void drawScore(int xV, int yV, int score, Graphics g, int style) {
    g.setClip(0, 0, 240, 300);
    int abs = Math.abs(score);
    String val = "" + abs;
    int length = val.length();
    int lastIndex = length - 1;

    if (score >= 0) {
      g.setClip(139 - length * this.signImage.getWidth() / 2, yV + 2, this.signImage.getWidth() / 2 + 1, this.signImage.getHeight());
      g.drawImage(this.signImage, 139 - length * this.signImage.getWidth() / 2, yV + 2, 20);
      g.setClip(0, 0, 240, 300);
    } else {
      g.setClip(139 - length * this.signImage.getWidth() / 2, yV + 2, this.signImage.getWidth() / 2 + 1, this.signImage.getHeight());
      g.drawImage(this.signImage, 139 - length * this.signImage.getWidth() / 2 - 9, yV + 2, 20);
      g.setClip(0, 0, 240, 300);
    }

    for (int i = length - 1; i >= 0; --i) {
      g.setClip(139 - (lastIndex - i) * this.digitsLargeImage.getWidth() / 10, yV, this.digitsLargeImage.getWidth() / 10, this.digitsLargeImage.getHeight());
      g.drawImage(this.digitsLargeImage, 139 - (lastIndex - i) * this.digitsLargeImage.getWidth() / 10 - this.digitsLargeImage.getWidth() / 10 * Integer.parseInt("" + val.charAt(i) + ""), yV, 20);
    }

    g.setClip(0, 0, 240, 300);
  }

  /**
   * Right-aligned digits from a ten-glyph strip; x is the left edge of the units digit and each
   * earlier digit sits one glyph further left. Example with style 0 and 8-pixel glyphs: 305 puts 5
   * at x, 0 at x - 8 and 3 at x - 16. The sign is dropped, so -305 looks the same as 305.
   */
  private void drawNumber(int x, int y, int number, Graphics g, int style) {
    g.setClip(0, 0, 240, 300);
    int abs = Math.abs(number);
    String digits = "" + abs;
    int length = digits.length();
    int lastIndex = length - 1;

    for (int i = length - 1; i >= 0; --i) {
      switch (style) {
        case 0:
          g.setClip(x - (lastIndex - i) * this.digitsSmallImage.getWidth() / 10, y, this.digitsSmallImage.getWidth() / 10, this.digitsSmallImage.getHeight());
          g.drawImage(this.digitsSmallImage, x - (lastIndex - i) * this.digitsSmallImage.getWidth() / 10 - this.digitsSmallImage.getWidth() / 10 * Integer.parseInt("" + digits.charAt(i) + ""), y, 20);
          break;
        case 1:
          g.setClip(x - (lastIndex - i) * this.digitsMediumImage.getWidth() / 10, y, this.digitsMediumImage.getWidth() / 10, this.digitsMediumImage.getHeight());
          g.drawImage(this.digitsMediumImage, x - (lastIndex - i) * this.digitsMediumImage.getWidth() / 10 - this.digitsMediumImage.getWidth() / 10 * Integer.parseInt("" + digits.charAt(i) + ""), y, 20);
          break;
        case 2:
          g.setClip(x - (lastIndex - i) * this.digitsLargeImage.getWidth() / 10, y, this.digitsLargeImage.getWidth() / 10, this.digitsLargeImage.getHeight());
          g.drawImage(this.digitsLargeImage, x - (lastIndex - i) * this.digitsLargeImage.getWidth() / 10 - this.digitsLargeImage.getWidth() / 10 * Integer.parseInt("" + digits.charAt(i) + ""), y, 20);
      }
    }

    g.setClip(0, 0, 240, 300);
  }

    /**
     * Bubble sort by code, ascending and in place. Each pass stops one slot earlier because the
     * largest remaining code has settled at the end, and the sort ends after a pass with no swap.
     * An empty or one-card list takes a single pass. Cards that share a face column ((code - 1) /
     * 4) end up next to each other, and the shape tests compare neighbours after this sort.
     */
    private static void sortByRank(Vector cards) {
        int passes = 0;
        boolean swapped;

        do {
            swapped = false;

            for (int i = 0; i < cards.size() - passes - 1; ++i) {
                Card first = (Card) cards.elementAt(i);
                Card second = (Card) cards.elementAt(i + 1);
                if (first.code > second.code) {
                    cards.setElementAt(second, i);
                    cards.setElementAt(first, i + 1);
                    swapped = true;
                }
            }

            ++passes;
        } while (swapped);

    }

    /**
     * True when v0 may be played on v1. Both lists are sorted in place, so callers see them
     * reordered. Sizes must match: for 1 to 4 cards, v0's last (highest-code) card must beat v1's
     * and v0 must itself be a single, pair, triple or quad. Nothing checks that v1 is a valid
     * group.
     */
    private boolean beats(Vector v0, Vector v1) {
        boolean result = false;
        if (v0.size() != v1.size()) {
            return false;
        } else {
            sortByRank(v0);
            sortByRank(v1);
            Card mine;
            Card theirs;
            switch (v0.size()) {
                case 1:
                    mine = (Card) v0.elementAt(0);
                    theirs = (Card) v1.elementAt(0);
                    if (mine.code > theirs.code) {
                        result = true;
                    }
                    break;
                case 2:
                    mine = (Card) v0.elementAt(1);
                    theirs = (Card) v1.elementAt(1);
                    if (mine.code > theirs.code && isPair(v0)) {
                        result = true;
                    }
                    break;
                case 3:
                    mine = (Card) v0.elementAt(2);
                    theirs = (Card) v1.elementAt(2);
                    if (mine.code > theirs.code && isTriple(v0)) {
                        result = true;
                    }
                    break;
                case 4:
                    mine = (Card) v0.elementAt(3);
                    theirs = (Card) v1.elementAt(3);
                    if (mine.code > theirs.code && isQuad(v0)) {
                        result = true;
                    }
                    break;
                case 5:
                    // For five cards the kind of v1 is decided first, in this order: straight
                    // flush, 4+1 (isFullHouse), 3+2 (isTwoPair), flush, straight. A v0 of a higher
                    // kind in that order wins outright, a v0 of the same kind is compared card by
                    // card, and anything else loses.
                    if (this.isStraightFlush(v1)) {
                        if (this.isStraightFlush(v0)) {
                            mine = (Card) v0.elementAt(4);
                            theirs = (Card) v1.elementAt(4);
                            if (mine.code > theirs.code) {
                                result = true;
                            }
                        }
                    } else if (this.isFullHouse(v1)) {
                        if (this.isStraightFlush(v0)) {
                            result = true;
                        } else if (this.isFullHouse(v0)) {
                            // The fours decide: after the sort the third card always belongs
                            // to the four, whether the odd card sorts first or last.
                            mine = (Card) v0.elementAt(2);
                            theirs = (Card) v1.elementAt(2);
                            if (mine.code > theirs.code) {
                                result = true;
                            }
                        }
                    } else if (this.isTwoPair(v1)) {
                        if (!this.isFullHouse(v0) && !this.isStraightFlush(v0)) {
                            if (this.isTwoPair(v0)) {
                                // The triples decide: after the sort the third card always
                                // belongs to the triple, e.g. 4,4,7,7,7 and 7,7,7,4,4 alike.
                                mine = (Card) v0.elementAt(2);
                                theirs = (Card) v1.elementAt(2);
                                if (mine.code > theirs.code) {
                                    result = true;
                                }
                            }
                        } else {
                            result = true;
                        }
                    } else if (this.isFlush(v1)) {
                        if (!this.isFullHouse(v0) && !this.isStraightFlush(v0) && !this.isTwoPair(v0)) {
                            if (this.isFlush(v0)) {
                                mine = (Card) v0.elementAt(4);
                                theirs = (Card) v1.elementAt(4);
                                if (mine.code > theirs.code) {
                                    result = true;
                                }
                            }
                        } else {
                            result = true;
                        }
                    } else if (this.isStraight(v1)) {
                        if (!this.isFullHouse(v0) && !this.isStraightFlush(v0) && !this.isTwoPair(v0) && !this.isFlush(v0)) {
                            if (this.isStraight(v0)) {
                                // Runs that both end on rank 2 after a rank 1 compare their rank-2
                                // cards' codes. Runs that both end on rank 2 without that compare
                                // their fourth cards. All other straights compare their top codes.
                                if (((Card) v0.elementAt(4)).getRank() == 2 && ((Card) v1.elementAt(4)).getRank() == 2) {
                                    if (((Card) v0.elementAt(3)).getRank() == 1 && ((Card) v1.elementAt(3)).getRank() == 1) {
                                        mine = (Card) v0.elementAt(4);
                                        theirs = (Card) v1.elementAt(4);
                                        if (mine.code > theirs.code) {
                                            result = true;
                                        }
                                    } else {
                                        mine = (Card) v0.elementAt(3);
                                        theirs = (Card) v1.elementAt(3);
                                        if (mine.code > theirs.code) {
                                            result = true;
                                        }
                                    }
                                } else {
                                    mine = (Card) v0.elementAt(4);
                                    theirs = (Card) v1.elementAt(4);
                                    if (mine.code > theirs.code) {
                                        result = true;
                                    }
                                }
                            }
                        } else {
                            result = true;
                        }
                    }
            }

            return result;
        }
    }

    // for each group type, the type number and where the card sits in that group list, or -1
    private int[][] findGroupIndexes(int player, Card card) {
        // Slot k holds type k + 1, and index 1 is the card's position in that type's list; both
        // stay -1 when the list lacks the card. Every list is recomputed from the seat's current
        // hand. Only the type 9 play reads the index.
        int[][] groups = new int[][]{{-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}};
        Vector found;
        if ((found = HandFilter.getStraightFlushes(this.handPiles[player - 1])).contains(card)) {
            groups[8][0] = 9;
            groups[8][1] = found.indexOf(card);
        }

        if ((found = HandFilter.getQuadsWithKicker(this.handPiles[player - 1])).contains(card)) {
            groups[7][0] = 8;
            groups[7][1] = found.indexOf(card);
        }

        if ((found = HandFilter.getTriplesWithPair(this.handPiles[player - 1])).contains(card)) {
            groups[6][0] = 7;
            groups[6][1] = found.indexOf(card);
        }

        if ((found = HandFilter.getFlushes(this.handPiles[player - 1])).contains(card)) {
            groups[5][0] = 6;
            groups[5][1] = found.indexOf(card);
        }

        if ((found = HandFilter.getStraights(this.handPiles[player - 1])).contains(card)) {
            groups[4][0] = 5;
            groups[4][1] = found.indexOf(card);
        }

        if ((found = HandFilter.getQuads(this.handPiles[player - 1])).contains(card)) {
            groups[3][0] = 4;
            groups[3][1] = found.indexOf(card);
        }

        if ((found = HandFilter.getTriples(this.handPiles[player - 1])).contains(card)) {
            groups[2][0] = 3;
            groups[2][1] = found.indexOf(card);
        }

        if ((found = HandFilter.getPairs(this.handPiles[player - 1])).contains(card)) {
            groups[1][0] = 2;
            groups[1][1] = found.indexOf(card);
        }

        if ((found = HandFilter.getSingles(this.handPiles[player - 1])).contains(card)) {
            groups[0][0] = 1;
            groups[0][1] = found.indexOf(card);
        }

        return groups;
    }

    /**
     * Tests rank only, so any two cards of equal rank pass whatever their suits.
     */
    private static boolean isPair(Vector cards) {
        boolean result = false;
        if (cards.size() == 2 && ((Card) cards.elementAt(0)).getRank() == ((Card) cards.elementAt(1)).getRank()) {
            result = true;
        }
        return result;
    }

    private static boolean isTriple(Vector cards) {
        boolean result = false;
        if (cards.size() == 3 && ((Card) cards.elementAt(0)).getRank() == ((Card) cards.elementAt(1)).getRank() && ((Card) cards.elementAt(1)).getRank() == ((Card) cards.elementAt(2)).getRank()) {
            result = true;
        }
        return result;
    }

    private static boolean isQuad(Vector cards) {
        boolean result = false;
        // All four ranks are compared with the second card, which is the same as requiring four
        // equal ranks.
        if (cards.size() == 4 && ((Card) cards.elementAt(0)).getRank() == ((Card) cards.elementAt(1)).getRank() && ((Card) cards.elementAt(1)).getRank() == ((Card) cards.elementAt(2)).getRank() && ((Card) cards.elementAt(1)).getRank() == ((Card) cards.elementAt(3)).getRank()) {
            result = true;
        }

        return result;
    }

    /**
     * Sorts in place, then accepts five cards of which positions 0–3 or 1–4 share one rank, i.e.
     * four of a rank plus one other card. beats treats this kind as ranking above 3+2.
     */
    private boolean isFullHouse(Vector v0) {
        sortByRank(v0);
        boolean result = false;
        if (v0.size() == 5 && (((Card) v0.elementAt(0)).getRank() == ((Card) v0.elementAt(1)).getRank() && ((Card) v0.elementAt(1)).getRank() == ((Card) v0.elementAt(2)).getRank() && ((Card) v0.elementAt(2)).getRank() == ((Card) v0.elementAt(3)).getRank() || ((Card) v0.elementAt(4)).getRank() == ((Card) v0.elementAt(3)).getRank() && ((Card) v0.elementAt(3)).getRank() == ((Card) v0.elementAt(2)).getRank() && ((Card) v0.elementAt(2)).getRank() == ((Card) v0.elementAt(1)).getRank())) {
            result = true;
        }

        return result;
    }

    /**
     * Sorts in place, then accepts five cards split into three of one rank and two of another:
     * positions 0–2 plus 3–4, or 0–1 plus 2–4.
     */
    private boolean isTwoPair(Vector v0) {
        sortByRank(v0);
        boolean result = false;
        if (v0.size() == 5 && (((Card) v0.elementAt(0)).getRank() == ((Card) v0.elementAt(1)).getRank() && ((Card) v0.elementAt(1)).getRank() == ((Card) v0.elementAt(2)).getRank() && ((Card) v0.elementAt(3)).getRank() == ((Card) v0.elementAt(4)).getRank() || ((Card) v0.elementAt(0)).getRank() == ((Card) v0.elementAt(1)).getRank() && ((Card) v0.elementAt(2)).getRank() == ((Card) v0.elementAt(3)).getRank() && ((Card) v0.elementAt(3)).getRank() == ((Card) v0.elementAt(4)).getRank())) {
            result = true;
        }

        return result;
    }

    /**
     * Sorts first only so callers see the same order as the other tests; the check itself compares
     * suits and does not depend on order.
     */
    private boolean isFlush(Vector v0) {
        sortByRank(v0);
        boolean result = false;
        if (v0.size() == 5 && ((Card) v0.elementAt(0)).getSuit() == ((Card) v0.elementAt(1)).getSuit() && ((Card) v0.elementAt(1)).getSuit() == ((Card) v0.elementAt(2)).getSuit() && ((Card) v0.elementAt(2)).getSuit() == ((Card) v0.elementAt(3)).getSuit() && ((Card) v0.elementAt(3)).getSuit() == ((Card) v0.elementAt(4)).getSuit()) {
            result = true;
        }

        return result;
    }

    /**
     * Besides five consecutive ranks, three fixed patterns count. Those patterns can only appear
     * after sortByRank if codes place ranks 1 and 2 above rank 13, which puts them last in each
     * pattern.
     */
    private boolean isStraight(Vector v0) {
        sortByRank(v0);
        boolean result = false;

        if (v0.size() == 5) {
            if (((Card) v0.elementAt(0)).getRank() + 1 == ((Card) v0.elementAt(1)).getRank() && ((Card) v0.elementAt(1)).getRank() + 1 == ((Card) v0.elementAt(2)).getRank() && ((Card) v0.elementAt(2)).getRank() + 1 == ((Card) v0.elementAt(3)).getRank() && ((Card) v0.elementAt(3)).getRank() + 1 == ((Card) v0.elementAt(4)).getRank()) {
                result = true;
            } else if (((Card) v0.elementAt(0)).getRank() == 3 && ((Card) v0.elementAt(1)).getRank() == 4 && ((Card) v0.elementAt(2)).getRank() == 5 && ((Card) v0.elementAt(3)).getRank() == 1 && ((Card) v0.elementAt(4)).getRank() == 2) {
                result = true;
            } else if (((Card) v0.elementAt(0)).getRank() == 10 && ((Card) v0.elementAt(1)).getRank() == 11 && ((Card) v0.elementAt(2)).getRank() == 12 && ((Card) v0.elementAt(3)).getRank() == 13 && ((Card) v0.elementAt(4)).getRank() == 1) {
                result = true;
            } else if (((Card) v0.elementAt(0)).getRank() == 3 && ((Card) v0.elementAt(1)).getRank() == 4 && ((Card) v0.elementAt(2)).getRank() == 5 && ((Card) v0.elementAt(3)).getRank() == 6 && ((Card) v0.elementAt(4)).getRank() == 2) {
                result = true;
            }
        }

        return result;
    }

    private boolean isStraightFlush(Vector v0) {
        if (this.isStraight(v0) && this.isFlush(v0)) {
            return true;
        }

        return false;
    }

    /**
     * Reads only the first handPiles[0].size() marks, so the mark list must be at least as long as
     * the hand.
     */
    private boolean noneMarked() {
        int marked = 0;

        for (int i = 0; i < this.handPiles[0].size(); ++i) {
            if (Integer.parseInt((String) this.cardMarks.elementAt(i)) == 103) {
                ++marked;
            }
        }

        if (marked == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scores the finished game and moves to 117. The winner's chips rise by what the losers pay;
     * when BundledMIDlet.isTrial(0) is false, the human's change is multiplied by the stake and a human
     * win refunds multiplier * 5 of CardGame.level. Opponents are clamped to 0..9999 (above that
     * they reset to 1000), the human to 0..99999, and chips[0] becomes the saved score.
     */
    private void settleRound() {
        // losers pay per remaining card, doubled from 8 cards, tripled from 11
        for (int i = 0; i < 4; ++i) {
            // Example: 5 cards left pays 5, 9 cards pays 18 and 12 cards pays 36.
            if (this.handPiles[i].size() != 11 && this.handPiles[i].size() != 12 && this.handPiles[i].size() != 13) {
                if (this.handPiles[i].size() != 8 && this.handPiles[i].size() != 9 && this.handPiles[i].size() != 10) {
                    this.scoreDeltas[i] = -this.handPiles[i].size();
                } else {
                    // Unary minus binds tighter than the shift, so this is (-size) << 1, which is
                    // -2 * size.
                    this.scoreDeltas[i] = -this.handPiles[i].size() << 1;
                }
            } else {
                this.scoreDeltas[i] = -this.handPiles[i].size() * 3;
            }
        }

        // The winner's own entry was 0 because its hand is empty, so this is the sum the others
        // pay. With losses of 5, 18 and 36 the winner gains 59.
        this.scoreDeltas[this.winnerIndex] = -(this.scoreDeltas[0] + this.scoreDeltas[1] + this.scoreDeltas[2] + this.scoreDeltas[3]);
        if (!BundledMIDlet.isTrial(0)) {
            // The stake is applied after the winner's gain was computed from the unmultiplied
            // losses.
            this.scoreDeltas[0] = this.scoreDeltas[0] * this.multiplier;
            if (this.winnerIndex == 0) {
                CardGame.level += this.multiplier * 5;
            }
        }

        for (int i = 0; i < 4; ++i) {
            this.chips[i] = this.chips[i] + this.scoreDeltas[i];
        }

        for (int i = 1; i < 4; ++i) {
            if (this.chips[i] <= 0) {
                this.chips[i] = 0;
            }

            if (this.chips[i] > 9999) {
                this.chips[i] = 1000;
            }
        }
        if (this.chips[0] <= 0) {
            this.chips[0] = 0;
        }
        if (this.chips[0] > 99999) {
            this.chips[0] = 99999;
        }

        // The clamped human total becomes CardGame.score, which resetGame and the table screens
        // read back.
        CardGame.score = this.chips[0];
        resultTicks = 0;
        gameState = 117;
    }

    /**
     * Deals a new shuffled deck of codes 1..52, 13 cards to each seat, and picks the first seat.
     * It then opens the human turn (114) or a computer turn (115), clears this game's chip changes
     * and gives any opponent left with no chips a fresh 1000.
     */
    final void dealCards() {
        drawPile.removeAllElements();

        for (int i = 0; i < 4; ++i) {
            handPiles[i].removeAllElements();
        }
        Random shuffleRandom = new Random();
        Vector shuffled = new Vector();

        for (int i = 0; i < 52; ++i) {
            this.deck[i] = new Card(i + 1);
            shuffled.addElement(this.deck[i]);
        }

        for (int i = 0; i < 52; ++i) {
            // Each position is swapped with a random position from 0 to 51.
            int swapIndex = Math.abs(shuffleRandom.nextInt() % 52);
            Card card = (Card) shuffled.elementAt(i);
            shuffled.setElementAt(shuffled.elementAt(swapIndex), i);
            shuffled.setElementAt(card, swapIndex);
        }

        this.drawPile = shuffled;

        for (int player = 0; player < 4; ++player) {
            Vector hand = new Vector();
            for (int i = 0; i < 13; ++i) {
                hand.addElement(this.drawPile.elementAt(0));
                // After the first game the previous winner leads. In the first game the seat dealt
                // the code 1 card leads, which is also the card its opening play must contain.
                if (this.roundNumber > 0) {
                    this.turnPlayer = this.winnerIndex + 1;
                } else {
                    Card card = (Card) this.drawPile.elementAt(0);
                    if (card.code == 1) {
                        this.turnPlayer = player + 1;
                    }
                }
                this.drawPile.removeElementAt(0);
            }
            // Each hand is sorted by code before being copied in, so every hand starts in
            // ascending order.
            sortByRank(hand);

            for (int i = 0; i < 13; ++i) {
                this.handPiles[player].addElement(hand.elementAt(i));
            }
        }

        // While BundledMIDlet.isTrial(0) is true, each deal counts one coin up to 3; the restart paths
        // check this count.
        if (BundledMIDlet.isTrial(0) && CardGame.coins < 3) {
            ++CardGame.coins;
        }

        if (this.turnPlayer != 1) {
            this.gameState = 115;
        } else {
            this.gameState = 114;
        }

        this.scoreDeltas[0] = 0;

        for (int i = 1; i < 4; ++i) {
            if (this.chips[i] <= 0) {
                this.chips[i] = 1000;
            }
            this.scoreDeltas[i] = 0;
        }
    }

    /**
     * menuButtonImage holds two stacked halves: v0 0 draws the plain top half and 1 the
     * highlighted bottom half at row y v1.
     */
    private void drawMenuButton(Graphics g, int v0, int v1) {
        g.setClip((240 - menuButtonImage.getWidth()) / 2, v1, menuButtonImage.getWidth(), menuButtonImage.getHeight() / 2);
        g.drawImage(menuButtonImage, (240 - menuButtonImage.getWidth()) / 2, v1 - menuButtonImage.getHeight() / 2 * v0, 20);
        g.setClip(0, 0, 240, 300);
    }

    /**
     * Seven text rows per sheet. v2 0 uses menuTexImage, 1 the highlight sheet menuTex2Image, and
     * any other value draws nothing.
     */
    private void drawMenuItem(Graphics g, int v0, int v1, int v2) {
        switch (v2) {
          case 0:
            g.setClip((240 - menuTexImage.getWidth()) / 2, v1, menuTexImage.getWidth(), menuTexImage.getHeight() / 7);
            g.drawImage(menuTexImage, (240 - menuTexImage.getWidth()) / 2, v1 - menuTexImage.getHeight() / 7 * v0, 20);
            g.setClip(0, 0, 240, 300);
            return;
          case 1:
            g.setClip((240 - menuTex2Image.getWidth()) / 2, v1, menuTex2Image.getWidth(), menuTex2Image.getHeight() / 7);
            g.drawImage(menuTex2Image, (240 - menuTex2Image.getWidth()) / 2, v1 - menuTex2Image.getHeight() / 7 * v0, 20);
            g.setClip(0, 0, 240, 300);
          default:
        }
    }

    /**
     * Four text rows per sheet for the help menu; v2 picks the plain or highlight sheet, and any
     * other value draws nothing.
     */
    private void drawHelpItem(Graphics g, int v0, int v1, int v2) {
        switch (v2) {
          case 0:
            g.setClip((240 - menuHelpImage.getWidth()) / 2, v1, menuHelpImage.getWidth(), menuHelpImage.getHeight() / 4);
            g.drawImage(menuHelpImage, (240 - menuHelpImage.getWidth()) / 2, v1 - menuHelpImage.getHeight() / 4 * v0, 20);
            g.setClip(0, 0, 240, 300);
            return;
          case 1:
            g.setClip((240 - menuHelp2Image.getWidth()) / 2, v1, menuHelp2Image.getWidth(), menuHelp2Image.getHeight() / 4);
            g.drawImage(menuHelp2Image, (240 - menuHelp2Image.getWidth()) / 2, v1 - menuHelp2Image.getHeight() / 4 * v0, 20);
            g.setClip(0, 0, 240, 300);
          default:
        }
    }

    /**
     * Main menu: four buttons 30 pixels apart from y 74. The cursor row's highlighted button is
     * drawn one pixel higher, at 73 + 30 * menuCursor.
     */
    private void drawMainMenu(Graphics g) {
        g.setClip(0, 0, 240, 300);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 300);
        g.drawImage(this.backgroundImage, 0, 0, 20);
        g.drawImage(this.downBarImage, 0, 300 - this.downBarImage.getHeight(), 20);
        this.drawTopBar(g, 0);
        g.drawImage(this.barBgImage, (240 - this.barBgImage.getWidth()) / 2, (300 - this.barBgImage.getHeight()) / 2, 20);
        this.drawBottomButtons(g, 1);

        for (int i = 0; i < 4; ++i) {
            this.drawMenuButton(g, 0, 74 + i * 30);
        }

        this.drawMenuItem(g, 0, 77, 0);
        if (Settings.soundEnabled) {
            this.drawMenuItem(g, 1, 107, 0);
        } else {
            this.drawMenuItem(g, 2, 107, 0);
        }

        this.drawMenuItem(g, 3, 137, 0);
        this.drawMenuItem(g, 5, 167, 0);
        g.setClip(0, 0, 240, 300);
        switch (this.menuCursor) {
            case 0:
                this.drawMenuButton(g, 1, 73 + this.menuCursor * 30);
                this.drawMenuItem(g, 0, 77, 1);
                return;
            case 1:
                this.drawMenuButton(g, 1, 73 + this.menuCursor * 30);
                if (Settings.soundEnabled) {
                    this.drawMenuItem(g, 1, 107, 1);
                    return;
                }
                this.drawMenuItem(g, 2, 107, 1);
                return;
            case 2:
                this.drawMenuButton(g, 1, 73 + this.menuCursor * 30);
                this.drawMenuItem(g, 3, 77 + this.menuCursor * 30, 1);
                return;
            case 3:
                this.drawMenuButton(g, 1, 73 + this.menuCursor * 30);
                this.drawMenuItem(g, 5, 77 + this.menuCursor * 30, 1);
        }
    }

    /**
     * Each portrait sheet holds five frames side by side; frame v3 of portrait v2 is shown with
     * its top-left at (v0, v1).
     */
    private void drawPlayerFrame(Graphics g, int v0, int v1, int v2, int v3) {
        g.setClip(0, 0, 240, 300);
        g.setClip(v0, v1, this.playerImages[v2].getWidth() / 5, this.playerImages[v2].getHeight());
        g.drawImage(this.playerImages[v2], v0 - this.playerImages[v2].getWidth() / 5 * v3, v1, 20);
        g.setClip(0, 0, 240, 300);
    }

    /**
     * Help menu for state 100: four entries 34 pixels apart from y 93, with the mainCursor row
     * redrawn highlighted.
     */
    private void drawPlayerSelect(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 300);
        g.drawImage(this.backgroundImage, 0, 0, 20);
        this.drawTopBar(g, 3);
        g.drawImage(this.downBarImage, 0, 300 - this.downBarImage.getHeight(), 20);
        this.drawBottomButtons(g, 1);
        this.drawBottomButtons(g, 0);
        g.drawImage(this.barBgImage, (240 - this.barBgImage.getWidth()) / 2, (300 - this.barBgImage.getHeight()) / 2, 20);

        for (int i = 0; i < 4; ++i) {
            this.drawMenuButton(g, 0, 93 + i * 34);
            this.drawHelpItem(g, i, 97 + i * 34, 0);
        }

        this.drawMenuButton(g, 1, 93 + this.mainCursor * 34);
        this.drawHelpItem(g, this.mainCursor, 97 + this.mainCursor * 34, 1);
    }

    /**
     * Portrait setup for state 112: all four portraits in a row, with the highlight frame over
     * selections[0].
     */
    private void drawPlayerSetup(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 300);
        g.drawImage(this.backgroundImage, 0, 0, 20);
        this.drawTopBar(g, 1);
        g.drawImage(this.barBgImage, (240 - this.barBgImage.getWidth()) / 2, (300 - this.barBgImage.getHeight()) / 2, 20);
        g.drawImage(this.bar3Image, (240 - this.bar3Image.getWidth()) / 2, (300 - this.bar3Image.getHeight()) / 2, 20);
        g.drawImage(this.downBarImage, 0, 300 - this.downBarImage.getHeight(), 20);
        this.drawBottomButtons(g, 1);
        this.drawBottomButtons(g, 0);

        for (int i = 0; i < 4; ++i) {
            g.drawImage(this.playerBarImage, 50 + i * this.playerBarImage.getWidth() - 2, 109, 20);
            this.drawPlayerFrame(g, 50 + i * this.playerBarImage.getWidth(), 110, i, 0);
        }

        g.drawImage(this.setPlayerImage, 50 + this.selections[0] * this.playerBarImage.getWidth() - 2, 109, 20);
        g.drawImage(this.texImage, (240 - this.texImage.getWidth()) / 2, 162, 20);
    }


    /**
     * v2 is the opponent number 0..2, so it shows seat v2 + 1's portrait, strip row v2 and chip
     * total.
     */
    private void drawOpponentPanel(Graphics g, int v0, int v1, int v2) {
        g.drawImage(this.cPlayerBgImage, v0, v1, 20);
        this.drawPlayerFrame(g, v0 + 6, v1 + 2, this.selections[v2 + 1], 0);
        this.drawPlayerStrip(g, v0 + 4, v1 + 36, v2);
        this.drawNumber(v0 + 4 + 28, v1 + 36 + 20 + 3, this.chips[v2 + 1], g, 0);
    }

    /**
     * Shows the level badge from ten rows of playerLevelImage. A level of 11 or more is set back
     * to 1 here and drawn as the first row. The position is fixed, so the v0 and v1 arguments do
     * not move it.
     */
    private void drawPlayerPanel(Graphics g, int v0, int v1) {
        g.drawImage(this.playerBgImage, 1, 218, 20);
        this.drawPlayerFrame(g, 13, 220, this.selections[0], 0);
        int y = 254;
        int x = 12;
        g.setClip(0, 0, 240, 300);
        g.setClip(x, y, this.playerLevelImage.getWidth(), this.playerLevelImage.getHeight() / 10);
        if (level < 11) {
            g.drawImage(this.playerLevelImage, x, y - (level - 1) * this.playerLevelImage.getHeight() / 10, 20);
        } else {
            this.level = 1;
            g.drawImage(this.playerLevelImage, x, y, 20);
        }

        g.setClip(0, 0, 240, 300);
    }

    /**
     * Bet screen for state 121: every seat shows 13 card backs. Four stake buttons sit at x 24,
     * 72, 120 and 168, each labelled with a row of moneyImage.
     */
    private void drawBetScreen(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 300);
        g.drawImage(this.backgroundImage, 0, 0, 20);
        g.drawImage(this.bar2Image, 0, 300 - this.bar2Image.getHeight(), 20);
        this.drawOpponentPanel(g, 1, 91, 0);
        this.drawOpponentPanel(g, 27, 2, 1);
        this.drawOpponentPanel(g, 190, 6, 2);
        this.drawPlayerPanel(g, 1, 218);

        for (int i = 0; i < 13; ++i) {
            g.drawImage(this.cardBackImage, 3, 30 - i * 4 + 16 + 13, 20);
            g.drawImage(this.cardBackImage, 67 + i * 8 + 16 - 8, 2, 20);
            g.drawImage(this.cardBackImage, 221, 59 + i * 4 + 32, 20);
            g.drawImage(this.cardBackImage, 70 + i * 12, 218, 20);
        }

        g.setClip(0, 0, 240, 300);
        g.setClip(24, 180, 240, this.moneyButtonImage.getHeight() / 2);
        // The selected stake's button is drawn from the button sheet's other half; the others use
        // the plain half.
        switch (this.multiplier) {
            case 1:
                g.drawImage(this.moneyButtonImage, 24, 180 - this.moneyButtonImage.getHeight() / 2, 20);
                g.drawImage(this.moneyButtonImage, 72, 180, 20);
                g.drawImage(this.moneyButtonImage, 120, 180, 20);
                g.drawImage(this.moneyButtonImage, 168, 180, 20);
                break;
            case 2:
                g.drawImage(this.moneyButtonImage, 24, 180, 20);
                g.drawImage(this.moneyButtonImage, 72, 180 - this.moneyButtonImage.getHeight() / 2, 20);
                g.drawImage(this.moneyButtonImage, 120, 180, 20);
                g.drawImage(this.moneyButtonImage, 168, 180, 20);
                break;
            case 3:
                g.drawImage(this.moneyButtonImage, 24, 180, 20);
                g.drawImage(this.moneyButtonImage, 72, 180, 20);
                g.drawImage(this.moneyButtonImage, 120, 180 - this.moneyButtonImage.getHeight() / 2, 20);
                g.drawImage(this.moneyButtonImage, 168, 180, 20);
                break;
            case 4:
                g.drawImage(this.moneyButtonImage, 24, 180, 20);
                g.drawImage(this.moneyButtonImage, 72, 180, 20);
                g.drawImage(this.moneyButtonImage, 120, 180, 20);
                g.drawImage(this.moneyButtonImage, 168, 180 - this.moneyButtonImage.getHeight() / 2, 20);
        }

        g.setClip(24, 183, 240, this.moneyImage.getHeight() / 4);
        g.drawImage(this.moneyImage, 26, 183, 20);
        g.drawImage(this.moneyImage, 74, 183 - this.moneyImage.getHeight() / 4, 20);
        g.drawImage(this.moneyImage, 122, 183 - 2 * this.moneyImage.getHeight() / 4, 20);
        g.drawImage(this.moneyImage, 170, 183 - 3 * this.moneyImage.getHeight() / 4, 20);
        g.setClip(0, 0, 240, 300);
        g.drawImage(this.centImage, 70, 247, 20);
        this.drawNumber(125, 252, CardGame.level, g, 1);
        this.drawNumber(225, 252, CardGame.score, g, 0);
        g.drawImage(this.downBarImage, 0, 300 - this.downBarImage.getHeight(), 20);
        g.drawImage(this.payPromptImage, 120 - this.payPromptImage.getWidth() / 2, 300 - this.payPromptImage.getHeight() - 4, 20);
        this.drawBottomButtons(g, 1);
        this.drawBottomButtons(g, 0);
    }

    /**
     * In-game table: opponents' card backs, the balance and score, each seat's last group or pass
     * label, and the turn marker. As a side effect it recomputes hasMarkedCards, so callers must
     * read that field only after this call.
     */
    private void drawRoundScreen(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 300);
        g.drawImage(this.backgroundImage, 0, 0, 20);
        g.drawImage(this.bar2Image, 0, 300 - this.bar2Image.getHeight(), 20);
        this.drawOpponentPanel(g, 1, 91, 0);
        this.drawOpponentPanel(g, 27, 2, 1);
        this.drawOpponentPanel(g, 190, 6, 2);
        this.drawPlayerPanel(g, 1, 218);

        int i;
        for (i = 0; i < this.handPiles[1].size(); ++i) {
            g.drawImage(this.cardBackImage, 3, 30 - i * 3 + 16, 20);
        }

        for (i = 0; i < this.handPiles[2].size(); ++i) {
            g.drawImage(this.cardBackImage, 67 + i * 8 + 8, 2, 20);
        }

        for (i = 0; i < this.handPiles[3].size(); ++i) {
            g.drawImage(this.cardBackImage, 221, 59 + i * 3 + 32, 20);
        }

        g.drawImage(this.centImage, 70, 245, 20);
        this.drawNumber(125, 250, CardGame.level, g, 1);
        this.drawNumber(225, 250, CardGame.score, g, 0);
        // The pass label needs both the flag and at least one pass, because flags are already true
        // before a seat's first play.
        if (this.canPlay1 && this.passCounts[1] > 0) {
            g.drawImage(this.passImage, 58, 103, 20);
        } else {
            Card[] leftCards = new Card[this.playedPiles[1].size()];

            for (i = 0; i < this.playedPiles[1].size(); ++i) {
                leftCards[i] = (Card) this.playedPiles[1].elementAt(i);
            }

            this.drawCardArray(58, 103, leftCards, g);
        }

        if (this.canPlay2 && this.passCounts[2] > 0) {
            g.drawImage(this.passImage, (240 - this.passImage.getWidth()) / 2, 44, 20);
        } else {
            Card[] topCards = new Card[this.playedPiles[2].size()];

            for (i = 0; i < this.playedPiles[2].size(); ++i) {
                topCards[i] = (Card) this.playedPiles[2].elementAt(i);
            }

            this.drawCardArray(76, 44, topCards, g);
        }

        if (this.canPlay3 && this.passCounts[3] > 0) {
            g.drawImage(this.passImage, 162, 104, 20);
        } else {
            Card[] rightCards = new Card[this.playedPiles[3].size()];

            for (i = 0; i < this.playedPiles[3].size(); ++i) {
                rightCards[i] = (Card) this.playedPiles[3].elementAt(i);
            }

            this.drawCardArray(132, 104, rightCards, g);
        }

        // On the human's turn their own area shows the wrong-card image if the last play was
        // rejected; otherwise it shows their pass label or last group.
        if (this.turnPlayer == 1) {
            if (this.invalidSelection) {
                g.drawImage(this.wrongCardImage, (240 - this.wrongCardImage.getWidth()) / 2, 182, 20);
            }
        } else if (this.canPlay0 && this.passCounts[0] > 0) {
            g.drawImage(this.passImage, (240 - this.passImage.getWidth()) / 2, 170, 20);
        } else {
            Card[] ownCards = new Card[this.playedPiles[0].size()];

            for (i = 0; i < this.playedPiles[0].size(); ++i) {
                ownCards[i] = (Card) this.playedPiles[0].elementAt(i);
            }

            this.drawCardArray(86, 168, ownCards, g);
        }

        // The turn marker sits on the current opponent's panel, or on the human panel for turn 1
        // and for -1.
        if (this.turnPlayer == 2) {
            g.drawImage(this.setPlayerImage, 6, 91, 20);
        } else if (this.turnPlayer == 3) {
            g.drawImage(this.setPlayerImage, 32, 2, 20);
        } else if (this.turnPlayer == 4) {
            g.drawImage(this.setPlayerImage, 195, 6, 20);
        } else {
            g.drawImage(this.setPlayerImage, 12, 218, 20);
        }

        g.drawImage(this.downBarImage, 0, 300 - this.downBarImage.getHeight(), 20);
        this.drawBottomButtons(g, 0);
        // Cleared first so the value reflects only the current marks.
        this.hasMarkedCards = 0;

        for (i = 0; i < this.handPiles[0].size(); ++i) {
            if (Integer.parseInt((String) this.cardMarks.elementAt(i)) == 103) {
                this.hasMarkedCards = 1;
                return;
            }
        }
    }

    /**
     * Draws hand card v at x 70 + 12 * v, at its mark plus handOffsetY. Example: code 14 at v = 2
     * is frame (14 - 1) / 4 = 3, so the sheet is drawn at 70 + 24 - 51 = 43 and the clip at 94
     * shows only that frame.
     */
    private void drawHandCard(Graphics g, int v) {
        g.setClip(70 + v * 12, Integer.parseInt((String) cardMarks.elementAt(v)) + handOffsetY, 17, 27);
        g.drawImage(
            cardFaceImages[((Card) handPiles[0].elementAt(v)).getSuit() - 1],
            0 - (((Card) handPiles[0].elementAt(v)).code - 1) / 4 * 17 + 38 + 32 + v * 12,
            Integer.parseInt((String) cardMarks.elementAt(v)) + handOffsetY,
            20);
        g.setClip(0, 0, 240, 300);
    }

    /**
     * Cards step 10 pixels; each clip is one card wide, so later cards overlap earlier ones by 7
     * pixels.
     */
    private void drawCardArray(int v0, int v1, Card[] cards, Graphics g) {
        for (int i = 0; i < cards.length; ++i) {
            g.setClip(v0 + i * 10, v1, 17, 27);
            g.drawImage(this.cardFaceImages[cards[i].getSuit() - 1], v0 + i * 10 - 17 * ((cards[i].code - 1) / 4), v1, 20);
        }

        g.setClip(0, 0, 240, 300);
    }

    /**
     * Same as drawCardArray but reads a Vector and steps 8 pixels per card.
     */
    private void drawCardList(int v0, int v1, Vector cards, Graphics g) {
        for (int i = 0; i < cards.size(); ++i) {
            g.setClip(v0 + i * 8, v1, 17, 27);
            g.drawImage(this.cardFaceImages[((Card) cards.elementAt(i)).getSuit() - 1], v0 + i * 8 - (((Card) cards.elementAt(i)).code - 1) / 4 * 17, v1, 20);
        }

        g.setClip(0, 0, 240, 300);
    }

    /**
     * Draws by gameState rather than by argument. 141 shows the purchase prompt as scrollable text
     * and 171 the not-enough images. Both get the two soft-key halves of buttonTexture at the
     * bottom corners.
     */
    private void drawPaymentScreen(Graphics g) {
        g.setClip(0, 0, 240, 300);
        switch (this.gameState) {
            case 141:
                g.drawImage(this.backgroundImage, 0, 0, 20);
                g.drawImage(this.downBarImage, 0, 300 - this.downBarImage.getHeight(), 20);
                g.drawImage(this.barBgImage, (240 - this.barBgImage.getWidth()) / 2, (300 - this.barBgImage.getHeight()) / 2, 20);
                g.drawImage(this.bar3Image, (240 - this.bar3Image.getWidth()) / 2, (300 - this.bar3Image.getHeight()) / 2, 20);
                promptText = "是否永久激活正式版，即可终身免费无限次迎接挑战，只需支付信息费2元，发送2条短信(已发 " + smsSentCount + " 条)，1元/条（不含通信费）";
                this.scrollOffset = this.drawWrappedText(g, promptText, 52, 80, 150, 140, this.scrollOffset);
                break;
            case 171:
                g.drawImage(this.backgroundImage, 0, 0, 20);
                g.drawImage(this.noGoldImage, (240 - this.noGoldImage.getWidth()) / 2, (300 - this.noGoldImage.getHeight() - this.payGoldImage.getHeight() - 10) / 2, 20);
                g.drawImage(this.payGoldImage, (240 - this.payGoldImage.getWidth()) / 2, 150 + this.noGoldImage.getHeight() / 2 - this.payGoldImage.getHeight() / 2 + 5, 20);
                break;
            default:
                break;
        }

        g.setClip(0, 300 - this.buttonTexture.getHeight(), this.buttonTexture.getWidth() / 2, this.buttonTexture.getHeight());
        g.drawImage(this.buttonTexture, 0, 300 - this.buttonTexture.getHeight(), 20);
        g.setClip(240 - this.buttonTexture.getWidth() / 2, 300 - this.buttonTexture.getHeight(), this.buttonTexture.getWidth() / 2, this.buttonTexture.getHeight());
        g.drawImage(this.buttonTexture, 240 - this.buttonTexture.getWidth(), 300 - this.buttonTexture.getHeight(), 20);
        g.setClip(0, 0, 240, 300);
    }



    /**
     * paySuccessImage holds two stacked halves. true shows the top half and false the bottom half
     * in the same window centred at y 150.
     */
    private void drawPayResult(Graphics g, boolean success) {
        if (success) {
            g.setClip((240 - this.paySuccessImage.getWidth()) / 2, 150 - this.paySuccessImage.getHeight() / 2, this.paySuccessImage.getWidth(), this.paySuccessImage.getHeight() / 2);
            g.drawImage(this.paySuccessImage, (240 - this.paySuccessImage.getWidth()) / 2, 150 - this.paySuccessImage.getHeight() / 2, 20);
            g.setClip(0, 0, 240, 300);
        } else {
            g.setClip((240 - this.paySuccessImage.getWidth()) / 2, 150 - this.paySuccessImage.getHeight() / 2, this.paySuccessImage.getWidth(), this.paySuccessImage.getHeight() / 2);
            g.drawImage(this.paySuccessImage, (240 - this.paySuccessImage.getWidth()) / 2, 150 - this.paySuccessImage.getHeight(), 20);
            g.setClip(0, 0, 240, 300);
        }

    }

    private void drawWaitIcon(Graphics g, long unused) {
        g.setClip((240 - this.waitImage.getWidth()) / 2, 150 - this.waitImage.getHeight() / 2, this.waitImage.getWidth(), this.waitImage.getHeight());
        g.drawImage(this.waitImage, (240 - this.waitImage.getWidth()) / 2, 150 - this.waitImage.getHeight() / 2, 20);
        g.setClip(0, 0, 240, 300);
    }

    /**
     * Walks the thresholds in order and stops at the first one not exceeded. Example: 5000 beats
     * 1200, 2000 and 4500 but not 8000, giving 4. 1200 or less gives 1, and more than 90000 gives
     * 10.
     */
    private int levelForMoney(int money) {
        int result = 1;
        int searching = 1;
        for (int i = 0; i < 9 && searching != 0; ++i) {
            if (money > this.levelThresholds[i]) {
                result = i + 2;
            } else {
                searching = 0;
            }
        }

        return result;
    }

    /**
     * Draws text in the small proportional font, one character at a time, and returns the first
     * visible line, which callers store as their new offset. Example: if one character is 12
     * pixels wide, charsPerLine is 150 / 12 - 3 = 9; because the wrap happens after column passes
     * 9, each drawn line holds 11 characters. Lines before the first visible one are drawn above y
     * and clipped away.
     */
    private int drawWrappedText(Graphics g, String text, int x, int y, int lineWidth, int areaHeight, int offset) {
        if (text.length() == 0) return 0;
        // The clip width is fixed at 150 whatever lineWidth is.
        g.setClip(x, y, 150, areaHeight);
        Font font = Font.getFont(64, 0, 8);
        int charWidth = Font.getFont(64, 0, 8).stringWidth("请");
        int lineHeight = Font.getFont(64, 0, 8).getHeight() + 1;

        int charsPerLine = 150 / charWidth;
        charsPerLine -= 3;

        int visibleLines = areaHeight / lineHeight;
        g.setFont(font);
        String[] segments = new String[text.length()];
        int line = 0;

        for (int i = 0; i < text.length(); ++i) {
            segments[i] = "";
        }

        for (int i = 0; i < text.length(); ++i) {
            segments[0] = segments[0] + text.charAt(i);
        }

        // Line count is estimated with charsPerLine, not the 11 characters a line actually holds.
        // Example: 100 characters with charsPerLine 9 gives 12.
        int lineCount = segments[0].length() / charsPerLine + 1;

        // Example: 12 lines and a 140-pixel area with 14-pixel lines gives 10 visible. Any offset
        // of 2 or more becomes 1, and the first line is then offset % 2. When everything fits, the
        // first line is always 0.
        if (offset >= lineCount - visibleLines) {
            offset = lineCount - visibleLines - 1;
        }

        int firstLine;
        if (lineCount > visibleLines) {
            firstLine = offset % (lineCount - visibleLines);
        } else {
            firstLine = 0;
        }

        int penX = 0;
        int column = 0;

        for (int i = 0; i < segments[0].length(); ++i) {
            g.drawString("" + segments[0].charAt(i) + "", x + penX, y + (line - firstLine) * lineHeight, 20);
            penX += font.charWidth(segments[0].charAt(i));
            if (column > charsPerLine) {
                column = 0;
                penX = 0;
                ++line;
            } else {
                ++column;
            }
        }

        // The up arrow shows whenever the view is not at the top. The down arrow shows while there
        // is more text below and not everything fits.
        if (firstLine != 0) {
            g.setClip(120 - this.arrowImage.getWidth() / 2, y - this.arrowImage.getHeight() / 2 - 3, this.arrowImage.getWidth(), this.arrowImage.getHeight() / 2);
            g.drawImage(this.arrowImage, 120 - this.arrowImage.getWidth() / 2, y - this.arrowImage.getHeight() / 2 - 3, 20);
            g.setClip(0, 0, 240, 300);
        }
        if (firstLine != lineCount - visibleLines - 1 && lineCount > visibleLines) {
            g.setClip(120 - this.arrowImage.getWidth() / 2, y + areaHeight + 3, this.arrowImage.getWidth(), this.arrowImage.getHeight() / 2);
            g.drawImage(this.arrowImage, 120 - this.arrowImage.getWidth() / 2, y + areaHeight - this.arrowImage.getHeight() / 2 + 3, 20);
            g.setClip(0, 0, 240, 300);
        }

        g.setClip(0, 0, 240, 300);
        return firstLine;
    }

    /**
     * Leaving the canvas from the main menu clears musicEnabled, so showNotify keeps sound off
     * there; sound is switched off on every hide.
     */
    public final void hideNotify() {
        if (this.gameState == 113) {
            Settings.musicEnabled = false;
        }

        this.disableSound();
    }

    /**
     * Sound comes back only if musicEnabled is set; the menu track restarts only when the help
     * menu is showing.
     */
    public final void showNotify() {
        Settings.soundEnabled = Settings.musicEnabled;
        if (this.gameState == 100) {
            this.soundManager.playTrack(3);
        }
    }

    /**
     * Shows CardGame.level as the balance in a three-digit field that ends at x 90 past the
     * label's left edge. Values below 100 are padded with leading zeros, so 7 shows as 007, and
     * values above 999 show as 999.
     */
    private void drawMoney(Graphics g) {
        g.setClip(0, 0, 240, 300);
        g.drawImage(this.goldNumImage, (240 - this.goldNumImage.getWidth()) / 2, 280, 20);
        int gold = Math.min(CardGame.level, 999);
        int rightX = (240 - this.goldNumImage.getWidth()) / 2 + 90;
        int digitWidth = this.numberImage.getWidth() / 12;
        int digitHeight = this.numberImage.getHeight();
        int abs = Math.abs(gold);
        String digits = "" + abs;
        int length = digits.length();
        if (length == 1) {
            digits = "00" + digits;
        } else if (length == 2) {
            digits = "0" + digits;
        }

        for (int i = 2; i >= 0; --i) {
            g.setClip(rightX - (2 - i) * digitWidth, 282, digitWidth, digitHeight);
            g.drawImage(this.numberImage, rightX - (2 - i) * digitWidth - digitWidth * Integer.parseInt("" + digits.charAt(i) + ""), 282, 20);
        }

        g.setClip(0, 0, 240, 300);
        g.setClip(0, 0, 240, 300);
    }
}
