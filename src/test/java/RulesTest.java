import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The rules the jobs rest on, on the game's own classes. The started game waits at its intro, which
 * touches none of the shared state these tests set (frameCounter, keyState and the held-key flags).
 */
public class RulesTest extends Game {
    static Object enemy(String anu, int type, int speed, int delay, int x, int y) throws Exception {
        Object data = SpriteTest.load("/animation/" + anu + ".anu");
        Object enemy = SpriteTest.type("Enemy").getConstructors()[0].newInstance(data, 300, 0, 8, type, speed, delay, 30, 40);
        call(enemy, "setPosition", x, y);
        return enemy;
    }

    static Object bullet(int mode, int speed, int x, int y, int angle, int targetY) throws Exception {
        return SpriteTest.type("Bullet").getConstructors()[0]
                .newInstance(Image.createImage(8, 8), 1, mode, speed, x, y, angle, targetY);
    }

    static int num(Object o, String name) {
        return ((Number) field(o, name)).intValue();
    }

    static int[] at(Object o) {
        return new int[] {(Integer) call(o, "getX"), (Integer) call(o, "getY")};
    }

    static void frameCounter(int value) {
        set(canvas, "frameCounter", value);
    }

    /** One game tick of an enemy; the canvas fires its action and clears it. Answers the action. */
    static int tick(Object enemy) {
        call(enemy, "updateBehavior");
        int action = num(enemy, "action");
        set(enemy, "action", 0);
        return action;
    }

    /** Runs a boss for n ticks: each sub-state it enters, then the actions it fires there. */
    static String runBoss(Object boss, int ticks) {
        StringBuilder log = new StringBuilder();
        int state = -1;
        Set<Integer> fired = new HashSet<>();
        for (int i = 0; i < ticks; i++) {
            frameCounter(i % 300);
            int action = tick(boss);
            call(field(boss, "sprite"), "updateSprite");
            if (num(boss, "subState") != state) {
                state = num(boss, "subState");
                fired.clear();
                log.append(" s").append(state);
            }
            if (action != 0 && fired.add(action)) {
                log.append(" a").append(action);
            }
        }
        return log.toString().trim();
    }

    @Test
    public void homingStepGoesNineAlongTheLongerAxisTowardTheTarget() throws Exception {
        Object shot = bullet(101, 10, 0, 0, 100, 10);
        assertArrayEquals("target more to the side", new int[] {9, 0},
                (int[]) call(shot, "computeHomingOffset", 0, 0, 100, 10, 10));
        assertArrayEquals("target more below", new int[] {3, 9},
                (int[]) call(shot, "computeHomingOffset", 0, 0, 30, 90, 10));
        assertArrayEquals("target up and to the left", new int[] {-9, -4},
                (int[]) call(shot, "computeHomingOffset", 100, 100, 0, 50, 10));
        assertArrayEquals("equal distances, speed scales the step", new int[] {-18, 18},
                (int[]) call(shot, "computeHomingOffset", 50, 0, 0, 50, 20));
        shot = bullet(101, 10, 0, 0, 100, 10);
        call(shot, "update");
        set(shot, "angle", 0);
        call(shot, "update");
        assertArrayEquals("the step is kept once computed", new int[] {18, 0}, at(shot));
    }

    @Test
    public void angleStepsFollowTheCompassWithTheUnitSpeed() throws Exception {
        int[][] expected = {{45, 7, -7}, {135, -7, -7}, {225, -7, 7}, {315, 7, 7}, {240, -5, 8}, {300, 5, 8}, {90, 0, -10},
            {270, 0, 10}, {7, 9, -1}};
        for (int[] e : expected) {
            Object shot = bullet(0, 10, 0, 0, e[0], 0);
            assertArrayEquals("angle " + e[0], new int[] {e[1], e[2]}, (int[]) call(shot, "computeOffset", e[0]));
        }
        Object archer = enemy("he", 9, 4, 0, 0, 0);
        assertArrayEquals(new int[] {-2, 3}, (int[]) call(archer, "computeVelocity", 240));
        assertArrayEquals(new int[] {2, 3}, (int[]) call(archer, "computeVelocity", 300));
    }

    @Test
    public void shotsLiveUntilPastAnEdgeAndSceneShotsFallWithTheBackground() throws Exception {
        Object falling = bullet(104, 0, 20, 100, 0, 0);
        call(falling, "update");
        assertArrayEquals(new int[] {20, 100 + (Integer) get("scrollStep")}, at(falling));
        Object[][] cases = {{102, 5, 100, 314, true}, {102, 6, 100, 314, false}, {102, -1, 100, -7, true},
            {102, -1, 100, -8, false}, {102, 0, 240, 100, true}, {102, 0, 241, 100, false}, {102, 0, -8, 100, true},
            {102, 0, -9, 100, false}};
        for (Object[] c : cases) {
            Object shot = bullet((Integer) c[0], (Integer) c[1], (Integer) c[2], (Integer) c[3], 0, 0);
            call(shot, "update");
            assertEquals(java.util.Arrays.toString(c), c[4], field(shot, "alive"));
        }
    }

    @Test
    public void boxesCollideWhenTheyOverlapOrTouch() throws Exception {
        Object a = bullet(0, 0, 100, 100, 0, 0);
        int[][] touching = {{108, 100}, {92, 100}, {100, 108}, {100, 92}, {104, 104}};
        int[][] apart = {{109, 100}, {91, 100}, {100, 109}, {100, 91}};
        for (int[] p : touching) {
            assertTrue(p[0] + "," + p[1], (Boolean) call(a, "checkCollision", bullet(0, 0, p[0], p[1], 0, 0), false));
        }
        for (int[] p : apart) {
            assertFalse(p[0] + "," + p[1], (Boolean) call(a, "checkCollision", bullet(0, 0, p[0], p[1], 0, 0), false));
        }
    }
}
