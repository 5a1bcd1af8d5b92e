/*
 * Sets the global debug flag and fills the inherited wrapped-text arrays of a text-only menu
 * screen with strings from Texts. The options text at the top gets an optional game-version line.
 * The constructor does all setup at once: it calls the parent's clearPending, picks the follow-up
 * state from its flag, sets GameState.requestState, and then calls renderFrame, so every array is
 * filled before the first paint. A static helper prints the stored record fields and some
 * GameState values at fixed screen positions.
 */
package com.cybevan.hotdogbundled.core;

import com.cybevan.hotdogbundled.exception.CybeVanException;

import javax.microedition.lcdui.Graphics;

final class DebugScreen
  extends MenuScreen
{
  DebugScreen(GameCanvas canvas, GameRecord gameRecord, boolean returnToMenu)
    throws CybeVanException
  {
    super(canvas, gameRecord);
    // Set before any other step here, and this class never clears it, so it stays set after the
    // screen is left.
    GameState.debugMode = true;

    clearPending();

    // The follow-up state goes into the inherited nextState2 field: 25 when returnToMenu is true,
    // 0 otherwise.
    if (returnToMenu) this.nextState2 = 25;
    else this.nextState2 = 0;
    GameState.requestState = -2;
    renderFrame();
  }

  final void update()
  {
  }

  /**
   * Replaces the GAME_VER tag in string 13 with string 79, the version and two newlines; for
   * example, version "1.2" inserts label79 + "1.2\n\n". With no version the tag is replaced by an
   * empty string. Each array is wrapped to GameState.textWidth with Texts.getFont().
   */
  final void renderFrame()
  {
    String optionsLabel = Texts.get((short) 13);
    String finalItemList;
    
    if (GameState.gameVersion != null && GameState.gameVersion.length() > 0) {
      StringBuffer buff = new StringBuffer();
      finalItemList = GameState.replaceTag(optionsLabel, buff.append(Texts.get((short) 79)).append(GameState.gameVersion).append("\n\n").toString(), "GAME_VER");
    } else {
      finalItemList = GameState.replaceTag(optionsLabel, "", "GAME_VER");
    }

    String str = Texts.getHeader((short) 15);
    
    optionsLabel = finalItemList;
    
    // The header from string 15 comes first, followed by a blank line and then the tag-replaced
    // options text.
    finalItemList = str + "\n\n" + optionsLabel;
    
    this.lines2 = GameState.wrapText(finalItemList, GameState.textWidth, Texts.getFont());
    this.infoLabels = GameState.wrapText(Texts.get((short) 81), GameState.textWidth, Texts.getFont());
    this.failedItems = GameState.wrapText(Texts.get((short) 82), GameState.textWidth, Texts.getFont());
    this.extraLabels = GameState.wrapText(Texts.get((short) 55), GameState.textWidth, Texts.getFont());
    this.inputOptions = GameState.wrapText(Texts.get((short) 72), GameState.textWidth, Texts.getFont());
    this.statusItems = GameState.wrapText(Texts.get((short) 73), GameState.textWidth, Texts.getFont());
    // listItems4 is filled only when the record is unlocked, or when option 8 is set and
    // Capabilities.isSupported() is true; otherwise it keeps its earlier value.
    if ((GameRecord.isUnlocked()) || (GameRecord.hasOption(8) && Capabilities.isSupported()))
      this.listItems4 = GameState.wrapText(Texts.get((short) 46), GameState.textWidth, Texts.getFont());

    // bonusLabels is wrapped from string 55, the same text as extraLabels.
    this.bonusLabels = GameState.wrapText(Texts.get((short) 55), GameState.textWidth, Texts.getFont());
  }

  /**
   * Draws at x=10 with y mostly stepping by 20. Each line calls GameRecord.getRecord() again, and
   * each colour change starts a new group of values.
   */
  private static void paintTopSoftKeys(Graphics g)
  {
    g.setColor(65280);
    g.drawString("RMS Record:", 10, 40, 0);
    g.drawString("Name:" + GameRecord.getRecord().getName(), 10, 60, 0);
    g.drawString("Gen:" + GameRecord.getRecord().getGender(), 10, 80, 0);
    g.drawString("IMEI:" + GameRecord.getRecord().getImei(), 10, 100, 0);
    g.drawString("IsTrial:" + GameRecord.getRecord().isTrial(), 10, 40, 0);
    g.drawString("AC:" + GameRecord.getRecord().getActivationCode(), 10, 120, 0);
    g.drawString("Trials:" + GameRecord.getRecord().getTrials(), 10, 140, 0);
    g.setColor(255);
    g.drawString("Model Record", 10, 160, 0);
    g.drawString("Name:" + GameState.storedName, 10, 180, 0);
    g.drawString("Gen:" + GameState.storedGender, 10, 200, 0);
    g.setColor(16711680);
    g.drawString("IMEI : " + GameState.imei, 10, 240, 0);
    g.drawString("SRep : " + GameState.serverReport, 10, 260, 0);
  }
}
