/*
 * Runs three ordered steps against one game session: buying the unlock on the billing screen,
 * reading the purchase back from a fresh canvas, then cycling heroes and starting mission 1. The
 * steps share state, so step 3 begins on hero select only because step 1 ended there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Unlocking on the billing screen, the record store, and hero select into mission 1. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnlockTest extends Game {
    @Test
    public void step1_unlockThroughBillingThenItemZeroOpensHeroSelect() throws Exception {
        toMenu();
        press(SELECT);
        waitScene(BILLING);
        assertEquals(0, num("messageIndex"));
        // Leaving with the right soft key returns to the menu and leaves the flag at 0.
        press(SOFT_RIGHT);
        waitScene(MENU);
        assertEquals(0, ((int[]) get("unlockFlags"))[0]);
        press(SELECT);
        waitScene(BILLING);
        press(SOFT_LEFT);
        // Checked straight after the key press, before the sent scene replaces it.
        assertEquals(SENDING, scene());
        waitScene(SENT);
        assertEquals(1, ((int[]) get("unlockFlags"))[0]);
        press(SOFT_LEFT);
        waitScene(MENU);
        press(SELECT);
        waitScene(HERO_SELECT);
    }

    @Test
    public void step2_purchaseIsReadBackAtTheNextStart() throws Exception {
        // A fresh instance holds 0 until loadRecord reads what step 1 stored.
        Object nextStart = canvas.getClass().getDeclaredConstructor().newInstance();
        assertEquals(0, ((int[]) field(nextStart, "unlockFlags"))[0]);
        call(nextStart, "loadRecord");
        assertEquals(1, ((int[]) field(nextStart, "unlockFlags"))[0]);
    }

    @Test
    public void step3_heroesCycleBothWaysAndSelectLeadsThroughMissionTitleToPlay() throws Exception {
        assertEquals(0, num("heroIndex"));
        // Three heroes that wrap: left and '4' step down, right, down and '6' step up, so 0 goes
        // to 2, then 2 to 0 to 1.
        press(LEFT);
        assertEquals(2, num("heroIndex"));
        press(RIGHT);
        press(DOWN);
        assertEquals(1, num("heroIndex"));
        press('6');
        press('6');
        assertEquals(0, num("heroIndex"));
        press('4');
        assertEquals(2, num("heroIndex"));
        press(SELECT);
        waitScene(PLAY);
        waitFor(() -> num("subState") == 3);
        assertEquals(1, num("missionIndex"));
        waitFor(() -> num("subState") == 4);
        assertTrue(num("transitionOffset") == 160);
    }
}
