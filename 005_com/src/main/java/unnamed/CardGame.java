/*
 * Runs a card game on a phone. On first start it loads six saved values (coins, score, best score,
 * wins, level and a sound flag) into static fields, sets the sound flags from the last one, and
 * hands startup to the bundled base class with a loading screen. startApplication builds the
 * display, game view and commands once, then shows the game view. Menus, the help list and text
 * forms are rebuilt on each visit, and commandAction routes each command by which screen sent it,
 * steering the game view through its gameState and previousState numbers. destroyApp writes the
 * six values back into records 1 to 6, then ends the app.
 */
package unnamed;

import com.cybevan.hotdogbundled.core.BundledMIDlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

/**
 * The class is the listener for every list and form it builds, so commandAction tells screens
 * apart by comparing the sending displayable with the fields that hold them.
 */
public class CardGame extends BundledMIDlet implements CommandListener {

    private Display                 display;
    private GameView                gameView;
    private Command                 backCommand;
    private Command                 okCommand;
    /**
     * This has the same label and type as okCommand but is a separate object, so commandAction can
     * tell a press on the story form from a selection in a list.
     */
    private Command                 confirmCommand;

    /**
     * Each form is assigned when shown and set back to null on leaving, so the identity checks in
     * commandAction only match a screen that is currently built.
     */
    private Form                    operationForm;  
    private Form                    introForm;          
    private Form                    rulesForm;	          
    private Form                    aboutForm;
    private Form                    storyForm;
    
    private List                    menuList;    
    private List                    helpList;

    /**
     * Set once by startApplication; destroyApp saves data and clears the display only when it is
     * true.
     */
    private boolean                 initialized = false;
    private SaveStorage             storage = null;
    /**
     * Being static, this flag makes the loading and bundle setup in startApp run only once, even
     * if startApp is called again.
     */
    private static boolean 	    	started = false;
    //变量仓库
    public static int coins = 0;//金币
    public static int score = 0;//积分
    private static int bestScore = 0;//最高得分
    private static int wins = 0;//胜利场数
    public static int level = 0;//等级
    /**
     * A value of 1 means sound on; any other value means off.
     */
    private static int soundSetting = 1;//声音
    
    public void startApp() {
    	//下面的if语句使整个程序加载开机画面仅一次
		if(!started){
			//对基础变量赋初值
			try
			{
				// If creating or reading storage throws, the catch below only logs it, and every
				// value keeps its default: 0 for the five counters and 1 for soundSetting. In that
				// case the Settings flags are not set here.
				storage = new SaveStorage();
				//从手机获得变量值
				String[] storageData = storage.readNames();
				// Each element is turned into a string before parsing. Entries 0 to 5 match
				// records 1 to 6 written in destroyApp. A non-number throws at that entry, so
				// earlier fields keep their parsed values and later ones keep their defaults.
				coins = Integer.parseInt(storageData[0]+"");//金币
				score = Integer.parseInt(storageData[1]+"");//积分
				bestScore = Integer.parseInt(storageData[2]+"");//最佳得分
				wins = Integer.parseInt(storageData[3]+"");//胜利场数
				level = Integer.parseInt(storageData[4]+"");//等级
				soundSetting = Integer.parseInt(storageData[5]+"");//设置
				// Music and sound effects always share one setting: 1 turns both on, and anything
				// else, such as 0, turns both off.
				if(1== soundSetting)
				{
					Settings.musicEnabled = true;
					Settings.soundEnabled  = true;
				}
				else
				{
					Settings.musicEnabled = false;
					Settings.soundEnabled   = false;
				}
			} 
			catch (Exception ex)
			{
				System.out.println("Error for ......"+ex);
			}
			
			//下面语句是显示开机动画
	        try {
				// This hands the loading screen and the storage's store and record count to the
				// base class. Any exception here is only logged.
				toBundledHotdog(storage.getStore(), new LoadScreen(), "Big2Clinics700scse.jar", storage.getRecordCount(), 5058, (byte) 2, 512, "", (short) 14);
				smsPaymentSetting((byte) 7, new Object[] { new Integer(3), "004", "303" });
		    } catch (com.cybevan.hotdogbundled.exception.CybeVanException ex) {
				ex.printStackTrace();
				System.out.println("Error for ......"+ex);
			} catch (Exception ex) {
				System.out.println("Error for ......"+ex);
			}	
			// This is set after both try blocks even if they failed, so the block is never
			// retried.
			started = true;
		}
    }
    
    /**
     * Shared objects are created only on the first call. Each call then shows the game view, so
     * calling it again returns to the game from any screen.
     */
    public final void startApplication() {
        if (!initialized) {
            // first time called, initialize
            display = Display.getDisplay(this);
            gameView = new GameView(this);
            backCommand = new Command("返回", Command.BACK, 1);
            okCommand = new Command("确定", Command.OK, 1);
            confirmCommand = new Command("确定", Command.OK, 1);
            initialized = true;
        }
        
        display.setCurrent(gameView);
    }

    /**
     * Builds a new form on every call and replaces the previous reference. Its back command is
     * handled in commandAction's form branch, which returns to the game view.
     */
    public final void showOperationForm() {
    	this.operationForm = new Form("操作方法");
    	String operationMethod =     "游戏开始时可选择角色\n"+
    								"左(4)、右(6)键：左右移动光标\n"+
    								"上(2)、下(8)键：选择牌、取消牌\n"+
    								"左软键“大”：无牌可出\n"+
    								"左软键“出牌”：出选中的牌\n"+
    								"*键：透视道具，每次使用10个金币\n"+
    								"#键：换牌道具，每次使用 20个金币\n";
    	this.operationForm.append(operationMethod);
    	this.operationForm.addCommand(backCommand);
    	this.operationForm.setCommandListener(this);
        display.setCurrent(operationForm);
    }
    
    /**
     * Built the same way as the operation form; leaving it is handled by the same branch of
     * commandAction.
     */
    public final void showRulesForm() {
        this.rulesForm = new Form("游戏规则");
        String   gameRules = "1.第一局必需由持有[方块3]的玩家先出牌，而且必需出[方块3]。之后的局数便由赢家先出牌。\n"+
		"2.金币：每局下注的资金，输了扣除赌注，赢了可拿回赌注。金币使用完毕，需购买。\n"+
		"3.得分：积累得分可获得升级。如果输掉游戏，会扣除得分，若达到降级线，则降级。\n";
        this.rulesForm.append(gameRules);
        this.rulesForm.addCommand(backCommand);
        this.rulesForm.setCommandListener(this);
        display.setCurrent(rulesForm);
    }
    
    public final void showAboutForm() {
    	this.aboutForm = new Form("关于");
    	// If the descriptor has no MIDlet-Version, getAppProperty returns null, and the text shows
    	// "null".
    	String version = this.getAppProperty("MIDlet-Version");
    	this.aboutForm.append("游戏名称:\n锄大地\n\n" +
    					"游戏开发商:\n晨星软件\n\n" +
    					"版本:\n" +
    					version+"\n\n" +
    					"版权:\nc2007 Example Games\n\n" +
    					"游戏乐园play.example");
    	this.aboutForm.addCommand(backCommand);
    	this.aboutForm.setCommandListener(this);
        display.setCurrent(aboutForm);
    }
    
    /**
     * Built the same way as the other help forms; leaving it goes back to the game view, not the
     * menu.
     */
    private void showIntroForm() {
        this.introForm = new Form("游戏简介");
        this.introForm.append("让我们一起来锄大地扑克，轻松及舒缓一下心情吧！");
        this.introForm.addCommand(backCommand);
        this.introForm.setCommandListener(this);
        display.setCurrent(introForm);
    }
    
    /**
     * Unlike the other help forms, this one carries confirmCommand instead of backCommand. Its
     * exit is therefore handled in the last branch of commandAction.
     */
    private void showStoryForm() {
        this.storyForm = new Form("一个故事");
        this.storyForm.append("一个故事");
        this.storyForm.addCommand(confirmCommand);
        this.storyForm.setCommandListener(this);
        display.setCurrent(storyForm);
    }
    
    private void showHelpMenu() {

        // The item order must match the switch in commandAction: 0 intro, 1 rules, 2 story, 3
        // operation, 4 about.
        this.helpList = new List("游戏帮助", List.IMPLICIT,
                new String[]{"游戏简介", "游戏规则",  "故事","操作方法", "关于"}, null);
        
        // Making okCommand the select command means choosing an item sends okCommand, which is
        // what commandAction checks for.
        this.helpList.setSelectCommand(okCommand);
        this.helpList.addCommand(backCommand);
        this.helpList.setCommandListener(this);
        display.setCurrent(helpList);
    }
    
    /**
     * With a game in progress, "继续" is put first, which shifts every other item's index up by one.
     * That is why commandAction has two separate switches. The sound item names the action a press
     * would take, so "关" appears while sound is on.
     */
    private void showMainMenu(boolean hasGame, boolean soundOn) {

        if(hasGame) {
                if (soundOn) {
                    menuList = new List("菜单", List.IMPLICIT,
                            new String[]{"继续", "新游戏", "游戏帮助", 
                            "音效:关", "QQ游戏中心", "退出游戏"}, null);
                }
                else {
                    menuList = new List("菜单", List.IMPLICIT,
                            new String[]{"继续", "新游戏", "游戏帮助", 
                            "音效:开", "QQ游戏中心", "退出游戏"}, null);
                }
        }
        else {
            if (soundOn) {
                    menuList = new List("菜单", List.IMPLICIT,
                            new String[]{"新游戏", "游戏帮助", 
                            "音效:关", "QQ游戏中心", "退出游戏"}, null);
                }
                else {
                    menuList = new List("菜单", List.IMPLICIT,
                            new String[]{"新游戏", "游戏帮助", 
                            "音效:开", "QQ游戏中心", "退出游戏"}, null);
                }
        }
        
        menuList.setSelectCommand(okCommand);
        menuList.setCommandListener(this);
        display.setCurrent(menuList);
    }
    
    public void commandAction(Command command, Displayable displayable) {
        // The help list sends okCommand when an item is chosen, and backCommand to return to the
        // main menu.
        if (displayable == helpList) {
            if (command == okCommand) {
                switch (helpList.getSelectedIndex()) {
                    case 0: 
                        showIntroForm();
                        break;
                    case 1: 
                        showRulesForm();
                        break;
                    case 2: 
                        showStoryForm();
                        break;
                    case 3: 
                        showOperationForm();
                        break;
                    case 4: 
                        showAboutForm();
                        break;
                }
            } else if (command == backCommand) {
                // Going back rebuilds the main menu to match the game and sound state, then drops
                // the help list and every help form, so new ones are built next time.
                showMainMenu(gameView.roundActive, Settings.musicEnabled);
                this.helpList.removeCommand(backCommand);
                this.helpList.removeCommand(okCommand);
                this.helpList = null;
                this.operationForm = null;
                this.introForm = null;
                this.rulesForm = null;
                this.aboutForm = null;
                this.storyForm = null;
            }
        }
        
        else if (displayable == operationForm || displayable == introForm || displayable == rulesForm || displayable == aboutForm) {
            // A previousState of 111 moves the view to state 113. Any other value moves it to
            // state 100 and plays track 3.
            if(gameView.previousState == 111)
            {
            	gameView.gameState = 113;
            }
            else
            {
            	gameView.gameState = 100;
            	gameView.soundManager.playTrack(3);
            }
            display.setCurrent(gameView);
            operationForm = null;
            introForm = null;
            rulesForm = null;
            aboutForm = null;
            
        }
        else if (displayable == menuList) {//菜单列表
            if (command == okCommand) {
                // roundActive decides which menu layout was built, and so how indexes map to
                // actions.
                if (gameView.roundActive) {
                    switch (menuList.getSelectedIndex()){
                        case 0: //继续                                        
                            // Continuing restores the state the view had before the menu opened.
                            gameView.gameState = gameView.previousState;
                            display.setCurrent(gameView);
                            menuList = null;
                            break;
                        case 1: //新游戏
                            // When isTrial(0) is true and coins are below 3, the game is reset and
                            // a round is dealt. Otherwise the view goes to state 140. When
                            // isTrial(0) is false, the view goes to state 112 and the game is
                            // reset.
                            if (BundledMIDlet.isTrial(0))
                            {
								if(coins < 3)
								{
									gameView.resetGame();
									//游戏一开始时为0的牌配三张随机牌
									gameView.selections[1] = Math.abs(gameView.random.nextInt() % 8)+1;
									while(gameView.selections[1] == gameView.selections[0])
									{
										gameView.selections[1] = Math.abs(gameView.random.nextInt() % 8)+1;
									}
									gameView.selections[2] = Math.abs(gameView.random.nextInt() % 8)+1;
									while(gameView.selections[2] == gameView.selections[0] || gameView.selections[2] == gameView.selections[1])
									{
										gameView.selections[2] = Math.abs(gameView.random.nextInt() % 8)+1;
									}
									
									gameView.selections[3] = Math.abs(gameView.random.nextInt() % 8)+1;
									while(gameView.selections[3] == gameView.selections[0] || gameView.selections[3] == gameView.selections[1] || gameView.selections[3] == gameView.selections[2])
									{
										gameView.selections[3] = Math.abs(gameView.random.nextInt() % 8)+1;
									}
									// Dealing happens only after all three slots are filled, so
									// the deal sees the final distinct values.
									gameView.dealCards();
								}
								else
								{
									gameView.gameState = 140;
								}
                            }
                            else
                            {
                            	gameView.gameState = 112;
                            	gameView.resetGame();
                            }
                            display.setCurrent(gameView);
                            menuList = null;
                            break;

                        case 2: //游戏帮助
                            showHelpMenu();
                            break;
                        case 3: //音效                                        
                            // The sound toggles, then the menu is rebuilt so the sound item's
                            // label reflects the new state.
                            if (Settings.musicEnabled) {
                                gameView.disableSound();
                            }
                            else {
                                gameView.enableSound();
                            }
                            showMainMenu(gameView.roundActive, Settings.musicEnabled);
                            break;
                        case 4: //跳转到qq游戏中心
                            try {
                            	// Whether or not the request succeeds, the finally block ends the
                            	// app.
                            	platformRequest("http://3g.qq.com/forward.jsp?from=kjavagame&bid=4");
                            }
                            catch (ConnectionNotFoundException e){
                                e.printStackTrace();
                            }
                            catch (Exception e) {
                            	System.out.println("err"+e);
                            }
                            finally{
                            	destroyApp(true); 
                            }                                        
                            break;
                        case 5: //退出游戏
                            // destroyApp saves the counters and the sound flag before the app
                            // ends.
                            menuList = null;
                            destroyApp(true);
                            break;
                        
                    }
                }
                else {
                    // In this layout there is no "继续", so each action sits one index lower than in
                    // the switch above.
                    switch (menuList.getSelectedIndex()) {
                        case 0: //新游戏
                        	// Same logic as the new-game case above: in trial mode with fewer than
                        	// 3 coins, reset and fill slots 1 to 3 with distinct values; otherwise
                        	// go to state 140. Outside trial mode, go to state 112 and reset.
                        	if (BundledMIDlet.isTrial(0))
                            {
								if(coins < 3)
								{
									gameView.resetGame();
									//游戏一开始时为0的牌配三张随机牌
									gameView.selections[1] = Math.abs(gameView.random.nextInt() % 8)+1;
									while(gameView.selections[1] == gameView.selections[0])
									{
										gameView.selections[1] = Math.abs(gameView.random.nextInt() % 8)+1;
									}
									gameView.selections[2] = Math.abs(gameView.random.nextInt() % 8)+1;
									while(gameView.selections[2] == gameView.selections[0] || gameView.selections[2] == gameView.selections[1])
									{
										gameView.selections[2] = Math.abs(gameView.random.nextInt() % 8)+1;
									}
									
									gameView.selections[3] = Math.abs(gameView.random.nextInt() % 8)+1;
									while(gameView.selections[3] == gameView.selections[0] || gameView.selections[3] == gameView.selections[1] || gameView.selections[3] == gameView.selections[2])
									{
										gameView.selections[3] = Math.abs(gameView.random.nextInt() % 8)+1;
									}
									gameView.dealCards();
								}
								else
								{
									gameView.gameState = 140;
								}
                            }
                            else
                            {
                            	gameView.gameState = 112;
                            	gameView.resetGame();
                            }
                            display.setCurrent(gameView);
                            menuList = null;
                            break;
                        case 1: //游戏帮助
                            showHelpMenu();
                            break;
                        case 2: //音效
                            // The sound is toggled and the menu rebuilt, the same as the in-game
                            // menu case.
                            if (Settings.musicEnabled) {
                                gameView.disableSound();
                            }
                            else {
                                gameView.enableSound();
                            }
                            showMainMenu(gameView.roundActive, Settings.musicEnabled);
                            break;
                        case 3: //连接QQ游戏中心
                            try {
                            	// As above, the app ends in the finally block whatever the request
                            	// does.
                            	platformRequest("http://3g.qq.com/forward.jsp?from=kjavagame&bid=4");
                            }
                            catch (ConnectionNotFoundException e){
                                e.printStackTrace();
                            }
                            catch (Exception e) {
                            	System.out.println("err"+e);
                            }
                            finally{
                            	destroyApp(true); 
                            }    
                            break;
                        case 4: //退出游戏
                            menuList = null;
                            destroyApp(true);
                            break;
                    }
                }
            }
        }
        
        else 
        {
        	// This branch is reached by any displayable not matched above, including the story
        	// form.
        	if (command == backCommand) 
        	{
                // Back returns to the main menu and drops every help screen reference.
                showMainMenu(gameView.roundActive, Settings.musicEnabled);
                this.helpList = null;
                this.operationForm = null;
                this.introForm = null;
                this.rulesForm = null;
                this.aboutForm = null;
                this.storyForm = null;
        	}
        	else if (command == confirmCommand) 
        	{
        		// Confirming the story from previousState 111 sets previousState to 113 and opens
        		// the main menu; any other previousState returns to the help list.
        		if(gameView.previousState == 111)
        		{
	    			gameView.previousState = 113;
	    			showMainMenu(gameView.roundActive, Settings.musicEnabled);
        		}
        		else
        		{
        			showHelpMenu();
        		}
        	}
        }
    }

    /**
     * Saves only if startApplication has run. Each value is written as a decimal string into
     * records 1 to 6, in the same order that startApp reads them as entries 0 to 5.
     */
    public void destroyApp(boolean unconditional) {
    	if (initialized) 
    	{
            try { // 用户退出游戏时存储相应数据
                storage.updateRecord(coins+"",1);
                storage.updateRecord(score+"",2);
                storage.updateRecord(bestScore+"",3);
                storage.updateRecord(wins+"",4);
                // A negative level is saved as 0, so a level of -2 is stored as "0" and the saved
                // level is never negative.
                if(level<0)
                {
                	storage.updateRecord(0+"",5);
                }
                else
                {
					storage.updateRecord(level+"",5);
                }
                // The sound record holds 1 when music is on and 0 otherwise, which is what
                // startApp's check against 1 expects.
                if(Settings.musicEnabled)
                {
					storage.updateRecord(1+"",6);
                }
                else
                {
                	storage.updateRecord(0+"",6);
                }
            } catch (Exception ex) {
            	System.out.println("Error for ......"+ex);
            } finally {
            	// Storage is closed in finally, so it is closed even if a write throws.
            	storage.close();
            }
            display.setCurrent(null);
        }
        // This is called even if startApplication never ran, so the app still ends.
        notifyDestroyed();
    }
    
    /**
     * Nothing is saved or released when the app is paused.
     */
    protected void pauseApp() {
    }
    
	
}
