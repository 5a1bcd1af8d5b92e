package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import suite.Emu;

/** Part 002 started with the SDK's Free trial: the jobs of its menus (game-002.md §3 jobs 1, 13-15) and the trial's two minutes (17). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PoolTrialTest {

    @BeforeClass
    public static void startWithFreeTrial() {
        Pool.start();
    }

    @Test
    public void job01StartUpLoadsTheSceneShowsTheTitleThenTheMenu() {
        assertEquals(100, GameLoop.loadProgress);
        assertTrue(PoolScene.world.getActiveCamera() == PoolScene.animatedCamera);
        Pool.toMenu();
        assertTrue(SplashScreen.splashImage == null);
    }

    @Test
    public void job13OptionsChangeTheVolumeLevel() {
        Emu.keys(Pool.DOWN, Pool.R);
        assertEquals(MenuScreen.SCREEN_HELP_INDEX, MenuScreen.screenState);
        int level = GameLoop.initialFps;
        Emu.keys(Pool.RIGHT, Pool.RIGHT, Pool.RIGHT, Pool.LEFT);
        assertEquals(Math.min(level + 2, 10), GameLoop.initialFps);
        assertEquals(GameLoop.initialFps * 10, MidiPlayer.volume);
        Emu.key(Pool.R);
        assertEquals(1, MenuScreen.screenState);
    }

    @Test
    public void job14HelpShowsInstructionsAndAbout() {
        Emu.keys(Pool.DOWN, Pool.R);
        assertEquals(MenuScreen.SCREEN_OPTIONS_INDEX, MenuScreen.screenState);
        Emu.keys(Pool.R, Pool.DOWN, Pool.DOWN);
        assertEquals(MenuScreen.SCREEN_NEW_GAME, MenuScreen.screenState);
        assertEquals(2, ((Integer) Emu.field(GameCanvas.states[1], "helpScroll")).intValue());
        Emu.keys(Pool.L, Pool.DOWN, Pool.R);
        assertEquals(MenuScreen.SCREEN_HELP, MenuScreen.screenState);
        Emu.keys(Pool.L, Pool.L);
        assertEquals(1, MenuScreen.screenState);
    }

    @Test
    public void job17TrialFrameEndsAfterTwoMinutes() {
        Emu.keys(Pool.UP, Pool.UP, Pool.R); // from HELP up to NEW GAME
        Pool.frameStart();
        if (!Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return GameController.state == GameController.STATE_TRIAL_END;
            }
        }, 130000)) {
            throw new AssertionError("trial frame still on after 130 s: state " + GameController.state);
        }
        Pool.trialEndToMenu();
    }

    @Test
    public void job99ExitSavesTheVolumeLevel() throws Exception {
        int level = GameLoop.initialFps;
        final Object game = Emu.midlet();
        Emu.keys(Pool.UP, Pool.R);
        Pool.await("exit", new Emu.Condition() {
            public boolean holds() {
                return Emu.midlet() != game;
            }
        });
        RecordStore store = RecordStore.openRecordStore("3D9Ball", false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(2)));
        assertEquals(String.valueOf(level), in.readUTF());
        store.closeRecordStore();
    }
}
