import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

/**
 * Test helper: runs the game as Game.main builds it, on a daemon thread, and types into its canvas
 * as a player does. step runs frames of the game's own loop on the calling thread.
 */
class Play {

    final JFrame frame;
    final Game game;
    private final Thread loop;

    Play() throws Exception {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        loop = new Thread(() -> Game.main(new String[0]));
        loop.setDaemon(true);
        loop.start();
        // The frame comes from the game's thread: wait until this one sees it whole.
        JFrame[] found = { null };
        until(() -> Arrays.stream(Frame.getFrames()).anyMatch(f -> !before.contains(f) && f.isShowing()
                && ((JFrame) f).getRootPane() != null && (found[0] = (JFrame) f) != null));
        frame = found[0];
        game = (Game) frame.getContentPane().getComponent(0);
        until(() -> entities().size() == 19);
    }

    /** Quits the game in a child JVM, with Esc during a paused match or by closing the window. */
    public static void main(String[] args) throws Exception {
        Play p = new Play();
        if (args[0].equals("esc")) {
            p.key(KeyEvent.VK_X, 'x');
            p.key(KeyEvent.VK_P, 'p');
            p.key(KeyEvent.VK_ESCAPE, (char) 27);
        } else {
            EventQueue.invokeAndWait(() -> p.frame.dispatchEvent(new WindowEvent(p.frame, WindowEvent.WINDOW_CLOSING)));
        }
        Thread.sleep(30000);
        System.exit(3);
    }

    void press(int code) {
        send(KeyEvent.KEY_PRESSED, code, KeyEvent.CHAR_UNDEFINED);
    }

    void release(int code) {
        send(KeyEvent.KEY_RELEASED, code, KeyEvent.CHAR_UNDEFINED);
    }

    /** Presses, types and releases a key. */
    void key(int code, char c) {
        send(KeyEvent.KEY_PRESSED, code, c);
        send(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, c);
        send(KeyEvent.KEY_RELEASED, code, c);
    }

    private void send(int id, int code, char c) {
        KeyEvent e = new KeyEvent(game, id, System.currentTimeMillis(), 0, code, c);
        try {
            EventQueue.invokeAndWait(() -> game.dispatchEvent(e));
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /** Types a key to start a match, then stops the loop so that the test alone runs frames. */
    void start() {
        key(KeyEvent.VK_X, 'x');
        stop();
    }

    void stop() {
        set(game, "gameRunning", false);
        try {
            loop.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    void step(int n) {
        step(n, () -> {});
    }

    /**
     * Runs n frames of Game.gameLoop here: an added entity counts its overlaps with the background,
     * one a frame, and runs during at each, while the frame walks the entity list.
     */
    void step(int n, Runnable during) {
        int[] left = { n };
        Entity counter = new Entity("sprites/shot.gif", 1195, 450) {
            public void collidedWith(Entity other) {
                if (!(other instanceof BackgroundEntity))
                    return;
                during.run();
                if (--left[0] == 0)
                    set(game, "gameRunning", false);
            }
        };
        entities().add(counter);
        set(game, "gameRunning", true);
        game.gameLoop();
        entities().remove(counter);
    }

    void close() {
        stop();
        frame.dispose();
    }

    @SuppressWarnings("unchecked")
    List<Entity> entities() {
        return (List<Entity>) get(game, "entities");
    }

    <T> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Entity e : entities())
            if (type.isInstance(e))
                found.add(type.cast(e));
        return found;
    }

    ShipEntity ship(int index) {
        return (ShipEntity) entities().get(index);
    }

    /** True if the entity shows the named picture, as the game's cache holds it. */
    static boolean shows(Entity e, String name) {
        return get(e, "sprite") == get(new BackgroundEntity(null, "sprites/" + name + ".gif", 0, 0), "sprite");
    }

    /** Waits until the window shows the colour of the named picture at a point of the canvas. */
    void screenShows(int x, int y, String name) throws Exception {
        Robot robot = new Robot();
        Point at = game.getLocationOnScreen();
        // Read the file here, since the game may be filling its picture cache meanwhile.
        int colour = ImageIO.read(Play.class.getResource("/sprites/" + name + ".gif")).getRGB(0, 0);
        until(() -> robot.getPixelColor(at.x + x, at.y + y).getRGB() == colour);
    }

    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "waited 20 s in vain");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Object get(Object owner, String name) {
        try {
            return field(owner, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
        throw new NoSuchFieldException(name);
    }
}
