package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashScreen implements GameState {

    int state = 0;

    // timer for the {press any key} label
    int blinkTimer = 45;

    // the logo image displayed before the menu
    static Image splashImage;

    public final void update() {
        // prepare the splash screen
        state = 0;
        blinkTimer = 45;
        try {
            splashImage = Image.createImage("/fp/fro01.png");
        } catch (Exception e) {
        }
        PoolScene.selectCameraForState(0);
        GameLoop.loadProgress = 82;
        GameCanvas.menuController.play(0);
        GameLoop.loadProgress = 97;
    }

    public final void keyReleased(int key) {
    }

    public final void keyPressed(int key) {
        // play a sound and start leaving the splash screen
        if (state == 0) {
            GameCanvas.menuController.play(3);
            state = 1;
        }
    }

    public final void run() {
        // after a key press, switch to the next state a few frames later
        if (state != 0) {
            state++;
            if (state > 5) {
                GameLoop.setState(1);
                return;
            }
        }

        // increase the blinkTimer for the {press any key} label
        blinkTimer++;
        if (blinkTimer > 300) {
            blinkTimer = 45;
        }
    }

    public final void render(Graphics g) {
        if (state != 0) {
            // blank screen while leaving
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            return;
        }
        g.setColor(0, 0, 0);
        // render the splash screen
        g.fillRect(0, 0, 240, 320);

        // draw the title
        g.drawImage(splashImage, 0, 0, 20);

        // draw the {press any key} label
        {
            if (blinkTimer > 100 && blinkTimer % 4 < 2) {
                g.setColor(255, 255, 255);
                MenuRenderer.drawText(g, "Press any key", 70, 280 / 2);
            }
        }
    }
}
