/*
 * Draws the game's menus, dialogs, loading screen and in-play overlays onto a MIDP Graphics, using
 * images that loadImages reads once into static fields, so loadImages must run before any draw
 * method. Most images are horizontal strips of equal cells, and nearly everything is drawn through
 * drawRegion, which clips to one cell and shifts the strip so that cell shows. Dialogs share one
 * layout: drawPanel draws a header bar at headerY and a tiled body, then drawText, drawNumber and
 * drawButton place content relative to it. The static headerY and animTick are shared by all
 * calls; a few screens move headerY to 70 and put it back before returning.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuRenderer {

	/**
	 * Fixed screen size; every drawRegion call and several methods reset the clip to this full
	 * rectangle, so it must match the real canvas.
	 */
	static int screenWidth=240, screenHeight=320;
	
	/**
	 * Sprite strips loaded by loadImages; each is read by the draw methods below, which divide its
	 * width by a fixed cell count.
	 */
	static Image barHeader, barHighlight, texHeader, pattern;
	static Image texBackground, texNumbers, arrow, barValue2;
	static Image barValue;
	static Image ballsRowA, ballsRowB, ballsRowBBox, ballsRowC, cueCursor, hitTable;

	
	
	static Image barPlayer, barMessage, spareImage, spareImage2, buttons;
	
	/**
	 * Image placed beside the DEVELOPER line in drawAbout.
	 */
	static Image developerLogo;
	/**
	 * Not assigned in loadImages; drawLoading reads it and centers it on screen.
	 */
	static Image splashImage;
	

	/**
	 * Incremented on every drawPanel call and wrapped at 32; its parity makes the panel arrows
	 * blink on alternate frames.
	 */
	static int animTick=0;  
	/**
	 * Top of the dialog header bar; drawPanel and the text layouts read it, and drawInstructions,
	 * drawRules and drawStatistics set it to 70 for taller panels and then restore it.
	 */
	static int headerY=110;
		
		

	

	
	
	/**
	 * Loads all images in one try block, so if one file fails, the loads after it are skipped and
	 * those fields stay null; the error is only printed.
	 */
	public static void loadImages(){
		try{
			texBackground=Image.createImage("/game/tex_fon01.png");
			barHeader=Image.createImage("/game/bar_hea01.png");
			barHighlight=Image.createImage("/game/bar_hig01.png");
			texHeader=Image.createImage("/game/tex_hea01.png");
			pattern=Image.createImage("/game/pat01.png");
			texNumbers=Image.createImage("/game/tex_num01.png"); 
			
			
			arrow=Image.createImage("/game/arr01.png");
			barValue=Image.createImage("/game/bar_val01.png");
			
			ballsRowA=Image.createImage("/game/bal01a.png"); 
			
			ballsRowB=Image.createImage("/game/bal01b.png"); 
			ballsRowBBox=Image.createImage("/game/bal01b_box.png");
			ballsRowC=Image.createImage("/game/bal01c.png");
			
			barPlayer=Image.createImage("/game/bar_pla01.png");
			barMessage=Image.createImage("/game/bar_mes01.png");
			
			// The result of this load is not stored in any field.
			Image.createImage("/game/bar_sco01.png");
			buttons=Image.createImage("/game/but01.png");
			Image.createImage("/game/tex_num02a.png");
			barValue2=Image.createImage("/game/bar_val02.png");
			cueCursor=Image.createImage("/game/hit01_cur.png");
			hitTable=Image.createImage("/game/hit01.png");
			
			
			developerLogo=Image.createImage("/game/mBounce.png");
			
		
		}
		catch(Exception e){System.out.println("Loadpic error:"+e.toString());}
	}
	
	
	
	
/**
 * Loading screen: a white background, the centered splash image, ball cell progressNum from the
 * nine-ball strip, title row 3 of the header-text strip, and a red progress bar.
 */
public static void  drawLoading(Graphics g, int progressNum){
		

		
		int ball1Width = ballsRowB.getWidth()/9;
		int ball1Height = ballsRowB.getHeight();
		
		g.setColor(255,255,255);
		g.fillRect(0,0,    240,320);
		
		g.drawImage(splashImage, (screenWidth-splashImage.getWidth())/2, (screenHeight-splashImage.getHeight())/2, 20);
		
		drawRegion(g, ballsRowB, 3,screenHeight-ball1Height*2+5,ball1Width, ball1Height, progressNum, 0);
		drawRegion(g, texHeader, 0,screenHeight-(ball1Height)-10+5, texHeader.getWidth(), texHeader.getHeight()/11, 0,3);
		
	
		g.setColor(0xff0000);
		// Bar width scales GameLoop.loadProgress from 0..100 to 0..240 pixels, e.g. 50 gives 120
		// pixels.
		g.fillRect(0, screenHeight-20, GameLoop.loadProgress*240/100, 5);
		g.setColor(0x3c0000);
		// These two dark lines frame the 5-pixel bar, one pixel above it and one row below it.
		g.drawLine(0, screenHeight-20-1, 240,  screenHeight-20-1);
		g.drawLine(0, screenHeight-20+5, 240,  screenHeight-20+5);
		
}
	

	
	
	
	
	
/**
 * Main menu with four items; op is the selected index, and any value outside 0..3 leaves every row
 * unhighlighted.
 */
public static void drawMainMenu(Graphics g,int op){

	
	
	
	// Rows are one highlight bar plus 5 pixels apart; startY centers a pattern-height text line in
	// the first row below the header.
	int yGap = barHighlight.getHeight()+5;
	int startY = headerY+barHeader.getHeight() + (yGap-pattern.getHeight())/2 + 5;
	
	drawPanel(g, 0,6,false,false);	
	
	String[] menuItems={"NEW GAME", "OPTIONS", "HELP", "EXIT"};
	
	for(int i=0; i<menuItems.length; i++){
		if(op==i){
			// The highlight moves back up by the same centering offset, so text and bar line up;
			// e.g. with yGap 25 and pattern 16, the offset is 4, and row 1's bar sits 25 pixels
			// lower than row 0's.
			g.drawImage(barHighlight, (screenWidth-barHeader.getWidth())/2,  startY-(yGap-pattern.getHeight())/2+i*yGap+2 , 20);	

		}
		drawText(g, menuItems[i], (screenWidth-barHeader.getWidth())/2+5, startY+i*yGap);
	}

		



	drawButton(g,4);
	
}
	

	
/**
 * Help submenu with two items, using the same row layout as drawMainMenu and title row 1.
 */
public static void drawHelpMenu(Graphics g,int op){

	
	
	
	int yGap = barHighlight.getHeight()+5;
	int startY = headerY+barHeader.getHeight() + (yGap-pattern.getHeight())/2 +5;
	
	drawPanel(g, 1,5,false,false);	
	
	String[] menuItems={"INSTRUCTIONS", "ABOUT"};
	
	for(int i=0; i<menuItems.length; i++){
		if(op==i){
			g.drawImage(barHighlight, (screenWidth-barHeader.getWidth())/2,  startY-(yGap-pattern.getHeight())/2+i*yGap+2 , 20);	

		}
		if(i==0){
			drawText(g, menuItems[i], (screenWidth-barHeader.getWidth())/2+5, startY+i*yGap);
		}else if(i==1){
			// The second item is indented 3 pixels more than the first.
			drawText(g, menuItems[i], (screenWidth-barHeader.getWidth())/2+8, startY+i*yGap);
		}
	}

		



	drawButton(g,4);
	drawButton(g,6);
	
}
	
	
	
	
	
	
	
/**
 * Volume screen: a label, a highlight bar, and a 10-segment meter in which the first volume
 * segments are filled.
 */
public static void drawVolume(Graphics g,int volume){

	
	drawPanel(g,2,5,false,false);
	int startY=headerY+barHeader.getHeight()+5;
	
	
	drawText(g, "VOLUME" , (screenWidth-barHeader.getWidth())/2+5, startY);
	g.drawImage(barHighlight, (screenWidth-barHeader.getWidth())/2, startY+15,20);
	
	
	int x=(screenWidth-barHighlight.getWidth())/2;
	int y=startY+15;
	int width = barValue.getWidth();
	int height = barValue.getHeight();
	// barValue holds two half-width cells, empty (0) and filled (1); each segment is one of them,
	// so ten segments span five full widths.
	int barWidth = width*5;

	int offX=barWidth;
	int offY=y+(barHighlight.getHeight()-barValue.getHeight())/2;
	
	for(int i=0;i<10;i++){
		// Dividing by 1 leaves volume unchanged, so volume 3 fills segments 0..2 and anything 10
		// or above fills all of them.
		if(i<volume/1){
			drawRegion(g,barValue,screenWidth-x-5-offX+i*width/2,offY, width/2, height,1 ,0);
		}else {
			drawRegion(g,barValue,screenWidth-x-5-offX+i*width/2,offY, width/2, height,0 ,0);
		}
	}
	
	


	drawButton(g,4);

	
}
	





/**
 * Frame-count selector: left and right arrows (cells 2 and 3 of the 8-cell arrow strip) around the
 * number.
 */
public static void drawFrameSelect(Graphics g,int frames){
	
	drawPanel(g, 4,5,false,false);

	int startY=headerY+barHeader.getHeight()+5*pattern.getHeight()/2;
	drawRegion(g, arrow, 32, startY, arrow.getWidth()/8, arrow.getHeight(), 2,0);
	drawRegion(g, arrow, screenWidth-32-arrow.getWidth()/8, startY, arrow.getWidth()/8, arrow.getHeight(), 3,0);
	// Centering uses the width of a single digit cell, so counts with more digits extend to the
	// right of center.
	drawNumber(g, frames, (screenWidth-texNumbers.getWidth()/10)/2 , startY-texNumbers.getHeight()/2);
	
	drawButton(g,4);
	drawButton(g,6);
	
}
	


/**
 * Pause menu with three items, same row layout as the main menu, and no soft-key button drawn.
 */
public static void drawPauseMenu(Graphics g,int op){

	
	
	
	int yGap = barHighlight.getHeight()+5;
	int startY = headerY+barHeader.getHeight() + (yGap-pattern.getHeight())/2 + 5;
	
	drawPanel(g, 0,5,false,false);	
	
	String[] menuItems={"RESUME", "OPTIONS", "EXIT"};
	
	for(int i=0; i<menuItems.length; i++){
		if(op==i){
			g.drawImage(barHighlight, (screenWidth-barHeader.getWidth())/2,  startY-(yGap-pattern.getHeight())/2+i*yGap+2 , 20);	

		}
		drawText(g, menuItems[i], (screenWidth-barHeader.getWidth())/2+5, startY+i*yGap);
	}

		

	
}
	
	
	
	
	

/**
 * Scrolls 26 lines of instructions, seven at a time, with page as the first line shown.
 */
public static void drawInstructions(Graphics g,int page){
	
	String [] texts= {
			"The game is played on",
			"the table with six",
			"pockets and ten balls",
			".The white cue ball,",
			"is struck to hit one",
			"or more of the other",
			"nine object balls,",
			"each of which is and",
			"distinctly colored",
			"numbered \"1\" through",
			"\"9\".The object of",
			"the game is to pocket",
			"the nine ball in a legal",
			"manner.The first rule",
			"of the game is that",
			"the player must cause",
			"the cue ball to conta",
			"-ct the lowest numeri",
			"-cal ball on the table",
			"table first before",
			" the cue ball strikes",
			"any other ball. Player",
			"continues the shoot ",
			"until a ball is not",
			"pocketed,or a foul is",
			"made."
	};
	
	// headerY is raised to 70 for this taller panel and restored at the end so later screens use
	// the normal position.
	int saveY=headerY;
	headerY=70;
	int startX=(screenWidth-barHeader.getWidth())/2+5;
	int startY=headerY+barHeader.getHeight()+10;
	
	// This clip is replaced by drawPanel's own clip and then by drawRegion's full-screen reset, so
	// it does not stay in force while the text is drawn.
	g.setClip(startX-5,headerY, barHeader.getWidth(), 8*pattern.getHeight());
	
	// 26 lines minus 7 visible gives 19 as the last page, so texts[i+page] stays inside the array.
	if(page>19){
		page=19;
	}
	if(page<0){
		page=0;
	}
	
	// Blinking arrows show which way more text lies: only one on the first page, only the other on
	// the last, both in between.
	if(page==0){
		drawPanel(g, 1,8,true,false);
	}
	else if(page==19){
		drawPanel(g, 1,8,false,true);
	}
	else{
		drawPanel(g, 1,8,true,true);
	}
	
	for(int i=0; i<7; i++){
		drawText(g,texts[i+page], startX, startY+i*13);
	}
	g.setClip(0,0,screenWidth, screenHeight);

	headerY=saveY;

	drawButton(g,6);
	
}
	
	
	

public static void drawAbout(Graphics g){
	
	drawPanel(g, 10,5,false,false);
	
	int startX=(screenWidth-barHeader.getWidth())/2+5;
	int startY=headerY+barHeader.getHeight()+5;
	
	drawText(g, "GAME: 3D 9-BALL", startX, startY);
	drawText(g, "VERSION:2.0.01", startX, startY+15);
	drawText(g, "DEVELOPER:", startX, startY+30);
	
	g.drawImage(developerLogo, startX+100,startY+30-2 , 20);
	
	drawText(g, "COPYRIGHT:", startX, startY+45);
	drawText(g, "          STUDIOX@2006", startX, startY+60-5);
	
	
	drawButton(g,6);
	
}
	
	
	
	
		
public static void drawControls(Graphics g,int page){
	
	if(page>3) {
		page=3;
	}
	if(page<0){
		page=0;
	}
	
	String [][] texts={
			{
				"Fire/5 -",
				"Confirm ball position" ,
				"Up/Down/Left/Right" , 
				"/2/4/6/8 -" , 
				"Position cue ball"
			} ,	
			{
				"Up/Down/2/8 -Tilt up",
				"/down the camera",
				"Left/Right/4/6 -",
				"Adjust shoot direction",
				"Fire/5 -Confirm",
				"shoot direction"
			},	
			{
				"Up/Down/2/8 -",
				"Adjust shooting power",
				"0 -",
				"Back to previous step"
			},
			{
				"Up/Down/Left/Right",
				"/2/8/4/6 -",
				"Adjust english",
				"0 -",
				"Back to previous step"
			}

			
			
	
	};
	
	drawPanel(g, 1,6,false,false);
	
	
	int startX=(screenWidth-barHeader.getWidth())/2+5;
	int startY=headerY+barHeader.getHeight()+5;
	
	for(int i=0; i<texts[page].length; i++){
		drawText(g,texts[page][i], startX, startY+i*13);
	}
	
	
}
	
	
	
/**
 * Frame-won message under title row 6.
 */
public static void drawPlayerWins(Graphics g){
	
	drawPanel(g, 6,5,false,false);
	
	int startX=(screenWidth-barHeader.getWidth())/2+5;
	int startY=headerY+barHeader.getHeight()+5;
	drawText(g, "PLAYER WINS THIS", startX, startY);
	drawText(g, "FRAME.", startX, startY+13);
	
}
	
	
	
/**
 * Frame-lost message under title row 7.
 */
public static void drawPlayerLoses(Graphics g){
	
	drawPanel(g, 7,5,false,false);
	
	int startX=(screenWidth-barHeader.getWidth())/2+5;
	int startY=headerY+barHeader.getHeight()+5;
	drawText(g, "PLAYER LOSE THIS", startX, startY);
	drawText(g, "FRAME.", startX, startY+13);
	
}
	
	

/**
 * Passing -1 as picId shifts the title strip out of its clip, so no title shows; title row 4 is
 * drawn lower instead, followed by frames+1 as the displayed number.
 */
public static void drawFrameNumber(Graphics g,int frames){

	drawPanel(g,-1,5,false,false);
	int startX=screenWidth-texHeader.getWidth()-(screenWidth-barHeader.getWidth())/2-100;
	int startY=headerY+(barHeader.getHeight()-texHeader.getHeight()/11)/2+40;

	drawRegion(g,texHeader, startX,startY , texHeader.getWidth(), texHeader.getHeight()/11,0,4);

	drawNumber(g,frames+1, startX+155,startY-6);
	
}
	








/**
 * Foul message; op selects one of five texts, 0..4, and any other value throws
 * ArrayIndexOutOfBoundsException.
 */
public static void drawFoul(Graphics g,int op){


	
	drawPanel(g, 5,5,false,false);

	int startX=(screenWidth-barHeader.getWidth())/2+5;
	int startY=headerY+barHeader.getHeight()+5;
	
	
	
	String[][] foulTexts={{"Bad hit.Fail to",
		"contact the lowest",
		"numbered ball first."
	},
	{"Fail to pocket a ball",
	"or drive at least four",
	"numbered balls to the",
	"rail on break shot."	
	},
	{"No rail.No object ball",
	"is pocketed but fails",
	"to drive the cue ball",
	"or any numbered ball" ,
	"to a rail."
	},
	
	{"Cue Ball Potted"	},
	
	{
		"Three consecutive",
		"fouls.The game is lost"
	}
	};
	
	for(int i=0; i<foulTexts[op].length; i++){
		drawText(g,foulTexts[op][i],startX, startY+i*13);
	}



}


	
	
	
	
	
	
	
/**
 * Nine rule pages selected by page, clamped to 0..8, drawn in a 9-row panel with headerY moved to
 * 70 and restored.
 */
public static void drawRules(Graphics g,int page){

	if(page>8) {
		page=8;
	}
	
	if(page<0){
		page=0;
	}

	
	int saveY=headerY;
	headerY=70;
	 String[][] texts={
			 {//00
				 "On  each shot,the cue",
				 "ball must contact the",
				 "lowest numbered ball",
				 "on the table first,but",
				 "the balls need not be",
				 "pocketed in order."
				 
		 }, 
		 {//01
			 "On break shot, player",
			 "has to pocket a ball",
			 "or drive at least four",
			 "numbered balls to the",
			 "rail."
		 },
		 {//02
			 "If no object ball is",
			 "pocketed, there must",
			 "be at least one ball",
			 "driven to the rail."
		 },
		 {//03
			 "Fouls three",
			 "consecutive times on",
			 "three successive",
			 "shots without making",
			 "an intervening legal",
			 "shot the game is lost."
			 
		 },  
		 {//04
			 "Pot the nine ball as",
			 "early as you can to",
			 "win the game."
		 }, 
		 {//05
			 "The object balls are",
			 "racked in a diamond",
			 "shape with the 1-ball",
			 "at the top of the" ,
			 "diamond and on the",
			 "foot spot,the nine ball",
			 "in the center of the",
			 "diamond and the other",
			 "balls in random order."
		 },  
		 {//06
			 "The game begins with",
			 "cue ball in hand behind",
			 "the head string."
		 }, 
		 {//07
			 "Ball in hand when",
			 "opponent player has",
			 "committed foul."
		 },  
		 {//08
			 "When the cue ball is",
			 "in hand,the player may",
			 "place the cue ball",
			 "anywhere on the table,",
			 "except in contact with",
			 "an object ball."
		 }  
	 };
	
	
 	drawPanel(g,3,9,false,false);
		int startX=(screenWidth-barHeader.getWidth())/2+5;
		int startY=headerY+barHeader.getHeight()+5;

		for(int i=0; i<texts[page].length; i++){
			drawText(g, texts[page][i], startX-3 , startY+i*13);
		}

	headerY=saveY;


	
	
}
	

	
	
	
	

	
/**
 * Power meter: the full right cell (1) of barValue2 is drawn first, then the left cell (0) is
 * painted only over a top slice whose height shrinks as score grows.
 */
public static void drawPowerBar(Graphics g,int score){
	
	int width = barValue2.getWidth()/2;
	int height = barValue2.getHeight();
	
	int startX=5;
	int startY=screenHeight-height-25-10;
	
	drawRegion(g, barValue2,startX, startY,  width, height, 1,0);
	
	int sy=startY;
	// Slice height is (10-score)*8+9, e.g. score 10 gives 9 pixels and score 0 gives 89; a score
	// above 10 or around 21 gives a height of zero or less, so nothing is overlaid.
	int sHeight = (10-score)*8+9;
	int bSelfTop = sy;
	
	// Drawing the whole strip at startX inside a clip one cell wide shows only cell 0.
	g.setClip(startX, bSelfTop,  width, sHeight);
	
	g.drawImage(barValue2, startX, startY, 20);
	
	g.setClip(0,0,screenWidth, screenHeight);

}
	






/**
 * Two-column statistics screen with PLAYER on the left and COM on the right, using a 12-row panel
 * with headerY moved to 70 and restored at the end.
 */
public static void drawStatistics(Graphics g,int win,int lose, int foul, int againstfoul, int run, int virRun, int runCount, int vitBrCount, int combinCount, 
		int vitCombinCount,int rec[],int virtRec[]){
	
	int saveY=headerY;
	headerY=70;
	drawPanel(g, 8,12,false,false);
	
	int startX=(screenWidth-barHeader.getWidth())/2+5;
	int startY=headerY+barHeader.getHeight()+5;

	
	String label;
	label="PLAYER";
	drawText(g, label, startX , startY);
	label="COM";
	// Right-column text is placed by assuming about 5 pixels per character, i.e. half of a
	// 10-pixel glyph, so longer numbers start further left.
	drawText(g, label, screenWidth-startX-24-label.length()*10/2, startY);
	
	label="FRAMES";  
	// Row labels are centered by assuming 10 pixels per character.
	drawText(g, label, (screenWidth-label.length()*10)/2, startY+17);
	label=win+"";
	drawText(g, label, (startX+40)/2, startY+17);
	label=lose+"";
	drawText(g, label, screenWidth-startX-24-label.length()*10/2, startY+17);
	
	label="SHOTS"; 
	// The SHOTS row shows foul and againstfoul, and the FOULS row below shows run and virRun.
	drawText(g, label, (screenWidth-label.length()*10)/2, startY+34);
	label=foul+"";
	drawText(g, label, (startX+40)/2, startY+34);
	label=againstfoul+"";
	drawText(g, label, screenWidth-startX-24-label.length()*10/2, startY+34);
	
	label="FOULS"; 
	drawText(g, label, (screenWidth-label.length()*10)/2, startY+51);
	label=run+"";
	drawText(g, label, (startX+40)/2, startY+51);
	label=virRun+"";
	drawText(g, label, screenWidth-startX-24-label.length()*10/2, startY+51);
	

	
	label="BREAK SHOTS"; 
	drawText(g, label, (screenWidth-label.length()*10)/2, startY+68);
	label=runCount+"";
	drawText(g, label, (startX+40)/2, startY+68);
	label=vitBrCount+"";
	drawText(g, label, screenWidth-startX-24-label.length()*10/2, startY+68);
	

	label="COMBINATIONS"; 
	drawText(g, label, (screenWidth-label.length()*10)/2, startY+85);
	label=combinCount+"";
	drawText(g, label, (startX+40)/2, startY+85);
	label=vitCombinCount+"";
	drawText(g, label, screenWidth-startX-24-label.length()*10/2, startY+85);

	
	
	label="POTTING RUNS"; 
	drawText(g, label, (screenWidth-label.length()*10)/2, startY+102);
	
	int count=0;
	int x , y, width;
	width = ballsRowC.getWidth()/9;
	int height = ballsRowC.getHeight();
	// Ball icons fill a 3x3 grid of ninth-width cells from ballsRowC; the left grid counts from 1,
	// so its first icon is at x+width.
	x=56-width*3-14;
	y=startY+102;
	
	for(int i=0; i<rec.length; i++){
		// Entries of -1 are skipped; other entries are 1-based ball numbers mapped to cell
		// number-1, and only the first nine are drawn.
		if(rec[i]==-1){
			continue;
		}else{
			count++;
			if(count<=3){
				drawRegion(g, ballsRowC, x+count*width, y, width, height, rec[i]-1, 0);   
			}else if(count>3&&count<=6){
				drawRegion(g, ballsRowC, x+(count-3)*width, y+17, width, height, rec[i]-1, 0);   
			}else if(count>6&&count<=9){
				drawRegion(g, ballsRowC, x+(count-6)*width, y+34, width, height, rec[i]-1, 0);   
			}
		}
	}
	
	count=0;
	// The right grid counts from 0, so its first icon starts at screenWidth-59.
	x=screenWidth-56-3;
	
	for(int i=0; i<virtRec.length; i++){
		if(virtRec[i]==-1){
			continue;
		}else{
			count++;
			if(count<=3){
				drawRegion(g, ballsRowC, x+(count-1)*width, y, width, height, virtRec[i]-1, 0);   
			}else if(count>3&&count<=6){
				drawRegion(g, ballsRowC, x+(count-3-1)*width, y+17, width, height, virtRec[i]-1, 0);   
			}else if(count>6&&count<=9){
				drawRegion(g, ballsRowC, x+(count-6-1)*width, y+34, width, height, virtRec[i]-1, 0);   
			}
		}
	}
	
	headerY=saveY;

}	
	
	
	
	
	
	
	
/**
 * Shows where the cue strikes the cue ball: the table image is anchored BOTTOM|LEFT just above the
 * buttons, and the cursor is centered (HCENTER|VCENTER) at the scaled offset from its center.
 */
public static void drawHitPoint(Graphics g,int radius, int dist){
	
	int ox = hitTable.getWidth()/2;  
	int oy = screenHeight-buttons.getHeight()-1-hitTable.getHeight()/2;
	
	int x, y;
	// Offsets scale by 23/60 and dist grows upward, e.g. radius 60, dist 60 puts the cursor 23
	// pixels right of and 23 pixels above center.
	x = radius*23/60;
	y = -dist*23/60; 

	x+=ox;
	y+=oy;

	g.drawImage(hitTable, 0, screenHeight-buttons.getHeight()-1, 32|4);
	g.drawImage(cueCursor,  x, y , 1|2); 


}
	


	
	
	
	
	
/**
 * Ball row at the top left: ballsRowA has 18 cells, 0..8 in the normal look and 9..17 in the
 * alternate look, and meetKill[i] chooses cell i+9 instead of i.
 */
public static void drawBallRack(Graphics g,int frame, boolean []meetKill){

	
	int width = ballsRowA.getWidth()/18;
	int height = ballsRowA.getHeight();
	   		 
	for(int i=0; i<meetKill.length; i++){
	
		if(meetKill[i]==true){
			    			drawRegion(g, ballsRowA, 1+i*width, 2, width, height,i+9,0);
		}
		else{
			drawRegion(g, ballsRowA, 1+i*width, 2, width, height,i,0);
		}   		
		
	}
	




	// The current ball is drawn last, in the boxed slot at the top right.
	drawCurrentBall(g,frame);
}	


	
	
	
	
	
	
	
	
/**
 * In-play bottom bar: barPlayer anchored BOTTOM|HCENTER, a three-cell message (cell 0 when selfDir
 * is 0, cell 1 otherwise, cell 2 one row higher when focused), and left and right soft keys.
 */
public static void drawPlayerBar(Graphics g,int selfDir, boolean selfDirFocus, boolean operation, boolean isSelfFrame, boolean isTwoFrame) {
	

	
	int width = barMessage.getWidth()/3;
	int w=buttons.getWidth();
	int h=buttons.getHeight();
	
	g.drawImage(barPlayer, screenWidth/2, screenHeight, 33);   
	if(selfDir==0){
		drawRegion(g, barMessage, (screenWidth-width)/2, screenHeight-barMessage.getHeight(), width, barMessage.getHeight(), 0,0);
	}else{
		drawRegion(g, barMessage, (screenWidth-width)/2, screenHeight-barMessage.getHeight(), width, barMessage.getHeight(),1,0);
	}
	
	if(selfDirFocus){
		drawRegion(g, barMessage, (screenWidth-width)/2, screenHeight-barMessage.getHeight()*2, width, barMessage.getHeight(), 2, 0);
	}
	
	
	if(isSelfFrame){
		drawButton(g,0);
	}else{
		drawButton(g,1);
	}
	

	
	// Right-hand key: 2 or 4 when isTwoFrame is set and 3 or 5 when it is not, picking the first
	// of each pair when operation is true.
	if(isTwoFrame){
		if(operation){
			drawButton(g,2);
		}else{
			drawButton(g,4);
		}  
	}else {
		if(operation){
			drawButton(g,3);
		}else{
			drawButton(g,5);
		}  
	}


}



	
	
	
	
/**
 * Dialog frame: header bar at headerY, title row picId of the 11-row header-text strip, and height
 * rows of pattern tiled below; the clip is returned to the full screen at the end.
 */
private static void drawPanel(Graphics g,int picId, int height, boolean showTop, boolean showBottom){

	int x = (screenWidth-barHeader.getWidth())/2;
	
	g.drawImage(barHeader, x,  headerY, 20);
	
		
	drawRegion(g,texHeader,screenWidth-texHeader.getWidth()-x-5,  headerY+(barHeader.getHeight()-texHeader.getHeight()/11)/2, texHeader.getWidth(), texHeader.getHeight()/11, 0, picId);
	
	g.setClip(x, headerY+barHeader.getHeight(), barHeader.getWidth(), height*pattern.getHeight());
	
	
	for(int n=0; n<height; n++){
		// One extra tile per row covers the remainder when the bar width is not a multiple of the
		// pattern width; the clip set above cuts off the overhang.
		for(int i=0; i<barHeader.getWidth()/pattern.getWidth()+1; i++){
			g.drawImage(pattern , x+i*pattern.getWidth(), headerY+barHeader.getHeight()+n*pattern.getHeight(), 20);
		}
	}
	
	// animTick advances here even when no arrow is requested, so any panel drawn in a frame also
	// changes blink timing.
	animTick++;
	animTick%=32;
	
	// showTop draws arrow cell 1 near the bottom of the body, and showBottom draws cell 0 just
	// under the header.
	if(showTop&&animTick%2==0){ 
		drawRegion(g,arrow,  screenWidth/2-4,headerY+barHeader.getHeight()+height*pattern.getHeight()-10  , arrow.getWidth()/8, arrow.getHeight(), 1,0);
	}
	
	if(showBottom&&animTick%2==0){
		drawRegion(g,arrow,  screenWidth/2-4,headerY+15 , arrow.getWidth()/8, arrow.getHeight(), 0,0);
	}
	
	
	
	g.setClip(0,0,screenWidth, screenHeight);

	
}	
	




/**
 * Draws cell (x, y) of a grid of desWidth-by-desHeight cells at (xDes, yDes) by clipping to the
 * destination and offsetting the image, e.g. cell 3 of 10-pixel cells draws the image at xDes-30
 * so its pixels 30..39 show; a negative or out-of-range cell shows nothing, and any clip set
 * before the call is replaced by the full screen.
 */
private static void drawRegion(Graphics g, Image image, int xDes,int yDes, int desWidth,int desHeight, int x, int y){
	g.setClip(xDes, yDes,  desWidth, desHeight);
	g.drawImage(image, xDes-desWidth*x, yDes-desHeight*y, 20);
	g.setClip(0,0,screenWidth, screenHeight);
	
}




/**
 * Bitmap font: texBackground holds 94 glyphs for characters 33..126, so each glyph is its width
 * divided by 94.
 */
public static void drawText(Graphics g, String s, int x, int y){
	
	
	//{33-126}
	
	int width=texBackground.getWidth()/94;  
	int height=texBackground.getHeight();
	int subWidth=0, subHeight=height;
	int fontInfo=0;
	int fontOffset=width-2;
	// Starting one advance to the left lets the first loop step land the first glyph exactly at x.
	x=x-fontOffset;
	char ch;
	
	
	for(int i=0; i<s.length(); i++){
		ch=s.charAt(i);
		// A space maps to cell -1, which drawRegion shifts out of the clip, so it draws nothing
		// but still advances.
		fontInfo=ch-32-1;
		if(i>0){
			
			
			// After 'i', 'I', 'l' or a space the advance is width-5 instead of width-2, e.g. with
			// 10-pixel glyphs, 8 pixels normally and 5 after a narrow letter.
			if(s.charAt(i-1)=='i'||s.charAt(i-1)=='I' ||s.charAt(i-1)=='l'){
				fontOffset=width-5;
			}else if(s.charAt(i-1)==' '){
				fontOffset=width-5;
			}else{
				fontOffset=width-2;
			}
			

		}
		x+=fontOffset;

		drawRegion(g, texBackground, x, y, width, height, fontInfo,0);
		
	}
	

}

	
/**
 * Draws the decimal digits of frames from a 10-cell digit strip, starting at startX with a full
 * cell width per digit; only characters '0'..'9' map to visible cells.
 */
private static void drawNumber(Graphics g,int frames, int startX, int startY){
	String temp;
	
	temp=frames+"";
	int xDes=0, yDes=0, width, height;
	width=texNumbers.getWidth()/10;
	height=texNumbers.getHeight();
	int num;
	startX=startX-width;
	
	for(int i=0; i<temp.length(); i++){
		char ch = temp.charAt(i);
		
		num=ch-'0';
		startX+=width;  
		drawRegion(g,texNumbers, startX, startY, width, height, num,0);
	}
	
}




/**
 * frame is 1-based and becomes the slot index; meetKill picks the alternate-look cell frame+9, as
 * in drawBallRack.
 */
private static void drawBall(Graphics g,int frame, boolean meetKill){
	

			int width = ballsRowA.getWidth()/18;   
			int height = ballsRowA.getHeight(); 
			frame--;
			if(meetKill){
			    drawRegion(g, ballsRowA, 1+frame*width, 2, width, height,frame+9,0);
			}else{
				drawRegion(g, ballsRowA, 1+frame*width, 2, width, height,frame,0);
			}	
	
}


	
/**
 * The box is anchored TOP|RIGHT at the screen's top-right corner, and ball cell frame-1 of the
 * nine-cell strip is centered in it.
 */
private static void drawCurrentBall(Graphics g,int frame){
	
	
	g.drawImage(ballsRowBBox, screenWidth, 0, 24);
	int width = ballsRowB.getWidth()/9;
	int height = ballsRowB.getHeight();
	int x=screenWidth-ballsRowBBox.getWidth()+(ballsRowBBox.getWidth()-width)/2;
	int y=(ballsRowBBox.getHeight()-height)/2;
	
	drawRegion(g,ballsRowB, x, y, width, height,frame-1,0);
	
	
}



	
/**
 * Soft-key icons from an 8-cell strip where the cell equals op: 0, 1, 6 and 7 go at the bottom
 * left, 2 through 5 at the bottom right, and any other op draws nothing.
 */
private static void drawButton(Graphics g,int op){
	



	int w=buttons.getWidth()/8, h=buttons.getHeight();
	
	switch(op){
	
	case 0:  
		drawRegion(g, buttons, 0,screenHeight-h, w, h, 0,0);
		break;
		
	case 1:
		drawRegion(g, buttons, 0,screenHeight-h, w, h, 1,0);
		break;
		
		
	case 2:
		drawRegion(g, buttons, screenWidth-w,screenHeight-h, w, h, 2,0);
		break;
		
	case 3:  
		drawRegion(g, buttons, screenWidth-w,screenHeight-h, w, h, 3,0);
		break;
		
	case 4:  
		drawRegion(g, buttons, screenWidth-w,screenHeight-h, w, h, 4,0);
		break;
	case 5:  
		drawRegion(g, buttons, screenWidth-w,screenHeight-h, w, h, 5,0);
		break;	
		
	case 6:
		drawRegion(g, buttons, 0,screenHeight-h, w, h, 6,0);
		break;
		
	case 7:
		drawRegion(g, buttons, 0,screenHeight-h, w, h, 7,0);
		break;
	
	}


	
}



}
