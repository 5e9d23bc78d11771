/*
 * Runs the game MIDlet inside a headless MicroEmulator and drives it the way a phone user would.
 * @Before starts the MIDlet and waits for its menu. Each test then selects menu items, sends key
 * presses for game actions through the emulator's display, and reads private GameScreen fields by
 * reflection. Because the game advances on its own timing, most checks poll with waitFor under a
 * timeout instead of counting frames.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Gra uruchomiona w MicroEmulatorze tak, jak uruchamia ją telefon.
 */
public class RiverRideTest {

    private RiverRideMIDlet midlet;

    @Before
    public void start() throws Exception {
        // With the system class loader, the MIDlet's classes are the test's own classes. This is
        // what lets the next line cast to RiverRideMIDlet and lets GameScreen be inspected
        // directly.
        Headless.main(new String[] {"--appclassloader", "system", "game.RiverRideMIDlet"});
        midlet = (RiverRideMIDlet) MIDletBridge.getCurrentMIDlet();
        waitFor("the menu", 5000, () -> current() == midlet.getMenu());
    }

    private Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * The condition is checked before the deadline, so one that already holds returns at once.
     * Otherwise it is re-checked every 5 ms until the assertTrue fails with the given label.
     * Exceptions thrown by the condition pass straight through.
     */
    private static void waitFor(String what, long millis, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    private void choose(int item) throws Exception {
        // The selection is set first, then the MIDlet's handler is called directly on the test
        // thread with a new OK command and the menu as its source.
        midlet.getMenu().setSelectedIndex(item, true);
        midlet.commandAction(new Command("Zatwierdź", Command.OK, 1), midlet.getMenu());
    }

    private GameScreen startGame() throws Exception {
        choose(0);
        waitFor("the game screen", 5000, () -> current() instanceof GameScreen);
        return (GameScreen) current();
    }

    private static PlayerSprite plane(GameScreen game) throws Exception {
        // This depends on GameScreen keeping a private field named "player". Renaming that field
        // makes getDeclaredField throw.
        Field player = GameScreen.class.getDeclaredField("player");
        player.setAccessible(true);
        return (PlayerSprite) player.get(game);
    }

    private static void key(GameScreen game, int action, boolean down) {
        // The Canvas game action is turned into this device's key code. The event is then fed
        // through the emulator's display, so it reaches whatever screen is current. Every press in
        // these tests is followed by its release.
        int code = game.getKeyCode(action);
        if (down) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        } else {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        }
    }

    private String waitForAlert() throws Exception {
        // The 60 s limit covers crashes and the finish, which occur only after the plane has flown
        // some distance.
        waitFor("an alert", 60000, () -> current() instanceof Alert);
        return ((Alert) current()).getString();
    }

    /**
     * Pierwsza komenda, którą telefon pokazuje na klawiszu bieżącego ekranu.
     */
    private static Command shownCommand() {
        // firstElement throws if the current screen shows no commands.
        Object ui = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrentUI().getCommandsUI().firstElement();
        return ((CommandUI) ui).getCommand();
    }

    private GameScreen crashIntoBank() throws Exception {
        GameScreen game = startGame();
        key(game, Canvas.LEFT, true);
        assertEquals("Rozbiłeś się!", waitForAlert());
        key(game, Canvas.LEFT, false);
        // Column 0 is '#' in every map row, so x < 20 means the plane stopped over the left bank.
        assertTrue(plane(game).getX() < 20);
        // The crash alert goes away on its own, so the same GameScreen must become current again.
        waitFor("the game screen back", 5000, () -> current() == game);
        return game;
    }

    @Test
    public void startShowsMenuWithIcons() {
        List menu = midlet.getMenu();
        String[] items = {"Start", "Informacje", "Wyjście"};
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], menu.getString(i));
            assertNotNull(menu.getImage(i));
        }
    }

    @Test
    public void infoShowsAlert() throws Exception {
        choose(1);
        assertEquals("Klon gry RiveRide - wersja 1.0-2011", waitForAlert());
    }

    @Test
    public void exitEndsMidlet() throws Exception {
        choose(2);
        waitFor("the MIDlet to end", 5000, () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void planeFliesUpTheRiver() throws Exception {
        PlayerSprite plane = plane(startGame());
        int y = plane.getY();
        waitFor("the plane to climb", 5000, () -> plane.getY() < y - 20);
    }

    @Test
    public void leftAndRightMoveThePlane() throws Exception {
        GameScreen game = startGame();
        PlayerSprite plane = plane(game);
        int x = plane.getX();
        key(game, Canvas.LEFT, true);
        waitFor("the plane to go left", 5000, () -> plane.getX() < x - 10);
        key(game, Canvas.LEFT, false);
        int left = plane.getX();
        key(game, Canvas.RIGHT, true);
        waitFor("the plane to go right", 5000, () -> plane.getX() > left + 10);
        key(game, Canvas.RIGHT, false);
    }

    @Test
    public void bankCrashesThePlane() throws Exception {
        crashIntoBank();
        assertEquals("Menu", shownCommand().getLabel());
    }

    @Test
    public void shipCrashesThePlane() throws Exception {
        GameScreen game = startGame();
        // With no keys pressed, the plane flies straight ahead from x 78 until a ship stops it.
        // The crash does not change x.
        assertEquals("Rozbiłeś się!", waitForAlert());
        assertEquals(78, plane(game).getX());
    }

    @Test
    public void finishEndsTheLevel() throws Exception {
        GameScreen game = startGame();
        PlayerSprite plane = plane(game);
        // Prawy pas rzeki jest wolny od statków aż do mety.
        key(game, Canvas.RIGHT, true);
        // x >= 124 puts the plane in the right lane, which the comment above describes as free of
        // ships up to the finish. UP is then held so the plane reaches the finish sooner.
        waitFor("the plane in the free lane", 5000, () -> plane.getX() >= 124);
        key(game, Canvas.RIGHT, false);
        key(game, Canvas.UP, true);
        assertEquals("Gratuluje ukończyłeś poziom!", waitForAlert());
        key(game, Canvas.UP, false);
    }

    @Test
    public void menuAfterCrashStartsFreshGame() throws Exception {
        GameScreen game = crashIntoBank();
        midlet.commandAction(shownCommand(), game);
        waitFor("the menu", 5000, () -> current() == midlet.getMenu());
        GameScreen again = startGame();
        // A crash followed by the menu must create a new screen instead of reusing the old one.
        // The plane must start again near y 1960, within 20 px.
        assertTrue(again != game);
        assertEquals(1960, plane(again).getY(), 20);
    }

    @Test
    public void shipsPatrolBetweenTheirBounds() throws Exception {
        Image image = Image.createImage("/statek.png");
        // Both bound orders are checked, so a ship with minX greater than maxX must patrol the
        // same 10–30 range.
        for (int[] bounds : new int[][] {{10, 30}, {30, 10}}) {
            MovingShip ship = new MovingShip(image, 20, 20, bounds[0], bounds[1], 0);
            // The starting values are the opposite extremes, so the first tick replaces both of
            // them.
            int low = 30, high = 10;
            for (int tick = 0; tick < 20; tick++) {
                ship.patrol();
                low = Math.min(low, ship.getX());
                high = Math.max(high, ship.getX());
            }
            assertEquals(14, low);
            assertTrue("reached " + high, high >= 26 && high <= 30);
        }
    }

    @Test
    public void upMakesThePlaneFaster() throws Exception {
        GameScreen game = startGame();
        PlayerSprite plane = plane(game);
        int start = plane.getY();
        Thread.sleep(400);
        int pressed = plane.getY();
        key(game, Canvas.UP, true);
        Thread.sleep(400);
        int faster = pressed - plane.getY();
        key(game, Canvas.UP, false);
        // The plane must cover more than twice the distance in 400 ms with UP held than in the 400
        // ms before it. This comparison depends on real elapsed time.
        assertTrue("with UP " + faster + " px, without " + (start - pressed), faster > 2 * (start - pressed));
    }

    @Test
    public void downHalvesTheSpeed() throws Exception {
        GameScreen game = startGame();
        Field speed = GameScreen.class.getDeclaredField("speed");
        speed.setAccessible(true);
        key(game, Canvas.DOWN, true);
        // This reads the private "speed" field, which must drop to 1 while DOWN is held.
        waitFor("half speed", 5000, () -> speed.getInt(game) == 1);
        key(game, Canvas.DOWN, false);
    }
}
