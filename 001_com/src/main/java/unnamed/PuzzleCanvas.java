/*
 * Runs a tile-rotation puzzle on a fixed 240x300 off-screen buffer, together with its splash
 * screen, menus, pause menu, paid-unlock and item-purchase screens and victory animation, all
 * selected by the integer `state`. Two entry points share that state: wireUpdate applies game
 * rules and timers once per tick, while paint draws the current state and itself advances several
 * counters, such as splash ticks, the game clock, flash frames and fade frames, so both must keep
 * being called for the game to move. keyPressed only changes selections, the cursor, tile openings
 * and state codes, and the next wireUpdate or paint acts on them. During play, each rotation wipes
 * all path marks and wireUpdate floods connected pipes from column 0. A path reaching column 5
 * passes through lighting (121), falling and refilling (122) and a burst animation (124) before
 * play resumes. Names, scores, sound setting, stored items and unlock flags go to and from
 * SaveStore by record number.
 */
package unnamed;

import com.cybevan.hotdogbundled.exception.CybeVanException;
import com.cybevan.hotdogbundled.core.BundledMIDlet;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

// 主游戏画布：启动画面、主菜单、帮助菜单、连线消除玩法、计费画面以及通关画面。
public final class PuzzleCanvas extends Canvas
{
    /**
     * Counts paints of splash state 111; at 29 the menu takes over and the -1 stored then becomes
     * 0 after the increment at the end of that paint.
     */
    private int splashTick = 0;
    private MIDlet midlet;
    /**
     * State restored when the pause menu (118) resumes; it starts as 112, the main menu, and is
     * overwritten each time play is paused.
     */
    public int prevState = 0x70;
    private RepaintThread repainter;
    private Thread uiThread;
    private Random random;
    /**
     * Starts at 110, whose first paint loads saved records and the splash logos before moving to
     * the splash screen.
     */
    int state = 0x6e;
    boolean cheatsUnlocked = false;
    SaveStore store = new SaveStore();
    private String[] playerNames = new String[3];
    private int[] playerScores = {0, 0, 0};
    private int returnState = 0;
    private int menuSelectedIndex = 0;
    private int helpSelectedIndex = 0;
    private int pauseSelectedIndex = 0;
    private boolean audioWasOn = false;
    /**
     * Filled from the seventh entry of the saved record array by loadRecords.
     */
    public String message = new String();
    private int optionSelectedIndex = 0;
    /**
     * Scratch cell overwritten by buildMovingCells; only the last cell it creates in its nested
     * loops is copied into previewBoard.
     */
    private Ship spawnCell;
    /**
     * Indexed [colour][shape]: the first index is a cell's counter (0 white, 1 red, 2 yellow, 3
     * green image sets, as paired in loadStageImages phase 3) and the second is its type id 0–3,
     * so a counter outside 0–3 would index past the table.
     */
    private Sprite[][] tileSprites = new Sprite[4][4];
    /**
     * Single sprite over borderImg, drawn rotated at the top of menu screens and unrotated at the
     * bottom of every screen that shows the border.
     */
    private Sprite cartSprite = null;
    /**
     * Live grid of 9 rows by 6 columns indexed [row][column]; row 0 is the top and column 0 is the
     * left edge from which paths are flooded.
     */
    private Ship[][] stageBoard = new Ship[9][6];
    /**
     * Same shape as stageBoard; holds the replacement cells for each cleared column in its top
     * movesByColumn[c] rows until applyMovingCells copies them in.
     */
    private Ship[][] previewBoard = new Ship[9][6];
    /**
     * Frontier of cells lit on the previous step of state 121; advanceMovingCells replaces it each
     * tick with the next ring.
     */
    private Vector movingCells = new Vector();
    /**
     * Cursor column, kept in 0–5 by modular wrap in keyPressed.
     */
    private int cursorX = 0;
    /**
     * Cursor row, kept in 0–8 by modular wrap in keyPressed.
     */
    private int cursorY = 0;
    /**
     * Row in column 0 whose flood reached the right edge; state 120 re-floods from it in clear
     * mode.
     */
    private int cellIndex = 0;
    /**
     * Shared frame counter reused by nearly every state for animation steps and delays; each
     * transition that needs a fresh count sets it back to 0.
     */
    private int phaseFrame = 0;
    /**
     * Incremented by paint in state 122; it moves the flying rockets and ends short drops once it
     * passes 3.
     */
    private int flashTick = 0;
    /**
     * Paint count inside the bonus-time fade (131); reaching 20 returns to play.
     */
    private int countdownFrame = 0;
    /**
     * Advanced by wireUpdate in states 120, 121, 122 and 130; the cursor box is drawn only when it
     * is a multiple of 3, giving the blink.
     */
    private int animStep = 0;
    /**
     * Number of cells cleared in each column by the current path, which is also how many new cells
     * that column receives.
     */
    private int[] movesByColumn = {0, 0, 0, 0, 0, 0};
    /**
     * Set only by a mode-0 flood that reaches a right-opening cell in column 5; cleared by
     * rotations and after each clear.
     */
    private boolean levelComplete = false;
    /**
     * Game clock in paint ticks; each clear can wind it back, and passing 1200 ends the game.
     */
    private int timeIndex = 0;
    /**
     * Current stage, 1 to 10; it becomes 11 after the last stage is cleared, which leads to the
     * victory screen.
     */
    private int journey = 1;
    /**
     * Rockets still to be fired in each stage, 10 for stage 1 up to 19 for stage 10; each
     * completed path subtracts the rows whose right end it reached, and the stage is cleared at 0
     * or below.
     */
    private int[] stageDurations = {10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
    public int score = 0;
    /**
     * Score that must be beaten to enter a name; read from saved records and shown on the
     * stage-clear screen.
     */
    public int requiredScore = 0;
    /**
     * Grows by 10 per cleared cell, in step with score, but is zeroed by resetMarks at each new
     * stage board.
     */
    private int totalGoldGained = 0;
    private int movesInStage = 0;
    /**
     * Grows by 1 per cleared cell; zeroed with each new stage board.
     */
    private int stageGoldGained = 0;
    /**
     * Cells lit so far in state 121; the state ends when it equals movesInStage.
     */
    private int movedCount = 0;
    /**
     * Rockets fired by the current path, one per row whose column-5 cell opens right.
     */
    private int truncheonScore = 0;
    /**
     * False until advanceMovingCells has seeded its frontier from column 0 for the current path.
     */
    private boolean moveTableReady = false;
    /**
     * Per-row flag, 1 when that row's rocket fires in the current clear; paint draws those rockets
     * flying during state 122.
     */
    private int[] truncheonDred = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Unlock flags for stages 3, 6 and 9 (story2, story4, story3); each becomes 1 after a
     * successful payment and is saved, and being static they are shared by every canvas instance.
     */
    private static int story2 = 0;
    private static int story4 = 0;
    private static int story3 = 0;
    /**
     * Stored time items; each use takes 200 ticks off the clock, and with none left the player is
     * offered a purchase.
     */
    private int life = 0;
    /**
     * Stones still to drop per stage, indexed journey-2: 2 for stages 2–8, 3 for stage 9, 4 for
     * stage 10; the current value also decides which time window drops the next stone.
     */
    private int[] cellCountChange = {2, 2, 2, 2, 2, 2, 2, 3, 4};
    /**
     * Set when a menu item is confirmed; wireUpdate waits until the confirm animation has shown
     * frames 1–3 before acting on it.
     */
    private boolean menuPressState = false;
    /**
     * Sum of the negative tick adjustments from stones in the current path; added to timeIndex
     * after the burst animation, then zeroed.
     */
    private int timeBonus = 0;
    /**
     * Seconds figure shown during the bonus fade; set by the last stone collected or to 20 when an
     * item is used.
     */
    private int bonusSeconds = 0;
    /**
     * True until the victory animation reaches its ninth frame, after which the couplet image is
     * drawn every paint.
     */
    private boolean winAnimating = true;
    private static Image siteLogo;
    private static Image logo;
    private static Image partnerLogo;
    private Image gameBg;
    private Image numBg;
    private Image goldPayImg;
    private Image goldPayCursor;
    private Image fullPayImg1;
    private Image fullPayImg2;
    private Image fullPayImg3;
    private Image waitImg;
    private Image payButtons;
    private Image payResultImg;
    private Image arrowImg;
    private Image[] tiles = new Image[4];
    private Image[] clickTile = new Image[4];
    private Image[] hurtTile = new Image[4];
    private Image[] selectTile = new Image[4];
    private Image jdMask;
    private Image udTileImg;
    private Image clickIcon;
    private Image stageIcon;
    private Image clickColor;
    private Image goldTip;
    private Image buttonFrame;
    private Image borderImg;
    private Image bar1;
    private Image bar2;
    private Image scoreLbl;
    private Image buttonImg;
    private Image passTitle;
    private Image truncheonImg1;
    private Image truncheonImg2;
    private Image gameOverImg;
    private Image[] missiles = new Image[10];
    private Image[] greenBursts = new Image[8];
    private Image[] redBursts = new Image[8];
    private Image[] yellowBursts = new Image[8];
    private Image[] stones = new Image[7];
    private Image doneImg;
    private Image leftNumImg;
    private Image addTimeImg;
    private Image passBg;
    private Image passInfo;
    private Image fadedTimeBg;
    private Image fadedNumber;
    private Image timeBg;
    private Image bigNumberImg;
    private Image menuBarSelected;
    private Image menuBar;
    private Image banger2;
    private Image banger3;
    private Image banger4;
    private Image banger5;
    private Image helpTextSelected;
    private Image helpText;
    private Image menuBg;
    private Image menuTextSelected;
    private Image menuText;
    private Image menuTitle;
    private Image subBar;
    private Image subBg;
    private Image subText;
    private Image[] winGreen = new Image[7];
    private Image[] winRed = new Image[7];
    private Image[] winYellow = new Image[7];
    private Image winBg;
    private Image winCouplet;
    SoundPlayer sm;
    /**
     * Fixed 240x300 off-screen image; every draw routine uses absolute coordinates in this space,
     * whatever size the device screen is.
     */
    private Image imageBuffer;
    private Graphics graphics;
    /**
     * Height of the area painted on the real screen; paint centres the 300-pixel buffer inside it.
     */
    public static int CANVAS_HEIGHT;
    private static int WIDTH;
    private static int HEIGHT;
    /**
     * Raw codes for the two soft keys; the handlers also accept the positive values 7 and 6.
     */
    private static int KEY_SOFT_1 = -7;
    private static int KEY_SOFT_2 = -6;

    /**
     * Clears the shared SoundPlayer.enabled flag as well as stopping playback, so every check of the
     * flag afterwards treats sound as off.
     */
    public final void cutModel()
    {
        SoundPlayer.enabled = false;
        this.sm.closePlayer();
    }

    // 得分是否超过记录分数（需要输入名字）
    private boolean passTimeOut() {
        if (this.score > this.requiredScore) {
            return true;
        }

        return false;
    }

    /**
     * Reads every persistent value from one readAll array laid out by position: 0–2 names, 3–5
     * their scores, 6 message, 8 story2, 9 requiredScore, 10 sound flag, 11 life, 12 story4, 13
     * story3. Each index is one less than the record number saveRecords writes, so the two methods
     * must change together. A non-numeric entry makes parseInt throw a NumberFormatException,
     * which this method does not catch.
     */
    private void loadRecords() {
        int i;
        String[] str = this.store.readAll();

        i = 0;

        while(i < 3) {
            this.playerNames[i] = str[i];
            this.playerScores[i] = Integer.parseInt(str[i + 3] + "");
            ++i;
        }

        this.message = str[6];
        story2 = Integer.parseInt(str[8]);
        this.requiredScore = Integer.parseInt(str[9]);
        this.life = Integer.parseInt(str[11]);
        story4 = Integer.parseInt(str[12]);
        story3 = Integer.parseInt(str[13]);
        // Only a stored 1 turns sound on; any other number leaves it off.
        i = Integer.parseInt(str[10] + "");
        if(i == 1) {
            SoundPlayer.enabled = true;
        } else {
            SoundPlayer.enabled = false;
        }
    }

    /**
     * Writes to record numbers one above the readAll indexes: names to 1–3, scores to 4–6, story2
     * to 9, sound to 11, life to 12, story4 to 13, story3 to 14. requiredScore and message are
     * loaded by loadRecords but not written by this method.
     */
    private void saveRecords() {
        int i;

        i = 0;

        while(i < 3) {
            this.store.writeRecord(this.playerNames[i], i + 1);
            this.store.writeRecord(this.playerScores[i] + "", i + 4);
            ++i;
        }

        this.store.writeRecord(story2 + "", 9);
        this.store.writeRecord(this.life + "", 12);
        this.store.writeRecord(story4 + "", 13);
        this.store.writeRecord(story3 + "", 14);
        // Stores the sound setting as "1" or "0", matching the test in loadRecords.
        if(SoundPlayer.enabled) {
            this.store.writeRecord("1", 11);
        } else {
            this.store.writeRecord("0", 11);
        }
    }

    /**
     * Builds the sound player and starts the repaint thread, then fixes the layout size and
     * allocates the off-screen buffer.
     */
    public PuzzleCanvas(MIDlet midlet) {
        // 画布初始化：全屏、启动刷新线程、创建 240x300 的离屏缓冲
        setFullScreenMode(true);
        BundledMIDlet.isTrial(0);
        this.midlet = midlet;
        this.random = new Random();
        this.sm = new SoundPlayer();
        this.repainter = new RepaintThread(this);
        this.uiThread = new Thread(this.repainter);
        this.uiThread.start();
        WIDTH = getWidth();
        HEIGHT = getHeight();
        System.out.println("getWidth=" + WIDTH + " " + "getHeight=" + HEIGHT);
        // The measured width and height are only printed; from here on the fixed 240x300 layout is
        // used, and advanceMovingCells compares WIDTH against 240.
        WIDTH = 240;
        HEIGHT = 300;
        // With 320 fixed here, paint leaves a 10-pixel black band above and below the 300-pixel
        // buffer: (320 - 300) / 2 = 10.
        CANVAS_HEIGHT = 320;

        if(CANVAS_HEIGHT < 299) {
            CANVAS_HEIGHT = 299;
        }

        this.imageBuffer = Image.createImage(240, 300);
    }

    // 每个加载帧按 phaseFrame 分批载入游戏图片
    private void loadStageImages() {
        try {
            if(this.phaseFrame == 1) {
                this.gameBg = Image.createImage("/bgImg.png"); // 游戏背景
                Image.createImage("/icon.png");
                this.numBg = Image.createImage("/number.png"); // 数字
                this.arrowImg = Image.createImage("/arr.png");
                this.goldPayImg = Image.createImage("/buy/paygold01.png");
                this.goldPayCursor = Image.createImage("/buy/paygold02.png");
                this.fullPayImg1 = Image.createImage("/buy/payfull1.png");
                this.fullPayImg2 = Image.createImage("/buy/payfull2.png");
                this.fullPayImg3 = Image.createImage("/buy/payfull3.png");
                this.waitImg = Image.createImage("/buy/wait.png");
                this.payButtons = Image.createImage("/buy/tex_but02.png");
                this.payResultImg = Image.createImage("/buy/pay_suc_fai.png");
            }

            if(this.phaseFrame == 2) {
                // Four image sets of four shapes each; file names are built from the colour and
                // the shape index 0–3.
                for (int i = 0; i < 4; i++) {
                    this.tiles[i] = Image.createImage("/tile/whitetile" + i + ".png");
                }

                for (int i = 0; i < 4; i++) {
                    this.clickTile[i] = Image.createImage("/tile/greentile" + i + ".png");
                }

                for (int i = 0; i < 4; i++) {
                    this.selectTile[i] = Image.createImage("/tile/redtile" + i + ".png");
                }

                for (int i = 0; i < 4; i++) {
                    this.hurtTile[i] = Image.createImage("/tile/yellowtile" + i + ".png");
                }
            }

            if(this.phaseFrame == 3) {
                // Pairs colour index 0–3 with the image sets white, red, yellow and green, which
                // is the order the cell counter values follow.
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        if(i == 0) {
                            this.tileSprites[i][j] = new Sprite(this.tiles[j]);
                        } else if(i == 1) {
                            this.tileSprites[i][j] = new Sprite(this.selectTile[j]);
                        } else if(i == 2) {
                            this.tileSprites[i][j] = new Sprite(this.hurtTile[j]);
                        } else if(i == 3) {
                            this.tileSprites[i][j] = new Sprite(this.clickTile[j]);
                        }
                    }
                }
            }

            if(this.phaseFrame == 4) {
                this.jdMask = Image.createImage("/tile/box.png"); // 光标框
                this.udTileImg = Image.createImage("/truncheon.png"); // 棒槌
                this.clickIcon = Image.createImage("/match.png"); // 匹配
                this.stageIcon = Image.createImage("/went.png");
                this.clickColor = Image.createImage("/linear.png");
                this.goldTip = Image.createImage("/carte.png"); // 架子
                // buttonFrame, borderImg, cartSprite and buttonImg are shared with the menu
                // screens and created only when null; unloadImages never clears them, so they
                // survive every menu/game swap.
                if (this.buttonFrame == null) {
                    this.buttonFrame = Image.createImage("/carte_01.png");
                }

                if (this.borderImg == null) {
                    this.borderImg = Image.createImage("/carte_03.png");
                }

                if (this.cartSprite == null) {
                    this.cartSprite = new Sprite(this.borderImg);
                }

                this.bar1 = Image.createImage("/carte_04.png"); // 进度条
                this.bar2 = Image.createImage("/carte_05.png");
                this.scoreLbl = Image.createImage("/integral.png"); // 得分
                this.passTitle = Image.createImage("/pass.png");
                this.truncheonImg1 = Image.createImage("/bazooka01.png"); // 火箭炮
                this.truncheonImg2 = Image.createImage("/bazooka02.png"); // 火箭炮
                // One rocket image per stage; drawJudge and drawScreenLeft pick missiles[journey -
                // 1].
                for (int i = 0; i < 10; i++) {
                    this.missiles[i] = Image.createImage("/missile/missile" + i + ".png"); // 火箭弹
                }
            }

            if(this.phaseFrame == 5) {
                this.gameOverImg = Image.createImage("/gameover.png"); // 游戏结束
                for (int i = 0; i < 8; i++) {
                    this.greenBursts[i] = Image.createImage("/catharine/green" + i + ".png");
                    this.redBursts[i] = Image.createImage("/catharine/red" + i + ".png");
                    this.yellowBursts[i] = Image.createImage("/catharine/yellow" + i + ".png");
                }

                for (int i = 0; i < 7; i++) {
                    this.stones[i] = Image.createImage("/stone/stone" + i + ".png");
                }

                if(this.buttonImg == null) {
                    this.buttonImg = Image.createImage("/button.png");
                }

                this.doneImg = Image.createImage("/done.png"); // 完成
                this.leftNumImg = Image.createImage("/leftnum.png"); // 剩余
                this.addTimeImg = Image.createImage("/addtime.png");
                this.passBg = Image.createImage("/passbg.png"); // 过关画面背景
                this.passInfo = Image.createImage("/password.png");
                this.subText = Image.createImage("/submenu/submenu.png");
                this.subBg = Image.createImage("/submenu/sbg.png");
                this.subBar = Image.createImage("/submenu/sbar.png");
                this.timeBg = Image.createImage("/timebg.png");
                this.bigNumberImg = Image.createImage("/number01.png");
            }
        } catch(Exception e) {
            System.out.println("load pic error");
        }
    }

    /**
     * Drops references to stage images so their memory can be reclaimed before other images load.
     * gameBg, menuBg, buttonFrame, borderImg, cartSprite and buttonImg are kept because menus and
     * play both draw them. Most callers follow this with loadMenuImages; leaving the last stage
     * loads the victory images instead.
     */
    private void unloadImages() {
        this.numBg = null;
        this.arrowImg = null;
        this.goldPayImg = null;
        this.goldPayCursor = null;
        this.fullPayImg1 = null;
        this.fullPayImg2 = null;
        this.fullPayImg3 = null;
        this.waitImg = null;
        this.payButtons = null;
        this.payResultImg = null;
        for (int i = 0; i < 4; i++) {
            this.tiles[i] = null;
        }

        for (int i = 0; i < 4; i++) {
            this.clickTile[i] = null;
        }

        for (int i = 0; i < 4; i++) {
            this.selectTile[i] = null;
        }

        for (int i = 0; i < 4; i++) {
            this.hurtTile[i] = null;
        }

        // Every branch sets null, so the whole 4x4 sprite table is emptied.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if(i == 0) {
                    this.tileSprites[i][j] = null;
                } else if(i == 1) {
                    this.tileSprites[i][j] = null;
                } else if(i == 2) {
                    this.tileSprites[i][j] = null;
                } else if(i == 3) {
                    this.tileSprites[i][j] = null;
                }
            }
        }

        this.jdMask = null;
        this.udTileImg = null;
        this.clickIcon = null;
        this.stageIcon = null;
        this.clickColor = null;
        this.goldTip = null;
        this.bar1 = null;
        this.bar2 = null;
        this.scoreLbl = null;
        this.passTitle = null;
        this.truncheonImg1 = null;
        this.truncheonImg2 = null;
        for (int i = 0; i < 10; i++) {
            this.missiles[i] = null;
        }

        this.gameOverImg = null;
        for (int i = 0; i < 8; i++) {
            this.greenBursts[i] = null;
            this.redBursts[i] = null;
            this.yellowBursts[i] = null;
        }

        for (int i = 0; i < 7; i++) {
            this.stones[i] = null;
        }

        this.doneImg = null;
        this.leftNumImg = null;
        this.addTimeImg = null;
        this.passBg = null;
        this.passInfo = null;
        this.subText = null;
        this.subBg = null;
        this.subBar = null;
        this.timeBg = null;
        this.bigNumberImg = null;
    }

    /**
     * Reloads the menu strips on every call, while menuBg and the images shared with play are
     * created only when missing.
     */
    private void loadMenuImages() { // 加载菜单画面用到的图片
        try {
            this.menuBarSelected = Image.createImage("/menu/banger.png");
            this.menuBar = Image.createImage("/menu/banger_01.png");
            this.banger2 = Image.createImage("/menu/banger_02.png");
            this.banger3 = Image.createImage("/menu/banger_03.png");
            this.banger4 = Image.createImage("/menu/banger_04.png");
            this.banger5 = Image.createImage("/menu/banger_05.png");
            this.helpTextSelected = Image.createImage("/menu/helpw0a.png");
            this.helpText = Image.createImage("/menu/helpw0b.png");
            if (this.menuBg == null) {
                this.menuBg = Image.createImage("/menu/mbgImg.png");
            }
            this.menuTextSelected = Image.createImage("/menu/menuw0a.png");
            this.menuText = Image.createImage("/menu/menuw0b.png");
            this.menuTitle = Image.createImage("/menu/menuw1.png");
            if(this.buttonFrame == null) {
                this.buttonFrame = Image.createImage("/carte_01.png");
            }

            if(this.borderImg == null) {
                this.borderImg = Image.createImage("/carte_03.png");
            }

            if(this.cartSprite == null) {
                this.cartSprite = new Sprite(this.borderImg);
            }

            if(this.buttonImg == null) {
                this.buttonImg = Image.createImage("/button.png");
            }
        } catch(Exception e) {
            System.out.println("load menu img error!");
        }
    }

    /**
     * Releases the victory images loaded when the last stage is cleared; called when leaving the
     * victory screen.
     */
    private void unloadHelpImages() {
        for (int i = 0; i < 7; i++) {
            this.winGreen[i] = null;
            this.winRed[i] = null;
            this.winYellow[i] = null;
        }

        this.winBg = null;
        this.winCouplet = null;
    }

    /**
     * Advances game rules by one tick for the current state; drawing and some timing happen in
     * paint. Each case either returns with the state unchanged or breaks after changing it. Any
     * exception is caught and printed at the end, so a failing step skips the rest of that tick
     * without stopping later calls.
     */
    public final void wireUpdate() // 游戏状态机更新逻辑
    {
        try {
            switch (this.state) {
            case 112: // 主菜单
                // keyPressed sets menuPressState and resets phaseFrame to 0; paint draws confirm
                // bursts for phaseFrame 1, 2 and 3, and the chosen action runs here on the tick
                // phaseFrame reaches 4.
                ++this.phaseFrame;
                if (this.menuPressState && this.phaseFrame > 3) {
                    this.menuPressState = false;
                    this.phaseFrame = 0;

                    // Stopping the music first, then moving to the loading state (125), which
                    // loads stage images over five ticks.
                    if (this.menuSelectedIndex == 0) {
                        this.sm.closePlayer();
                        this.state = 125; // 开始游戏（加载画面）
                        break;
                    }

                    // Toggles sound: turning it on also starts track 0, turning it off stops
                    // playback.
                    if (this.menuSelectedIndex == 1) {
                        if (SoundPlayer.enabled) {
                            SoundPlayer.enabled = false;
                            this.sm.closePlayer();
                            break;
                        }
                        SoundPlayer.enabled = true;
                        this.sm.playTrack(0);
                        break;
                    }

                    if (this.menuSelectedIndex == 2) {
                        this.state = 117; // 帮助
                        break;
                    }

                    // Opens a web page through platformRequest and then, through finally, shuts
                    // the application down whether the request succeeded, threw or returned early.
                    if (this.menuSelectedIndex == 3) {
                        try {
                            this.midlet.platformRequest("http://portal.example/forward.jsp?from=kjavagame&bid=4");
                        } catch (ConnectionNotFoundException e) {
                            e.printStackTrace();
                            return;
                        } catch (Exception e) {
                            System.out.println("err" + e);
                            return;
                        } finally {
                            ((RocketGame) this.midlet).destroyApp(true);
                        }
                        return;
                    }

                    // State 113 saves records during its next paint and then exits through state
                    // 114.
                    if (this.menuSelectedIndex == 4) {
                        this.state = 113; // 退出
                        break;
                    }
                }
                return;

            case 115: // 游戏结束
                // Holds the game-over image for 10 ticks, then swaps stage images for menu images
                // and goes to name entry if the score beat requiredScore, otherwise to the main
                // menu with music.
                ++this.phaseFrame;
                if (this.phaseFrame > 10) {
                    this.unloadImages();
                    this.loadMenuImages();
                    if (this.passTimeOut()) {
                        this.state = 119;
                        break;
                    }

                    this.sm.playTrack(0);
                    this.state = 112;
                    break;
                }
                return;

            case 116: // 棋盘落下动画
                // The opening drop-in runs for 6 ticks while drawBoard slides the cells down 30
                // pixels per tick; play starts afterwards.
                ++this.phaseFrame;
                if (this.phaseFrame > 6) {
                    this.state = 120;
                    break;
                }
                return;

            case 117: // 帮助菜单
                ++this.phaseFrame;
                if (this.menuPressState && this.phaseFrame > 3) {
                    this.menuPressState = false;
                    this.phaseFrame = 0;

                    // Each help item records whether sound was on, so showNotify can restart the
                    // music when the canvas is shown again, then hands the display to one of
                    // RocketGame's info screens.
                    if (this.helpSelectedIndex == 0) {
                        if (SoundPlayer.enabled) {
                            this.audioWasOn = true;
                        } else {
                            this.audioWasOn = false;
                        }
                        ((RocketGame) this.midlet).showRules();
                        break;
                    }

                    if (this.helpSelectedIndex == 1) {
                        if (SoundPlayer.enabled) {
                            this.audioWasOn = true;
                        } else {
                            this.audioWasOn = false;
                        }
                        ((RocketGame) this.midlet).showControls();
                        break;
                    }

                    if (this.helpSelectedIndex == 2) {
                        if (SoundPlayer.enabled) {
                            this.audioWasOn = true;
                        } else {
                            this.audioWasOn = false;
                        }
                        ((RocketGame) this.midlet).showHighScore();
                        break;
                    }

                    if (this.helpSelectedIndex == 3) {
                        if (SoundPlayer.enabled) {
                            this.audioWasOn = true;
                        } else {
                            this.audioWasOn = false;
                        }
                        ((RocketGame) this.midlet).showAbout();
                        break;
                    }
                }
                return;

            case 120: // 游戏进行中
                ++this.animStep;
                // 按关卡和时间在随机格子上放置石头
                if (this.journey > 1 && this.journey < 9 && this.cellCountChange[this.journey - 2] > 0) {
                    if (this.timeIndex > 200 && this.timeIndex < 400 && this.cellCountChange[this.journey - 2] == 2) {
                        this.stageBoard[Math.abs(this.random.nextInt() % 9)][Math.abs(this.random.nextInt() % 6)].setScore(this.spawnCount(this.journey));
                        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    } else if (this.timeIndex > 800 && this.timeIndex < 1000 && this.cellCountChange[this.journey - 2] == 1) {
                        this.stageBoard[Math.abs(this.random.nextInt() % 9)][Math.abs(this.random.nextInt() % 6)].setScore(this.spawnCount(this.journey));
                        System.out.println("22222222222222222222222222222222222222222222222222");
                    }
                } else if (this.journey == 9 && this.cellCountChange[this.journey - 2] > 0) {
                    if (this.timeIndex > 200 && this.timeIndex < 400 && this.cellCountChange[this.journey - 2] == 3) {
                        this.stageBoard[Math.abs(this.random.nextInt() % 9)][Math.abs(this.random.nextInt() % 6)].setScore(this.spawnCount(this.journey));
                    } else if (this.timeIndex > 600 && this.timeIndex < 800 && this.cellCountChange[this.journey - 2] == 2) {
                        this.stageBoard[Math.abs(this.random.nextInt() % 9)][Math.abs(this.random.nextInt() % 6)].setScore(this.spawnCount(this.journey));
                    } else if (this.timeIndex > 1000 && this.timeIndex < 1200 && this.cellCountChange[this.journey - 2] == 1) {
                        this.stageBoard[Math.abs(this.random.nextInt() % 9)][Math.abs(this.random.nextInt() % 6)].setScore(this.spawnCount(this.journey));
                    }
                } else if (this.journey == 10 && this.cellCountChange[this.journey - 2] > 0) {
                    if (this.timeIndex > 100 && this.timeIndex < 250 && this.cellCountChange[this.journey - 2] == 4) {
                        this.stageBoard[Math.abs(this.random.nextInt() % 9)][Math.abs(this.random.nextInt() % 6)].setScore(this.spawnCount(this.journey));
                    } else if (this.timeIndex > 450 && this.timeIndex < 650 && this.cellCountChange[this.journey - 2] == 3) {
                        this.stageBoard[Math.abs(this.random.nextInt() % 9)][Math.abs(this.random.nextInt() % 6)].setScore(this.spawnCount(this.journey));
                    } else if (this.timeIndex > 850 && this.timeIndex < 1050 && this.cellCountChange[this.journey - 2] == 2) {
                        this.stageBoard[Math.abs(this.random.nextInt() % 9)][Math.abs(this.random.nextInt() % 6)].setScore(this.spawnCount(this.journey));
                    } else if (this.timeIndex > 1060 && this.timeIndex < 1200 && this.cellCountChange[this.journey - 2] == 1) {
                        this.stageBoard[Math.abs(this.random.nextInt() % 9)][Math.abs(this.random.nextInt() % 6)].setScore(this.spawnCount(this.journey));
                    }
                }

                // 从左侧第一列开始检测连通
                for (int i = 0; i < 9; i++) {
                    // Only column-0 cells with a left opening (getSpeed) that are not yet marked
                    // start a flood. Marks from earlier ticks stay until a rotation calls
                    // clearMatchedCells, so an unchanged board is not flooded again each tick. The
                    // first start whose flood reaches column 5 sets levelComplete; its row is kept
                    // in cellIndex and every mark is wiped so the flood can be redone in clear
                    // mode.
                    if(this.stageBoard[i][0].getSpeed() == 1 && !this.stageBoard[i][0].isActive()) {
                        this.advanceLevel(i, 0, 0);
                        if(this.levelComplete) {
                            this.cellIndex = i;
                            this.clearMatchedCells();
                            break;
                        }
                    }
                }

                if(this.levelComplete) {
                    // Re-floods from the winning row in mode 2, which marks every connected cell
                    // as cleared (visible), counts cleared cells per column and in total, collects
                    // stone bonuses and flags rows whose rockets fire. The other left starts are
                    // then flooded in mode 0 only to restore their highlight.
                    this.advanceLevel(this.cellIndex, 0, 2);

                    for (int i = 0; i < 9; i++) {
                        if(this.stageBoard[i][0].getSpeed() == 1 && !this.stageBoard[i][0].isActive() && i != this.cellIndex) {
                            this.advanceLevel(i, 0, 0);
                        }
                    }
                }

                // Flooding from right-opening cells in column 5 in mode 1 colours paths that touch
                // the right edge; mode 1 can never set levelComplete.
                for (int i = 0; i < 9; i++) {
                    if(this.stageBoard[i][5].getLift() == 1 && !this.stageBoard[i][5].isActive()) {
                        this.advanceLevel(i, 5, 1);
                    }
                }

                // A path of 7 cells adds 70 to score and totalGoldGained and 7 to stageGoldGained,
                // then the lighting animation (121) starts from frame 0.
                if(this.levelComplete) {
                    this.score += 10 * this.movesInStage;
                    this.stageGoldGained += this.movesInStage;
                    this.totalGoldGained += 10 * this.movesInStage;
                    this.state = 121;
                    this.phaseFrame = 0;
                    System.out.println("need:" + this.movesByColumn[0] + " " + this.movesByColumn[1] + " " + this.movesByColumn[2] + " " + this.movesByColumn[3] + " " + this.movesByColumn[4]);
                    System.out.println(this.getLevelNeed());
                    break;
                }
                return;

            case 121: // 连通后格子依次点亮
                ++this.animStep;
                // Each tick lights the next ring of cleared cells outward from column 0.
                this.movingCells = this.advanceMovingCells(this.movingCells);
                // Once every cleared cell is lit, the second tick after that applies the result.
                if(this.movedCount == this.movesInStage) {
                    ++this.phaseFrame;
                    if(this.phaseFrame == 2) {
                        // Rockets fired come off the stage quota, e.g. stage 1 starts at 10 and a
                        // path firing 2 rockets leaves 8.
                        this.stageDurations[this.journey - 1] -= this.truncheonScore;
                        this.movedCount = 0;
                        this.movesInStage = 0;
                        this.truncheonScore = 0;
                        this.moveTableReady = false;
                        // Order matters: buildMovingCells reads movesByColumn, which must stay
                        // filled until applyMovingCells in state 122 has used it;
                        // clearMatchedCells zeroes it only after that. clearRemovedFlags needs the
                        // cleared cells still flagged visible.
                        this.buildMovingCells();
                        this.clearRemovedFlags();
                        this.levelComplete = false;
                        this.phaseFrame = 0;
                        this.flashTick = 0;
                        this.sm.playTrack(5);
                        this.state = 122;
                        break;
                    }
                }
                return;

            case 122: // 消除后格子下落
                ++this.phaseFrame;
                ++this.animStep;
                // Waits for the fall drawn by drawBoard: when the tallest cleared column has 3 or
                // more cells it waits until phaseFrame exceeds that count plus 1, e.g. 5 cleared
                // in one column means 7 ticks; smaller clears wait until paint's flashTick passes
                // 3.
                if(this.getLevelNeed() >= 3 && this.phaseFrame > this.getLevelNeed() + 1 || this.getLevelNeed() < 3 && this.flashTick > 3) {
                    // Shifts kept cells down, fills the top rows from previewBoard, then wipes all
                    // marks and per-column counts.
                    this.dropCells();
                    this.applyMovingCells();
                    this.clearMatchedCells();
                    this.phaseFrame = 0;
                    // A stage is cleared when its rocket quota is used up before the clock passes
                    // 1200: the clock restarts, journey advances and the stage-clear screen (123)
                    // is shown. Otherwise the burst animation (124) plays.
                    if(this.stageDurations[this.journey - 1] <= 0 && this.timeIndex <= 1200) {
                        this.timeIndex = 0;
                        this.journey++;
                        this.sm.playTrack(1);
                        this.state = 123;
                        break;
                    }

                    this.sm.playTrack(4);
                    this.state = 124;
                    break;
                }
                return;

            case 124: // 爆炸动画
                ++this.phaseFrame;
                // After eleven burst frames, play resumes directly unless stones were collected.
                // Their negative timeBonus is added to timeIndex, winding the clock back with a
                // floor of 0, and the bonus fade (131) runs. For example stones of type 3 and type
                // 1 give -150, so a clock at 900 goes back to 750.
                if(this.phaseFrame > 11) {
                    if(this.timeBonus == 0) {
                        this.state = 120;
                        break;
                    }

                    this.timeIndex += this.timeBonus;
                    if(this.timeIndex < 0) {
                        this.timeIndex = 0;
                    }

                    this.timeBonus = 0;
                    this.countdownFrame = 0;
                    this.state = 131;
                    break;
                }
                return;

            case 125: // 加载画面
                // Releases menu images and loads one group of stage images per tick; after five
                // groups (phaseFrame 6) the run is reset to stage 1 and a board is dealt, and
                // generateBoard itself switches state to 116.
                ++this.phaseFrame;
                this.menuBarSelected = null;
                this.menuBar = null;
                this.banger2 = null;
                this.banger3 = null;
                this.banger4 = null;
                this.banger5 = null;
                this.helpTextSelected = null;
                this.helpText = null;
                this.menuTextSelected = null;
                this.menuText = null;
                this.menuTitle = null;
                this.loadStageImages();
                if(this.phaseFrame > 5) {
                    this.phaseFrame = 0;
                    this.resetGameState();
                    this.generateBoard();
                    break;
                }
                return;

            case 127: // 关卡解锁计费结果
                // Waits until BundledMIDlet reports success or failure; phaseFrame does not
                // advance while neither is reported. The result is then shown for 8 more ticks.
                if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Success) {
                    ++this.phaseFrame;
                    if (this.phaseFrame > 8) {
                        // Only the flag for the stage just reached (3, 6 or 9) is set, and it is
                        // saved before a fresh board for that stage is dealt.
                        if (story2 == 0 && this.journey == 3) {
                            story2 = 1;
                        } else if (story4 == 0 && this.journey == 6) {
                            story4 = 1;
                        } else if (story3 == 0 && this.journey == 9) {
                            story3 = 1;
                        }

                        this.saveRecords();
                        this.resetMarks();
                        this.generateBoard();
                        this.phaseFrame = 0;
                        break;
                    }
                    return;
                }

                // A failed payment abandons the run: stage images are swapped for menu images and
                // the main menu is shown with music.
                if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Failed) {
                    ++this.phaseFrame;
                    if (this.phaseFrame > 8) {
                        this.unloadImages();
                        this.loadMenuImages();
                        this.sm.playTrack(0);
                        this.state = 112;
                        this.sm.playTrack(0);
                        this.phaseFrame = 0;
                        break;
                    }
                }
                return;

            case 129: // 购买道具计费结果
                // On success, option 0 adds 10 items and option 1 adds 25, and one is used at
                // once: 200 ticks come off the clock with a floor of 0, life drops by 1 (e.g. 0 +
                // 25 - 1 = 24), and the 20-second fade runs through returnState. A failure returns
                // to play unchanged.
                if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Success) {
                    ++this.phaseFrame;
                    if (this.phaseFrame > 8) {
                        if (this.optionSelectedIndex == 0) {
                            this.life += 10;
                        } else if (this.optionSelectedIndex == 1) {
                            this.life += 25;
                        }

                        if (this.timeIndex <= 200) {
                            this.timeIndex = 0;
                        } else {
                            this.timeIndex -= 200;
                        }

                        this.life--;
                        this.saveRecords();
                        this.phaseFrame = 0;
                        this.countdownFrame = 0;
                        this.bonusSeconds = 20;
                        this.state = this.returnState;
                        break;
                    }
                    return;
                }

                if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Failed) {
                    ++this.phaseFrame;
                    if (this.phaseFrame > 8) {
                        this.phaseFrame = 0;
                        this.state = 120;
                        break;
                    }
                }
                return;

            case 130:
                // While the item confirmation is open, only the cursor blink counter moves.
                ++this.animStep;
                break;

            case 132: // 通关动画
                // Loops the victory frames 1 to 9 for as long as the screen is open; paint clears
                // winAnimating on frame 9, so the couplet stays visible from then on while the
                // bursts keep cycling.
                ++this.phaseFrame;
                if (this.phaseFrame > 9) {
                    this.phaseFrame = 1;
                }
                return;

            default:
                return;
            }
        } catch(Exception e) {
            System.out.println("logicRun error!" + e);
        }
    }

    /**
     * Draws the current state into imageBuffer and then copies the buffer to the screen. Several
     * cases also change game data: 110 loads records and logos, 111 and 131 count frames and
     * change state, 113 saves and closes the store, 119 hands the display to a name TextBox, and
     * the play states advance the game clock through drawScreenLeft. The clock therefore advances
     * once per paint of those states.
     */
    public final void paint(Graphics screenGraphics) // 按当前状态绘制到离屏缓冲，再居中画到屏幕
    {
        this.graphics = this.imageBuffer.getGraphics();

        switch(this.state) {
        case 110: // 读取记录与启动图
            // Runs once at start-up: records are loaded before the splash so the saved sound
            // setting and lives are in place for the menus.
            this.splashTick = 0;
            this.loadRecords();

            try {
                logo = Image.createImage("/Logo/mbounce.png");
                siteLogo = Image.createImage("/frontpage.png");
                partnerLogo = Image.createImage("/Logo/qq.png");
            } catch(Exception e) {
                System.out.println("load logo pic error");
            }

            this.state = 111;
            break;

        // Paints 0–9 show partnerLogo centred on white, 10–19 logo centred on black, 20–29 the
        // full-screen siteLogo, and music starts at paint 20. At paint 29 the logos are released
        // and menu images loaded.
        case 111: // 启动画面
            this.graphics.setColor(255, 255, 255);
            this.graphics.fillRect(0, 0, 240, 300);
            this.graphics.setColor(0, 0, 0);
            if (this.splashTick == 20) {
                this.sm.playTrack(0);
            }

            if (this.splashTick < 10) {
                this.graphics.drawImage(partnerLogo, 120 - partnerLogo.getWidth() / 2, 150 - partnerLogo.getHeight() / 2, 20);
            } else if (this.splashTick < 20) {
                this.graphics.setColor(0);
                this.graphics.fillRect(0, 0, 240, 300);
                this.graphics.drawImage(logo, 120 - logo.getWidth() / 2, 150 - logo.getHeight() / 2, 20);
            } else if (this.splashTick < 30) {
                this.graphics.drawImage(siteLogo, 0, 0, 20);
                if (this.splashTick == 29) {
                    logo = null;
                    siteLogo = null;
                    partnerLogo = null;
                    this.loadMenuImages();
                    this.state = 112;
                    this.splashTick = -1;
                }
            }

            this.splashTick++;
            break;

        case 112: // 主菜单
            {
                // Lays out five bars below the top border: yRow is what remains of menuBg's height
                // after five bar heights, split into six gaps, so bar n (0–4) sits at borderHeight
                // + (n+1)*yRow + n*barHeight. With a 250-pixel background and 40-pixel bars, yRow
                // is 8.
                int height = this.borderImg.getHeight();
                int yRow = (this.menuBg.getHeight() - this.menuBarSelected.getHeight() * 5) / 6;
                this.menuBg(this.graphics);
                this.carteHUD(this.graphics, 0);
                // The selected bar is drawn 42 pixels right with the highlighted images and is
                // skipped on confirm frames 2 and 3, so it blinks after a press. Text rows 0, 2 or
                // 3, 4, 5 and 6 of the seven-row strip are used; the second item shows row 2 when
                // sound is on and row 3 when it is off.
                if(this.menuSelectedIndex == 0) {
                    if(!this.menuPressState || this.phaseFrame != 2 && this.phaseFrame != 3) {
                        drawBang(this.graphics, 42, height + yRow, 0, this.menuBarSelected, this.menuTextSelected);
                    }

                    if(SoundPlayer.enabled) {
                        drawBang(this.graphics, 0, height + (yRow << 1) + this.menuBarSelected.getHeight(), 2, this.menuBar, this.menuText);
                    } else {
                        drawBang(this.graphics, 0, height + (yRow << 1) + this.menuBarSelected.getHeight(), 3, this.menuBar, this.menuText);
                    }

                    drawBang(this.graphics, 0, height + 3 * yRow + 2 * this.menuBarSelected.getHeight(), 4, this.menuBar, this.menuText);
                    drawBang(this.graphics, 0, height + (yRow << 2) + 3 * this.menuBarSelected.getHeight(), 5, this.menuBar, this.menuText);
                    drawBang(this.graphics, 0, height + 5 * yRow + 4 * this.menuBarSelected.getHeight(), 6, this.menuBar, this.menuText);
                } else if(this.menuSelectedIndex == 1) {
                    drawBang(this.graphics, 0, height + yRow, 0, this.menuBar, this.menuText);
                    if(SoundPlayer.enabled) {
                        if(!this.menuPressState || this.phaseFrame != 2 && this.phaseFrame != 3) {
                            drawBang(this.graphics, 42, height + (yRow << 1) + this.menuBarSelected.getHeight(), 2, this.menuBarSelected, this.menuTextSelected);
                        }
                    } else if(!this.menuPressState || this.phaseFrame != 2 && this.phaseFrame != 3) {
                        drawBang(this.graphics, 42, height + (yRow << 1) + this.menuBarSelected.getHeight(), 3, this.menuBarSelected, this.menuTextSelected);
                    }

                    drawBang(this.graphics, 0, height + 3 * yRow + 2 * this.menuBarSelected.getHeight(), 4, this.menuBar, this.menuText);
                    drawBang(this.graphics, 0, height + (yRow << 2) + 3 * this.menuBarSelected.getHeight(), 5, this.menuBar, this.menuText);
                    drawBang(this.graphics, 0, height + 5 * yRow + 4 * this.menuBarSelected.getHeight(), 6, this.menuBar, this.menuText);
                } else if(this.menuSelectedIndex == 2) {
                    drawBang(this.graphics, 0, height + yRow, 0, this.menuBar, this.menuText);
                    if(SoundPlayer.enabled) {
                        drawBang(this.graphics, 0, height + (yRow << 1) + this.menuBarSelected.getHeight(), 2, this.menuBar, this.menuText);
                    } else {
                        drawBang(this.graphics, 0, height + (yRow << 1) + this.menuBarSelected.getHeight(), 3, this.menuBar, this.menuText);
                    }

                    if(!this.menuPressState || this.phaseFrame != 2 && this.phaseFrame != 3) {
                        drawBang(this.graphics, 42, height + 3 * yRow + 2 * this.menuBarSelected.getHeight(), 4, this.menuBarSelected, this.menuTextSelected);
                    }

                    drawBang(this.graphics, 0, height + (yRow << 2) + 3 * this.menuBarSelected.getHeight(), 5, this.menuBar, this.menuText);
                    drawBang(this.graphics, 0, height + 5 * yRow + 4 * this.menuBarSelected.getHeight(), 6, this.menuBar, this.menuText);
                } else if(this.menuSelectedIndex == 3) {
                    drawBang(this.graphics, 0, height + yRow, 0, this.menuBar, this.menuText);
                    if(SoundPlayer.enabled) {
                        drawBang(this.graphics, 0, height + (yRow << 1) + this.menuBarSelected.getHeight(), 2, this.menuBar, this.menuText);
                    } else {
                        drawBang(this.graphics, 0, height + (yRow << 1) + this.menuBarSelected.getHeight(), 3, this.menuBar, this.menuText);
                    }

                    drawBang(this.graphics, 0, height + 3 * yRow + 2 * this.menuBarSelected.getHeight(), 4, this.menuBar, this.menuText);
                    if(!this.menuPressState || this.phaseFrame != 2 && this.phaseFrame != 3) {
                        drawBang(this.graphics, 42, height + (yRow << 2) + 3 * this.menuBarSelected.getHeight(), 5, this.menuBarSelected, this.menuTextSelected);
                    }

                    drawBang(this.graphics, 0, height + 5 * yRow + 4 * this.menuBarSelected.getHeight(), 6, this.menuBar, this.menuText);
                } else if(this.menuSelectedIndex == 4) {
                    drawBang(this.graphics, 0, height + yRow, 0, this.menuBar, this.menuText);
                    if(SoundPlayer.enabled) {
                        drawBang(this.graphics, 0, height + (yRow << 1) + this.menuBarSelected.getHeight(), 2, this.menuBar, this.menuText);
                    } else {
                        drawBang(this.graphics, 0, height + (yRow << 1) + this.menuBarSelected.getHeight(), 3, this.menuBar, this.menuText);
                    }

                    drawBang(this.graphics, 0, height + 3 * yRow + 2 * this.menuBarSelected.getHeight(), 4, this.menuBar, this.menuText);
                    drawBang(this.graphics, 0, height + (yRow << 2) + 3 * this.menuBarSelected.getHeight(), 5, this.menuBar, this.menuText);
                    if(!this.menuPressState || this.phaseFrame != 2 && this.phaseFrame != 3) {
                        drawBang(this.graphics, 42, height + 5 * yRow + 4 * this.menuBarSelected.getHeight(), 6, this.menuBarSelected, this.menuTextSelected);
                    }
                }

                // Frame 2 of the button strip is drawn at the bottom left; on the main menu only
                // that button is shown.
                this.okMenuBang(2, this.graphics);
                if(this.menuPressState) {
                    this.drawBangers(this.graphics, this.menuSelectedIndex);
                }
                break;
            }

        case 113: // 退出前保存
            // Draws a please-wait message, then saves and closes the store in the same paint; the
            // following paint (114) destroys the application.
            this.graphics.setColor(255, 255, 255);
            this.graphics.fillRect(0, 0, 240, 300);
            this.graphics.setColor(0, 0, 0);
            this.graphics.drawString("请稍候...", 120, 150, 17);
            this.saveRecords();
            this.store.close();
            this.state = 114;
            break;

        case 114:
            ((RocketGame) this.midlet).destroyApp(true);
            break;

        case 115: // 游戏结束
            this.graphics.drawImage(this.gameOverImg, 120 - this.gameOverImg.getWidth() / 2, 150 - this.gameOverImg.getHeight() / 2, 20);
            break;

        case 116:
            // Same layout as normal play but without the cursor while the board drops in.
            this.drawCart(this.graphics);
            this.drawScreenLeft(this.graphics);
            this.drawBoard(this.graphics);
            this.drawText(this.graphics, 36, 12, this.timeIndex);
            break;

        case 117: // 帮助菜单
            {
                // Same scheme as the main menu with four bars and five gaps, and the second half
                // of the title image; both soft-key buttons are shown.
                int height = this.borderImg.getHeight();
                int i = (this.menuBg.getHeight() - (this.menuBarSelected.getHeight() << 2)) / 5;
                this.menuBg(this.graphics);
                this.carteHUD(this.graphics, 1);
                if(this.helpSelectedIndex == 0) {
                    if(!this.menuPressState || this.phaseFrame != 2 && this.phaseFrame != 3) {
                        drawHelpBang(this.graphics, 42, height + i, 0, this.menuBarSelected, this.helpTextSelected);
                    }

                    drawHelpBang(this.graphics, 0, height + (i << 1) + this.menuBarSelected.getHeight(), 1, this.menuBar, this.helpText);
                    drawHelpBang(this.graphics, 0, height + 3 * i + 2 * this.menuBarSelected.getHeight(), 2, this.menuBar, this.helpText);
                    drawHelpBang(this.graphics, 0, height + (i << 2) + 3 * this.menuBarSelected.getHeight(), 3, this.menuBar, this.helpText);
                } else if(this.helpSelectedIndex == 1) {
                    drawHelpBang(this.graphics, 0, height + i, 0, this.menuBar, this.helpText);
                    if(!this.menuPressState || this.phaseFrame != 2 && this.phaseFrame != 3) {
                        drawHelpBang(this.graphics, 42, height + (i << 1) + this.menuBarSelected.getHeight(), 1, this.menuBarSelected, this.helpTextSelected);
                    }

                    drawHelpBang(this.graphics, 0, height + 3 * i + 2 * this.menuBarSelected.getHeight(), 2, this.menuBar, this.helpText);
                    drawHelpBang(this.graphics, 0, height + (i << 2) + 3 * this.menuBarSelected.getHeight(), 3, this.menuBar, this.helpText);
                } else if(this.helpSelectedIndex == 2) {
                    drawHelpBang(this.graphics, 0, height + i, 0, this.menuBar, this.helpText);
                    drawHelpBang(this.graphics, 0, height + (i << 1) + this.menuBarSelected.getHeight(), 1, this.menuBar, this.helpText);
                    if(!this.menuPressState || this.phaseFrame != 2 && this.phaseFrame != 3) {
                        drawHelpBang(this.graphics, 42, height + 3 * i + 2 * this.menuBarSelected.getHeight(), 2, this.menuBarSelected, this.helpTextSelected);
                    }

                    drawHelpBang(this.graphics, 0, height + (i << 2) + 3 * this.menuBarSelected.getHeight(), 3, this.menuBar, this.helpText);
                } else if(this.helpSelectedIndex == 3) {
                    drawHelpBang(this.graphics, 0, height + i, 0, this.menuBar, this.helpText);
                    drawHelpBang(this.graphics, 0, height + (i << 1) + this.menuBarSelected.getHeight(), 1, this.menuBar, this.helpText);
                    drawHelpBang(this.graphics, 0, height + 3 * i + 2 * this.menuBarSelected.getHeight(), 2, this.menuBar, this.helpText);
                    if(!this.menuPressState || this.phaseFrame != 2 && this.phaseFrame != 3) {
                        drawHelpBang(this.graphics, 42, height + (i << 2) + 3 * this.menuBarSelected.getHeight(), 3, this.menuBarSelected, this.helpTextSelected);
                    }
                }

                this.okMenuBang(2, this.graphics);
                this.okMenuBang(1, this.graphics);
                if(this.menuPressState) {
                    this.drawBangers(this.graphics, this.helpSelectedIndex);
                }
                break;
            }

        case 118: // 暂停菜单
            {
                // Centres subBg on the buffer. Each row uses half of subBar's height, so gap
                // spreads three half-bars over four gaps.
                int top = 150 - this.subBg.getHeight() / 2;
                int gap = (this.subBg.getHeight() - this.subBar.getHeight() / 2 * 3) / 4;
                this.graphics.drawImage(this.subBg, 120 - this.subBg.getWidth() / 2, top, 20);

                // pauseList's last argument picks the half of subBar (0 for the selected item, 1
                // for the others) and its third picks the text row: 0 for the first item, 1 or 2
                // for the sound item depending on SoundPlayer.enabled, 3 for the last item.
                if(this.pauseSelectedIndex == 0) {
                    this.pauseList(this.graphics, top + gap, 0, 0);
                    if(SoundPlayer.enabled) {
                        this.pauseList(this.graphics, top + (gap << 1) + this.subBar.getHeight() / 2, 1, 1);
                    } else {
                        this.pauseList(this.graphics, top + (gap << 1) + this.subBar.getHeight() / 2, 2, 1);
                    }

                    this.pauseList(this.graphics, top + 3 * gap + this.subBar.getHeight(), 3, 1);
                } else if(this.pauseSelectedIndex == 1) {
                    this.pauseList(this.graphics, top + gap, 0, 1);
                    if(SoundPlayer.enabled) {
                        this.pauseList(this.graphics, top + (gap << 1) + this.subBar.getHeight() / 2, 1, 0);
                    } else {
                        this.pauseList(this.graphics, top + (gap << 1) + this.subBar.getHeight() / 2, 2, 0);
                    }

                    this.pauseList(this.graphics, top + 3 * gap + this.subBar.getHeight(), 3, 1);
                } else if(this.pauseSelectedIndex == 2) {
                    this.pauseList(this.graphics, top + gap, 0, 1);
                    if(SoundPlayer.enabled) {
                        this.pauseList(this.graphics, top + (gap << 1) + this.subBar.getHeight() / 2, 1, 1);
                    } else {
                        this.pauseList(this.graphics, top + (gap << 1) + this.subBar.getHeight() / 2, 2, 1);
                    }

                    this.pauseList(this.graphics, top + 3 * gap + this.subBar.getHeight(), 3, 0);
                }

                this.okMenuBang(2, this.graphics);
                break;
            }

        case 119: // 输入名字
            {
                // Records the sound setting for showNotify, then gives the display to a TextBox of
                // at most 6 characters with constraint 0 (TextField.ANY); RocketGame is its
                // command listener and handles the submit command.
                this.graphics.setColor(255, 255, 255);
                this.graphics.fillRect(0, 0, 240, 300);
                if(SoundPlayer.enabled) {
                    this.audioWasOn = true;
                } else {
                    this.audioWasOn = false;
                }

                RocketGame game = (RocketGame) this.midlet;
                game.nameBox = new TextBox("请输入名字", "", 6, 0);
                game.nameBox.addCommand(game.submitNameCommand);
                game.nameBox.setCommandListener(game);
                game.display.setCurrent(game.nameBox);
                break;
            }

        case 120:
            this.drawCart(this.graphics);
            this.drawScreenLeft(this.graphics);
            this.drawBoard(this.graphics);
            this.drawText(this.graphics, 36, 12, this.timeIndex);
            this.drawStoneCall(this.graphics);
            break;

        case 121:
            this.drawCart(this.graphics);
            this.drawScreenLeft(this.graphics);
            this.drawBoard(this.graphics);
            this.drawText(this.graphics, 36, 12, this.timeIndex);
            this.drawStoneCall(this.graphics);
            break;

        case 122:
            // flashTick advances only on paints of this state; wireUpdate uses it to end short
            // drops and drawScreenLeft uses it to move the rockets.
            this.flashTick++;
            this.drawCart(this.graphics);
            // The board is drawn before the side panels here so that the flying rockets pass over
            // it.
            this.drawBoard(this.graphics);
            this.drawScreenLeft(this.graphics);
            this.drawText(this.graphics, 36, 12, this.timeIndex);
            this.drawStoneCall(this.graphics);
            break;

        case 123: // 过关画面
            // Centres passBg and stacks four right-aligned numbers at x 200: stage gold, total
            // gold, score and required score, 2, 19, 38 and 56 pixels below the info image's top.
            this.graphics.drawImage(this.passBg, 120 - this.passBg.getWidth() / 2, 150 - this.passBg.getHeight() / 2, 20);
            this.graphics.drawImage(this.passTitle, 120 - this.passTitle.getWidth() / 2, 150 - this.passBg.getHeight() / 2 + 10, 20);
            this.graphics.drawImage(this.passInfo, 5, 150 - this.passBg.getHeight() / 2 + 60, 20);
            drawNumber(this.stageGoldGained, 200, 150 - this.passBg.getHeight() / 2 + 60 + 2, this.graphics, 1, this.numBg);
            drawNumber(this.totalGoldGained, 200, 150 - this.passBg.getHeight() / 2 + 60 + 19, this.graphics, 1, this.numBg);
            drawNumber(this.score, 200, 150 - this.passBg.getHeight() / 2 + 60 + 38, this.graphics, 1, this.numBg);
            drawNumber(this.requiredScore, 200, 150 - this.passBg.getHeight() / 2 + 60 + 56, this.graphics, 1, this.numBg);
            this.okMenuBang(2, this.graphics);
            break;

        case 124: // 爆炸动画
            this.drawCart(this.graphics);
            // Only the background is drawn, without the border, then the bursts for this frame:
            // green around x 60, yellow around x 180 and red around x 120, each column starting
            // two frames after the previous one.
            if (this.phaseFrame == 1) {
                this.graphics.drawImage(this.greenBursts[0], 60 - this.greenBursts[0].getWidth() / 2, 200, 20);
                break;
            }
            if (this.phaseFrame == 2) {
                this.graphics.drawImage(this.greenBursts[1], 60 - this.greenBursts[1].getWidth() / 2, 30, 20);
                break;
            }
            if (this.phaseFrame == 3) {
                this.graphics.drawImage(this.greenBursts[2], 60 - this.greenBursts[2].getWidth() / 2, 19, 20);
                this.graphics.drawImage(this.yellowBursts[0], 180 - this.yellowBursts[0].getWidth() / 2, 240, 20);
                break;
            }
            if (this.phaseFrame == 4) {
                this.graphics.drawImage(this.greenBursts[3], 60 - this.greenBursts[3].getWidth() / 2, 8, 20);
                this.graphics.drawImage(this.yellowBursts[1], 180 - this.yellowBursts[1].getWidth() / 2, 80, 20);
                this.graphics.drawImage(this.redBursts[0], 120 - this.redBursts[0].getWidth() / 2, 247, 20);
                break;
            }
            if (this.phaseFrame == 5) {
                this.graphics.drawImage(this.greenBursts[4], 60 - this.greenBursts[4].getWidth() / 2, 10, 20);
                this.graphics.drawImage(this.yellowBursts[2], 180 - this.yellowBursts[2].getWidth() / 2, 55, 20);
                this.graphics.drawImage(this.redBursts[1], 120 - this.redBursts[1].getWidth() / 2, 115, 20);
                break;
            }
            if (this.phaseFrame == 6) {
                this.graphics.drawImage(this.greenBursts[5], 60 - this.greenBursts[5].getWidth() / 2, 8, 20);
                this.graphics.drawImage(this.yellowBursts[3], 180 - this.yellowBursts[3].getWidth() / 2, 8, 20);
                this.graphics.drawImage(this.redBursts[2], 120 - this.redBursts[2].getWidth() / 2, 80, 20);
                break;
            }
            if (this.phaseFrame == 7) {
                this.graphics.drawImage(this.greenBursts[6], 60 - this.greenBursts[6].getWidth() / 2, 0, 20);
                this.graphics.drawImage(this.yellowBursts[4], 180 - this.yellowBursts[4].getWidth() / 2, 6, 20);
                this.graphics.drawImage(this.redBursts[3], 120 - this.redBursts[3].getWidth() / 2, 64, 20);
                break;
            }
            if (this.phaseFrame == 8) {
                this.graphics.drawImage(this.greenBursts[7], 60 - this.greenBursts[7].getWidth() / 2, -10, 20);
                this.graphics.drawImage(this.yellowBursts[5], 180 - this.yellowBursts[5].getWidth() / 2, 6, 20);
                this.graphics.drawImage(this.redBursts[4], 120 - this.redBursts[4].getWidth() / 2, 67, 20);
                break;
            }
            if (this.phaseFrame == 9) {
                this.graphics.drawImage(this.yellowBursts[6], 180 - this.yellowBursts[6].getWidth() / 2, 6, 20);
                this.graphics.drawImage(this.redBursts[5], 120 - this.redBursts[5].getWidth() / 2, 66, 20);
                break;
            }
            if (this.phaseFrame == 10) {
                this.graphics.drawImage(this.yellowBursts[7], 180 - this.yellowBursts[7].getWidth() / 2, 25, 20);
                this.graphics.drawImage(this.redBursts[6], 120 - this.redBursts[6].getWidth() / 2, 66, 20);
                break;
            }
            if (this.phaseFrame == 11) {
                this.graphics.drawImage(this.redBursts[7], 120 - this.redBursts[7].getWidth() / 2, 74, 20);
            }
            break;

        case 125: // 加载进度条
            this.menuBg(this.graphics);
            this.graphics.setColor(255, 255, 0);
            // The fill grows with phaseFrame out of 5, e.g. phaseFrame 3 gives 3*200/5 = 120 of
            // the 200-pixel frame; anchor 33 (BOTTOM | HCENTER) puts the text just above the bar.
            this.graphics.fillRoundRect(20, 190, this.phaseFrame * 200 / 5, 10, 10, 10);
            this.graphics.setColor(194, 155, 97);
            this.graphics.drawRoundRect(20, 190, 200, 10, 10, 10);
            this.graphics.setColor(16777215);
            this.graphics.drawString("读取中...", 120, 188, 33);
            break;

        case 126: // 关卡解锁计费
            // Shows the first offer image whose flag is still 0: image 1 for story2, then image 2
            // for story4, then image 3 for story3.
            if (story2 == 0) {
                this.drawPayScreen(this.graphics, this.fullPayImg1, 0);
                break;
            }
            if (story4 == 0) {
                this.drawPayScreen(this.graphics, this.fullPayImg2, 0);
                break;
            }
            if (story3 == 0) {
                this.drawPayScreen(this.graphics, this.fullPayImg3, 0);
            }
            break;

        case 127:
            if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Success) {
                this.drawStoneCall2(this.graphics, true);
                break;
            }
            if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Failed) {
                this.drawStoneCall2(this.graphics, false);
                break;
            }
            // While neither payment result is reported, only the waiting image is shown.
            this.drawCartCall(this.graphics, 3L);
            break;

        case 128: // 购买道具
            // Mode 1 adds the two selectable options and the cursor for the purchase screen.
            this.drawPayScreen(this.graphics, this.goldPayImg, 1);
            break;

        case 129:
            if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Success) {
                this.drawStoneCall2(this.graphics, true);
                break;
            }
            if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Failed) {
                this.drawStoneCall2(this.graphics, false);
                break;
            }
            this.drawCartCall(this.graphics, 3L);
            break;

        case 130: // 使用加时道具确认
            this.drawCart(this.graphics);
            this.drawScreenLeft(this.graphics);
            this.drawBoard(this.graphics);
            // Mode 1 draws addTimeImg flush against the right edge, and drawScreenLeft shows the
            // blinking item count instead of the score.
            this.matchAmount(this.graphics, 1);
            this.drawText(this.graphics, 36, 12, this.timeIndex);
            this.drawStoneCall(this.graphics);
            break;

        case 131: // 加时数字渐隐
            this.drawCart(this.graphics);
            this.drawScreenLeft(this.graphics);
            this.drawBoard(this.graphics);
            this.drawText(this.graphics, 36, 12, this.timeIndex);
            this.drawStoneCall(this.graphics);
            // Fades the bonus display over 20 paints: faded copies are rebuilt only on frames 1,
            // 3, 5, 7, 11, 13, 15, 17 and 19, at levels 10 down to 3 and finally 0, so level 7 is
            // held for frames 7 to 10. On frame 20 bonusSeconds is cleared and play resumes, and
            // that last draw uses the fully transparent level-0 copies.
            this.countdownFrame++;
            if (this.countdownFrame == 1) {
                this.fadedNumber = fadeImage(this.bigNumberImg, 10);
                this.fadedTimeBg = fadeImage(this.timeBg, 10);
            } else if (this.countdownFrame == 3) {
                this.fadedNumber = fadeImage(this.bigNumberImg, 9);
                this.fadedTimeBg = fadeImage(this.timeBg, 9);
            } else if (this.countdownFrame == 5) {
                this.fadedNumber = fadeImage(this.bigNumberImg, 8);
                this.fadedTimeBg = fadeImage(this.timeBg, 8);
            } else if (this.countdownFrame == 7) {
                this.fadedNumber = fadeImage(this.bigNumberImg, 7);
                this.fadedTimeBg = fadeImage(this.timeBg, 7);
            } else if (this.countdownFrame == 11) {
                this.fadedNumber = fadeImage(this.bigNumberImg, 6);
                this.fadedTimeBg = fadeImage(this.timeBg, 6);
            } else if (this.countdownFrame == 13) {
                this.fadedNumber = fadeImage(this.bigNumberImg, 5);
                this.fadedTimeBg = fadeImage(this.timeBg, 5);
            } else if (this.countdownFrame == 15) {
                this.fadedNumber = fadeImage(this.bigNumberImg, 4);
                this.fadedTimeBg = fadeImage(this.timeBg, 4);
            } else if (this.countdownFrame == 17) {
                this.fadedNumber = fadeImage(this.bigNumberImg, 3);
                this.fadedTimeBg = fadeImage(this.timeBg, 3);
            } else if (this.countdownFrame == 19) {
                this.fadedNumber = fadeImage(this.bigNumberImg, 0);
                this.fadedTimeBg = fadeImage(this.timeBg, 0);
            } else if (this.countdownFrame > 19) {
                this.bonusSeconds = 0;
                this.countdownFrame = 0;
                this.state = 120;
            }

            this.graphics.drawImage(this.fadedTimeBg, 120 - this.timeBg.getWidth() / 2, 150 - this.timeBg.getHeight() / 2, 20);
            // The bonus seconds are drawn through the faded digit strip with mode 1, i.e. without
            // zero padding.
            drawNumber(this.bonusSeconds, 125, 150 - this.bigNumberImg.getHeight() / 2, this.graphics, 1, this.fadedNumber);
            break;

        case 132: // 全部通关动画
            // winBg covers the whole buffer; bursts are layered over it frame by frame and the
            // couplet is centred once winAnimating is false.
            this.graphics.drawImage(this.winBg, 0, 0, 20);
            if (this.phaseFrame == 1) {
                this.graphics.drawImage(this.winGreen[0], 60 - this.winGreen[0].getWidth() / 2, 200, 20);
            } else if (this.phaseFrame == 2) {
                this.graphics.drawImage(this.winGreen[1], 60 - this.winGreen[1].getWidth() / 2, 30, 20);
                this.graphics.drawImage(this.winYellow[0], 180 - this.winYellow[0].getWidth() / 2, 240, 20);
            } else if (this.phaseFrame == 3) {
                this.graphics.drawImage(this.winGreen[2], 60 - this.winGreen[2].getWidth() / 2, 19, 20);
                this.graphics.drawImage(this.winYellow[1], 180 - this.winYellow[1].getWidth() / 2, 80, 20);
                this.graphics.drawImage(this.winRed[0], 120 - this.winRed[0].getWidth() / 2, 247, 20);
            } else if (this.phaseFrame == 4) {
                this.graphics.drawImage(this.winGreen[3], 60 - this.winGreen[3].getWidth() / 2, 8, 20);
                this.graphics.drawImage(this.winYellow[2], 180 - this.winYellow[2].getWidth() / 2, 55, 20);
                this.graphics.drawImage(this.winRed[1], 120 - this.winRed[1].getWidth() / 2, 115, 20);
            } else if (this.phaseFrame == 5) {
                this.graphics.drawImage(this.winGreen[4], 60 - this.winGreen[4].getWidth() / 2, 10, 20);
                this.graphics.drawImage(this.winYellow[3], 180 - this.winYellow[3].getWidth() / 2, 8, 20);
                this.graphics.drawImage(this.winRed[2], 120 - this.winRed[2].getWidth() / 2, 40, 20);
            } else if (this.phaseFrame == 6) {
                this.graphics.drawImage(this.winGreen[5], 60 - this.winGreen[5].getWidth() / 2, 8, 20);
                this.graphics.drawImage(this.winYellow[4], 180 - this.winYellow[4].getWidth() / 2, 6, 20);
                this.graphics.drawImage(this.winRed[3], 120 - this.winRed[3].getWidth() / 2, 20, 20);
            } else if (this.phaseFrame == 7) {
                this.graphics.drawImage(this.winGreen[6], 60 - this.winGreen[6].getWidth() / 2, 0, 20);
                this.graphics.drawImage(this.winYellow[5], 180 - this.winYellow[5].getWidth() / 2, 6, 20);
                this.graphics.drawImage(this.winRed[4], 120 - this.winRed[4].getWidth() / 2, 15, 20);
            } else if (this.phaseFrame == 8) {
                this.graphics.drawImage(this.winYellow[6], 180 - this.winYellow[6].getWidth() / 2, 6, 20);
                this.graphics.drawImage(this.winRed[5], 120 - this.winRed[5].getWidth() / 2, 8, 20);
            } else if (this.phaseFrame == 9) {
                this.graphics.drawImage(this.winRed[6], 120 - this.winRed[6].getWidth() / 2, 0, 20);
                this.winAnimating = false;
            }

            if (!this.winAnimating) {
                this.graphics.drawImage(this.winCouplet, 120 - this.winCouplet.getWidth() / 2, 150 - this.winCouplet.getHeight() / 2, 20);
            }

            this.graphics.setColor(255, 255, 255);
            this.graphics.drawString("返回", 210, 280, 20);
            break;

        default:
            break;
        }

        // 离屏缓冲在屏幕上垂直居中
        screenGraphics.setColor(0, 0, 0);
        // Clears the whole 240 x CANVAS_HEIGHT area first so the bands above and below the buffer
        // are black.
        screenGraphics.fillRect(0, 0, 240, CANVAS_HEIGHT);
        screenGraphics.drawImage(this.imageBuffer, 0, (CANVAS_HEIGHT - 300) / 2, 20);
    }

    public final void keyReleased(int key) {
    }

    public final void keyPressed(int key)
    {
        // Stays -99 for soft keys and digit keys 0–9 (codes 48–57), which are matched by raw code;
        // other keys go through getGameAction, where 1, 6, 2, 5 and 8 are UP, DOWN, LEFT, RIGHT
        // and FIRE. Each state then accepts only its own keys and mostly just sets state or
        // indexes for wireUpdate and paint to act on.
        int key_code = -99;

        if(key != KEY_SOFT_1 && key != -KEY_SOFT_1 && key != KEY_SOFT_2 && key != -KEY_SOFT_2 && key != 48 && key != 49 && key != 50 && key != 51 && key != 52 && key != 53 && key != 54 && key != 55 && key != 56 && key != 57) {
            key_code = this.getGameAction(key);
        }

        switch(this.state) {
        case 112: // 主菜单
            // Confirm only starts the burst sequence; wireUpdate applies the choice four ticks
            // later, and the up and down keys can still change the selection in between.
            if(key == KEY_SOFT_2 || key == -KEY_SOFT_1) {
                this.menuPressState = true;
                this.phaseFrame = 0;
                return;
            }
            if(key == 50 || key_code == 1) {
                // Adding 4 modulo 5 steps up with wrap-around without going negative, e.g. index 0
                // becomes 4.
                this.menuSelectedIndex = (this.menuSelectedIndex + 4) % 5;
                return;
            }
            if(key == 56 || key_code == 6) {
                this.menuSelectedIndex = (this.menuSelectedIndex + 1) % 5;
                return;
            }
            break;

        case 116:
        case 121:
        case 122:
            // During the drop-in, lighting and falling phases only the left soft key pauses; the
            // interrupted state is saved for resuming.
            if(key == KEY_SOFT_2 || key == -KEY_SOFT_2) {
                this.prevState = this.state;
                this.state = 118;
                return;
            }
            break;

        case 117: // 帮助菜单
            if(key == KEY_SOFT_2 || key == -KEY_SOFT_1) {
                this.phaseFrame = 0;
                this.menuPressState = true;
                return;
            }
            // The left soft key returns from help to the main menu at once, without the burst
            // delay.
            if(key == KEY_SOFT_1 || key == -KEY_SOFT_1) {
                this.state = 112;
                return;
            }
            if(key == 50 || key_code == 1) {
                this.helpSelectedIndex = (this.helpSelectedIndex + 3) % 4;
                return;
            }
            if(key == 56 || key_code == 6) {
                this.helpSelectedIndex = (this.helpSelectedIndex + 1) % 4;
                return;
            }
            break;

        case 118: // 暂停菜单
            if(key == KEY_SOFT_2 || key == -KEY_SOFT_1) {
                // Item 0 resumes the saved state. Item 1 toggles sound, and turning it on only
                // sets the flag without starting a track. Item 2 abandons the run, starts menu
                // music and swaps images.
                if(this.pauseSelectedIndex == 0) {
                    this.state = this.prevState;
                    return;
                }
                if(this.pauseSelectedIndex == 1) {
                    if(SoundPlayer.enabled) {
                        SoundPlayer.enabled = false;
                        this.sm.closePlayer();
                        return;
                    }
                    SoundPlayer.enabled = true;
                    return;
                }
                if(this.pauseSelectedIndex == 2) {
                    this.sm.playTrack(0);
                    this.unloadImages();
                    this.loadMenuImages();
                    this.state = 112;
                    return;
                }
                break;
            }
            if(key == 50 || key_code == 1) {
                this.pauseSelectedIndex = (this.pauseSelectedIndex + 2) % 3;
                return;
            }
            if(key == 56 || key_code == 6) {
                this.pauseSelectedIndex = (this.pauseSelectedIndex + 1) % 3;
                return;
            }
            break;

        case 120: // 游戏中：移动光标、旋转格子
            if(key == 50 || key_code == 1) {
                // Wraps on the 9x6 grid: (y + 8) % 9 moves up with row 0 going to 8, and (x + 5) %
                // 6 moves left with column 0 going to 5.
                this.cursorY = (this.cursorY + 8) % 9;
                return;
            }
            if(key == 56 || key_code == 6) {
                this.cursorY = (this.cursorY + 1) % 9;
                return;
            }
            if(key == 52 || key_code == 2) {
                this.cursorX = (this.cursorX + 5) % 6;
                return;
            }
            if(key == 54 || key_code == 5) {
                this.cursorX = (this.cursorX + 1) % 6;
                return;
            }
            if(key == 53 || key_code == 8) {
                // Rotation overwrites the cell's four opening flags with the next pattern for its
                // type: type 0 alternates between two patterns, types 1 and 2 step through four,
                // and type 3 has no branch and stays as it is. Every path mark and levelComplete
                // are then cleared so the next wireUpdate floods the board from scratch.
                Ship cell = this.stageBoard[this.cursorY][this.cursorX];
                if(cell.getId() == 0) {
                    if(cell.getHeight() == 1) {
                        cell.setWidth(0);
                        cell.setHeight(1);
                        cell.setSpeed(0);
                        cell.setLift(1);
                    } else {
                        cell.setWidth(1);
                        cell.setHeight(0);
                        cell.setSpeed(1);
                        cell.setLift(0);
                    }
                } else if(cell.getId() == 1) {
                    if(cell.getHeight() == 1 && cell.getSpeed() == 0) {
                        cell.setWidth(1);
                        cell.setHeight(1);
                        cell.setSpeed(0);
                        cell.setLift(0);
                    } else if(cell.getHeight() == 1 && cell.getSpeed() == 1) {
                        cell.setWidth(0);
                        cell.setHeight(1);
                        cell.setSpeed(1);
                        cell.setLift(0);
                    } else if(cell.getHeight() == 0 && cell.getSpeed() == 1) {
                        cell.setWidth(0);
                        cell.setHeight(0);
                        cell.setSpeed(1);
                        cell.setLift(1);
                    } else if(cell.getHeight() == 0 && cell.getSpeed() == 0) {
                        cell.setWidth(1);
                        cell.setHeight(0);
                        cell.setSpeed(0);
                        cell.setLift(1);
                    }
                } else if(cell.getId() == 2) {
                    if(cell.getLift() == 0) {
                        cell.setWidth(0);
                        cell.setHeight(1);
                        cell.setSpeed(1);
                        cell.setLift(1);
                    } else if(cell.getHeight() == 0) {
                        cell.setWidth(1);
                        cell.setHeight(0);
                        cell.setSpeed(1);
                        cell.setLift(1);
                    } else if(cell.getSpeed() == 0) {
                        cell.setWidth(1);
                        cell.setHeight(1);
                        cell.setSpeed(0);
                        cell.setLift(1);
                    } else {
                        cell.setWidth(1);
                        cell.setHeight(1);
                        cell.setSpeed(1);
                        cell.setLift(0);
                    }
                }

                this.clearMatchedCells();
                this.levelComplete = false;
                return;
            }
            if(key == KEY_SOFT_2 || key == -KEY_SOFT_2) {
                this.prevState = this.state;
                this.state = 118;
                return;
            }
            // The '#' key (35) opens the time-item confirmation; returnState 131 means that using
            // an item ends with the bonus fade.
            if(key == 35) {
                this.state = 130;
                this.returnState = 131;
                return;
            }
            break;

        case 123: // 过关画面
            // Only the right soft key continues. Entering stage 3, 6 or 9 while its flag is still
            // 0 leads to the unlock offer; otherwise marks are reset and a new board is dealt,
            // keeping the score and the quotas.
            if(key != KEY_SOFT_2 && key != -KEY_SOFT_2) {
                break;
            }
            if(this.journey <= 10) {
                if(story2 == 0 && this.journey == 3) {
                    this.state = 126;
                    return;
                }
                if(story4 == 0 && this.journey == 6) {
                    this.state = 126;
                    return;
                }
                if(story3 == 0 && this.journey == 9) {
                    this.state = 126;
                    return;
                }
                this.resetMarks();
                this.generateBoard();
                return;
            }
            // After stage 10 (journey 11) the stage images are released, the victory images are
            // loaded and the victory track plays; a load failure is only printed.
            if(this.journey > 10) {
                this.unloadImages();
                try {
                    for(int i = 0; i < 7; ++i) {
                        this.winGreen[i] = Image.createImage("/catharine2/green_0" + (i + 1) + ".png");
                        this.winRed[i] = Image.createImage("/catharine2/red_0" + (i + 1) + ".png");
                        this.winYellow[i] = Image.createImage("/catharine2/yellow_0" + (i + 1) + ".png");
                    }

                    this.winBg = Image.createImage("/catharine2/tile.png");
                    this.winCouplet = Image.createImage("/catharine2/couplet.png");
                } catch(IOException e) {
                    System.out.println("load win img error!");
                }

                this.sm.playTrack(6);
                this.state = 132;
                return;
            }
            break;

        case 126: // 关卡解锁计费
            if(key == KEY_SOFT_2 || key == -KEY_SOFT_2) {
                try {
                    if (false) {
                        throw (CybeVanException) null;
                    }
                    BundledMIDlet.smsPayment((byte) 3, new Object[]{new Integer(1), new Integer(20)});
                } catch(CybeVanException e) {
                    System.out.println("Exception:" + e.getMessage());
                } catch(IllegalArgumentException e) {
                    System.out.println("Exception:" + e.getMessage());
                }

                // The state moves to 127 even when request threw, and 127 then waits for
                // BundledMIDlet to report a payment state; phaseFrame is reset so the result hold
                // counts from 0.
                this.phaseFrame = 0;
                this.state = 127;
                return;
            }
            if(key == KEY_SOFT_1 || key == -KEY_SOFT_1) {
                this.unloadImages();
                this.loadMenuImages();
                this.state = 112;
                this.sm.playTrack(0);
                return;
            }
            break;

        case 128: // 购买道具
            if(key == KEY_SOFT_2 || key == -KEY_SOFT_2) {
                try {
                    if (false) {
                        throw (CybeVanException) null;
                    }
                    // Option 0 passes 10 and option 1 passes 20 as the second integer of the
                    // request.
                    BundledMIDlet.smsPayment((byte) 3, new Object[]{new Integer(1), new Integer((this.optionSelectedIndex + 1) * 10)});
                } catch(CybeVanException e) {
                    System.out.println("Exception:" + e.getMessage());
                } catch(IllegalArgumentException e) {
                    System.out.println("Exception:" + e.getMessage());
                }

                this.phaseFrame = 0;
                this.state = 129;
                return;
            }
            if(key == KEY_SOFT_1 || key == -KEY_SOFT_1) {
                this.state = 120;
                return;
            }
            if(key == 50 || key_code == 1) {
                // Up and down both toggle between the two options, since adding 1 modulo 2 undoes
                // itself.
                this.optionSelectedIndex = (this.optionSelectedIndex + 1) % 2;
                return;
            }
            if(key == 56 || key_code == 6) {
                this.optionSelectedIndex = (this.optionSelectedIndex + 1) % 2;
            }
            break;

        case 130: // 使用加时道具
            if(key == KEY_SOFT_2 || key == -KEY_SOFT_2) {
                // With no items left, the right soft key leads to the purchase screen (128)
                // instead.
                if(this.life < 1) {
                    this.state = 128;
                    return;
                }

                // Takes 200 ticks off the clock with a floor of 0: 900 becomes 700, 350 becomes
                // 150 and 150 becomes 0.
                if(this.timeIndex <= 200) {
                    this.timeIndex = 0;
                } else {
                    this.timeIndex -= 200;
                }

                this.life--;
                this.countdownFrame = 0;
                this.bonusSeconds = 20;
                this.state = this.returnState;
                return;
            }
            if(key == KEY_SOFT_1 || key == -KEY_SOFT_1) {
                this.state = 120;
                return;
            }
            break;

        case 132: // 通关画面
            if(key != KEY_SOFT_1 && key != -KEY_SOFT_1) {
                break;
            }
            // Leaving the victory screen stops the music, frees the victory images and reloads the
            // menu images, then goes to name entry or the main menu as after a game over.
            this.sm.closePlayer();
            this.unloadHelpImages();
            this.loadMenuImages();
            if(this.passTimeOut()) {
                this.state = 119;
                return;
            }

            this.sm.playTrack(0);
            this.state = 112;
            return;

        default:
            break;
        }
    }

    /**
     * Called when the canvas is hidden. Payment states 126–129 are left untouched. The two menus
     * keep their state, while play, game-over and stage-clear states are forced into the pause
     * menu with their state saved in prevState; in both groups the music is stopped and the sound
     * flag cleared. Any other state returns early with sound untouched.
     */
    public final void hideNotify() {
        if(this.state != 126 && this.state != 128 && this.state != 127 && this.state != 129) {
            switch (this.state) {
                case 112:
                case 117:
                    break;
                case 115:
                case 116:
                case 120:
                case 121:
                case 122:
                case 123:
                case 124:
                    this.prevState = this.state;
                    this.state = 118; // 强制暂停
                    break;
                default:
                    return;
            }

            this.audioWasOn = SoundPlayer.enabled;
            this.sm.closePlayer();
            SoundPlayer.enabled = false;
        }
    }

    /**
     * Restarts menu music when the canvas comes back on either menu and audioWasOn recorded sound
     * as on; in the pause menu the sound flag is restored without starting a track.
     */
    public final void showNotify() {
        if(this.audioWasOn && (this.state == 117 || this.state == 112)) {
            SoundPlayer.enabled = true;
            this.audioWasOn = false;
            this.sm.playTrack(0);
        } else if(this.audioWasOn && this.state == 118) {
            SoundPlayer.enabled = true;
            this.audioWasOn = false;
        }
    }

    /**
     * Starts a run at stage 1: the board marks are reset, rocket quotas go back to 10 for stage 1
     * up to 19 for stage 10, stone counts go back to 2 for stages 2–8, 3 for stage 9 and 4 for
     * stage 10, and the score is zeroed. Lives, unlock flags and records stay as loaded.
     */
    final void resetGameState() {
        this.resetMarks();

        for (int i = 0; i < 10; i++) {
            this.stageDurations[i] = 10 + i;
        }

        this.journey = 1;

        for (int i = 0; i < 9; i++) {
            if (i < 7) {
                this.cellCountChange[i] = 2;
            }
            if (i == 7) {
                this.cellCountChange[i] = 3;
            }
            if (i == 8) {
                this.cellCountChange[i] = 4;
            }
        }

        this.score = 0;
    }

    /**
     * Resets everything tied to the current board and clock, including the gold counters, but
     * leaves journey, score and quotas; called before every new stage board and at run start.
     */
    private void resetMarks() {
        this.phaseFrame = 0;
        this.flashTick = 0;
        this.cursorX = 0;
        this.cursorY = 0;
        this.cellIndex = 0;
        for (int i = 0; i < 6; i++) {
            this.movesByColumn[i] = 0;
        }
        this.levelComplete = false;
        this.timeIndex = 0;
        this.movesInStage = 0;
        this.movedCount = 0;
        this.truncheonScore = 0;
        this.totalGoldGained = 0;
        this.stageGoldGained = 0;
        this.moveTableReady = false;
        for (int i = 0; i < 9; i++) {
            this.truncheonDred[i] = 0;
        }
        this.menuPressState = false;
        this.animStep = 0;
        this.timeBonus = 0;
        this.bonusSeconds = 0;
        this.countdownFrame = 0;
        this.winAnimating = true;
    }

    // 随机生成整个棋盘：直管、弯管、三通、十字
    final void generateBoard() {
        // Fills both boards with fresh random cells and starts the drop-in (116). xb in 0–9 picks
        // the type: 0–3 (40%) type 0 in one of 2 patterns, 4–7 (40%) type 1 in one of 4, 8 (10%)
        // type 2 in one of 4, and 9 (10%) type 3 with all four flags set. The single structId
        // array is reused for every cell.
        int cartCellType;
        int createOrentId;
        int[] structId = new int[4];

        for(int i = 0; i < 9; ++i) {
            for(int j = 0; j < 6; ++j) {
                int xb = Math.abs(this.random.nextInt() % 10);
                if(xb <= 3) {
                    cartCellType = 0;
                    createOrentId = Math.abs(this.random.nextInt() % 2);
                    if(createOrentId == 0) {
                        structId[0] = 1;
                        structId[1] = 0;
                        structId[2] = 1;
                        structId[3] = 0;
                    } else {
                        structId[0] = 0;
                        structId[1] = 1;
                        structId[2] = 0;
                        structId[3] = 1;
                    }
                } else if(xb <= 7) {
                    cartCellType = 1;
                    createOrentId = Math.abs(this.random.nextInt() % 4);
                    if(createOrentId == 0) {
                        structId[0] = 1;
                        structId[1] = 0;
                        structId[2] = 0;
                        structId[3] = 1;
                    } else if(createOrentId == 1) {
                        structId[0] = 1;
                        structId[1] = 1;
                        structId[2] = 0;
                        structId[3] = 0;
                    } else if(createOrentId == 2) {
                        structId[0] = 0;
                        structId[1] = 1;
                        structId[2] = 1;
                        structId[3] = 0;
                    } else if(createOrentId == 3) {
                        structId[0] = 0;
                        structId[1] = 0;
                        structId[2] = 1;
                        structId[3] = 1;
                    }
                } else if(xb == 8) {
                    cartCellType = 2;
                    createOrentId = Math.abs(this.random.nextInt() % 4);
                    if(createOrentId == 0) {
                        structId[0] = 1;
                        structId[1] = 1;
                        structId[2] = 0;
                        structId[3] = 1;
                    } else if(createOrentId == 1) {
                        structId[0] = 1;
                        structId[1] = 1;
                        structId[2] = 1;
                        structId[3] = 0;
                    } else if(createOrentId == 2) {
                        structId[0] = 0;
                        structId[1] = 1;
                        structId[2] = 1;
                        structId[3] = 1;
                    } else if(createOrentId == 3) {
                        structId[0] = 1;
                        structId[1] = 0;
                        structId[2] = 1;
                        structId[3] = 1;
                    }
                } else {
                    cartCellType = 3;
                    structId[0] = 1;
                    structId[1] = 1;
                    structId[2] = 1;
                    structId[3] = 1;
                }

                this.stageBoard[i][j] = new Ship(cartCellType, 0, structId, false, false, i, j, false, false, 0);
                this.previewBoard[i][j] = new Ship(cartCellType, 0, structId, false, false, i, j, false, false, 0);
            }
        }

        this.state = 116;
    }

    // 左右两侧的棒槌、火箭以及底部的分数和按钮
    private void drawScreenLeft(Graphics paramGraphics) {
        // Besides drawing the side panels and the bottom bar, this routine runs the game clock.
        // Side rows are 25 pixels apart, matching the board rows.
        paramGraphics.drawImage(this.udTileImg, 35, 35, 20);
        paramGraphics.drawImage(this.udTileImg, 195, 35, 20);

        // Outside state 122 every row shows a rocket at rest; during 122 rows flagged in
        // truncheonDred show theirs flying.
        if(this.state != 122) {
            for(int i = 0; i < 9; ++i) {
                this.matchIndica(paramGraphics, 12, 28 + 25 * i);
                this.drawJudge(paramGraphics, 195, 14 + 25 * i);
            }
        } else {
            for(int i = 0; i < 9; ++i) {
                this.matchIndica(paramGraphics, 12, 28 + 25 * i);
                if(this.truncheonDred[i] != 0) {
                    // 发射中的火箭沿对角线飞出
                    int x = 195 + (this.flashTick - 1) * 18;
                    int y = 14 + 25 * i - (this.flashTick - 1) * 18;
                    // Worked position: with flashTick 3, row 0's rocket is at x 231, y -22, i.e.
                    // 36 pixels up and right of where it rests.
                    paramGraphics.drawImage(this.stageIcon, 195, 14 + 25 * i + 24, 20);
                    paramGraphics.drawImage(this.missiles[this.journey - 1], x + 2, y, 20);
                    if(this.flashTick == 1) {
                        paramGraphics.drawImage(this.truncheonImg1, x - 10, y + 19, 20);
                    } else if(this.flashTick > 1) {
                        paramGraphics.drawImage(this.truncheonImg2, x - 10, y + 19, 20);
                    }
                } else {
                    this.drawJudge(paramGraphics, 195, 14 + 25 * i);
                }
            }
        }

        // In state 130 the score area is replaced by a blink: when phaseFrame % 10 is above 4,
        // i.e. 5 paints in every 10, the remaining item count is shown, and doneImg the rest of
        // the time. phaseFrame is advanced here by paint.
        if(this.state != 130) {
            this.okMenuBang(0, paramGraphics);
            paramGraphics.drawImage(this.scoreLbl, 75, 271, 20);
            // The stage number is capped at 10 because journey reaches 11 after the last stage.
            if(this.journey > 10) {
                drawNumber(10, 132, 272, paramGraphics, 1, this.numBg);
            } else {
                drawNumber(this.journey, 132, 272, paramGraphics, 1, this.numBg);
            }

            // Mode 0 pads the score to six digits.
            drawNumber(this.score, 154, 287, paramGraphics, 0, this.numBg);
        } else {
            ++this.phaseFrame;
            this.okMenuBang(1, paramGraphics);
            this.okMenuBang(2, paramGraphics);
            if(this.phaseFrame % 10 > 4) {
                paramGraphics.drawImage(this.leftNumImg, 120 - this.leftNumImg.getWidth() / 2, 300 - this.leftNumImg.getHeight() - 8, 20);
                drawNumber(this.life, 120, 278, paramGraphics, 1, this.numBg);
            } else {
                paramGraphics.drawImage(this.doneImg, 120 - this.doneImg.getWidth() / 2, 300 - this.doneImg.getHeight() - 8, 20);
            }
        }

        if(this.state == 120) {
            this.matchAmount(paramGraphics, 0);
        }

        // Every paint outside the drop-in, burst and bonus-fade states adds one tick to the clock.
        if(this.state != 116 && this.state != 124 && this.state != 131) {
            this.timeIndex++;
        }

        // Passing 1200 ticks ends the game: the game-over sound plays and state 115 starts from
        // frame 0.
        if(this.timeIndex > 1200) { // 时间用尽
            this.sm.playTrack(2);
            this.state = 115;
            this.phaseFrame = 0;
        }
    }

    private void matchAmount(Graphics paramGraphics, int paramInt) {
        // Mode 0 places the time-item icon at x 220; mode 1 places it flush with the right edge.
        if(paramInt == 0) {
            paramGraphics.drawImage(this.addTimeImg, 220, 266 - this.addTimeImg.getHeight(), 20);
            return;
        }

        if(paramInt == 1) {
            paramGraphics.drawImage(this.addTimeImg, 240 - this.addTimeImg.getWidth(), 266 - this.addTimeImg.getHeight(), 20);
        }
    }

    private void matchIndica(Graphics paramGraphics, int paramInt1, int paramInt2) {
        paramGraphics.drawImage(this.clickIcon, 12, paramInt2, 20);
        paramGraphics.drawImage(this.clickColor, 26, paramInt2 + 17, 20);
    }

    private void drawJudge(Graphics paramGraphics, int paramInt1, int paramInt2) {
        // Draws a stand 24 pixels below the row's y and, above it, the rocket image for the
        // current stage.
        paramGraphics.drawImage(this.stageIcon, 195, paramInt2 + 24, 20);
        paramGraphics.drawImage(this.missiles[this.journey - 1], 197, paramInt2, 20);
    }

    // 顶部剩余时间条
    private void drawText(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3) {
        paramGraphics.drawImage(this.goldTip, 32, 8, 20);
        // Shows the remaining part of bar1: visible width = width - t*width/1200, e.g. a 160-pixel
        // bar at t = 600 shows 80 pixels and at 1200 shows none. bar2 marks the end of the visible
        // part, 5 pixels to its left, and is skipped once t passes 1200.
        paramGraphics.setClip(36, 12, this.bar1.getWidth() - paramInt3 * this.bar1.getWidth() / 1200, this.bar1.getHeight());
        int barWidth = this.bar1.getWidth() - paramInt3 * this.bar1.getWidth() / 1200;
        paramGraphics.drawImage(this.bar1, 36, 12, 20);
        // The clip must go back to the full buffer because Graphics keeps it for every later draw.
        paramGraphics.setClip(0, 0, 240, 300);
        if(paramInt3 <= 1200) {
            paramGraphics.drawImage(this.bar2, 36 + barWidth - 5, 0, 20);
        }
    }

    // 底部软键按钮
    private void okMenuBang(int paramInt, Graphics paramGraphics) {
        // Mode 1 puts the frame at the right edge and modes 0 and 2 at the left. buttonImg holds
        // four equal labels side by side, and the clip window shows label number mode, e.g. mode 2
        // shifts the strip left by two label widths.
        if(paramInt != 0 && paramInt != 2) {
            paramGraphics.drawImage(this.buttonFrame, 222 - this.buttonFrame.getWidth(), 275, 20);
        } else {
            paramGraphics.drawImage(this.buttonFrame, 20, 275, 20);
        }

        switch (paramInt) {
        case 0:
            paramGraphics.setClip(26, 278, this.buttonImg.getWidth() / 4, this.buttonImg.getHeight());
            paramGraphics.drawImage(this.buttonImg, 26 - paramInt * this.buttonImg.getWidth() / 4, 278, 20);
            break;
        case 1:
            paramGraphics.setClip(222 - this.buttonFrame.getWidth() + 6, 278, this.buttonImg.getWidth() / 4, this.buttonImg.getHeight());
            paramGraphics.drawImage(this.buttonImg, 222 - this.buttonFrame.getWidth() + 6 - paramInt * this.buttonImg.getWidth() / 4, 278, 20);
            break;
        case 2:
            paramGraphics.setClip(26, 278, this.buttonImg.getWidth() / 4, this.buttonImg.getHeight());
            paramGraphics.drawImage(this.buttonImg, 26 - paramInt * this.buttonImg.getWidth() / 4, 278, 20);
            break;
        default:
            break;
        }

        paramGraphics.setClip(0, 0, 240, 300);
    }

    // 用数字图片右对齐绘制数字，paramInt4 为 0 时补齐 6 位
    private static void drawNumber(int paramInt1, int paramInt2, int paramInt3, Graphics paramGraphics, int paramInt4, Image image)
    {
        // The digit strip holds 0–9 side by side, so each digit is a tenth of its width. Negative
        // values are drawn without a sign, and anything above 999999 is shown as 999999.
        int Rw = image.getWidth() / 10;
        int Rh = image.getHeight();
        int j = Math.abs(paramInt1);

        if(j > 999999) {
            j = 999999;
        }

        String valueStr = "" + j;
        if(paramInt4 == 0) {
            if(valueStr.length() == 1) {
                valueStr = "00000" + valueStr;
            } else if(valueStr.length() == 2) {
                valueStr = "0000" + valueStr;
            } else if(valueStr.length() == 3) {
                valueStr = "000" + valueStr;
            } else if(valueStr.length() == 4) {
                valueStr = "00" + valueStr;
            } else if(valueStr.length() == 5) {
                valueStr = "0" + valueStr;
            }
        }

        int last = valueStr.length() - 1;

        // Draws from the last digit leftwards, each through a one-digit clip window at x - (last -
        // tail)*Rw, shifting the strip so the wanted digit lands in the window; x is therefore the
        // left edge of the final digit. For 42 in mode 0 the string is "000042", and the '4' at
        // tail 4 uses the window one digit left of x with the strip shifted by 4*Rw.
        for(int tail = valueStr.length() - 1; tail >= 0; --tail) {
            paramGraphics.setClip(paramInt2 - (last - tail) * Rw, paramInt3, Rw, Rh);
            paramGraphics.drawImage(image, paramInt2 - (last - tail) * Rw - Rw * Integer.parseInt(valueStr.charAt(tail) + ""), paramInt3, 20);
        }

        paramGraphics.setClip(0, 0, 240, 300);
    }

    private void drawCart(Graphics paramGraphics) {
        paramGraphics.drawImage(this.gameBg, 0, 0, 20);
        // The bottom border is left out on the burst and payment screens.
        if(this.state != 124 && this.state != 126 && this.state != 128 && this.state != 127 && this.state != 129) {
            this.drawCartLeft(paramGraphics, true);
        }
    }

    // 画上下边框：true 只画底部，false 同时画翻转的顶部
    private void drawCartLeft(Graphics paramGraphics, boolean paramBoolean) {
        if(paramBoolean) {
            this.cartSprite.setPosition(0, 300 - this.borderImg.getHeight());
            this.cartSprite.paint(paramGraphics);
            return;
        }

        // Transform 3 is Sprite.TRANS_ROT180, so the top border is the bottom image turned over;
        // the transform is reset to TRANS_NONE before the bottom copy because the same sprite
        // serves both.
        this.cartSprite.setTransform(3);
        this.cartSprite.setPosition(0, 0);
        this.cartSprite.paint(paramGraphics);
        this.cartSprite.setTransform(0);
        this.cartSprite.setPosition(0, 300 - this.borderImg.getHeight());
        this.cartSprite.paint(paramGraphics);
    }

    private void pauseList(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3) {
        // subBar holds two halves and subText four rows; each clip window shows one of them,
        // selected by the last two arguments, and the clip is restored after each.
        paramGraphics.setClip(120 - this.subBar.getWidth() / 2, paramInt1, this.subBar.getWidth(), this.subBar.getHeight() / 2);
        paramGraphics.drawImage(this.subBar, 120 - this.subBar.getWidth() / 2, paramInt1 - paramInt3 * this.subBar.getHeight() / 2, 20);
        paramGraphics.setClip(0, 0, 240, 300);
        paramGraphics.setClip(120 - this.subText.getWidth() / 2, paramInt1 + 5, this.subText.getWidth(), this.subText.getHeight() / 4);
        paramGraphics.drawImage(this.subText, 120 - this.subText.getWidth() / 2, paramInt1 + 5 - paramInt2 * this.subText.getHeight() / 4, 20);
        paramGraphics.setClip(0, 0, 240, 300);
    }

    private void menuBg(Graphics paramGraphics) {
        // Menu screens draw both borders and then the menu background just below the top border.
        this.drawCartLeft(paramGraphics, false);
        paramGraphics.drawImage(this.menuBg, 0, this.borderImg.getHeight(), 20);
    }

    private static void drawBang(Graphics paramGraphics, int pw, int ph, int paramInt, Image paramImage1, Image paramImage2) {
        paramGraphics.drawImage(paramImage1, pw, ph, 20);
        // Draws the bar, then shows one row of a seven-row text strip through a clip 8 pixels
        // below the bar's top; row paramInt is shifted up into that window.
        paramGraphics.setClip(pw + 56 - paramImage2.getWidth() / 2, ph + 8, paramImage2.getWidth(), paramImage2.getHeight() / 7);
        paramGraphics.drawImage(paramImage2, pw + 59 - paramImage2.getWidth() / 2, ph + 8 - paramInt * paramImage2.getHeight() / 7, 20);
        paramGraphics.setClip(0, 0, 240, 300);
    }

    private void carteHUD(Graphics paramGraphics, int paramInt) {
        // The title image holds two halves: 0 shows the main-menu title and 1 the help title.
        paramGraphics.setClip(120 - this.menuTitle.getWidth() / 2, 5, this.menuTitle.getWidth(), this.menuTitle.getHeight() / 2);
        paramGraphics.drawImage(this.menuTitle, 120 - this.menuTitle.getWidth() / 2, 5 - paramInt * this.menuTitle.getHeight() / 2, 20);
        paramGraphics.setClip(0, 0, 240, 300);
    }

    private static void drawHelpBang(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, Image paramImage1, Image paramImage2) {
        paramGraphics.drawImage(paramImage1, paramInt1, paramInt2, 20);
        // Same as drawBang but for a four-row help strip, 10 pixels below the bar's top.
        paramGraphics.setClip(paramInt1 + 56 - paramImage2.getWidth() / 2, paramInt2 + 10, paramImage2.getWidth(), paramImage2.getHeight() / 4);
        paramGraphics.drawImage(paramImage2, paramInt1 + 56 - paramImage2.getWidth() / 2, paramInt2 + 10 - paramInt3 * paramImage2.getHeight() / 4, 20);
        paramGraphics.setClip(0, 0, 240, 300);
    }

    // 菜单项被选中时的爆炸效果
    private void drawBangers(Graphics paramGraphics, int paramInt) {
        // Bursts are placed at the selected index times the bar height, plus 10 per index outside
        // the main menu: frame 1 draws one burst, frames 2 and 3 draw three each, and any other
        // frame draws nothing, which ends the sequence before wireUpdate acts on frame 4.
        int var3 = 0;
        if(this.state != 112) {
            var3 = 10;
        }

        if(this.phaseFrame == 1) {
            paramGraphics.drawImage(this.banger2, 60, paramInt * (this.menuBarSelected.getHeight() + var3), 20);
            return;
        }

        if(this.phaseFrame == 2) {
            paramGraphics.drawImage(this.banger2, 90, paramInt * (this.menuBarSelected.getHeight() + var3), 20);
            paramGraphics.drawImage(this.banger3, 70, 50 + paramInt * (this.menuBarSelected.getHeight() + var3), 20);
            paramGraphics.drawImage(this.banger4, 155, 150 + paramInt * (this.menuBarSelected.getHeight() + var3), 20);
            return;
        }

        if(this.phaseFrame == 3) {
            paramGraphics.drawImage(this.banger3, 50, 57 + paramInt * (this.menuBarSelected.getHeight() + var3), 20);
            paramGraphics.drawImage(this.banger4, 190, 210 + paramInt * (this.menuBarSelected.getHeight() + var3), 20);
            paramGraphics.drawImage(this.banger5, 100, 70 + paramInt * (this.menuBarSelected.getHeight() + var3), 20);
        }
    }

    private void menuTransfer(Graphics paramGraphics, int paramInt1, int paramInt2) {
        // Shows the fourth quarter of the arrow strip at x 10, at the row given.
        paramGraphics.setClip(10, paramInt2, this.arrowImg.getWidth() / 4, this.arrowImg.getHeight());
        paramGraphics.drawImage(this.arrowImg, 10 - 3 * this.arrowImg.getWidth() / 4, paramInt2, 20);
        paramGraphics.setClip(0, 0, 240, 300);
    }

    // 计费画面：mode 为 1 时显示可选的道具档位
    private void drawPayScreen(Graphics paramGraphics, Image image, int mode) {
        this.drawCart(paramGraphics);
        // Centres a black band 10 pixels taller than the offer image and draws the image 5 pixels
        // below its top.
        int boxHeight = image.getHeight() + 10;
        int[] pos = {0, (300 - boxHeight) / 2};
        paramGraphics.setColor(0);
        paramGraphics.fillRect(pos[0], pos[1], 240, boxHeight);
        pos[1] += 5;
        if(mode == 0) {
            paramGraphics.drawImage(image, pos[0], pos[1], 20);
        } else if(mode == 1) {
            paramGraphics.setClip(pos[0], pos[1], image.getWidth(), image.getHeight());
            paramGraphics.drawImage(image, pos[0], pos[1], 20);
            // For option 0 the cursor strip and its clip both start 41 pixels down. For option 1
            // the clip moves to 59 while the strip stays at 41, so the part of the strip 18 pixels
            // below its top shows there.
            if(this.optionSelectedIndex == 0) {
                paramGraphics.setClip(pos[0] + 3, pos[1] + 41, this.goldPayCursor.getWidth(), this.goldPayCursor.getHeight() / 2);
                paramGraphics.drawImage(this.goldPayCursor, pos[0] + 3, pos[1] + 41, 20);
                this.menuTransfer(paramGraphics, 10, pos[1] + 44);
            } else if(this.optionSelectedIndex == 1) {
                paramGraphics.setClip(pos[0] + 3, pos[1] + 59, this.goldPayCursor.getWidth(), this.goldPayCursor.getHeight() / 2);
                paramGraphics.drawImage(this.goldPayCursor, pos[0] + 3, pos[1] + 41, 20);
                this.menuTransfer(paramGraphics, 10, pos[1] + 64);
            }
        }

        // payButtons holds two halves: the left half is drawn at the bottom left and the right
        // half at the bottom right.
        paramGraphics.setClip(0, 300 - this.payButtons.getHeight(), this.payButtons.getWidth() / 2, this.payButtons.getHeight());
        paramGraphics.drawImage(this.payButtons, 0, 300 - this.payButtons.getHeight(), 20);
        paramGraphics.setClip(240 - this.payButtons.getWidth() / 2, 300 - this.payButtons.getHeight(), this.payButtons.getWidth() / 2, this.payButtons.getHeight());
        paramGraphics.drawImage(this.payButtons, 240 - this.payButtons.getWidth(), 300 - this.payButtons.getHeight(), 20);
        paramGraphics.setClip(0, 0, 240, 300);
    }

    // 计费结果：true 为成功，false 为失败
    private void drawStoneCall2(Graphics paramGraphics, boolean paramBoolean) {
        this.drawCart(paramGraphics);
        if(paramBoolean) {
            // payResultImg holds two halves in one clip window centred on y 150: success draws the
            // image so its upper half fills the window, failure draws it 3/4 of its height up so
            // its lower half does.
            paramGraphics.setClip((240 - this.payResultImg.getWidth()) / 2, 150 - this.payResultImg.getHeight() / 4, this.payResultImg.getWidth(), this.payResultImg.getHeight() / 2);
            paramGraphics.drawImage(this.payResultImg, (240 - this.payResultImg.getWidth()) / 2, 150 - this.payResultImg.getHeight() / 4, 20);
            paramGraphics.setClip(0, 0, 240, 300);
            return;
        }

        paramGraphics.setClip((240 - this.payResultImg.getWidth()) / 2, 150 - this.payResultImg.getHeight() / 4, this.payResultImg.getWidth(), this.payResultImg.getHeight() / 2);
        paramGraphics.drawImage(this.payResultImg, (240 - this.payResultImg.getWidth()) / 2, 150 - 3 * this.payResultImg.getHeight() / 4, 20);
        paramGraphics.setClip(0, 0, 240, 300);
    }

    // 等待计费结果
    private void drawCartCall(Graphics paramGraphics, long ticks) {
        this.drawCart(paramGraphics);
        paramGraphics.setClip((240 - this.waitImg.getWidth()) / 2, 150 - this.waitImg.getHeight() / 2, this.waitImg.getWidth(), this.waitImg.getHeight());
        paramGraphics.drawImage(this.waitImg, (240 - this.waitImg.getWidth()) / 2, 150 - this.waitImg.getHeight() / 2, 20);
        paramGraphics.setClip(0, 0, 240, 300);
    }

    // 按格子的朝向设置精灵变换，返回格子类型
    private int cartCell(int paramInt1, int paramInt2, Ship[][] board) {
        // Sets a rotation on the sprite the caller will draw, chosen from the opening flags:
        // transforms 5, 3 and 6 are Sprite.TRANS_ROT90, TRANS_ROT180 and TRANS_ROT270. Patterns
        // that match no test keep the sprite's current transform, so callers reset it to 0 after
        // each paint so the shared sprites don't carry one cell's rotation to the next.
        int k = board[paramInt1][paramInt2].getId();
        if(board[paramInt1][paramInt2].getId() == 0) {
            if (board[paramInt1][paramInt2].getHeight() == 1) {
                this.tileSprites[board[paramInt1][paramInt2].getCounter()][0].setTransform(5);
            }
        } else if(board[paramInt1][paramInt2].getId() == 1) {
            if (board[paramInt1][paramInt2].getHeight() == 0 && board[paramInt1][paramInt2].getSpeed() == 0) {
                this.tileSprites[board[paramInt1][paramInt2].getCounter()][1].setTransform(6);
            } else if(board[paramInt1][paramInt2].getHeight() == 1 && board[paramInt1][paramInt2].getSpeed() == 0) {
                this.tileSprites[board[paramInt1][paramInt2].getCounter()][1].setTransform(3);
            } else if(board[paramInt1][paramInt2].getHeight() == 1 && board[paramInt1][paramInt2].getSpeed() == 1) {
                this.tileSprites[board[paramInt1][paramInt2].getCounter()][1].setTransform(5);
            }
        } else if(board[paramInt1][paramInt2].getId() == 2) {
            if (board[paramInt1][paramInt2].getHeight() == 0) {
                this.tileSprites[board[paramInt1][paramInt2].getCounter()][2].setTransform(3);
            } else if(board[paramInt1][paramInt2].getHeight() == 1 && board[paramInt1][paramInt2].getSpeed() == 0) {
                this.tileSprites[board[paramInt1][paramInt2].getCounter()][2].setTransform(5);
            } else if(board[paramInt1][paramInt2].getLift() == 0) {
                this.tileSprites[board[paramInt1][paramInt2].getCounter()][2].setTransform(6);
            }
        }
        return k;
    }

    // 绘制棋盘：116 为开场落下，122 为消除后下落并补充新格子
    private void drawBoard(Graphics paramGraphics) {
        int n = 0;

        // Walks rows from the bottom up. In state 116 each sprite slides down 30 pixels per
        // phaseFrame, each column 4 pixels higher than the previous one, e.g. row 8 column 2 at
        // phaseFrame 1 is at -23 + 240 - 210 + 30 - 8 = 29. In 122, n counts cleared cells at or
        // below the row in its column, which is how far a kept cell must fall.
        for(int i2 = 8; i2 >= 0; --i2) {
            for(int k = 0; k < 6; ++k) {
                if(this.state == 122) {
                    int count = 0;

                    for(int i3 = i2; i3 < 9; ++i3) {
                        if(this.stageBoard[i3][k].isVisible()) {
                            ++count;
                        }
                    }

                    n = count;
                }

                if(this.state == 116) {
                    int j = this.cartCell(i2, k, this.stageBoard);
                    Sprite sprite = this.tileSprites[this.stageBoard[i2][k].getCounter()][j];
                    sprite.setPosition(45 + k * 25, -23 + i2 * 30 - 210 + 30 * this.phaseFrame - (k << 2));
                    sprite.paint(paramGraphics);
                    sprite.setTransform(0);
                } else if(this.state == 122) {
                    if(!this.stageBoard[i2][k].isVisible()) {
                        if(n != 0) {
                            int i6 = this.cartCell(i2, k, this.stageBoard);
                            Sprite sprite = this.tileSprites[this.stageBoard[i2][k].getCounter()][i6];
                            // A kept cell falls one row per tick until it has dropped n rows, e.g.
                            // with n = 2 it is drawn at rows i2+1 and then i2+2, where it stays.
                            if(n >= this.phaseFrame) {
                                sprite.setPosition(45 + k * 25, 35 + (i2 + this.phaseFrame) * 25);
                            } else {
                                sprite.setPosition(45 + k * 25, 35 + (i2 + n) * 25);
                            }

                            sprite.paint(paramGraphics);
                            sprite.setTransform(0);
                            if(this.stageBoard[i2][k].getScore() != 0) {
                                if(n >= this.phaseFrame) {
                                    paramGraphics.drawImage(this.stones[this.stageBoard[i2][k].getScore() - 1], 45 + k * 25 + 5, 35 + (i2 + this.phaseFrame) * 25 + 5, 20);
                                } else {
                                    paramGraphics.drawImage(this.stones[this.stageBoard[i2][k].getScore() - 1], 45 + k * 25 + 5, 35 + (i2 + n) * 25 + 5, 20);
                                }
                            }

                            // New cells for the top movesByColumn[k] rows start that count plus
                            // one rows above their target and fall one row per tick until they
                            // reach it; with 3 new cells, row 0 is at 35 + 25 - 100 = -40 on the
                            // first tick.
                            if(i2 <= this.movesByColumn[k] - 1) {
                                int flag = this.cartCell(i2, k, this.previewBoard);
                                Sprite preview = this.tileSprites[this.previewBoard[i2][k].getCounter()][flag];
                                if(this.movesByColumn[k] + 1 >= this.phaseFrame) {
                                    preview.setPosition(45 + k * 25, 35 + (i2 + this.phaseFrame) * 25 - (this.movesByColumn[k] + 1) * 25);
                                } else {
                                    preview.setPosition(45 + k * 25, 35 + (i2 + this.movesByColumn[k] + 1) * 25 - (this.movesByColumn[k] + 1) * 25);
                                }

                                preview.paint(paramGraphics);
                                preview.setTransform(0);
                            }
                        } else {
                            int i6 = this.cartCell(i2, k, this.stageBoard);
                            Sprite sprite = this.tileSprites[this.stageBoard[i2][k].getCounter()][i6];
                            sprite.setPosition(45 + k * 25, 35 + i2 * 25);
                            sprite.paint(paramGraphics);
                            sprite.setTransform(0);
                            if(this.stageBoard[i2][k].getScore() != 0) {
                                paramGraphics.drawImage(this.stones[this.stageBoard[i2][k].getScore() - 1], 45 + k * 25 + 5, 35 + i2 * 25 + 5, 20);
                            }
                        }
                    } else if(i2 <= this.movesByColumn[k] - 1) {
                        int i6 = this.cartCell(i2, k, this.previewBoard);
                        Sprite preview = this.tileSprites[this.previewBoard[i2][k].getCounter()][i6];
                        if(this.movesByColumn[k] + 1 >= this.phaseFrame) {
                            preview.setPosition(45 + k * 25, 35 + (i2 + this.phaseFrame) * 25 - (this.movesByColumn[k] + 1) * 25);
                        } else {
                            preview.setPosition(45 + k * 25, 35 + (i2 + this.movesByColumn[k] + 1) * 25 - (this.movesByColumn[k] + 1) * 25);
                        }

                        preview.paint(paramGraphics);
                        preview.setTransform(0);
                    }
                } else {
                    // Normal play draws a static grid at x 45 + 25*column and y 35 + 25*row, with
                    // the stone image stones[score - 1] inset 5 pixels when a cell carries one.
                    int i6 = this.cartCell(i2, k, this.stageBoard);
                    Sprite sprite = this.tileSprites[this.stageBoard[i2][k].getCounter()][i6];
                    sprite.setPosition(45 + k * 25, 35 + i2 * 25);
                    sprite.paint(paramGraphics);
                    sprite.setTransform(0);
                    if(this.stageBoard[i2][k].getScore() != 0) {
                        paramGraphics.drawImage(this.stones[this.stageBoard[i2][k].getScore() - 1], 45 + k * 25 + 5, 35 + i2 * 25 + 5, 20);
                    }
                }
            }
        }
    }

    // 光标框闪烁
    private void drawStoneCall(Graphics paramGraphics) {
        if(this.animStep % 3 == 0) {
            paramGraphics.drawImage(this.jdMask, 45 + 25 * this.cursorX, 35 + 25 * this.cursorY, 20);
        }
    }

    // 从一个格子沿连通的管道递归标记；mode 0 来自左侧，1 来自右侧，2 为消除
    private void advanceLevel(int paramInt1, int paramInt2, int paramInt3) {
        // Depth-first flood: marks the cell active, colours it by mode, and follows each opening
        // to a neighbour with the matching opposite opening that is not yet active, so each cell
        // is visited at most once per flood. As tested here, getHeight opens up (the row above
        // must have getWidth), getSpeed left, getWidth down and getLift right. Recursion depth can
        // reach the size of the connected group, at most 54 cells.
        int var8;

        this.stageBoard[paramInt1][paramInt2].setActive(true);
        // Only a mode-0 flood sets levelComplete, when it reaches column 5 through a right
        // opening.
        if(this.stageBoard[paramInt1][paramInt2].getLift() == 1 && paramInt2 == 5 && paramInt3 == 0) {
            this.levelComplete = true;
        }

        if(paramInt3 == 0) {
            this.stageBoard[paramInt1][paramInt2].setCounter(2);
        } else if(paramInt3 == 1) {
            this.stageBoard[paramInt1][paramInt2].setCounter(3);
        } else if(paramInt3 == 2) {
            // Clear mode reuses the visible flag to mean cleared by this path; drawBoard,
            // dropCells and clearRemovedFlags all rely on that meaning.
            this.stageBoard[paramInt1][paramInt2].setCounter(3);
            this.stageBoard[paramInt1][paramInt2].setVisible(true);
            ++this.movesByColumn[paramInt2];
            ++this.movesInStage;
            // Stone types set both values: 1–2 give -50 ticks and 5 seconds, 3–4 give -100 and 10,
            // 5–6 give -150 and 15, and 7 gives -200 and 20. Several stones add up in timeBonus,
            // while bonusSeconds keeps the last one visited.
            if(this.stageBoard[paramInt1][paramInt2].getScore() != 0) {
                var8 = this.stageBoard[paramInt1][paramInt2].getScore();
                if(var8 == 1) {
                    this.timeBonus -= 50;
                    this.bonusSeconds = 5;
                } else if(var8 == 2) {
                    this.timeBonus -= 50;
                    this.bonusSeconds = 5;
                } else if(var8 == 3) {
                    this.timeBonus -= 100;
                    this.bonusSeconds = 10;
                } else if(var8 == 4) {
                    this.timeBonus -= 100;
                    this.bonusSeconds = 10;
                } else if(var8 == 5) {
                    this.timeBonus -= 150;
                    this.bonusSeconds = 15;
                } else if(var8 == 6) {
                    this.timeBonus -= 150;
                    this.bonusSeconds = 15;
                } else if(var8 == 7) {
                    this.timeBonus -= 200;
                    this.bonusSeconds = 20;
                }
            }

            // 到达右侧的行发射火箭
            if(this.stageBoard[paramInt1][paramInt2].getLift() == 1 && paramInt2 == 5) {
                // Each row counts once, since each cell is visited once per flood; the total comes
                // off the stage quota in state 121.
                ++this.truncheonScore;
                this.truncheonDred[paramInt1] = 1;
            }
        }

        if(this.stageBoard[paramInt1][paramInt2].getHeight() == 1 && paramInt1 - 1 >= 0 && this.stageBoard[paramInt1 - 1][paramInt2].getWidth() == 1 && !this.stageBoard[paramInt1 - 1][paramInt2].isActive()) {
            this.advanceLevel(paramInt1 - 1, paramInt2, paramInt3);
        }

        if(this.stageBoard[paramInt1][paramInt2].getSpeed() == 1 && paramInt2 - 1 >= 0 && this.stageBoard[paramInt1][paramInt2 - 1].getLift() == 1 && !this.stageBoard[paramInt1][paramInt2 - 1].isActive()) {
            this.advanceLevel(paramInt1, paramInt2 - 1, paramInt3);
        }

        if(this.stageBoard[paramInt1][paramInt2].getWidth() == 1 && paramInt1 + 1 <= 8 && this.stageBoard[paramInt1 + 1][paramInt2].getHeight() == 1 && !this.stageBoard[paramInt1 + 1][paramInt2].isActive()) {
            this.advanceLevel(paramInt1 + 1, paramInt2, paramInt3);
        }

        if(this.stageBoard[paramInt1][paramInt2].getLift() == 1 && paramInt2 + 1 <= 5 && this.stageBoard[paramInt1][paramInt2 + 1].getSpeed() == 1 && !this.stageBoard[paramInt1][paramInt2 + 1].isActive()) {
            this.advanceLevel(paramInt1, paramInt2 + 1, paramInt3);
        }
    }

    // 检查从该格子出发能否连到右侧
    private boolean chainCell(int paramInt1, int paramInt2) {
        // Floods like advanceLevel but uses the paused flag as its visited mark and skips cells
        // already marked done; the caller must clear paused on every cell afterwards, as
        // advanceMovingCells does. The result is true when the starting cell is in column 5 with a
        // right opening.
        boolean var5 = false;
        this.stageBoard[paramInt1][paramInt2].setPaused(true);

        if(this.stageBoard[paramInt1][paramInt2].getLift() == 1 && paramInt2 == 5) {
            var5 = true;
        }

        if(this.stageBoard[paramInt1][paramInt2].getHeight() == 1 && paramInt1 - 1 >= 0 && this.stageBoard[paramInt1 - 1][paramInt2].getWidth() == 1 && !this.stageBoard[paramInt1 - 1][paramInt2].isDone() && !this.stageBoard[paramInt1 - 1][paramInt2].isPaused()) {
            this.chainCell(paramInt1 - 1, paramInt2);
        }

        if(this.stageBoard[paramInt1][paramInt2].getSpeed() == 1 && paramInt2 - 1 >= 0 && this.stageBoard[paramInt1][paramInt2 - 1].getLift() == 1 && !this.stageBoard[paramInt1][paramInt2 - 1].isDone() && !this.stageBoard[paramInt1][paramInt2 - 1].isPaused()) {
            this.chainCell(paramInt1, paramInt2 - 1);
        }

        if(this.stageBoard[paramInt1][paramInt2].getWidth() == 1 && paramInt1 + 1 <= 8 && this.stageBoard[paramInt1 + 1][paramInt2].getHeight() == 1 && !this.stageBoard[paramInt1 + 1][paramInt2].isDone() && !this.stageBoard[paramInt1 + 1][paramInt2].isPaused()) {
            this.chainCell(paramInt1 + 1, paramInt2);
        }

        if(this.stageBoard[paramInt1][paramInt2].getLift() == 1 && paramInt2 + 1 <= 5 && this.stageBoard[paramInt1][paramInt2 + 1].getSpeed() == 1 && !this.stageBoard[paramInt1][paramInt2 + 1].isDone() && !this.stageBoard[paramInt1][paramInt2 + 1].isPaused()) {
            this.chainCell(paramInt1, paramInt2 + 1);
        }

        return var5;
    }

    // 每帧沿管道向前推进一步，返回新点亮的格子
    private Vector advanceMovingCells(Vector paramVector) {
        // The first call seeds the frontier with cleared cells in column 0 that open left, marking
        // them lit (counter 1), done and inactive. Later calls expand each frontier cell to
        // connected neighbours still active, i.e. cleared by the mode-2 flood and not yet lit, so
        // one ring is lit per tick. getDelay and getLimit serve as the cell's row and column.
        Vector p2 = new Vector();
        int i1 = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;

        if(!this.moveTableReady) {
            for(int i = 0; i < 9; ++i) {
                if(this.stageBoard[i][0].isVisible() && this.stageBoard[i][0].getSpeed() == 1) {
                    this.stageBoard[i][0].setCounter(1);
                    this.stageBoard[i][0].setActive(false);
                    this.stageBoard[i][0].markDone(true);
                    p2.addElement(this.stageBoard[i][0]);
                    ++this.movedCount;
                }
            }

            this.moveTableReady = true;
        } else {
            p2.removeAllElements();

            for(int i = 0; i < paramVector.size(); ++i) {
                int i6 = ((Ship)paramVector.elementAt(i)).getDelay();
                int i5 = ((Ship)paramVector.elementAt(i)).getLimit();
                // Neighbour tests mirror advanceLevel: the neighbour above must open down and this
                // cell up; the same pairing is used for left, down and right.
                if(i6 - 1 >= 0 && this.stageBoard[i6 - 1][i5].getWidth() == 1 && this.stageBoard[i6][i5].getHeight() == 1 && this.stageBoard[i6 - 1][i5].isActive()) {
                    this.stageBoard[i6 - 1][i5].setActive(false);
                    this.stageBoard[i6 - 1][i5].markDone(true);
                    this.stageBoard[i6 - 1][i5].setCounter(1);
                    p2.addElement(this.stageBoard[i6 - 1][i5]);
                    ++this.movedCount;
                    i1 = 1;
                }

                if(i5 - 1 >= 0 && this.stageBoard[i6][i5 - 1].getLift() == 1 && this.stageBoard[i6][i5].getSpeed() == 1 && this.stageBoard[i6][i5 - 1].isActive()) {
                    this.stageBoard[i6][i5 - 1].setActive(false);
                    this.stageBoard[i6][i5 - 1].markDone(true);
                    this.stageBoard[i6][i5 - 1].setCounter(1);
                    p2.addElement(this.stageBoard[i6][i5 - 1]);
                    ++this.movedCount;
                    i2 = 2;
                }

                if(i6 + 1 <= 8 && this.stageBoard[i6 + 1][i5].getHeight() == 1 && this.stageBoard[i6][i5].getWidth() == 1 && this.stageBoard[i6 + 1][i5].isActive()) {
                    this.stageBoard[i6 + 1][i5].setActive(false);
                    this.stageBoard[i6 + 1][i5].markDone(true);
                    this.stageBoard[i6 + 1][i5].setCounter(1);
                    p2.addElement(this.stageBoard[i6 + 1][i5]);
                    ++this.movedCount;
                    i3 = 3;
                }

                if(i5 + 1 <= 5 && this.stageBoard[i6][i5 + 1].getSpeed() == 1 && this.stageBoard[i6][i5].getLift() == 1 && this.stageBoard[i6][i5 + 1].isActive()) {
                    this.stageBoard[i6][i5 + 1].setActive(false);
                    this.stageBoard[i6][i5 + 1].markDone(true);
                    this.stageBoard[i6][i5 + 1].setCounter(1);
                    p2.addElement(this.stageBoard[i6][i5 + 1]);
                    ++this.movedCount;
                    i4 = 4;
                }

                if(WIDTH < 240) {
                    if(i1 == 1 && this.chainCell(i6 - 1, i5)) {
                        this.cursorY = i6 - 1;
                        this.cursorX = i5;
                    } else if(i2 == 2 && this.chainCell(i6, i5 - 1)) {
                        this.cursorY = i6;
                        this.cursorX = i5 - 1;
                    } else if(i3 == 3 && this.chainCell(i6 + 1, i5)) {
                        this.cursorY = i6 + 1;
                        this.cursorX = i5;
                    } else if(i4 == 4 && this.chainCell(i6, i5 + 1)) {
                        this.cursorY = i6;
                        this.cursorX = i5 + 1;
                    }

                    i1 = 0;
                    i2 = 0;
                    i3 = 0;
                    i4 = 0;

                    for(int r1 = 0; r1 < 9; ++r1) {
                        for(int r3 = 0; r3 < 6; ++r3) {
                            this.stageBoard[r1][r3].setPaused(false);
                        }
                    }
                }
            }
        }

        return p2;
    }

    private void clearMatchedCells() {
        // Resets every cell's mark, colour and cleared flag, the rocket flags and the per-column
        // counts; the row-0 test zeroes each column count once. Stones (score) are kept.
        for(int i = 0; i < 9; ++i) {
            this.truncheonDred[i] = 0;

            for(int i2 = 0; i2 < 6; ++i2) {
                this.stageBoard[i][i2].setActive(false);
                this.stageBoard[i][i2].setCounter(0);
                this.stageBoard[i][i2].setVisible(false);
                if(i == 0) {
                    this.movesByColumn[i2] = 0;
                }
            }
        }
    }

    // 把未消除的格子下移填补空位
    private void dropCells() {
        // For each column with cleared cells, walks rows from the bottom up and moves each kept
        // cell down by the number of cleared cells at or below it. Going bottom-up means every
        // target row has already been visited, so no cell is overwritten before it is read.
        // Example: rows 7 and 8 cleared and row 6 kept gives a count of 2, so row 6 is copied into
        // row 8 and row 5 into row 7.
        int var3 = 0;

        for(int i = 0; i < 6; ++i) {
            if(this.movesByColumn[i] != 9 && this.movesByColumn[i] != 0) {
                for(int i30 = 8; i30 >= 0; --i30) {
                    for(int x = i30; x <= 8; ++x) {
                        if(this.stageBoard[x][i].isVisible()) {
                            ++var3;
                        }
                    }

                    if(!this.stageBoard[i30][i].isVisible() && var3 != 0) {
                        int x = i30 + var3;
                        // The opening flags are copied through the same getter-to-setter pairing
                        // that applyMovingCells and buildMovingCells use, so all three must change
                        // together.
                        this.stageBoard[x][i].setId(this.stageBoard[i30][i].getId());
                        this.stageBoard[x][i].setWidth(this.stageBoard[i30][i].getHeight());
                        this.stageBoard[x][i].setHeight(this.stageBoard[i30][i].getSpeed());
                        this.stageBoard[x][i].setSpeed(this.stageBoard[i30][i].getWidth());
                        this.stageBoard[x][i].setLift(this.stageBoard[i30][i].getLift());
                        // The target keeps its cleared flag, so the rows above still count it.
                        this.stageBoard[x][i].setScore(this.stageBoard[i30][i].getScore());
                    }

                    var3 = 0;
                }
            }
        }
    }

    private int getLevelNeed() {
        // Largest per-column clear count, which sets how long the fall in state 122 lasts; 0 when
        // nothing was cleared.
        int max = 0;

        for(int i = 0; i < 6; ++i) {
            if(max < this.movesByColumn[i]) {
                max = this.movesByColumn[i];
            }
        }

        return max;
    }

    // 为被消除的列生成新的格子
    private void buildMovingCells() {
        // For each column with m cleared cells, writes m new cells into previewBoard rows 0 to
        // m-1. Each new cell is drawn with the same 40/40/10/10 odds as generateBoard; the inner
        // loops create a cell for all 54 positions, and only the last one, left in spawnCell, is
        // copied.
        for(int i = 0; i < 6; ++i) {
            if(this.movesByColumn[i] != 0) {
                for(int j = 0; j < this.movesByColumn[i]; ++j) {
                    int idx_mode;
                    int[] arr_c = new int[4];

                    for(int r1 = 0; r1 < 9; ++r1) {
                        for(int r2 = 0; r2 < 6; ++r2) {
                            int ranD_1 = Math.abs(this.random.nextInt() % 10);
                            int ranD_0;
                            if(ranD_1 <= 3) {
                                idx_mode = 0;
                                ranD_0 = Math.abs(this.random.nextInt() % 2);
                                if(ranD_0 == 0) {
                                    arr_c[0] = 1;
                                    arr_c[1] = 0;
                                    arr_c[2] = 1;
                                    arr_c[3] = 0;
                                } else {
                                    arr_c[0] = 0;
                                    arr_c[1] = 1;
                                    arr_c[2] = 0;
                                    arr_c[3] = 1;
                                }
                            } else if(ranD_1 <= 7) {
                                idx_mode = 1;
                                ranD_0 = Math.abs(this.random.nextInt() % 4);
                                if(ranD_0 == 0) {
                                    arr_c[0] = 1;
                                    arr_c[1] = 0;
                                    arr_c[2] = 0;
                                    arr_c[3] = 1;
                                } else if(ranD_0 == 1) {
                                    arr_c[0] = 1;
                                    arr_c[1] = 1;
                                    arr_c[2] = 0;
                                    arr_c[3] = 0;
                                } else if(ranD_0 == 2) {
                                    arr_c[0] = 0;
                                    arr_c[1] = 1;
                                    arr_c[2] = 1;
                                    arr_c[3] = 0;
                                } else if(ranD_0 == 3) {
                                    arr_c[0] = 0;
                                    arr_c[1] = 0;
                                    arr_c[2] = 1;
                                    arr_c[3] = 1;
                                }
                            } else if(ranD_1 == 8) {
                                idx_mode = 2;
                                ranD_0 = Math.abs(this.random.nextInt() % 4);
                                if(ranD_0 == 0) {
                                    arr_c[0] = 1;
                                    arr_c[1] = 1;
                                    arr_c[2] = 0;
                                    arr_c[3] = 1;
                                } else if(ranD_0 == 1) {
                                    arr_c[0] = 1;
                                    arr_c[1] = 1;
                                    arr_c[2] = 1;
                                    arr_c[3] = 0;
                                } else if(ranD_0 == 2) {
                                    arr_c[0] = 0;
                                    arr_c[1] = 1;
                                    arr_c[2] = 1;
                                    arr_c[3] = 1;
                                } else if(ranD_0 == 3) {
                                    arr_c[0] = 1;
                                    arr_c[1] = 0;
                                    arr_c[2] = 1;
                                    arr_c[3] = 1;
                                }
                            } else {
                                idx_mode = 3;
                                arr_c[0] = 1;
                                arr_c[1] = 1;
                                arr_c[2] = 1;
                                arr_c[3] = 1;
                            }

                            this.spawnCell = new Ship(idx_mode, 0, arr_c, false, false, r1, r2, false, false, 0);
                        }
                    }

                    this.previewBoard[j][i].setId(this.spawnCell.getId());
                    this.previewBoard[j][i].setWidth(this.spawnCell.getHeight());
                    this.previewBoard[j][i].setHeight(this.spawnCell.getSpeed());
                    this.previewBoard[j][i].setSpeed(this.spawnCell.getWidth());
                    this.previewBoard[j][i].setLift(this.spawnCell.getLift());
                    this.previewBoard[j][i].setVisible(true);
                    this.previewBoard[j][i].setCounter(0);
                }
            }
        }
    }

    private void applyMovingCells() {
        // Copies the new cells from previewBoard rows 0 to m-1 into stageBoard through the same
        // pairing as dropCells; the visible flag is left for clearMatchedCells, which runs right
        // after this in state 122.
        for(int i = 0; i < 6; ++i) {
            if(this.movesByColumn[i] != 0) {
                for(int i2 = 0; i2 < this.movesByColumn[i]; ++i2) {
                    this.stageBoard[i2][i].setId(this.previewBoard[i2][i].getId());
                    this.stageBoard[i2][i].setWidth(this.previewBoard[i2][i].getHeight());
                    this.stageBoard[i2][i].setHeight(this.previewBoard[i2][i].getSpeed());
                    this.stageBoard[i2][i].setSpeed(this.previewBoard[i2][i].getWidth());
                    this.stageBoard[i2][i].setLift(this.previewBoard[i2][i].getLift());
                    this.stageBoard[i2][i].setScore(0);
                }
            }
        }
    }

    // 按关卡决定放置的石头种类
    private int spawnCount(int paramInt) {
        // Stages 2–8 map to stone types 1–7; stage 9 yields 7, 5, 7 and stage 10 yields 7, 6, 5, 7
        // as their counters fall. Every mapped stage decrements its counter, while other stages
        // return 0 and change nothing, and drawBoard treats 0 as no stone.
        int var3 = 0;
        switch(paramInt) {
        case 2:
            var3 = 1;
            break;
        case 3:
            var3 = 2;
            break;
        case 4:
            var3 = 3;
            break;
        case 5:
            var3 = 4;
            break;
        case 6:
            var3 = 5;
            break;
        case 7:
            var3 = 6;
            break;
        case 8:
            var3 = 7;
            break;
        case 9:
            if(this.cellCountChange[paramInt - 2] == 3) {
                var3 = 7;
            } else if(this.cellCountChange[paramInt - 2] == 2) {
                var3 = 5;
            } else if(this.cellCountChange[paramInt - 2] == 1) {
                var3 = 7;
            }

            --this.cellCountChange[paramInt - 2];
            return var3;
        case 10:
            if(this.cellCountChange[paramInt - 2] == 4) {
                var3 = 7;
            } else if(this.cellCountChange[paramInt - 2] == 3) {
                var3 = 6;
            } else if(this.cellCountChange[paramInt - 2] == 2) {
                var3 = 5;
            } else if(this.cellCountChange[paramInt - 2] == 1) {
                var3 = 7;
            }
            break;
        default:
            return var3;
        }

        --this.cellCountChange[paramInt - 2];
        return var3;
    }

    private void clearRemovedFlags() {
        // Zeroes the stone on every cell flagged as cleared, after advanceLevel has already added
        // its bonus, so each stone's bonus is counted once.
        for(int i = 0; i < 9; ++i) {
            for(int i2 = 0; i2 < 6; ++i2) {
                if(this.stageBoard[i][i2].isVisible()) {
                    this.stageBoard[i][i2].setScore(0);
                }
            }
        }
    }

    // 按 0~10 的级别改变图片透明度
    private static Image fadeImage(Image paramImage, int paramInt1) {
        if(paramImage == null) {
            System.out.println("alfImage");
            return null;
        }

        if(paramInt1 < 0) {
            paramInt1 = 0;
        } else if(paramInt1 > 10) {
            paramInt1 = 10;
        }

        int w = paramImage.getWidth();
        int h = paramImage.getHeight();
        int[] raw = new int[w * h];
        paramImage.getRGB(raw, 0, w, 0, 0, w, h);
        // Multiplication and division bind tighter than <<, which binds tighter than |, so the
        // alpha byte is computed first and the colour bits are all set.
        int mask = paramInt1 * 255 / 10 << 24 | 0xffffff;

        for (int p = 0; p < raw.length; p++) {
            raw[p] &= mask;
        }

        return Image.createRGBImage(raw, w, h, true);
    }
}
