/*
 * A Bluetooth device picker screen: an implicit List that runs a device inquiry through the local
 * DiscoveryAgent, lists each discovered phone by its friendly name, and on selection hands the
 * stored address to a FileSender running on its own thread. The discovery callbacks fill two maps:
 * devicesByAddress maps an address to a connection target, and addressByLabel maps a list row back
 * to its address. Meanwhile a worker thread animates the title with dots every 500 ms. The static
 * state field gates the flow: 0 after construction, 2 once a device is chosen (which blocks Start
 * and Select), and 3 after finish (which ends the worker).
 */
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

final class DeviceList extends List implements Runnable, DiscoveryListener, CommandListener
{	
    /**
     * Title suffixes cycled by run(); the frame index wraps at the array length, giving five steps
     * from no dots to four dots.
     */
    private static final String[] dotFrames = new String[]{ "", ".", "..", "...", "...." };

    private final BundledMIDlet midlet;
    /**
     * Set only by finish(); run() stops looping once it is true.
     */
    private boolean stopped;

    private final Command startCommand;
    private final Command selectCommand;
    private final Command cancelCommand;
    private final Command exitCommand;

    /**
     * Inquiry access code passed unchanged to startInquiry, as supplied by the caller.
     */
    private final int accessCode;
     
    private DiscoveryAgent discoveryAgent;
     
    /**
     * Volatile because the worker thread reads it while discovery callbacks and commandAction
     * write it.
     */
    private volatile boolean inquiring;
    /**
     * Decremented in serviceSearchCompleted; together with inquiring it decides whether discovery
     * counts as busy for Start, reset() and the title animation.
     */
    private volatile int pendingSearches;
    private volatile Thread worker;

    private Vector foundDevices;
    /**
     * Integer transaction ids that stopDiscovery tries to cancel and serviceSearchCompleted
     * removes once a search ends.
     */
    private Vector searchIds;
     
    /**
     * Bluetooth address to connection target: the address string itself from addDevice, or a
     * ServiceRecord from servicesDiscovered; its keys also stop a device from being listed twice.
     */
    private Hashtable devicesByAddress;
    /**
     * Maps a displayed label such as "1. Name" back to its address so commandAction can resolve
     * the selected row.
     */
    private Hashtable addressByLabel;
    /**
     * Static, so every instance shares it; each constructor resets it to 0.
     */
    private static int state = 0;

    private boolean started = false;

    private HotdogController owner;
    LocalizedStrings strings = null;
    
    /**
     * Set when Bluetooth setup or startInquiry throws; finish() then skips cancelInquiry, since
     * discoveryAgent may never have been assigned.
     */
    private boolean failed = false;
     
    public DeviceList(BundledMIDlet midlet, HotdogController controller, int accessCode)
    {
        super(controller.getCodeManager().getMessage((byte) 26), List.IMPLICIT);
        new UUID(0x1106L); // OBEX file transfer service class
        strings = controller.getCodeManager();
        this.stopped = false;
        this.inquiring = false;
        this.pendingSearches = 0;
        this.foundDevices = new Vector();
        this.searchIds = new Vector();
        this.devicesByAddress = new Hashtable();
        this.addressByLabel = new Hashtable();
        this.midlet = midlet;
        this.accessCode = accessCode;
        owner = controller;
        // Resets the shared state so a new screen is not blocked by a selection or close from an
        // earlier one.
        state = 0;

        selectCommand = new Command(strings.getButtonLabel((byte) 5), Command.SCREEN, 1);
        startCommand = new Command(strings.getButtonLabel((byte) 20), Command.OK, 2);
        cancelCommand = new Command(strings.getButtonLabel((byte) 19), Command.SCREEN, 4);
        exitCommand = new Command(strings.getButtonLabel((byte) 4), Command.EXIT, 0);

        // get the SD transaction limit
        String maxString = LocalDevice.getProperty("bluetooth.sd.trans.max");

        if (maxString != null)
        {
            int maxTrans = Integer.parseInt(maxString);
        }

        try
        {
            LocalDevice local = LocalDevice.getLocalDevice();
            // If making the device discoverable or getting the agent throws, the commands,
            // listener and worker are never set up and only the error alert appears.
            local.setDiscoverable(DiscoveryAgent.GIAC);
            discoveryAgent = local.getDiscoveryAgent();
            addCommand(exitCommand);
            addCommand(startCommand);
            setCommandListener(this);
            startWorker();
        }
        catch (BluetoothStateException exception)
        {        	
        	Displayable current  = Display.getDisplay(midlet).getCurrent();
            Alert alert = new Alert("", strings.getMessage((byte) 27), null, AlertType.ERROR);
            alert.setTimeout(2000);
            // The alert stays up for 2000 ms and then returns to whatever screen was current.
            Display.getDisplay(midlet).setCurrent(alert, current);
            failed = true;
        }
    }

    /**
     * Synchronized so worker is assigned under the same lock that run() takes before checking it.
     */
    private synchronized void startWorker()
    {
        worker = new Thread(this);
        worker.start();
    }

    /**
     * Cancels any pending inquiry or searches, then deletes every row; the address maps are left
     * as they are.
     */
    public final void reset()
    {
        if (inquiring || pendingSearches > 0)
        {
            stopDiscovery();
        }

        while (this.size() > 0)
        {
            this.delete(0);
        }
    }

    public final void commandAction(Command command, Displayable overlay)
    {
        // Start only works while nothing is pending and no device has been chosen; earlier results
        // are cleared so row numbering starts again at "1.".
        if (command == startCommand && !inquiring && pendingSearches == 0 && state != 2)
        {
            removeCommand(selectCommand);

            foundDevices.removeAllElements();
            for (Enumeration addresses = devicesByAddress.keys(); addresses.hasMoreElements(); )
            {
                String key = (String)addresses.nextElement();
                devicesByAddress.remove(key);
            }
    
            while (this.size() > 0)
            {
                this.delete(0);
            }

            try
            {
                // inquiring is set only after startInquiry returns normally; on failure Start
                // stays on screen and failed is recorded.
                discoveryAgent.startInquiry(accessCode, this);
                inquiring = true;
                addCommand(cancelCommand);
                removeCommand(startCommand);
            }
            catch (BluetoothStateException exception)
            {
                removeCommand(cancelCommand);
                failed = true;
                Alert alert = new Alert("", strings.getMessage((byte) 27), null, AlertType.ERROR);
                alert.setTimeout(2000);
                Display.getDisplay(midlet).setCurrent(alert, this);
            }
        }
        else if (command == cancelCommand)
        { 
            // Cancel stops only the inquiry; service searches are not touched here.
            discoveryAgent.cancelInquiry(this);
            inquiring = false;
            removeCommand(cancelCommand);
        }
        else if (command == exitCommand)
        {
            finish(0);
        }
        else if (command == selectCommand && state != 2)
        {
            // state 2 is set first, so repeated Select or Start presses are ignored while the file
            // is sent; Exit is also removed.
            state = 2;
            removeCommand(selectCommand);
            removeCommand(exitCommand);
            discoveryAgent.cancelInquiry(this);
            inquiring = false;
            int size = size();
            // getSelectedIndex is -1 on an empty list, so the size check comes before getString.
            int num = getSelectedIndex();
            if (size > 0)
            {
                String key = this.getString(num);
                if (addressByLabel.containsKey(key))
                {
                    // The value is cast to String, so this path relies on entries stored by
                    // addDevice, which hold the address string.
                    String address = (String)addressByLabel.get(key);
                    String url = (String)devicesByAddress.get(address);
                    setTitle("Start Sent file");
                    FileSender fileSender = new FileSender(this, url);
                    Thread t = new Thread(fileSender);
                    t.start();
                }
            }
        }
    }

    /**
     * Returns false if any cancel call reports failure and true otherwise; a Throwable while
     * cancelling searches forces true, and foundDevices is always emptied.
     */
    private synchronized boolean stopDiscovery()
    {
        // This local shadows the stopped field, so the field is not changed here.
        boolean stopped = true;

        if (inquiring)
        {
            if (discoveryAgent.cancelInquiry(this))
            {
                inquiring = false;
            }
            else
            {
                stopped = false;
            }
        }

        try
        {
        	for (int i = 0; i < searchIds.size(); i++)
            {
            	Integer id = (Integer)searchIds.elementAt(i);
                if (discoveryAgent.cancelServiceSearch(id.intValue()))
                {
                    searchIds.removeElement(id);
                }
                else
                {
                    stopped = false;
                }
            }
        }
        catch (Throwable error)
        {
            stopped = true;
        }

        if (foundDevices.size() > 0)
        {
            foundDevices.removeAllElements();
        }

        return stopped;
    }

    public final void deviceDiscovered(RemoteDevice device, DeviceClass deviceClass)
    {
        int deviceType = deviceClass.getMajorDeviceClass();
        boolean supportedDevice = (deviceType == 0x200); // major device class: phone
        // Devices of any other major class are ignored.
        if (supportedDevice)
        {
            addDevice(device);
        }
    }

    /**
     * Once the inquiry ends, the title switches to label 12 and both Start and Cancel are removed,
     * so no further inquiry can be started from this screen.
     */
    public final void inquiryCompleted(int discType)
    {
        inquiring = false;
        setTitle(strings.getButtonLabel((byte) 12));
        removeCommand(startCommand);
        removeCommand(cancelCommand);
    }

    /**
     * Runs under the same lock as the worker. The label number is size()+1, so with two rows
     * already listed the next one is "3. Name".
     */
    private synchronized void addDevice(RemoteDevice device)
    {
        String address = device.getBluetoothAddress();

        if (!devicesByAddress.containsKey(address))
        {
            String urlString = device.getBluetoothAddress();

            // The address is recorded before the name lookup, so a device whose name fails is
            // neither listed nor offered again later.
            devicesByAddress.put(address, urlString);

            String key = (size() + 1) + ". ";                
            boolean namedDevice = true;

            try
            {
                // false lets the stack reuse a name it has already retrieved instead of always
                // asking the device.
                key += device.getFriendlyName(false);
            }
            catch (Throwable exception)
            {
                namedDevice = false;
            }

            if (namedDevice)
            {
                addressByLabel.put(key, address);
                append(key, null);
            }

            // The first row makes Select the list's select command.
            if (size() == 1)
            {
                setSelectCommand(selectCommand);
            }
        }
    }

    public final void servicesDiscovered(int transID, ServiceRecord[] serviceRecord)
    { 
        removeCommand(selectCommand);
        setSelectCommand(selectCommand);        
        
        // Only results with exactly one record are used; the ServiceRecord is stored as the
        // target.
        if (serviceRecord.length == 1)
        {
            RemoteDevice device = serviceRecord[0].getHostDevice();
            String address = device.getBluetoothAddress();

            if (!devicesByAddress.containsKey(address))
            {
                devicesByAddress.put(address, serviceRecord[0]);

                String key = (size() + 1) + ". ";                

                // Unlike addDevice, a failed name lookup still lists the device, with a label of
                // just its number, such as "2. ".
                try
                {
                    key += device.getFriendlyName(false);
                }
                catch (Exception exception) // cannot get Bluetooth name
                {
                }

                addressByLabel.put(key, address);
                append(key, null);

                if (size() == 1)
                {
                    setSelectCommand(selectCommand);
                }
            }
        }
    }

    /**
     * Removes the first matching transaction id; when the inquiry is over and no ids remain,
     * Cancel is removed.
     */
    public final void serviceSearchCompleted(int transID, int respCode)
    {
        setTitle(strings.getButtonLabel((byte) 12));     
        pendingSearches--;

    	for (int i = 0; i < searchIds.size(); i++)
    	{
    		Integer id = (Integer)searchIds.elementAt(i);
    		if (id.intValue() == transID)
    		{
    			searchIds.removeElement(id);
    			break;
    		}
    	}

        if (!inquiring && searchIds.size() == 0)
        {
            removeCommand(cancelCommand);
            devicesByAddress.size();
        }
    }

    /**
     * Polls every 500 ms and exits when the worker is replaced, stopped is set, or state becomes
     * 3.
     */
    public final void run()
    {
        Thread thread = Thread.currentThread();
        int frame = 0;
        
        while ((worker == thread) && (stopped == false))
        {        	
        	if ( state == 3 )
        	{
        		 // discovery screen has been closed
            	return; 
        	}

            synchronized (this)
            {
                if (worker == thread) // this thread has not been canceled
                {
                    if (inquiring || pendingSearches > 0) // running search or inquiry
                    {  
                        // For example, frame 2 shows label 20 followed by "..".
                        setTitle(strings.getButtonLabel((byte) 20) + dotFrames[frame]);
 
                        frame++;

                        if (frame >= dotFrames.length)
                        {
                            frame = 0;
                        }
                    }

                    try
                    {
                        // wait releases the monitor, so addDevice and stopDiscovery can run
                        // between frames.
                        this.wait(500);
                    }
                    catch (InterruptedException exception)
                    {
                        // do nothing
                    }
                }
                else
                {
                    break; // worker canceled so exit
                }
            }
        }
    }
    
    /**
     * Exit calls this with 0. It marks state 3 and stopped so the worker ends, then passes the
     * status to the owner's closeOverlay.
     */
    public final void finish(int status)
    {
        if (!failed)
        {
        	discoveryAgent.cancelInquiry(this);
            inquiring = false;
        }

        state = 3;
        stopped = true;
        owner.closeOverlay(status);
    }
}
