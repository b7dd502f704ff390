import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest extends Game {
    /** The intro's left soft key turns the menu music on, then splash, loading bar and menu. */
    @Test
    public void leftSoftKeyStartsMusicThenSplashLoadingAndMenu() throws Exception {
        waitScene(INTRO);
        press(SOFT_LEFT);
        waitFor(() -> num("soundState") == 1);
        Player menuMusic = ((Player[]) field(get("midi"), "players"))[0];
        assertEquals(Player.STARTED, menuMusic.getState());
        waitScene(SPLASH);
        waitScene(LOADING);
        waitScene(MENU);
    }
}
