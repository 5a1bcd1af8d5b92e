package game;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;

import org.junit.Before;
import org.junit.Test;

/** The shot verdict of BallTableLogic (game-002.md §3 Rules): fouls 1-5 in their order of checking. */
public class FoulRulesTest {

    @Before
    public void rack() {
        PoolScene.ballNodes = new Node[10];
        for (int i = 0; i < 10; i++) {
            PoolScene.ballNodes[i] = new Group();
            BallTableLogic.balls[i] = new Ball(i);
        }
        BallTableLogic.cueBall = BallTableLogic.balls[0];
        BallTableLogic.activeBall = 1;
        BallTableLogic.lastHitBall = 1;
        BallTableLogic.firstShot = false;
        BallTableLogic.collisionCount = 0;
        BallTableLogic.pocketedTotal = 0;
        BallTableLogic.shotsTaken[0] = 0;
        BallTableLogic.hitCount[0] = 0;
    }

    private static int verdict() throws Exception {
        Method m = BallTableLogic.class.getDeclaredMethod("evaluateShotType", new Class[] {int.class});
        m.setAccessible(true);
        return ((Integer) m.invoke(null, new Object[] {new Integer(0)})).intValue();
    }

    private static void rails(int balls) {
        for (int i = 0; i < balls; i++) {
            BallTableLogic.balls[i + 1].scratched = true;
        }
    }

    @Test
    public void cueBallPottedComesFirstThenBadHit() throws Exception {
        BallTableLogic.cueBall.disabled = true;
        BallTableLogic.lastHitBall = 2;
        assertEquals(4, verdict());
        rack();
        BallTableLogic.lastHitBall = 2;
        BallTableLogic.pocketedTotal = 1;
        assertEquals(1, verdict());
        assertEquals(1, BallTableLogic.hitCount[0]);
    }

    @Test
    public void breakNeedsFourRailsOrAPottedBall() throws Exception {
        BallTableLogic.firstShot = true;
        rails(3);
        assertEquals(2, verdict());
        rack();
        BallTableLogic.firstShot = true;
        rails(3);
        BallTableLogic.pocketedTotal = 1;
        assertEquals(0, verdict());
        rack();
        BallTableLogic.firstShot = true;
        rails(4);
        assertEquals(0, verdict());
    }

    @Test
    public void noRailWhenNothingPottedAndNothingReachesARail() throws Exception {
        assertEquals(3, verdict());
        rack();
        rails(1);
        assertEquals(0, verdict());
        assertEquals(0, BallTableLogic.hitCount[0]);
    }

    @Test
    public void thirdFoulInARowLosesTheFrame() throws Exception {
        assertEquals(3, verdict());
        assertEquals(3, verdict());
        assertEquals(5, verdict());
        assertEquals(3, BallTableLogic.hitCount[0]);
    }

    @Test
    public void headOnCollisionKeepsTheMomentumAndLeftIsAHalfTurn() {
        float[] a = { 1f, 0f }, b = { -1f, 0f };
        MathUtil.resolveBallCollision(new float[] { 0f, 0f }, a, new float[] { 1f, 0f }, b);
        assertEquals(0f, a[0] + b[0], 1e-4f);
        assertEquals(180, MathUtil.angleOf(-1f, 0f));
    }
}
