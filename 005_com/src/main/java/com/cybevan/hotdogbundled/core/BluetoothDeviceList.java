/*
 * Shows a Bluetooth device picker. The constructor makes the local device discoverable, takes its
 * DiscoveryAgent, adds Back and Scan, and starts a worker thread that animates the title while an
 * inquiry runs. Scan starts an inquiry, and its deviceDiscovered and servicesDiscovered callbacks
 * fill the list and two address maps. Choosing an entry starts a BundleSender on its own thread,
 * using the value mapped for that entry. The static state moves from 0 to 2 once a device is
 * chosen, which blocks further scans and selections, and to 3 in finishWith, which ends the worker
 * and reports to the host.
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

final class BluetoothDeviceList extends List implements Runnable, DiscoveryListener, CommandListener {
	
	/**
	 * Static, so every instance shares it; the constructor resets it to 0.
	 */
	private static int state = 0;
	
	private final BundledMIDlet midlet;
	private AppConfig host;
	private final  Command scanCommand, selectCommand, stopScanCommand, backCommand;
	private final int inquiryDuration ;
	private DiscoveryAgent discoveryAgent ;
	private boolean stopped = false; 
	private StringTable resources = null;
	private boolean errorShown;
	
	// - Active-state fields
	private volatile boolean inquiring = false;
	private volatile int pendingSearches = 0;
	private volatile Thread worker;
	private Vector pendingDevices = new Vector();
	private Vector searchIds = new Vector();
	/**
	 * Keyed by Bluetooth address, it records which devices were already seen and holds the value
	 * used as the send target. addDevice stores the address string itself, while
	 * servicesDiscovered stores the ServiceRecord.
	 */
	private Hashtable addressToDevice = new Hashtable();
	/**
	 * Maps each displayed line, such as "2. Name", to its device address, so a selected line can
	 * be traced back into addressToDevice.
	 */
	private Hashtable nameToAddress = new Hashtable();
	/**
	 * Title suffixes that run cycles through, one per half-second tick.
	 */
	private static final String[] dotFrames = { "", ".", "..", "...", "...." };
	// - Constructor
	
	public BluetoothDeviceList(BundledMIDlet midlet, AppConfig host,
			 int inquiryDuration) {
		super(host.getStrings().getMessage((byte) 26), List.IMPLICIT);
		new UUID(0x1106L);
		this.resources = host.getStrings();
		this.midlet = midlet;
		this.inquiryDuration = inquiryDuration;
		this.host = host;
		state = 0;

		// Create the commands
		this.selectCommand = new Command(resources.getLabel((byte) 5), Command.SCREEN, 1);
		scanCommand = new Command(resources.getLabel((byte) 20), Command.OK, 2);
		stopScanCommand = new Command(resources.getLabel((byte)19), Command.SCREEN, 4);
		backCommand = new Command(resources.getLabel((byte) 4), Command.EXIT, 0);
		String maxTransString = LocalDevice
				.getProperty("bluetooth.sd.trans.max");
		if (maxTransString != null)
			Integer.parseInt(maxTransString);
		try {
			LocalDevice local = LocalDevice.getLocalDevice();
			local.setDiscoverable(DiscoveryAgent.GIAC);
			discoveryAgent = local.getDiscoveryAgent();
		} catch (BluetoothStateException e) {
			// Bluetooth is not available
			Displayable current = Display.getDisplay(midlet).getCurrent();
			Alert alert = new Alert("",					
					resources.getMessage((byte) 27), null,
					AlertType.ERROR);
			alert.setTimeout(2000);
			Display.getDisplay(midlet).setCurrent(alert, current);
			errorShown = true;
			return;
		}
		addCommand(backCommand);
		addCommand(scanCommand);
		setCommandListener(this);
		startWorker();
	}

	// - Housekeeping of the worker thread
	private synchronized void startWorker() {
		worker = new Thread(this);		
		worker.start();		
	}
	

	/**
	 * Cancels any inquiry and service searches before removing every item; the result of
	 * cancelDiscovery is ignored.
	 */
	public final void clearList() {
		if (inquiring || pendingSearches > 0)
			// Abort the inquiry
			cancelDiscovery();
		while (size() > 0)
			// Delete the visible item
			delete(0);
	}
	
	public final void commandAction(Command c, Displayable d) {
		// - Command buttons and menu items of the
		// main screen

		if ((c == scanCommand)
				&& !inquiring && pendingSearches == 0 && state!=2 ) {			
			// Initiate a Bluetooth device inquiry
			removeCommand(selectCommand);
			// Clear any earlier device list
			pendingDevices.removeAllElements();
			// Emptying the seen-address map lets earlier devices be listed again; nameToAddress is
			// left as it is.
			Enumeration devices = addressToDevice.keys();
			while (devices.hasMoreElements())
				addressToDevice.remove(devices.nextElement());
			while (size() > 0)
				// Delete the visible item
				delete(0);
			try {
				// Start the inquiry
				discoveryAgent.startInquiry(inquiryDuration, this);
				inquiring = true;
				addCommand(stopScanCommand);
				removeCommand(scanCommand);
			} catch (BluetoothStateException e) {
				// Failed, already running?
				removeCommand(stopScanCommand);
				// Scan stays available, and errorShown now also makes finishWith skip
				// cancelInquiry.
				errorShown = true;
				Alert alert = new Alert("", resources.getMessage((byte) 27), null, AlertType.ERROR);
				alert.setTimeout(2000);
				Display.getDisplay(midlet).setCurrent(alert, this);
				return;
			}
		} else if (c == stopScanCommand) {
			discoveryAgent.cancelInquiry(this);
			inquiring = false;
			removeCommand(stopScanCommand);

		} else if (c == backCommand) {
			finishWith(0);
			
		} else if (c == selectCommand && state !=2) {
			// Setting state 2 first means any later select or scan is ignored. Back is removed as
			// well, so it can no longer be used on this screen.
			state = 2;
			removeCommand(selectCommand);
			removeCommand(backCommand);					
			discoveryAgent.cancelInquiry(this);
			inquiring = false;
			int s = this.size();
			if(s>0){
				// Example: selecting "2. Name" looks up its address in nameToAddress, then the
				// value stored for that address in addressToDevice, and hands it to BundleSender
				// as the device URL. A line with no mapping starts nothing.
				int i = this.getSelectedIndex();
				String subh = this.getString(i);
				if(nameToAddress.containsKey(subh)){
					String deviceName = (String)nameToAddress.get(subh);
					String deviceUrl = (String)addressToDevice.get(deviceName);
					setTitle("Start Sent file");					
					BundleSender sender = new BundleSender(this,deviceUrl);
					new Thread(sender).start();
				}
			}				

		}
	}
	
	 /**
	  * Returns false when the inquiry or any service search refuses to cancel, but an exception
	  * during the search loop forces true. Pending devices are dropped either way.
	  */
	 private synchronized boolean cancelDiscovery() {
			boolean result = true;
			if (inquiring)
				if (discoveryAgent.cancelInquiry(this)) {
					inquiring = false;
				} else {				
					result = false;
				}
			try {
				for (int i = 0; i < searchIds.size(); i++) {
					Integer transID = (Integer) searchIds.elementAt(i);
					if (discoveryAgent.cancelServiceSearch(transID
							.intValue()))
						searchIds.removeElement(transID);
					else {						
						result = false;
					}
				}
			} catch (Throwable t) {
				// Treat a failing cancellation as done
				result = true;
			}
			if (pendingDevices.size() > 0) {
				pendingDevices.removeAllElements();				
			}
			return result;
		}

	public final void deviceDiscovered(RemoteDevice device, DeviceClass cod) {
		
	
		// Only phones are listed
		if (cod.getMajorDeviceClass() != 0x0200){
			    return;
		}else{
			addDevice(device);
		}
	}

	/**
	 * The stack calls this when the inquiry ends or is cancelled. Both Scan and Stop are removed,
	 * so only selection and Back remain.
	 */
	public final void inquiryCompleted(int discType) {
		inquiring = false;
		setTitle(resources.getLabel((byte) 12));
		removeCommand(scanCommand);
        removeCommand(stopScanCommand);
		
	}

	// - Kicker thread to drive the scanning forward
	public final void run() {
		// Polls every 500 ms instead of waiting for a notify. It exits when the worker field
		// points to another thread, when stopped is set, or when state reaches 3.
		int currentFrame = 0;
		Thread me = Thread.currentThread();
		while (worker == me && !stopped) {
			// Stop once the screen has been closed
			if (state == 3) {
				return;
			}
			synchronized (this) {
				if (worker != me) {
					return;
				}
			}
		
			
			if (inquiring || pendingSearches > 0) {
				// Example: successive ticks show the label followed by "", ".", "..", "...",
				// "...." and wrap back to "" on the sixth tick.
				setTitle(resources.getLabel((byte) 20)+dotFrames[currentFrame]);
				currentFrame++;
				if (currentFrame >= dotFrames.length) {
					currentFrame = 0;
				}
			}
			
			try {
				// wait needs the monitor, hence the synchronized block; an interrupt only shortens
				// the pause.
				synchronized (this) {
					// Wait up to half a second before the next frame
					this.wait(500);					
				}
			} catch (InterruptedException e) {
			}
		}		
	}
	
	
	
	/**
	 * Synchronized so that concurrent discovery callbacks update the maps and the list one at a
	 * time.
	 */
	private synchronized void addDevice(RemoteDevice device) {
		// Check if device is already on the list
		String k = device.getBluetoothAddress();		
		// The address is marked as seen before the name lookup. A device whose friendly name
		// cannot be read is therefore never listed and is not retried during this scan.
		if(!addressToDevice.containsKey(k)){
			String v = device.getBluetoothAddress();
			addressToDevice.put(k, v);
		
			int count = size();			
			
			// Numbering follows the current list size, so the third device becomes "3. " plus its
			// name. Passing false lets the stack return a cached name instead of always asking the
			// device.
			String subheadLine = count + 1 + ". ";		
			boolean canAdd = true;
			try{
				subheadLine+=device.getFriendlyName(false);			
			}catch(Throwable t){
				canAdd = false;
			}
			
			
			
			if(canAdd){
				nameToAddress.put(subheadLine,k );				
				append(subheadLine, null);
			}
				
			
			// The List is IMPLICIT, so once the first item exists, picking an item fires
			// selectCommand.
			if (size() == 1) {
				setSelectCommand(selectCommand);
			}
		}		
	}
	
	
	/**
	 * Only a result with exactly one record is used. Unlike addDevice, a failed name lookup still
	 * lists the entry with just its number.
	 */
	public final void servicesDiscovered(int transID, ServiceRecord[] records) {
		removeCommand(selectCommand);
		setSelectCommand(selectCommand);
		  if(records.length == 1){
			  RemoteDevice device = records[0].getHostDevice();	
			  String k = device.getBluetoothAddress();		
				if(!addressToDevice.containsKey(k)){
					addressToDevice.put(k, records[0]);
					int count = size();
					String subheadLine = count + 1 + ". ";		
					try{
						subheadLine+=device.getFriendlyName(false);			
					}catch(Exception e){
						
					}
					nameToAddress.put(subheadLine,k );					
					append(subheadLine, null);
					if (count + 1 == 1) {
						setSelectCommand(selectCommand);
					}
				}
		}
	}

	
	/**
	 * Removes the finished transaction id; once no inquiry runs and no ids remain, Stop is
	 * removed.
	 */
	public final void serviceSearchCompleted(int transID, int respCode) {
		setTitle(resources.getLabel((byte) 12));
		pendingSearches--;
		for (int i = 0; i < searchIds.size(); i++) {
			Integer id = (Integer) searchIds.elementAt(i);
			if (id.intValue() == transID) {
				searchIds.removeElement(id);
				break;
			}
		}
		if (!inquiring && searchIds.size() == 0) {
			// All searches completed...
			removeCommand(stopScanCommand);
			int count = addressToDevice.size();
			
		}
	}


	/**
	 * Example: progress 40 shows message 29 followed by " 40%".
	 */
	public final void showProgress(int progress) {
		setTitle(resources.getMessage((byte) 29)+" "+progress+"%");

	}

	// - Convenience method to return the result into the AppConfig
	//   after having cleaned up
	
	public final void finishWith(int status) {
		// errorShown is set when Bluetooth was unavailable or startInquiry failed, and in those
		// cases cancelInquiry is skipped.
		if (!errorShown){
			discoveryAgent.cancelInquiry(this);
			inquiring = false;
		}	
		// Both state 3 and stopped end the worker loop at its next check.
		this.state = 3;
		this.stopped = true;
		
		// Hand the result back to the host
		host.onScreenResult(status);
	}
	
}
