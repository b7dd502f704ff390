/*
 * Exercises the game's sprite classes through reflection, resolving each type by name in the
 * running canvas's class loader so the objects are the very classes the game uses. One test loads
 * a shipped animation, steps a sprite through it tick by tick, checks its box and drawn pixels,
 * then builds an entity from the same data. Another reads a short table from test resources, and
 * the last drives a controller-backed sprite through a recording proxy.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.app.classloader.MIDletClassLoader;

/** The sprite package, loaded by the emulator's class loader as the game loads it. */
public class SpriteTest extends Game {
    static Class<?> type(String name) throws Exception {
        // Loading through the canvas's loader rather than the test class path keeps argument and
        // return types matching the game's own classes; the true flag also runs static
        // initialisers.
        return Class.forName(name, true, canvas.getClass().getClassLoader());
    }

    static Object load(String anu) throws Exception {
        // The default image loader is passed as the frame provider argument of the static
        // loadAnimation call.
        Object frames = type("ImageLoader").getMethod("getDefault").invoke(null);
        return type("game.sprite.AnimationLoader")
                .getMethod("loadAnimation", String.class, boolean.class, type("game.sprite.FrameProvider"))
                .invoke(null, anu, false, frames);
    }

    @Test
    public void shippedAnimationPlaysFramesFollowsOnAndDrawsWithItsBox() throws Exception {
        Object data = load("/animation/tianbing.anu");
        // Takes the first public constructor reflection lists, so this relies on the class
        // declaring just one.
        Object sprite = type("game.sprite.Sprite").getConstructors()[0].newInstance(data, 10, 20);
        call(sprite, "setAnimation", 1);
        // Ticks one and two leave animation 1 playing; the third tick moves it on to animation 3.
        for (int tick = 0; tick < 2; tick++) {
            call(sprite, "updateSprite");
            assertEquals("a frame stays for its duration", 1, animation(sprite));
        }
        call(sprite, "updateSprite");
        assertEquals("animation 1 leads on to 3", 3, animation(sprite));
        // Seven further ticks keep animation 3, so it repeats instead of moving on.
        for (int tick = 0; tick < 7; tick++) {
            call(sprite, "updateSprite");
        }
        assertEquals("3 loops", 3, animation(sprite));
        // The 86 by 71 box reappears below as the entity's collision size.
        assertArrayEquals(new int[] {0, 0, 86, 71}, (int[]) call(sprite, "computeOffsets", 0));

        Image screen = Image.createImage(120, 100);
        call(sprite, "paint", screen.getGraphics());
        int[] rgb = new int[2];
        // Reads the two pixels at (9, 20) and (10, 20) into one row; the mask drops alpha so only
        // colour is compared, and a new mutable MIDP image starts white.
        screen.getRGB(rgb, 0, 2, 9, 20, 2, 1);
        assertEquals("left of the sprite stays blank", 0xffffff, rgb[0] & 0xffffff);
        assertEquals("the sheet is drawn from 10, 20", 0xdc3c3c, rgb[1] & 0xffffff);

        Object entity = type("Entity").getConstructors()[0].newInstance(data, 86, 71);
        call(entity, "setPosition", 30, 40);
        assertEquals(30, call(entity, "getLeft"));
        assertEquals(40, call(entity, "getTop"));
        assertEquals(86, call(entity, "getCollisionWidth"));
        assertEquals(71, call(entity, "getCollisionHeight"));
    }

    @Test
    public void shortTableReadsRowsAndColumnsFromTheFlags() throws Exception {
        // The table is test data: let the MIDlet's class loader find the test resources too.
        ((MIDletClassLoader) canvas.getClass().getClassLoader())
                .addURL(SpriteTest.class.getResource("/table.bin").toURI().resolve(".").toURL());
        Object table = type("game.sprite.ShortTableReader").getMethod("loadShortTable", String.class)
                .invoke(null, "/table.bin");
        // Two rows of three signed shorts; -4 and 600 show the reader keeps the sign and uses more
        // than one byte.
        assertArrayEquals(new short[][] {{1, 2, 3}, {-4, 5, 600}}, (short[][]) table);
    }

    @Test
    public void controllerSpriteAnswersThroughItsController() throws Exception {
        List<String> calls = new ArrayList<>();
        Class<?> controllerType = type("game.sprite.SpriteController");
        // Every method the sprite calls on the controller is recorded with its arguments, and
        // three getters get fixed answers.
        Object controller = Proxy.newProxyInstance(controllerType.getClassLoader(), new Class<?>[] {controllerType},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
                    switch (method.getName()) {
                    case "getMode":
                        return 7;
                    case "getFrameIndex":
                        return 9;
                    case "getDirection":
                        // Returned as a Byte because a proxy's result must unbox to the interface
                        // method's own return type.
                        return (byte) 1;
                    default:
                        return null;
                    }
                });
        Object sprite = type("game.sprite.ControllerSprite").getConstructors()[0]
                .newInstance(load("/animation/he.anu"), controller);
        assertEquals(7, call(sprite, "getX"));
        assertEquals(9, call(sprite, "getY"));
        assertEquals((byte) 1, call(sprite, "getDirection"));
        call(sprite, "translate", 3, -4);
        call(sprite, "reset");
        assertArrayEquals(new int[] {0, 0, 31, 35}, (int[]) call(sprite, "computeOffsets", 0));
        // The exact list shows each sprite call reached the controller once and in order, and that
        // construction and computeOffsets called it not at all.
        assertEquals("[getMode, getFrameIndex, getDirection, translate[3, -4], reset]", calls.toString());
    }
}
