import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Losing the last life asks for a revive; refused, the fail screen; bought, play goes on. */
public class GameOverTest extends Game {
    /** Plays under the archers of mission 1 with one health point a life until the revive offer. */
    static void loseAllLives() throws Exception {
        set(canvas, "missionCount", 4);
        for (int life = 3; life > 0; life--) {
            waitFor(() -> heroNum("phase") == 0, 30000);
            assertEquals(life, heroNum("lives"));
            set(hero(), "health", 1);
            waitFor(() -> heroNum("phase") == 3, 60000);
        }
        waitScene(BILLING);
        assertEquals(3 + num("heroIndex"), num("messageIndex"));
    }

    @Test
    public void lastLifeLostOffersReviveRefusedFailsBoughtPlaysOn() throws Exception {
        toMenu();
        toPlay();
        loseAllLives();
        press(SOFT_RIGHT);
        waitScene(FAIL);
        press(SOFT_LEFT);
        waitScene(MENU);
        toPlay();
        loseAllLives();
        buy();
        waitScene(PLAY);
        assertEquals(3, heroNum("lives"));
        waitFor(() -> heroNum("phase") == 0, 30000);
        set(hero(), "health", 1);
        waitFor(() -> heroNum("phase") == 3, 60000);
        assertEquals(PLAY, scene());
        assertEquals(3, heroNum("lives"));
    }
}
