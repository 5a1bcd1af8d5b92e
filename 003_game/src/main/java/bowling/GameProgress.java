/*
 * Holds process-wide, all-static progress: credits, unlock flags for four item categories, per-row
 * outcome counters, and the cursor state of a three-page unlock screen. The SLOT_ constants key
 * each category, and isUnlocked, countFor, costOf and tryUnlock dispatch on them to the matching
 * boolean array. On the screen, page picks the category and cursorPos the item. phase drives a
 * confirm flow: advance starts it, tick grades the pick after a short delay, and advance then buys
 * it or returns to browsing. load restores credits, flags and counters from a parsed field array.
 */
package bowling;

final class GameProgress {

    /**
     * Category keys; any other value makes isUnlocked false, countFor 0 and costOf 0.
     */
    public static final int SLOT_MODES = 12;
    public static final int SLOT_LIMIT = 15;
    public static final int SLOT_THEMES = 21;
    public static final int SLOT_TRACKS = 27;
    private static int[][] levelTable;
    private static boolean[] unlockedThemes;
    private static boolean[] unlockedModes;
    private static boolean[] unlockedBoards;
    private static boolean[] unlockedTracks;
    private static int credits;
    private static String[] themeNames;
    private static String[] trackNames;
    private static String[] boardNames;
    private static int[][] counters;
    /**
     * costOf returns the same amounts as literals 450 and 75.
     */
    private static final int LIMIT_COST = 450;
    private static final int THEME_COST = 75;
    /**
     * Track prices indexed like unlockedTracks: track 0 costs 180 and track 9 costs 250.
     */
    private static final int[] cost;
    private static boolean allUnlocked;

    public static final int PAGE_FIRST = 0;
    public static final int PAGE_SECOND = 1;
    public static final int PAGE_THIRD = 2;
    private static int page;
    /**
     * rampFrames climbs by one per tick up to rampLimit (10) and restarts at 0 on each page
     * change; getSubPage exposes it.
     */
    private static int rampLimit;
    private static int rampFrames;
    private static int cursorPos;
    /**
     * Signed counter started at -1 or +1 by a cursor move. tick pushes it away from zero until its
     * size passes slideLimit (5), so from -1 it reads -2, -3, -4, -5 and then drops to 0 on the
     * fifth tick.
     */
    private static int slideDir;
    private static int slideLimit;
    public static final int ITEM_0 = 0;
    public static final int ITEM_1 = 1;
    public static final int ITEM_2 = 2;
    public static final int ITEM_3 = 3;
    public static final int ITEM_4 = 4;
    public static final int ITEM_5 = 5;
    public static final int ITEM_6 = 6;
    public static final int ITEM_7 = 7;
    /**
     * Phase codes: 0 browsing, 1 delayed check, 2 or 3 the two choices of a purchase prompt, 4 a
     * failed purchase, 5 a successful one, 6 already owned, 7 too expensive.
     */
    private static int phase;
    private static int timer;
    private static final int PAGE_LIMIT = 5;

    private static boolean isCompleted() {
        return allUnlocked;
    }

    /**
     * Only boards, themes and tracks count; modes are not checked. The result decides whether
     * countFor(SLOT_MODES) reports 4 or 2.
     */
    public static void checkAll() {
        boolean all = true;
        for (int i = 0; i < unlockedBoards.length; ++i) {
            if (!isUnlocked(SLOT_LIMIT, i)) {
                all = false;
            }
        }
        for (int i = 0; i < unlockedThemes.length; ++i) {
            if (!isUnlocked(SLOT_THEMES, i)) {
                all = false;
            }
        }
        for (int i = 0; i < unlockedTracks.length; ++i) {
            if (!isUnlocked(SLOT_TRACKS, i)) {
                all = false;
            }
        }
        GameProgress.allUnlocked = all;
    }

    /**
     * Zeroes credits and all counters and locks every board, theme and track except index 0. Modes
     * 0 and 1 are unlocked, while modes 2 and 3 keep their current flags.
     */
    public static void resetAll() {
        clearTable();
        clearCounts();
        for (int i = 1; i < unlockedTracks.length; ++i) {
            unlockedTracks[i] = false;
        }
        unlockedTracks[0] = true;
        for (int i = 1; i < unlockedThemes.length; ++i) {
            unlockedThemes[i] = false;
        }
        unlockedThemes[0] = true;
        for (int i = 1; i < unlockedBoards.length; ++i) {
            unlockedBoards[i] = false;
        }
        unlockedBoards[0] = true;
        unlockedModes[0] = true;
        unlockedModes[1] = true;
    }

    public static boolean isUnlocked(final int category, final int index) {
        switch (category) {
            case SLOT_MODES:
                return unlockedModes[index];
            case SLOT_THEMES:
                return unlockedThemes[index];
            case SLOT_LIMIT:
                return unlockedBoards[index];
            case SLOT_TRACKS:
                return unlockedTracks[index];
            default:
                return false;
        }
    }

    /**
     * Credits are checked first. An item already owned returns false without charging, and a
     * successful unlock deducts the cost: with 200 credits, locked track 2 (190) unlocks and
     * leaves 10.
     */
    private static boolean tryUnlock(final int category, final int index) {
        if (credits < costOf(category, index)) {
            return false;
        }
        switch (category) {
            case SLOT_MODES: {
                if (unlockedModes[index]) {
                    return false;
                }
                unlockedModes[index] = true;
                break;
            }
            case SLOT_THEMES: {
                if (unlockedThemes[index]) {
                    return false;
                }
                unlockedThemes[index] = true;
                break;
            }
            case SLOT_LIMIT: {
                if (unlockedBoards[index]) {
                    return false;
                }
                unlockedBoards[index] = true;
                break;
            }
            case SLOT_TRACKS: {
                if (unlockedTracks[index]) {
                    return false;
                }
                unlockedTracks[index] = true;
                break;
            }
        }
        credits -= costOf(category, index);
        return true;
    }

    /**
     * Modes report 4 once checkAll finds everything unlocked and 2 before that; the other
     * categories report their array length.
     */
    public static int countFor(final int category) {
        switch (category) {
            case SLOT_MODES: {
                if (isCompleted()) {
                    return 4;
                }
                return 2;
            }
            case SLOT_THEMES: {
                return unlockedThemes.length;
            }
            case SLOT_LIMIT: {
                return unlockedBoards.length;
            }
            case SLOT_TRACKS: {
                return unlockedTracks.length;
            }
            default: {
                return 0;
            }
        }
    }

    private static void clearCounts() {
        GameProgress.credits = 0;
    }

    /**
     * Capped at 999, so 990 + 20 gives 999; a negative amount is added with no lower bound.
     */
    public static void addCredits(final int amount) {
        GameProgress.credits += amount;
        if (GameProgress.credits > 999) {
            GameProgress.credits = 999;
        }
    }

    public static int getCredits() {
        return GameProgress.credits;
    }

    /**
     * Modes, and any unknown category, cost 0.
     */
    public static int costOf(final int category, final int index) {
        if (category == SLOT_LIMIT) {
            return 450;
        }
        if (category == SLOT_THEMES) {
            return 75;
        }
        if (category == SLOT_TRACKS) {
            return GameProgress.cost[index];
        }
        return 0;
    }

    /**
     * Moves one point between the two entries of a row, keeping their sum, and refuses any move
     * that would take an entry past 10 or below 1. Example: {6, 5} with increaseFirst becomes {7,
     * 4}, while {10, 4} stays unchanged.
     */
    public static void adjustLevel(final int index, final boolean increaseFirst) {
        if (increaseFirst) {
            if (GameProgress.levelTable[index][0] < 10 && GameProgress.levelTable[index][1] > 1) {
                final int[] pair = GameProgress.levelTable[index];
                ++pair[0];
                --pair[1];
            }
        }
        else if (GameProgress.levelTable[index][1] < 10 && GameProgress.levelTable[index][0] > 1) {
            final int[] pair = GameProgress.levelTable[index];
            --pair[0];
            ++pair[1];
        }
    }

    public static int levelFirst(final int index) {
        return GameProgress.levelTable[index][0];
    }

    public static int levelSecond(final int index) {
        return GameProgress.levelTable[index][1];
    }

    public static String themeName(final int index) {
        return boardNames[index];
    }

    public static String trackName(final int index) {
        return trackNames[index];
    }

    public static String boardName(final int index) {
        return themeNames[index];
    }

    /**
     * Zeroes all five rows of three outcome counters.
     */
    private static void clearTable() {
        for (int i = 0; i < 5; ++i) {
            for (int j = 0; j < 3; ++j) {
                GameProgress.counters[i][j] = 0;
            }
        }
    }

    public static int getCounter(final int row, final int column) {
        return GameProgress.counters[row][column];
    }

    /**
     * Each counter is capped at 999 after the increment.
     */
    public static void incrementCounter(final int row, final int column) {
        final int[] counts = GameProgress.counters[row];
        ++counts[column];
        if (GameProgress.counters[row][column] > 999) {
            GameProgress.counters[row][column] = 999;
        }
    }

    /**
     * fields[0] is skipped and fields[1] holds credits. Then come 5 board, 10 theme and 10 track
     * flags, where a value of 0 marks the item unlocked, followed by 3 counters for each of the 5
     * rows, 42 fields in all. A non-numeric field throws NumberFormatException, and a short array
     * throws an index exception partway through, leaving the earlier fields already applied.
     */
    public static void load(final String[] fields) {
        int pos = 1;
        credits = Integer.parseInt(fields[pos]);
        ++pos;
        for (int i = 0; i < unlockedBoards.length; ++i) {
            unlockedBoards[i] = (Integer.parseInt(fields[pos]) == 0);
            ++pos;
        }
        for (int i = 0; i < unlockedThemes.length; ++i) {
            unlockedThemes[i] = (Integer.parseInt(fields[pos]) == 0);
            ++pos;
        }
        for (int i = 0; i < unlockedTracks.length; ++i) {
            unlockedTracks[i] = (Integer.parseInt(fields[pos]) == 0);
            ++pos;
        }
        for (int i = 0; i < unlockedBoards.length; ++i) {
            counters[i][0] = Integer.parseInt(fields[pos]);
            ++pos;
            GameProgress.counters[i][1] = Integer.parseInt(fields[pos]);
            ++pos;
            GameProgress.counters[i][2] = Integer.parseInt(fields[pos]);
            ++pos;
        }
    }

    public static void resetSession() {
        rampFrames = 0;
        page = 0;
        cursorPos = 0;
        slideDir = 0;
        phase = 0;
    }

    /**
     * Called once per frame; it advances the delayed check, the page ramp, the slide counter and
     * the scene overview for the current page.
     */
    public static void tick() {
        if (phase == 1) {
            ++timer;
            // timer starts at 0 when advance enters phase 1, so the check runs on the sixth tick.
            if (timer > 5) {
                timer = 0;
                switch (findUnlockCost()) {
                    case 0: {
                        phase = 2;
                        break;
                    }
                    case 1: {
                        phase = 6;
                        break;
                    }
                    case 2: {
                        phase = 7;
                        break;
                    }
                }
            }
        }
        if (rampFrames < rampLimit) {
            ++rampFrames;
        }
        else {
            rampFrames = rampLimit;
        }
        if (slideDir < 0) {
            --slideDir;
            if (slideDir < -slideLimit) {
                slideDir = 0;
            }
        }
        else if (slideDir > 0) {
            ++slideDir;
            if (slideDir > slideLimit) {
                slideDir = 0;
            }
        }
        switch (page) {
            case PAGE_FIRST: {
                BowlingScene.advanceOverview(4);
                break;
            }
            case PAGE_SECOND: {
                BowlingScene.advanceOverview(5);
                break;
            }
            case PAGE_THIRD: {
                BowlingScene.advanceOverview(6);
                break;
            }
        }
    }

    /**
     * In the purchase prompt both directions toggle between phases 2 and 3. While browsing, the
     * cursor steps forward and wraps, so on the five-board page cursor 4 moves to 0. Other phases
     * ignore the key.
     */
    public static void moveLeft() {
        if (phase == 2) {
            phase = 3;
        }
        else if (phase == 3) {
            phase = 2;
        }
        else {
            if (phase != 0) {
                return;
            }
            switch (page) {
                case PAGE_FIRST: {
                    cursorPos = (cursorPos + 1) % countFor(SLOT_LIMIT);
                    slideDir = -1;
                    break;
                }
                case PAGE_SECOND: {
                    cursorPos = (cursorPos + 1) % countFor(SLOT_THEMES);
                    slideDir = -1;
                    break;
                }
                case PAGE_THIRD: {
                    cursorPos = (cursorPos + 1) % countFor(SLOT_TRACKS);
                    slideDir = -1;
                    break;
                }
            }
        }
    }

    public static void moveRight() {
        if (phase == 2) {
            phase = 3;
        }
        else if (phase == 3) {
            phase = 2;
        }
        else {
            if (phase != 0) {
                return;
            }
            switch (page) {
                case PAGE_FIRST: {
                    // Adding the count before the modulo keeps the result non-negative: on boards,
                    // cursor 0 gives (0 - 1 + 5) % 5 = 4.
                    cursorPos = (cursorPos - 1 + countFor(SLOT_LIMIT)) % countFor(SLOT_LIMIT);
                    slideDir = 1;
                    break;
                }
                case PAGE_SECOND: {
                    cursorPos = (cursorPos - 1 + countFor(SLOT_THEMES)) % countFor(SLOT_THEMES);
                    slideDir = 1;
                    break;
                }
                case PAGE_THIRD: {
                    cursorPos = (cursorPos - 1 + countFor(SLOT_TRACKS)) % countFor(SLOT_TRACKS);
                    slideDir = 1;
                    break;
                }
            }
        }
    }

    /**
     * Page changes work only while browsing and are clamped to pages 0..2; each change restarts
     * the ramp and puts the cursor on item 0.
     */
    public static void prevPage() {
        if (phase != 0) {
            return;
        }
        if (page > 0) {
            rampFrames = 0;
            --page;
            cursorPos = 0;
        }
    }

    public static void nextPage() {
        if (phase != 0) {
            return;
        }
        if (page < 2) {
            rampFrames = 0;
            ++page;
            cursorPos = 0;
        }
    }

    public static int getCursorPos() {
        return cursorPos;
    }

    public static int getSlideDir() {
        return slideDir;
    }

    public static int getPage() {
        return page;
    }

    public static int getSubPage() {
        return rampFrames;
    }

    /**
     * From browsing it starts the delayed check. From phase 2 it tries to buy the item under the
     * cursor, giving phase 5 on success or 4 on failure. From any other phase, including the
     * result phases, it returns to browsing.
     */
    public static void advance() {
        if (phase == 0) {
            phase = 1;
            timer = 0;
        }
        else if (phase == 2) {
            int slot = 0;
            switch (page) {
                case PAGE_FIRST: {
                    slot = SLOT_LIMIT;
                    break;
                }
                case PAGE_SECOND: {
                    slot = SLOT_THEMES;
                    break;
                }
                case PAGE_THIRD: {
                    slot = SLOT_TRACKS;
                    break;
                }
            }
            if (tryUnlock(slot, cursorPos)) {
                phase = 5;
                timer = 0;
            }
            else {
                phase = 4;
                timer = 0;
            }
        }
        else {
            phase = 0;
            timer = 0;
        }
    }

    public static int getPhase() {
        return phase;
    }

    public static int getTimer() {
        return timer;
    }

    /**
     * The same bound that tick compares timer against.
     */
    public static int getMax() {
        return 5;
    }

    /**
     * Returns 1 when the item is already owned, 2 when its cost exceeds the credits and 0 when it
     * can be bought; tick maps these to phases 6, 7 and 2.
     */
    private static int findUnlockCost() {
        int slot = 0;
        switch (page) {
            case PAGE_FIRST: {
                slot = SLOT_LIMIT;
                break;
            }
            case PAGE_SECOND: {
                slot = SLOT_THEMES;
                break;
            }
            case PAGE_THIRD: {
                slot = SLOT_TRACKS;
                break;
            }
        }
        if (isUnlocked(slot, cursorPos)) {
            return 1;
        }
        if (costOf(slot, cursorPos) > credits) {
            return 2;
        }
        return 0;
    }

    static {
        // Ten level rows (for GameController.configure), 10 themes, 4 modes, 5 boards and 10
        // tracks. The name arrays and price table match these lengths, and counters has 5 rows,
        // one per board, as load assumes.
        GameProgress.levelTable = new int[][] { { 2, 2 }, { 3, 3 }, { 4, 4 }, { 5, 5 }, { 6, 5 }, { 6, 6 }, { 7, 6 }, { 7, 7 }, { 8, 7 }, { 8, 8 } };
        GameProgress.unlockedThemes = new boolean[] { true, false, false, false, false, false, false, false, false, false };
        GameProgress.unlockedModes = new boolean[] { true, true, true, true };
        GameProgress.unlockedBoards = new boolean[] { true, false, false, false, false };
        GameProgress.unlockedTracks = new boolean[] { true, false, false, false, false, false, false, false, false, false };
        GameProgress.credits = 0;
        GameProgress.themeNames = new String[] { "mint", "seabed", "star", "rainbow", "sunset", "cherry", "toffee", "barbecue", "basketball", "dust" };
        GameProgress.trackNames = new String[] { "classic", "polar bear", "pineapple", "solar", "wood", "frame", "snowman", "chocolate", "horizon", "soft drink" };
        GameProgress.boardNames = new String[] { "classic", "duck pool", "disco", "gingerbread", "rainforest" };
        GameProgress.counters = new int[][] { { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } };
        cost = new int[] { 180, 185, 190, 195, 200, 210, 220, 230, 240, 250 };
        GameProgress.allUnlocked = false;
        GameProgress.page = 0;
        GameProgress.rampLimit = 10;
        GameProgress.rampFrames = 0;
        GameProgress.cursorPos = 0;
        GameProgress.slideDir = 0;
        GameProgress.slideLimit = 5;
        GameProgress.phase = 0;
        GameProgress.timer = 0;
    }
}
