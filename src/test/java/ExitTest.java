import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The exit prompt. It ends the MIDlet, so it runs last.
 */
public final class ExitTest {

    @Test
    public void rightSoftOnTheTitleOpensThePromptAndRightSoftThereEndsTheMidlet() throws Exception {
        Game.press(Game.RIGHT_SOFT);
        assertTrue(Game.flag("exitPrompt"));
        assertEquals("\u8fdb\u5165", Game.get("leftButton"));
        assertEquals("\u9000\u51fa", Game.get("rightButton"));
        // Once the MIDlet has ended its frames stop, so the key is not waited on.
        Game.display.keyPressed(Game.RIGHT_SOFT);
        Game.await(() -> MIDletBridge.getMIDletContext(Game.midlet) == null);
    }
}
