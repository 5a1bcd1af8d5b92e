package suite;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Runs one MIDlet of the suite in-process in headless MicroEmulator, as the start command does
 * (device descriptor from suite/device, system class loader, record stores in memory), and drives
 * it by key codes and commands. Surefire forks a JVM per test class: one MIDlet per class.
 */
public final class Emu {

    private Emu() {
    }

    /**
     * Starts the MIDlet on device descriptor A, B or default, with the suite's properties
     * (MIDlet-Version) from suite/MANIFEST.MF; returns once startApp has run.
     */
    public static MIDlet start(String midletClass, String device) {
        org.microemu.app.Headless.main(new String[] { "--device", "device/" + device + "/device.xml",
                "--rms", "memory", "--appclassloader", "system", midletClass, "--propertiesjad", "suite/MANIFEST.MF" });
        try {
            // a MIDlet's exit returns to MicroEmulator's launcher instead of ending the test JVM
            Object emulator = MIDletBridge.getMicroEmulator();
            java.lang.reflect.Field exit = emulator.getClass().getDeclaredField("exitOnMIDletDestroy");
            exit.setAccessible(true);
            exit.setBoolean(emulator, false);
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        if (m == null || !m.getClass().getName().equals(midletClass)) {
            throw new IllegalStateException("MIDlet did not start: " + midletClass);
        }
        return m;
    }

    public static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    public static Displayable current() {
        return Display.getDisplay(midlet()).getCurrent();
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
    }

    /** Presses and releases a key on the current screen, as the phone's keypad does. */
    public static void key(int keyCode) {
        DisplayAccess a = access(); // the same screen gets the release, even when the press ended the MIDlet
        a.keyPressed(keyCode);
        a.keyReleased(keyCode);
        settle(a.getDisplay());
        pause(60);
    }

    /** Waits (2 s at most) until the events queued before now have been handled. */
    private static void settle(Display d) {
        final boolean[] done = new boolean[1];
        d.callSerially(new Runnable() {
            public void run() {
                synchronized (done) {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        long end = System.currentTimeMillis() + 2000;
        synchronized (done) {
            for (long left = 2000; !done[0] && left > 0; left = end - System.currentTimeMillis()) {
                try {
                    done.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Sends the keys in order. */
    public static void keys(int... keyCodes) {
        for (int i = 0; i < keyCodes.length; i++) {
            key(keyCodes[i]);
        }
    }

    /** Fires a command of the current screen, as its soft key does. */
    public static void command(Command c) {
        access().commandAction(c, current());
        pause(60);
    }

    /** Waits up to ms for the condition; returns whether it held. */
    public static boolean waitFor(Condition c, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            try {
                if (c.holds()) {
                    return true;
                }
            } catch (RuntimeException e) {
                // state not there yet
            }
            pause(20);
        }
        return c.holds();
    }

    /** Waits until the current screen is of the given class. */
    public static Displayable waitForScreen(Class type, long ms) {
        final Class t = type;
        if (!waitFor(new Condition() {
            public boolean holds() {
                return t.isInstance(current());
            }
        }, ms)) {
            throw new AssertionError("screen is " + current() + ", not " + type.getName());
        }
        return current();
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Reads a field of any class up the hierarchy (game state the screens keep private). */
    public static Object field(Object o, String name) {
        Class c = o instanceof Class ? (Class) o : o.getClass();
        for (; c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o instanceof Class ? null : o);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + o);
    }

    public interface Condition {
        boolean holds();
    }
}
