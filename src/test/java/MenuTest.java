/*
 * Steps run in name order on one game, and each step starts where the previous one left the menu.
 * Step one turns music off at the intro. Later steps walk the six menu items, toggle sound, page
 * through help, open the more-games link and exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.ui.Message;

/** Music off, then the menu's items, on one game started with the intro's right soft key. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends Game {
    static Player menuMusic() {
        // Step one expects this slot to be null while sound is off, and step three expects it to
        // be started once sound is on.
        return ((Player[]) field(get("midi"), "players"))[0];
    }

    @Test
    public void step1_rightSoftKeyLeavesMusicOff() throws Exception {
        waitScene(INTRO);
        press(SOFT_RIGHT);
        // soundState 2 is the off value and 1 the on value, as step three waits for each in turn.
        assertEquals(2, num("soundState"));
        waitScene(MENU);
        assertNull(menuMusic());
    }

    @Test
    public void step2_selectionMovesThroughSixItemsAndWraps() throws Exception {
        assertEquals(0, num("menuSelection"));
        press(LEFT);
        // LEFT from the first item wraps round to the sixth, index 5.
        assertEquals(5, num("menuSelection"));
        press(RIGHT);
        // RIGHT first takes 5 back to 0, so '6' then moves on to 1, the same way RIGHT does.
        press('6');
        assertEquals(1, num("menuSelection"));
        // '4' steps left: from 1 to 0, then it wraps to 5.
        press('4');
        press('4');
        assertEquals(5, num("menuSelection"));
        press(RIGHT);
        assertEquals(0, num("menuSelection"));
    }

    @Test
    public void step3_soundItemStartsAndStopsMusic() throws Exception {
        // Two rights from item 0 reach item 2, the sound item. Selecting it turns music on, and
        // '5' then selects it again.
        press(RIGHT);
        press(RIGHT);
        press(SELECT);
        waitFor(() -> num("soundState") == 1);
        assertEquals(Player.STARTED, menuMusic().getState());
        press('5');
        waitFor(() -> num("soundState") == 2);
        assertTrue(menuMusic().getState() != Player.STARTED);
    }

    @Test
    public void step4_helpHasTwoPagesAndGoesBackToMenu() throws Exception {
        // From item 2 one right reaches help. There menuSelection serves as the page index and
        // starts at page 0.
        press(RIGHT);
        press(SELECT);
        assertEquals(HELP, scene());
        assertEquals(0, num("menuSelection"));
        press(SOFT_RIGHT);
        assertEquals("right soft key works on page two only", HELP, scene());
        press('8');
        assertEquals(1, num("menuSelection"));
        press(SOFT_RIGHT);
        assertEquals(MENU, scene());
    }

    @Test
    public void step5_moreGamesHandsTheUrlToTheDevice() throws Exception {
        List<String> shown = new ArrayList<>();
        Message.addListener((level, title, text, error) -> shown.add(title + " " + text));
        // Back from help the selection is 0, so four rights reach item 4. Step six's next right
        // then lands on 5.
        for (int i = 0; i < 4; i++) {
            press(RIGHT);
        }
        press(SELECT);
        waitFor(() -> shown.toString().contains("http://wap.xinghe.example/game"));
    }

    @Test
    public void step6_exitEndsTheMidlet() throws Exception {
        press(RIGHT);
        assertEquals(5, num("menuSelection"));
        press(SELECT);
        // Exiting clears the MIDlet's instance field.
        assertNull(field(midlet, "instance"));
    }
}
