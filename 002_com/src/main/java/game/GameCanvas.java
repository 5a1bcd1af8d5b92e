package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameCanvas extends Canvas implements Runnable {

    static final boolean DEBUG = false;

    static final int SOFT_KEY_LEFT = -6, SOFT_KEY_RIGHT = -7;
    static GameMIDlet midlet;
    GameLoop logic;
    static GameState[] states;
    static int currentState = -99;
    static long frameStartTime = 0;
    static long fps = 0, frameTime = 0;
    static boolean paused = false;
    static int ballStyle = 9;    //random value from 0 to 7, to choose single color ball style on Menu
    static MidiPlayer menuController;
    static RecordManager recordStore = null; // store the player's preference settings
    static Graphics currentGraphics;
    int logoFrame = 0;

    GameCanvas(GameMIDlet midlet, MidiPlayer player) {
        // load player's settings
        setFullScreenMode(true);
        this.midlet = midlet;
        menuController = player;
        recordStore = this.midlet.getSettings();
        String[] values = recordStore.readRecords();
        GameLoop.initialFps = Integer.parseInt(values[1]);//set music volume
        MidiPlayer.volume = GameLoop.initialFps * 10;
        // load shared images
        try {
            MenuRenderer.splashImage = Image.createImage("/fp/logo.png");
            MenuRenderer.ballsRowB = Image.createImage("/game/bal01b.png");
            MenuRenderer.texHeader = Image.createImage("/game/tex_hea01.png");
        } catch (Exception ex) {
        }

        ballStyle = GameController.random.nextInt(8);
        currentState = -99;
        Thread graphicsThread = new Thread(this);
        graphicsThread.start();
        // store the reference to the logic and start the logic thread
        this.logic = new GameLoop();
        Thread logicThread = new Thread(logic);
        logicThread.start();
    }

    public final void run() {
        while (true) {
            repaint();
            Thread.yield(); // release CPU for other tasks
        }
    }

    // Default paint method for all game screens.
    public final void paint(Graphics g) {
        // check if the game has started yet
        if (currentState == -99) {
            logoFrame++;
            if (logoFrame > 1000) {
                logoFrame = 0;
            }

            MenuRenderer.drawLoading(g, ballStyle);
            return;
        } else {
            frameStartTime = System.currentTimeMillis();

            // invoke the rendering method for the active state
            states[currentState].render(g);
            frameTime = System.currentTimeMillis() - frameStartTime;

            if (frameTime != 0) {
                fps = 1000 / frameTime;
                if (fps > 20) {
                    fps = 20;
                }
            } else {
                fps = 20;
            }
            // Show "sound muted" message 
            if (paused) {
                Overlays.drawSoundMuted(g);
            }
        }

    }

    // Default KEY_PRESSED event handling for all game states.
    public final void keyPressed(int key) {
        // if the game is paused, the only input is un-pausing
        if (paused) {
            paused = false;
            menuController.resume();
            return;
        }
        int ga = -99;
        if (key == SOFT_KEY_LEFT || key == 6
                || key == SOFT_KEY_RIGHT || key == 7
                || key == Canvas.KEY_NUM0 || key == Canvas.KEY_NUM1 || key == Canvas.KEY_NUM2 || key == Canvas.KEY_NUM3
                || key == Canvas.KEY_NUM4 || key == Canvas.KEY_NUM5 || key == Canvas.KEY_NUM6 || key == Canvas.KEY_NUM7
                || key == Canvas.KEY_NUM8 || key == Canvas.KEY_NUM9) {
            // these keys send no GAME_ACTION
        } else {
            ga = getGameAction(key);
        }
        if (key == SOFT_KEY_LEFT) {
            key = SOFT_KEY_LEFT;
        } else if (key == SOFT_KEY_RIGHT) {
            key = SOFT_KEY_RIGHT;
        } else if (ga == Canvas.UP || key == Canvas.KEY_NUM2) {
            key = Canvas.UP;
        } else if (ga == Canvas.DOWN || key == Canvas.KEY_NUM8) {
            key = Canvas.DOWN;
        } else if (ga == Canvas.LEFT || key == Canvas.KEY_NUM4) {
            key = Canvas.LEFT;
        } else if (ga == Canvas.RIGHT || key == Canvas.KEY_NUM6) {
            key = Canvas.RIGHT;
        } else if (ga == Canvas.FIRE || key == Canvas.KEY_NUM5) {
            key = Canvas.FIRE;
        }
        GameLoop.handleKeyPressed(key);
    }

    public final void keyReleased(int key) {
        int ga = -99;
        try {
            ga = getGameAction(key);
        } catch (IllegalArgumentException e) {
            // this key sends no GAME_ACTION
        }
        if (key == SOFT_KEY_LEFT) {
            key = SOFT_KEY_LEFT;
        } else if (key == SOFT_KEY_RIGHT) {
            key = SOFT_KEY_RIGHT;
        } else if (ga == Canvas.UP || key == Canvas.KEY_NUM2) {
            key = Canvas.UP;
        } else if (ga == Canvas.DOWN || key == Canvas.KEY_NUM8) {
            key = Canvas.DOWN;
        } else if (ga == Canvas.LEFT || key == Canvas.KEY_NUM4) {
            key = Canvas.LEFT;
        } else if (ga == Canvas.RIGHT || key == Canvas.KEY_NUM6) {
            key = Canvas.RIGHT;
        } else if (ga == Canvas.FIRE || key == Canvas.KEY_NUM5) {
            key = Canvas.FIRE;
        }

        GameLoop.handleKeyReleased(key);
    }

    // mute and pause when the canvas is hidden by an incoming event (the pause menu opens only while the player is at the table)
    public final void hideNotify() {
        GameLoop.initialFps = 0;
        menuController.pause();
        if (currentState == 2 && (GameController.state == 11 || GameController.state == 12 || GameController.state == 13
                || GameController.state == 15 || GameController.state == 16)) {
            states[2].keyPressed(-7);
        }
        paused = true;
    }
}
