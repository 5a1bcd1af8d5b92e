/*
 * Loads, caches and draws the bitmap screens of the program on a fixed 240x300 canvas: the start
 * page, two menus, an animated cannon-ball scene, an animated wizard scene with an unrolling
 * paper, pay prompts, and scrollable wrapped text. The constructor loads the start images. Before
 * each screen the caller passes a screen id to loadScreenImages, which drops the previous screen's
 * images and loads that screen's set, and the draw methods then read those fields. drawMenu caches
 * image sizes into layout fields that the fortune menu, buttons, scenes and message box reuse, so
 * it has to run first for their positions to be right. Sprite sheets are stacked vertically, and
 * one row is shown by clipping to it and shifting the draw, after which the clip is put back to
 * the full screen.
 */
import com.cybevan.hotdogbundled.core.BundledMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

      class GameScreens
{    
    
    /**
     * Per-screen images, filled by loadStartImages or loadScreenImages and read by the draw
     * methods; a draw method whose image was never loaded throws when it reads the image's size.
     */
    Image frontPageImage, logoImage, menuBoxImage, fortuneImage, selectBarImage, texBarImage, buttonImage, menuTextureImage, menuTexture2Image,messageBoxImage; 
    /**
     * Index 0 is the top bar and index 1 the bottom bar. releaseImages never clears this array, so
     * bars loaded for one screen stay available to later screens.
     */
    Image[]menuBarImages =  new Image[2];
    Image wizardImage, cannonBallImage;
    Image[]wizardHandImages =  new Image[2];
    /**
     * Frames 0 to 7 for the cannon scene, loaded from numbered files 1 to 8 by loadScreenImages
     * for screen 8.
     */
    Image[]ballEffectImages =  new Image[8];
    Image[]wizardEffectImages =  new Image[2];
    Image[]wizardPaperImages =  new Image[3];
    Image arrowImage;
    /**
     * Static, so these images are shared by every instance, and releaseImages on any instance
     * clears them for all.
     */
    public static Image payImage1 , payImage2, payResultImage, waitImage, yesNoImage;
    private static int paused = 0;
    /**
     * Written by drawWrappedText on each call: the number of wrapped lines and how many whole
     * lines fit in the text box height.
     */
    public static int lineCount, linesPerPage;
    /**
     * Layout sizes cached by drawMenu. drawFortuneMenu, the select bars, drawButtons, the scenes
     * and drawMessageBox read them without recomputing, so until drawMenu runs they are all zero.
     */
    private int menuBoxHeight, menuBoxWidth, selectBarHeight, selectBarWidth, menuRowHeight, menuTextureWidth, menuBarTopHeight, menuBarBottomHeight;    
      /**
       * Eighteen answer strings, picked by index in drawReply, so a valid index is 0 to 17.
       */
      String replyTexts[] = 
    {
        "是","否","外型那么如此",
        "绝对是","来源不清","肯定是",
        "非常怀疑的","大概是","忘记这些吧",
        "您是在跟我说笑吗\ufe56","努力争取","不是现在这个时间",
        "看来不错","有谁会知道呢","绝对是",
        "您需要等一会","正确，这是一个适当的时间","我有我的疑虑"
    },
    quoteTexts[] = 
    {
        "您是独特的，有别于其它人。",
        "任何免费的东西，都值得您一试。",
        "生命是珍贵的，请认真看待。",
        "凡事都并非没可能，只有是未确实的。",
        "时间是讨人喜欢的。",
        "金钱是一切财富的根据。",
        "兴奋的活动是容易让人了解和不可被取代的。",
        "精神食粮是不能被取替的。",
        "您未能控制风向，但能调整您的风帆。",
        "事情未到最后，您还是可以尽力的。",
        "投票只是大多数人意见的反映。",
        "现实就是为哪些不可能面对科学的人所想象出来的。",
        "今天做一些非同凡响的事吧。付一张票据。",
        "不论您认为可能或不可能,也都是正确的。",
        "愤怒是对事情没有正面帮助的。",
        "每人都具有天赋的才能，只是有些人还未能充分发挥出来罢了。",
        "常识不是那么共同的。",
        "只要有生命，凡事就有希望。"
    };
    
    /**
     * Only the logo and front page are loaded here; every other screen's images wait for
     * loadScreenImages.
     */
    public GameScreens()
    {
        loadStartImages();        
    }
    
    public void loadStartImages()
    {
        // Both loads share one try, so if the logo fails the front page is never attempted and
        // stays null; the failure is only printed.
        try{
            logoImage = Image.createImage("/mbounce.png");
            frontPageImage = Image.createImage("/frontpage.png");
           }catch (Exception e){System.out.println("null fp");}
    }
    
    /**
     * Nulls the images of every numbered screen so the platform can reclaim them. fortuneImage,
     * texBarImage, buttonImage and menuBarImages are left in place, so the bars and buttons loaded
     * for a menu are still there when the cannon or wizard scene draws its top bar.
     */
    public void releaseImages()
    {
            cannonBallImage = null;
            wizardImage = null;
            messageBoxImage = null;
            menuBoxImage = null;
            selectBarImage = null;
            menuTextureImage = null;
            menuTexture2Image = null;
            arrowImage = null;
            payImage1 = null;
            payImage2 = null;
            payResultImage = null;
            waitImage = null;
            yesNoImage = null;
            for (int i = 0; i < ballEffectImages.length; i++)
            {
                ballEffectImages[i] = null;
            }
            for (int i = 0; i < wizardHandImages.length; i++)
            {
                wizardHandImages[i] = null;
            }
            for (int i = 0; i < wizardEffectImages.length; i++)
            {
                wizardEffectImages[i] = null;
            }
            for (int i = 0; i < wizardPaperImages.length; i++)
            {
                wizardPaperImages[i] = null;
            }
    }
    
    /**
     * Clears the previous screen's images, then loads the set for screenId. The ids 4, 7, 8, 9 and
     * 22 have sets, and any other id just leaves everything released. One try covers the whole
     * switch, so a failed load stops at that file: the images after it stay null and the message
     * is printed rather than thrown.
     */
    public void loadScreenImages(int screenId)
    {
        int code = 0;
        try
        {
            // Releasing first keeps only one screen's images in memory. It also nulls the static
            // pay images, so entering any screen drops them.
            releaseImages();
            switch (screenId)
            {
                // Screens 4 and 7 differ only in the menu texture sheet: tex_menu for screen 4 and
                // tex_menu01 for screen 7.
                case 4:
                    menuBoxImage = Image.createImage("/menubox.png");
                    fortuneImage = Image.createImage("/mobile_fortune.png");
                    selectBarImage = Image.createImage("/selbar.png");
                    texBarImage = Image.createImage("/tex_bar.png");
                    buttonImage = Image.createImage("/button.png");
                    menuTextureImage = Image.createImage("/tex_menu.png");
                    menuBarImages[0]=Image.createImage("/menubar01.png");
                    menuBarImages[1]=Image.createImage("/menubar02.png");
                    break;
                case 7:
                    menuBoxImage = Image.createImage("/menubox.png");
                    fortuneImage = Image.createImage("/mobile_fortune.png");
                    selectBarImage = Image.createImage("/selbar.png");
                    texBarImage = Image.createImage("/tex_bar.png");
                    buttonImage = Image.createImage("/button.png");
                    menuTexture2Image = Image.createImage("/tex_menu01.png");
                    menuBarImages[0]=Image.createImage("/menubar01.png");
                    menuBarImages[1]=Image.createImage("/menubar02.png");
                    break;
                case 8:
                    messageBoxImage = Image.createImage("/msgbox.png");
                    cannonBallImage = Image.createImage("/cball01.png");
                    arrowImage = Image.createImage("/arrow.png");
                    // The file names are built from the index plus one, so indexes 0 to 7 map to
                    // cballeff01 to cballeff08. The single digit after the 0 means the array
                    // cannot grow past 9 frames under this scheme.
                    for (int i = 0; i < ballEffectImages.length; i++)
                    {
                        ballEffectImages[i] = Image.createImage("/cballeff0"+(i+1)+".png");
                    }
                    break;
                case 9:
                    messageBoxImage = Image.createImage("/msgbox.png");
                    wizardImage = Image.createImage("/wizard.png");
                    arrowImage = Image.createImage("/arrow.png");
                    wizardHandImages[0] = Image.createImage("/wizardhand01.png");
                    wizardHandImages[1] = Image.createImage("/wizardhand02.png");
                    for (int i = 0; i < wizardEffectImages.length; i++)
                    {
                        wizardEffectImages[i] = Image.createImage("/wizardeff0"+(i+1)+".png");
                    }
                    for (int i = 0; i < wizardPaperImages.length; i++)
                    {
                        wizardPaperImages[i] = Image.createImage("/wizpaper0"+(i+1)+".png");
                    }
                    break;
                case 22:
                    payImage1 = Image.createImage("/pay_1.png");
                    payImage2 = Image.createImage("/pay_2.png");
                    payResultImage = Image.createImage("/pay_result.png");
                    waitImage = Image.createImage("/wait.png");
                    yesNoImage = Image.createImage("/yesno.png");
                    // Only the bottom bar is reloaded for screen 22; the top bar keeps whatever an
                    // earlier screen loaded, since releaseImages never clears menuBarImages.
                    menuBarImages[1]=Image.createImage("/menubar02.png");
                    break;
                default:
                    break;
            }
        } catch (Exception e)
        {
            System.out.println("null pointer "+code);
        }
    }
    
    public void releaseStartImages()
    {
        try{
            frontPageImage = null;
            logoImage = null;
           }
           catch (Exception e){System.out.println("null pointer");}
    }
    
    /**
     * Clears the whole 240x300 screen to white and centres the text around the point (120, 150).
     * Shifting up by half the font height centres it vertically, because the anchor is TOP.
     */
    public void drawLoading(Graphics g)
    {
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);        
        int height = font.getHeight();        
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, 240, 300);
        g.setColor(0,0,0);
        g.drawString("下载中...", 120, 150 - (height/2), Graphics.TOP | Graphics.HCENTER);
    }
    
    public void drawFrontPage(Graphics g)
    {
        g.drawImage(frontPageImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * Centres the logo on (120, 150) and then resets the clip to the full screen for the draws
     * that follow.
     */
    public void drawLogo(Graphics g)
    {
        g.drawImage(logoImage, 120 - logoImage.getWidth()/2, 150 - logoImage.getHeight()/2, Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,240,300);
    }
    
    public void drawPleaseWait(Graphics g)
    {
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);        
        int height = font.getHeight();        
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, 240, 300);
        g.setColor(0,0,0);
        g.drawString("请稍等...", 120, 150 - (height/2), Graphics.TOP | Graphics.HCENTER);
    }
    
    /**
     * Draws the main menu. option is the highlighted item, 0 to 3. When isPayTUnavailable is true,
     * the second item shows texture row 3 instead of row 2. The method recomputes and caches the
     * layout sizes every call, and the other menu-style drawers depend on those cached sizes.
     */
    public void drawMenu(Graphics g, int option, boolean isPayTUnavailable)
    {
        menuBoxHeight = menuBoxImage.getHeight();
        menuBoxWidth = menuBoxImage.getWidth();
        selectBarHeight = selectBarImage.getHeight();
        selectBarWidth = selectBarImage.getWidth();
        // the menu texture holds six stacked rows
        menuRowHeight = menuTextureImage.getHeight()/6;
        // The caching happens before any drawing, so drawSelectBar, called below, already sees
        // this frame's sizes.
        menuTextureWidth = menuTextureImage.getWidth();
        menuBarTopHeight = menuBarImages[0].getHeight();
        menuBarBottomHeight = menuBarImages[1].getHeight();
        
        g.setColor(0,0,0);
        g.fillRect(0, 0, 240, 300);
        drawTopMenuBar(g);
        // The box is centred in the space between the two bars. For example, with bars 30 high and
        // a box 180 high, its top is (300+30-30-180)/2 = 60, which leaves 60 pixels above it (30
        // of them under the top bar) and 60 below it.
        g.drawImage(menuBoxImage, 120 - menuBoxWidth/2, (300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2,  Graphics.TOP | Graphics.LEFT);
        drawSelectBar(g, option);
        // Texture row 0, the title, is clipped to one row height and centred vertically inside the
        // first 25 pixels of the box.
        g.setClip(120-menuTextureWidth/2, (25-menuRowHeight)/2 +(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2, menuTextureWidth, menuRowHeight);
        g.drawImage(menuTextureImage, 120-menuTextureWidth/2,(25-menuRowHeight)/2 +(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 240, 300);
        // The four items start at a base y of (menuBoxHeight+25-63-menuRowHeight)/2 plus the box
        // top and are spaced 21 pixels apart. Item k shows texture row k+1, because the image is
        // drawn k+1 row heights above its clip window.
        g.setClip(105, (menuBoxHeight+25-63-menuRowHeight)/2 +(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2, 31, menuRowHeight);
        g.drawImage(menuTextureImage, 105,(menuBoxHeight+25-63-menuRowHeight)/2+(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2-menuRowHeight, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 240, 300);
        if (!isPayTUnavailable)
        {
            // This item is clipped to the full texture width, while the other items use a 31-pixel
            // window at x 105.
            g.setClip(105, (menuBoxHeight+25-63-menuRowHeight)/2 +(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2+21, menuTextureWidth, menuRowHeight);
            g.drawImage(menuTextureImage, 105,(menuBoxHeight+25-63-menuRowHeight)/2+(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2+21-2*menuRowHeight, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 300);
        } else
        {
            // Same slot as the branch above, but shifted one more row so texture row 3 shows
            // instead of row 2.
            g.setClip(105, (menuBoxHeight+25-63-menuRowHeight)/2 +(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2+21, menuTextureWidth, menuRowHeight);
            g.drawImage(menuTextureImage, 105,(menuBoxHeight+25-63-menuRowHeight)/2+(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2+21-3*menuRowHeight, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 300);
        }
        g.setClip(105, (menuBoxHeight+25-63-menuRowHeight)/2 +(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2+21+21, 31, menuRowHeight);
        g.drawImage(menuTextureImage, 105,(menuBoxHeight+25-63-menuRowHeight)/2+(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2+21+21-4*menuRowHeight, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 240, 300);
        g.setClip(105, (menuBoxHeight+25-63-menuRowHeight)/2 +(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2+21+21+21, 31, menuRowHeight);
        g.drawImage(menuTextureImage, 105,(menuBoxHeight+25-63-menuRowHeight)/2+(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2+21+21+21-5*menuRowHeight, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 240, 300);
        drawBottomMenuBar(g);
        // Screen state 4 picks the button labels in drawButtons: texture row 0 on the left and row
        // 1 on the right.
        drawButtons(g, 4);
    }
    
    /**
     * Draws the second menu from tex_menu01: a title row and two items, with items starting one
     * 21-pixel step lower than in drawMenu. It takes its box, row and bar sizes from drawMenu's
     * cache, and it positions its items using menuTextureWidth from the tex_menu sheet, not this
     * sheet's width.
     */
    public void drawFortuneMenu(Graphics g, int option)
    {
        int tp2_width = menuTexture2Image.getWidth();
        g.setColor(0,0,0);
        g.fillRect(0, 0, 240, 300);
        drawTopMenuBar(g);
        g.drawImage(menuBoxImage, 120 - menuBoxWidth/2, (300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2,  Graphics.TOP | Graphics.LEFT);
        // The alternate bar adds the same 21-pixel step, so option 0 sits on this menu's first
        // item.
        drawSelectBarAlt(g, option);
        g.setClip(120-tp2_width/2, (25-menuRowHeight)/2 +(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2, tp2_width, menuRowHeight);
        g.drawImage(menuTexture2Image, 120-tp2_width/2,(25-menuRowHeight)/2 +(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 240, 300);
        g.setClip(120-menuTextureWidth/2, (menuBoxHeight+25-63-menuRowHeight)/2 +(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2+21, menuTextureWidth, menuRowHeight);
        g.drawImage(menuTexture2Image, 120-menuTextureWidth/2,(menuBoxHeight+25-63-menuRowHeight)/2+(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2+21-menuRowHeight, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 240, 300);
        g.setClip(120-menuTextureWidth/2, (menuBoxHeight+25-63-menuRowHeight)/2 +(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2+21+21, menuTextureWidth, menuRowHeight);
        g.drawImage(menuTexture2Image, 120-menuTextureWidth/2,(menuBoxHeight+25-63-menuRowHeight)/2+(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2+21+21-2*menuRowHeight, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 240, 300);
        drawBottomMenuBar(g);
        drawButtons(g, 7);
    }
    
    public void drawSelectBar(Graphics g, int option)
    {
        // Centres the bar on item option. The first item's y is shifted up by half the height
        // difference between the bar and a row, and each option adds 21. For example, with a bar
        // 21 high and rows 15 high, the bar starts 3 pixels above the item.
        g.drawImage(selectBarImage, 120 - selectBarWidth/2,(menuBoxHeight+25-63-menuRowHeight)/2+(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2-(selectBarHeight-menuRowHeight)/2+21*option,  Graphics.TOP | Graphics.LEFT);
    }
    
    public void drawSelectBarAlt(Graphics g, int option)
    {
        g.drawImage(selectBarImage, 120 - selectBarWidth/2,(menuBoxHeight+25-63-menuRowHeight)/2+(300+menuBarTopHeight-menuBarBottomHeight-menuBoxHeight)/2+21-(selectBarHeight-menuRowHeight)/2 + 21*option,  Graphics.TOP | Graphics.LEFT);
    }    
    
    public void drawTopMenuBar(Graphics g)
    {
        g.drawImage(menuBarImages[0], 0, 0, Graphics.TOP | Graphics.LEFT);
        // The fortune image is centred horizontally and vertically within the top bar's height.
        g.drawImage(fortuneImage, 120 - fortuneImage.getWidth()/2, menuBarTopHeight/2 - fortuneImage.getHeight()/2, Graphics.TOP | Graphics.LEFT);
    }
    
    public void drawBottomMenuBar(Graphics g)
    {
        // Anchored to the bottom edge of the 300-pixel screen using the bar's own height rather
        // than the cached menuBarBottomHeight.
        g.drawImage(menuBarImages[1], 0, 300-menuBarImages[1].getHeight(), Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * Draws the two soft-key buttons inside the bottom bar and clips one row of the five-row
     * texBar sheet onto each. screenState picks the rows: state 4 uses rows 0 and 1; states 13 and
     * 16 use row 3 (full width) and row 2; state 14 uses rows 4 and 2; any other state uses rows 0
     * and 2.
     */
    public void drawButtons(Graphics g, int screenState)
    {
        int width = buttonImage.getWidth();
        int height = buttonImage.getHeight();
        int texHeight = texBarImage.getHeight();
        int texWidth = texBarImage.getWidth();
        // The button's y is 300 - menuBarBottomHeight/2 - height/2, which centres it in the bottom
        // bar. For example, with a bar 30 high and a button 20 high, the button spans 275 to 295
        // and its centre is 285.
        g.drawImage(buttonImage, 2, 300 + height/2 - menuBarBottomHeight/2 - height, Graphics.TOP | Graphics.LEFT);
        g.drawImage(buttonImage, 240 - width - 2, 300 + height/2 - menuBarBottomHeight/2 - height, Graphics.TOP | Graphics.LEFT);
        if (  screenState == 4)
        {
            // The left label is a half-width strip centred on the left button's centre at
            // width/2+2, and it is centred vertically in the button by (height - texHeight/5)/2.
            g.setClip(width/2+2 - texWidth/4, 300 + height/2 - menuBarBottomHeight/2 - height +(height - texHeight/5)/2, texWidth/2, texHeight/5);
            g.drawImage(texBarImage, width/2+2 - texWidth/4, 300 + height/2 - menuBarBottomHeight/2 - height +(height - texHeight/5)/2, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 300);
            g.setClip( 240-width/2-2 - texWidth/4, 300 + height/2 - menuBarBottomHeight/2 - height +(height-texHeight/5)/2, texWidth/2, texHeight/5);
            g.drawImage(texBarImage,  240-width/2-2 - texWidth/4, 300 + height/2 - menuBarBottomHeight/2 - height +(height - texHeight/5)/2 - texHeight/5, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 300);
        } else if (screenState == 13 || screenState == 16)
        {
            // For states 13 and 16 the left label is the full texture width and is centred one
            // pixel further right.
            g.setClip(width/2+3 - texWidth/2, 300 + height/2 - menuBarBottomHeight/2 - height +(height-texHeight/5)/2, texWidth, texHeight/5);
            g.drawImage(texBarImage, width/2+3 - texWidth/2, 300 + height/2 - menuBarBottomHeight/2 - height +(height - texHeight/5)/2 - 3*texHeight/5, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0,  240, 300);
            g.setClip( 240-width/2-2 - texWidth/4, 300 + height/2 - menuBarBottomHeight/2 - height +(height-texHeight/5)/2, texWidth/2, texHeight/5);
            g.drawImage(texBarImage, 240-width/2-2 - texWidth/4, 300 + height/2 - menuBarBottomHeight/2 - height +(height - texHeight/5)/2 - 2*texHeight/5, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 300);
        } else if (screenState == 14)
        {
            g.setClip(width/2+2 - texWidth/4, 300 + height/2 - menuBarBottomHeight/2 - height +(height-texHeight/5)/2, texWidth/2, texHeight/5);
            g.drawImage(texBarImage, width/2+2 - texWidth/4, 300 + height/2 - menuBarBottomHeight/2 - height +(height - texHeight/5)/2 - 4*texHeight/5, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 300);
            g.setClip( 240-width/2-2 - texWidth/4, 300 + height/2 - menuBarBottomHeight/2 - height +(height-texHeight/5)/2, texWidth/2, texHeight/5);
            g.drawImage(texBarImage, 240-width/2-2 - texWidth/4, 300 + height/2 - menuBarBottomHeight/2 - height +(height - texHeight/5)/2 - 2*texHeight/5, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 300);
        } else 
        {
            g.setClip(width/2+2 - texWidth/4,300 + height/2 - menuBarBottomHeight/2 - height +(height-texHeight/5)/2, texWidth/2, texHeight/5);
            g.drawImage(texBarImage, width/2+2 - texWidth/4,300 + height/2 - menuBarBottomHeight/2 - height +(height - texHeight/5)/2, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 300);
            g.setClip(240-width/2-2 - texWidth/4, 300 + height/2 - menuBarBottomHeight/2 - height +(height-texHeight/5)/2, texWidth/2, texHeight/5);
            g.drawImage(texBarImage, 240-width/2-2 - texWidth/4,300 + height/2 - menuBarBottomHeight/2 - height +(height - texHeight/5)/2 - 2*texHeight/5, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 300);
        }
    }
    
    /**
     * Relies on the top and bottom bar images and menuBarTopHeight surviving from an earlier menu
     * screen, since screen 8 does not load them.
     */
    public void drawCannonScene(Graphics g)
    {
        drawTopMenuBar(g);
        g.drawImage(cannonBallImage, 0, menuBarTopHeight, Graphics.TOP | Graphics.LEFT);
        drawBottomMenuBar(g);
    }
    
    public void drawWizardScene(Graphics g)
    {   
        drawTopMenuBar(g);
        g.drawImage(wizardImage, 0, menuBarTopHeight, Graphics.TOP | Graphics.LEFT);        
        drawBottomMenuBar(g);
    }
    
    /**
     * Draws one frame of the cannon-ball animation for step effect, from 1 to 22; other values
     * draw nothing. Centred frames sit on (120, 150), and the overlay frames 0 to 2 drop 7 pixels
     * lower. Frames 6 and 7 are centred on the middle of the ball image below the top bar, shifted
     * 2 pixels left, and frame 3 and the plain ball cover the area from the top bar down. The
     * sizes below are read before the try, so this method needs screen 8's images loaded.
     */
    public void drawBallEffect(Graphics g, int effect)
    {        
        int ballImageHeight = cannonBallImage.getHeight(), T_L1,T_l1x,T_L2,T_l2x;        
        T_L1 = ballEffectImages[6].getHeight();
        T_l1x = ballEffectImages[6].getWidth();
        T_L2 = ballEffectImages[7].getHeight();
        T_l2x = ballEffectImages[7].getWidth();
        try
        {
            // Steps 1 to 8 pair a backdrop frame (4 or 5) with an overlay (0 to 2), or show frame
            // 3. Steps 9 to 17 alternate frames 6 and 7, some with a backdrop. Steps 18 to 21
            // alternate the two backdrops, and step 22 shows the plain ball.
            switch (effect)
            {                
                case 1:
                    g.drawImage(ballEffectImages[4], 120 - ballEffectImages[4].getWidth()/2, 150 - ballEffectImages[4].getHeight()/2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(ballEffectImages[0], 120 - ballEffectImages[0].getWidth()/2, 150 - ballEffectImages[0].getHeight()/2 + 7, Graphics.TOP | Graphics.LEFT);
                    break;
                case 2:
                    g.drawImage(ballEffectImages[5], 120 - ballEffectImages[5].getWidth()/2, 150 - ballEffectImages[5].getHeight()/2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(ballEffectImages[1], 120 - ballEffectImages[1].getWidth()/2, 150 - ballEffectImages[1].getHeight()/2 + 7, Graphics.TOP | Graphics.LEFT);
                    break;
                case 3:// fall through
                case 7:
                    g.drawImage(ballEffectImages[4], 120 - ballEffectImages[4].getWidth()/2, 150 - ballEffectImages[4].getHeight()/2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(ballEffectImages[2], 120 - ballEffectImages[2].getWidth()/2, 150 - ballEffectImages[2].getHeight()/2 + 7, Graphics.TOP | Graphics.LEFT);
                    break;
                case 4: // fall through
                case 6:// fall through
                case 8:
                    g.drawImage(ballEffectImages[3], 0, menuBarTopHeight, Graphics.TOP | Graphics.LEFT);
                    break;
                case 5:
                    g.drawImage(ballEffectImages[5], 120 - ballEffectImages[5].getWidth()/2, 150 - ballEffectImages[5].getHeight()/2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(ballEffectImages[0], 120 - ballEffectImages[0].getWidth()/2, 150 - ballEffectImages[0].getHeight()/2 + 7, Graphics.TOP | Graphics.LEFT);
                    break;
                case 9:// fall through
                case 11:
                    g.drawImage(ballEffectImages[4], 120 - ballEffectImages[4].getWidth()/2, 150 - ballEffectImages[4].getHeight()/2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(ballEffectImages[6], 120 - T_l1x/2 - 2, ballImageHeight/2 + menuBarTopHeight - T_L1/2, Graphics.TOP | Graphics.LEFT);
                    break;
                case 10:
                    g.drawImage(ballEffectImages[5], 120 - ballEffectImages[5].getWidth()/2, 150 - ballEffectImages[5].getHeight()/2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(ballEffectImages[7], 120 - T_l2x/2 - 2, ballImageHeight/2 + menuBarTopHeight - T_L2/2, Graphics.TOP | Graphics.LEFT);
                    break;                
                case 12:// fall through
                case 14:// fall through
                case 16:
                    g.drawImage(ballEffectImages[7], 120 - T_l2x/2 - 2, ballImageHeight/2 + menuBarTopHeight - T_L2/2, Graphics.TOP | Graphics.LEFT);
                    break;
                case 13:// fall through
                case 15:// fall through
                case 17:
                    g.drawImage(ballEffectImages[6], 120 - T_l1x/2 - 2, ballImageHeight/2 + menuBarTopHeight - T_L1/2, Graphics.TOP | Graphics.LEFT);
                    break;
                case 18:// fall through
                case 20:
                    g.drawImage(ballEffectImages[4], 120 - ballEffectImages[4].getWidth()/2, 150 - ballEffectImages[4].getHeight()/2, Graphics.TOP | Graphics.LEFT);
                    break;
                case 19:// fall through
                case 21:
                    g.drawImage(ballEffectImages[5], 120 - ballEffectImages[5].getWidth()/2, 150 - ballEffectImages[5].getHeight()/2,  Graphics.TOP | Graphics.LEFT);
                    break;
                case 22:
                    g.drawImage(cannonBallImage, 0, menuBarTopHeight, Graphics.TOP | Graphics.LEFT);
                    break;
                default:
                    break;
            }
        } catch (Exception e)
        {
            e.printStackTrace();            
        }
    }
    
    /**
     * Draws one step of the wizard animation for animationPhase, from 1 to 14; other values draw
     * nothing. Phases 1 to 4 swap the hand poses, phases 5 to 10 keep the hands up and alternate
     * two effect frames, and phases 11 to 14 unroll the paper in three pieces.
     */
    public void drawWizardPaper(Graphics g, int animationPhase)
    {
        int effectWidth1 = wizardEffectImages[0].getWidth(),
            effectWidth2 = wizardEffectImages[1].getWidth(),
            paperMiddleWidth = wizardPaperImages[1].getWidth(),
            paperMiddleHeight = wizardPaperImages[1].getHeight(),
            paperTopWidth = wizardPaperImages[0].getWidth(),
            paperTopHeight = wizardPaperImages[0].getHeight();
        switch (animationPhase)
        {
            case 1:// fall through
            case 3:
                drawWizardHandsUp(g);
                break;
            case 2:// fall through
            case 4:
                drawWizardHandsDown(g);
                break;            
            case 5:
            case 7:
            case 9:
                drawWizardHandsUp(g);
                // The two effect frames are centred on x 120, with tops at 126 and 125.
                g.drawImage(wizardEffectImages[0], 120-effectWidth1/2, 135-9, Graphics.TOP | Graphics.LEFT);
                break;
            case 6:
            case 8:
            case 10:
                drawWizardHandsUp(g);
                g.drawImage(wizardEffectImages[1], 120-effectWidth2/2, 135-10, Graphics.TOP | Graphics.LEFT);
                break;
            case 11:
                drawWizardHandsUp(g);
                // Phase 11 shows only the top and bottom pieces, with no middle. Each sits half of
                // (paperMiddleHeight+1)/3*... no, each sits (paperMiddleHeight+1)/3 +
                // (paperMiddleHeight+1)/6 inward from its fully open position. For example, with a
                // middle 59 high that is 20+10 = 30 pixels, so the top piece's top is at 164
                // instead of 134.
                g.drawImage(wizardPaperImages[0], 120-paperMiddleWidth/2-1, 134+(paperMiddleHeight+1)/3+(paperMiddleHeight+1)/6, Graphics.TOP | Graphics.LEFT);
                g.drawImage(wizardPaperImages[2], 120-paperMiddleWidth/2-1, 134+paperTopHeight+paperMiddleHeight-(paperMiddleHeight+1)/3-(paperMiddleHeight+1)/6, Graphics.TOP | Graphics.LEFT);
                break;
            case 12:
                drawWizardHandsUp(g);
                g.drawImage(wizardPaperImages[0], 120-paperMiddleWidth/2-1, 134+(paperMiddleHeight+1)/3, Graphics.TOP | Graphics.LEFT);
                // Phase 12 moves the end pieces out to 20 pixels from open, using the same
                // 59-pixel middle as above. The clip shows the middle third of the middle piece
                // between them, while the piece itself is drawn at its open position.
                g.setClip(120-paperMiddleWidth/2, 134+paperTopHeight+(paperMiddleHeight+1)/3, paperMiddleWidth, (paperMiddleHeight+1)/3);
                g.drawImage(wizardPaperImages[1], 120-paperMiddleWidth/2, 134+paperTopHeight, Graphics.TOP | Graphics.LEFT);
                g.setClip(0,0,240,300);
                g.drawImage(wizardPaperImages[2], 120-paperMiddleWidth/2-1, 134+paperTopHeight+paperMiddleHeight-(paperMiddleHeight+1)/3, Graphics.TOP | Graphics.LEFT);
                break;
            case 13:
                drawWizardHandsUp(g);
                g.drawImage(wizardPaperImages[0], 120-paperMiddleWidth/2-1, 134+(paperMiddleHeight+1)/6, Graphics.TOP | Graphics.LEFT);
                // Phase 13 moves the ends to 10 pixels from open and widens the clip to two-thirds
                // of the middle piece, still centred.
                g.setClip(120-paperMiddleWidth/2, 134+paperTopHeight+(paperMiddleHeight+1)/6, paperMiddleWidth, (paperMiddleHeight+1)/3*2);
                g.drawImage(wizardPaperImages[1], 120-paperMiddleWidth/2, 134+paperTopHeight, Graphics.TOP | Graphics.LEFT);
                g.setClip(0,0,240,300);
                g.drawImage(wizardPaperImages[2], 120-paperMiddleWidth/2-1, 134+paperTopHeight+paperMiddleHeight-(paperMiddleHeight+1)/6, Graphics.TOP | Graphics.LEFT);
                break;
            case 14:
                drawWizardHandsUp(g);
                // Phase 14 is fully open: the top piece at 134, the middle directly under it, and
                // the bottom directly under the middle, with no clipping.
                g.drawImage(wizardPaperImages[0], 120-paperMiddleWidth/2-1, 134, Graphics.TOP | Graphics.LEFT);
                g.drawImage(wizardPaperImages[1], 120-paperMiddleWidth/2, 134+paperTopHeight, Graphics.TOP | Graphics.LEFT);
                g.drawImage(wizardPaperImages[2], 120-paperMiddleWidth/2-1, 134+paperTopHeight+paperMiddleHeight, Graphics.TOP | Graphics.LEFT);
                break;
            default:
                break;
        }
    }
    
    /**
     * The arrow sheet is 11 pixels wide, with the up arrow in its top 7 rows. Screen state 13 uses
     * its own position, and every other state uses the default one.
     */
    public void drawArrowUp(Graphics g, int screenState)
    {
        if (screenState == 13)
        {
            g.setClip(119, 88, 11, 7);
            g.drawImage(arrowImage, 119, 88, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 300);
        } else
        {
            g.setClip(115, 144, 11, 7);
            g.drawImage(arrowImage, 115, 144, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 300);
        }
    }
    
    public void drawArrowDown(Graphics g, int screenState)
    {
        if (screenState == 13)
        {
            g.setClip(119, 219, 11, 7);
            // Drawing 7 pixels above the clip window shows rows 7 to 13 of the sheet, the down
            // arrow.
            g.drawImage(arrowImage, 119, 212, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 300);
        } else
        {
            g.setClip(115, 222, 11, 7);
            g.drawImage(arrowImage, 115, 215, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, 240, 300);
        }
    }
    
    /**
     * Sits the box directly on top of the bottom bar. Then, clipped to the bar's rows, it draws
     * the box again bottom-aligned to the screen, so the box's last menuBarBottomHeight rows also
     * cover the bar.
     */
    public void drawMessageBox(Graphics g)
    {
        int messageBoxHeight = messageBoxImage.getHeight();
        g.drawImage(messageBoxImage, 0, 300 - menuBarBottomHeight - messageBoxHeight, Graphics.TOP | Graphics.LEFT);
        g.setClip(0,300 - menuBarBottomHeight,240,menuBarBottomHeight);
        g.drawImage(messageBoxImage, 0, 300 - messageBoxHeight, Graphics.TOP | Graphics.LEFT);
        g.setClip(0,0,240,300);
    }    
    
    public void drawWizardHandsUp(Graphics g)
    {
        g.drawImage(wizardHandImages[0], 20, 147, Graphics.TOP | Graphics.LEFT);            
        g.drawImage(wizardHandImages[1], 180, 142, Graphics.TOP | Graphics.LEFT);        
    }
    
    public void drawWizardHandsDown(Graphics g)
    {
        g.drawImage(wizardHandImages[0], 21, 137, Graphics.TOP | Graphics.LEFT);        
        g.drawImage(wizardHandImages[1], 180, 152, Graphics.TOP | Graphics.LEFT);        
    }        
    
    /**
     * Draws a 50-pixel black band at y 125 with the first pay image 5 pixels into it, then redraws
     * the bottom bar over everything.
     */
    public void drawPayOne(Graphics g)
    {
        Font font = g.getFont();
        int[] start = new int[]{0,125};
        
        g.setColor(0,0,0);

        // start holds x and y. Only y is shifted, by 5, for the image.
        g.fillRect(start[0], start[1], 240, 50);
        start[1] += 5;
        g.setColor(0xffffff);
        g.drawImage(payImage1, start[0], start[1], g.TOP | g.LEFT);
        drawBottomMenuBar(g);

    }
    
    public void drawPayTwo(Graphics g)
    {
        Font font = g.getFont();
        int[] start = new int[]{0,125};
        
        g.setColor(0,0,0);

        g.fillRect(start[0], start[1], 300, 50);
        start[1] += 5;
        g.setColor(0xffffff);
        g.drawImage(payImage2, start[0], start[1], g.TOP | g.LEFT);
        // yesNoImage is cut into two labels for the bottom corners. The left window, 27 wide,
        // shows image columns 7 to 33 because the image is drawn at x -7, and the right window, 14
        // wide at x 226, shows columns 31 to 44.
        g.setClip(0, 283, 27, 12);
        g.drawImage(yesNoImage, 0 -7, 283, g.TOP | g.LEFT);
        g.setClip(226, 283, 14, 12);
        g.drawImage(yesNoImage, 195, 283, g.TOP | g.LEFT);        
        g.setClip(0, 0, 240, 300);

    }
    
    /**
     * Clears the whole screen to white and, when the BundledMIDlet check passes, centres the wait
     * image horizontally with its bottom 4 pixels above y 150.
     */
    public void drawWaitScreen (Graphics g)
    {
        int payCredit = 32;
        g.setColor(255,255,255); // white background.
        g.fillRect(0,0,240,300);
        
        if ((BundledMIDlet.smsInGamePaymentState() != BundledMIDlet.SMS_State_Success && BundledMIDlet.smsInGamePaymentState() != BundledMIDlet.SMS_State_Failed) && paused == 0 )
        {
            g.drawImage(waitImage, 120 - waitImage.getWidth()/2, 150 - waitImage.getHeight() - 4, Graphics.TOP | Graphics.LEFT);
        }
    }
       
    
    /**
     * payResultImage holds two 12-pixel rows shown through the same 51x12 window at (95, 150).
     * Drawing at y 150 shows the top row, and drawing at y 138 shows the second. When
     * smsInGamePaymentState() matches neither SMS_State_Success nor SMS_State_Failed, nothing is drawn.
     */
    public void drawPayResult (Graphics g)
    {
        if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Success)
        {
            g.setClip(95, 150, 51, 12);
            g.drawImage(payResultImage, 95, 150, Graphics.TOP | Graphics.LEFT);
            g.setClip(0,0,240,300);
        } else if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Failed)
        {
            g.setClip(95, 150, 51, 12);
            g.drawImage(payResultImage, 95, 138, Graphics.TOP | Graphics.LEFT);
            g.setClip(0,0,240,300);
        }
    }    

    /**
     * Estimates width as the width of one fixed character times the number of characters. For
     * example, 10 characters with a 12-pixel glyph give 120. This ignores real per-character
     * widths, so it suits text whose characters share one width.
     */
    public static int measureTextWidth(String s)
    {
      Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      return f.stringWidth("请") * s.length();
    }
    
    /**
     * Splits s into lines no wider than wid pixels in font f and returns them in order. Each line
     * ends at a newline where possible, otherwise at the longest prefix that fits, pulled back to
     * the last character found in wordWrapDelimiters if any. Empty text gives an empty Vector. Any
     * exception, including a null s, is printed and the lines built so far are returned.
     */
    public Vector wrapText(String s, Font f, int wid, String wordWrapDelimiters) {
      final int n = 1;
      Vector words = new Vector();
      String word1 = s;
      // Starting guess for the break position. It begins at one character, and each later line
      // starts from the previous line's length, which cuts the search steps when lines have
      // similar widths.
      int StringToHandle = n;
      int len0 = 0;
      
      try {
          while (!word1.equals("")) {
              int newlinePos = word1.indexOf("\n");
              if (newlinePos > 0) {
                  // A newline is used only when the text before it fits. If that text is already
                  // at least wid wide, the newline is ignored and the break is searched for by
                  // width.
                  if (f.stringWidth(word1.substring(0, newlinePos)) >= wid) {
                      newlinePos = -1;
                  }
              }
              if (newlinePos == -1) { // No usable newline: find the longest prefix that fits.
                  // When the remaining text is shorter than the guess, it becomes the last line
                  // whole, with no measuring.
                  if (StringToHandle > word1.length()) {
                      newlinePos = word1.length();
                  } else {
                      newlinePos = StringToHandle;
                      // The scan walks down from the guess if it already overflows and up
                      // otherwise. It stops at the first position where the prefix fits and one
                      // more character would not, or at the end of the text. For example, with wid
                      // 100 and 12-pixel characters, a guess of 1 walks up to 8, since 96 fits and
                      // 108 does not.
                      int direction = ((f.stringWidth(word1.substring(0, newlinePos)) > wid) ? -1 : 1);
                      if (newlinePos < word1.length()) {
                          do {
                              if (f.stringWidth(word1.substring(0, newlinePos)) <= wid &&
                                      f.stringWidth(word1.substring(0, newlinePos + 1)) > wid) { break; }
                              newlinePos = newlinePos + direction;
                          } while (newlinePos != word1.length());
                      }
                  }
                  if (!wordWrapDelimiters.equals("")) {
                      boolean found = false;
                      int len = newlinePos;
                      // Walks back from the break until the character just before it is a
                      // delimiter, so the line ends right after that delimiter. If none is found
                      // before the start, the width-based break is restored, so a line is never
                      // left empty for lack of a delimiter.
                      if (newlinePos < word1.length()) do {
                              int pos = newlinePos - 1;
                              if (wordWrapDelimiters.indexOf(word1.substring(pos, newlinePos)) != -1) {
                                  found = true;
                                  break;
                              }
                              newlinePos = newlinePos - 1;
                          } while (newlinePos != 0);
                      if (!found) newlinePos = len;
                  }
              }
              len0 = newlinePos;
              // the next line starts its search from this line's length
              StringToHandle = len0;
              words.addElement(word1.substring(0, len0));
              if (len0 == word1.length()) word1 = "";
              else {
                  word1 = word1.substring(len0);
                  // A newline that ended the line is dropped so the next line does not start with
                  // it.
                  if (word1.substring(0, 1).equals("\n")) word1 = word1.substring(1);
              }
          }
      } catch (Exception ex) {
          System.out.println("getsubsection:"+ex);
      }
      return words;
    }
    
    /**
     * Draws text in a box at (x1, y1) that is x2 wide and y2 high, clipped to the box. mode is the
     * scroll offset in lines, from 0 down to 1 - lineCount: line i is drawn at y1 +
     * height*(i+mode), so mode -1 pushes the first line above the box. The method also publishes
     * lineCount, linesPerPage and the ScrollFlags scroll arrows.
     */
    public void drawWrappedText(Graphics g, String text, int x1, int y1, int x2, int y2, int mode)
    {
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int height = font.getHeight();
        // The empty delimiter set means lines break on width and newlines only.
        Vector v = wrapText(text,font,x2,"");
        lineCount = v.size();
        // For example, a box 124 high with a 14-pixel font holds 8 whole lines.
        linesPerPage = y2/height;
        
        for (int i = 0; i < v.size(); i++)
        {
            int strWidth = measureTextWidth(text);
            g.setClip(x1,y1,x2,y2);
            // When the estimated width of the whole text fits the box, it is drawn as a single
            // line, centred horizontally at the top, in place of the wrapped pieces.
            if (strWidth <= x2)
            {
                g.drawString(text, x1+(x2-strWidth)/2, y1, Graphics.TOP | Graphics.LEFT);
            } else
            {
                g.drawString((String) v.elementAt(i), x1, (y1 + height * i) + (mode * height), Graphics.TOP | Graphics.LEFT);
            }
            
            g.setClip(0,0,240,300);
            // update which scroll arrows are shown
            if (lineCount * height <= y2)
            {
                ScrollFlags.arrowUp = false; ScrollFlags.arrowDown = false;
            } else if (mode == 1 - lineCount)
            {
                ScrollFlags.arrowUp = true; ScrollFlags.arrowDown = false;
            } else if (mode == 0)
            {
                ScrollFlags.arrowUp = false; ScrollFlags.arrowDown = true;
            } else
            {
                ScrollFlags.arrowUp = true; ScrollFlags.arrowDown = true;
            }
        }
    }
    
    public void drawReply(Graphics g, int num, int mode)
    {        
        // num indexes replyTexts and must be 0 to 17. The answer box is 146 wide and 124 high at
        // (46, 140).
        drawWrappedText(g, replyTexts[num], 46, 140, 146, 124, mode);
    }
    
    public void drawQuote(Graphics g, int num, int mode)
    {        
        // num indexes quoteTexts and must be 0 to 17. The quote box is narrower and shorter, 113
        // by 70 at (67, 153), so quotes scroll sooner than replies.
        drawWrappedText(g, quoteTexts[num], 67, 153, 113, 70, mode);
    }
}
