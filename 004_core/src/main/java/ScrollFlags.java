/*
 * Drives the application as one Canvas state machine: a RepaintTimer runs on its own thread, paint
 * draws the current state into a 240x300 off-screen buffer and advances the timed states, and
 * keyPressed changes state on key input. Nearly every screen change goes through state 10 with
 * nextState set, so GameScreens loads the target's images on one paint before the target state
 * draws. States 8 and 9 have sub-screens chosen by screenId. Most counters are static and shared
 * by every instance; sound setting and wins are loaded once after the logo and written back by
 * saveState on exit.
 */
import com.cybevan.hotdogbundled.core.BundledMIDlet;
import unnamed.RepaintTimer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class ScrollFlags extends Canvas {
    private static Display display;
    RepaintTimer repaintTimer;
    Thread timerThread;
    MIDlet midlet;
    static SoundPlayer sound;
    GameScreens screens;
    RecordManager records;
    /**
     * 0 loading, 1 logo, 2 front page, 3 release start images, 4 main menu, 5 please-wait, 6 exit,
     * 7 fortune menu, 8 crystal-ball scene, 9 wizard scene, 10 image-loading step; 22, 51 and 52
     * are further screens drawn by GameScreens.
     */
    public static int state = 0;
    /**
     * Read only by goToMenu: the value 7 means the background track is already playing, so it is
     * not restarted.
     */
    public static int lastState = 0;
    /**
     * Target that state 10 switches to on the next paint, after loading its images.
     */
    public static int nextState = 0;
    /**
     * Sub-screen within state 8 (11 question, 12 prompt, 13 reply) or state 9 (14 prompt, 16
     * quote).
     */
    public static int screenId = 0;
    public static int menuCursor = 0;
    /**
     * Shared animation counter; each state resets or wraps it, for example states 4 and 7 cycle it
     * through 0 to 9.
     */
    public static int frameCounter = 0;
    public static int fortuneCursor = 0;
    /**
     * Counts paints in state 22 before it moves on to 51.
     */
    private int splashTicks = 0;
    /**
     * Counts paints in state 52 before the return to the menu.
     */
    private static int delayTicks = 0;
    public int replyIndex = 0;
    /**
     * Saved as record 2; incremented in screen 12 only while unlocked is true, and once it reaches
     * 2 while unlocked, the choices lead to state 22.
     */
    public static int wins = 0;
    /**
     * Zero or negative line offset of the reply or quote text: up raises it back toward 0, down
     * lowers it to no less than 1 - lineCount.
     */
    public static int replyScroll = 0;
    /**
     * Static, set once at class load from the superclass and refreshed before each choice that
     * depends on it.
     */
    public static boolean unlocked = BundledMIDlet.isTrial();
    public static boolean arrowUp;
    public static boolean arrowDown;
    /**
     * True only after the reply animation has ended, so keys in screen 13 are ignored while the
     * ball still animates; quoteReady does the same for screen 16.
     */
    boolean replyReady;
    boolean quoteReady;
    RandomSource random;
    Image bufferImage;
    Graphics buffer;
    public static int topOffset = 0;
    public static int screenHeight = 0;

    public ScrollFlags(Display display, MIDlet midlet) {
        this.display = display;
        this.repaintTimer = new RepaintTimer(this);
        this.midlet = midlet;
        this.timerThread = new Thread(this.repaintTimer);
        this.timerThread.start();
        // A second RecordManager on the same store; this is the one loadSaved reads and saveState
        // closes.
        this.records = new RecordManager();
        // sound is static, so this replaces the player for every instance, including the one
        // EasyDecision reaches through canvas.sound.
        this.sound = new SoundPlayer();
        this.random = new RandomSource();
        this.screens = new GameScreens();
        // Full screen mode must be set before getHeight so the height covers the whole display.
        this.setFullScreenMode(true);
        this.screenHeight = this.getHeight();
        // Centre the 240x300 back buffer vertically on taller screens.
        this.topOffset = (this.screenHeight - 300) / 2;
        // On a 320 pixel tall screen the offset is (320 - 300) / 2 = 10; on a 240 pixel screen it
        // would be -30 and is clamped to 0, so the buffer starts at the top.
        if (this.topOffset < 0) {
            this.topOffset = 0;
        }

        this.bufferImage = Image.createImage(240, 300);
        this.buffer = this.bufferImage.getGraphics();
    }

    /**
     * Record 1 holds the sound flag, "0" meaning on, and record 2 the win count; the + "" turns
     * each slot into a String before parseInt.
     */
    private void loadSaved() {
        String[] savedRecords = this.records.readRecords();
        if (Integer.parseInt(savedRecords[0] + "") == 0) {
            this.enableSound();
        } else {
            this.disableSound();
        }

        this.wins = Integer.parseInt(savedRecords[1] + "");
    }

    /**
     * Uses the same encoding loadSaved reads: "0" for sound on, "1" for off, then wins in decimal.
     * The finally block closes the store, so this must be the last use of records.
     */
    public void saveState() {
        try {
            if (sound.enabled) {
                this.records.writeRecord("0", 1);
            } else {
                this.records.writeRecord("1", 1);
            }

            this.records.writeRecord(this.wins + "", 2);
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            this.records.close();
        }

    }

    /**
     * Closes the current player first so the music stops at once; enableSound starts nothing, and
     * callers play track 0 when they need it.
     */
    void disableSound() {
        this.sound.close();
        SoundPlayer.enabled = false;
    }

    void enableSound() {
        SoundPlayer.enabled = true;
    }

    /**
     * keyPressed calls this when suspended is 1, so any key press sets the timer's flag back to 0.
     */
    void resetRepaint() {
        this.repaintTimer.suspended = 0;
    }

    /**
     * Goes through state 10 so the menu images load first; the cursor goes back to the first
     * entry.
     */
    public void goToMenu() {
        if (this.lastState != 7) {
            this.sound.playTrack(0);
        }

        this.menuCursor = 0;
        this.replyScroll = 0;
        this.state = 10;
        this.nextState = 4;
    }

    public void openFortune() {
        this.fortuneCursor = 0;
        this.state = 10;
        this.nextState = 7;
    }

    public void paint(Graphics g) {
        // Face 64 (proportional), style 0 (plain) and size 8 (small), set on the buffer every
        // paint.
        this.buffer.setFont(Font.getFont(64, 0, 8));
        switch(this.state) {
            case 0:
                // Drawn once, then the next paint goes straight to the logo state.
                this.screens.drawLoading(this.buffer);
                this.frameCounter = 0;
                this.state = 1;
                break;
            case 1:
                this.buffer.setColor(255, 255, 255);
                // Paints 0 to 9 add nothing, 10 to 34 draw the logo, and at 35 the saved settings
                // are loaded and the music starts.
                if (this.frameCounter < 10) {
                    ++this.frameCounter;
                } else if (this.frameCounter < 35) {
                    this.screens.drawLogo(this.buffer);
                    ++this.frameCounter;
                } else {
                    this.loadSaved();
                    this.frameCounter = 0;
                    this.sound.playTrack(0);
                    this.state = 2;
                }
                break;
            case 2:
                this.screens.drawFrontPage(this.buffer);
                // The front page stays for 61 paints, with the counter going 0 to 60, before state
                // 3.
                if (this.frameCounter < 60) {
                    ++this.frameCounter;
                } else {
                    this.frameCounter = 0;
                    this.state = 3;
                }
                break;
            case 3:
                // Frees the start-up images before state 10 loads the menu images.
                this.screens.releaseStartImages();
                this.state = 10;
                this.nextState = 4;
                this.frameCounter = 0;
                break;
            case 4:
                this.screens.drawMenu(this.buffer, this.menuCursor, this.sound.enabled);
                this.frameCounter = (this.frameCounter + 1) % 10;
                break;
            case 5:
                this.screens.drawPleaseWait(this.buffer);
                this.state = 6;
                break;
            case 6:
                ((EasyDecision)this.midlet).exit();
                break;
            case 7:
                this.screens.drawFortuneMenu(this.buffer, this.fortuneCursor);
                this.frameCounter = (this.frameCounter + 1) % 10;
                break;
            case 8:
                this.screens.drawCannonScene(this.buffer);
                switch(this.screenId) {
                    case 11:
                        this.screens.drawMessageBox(this.buffer);
                        this.buffer.setColor(255, 255, 255);
                        this.screens.drawWrappedText(this.buffer, "您是否在找寻答案\ufe56", 0, 202, 240, 108, 0);
                        this.screens.drawButtons(this.buffer, this.screenId);
                        break;
                    case 12:
                        this.screens.drawMessageBox(this.buffer);
                        this.buffer.setColor(255, 255, 255);
                        this.screens.drawWrappedText(this.buffer, "试想出一个问题，按确定键后便可知道答案。", 0, 197, 240, 108, 0);
                        this.screens.drawButtons(this.buffer, this.screenId);
                        break;
                    case 13:
                        this.replyReady = false;
                        // For counters 0 to 43 the ball effect is drawn only on even paints,
                        // giving effect frames 0 to 21; from 44 on, frame 22 is held, the reply
                        // and buttons are shown, and keys are accepted.
                        if (this.frameCounter < 44) {
                            if (this.frameCounter % 2 == 0) {
                                this.screens.drawBallEffect(this.buffer, this.frameCounter / 2);
                            }
                        } else {
                            this.replyReady = true;
                            this.screens.drawBallEffect(this.buffer, 22);
                            this.buffer.setColor(255, 255, 255);
                            this.screens.drawReply(this.buffer, this.replyIndex, this.replyScroll);
                            if (arrowUp) {
                                this.screens.drawArrowUp(this.buffer, this.screenId);
                            }

                            if (arrowDown) {
                                this.screens.drawArrowDown(this.buffer, this.screenId);
                            }

                            this.screens.drawButtons(this.buffer, this.screenId);
                        }

                        // Keeps counting while the reply is shown; only the < 44 test uses the
                        // value.
                        ++this.frameCounter;
                        break;
                    default:
                        break;
                }
                break;
            case 9:
                this.screens.drawWizardScene(this.buffer);
                switch(this.screenId) {
                    case 14:
                        this.screens.drawWizardHandsUp(this.buffer);
                        this.screens.drawMessageBox(this.buffer);
                        this.buffer.setColor(255, 255, 255);
                        this.screens.drawWrappedText(this.buffer, "把羊皮纸打开便可得到幸运。", 0, 197, 240, 108, 0);
                        this.screens.drawButtons(this.buffer, this.screenId);
                        break;
                    case 16:
                        this.quoteReady = false;
                        // The paper unrolls over frames 0 to 13; from 14 the last frame stays and
                        // the quote is drawn in black on it.
                        if (this.frameCounter < 14) {
                            this.screens.drawWizardPaper(this.buffer, this.frameCounter);
                        } else {
                            this.quoteReady = true;
                            this.screens.drawWizardPaper(this.buffer, 14);
                            this.buffer.setColor(0, 0, 0);
                            this.screens.drawQuote(this.buffer, this.replyIndex, this.replyScroll);
                            if (arrowUp) {
                                this.screens.drawArrowUp(this.buffer, this.screenId);
                            }

                            if (arrowDown) {
                                this.screens.drawArrowDown(this.buffer, this.screenId);
                            }

                            this.screens.drawButtons(this.buffer, this.screenId);
                        }

                        ++this.frameCounter;
                }
                break;
            case 10:
                // Load the images of the next screen, then switch to it.
                this.screens.loadScreenImages(this.nextState);
                this.state = this.nextState;
                break;
            default:
                break;
            // Shown for 31 paints, as splashTicks goes 1 to 31, then moves to 51, which waits for
            // a key.
            case 22:
                this.screens.drawPayOne(this.buffer);
                ++this.splashTicks;
                if (this.splashTicks > 30) {
                    this.splashTicks = 0;
                    this.state = 51;
                }
                break;
            case 51:
                this.screens.drawPayTwo(this.buffer);
                break;
            case 52:
                this.screens.drawWaitScreen(this.buffer);
                this.screens.drawPayResult(this.buffer);
                if (BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Success || BundledMIDlet.smsInGamePaymentState() == BundledMIDlet.SMS_State_Failed) {
                    unlocked = BundledMIDlet.isTrial(0);
                    // Once the test above holds, 21 more paints pass before the menu; lastState
                    // becomes 52, not 7, so goToMenu restarts the music.
                    ++this.delayTicks;
                    if (this.delayTicks > 20) {
                        this.lastState = this.state;
                        this.delayTicks = 0;
                        this.goToMenu();
                    }
                }
        }

        // Clears the real screen to black, with a fill taller than the screen so no gap remains
        // below the buffer, then copies the buffer at topOffset with anchor 4 | 16 (LEFT | TOP).
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, this.screenHeight + 100);
        g.drawImage(this.bufferImage, 0, this.topOffset, 4 | 16);
    }

    public void keyPressed(int key) {
        // Game actions let the direction pad move cursors alongside the number keys 50 ('2') and
        // 56 ('8'); UP is 1 and DOWN is 6. In every state -21 selects and -22 goes back.
        int keyCode = this.getGameAction(key);
        if (this.repaintTimer.suspended == 1) {
            this.resetRepaint();
        }

        switch(this.state) {
            default:
                break;
            case 4:
                if (key == -21) {
                    switch(this.menuCursor) {
                        case 0:
                            this.openFortune();
                            break;
                        case 1:
                            // Toggling sound at entry 1 also puts the cursor back on entry 0.
                            if (sound.enabled) {
                                this.disableSound();
                                this.menuCursor = 0;
                            } else {
                                this.enableSound();
                                this.sound.playTrack(0);
                                this.menuCursor = 0;
                            }
                            break;
                        case 2:
                            ((EasyDecision)this.midlet).showHelp();
                            break;
                        case 3:
                            ((EasyDecision)this.midlet).showAbout();
                    }
                } else if (key == -22) {
                    // State 5 shows the wait screen for one paint, then state 6 exits.
                    this.state = 5;
                } else if (keyCode == 1 || key == 50) {
                    // Up moves only from entries 1 to 3, so the cursor never wraps: with cursor 2,
                    // (2 + 3) % 4 gives 1.
                    if (4 > this.menuCursor && this.menuCursor > 0) {
                        this.menuCursor = (this.menuCursor + 3) % 4;
                    }
                } else if ((keyCode == 6 || key == 56) && 3 > this.menuCursor && this.menuCursor >= 0) {
                    this.menuCursor = (this.menuCursor + 1) % 4;
                }
                break;
            case 7:
                if (key == -21) {
                    this.unlocked = BundledMIDlet.isTrial(0);
                    // Once unlocked holds and two wins are counted, either choice leads to state
                    // 22.
                    if (this.unlocked && this.wins >= 2) {
                        this.state = 10;
                        this.nextState = 22;
                    } else {
                        // Entry 0 opens the crystal ball at screen 11; entry 1 opens the wizard at
                        // screen 14 unless unlocked holds.
                        switch(this.fortuneCursor) {
                            case 0:
                                this.screenId = 11;
                                this.state = 10;
                                this.nextState = 8;
                                break;
                            case 1:
                                if (!this.unlocked) {
                                    this.state = 10;
                                    this.nextState = 9;
                                    this.screenId = 14;
                                } else {
                                    this.state = 10;
                                    this.nextState = 22;
                                }
                        }
                    }
                } else if (key == -22) {
                    // lastState 7 keeps goToMenu from restarting the background track.
                    this.lastState = this.state;
                    this.goToMenu();
                } else if (key != 50 && keyCode != 1) {
                    if ((key == 56 || keyCode == 6) && this.fortuneCursor == 0) {
                        this.fortuneCursor = (this.fortuneCursor + 1) % 2;
                    }
                } else if (this.fortuneCursor > 0) {
                    this.fortuneCursor = (this.fortuneCursor + 1) % 2;
                }
                break;
            case 8:
                switch(this.screenId) {
                    case 11:
                        if (key == -21) {
                            this.screenId = 12;
                        } else if (key == -22) {
                            this.goToMenu();
                        }
                        break;
                    case 12:
                        if (key == -21) {
                            this.unlocked = BundledMIDlet.isTrial(0);
                            if (this.unlocked) {
                                ++this.wins;
                            } else {
                                BundledMIDlet.isTrial(1);
                            }

                            this.replyIndex = this.random.nextIndex(18);
                            // The counter restarts so screen 13 plays its ball animation from the
                            // first frame.
                            this.frameCounter = 0;
                            this.screenId = 13;
                        } else if (key == -22) {
                            this.goToMenu();
                        }
                        break;
                    case 13:
                        if (key == -21 && this.replyReady) {
                            this.replyScroll = 0;
                            this.unlocked = BundledMIDlet.isTrial(0);
                            // Without both conditions the reply returns to the prompt at screen 12
                            // for another question.
                            if (this.unlocked && this.wins >= 2) {
                                this.state = 10;
                                this.nextState = 22;
                            } else {
                                this.screenId = 12;
                            }
                        } else if (key == -22 && this.replyReady) {
                            this.goToMenu();
                        } else if ((key == 50 || keyCode == 1) && this.replyReady) {
                            ++this.replyScroll;
                            if (this.replyScroll >= 0) {
                                this.replyScroll = 0;
                            }
                        } else {
                            // Any key other than down, or any key before the reply is ready,
                            // returns with nothing changed.
                            if (key != 56 && keyCode != 6 || !this.replyReady) {
                                return;
                            }

                            // Down lowers the offset only when the text has more lines than fit on
                            // a page, and never below 1 - lineCount: with 5 lines the lowest
                            // offset is -4.
                            if (this.screens.linesPerPage < this.screens.lineCount) {
                                --this.replyScroll;
                            }

                            if (this.replyScroll <= 1 - this.screens.lineCount) {
                                this.replyScroll = 1 - this.screens.lineCount;
                            }
                        }
                }
                break;
            case 9:
                switch(this.screenId) {
                    case 14:
                        if (key == -21) {
                            BundledMIDlet.isTrial(1);
                            this.replyIndex = this.random.nextIndex(18);
                            // Screen 16 then unrolls the paper from frame 0.
                            this.screenId = 16;
                            this.frameCounter = 0;
                        } else if (key == -22) {
                            this.goToMenu();
                        }
                        break;
                    case 16:
                        if (key == -21 && this.quoteReady) {
                            this.replyScroll = 0;
                            this.unlocked = BundledMIDlet.isTrial(0);
                            // Here unlocked alone leads to state 22, without the two-win test used
                            // for the crystal ball.
                            if (this.unlocked) {
                                this.state = 10;
                                this.nextState = 22;
                            } else {
                                this.screenId = 14;
                            }
                        } else if (key == -22 && this.quoteReady) {
                            this.goToMenu();
                        } else if ((key == 50 || keyCode == 1) && this.quoteReady) {
                            ++this.replyScroll;
                            if (this.replyScroll >= 0) {
                                this.replyScroll = 0;
                            }
                        } else {
                            if (key != 56 && keyCode != 6 || !this.quoteReady) {
                                return;
                            }

                            if (this.screens.linesPerPage < this.screens.lineCount) {
                                --this.replyScroll;
                            }

                            if (this.replyScroll <= 1 - this.screens.lineCount) {
                                this.replyScroll = 1 - this.screens.lineCount;
                            }
                        }
                }
                break;
            case 51:
                if (key == -21) {
                    try {
                        // State 52 is entered only when this call returns; either caught exception
                        // leaves the screen at 51 so the key can be pressed again.
                        BundledMIDlet.smsPayment((byte)1, new Object[]{new Integer(0)});
                        this.state = 52;
                    } catch (com.cybevan.hotdogbundled.exception.CybeVanException bundleError) {
                        System.out.println("Exception: " + bundleError.getMessage());
                    } catch (IllegalArgumentException argumentError) {
                        System.out.println("Exception: " + argumentError.getMessage());
                    }
                } else if (key == -22) {
                    this.goToMenu();
                }
        }

    }

    public void keyReleased(int key) {
        this.getGameAction(key);
    }

    /**
     * Marks playback as stopped while hidden; playerUpdate sets it again on the next started
     * event.
     */
    public void hideNotify() {
        sound.playing = false;
    }

    public void showNotify() {
    }
}
