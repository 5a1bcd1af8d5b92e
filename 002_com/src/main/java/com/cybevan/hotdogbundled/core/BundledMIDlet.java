package com.cybevan.hotdogbundled.core;

import com.cybevan.hotdogbundled.exception.CybeVanException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * <p>
 * Description: <br/>
 * To use this, developer must extend @see BundledMIDlet and must implement
 * startApplication and destroyApp method. Then in the startApplication
 * method, it must call toBundledHotdog().
 * </p>
 * 
 * <p>
 * Sample Code: <br/>
 * 
 * <code>
 * 
 * public class DemoMIDlet extends BundledMIDlet{ <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp; public void startApplication(){ <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; try { <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * toBundledHotdog(...); <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; } catch
 * (CybeVanException e) { <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
 * e.printStackTrace(); <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;} <br/>
 * &nbsp;&nbsp;&nbsp;&nbsp; } <br/>
 * } <br/>
 * </code>
 * </p>
 */
public abstract class BundledMIDlet extends MIDlet {

    RecordStore recordStore;

    private Display display;

    Formular calculator;

    String bundleId;

    int recordStoreId;

    int resourceLevel;

    public static final byte LANG_ENGLISH = 0;

    public static final byte LANG_TRAD_CHINESE = 1;

    public static final byte LANG_SIMP_CHINESE = 2;

    public static final byte AUTO_DETECT = 3;

    int screenSize;

    byte language;

    short sdkType;

    String configString;

    static boolean logEnabled = true;

    /**
     * constructor
     */
    public BundledMIDlet() {
    }

    /**
     * handler for start application.
     * <p>
     * Developer extends this class <br/>
     * must implement this method manually. Within this method, it must calls
     * toBundledHotdog
     * </p>
     */
    public abstract void startApplication();

    /**
     * handler for destroyApp
     * <p>
     * Developer extends this class <br/>
     * must implement this method manually.
     * </p>
     */
    public abstract void destroyApp(boolean unc);

    /**
     * Releases the engine and destroys the application.
     * 
     * @param unconditional
     *            passed on to destroyApp
     */
    final void destroyEngine(boolean unconditional) {
        engine = null;
        destroyApp(unconditional);
    }

    /**
     * start engine.
     * <p>
     * basically, we will call startApplication(); method
     * </p>
     */
    final void startEngine() {

        if (HotdogController.isFirstRun()) {

            // clear all memories
            engine = null;
            System.gc();
            startApplication();

        } else {

            engine = null;
            System.gc();
            System.out.println("BundledMIDlet - startApplication 2");
            startApplication();

        }
    }

    /**
     * convert the midlet to a hotdog application
     * <p>
     * this will be called by the midlet.
     * </p>
     * 
     * @param rs
     *            record store
     * @param fCalculator
     *            Formular Calculator
     * @param memPath
     *            memPath
     * @param recordStoresName
     *            record store ID
     * @param resourceLevel
     *            level of resource
     * @param language
     *            language
     * @param screenSize
     *            screen size flag
     * @param configString
     *            configString
     * @param sdkType
     *            SDK type
     * @throws CybeVanException
     *             if it is not setup correctly
     */
    public void toBundledHotdog(RecordStore rs, Formular fCalculator, String memPath, int recordStoresName, int resourceLevel, byte language,
            int screenSize, String configString, short sdkType) throws CybeVanException {
        this.sdkType = sdkType;
        toBundledHotdog(rs, fCalculator, memPath, recordStoresName, resourceLevel, language, screenSize, configString);

    }

    /**
     * convert the midlet to a hotdog application
     * <p>
     * this will be called by the midlet.
     * </p>
     * 
     * @param rs
     *            record store
     * @param fCalculator
     *            Formular Calculator
     * @param memPath
     *            memPath
     * @param recordStoresName
     *            record store ID
     * @param resourceLevel
     *            level of resource
     * @param language
     *            language
     * @param screenSize
     *            screen size flag
     * @param configString
     *            configString
     * @throws CybeVanException
     *             if it is not setup correctly
     */
    public void toBundledHotdog(RecordStore rs, Formular fCalculator, String memPath, int recordStoresName, int resourceLevel, byte language,
            int screenSize, String configString) throws CybeVanException {

        sharedCalculator = fCalculator;

        // checking
        if (recordStoresName < 1) {
            throw new CybeVanException("Record Store ID should greater or equal to 1");
        }

        if (fCalculator == null) {
            throw new CybeVanException("Invalid calculator");
        }

        if (screenSize <= 0 || screenSize >= 4096) {
            throw new CybeVanException("invalid screensize parameter");
        }

        if (display == null) {
            display = Display.getDisplay(this);
        }

        if (engine == null) {
            // pass game id and jar name to HotdogConfig
            HotdogConfig.setLicensePrefix(resourceLevel + "");
            HotdogConfig.setJarName(memPath);
            // the game's version ("Game Version" in About)
            HotdogConfig.message = configString;
            if (!HotdogController.useSdkType) {
                engine = new HotdogController(this, fCalculator, display, rs, recordStoresName, language, screenSize, (short) -1);
            } else {
                engine = new HotdogController(this, fCalculator, display, rs, recordStoresName, language, screenSize, sdkType);
            }

        }

        this.calculator = fCalculator;

        this.bundleId = memPath;

        this.recordStoreId = recordStoresName;

        this.resourceLevel = resourceLevel;

        this.screenSize = screenSize;

        this.language = language;

        this.configString = configString;

    }

    public void backToBundledHotdog(RecordStore rs) {
        System.gc();
        setFirstLoad(false);
        if (display == null) {
            display = Display.getDisplay(this);
        }

        if (engine == null) {
            // pass game id and jar name to HotdogConfig
            HotdogConfig.setLicensePrefix(resourceLevel + "");
            HotdogConfig.setJarName(bundleId);
            if (!HotdogController.useSdkType) {
                engine = new HotdogController(this, calculator, display, rs, recordStoreId, language, screenSize, (short) -1);
            } else {
                engine = new HotdogController(this, calculator, display, rs, recordStoreId, language, screenSize, sdkType);
            }
        }

    }

    static void log(String str) {
        if (logEnabled) {
            System.out.println(str);
        }
    }

    public static boolean isTrial() {
        return Utils.isActive();
    }

    public static boolean isTrial(int i) {
        return Utils.adjustCounter(i);
    }

    static Formular getSharedCalculator() {
        return sharedCalculator;
    }

    private static Formular sharedCalculator;

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    private boolean firstLoad = true;

    private boolean active;

    /**
     * Marks the MIDlet active (true) or its SDK page temporarily disabled (false).
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSubscriptLength(int keywordSubscriptLength) {

    }

    public void setTrialLogicDisplay(String text) {
        Utils.setStoredValue(text);
    }

    public static void setFullV(boolean fullVersion) {
        if (fullVersion) {
            Utils.setEnabled(false);
            HotdogController.getRmsStore().setSlot1(false);
            HotdogController.getRmsStore().setSlot13(1);
            HotdogController.getRmsStore().writeRecord();
        }
    }

    private static HotdogController engine;

    public static final int S_128x118 = 1 << 0;

    public static final int S_128x131 = 1 << 1;

    public static final int S_128x149 = 1 << 2;

    public static final int S_128x160 = 1 << 3;

    public static final int S_176x204 = 1 << 4;

    public static final int S_176x208 = 1 << 5;

    public static final int S_176x220 = 1 << 6;

    public static final int S_176x220_TCL = 1 << 7;

    public static final int S_208x208 = 1 << 8;

    public static final int S_240x320 = 1 << 9;

    public static final int S_320x240 = 1 << 10;

    public static final int S_352x416 = 1 << 11;

    public static final int MAX_SCREEN = 1 << 12;

    public static final short SDK_Standard = 1;

    private static final short SDK_Extra2 = 2;

    private static final short SDK_Extra3 = 3;

    public static final short SDK_Basic = 4;

    public static final short SDK_China = 5;

    public static final short SDK_China_Nokia = 6;

    public static final short SDK_China_Nokia_2 = 7;

    public static final short SDK_China_Barcelona = 8;

    public static final short SDK_China_Nokia_Moto = 9;
    
    public static final short SDK_China_KongZhong = 10;

    public static final short SDK_China_Barcelona_KongZhong = 11;

    public static final short SDK_China_QQ = 12;

    public static final short SDK_China_Barcelona_QQ = 13;

    public static final short SDK_China_QQ_StoryMode = 14;

    public static final short SDK_China_SE_PlayNow = 15;

    public static final short SDK_China_TCL = 16;
    
    private static final short SDK_Extra17 = 17;


    public static final byte SMS_PTYPE_STANDARD = 1;

    public static final byte SMS_PREA_fullVer = 0;

    public static final byte SMS_PREA_others = 1;

    private static final byte SMS_PTYPE_EXTRA0 = 0;

    private static final byte SMS_PTYPE_EXTRA1 = 1;

    public static final byte SMS_Country_China = 1;

    public static String getSmsPaymentQuestion() {
        return HotdogConfig.smsPaymentQuestion;
    }

    public static void smsPaymentSetting(byte pType, Object[] cVal_Cap) throws IllegalArgumentException, CybeVanException {
        switch (pType) {
            case 3:
            case 7:
            case SMS_PTYPE_STANDARD:
                setSmsPaymentNumber(cVal_Cap);
                break;
        }
    }

    private static void setSmsPaymentNumber(Object[] cVal_Cap) throws IllegalArgumentException, CybeVanException {
        if (cVal_Cap.length < 1) {
            throw new IllegalArgumentException("There should be at least 1 argument for smsPaymentSetting.");
        }

        int pType = 0;
        boolean result = false;
        String eNumberStr = "java.lang.Integer";

        for (int i = 0; i == 0 && cVal_Cap[0].getClass().getName().indexOf(eNumberStr) > -1; i++) {
            pType = ((Integer) cVal_Cap[0]).intValue();
            result = true;
        }

        if (result == false) {
            throw new IllegalArgumentException("The argument of smsPaymentSetting is not correct.");
        }
        HotdogConfig.setPendingIndex(pType);
    }

    /**
     * Starts the SMS payment. The payment must have been set up before,
     * otherwise a CybeVanException is thrown.
     * 
     * @throws CybeVanException
     *             if it is not setup correctly
     */

    public static boolean smsPayment(byte pType, Object[] cVal_Cap) throws IllegalArgumentException, CybeVanException {
        switch (pType) {
            case 3:
            case 7:
            case SMS_PTYPE_STANDARD:
                return runSmsPayment(cVal_Cap);
        }
        return false;
    }

    private static boolean runSmsPayment(Object[] cVal_Cap) throws IllegalArgumentException, CybeVanException {
        if (cVal_Cap.length < 1) {
            throw new IllegalArgumentException("There should be 1 argument(s) for smsPaymentSetting.");
        }
        HotdogConfig.pendingCount = 0;

        if (HotdogConfig.slotTexts[HotdogConfig.pendingIndex] == "" || HotdogConfig.slotTexts[HotdogConfig.pendingIndex] == null || HotdogConfig.slotValues[HotdogConfig.pendingIndex] == "" || HotdogConfig.slotValues[HotdogConfig.pendingIndex] == null) {
            throw new CybeVanException("This payment method has not been set.");
        } else {
            String eNumberStr = "java.lang.Integer";

            boolean result = false;
            for (int i = 0; i == 0 && cVal_Cap[0].getClass().getName().indexOf(eNumberStr) > -1; i++) {
                HotdogConfig.pendingCount = ((Integer) cVal_Cap[0]).intValue();
                if (HotdogConfig.pendingCount < 0 || HotdogConfig.pendingCount > 1) {
                    break;
                } else {
                    result = true;
                }
            }
            if (result == false) {
                throw new IllegalArgumentException("The argument of smsPayment is not correct.");
            }

            result = true;
            try {
                result = SmsPurchaseScreen
                        .sendSmsMessage(HotdogConfig.slotTexts[HotdogConfig.pendingIndex], HotdogConfig.slotValues[HotdogConfig.pendingIndex]);
            } catch (Exception e) {
                System.out.println(e.toString());
            }
            return result;

        }
    }

    public static boolean smsInGamePaymentSetting(int gleam_item_cost) {
        try {
            HotdogConfig.setPendingIndex(gleam_item_cost);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    public static byte smsInGamePaymentState() {
        return Utils.getStatus();
    }

    public static void smsInGamePaymentStateReset() {
        Utils.setStatus(SMS_State_Initial);
    }

    public static byte smsInGamePaymentState(boolean resetStateForSuccess) {
        byte currentState = smsInGamePaymentState();

        // when asked, return the state to default(SMS_State_Initial)
        if (resetStateForSuccess) {
            Utils.setStatus(SMS_State_Initial);
        }
        return currentState;
    }

    // initial: no payment is tried
    public static byte SMS_State_Initial = 0;

    // preparing
    public static byte SMS_State_Preparing = 1;

    // failed: payment is failed
    public static byte SMS_State_Failed = 2;

    // success: payment succeeded
    public static byte SMS_State_Success = 3;

    public static boolean setRanking(int totalRanks, String rankName, int rankScore, boolean isLostCurrentGame) {
        return HotdogConfig.setRanking(totalRanks, rankName, rankScore, isLostCurrentGame);
    }

    public static boolean rankingUpload() {
        HotdogConfig.prepareRankingUpload();
        HotdogConfig.setUploadMode((byte) 4);
        try {
            engine.showPage((byte) 6, null, (byte) 0);
        } catch (Exception e) {
            System.out.println("uploadRanking Error: " + e.toString());
        }
        return true;
    }

}
