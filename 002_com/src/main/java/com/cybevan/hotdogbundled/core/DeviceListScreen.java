package com.cybevan.hotdogbundled.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

final class DeviceListScreen extends List implements CommandListener, Runnable, DiscoveryListener {

    private static final int REFRESH_INTERVAL_MS = 500;

    private static final String[] dots = {"", ".", "..", "...", "...."};

    private UUID serviceUuid = new UUID(4358);

    private final BundledMIDlet midlet;

    public static final byte MODE_IDLE = 0;

    public static final byte MODE_SEARCH = 1;

    public static final byte MODE_SEND = 2;

    private boolean stopped;

    private final Command scanCommand;

    private final Command selectCommand;

    private final Command stopScanCommand;

    private final Command backCommand;

    private int counter;

    private final int accessCode;

    private DiscoveryAgent discoveryAgent;

    private volatile boolean inquiring;

    private volatile int pendingSearches;

    private volatile Thread animationThread;

    private Vector pendingRecords = new Vector();

    private Vector searchIds = new Vector();

    private Hashtable devicesByAddress = new Hashtable();

    private Hashtable addressByLabel = new Hashtable();

    public static int lastState = 0;
    public static int state = 0;
    public static final int STATE_SELECTED = 2;
    public static final int STATE_EXITED = 3;
    public static final int STATE_FAILED = 4;
    public boolean transferDone = false;
    private GameRecord controller;
    LocalizedStrings strings = null;
    private boolean bluetoothUnavailable;

    public DeviceListScreen(BundledMIDlet midlet, GameRecord midlet2, int accessCode) {
        super(GameRecord.getStrings().getMessage((short) 26), List.IMPLICIT);
        strings = GameRecord.getStrings();

        this.midlet = midlet;
        this.accessCode = accessCode;
        controller = midlet2;
        state = 0;
        selectCommand = new Command(strings.getLabel((short) 5), Command.SCREEN, 1);
        scanCommand = new Command(strings.getLabel((short) 20), Command.OK, 2);
        stopScanCommand = new Command(strings.getLabel((short) 19), Command.SCREEN, 4);
        backCommand = new Command(strings.getLabel((short) 4), Command.EXIT, 0);

        String prop;
        if ((prop = LocalDevice.getProperty("bluetooth.sd.trans.max")) != null)
            Integer.parseInt(prop);

        try {

            LocalDevice localDevice = LocalDevice.getLocalDevice();
            localDevice.setDiscoverable(10390323);
            discoveryAgent = localDevice.getDiscoveryAgent();
            addCommand(this.backCommand);
            addCommand(scanCommand);
            setCommandListener(this);

            startAnimation();
        } catch (BluetoothStateException ex) {
            Displayable disp = Display.getDisplay(midlet).getCurrent();
            Alert alert;
            (alert = new Alert("", strings.getMessage((short) 27), null, AlertType.ERROR)).setTimeout(2000);
            Display.getDisplay(midlet).setCurrent(alert, disp);
            bluetoothUnavailable = true;
        }
    }

    private synchronized void startAnimation() {
        animationThread = new Thread(this);
        animationThread.start();
    }

    public final void reset() {
        if (inquiring || pendingSearches > 0)
            cancelAllSearches();
        while (size() > 0) {
            delete(0);
        }
    }

    private synchronized void setInquiring(boolean inquiring) {
        this.inquiring = inquiring;
    }

    public final void commandAction(Command com, Displayable disp) {
        if (com == scanCommand && !inquiring && pendingSearches == 0 && state != STATE_SELECTED) {
            removeCommand(selectCommand);
            pendingRecords.removeAllElements();
            // Clear the cache
            Enumeration keys = devicesByAddress.keys();
            while (keys.hasMoreElements())
                devicesByAddress.remove(keys.nextElement());

            // Clear the list
            while (size() > 0)
                delete(0);
            try {
                discoveryAgent.startInquiry(accessCode, this);
                inquiring = true;
                addCommand(stopScanCommand);
                removeCommand(scanCommand);
            } catch (BluetoothStateException e) {
                removeCommand(stopScanCommand);
                bluetoothUnavailable = true;
                Alert alert;
                (alert = new Alert("", strings.getMessage((short) 27), null, AlertType.ERROR)).setTimeout(2000);
                Display.getDisplay(midlet).setCurrent(alert, this);
            }
        } else if (com == stopScanCommand) {
            discoveryAgent.cancelInquiry(this);
            inquiring = false;
            removeCommand(stopScanCommand);
        } else if (com == backCommand) {
            exit(0);
        } else if (com == selectCommand && state != STATE_SELECTED) {

            state = STATE_SELECTED;

            String address;
            String url;

            removeCommand(selectCommand);
            removeCommand(backCommand);

            discoveryAgent.cancelInquiry(this);
            inquiring = false;

            int count = size();
            int i = getSelectedIndex();

            if (count > 0) {

                String selectedString = getString(i);
                if (addressByLabel.containsKey(selectedString)) {
                    address = (String) addressByLabel.get(selectedString);

                    url = (String) devicesByAddress.get(address);
                    setTitle("Start Sent file");
                    new JarUploader(this, url).start2();
                }
            }
        }
    }

    private synchronized boolean cancelAllSearches() {
        boolean ret = true;
        if (inquiring) {
            if (discoveryAgent.cancelInquiry(this)) {
                inquiring = false;
            } else {
                ret = false;
            }
        }

        try {
            for (int i = 0; i < searchIds.size(); i++) {
                Integer id = (Integer) searchIds.elementAt(i);

                if (discoveryAgent.cancelServiceSearch(id.intValue())) {
                    searchIds.removeElement(id);
                } else {
                    ret = false;
                }
            }
        } catch (Throwable ignore) {
            ret = true;
        }
        if (pendingRecords.size() > 0) {
            pendingRecords.removeAllElements();
        }
        return ret;
    }

    public final void deviceDiscovered(final RemoteDevice remoteDevice, final DeviceClass cod) {
        // 512 is the "phone" major device class
        if (cod.getMajorDeviceClass() == 512) {
            addDevice(remoteDevice);
        }
    }

    public final void inquiryCompleted(int i) {
        inquiring = false;
        setTitle(strings.getLabel((short) 12));
        removeCommand(scanCommand);
        removeCommand(stopScanCommand);
    }

    private synchronized void addDevice(final RemoteDevice remoteDevice) {
        String address = remoteDevice.getBluetoothAddress();
        if (!devicesByAddress.containsKey(address)) {
            String url = remoteDevice.getBluetoothAddress();
            devicesByAddress.put(address, url);

            String str = (size() + 1) + ". ";

            boolean classicDiscoverable = true;
            try {
                str = str + remoteDevice.getFriendlyName(false);
            } catch (Throwable e) {
                classicDiscoverable = false;
            }

            if (classicDiscoverable) {
                addressByLabel.put(str, address);
                append(str, null);
            }

            if (size() == 1) {
                setSelectCommand(selectCommand);
            }
        }
    }

    public final void servicesDiscovered(int i, ServiceRecord[] serviceRecords) {
        removeCommand(selectCommand);
        setSelectCommand(selectCommand);
        final int num = serviceRecords.length;
        if ((num) != 1)
            return;

        String label;

        String address;

        RemoteDevice dev = serviceRecords[0].getHostDevice();
        address = dev.getBluetoothAddress();

        if (devicesByAddress.containsKey(address)) {
            // Device already listed - do nothing
            return;
        } else {
            devicesByAddress.put(address, serviceRecords[0]);
        }

        label = (size() + 1) + ". ";
        try {
            label += dev.getFriendlyName(false);
        } catch (Exception e) {
        }

        addressByLabel.put(label, address);
        append(label, null);

        if (size() == 1) {
            setSelectCommand(selectCommand);
        }
    }

    public final void serviceSearchCompleted(int id, int responseCode) {

        setTitle(strings.getLabel((short) 12));

        pendingSearches--;
        for (int i = 0; i < searchIds.size(); i++) {
            Integer searchId = (Integer) searchIds.elementAt(i);
            if (searchId.intValue() == id) {
                searchIds.removeElement(searchId);
                break;
            }
        }
        if (!inquiring && searchIds.size() == 0) {
            removeCommand(stopScanCommand);
            devicesByAddress.size();
        }
    }

    public final void run() {
        // Animate the title while searching
        final Thread currentThread = Thread.currentThread();
        int loopCount = 0;
        while (animationThread == currentThread && !stopped) {
            if (state == STATE_SELECTED) {
                if (transferDone)
                    return;
            } else if (state == STATE_EXITED) {
                return;
            }
            synchronized (this) {
                if (animationThread == currentThread) {
                    if (inquiring || pendingSearches > 0) {
                        setTitle(strings.getLabel((short) 20) + dots[loopCount]);
                        loopCount++;
                        if (loopCount >= dots.length) {
                            loopCount = 0;
                        }
                    }
                } else {
                    return;
                }
                try {
                    wait(REFRESH_INTERVAL_MS);
                } catch (InterruptedException ex) {
                }
            }
        }
    }

    public final void showProgress(int percentage) {
        setTitle(strings.getMessage((short) 29) + " " + percentage + "%");
    }

    public final void exit(int exitCode) {
        if (!bluetoothUnavailable) {
            discoveryAgent.cancelInquiry(this);
            inquiring = false;
        }
        state = STATE_EXITED;
        stop();
        controller.onDeviceListExit(exitCode);
    }

    private void stop() {
        stopped = true;
    }
}
