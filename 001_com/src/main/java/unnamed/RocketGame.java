/*
 * MIDlet that initializes the bundle once on first start, then shows a game canvas and drives
 * LCDUI screens: a main menu, a help submenu with four forms, a high-score form, and name and
 * phone submission. Every screen reports to commandAction, which dispatches on the identity of the
 * displayable and then the command. startApplication must run first, because it creates the display, the
 * canvas and the commands the menus depend on. Forms are set to null when left, so each visit
 * builds them again.
 */
package unnamed;

import com.cybevan.hotdogbundled.core.BundledMIDlet;
import com.cybevan.hotdogbundled.exception.CybeVanException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class RocketGame extends BundledMIDlet implements CommandListener {
    /**
     * Guards the one-time creation of the display, the canvas and the commands in startApplication.
     */
    private boolean initialized = false;
 
    /**
     * If the SaveStore constructor throws, this stays null; the getStore call below then throws,
     * and the generic catch logs it.
     */
    private SaveStore bootstrap = null;
    /**
     * Static, so a later startApp call, such as a resume after pauseApp, skips initialization
     * within the same VM.
     */
    private static boolean started = false;

    public void startApp() {
        if (!started) {
         
            try {
 bootstrap = new SaveStore();
 
   }catch(Exception e) {System.out.println("Error for ......" +e);
}
 started = true;
 
    try {
 // setActive and the event below are reached only if initBundle returns normally; any
 // CybeVanException skips both.
 toBundledHotdog(bootstrap.getStore(),new KeyCodeGenerator(), "fireworks_S_F_N73.jar", bootstrap.getRecordCount(), 5113, (byte) 2, 512, "", (short) 14);
 setActive(true);
  try
                        {
                            // Event failures are caught here, so they are logged without reaching
                            // the outer handler.
                            smsPaymentSetting((byte) 3, new Object[] {
                                new Integer(0)
                            });
                        }catch(CybeVanException bundleexception)
                        {
      System.out.println("Exception:"+bundleexception.getMessage());
                        }catch(IllegalArgumentException illegalargumentexception)
                        {
                           System.out.println("Exception:"+illegalargumentexception.getMessage());
                        }
                }catch(CybeVanException bundleexception)                                                       
                {
                    bundleexception.printStackTrace();
      System.out.println("Error for ......"+bundleexception);
                }catch(Exception bundleexception1) {
                System.out.println("Error for ......" +bundleexception1);
                }
                

            }
        }
  
  

    public final void startApplication() {
        if (!initialized) {
            display = Display.getDisplay(this);
            gameView = new PuzzleCanvas(this);
            
            // Type 4 is Command.SCREEN and type 2 is Command.BACK. Both submit commands share a
            // label but are separate objects, so commandAction tells them apart by identity.
            submitNameCommand = new Command("提交", 4, 1);
            backCommand = new Command("返回", 2, 1);
            okCommand = new Command("确定", 4, 1);
            submitPhoneCommand = new Command("提交", 4, 1);
            

            initialized = true;
        }
        display.setCurrent(gameView);
    }
    /**
     * A true showContinueOption prepends a continue entry and shifts every later index by one,
     * while showSound only switches the sound label. commandAction's index switch follows the
     * five-entry layout, which every call shown here uses.
     */
    private void showMainMenu(boolean showContinueOption, boolean showSound){
        if(showContinueOption){
            if(showSound){
                mainMenu = new List("菜单",List.IMPLICIT,
                new String[]{"继续", "新游戏", "游戏帮助","音效:关", "排行榜", "退出游戏"}, null);
            }
            else{
            mainMenu = new List("菜单",List.IMPLICIT,
                new String[]{"继续","新游戏", "游戏帮助","音效:开", "排行榜", "退出游戏"}, null);
            }
        }
        else {
            if(showSound){
                mainMenu = new List("菜单",List.IMPLICIT,
                new String[]{ "新游戏", "游戏帮助","音效:关", "排行榜", "退出游戏"}, null);
            }
            else{
            mainMenu = new List("菜单",List.IMPLICIT,
                new String[]{ "新游戏", "游戏帮助","音效:开", "排行榜", "退出游戏"}, null);
            }
        }
        // setSelectCommand makes choosing an item fire okCommand, which is what commandAction
        // checks for.
        mainMenu.setSelectCommand(okCommand);    
        mainMenu.setCommandListener(this);
        display.setCurrent(mainMenu);
    }

    public void commandAction(Command c, Displayable d) {
        if (d == helpMenu) {
            if (c == okCommand) {
                switch (helpMenu.getSelectedIndex()) {
                    case 0:
                        {
                            introForm = new Form("游戏简介");
                            // The intro form gets an empty string, so it shows only its title and
                            // the back command.
                            introForm.append("");
                            introForm.addCommand(backCommand);
                            introForm.setCommandListener(this);
                            display.setCurrent(introForm);
                            break;
                        }
                    case 1:
                        {
                            showRules();
                            break;
                        }
                    case 2:
                        {
                            showControls();
                            break;
                        }
                    case 3:
                        {
                            showAbout();
                            break;
                        }
                }
            }
            else if(c==backCommand) { 
                // Leaving help rebuilds the main menu with the current sound state, detaches the
                // help commands and drops every help screen.
                showMainMenu(false, SoundPlayer.enabled);
                helpMenu.removeCommand(backCommand);
                helpMenu.removeCommand(okCommand);
                helpMenu = null;
                controlsForm = null;
                introForm = null;
                rulesForm = null;
                aboutForm = null;
                
            }
        }
        else if (d == controlsForm || d == introForm || d == rulesForm || d == aboutForm) {
            // Any command on these forms returns to the canvas in state 117 and releases the
            // forms.
            gameView.state = 117;
            display.setCurrent(gameView);
            controlsForm = null;
            introForm = null;
            rulesForm = null;
            aboutForm = null;
            
        }else if (d == mainMenu) {
            if (c == okCommand) {
                switch (mainMenu.getSelectedIndex()) {
                    case 0:
                        // New game: the canvas is reset and a fresh board generated before it is
                        // shown.
                        gameView.resetGameState();
                        gameView.generateBoard();
                        display.setCurrent(gameView);
                        mainMenu = null;
                        break;
                    case 1://游戏帮助
                    {
                         helpMenu = new List("游戏帮助", List.IMPLICIT,
                                new String[]{"游戏简介", "游戏规则", "操作方法","关于"}, null);
                        helpMenu.setSelectCommand(okCommand);
                        helpMenu.addCommand(backCommand);  
                        helpMenu.setCommandListener(this);
                        display.setCurrent(helpMenu);
                        break;
                     }
                    case 2://音效开关
                         // Turning sound off goes through the canvas, while turning it on only
                         // sets the flag; the menu is then rebuilt so its label shows the new
                         // state.
                         if(SoundPlayer.enabled){ 
                           gameView.cutModel();
                          }
                        else{
                           SoundPlayer.enabled = true;
                          }
                          showMainMenu(false,SoundPlayer.enabled); 
                        break;
                        
                    case 3: //最高分
                        showHighScore();
                        break;    
                    case 4:    
                        // The last entry releases the menu and hands control to the canvas with
                        // state 113.
                        mainMenu = null;
                        gameView.state = 113;
                        display.setCurrent(gameView);
                        break;
                    }
                }
                
            } else
            {
                // Any displayable other than the known lists and forms, such as the name entry
                // box, is handled by its command here.
                if (c == submitNameCommand) {
                    String name = nameBox.getString();
                    // The name goes to record 7 and the score to record 10, and score and message
                    // are copied onto the canvas, where showHighScore reads them.
                    gameView.store.writeRecord(name, 7);
                    gameView.store.writeRecord(gameView.score + "", 10);
                    gameView.requiredScore = gameView.score;
                    gameView.message = name;
                    gameView.state = 112;
                    display.setCurrent(gameView);
                }else if (c == backCommand) {
                    gameView.state = 117;
                    display.setCurrent(gameView);          
                    helpMenu = null;
                    highScoreForm = null;
                    controlsForm = null;
                    introForm = null;
                    rulesForm = null;
                    aboutForm = null;
                   
                } else if (c == submitPhoneCommand) {
                    // This branch fires only for an empty phone number, since length 0 is always
                    // below 11. An empty name comes next, then a short number: for example, 10
                    // digits with a name present reaches the third alert.
                    if(phoneBox.getString().length() == 0 && phoneBox.getString().length()<11){
                        errorAlert = new Alert("出错","用户名不能为空,请输入正确的手机号码!",null,AlertType.INFO);
                        errorAlert.setTimeout(5000);
                        display.setCurrent(errorAlert); 
                        
                    }else if(nameField.getString().length() == 0){ // 名字为空
                        errorAlert = new Alert("出错","用户名不能为空!",null,AlertType.INFO);
                        errorAlert.setTimeout(5000);
                        display.setCurrent(errorAlert);
                        
                    } else if(phoneBox.getString().length()<11){
                        errorAlert = new Alert("出错","请输入正确的手机号码!",null,AlertType.INFO);
                        errorAlert.setTimeout(5000);
                        display.setCurrent(errorAlert); 
                        
                    }else{ //正确
                        // When valid, the name overwrites record 7 and the phone number is stored
                        // in record 8.
                        String name = nameField.getString();
                        String phone = phoneBox.getString();
                        gameView.store.writeRecord(name, 7);
                        gameView.store.writeRecord(phone, 8);
                        display.setCurrent(gameView);
                        
                    
                }
            }
        }
    }
    public final void showHighScore() {
        highScoreForm = new Form("最高分");
        // Shows whatever the last name submission left in message and score.
        highScoreForm.append("用户名: " + gameView.message + "\n");
        highScoreForm.append("\n");
        highScoreForm.append("积分: " + gameView.requiredScore);
        highScoreForm.addCommand(backCommand);
        highScoreForm.setCommandListener(this);
        display.setCurrent(highScoreForm);
    }

    public final void showControls() {
        controlsForm = new Form("操作方法");
        controlsForm.append("按上、下、左、右键移动光标。\n按中间键旋转方格。\n按#号键可使用延长时间道具(+20秒/次)。");
        controlsForm.addCommand(backCommand);
        controlsForm.setCommandListener(this);
        display.setCurrent(controlsForm);
    }

    public final void showRules() {
        rulesForm = new Form("游戏规则");
        rulesForm.append("游戏共10关，每关的游戏时间为120秒，必须在时间结束前点燃规定数量的烟花才算过关。其中每消除一个方格为10分，积分可进行累积。");
        rulesForm.addCommand(backCommand);
        rulesForm.setCommandListener(this);
        display.setCurrent(rulesForm);
    }

    public final void showAbout() {
        aboutForm = new Form("关于");
        String version = getAppProperty("MIDlet-Version");
        aboutForm.append("游戏名称:\n"+ "疯狂的烟花" + "\n\n" +"游戏开发商:\n"+ "星光游戏有限公司"+"\n\n"+"版本:"+"\n"+version +"\n\n"+"版权:"+"\n"+"c2008 Starlight Games");
        aboutForm.addCommand(backCommand);
        aboutForm.setCommandListener(this);
        display.setCurrent(aboutForm);
    }
    public void destroyApp(boolean unconditional) {
        // The display and the canvas are touched only if startApplication ran.
        if (initialized) {
            display.setCurrent(null);
            gameView.cutModel();
        }
        notifyDestroyed();
    }

    /**
     * Nothing is saved on pause, and the static started flag keeps the following startApp from
     * initializing again.
     */
    protected void pauseApp() {
    }
    
    /**
     * Set once in startApplication and used by every screen switch.
     */
    Display display;
    private PuzzleCanvas gameView;
    private Command backCommand;
    private Command okCommand;
    Command submitNameCommand;
    private Command submitPhoneCommand;

    private List mainMenu;
    private List helpMenu;
    private Form introForm;
    private Form controlsForm;
    private Form rulesForm;
    private Form aboutForm;
    private Form highScoreForm;
    private Alert errorAlert;
    TextBox nameBox;
    private TextField nameField;
    private TextField phoneBox;
  
}
