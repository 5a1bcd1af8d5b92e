/*
 * Sets up and drives the bundled SDK. The constructor stores its arguments and runs initialize,
 * which does several things in order: it picks an edition bit from sdkOption, spreads the flag
 * word into featureFlags, picks error codes from the platform string, loads or creates the stored
 * record, and chooses the license key. It then fills the message slots in HotdogConfig and shows a
 * GameCanvas. Screens call back through showPage, onPageClosed and onConnectionSuccess, and a null
 * parent screen in either callback reruns initialize. Edition, record wrapper, feature flags and
 * device type are static, so every instance shares them and other classes read them through the
 * static getters.
 */
package com.cybevan.hotdogbundled.core;

import java.util.Calendar;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import com.cybevan.hotdogbundled.exception.CybeVanException;

// SDK control class, providing functions for operating HotDog SDK.

final class HotdogController implements ResultCallback {
    
    /**
     * Owning MIDlet; pauseMidlet, showOverlay, closeHotdogPage and getAppName all go through it.
     */
    private BundledMIDlet midlet;
    private RecordStore recordStore;
    /**
     * Static so getRmsStore can give the same record wrapper to other classes; it is null until
     * the first initialize runs and is replaced on every rerun.
     */
    private static StoredRecord rmsStore;
    private Display display;
    private Formular settings;
    /**
     * Held only from showPage starting a connection until one of the two callbacks clears it.
     */
    private ServerRequest pendingConnection;
    
    /**
     * GameCanvas built by initialize; saveField writes nothing while this is null, which is the
     * case after closeHotdogPage.
     */
    private BaseCanvas page;
    private BaseCanvas currentScreen;

    private DeviceList overlay;
    
    private MailSettingsForm dialog;
    
    /**
     * Passed to StoredRecord to select the reserved record; -1 until the constructor sets it.
     */
    private int recordIndex = -1;
    /**
     * Bit word spread into featureFlags by initialize, which holds the bit-to-slot table.
     */
    private int flags;
    
    private byte mode;
    
    /**
     * Selects the edition bit in initialize; -1 keeps the starting edition.
     */
    private short sdkOption;
    
    /**
     * Ends up true when no record existed or when the stored flag field reads "0", and false
     * otherwise.
     */
    private boolean initialized;
    
    private LocalizedStrings codeManager;
    
    /**
     * One-bit edition mask tested by hasFeature. It starts at 65536, and initialize changes it
     * only while it still holds that bit. So the first mapping stays for the rest of the run, even
     * for later controllers.
     */
    private static int sdkEdition = 65536;

    private Hashtable countryTable;
    
    private String country;
        
    /**
     * Replaced by HotdogConfig.flagCounter when sdkOption 16 is mapped; compared with
     * HotdogConfig.derivedFlag when the device branch is chosen.
     */
    public static byte platformType = HotdogConfig.stateFlag;
    
    private boolean isS40 = true;

    /**
     * 0 until initialize sets 6, 5 or 1 in the platform checks; the other branches leave it as it
     * was.
     */
    private static byte deviceType = 0;
    
    private String logPrefix = null;
    
    private String logData = null;
    
    /**
     * Slots 0 to 10 are rewritten from the flags word by initialize; slot 11 is not touched here.
     */
    static boolean[] featureFlags = {false, false, false, false, false, false, false, false, false, false, false, false};

    public static int pendingMode = 0;

    public static boolean loading;
    public static boolean isAio = false;
    
    // Result of the R number check
    public static boolean rNumberValid;
    
    /**
     * Set true by the constructor; initialize branches on it when it checks the R number and picks
     * the license key.
     */
    private static boolean firstRun;
    
    // Constructer of HotdogController
    HotdogController( BundledMIDlet midlet, 
            Formular settings, 
            Display display, 
            RecordStore recordStore, 
            int recordIndex, 
            byte mode, 
            int flags, 
            short sdkOption ){
        
        // Every field is assigned before initialize runs, because initialize reads recordIndex,
        // mode, flags and sdkOption.
        this.recordStore = recordStore;
        this.midlet = midlet;
        this.display = display;
        this.recordIndex = recordIndex;
        this.settings = settings;
        this.mode = mode;
        this.flags = flags;
        this.sdkOption = sdkOption;
        
        // The shared statics are reset for each new controller, so initialize starts from a valid
        // R number and the first-run paths.
        loading = false;
        rNumberValid = true;
        firstRun = true;
        initialize();
    }
    

    // Initialize for running HotDog mobile page
    private void initialize(){
        
        // Maps sdkOption to one edition bit, but only while sdkEdition still holds 65536. Each
        // option n from 4 to 16 gives 2 to the power n-1: 5 gives 16, and 16 gives 32768 and also
        // swaps platformType. Any other option keeps 65536.
        if( sdkOption != -1 && hasFeature( 65536 ) ){
            switch( sdkOption ){
                case 4:
                sdkEdition =  8; 
                break;

                case 5:
                sdkEdition =  16; 
                break;

                case 6:
                sdkEdition =  32; 
                break;

                case 7:
                sdkEdition =  64; 
                break;

                case 8:
                sdkEdition =  128; 
                break;

                case 9:
                sdkEdition =  256; 
                break;

                case 10:
                sdkEdition =  512; 
                break;

                case 11:
                sdkEdition =  1024; 
                break;

                case 12:
                sdkEdition =  2048; 
                break;

                case 13:
                sdkEdition =  4096; 
                break;

                case 14:
                sdkEdition =  8192; 
                break;

                case 15:
                sdkEdition =  16384; 
                break;
                
                case 16:
                sdkEdition =  32768; 
                platformType = HotdogConfig.flagCounter;
                break;

                default:
                break;
            }
        }
        
        // Provisional value; the record load below overwrites it.
        initialized = true;
            
        System.out.println( "======================================================" );
        System.out.println( "------------------------------------------------------" );
        System.out.println( "CybeVan SDK\t    (Last update at 20081022 2200)" );
        System.out.println( " " );
        System.out.println( "SDK information:" );
        
        // Prefix for the edition banner, used when the static isAio is set.
        String mark = "";
        if(isAio){
            mark = "(AIO) ";
        }
        // Prints one banner line for each edition bit; the starting value 65536 matches no case,
        // so no edition line is printed for it.
        switch( sdkEdition ){
            case 1:
            System.out.println( mark + "Standard CybeVan SDK" );
            break;

            case 2:
            System.out.println( mark + "Standard CybeVan SDK - No Sharing" );
            break;

            case 4:
            System.out.println( mark + "Monthly-subscription CybeVan SDK" );
            break;

            case 8:
            System.out.println( mark + "Basic CybeVan SDK" );
            break;

            case 16:
            System.out.println( mark + "China CybeVan SDK" );
            break;
                
            case 32:
            System.out.println( mark + "China-Nokia CybeVan SDK" );
            break;

            case 64:
            System.out.println( mark + "China-Nokia CybeVan SDK 2" );
            break;
                
            case 128:
            System.out.println( mark + "China-Nokia CybeVan SDK (Barcelona)" );
            break;

            case 256:
            System.out.println( mark + "China-Nokia CybeVan SDK (Motorola)" );
            break;
                    
            case 512:
            System.out.println( mark + "China-KongZhong CybeVan SDK" );
            break;
                    
            case 1024:
            System.out.println( mark + "China-KongZhong CybeVan SDK (Barcelona)" );
            break;

            case 2048:
            System.out.println( mark + "China-QQ CybeVan SDK" );
            break;
                
            case 4096:
            System.out.println( mark + "China-QQ CybeVan SDK (Barcelona)" );
            break;
                    
            case 8192:
            System.out.println( mark + "China-QQ CybeVan SDK (Story mode)" );
            break;
                
            case 16384:
            System.out.println( mark + "China-SE PlayNow Portal" );
            break;
                
            case 32768:
            System.out.println( mark + "China-TCL CybeVan SDK" );
            break;

            default:
            break;
        }
        String gameIdText = "GameID: " + HotdogConfig.getLicensePrefix();
        System.out.println(gameIdText);
        String recIndexText = "Reserved RecordStore Index: " + recordIndex;
        System.out.println(recIndexText);
        // The record wrapper is rebuilt on every initialize. LocalizedStrings is built from mode
        // here because the country table below needs its language index.
        rmsStore = new StoredRecord( recordIndex, recordStore );
        codeManager = new LocalizedStrings( mode );
        String localeText = "Language: " + HotdogConfig.locale;
        System.out.println(localeText);
        
        // Each bit of flags goes to a fixed slot: 8 to 0, 0x20 to 1, 0x100 to 2, 0x200 to 3, 0x400
        // to 4, 0x800 to 5, 0x40 to 6, 1 to 7, 2 to 8, 4 to 9, 0x10 to 10. For example, flags 0x48
        // sets slots 0 and 6 and clears the rest.
        if( (this.flags & 8 ) == 8 ){
            featureFlags[0] = true;
        } else {
            featureFlags[0] = false;
        }
        
        if( ( this.flags & 0x20) == 32 ){
            featureFlags[1] = true;
        } else {
            featureFlags[1] = false;
        }
        
        if( (this.flags & 0x100) == 256 ){
            featureFlags[2] = true;
        } else {
            featureFlags[2] = false;
        }
        if( (this.flags & 0x200) == 512 ){
            featureFlags[3] = true;
        } else {
            featureFlags[3] = false;
        }
        if( (this.flags & 0x400) == 1024 ){
            featureFlags[4] = true;
        } else {
            featureFlags[4] = false;
        }
        if( (this.flags & 0x800) == 2048 ){
            featureFlags[5] = true;
        } else {
            featureFlags[5] = false;
        }
        // Slot 6 also stays true if it already was, so once any controller sets it, this code
        // never clears it.
        if( (this.flags & 0x40) == 64 || featureFlags[6] == true ){
            featureFlags[6] = true;
        } else {
            featureFlags[6] = false;
        }
        if( (this.flags & 1 ) == 1 ){
            featureFlags[7] = true;
        } else {
            featureFlags[7] = false;
        }
        if( ( this.flags & 2) == 2 ){
            featureFlags[8] = true;
        } else {
            featureFlags[8] = false;
        }
        if( ( this.flags & 4) == 4 ){
            featureFlags[9] = true;
        } else {
            featureFlags[9] = false;
        }
        if( ( this.flags & 0x10) == 16 ){
            featureFlags[10] = true;
        } else {
            featureFlags[10] = false;
        }
        
        // The platform string read here drives the device branches below.
        String platformStr = System.getProperty("microedition.platform");
        String platformText = "Brand: " + platformStr;
        System.out.println(platformText);
        if (platformStr == null)
            platformStr = "";
        
            boolean isS40device = true;
            
            // The first matching branch wins: edition bit 32768 is checked first, then
            // platformType, then the platform string prefixes. Every branch sets keyMismatchCode
            // and formatErrorCode as a pair, and only the fifth branch marks the device as isS40.
            if( hasFeature( 32768 ) ){

                HotdogConfig.keyMismatchCode = -7;
                HotdogConfig.formatErrorCode = -6;
                isS40device = false;

            } else if ( platformType == HotdogConfig.derivedFlag ){

                setDeviceType((byte) 6);
                HotdogConfig.formatErrorCode = -10;
                HotdogConfig.keyMismatchCode = -11;
                isS40device = false;

            } else if ( platformStr.toLowerCase().startsWith( "j2me" ) ){
                setDeviceType((byte) 6);
                HotdogConfig.formatErrorCode = -21;
                HotdogConfig.keyMismatchCode = -22;
                isS40device = false;

            } else if( platformStr.toLowerCase().startsWith( "sonye" ) ){
                setDeviceType((byte) 5);
                HotdogConfig.keyMismatchCode = -7;
                HotdogConfig.formatErrorCode = -6;
                isS40device = false;

            } else if( platformStr.toLowerCase().startsWith( "nokia" ) ||
                       platformStr.toLowerCase().startsWith( "sunmicro" )  ){
                setDeviceType((byte) 1);
                HotdogConfig.keyMismatchCode = -7;
                HotdogConfig.formatErrorCode = -6;
                isS40device = true;
            } else {
                HotdogConfig.keyMismatchCode = -7;
                HotdogConfig.formatErrorCode = -6;
                isS40device = false;
            }

            //end of checking
        
        this.isS40 = isS40device;
        
        String isS40Text = "Is S40 Device:" + this.isS40;
        System.out.println( isS40Text );
        System.out.println( "==========================================" );
        System.out.println( " " );
        
        // A failure to load the distribution source is only logged; getSourceDisValue is still
        // built into the slot messages below.
        try {
            HotdogConfig.loadSourceDis( midlet );
        } catch (CybeVanException e) {
            System.err.println("Error: loading distribution source file");
        }
        
        loading = false;
        try {
            // A CybeVanException from load means there is no usable record, and the catch then
            // writes defaults.
            rmsStore.readRecord();

            // initialized becomes true only when the stored flag field is exactly "0".
            initialized = rmsStore.slots[StoredRecord.SLOT_1].equals("0");
            
            // Number code checking
            if(firstRun == true){
                // The R number counts as valid unless it still equals StoredRecord.blankImei.
                if(rmsStore.getSlot11().equals(StoredRecord.blankImei)){
                    rNumberValid = false;
                }else{
                    rNumberValid = true;
                }
            }else{
                rNumberValid = false;
            }
            
            String rNumberFlag = "R Number: " + rNumberValid;
            System.out.println(rNumberFlag);
            // End of number code checking
            
        } catch ( CybeVanException ex ) {
            // No stored record yet: write the default record and reload it
            initialized = true;
            // Defaults are filled and saved before load is called again, so the reload reads the
            // default record. rNumberValid is not worked out on this path and keeps its earlier
            // value, which is true after the constructor.
            System.err.println( "No record found: try set default record" );
            System.err.println( "Error message: "+ ex );
            rmsStore.initRecord();
            
            System.out.println("After initial RMS, data in record: ");
            String recordText = rmsStore.toString();
            System.out.println(recordText);
            
            rmsStore.writeRecord();
            try {
                rmsStore.readRecord();
            } catch (CybeVanException e) {
                System.err.println("Error: Cannot set defualt record - " + e.toString());
            }
            System.out.println("Finally, RMS data in record: ");
            String resetRecData = rmsStore.toString();
            System.out.println(resetRecData);
            
            String rNumberFlag = "R Number: " + rNumberValid;
            System.out.println(rNumberFlag);
        }
            
        //Get Country
        try {
            // countryTable is assigned before findMatchingSmsNumber receives this controller,
            // which exposes the table through getCountryTable.
            this.countryTable = HotdogConfig.loadCountryCodeTable( codeManager.getLanguageIndex() );
            this.country = HotdogConfig.findMatchingSmsNumber( this );
            String cuntryText = "Country: " + this.country;
            System.out.println(cuntryText);
        } catch ( CybeVanException e ) {
            System.err.println("Error: Load Country Table record - " + e.toString());
        }
        // I code assignment
        try{
            
            int iCodeIndex = -1;
            
            if(firstRun == false){
                HotdogConfig.licenseKey = Utils.getLocalAddressOrBad();
                iCodeIndex = 0;
            }else if(rNumberValid == true){
                HotdogConfig.licenseKey = rmsStore.getSlot11();
                iCodeIndex  = 1;
            }else{
                if(rmsStore.getSlot3().equals( "000000000000BAD" )){
                    HotdogConfig.licenseKey = Utils.getLocalAddressOrBad();
                    iCodeIndex = 2;
                }else{
                    HotdogConfig.licenseKey = rmsStore.getSlot3();
                    iCodeIndex = 3;
                }
            }
            
            String iCodeText = "I CODE(" + iCodeIndex + ") = " + HotdogConfig.licenseKey;
            System.out.println(iCodeText);
        }catch(Exception e){
            System.err.println("Error: I_CODE assign failed - " + e.getMessage());
        }
        // End of I code assignment
        
        if ( hasFeature( 4 ) ){
            // Clears a stored subscription when the clock is before the recorded server time or
            // past the expiry, unless expiry is 0. For example, server time 1000, expiry 5000 and
            // now 6000 resets both to 0 and saves. A parse failure is only logged.
            try{
                HotdogConfig.expiryMillis = Long.parseLong( rmsStore.slots[StoredRecord.SLOT_15] );
                HotdogConfig.serverTimeMillis = Long.parseLong( rmsStore.slots[StoredRecord.SLOT_14] );
                Calendar cal = Calendar.getInstance();
                if ( ( cal.getTime().getTime() < HotdogConfig.serverTimeMillis ||
                        cal.getTime().getTime() > HotdogConfig.expiryMillis ) && HotdogConfig.expiryMillis != 0 ){
                    rmsStore.setSlot15( 0 );
                    rmsStore.setSlot14( 0 );
                    HotdogConfig.expiryMillis = 0;
                    rmsStore.writeRecord();
                }

            } catch ( Exception ex ){
                System.out.println( "Cannot get subscription deadline" );
            }
        }
        
        // Initial the slot sms commands
        String tempMsg = "222#" + HotdogConfig.getLicensePrefix() + "," + HotdogConfig.licenseKey + "," + "5" + 
                "," + HotdogConfig.unusedCounter + "," + HotdogConfig.getSourceDisValue();
        
        // Each message joins the command, the license prefix, licenseKey, the literal 5,
        // unusedCounter and the source value with commas, so this must run after licenseKey is
        // chosen. Slots 0 and sequenceNumber get the 222 form; slotIndexR and slotIndexS get the
        // 221 form.
        HotdogConfig.setSlotValue( 0, tempMsg );
        HotdogConfig.setSlotValue(HotdogConfig.sequenceNumber,  tempMsg );
        
        tempMsg = "221#" + HotdogConfig.getLicensePrefix() + "," + HotdogConfig.licenseKey + "," + "5" + 
                "," + HotdogConfig.unusedCounter + "," + HotdogConfig.getSourceDisValue();
        
        HotdogConfig.setSlotValue( HotdogConfig.slotIndexR, tempMsg );
        HotdogConfig.setSlotValue( HotdogConfig.slotIndexS, tempMsg );

        // Initial the slot sms numbers and comand
        Calendar.getInstance();
        
        // Numbers are paired by slot: slot 0 and slotIndexR share one number, and sequenceNumber
        // and slotIndexS share another.
        String tempSlotText = "106610886";
        
        HotdogConfig.setSlotText( 0, tempSlotText );
        HotdogConfig.setSlotText( HotdogConfig.slotIndexR, tempSlotText );
        
        tempSlotText = "106610882" ;
        
        HotdogConfig.setSlotText( HotdogConfig.sequenceNumber, tempSlotText );
        HotdogConfig.setSlotText( HotdogConfig.slotIndexS, tempSlotText );
        
        tempSlotText = "1066170071" ;
        // substring(1, 4) takes the prefix characters at indices 1 to 3, so the license prefix
        // must be at least four characters long; a prefix "A123X" gives "123". slotIndexV and
        // slotIndexW receive the same number and message.
        HotdogConfig.setSlotValue( HotdogConfig.slotIndexT, 
                "91 22 " + HotdogConfig.getLicensePrefix().substring( 1, 4 ) + "#Z600" );
        HotdogConfig.setSlotText( HotdogConfig.slotIndexT, tempSlotText );
        
        tempSlotText = "106662269" ;
        HotdogConfig.setSlotValue( HotdogConfig.slotIndexU, 
                "63 22 " + HotdogConfig.getLicensePrefix().substring( 1, 4 ) + "#Z600"  );
        HotdogConfig.setSlotText( HotdogConfig.slotIndexU, tempSlotText );
        
        tempSlotText = "1066170073" ;
        HotdogConfig.setSlotValue( HotdogConfig.slotIndexV, 
                "JG 22 " + HotdogConfig.getLicensePrefix().substring( 1, 4 ) + "#Z600"  );
        HotdogConfig.setSlotText( HotdogConfig.slotIndexV, tempSlotText );
        
        tempSlotText = "1066170073" ;
        HotdogConfig.setSlotValue( HotdogConfig.slotIndexW, 
                "JG 22 " + HotdogConfig.getLicensePrefix().substring( 1, 4 ) + "#Z600"  );
        HotdogConfig.setSlotText( HotdogConfig.slotIndexW, tempSlotText );
        HotdogConfig.randomizeFlags();
        
        // This message puts the source value and the three prefix characters before the #, then
        // the same comma list as the slot commands above.
        String tempMsg2 = "LSTDTAT" + "" + HotdogConfig.getSourceDisValue() + HotdogConfig.getLicensePrefix().substring( 1, 4 ) + "#" + 
                HotdogConfig.getLicensePrefix() + "," + HotdogConfig.licenseKey + "," + "5" + 
                "," + HotdogConfig.unusedCounter + "," + HotdogConfig.getSourceDisValue(); 
        
        HotdogConfig.setSlotValue( HotdogConfig.slotIndexA, tempMsg2 );
        tempSlotText = "10664321" ;
        HotdogConfig.setSlotText( HotdogConfig.slotIndexA, tempSlotText );
        
        // If GameCanvas throws, page keeps its old value. With an edition bit inside 14336 (2048,
        // 4096 or 8192) and HotdogConfig.initialized false, the canvas hands over to the game at
        // once (resetController) and is not made current here. Otherwise it is shown at once and
        // currentScreen is cleared.
        try {
            page = new GameCanvas( this );
            if ( hasFeature( 14336 ) && !HotdogConfig.initialized ){
                ( (GameCanvas) page ).resetController();
            } else {
                display.setCurrent( page );
                currentScreen = null;
                System.gc();
            }
            
        } catch ( CybeVanException e ) {
            System.err.println("Error: Enter Hotdog Page - " + e.getMessage() );
        }

        System.out.println("Controller initialization finished");
        System.out.println("==========================================");
        System.out.println(" ");
    }

    // Intentionally empty
    public final void onComplete() {
    }

    // For putting out some logging information
    public final void onResult(int code, String data) {
        // Keeps the last code and data in logPrefix and logData; code 3 with data "x" prints
        // c:3d:x.
        logPrefix = "c:" + code;
        logData = "d:" + data;
        System.out.println(logPrefix + logData);
    }

    // Temporarily disable of HotDog Canvas
    final void pauseMidlet(){
        midlet.setActive( false );
    }

    // Starts a connection for the given screen, optionally reporting back to a parent screen
    final synchronized void showPage(byte currentScreen, BaseMenuScreen parentScreen, byte action){
        // Synchronized so that concurrent callers cannot interleave replacing and starting
        // pendingConnection. A null parent uses the short Connection constructor; otherwise the
        // parent and action go with the connection.
        if(parentScreen == null){
            pendingConnection = new ServerRequest( this, currentScreen );
        } else {
            pendingConnection = new ServerRequest( this, currentScreen, parentScreen, action );
        }
        pendingConnection.start();
    }

    // Update the view after a page is closed
    public final void onPageClosed( BaseMenuScreen parentScreen, byte action, byte result ){
        // The connection has finished, so its reference is dropped before any screen work.
        pendingConnection = null;

        // A null parent reruns initialize, which reloads the record and builds a new page. Action
        // 1 sends result to the purchase screen; action 2 acts only on result 6, clearing the
        // menu's item flags. A parent of the wrong class throws ClassCastException, which is not
        // caught here.
        if( parentScreen != null ){
            if( action == 1 ){
                ( (SmsPurchaseScreen) parentScreen ).onCommand( result );
            } else if( action == 2 ){
                MenuScreen menu = (MenuScreen) parentScreen;
                switch( result ){
                    case 3:
                        break;
                    case 4:
                        break;
                    case 5:
                        break;
                    case 6:
                        menu.updateItemFlags( false );
                }
            }

        } else {
            initialize();
        }
    }

    // Updating the page after a connection has succeeded
    final void onConnectionSuccess( BaseMenuScreen parentScreen, byte currentScreen, int cmd, byte action ){
        
        System.out.println("notifyConnectionSuccess");
	
        pendingConnection = null;
        // Unlike onPageClosed, this picks the target by currentScreen, not action, and catches and
        // logs a parent of the wrong class. Screen 1 goes to the purchase screen and 2 to the
        // menu; other values do nothing, and a null parent reruns initialize.
        if( parentScreen != null ){
            if( currentScreen == 1 ){
                try{
                    ( (SmsPurchaseScreen) parentScreen ).onAction( cmd, action );
                } catch ( ClassCastException ex ){
                    System.out.println("The error is here 1");
                }

            } else if( currentScreen == 2 ){
                try{
                    ( (MenuScreen) parentScreen ).handleEvent( cmd, action );
                } catch ( ClassCastException ex ){
                    System.out.println("The error is here 2");
                }

            }
        } else {
            
            initialize();
            
        }

    }

    final void showDialog( boolean saveInSession ){
        // Builds a new form on each call, replacing any earlier one held in dialog; hideDialog
        // drops it.
        dialog = new MailSettingsForm( this, saveInSession );
        dialog.show( display );
    }
    
    // Go to the hot dog page
    final void showHotdogPage(){
        // page is made current even when null; showDefaultScreen is called only when the page exists.
        display.setCurrent( page );
        if( page != null ){
            ( (GameCanvas) page ).showDefaultScreen();
        }
    }

    final void showHotdogMenu( byte index ){
        display.setCurrent( page );
        // Makes the canvas current, then moves it to state 38.
        if( page != null ){
            ( (GameCanvas) page ).setScreenState( (byte) 38 );
        }
    }    

    final void hideDialog(){
        display.setCurrent( null );
        dialog = null;
    }
    
    // Alert dialog
    final void showAlert(Alert alert){
        display.setCurrent(alert);
    }
        
    final void showOverlay(){
        // A fresh DeviceList is created and reset every time it is shown.
        overlay = new DeviceList( midlet, this, 10390323 );
        overlay.reset();
        display.setCurrent( overlay );
    }
    
    final void closeOverlay( int id ){
        // Id 0 simply returns to the page; any other id first shows the share result on the
        // canvas (state 13: 1 sent, 2 failed). Both paths drop the overlay.
        if ( id == 0 ){
            display.setCurrent( page );
            overlay = null;
        } else {
            ((GameCanvas)page).setPauseState( id != 1 );
            display.setCurrent( page );
            overlay = null;
        }
    }
    
    final BundledMIDlet getMidlet(){
        return midlet;
    }
    
    public static void printLine(String line ){
        System.out.println( line );
    }
    
    final void closeHotdogPage(){
        // running (stop requested) is set before the reference is dropped, so the canvas sees it while it can still
        // be reached. After this, saveField does nothing until initialize builds a new page.
        page.running = true;
        page = null;
        midlet.startEngine();
    }

    final Formular getSettings(){
        return settings;
    }
    
    // The SDK record as text (GameCanvas.saveRecord / loadRecord).
    final String getSaveData(){
        return rmsStore.toString();
    }

    final LocalizedStrings getCodeManager(){
        return codeManager;
    }
    
    final Hashtable getCountryTable(){
        return countryTable;
    }
    
    final String getCountry(){
        return country;
    }

    final void saveField( String newValue ){
        if ( page != null ){
            // Writes the shared record only while a page exists, then saves the whole record.
            rmsStore.slots[StoredRecord.SLOT_6] = newValue;
            rmsStore.writeRecord();
        }
    }
    
    final public boolean isInitialized(){
        return this.initialized;
    }
    
    public final String getAppName(){
        // Reads the standard MIDlet-Name application property.
        return this.midlet.getAppProperty( "MIDlet-Name" );
    }

    public static byte getDeviceType(){
        return deviceType;
    }

    public static void setDeviceType( byte devicetype ){
        HotdogController.deviceType = devicetype;
    }

    public static boolean hasFeature(int edition) {
        // Tests the edition mask against any bit of the argument. With sdkEdition 2048,
        // hasFeature(14336) gives 2048 & 14336 = 2048, so true, while hasFeature(4) gives 0, so
        // false.
        if ((sdkEdition & edition) != 0) {
            return true;
        } else {
            return false;
        }
    }

    static boolean useSdkType = true;

    static boolean hasDeviceAddress;

    static boolean generatedImei;

    // The IMEI-style device id is generated only for the licence editions (feature 7); the
    // others identify the device by its Bluetooth address.
    static boolean isDeviceCheckEnabled(){
        return hasFeature( 7 );
    }

    public static boolean isFirstRun(){
        return firstRun;
    }

    public static StoredRecord getRmsStore() {
        // Null until the first controller's initialize creates the wrapper.
        return HotdogController.rmsStore;
    }

    public static int getSdkOption(){
        // Returns the edition bit chosen in initialize, not the constructor's sdkOption value.
        return sdkEdition;
    }
}
