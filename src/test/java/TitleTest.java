/*
 * Checks the title screen through simulated keys and pointer events: wrapping over its four menu
 * items with arrow and digit keys, the scroll limits of the help and about pages, and how taps in
 * the bottom band set soft-key bits in keyBits. After each test the game returns to the title
 * menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;

/**
 * The title menu, its help and about pages, and touch.
 */
public final class TitleTest {

    @After
    public void title() throws Exception {
        // This also leaves the help or about page if a failed test stopped there.
        Game.title();
    }

    @Test
    public void leftAndRightMoveOverTheFourItemsAndWrap() throws Exception {
        Game.menu(1);
        Game.press(Game.RIGHT);
        assertEquals(2, Game.number("menuIndex"));
        // The digit 6 moves right like the arrow, from 2 to 3.
        Game.press('6');
        assertEquals(3, Game.number("menuIndex"));
        // From the last item, 3, right wraps to 0, and left from 0 wraps back to 3.
        Game.press(Game.RIGHT);
        assertEquals(0, Game.number("menuIndex"));
        Game.press(Game.LEFT);
        assertEquals(3, Game.number("menuIndex"));
        // The digit 4 moves left like the arrow, from 3 to 2.
        Game.press('4');
        assertEquals(2, Game.number("menuIndex"));
    }

    @Test
    public void helpOpensAtTheTopScrollsWithinItsLinesAndReturnsToItsItem() throws Exception {
        checkPage(1, "help", "helpText");
    }

    @Test
    public void aboutOpensAtTheTopScrollsWithinItsLinesAndReturnsToItsItem() throws Exception {
        checkPage(3, "about", "aboutText");
    }

    private static void checkPage(final int item, final String page, final String text) throws Exception {
        Game.menu(item);
        Game.press(Game.FIRE);
        assertEquals(page, Game.get("currentPage"));
        assertEquals(0, Game.number("scrollPos"));
        // Up at the top leaves the scroll at 0 rather than going negative.
        Game.press(Game.UP);
        assertEquals(0, Game.number("scrollPos"));
        Game.press(Game.DOWN);
        assertEquals(1, Game.number("scrollPos"));
        // The digit 8 scrolls down like the down arrow.
        Game.press('8');
        assertEquals(2, Game.number("scrollPos"));
        // Nine lines show at once, so the last top line is length - 9.
        final int last = ((Object[])Game.get(text)).length - 9;
        // Setting the position one short of the end avoids stepping through every line.
        Game.set("scrollPos", last - 1);
        Game.press(Game.DOWN);
        assertEquals(last, Game.number("scrollPos"));
        Game.press(Game.DOWN);
        // A second down at the last top line stays put, so the page does not scroll past its text.
        assertEquals(last, Game.number("scrollPos"));
        Game.press(Game.RIGHT_SOFT);
        Game.await(() -> " ".equals(Game.get("currentPage")));
        assertEquals(1, Game.bytes("gameState")[0]);
        // Leaving a page keeps menuIndex on the item that opened it.
        assertEquals(item, Game.number("menuIndex"));
    }

    @Test
    public void aTapAtTheBottomActsAsASoftKeyAndLiftingClearsEveryKey() throws Exception {
        // On the help page a left soft key does nothing, so single taps can be read at once.
        Game.menu(1);
        Game.press(Game.FIRE);
        // Taps at (0, 290) and (100, 319) give the left soft bit 0x200000. Taps at x 101 and 139
        // in the middle, and at y 289 above the band, give no bit.
        tap(0, 290, 0x200000);
        tap(100, 319, 0x200000);
        tap(101, 300, 0);
        tap(139, 300, 0);
        tap(50, 289, 0);
        Game.display.keyPressed('0');
        // With the digit 0 held, keyBits is 0x1. Lifting the pointer clears that bit as well, even
        // though it came from a key.
        assertEquals(0x1, Game.number("keyBits"));
        Game.display.pointerReleased(50, 300);
        assertEquals(0, Game.number("keyBits"));
        Game.display.keyReleased('0');
        // A tap at the right leaves the help page like the right soft key.
        Game.display.pointerPressed(140, 290);
        assertEquals(0x400000, Game.number("keyBits"));
        // Two frames let the game read the right soft bit before the lift clears it.
        Game.frames(2);
        Game.display.pointerReleased(140, 290);
        Game.await(() -> " ".equals(Game.get("currentPage")));
        assertFalse(Game.flag("inSubPage"));
        // A tap at the left turns the music off and on like the left soft key.
        final boolean soundOn = Game.flag("soundOn");
        for (int i = 1; i <= 2; ++i) {
            Game.display.pointerPressed(50, 300);
            Game.frames(2);
            Game.display.pointerReleased(50, 300);
            Game.frames(2);
            // After an odd number of taps soundOn differs from where it started, and after an even
            // number it matches again; the loop checks 1 and 2.
            assertEquals(soundOn == (i % 2 == 0), Game.flag("soundOn"));
        }
    }

    /**
     * Each tap checks the bits straight after the press, and checks that the lift clears them,
     * with no frame run in between.
     */
    private static void tap(final int x, final int y, final int keyBits) throws Exception {
        Game.display.pointerPressed(x, y);
        assertEquals(keyBits, Game.number("keyBits"));
        Game.display.pointerReleased(x, y);
        assertEquals(0, Game.number("keyBits"));
    }
}
