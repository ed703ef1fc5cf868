/*
 * Drives the running game through Game's simulated keys and reflected canvas fields to check four
 * things: the music toggle and its sound requests, one served point and where the next serve
 * starts, pausing by soft key and by another screen, and the best score that leaving a match adds
 * and saves. Each test returns to the title menu afterwards, so the next one starts there.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

/**
 * Music, a played point, pausing and the best score. Play begins behind the purchase check.
 */
public final class PlayTest {

    /**
     * These are the left soft labels for music on and music off, compared against leftLabel after
     * each toggle.
     */
    private static final String MUSIC_ON = "\u97f3\u4e50 \u5f00";
    private static final String MUSIC_OFF = "\u97f3\u4e50 \u5173";

    /**
     * This runs even after a failed assertion, so a test left in play or on a page does not strand
     * the next test. Game.title also thaws a frozen game first.
     */
    @After
    public void title() throws Exception {
        Game.title();
    }

    @Test
    public void musicTogglesFromTheMenuAndTheLeftSoftKeyAndPlaysOnlyWhenOn() throws Exception {
        // Item 2 is the music toggle. Fire flips soundOn and the left label together.
        Game.menu(2);
        assertTrue(Game.flag("soundOn"));
        Game.press(Game.FIRE);
        assertFalse(Game.flag("soundOn"));
        assertEquals(PlayTest.MUSIC_OFF, Game.get("leftLabel"));
        Game.press(Game.FIRE);
        assertTrue(Game.flag("soundOn"));
        assertEquals(PlayTest.MUSIC_ON, Game.get("leftLabel"));
        // The ball bouncing in the server's hand dispatches effect 3.
        Game.play();
        // Clearing the slot first means the await can only pass on a request made after this match
        // began, not on one left over from earlier.
        Game.bytes("soundRequests")[1] = 0;
        Game.await(() -> Game.bytes("soundRequests")[1] == 3);
        assertNotNull(((Object[])Game.get("sounds"))[0]);
        assertNotNull(((Object[])Game.get("sounds"))[1]);
        assertSame(Game.canvas, Display.getDisplay(Game.midlet).getCurrent());
        Game.title();
        // On the title the left soft key also toggles music, turning it off here for the silent
        // check.
        Game.press(Game.LEFT_SOFT);
        assertFalse(Game.flag("soundOn"));
        assertEquals(PlayTest.MUSIC_OFF, Game.get("leftLabel"));
        Game.play();
        Game.bytes("soundRequests")[1] = 0;
        // With music off, twenty frames of the same bouncing serve must leave the request slot at
        // the cleared 0.
        Game.frames(20);
        assertEquals(0, Game.bytes("soundRequests")[1]);
        Game.title();
        // Music is turned back on so that soundOn is true again, as this test's first assertion
        // expects on a later run.
        Game.press(Game.LEFT_SOFT);
        assertTrue(Game.flag("soundOn"));
        assertEquals(PlayTest.MUSIC_ON, Game.get("leftLabel"));
    }

    @Test
    public void theIntroRunsThenAServedRallyEndsInOnePointAndTheNextRally() throws Exception {
        Game.menu(0);
        Game.press(Game.FIRE);
        // Opening the dialog by hand gets past the purchase stub, whose answer is unpaid.
        Game.set("dialogOpen", true);
        final byte[] gameState = Game.bytes("gameState");
        final byte[] subState = Game.bytes("subState");
        final byte[] courtState = Game.bytes("courtState");
        final byte[] score = Game.bytes("scoreDigits");
        // Just after the dialog gives way the match is in intro phase 8. The serve is ready once
        // that phase reaches 0 with subState[2] at 6.
        assertEquals(8, gameState[3]);
        Game.await(() -> gameState[3] == 0 && subState[2] == 6);
        assertEquals(20, courtState[0]);
        // Summing both sides' points lets the check pass whichever side wins the point.
        final int points = score[0] + score[1];
        // Hold fire to toss and charge, let go to serve.
        Game.hold(Game.FIRE);
        Game.await(() -> subState[2] == 8);
        Game.release(Game.FIRE);
        Game.await(() -> subState[1] == 9);
        // A fall of more than 10 in depth shows the ball travelling away from the player after the
        // serve.
        final byte depth = courtState[6];
        Game.await(() -> courtState[6] < depth - 10);
        // State 9 marks the end of the point, by which time one side has scored.
        Game.await(() -> gameState[3] == 9);
        assertEquals(points + 1, score[0] + score[1]);
        // The next rally: the player serves from the other side of the baseline.
        Game.await(() -> gameState[3] == 0);
        // Freezing holds the serve position still so it can be read before the timer moves it. The
        // first serve was at x 20, and this one is at -20.
        Game.freeze();
        assertEquals(6, subState[2]);
        assertEquals(-20, courtState[0]);
        assertEquals(90, courtState[1]);
        Game.title();
    }

    @Test
    public void leftSoftPausesAndResumesRightSoftLeavesAndHidingPauses() throws Exception {
        Game.play();
        Game.press(Game.LEFT_SOFT);
        assertTrue(Game.flag("paused"));
        assertEquals("\u7ee7\u7eed", Game.get("leftLabel"));
        // The array is cloned because the live array keeps changing once play resumes.
        final int[] ball = Game.ints("ballVelocity").clone();
        Game.frames(3);
        assertArrayEquals(ball, Game.ints("ballVelocity"));
        Game.press(Game.LEFT_SOFT);
        assertFalse(Game.flag("paused"));
        assertEquals("\u6682\u505c", Game.get("leftLabel"));
        Game.frames(3);
        assertFalse(Arrays.equals(ball, Game.ints("ballVelocity")));
        // Another screen over the canvas pauses play.
        Game.display.setCurrent(new Form(""));
        assertTrue(Game.flag("paused"));
        assertEquals("\u7ee7\u7eed", Game.get("leftLabel"));
        assertEquals("\u6807\u9898", Game.get("rightLabel"));
        Game.display.setCurrent((Displayable)Game.canvas);
        Game.press(Game.RIGHT_SOFT);
        Game.await(() -> Game.bytes("gameState")[0] == 1);
    }

    @Test
    public void leavingAddsTheStagePointsWhichAreSavedAndLoadedAtLaunch() throws Exception {
        // Starting from 300 makes each addition plain: stage 1 adds 1, stage 2 adds 5, stage 2
        // after the all-clear adds 15, and stage 0 adds nothing.
        Game.set("bestScore", 300);
        leave(1, false);
        assertEquals(301, Game.number("bestScore"));
        leave(2, false);
        assertEquals(306, Game.number("bestScore"));
        leave(2, true);
        assertEquals(321, Game.number("bestScore"));
        leave(0, false);
        assertEquals(321, Game.number("bestScore"));
        final RecordStore store = RecordStore.openRecordStore("TennisData4", false);
        // The best score is stored as two bytes, high then low: 1 * 256 + 65 = 321.
        assertArrayEquals(new byte[] { 1, 65 }, store.getRecord(1));
        store.closeRecordStore();
        Game.set("bestScore", 0);
        // loadBest is static, hence invoke(null). Zeroing bestScore first shows that the 321 comes
        // back from the store.
        final Method loadBest = Game.canvas.getClass().getDeclaredMethod("loadBest");
        loadBest.setAccessible(true);
        loadBest.invoke(null);
        assertEquals(321, Game.number("bestScore"));
    }

    /**
     * Starts a match and leaves it from the given stage, or after the all-clear.
     */
    private static void leave(final int stage, final boolean allClear) throws Exception {
        Game.menu(0);
        Game.press(Game.FIRE);
        Game.set("dialogOpen", true);
        // soundRequests[0] holds the current stage, as RulesTest also reads it.
        Game.bytes("soundRequests")[0] = (byte)stage;
        Game.set("doubleScore", allClear);
        // Leaving through the right soft key is what adds the stage's points to bestScore.
        Game.title();
    }
}
