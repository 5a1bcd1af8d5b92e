/*
 * Holds the frame-loop state shared by canvas subclasses: a running flag the loop checks,
 * per-frame timing fields, a 20 ms frame budget, a static frame counter, and a static switch that
 * decides whether each frame repaints.
 */
package com.cybevan.hotdogbundled.core;

import javax.microedition.lcdui.Canvas;

abstract class BaseCanvas extends Canvas {
    boolean running;
    long frameStart;
    long frameEnd;
    long frameElapsed;
    static final long FRAME_MILLIS = 20; // 20ms = 50Hz
    HotdogController controller;
    Thread loopThread;

    static long frameCount;

    public static long getFrameCount() {
        return frameCount;
    }

    final HotdogController getController() {
        return controller;
    }

    public final void setRunning(boolean value) {
        running = value;
    }

    final int getScreenHeight() {
        int j = getHeight();
        return j;
    }

    final int getScreenWidth() {
        int i = getWidth();
        return i;
    }

    public static boolean repaintEnabled;
}
