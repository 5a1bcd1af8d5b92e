/*
 * Static drawing routines for modal overlays on a 240x320 screen: a sound-muted notice, a trial
 * notice and debug readouts. Each notice switches to a small system font, fills a black band
 * across the full width, draws white text and then restores the caller's font. drawTrialNotice
 * sizes its band from the text width and hands the text to drawWrappedText, which breaks it into
 * lines that fit a pixel width and draws only the lines inside a vertical window.
 */
package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class Overlays {

    private static void drawEmpty() {
    }

    /**
     * Draws through MenuRenderer so the heading uses the menu's text style.
     */
    private static void drawText(Graphics g, String text, int x, int y) {
        MenuRenderer.drawText(g, text, x, y);
    }

    private static void drawBlank() {
    }

    /**
     * GameController.winCounter picks the page: 0 shows physics and timing values, and 1 shows
     * per-player counters and each player's potting run. Any other value draws nothing.
     */
    private static void drawDebugInfo(Graphics g) {
        g.setClip(0, 0, 240, 320);
        g.setColor(255, 255, 255);
        if (GameController.winCounter == 0) {
            // Anchor 20 is Graphics.TOP | Graphics.LEFT, so x and y mark the top-left corner of
            // the text.
            g.drawString("LFPS:" + GameLoop.currentFps + " PFPS:" + GameCanvas.fps, 10, 10, 20);
            g.drawString("used arraylength:" + BallTableLogic.historyIndex + "   Foulnum: " + BallTableLogic.pendingResult, 10, 20, 20);
            g.drawString("targetball: " + BallTableLogic.activeBall + " firsthitid: " + BallTableLogic.lastHitBall, 10, 30, 20);
            g.drawString("touchtablenum: " + BallTableLogic.collisionCount + " inpocketnum: " + BallTableLogic.pocketedTotal, 10, 40, 20);            
            if (BallTableLogic.cueBall != null) {
                g.drawString("LRcir: " + BallTableLogic.cueBall.offsetX + " UDcir: " + BallTableLogic.cueBall.sideSpin, 10, 50, 20);
            }
            g.drawString("wait time: "+GameController.startTimeA, 10, 60, 20);
            g.drawString("ai time: "+GameController.startTimeB, 10, 70, 20);
            g.drawString("ai time progress: "+GameController.swingSpeed, 10, 80, 20);            
        } //
        else if (GameController.winCounter == 1) {            
            g.drawString(" player:" + BallTableLogic.subState, 10, 10, 20);
            g.drawString(" P0hit:" + BallTableLogic.pottedCount[0] + "            P1hit:"
                    + BallTableLogic.pottedCount[1], 10, 20, 20);
            g.drawString(" P0foulnum:" + BallTableLogic.hitCount[0] + "    P1foulnum:"
                    + BallTableLogic.hitCount[1], 10, 30, 20);
            g.drawString(" breakaces:" + BallTableLogic.foulStreak, 10, 40, 20);
            g.drawString(" P0indirectBall:" + BallTableLogic.lastScore[0] + "    P1indirectBall" + BallTableLogic.lastScore[1], 10, 50, 20);
            g.drawString(" Player0win:" + BallTableLogic.fouls[0] + "    Player1win:" + BallTableLogic.fouls[1], 10, 60, 20);
            g.drawString(" P0pottingrun:" + BallTableLogic.ballOrder[0][0] + " " + BallTableLogic.ballOrder[0][1] + " " + BallTableLogic.ballOrder[0][2] + " " + BallTableLogic.ballOrder[0][3] + " "
                    + BallTableLogic.ballOrder[0][4] + " " + BallTableLogic.ballOrder[0][5] + " " + BallTableLogic.ballOrder[0][6] + " "
                    + BallTableLogic.ballOrder[0][7] + " " + BallTableLogic.ballOrder[0][8], 10, 270, 20);
            g.drawString(" P1pottingrun:" + BallTableLogic.ballOrder[1][0] + " " + BallTableLogic.ballOrder[1][1] + " " + BallTableLogic.ballOrder[1][2] + " " + BallTableLogic.ballOrder[1][3] + " "
                    + BallTableLogic.ballOrder[1][4] + " " + BallTableLogic.ballOrder[1][5] + " " + BallTableLogic.ballOrder[1][6] + " "
                    + BallTableLogic.ballOrder[1][7] + " " + BallTableLogic.ballOrder[1][8], 10, 285, 20);
        }
    }

    public static void drawSoundMuted(Graphics g) {
        int[] pos = {
            0, 100
        };
        Font oldfnt;
        oldfnt = g.getFont();
        Font fnt3 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(fnt3);
        g.setColor(0, 0, 0);
        // A 70-pixel band starting at y = 100 fits the heading and three text lines spaced 13
        // pixels apart.
        g.fillRect(pos[0], pos[1], 240, 70);
        drawText(g, "sound muted", pos[0] + 5, pos[1] + 5);
        g.setColor(16777215);
        g.drawString("The incoming event causes ", pos[0] + 5, pos[1] + 20, 20);
        g.drawString("sound muted.  Please reset ", pos[0] + 5, pos[1] + 33, 20);
        g.drawString("the volume in menu.", pos[0] + 5, pos[1] + 46, 20);
        g.setFont(oldfnt);

    }

    public static void drawTrialNotice(Graphics g) {
        Font oldFont = g.getFont();
        Font newFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(newFont);
        String text = "Trial Completed\nPlease purchase the game to enjoy the full version of game.";
        // Estimates the line count as 2 plus the text width divided by 230, then adds 10 pixels of
        // padding. For example, a width of 690 and a font height of 12 give 5 lines and a height
        // of 70, so the band starts at (320 - 70) / 2 = 125.
        int height = 10 + (2 + newFont.stringWidth(text) / 230) * newFont.getHeight();
        int[] pos = {
            0, (320 - height) / 2
        };
        g.setColor(0);
        g.fillRect(pos[0], pos[1], 240, height);
        pos[1] += 5;
        g.setColor(16777215);
        // The start y is also passed as the top of the window, so the first line is drawn.
        drawWrappedText(g, text, pos[0] + 5, pos[1], pos[1], 230, height);
        g.setFont(oldFont);

    }

    /**
     * Greedy wrap: the end index grows until the width reaches gW and then backs off one
     * character, then moves back to a space if the break falls inside a word, then stops at an
     * earlier newline. Returns charHeight times the number of lines.
     */
    private static int drawWrappedText(Graphics g, String s, int ax, int ay, int gphcsClippy, int gW, int gH) {
        Font font;
        int len, start = 0;
        int i;
        font = g.getFont();
        int lineCount = 0;
        int charHeight = font.getHeight();
        char[] chars = new char[s.length()];
        s.getChars(0, s.length(), chars, 0);
        while (start < s.length()) {
            // Skips spaces, newlines and other control characters at the start of a line, which
            // also consumes the newline that ended the previous line.
            while (chars[start] <= ' ') {
                start++;
            }
            i = start + 1;
            while (i < chars.length) {
                len = font.charsWidth(chars, start, i - start);
                if (len >= gW) {
                    i--;
                    break;
                }
                i++;
            }
            if (i < s.length() && chars[i] != ' ') {
                while (i > start) {
                    if (s.charAt(i) == ' ') {
                        break;
                    }
                    i--;
                }
            }
            // i records the new line space
            for (int k = start; k < i; k++) {
                // Setting i to k ends the loop, so the first newline in the line wins.
                if (chars[k] == '\n') {
                    i = k;
                }
            }

            // Draw the substring
            if (ay + charHeight * lineCount >= gphcsClippy && ay + (charHeight + 1) * lineCount <= gphcsClippy + gH) {
                g.drawString(s.substring(start, i), ax, ay + lineCount * charHeight, 20);
            }
            start = i;
            lineCount++;
        }
        return charHeight * lineCount;
    }
}
