/*
 * Checks single rules against the game's own Enemy, Bullet and canvas classes, built by reflection
 * inside the emulator's class loader. Movement, firing and boss tests call one object's methods
 * tick by tick and set frameCounter, keyState and the held-key flags directly on the running
 * canvas. Scoring, bomb, script and save tests work on quietCanvas instances instead, so the live
 * game's arrays stay untouched.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The rules play rests on, on the game's own classes. The started game waits at its intro, which
 * touches none of the shared state these tests set (frameCounter, keyState and the held-key flags).
 */
public class RulesTest extends Game {
    /**
     * Loads the named animation and builds an Enemy in which only type, speed and delay vary, then
     * places it at x, y.
     */
    static Object enemy(String anu, int type, int speed, int delay, int x, int y) throws Exception {
        Object data = SpriteTest.load("/animation/" + anu + ".anu");
        Object enemy = SpriteTest.type("Enemy").getConstructors()[0].newInstance(data, 300, 0, 8, type, speed, delay, 30, 40);
        call(enemy, "setPosition", x, y);
        return enemy;
    }

    /**
     * Every test shot has an 8 by 8 image, which sets the sizes the collision and edge checks
     * measure.
     */
    static Object bullet(int mode, int speed, int x, int y, int angle, int targetY) throws Exception {
        return SpriteTest.type("Bullet").getConstructors()[0]
                .newInstance(Image.createImage(8, 8), 1, mode, speed, x, y, angle, targetY);
    }

    static int[] at(Object o) {
        return new int[] {x(o), y(o)};
    }

    /**
     * The value lands on the running game's canvas and stays there for the following tests.
     */
    static void frameCounter(int value) {
        set(canvas, "frameCounter", value);
    }

    /** One game tick of an enemy; the canvas fires its action and clears it. Answers the action. */
    static int tick(Object enemy) {
        // updateBehavior only records a fire request in action. Clearing it here, as the canvas
        // does, means the next tick reports 0 unless the enemy fires again.
        call(enemy, "updateBehavior");
        int action = num(enemy, "action");
        set(enemy, "action", 0);
        return action;
    }

    /** Runs a boss for n ticks: each sub-state it is in, then the actions it fires from there. */
    static String runBoss(Object boss, int ticks) {
        // The log holds "sN" on each sub-state change and "aN" the first time action N fires
        // within that sub-state. For example "s0 a1 s1" means action 1 fired while in state 0
        // before the switch to state 1.
        StringBuilder log = new StringBuilder();
        int state = -1;
        Set<Integer> fired = new HashSet<>();
        for (int i = 0; i < ticks; i++) {
            if (num(boss, "subState") != state) {
                state = num(boss, "subState");
                // Clearing on each change lets the same action be logged again in a later visit to
                // a state.
                fired.clear();
                log.append(" s").append(state);
            }
            // frameCounter runs from 0 to 299 and then starts over, so patterns timed by it recur
            // the way they do in play.
            frameCounter(i % 300);
            int action = tick(boss);
            // The sprite is advanced as well, because some sub-states wait for an animation to
            // finish.
            call(field(boss, "sprite"), "updateSprite");
            if (action != 0 && fired.add(action)) {
                log.append(" a").append(action);
            }
        }
        // trim drops the leading space added before the first entry.
        return log.toString().trim();
    }

    @Test
    public void homingStepGoesNineAlongTheLongerAxisTowardTheTarget() throws Exception {
        Object shot = bullet(101, 10, 0, 0, 100, 10);
        // The step along the longer axis is 9 at speed 10, and the shorter axis is scaled and
        // truncated toward zero: for dx 100, dy 10 that gives 9 and 10 * 9 / 100 = 0.
        assertArrayEquals("target more to the side", new int[] {9, 0},
                (int[]) call(shot, "computeHomingOffset", 0, 0, 100, 10, 10));
        assertArrayEquals("target more below", new int[] {3, 9},
                (int[]) call(shot, "computeHomingOffset", 0, 0, 30, 90, 10));
        // dx -100, dy -50: x gets -9, and y gets -4.5, truncated to -4.
        assertArrayEquals("target up and to the left", new int[] {-9, -4},
                (int[]) call(shot, "computeHomingOffset", 100, 100, 0, 50, 10));
        // At speed 20 the step doubles to 18 on each axis.
        assertArrayEquals("equal distances, speed scales the step", new int[] {-18, 18},
                (int[]) call(shot, "computeHomingOffset", 50, 0, 0, 50, 20));
        shot = bullet(101, 10, 0, 0, 100, 10);
        call(shot, "update");
        set(shot, "angle", 0);
        // The second update moves by the same 9, 0 even after angle is set to 0, so the position
        // reaches 18, 0.
        call(shot, "update");
        assertArrayEquals("the step is kept once computed", new int[] {18, 0}, at(shot));
        // Four updates from 100, 300 at angle 270 end at 102, 311.
        shot = bullet(105, 5, 100, 300, 270, 0);
        for (int i = 0; i < 4; i++) {
            call(shot, "update");
        }
        assertArrayEquals("a mode 105 shot turns homing before it passes the bottom", new int[] {102, 311}, at(shot));
    }

    @Test
    public void angleStepsFollowTheCompassWithTheUnitSpeed() throws Exception {
        // Each entry is angle, dx, dy at speed 10: cos and minus sin scaled and truncated toward
        // zero, with y growing downward. At 240 degrees, -0.5 gives -5 and 0.866 gives 8.
        int[][] expected = {{45, 7, -7}, {135, -7, -7}, {225, -7, 7}, {315, 7, 7}, {240, -5, 8}, {300, 5, 8}, {90, 0, -10},
            {270, 0, 10}, {7, 9, -1}};
        for (int[] e : expected) {
            Object shot = bullet(0, 10, 0, 0, e[0], 0);
            assertArrayEquals("angle " + e[0], new int[] {e[1], e[2]}, (int[]) call(shot, "computeOffset", e[0]));
        }
        Object archer = enemy("he", 9, 4, 0, 0, 0);
        // At speed 4, 240 degrees gives -2 and 3.46, truncated to 3.
        assertArrayEquals(new int[] {-2, 3}, (int[]) call(archer, "computeVelocity", 240));
        assertArrayEquals(new int[] {2, 3}, (int[]) call(archer, "computeVelocity", 300));
    }

    @Test
    public void shotsLiveUntilPastAnEdgeAndSceneShotsFallWithTheBackground() throws Exception {
        Object falling = bullet(104, 0, 20, 100, 0, 0);
        call(falling, "update");
        // A mode 104 shot with speed 0 still moves down by the background's scrollStep each
        // update.
        assertArrayEquals(new int[] {20, 100 + (Integer) get("scrollStep")}, at(falling));
        // Each case is mode, speed, x, y, expected alive. After one update a shot lives while -8
        // <= x <= 240 and -8 <= y <= 319: 314 + 5 = 319 lives, 314 + 6 = 320 dies.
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
        // Both boxes are 8 wide, so a gap of exactly 8 still counts as touching, and 9 does not.
        int[][] touching = {{108, 100}, {92, 100}, {100, 108}, {100, 92}, {104, 104}};
        int[][] apart = {{109, 100}, {91, 100}, {100, 109}, {100, 91}};
        for (int[] p : touching) {
            assertTrue(p[0] + "," + p[1], (Boolean) call(a, "checkCollision", bullet(0, 0, p[0], p[1], 0, 0), false));
        }
        for (int[] p : apart) {
            assertFalse(p[0] + "," + p[1], (Boolean) call(a, "checkCollision", bullet(0, 0, p[0], p[1], 0, 0), false));
        }
    }

    @Test
    public void enemyTypesMoveAndFireByTheirPattern() throws Exception {
        frameCounter(2);
        // Above the screen the diver only moves down by 3. At y 10 with direction 1 it also moves
        // 2 to the left.
        Object diver = enemy("fenghuang", 0, 2, 0, 50, -10);
        tick(diver);
        assertArrayEquals("no drift above the screen", new int[] {50, -7}, at(diver));
        call(diver, "setPosition", 50, 10);
        set(diver, "direction", 1);
        tick(diver);
        assertArrayEquals(new int[] {48, 13}, at(diver));

        Object flyer = enemy("fenghuang", 1, 4, 1, 100, 77);
        // From y 77 at speed 4 the flyer reaches 80 and fires, moving 2 to the side as well.
        assertEquals("fires when it crosses y 80", 1, tick(flyer));
        assertArrayEquals(new int[] {102, 80}, at(flyer));
        // Starting at x -40 it only moves right, by its speed of 4, and does not fire.
        Object waiting = enemy("fenghuang", 1, 4, 1, -40, 50);
        assertEquals(0, tick(waiting));
        assertArrayEquals("sideways until it enters", new int[] {-36, 50}, at(waiting));

        Object archer = enemy("tianbinggongshou", 2, 3, 2, 100, 48);
        assertEquals(0, tick(archer));
        // At frameCounter 1 the archer fires. Its sprite switches to animation 1, whose frames run
        // out after three updateSprite calls, and the next tick returns it to 0.
        frameCounter(1);
        assertEquals("fires every 50 frames once in place", 1, tick(archer));
        assertEquals(51, at(archer)[1]);
        Object sprite = field(archer, "sprite");
        assertEquals(1, animation(sprite));
        for (int i = 0; i < 3; i++) {
            call(sprite, "updateSprite");
        }
        frameCounter(2);
        tick(archer);
        assertEquals("back to animation 0 after the shot's 3", 0, animation(sprite));

        Object gunner = enemy("he", 4, 2, 3, 100, 0);
        Object low = enemy("he", 4, 0, 3, 100, 161);
        // frameCounter stays 2 throughout this loop, and the gunner still fires on the thirtieth
        // tick. The low one at y 161 is below half of the 320-pixel screen and never fires.
        for (int i = 1; i < 30; i++) {
            assertEquals(0, tick(gunner) + tick(low));
        }
        assertEquals("every 30 frames", 1, tick(gunner));
        assertEquals("no fire below half the screen", 0, tick(low));

        Object diveBomber = enemy("jiakechong", 5, 2, 12, 100, 48);
        int shots = 0;
        // Over 100 ticks the dive bomber fires a single time.
        for (int i = 0; i < 100; i++) {
            shots += tick(diveBomber);
        }
        assertEquals("fires once", 1, shots);

        Object right = enemy("feichong", 6, 2, 6, 209, 100);
        Object left = enemy("feichong", 7, 2, 7, -29, 100);
        tick(right);
        tick(left);
        // phase 1 marks an enemy that has entered the screen, and phase 3 one that has left it.
        assertEquals(1, num(right, "phase"));
        call(right, "setPosition", 239, 100);
        tick(right);
        tick(left);
        assertEquals("gone past the right edge", 3, num(right, "phase"));
        assertEquals("gone past the left edge", 3, num(left, "phase"));

        Object bouncer = enemy("renyu", 8, 1, 5, 0, 20);
        tick(bouncer);
        assertEquals(1, at(bouncer)[0]);
        // At x 210 the step reverses, giving 209 rather than 211.
        call(bouncer, "setPosition", 210, 20);
        tick(bouncer);
        assertEquals("turns at the right edge", 209, at(bouncer)[0]);

        Object retreat = enemy("he", 9, 4, 9, 100, 71);
        tick(retreat);
        // At 240 degrees with speed 4 the step is -2, 3, the same as computeVelocity gave for the
        // archer.
        assertArrayEquals("leaves down and to the left at 240 degrees", new int[] {98, 74}, at(retreat));

        Object sweeper = enemy("shuimu", 10, 1, 13, 100, 5);
        for (int i = 0; i < 3; i++) {
            tick(sweeper);
        }
        // Three ticks of 2 take y from 5 to 11, and phase becomes 2.
        assertArrayEquals("descends by 2 until y 11", new int[] {100, 11}, at(sweeper));
        assertEquals(2, num(sweeper, "phase"));
        tick(sweeper);
        assertArrayEquals("then sweeps sideways", new int[] {101, 11}, at(sweeper));

        Object sitter = enemy("shayu", 11, 3, 10, 100, 100);
        frameCounter(41);
        // With frameCounter at 41 the sitter fires.
        assertEquals("fires every 40 frames below y 70", 1, tick(sitter));
        frameCounter(2);
        // This tick and the 229 before it make 230, after which phase turns to 2 and the sitter
        // moves up one pixel.
        for (int i = 1; i < 229; i++) {
            tick(sitter);
        }
        assertEquals(1, num(sitter, "phase"));
        tick(sitter);
        assertEquals("leaves after 230 frames", 2, num(sitter, "phase"));
        assertEquals(99, at(sitter)[1]);
    }

    @Test
    public void bossesRunTheirStateMachines() throws Exception {
        Object leizhenzi = enemy("leizhenzi", 101, 2, 4, 70, 11);
        assertEquals("enter, move and fire 1, wait for animation 8 and fire 2, again",
                "s0 s1 a1 s2 a2 s0", runBoss(leizhenzi, 500));
        // getDirection answers a byte, so the expected value is cast to byte for the boxed values
        // to compare as equal.
        assertEquals((byte) 8, call(field(leizhenzi, "sprite"), "getDirection"));
        // Each string is the order of states and shots the boss shows over the given ticks.
        assertEquals("s0 a1 s1 a2 s2 a3 s0 a1", runBoss(enemy("diyuquan", 102, 2, 11, 70, 11), 420));
        String shengongbao = runBoss(enemy("shengongbao", 103, 2, 16, 70, 11), 420);
        assertTrue(shengongbao, shengongbao.startsWith("s0 a1 s1 a2 s0 a1 s1 a2"));
        assertTrue(shengongbao, shengongbao.contains(" s2 a3 s3 s0"));
        Object daji = enemy("daji", 104, 2, 15, 70, 11);
        String first = runBoss(daji, 460);
        // Before the health change daji cycles states 0 and 1, then reaches 2.
        assertTrue(first, first.startsWith("s0 a1 s1 a2 s0 a1") && first.endsWith(" s2"));
        set(daji, "health", num(daji, "maxHealth") / 2);
        // A new log starts from state -1, so its first entry repeats the current state s2.
        assertEquals("at half health, after animation 2 leads on to 1: shots 3 and 4 in turn", "s2 s3 a3 a4", runBoss(daji, 40));
    }

    @Test
    public void heroKeysMoveItInsideTheScreen() throws Exception {
        // The hero is an Enemy of type 0 with speed 6, moved by the canvas's held-key flags and
        // keyState.
        Object hero = enemy("gongshou", 0, 6, 0, 3, 3);
        String[] held = {"upHeld", "downHeld", "leftHeld", "rightHeld"};
        for (String flag : held) {
            set(canvas, flag, flag.equals("upHeld") || flag.equals("leftHeld"));
        }
        set(canvas, "keyState", 0);
        // Up and left move 6 from 3, 3, and the result is clamped to 0, 0.
        call(hero, "clampToScreen", 0);
        assertArrayEquals(new int[] {0, 0}, at(hero));
        set(canvas, "upHeld", false);
        call(hero, "setPosition", 20, 50);
        set(canvas, "keyState", 2);
        // Left held moves x from 20 to 14. keyState 2 ('1') moves another 6 up and to the left,
        // giving 8, 44.
        call(hero, "clampToScreen", 0);
        assertArrayEquals("left and 1 both move", new int[] {8, 44}, at(hero));
        set(canvas, "leftHeld", false);
        call(hero, "setPosition", 205, 275);
        set(canvas, "keyState", 0x200);
        // The result stops at 210, 280, which are 240 less 30 and 320 less 40, the last two
        // constructor arguments in enemy().
        call(hero, "clampToScreen", 0);
        assertArrayEquals("9 stops at the bottom right", new int[] {210, 280}, at(hero));
        set(canvas, "keyState", 0);
    }

    @Test
    public void beatenMissionsHeroFliesUpUntilWhollyAboveTheScreen() throws Exception {
        Object hero = enemy("gongshou", 0, 6, 0, 110, 10);
        // Each call moves the hero up by 10, and the answer stays false through y -30.
        for (int y = 0; y > -40; y -= 10) {
            assertFalse("at " + y, (Boolean) call(hero, "isOffScreen"));
        }
        // The fifth call reaches -40, minus the height argument, and answers true.
        assertTrue((Boolean) call(hero, "isOffScreen"));
        assertArrayEquals(new int[] {110, -40}, at(hero));
    }

    /** A canvas that no MIDlet shows and no thread runs, with the arrays the game makes. */
    static Object quietCanvas() throws Exception {
        // The canvas is built with its no-argument constructor and given the same array sizes as
        // the game: 20 units, 100 projectiles, 20 effects and 20 drop items.
        Object c = canvas.getClass().getDeclaredConstructor().newInstance();
        set(c, "units", Array.newInstance(SpriteTest.type("Enemy"), 20));
        set(c, "projectiles", Array.newInstance(SpriteTest.type("Bullet"), 100));
        set(c, "effects", Array.newInstance(SpriteTest.type("SpriteAnimation"), 20));
        set(c, "dropItems", Array.newInstance(SpriteTest.type("SpriteAnimation"), 20));
        set(c, "bangImage", Image.createImage(92, 31));
        set(c, "itemImages", new Image[] {Image.createImage(30, 20), Image.createImage(30, 16), Image.createImage(20, 12)});
        return c;
    }

    @Test
    public void killsScoreByTypeAndBlastAndCarriersDropTheirItem() throws Exception {
        Object c = quietCanvas();
        Object[] units = (Object[]) field(c, "units");
        units[0] = enemy("fenghuang", 1, 4, 19, 50, 60);
        units[1] = enemy("tianbing", 3, 1, 2, 80, 60);
        units[2] = enemy("leizhenzi", 101, 2, 4, 70, 11);
        set(units[1], "kind", 2);
        for (int i = 0; i < 3; i++) {
            call(c, "killUnit", i);
            assertNull(units[i]);
        }
        // Each term ends with the killed unit's delay argument (19, 2, 4), for a sum of 119 + 502
        // + 1004 = 1625.
        assertEquals(10 * 10 + 19 + 50 * 10 + 2 + 100 * 10 + 4, num(c, "killScore"));
        assertNotNull(field(c, "effects.2"));
        // Only the unit given kind 2 drops an item, and its spare value is 2.
        assertEquals(2, num(field(c, "dropItems.0"), "spare"));
        assertNull(field(c, "dropItems.1"));
    }

    @Test
    public void bombClearsEnteredCommonEnemiesAndEnemyShotsOnly() throws Exception {
        Object c = quietCanvas();
        Object[] units = (Object[]) field(c, "units");
        Object[] shots = (Object[]) field(c, "projectiles");
        // Unit 0 has entered the screen (phase 1). Unit 1 is still off screen at x -50, and unit 2
        // is a boss.
        units[0] = enemy("fenghuang", 1, 4, 1, 50, 60);
        units[1] = enemy("fenghuang", 1, 4, 1, -50, 60);
        units[2] = enemy("leizhenzi", 101, 2, 4, 70, 11);
        set(units[0], "phase", 1);
        set(units[2], "phase", 1);
        shots[0] = bullet(0, 10, 100, 100, 90, 0);
        shots[1] = bullet(103, 6, 100, 100, 270, 0);
        shots[2] = bullet(101, 4, 100, 100, 0, 0);
        // Without bombActive nothing is removed.
        call(c, "removeCollidedUnits");
        assertNotNull("nothing before the bomb goes off", units[0]);
        set(c, "bombActive", true);
        call(c, "removeCollidedUnits");
        assertNull(units[0]);
        assertNotNull("not yet on screen", units[1]);
        assertNotNull("bosses stay", units[2]);
        // Of the three shots only mode 0, the hero's, survives the bomb; modes 103 and 101 are
        // cleared.
        assertNotNull("the hero's shot stays", shots[0]);
        assertNull(shots[1]);
        assertNull(shots[2]);
    }

    @Test
    public void scriptSendsEnemiesOneAfterAnotherWithFireLimitAndCarrier() throws Exception {
        Object c = quietCanvas();
        Object[] units = (Object[]) field(c, "units");
        Object data = SpriteTest.load("/animation/fenghuang.anu");
        Object[] args = {50, 10, 101, 2, data, 31, 38, 4, 2, 300, 1, 1};
        set(c, "spawnMode", 1);
        call(c, "spawnFirst", args);
        // The first unit appears at x -41, with the script's height of 50.
        assertArrayEquals("from the left, at the given height", new int[] {-41, 50}, at(units[0]));
        assertEquals(1, num(units[0], "type"));
        assertEquals("within the fire limit: fires pattern 1", 1, num(units[0], "delay"));
        call(c, "spawnFirst", args);
        // A second call adds nothing while the first unit is still at x -41.
        assertNull("waits until the last one enters", units[1]);
        // At x -31 it counts as entered, so the next calls send the last unit.
        call(units[0], "setPosition", -31, 50);
        call(c, "spawnFirst", args);
        call(c, "spawnFirst", args);
        // This unit is past the fire limit, so its delay is 19 and it does not fire. It also
        // carries item 1, and spawnMode drops back to 0 once the line is done.
        assertEquals("past the fire limit: does not fire", 19, num(units[1], "delay"));
        assertEquals("the last carries item 1", 1, num(units[1], "kind"));
        assertEquals(0, num(c, "spawnMode"));
    }

    @Test
    public void purchasesAreSavedAndOverwrittenInTheRecordStore() throws Exception {
        int[] bought = {1, 0, 1, 0, 0, 1, 0, 0, 1};
        Object c = quietCanvas();
        set(c, "unlockFlags", bought.clone());
        // The game was started with an in-memory record store, so saves live only in this JVM.
        call(c, "saveRecord");
        Object next = quietCanvas();
        // A fresh canvas reads back the same nine flags.
        call(next, "loadRecord");
        assertArrayEquals(bought, (int[]) field(next, "unlockFlags"));
        ((int[]) field(next, "unlockFlags"))[4] = 1;
        call(next, "saveRecord");
        Object third = quietCanvas();
        call(third, "loadRecord");
        // The second save replaced the first, so the third canvas sees the changed flag at index
        // 4.
        assertArrayEquals(new int[] {1, 0, 1, 0, 1, 1, 0, 0, 1}, (int[]) field(third, "unlockFlags"));
    }
}
