import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/**
 * Launch, and the billing dialog that stands before every match.
 */
public final class LaunchTest {

    @Test
    public void loadingEndsOnTheTitleWithEveryImageAndBothLabels() throws Exception {
        assertEquals(1, Game.bytes("gameState")[0]);
        assertEquals("\u97f3\u4e50 \u5f00", Game.get("leftLabel"));
        assertEquals("\u9000\u51fa", Game.get("rightLabel"));
        for (final Object image : (Object[])Game.get("images")) {
            assertNotNull(image);
        }
    }

    @Test
    public void startOpensTheBillingDialogAndEveryAnswerReturnsToTheTitle() throws Exception {
        Game.menu(0);
        Game.press(Game.FIRE);
        assertEquals(2, Game.bytes("gameState")[0]);
        assertFalse(Game.flag("dialogOpen"));
        assertEquals("\u786e\u5b9a", Game.get("leftButton"));
        assertEquals("\u8fd4\u56de", Game.get("rightButton"));
        // Confirm sends the request; the unpaid answer is a notice with confirm only.
        Game.press(Game.FIRE);
        assertEquals(2, Game.bytes("gameState")[0]);
        assertEquals("\u786e\u5b9a", Game.get("leftButton"));
        assertEquals("", Game.get("rightButton"));
        Game.press(Game.LEFT_SOFT);
        Game.await(() -> Game.bytes("gameState")[0] == 1);
        assertFalse(Game.flag("dialogOpen"));
        // Back on the offer also returns to the title.
        Game.press(Game.FIRE);
        assertEquals(2, Game.bytes("gameState")[0]);
        Game.press(Game.RIGHT_SOFT);
        Game.await(() -> Game.bytes("gameState")[0] == 1);
        assertFalse(Game.flag("dialogOpen"));
    }
}
