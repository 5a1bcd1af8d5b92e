package game;

import com.cybevan.hotdogbundled.core.BundledMIDlet;
import com.cybevan.hotdogbundled.exception.CybeVanException;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStoreNotOpenException;

/** 
 * Main class for the J2ME Game
 */
public class GameMIDlet extends BundledMIDlet
{
	private static boolean started = false;
	GameCanvas gameCanvas = null;
	Display display2;
	MidiPlayer displayHolder  = new MidiPlayer(); 
	 RecordManager settings = null;
	 GameSaveData saveData=null; 

  /**
     * Constructor for GameMIDlet
     */
	public GameMIDlet()
	{
		super();
	}

	
	/**
     * Called after constructor
     */
	
	private static boolean bundledStarted = false;
	  public void startApp()
	  {
	    if (!bundledStarted)
	    {
	      try
	      {
	    	this.settings = new RecordManager();
	    	saveData=new GameSaveData();
	        super.toBundledHotdog(settings.getStore(),saveData, "" + "3DNineBall_240x320.jar", 
	        		settings.getRecordCount(), //number of records
	    	      5009, //app ID
	    	      (byte)0, //app type
	    	      512, //storage size
	    	      "2.0.01"); //Version
	        bundledStarted = true; 
	      }
	      catch (CybeVanException e)
	      {
	        e.printStackTrace();
	      }
	      catch (RecordStoreNotOpenException e) {
	        e.printStackTrace();
			}
	    }
	  }
	/**
     * Actual start
     */
	public void startApplication()
	{
		if (!started )
		{
			display2 = Display.getDisplay(this); 
			MidiPlayer.display = Display.getDisplay(this); 
			gameCanvas = new GameCanvas(this,displayHolder);
			started = true;  
		} 
		display2.setCurrent(gameCanvas);	 
	}
	
	
	/**
     * When the Java device calls MIDlet pause.
     */
	public void pauseApp()
	{
	}

	/**
    * MIDlet end. Saves the frame rate measurement and releases resources.
    */
	public void destroyApp(boolean uncnd)
	{ 
		 if (started)
		 {
			 GameCanvas.recordStore.writeRecord(GameLoop.initialFps+ "", 2);
			displayHolder.close(); 
			display2.setCurrent(null); 
		 }
		 else
			 Display.getDisplay(this).setCurrent(null);
	    settings.close();

		notifyDestroyed();
	}
	public final RecordManager getSettings() {
	    return settings;
	  }
}
