import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Run in MicroEmulator (one game a JVM: Surefire forks a JVM for each test class) and
 * drives its canvas the way a player does. Run and the canvas come from the emulator's class
 * loader, so their members are reached by reflection.
 */
public abstract class Game {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final int INTRO = 100, SPLASH = 0, LOADING = 102, MENU = 103, HERO_SELECT = 104, HELP = 105,
            PLAY = 3, PAUSE = 4, FAIL = 5, ENDING = 6, BILLING = 50, SENDING = 51, SENT = 52;
    static Object midlet;
    static Object canvas;
    /** The emulator's display: key and pointer events go through its event thread, as from the window. */
    static DisplayAccess display;

    @BeforeClass
    public static void startGame() throws Exception {
        if (canvas != null) {
            return;
        }
        Headless.main(new String[] {"--rms", "memory", "Run"});
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != null && field(MIDletBridge.getCurrentMIDlet(), "view") != null);
        midlet = MIDletBridge.getCurrentMIDlet();
        canvas = field(midlet, "view");
        display = MIDletBridge.getMIDletAccess((MIDlet) midlet).getDisplayAccess();
    }

    static Field find(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** A field of o; a dotted path such as "heros.0.lives" walks arrays and objects. */
    static Object field(Object o, String path) {
        try {
            for (String name : path.split("\\.")) {
                o = o.getClass().isArray() ? java.lang.reflect.Array.get(o, Integer.parseInt(name))
                        : find(o.getClass(), name).get(o);
            }
            return o;
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static Object get(String path) {
        return field(canvas, path);
    }

    static int num(String path) {
        return ((Number) get(path)).intValue();
    }

    static void set(Object o, String name, Object value) {
        try {
            find(o.getClass(), name).set(o, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static Object call(Object o, String name, Object... args) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(o, args);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
        throw new AssertionError("no method " + name);
    }

    static Object hero() {
        return get("heros." + num("heroIndex"));
    }

    static int num(Object o, String path) {
        return ((Number) field(o, path)).intValue();
    }

    static int heroNum(String name) {
        return num(hero(), name);
    }

    /** The non-null entries of one of the canvas's arrays. */
    static List<Object> all(String array) {
        return Arrays.stream((Object[]) get(array)).filter(Objects::nonNull).collect(Collectors.toList());
    }

    static boolean any(String array) {
        return !all(array).isEmpty();
    }

    static int animation(Object sprite) {
        return (Integer) call(sprite, "getAnimation");
    }

    static int x(Object o) {
        return (Integer) call(o, "getX");
    }

    static int y(Object o) {
        return (Integer) call(o, "getY");
    }

    /** Holds left or right until the hero stands under x. */
    static void steerTo(int x) throws Exception {
        while (Math.abs(x(hero()) - x) > 6) {
            int key = x(hero()) > x ? LEFT : RIGHT;
            display.keyPressed(key);
            Thread.sleep(30);
            display.keyReleased(key);
        }
    }

    static int scene() {
        return num("scene");
    }

    /** Presses a key and holds it for a few game ticks (35 ms each). */
    static void hold(int key, long millis) throws Exception {
        display.keyPressed(key);
        Thread.sleep(millis);
        display.keyReleased(key);
        Thread.sleep(60);
    }

    static void tap(int x, int y) throws Exception {
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        Thread.sleep(100);
    }

    static void press(int key) throws Exception {
        hold(key, 80);
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        waitFor(done, 20000);
    }

    static void waitFor(BooleanSupplier done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static void waitScene(int scene) throws Exception {
        waitFor(() -> scene() == scene);
    }

    /** From the intro to the main menu, music on. */
    static void toMenu() throws Exception {
        waitScene(INTRO);
        press(SOFT_LEFT);
        waitScene(MENU);
        waitFor(() -> get("menuImage") != null);
    }

    /** Buys an offer on the billing screen as a player does, and leaves the "sent" screen. */
    static void buy() throws Exception {
        waitScene(BILLING);
        press(SOFT_LEFT);
        waitScene(SENT);
        press(SOFT_LEFT);
    }

    /** From the menu: unlock if needed, choose the current hero, and wait until play begins. */
    static void toPlay() throws Exception {
        press(SELECT);
        waitFor(() -> scene() == BILLING || scene() == HERO_SELECT);
        if (scene() == BILLING) {
            buy();
            waitScene(MENU);
            press(SELECT);
        }
        waitScene(HERO_SELECT);
        press(SELECT);
        waitScene(PLAY);
        waitFor(() -> num("subState") == 4);
    }
}
