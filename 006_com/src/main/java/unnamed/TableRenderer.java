/*
 * Loads the game's PNG sprites into fields and draws every screen of a card game on a fixed
 * 240x300 canvas. The screens are the table with both hands, totals, bet and money; a staged
 * dealing animation; result banners; level and text screens with scrolling wrapped text; gold
 * dialogs; and two menus. Most sprites are strips of equal-size frames: a method clips to one
 * frame's rectangle, draws the whole strip shifted by frame*size, then resets the clip to the full
 * screen. loadImages must run before any draw method, because the draw methods dereference the
 * image fields. Display state is read from GameCanvas statics, and drawWrappedText writes the
 * scroll flags and line counts back.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TableRenderer {
	private Image bg;
	Image betBar;
	private Image blackjack;
	private Image bust;
	private Image cardBack;
	/**
	 * Four card-face strips indexed by a card's colIndex; each frame is 30 px wide and picked by
	 * rowIndex in drawCard.
	 */
	Image[] cardFaces = new Image[4];
	private Image digitFont1;
	private Image digitFont2;
	Image selector;
	Image selector2;
	Image hitStand;
	private Image button;
	private Image box;
	private Image youWin;
	private Image youLose;
	Image resultMark;
	Image tableArt;
	Image hint;
	Image payBox1;
	Image payBox2;
	Image payResult;
	Image wait;
	Image yesNo;
	private Image mask;
	Image overlay;
	Image frame;
	Image arrow;
	Image require;
	Image change;
	private Image property;
	private Image level;
	private Image coins;
	private Image numberCn;
	private Image person;
	private Image prompt;
	private Image scoreBox;
	private Image titleBar;
	private Image titleWord;
	private Image selBar1;
	private Image selBar2;
	private Image textMenu1;
	private Image textMenu2;
	/**
	 * Layout positions set only by loadImages; they stay 0 until it has run to the end without an
	 * exception.
	 */
	int betY;
	int tipY;
	int menuX;
	int toolY;
	int doneY;
	/**
	 * Copy of the deck card at deck.position, created with dirty set when drawDealing reaches
	 * stage 6; it is null until then.
	 */
	SegmentPoint pendingCard;
	/**
	 * Number of wrapped lines from the last drawWrappedText call; callers can use it to bound the
	 * scroll offset.
	 */
	public static int lineCount;
	/**
	 * Whole lines that fit in the last text box: box height divided by line height, rounded down.
	 */
	public static int linesPerPage;
	private Image levelArrow;
	private Image levelBg;
	private Image levelUp;
	private Image levelDown;
	private Image levelFont;
	private Image levelNumber;
	private Image noGold;
	private Image payGold1;
	private Image payGold2;
	public Image scrollBar;
	Image doneImage;
	Image useTool;
	Image tipWord;
	/**
	 * Top y of the first drawMenu row; rows below it are spaced 35 px apart.
	 */
	private int menuOffset = 36;

	/**
	 * Drops only the table-screen images; bg, the menu, level and dialog images keep their
	 * references. cardFaces keeps its array, and only its slots are cleared.
	 */
	public final void releaseImages() {
		tableArt = null;
		hint = null;
		overlay = null;
		hitStand = null;
		betBar = null;
		blackjack = null;
		bust = null;
		cardBack = null;
		for (int index = 0; index < 4; index++) {
			cardFaces[index] = null;
		}
		digitFont1 = null;
		selector = null;
		selector2 = null;
		button = null;
		box = null;
		digitFont2 = null;
		resultMark = null;
	}

	/**
	 * Anchor 20 used throughout is TOP|LEFT in MIDP Graphics. Each createImage reads a resource
	 * from the JAR root, so the file names must match the packaged resources exactly.
	 */
	public final void loadImages() {
		try {
			// Clearing first means any table image not reached because a load failed is left null
			// rather than holding an old image.
			releaseImages();
			bg = Image.createImage("/bg.png");
			hitStand = Image.createImage("/hitstand.png");
			betBar = Image.createImage("/betbar.png");
			blackjack = Image.createImage("/blackjack.png");
			bust = Image.createImage("/bust.png");
			cardBack = Image.createImage("/card.png");
			for (int index = 0; index < 4; index++) {
				cardFaces[index] = Image
						.createImage(new StringBuffer().append("/card0")
								.append(index + 1).append(".png").toString());
			}
			digitFont1 = Image.createImage("/font01.png");
			digitFont2 = Image.createImage("/font02.png");
			selector = Image.createImage("/sel.png");
			selector2 = Image.createImage("/sel02.png");
			button = Image.createImage("/button.png");
			box = Image.createImage("/box.png");
			Image.createImage("/cardshadow.png");
			youWin = Image.createImage("/youwin.png");
			youLose = Image.createImage("/youlose.png");
			payBox1 = Image.createImage("/pay_1.png");
			payBox2 = Image.createImage("/pay_2.png");
			payResult = Image.createImage("/pay_result.png");
			wait = Image.createImage("/wait.png");
			yesNo = Image.createImage("/yesno.png");
			mask = Image.createImage("/mask.png");
			frame = Image.createImage("/frame.png");
			arrow = Image.createImage("/arrow.png");
			require = Image.createImage("/require.png");
			change = Image.createImage("/change.png");
			property = Image.createImage("/property.png");
			level = Image.createImage("/level.png");
			coins = Image.createImage("/coins.png");
			numberCn = Image.createImage("/num_cn.png");
			person = Image.createImage("/person.png");
			prompt = Image.createImage("/prompt.png");
			scoreBox = Image.createImage("/scorebox.png");
			titleBar = Image.createImage("/titlebar.png");
			titleWord = Image.createImage("/titleword.png");
			selBar1 = Image.createImage("/selbar01.png");
			selBar2 = Image.createImage("/selbar02.png");
			textMenu1 = Image.createImage("/text_menu01.png");
			textMenu2 = Image.createImage("/text_menu02.png");
			levelArrow = Image.createImage("/levelarrow.png");
			scrollBar = Image.createImage("/scrollbar.png");
			levelBg = Image.createImage("/levelbg.png");
			levelUp = Image.createImage("/levelup.png");
			levelDown = Image.createImage("/leveldown.png");
			levelFont = Image.createImage("/levelfont.png");
			levelNumber = Image.createImage("/levelnumber.png");
			noGold = Image.createImage("/nogold.png");
			payGold1 = Image.createImage("/paygold.png");
			payGold2 = Image.createImage("/paygold01.png");
			useTool = Image.createImage("/usetool.png");
			tipWord = Image.createImage("/tipword.png");
			doneImage = Image.createImage("/done_01_.png");
			betY = 99;
			// Centres tipWord vertically on the scroll bar, whose centre is 300 - barHeight/2. For
			// example, a 20 px bar and a 16 px image give 300 - 8 - 10 = 282.
			tipY = 300 - tipWord.getHeight() / 2 - scrollBar.getHeight() / 2;
			menuX = 73;
			toolY = 300 - useTool.getHeight() / 2 - scrollBar.getHeight() / 2;
			doneY = 300 - doneImage.getHeight() / 2 - scrollBar.getHeight() / 2;
			return;
		} catch (Exception exception) {
			System.out.println("null pointer");
			return;
		}
	}

	/**
	 * Draws value as exactly count digits from the first digit font. The font is a strip of ten
	 * glyphs, 0 to 9, left to right, so each glyph is width/10.
	 */
	private void drawDigits(Graphics graphics, int x, int y, int value,
			int count) {
		// Digits are filled most significant first with divisor 10^(count-1-pos). For value 57 and
		// count 3 this gives 0,5,7. For 1234 and count 3 it keeps only 2,3,4, because leading
		// digits beyond count are dropped.
		int[] digits = new int[count];
		int exp = count - 1;
		for (int pos = 0; pos < count; pos++) {
			int divisor = 1;
			for (int p = 0; p < exp; p++) {
				divisor *= 10;
			}
			exp--;
			digits[pos] = value / divisor % 10;
		}
		// Each cell clips to one glyph at x + pos*glyphWidth and shifts the strip left by
		// digit*glyphWidth, so only glyph `digit` shows in that cell.
		for (int pos = 0; pos < count; pos++) {
			graphics.setClip(x + pos * (digitFont1.getWidth() / 10), y,
					digitFont1.getWidth() / 10, digitFont1.getHeight());
			graphics.drawImage(digitFont1,
					x + pos * (digitFont1.getWidth() / 10) - digits[pos]
							* (digitFont1.getWidth() / 10), y, 20);
			// The clip must go back to the full screen, because later draws in the same frame
			// assume no clip.
			graphics.setClip(0, 0, 240, 300);
		}
	}

	/**
	 * Same digit split as drawDigits, but uses the second digit font and spaces cells glyphWidth+1
	 * apart, leaving a 1 px gap between digits.
	 */
	private void drawSmallDigits(Graphics graphics, int x, int y, int value,
			int count) {
		int[] digits = new int[count];
		int exp = count - 1;
		for (int pos = 0; pos < count; pos++) {
			int divisor = 1;
			for (int p = 0; p < exp; p++) {
				divisor *= 10;
			}
			exp--;
			digits[pos] = value / divisor % 10;
		}
		for (int pos = 0; pos < count; pos++) {
			graphics.setClip(x + pos * (digitFont2.getWidth() / 10 + 1), y,
					digitFont2.getWidth() / 10, digitFont2.getHeight());
			graphics.drawImage(digitFont2,
					x + pos * (digitFont2.getWidth() / 10 + 1) - digits[pos]
							* (digitFont2.getWidth() / 10), y, 20);
			graphics.setClip(0, 0, 240, 300);
		}
	}

	/**
	 * A card with dirty set is drawn as a face, 30 px frame rowIndex of strip colIndex, clipped to
	 * one frame. Any other card shows cardBack.
	 */
	public final void drawCard(Graphics graphics, int x, int y,
			SegmentPoint card) {
		if (card.dirty) {
			graphics.setClip(x, y, 30, cardFaces[card.colIndex].getHeight());
			graphics.drawImage(cardFaces[card.colIndex], x - 30
					* card.rowIndex, y, 20);
			graphics.setClip(0, 0, 240, 300);
		} else {
			graphics.drawImage(cardBack, x, y, 20);
		}
	}

	/**
	 * Draws the full table in back-to-front order: background and side panels, then the number
	 * fields, then both hands, then the blackjack or bust banners, so the banners end up on top of
	 * the cards.
	 */
	public final void drawTable(Graphics graphics, Hand hand,
			DealerHand dealerHand, boolean showFrame) {
		// Anchor 3 is HCENTER|VCENTER, so bg is centred on the screen centre (120,150).
		graphics.drawImage(bg, 120, 150, 3);
		graphics.drawImage(scrollBar, 0, 300 - scrollBar.getHeight(), 20);
		graphics.drawImage(prompt, 0, 0, 20);
		int handLevel = hand.level;
		Graphics gfx = graphics;
		TableRenderer self = this;
		gfx.drawImage(self.level, 0, 130, 20);
		gfx.drawImage(self.person, 1, 133, 20);
		// hand.level selects the frame of the numberCn strip; its frames are width/10 wide, so
		// levels 0 to 9 have a frame.
		drawStrip(gfx, self.numberCn, handLevel, 46, 139,
				self.numberCn.getWidth() / 10, self.numberCn.getHeight());
		int hintScore = GameCanvas.score;
		Graphics gfx2 = graphics;
		TableRenderer self2 = this;
		gfx2.drawImage(self2.coins, 0, 195, 20);
		// GameCanvas.score is shown in three small digits, so values above 999 lose their leading
		// digits.
		self2.drawSmallDigits(gfx2, 18, 202, hintScore, 3);
		// Only the right half of box is shown, at the top-right corner; drawDealing's stage 1
		// shifts it to show the other half.
		if (showFrame) {
			graphics
					.setClip(240 - box.getWidth() / 2, 0, box.getWidth() / 2, box
							.getHeight());
			graphics.drawImage(box, 240 - box.getWidth() / 2, 0, 20);
			graphics.setClip(0, 0, 240, 300);
		}
		// The player's total is hidden until the hand holds at least two cards.
		if (hand.cards.size() >= 2) {
			drawDigits(graphics, 94, 178, hand.getPoints(), 2);
		}
		// The money field and its score box are skipped entirely while GameCanvas.paused is set.
		if (!GameCanvas.paused) {
			graphics.drawImage(scoreBox, 172, 176, 20);
			drawSmallDigits(graphics, 193, 181, hand.money, 5);
		}
		drawDigits(graphics, 75, 205, hand.bet, 3);
		// The dealer's total shows only while GameCanvas.turnMode is 0.
		if (GameCanvas.turnMode == 0) {
			drawDigits(graphics, 94, 50, dealerHand.getPoints(), 2);
		}
		// Dealer cards start at (106,53) and player cards at (106,181); drawDealing aims its
		// moving card at these rows.
		dealerHand.draw(graphics, 106, 53);
		hand.draw(graphics, 106, 181);
		// Anchor 17 is TOP|HCENTER. The dealer's blackjack takes precedence over bust, and is
		// checked independently of the player's banner.
		if (dealerHand.blackjack) {
			graphics.drawImage(blackjack, 130, 75, 17);
		} else if (dealerHand.bust) {
			Image image = bust;
			DealerHand dealerHandCopy = dealerHand;
			// The bust banner is centred relative to the card count. With 4 cards: 76 + 4*9/2 + 7
			// = 101.
			graphics.drawImage(image, 76
					+ dealerHand.cards.size() * 9 / 2 + 7, 75, 17);
		}
		// A player blackjack returns at once, so a bust banner is never drawn over it.
		if (hand.blackjack) {
			graphics.drawImage(blackjack, 130, 153, 17);
			return;
		} else if (hand.bust) {
			Image image = bust;
			Hand handCopy = hand;
			graphics.drawImage(image, 76 + hand.cards.size() * 9 / 2 + 7, 153,
					17);
		}
	}

	/**
	 * Result 0 and 1 redraw the table with the frame and overlay youWin or youLose centred at
	 * (133,182). showFrame is not consulted here.
	 */
	public final void drawResult(Graphics graphics, Hand hand,
			DealerHand dealerHand, boolean showFrame, int result) {
		if (result == 0) {
			drawTable(graphics, hand, dealerHand, true);
			graphics.drawImage(youWin, 133, 182, 3);
			return;
		} else if (result == 1) {
			drawTable(graphics, hand, dealerHand, true);
			graphics.drawImage(youLose, 133, 182, 3);
			return;
		}
		// Any other result draws only resultMark, without redrawing the table, so it overlays
		// whatever the screen already holds.
		graphics.drawImage(resultMark, 133, 150, 3);
	}

	/**
	 * One frame of dealing a card. mode 0 deals to the dealer and any other value to the player.
	 * index is the card's slot in the target hand. stage 0 to 7 is the animation step supplied by
	 * the caller.
	 */
	public final void drawDealing(Graphics graphics, Hand hand,
			DealerHand dealerHand, Deck deck, int mode, int index, int stage) {
		int unusedA = 0;
		int unusedB = 0;
		int dx;
		int dy;
		// The card travels from the deck at (111,44) toward slot x = 106 + (index+1)*9 in three
		// steps, with integer division truncating toward zero. For index 2: (111-133)/3 = -7, so x
		// goes 111, 118, 125, 132. dy 3 ends at y 53, the dealer row; dy 45 ends at 179, beside
		// the player row at 181.
		if (mode == 0) {
			dx = (111 - (106 + (index + 1) * 9)) / 3;
			dy = 3;
		} else {
			dx = (111 - (106 + (index + 1) * 9)) / 3;
			dy = 45;
		}
		// Stages before 7 draw the table without the box so this method can draw the box frame
		// itself; stage 7 and above only draw the finished table.
		if (stage < 7) {
			drawTable(graphics, hand, dealerHand, false);
		} else {
			drawTable(graphics, hand, dealerHand, true);
		}
		if (stage == 0) {
			graphics
					.setClip(240 - box.getWidth() / 2, 0, box.getWidth() / 2, box
							.getHeight());
			graphics.drawImage(box, 240 - box.getWidth() / 2, 0, 20);
			graphics.setClip(0, 0, 240, 300);
			return;
		} else if (stage == 1) {
			// Stage 1 shifts box left by half its width inside the same clip, so the strip's other
			// half shows, and it plays sound 5.
			graphics.setClip(240 - box.getWidth() / 2, 0, box.getWidth() / 2,
					box.getHeight());
			graphics.drawImage(box, 240 - box.getWidth() / 2
					- box.getWidth() / 2, 0, 20);
			graphics.setClip(0, 0, 240, 300);
			GameCanvas.soundControl.play(5);
			return;
		} else if (stage == 2) {
			graphics
					.setClip(240 - box.getWidth() / 2, 0, box.getWidth() / 2, box
							.getHeight());
			graphics.drawImage(box, 240 - box.getWidth() / 2, 0, 20);
			graphics.setClip(0, 0, 240, 300);
			// Stage 2 shows the card back sitting on the deck position.
			graphics.drawImage(cardBack, 111, 44, 20);
			return;
		} else if (stage >= 3 && stage <= 5) {
			graphics
					.setClip(240 - box.getWidth() / 2, 0, box.getWidth() / 2, box
							.getHeight());
			graphics.drawImage(box, 240 - box.getWidth() / 2, 0, 20);
			graphics.setClip(0, 0, 240, 300);
			// Stages 3 to 5 move the card back 0, 1 and 2 steps along (dx, dy).
			graphics.drawImage(cardBack, 111 - dx * (stage - 3), 44
					+ dy * (stage - 3), 20);
			return;
		} else if (stage == 6) {
			graphics
					.setClip(240 - box.getWidth() / 2, 0, box.getWidth() / 2, box
							.getHeight());
			graphics.drawImage(box, 240 - box.getWidth() / 2, 0, 20);
			graphics.setClip(0, 0, 240, 300);
			// Stage 6 draws the card at its final spot, three steps from the deck.
			graphics.drawImage(cardBack, 111 - dx * 3, 44 + dy * 3, 20);
			// Each call with stage 6 deals one card, so the caller must pass stage 6 exactly once
			// per card.
			if (mode == 0) {
				dealerHand.addCard(deck.deal());
			} else {
				hand.addCard(deck.deal());
			}
			// The copy takes only rowIndex and colIndex from deck.cards at the current position,
			// after the deal, and is marked dirty so drawCard would show its face.
			pendingCard = null;
			pendingCard = new SegmentPoint();
			SegmentPoint pending = pendingCard;
			int cardIndex = deck.position;
			Deck deckCopy = deck;
			SegmentPoint cardAt = cardIndex < deckCopy.size ? deckCopy.cards[cardIndex]
					: null;
			SegmentPoint target = pending;
			if (cardAt != null) {
				pending.rowIndex = cardAt.rowIndex;
				target.colIndex = cardAt.colIndex;
			}
			SegmentPoint marked;
			(marked = pendingCard).dirty = true;
		}
	}

	/**
	 * button is a strip of six frames. Sides 0 to 2 show frame `side` in the bottom-left slot.
	 * Sides 4 and 5 show a frame in the bottom-right slot. Other values draw nothing.
	 */
	public final void drawButtons(Graphics graphics, int side) {
		if (side != 0 && side != 1 && side != 2) {
			if (side == 4 || side == 5) {
				graphics.setClip(240 - button.getWidth() / 6, 300
						- button.getHeight(), button.getWidth() / 6, button
						.getHeight());
				// With frame width fw, the strip starts at 240 - side*fw, so the frame inside the
				// right-hand clip is side-1: side 4 shows frame 3 and side 5 shows frame 4.
				graphics.drawImage(button, 240 - side * button.getWidth() / 6,
						300 - button.getHeight(), 20);
				graphics.setClip(0, 0, 240, 300);
			}
			return;
		}
		graphics.setClip(0, 300 - button.getHeight(), button.getWidth() / 6,
				button.getHeight());
		graphics.drawImage(button, 0 - side * button.getWidth() / 6,
				300 - button.getHeight(), 20);
		graphics.setClip(0, 0, 240, 300);
	}

	/**
	 * Shows frame `index` of a horizontal strip whose frames are w wide. The frame lands at x+3
	 * and the clip is w+3 wide, so the 3 px on the left show the tail of frame index-1, or nothing
	 * for index 0.
	 */
	private static void drawStrip(Graphics graphics, Image image, int index,
			int x, int y, int w, int h) {
		graphics.setClip(x, y, w + 3, h);
		graphics.drawImage(image, x - index * w + 3, y, 20);
		graphics.setClip(0, 0, 240, 300);
	}

	/**
	 * Tiles mask over the whole screen. The extra row and column cover the part a whole number of
	 * tiles cannot. For a 32 px tile height, 300/32 + 1 = 10 rows span 320 px.
	 */
	public final void drawMaskBackground(Graphics graphics) {
		graphics.setClip(0, 0, 240, 300);
		for (int row = 0; row < 300 / mask.getHeight() + 1; row++) {
			for (int col = 0; col < 240 / mask.getWidth() + 1; col++) {
				graphics.drawImage(mask, col * mask.getWidth(), row
						* mask.getHeight(), 20);
			}
		}
		graphics.setClip(0, 0, 240, 300);
	}

	/**
	 * Clips to a w-by-h box at (x,y) and shifts the strip so frame `frame` of a horizontal strip
	 * of w-wide frames fills it.
	 */
	public static void drawImageClipped(Graphics graphics, Image image, int x,
			int y, int w, int h, int frame, int extra) {
		graphics.setClip(x, y, w, h);
		graphics.drawImage(image, x - frame * w, y - 0, 20);
		graphics.setClip(0, 0, 240, 300);
	}

	/**
	 * Level-change screen: white fill, shared backdrop, button 2 and the title frame from
	 * levelFont, then the level number frame from levelNumber, then the text box with scroll
	 * arrows.
	 */
	public final void drawLevelUp(Graphics graphics, String text, int level,
			int scroll) {
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, 240, 300);
		drawScene(graphics);
		drawButtons(graphics, 2);
		// The clip is 36 px wide starting at x 102, so only part of levelFont is visible.
		graphics.setClip(102, 7 - levelFont.getHeight() / 2 - 6, 36,
				levelFont.getHeight());
		graphics.drawImage(levelFont, 108,
				7 - levelFont.getHeight() / 2 + 10, 20);
		graphics.setClip(0, 0, 240, 300);
		graphics.drawImage(levelUp, 17, 25, 20);
		drawStrip(graphics, levelNumber, level, 30, 49, 22, levelNumber
				.getHeight());
		// This clip keeps the strip segment starting 220 px into levelNumber (46 minus -174),
		// drawn at x 46 and 32 px wide, next to the level digit.
		graphics.setClip(46, 39, 32, levelNumber.getHeight());
		graphics.drawImage(levelNumber, -174, 39, 20);
		graphics.setColor(255, 255, 255);
		// The text must be drawn before the arrows, because drawWrappedText sets the soundPlaying
		// and vibrating flags the arrows read.
		drawWrappedText(graphics, text, 42, 76, 148, 88, scroll);
		// The clip covers only the top half of levelArrow, drawn centred just above the text box
		// at y 62.
		if (GameCanvas.soundPlaying) {
			graphics.setClip(120 - levelArrow.getWidth() / 2,
					62 - levelArrow.getHeight() / 2, levelArrow.getWidth(),
					levelArrow.getHeight() / 2);
			graphics.drawImage(levelArrow, 120 - levelArrow.getWidth() / 2, 62
					- levelArrow.getHeight() / 2, 20);
		}
		// The clip starts at the image's vertical centre, so only the bottom half of levelArrow
		// shows, 5 px under levelBg.
		if (GameCanvas.vibrating) {
			graphics.setClip(120 - levelArrow.getWidth() / 2, 67
					+ levelBg.getHeight() + 5, levelArrow.getWidth(),
					levelArrow.getHeight() / 2);
			graphics.drawImage(levelArrow, 120 - levelArrow.getWidth() / 2, 67
					+ levelBg.getHeight() + 5 - levelArrow.getHeight() / 2, 20);
		}
	}

	/**
	 * Same layout as drawLevelUp, but always shows level frame 9 and uses slightly different title
	 * clipping and text box height.
	 */
	public final void drawLevelUpShort(Graphics graphics, String text,
			int scroll) {
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, 240, 300);
		drawScene(graphics);
		drawButtons(graphics, 2);
		graphics.setClip(108, 7 - levelFont.getHeight() / 2, 24, levelFont
				.getHeight());
		graphics.drawImage(levelFont, 108, 7 - levelFont.getHeight() / 2, 20);
		graphics.setClip(0, 0, 240, 300);
		graphics.drawImage(levelUp, 17, 30, 20);
		drawStrip(graphics, levelNumber, 9, 30, 49, 22, levelNumber.getHeight());
		graphics.setClip(46, 39, 32, levelNumber.getHeight());
		graphics.drawImage(levelNumber, -174, 39, 20);
		graphics.setColor(255, 255, 255);
		drawWrappedText(graphics, text, 42, 76, 148, 85, scroll);
		if (GameCanvas.soundPlaying) {
			graphics.setClip(120 - levelArrow.getWidth() / 2,
					62 - levelArrow.getHeight() / 2, levelArrow.getWidth(),
					levelArrow.getHeight() / 2);
			graphics.drawImage(levelArrow, 120 - levelArrow.getWidth() / 2, 62
					- levelArrow.getHeight() / 2, 20);
		}
		if (GameCanvas.vibrating) {
			graphics.setClip(120 - levelArrow.getWidth() / 2, 67
					+ levelBg.getHeight() + 5, levelArrow.getWidth(),
					levelArrow.getHeight() / 2);
			graphics.drawImage(levelArrow, 120 - levelArrow.getWidth() / 2, 67
					+ levelBg.getHeight() + 5 - levelArrow.getHeight() / 2, 20);
		}
	}

	/**
	 * Same structure as drawLevelUp, with the levelDown picture, a title frame drawn from
	 * levelFont's right side, and a wider text box starting at x 39.
	 */
	public final void drawLevelDown(Graphics graphics, String text, int level,
			int scroll) {
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, 240, 300);
		drawScene(graphics);
		drawButtons(graphics, 2);
		graphics.setClip(102, 7 - levelFont.getHeight() / 2 - 6, 36,
				levelFont.getHeight());
		graphics.drawImage(levelFont, 120 - levelFont.getWidth() + 12, 7
				- levelFont.getHeight() / 2 - 8, 20);
		graphics.setClip(0, 0, 240, 300);
		graphics.drawImage(levelDown, 17, 17, 20);
		drawStrip(graphics, levelNumber, level, 30, 49, 22, levelNumber
				.getHeight());
		graphics.setClip(46, 39, 32, levelNumber.getHeight());
		graphics.drawImage(levelNumber, -174, 39, 20);
		graphics.setColor(255, 255, 255);
		drawWrappedText(graphics, text, 39, 76, 156, 87, scroll);
		if (GameCanvas.soundPlaying) {
			graphics.setClip(120 - levelArrow.getWidth() / 2,
					62 - levelArrow.getHeight() / 2, levelArrow.getWidth(),
					levelArrow.getHeight() / 2);
			graphics.drawImage(levelArrow, 120 - levelArrow.getWidth() / 2, 62
					- levelArrow.getHeight() / 2, 20);
		}
		if (GameCanvas.vibrating) {
			graphics.setClip(120 - levelArrow.getWidth() / 2, 67
					+ levelBg.getHeight() + 5, levelArrow.getWidth(),
					levelArrow.getHeight() / 2);
			graphics.drawImage(levelArrow, 120 - levelArrow.getWidth() / 2, 67
					+ levelBg.getHeight() + 5 - levelArrow.getHeight() / 2, 20);
		}
	}

	/**
	 * Backdrop shared by the level and intro screens: bg and titleBar at the top-left, levelBg
	 * centred horizontally at y 67, the figure and the bottom scroll bar.
	 */
	private void drawScene(Graphics graphics) {
		graphics.drawImage(bg, 0, 0, 20);
		graphics.drawImage(titleBar, 0, 0, 20);
		graphics.drawImage(levelBg, 120 - levelBg.getWidth() / 2, 67, 20);
		graphics.drawImage(person, 180, 164, 20);
		graphics.drawImage(scrollBar, 0, 300 - scrollBar.getHeight(), 20);
	}

	/**
	 * Like drawScene, but without the title bar; shows scrolling text and, when showButtons is
	 * set, buttons 2 and 4.
	 */
	public final void drawTextScene(Graphics graphics, int scroll, String text,
			boolean showButtons) {
		graphics.drawImage(bg, 0, 0, 20);
		graphics.drawImage(levelBg, 120 - levelBg.getWidth() / 2, 67, 20);
		graphics.drawImage(person, 180, 164, 20);
		graphics.drawImage(scrollBar, 0, 300 - scrollBar.getHeight(), 20);
		String textCopy = text;
		graphics.setColor(255, 255, 255);
		drawWrappedText(graphics, textCopy, 39, 76, 156, 91, scroll);
		if (GameCanvas.soundPlaying) {
			graphics.setClip(120 - levelArrow.getWidth() / 2,
					62 - levelArrow.getHeight() / 2, levelArrow.getWidth(),
					levelArrow.getHeight() / 2);
			graphics.drawImage(levelArrow, 120 - levelArrow.getWidth() / 2, 62
					- levelArrow.getHeight() / 2, 20);
		}
		if (GameCanvas.vibrating) {
			graphics.setClip(120 - levelArrow.getWidth() / 2, 67
					+ levelBg.getHeight() + 5, levelArrow.getWidth(),
					levelArrow.getHeight() / 2);
			graphics.drawImage(levelArrow, 120 - levelArrow.getWidth() / 2, 67
					+ levelBg.getHeight() + 5 - levelArrow.getHeight() / 2, 20);
		}
		if (showButtons) {
			drawButtons(graphics, 2);
			drawButtons(graphics, 4);
		}
	}

	public final void drawIntro(Graphics graphics, boolean flag, int scroll) {
		drawScene(graphics);
		// Centres one frame of titleWord (half the strip's width) on the title bar; the drawStrip
		// call widens the clip by 5 px.
		int titleX = titleBar.getWidth() / 2 - titleWord.getWidth() / 4;
		int titleY = 7 - titleWord.getHeight() / 2;
		drawStrip(graphics, titleWord, 1, titleX - 1, titleY,
				titleWord.getWidth() / 2 + 5, titleWord.getHeight());
		String text = "\u53ea\u662f\u4e00\u4e2a\u65e0\u540d\u5c0f\u5352\u7684\u4f60\uff0c\u60f3\u6210\u4e3a\u8d4c\u573a\u5927\u4ea8\u5417\uff1f\n\u4e8c\u5341\u4e00\u70b9\u662f\u8d4c\u535a\u6e38\u620f\u4e2d\u6700\u7b80\u5355\u7684\uff0c\u4f46\u662f\uff0c\u8981\u8fbe\u5230\u7089\u706b\u7eaf\u9752\uff0c\u80fd\u63a7\u5236\u6218\u5c40\u81f3\u51fa\u795e\u5165\u5316\u7684\u5730\u6b65\uff0c\u6ca1\u51e0\u4e2a\u4eba\u505a\u7684\u5230\u2026\n\u770b\u4f60\u8fd8\u6709\u4e9b\u5929\u8d44\uff0c\u548c\u5bf9\u624b\u8f83\u91cf\u4e00\u4e0b\u5427\uff0c\u4f60\u9700\u8981\u4e0d\u65ad\u63d0\u5347\u6280\u672f\u5230\u9876\u7ea7\u7684\u7ea7\u6570\uff0c\u624d\u53ef\u548c\u66f4\u591a\u4e91\u4e91\u9ad8\u624b\u8f83\u91cf\u3002\n\u5c4a\u65f6\u96c4\u9738\u8d4c\u575b\uff0c\u6307\u65e5\u53ef\u5f85\uff01\n";
		graphics.setColor(255, 255, 255);
		drawWrappedText(graphics, text, 39, 76, 156, 91, scroll);
		if (GameCanvas.soundPlaying) {
			graphics.setClip(120 - levelArrow.getWidth() / 2,
					62 - levelArrow.getHeight() / 2, levelArrow.getWidth(),
					levelArrow.getHeight() / 2);
			graphics.drawImage(levelArrow, 120 - levelArrow.getWidth() / 2, 62
					- levelArrow.getHeight() / 2, 20);
		}
		if (GameCanvas.vibrating) {
			graphics.setClip(120 - levelArrow.getWidth() / 2, 67
					+ levelBg.getHeight() + 5, levelArrow.getWidth(),
					levelArrow.getHeight() / 2);
			graphics.drawImage(levelArrow, 120 - levelArrow.getWidth() / 2, 67
					+ levelBg.getHeight() + 5 - levelArrow.getHeight() / 2, 20);
		}
		// Without flag only button 2 is drawn; with it only button 4.
		if (!flag) {
			drawButtons(graphics, 2);
			return;
		}
		drawButtons(graphics, 4);
	}

	// Splits text into lines no wider than width, honouring newlines and
	// optionally breaking after one of breakChars.
	private static Vector wrapText(String text, Font font, int width,
			String breakChars) {
		Vector vector = new Vector();
		String remaining = text;
		// start is the previous line's length and seeds the search for the next line, so
		// equal-width lines are found in few steps.
		int start = 1;
		int unused = 0;
		try {
			while (!remaining.equals("")) {
				int indexOf;
				// A newline at position 1 or later ends the line there unless the text before the
				// newline is too wide. The test measures all of the text before the newline.
				if ((indexOf = remaining.indexOf("\n")) > 0
						&& font.stringWidth(remaining.substring(0, indexOf)) >= width) {
					// When the text before the newline is too wide, -1 forces the width search
					// instead.
					indexOf = -1;
				}
				l2: {
					// A newline at position 0 skips the search and leaves indexOf at 0. The result
					// is an empty line, and the newline is then dropped, so "\n\n" yields blank
					// lines.
					if (indexOf == -1) {
						if (start > remaining.length()) {
							indexOf = remaining.length();
						} else {
							indexOf = start;
							// The search walks down by one character while the prefix is too wide
							// and up by one while one more character would still fit. It stops at
							// the longest fitting prefix or at the end of the text.
							int step = font.stringWidth(remaining.substring(
									0, indexOf)) > width ? -1 : 1;
							if (indexOf < remaining.length()) {
								while ((font.stringWidth(remaining.substring(
										0, indexOf)) > width || font
										.stringWidth(remaining.substring(0,
												indexOf + 1)) <= width)
										&& (indexOf += step) != remaining.length()) {
								}
							}
						}
						// With break characters, the cut moves back to just after the nearest one;
						// if none precedes it, the width-based cut is restored.
						if (!breakChars.equals("")) {
							int saved = indexOf;
							if (indexOf < remaining.length()) {
								do {
									if (breakChars
											.indexOf(remaining.substring(
													indexOf - 1, indexOf)) != -1) {
										break l2;
									}
								} while (--indexOf != 0);
								indexOf = saved;
							}
						}
					}
				}
				start = indexOf;
				vector.addElement(remaining.substring(0, indexOf));
				if (indexOf == remaining.length()) {
					remaining = "";
					continue;
				}
				// A newline right at the cut belongs to neither line and is removed.
				if ((remaining = remaining.substring(indexOf)).substring(0, 1)
						.equals("\n")) {
					remaining = remaining.substring(1);
				}
			}
		} catch (Exception exception) {
			// An exception ends the wrapping early; the lines collected so far are still returned.
			System.out.println(new StringBuffer().append("getsubsection:")
					.append(exception).toString());
		}
		return vector;
	}

	// Draws the wrapped text scrolled by the given line offset and updates
	// the flags telling which scroll arrows to show.
	private void drawWrappedText(Graphics graphics, String text, int x,
			int spare, int width, int height, int scroll) {
		// Style 64, 0, 8 is proportional, plain, small; its height sets the line pitch. The text
		// always starts at y 76, and spare is not read.
		Font font;
		int lineHeight = (font = Font.getFont(64, 0, 8)).getHeight();
		Vector lines;
		lineCount = (lines = wrapText(text, font, width, "")).size();
		// For example, a 12 px line and an 88 px box give 7 lines per page.
		linesPerPage = height / lineHeight;
		for (int line = 0; line < lines.size(); line++) {
			String text1 = text;
			Font font1;
			// The whole text's width is estimated as its length times the width of a one-character
			// sample in the system small font; if that fits, the unwrapped text is drawn centred
			// on the first row.
			int stringWidth = (font1 = Font.getFont(0, 0, 8)).stringWidth("\u8bf7");
			int textWidth = text1.length() * stringWidth;
			graphics.setClip(x, 76, width, height);
			if (textWidth <= width) {
				graphics.drawString(text, x + (width - textWidth) / 2, 76, 20);
			} else {
				// Line n is drawn at 76 + (n + scroll)*lineHeight. scroll is 0 or negative: with
				// 10 lines, scroll -9 puts the last line at the top row.
				graphics.drawString((String) lines.elementAt(line), x, 76
						+ (lineHeight * line) + scroll * lineHeight, 20);
			}
			graphics.setClip(0, 0, 240, 300);
			// The flags choose the scroll arrows. If the text fits, neither is set. At the last
			// line (scroll 1-lineCount) only the upper one is set. At scroll 0 only the lower one
			// is set. Otherwise both are set.
			if (lineCount * lineHeight <= height) {
				GameCanvas.soundPlaying = false;
				GameCanvas.vibrating = false;
			} else if (scroll == 1 - lineCount) {
				GameCanvas.soundPlaying = true;
				GameCanvas.vibrating = false;
			} else if (scroll == 0) {
				GameCanvas.soundPlaying = false;
				GameCanvas.vibrating = true;
			} else {
				GameCanvas.soundPlaying = true;
				GameCanvas.vibrating = true;
			}
		}
	}

	/**
	 * property is two side-by-side halves. With flag, the whole left half is drawn at the left
	 * edge; without it, the image shifts 33 px left and the clip narrows by 33 px.
	 */
	public final void drawPropertyLeft(Graphics graphics, boolean flag) {
		if (!flag) {
			graphics.setClip(0, 250, property.getWidth() / 2 - 33, property
					.getHeight() + 2);
			graphics.drawImage(property, -33, 252, 20);
			return;
		} else {
			graphics.setClip(0, 252, property.getWidth() / 2, property
					.getHeight());
			graphics.drawImage(property, 0, 252, 20);
			return;
		}
	}

	/**
	 * With flag, the whole right half is drawn at the right edge. Without it, the image moves 30
	 * px right and the clip drops its left 30 px, showing the first half-width minus 30 px of the
	 * right half.
	 */
	public final void drawPropertyRight(Graphics graphics, boolean flag) {
		if (!flag) {
			graphics.setClip(240 - property.getWidth() / 2 + 30, 252, property
					.getWidth()
					/ 2 - 30, property.getHeight());
			graphics.drawImage(property, 240 - property.getWidth() + 30, 252,
					20);
			return;
		} else {
			graphics.setClip(240 - property.getWidth() / 2, 252, property
					.getWidth()
					/ 2, property.getHeight());
			graphics.drawImage(property, 240 - property.getWidth(), 252, 20);
			return;
		}
	}

	/**
	 * Blacks out the screen and shows noGold on a band centred vertically: height = image height +
	 * 10, y = (300 - height)/2 + 5.
	 */
	public final void drawNoGoldDialog(Graphics graphics) {
		graphics.getFont();
		int height = 10 + noGold.getHeight();
		int[] pos = { 0, (300 - height) / 2 };
		graphics.setColor(0, 0, 0);
		graphics.fillRect(pos[0], pos[1], 240, height);
		pos[1] += 5;
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, 240, 300);
		graphics.setColor(16777215);
		graphics.drawImage(noGold, pos[0], pos[1], 20);
		// A 16 px clip at the bottom-left with the image at -10 shows yesNo's pixels 10 to 26 as
		// the left soft key.
		graphics.setClip(0, 300 - yesNo.getHeight(), 16, yesNo.getHeight());
		graphics.drawImage(yesNo, -10, 300 - yesNo.getHeight(), 20);
		graphics.setClip(0, 0, 240, 300);
	}

	/**
	 * Same centred black layout as drawNoGoldDialog, with payGold2 placed over the bottom of
	 * payGold1 and soft keys in both bottom corners.
	 */
	public final void drawPayGoldDialog(Graphics graphics, int variant) {
		graphics.getFont();
		int height = 10 + payGold1.getHeight();
		int[] pos = { 0, (300 - height) / 2 };
		graphics.setColor(0, 0, 0);
		graphics.fillRect(pos[0], pos[1], 240, height);
		pos[1] += 5;
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, 240, 300);
		graphics.setColor(16777215);
		graphics.drawImage(payGold1, pos[0], pos[1], 20);
		graphics.setClip(0, 0, 240, 300);
		// Variant 0 shows all of payGold2 bottom-aligned with payGold1; any other variant clips to
		// its lower half only.
		if (variant == 0) {
			graphics.setClip(0, pos[1] + payGold1.getHeight()
					- payGold2.getHeight(), payGold2.getWidth(), payGold2
					.getHeight());
			graphics.drawImage(payGold2, 0, pos[1] + payGold1.getHeight()
					- payGold2.getHeight(), 20);
		} else {
			graphics.setClip(0, pos[1] + payGold1.getHeight()
					- payGold2.getHeight() / 2, payGold2.getWidth(), payGold2
					.getHeight()
					/ 2);
			graphics.drawImage(payGold2, 0, pos[1] + payGold1.getHeight()
					- payGold2.getHeight(), 20);
		}
		graphics.setClip(0, 0, 240, 300);
		graphics.setClip(0, 300 - yesNo.getHeight(), 16, yesNo.getHeight());
		graphics.drawImage(yesNo, -10, 300 - yesNo.getHeight(), 20);
		graphics
				.setClip(224, 300 - yesNo.getHeight(), 16, yesNo.getHeight());
		// The right clip spans x 224 to 240 with the image at 181, exposing yesNo's pixels 43 to
		// 59.
		graphics.drawImage(yesNo, 181, 300 - yesNo.getHeight(), 20);
	}

	/**
	 * textMenu1 stacks six label frames vertically, each height/6 tall. Row r normally shows frame
	 * r; a disabled row shows frame 5. The highlighted row comes from GameCanvas.subMenu.
	 */
	public final void drawMenu(Graphics graphics, boolean enabledFirst,
			boolean enabledThird) {
		graphics.drawImage(bg, 0, 0, 20);
		graphics.drawImage(titleBar, 0, 0, 20);
		int titleX = titleBar.getWidth() / 2 - titleWord.getWidth() / 8;
		int titleY = 7 - titleWord.getHeight() / 2;
		drawStrip(graphics, titleWord, 0, titleX, titleY,
				titleWord.getWidth() / 4, titleWord.getHeight());
		// Label widths used to centre the highlighted label. GameCanvas.subMenu indexes this
		// array, so it must be 0 to 6.
		int[] widths = { 46, 34, 46, 46, textMenu1.getWidth(), 46, 46 };
		// When enabledFirst is false the loop starts at row 1, so row 0 gets neither bar nor
		// label.
		for (int row = enabledFirst ? 0 : 1; row < 5; row++) {
			graphics.drawImage(selBar1, 0, 36 + 35 * row, 20);
			if (row == 0) {
				if (enabledFirst) {
					// The clip is one label frame centred in the bar: y = menuOffset + barHeight/2
					// - frameHeight/2 + 35*row. For example, with a 30 px bar and 20 px frames,
					// row 1 clips at 76 and the strip is drawn at 56, so frame 1 fills the clip.
					graphics.setClip(12, menuOffset + selBar1.getHeight() / 2
							- textMenu1.getHeight() / 12 + 35 * row, textMenu1
							.getWidth(), textMenu1.getHeight() / 6);
					graphics.drawImage(textMenu1, 12, menuOffset
							+ selBar1.getHeight() / 2
							- textMenu1.getHeight() / 12 + 35 * row, 20);
					graphics.setClip(0, 0, 240, 300);
				} else {
					graphics.setClip(12, menuOffset + selBar1.getHeight() / 2
							- textMenu1.getHeight() / 12 + 35 * row, textMenu1
							.getWidth(), textMenu1.getHeight() / 6);
					graphics.drawImage(textMenu1, 12, menuOffset
							+ selBar1.getHeight() / 2
							- textMenu1.getHeight() / 12 + 35 * row - 5
							* (textMenu1.getHeight() / 6), 20);
					graphics.setClip(0, 0, 240, 300);
				}
			} else if (row == 2) {
				// A disabled third row shows frame 5. Its clip is 1 px taller, and the -2 and +2
				// offsets cancel.
				if (!enabledThird) {
					graphics.setClip(12, menuOffset + selBar1.getHeight() / 2
							- textMenu1.getHeight() / 12 + 35 * row, textMenu1
							.getWidth(), textMenu1.getHeight() / 6 + 1);
					graphics
							.drawImage(
									textMenu1,
									12,
									menuOffset
											- 2
											+ selBar1.getHeight()
											/ 2
											- textMenu1.getHeight()
											/ 12
											+ 35
											* row
											- 5
											* (textMenu1.getHeight() / 6)
											+ 2,
									20);
					graphics.setClip(0, 0, 240, 300);
				} else {
					graphics.setClip(12, menuOffset + selBar1.getHeight() / 2
							- textMenu1.getHeight() / 12 + 35 * row, textMenu1
							.getWidth(), textMenu1.getHeight() / 6);
					graphics.drawImage(textMenu1, 12, menuOffset
							+ selBar1.getHeight() / 2
							- textMenu1.getHeight() / 12 + 35 * row - row
							* (textMenu1.getHeight() / 6), 20);
					graphics.setClip(0, 0, 240, 300);
				}
			} else {
				graphics.setClip(12, menuOffset + selBar1.getHeight() / 2
						- textMenu1.getHeight() / 12 + 35 * row, textMenu1
						.getWidth(), textMenu1.getHeight() / 6);
				graphics.drawImage(textMenu1, 12, menuOffset
						+ selBar1.getHeight() / 2
						- textMenu1.getHeight() / 12 + 35 * row - row
						* (textMenu1.getHeight() / 6), 20);
				graphics.setClip(0, 0, 240, 300);
			}
		}
		// selBar2 is bottom-aligned with the chosen row's selBar1, so a taller highlight grows
		// upward.
		graphics.drawImage(selBar2, 0, 36 - selBar2.getHeight()
				+ selBar1.getHeight() + GameCanvas.subMenu * 35, 20);
		// The highlighted label is centred in selBar2 using widths[subMenu]. Row 2 again shows
		// frame 5 when enabledThird is false; the 33 + 3 offset equals menuOffset.
		if (GameCanvas.subMenu == 2) {
			if (!enabledThird) {
				graphics.setClip(selBar2.getWidth() / 2
						- widths[GameCanvas.subMenu] / 2, menuOffset
						+ selBar1.getHeight() / 2 - textMenu1.getHeight() / 12
						+ GameCanvas.subMenu * 35, textMenu1.getWidth(),
						textMenu1.getHeight() / 6);
				graphics.drawImage(textMenu1, selBar2.getWidth() / 2
						- widths[GameCanvas.subMenu] / 2, 33
						+ selBar1.getHeight() / 2 - textMenu1.getHeight() / 12
						+ GameCanvas.subMenu * 35 - 5
						* (textMenu1.getHeight() / 6) + 3, 20);
				graphics.setClip(0, 0, 240, 300);
			} else {
				graphics.setClip(selBar2.getWidth() / 2
						- widths[GameCanvas.subMenu] / 2, menuOffset
						+ selBar1.getHeight() / 2 - textMenu1.getHeight() / 12
						+ GameCanvas.subMenu * 35, textMenu1.getWidth(),
						textMenu1.getHeight() / 6);
				graphics.drawImage(textMenu1, selBar2.getWidth() / 2
						- widths[GameCanvas.subMenu] / 2, menuOffset
						+ selBar1.getHeight() / 2 - textMenu1.getHeight() / 12
						+ GameCanvas.subMenu * 35 - GameCanvas.subMenu
						* (textMenu1.getHeight() / 6), 20);
				graphics.setClip(0, 0, 240, 300);
			}
		} else {
			graphics.setClip(selBar2.getWidth() / 2
					- widths[GameCanvas.subMenu] / 2, menuOffset
					+ selBar1.getHeight() / 2 - textMenu1.getHeight() / 12
					+ GameCanvas.subMenu * 35, textMenu1.getWidth(), textMenu1
					.getHeight() / 6);
			graphics.drawImage(textMenu1, selBar2.getWidth() / 2
					- widths[GameCanvas.subMenu] / 2, menuOffset
					+ selBar1.getHeight() / 2 - textMenu1.getHeight() / 12
					+ GameCanvas.subMenu * 35 - GameCanvas.subMenu
					* (textMenu1.getHeight() / 6), 20);
			graphics.setClip(0, 0, 240, 300);
		}
		drawButtons(graphics, 2);
	}

	/**
	 * Second menu: five bars 36 px apart from y 60, each showing one of textMenu2's five
	 * vertically stacked frames. The bar at GameCanvas.menuIndex is highlighted.
	 */
	public final void drawAltMenu(Graphics graphics) {
		graphics.drawImage(bg, 0, 0, 20);
		graphics.drawImage(titleBar, 0, 0, 20);
		int titleX = titleBar.getWidth() / 2 - titleWord.getWidth() / 8;
		int titleY = 7 - titleWord.getHeight() / 2;
		drawStrip(graphics, titleWord, 1, titleX - 6, titleY,
				titleWord.getWidth() / 4, titleWord.getHeight());
		int width = textMenu2.getWidth();
		// Centring widths for the highlight; menuIndex must be 0 to 4, and row 4 uses a fixed 22
		// px width.
		int[] widths = { width, width, width, width, 22 };
		for (int row = 0; row < 5; row++) {
			graphics.drawImage(selBar1, 0, 60 + 36 * row, 20);
			graphics.setClip(12, 60 + selBar1.getHeight() / 2
					- textMenu2.getHeight() / 10 + row * 36, textMenu2
					.getWidth(), textMenu2.getHeight() / 5);
			graphics.drawImage(textMenu2, 12, 60 + selBar1.getHeight() / 2
					- textMenu2.getHeight() / 10 + row * 36 - row
					* (textMenu2.getHeight() / 5), 20);
			graphics.setClip(0, 0, 240, 300);
		}
		graphics.drawImage(selBar2, 0, 60 - selBar2.getHeight()
				+ selBar1.getHeight() + GameCanvas.menuIndex * 36, 20);
		graphics.setClip(selBar2.getWidth() / 2
				- widths[GameCanvas.menuIndex] / 2, 60 + selBar1.getHeight()
				/ 2 - textMenu2.getHeight() / 10 + GameCanvas.menuIndex * 36,
				textMenu2.getWidth(), textMenu2.getHeight() / 5);
		graphics.drawImage(textMenu2, selBar2.getWidth() / 2
				- widths[GameCanvas.menuIndex] / 2, 60 + selBar1.getHeight()
				/ 2 - textMenu2.getHeight() / 10 + GameCanvas.menuIndex * 36
				- GameCanvas.menuIndex * (textMenu2.getHeight() / 5), 20);
		graphics.setClip(0, 0, 240, 300);
		// Both soft-key frames are drawn: side 4 bottom-right, side 2 bottom-left.
		drawButtons(graphics, 4);
		drawButtons(graphics, 2);
	}
}
