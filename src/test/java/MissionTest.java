/*
 * One ordered test plays missions 1 to 4 on one game, and the ending test relies on it leaving the
 * scene at ENDING. callBoss jumps each mission's script to the boss, beatBoss drops the boss's
 * health and steers the hero under it, and shot checks enemy fire by image.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The four bosses and missions, then the ending. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MissionTest extends Game {
    static Object boss() {
        return get("units." + num("activeUnitIndex"));
    }

    static int bossNum(String name) {
        return num(boss(), name);
    }

    static boolean shot(String image) {
        // The check compares Images by identity, so only shots carrying that exact canvas image
        // count.
        return all("projectiles").stream().anyMatch(b -> field(b, "image") == get(image));
    }

    /** Moves the script on to the boss of this mission, which is the last step of its script. */
    static void callBoss(int mission, int step, int type) throws Exception {
        // subState 4 is the normal flow of a mission, 5 the boss fight and 6 the exit after the
        // boss.
        waitFor(() -> num("missionIndex") == mission && num("subState") == 4, 30000);
        set(canvas, "missionCount", step - 1);
        waitFor(() -> num("subState") == 5);
        assertEquals(type, bossNum("type"));
    }

    /** Lowers the boss's health so that the hero's shots beat it, then the hero flies off. */
    static void beatBoss() throws Exception {
        Object boss = boss();
        set(boss, "health", 1);
        while (boss() == boss) {
            // The loop ends when the unit slot no longer holds this boss. Subtracting 24 puts the
            // 49-wide hero's centre under the boss's centre.
            steerTo(x(boss) + bossNum("width") / 2 - 24);
            Thread.sleep(30);
        }
        waitFor(() -> num("subState") == 6);
        int y = y(hero());
        waitFor(() -> y(hero()) < y);
    }

    @Test
    public void step1_eachBossRunsItsPatternAndBeatingItLeadsToTheNextMission() throws Exception {
        toMenu();
        toPlay();
        // The first pause item leads to a billing offer; after buying, play resumes from the pause
        // screen.
        press(SOFT_RIGHT);
        press(SELECT);
        buy();
        waitScene(PAUSE);
        press(SOFT_RIGHT);

        // Both are kept so the test can check that mission 2 loads a new background and new enemy
        // animations.
        Object back = get("backImage");
        Object enemies = get("enemyAnimations.0");
        callBoss(1, 75, 101);
        waitFor(() -> bossNum("subState") == 2 && animation(field(boss(), "sprite")) == 8);
        waitFor(() -> shot("bossB13"));
        beatBoss();
        waitFor(() -> num("missionIndex") == 2 && num("subState") == 3);
        assertTrue(get("backImage") != back && get("enemyAnimations.0") != enemies);

        callBoss(2, 76, 102);
        waitFor(() -> animation(field(boss(), "sprite")) == 1);
        waitFor(() -> shot("bullet4"));
        // '0' sets off a bomb, and the hero waits for it to end before attacking.
        press('0');
        waitFor(() -> !(Boolean) get("bonusActive"));
        beatBoss();
        // After the mission 2 boss, offer 2 must be bought before play goes on.
        waitScene(BILLING);
        assertEquals(2, num("messageIndex"));
        buy();
        waitScene(PLAY);

        callBoss(3, 78, 103);
        waitFor(() -> shot("bullet9"));
        beatBoss();

        callBoss(4, 75, 104);
        set(boss(), "health", bossNum("maxHealth") / 2);
        waitFor(() -> bossNum("subState") == 3);
        waitFor(() -> shot("bullet12"));
        beatBoss();
        waitScene(ENDING);
    }

    @Test
    public void step2_endingStoryScrollsThenLeftSoftKeyGoesToMenu() throws Exception {
        assertEquals(ENDING, scene());
        waitFor(() -> get("successImage") != null);
        // Until the story has scrolled past eight lines of the default font, the left soft key is
        // ignored. Leaving resets textScroll to 50 for the next ending.
        int scroll = num("textScroll");
        press(SOFT_LEFT);
        assertEquals("no way back before the story has scrolled", ENDING, scene());
        waitFor(() -> num("textScroll") < scroll);
        int end = -8 * (Integer) call(get("defaultFont"), "getHeight");
        waitFor(() -> num("textScroll") <= end, 30000);
        press(SOFT_LEFT);
        assertEquals(MENU, scene());
        assertTrue(num("textScroll") == 50);
    }
}
