/*
 * Six ordered steps play mission 1 with the first hero, and each step relies on the state the one
 * before leaves. The steps cover moving and firing, picked-up items, bombs and the bomb offer, the
 * pause menu, the strongest-weapon offer and the corner taps. dropOnHero drops an item where the
 * hero stands, so it is picked up at once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Play, items, bomb, pause, strongest weapon and touch keys, in one game of mission 1, first hero. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest extends Game {
    @Test
    public void step1_heroMovesAndFiresEnemiesComeFireAndDieForScore() throws Exception {
        toMenu();
        toPlay();
        // Held long enough, LEFT pins the hero at x 0 and RIGHT at 240 - 49, the screen width less
        // the hero's width.
        hold(LEFT, 1500);
        assertEquals(0, x(hero()));
        hold(UP, 300);
        int y = y(hero());
        assertTrue(y < 270);
        // '3' moves the hero up and to the right at once.
        hold('3', 200);
        assertTrue(x(hero()) > 0 && y(hero()) < y);
        hold(RIGHT, 2500);
        assertEquals(240 - 49, x(hero()));
        // Mode 0 shots are the hero's; a mode 101 shot comes from an enemy.
        waitFor(() -> all("projectiles").stream().anyMatch(b -> (Integer) field(b, "mode") == 0));
        waitFor(() -> any("units"));
        assertEquals(1, ((Number) field(all("units").get(0), "type")).intValue());
        steerTo(120);
        // hitEffects show hits. A kill raises killScore and adds an entry to effects.
        waitFor(() -> any("hitEffects"), 60000);
        waitFor(() -> num("killScore") > 0 && any("effects"), 60000);
        waitFor(() -> all("projectiles").stream().anyMatch(b -> (Integer) field(b, "mode") == 101));
        waitFor(() -> heroNum("health") < heroNum("maxHealth") || heroNum("phase") != 0, 60000);
    }

    /** Drops an item of the given kind where the hero stands, as a killed carrier would. */
    static void dropOnHero(int kind) throws Exception {
        // The object is built from the hero's own class with the first hero animation and a
        // 49-pixel size, then placed on the hero. addDropItem turns it into a falling item of its
        // kind, as a killed carrier would.
        Object carrier = hero().getClass().getConstructors()[0].newInstance(
                ((Object[]) get("heroAnimations"))[0], 0, 0, 1, 0, 0, 0, 49, 49);
        call(carrier, "setPosition", x(hero()), y(hero()));
        set(carrier, "kind", kind);
        List<Object> before = all("dropItems");
        call(canvas, "addDropItem", carrier);
        List<Object> dropped = all("dropItems");
        dropped.removeAll(before);
        // The item starts on the hero, so it should leave dropItems by being picked up.
        waitFor(() -> !all("dropItems").contains(dropped.get(0)));
    }

    @Test
    public void step2_itemsPowerUpHealAndGiveBombs() throws Exception {
        waitFor(() -> any("dropItems"), 90000);
        Object item = all("dropItems").get(0);
        // Steering continues until the item leaves the array. The y check then tells a pickup
        // apart from an item that fell past the 320-pixel bottom.
        while (Arrays.asList((Object[]) get("dropItems")).contains(item)) {
            steerTo(x(item));
        }
        assertTrue("picked up, not fallen off", y(item) < 320);
        dropOnHero(1);
        dropOnHero(1);
        // Two kind 1 items bring the firing delay down to 2.
        assertEquals(2, heroNum("delay"));
        press('0');
        set(hero(), "health", 1);
        dropOnHero(2);
        assertTrue("shots do not hurt while the bomb is on", (Boolean) get("bonusActive"));
        assertEquals(heroNum("maxHealth"), heroNum("health"));
        waitFor(() -> !(Boolean) get("bonusActive"));
        // state counts the bombs: the '0' above used one of three. Two kind 3 items then bring it
        // back to 3.
        assertEquals(2, heroNum("state"));
        dropOnHero(3);
        dropOnHero(3);
        assertEquals(3, heroNum("state"));
    }

    @Test
    public void step3_bombClearsEnemiesAndShotsUntilNoneLeftThenBillingGivesThree() throws Exception {
        assertEquals(3, heroNum("state"));
        // More than one enemy must have entered the screen so the bomb has kills to score.
        waitFor(() -> all("units").stream().filter(u -> (Integer) field(u, "phase") > 0).count() > 1);
        int score = num("killScore");
        press('0');
        assertTrue((Boolean) get("bonusActive"));
        waitFor(() -> (Boolean) get("bombActive"));
        waitFor(() -> !(Boolean) get("bonusActive"));
        assertTrue(num("killScore") > score);
        assertTrue(all("projectiles").stream().anyMatch(b -> (Integer) field(b, "damage") == 5));
        assertEquals(2, heroNum("state"));
        for (int left = 2; left > 0; left--) {
            press('0');
            waitFor(() -> !(Boolean) get("bonusActive"));
        }
        assertEquals(0, heroNum("state"));
        // With no bombs left, '0' opens billing offer 1, and buying it gives three bombs again.
        press('0');
        waitScene(BILLING);
        assertEquals(1, num("messageIndex"));
        buy();
        waitScene(PLAY);
        assertEquals(3, heroNum("state"));
    }

    @Test
    public void step4_pauseHasSixItemsResumesAndContinuesFromMenu() throws Exception {
        press(SOFT_RIGHT);
        assertEquals(PAUSE, scene());
        // The pause menu has six items, so UP from the first wraps to index 5, and '8' moves down
        // like DOWN.
        press(UP);
        assertEquals(5, num("pauseSelection"));
        press(DOWN);
        press('8');
        assertEquals(1, num("pauseSelection"));
        press(SOFT_RIGHT);
        assertEquals(PLAY, scene());
        press(SOFT_RIGHT);
        // Pause item 5 returns to the menu with item 1 selected, and selecting that resumes the
        // game.
        press(UP);
        press(SELECT);
        waitScene(MENU);
        assertEquals(1, num("menuSelection"));
        press(SELECT);
        assertEquals(PLAY, scene());
        press(SOFT_RIGHT);
        // Two ups reach pause item 4, help. From help the right soft key returns to pause, not to
        // the menu.
        press(UP);
        press(UP);
        press(SELECT);
        assertEquals(HELP, scene());
        assertEquals("help opens on page one", 0, num("menuSelection"));
        press('8');
        press(SOFT_RIGHT);
        assertEquals("back to the pause menu", PAUSE, scene());
        press(SOFT_RIGHT);
        assertEquals(PLAY, scene());
    }

    @Test
    public void step5_strongestWeaponFiresAtPowerTwo() throws Exception {
        press(SOFT_RIGHT);
        // Pause item 2 is offer 6; once bought, shots at angle 67 appear and the delay stays 2.
        press(DOWN);
        press(DOWN);
        press(SELECT);
        waitScene(BILLING);
        assertEquals(6, num("messageIndex"));
        buy();
        waitScene(PAUSE);
        press(SOFT_RIGHT);
        waitFor(() -> all("projectiles").stream().anyMatch(b -> (Integer) field(b, "angle") == 67));
        assertEquals(2, heroNum("delay"));
    }

    @Test
    public void step6_bottomCornersActAsSoftKeys() throws Exception {
        // The screen is 240 by 320, so this tap is the bottom-right corner, acting as the right
        // soft key. The tap at x 5 below acts as the left soft key and confirms the purchase.
        tap(235, 315);
        assertEquals(PAUSE, scene());
        press(SELECT);
        waitScene(BILLING);
        assertEquals(3, num("messageIndex"));
        tap(235, 315);
        waitScene(PAUSE);
        press(SELECT);
        waitScene(BILLING);
        tap(5, 315);
        waitScene(SENT);
    }
}
