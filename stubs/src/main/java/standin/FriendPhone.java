// Stand-in for a friend's phone within Bluetooth reach of the game phone (the SDK's Share), and
// the launcher that puts both in one JVM with MicroEmulator. BlueCove's in-process emulator
// (bluecove-emu) carries the radio: the friend is a discoverable phone whose OBEX Object Push
// service accepts a PUT and keeps the file (or, refusing, answers Forbidden); the game phone is a
// second emulated stack, made the default of every thread, so MicroEmulator and the MIDlet use it.
// Device class and inquiry time come from bluecove.emulator.properties beside these classes.
//   java -cp <MicroEmulator, BlueCove, stubs, suite> standin.FriendPhone [--refuse] <MicroEmulator args>
// starts org.microemu.app.Main (a window), or org.microemu.app.Headless with -Djava.awt.headless=true.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.UUID;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;
import com.intel.bluetooth.MicroeditionConnector;

public final class FriendPhone extends ServerRequestHandler implements Runnable {

    /** Files received, oldest first: Object[] { name, byte[] content }. */
    private static final Vector received = new Vector();

    private static String address;

    private final boolean refuse;

    private FriendPhone(boolean refuse) {
        this.refuse = refuse;
    }

    public static void main(String[] args) throws Exception {
        boolean refuse = args.length > 0 && args[0].equals("--refuse");
        String[] rest = new String[args.length - (refuse ? 1 : 0)];
        System.arraycopy(args, refuse ? 1 : 0, rest, 0, rest.length);
        start(refuse);
        if (Boolean.getBoolean("java.awt.headless")) {
            org.microemu.app.Headless.main(rest);
        } else {
            org.microemu.app.Main.main(rest);
        }
    }

    /**
     * Starts the emulated radio and the friend's phone (refusing every push if asked), then makes
     * the game phone's stack the one of the calling thread and the default of all others.
     */
    public static void start(boolean refuse) throws Exception {
        EmulatorTestsHelper.startInProcessServer();
        final FriendPhone friend = new FriendPhone(refuse);
        EmulatorTestsHelper.runNewEmulatorStack(friend);
        synchronized (received) {
            while (address == null) {
                received.wait();
            }
        }
        EmulatorTestsHelper.useThreadLocalEmulator();
        BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
        System.out.println("friend phone " + address + (refuse ? " (refuses pushes)" : "")
                + "; game phone " + LocalDevice.getLocalDevice().getBluetoothAddress());
    }

    /** The friend's Bluetooth address (12 hex digits). */
    public static String address() {
        return address;
    }

    /** The files pushed to the friend so far, each { name, byte[] }. */
    public static Object[][] received() {
        synchronized (received) {
            Object[][] copy = new Object[received.size()][];
            received.copyInto(copy);
            return copy;
        }
    }

    /** The friend's own thread (its emulated stack): discoverable, serving Object Push. */
    public void run() {
        try {
            LocalDevice local = LocalDevice.getLocalDevice();
            local.setDiscoverable(DiscoveryAgent.GIAC);
            SessionNotifier push = (SessionNotifier) MicroeditionConnector.open(
                    "btgoep://localhost:" + new UUID(0x1105) + ";name=OPP");
            synchronized (received) {
                address = local.getBluetoothAddress();
                received.notifyAll();
            }
            while (true) {
                push.acceptAndOpen(this);
            }
        } catch (IOException e) {
            System.out.println("friend phone: " + e);
        }
    }

    public int onPut(Operation op) {
        try {
            HeaderSet h = op.getReceivedHeaders();
            String name = (String) h.getHeader(HeaderSet.NAME);
            if (refuse) {
                if (name != null) {
                    // the sender's further packets come without headers: refused alike
                    System.out.println("friend phone refuses " + name);
                }
                return ResponseCodes.OBEX_HTTP_FORBIDDEN;
            }
            InputStream in = op.openInputStream();
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                file.write(buf, 0, n);
            }
            in.close();
            synchronized (received) {
                received.addElement(new Object[] { name, file.toByteArray() });
            }
            System.out.println("friend phone keeps " + name + " (" + file.size() + " bytes, "
                    + h.getHeader(HeaderSet.TYPE) + ")");
            return ResponseCodes.OBEX_HTTP_OK;
        } catch (IOException e) {
            System.out.println("friend phone: " + e);
            return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
        }
    }
}
