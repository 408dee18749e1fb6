/*
 * Drives the game end to end through Play: each test opens a fresh window, types or presses keys
 * into the canvas, then either samples screen pixels or stops the game's own loop and runs frames
 * itself with step. Play also reads and writes private fields by reflection. After start or stop
 * the test thread alone runs frames, so field changes made between step calls take effect at the
 * next frame. The last test runs Play.main in child JVMs to check how the program ends.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test for each job in the game, run through the window as a player runs it. */
class JobsTest {

    /**
     * Its constructor waits until the new window is showing and the entity list holds 19 entities.
     */
    Play p;

    @BeforeEach
    void open() throws Exception {
        p = new Play();
    }

    @AfterEach
    void close() {
        p.close();
    }

    @Test
    void launchShowsOnlyTheInstructions() throws Exception {
        assertEquals("Bomb Squad 3", p.frame.getTitle());
        assertEquals(new Dimension(1200, 900), p.game.getSize());
        // Each point must reach the top-left pixel colour of the named picture within Play's 20 s
        // limit.
        p.screenShows(395, 575, "instructions");
        p.screenShows(50, 50, "instructions");
    }

    @Test
    void typedKeyStartsAMatch() throws Exception {
        // The screen checks below wait, because the game loop is still running on its own thread
        // here.
        p.key(KeyEvent.VK_X, 'x');
        p.screenShows(395, 575, "ship");
        p.screenShows(50, 50, "cell5");
        // Stopping the loop first keeps the entity list from changing while it is read.
        p.stop();
        assertTrue(Play.shows(p.entities().get(0), "space"));
        // Entity 1 is ship 2 and entity 2 is ship 1, which is why other tests take p.ship(2) as
        // ship one.
        assertEquals(List.of(2, 1), List.of(p.ship(1).getShipID(), p.ship(2).getShipID()));
        List<CellEntity> cells = p.all(CellEntity.class);
        // 1 background, 2 ships, 6 cells and 10 free aliens make the 19 entities Play waits for.
        assertEquals(4, cells.stream().filter(c -> c.getY() == 0 && Play.shows(c, "cell5")).count());
        assertEquals(2, cells.stream().filter(c -> c.getY() == 740 && Play.shows(c, "cell10")).count());
        assertEquals(10, p.all(AlienEntity.class).stream().filter(a -> a.getCellLocation() == 0).count());
    }

    @Test
    void arrowsSteerShipTwoAndWasdShipOne() {
        p.start();
        ShipEntity two = p.ship(1), one = p.ship(2);
        // Left arrow gives ship two -600 px/s; after three frames it must be left of its start at
        // 770, while ship one stays at 370.
        p.press(KeyEvent.VK_LEFT);
        p.step(3);
        assertEquals(-600, two.dx);
        assertTrue(two.x < 770);
        assertEquals(370, one.x);
        // With both arrows held, dx goes back to 0.
        p.press(KeyEvent.VK_RIGHT);
        p.step(1);
        assertEquals(0, two.dx);
        // Both releases are needed so the W check below sees no horizontal input.
        p.release(KeyEvent.VK_LEFT);
        p.release(KeyEvent.VK_RIGHT);
        p.press(KeyEvent.VK_W);
        p.step(3);
        assertEquals(0, two.dx);
        assertEquals(-600, one.dy);
        assertTrue(one.y < 550);
        p.release(KeyEvent.VK_W);
        p.step(1);
        assertEquals(0, one.dy);
    }

    @Test
    void alienPicturesStepEverySecondAndTintWithTheBombTimer() {
        p.start();
        List<AlienEntity> aliens = p.all(AlienEntity.class);
        // Timers of 10500 and 13500 ms pick the orange and red tints; alien 0 keeps its fresh
        // timer and the plain picture.
        Play.set(aliens.get(1), "bombTimer", 10500L);
        Play.set(aliens.get(2), "bombTimer", 13500L);
        // Setting alienUpdate to 1000 makes the next frame step the pictures as if a second had
        // passed.
        Play.set(p.game, "alienUpdate", 1000);
        p.step(1);
        assertTrue(Play.shows(aliens.get(0), "alien1"));
        assertTrue(Play.shows(aliens.get(1), "alien1Orange"));
        assertTrue(Play.shows(aliens.get(2), "alien1Red"));
        // The update is forced again before each frame, so alien 0 walks the cycle 1, 2, 3, 2, 1.
        for (String next : List.of("alien2", "alien3", "alien2", "alien1")) {
            Play.set(p.game, "alienUpdate", 1000);
            p.step(1);
            assertTrue(Play.shows(aliens.get(0), next), next);
        }
    }

    @Test
    void freeAlienExplodesIntoEightShots() {
        p.start();
        AlienEntity alien = p.all(AlienEntity.class).get(0);
        alien.x = 900;
        alien.y = 300;
        // A timer of 15001 ms makes the next frame explode this alien.
        Play.set(alien, "bombTimer", 15001L);
        p.step(1);
        assertFalse(p.entities().contains(alien));
        assertEquals(-9, Play.get(p.game, "alienCount"));
        Set<String> ways = new HashSet<String>();
        for (ShotEntity shot : p.all(ShotEntity.class)) {
            // Each shot starts within 5 px of the blast; the set of dx,dy strings proves all eight
            // directions differ.
            assertTrue(Math.abs(shot.x - 900) < 5 && Math.abs(shot.y - 300) < 5);
            ways.add(shot.dx + "," + shot.dy);
        }
        assertEquals(8, p.all(ShotEntity.class).size());
        assertEquals(8, ways.size());
    }

    @Test
    void waveAddsAFreeAlienOnEachHalfLaterAsTheyGrow() {
        p.start();
        // With 10 free aliens a wave is due past 2000 ms.
        Play.set(p.game, "spawnTimer", 2001L);
        p.step(1);
        List<AlienEntity> aliens = p.all(AlienEntity.class);
        assertEquals(12, aliens.size());
        // The wave adds two aliens: index 10 on the left half, index 11 on the right.
        assertEquals(true, Play.get(aliens.get(10), "ifLeft"));
        assertEquals(false, Play.get(aliens.get(11), "ifLeft"));
        // With 12, it is due past 2200 ms.
        Play.set(p.game, "spawnTimer", 2100L);
        p.step(1);
        assertEquals(12, p.all(AlienEntity.class).size());
    }

    @Test
    void shipCatchesAFreeAlienAndPutsItInACell() {
        p.start();
        ShipEntity one = p.ship(2);
        AlienEntity alien = p.all(AlienEntity.class).get(0);
        // Placing the alien on ship one makes them overlap in the next frame.
        alien.x = one.x;
        alien.y = one.y;
        p.step(1);
        assertFalse(p.entities().contains(alien));
        assertEquals("sprites/ship3.gif", one.getSpriteName());
        // 500, 100 lies on the third cell, where the carried alien is dropped.
        one.x = 500;
        one.y = 100;
        p.step(1);
        assertEquals("sprites/ship.gif", one.getSpriteName());
        CellEntity three = p.all(CellEntity.class).get(2);
        assertTrue(Play.shows(three, "cell4"));
        List<AlienEntity> caged = p.all(AlienEntity.class).stream().filter(a -> a.getCellLocation() == 3).toList();
        assertEquals(1, caged.size());
        assertEquals(485, caged.get(0).getX(), "the caged alien starts at the cell's corner");
        assertEquals(0, caged.get(0).getY());
    }

    @Test
    void shotOnShipTwoGivesPlayerOneTheMatchAndTheSecondKeyANewOne() throws Exception {
        p.start();
        // A blast at 795, 575 with false reaches ship two, and two frames give player one the
        // match.
        p.game.explodeAlien(795, 575, false);
        p.step(2);
        assertEquals(1, Play.get(p.game, "winCase"));
        assertTrue(Play.shows(p.entities().get(0), "playerOneWin"));
        p.screenShows(395, 575, "ship");
        p.screenShows(600, 880, "playerOneWin");
        // The first key after a win only leaves waitingForKeyPress true.
        p.key(KeyEvent.VK_X, 'x');
        assertEquals(true, Play.get(p.game, "waitingForKeyPress"));
        // With the shot still on ship 2, the second key, typed during a frame, starts the match after it.
        Thread typing = new Thread(() -> p.key(KeyEvent.VK_X, 'x'));
        Entity background = p.entities().get(0);
        boolean[] kept = { false };
        p.step(1, () -> {
            typing.start();
            try {
                typing.join(2000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            kept[0] = p.entities().get(0) == background;
        });
        typing.join();
        assertTrue(kept[0], "the list was rebuilt during the frame");
        // After the frame the new match holds the usual 19 entities, winCase 0 and no shots.
        assertEquals(19, p.entities().size());
        assertEquals(false, Play.get(p.game, "waitingForKeyPress"));
        assertEquals(0, Play.get(p.game, "winCase"));
        assertEquals(0, p.all(ShotEntity.class).size());
    }

    @Test
    void pauseShowsOnlyTheInstructionsAndHaltsPlay() throws Exception {
        p.start();
        AlienEntity alien = p.all(AlienEntity.class).get(0);
        p.key(KeyEvent.VK_P, 'p');
        double x = alien.x, y = alien.y;
        // Three frames while paused must leave the alien where it was.
        p.step(3);
        assertTrue(x == alien.x && y == alien.y);
        p.screenShows(395, 575, "instructions");
        p.key(KeyEvent.VK_P, 'p');
        p.step(3);
        assertFalse(x == alien.x && y == alien.y);
        p.screenShows(395, 575, "ship");
    }

    @Test
    void escOrClosingTheWindowEndsTheProgram() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        for (String how : List.of("esc", "close")) {
            // Play.main exits with 3 after 30 s, so exit 0 within 120 s means the game itself
            // ended the program.
            Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "Play", how)
                    .inheritIO().start();
            assertTrue(child.waitFor(120, TimeUnit.SECONDS), how);
            assertEquals(0, child.exitValue(), how);
        }
    }
}
