package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import suite.Emu;

/**
 * Part 002's play as a new user has it: the SDK's Free trial, NEW GAME, and jobs 3-12 and 16 of
 * game-002.md §3 within the trial frame's 120 s (held keys are held over logic ticks, as on the
 * keypad). Job 2, the frame count, is full-version: the trial shows it is skipped.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PoolMatchTest {

    @BeforeClass
    public static void startWithFreeTrial() {
        Pool.start();
        Pool.toMenu();
    }

    @Test
    public void t01Job02TrialNewGameSkipsTheFrameCountForOneFrame() {
        Emu.key(Pool.R);
        assertTrue("no frame-count screen", MenuScreen.screenState != 15);
        assertEquals(2, GameCanvas.currentState);
        assertEquals(1, BallTableLogic.roundCount);
    }

    @Test
    public void t02Job03FrameStartsWithTheRulesTipThenBallInHand() {
        Pool.frameStart();
        assertEquals(0, BallTableLogic.subState);
        assertTrue(BallTableLogic.firstShot);
    }

    @Test
    public void t03Job04BallInHandMovesTheCueBallBehindTheHeadString() {
        float x = BallTableLogic.cueBall.position[0];
        Pool.hold(Pool.LEFT, 300);
        assertTrue(BallTableLogic.cueBall.position[0] < x);
        Pool.hold(Pool.RIGHT, 1500);
        assertTrue(BallTableLogic.cueBall.position[0] <= PoolScene.ballPositions[0][0]);
        Pool.hold(Pool.FIRE, 150);
        Pool.match(11);
    }

    @Test
    public void t04Job05AimTurnsTheCue() {
        float heading = BallTableLogic.cueBall.heading;
        Pool.hold(Pool.LEFT, 400);
        assertTrue(BallTableLogic.cueBall.heading != heading);
        Pool.hold(Pool.FIRE, 150);
        Pool.match(12);
    }

    @Test
    public void t05Job06SpinMovesTheTipAndZeroGoesBack() {
        Pool.hold(Pool.RIGHT, 150);
        assertTrue(BallTableLogic.cueBall.offsetX > 0);
        Emu.key(Pool.ZERO);
        Pool.match(11);
        Pool.hold(Pool.FIRE, 150);
        Pool.match(12);
        Pool.hold(Pool.FIRE, 150);
        Pool.match(13);
    }

    @Test
    public void t06Job07PowerAndShotPlayTheBreak() {
        Pool.hold(Pool.UP, 150);
        assertTrue(BallTableLogic.powerLevel > 3.7f);
        Emu.key(Pool.ZERO);
        Pool.match(12);
        Pool.hold(Pool.FIRE, 150);
        Pool.match(13);
        Pool.hold(Pool.DOWN, 2000); // the softest stroke does not reach the rack: a bad hit
        assertEquals(0.6f, BallTableLogic.powerLevel, 0.01f);
        Pool.hold(Pool.FIRE, 150);
        Pool.match(18);
        assertEquals(1, BallTableLogic.pendingResult);
        assertEquals(1, BallTableLogic.pottedCount[0]);
    }

    @Test
    public void t07Job09FoulGivesTheComputerBallInHand() {
        Pool.interrupt(); // job 16: an incoming call mutes the game and does not confirm the message
        assertTrue(GameCanvas.paused);
        assertEquals(0, GameLoop.initialFps);
        Emu.key(Pool.FIRE); // clears the "sound muted" box only
        assertEquals(18, GameController.state);
        Emu.key(Pool.R);
        Pool.await("the computer's turn", new Emu.Condition() {
            public boolean holds() {
                return BallTableLogic.subState == 1;
            }
        });
        assertEquals(1, BallTableLogic.hitCount[0]);
    }

    @Test
    public void t08Job08ComputerTakesItsTurnUntilThePlayerPlaysAgain() {
        Pool.await("the player's turn", new Emu.Condition() {
            public boolean holds() {
                if (GameController.state == 18 && BallTableLogic.subState == 1) {
                    Emu.key(Pool.R); // the computer fouled: the player gets ball in hand
                }
                return BallTableLogic.subState == 0 && (GameController.state == 11 || GameController.state == 16);
            }
        });
        assertTrue(BallTableLogic.pottedCount[1] >= 1);
    }

    @Test
    public void t09Job11PauseMenuSetsTheVolumeAndResumes() {
        int play = GameController.state;
        Pool.interrupt(); // at the table an incoming call opens the pause menu
        Emu.key(Pool.FIRE);
        Pool.match(20);
        Emu.keys(Pool.DOWN, Pool.R);
        Pool.match(22);
        Emu.keys(Pool.RIGHT, Pool.R, Pool.R); // back on the pause menu, RESUME is highlighted
        assertEquals(1, GameLoop.initialFps);
        Pool.match(play);
    }

    @Test
    public void t10Job12ControlsHelpShowsTheKeysOfTheStep() {
        int play = GameController.state;
        Emu.key(Pool.L);
        Pool.match(23);
        Emu.key(Pool.R);
        Pool.match(play);
    }

    @Test
    public void t11Job10ThirdFoulEndsTheFrameWithStatisticsThenTheTrialEnds() {
        BallTableLogic.shotsTaken[0] = 2; // two fouls in a row already
        if (GameController.state == 16) {
            Pool.hold(Pool.FIRE, 150);
            Pool.match(11);
        }
        Pool.hold(Pool.FIRE, 150);
        Pool.match(12);
        Pool.hold(Pool.FIRE, 150);
        Pool.match(13);
        Pool.hold(Pool.DOWN, 2000);
        Pool.hold(Pool.FIRE, 150);
        Pool.match(18);
        assertEquals(5, BallTableLogic.pendingResult);
        Emu.key(Pool.R);
        Pool.match(17);
        assertEquals(1, BallTableLogic.fouls[1]);
        Emu.key(Pool.R);
        Pool.match(21);
        Emu.key(Pool.R);
        Pool.trialEndToMenu(); // job 17: the trial's one frame is over
    }
}
