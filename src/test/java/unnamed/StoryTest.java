package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import suite.Emu;

/** Job 1: after the splash and loading the story shows; U/D scroll it (it fits here), L: main menu. */
public class StoryTest {

    @Test
    public void storyShowsAndLeadsToTheMainMenu() {
        Play.start();
        Play.toStory();
        // the text fits the panel in the emulator's font, so a scroll comes back to the top line
        Play.key(Play.D);
        Emu.pause(400);
        assertEquals(0, Play.num("scrollOffset"));
        assertEquals(120, Play.state());
        Play.key(Play.L);
        Play.waitState(113, 2000);
    }
}
