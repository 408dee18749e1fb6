/*
 * Checks single game rules by calling entity methods directly or placing entities by hand, then
 * running frames through Play. Each test starts a match and stops the game's loop before it, so
 * only the test thread runs frames and changes fields. deliver and count wrap the common steps of
 * filling a cell and counting aliens by cell and half.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest {

    Play p;

    @BeforeEach
    void open() throws Exception {
        p = new Play();
        // With the loop stopped, entity fields can be set without the game thread racing them.
        p.start();
    }

    @AfterEach
    void close() {
        p.close();
    }

    /** Delivers aliens into a cell as ship 1 would, and runs a frame. */
    void deliver(CellEntity cell, int times) {
        for (int i = 0; i < times; i++) {
            // The ship3 picture marks ship one as carrying an alien, so each collision with the
            // cell counts as one delivery.
            p.ship(2).spriteName = "sprites/ship3.gif";
            p.ship(2).collidedWith(cell);
        }
        p.step(1);
    }

    long count(int cellLocation, boolean left) {
        // equals, not ==, since Play.get returns a boxed Boolean.
        return p.all(AlienEntity.class).stream()
                .filter(a -> a.getCellLocation() == cellLocation && Play.get(a, "ifLeft").equals(left)).count();
    }

    @Test
    void fullCellEmptiesAndReleasesOnTheOtherHalf() {
        List<CellEntity> cells = p.all(CellEntity.class);
        // Four deliveries show cell1 with four aliens caged in cell 1; a fifth resets it to cell5,
        // empties it and leaves ten free aliens on the right half.
        deliver(cells.get(0), 4);
        assertTrue(Play.shows(cells.get(0), "cell1"));
        assertEquals(4, count(1, true));
        deliver(cells.get(0), 1);
        assertTrue(Play.shows(cells.get(0), "cell5"));
        assertEquals(0, count(1, true));
        assertEquals(10, count(0, false));
        // The sixth cell reads cell9large after one delivery and cell10 again after ten, when it
        // empties; 15 free aliens are then on the left and alienCount is expected at -25.
        deliver(cells.get(5), 1);
        assertTrue(Play.shows(cells.get(5), "cell9large"));
        deliver(cells.get(5), 9);
        assertTrue(Play.shows(cells.get(5), "cell10"));
        assertEquals(0, count(6, true));
        assertEquals(15, count(0, true));
        assertEquals(-25, Play.get(p.game, "alienCount"));
    }

    @Test
    void shipCarriesOneAlienAndCatchesOnlyFreeOnes() {
        ShipEntity one = p.ship(2);
        List<AlienEntity> free = p.all(AlienEntity.class);
        // Two catches in a row: only the first is taken, as the removeEntities check shows.
        one.collidedWith(free.get(0));
        one.collidedWith(free.get(1));
        assertEquals("sprites/ship3.gif", one.getSpriteName());
        one.collidedWith(p.all(CellEntity.class).get(0));
        // Index 10 is the alien just caged; touching it must leave the empty ship's picture
        // unchanged.
        one.collidedWith(p.all(AlienEntity.class).get(10));
        assertEquals("sprites/ship.gif", one.getSpriteName());
        assertEquals(List.of(free.get(0)), Play.get(p.game, "removeEntities"));
        assertEquals(-9, Play.get(p.game, "alienCount"));
    }

    @Test
    void cagedAlienNeverExplodesNorTints() {
        // Adds an eleventh alien, at index 10; a 20000 ms timer and a forced picture step must
        // neither remove it, tint it nor create shots.
        p.game.addAlien(0, 0, 1, 1, true);
        AlienEntity caged = p.all(AlienEntity.class).get(10);
        Play.set(caged, "bombTimer", 20000L);
        Play.set(p.game, "alienUpdate", 1000);
        p.step(1);
        assertTrue(p.entities().contains(caged));
        assertTrue(Play.shows(caged, "alien1"));
        assertEquals(0, p.all(ShotEntity.class).size());
    }

    @Test
    void shotLeavesAtItsHalfOrTheScreenAndIsAbsorbedByACell() {
        // Only this shot should stay; the others sit at 595 with either flag, above the screen, or
        // at 20, 20.
        ShotEntity stays = new ShotEntity(p.game, "sprites/shot.gif", 300, 400, 0, 0, true);
        p.entities().add(stays);
        p.entities().add(new ShotEntity(p.game, "sprites/shot.gif", 595, 400, 0, 0, true));
        p.entities().add(new ShotEntity(p.game, "sprites/shot.gif", 595, 400, 0, 0, false));
        p.entities().add(new ShotEntity(p.game, "sprites/shot.gif", 300, -150, 0, 0, true));
        p.entities().add(new ShotEntity(p.game, "sprites/shot.gif", 20, 20, 0, 0, true));
        p.step(1);
        assertEquals(List.of(stays), p.all(ShotEntity.class));
    }

    @Test
    void shotOnShipOneGivesPlayerTwoTheMatchAndTheNextMatchPausesToTheInstructions() throws Exception {
        p.game.explodeAlien(395, 575, true);
        p.step(2);
        assertEquals(2, Play.get(p.game, "winCase"));
        assertTrue(Play.shows(p.entities().get(0), "playerTwoWin"));
        p.key(KeyEvent.VK_X, 'x');
        p.key(KeyEvent.VK_X, 'x');
        p.key(KeyEvent.VK_P, 'p');
        p.step(1);
        p.screenShows(395, 575, "instructions");
    }

    @Test
    void shipStaysOnItsHalfOnTheScreenAndAtTheCellsEdges() {
        List<CellEntity> cells = p.all(CellEntity.class);
        // Each row starts a ship at an edge moving into it; a 10 ms move must leave it in place,
        // and rows with a cell index also check it already overlaps that cell.
        int[][] blocked = {
                // ship ID, x, y, dx, dy, the cell it stops in, if any
                { 2, 604, 400, -600, 0, -1 },
                { 1, 556, 400, 600, 0, -1 },
                { 1, 5, 400, -600, 0, -1 },
                { 2, 1151, 400, 600, 0, -1 },
                { 1, 300, 9, 0, -600, -1 },
                { 1, 100, 851, 0, 600, -1 },
                { 1, 500, 109, 0, -600, 2 },
                { 2, 850, 711, 0, 600, 5 } };
        for (int[] b : blocked) {
            ShipEntity ship = new ShipEntity(p.game, "sprites/ship.gif", b[1], b[2], b[0]);
            ship.dx = b[3];
            ship.dy = b[4];
            ship.move(10);
            assertEquals(List.of(b[1], b[2]), List.of(ship.getX(), ship.getY()));
            if (b[5] >= 0)
                assertTrue(ship.collidesWith(cells.get(b[5])));
        }
        // Unblocked, 600 px/s for 10 ms moves the ship 6 px, from 300 to 306.
        ShipEntity free = new ShipEntity(p.game, "sprites/ship.gif", 300, 400, 1);
        free.dx = 600;
        free.move(10);
        assertEquals(306, free.getX());
    }

    @Test
    void alienStaysOnItsHalfOrInItsCell() {
        // Each row puts an alien at the edge of its half or cell, moving outward; a 10 ms move
        // must leave it in place.
        int[][] blocked = {
                // cell, on the left (1) or right (0), x, y, dx, dy
                { 0, 1, 560, 400, 100, 0 },
                { 0, 0, 600, 400, -100, 0 },
                { 1, 1, 66, 30, 100, 0 },
                { 5, 1, 300, 856, 0, 100 } };
        for (int[] b : blocked) {
            AlienEntity alien = new AlienEntity(p.game, "sprites/alien1.gif", b[2], b[3], b[0], b[1] == 1);
            alien.dx = b[4];
            alien.dy = b[5];
            alien.move(10);
            assertEquals(List.of(b[2], b[3]), List.of(alien.getX(), alien.getY()));
        }
        // Unblocked, 100 px/s for 10 ms moves the alien 1 px, from 300 to 301.
        AlienEntity free = new AlienEntity(p.game, "sprites/alien1.gif", 300, 400, 0, true);
        free.dx = 100;
        free.move(10);
        assertEquals(301, free.getX());
    }
}
