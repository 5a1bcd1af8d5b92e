/*
 * Contract for each screen state: setup, per-frame run, key handling and drawing.
 */
package game;

import javax.microedition.lcdui.Graphics;

interface GameState {

    int SCREEN_WIDTH = 240;

    int SCREEN_HEIGHT = 320;

    int MAX_FPS = 20;

    void update();

    void run();

    void keyPressed(int keyCode);

    void keyReleased(int keyCode);

    void render(Graphics g);

}
