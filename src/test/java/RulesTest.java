import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules play rests on: points and games, in and out, matches and stages, and the serve. Each
 * case sets up a position while play is frozen, then lets the game's own frames run it.
 */
public final class RulesTest {

    private byte[] gameState;
    private byte[] subState;
    private byte[] courtState;
    private byte[] score;
    private int[] ballVelocity;

    @Before
    public void play() throws Exception {
        Game.play();
        Game.freeze();
        this.gameState = Game.bytes("gameState");
        this.subState = Game.bytes("subState");
        this.courtState = Game.bytes("courtState");
        this.score = Game.bytes("scoreDigits");
        this.ballVelocity = Game.ints("ballVelocity");
    }

    @After
    public void title() throws Exception {
        Game.title();
    }

    /**
     * Puts the ball in a live rally at x and depth, moving in depth only, either high in the air
     * or about to bounce.
     */
    private void ball(final int x, final int depth, final int depthSpeed, final boolean bouncing) throws Exception {
        this.gameState[3] = 0;
        this.subState[2] = 0;
        this.subState[3] = 0;
        this.subState[5] = 0;
        this.subState[6] = 0;
        Game.set("hitThisRally", false);
        this.courtState[4] = (byte)x;
        this.courtState[6] = (byte)depth;
        this.ballVelocity[0] = x << 8;
        this.ballVelocity[1] = bouncing ? -1 : -2560;
        this.ballVelocity[2] = depth << 8;
        this.ballVelocity[3] = 0;
        this.ballVelocity[4] = bouncing ? 256 : 0;
        this.ballVelocity[5] = depthSpeed;
    }

    /**
     * Plays one point from the given score, won by the player when the ball leaves past the
     * opponent and by the opponent when it leaves past the player.
     */
    private void point(final int player, final int opponent, final boolean toPlayer) throws Exception {
        this.score[0] = (byte)player;
        this.score[1] = (byte)opponent;
        this.score[4] = 0;
        if (toPlayer) {
            ball(0, -16, -256, false);
        }
        else {
            ball(0, 96, 256, false);
        }
        Game.thaw();
        Game.await(() -> this.gameState[3] == 9);
        Game.freeze();
    }

    private void assertPoint(final int player, final int opponent, final boolean toPlayer, final int newPlayer, final int newOpponent, final int winner) throws Exception {
        point(player, opponent, toPlayer);
        assertEquals(newPlayer, this.score[0]);
        assertEquals(newOpponent, this.score[1]);
        assertEquals(winner, this.score[4]);
    }

    @Test
    public void aGameNeedsFourPointsAndTwoClearWithDeuceAndAdvantage() throws Exception {
        assertPoint(3, 2, true, 4, 2, 1);
        assertPoint(3, 3, true, 4, 3, 0);
        assertPoint(4, 3, false, 3, 3, 0);
        assertPoint(4, 3, true, 5, 3, 1);
        assertPoint(2, 3, false, 2, 4, 2);
        assertPoint(3, 3, false, 3, 4, 0);
        assertPoint(3, 4, true, 3, 3, 0);
        assertPoint(3, 4, false, 3, 5, 2);
    }

    private void assertBounce(final int x, final int depth, final boolean out) throws Exception {
        ball(x, depth, 0, true);
        Game.thaw();
        Game.await(() -> this.subState[5] == 1);
        Game.freeze();
        assertEquals(out ? 5 : 0, this.gameState[3]);
        assertEquals(out ? 1 : 0, this.subState[6]);
    }

    @Test
    public void aFirstBounceOutsideTheCourtIsOutAndGivesThePointAway() throws Exception {
        assertBounce(27, 84, false);
        assertBounce(-27, -5, false);
        assertBounce(28, 40, true);
        assertBounce(-28, 40, true);
        assertBounce(0, 85, true);
        assertBounce(0, -6, true);
        // A second bounce ends the judging for the rally.
        ball(0, 40, 0, true);
        this.subState[5] = 1;
        Game.thaw();
        Game.await(() -> this.subState[6] == 2);
        Game.freeze();
        assertEquals(0, this.gameState[3]);
        // The player's ball lands out, so the point goes to the opponent.
        this.score[0] = 0;
        this.score[1] = 0;
        ball(30, 10, -1024, true);
        Game.thaw();
        Game.await(() -> this.gameState[3] == 5);
        Game.await(() -> this.gameState[3] == 9);
        assertEquals(0, this.score[0]);
        assertEquals(1, this.score[1]);
    }

    @Test
    public void twoGamesWinTheMatchAndTheNextStageTwoLostEndItAndTheThirdStageClears() throws Exception {
        final byte[] stage = Game.bytes("soundRequests");
        point(3, 0, true);
        Game.thaw();
        Game.await(() -> this.score[2] == 1 && this.gameState[3] == 0);
        Game.freeze();
        assertEquals(0, this.score[0] + this.score[1]);
        point(3, 0, true);
        Game.thaw();
        Game.await(() -> this.gameState[3] == 3);
        Game.await(() -> this.gameState[3] == 8);
        assertEquals(1, stage[0]);
        assertEquals(0, this.score[2]);
        Game.freeze();
        this.score[3] = 1;
        point(0, 3, false);
        Game.thaw();
        Game.await(() -> this.gameState[3] == 3);
        Game.await(() -> this.gameState[0] == 1);
        play();
        stage[0] = 2;
        this.score[2] = 1;
        point(3, 0, true);
        Game.thaw();
        Game.await(() -> this.gameState[3] == 2);
        Game.await(() -> this.gameState[0] == 1);
    }

    /**
     * Sets up the serve's release frame at full charge with a key held, and returns the serve's
     * depth speed.
     */
    private int serveDepthSpeed(final int key) throws Exception {
        this.subState[0] = 15;
        this.subState[2] = 9;
        this.subState[3] = 2;
        Game.display.keyPressed(key);
        Game.thaw();
        Game.await(() -> this.subState[3] < 2);
        Game.freeze();
        Game.display.keyReleased(key);
        return this.ballVelocity[5];
    }

    private void walk(final int key, final int limit) throws Exception {
        Game.hold(key);
        Game.await(() -> key == Game.LEFT ? this.courtState[0] <= limit : this.courtState[0] >= limit);
        Game.frames(2);
        assertEquals(limit, this.courtState[0]);
        Game.release(key);
    }

    @Test
    public void theServerWalksWithinItsSideAndUpOrDownAtReleaseSetTheServeDepth() throws Exception {
        Game.thaw();
        walk(Game.RIGHT, 23);
        walk(Game.LEFT, 4);
        Game.freeze();
        Game.set("serveSide", true);
        this.courtState[0] = -20;
        Game.thaw();
        walk(Game.LEFT, -23);
        walk(Game.RIGHT, -4);
        Game.freeze();
        assertEquals(-968, serveDepthSpeed(Game.UP));
        assertEquals(-800, serveDepthSpeed(Game.DOWN));
    }
}
