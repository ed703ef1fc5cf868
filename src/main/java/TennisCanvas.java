/*
 * Runs a full-screen tennis game on a GameCanvas laid out for 240 by 320 pixels. The constructor
 * reads the saved best score and starts one thread, whose run loop ticks about every 100 ms. The
 * key and pointer callbacks only set bits in keyBits. Each tick samples those bits, works out
 * which keys were newly pressed, and advances a state machine kept in static byte arrays through
 * loading, the title menu and the match. Match physics hold ball position and speed in 8.8 fixed
 * point, an opponent chooses a return shot and a target spot for each stage, and sounds are queued
 * by id for the loop to start while paint draws the current screen from the same shared state.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * Nearly all state is static. It is shared, without locking, between the thread the constructor
 * starts and the thread that delivers paint and input callbacks. The run loop writes the state,
 * then calls repaint and serviceRepaints, so each tick's frame is drawn before the next tick
 * begins.
 */
public final class TennisCanvas extends GameCanvas implements Runnable {

    /**
     * Slots 2 to 86 hold imageFiles[0..84] in order, so images[2 + d] is the digit image the title
     * score uses for d. Slots 0, 1 and 87 to 101 are loaded by name in the loading tick. A failed
     * load leaves its slot null and is only logged.
     */
    private static Image[] images = new Image[102];
    /**
     * Sub-page marker for the title screen: the single-space literal means the menu, and "help" or
     * "about" mean a text page is up. It is compared by reference. That works because every value
     * stored here is a string literal, and equal literals are one interned object.
     */
    private static String currentPage = " ";
    /**
     * timers[0] is the time of the last tick and gates the next one. timers[1] is the time read
     * for the current gate check. timers[2] counts ticks; its low bits drive two-frame sprite
     * animation, sound dispatch on every other tick and the opponent's serve delay.
     */
    private static long[] timers = new long[3];
    /**
     * Slot 0 holds the stage, 0 to 2. It selects the opponent's sprites, step limits and shot
     * choices, and the bonus added on return to the title. Slot 2 is the pending sound id, with
     * 127 meaning nothing is queued. Slot 1 is the id the loop dispatched last.
     */
    private static byte[] soundRequests = new byte[3];
    /**
     * Slot 0 is the screen: 0 loading, 1 title, 2 match. Slot 1 is 0 until paint first draws that
     * screen, then 1. Slot 3 is the match phase: 0 play, 1 smash banner, 2 third stage won, 3
     * match won or lost, 5 out call, 8 stage intro, 9 point result. Slot 4 is that phase's
     * countdown in ticks, and slot 6 is the opponent's serve delay.
     */
    private static byte[] gameState = new byte[7];
    /**
     * Rally bookkeeping. [0] is the player's charge, 0 to 15, also drawn as the power bar. [1] is
     * the kind of the player's last shot: 9 serve, 2 normal, 5 smash or dive, 4 lob. [2] is the
     * player's action: 0 idle, 1 running, 2 to 5 swings, 6 to 9 serve steps, 10 waiting on the
     * opponent's serve. [3] is the ticks left in that action. [4] counts ticks since the opponent
     * last moved. [5] counts bounces since the last shot. [6] is 0 while the ball is live, 1 after
     * an out first bounce, 2 after a second bounce.
     */
    private static byte[] subState = new byte[7];
    /**
     * Integer court coordinates. [0],[1] are player x and depth; [2],[3] opponent x and depth;
     * [4],[5],[6] ball x, height (negative is up) and depth. [7] counts movement steps that were
     * not clamped, and [8],[9] are the opponent's per-tick step limits. Depth grows toward the
     * player's end: the player stays in 46..90 and the opponent in -5..39. [4] to [6] are the
     * integer parts of ballVelocity.
     */
    private static byte[] courtState = new byte[25];
    /**
     * [0] and [1] are the player's and the opponent's points. They step 0 to 4; 3 to 3 shows as
     * deuce, and 5 is reached only from advantage. [2] and [3] are games won, and two games take
     * the match. [4] is 0 while the game runs, 1 once the player has won it and 2 once the
     * opponent has.
     */
    private static byte[] scoreDigits = new byte[5];
    private static int frameCounter;
    private static int keysNow;
    /**
     * Bits that went from up to down since the previous tick, computed as ~keysPrev & keysNow.
     * Menu and pause actions read these, so they fire once per press. Movement, charging and
     * serving read the held bits in keysNow.
     */
    private static int keysPressed;
    private static int keysPrev;
    /**
     * Shared scratch value. The loading loop and resetRally use it as their loop index, and
     * countSteps leaves its tick count here for aimReturn to divide by. No two of these uses
     * overlap within a tick.
     */
    private static int loopIndex;
    /**
     * Running total shown on the title screen. It is kept within 0..65535 so that it fits the two
     * bytes saveBest writes.
     */
    private static int bestScore;
    /**
     * Perspective x used for drawing: [0] player, [1] opponent, [2] ball. Each is x + x * depth /
     * 128, so objects nearer the player's end spread wider. paint doubles the value and adds a
     * fixed offset to get screen x.
     */
    private static int[] drawPos = new int[3];
    /**
     * [0] is the vertical position of the smash banner during phase 1. [1] and [2] are the x and
     * depth the opponent walks toward. predictBall sets them from the player's shot, and aimReturn
     * may reset them after the opponent's own shot.
     */
    private static int[] targetPos = new int[3];
    /**
     * Ball motion in 8.8 fixed point, where 256 is one court unit. [0],[1],[2] are the x, height
     * and depth positions, and [3],[4],[5] their per-tick speeds. Height speed gains 96 per tick
     * as gravity. A negative depth speed carries the ball toward the opponent and a positive one
     * toward the player.
     */
    private static int[] ballVelocity = new int[6];
    private static boolean paused;
    private static boolean needRepaint;
    private static boolean blankScreen;
    private static boolean soundOn;
    private static boolean sendingSound;
    private static boolean soundBusy;
    /**
     * Direction of the opponent's side-to-side sway while it waits to serve: false moves x up,
     * true moves it down. It flips at each end of the serving half.
     */
    private static boolean serveFlip;
    private static boolean actionDone;
    /**
     * Set by drawShadow. paint may try to draw the ball at several points in its depth-ordered
     * pass, and this flag limits it to one draw per frame.
     */
    private static boolean ballDrawn;
    /**
     * Player facing. False means facing right: paint then applies the mirror transform, and a
     * struck ball is placed to the player's right.
     */
    private static boolean facingLeft;
    /**
     * Which half the player serves from. resetRally flips it every rally. It also selects the
     * serve aiming formula and the range of the opponent's serve sway.
     */
    private static boolean serveSide;
    private static boolean noData;
    private static boolean downloading;
    /**
     * Set when the third stage's match is won. returnToTitle then adds a fixed bonus of 15 instead
     * of the per-stage bonus.
     */
    private static boolean doubleScore;
    /**
     * Becomes true once the player has charged while the incoming ball was in flight. It makes an
     * idle player swing at the ball anyway. aimReturn and resetRally clear it.
     */
    private static boolean hitThisRally;
    private static int menuIndex;
    /**
     * Set on every ground contact, so the next drawShadow shows the bounce image once; drawShadow
     * then clears it.
     */
    private static boolean bounceFlag;
    /**
     * One-frame flag consumed by paint: the opponent's serve pose is drawn on the next frame
     * instead of its normal sprite.
     */
    private static boolean showServeHit;
    private static boolean opponentSwing;
    private static int screenWidth;
    private static int screenHeight;
    private static String leftLabel;
    private static String rightLabel;
    /**
     * Held-key bitmask written by the input callbacks. 0x1 to 0x200 are digits 0 to 9, 0x10000
     * left, 0x20000 up, 0x40000 right, 0x80000 down and 0x100000 the -5 key. 0x200000 is the -6
     * key or the left touch zone, and 0x400000 the -7 key or the right touch zone. Masks such as
     * 0x100020 accept either the -5 key or digit 5.
     */
    private static int keyBits;
    private static int pointerX;
    private static int pointerY;
    private static boolean hidden;
    /**
     * Two short effect players: [0] plays sound id 2 and [1] plays sound id 3. loadSounds creates
     * them, and requestSound closes them when music is requested.
     */
    private static Player[] sounds;
    /**
     * Class used to open resources. The names in soundFiles carry no leading slash, so they are
     * looked up relative to this class's package, which here is the default one.
     */
    private static Class appClass;
    /**
     * Indexed by sound id; loadSounds starts at 1, so slot 0 is skipped there. Ids 2 to 4 name WAV
     * files, and ids 1 and 5 to 7 name MIDI files.
     */
    private static String[] soundFiles;
    /**
     * True while a help or about page is open. While it is set, every tick re-runs that page's
     * branch so the scroll keys are handled.
     */
    private static boolean inSubPage;
    /**
     * Set when a page is closed. The next tick then keeps the synthetic keysPressed value instead
     * of recomputing the newly pressed bits.
     */
    private static boolean skipInput;
    private static boolean helpMode;
    /**
     * First visible line of the open page. It is kept between 0 and length - 9, so nine lines
     * always fill the box when the text is long enough.
     */
    private static int scrollPos;
    private static int mirrorFlag;
    /**
     * Horizontal offsets the title arrows step through, one index per paint, turning back at each
     * end.
     */
    private static int[] arrowOffsets;
    private static int arrowIndex;
    private static boolean arrowRight;
    /**
     * Loading bar width in pixels. The loading tick adds 50 after the sounds, 15 after the named
     * images and 10 for every ten numbered images, which reaches 145. paint caps the width at 150.
     */
    private static int loadProgress;
    /**
     * Player that requestSound prepares for music ids. The run loop copies it into musicPlayer
     * when it starts the music.
     */
    private static Player currentPlayer;
    private static Player musicPlayer;
    /**
     * Glyph rows for drawDigits: three bytes per glyph, each byte holding two rows of four cells.
     */
    private static int[] digitBitmaps;
    /**
     * Pairs of (x, glyph offset) read by drawScore. Pair i is stored at [2i] and [2i+1].
     */
    private static int[] labelCoords;
    private static final String[] helpText;
    private static final String[] aboutText;
    private static final String[] imageFiles;
    /**
     * False until PurchaseManager.update returns 2. Until then, match ticks go to PurchaseManager
     * and paint draws its panel instead of the court. Nothing in this class sets it back to false.
     */
    private boolean dialogOpen;
    /**
     * Set when the right caption key is pressed on the title menu. From then on the title tick
     * handles only the two exit choices, and paint covers the screen with the prompt.
     */
    private boolean exitPrompt;
    /**
     * Button captions drawn by the PurchaseManager panel and by the exit prompt. They are kept
     * separate from the HUD captions set through setLabel.
     */
    private String leftButton;
    private String rightButton;

    /**
     * Sets up the canvas and reads the best score before the game thread exists, so the first
     * title frame shows the stored value. It then starts the thread that runs run.
     */
    public TennisCanvas() {
        // Passing false keeps key events flowing to keyPressed and keyReleased, which are where
        // keyBits is built.
        super(false);
        this.dialogOpen = false;
        this.exitPrompt = false;
        this.leftButton = "";
        this.rightButton = "";
        // The layout sizes below are constants rather than values read from the canvas. paint also
        // uses 240-wide fills and fixed coordinates throughout.
        this.setFullScreenMode(true);
        TennisCanvas.screenWidth = 240;
        TennisCanvas.screenHeight = 320;
        // loadBest may create the record store on a first run, so the store exists before any
        // later save.
        loadBest();
        // Stored before the thread starts, because loadSounds and requestSound open their
        // resources through it.
        TennisCanvas.appClass = this.getClass();
        new Thread(this).start();
    }

    /**
     * Index 0 sets the caption drawn at the bottom left; any other index sets the caption drawn at
     * the bottom right.
     */
    private static void setLabel(final int which, final String s) {
        if (which == 0) {
            TennisCanvas.leftLabel = s;
        } else {
            TennisCanvas.rightLabel = s;
        }
    }

    /**
     * Blacks out the top 30 pixels and the bottom strip, then draws each caption three times: in
     * dark blue one pixel right, in dark blue one pixel down, then in white on top, which gives a
     * shadow. The right caption is right-aligned by measuring it with the small proportional font,
     * the same font paint selects before calling here.
     */
    private static void drawHud(final Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, TennisCanvas.screenHeight - 50, TennisCanvas.screenWidth, 80);
        graphics.fillRect(0, 0, TennisCanvas.screenWidth, 30);
        graphics.setColor(0, 0, 85);
        graphics.drawString(TennisCanvas.leftLabel, 2, TennisCanvas.screenHeight - 25 - 1, 20);
        graphics.drawString(TennisCanvas.leftLabel, 1, TennisCanvas.screenHeight - 25 - 1 + 1, 20);
        graphics.drawString(TennisCanvas.rightLabel, TennisCanvas.screenWidth - Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(TennisCanvas.rightLabel) - 1 + 1, TennisCanvas.screenHeight - 25 - 1, 20);
        graphics.drawString(TennisCanvas.rightLabel, TennisCanvas.screenWidth - Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(TennisCanvas.rightLabel) - 1, TennisCanvas.screenHeight - 25 - 1 + 1, 20);
        graphics.setColor(255, 255, 255);
        graphics.drawString(TennisCanvas.leftLabel, 1, TennisCanvas.screenHeight - 25 - 1, 20);
        graphics.drawString(TennisCanvas.rightLabel, TennisCanvas.screenWidth - Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(TennisCanvas.rightLabel) - 1, TennisCanvas.screenHeight - 25 - 1, 20);
    }

    /**
     * keyBits is the only input the tick reads, so clearing it drops every held key at once.
     * showNotify and pointerReleased rely on this.
     */
    private static void clearKeys() {
        TennisCanvas.keyBits = 0;
    }

    private static int getKeys() {
        return TennisCanvas.keyBits;
    }

    /**
     * Sets one bit for each recognised key code. Several codes share a bit, such as -1 and
     * Canvas.UP, so either is read as up. Pound, star and codes not listed leave keyBits
     * unchanged.
     */
    public final void keyPressed(final int keyCode) {
        switch (keyCode) {
            case -7: {
                TennisCanvas.keyBits |= 0x400000;
                break;
            }
            case -6: {
                TennisCanvas.keyBits |= 0x200000;
                break;
            }
            case -5: {
                TennisCanvas.keyBits |= 0x100000;
                break;
            }
            case -2: {
                TennisCanvas.keyBits |= 0x80000;
                break;
            }
            case -4:
            case Canvas.RIGHT: {
                TennisCanvas.keyBits |= 0x40000;
                break;
            }
            case -1:
            case Canvas.UP: {
                TennisCanvas.keyBits |= 0x20000;
                break;
            }
            case -3:
            case Canvas.LEFT: {
                TennisCanvas.keyBits |= 0x10000;
                break;
            }
            case Canvas.DOWN: {
                TennisCanvas.keyBits |= 0x80000;
                break;
            }
            case Canvas.KEY_POUND:
            case Canvas.KEY_STAR: {
                break;
            }
            case Canvas.KEY_NUM0: {
                TennisCanvas.keyBits |= 0x1;
                break;
            }
            case Canvas.KEY_NUM1: {
                TennisCanvas.keyBits |= 0x2;
                break;
            }
            case Canvas.KEY_NUM2: {
                TennisCanvas.keyBits |= 0x4;
                break;
            }
            case Canvas.KEY_NUM3: {
                TennisCanvas.keyBits |= 0x8;
                break;
            }
            case Canvas.KEY_NUM4: {
                TennisCanvas.keyBits |= 0x10;
                break;
            }
            case Canvas.KEY_NUM5: {
                TennisCanvas.keyBits |= 0x20;
                break;
            }
            case Canvas.KEY_NUM6: {
                TennisCanvas.keyBits |= 0x40;
                break;
            }
            case Canvas.KEY_NUM7: {
                TennisCanvas.keyBits |= 0x80;
                break;
            }
            case Canvas.KEY_NUM8: {
                TennisCanvas.keyBits |= 256;
                break;
            }
            case Canvas.KEY_NUM9: {
                TennisCanvas.keyBits |= 512;
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Clears the bit that keyPressed sets for the same code, so a bit stays set only while its key
     * is held.
     */
    public final void keyReleased(final int keyCode) {
        switch (keyCode) {
            case -7: {
                // Each mask is the complement of the bit set on press. For example, 0xFFBFFFFF
                // clears 0x400000 and keeps every other bit.
                TennisCanvas.keyBits &= 0xFFBFFFFF;
                break;
            }
            case -6: {
                TennisCanvas.keyBits &= 0xFFDFFFFF;
                break;
            }
            case -5: {
                TennisCanvas.keyBits &= 0xFFEFFFFF;
                break;
            }
            case -2: {
                TennisCanvas.keyBits &= 0xFFF7FFFF;
                break;
            }
            case -4:
            case Canvas.RIGHT: {
                TennisCanvas.keyBits &= 0xFFFBFFFF;
                break;
            }
            case -1:
            case Canvas.UP: {
                TennisCanvas.keyBits &= 0xFFFDFFFF;
                break;
            }
            case -3:
            case Canvas.LEFT: {
                TennisCanvas.keyBits &= 0xFFFEFFFF;
                break;
            }
            case Canvas.DOWN: {
                TennisCanvas.keyBits &= 0xFFF7FFFF;
                break;
            }
            case Canvas.KEY_POUND:
            case Canvas.KEY_STAR: {
                break;
            }
            case Canvas.KEY_NUM0: {
                TennisCanvas.keyBits &= 0xFFFFFFFE;
                break;
            }
            case Canvas.KEY_NUM1: {
                TennisCanvas.keyBits &= 0xFFFFFFFD;
                break;
            }
            case Canvas.KEY_NUM2: {
                TennisCanvas.keyBits &= 0xFFFFFFFB;
                break;
            }
            case Canvas.KEY_NUM3: {
                TennisCanvas.keyBits &= 0xFFFFFFF7;
                break;
            }
            case Canvas.KEY_NUM4: {
                TennisCanvas.keyBits &= 0xFFFFFFEF;
                break;
            }
            case Canvas.KEY_NUM5: {
                TennisCanvas.keyBits &= 0xFFFFFFDF;
                break;
            }
            case Canvas.KEY_NUM6: {
                TennisCanvas.keyBits &= 0xFFFFFFBF;
                break;
            }
            case Canvas.KEY_NUM7: {
                TennisCanvas.keyBits &= 0xFFFFFF7F;
                break;
            }
            case Canvas.KEY_NUM8: {
                TennisCanvas.keyBits &= 0xFFFFFEFF;
                break;
            }
            case Canvas.KEY_NUM9: {
                TennisCanvas.keyBits &= 0xFFFFFDFF;
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Maps a touch in the bottom 30 pixels to the caption key drawn above it: x 0 to 100 acts as
     * the left caption's bit and x 140 to 240 as the right one's. The assignment replaces keyBits
     * rather than adding to it. Touches elsewhere are only recorded in pointerX and pointerY.
     */
    protected final void pointerPressed(final int pointerX, final int pointerY) {
        TennisCanvas.pointerX = pointerX;
        TennisCanvas.pointerY = pointerY;
        if (TennisCanvas.pointerY >= 290 && 0 <= TennisCanvas.pointerX && TennisCanvas.pointerX <= 100) {
            TennisCanvas.keyBits = 2097152;
        }
        if (TennisCanvas.pointerY >= 290 && 140 <= TennisCanvas.pointerX && TennisCanvas.pointerX <= 240) {
            TennisCanvas.keyBits = 4194304;
        }
    }

    /**
     * Any release clears every held bit, so a touch acts as a single press of its caption key.
     */
    protected final void pointerReleased(final int x, final int y) {
        clearKeys();
    }

    /**
     * Clearing keyBits means no key counts as held when the canvas is shown again. The repaint is
     * serviced at once so the screen is redrawn straight away.
     */
    public final void showNotify() {
        TennisCanvas.hidden = false;
        clearKeys();
        TennisCanvas.needRepaint = true;
        this.repaint();
        this.serviceRepaints();
    }

    /**
     * Stops any music. If a match screen is up, it also pauses the match and sets the same
     * captions the pause key shows, so play does not run on while the canvas is hidden.
     */
    public final void hideNotify() {
        if (TennisCanvas.musicPlayer != null) {
            try {
                TennisCanvas.musicPlayer.stop();
            }
            catch (final Exception ex) {}
        }
        TennisCanvas.hidden = true;
        if (TennisCanvas.gameState[0] == 2) {
            TennisCanvas.paused = true;
            setLabel(0, "\u7ee7\u7eed");
            setLabel(1, "\u6807\u9898");
        }
        TennisCanvas.needRepaint = true;
    }

    /**
     * Starts effect 2 on sounds[0] or effect 3 on sounds[1], but only while musicPlayer is null,
     * so no effect starts over a music player. Other ids do nothing.
     */
    private static void playSound(final int id) {
        if (TennisCanvas.musicPlayer == null) {
            try {
                if (id == 2) {
                    TennisCanvas.sounds[0].start();
                }
                else if (id == 3) {
                    TennisCanvas.sounds[1].start();
                }
            }
            catch (final MediaException ex) {}
        }
    }

    /**
     * Walks soundFiles from id 1 and builds WAV players only for ids 2 and 3, storing them in
     * sounds[0] and sounds[1]. Streams for the other ids are opened and closed straight away. Any
     * exception is logged and leaves that slot as it was.
     */
    private static void loadSounds() {
        for (int i = 1; i < TennisCanvas.soundFiles.length; ++i) {
            final InputStream resourceAsStream = TennisCanvas.appClass.getResourceAsStream(TennisCanvas.soundFiles[i]);
            try {
                if (i != 2 && i != 3) {
                    resourceAsStream.close();
                    continue;
                }
                TennisCanvas.sounds[i - 2] = Manager.createPlayer(resourceAsStream, "audio/x-wav");
            }
            catch (final Exception ex) {
                ex.printStackTrace();
                System.out.println("sound i = " + i + " is null");
            }
        }
    }

    /**
     * Game loop, run on the thread the constructor starts. The outer loop catches any Throwable,
     * prints it and starts ticking again, so an error abandons only the work left in that tick.
     */
    public final void run() {
        // 127 marks the sound queue as empty.
        TennisCanvas.soundRequests[2] = 127;
        // Seeds the tick gate. soundOn is switched on here whatever loadBest did.
        TennisCanvas.timers[0] = System.currentTimeMillis();
        TennisCanvas.soundOn = true;
        while (true) {
            try {
                while (true) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    TennisCanvas.timers[1] = System.currentTimeMillis();
                    // Spins until more than 99 ms have passed since timers[0]. Code elsewhere sets
                    // timers[0] to now + 400, which makes the next tick wait about 500 ms; this
                    // gives a half-second hold after a screen change, a pause toggle or a new
                    // rally.
                    if (TennisCanvas.timers[1] - TennisCanvas.timers[0] <= 99L) {
                        continue;
                    }
                    TennisCanvas.timers[0] = TennisCanvas.timers[1];
                    // Keys are sampled once per tick. The rest of the loop, and paint, read
                    // keysNow or keysPressed rather than keyBits.
                    TennisCanvas.keysNow = getKeys();
                    // When a page has just been closed, the previous tick left a synthetic value
                    // in keysPressed. Skipping the edge computation once lets this tick act on
                    // that value.
                    if (!TennisCanvas.skipInput) {
                        TennisCanvas.keysPressed = (~TennisCanvas.keysPrev & TennisCanvas.keysNow);
                    }
                    else {
                        TennisCanvas.skipInput = false;
                    }
                    TennisCanvas.keysPrev = TennisCanvas.keysNow;
                    // Dispatches on the screen: 0 loading, 1 title, 2 match.
                    switch (TennisCanvas.gameState[0]) {
                        case 0: {
                            // With noData false, the whole load runs inside this one tick. It
                            // calls repaint between steps so the loading bar advances, then
                            // returnToTitle switches to the title screen.
                            if (!TennisCanvas.noData) {
                                loadSounds();
                                TennisCanvas.loadProgress += 50;
                                this.repaint();
                                try {
                                    // Any createImage here can throw. One shared catch covers the
                                    // whole group, so a failure skips the rest of it, while the
                                    // numbered images below are each caught on their own.
                                    TennisCanvas.images[0] = Image.createImage("/sonictennis.png");
                                    TennisCanvas.images[1] = Image.createImage("/copy.png");
                                    TennisCanvas.images[87] = Image.createImage("/help.png");
                                    TennisCanvas.images[88] = Image.createImage("/music.png");
                                    TennisCanvas.images[89] = Image.createImage("/musicon.png");
                                    TennisCanvas.images[90] = Image.createImage("/musicoff.png");
                                    TennisCanvas.images[91] = Image.createImage("/about.png");
                                    TennisCanvas.images[92] = Image.createImage("/game1.png");
                                    TennisCanvas.images[93] = Image.createImage("/game2.png");
                                    TennisCanvas.images[94] = Image.createImage("/game3.png");
                                    TennisCanvas.images[95] = Image.createImage("/scorebar.png");
                                    TennisCanvas.images[96] = Image.createImage("/clear.png");
                                    TennisCanvas.images[97] = Image.createImage("/deuce.png");
                                    TennisCanvas.images[98] = Image.createImage("/game.png");
                                    TennisCanvas.images[99] = Image.createImage("/lost.png");
                                    TennisCanvas.images[100] = Image.createImage("/out.png");
                                    TennisCanvas.images[101] = Image.createImage("/win.png");
                                    TennisCanvas.loadProgress += 15;
                                    this.repaint();
                                }
                                catch (final Throwable ex) {}
                                // imageFiles[i] is stored in images[i + 2], so the 85 files fill
                                // slots 2 to 86.
                                for (TennisCanvas.loopIndex = 0; TennisCanvas.loopIndex < 85; ++TennisCanvas.loopIndex) {
                                    try {
                                        TennisCanvas.images[TennisCanvas.loopIndex + 2] = Image.createImage("/" + TennisCanvas.imageFiles[TennisCanvas.loopIndex]);
                                        // Adds 10 after every tenth file, which happens eight
                                        // times for 85 files.
                                        if ((TennisCanvas.loopIndex + 1) % 10 == 0) {
                                            TennisCanvas.loadProgress += 10;
                                            this.repaint();
                                        }
                                    }
                                    catch (final Throwable ex) {
                                        ex.printStackTrace();
                                        System.out.println(TennisCanvas.loopIndex + 2 + ": " + TennisCanvas.imageFiles[TennisCanvas.loopIndex] + " is null");
                                    }
                                }
                                returnToTitle();
                            }
                            else if ((TennisCanvas.keysPressed & 0x400000) != 0x0) {
                                // Reached only while noData is set: the right caption key then
                                // calls tennis5.quit.
                                tennis5.quit();
                            }
                            break;
                        }
                        case 1: {
                            // While the exit prompt is up, the left caption key makes a
                            // platformRequest through tennis5.instance and then calls
                            // tennis5.quit, and the right caption key calls tennis5.quit. Every
                            // other key is ignored.
                            if (this.exitPrompt) {
                                if ((TennisCanvas.keysPressed & 0x200000) != 0x0) {
                                    try {
                                        tennis5.instance.platformRequest("http://wap.portal.example/");
                                    }
                                    catch (final Throwable ex) {}
                                    tennis5.quit();
                                }
                                if ((TennisCanvas.keysPressed & 0x400000) != 0x0) {
                                    tennis5.quit();
                                }
                            }
                            else if ((TennisCanvas.keysPressed & 0x400000) != 0x0) {
                                // The right caption key on the menu opens the exit prompt and sets
                                // its two button captions. On a text page it closes the page
                                // instead.
                                if (!TennisCanvas.inSubPage) {
                                    this.exitPrompt = true;
                                    this.leftButton = "\u8fdb\u5165";
                                    this.rightButton = "\u9000\u51fa";
                                }
                                else {
                                    // Closing a page clears helpMode and leaves a synthetic left
                                    // press (65536 is 0x10000) in keysPressed, with skipInput set.
                                    // On the next tick the branch below finds currentPage still
                                    // naming the page, helpMode false and keysPressed non-zero,
                                    // and resets currentPage to the menu marker.
                                    TennisCanvas.inSubPage = false;
                                    TennisCanvas.skipInput = true;
                                    TennisCanvas.keysPressed = 65536;
                                    TennisCanvas.helpMode = false;
                                    returnToTitle();
                                }
                            }
                            else if (TennisCanvas.currentPage != " " && !TennisCanvas.helpMode) {
                                // Outside an open page, any fresh key turns a leftover page marker
                                // back into the menu marker. This is also the step that finishes
                                // closing a page.
                                if (TennisCanvas.keysPressed != 0) {
                                    TennisCanvas.currentPage = " ";
                                }
                            }
                            else if ((TennisCanvas.keysPressed & 0x100020) != 0x0 || TennisCanvas.inSubPage) {
                                // Runs on a fresh fire or 5, and also on every tick while a page
                                // is open. scrollPos is reset only on the tick that opens a page.
                                if (!TennisCanvas.inSubPage) {
                                    TennisCanvas.scrollPos = 0;
                                }
                                switch (TennisCanvas.menuIndex) {
                                    case 0: {
                                        // Starting a match zeroes both sides' games, sets phase 8
                                        // (stage intro) with a 15-tick countdown, and lets
                                        // startRound set up the first rally before the screen
                                        // switches to the match.
                                        TennisCanvas.scoreDigits[2] = (TennisCanvas.scoreDigits[3] = 0);
                                        TennisCanvas.gameState[3] = 8;
                                        TennisCanvas.gameState[4] = 15;
                                        startRound();
                                        TennisCanvas.gameState[0] = 2;
                                        TennisCanvas.gameState[1] = 0;
                                        setLabel(0, "\u6682\u505c");
                                        setLabel(1, "\u6807\u9898");
                                        // Once dialogOpen has been set by an earlier match, sound
                                        // 5 is requested as the match starts.
                                        if (this.dialogOpen) {
                                            requestSound(5);
                                        }
                                        break;
                                    }
                                    case 1: {
                                        TennisCanvas.currentPage = "help";
                                        TennisCanvas.inSubPage = true;
                                        TennisCanvas.helpMode = true;
                                        setLabel(0, "");
                                        setLabel(1, "\u8fd4\u56de");
                                        // Up or 2 scrolls back one line per fresh press, and down
                                        // or 8 scrolls forward one line. scrollPos stays between 0
                                        // and helpText.length - 9.
                                        if ((TennisCanvas.keysPressed & 0x20004) != 0x0) {
                                            if (TennisCanvas.scrollPos > 0) {
                                                --TennisCanvas.scrollPos;
                                                break;
                                            }
                                            TennisCanvas.scrollPos = 0;
                                            break;
                                        }
                                        if ((TennisCanvas.keysPressed & 0x80100) != 0x0) {
                                            if (TennisCanvas.scrollPos < TennisCanvas.helpText.length - 9) {
                                                ++TennisCanvas.scrollPos;
                                            }
                                            else {
                                                TennisCanvas.scrollPos = TennisCanvas.helpText.length - 9;
                                            }
                                        }
                                        break;
                                    }
                                    case 2: {
                                        // Selecting the sound item flips soundOn and updates the
                                        // left caption to match.
                                        TennisCanvas.soundOn = !TennisCanvas.soundOn;
                                        if (!TennisCanvas.soundOn) {
                                            setLabel(0, "\u97f3\u4e50 \u5173");
                                            break;
                                        }
                                        setLabel(0, "\u97f3\u4e50 \u5f00");
                                        break;
                                    }
                                    case 3: {
                                        TennisCanvas.currentPage = "about";
                                        TennisCanvas.inSubPage = true;
                                        TennisCanvas.helpMode = true;
                                        setLabel(0, "");
                                        setLabel(1, "\u8fd4\u56de");
                                        if ((TennisCanvas.keysPressed & 0x20004) != 0x0) {
                                            if (TennisCanvas.scrollPos > 0) {
                                                --TennisCanvas.scrollPos;
                                                break;
                                            }
                                            TennisCanvas.scrollPos = 0;
                                            break;
                                        }
                                        if ((TennisCanvas.keysPressed & 0x80100) != 0x0) {
                                            if (TennisCanvas.scrollPos < TennisCanvas.aboutText.length - 9) {
                                                ++TennisCanvas.scrollPos;
                                            }
                                            else {
                                                TennisCanvas.scrollPos = TennisCanvas.aboutText.length - 9;
                                            }
                                        }
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                            }
                            else if ((TennisCanvas.keysPressed & 0x10010) != 0x0) {
                                if (!TennisCanvas.inSubPage) {
                                    // Adding 4 before the modulo keeps the index non-negative:
                                    // from 0, (0 - 1 + 4) % 4 = 3 wraps to the last item.
                                    TennisCanvas.menuIndex = (TennisCanvas.menuIndex - 1 + 4) % 4;
                                }
                            }
                            else if ((TennisCanvas.keysPressed & 0x40040) != 0x0) {
                                if (!TennisCanvas.inSubPage) {
                                    TennisCanvas.menuIndex = (TennisCanvas.menuIndex + 1) % 4;
                                }
                            }
                            else if ((TennisCanvas.keysPressed & 0x200000) != 0x0) {
                                // On the menu, the left caption key also toggles sound, doing the
                                // same as the sound item.
                                if (TennisCanvas.soundOn) {
                                    setLabel(0, "\u97f3\u4e50 \u5173");
                                    TennisCanvas.soundOn = false;
                                }
                                else {
                                    setLabel(0, "\u97f3\u4e50 \u5f00");
                                    TennisCanvas.soundOn = true;
                                }
                            }
                            break;
                        }
                        case 2: {
                            // Until dialogOpen is set, fresh keys are packed into a small mask and
                            // passed to PurchaseManager.update: 16 for fire or 5, 32 for the left
                            // caption key, 64 for the right. A result of 0 keeps the panel and
                            // sets the button captions from PurchaseManager.phase. A result of 1
                            // returns to the title, and 2 sets dialogOpen.
                            if (!this.dialogOpen) {
                                int n = 0;
                                if ((TennisCanvas.keysPressed & 0x100020) != 0x0) {
                                    n = 16;
                                }
                                if ((TennisCanvas.keysPressed & 0x200000) != 0x0) {
                                    n |= 0x20;
                                }
                                if ((TennisCanvas.keysPressed & 0x400000) != 0x0) {
                                    n |= 0x40;
                                }
                                PurchaseManager.count = PurchaseManager.update(n);
                                if (PurchaseManager.count == 0) {
                                    switch (PurchaseManager.phase) {
                                        case 1: {
                                            this.leftButton = "\u786e\u5b9a";
                                            this.rightButton = "\u8fd4\u56de";
                                            break;
                                        }
                                        case 2:
                                        case 3:
                                        case 4: {
                                            this.leftButton = "\u786e\u5b9a";
                                            this.rightButton = "";
                                            break;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }
                                else if (PurchaseManager.count == 1) {
                                    returnToTitle();
                                }
                                else if (PurchaseManager.count == 2) {
                                    this.dialogOpen = true;
                                }
                            }
                            else if ((TennisCanvas.keysPressed & 0x400000) != 0x0) {
                                // The right caption key leaves the match. returnToTitle also adds
                                // any bonus for the stage reached.
                                returnToTitle();
                            }
                            else if ((TennisCanvas.keysPressed & 0x200000) != 0x0) {
                                // The left caption key toggles pause and swaps the caption to
                                // match. Moving the gate to now + 400 makes the next tick come
                                // about half a second later.
                                if (TennisCanvas.paused) {
                                    TennisCanvas.paused = false;
                                    setLabel(0, "\u6682\u505c");
                                }
                                else {
                                    TennisCanvas.paused = true;
                                    setLabel(0, "\u7ee7\u7eed");
                                }
                                TennisCanvas.timers[0] = System.currentTimeMillis() + 400L;
                            }
                            else if (!TennisCanvas.paused) {
                                // Phase dispatch. Only phase 0 moves the ball and the players, so
                                // every banner phase freezes the rally.
                                switch (TennisCanvas.gameState[3]) {
                                    case 0: {
                                        // subState[2] values 6 to 10 are serve steps, handled here
                                        // instead of free rally motion. Only the ball's height is
                                        // integrated below; its depth waits until the serve is
                                        // struck.
                                        if (TennisCanvas.subState[2] >= 6) {
                                            // serve phases
                                            switch (TennisCanvas.subState[2]) {
                                                case 6: {
                                                    // State 6, the player's serve. Fire or 5 starts the
                                                    // toss with the ball at height -12 (-3072 / 256),
                                                    // rising at 1024 per tick. Otherwise left and right
                                                    // slide the player 2 units within the serving half
                                                    // while the ball bounces in hand.
                                                    if ((TennisCanvas.keysNow & 0x100020) != 0x0) {
                                                        TennisCanvas.ballVelocity[1] = -3072;
                                                        TennisCanvas.ballVelocity[4] = -1024;
                                                        TennisCanvas.subState[2] = 7;
                                                        break;
                                                    }
                                                    if ((TennisCanvas.keysNow & 0x10010) != 0x0) {
                                                        // Serving with serveSide false keeps x in 4..23, and
                                                        // with serveSide true in -23..-4. A clamped step is
                                                        // not counted in courtState[7].
                                                        TennisCanvas.courtState[0] -= 2;
                                                        if (!TennisCanvas.serveSide) {
                                                            if (TennisCanvas.courtState[0] < 4) {
                                                                TennisCanvas.courtState[0] = 4;
                                                            }
                                                            else {
                                                                ++TennisCanvas.courtState[7];
                                                            }
                                                        }
                                                        else if (TennisCanvas.courtState[0] < -23) {
                                                            TennisCanvas.courtState[0] = -23;
                                                        }
                                                        else {
                                                            ++TennisCanvas.courtState[7];
                                                        }
                                                    }
                                                    if ((TennisCanvas.keysNow & 0x40040) != 0x0) {
                                                        TennisCanvas.courtState[0] += 2;
                                                        if (!TennisCanvas.serveSide) {
                                                            if (TennisCanvas.courtState[0] > 23) {
                                                                TennisCanvas.courtState[0] = 23;
                                                            }
                                                            else {
                                                                ++TennisCanvas.courtState[7];
                                                            }
                                                        }
                                                        else if (TennisCanvas.courtState[0] > -4) {
                                                            TennisCanvas.courtState[0] = -4;
                                                        }
                                                        else {
                                                            ++TennisCanvas.courtState[7];
                                                        }
                                                    }
                                                    if (!TennisCanvas.serveSide) {
                                                        // Shift binds more loosely than minus, so this is (x
                                                        // - 5) << 8. With x = 20 the ball sits at 15 * 256 =
                                                        // 3840, five units to the player's left.
                                                        TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[0] - 5 << 8;
                                                    }
                                                    else {
                                                        TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[0] + 2 << 8;
                                                    }
                                                    // Toss bounce: once height passes 0, the ball is
                                                    // sent up again at -768 and sound 3 is queued.
                                                    // Adding that speed below makes the height negative
                                                    // again.
                                                    if (TennisCanvas.ballVelocity[1] > 0) {
                                                        TennisCanvas.ballVelocity[4] = -768;
                                                        requestSound(3);
                                                        break;
                                                    }
                                                    TennisCanvas.ballVelocity[4] += 96;
                                                    break;
                                                }
                                                case 7: {
                                                    // State 7, the toss rising. Each tick fire is held
                                                    // adds one charge and slows the rise by 96, down to
                                                    // a standstill. Full charge (15) moves on to state
                                                    // 8. Releasing fire stops the ball where it is and
                                                    // starts the swing in state 9.
                                                    if (TennisCanvas.subState[0] == 15) {
                                                        TennisCanvas.subState[2] = 8;
                                                        break;
                                                    }
                                                    if ((TennisCanvas.keysNow & 0x100020) == 0x0) {
                                                        TennisCanvas.ballVelocity[4] = 0;
                                                        TennisCanvas.subState[2] = 9;
                                                        TennisCanvas.subState[3] = 2;
                                                        break;
                                                    }
                                                    TennisCanvas.ballVelocity[4] += 96;
                                                    if (TennisCanvas.ballVelocity[4] > 0) {
                                                        TennisCanvas.ballVelocity[4] = 0;
                                                    }
                                                    ++TennisCanvas.subState[0];
                                                    break;
                                                }
                                                case 8: {
                                                    // State 8, full charge held. The ball sinks slightly
                                                    // faster each tick (+40) while charge drains by one,
                                                    // so holding on weakens the serve. Releasing fire,
                                                    // or running out of charge, starts the swing.
                                                    if ((TennisCanvas.keysNow & 0x100020) != 0x0 && TennisCanvas.subState[0] != 0) {
                                                        TennisCanvas.ballVelocity[4] += 40;
                                                        --TennisCanvas.subState[0];
                                                        break;
                                                    }
                                                    TennisCanvas.subState[2] = 9;
                                                    TennisCanvas.subState[3] = 2;
                                                    break;
                                                }
                                                case 9: {
                                                    // State 9 is a three-tick swing counted by
                                                    // subState[3] as 2, 1, 0. The shot is launched on
                                                    // the tick it reads 2. At 0 the rally starts with
                                                    // shot kind 9 (serve) and one tick of recovery.
                                                    if (TennisCanvas.subState[3] == 0) {
                                                        TennisCanvas.subState[1] = 9;
                                                        TennisCanvas.subState[2] = 0;
                                                        TennisCanvas.subState[3] = 1;
                                                        break;
                                                    }
                                                    if (TennisCanvas.subState[3]-- == 2) {
                                                        // A depth speed of -864 sends the ball toward the
                                                        // opponent. With charge c, up or 2 adds -104 * (c +
                                                        // 1) / 16 and down or 8 adds 64 * (c + 1) / 16, so
                                                        // at c = 15 the speed ranges from -968 to -800.
                                                        TennisCanvas.ballVelocity[5] = -864;
                                                        if ((TennisCanvas.keysNow & 0x20004) != 0x0) {
                                                            TennisCanvas.ballVelocity[5] -= 104 * (TennisCanvas.subState[0] + 1) / 16;
                                                        }
                                                        else if ((TennisCanvas.keysNow & 0x80100) != 0x0) {
                                                            TennisCanvas.ballVelocity[5] += 64 * (TennisCanvas.subState[0] + 1) / 16;
                                                        }
                                                        // More charge gives a flatter launch: c = 0 starts
                                                        // at -512, and c = 15 at -512 + 256 = -256.
                                                        TennisCanvas.ballVelocity[4] = -512 + TennisCanvas.subState[0] * 256 / 15;
                                                        if (!TennisCanvas.serveSide) {
                                                            // Cross-court aim from the serve spot. From x = 20
                                                            // with serveSide false, (20 - 25) * 256 / 22
                                                            // truncates to -58, so the speed is -416 + 58 = -358
                                                            // per tick toward negative x. From x = -20 with
                                                            // serveSide true it is 592 - 58 = 534.
                                                            TennisCanvas.ballVelocity[3] = -416 - (TennisCanvas.courtState[0] - 25) * 256 / 22;
                                                        }
                                                        else {
                                                            TennisCanvas.ballVelocity[3] = 592 - (TennisCanvas.courtState[0] + 25) * 256 / 22;
                                                        }
                                                        // Left or right then bends the serve by up to 128
                                                        // per tick at full charge.
                                                        if ((TennisCanvas.keysNow & 0x10010) != 0x0) {
                                                            TennisCanvas.ballVelocity[3] -= 128 * (TennisCanvas.subState[0] + 1) / 16;
                                                        }
                                                        else if ((TennisCanvas.keysNow & 0x40040) != 0x0) {
                                                            TennisCanvas.ballVelocity[3] += 128 * (TennisCanvas.subState[0] + 1) / 16;
                                                        }
                                                        // Hands the opponent its target spot and queues the
                                                        // hit sound.
                                                        predictBall();
                                                    }
                                                    break;
                                                }
                                                case 10: {
                                                    // opponent serve: sway side to side until the countdown ends
                                                    if (--TennisCanvas.gameState[6] == 0) {
                                                        TennisCanvas.showServeHit = true;
                                                        requestSound(2);
                                                        TennisCanvas.ballVelocity[5] = 864;
                                                        TennisCanvas.ballVelocity[4] = -512;
                                                        if (TennisCanvas.serveSide) {
                                                            TennisCanvas.ballVelocity[3] = -416 - (TennisCanvas.courtState[2] - 25) * 256 / 22;
                                                        }
                                                        else {
                                                            TennisCanvas.ballVelocity[3] = 592 - (TennisCanvas.courtState[2] + 25) * 256 / 22;
                                                        }
                                                        TennisCanvas.subState[2] = 0;
                                                    }
                                                    else if (!TennisCanvas.serveFlip) {
                                                        // The sway bounds mirror the player's serving
                                                        // halves: -23..-4 when serveSide is false, and 4..23
                                                        // when it is true.
                                                        if (!TennisCanvas.serveSide) {
                                                            TennisCanvas.courtState[2] += 2;
                                                            if (TennisCanvas.courtState[2] >= -4) {
                                                                TennisCanvas.serveFlip = true;
                                                            }
                                                        }
                                                        else {
                                                            TennisCanvas.courtState[2] += 2;
                                                            if (TennisCanvas.courtState[2] >= 23) {
                                                                TennisCanvas.serveFlip = true;
                                                            }
                                                        }
                                                    }
                                                    else if (!TennisCanvas.serveSide) {
                                                        TennisCanvas.courtState[2] -= 2;
                                                        if (TennisCanvas.courtState[2] <= -23) {
                                                            TennisCanvas.serveFlip = false;
                                                        }
                                                    }
                                                    else {
                                                        TennisCanvas.courtState[2] -= 2;
                                                        if (TennisCanvas.courtState[2] <= 4) {
                                                            TennisCanvas.serveFlip = false;
                                                        }
                                                    }
                                                    // Until the serve, the ball follows the opponent 3
                                                    // units to its right.
                                                    TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[2] + 3 << 8;
                                                    break;
                                                }
                                                default: {
                                                    break;
                                                }
                                            }
                                            // During serve steps only height is integrated.
                                            // courtState keeps the integer parts for drawing.
                                            TennisCanvas.ballVelocity[1] += TennisCanvas.ballVelocity[4];
                                            TennisCanvas.courtState[4] = (byte)(TennisCanvas.ballVelocity[0] >> 8);
                                            TennisCanvas.courtState[5] = (byte)(TennisCanvas.ballVelocity[1] >> 8);
                                        }
                                        else {
                                            // rally: move the ball
                                            TennisCanvas.ballVelocity[0] += TennisCanvas.ballVelocity[3];
                                            // Each axis adds its speed. Shifting right by 8 drops
                                            // the fraction to give court units, so a depth of
                                            // 23040 is 90.
                                            TennisCanvas.ballVelocity[1] += TennisCanvas.ballVelocity[4];
                                            TennisCanvas.ballVelocity[2] += TennisCanvas.ballVelocity[5];
                                            TennisCanvas.courtState[4] = (byte)(TennisCanvas.ballVelocity[0] >> 8);
                                            TennisCanvas.courtState[5] = (byte)(TennisCanvas.ballVelocity[1] >> 8);
                                            // Ground contact: height is clamped to 0, and the ball
                                            // rebounds at a fixed -736 whatever its incoming
                                            // speed.
                                            if (TennisCanvas.ballVelocity[1] > 0) {
                                                TennisCanvas.ballVelocity[1] = 0;
                                                TennisCanvas.ballVelocity[4] = -736;
                                                // Bounces are judged only while the ball is live. If
                                                // the first bounce after a shot lands outside x ±27
                                                // or depth -5..84, it is called out (phase 5, 3-tick
                                                // countdown). A second bounce marks the ball dead,
                                                // and neither side's hit checks then accept it.
                                                if (TennisCanvas.subState[6] == 0) {
                                                    ++TennisCanvas.subState[5];
                                                    if (TennisCanvas.subState[5] == 1) {
                                                        if (TennisCanvas.courtState[4] > 27 || TennisCanvas.courtState[4] < -27 || TennisCanvas.courtState[6] > 84 || TennisCanvas.courtState[6] < -5) {
                                                            TennisCanvas.gameState[3] = 5;
                                                            TennisCanvas.gameState[4] = 3;
                                                            TennisCanvas.subState[6] = 1;
                                                        }
                                                    }
                                                    else {
                                                        TennisCanvas.subState[6] = 2;
                                                    }
                                                }
                                                // Set even after the rally has been decided, so
                                                // every bounce shows the bounce image and queues
                                                // sound 3.
                                                TennisCanvas.bounceFlag = true;
                                                requestSound(3);
                                            }
                                            else {
                                                // Gravity: 96 per tick is added to the height speed
                                                // while the ball is in the air.
                                                TennisCanvas.ballVelocity[4] += 96;
                                            }
                                            // ball left the court: award the point
                                            if (TennisCanvas.courtState[6] > 95 || TennisCanvas.courtState[6] < -15) {
                                                // The point goes to the player if the ball leaves
                                                // past the opponent's end (depth < -15) with no out
                                                // call, or past the player's end after an out call;
                                                // otherwise it goes to the opponent. From advantage
                                                // (4 to 3), a point for the trailing side returns
                                                // the score to 3 to 3 instead of making it 4 to 4.
                                                if (TennisCanvas.scoreDigits[0] == 4 && TennisCanvas.scoreDigits[1] == 3 && ((TennisCanvas.courtState[6] > 0 && TennisCanvas.subState[6] != 1) || (TennisCanvas.courtState[6] < 0 && TennisCanvas.subState[6] == 1))) {
                                                    --TennisCanvas.scoreDigits[0];
                                                }
                                                else if (TennisCanvas.scoreDigits[1] == 4 && TennisCanvas.scoreDigits[0] == 3 && ((TennisCanvas.courtState[6] < 0 && TennisCanvas.subState[6] != 1) || (TennisCanvas.courtState[6] > 0 && TennisCanvas.subState[6] == 1))) {
                                                    --TennisCanvas.scoreDigits[1];
                                                }
                                                else if ((TennisCanvas.courtState[6] < 0 && TennisCanvas.subState[6] != 1) || (TennisCanvas.courtState[6] > 0 && TennisCanvas.subState[6] == 1)) {
                                                    ++TennisCanvas.scoreDigits[0];
                                                }
                                                else {
                                                    ++TennisCanvas.scoreDigits[1];
                                                }
                                                // Game result: 5 comes only from advantage, and 4
                                                // wins outright while the other side has under 3. At
                                                // 3 to 2, a player point gives 4 to 2 and
                                                // scoreDigits[4] = 1. At 3 to 3 it gives 4 to 3,
                                                // advantage, and play goes on.
                                                if (TennisCanvas.scoreDigits[0] == 5) {
                                                    TennisCanvas.scoreDigits[4] = 1;
                                                }
                                                else if (TennisCanvas.scoreDigits[1] == 5) {
                                                    TennisCanvas.scoreDigits[4] = 2;
                                                }
                                                else if (TennisCanvas.scoreDigits[0] == 4 && TennisCanvas.scoreDigits[1] < 3) {
                                                    TennisCanvas.scoreDigits[4] = 1;
                                                }
                                                else if (TennisCanvas.scoreDigits[1] == 4 && TennisCanvas.scoreDigits[0] < 3) {
                                                    TennisCanvas.scoreDigits[4] = 2;
                                                }
                                                // Phase 9 shows the result for 11 ticks, because the
                                                // countdown test is post-decrement and checks the
                                                // values 10 down to 0.
                                                TennisCanvas.gameState[3] = 9;
                                                TennisCanvas.gameState[4] = 10;
                                            }
                                            // All three positions are re-derived so that courtState
                                            // matches ballVelocity after this frame's changes.
                                            TennisCanvas.courtState[4] = (byte)(TennisCanvas.ballVelocity[0] >> 8);
                                            TennisCanvas.courtState[5] = (byte)(TennisCanvas.ballVelocity[1] >> 8);
                                            TennisCanvas.courtState[6] = (byte)(TennisCanvas.ballVelocity[2] >> 8);
                                            // Player input is read only while no timed action is
                                            // running, that is, while subState[3] is 0.
                                            if (TennisCanvas.subState[3] == 0) {
                                                TennisCanvas.subState[2] = 0;
                                                int shotType;
                                                // Digit 0 selects a lob (2), and fire or 5 a normal
                                                // shot (1). With neither held, the arrows move the
                                                // player and the shot type stays 0.
                                                if ((TennisCanvas.keysNow & 0x1) != 0x0) {
                                                    shotType = 2;
                                                }
                                                else if ((TennisCanvas.keysNow & 0x100020) != 0x0) {
                                                    shotType = 1;
                                                }
                                                else {
                                                    shotType = 0;
                                                    if ((TennisCanvas.keysNow & 0x20004) != 0x0) {
                                                        TennisCanvas.courtState[1] -= 2;
                                                        // The player's depth stays in 46..90. courtState[7]
                                                        // counts only the steps that were not clamped.
                                                        if (TennisCanvas.courtState[1] < 46) {
                                                            TennisCanvas.courtState[1] = 46;
                                                        }
                                                        else {
                                                            ++TennisCanvas.courtState[7];
                                                        }
                                                    }
                                                    if ((TennisCanvas.keysNow & 0x80100) != 0x0) {
                                                        TennisCanvas.courtState[1] += 2;
                                                        if (TennisCanvas.courtState[1] > 90) {
                                                            TennisCanvas.courtState[1] = 90;
                                                        }
                                                        else {
                                                            ++TennisCanvas.courtState[7];
                                                        }
                                                    }
                                                    // Sideways moves also set the facing and show the
                                                    // running pose. x is limited to ±32.
                                                    if ((TennisCanvas.keysNow & 0x10010) != 0x0) {
                                                        TennisCanvas.facingLeft = true;
                                                        TennisCanvas.courtState[0] -= 2;
                                                        if (TennisCanvas.courtState[0] < -32) {
                                                            TennisCanvas.courtState[0] = -32;
                                                        }
                                                        else {
                                                            TennisCanvas.subState[2] = 1;
                                                        }
                                                    }
                                                    if ((TennisCanvas.keysNow & 0x40040) != 0x0) {
                                                        TennisCanvas.facingLeft = false;
                                                        TennisCanvas.courtState[0] += 2;
                                                        if (TennisCanvas.courtState[0] > 32) {
                                                            TennisCanvas.courtState[0] = 32;
                                                        }
                                                        else {
                                                            TennisCanvas.subState[2] = 1;
                                                        }
                                                    }
                                                }
                                                // The swing checks apply only while the ball is
                                                // live.
                                                if (TennisCanvas.subState[6] == 0) {
                                                    switch (shotType) {
                                                        case 0: {
                                                            // Standing still while the ball comes toward the
                                                            // player drains charge by 3 per tick, down to 0.
                                                            if (TennisCanvas.ballVelocity[5] > 0) {
                                                                TennisCanvas.subState[0] -= 3;
                                                                if (TennisCanvas.subState[0] < 0) {
                                                                    TennisCanvas.subState[0] = 0;
                                                                }
                                                            }
                                                            // If the player charged earlier in this rally, this
                                                            // falls into the normal-shot case, so releasing fire
                                                            // after charging still swings.
                                                            if (!TennisCanvas.hitThisRally) {
                                                                break;
                                                            }
                                                        }
                                                        // once charged, the player swings automatically
                                                        case 1: {
                                                            // Depth window for a hit: the ball must be from 4
                                                            // units on the net side up to level with the player,
                                                            // that is, player depth - 5 < ball depth < player
                                                            // depth + 1. Inside the window shotType is cleared,
                                                            // so no charge is added afterwards.
                                                            if (TennisCanvas.courtState[1] + 1 > TennisCanvas.courtState[6] && TennisCanvas.courtState[1] - 5 < TennisCanvas.courtState[6]) {
                                                                shotType = 0;
                                                                // Within ±11 sideways, a ball above height -18 gets
                                                                // a normal stroke and one above -35 a smash; a ball
                                                                // there at -35 or higher up is left alone. Further
                                                                // out, a ball within ±19 and above height -15 gets a
                                                                // dive return, and any other ball a 10-tick lunge
                                                                // with no hit.
                                                                if (TennisCanvas.courtState[0] - 12 < TennisCanvas.courtState[4] && TennisCanvas.courtState[0] + 12 > TennisCanvas.courtState[4]) {
                                                                    // Normal stroke: a 4-tick swing, the ball placed
                                                                    // beside the racket at height -14, with depth speed
                                                                    // -640 - 50c. For charge 10 at depth 90, that gives
                                                                    // depth speed -1140 and height speed -1536 + 1140 -
                                                                    // 150 = -546. Deeper positions and weaker shots
                                                                    // therefore climb more.
                                                                    if (TennisCanvas.courtState[5] > -18) {
                                                                        if (TennisCanvas.courtState[0] < TennisCanvas.courtState[4]) {
                                                                            TennisCanvas.facingLeft = false;
                                                                        }
                                                                        else {
                                                                            TennisCanvas.facingLeft = true;
                                                                        }
                                                                        TennisCanvas.subState[1] = 2;
                                                                        TennisCanvas.subState[2] = 2;
                                                                        TennisCanvas.subState[3] = 4;
                                                                        if (!TennisCanvas.facingLeft) {
                                                                            TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[0] + 4 << 8;
                                                                        }
                                                                        else {
                                                                            TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[0] - 5 << 8;
                                                                        }
                                                                        TennisCanvas.ballVelocity[5] = -640 - TennisCanvas.subState[0] * 50;
                                                                        TennisCanvas.ballVelocity[1] = -3584;
                                                                        TennisCanvas.ballVelocity[4] = -1536 - TennisCanvas.ballVelocity[5] - (TennisCanvas.courtState[1] - 85) * 30;
                                                                        aimShot();
                                                                    }
                                                                    else if (TennisCanvas.courtState[5] > -35) {
                                                                        if (TennisCanvas.courtState[0] < TennisCanvas.courtState[4]) {
                                                                            TennisCanvas.facingLeft = false;
                                                                        }
                                                                        else {
                                                                            TennisCanvas.facingLeft = true;
                                                                        }
                                                                        TennisCanvas.subState[2] = 3;
                                                                        TennisCanvas.subState[1] = 5;
                                                                        TennisCanvas.subState[3] = 3;
                                                                        // A smash struck with charge 14 or 15 also starts
                                                                        // phase 1, the sliding smash banner, from position
                                                                        // 0.
                                                                        if (TennisCanvas.subState[0] > 13) {
                                                                            TennisCanvas.gameState[3] = 1;
                                                                            TennisCanvas.gameState[4] = 3;
                                                                            TennisCanvas.targetPos[0] = 0;
                                                                        }
                                                                        if (!TennisCanvas.facingLeft) {
                                                                            TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[0] + 1 << 8;
                                                                        }
                                                                        else {
                                                                            TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[0] - 4 << 8;
                                                                        }
                                                                        // Smash depth speed is -1536 - 16c, the fastest
                                                                        // shot: -1776 at full charge. The ball starts at
                                                                        // height -16.
                                                                        TennisCanvas.ballVelocity[5] = -1536 - TennisCanvas.subState[0] * 16;
                                                                        TennisCanvas.ballVelocity[1] = -4096;
                                                                        TennisCanvas.ballVelocity[4] = -1536 - TennisCanvas.ballVelocity[5] - (TennisCanvas.courtState[1] - 85) * 30;
                                                                        aimShot();
                                                                    }
                                                                }
                                                                else if (TennisCanvas.courtState[0] - 20 < TennisCanvas.courtState[4] && TennisCanvas.courtState[0] + 20 > TennisCanvas.courtState[4] && TennisCanvas.courtState[5] > -15) {
                                                                    if (TennisCanvas.courtState[0] < TennisCanvas.courtState[4]) {
                                                                        TennisCanvas.facingLeft = false;
                                                                    }
                                                                    else {
                                                                        TennisCanvas.facingLeft = true;
                                                                    }
                                                                    TennisCanvas.subState[1] = 5;
                                                                    TennisCanvas.subState[2] = 5;
                                                                    TennisCanvas.subState[3] = 6;
                                                                    // Dive return: a 6-tick lunge that carries the
                                                                    // player 3 units per tick, with charge reset to 0.
                                                                    // The ball starts at height -18; its climb is worked
                                                                    // out from a depth speed of -384, and it then
                                                                    // travels at -528.
                                                                    TennisCanvas.subState[0] = 0;
                                                                    if (!TennisCanvas.facingLeft) {
                                                                        TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[0] + 13 << 8;
                                                                    }
                                                                    else {
                                                                        TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[0] - 12 << 8;
                                                                    }
                                                                    TennisCanvas.ballVelocity[5] = -384;
                                                                    TennisCanvas.ballVelocity[1] = -4608;
                                                                    TennisCanvas.ballVelocity[4] = -1536 - TennisCanvas.ballVelocity[5] - (TennisCanvas.courtState[1] - 85) * 30;
                                                                    TennisCanvas.ballVelocity[5] -= 144;
                                                                    // keysNow is zeroed around aimShot, so a dive return
                                                                    // goes straight with no side or depth steering. It
                                                                    // is restored afterwards for the rest of the tick.
                                                                    final int keysNow = TennisCanvas.keysNow;
                                                                    TennisCanvas.keysNow = 0;
                                                                    aimShot();
                                                                    TennisCanvas.keysNow = keysNow;
                                                                }
                                                                else {
                                                                    if (TennisCanvas.courtState[0] < TennisCanvas.courtState[4]) {
                                                                        TennisCanvas.facingLeft = false;
                                                                    }
                                                                    else {
                                                                        TennisCanvas.facingLeft = true;
                                                                    }
                                                                    // Ball in the depth window but out of reach: a
                                                                    // 10-tick lunge with no hit.
                                                                    TennisCanvas.subState[1] = 5;
                                                                    TennisCanvas.subState[2] = 5;
                                                                    TennisCanvas.subState[3] = 10;
                                                                }
                                                            }
                                                            break;
                                                        }
                                                        case 2: {
                                                            // Lob key: the same depth window applies. Within ±11
                                                            // sideways and above height -20 the player plays a
                                                            // lob; otherwise the player makes a 10-tick lunge.
                                                            if (TennisCanvas.courtState[1] + 1 > TennisCanvas.courtState[6] && TennisCanvas.courtState[1] - 5 < TennisCanvas.courtState[6]) {
                                                                shotType = 0;
                                                                if (TennisCanvas.courtState[0] < TennisCanvas.courtState[4]) {
                                                                    TennisCanvas.facingLeft = false;
                                                                }
                                                                else {
                                                                    TennisCanvas.facingLeft = true;
                                                                }
                                                                if (TennisCanvas.courtState[0] - 12 < TennisCanvas.courtState[4] && TennisCanvas.courtState[0] + 12 > TennisCanvas.courtState[4] && TennisCanvas.courtState[5] > -20) {
                                                                    TennisCanvas.subState[1] = 4;
                                                                    TennisCanvas.subState[2] = 4;
                                                                    TennisCanvas.subState[3] = 4;
                                                                    if (!TennisCanvas.facingLeft) {
                                                                        TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[0] + 1 << 8;
                                                                    }
                                                                    else {
                                                                        TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[0] - 4 << 8;
                                                                    }
                                                                    // Lob: climbs from height -18 with a speed worked
                                                                    // out from depth speed -384, then travels at -528,
                                                                    // steered by the held keys in aimShot.
                                                                    TennisCanvas.ballVelocity[5] = -384;
                                                                    TennisCanvas.ballVelocity[1] = -4608;
                                                                    TennisCanvas.ballVelocity[4] = -1536 - TennisCanvas.ballVelocity[5] - (TennisCanvas.courtState[1] - 85) * 30;
                                                                    TennisCanvas.ballVelocity[5] -= 144;
                                                                    aimShot();
                                                                    break;
                                                                }
                                                                TennisCanvas.subState[1] = 5;
                                                                TennisCanvas.subState[2] = 5;
                                                                TennisCanvas.subState[3] = 10;
                                                            }
                                                            break;
                                                        }
                                                        default: {
                                                            break;
                                                        }
                                                    }
                                                    // Holding fire or 0 while the ball is coming and
                                                    // outside the window builds charge by one per tick,
                                                    // up to 15, and marks the rally as charged.
                                                    if (shotType != 0 && TennisCanvas.ballVelocity[5] > 0 && TennisCanvas.subState[0] != 15) {
                                                        ++TennisCanvas.subState[0];
                                                        TennisCanvas.hitThisRally = true;
                                                    }
                                                }
                                            }
                                            else {
                                                // During a lunge the player keeps sliding 3 units
                                                // per tick in the facing direction, limited to ±37,
                                                // until subState[3] runs out.
                                                if (TennisCanvas.subState[2] == 5) {
                                                    if (!TennisCanvas.facingLeft) {
                                                        TennisCanvas.courtState[0] += 3;
                                                        if (TennisCanvas.courtState[0] > 37) {
                                                            TennisCanvas.courtState[0] = 37;
                                                        }
                                                    }
                                                    else {
                                                        TennisCanvas.courtState[0] -= 3;
                                                        if (TennisCanvas.courtState[0] < -37) {
                                                            TennisCanvas.courtState[0] = -37;
                                                        }
                                                    }
                                                }
                                                if (--TennisCanvas.subState[3] == 0) {
                                                    TennisCanvas.subState[2] = 0;
                                                }
                                            }
                                            // opponent moves toward the predicted landing point
                                            ++TennisCanvas.subState[4];
                                            // subState[4] was just incremented, and any move below
                                            // resets it, so it counts the ticks the opponent has
                                            // stood still. The shot choice reads it as idle time.
                                            if (TennisCanvas.courtState[2] != TennisCanvas.targetPos[1]) {
                                                int step;
                                                // Step per frame is the distance left, capped by the
                                                // stage limit in courtState[8] (x) and courtState[9]
                                                // (depth) that startRound sets.
                                                if ((step = Math.abs(TennisCanvas.targetPos[1] - TennisCanvas.courtState[2])) > TennisCanvas.courtState[8]) {
                                                    step = TennisCanvas.courtState[8];
                                                }
                                                if (TennisCanvas.courtState[2] < TennisCanvas.targetPos[1]) {
                                                    TennisCanvas.courtState[2] += step;
                                                }
                                                else {
                                                    TennisCanvas.courtState[2] -= step;
                                                }
                                                TennisCanvas.subState[4] = 0;
                                            }
                                            if (TennisCanvas.courtState[3] != TennisCanvas.targetPos[2]) {
                                                int step;
                                                if ((step = Math.abs(TennisCanvas.targetPos[2] - TennisCanvas.courtState[3])) > TennisCanvas.courtState[9]) {
                                                    step = TennisCanvas.courtState[9];
                                                }
                                                if (TennisCanvas.courtState[3] < TennisCanvas.targetPos[2]) {
                                                    TennisCanvas.courtState[3] += step;
                                                }
                                                else if (TennisCanvas.soundRequests[0] != 2) {
                                                    // In stage 2 the opponent moves toward smaller depth
                                                    // at half its step, so a step of 2 becomes 1.
                                                    TennisCanvas.courtState[3] -= step;
                                                }
                                                else {
                                                    TennisCanvas.courtState[3] -= step / 2;
                                                }
                                                TennisCanvas.subState[4] = 0;
                                            }
                                            // Opponent clamp: x stays in -27..27 and depth in
                                            // -5..39. It is applied after moving, so a target
                                            // outside these ranges is approached but never passed.
                                            if (TennisCanvas.courtState[2] > 27) {
                                                TennisCanvas.courtState[2] = 27;
                                            }
                                            else if (TennisCanvas.courtState[2] < -27) {
                                                TennisCanvas.courtState[2] = -27;
                                            }
                                            if (TennisCanvas.courtState[3] > 39) {
                                                TennisCanvas.courtState[3] = 39;
                                            }
                                            else if (TennisCanvas.courtState[3] < -5) {
                                                TennisCanvas.courtState[3] = -5;
                                            }
                                            // The opponent can return only a live ball that is
                                            // travelling toward it and within reach in depth:
                                            // opponent depth must be strictly between ball depth -
                                            // 5 and ball depth + 2.
                                            if (TennisCanvas.subState[6] == 0 && TennisCanvas.ballVelocity[5] < 0 && TennisCanvas.courtState[3] < TennisCanvas.courtState[6] + 2 && TennisCanvas.courtState[3] > TennisCanvas.courtState[6] - 5) {
                                                if (TennisCanvas.subState[1] == 3 && TennisCanvas.subState[0] == 15) {
                                                    if (TennisCanvas.soundRequests[0] == 2 && TennisCanvas.subState[4] != 0) {
                                                        shotFlat();
                                                    }
                                                }
                                                else if (TennisCanvas.courtState[2] > TennisCanvas.courtState[4] - 10 && TennisCanvas.courtState[2] < TennisCanvas.courtState[4] + 10 && TennisCanvas.courtState[5] > -35) {
                                                    // Within ±9 sideways and above height -35, the
                                                    // return shot depends on the stage
                                                    // (soundRequests[0]), the player's last shot kind
                                                    // and charge, and how long the opponent has stood
                                                    // still.
                                                    switch (TennisCanvas.soundRequests[0]) {
                                                        case 0: {
                                                            // Stage 0 returns hard only against a straight shot
                                                            // (no x speed) with charge under 3, after standing
                                                            // still for 3 or more ticks. A serve with charge
                                                            // under 8 gets a lob. A shot with charge 13 or more
                                                            // gets no return at all unless the opponent moved
                                                            // this tick. Anything else gets a flat return.
                                                            if (TennisCanvas.subState[4] > 2 && TennisCanvas.subState[0] < 3 && TennisCanvas.ballVelocity[3] == 0) {
                                                                shotHard();
                                                                break;
                                                            }
                                                            if (TennisCanvas.subState[1] == 9 && TennisCanvas.subState[0] < 8) {
                                                                shotLob();
                                                                break;
                                                            }
                                                            if (TennisCanvas.subState[0] >= 13 && TennisCanvas.subState[4] != 0) {
                                                                break;
                                                            }
                                                            shotFlat();
                                                            break;
                                                        }
                                                        case 1: {
                                                            // Stage 1 returns hard when the opponent has stood
                                                            // still for 2 or more ticks and the last shot was a
                                                            // lob or had charge 5 or less. Otherwise a player
                                                            // deeper than 55 gets a lob if the charge was under
                                                            // 10, and everyone else a flat return. The first lob
                                                            // test covers only a narrower case of the second.
                                                            if ((TennisCanvas.subState[1] != 4 && TennisCanvas.subState[0] >= 3) || TennisCanvas.subState[4] < 3) {
                                                                if ((TennisCanvas.subState[1] != 4 && TennisCanvas.subState[0] > 5) || TennisCanvas.subState[4] < 2) {
                                                                    if (TennisCanvas.courtState[1] > 55 && TennisCanvas.subState[0] < 7 && TennisCanvas.subState[4] > 2) {
                                                                        shotLob();
                                                                        break;
                                                                    }
                                                                    if (TennisCanvas.courtState[1] > 55 && TennisCanvas.subState[0] < 10) {
                                                                        shotLob();
                                                                        break;
                                                                    }
                                                                    shotFlat();
                                                                    break;
                                                                }
                                                                shotHard();
                                                                break;
                                                            }
                                                            shotHard();
                                                            break;
                                                        }
                                                        case 2: {
                                                            // Stage 2 returns hard when the opponent has stood
                                                            // still for 3 or more ticks and the last shot was a
                                                            // lob or had charge under 3. Otherwise a player
                                                            // deeper than 55 gets a lob for charge under 13, and
                                                            // everyone else a flat return.
                                                            if ((TennisCanvas.subState[1] != 4 && TennisCanvas.subState[0] >= 3) || TennisCanvas.subState[4] < 3) {
                                                                if (TennisCanvas.courtState[1] > 55 && TennisCanvas.subState[0] < 13) {
                                                                    shotLob();
                                                                    break;
                                                                }
                                                                shotFlat();
                                                                break;
                                                            }
                                                            shotHard();
                                                            break;
                                                        }
                                                        default: {
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Perspective is x + x * depth / 128. A player at x 20,
                                        // depth 90 gives 20 + 1800 / 128 = 20 + 14 = 34, and is
                                        // drawn at 34 * 2 + 105 = 173.
                                        TennisCanvas.drawPos[0] = TennisCanvas.courtState[0] + TennisCanvas.courtState[0] * TennisCanvas.courtState[1] / 128;
                                        TennisCanvas.drawPos[1] = TennisCanvas.courtState[2] + TennisCanvas.courtState[2] * TennisCanvas.courtState[3] / 128;
                                        TennisCanvas.drawPos[2] = TennisCanvas.courtState[4] + TennisCanvas.courtState[4] * TennisCanvas.courtState[6] / 128;
                                        break;
                                    }
                                    case 1: {
                                        // Phase 1, the smash banner. targetPos[0] eases toward 92
                                        // by half the gap plus one (0, 47, 70, 82, 88, 91, 92) and
                                        // holds for three ticks. It then leaves with doubling
                                        // steps (93, 95, 99, 107, 123, 155, 219) until it reaches
                                        // at least 184, when play resumes.
                                        if (TennisCanvas.gameState[4] == 3) {
                                            if (TennisCanvas.targetPos[0] != 92) {
                                                TennisCanvas.targetPos[0] += (92 - TennisCanvas.targetPos[0]) / 2 + 1;
                                                break;
                                            }
                                            --TennisCanvas.gameState[4];
                                            break;
                                        }
                                        if (TennisCanvas.gameState[4] == 0) {
                                            if (TennisCanvas.targetPos[0] < 184) {
                                                TennisCanvas.targetPos[0] += TennisCanvas.targetPos[0] - 91;
                                                break;
                                            }
                                            TennisCanvas.gameState[3] = 0;
                                            break;
                                        }
                                        --TennisCanvas.gameState[4];
                                        break;
                                    }
                                    case 2: {
                                        // Phase 2, after the third stage's match is won: when the
                                        // countdown ends, returnToTitle adds the 15-point bonus.
                                        if (TennisCanvas.gameState[4]-- == 0) {
                                            returnToTitle();
                                        }
                                        break;
                                    }
                                    case 3: {
                                        if (TennisCanvas.gameState[4]-- == 0) {
                                            // Phase 3: after a won match the next stage starts
                                            // with its intro and sound 5. After a lost match the
                                            // title returns with the bonus for the stage reached.
                                            if (TennisCanvas.scoreDigits[4] == 1) {
                                                TennisCanvas.scoreDigits[2] = (TennisCanvas.scoreDigits[3] = 0);
                                                TennisCanvas.gameState[3] = 8;
                                                TennisCanvas.gameState[4] = 10;
                                                startRound();
                                                requestSound(5);
                                                System.gc();
                                                break;
                                            }
                                            returnToTitle();
                                        }
                                        break;
                                    }
                                    case 5:
                                    case 8: {
                                        // Phases 5 and 8 only wait out their countdown and then
                                        // resume play. actionDone is set on the way.
                                        if (TennisCanvas.gameState[4]-- == 0) {
                                            if (!TennisCanvas.actionDone) {
                                                TennisCanvas.actionDone = true;
                                            }
                                            TennisCanvas.gameState[3] = 0;
                                        }
                                        break;
                                    }
                                    case 9: {
                                        // End of phase 9. A player game win that makes two games
                                        // advances the stage. Reaching 3 means all stages are won:
                                        // the stage is held at 2, doubleScore is set and phase 2
                                        // follows. One game short of two, startRound begins the
                                        // next game. With no game result, only the next rally is
                                        // set up.
                                        if (TennisCanvas.gameState[4]-- == 0) {
                                            if (TennisCanvas.scoreDigits[4] == 1) {
                                                if (++TennisCanvas.scoreDigits[2] == 2) {
                                                    TennisCanvas.gameState[4] = 15;
                                                    if (++TennisCanvas.soundRequests[0] == 3) {
                                                        TennisCanvas.doubleScore = true;
                                                        TennisCanvas.soundRequests[0] = 2;
                                                        TennisCanvas.gameState[3] = 2;
                                                    }
                                                    else {
                                                        TennisCanvas.gameState[3] = 3;
                                                    }
                                                    TennisCanvas.actionDone = false;
                                                    requestSound(6);
                                                    break;
                                                }
                                                TennisCanvas.gameState[3] = 0;
                                                startRound();
                                                break;
                                            }
                                            if (TennisCanvas.scoreDigits[4] == 2) {
                                                // The opponent's second game ends the match as a
                                                // loss: phase 3 with sound 7.
                                                if (++TennisCanvas.scoreDigits[3] == 2) {
                                                    TennisCanvas.gameState[3] = 3;
                                                    TennisCanvas.gameState[4] = 15;
                                                    TennisCanvas.actionDone = false;
                                                    requestSound(7);
                                                    break;
                                                }
                                                TennisCanvas.gameState[3] = 0;
                                                startRound();
                                                break;
                                            }
                                            TennisCanvas.gameState[3] = 0;
                                            resetRally();
                                        }
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    // start a queued sound every other frame
                    if ((TennisCanvas.timers[2] & 0x1L) == 0x0L && TennisCanvas.soundOn && TennisCanvas.soundRequests[2] != 127) {
                        // Dispatch runs on even ticks when sound is on and an id is pending. Ids
                        // 0, 1 and 4 are only recorded. Ids 2 and 3 go to playSound. Any other id
                        // starts the player requestSound prepared, which becomes musicPlayer.
                        TennisCanvas.soundBusy = true;
                        if (TennisCanvas.soundRequests[2] != 0 && TennisCanvas.soundRequests[2] != 1 && TennisCanvas.soundRequests[2] != 4) {
                            try {
                                if (TennisCanvas.soundRequests[2] != 2 && TennisCanvas.soundRequests[2] != 3) {
                                    TennisCanvas.musicPlayer = TennisCanvas.currentPlayer;
                                    if (TennisCanvas.musicPlayer != null) {
                                        TennisCanvas.musicPlayer.start();
                                    }
                                }
                                else {
                                    playSound(TennisCanvas.soundRequests[2]);
                                }
                            }
                            catch (final Throwable ex) {
                                // A failure to start is shown in an Alert for 10 seconds on
                                // tennis5.instance's display, and the loop carries on.
                                final Alert alert = new Alert("soundplay err");
                                alert.setString(ex.toString());
                                Display.getDisplay(tennis5.instance).setCurrent(alert);
                                alert.setTimeout(10000);
                            }
                        }
                        // The id moves to slot 1 as the last one dispatched and the queue is
                        // emptied, so each request plays once.
                        TennisCanvas.soundRequests[1] = TennisCanvas.soundRequests[2];
                        TennisCanvas.soundRequests[2] = Byte.MAX_VALUE;
                        TennisCanvas.soundBusy = false;
                    }
                    // Counts ticks. Its parity also alternates animation frames in paint, and it
                    // gates sound dispatch to every other tick.
                    ++TennisCanvas.timers[2];
                    TennisCanvas.needRepaint = true;
                    this.repaint();
                    // serviceRepaints waits until pending paints are done, so this tick's frame is
                    // drawn before the loop moves on.
                    this.serviceRepaints();
                    final long elapsed;
                    // After the frame, the loop sleeps for 20 ms minus the work time, or for 60 ms
                    // if the tick took 20 ms or more. The 100 ms gate at the top still sets the
                    // basic pace.
                    if ((elapsed = System.currentTimeMillis() - currentTimeMillis) < 20L) {
                        Thread.sleep(20L - elapsed);
                    }
                    else {
                        Thread.sleep(60L);
                    }
                    // The out call (phase 5) adds 250 ms to each tick, stretching its four ticks
                    // to about a second.
                    if (TennisCanvas.gameState[3] == 5) {
                        Thread.sleep(250L);
                    }
                }
            }
            catch (final Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Leaves a match, or finishes loading, for the title. If a stage past the first was reached,
     * the best score gains 15 after all stages are cleared, or otherwise 1 for stage 1 or 5 for
     * stage 2. It is capped at 65535 and saved, and the stage and clear flag are reset.
     */
    private static void returnToTitle() {
        TennisCanvas.actionDone = false;
        if (TennisCanvas.soundRequests[0] != 0) {
            // At the cap, nothing is added and nothing is saved.
            if (TennisCanvas.bestScore != 65535) {
                if (TennisCanvas.doubleScore) {
                    if (TennisCanvas.bestScore + 15 < 65535) {
                        TennisCanvas.bestScore += 15;
                    }
                    else {
                        TennisCanvas.bestScore = 65535;
                    }
                }
                else {
                    final byte[] bonus = { 1, 5 };
                    if (TennisCanvas.bestScore + bonus[TennisCanvas.soundRequests[0] - 1] < 65535) {
                        TennisCanvas.bestScore += bonus[TennisCanvas.soundRequests[0] - 1];
                    }
                    else {
                        TennisCanvas.bestScore = 65535;
                    }
                }
                saveBest();
            }
            TennisCanvas.doubleScore = false;
            TennisCanvas.soundRequests[0] = 0;
        }
        if (TennisCanvas.soundOn) {
            setLabel(0, "\u97f3\u4e50 \u5f00");
        }
        else {
            setLabel(0, "\u97f3\u4e50 \u5173");
        }
        setLabel(1, "\u9000\u51fa");
        TennisCanvas.gameState[0] = 1;
        TennisCanvas.gameState[1] = 0;
        // Half-second hold before the first title tick.
        TennisCanvas.timers[0] = System.currentTimeMillis() + 400L;
        System.gc();
    }

    /**
     * Starts a game. It sets the opponent's step limits for the stage (stage 0: 2 sideways and 1
     * in depth; stage 1: 1 and 1; stage 2: 4 and 2) and zeroes the points. It sets serveSide to
     * true, so resetRally flips it to false and the player starts at x = 20.
     */
    private static void startRound() {
        switch (TennisCanvas.soundRequests[0]) {
            case 0: {
                TennisCanvas.courtState[8] = 2;
                TennisCanvas.courtState[9] = 1;
                break;
            }
            case 1: {
                TennisCanvas.courtState[8] = 1;
                TennisCanvas.courtState[9] = 1;
                break;
            }
            case 2: {
                TennisCanvas.courtState[8] = 4;
                TennisCanvas.courtState[9] = 2;
                break;
            }
        }
        TennisCanvas.serveSide = true;
        TennisCanvas.scoreDigits[1] = (TennisCanvas.scoreDigits[0] = 0);
        resetRally();
    }

    private static void resetRally() {
        // serveSide flips on every rally, so the player starts on alternate sides at x = +/-20.
        // The opponent starts at the mirrored x (courtState[2] below).
        if (!TennisCanvas.serveSide) {
            TennisCanvas.serveSide = true;
            TennisCanvas.courtState[0] = -20;
            TennisCanvas.facingLeft = false;
        }
        else {
            TennisCanvas.serveSide = false;
            TennisCanvas.courtState[0] = 20;
            TennisCanvas.facingLeft = true;
        }
        // Clears the game result, the action state and the charge, and puts the player on the
        // baseline at depth 90 and the opponent at depth -5.
        TennisCanvas.scoreDigits[4] = 0;
        TennisCanvas.subState[1] = (TennisCanvas.subState[3] = 0);
        TennisCanvas.courtState[1] = 90;
        TennisCanvas.subState[0] = 0;
        TennisCanvas.hitThisRally = false;
        TennisCanvas.courtState[2] = (byte)(-TennisCanvas.courtState[0]);
        TennisCanvas.courtState[3] = -5;
        // For either server, the ball starts 12 units up (-3072).
        TennisCanvas.ballVelocity[1] = -3072;
        // games played so far decide who serves
        if (((TennisCanvas.scoreDigits[2] + TennisCanvas.scoreDigits[3]) & 0x1) == 0x0) {
            // With an even total of games (0 or 2), the player serves. The ball starts beside the
            // player at depth 89 with a tiny downward speed, so gravity brings it down into the
            // first toss bounce.
            TennisCanvas.subState[2] = 6;
            if (!TennisCanvas.serveSide) {
                TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[0] - 5 << 8;
            }
            else {
                TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[0] + 2 << 8;
            }
            TennisCanvas.ballVelocity[2] = TennisCanvas.courtState[1] - 1 << 8;
            TennisCanvas.ballVelocity[4] = 1;
        }
        else {
            // With an odd total, the opponent serves after 12 + 2 * (tick count & 7) ticks, that
            // is 12 to 26. The first sway direction comes from bit 3 of the tick count, so the
            // wait varies from one rally to the next.
            TennisCanvas.gameState[6] = (byte)(12L + (TennisCanvas.timers[2] & 0x7L) * 2L);
            if ((TennisCanvas.timers[2] & 0x8L) == 0x0L) {
                TennisCanvas.serveFlip = false;
            }
            else {
                TennisCanvas.serveFlip = true;
            }
            TennisCanvas.subState[2] = 10;
            TennisCanvas.ballVelocity[0] = TennisCanvas.courtState[2] - 5 << 8;
            TennisCanvas.ballVelocity[2] = TennisCanvas.courtState[3] - 1 << 8;
            TennisCanvas.ballVelocity[4] = 0;
        }
        // The courtState copies of the ball position are refreshed so they match the new ball
        // before the first draw.
        TennisCanvas.courtState[4] = (byte)(TennisCanvas.ballVelocity[0] >> 8);
        TennisCanvas.courtState[5] = (byte)(TennisCanvas.ballVelocity[1] >> 8);
        TennisCanvas.courtState[6] = (byte)(TennisCanvas.ballVelocity[2] >> 8);
        TennisCanvas.ballVelocity[5] = (TennisCanvas.ballVelocity[3] = 0);
        TennisCanvas.subState[5] = (TennisCanvas.subState[6] = 0);
        TennisCanvas.paused = false;
        // Half-second pause before the rally's first tick.
        TennisCanvas.timers[0] = System.currentTimeMillis() + 400L;
        TennisCanvas.loopIndex = 0;
        // Every rally sets slots 12 to 15 to -127 and slots 17 to 20 to 0.
        while (TennisCanvas.loopIndex < 4) {
            TennisCanvas.courtState[TennisCanvas.loopIndex + 12] = -127;
            TennisCanvas.courtState[TennisCanvas.loopIndex + 17] = 0;
            ++TennisCanvas.loopIndex;
        }
        // drawPos is recomputed here so frames drawn during the pause show the new rally's
        // positions.
        TennisCanvas.drawPos[0] = TennisCanvas.courtState[0] + TennisCanvas.courtState[0] * TennisCanvas.courtState[1] / 128;
        TennisCanvas.drawPos[1] = TennisCanvas.courtState[2] + TennisCanvas.courtState[2] * TennisCanvas.courtState[3] / 128;
        TennisCanvas.drawPos[2] = TennisCanvas.courtState[4] + TennisCanvas.courtState[4] * TennisCanvas.courtState[6] / 128;
        System.gc();
    }

    // Simulates the shot until it lands and stores the landing point for the opponent.
    private static void predictBall() {
        // targetPos[1] and [2] accumulate x and depth in fixed point. A local height and height
        // speed fall under the same gravity as the rally, and the loop ends on the tick the height
        // reaches 0.
        int flying = 1;
        TennisCanvas.targetPos[1] = TennisCanvas.ballVelocity[0];
        int height = TennisCanvas.ballVelocity[1];
        TennisCanvas.targetPos[2] = TennisCanvas.ballVelocity[2];
        int verticalSpeed = TennisCanvas.ballVelocity[4];
        while (flying != 0) {
            TennisCanvas.targetPos[1] += TennisCanvas.ballVelocity[3];
            TennisCanvas.targetPos[2] += TennisCanvas.ballVelocity[5];
            height += verticalSpeed;
            verticalSpeed += 96;
            if (height >= 0) {
                flying = 0;
            }
        }
        // In stage 2, a serve is tracked two ticks past its landing.
        if (TennisCanvas.soundRequests[0] == 2 && TennisCanvas.subState[1] == 9) {
            TennisCanvas.targetPos[1] += TennisCanvas.ballVelocity[3] * 2;
            TennisCanvas.targetPos[2] += TennisCanvas.ballVelocity[5] * 2;
        }
        // Adds one more tick of travel, then shifts to court units; shift binds more loosely than
        // plus.
        TennisCanvas.targetPos[1] = (TennisCanvas.targetPos[1] + TennisCanvas.ballVelocity[3] >> 8);
        TennisCanvas.targetPos[2] = (TennisCanvas.targetPos[2] + TennisCanvas.ballVelocity[5] >> 8);
        requestSound(2);
    }

    /**
     * Aims the player's shot. It picks an x speed so that, by the time the ball travels from the
     * player's depth to depth 5, it reaches x = -30 with left held or x = 30 with right held, or
     * goes straight with neither. It then sets the starting depth, resets the bounce count and
     * predicts the landing spot for the opponent.
     */
    private static void aimShot() {
        final int steps;
        // steps is the number of ticks needed to cover (depth - 5) units at the depth speed; it is
        // negative because the speed is. Depth 90 and speed -1140 give 21760 / -1140 = -19. With
        // left held at x = 0, the x speed is then 7680 / -19 = -404, about 30 units left over 19
        // ticks.
        if ((steps = (TennisCanvas.courtState[1] - 5) * 256 / TennisCanvas.ballVelocity[5]) != 0) {
            if ((TennisCanvas.keysNow & 0x10010) != 0x0) {
                TennisCanvas.ballVelocity[3] = (TennisCanvas.courtState[0] + 30) * 256 / steps;
            }
            else if ((TennisCanvas.keysNow & 0x40040) != 0x0) {
                TennisCanvas.ballVelocity[3] = (TennisCanvas.courtState[0] - 30) * 256 / steps;
            }
            else {
                TennisCanvas.ballVelocity[3] = 0;
            }
        }
        else {
            TennisCanvas.ballVelocity[3] = 0;
        }
        // The ball starts one unit in front of the player. Up or 2 moves that start toward the net
        // by 192 per point of charge, and down or 8 moves it back by 128 per point, shortening or
        // lengthening the flight.
        TennisCanvas.ballVelocity[2] = TennisCanvas.courtState[1] - 1 << 8;
        if ((TennisCanvas.keysNow & 0x20004) != 0x0) {
            TennisCanvas.ballVelocity[2] -= TennisCanvas.subState[0] * 192;
        }
        else if ((TennisCanvas.keysNow & 0x80100) != 0x0) {
            TennisCanvas.ballVelocity[2] += TennisCanvas.subState[0] * 128;
        }
        TennisCanvas.subState[5] = 0;
        predictBall();
    }

    // Counts the frames until the ball reaches the player's depth.
    private static void countSteps() {
        // Counts frames until the ball's depth passes the player's depth, leaving the count, at
        // least 1, in loopIndex. It moves ballVelocity[2] forward as it counts, so every caller
        // resets the ball depth afterwards.
        int flying = 1;
        TennisCanvas.loopIndex = 0;
        while (flying != 0) {
            TennisCanvas.ballVelocity[2] += TennisCanvas.ballVelocity[5];
            // Starting from depth 2560 at speed 1648 toward a player at depth 90, the 13th step
            // reaches 23984, whose integer part 93 passes 90, so loopIndex ends at 12.
            if (TennisCanvas.ballVelocity[2] >> 8 > TennisCanvas.courtState[1] && TennisCanvas.loopIndex != 0) {
                flying = 0;
            }
            else {
                ++TennisCanvas.loopIndex;
            }
        }
    }

    /**
     * Aims the opponent's return after a shot method has set the depth speed and height. It sets
     * the climb, then for each stage picks a target x and may adjust the depth speed. It divides
     * the x gap by the tick count from countSteps to get the x speed, and restarts the ball near
     * the opponent. In stages 0 and 1 it also resets the opponent's target; it clears the player's
     * charge state for the next ball.
     */
    private static void aimReturn() {
        // The climb comes from the depth speed and the opponent's depth. A flat shot (384) from
        // depth 3 gets -1536 + 384 - 0 = -1152. A hard shot (1792) gets +256, so it starts moving
        // downward.
        TennisCanvas.ballVelocity[4] = -1536 + TennisCanvas.ballVelocity[5] - (3 - TennisCanvas.courtState[3]) * 30;
        switch (TennisCanvas.soundRequests[0]) {
            case 0: {
                // Stage 0, when the opponent has not moved this tick or is returning a serve. The
                // ball is slowed by 160 - 2 * (player depth - 50) and aimed beside the player,
                // offset by about 15 units adjusted by a tenth of the player's distance from depth
                // 50. With the player at x 10, depth 90, the offset is 19, so the ball reaches x =
                // -9 at the player's depth.
                if (TennisCanvas.subState[4] != 0 || TennisCanvas.subState[1] == 9) {
                    TennisCanvas.ballVelocity[5] -= 160 - (TennisCanvas.courtState[1] - 50) * 2;
                    int offset;
                    if (TennisCanvas.courtState[0] > 0) {
                        offset = (15 + (TennisCanvas.courtState[1] - 50) / 10 << 8);
                    }
                    else {
                        offset = -(15 - (TennisCanvas.courtState[1] - 50) / 10 << 8);
                    }
                    countSteps();
                    TennisCanvas.ballVelocity[3] = -(TennisCanvas.ballVelocity[0] - (TennisCanvas.courtState[0] << 8) + offset) / TennisCanvas.loopIndex;
                }
                else {
                    // Otherwise the ball is sped up by 144 and sent to x ±29 (7424 / 256) on the
                    // player's own side.
                    TennisCanvas.ballVelocity[5] += 144;
                    int target;
                    if (TennisCanvas.courtState[0] < 0) {
                        target = -7424;
                    }
                    else {
                        target = 7424;
                    }
                    countSteps();
                    TennisCanvas.ballVelocity[3] = (target - TennisCanvas.ballVelocity[0]) / TennisCanvas.loopIndex;
                }
                // The stage 0 opponent then keeps its x and heads for depth 5.
                TennisCanvas.targetPos[1] = TennisCanvas.courtState[2];
                TennisCanvas.targetPos[2] = 5;
                break;
            }
            case 1: {
                int target;
                // Stage 1 identifies the shot by its exact depth speed. Hard (1792) and lob (1024)
                // are slowed by 144. They go 25 units from the player's x toward the centre when
                // charge is under 3 (hard) or the opponent stood still 2 or more ticks (lob);
                // otherwise they go straight. A flat ball goes to x 0, sped up by 144 if the
                // opponent stood still 3 or more ticks and the player is shallower than 55.
                if (TennisCanvas.ballVelocity[5] == 1792) {
                    TennisCanvas.ballVelocity[5] -= 144;
                    if (TennisCanvas.subState[0] < 3) {
                        if (TennisCanvas.courtState[0] < 0) {
                            target = (TennisCanvas.courtState[0] + 25 << 8);
                        }
                        else {
                            target = (TennisCanvas.courtState[0] - 25 << 8);
                        }
                    }
                    else {
                        target = TennisCanvas.ballVelocity[0];
                    }
                }
                else if (TennisCanvas.ballVelocity[5] == 1024) {
                    TennisCanvas.ballVelocity[5] -= 144;
                    if (TennisCanvas.subState[4] >= 2) {
                        if (TennisCanvas.courtState[0] < 0) {
                            target = (TennisCanvas.courtState[0] + 25 << 8);
                        }
                        else {
                            target = (TennisCanvas.courtState[0] - 25 << 8);
                        }
                    }
                    else {
                        target = TennisCanvas.ballVelocity[0];
                    }
                }
                else {
                    if (TennisCanvas.subState[4] > 2 && TennisCanvas.courtState[1] < 55) {
                        TennisCanvas.ballVelocity[5] += 144;
                    }
                    target = 0;
                }
                countSteps();
                TennisCanvas.ballVelocity[3] = (target - TennisCanvas.ballVelocity[0]) / TennisCanvas.loopIndex;
                // The stage 1 opponent heads back to x 0 and keeps its current depth.
                TennisCanvas.targetPos[1] = 0;
                TennisCanvas.targetPos[2] = TennisCanvas.courtState[3];
                break;
            }
            case 2: {
                int target;
                // Stage 2 plays to the side away from the player. Hard goes to x ∓26 (6656 / 256).
                // A lob goes to ∓25, its speed lowered or raised by the player's depth, when the
                // opponent stood still 2 or more ticks with charge under 5; otherwise it goes
                // straight. A flat ball goes to ∓15, 144 faster, when the player is shallower than
                // 55, and to the centre otherwise. targetPos is left unchanged.
                if (TennisCanvas.ballVelocity[5] == 1792) {
                    if (TennisCanvas.courtState[0] > 0) {
                        target = -6656;
                    }
                    else {
                        target = 6656;
                    }
                }
                else if (TennisCanvas.ballVelocity[5] == 1024) {
                    if (TennisCanvas.subState[4] >= 2 && TennisCanvas.subState[0] < 5) {
                        if (TennisCanvas.courtState[0] > 0) {
                            target = -6400;
                        }
                        else {
                            target = 6400;
                        }
                        if (TennisCanvas.courtState[1] > 68) {
                            TennisCanvas.ballVelocity[5] -= 160;
                        }
                        else {
                            TennisCanvas.ballVelocity[5] += 144;
                        }
                    }
                    else {
                        target = TennisCanvas.ballVelocity[0];
                    }
                }
                else if (TennisCanvas.courtState[1] < 55) {
                    if (TennisCanvas.courtState[0] > 0) {
                        target = -3840;
                    }
                    else {
                        target = 3840;
                    }
                    TennisCanvas.ballVelocity[5] += 144;
                }
                else {
                    target = 0;
                }
                countSteps();
                TennisCanvas.ballVelocity[3] = (target - TennisCanvas.ballVelocity[0]) / TennisCanvas.loopIndex;
                break;
            }
        }
        // The ball restarts 4 units from the opponent toward the player. This happens after
        // countSteps has used the old depth and moved it.
        TennisCanvas.ballVelocity[2] = TennisCanvas.courtState[3] + 4 << 8;
        TennisCanvas.subState[0] = 0;
        TennisCanvas.hitThisRally = false;
        TennisCanvas.subState[5] = 0;
        // Tells paint to draw the opponent's swing sprite on the next frame.
        TennisCanvas.opponentSwing = true;
    }

    /**
     * Each opponent shot sets a fixed depth speed: 1024 lob, 1792 hard, 384 flat. aimReturn
     * tells them apart by this exact value, so aimReturn must run before anything changes it.
     */
    private static void shotLob() {
        // Lob: depth speed 1024 from height -14 (-3584), then aimReturn and the hit sound.
        TennisCanvas.ballVelocity[5] = 1024;
        TennisCanvas.ballVelocity[1] = -3584;
        aimReturn();
        requestSound(2);
    }

    /**
     * Hard: depth speed 1792 from height -16 (-4096), then aimReturn and the hit sound.
     */
    private static void shotHard() {
        TennisCanvas.ballVelocity[5] = 1792;
        TennisCanvas.ballVelocity[1] = -4096;
        aimReturn();
        requestSound(2);
    }

    /**
     * Flat: depth speed 384 from height -18. The +144 after aimReturn gives 528, or 672 when
     * aimReturn has already added its own 144.
     */
    private static void shotFlat() {
        TennisCanvas.ballVelocity[5] = 384;
        TennisCanvas.ballVelocity[1] = -4608;
        aimReturn();
        TennisCanvas.ballVelocity[5] += 144;
        requestSound(2);
    }

    /**
     * Draws the current screen from the static state. The switch value is gameState[0] * 2 +
     * gameState[1], so the first paint of a screen bumps gameState[1] and falls into the redraw
     * case. Every case leaves through the labelled block, except the two loading cases, which
     * reach the loading screen below the switch. The HUD captions or the exit prompt are then
     * drawn over everything.
     */
    public final void paint(final Graphics graphics) {
        graphics.setColor(0, 0, 0);
        screen: {
            // With blankScreen set, only the play area is cleared, and nothing else but the HUD is
            // drawn.
            if (TennisCanvas.blankScreen) {
                graphics.fillRect(0, 30, 240, 240);
            }
            else {
                graphics.fillRect(0, 0, 240, 30);
                graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                ++TennisCanvas.frameCounter;
                // even values enter a screen for the first time, odd values redraw it
                switch (TennisCanvas.gameState[0] * 2 + TennisCanvas.gameState[1]) {
                    case 0: {
                        ++TennisCanvas.gameState[1];
                        break;
                    }
                    case 1: {
                        break;
                    }
                    case 2: {
                        ++TennisCanvas.gameState[1];
                    }
                    case 3: {
                        // Title screen: court, net, title artwork and a footer image, then either
                        // the menu or an open text page.
                        graphics.drawImage(TennisCanvas.images[13], 0, 30, 20);
                        graphics.drawImage(TennisCanvas.images[14], 33, 134, 20);
                        graphics.drawImage(TennisCanvas.images[0], 36, 49, 20);
                        graphics.drawImage(TennisCanvas.images[1], TennisCanvas.screenWidth / 2, 255, 17);
                        // The single-space marker, compared by reference as described at
                        // currentPage, means no page is open.
                        if (TennisCanvas.currentPage == " ") {
                            // The best score is drawn in digit images 12 px apart after an icon at
                            // x 60, with leading zeros skipped. A non-zero score gets four extra
                            // zero digits, so 15 shows as 150000.
                            int scoreX = 60;
                            graphics.drawImage(TennisCanvas.images[12], 60, 221, 20);
                            scoreX += 16;
                            if (TennisCanvas.bestScore >= 10000) {
                                graphics.drawImage(TennisCanvas.images[2 + TennisCanvas.bestScore / 10000 % 10], 76, 222, 20);
                                scoreX += 12;
                            }
                            if (TennisCanvas.bestScore >= 1000) {
                                graphics.drawImage(TennisCanvas.images[2 + TennisCanvas.bestScore / 1000 % 10], scoreX, 222, 20);
                                scoreX += 12;
                            }
                            if (TennisCanvas.bestScore >= 100) {
                                graphics.drawImage(TennisCanvas.images[2 + TennisCanvas.bestScore / 100 % 10], scoreX, 222, 20);
                                scoreX += 12;
                            }
                            if (TennisCanvas.bestScore >= 10) {
                                graphics.drawImage(TennisCanvas.images[2 + TennisCanvas.bestScore / 10 % 10], scoreX, 222, 20);
                                scoreX += 12;
                            }
                            graphics.drawImage(TennisCanvas.images[2 + TennisCanvas.bestScore % 10], scoreX, 222, 20);
                            if (TennisCanvas.bestScore != 0) {
                                scoreX += 12;
                                graphics.drawImage(TennisCanvas.images[2], scoreX, 222, 20);
                                scoreX += 12;
                                graphics.drawImage(TennisCanvas.images[2], scoreX, 222, 20);
                                scoreX += 12;
                                graphics.drawImage(TennisCanvas.images[2], scoreX, 222, 20);
                                scoreX += 12;
                                graphics.drawImage(TennisCanvas.images[2], scoreX, 222, 20);
                            }
                            // Shows the image for the selected menu item. The sound item also
                            // shows an on or off icon according to soundOn.
                            switch (TennisCanvas.menuIndex) {
                                case 0: {
                                    graphics.drawImage(TennisCanvas.images[21], TennisCanvas.screenWidth / 2, 164, 17);
                                    break;
                                }
                                case 1: {
                                    graphics.drawImage(TennisCanvas.images[87], TennisCanvas.screenWidth / 2, 164, 17);
                                    break;
                                }
                                case 2: {
                                    graphics.drawImage(TennisCanvas.images[88], TennisCanvas.screenWidth / 2 - 9, 164, 17);
                                    if (TennisCanvas.soundOn) {
                                        graphics.drawImage(TennisCanvas.images[89], TennisCanvas.screenWidth / 2 + 16, 165, 17);
                                        break;
                                    }
                                    graphics.drawImage(TennisCanvas.images[90], TennisCanvas.screenWidth / 2 + 16, 164, 17);
                                    break;
                                }
                                case 3: {
                                    graphics.drawImage(TennisCanvas.images[91], TennisCanvas.screenWidth / 2, 164, 17);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                            // Two arrow pairs mirror each other around the item and move in or out
                            // by arrowOffsets on each paint.
                            graphics.drawImage(TennisCanvas.images[31], 44 + TennisCanvas.arrowOffsets[TennisCanvas.arrowIndex], 170, 20);
                            graphics.drawImage(TennisCanvas.images[32], 44 + TennisCanvas.arrowOffsets[TennisCanvas.arrowIndex], 175, 20);
                            graphics.drawImage(TennisCanvas.images[31], 193 - TennisCanvas.arrowOffsets[TennisCanvas.arrowIndex], 170, 20);
                            graphics.drawImage(TennisCanvas.images[32], 193 - TennisCanvas.arrowOffsets[TennisCanvas.arrowIndex], 175, 20);
                            // arrowIndex bounces between 0 and 4, turning at each end.
                            if (TennisCanvas.arrowRight) {
                                if (TennisCanvas.arrowIndex < TennisCanvas.arrowOffsets.length - 1) {
                                    ++TennisCanvas.arrowIndex;
                                }
                                else {
                                    TennisCanvas.arrowRight = false;
                                }
                            }
                            else if (TennisCanvas.arrowIndex > 0) {
                                --TennisCanvas.arrowIndex;
                            }
                            else {
                                TennisCanvas.arrowRight = true;
                            }
                            break screen;
                        }
                        switch (TennisCanvas.menuIndex) {
                            case 1: {
                                graphics.setColor(255, 255, 255);
                                graphics.fillRect(8, 39, 224, 212);
                                graphics.fillRect(9, 38, 222, 214);
                                graphics.setColor(30, 120, 50);
                                graphics.fillRect(11, 42, 218, 206);
                                graphics.fillRect(12, 41, 216, 208);
                                graphics.setColor(255, 255, 255);
                                for (int i = 0; i < 9; ++i) {
                                    if (i + TennisCanvas.scrollPos < TennisCanvas.helpText.length) {
                                        graphics.drawString(TennisCanvas.helpText[i + TennisCanvas.scrollPos], TennisCanvas.screenWidth / 2, 60 + i * 20, 17);
                                    }
                                }
                                if (TennisCanvas.scrollPos > 0) {
                                    for (int j = 0; j < 3; ++j) {
                                        // Three lines widening downward, from 2 to 6 px, make an
                                        // up-pointing marker. The bottom marker widens upward
                                        // instead, so it points down.
                                        graphics.drawLine(119 - j, 45 + j, 120 + j, 45 + j);
                                    }
                                }
                                if (TennisCanvas.scrollPos < TennisCanvas.helpText.length - 9) {
                                    for (int k = 0; k < 3; ++k) {
                                        graphics.drawLine(119 - k, 245 - k, 120 + k, 245 - k);
                                    }
                                }
                                break;
                            }
                            case 3: {
                                graphics.setColor(255, 255, 255);
                                graphics.fillRect(16, 39, 208, 212);
                                graphics.fillRect(17, 38, 206, 214);
                                graphics.setColor(30, 120, 50);
                                graphics.fillRect(19, 42, 202, 206);
                                graphics.fillRect(20, 41, 200, 208);
                                graphics.setColor(255, 255, 255);
                                for (int l = 0; l < 9; ++l) {
                                    if (l + TennisCanvas.scrollPos < TennisCanvas.aboutText.length) {
                                        graphics.drawString(TennisCanvas.aboutText[l + TennisCanvas.scrollPos], TennisCanvas.screenWidth / 2, 60 + l * 20, 17);
                                    }
                                }
                                if (TennisCanvas.scrollPos > 0) {
                                    for (int j = 0; j < 3; ++j) {
                                        graphics.drawLine(119 - j, 45 + j, 120 + j, 45 + j);
                                    }
                                }
                                if (TennisCanvas.scrollPos < TennisCanvas.aboutText.length - 9) {
                                    for (int k = 0; k < 3; ++k) {
                                        graphics.drawLine(119 - k, 245 - k, 120 + k, 245 - k);
                                    }
                                }
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break screen;
                    }
                    case 4: {
                        ++TennisCanvas.gameState[1];
                    }
                    case 5: {
                        // Until dialogOpen is set, the match screen is the PurchaseManager panel
                        // with leftButton and rightButton. The check after the switch leaves the
                        // HUD off this panel.
                        if (!this.dialogOpen) {
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, 240, 320);
                            graphics.drawImage(TennisCanvas.images[13], 0, 30, 20);
                            graphics.setColor(255, 255, 255);
                            graphics.fillRect(16, 39, 208, 212);
                            graphics.fillRect(17, 38, 206, 214);
                            graphics.setColor(30, 120, 50);
                            graphics.fillRect(19, 42, 202, 206);
                            graphics.fillRect(20, 41, 200, 208);
                            graphics.setColor(255, 255, 255);
                            graphics.drawString(this.leftButton, 1, TennisCanvas.screenHeight - 25 - 1, 20);
                            graphics.drawString(this.rightButton, TennisCanvas.screenWidth - Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(TennisCanvas.rightLabel) - 1, TennisCanvas.screenHeight - 25 - 1, 20);
                            PurchaseManager.draw(graphics, 120, 160, 20);
                            break screen;
                        }
                        // Court first, then objects from far to near, smaller depth drawn first.
                        // The ball is drawn at the first point where it lies behind the next
                        // object, and ballDrawn prevents a second draw.
                        graphics.drawImage(TennisCanvas.images[13], 0, 30, 20);
                        TennisCanvas.ballDrawn = false;
                        // opponent on the far side of the net
                        if (TennisCanvas.gameState[3] != 8) {
                            // The ball is drawn behind the opponent when its depth is less than
                            // the opponent's depth + 7.
                            if (TennisCanvas.courtState[6] < TennisCanvas.courtState[3] + 7) {
                                drawShadow(graphics);
                            }
                            // Serve frame: the stage's serve pose and its racket images, drawn
                            // once.
                            if (TennisCanvas.showServeHit) {
                                graphics.drawImage(TennisCanvas.images[61 + TennisCanvas.soundRequests[0] * 7], TennisCanvas.drawPos[1] * 2 + 106, TennisCanvas.courtState[3] * 2 + 14 + 30, 20);
                                graphics.drawImage(TennisCanvas.images[54], TennisCanvas.drawPos[1] * 2 + 123, TennisCanvas.courtState[3] * 2 + 10 + 30, 20);
                                graphics.drawImage(TennisCanvas.images[58], TennisCanvas.drawPos[1] * 2 + 123, TennisCanvas.courtState[3] * 2 + 10 + 30, 20);
                                TennisCanvas.showServeHit = false;
                            }
                            else {
                                int size;
                                // The opponent sprite base is 62, 64 or 66 by depth band (under
                                // 12, under 24, otherwise), plus 7 per stage. Each stage's
                                // opponent therefore has seven images starting at 61 + 7 * stage,
                                // with the serve pose first. courtState[17] holds the index as
                                // scratch.
                                if (TennisCanvas.courtState[3] < 12) {
                                    TennisCanvas.courtState[17] = 62;
                                    size = 0;
                                }
                                else if (TennisCanvas.courtState[3] < 24) {
                                    TennisCanvas.courtState[17] = 64;
                                    size = 1;
                                }
                                else {
                                    TennisCanvas.courtState[17] = 66;
                                    size = 2;
                                }
                                // On odd ticks, the next image is used for a two-frame animation,
                                // except while the player is in serve steps 6 to 9.
                                if ((TennisCanvas.subState[2] < 6 || TennisCanvas.subState[2] == 10) && TennisCanvas.timers[2] % 2L != 0L) {
                                    ++TennisCanvas.courtState[17];
                                }
                                graphics.drawImage(TennisCanvas.images[TennisCanvas.courtState[17] + TennisCanvas.soundRequests[0] * 7], TennisCanvas.drawPos[1] * 2 + 106, TennisCanvas.courtState[3] * 2 + 14 + 30, 20);
                                // The racket is drawn on the side toward the ball and mirrored
                                // when the ball is to the opponent's right on screen.
                                if (!TennisCanvas.opponentSwing) {
                                    if (TennisCanvas.drawPos[1] > TennisCanvas.drawPos[2]) {
                                        graphics.drawImage(TennisCanvas.images[size + 54], TennisCanvas.drawPos[1] * 2 + 98 + size, TennisCanvas.courtState[3] * 2 + 18 - size + 30, 20);
                                    }
                                    else {
                                        graphics.drawRegion(TennisCanvas.images[size + 54], 0, 0, TennisCanvas.images[size + 54].getWidth(), TennisCanvas.images[size + 54].getHeight(), Sprite.TRANS_MIRROR, TennisCanvas.drawPos[1] * 2 + 124 - size, TennisCanvas.courtState[3] * 2 + 18 - size + 30, 20);
                                    }
                                }
                                else {
                                    // After a return, the swing image replaces the racket for one
                                    // frame.
                                    graphics.drawImage(TennisCanvas.images[size + 58], TennisCanvas.drawPos[1] * 2 + 98 + size, TennisCanvas.courtState[3] * 2 + 18 - size + 30, 20);
                                    TennisCanvas.opponentSwing = false;
                                }
                            }
                            // A ball not yet drawn and shallower than 45 is drawn before the net.
                            if (TennisCanvas.courtState[6] < 45 && !TennisCanvas.ballDrawn) {
                                drawShadow(graphics);
                            }
                        }
                        graphics.drawImage(TennisCanvas.images[14], 33, 134, 20);
                        graphics.drawImage(TennisCanvas.images[16], 7, 116, 20);
                        int netImage;
                        // The net overlay is chosen by ball depth: over 55, over 30, or otherwise.
                        if (TennisCanvas.courtState[6] > 55) {
                            netImage = 19;
                        }
                        else if (TennisCanvas.courtState[6] > 30) {
                            netImage = 18;
                        }
                        else {
                            netImage = 17;
                        }
                        graphics.drawImage(TennisCanvas.images[netImage], 7, 116, 20);
                        // the player on the near side
                        if (TennisCanvas.gameState[3] != 8) {
                            // The ball is drawn before the player when it is shallower than the
                            // player's depth + 7; otherwise it is drawn after the player, in
                            // front.
                            if (TennisCanvas.courtState[6] < TennisCanvas.courtState[1] + 7 && !TennisCanvas.ballDrawn) {
                                drawShadow(graphics);
                            }
                            // Player screen position: perspective x doubled plus 105, and depth
                            // doubled plus 15. Each draw adds 30 for the top bar.
                            final int playerX = TennisCanvas.drawPos[0] * 2 + 105;
                            final int playerY = TennisCanvas.courtState[1] * 2 + 15;
                            // mirrorFlag is the transform used by drawRegion;
                            // the sprites face left unmirrored.
                            TennisCanvas.mirrorFlag = Sprite.TRANS_NONE;
                            if (!TennisCanvas.facingLeft) {
                                TennisCanvas.mirrorFlag = Sprite.TRANS_MIRROR;
                            }
                            // Player pose by subState[2]. The racket image goes 14 px to the
                            // right, mirrored, when facing right, and 9 px to the left otherwise.
                            switch (TennisCanvas.subState[2]) {
                                case 0: {
                                    // Idle: the two walking frames alternate by tick parity only
                                    // while up/down (or 2/8) is held without fire or 5.
                                    if ((TennisCanvas.keysNow & 0xA0104) != 0x0 && (TennisCanvas.keysNow & 0x100020) == 0x0) {
                                        graphics.drawRegion(TennisCanvas.images[41 + (int)(TennisCanvas.timers[2] & 0x1L)], 0, 0, TennisCanvas.images[41 + (int)(TennisCanvas.timers[2] & 0x1L)].getWidth(), TennisCanvas.images[41 + (int)(TennisCanvas.timers[2] & 0x1L)].getHeight(), TennisCanvas.mirrorFlag, playerX, playerY + 30, 20);
                                    }
                                    else {
                                        graphics.drawRegion(TennisCanvas.images[41], 0, 0, TennisCanvas.images[41].getWidth(), TennisCanvas.images[41].getHeight(), TennisCanvas.mirrorFlag, playerX, playerY + 30, 20);
                                    }
                                    if (!TennisCanvas.facingLeft) {
                                        graphics.drawRegion(TennisCanvas.images[53], 0, 0, TennisCanvas.images[53].getWidth(), TennisCanvas.images[53].getHeight(), TennisCanvas.mirrorFlag, playerX + 14, playerY + 30, 20);
                                        break;
                                    }
                                    graphics.drawImage(TennisCanvas.images[53], playerX - 9, playerY + 30, 20);
                                    break;
                                }
                                case 1: {
                                    // Running: two frames alternate while left/right (or 4/6) is
                                    // held.
                                    if ((TennisCanvas.keysNow & 0x50050) != 0x0) {
                                        graphics.drawRegion(TennisCanvas.images[43 + (int)(TennisCanvas.timers[2] & 0x1L)], 0, 0, TennisCanvas.images[43 + (int)(TennisCanvas.timers[2] & 0x1L)].getWidth(), TennisCanvas.images[43 + (int)(TennisCanvas.timers[2] & 0x1L)].getHeight(), TennisCanvas.mirrorFlag, playerX, playerY + 30, 20);
                                    }
                                    else {
                                        graphics.drawRegion(TennisCanvas.images[43], 0, 0, TennisCanvas.images[43].getWidth(), TennisCanvas.images[43].getHeight(), TennisCanvas.mirrorFlag, playerX, playerY + 30, 20);
                                    }
                                    if (!TennisCanvas.facingLeft) {
                                        graphics.drawRegion(TennisCanvas.images[53], 0, 0, TennisCanvas.images[53].getWidth(), TennisCanvas.images[53].getHeight(), TennisCanvas.mirrorFlag, playerX + 14, playerY + 30, 20);
                                        break;
                                    }
                                    graphics.drawImage(TennisCanvas.images[53], playerX - 9, playerY + 30, 20);
                                    break;
                                }
                                case 2: {
                                    // The normal swing (2) and the lob (4) share the same swing
                                    // racket and body.
                                    if (!TennisCanvas.facingLeft) {
                                        graphics.drawRegion(TennisCanvas.images[58], 0, 0, TennisCanvas.images[58].getWidth(), TennisCanvas.images[58].getHeight(), TennisCanvas.mirrorFlag, playerX + 14, playerY + 30, 20);
                                    }
                                    else {
                                        graphics.drawImage(TennisCanvas.images[58], playerX - 9, playerY + 30, 20);
                                    }
                                    graphics.drawRegion(TennisCanvas.images[41], 0, 0, TennisCanvas.images[41].getWidth(), TennisCanvas.images[41].getHeight(), TennisCanvas.mirrorFlag, playerX, playerY + 30, 20);
                                    break;
                                }
                                case 3: {
                                    // Smash: subState[3] reads 3, 2 and 1 on successive ticks,
                                    // showing images 48, 49 and 50 in turn, raised 14 px.
                                    if (!TennisCanvas.facingLeft) {
                                        graphics.drawRegion(TennisCanvas.images[51 - TennisCanvas.subState[3]], 0, 0, TennisCanvas.images[51 - TennisCanvas.subState[3]].getWidth(), TennisCanvas.images[51 - TennisCanvas.subState[3]].getHeight(), TennisCanvas.mirrorFlag, playerX - 10, playerY - 14 + 30, 20);
                                        break;
                                    }
                                    graphics.drawImage(TennisCanvas.images[51 - TennisCanvas.subState[3]], playerX - 1, playerY - 14 + 30, 20);
                                    break;
                                }
                                case 4: {
                                    if (!TennisCanvas.facingLeft) {
                                        graphics.drawRegion(TennisCanvas.images[58], 0, 0, TennisCanvas.images[58].getWidth(), TennisCanvas.images[58].getHeight(), TennisCanvas.mirrorFlag, playerX + 14, playerY + 30, 20);
                                    }
                                    else {
                                        graphics.drawImage(TennisCanvas.images[58], playerX - 9, playerY + 30, 20);
                                    }
                                    graphics.drawRegion(TennisCanvas.images[41], 0, 0, TennisCanvas.images[41].getWidth(), TennisCanvas.images[41].getHeight(), TennisCanvas.mirrorFlag, playerX, playerY + 30, 20);
                                    break;
                                }
                                case 5: {
                                    // Lunge: two frames alternating by tick, with the resting
                                    // racket.
                                    graphics.drawRegion(TennisCanvas.images[45 + (int)(TennisCanvas.timers[2] & 0x1L)], 0, 0, TennisCanvas.images[45 + (int)(TennisCanvas.timers[2] & 0x1L)].getWidth(), TennisCanvas.images[45 + (int)(TennisCanvas.timers[2] & 0x1L)].getHeight(), TennisCanvas.mirrorFlag, playerX, playerY + 30, 20);
                                    if (!TennisCanvas.facingLeft) {
                                        graphics.drawRegion(TennisCanvas.images[53], 0, 0, TennisCanvas.images[53].getWidth(), TennisCanvas.images[53].getHeight(), TennisCanvas.mirrorFlag, playerX + 14, playerY + 30, 20);
                                        break;
                                    }
                                    graphics.drawImage(TennisCanvas.images[53], playerX - 9, playerY + 30, 20);
                                    break;
                                }
                                case 6:
                                case 10: {
                                    if ((TennisCanvas.keysNow & 0x50050) != 0x0) {
                                        graphics.drawRegion(TennisCanvas.images[41 + (int)(TennisCanvas.timers[2] & 0x1L)], 0, 0, TennisCanvas.images[41 + (int)(TennisCanvas.timers[2] & 0x1L)].getWidth(), TennisCanvas.images[41 + (int)(TennisCanvas.timers[2] & 0x1L)].getHeight(), TennisCanvas.mirrorFlag, playerX, playerY + 30, 20);
                                    }
                                    else {
                                        graphics.drawRegion(TennisCanvas.images[41], 0, 0, TennisCanvas.images[41].getWidth(), TennisCanvas.images[41].getHeight(), TennisCanvas.mirrorFlag, playerX, playerY + 30, 20);
                                    }
                                    if (!TennisCanvas.facingLeft) {
                                        graphics.drawRegion(TennisCanvas.images[53], 0, 0, TennisCanvas.images[53].getWidth(), TennisCanvas.images[53].getHeight(), TennisCanvas.mirrorFlag, playerX + 14, playerY + 30, 20);
                                        break;
                                    }
                                    graphics.drawImage(TennisCanvas.images[53], playerX - 9, playerY + 30, 20);
                                    break;
                                }
                                case 7:
                                case 8: {
                                    // Toss (7 and 8): a single pose, offset according to the
                                    // serving side.
                                    if (!TennisCanvas.serveSide) {
                                        graphics.drawImage(TennisCanvas.images[37], playerX - 10, playerY - 14 + 30, 20);
                                        break;
                                    }
                                    graphics.drawImage(TennisCanvas.images[37], playerX - 2, playerY - 14 + 30, 20);
                                    break;
                                }
                                case 9: {
                                    // Serve swing: subState[3] values 2, 1, 0 pick images 38 to 40
                                    // on one side, or 82 to 84 on the other.
                                    if (!TennisCanvas.serveSide) {
                                        graphics.drawImage(TennisCanvas.images[40 - TennisCanvas.subState[3]], playerX - 10, playerY - 14 + 30, 20);
                                        break;
                                    }
                                    graphics.drawImage(TennisCanvas.images[84 - TennisCanvas.subState[3]], playerX + 6, playerY - 14 + 30, 20);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                            if (!TennisCanvas.ballDrawn) {
                                drawShadow(graphics);
                            }
                        }
                        // Power bar: the red width is 13 * charge + 5, from 5 px at charge 0 to
                        // 200 px at 15.
                        graphics.drawImage(TennisCanvas.images[15], 0, 250, 20);
                        graphics.setColor(255, 0, 0);
                        graphics.fillRect(21, 257, TennisCanvas.subState[0] * 13 + 5, 5);
                        // Every phase past 1 draws a black panel with an orange frame and a grey
                        // grid of 26 by 8 cells of 8 px. The score glyphs are filled into cells of
                        // this grid.
                        if (TennisCanvas.gameState[3] > 1) {
                            graphics.setColor(255, 127, 1);
                            graphics.fillRect(8, 44, 226, 82);
                            graphics.setColor(0, 0, 0);
                            graphics.fillRect(12, 48, 218, 74);
                            graphics.setColor(89, 89, 89);
                            for (int row = 0; row < 8; ++row) {
                                for (int column = 0; column < 26; ++column) {
                                    graphics.drawRect(16 + column * 8, 22 + row * 8 + 30, 8, 8);
                                }
                            }
                            graphics.setColor(255, 242, 0);
                        }
                        // Phase overlays: smash banner (1), third stage won (2), match won or lost
                        // (3), out (5), stage intro (8), point result (9).
                        switch (TennisCanvas.gameState[3]) {
                            case 1: {
                                if (TennisCanvas.facingLeft) {
                                    // The smash banner's y follows targetPos[0]; at 92 it sits at
                                    // 92 * 2 - 128 + 30 = 86. It is mirrored while the player
                                    // faces left.
                                    graphics.drawRegion(TennisCanvas.images[52], 0, 0, TennisCanvas.images[52].getWidth(), TennisCanvas.images[52].getHeight(), Sprite.TRANS_MIRROR, 0, TennisCanvas.targetPos[0] * 2 - 128 + 30, 20);
                                }
                                else {
                                    graphics.drawImage(TennisCanvas.images[52], 0, TennisCanvas.targetPos[0] * 2 - 128 + 30, 20);
                                }
                                break;
                            }
                            case 2: {
                                graphics.drawImage(TennisCanvas.images[95], TennisCanvas.screenWidth / 2, 44, 17);
                                graphics.drawImage(TennisCanvas.images[96], TennisCanvas.screenWidth / 2 + 1, 56, 17);
                                break;
                            }
                            case 3: {
                                if (TennisCanvas.scoreDigits[4] == 1) {
                                    graphics.drawImage(TennisCanvas.images[95], TennisCanvas.screenWidth / 2, 44, 17);
                                    graphics.drawImage(TennisCanvas.images[101], TennisCanvas.screenWidth / 2 + 1, 56, 17);
                                    break;
                                }
                                graphics.drawImage(TennisCanvas.images[95], TennisCanvas.screenWidth / 2, 44, 17);
                                graphics.drawImage(TennisCanvas.images[99], TennisCanvas.screenWidth / 2 + 1, 56, 17);
                                break;
                            }
                            case 5: {
                                graphics.drawImage(TennisCanvas.images[95], TennisCanvas.screenWidth / 2, 44, 17);
                                graphics.drawImage(TennisCanvas.images[100], TennisCanvas.screenWidth / 2 + 1, 56, 17);
                                break;
                            }
                            case 8: {
                                graphics.drawImage(TennisCanvas.images[95], TennisCanvas.screenWidth / 2, 44, 17);
                                // The stage title: stage 1 shows images[93].
                                graphics.drawImage(TennisCanvas.images[92 + TennisCanvas.soundRequests[0]], TennisCanvas.screenWidth / 2 + 1, 56, 17);
                                // Intro: the player's face on the left, the versus image centred,
                                // and the stage's opponent face (image 25 + stage) on the right.
                                graphics.drawImage(TennisCanvas.images[24], 25, 160, 20);
                                graphics.drawImage(TennisCanvas.images[28], TennisCanvas.screenWidth / 2, 160, 17);
                                graphics.drawImage(TennisCanvas.images[25 + TennisCanvas.soundRequests[0]], 155, 160, 20);
                                break;
                            }
                            case 9: {
                                // With a game result, the game banner is shown with the winner's
                                // face, using the same images as the intro.
                                if (TennisCanvas.scoreDigits[4] != 0) {
                                    graphics.drawImage(TennisCanvas.images[95], TennisCanvas.screenWidth / 2, 44, 17);
                                    graphics.drawImage(TennisCanvas.images[98], TennisCanvas.screenWidth / 2 + 5, 56, 17);
                                    int faceImage = 24;
                                    if (TennisCanvas.scoreDigits[4] != 1) {
                                        faceImage = 25 + TennisCanvas.soundRequests[0];
                                    }
                                    graphics.drawImage(TennisCanvas.images[faceImage], 90, 130, 20);
                                    break;
                                }
                                // At 3 to 3 the deuce image is shown instead of numbers.
                                if (TennisCanvas.scoreDigits[0] == 3 && TennisCanvas.scoreDigits[1] == 3) {
                                    graphics.drawImage(TennisCanvas.images[95], TennisCanvas.screenWidth / 2, 44, 17);
                                    graphics.drawImage(TennisCanvas.images[97], TennisCanvas.screenWidth / 2 + 1, 56, 17);
                                    break;
                                }
                                // Otherwise each side's points are drawn as glyph pairs at x 0 and
                                // 60, with a separator from drawScore between them. The game
                                // markers follow: the inner pair is fixed, and each outer marker
                                // switches to image 29 once that side has won a game.
                                drawDigitSprite(graphics, TennisCanvas.scoreDigits[0], 0);
                                drawScore(graphics, 32);
                                drawDigitSprite(graphics, TennisCanvas.scoreDigits[1], 60);
                                graphics.drawImage(TennisCanvas.images[30], 24, 126, 20);
                                graphics.drawImage(TennisCanvas.images[30], 208, 126, 20);
                                if (TennisCanvas.scoreDigits[2] == 0) {
                                    graphics.drawImage(TennisCanvas.images[30], 10, 126, 20);
                                }
                                else {
                                    graphics.drawImage(TennisCanvas.images[29], 10, 126, 20);
                                }
                                if (TennisCanvas.scoreDigits[3] == 0) {
                                    graphics.drawImage(TennisCanvas.images[30], 222, 126, 20);
                                    break;
                                }
                                graphics.drawImage(TennisCanvas.images[29], 222, 126, 20);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break screen;
                    }
                    default: {
                        break screen;
                    }
                }
                // loading screen
                graphics.fillRect(0, 30, 240, 240);
                graphics.setColor(255, 255, 255);
                // Loading screen: an optional status line, a fixed caption, and a red bar inside a
                // 151 px frame.
                if (TennisCanvas.noData) {
                    drawCentered(graphics, "NO DATA", 120, 124);
                }
                else if (TennisCanvas.downloading) {
                    drawCentered(graphics, "\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u4e2d", 120, 124);
                }
                graphics.drawString("\u8f7d\u5165\u4e2d", TennisCanvas.screenWidth / 2, 130, 17);
                graphics.drawRect(44, 160, 151, 10);
                graphics.setColor(255, 0, 0);
                // The cap keeps the bar inside its frame.
                if (TennisCanvas.loadProgress > 150) {
                    TennisCanvas.loadProgress = 150;
                }
                graphics.fillRect(45, 161, TennisCanvas.loadProgress, 9);
            }
        }
        graphics.setColor(255, 255, 255);
        // The HUD is left off the PurchaseManager panel and off the exit prompt.
        if ((TennisCanvas.gameState[0] * 2 + TennisCanvas.gameState[1] != 5 || this.dialogOpen) && !this.exitPrompt) {
            drawHud(graphics);
        }
        // The exit prompt redraws the whole screen over anything painted above, with its two text
        // lines and button captions.
        if (this.exitPrompt) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, 240, 320);
            graphics.drawImage(TennisCanvas.images[13], 0, 30, 20);
            graphics.setColor(255, 255, 255);
            graphics.fillRect(16, 39, 208, 212);
            graphics.fillRect(17, 38, 206, 214);
            graphics.setColor(30, 120, 50);
            graphics.fillRect(19, 42, 202, 206);
            graphics.fillRect(20, 41, 200, 208);
            graphics.setColor(255, 255, 255);
            graphics.drawString("\u66f4\u591a\u7cbe\u5f69\u6e38\u620f", 120, 110, 17);
            graphics.drawString("\u5c3d\u5728\u6e38\u620f\u9891\u9053", 120, 130, 17);
            graphics.drawString(this.leftButton, 1, TennisCanvas.screenHeight - 25 - 1, 20);
            graphics.drawString(this.rightButton, TennisCanvas.screenWidth - Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(TennisCanvas.rightLabel) - 1, TennisCanvas.screenHeight - 25 - 1, 20);
        }
        // Cleared here; the run loop sets it again before each repaint.
        TennisCanvas.needRepaint = false;
    }

    /**
     * Draws the ball. The size band comes from depth (0 over 55, 1 over 30, otherwise 2). A ground
     * mark is drawn at the ball's depth, using the bounce image for one frame after a bounce, and
     * the ball is drawn above it, raised by its height. The ball is then marked as drawn.
     */
    private static void drawShadow(final Graphics graphics) {
        int size;
        if (TennisCanvas.courtState[6] > 55) {
            size = 0;
        }
        else if (TennisCanvas.courtState[6] > 30) {
            size = 1;
        }
        else {
            size = 2;
        }
        if (TennisCanvas.bounceFlag) {
            final int[] bounceImages = { 57, 85, 86 };
            // Ground y is depth * 2 + 36, plus the 30 px top bar, minus the size index.
            graphics.drawImage(TennisCanvas.images[bounceImages[size]], TennisCanvas.drawPos[2] * 2 - size + 120, TennisCanvas.courtState[6] * 2 - size + 36 + 30, 20);
            TennisCanvas.bounceFlag = false;
        }
        else {
            graphics.drawImage(TennisCanvas.images[32 + size * 2], TennisCanvas.drawPos[2] * 2 - size + 120, TennisCanvas.courtState[6] * 2 - size + 36 + 30, 20);
        }
        // The ball's height, which is negative in the air, is added once and not doubled. At
        // height -14 and depth 60 the ball is drawn at 120 - 14 - size + 60.
        graphics.drawImage(TennisCanvas.images[31 + size * 2], TennisCanvas.drawPos[2] * 2 - size + 120, TennisCanvas.courtState[6] * 2 + TennisCanvas.courtState[5] - size + 30 + 30, 20);
        TennisCanvas.ballDrawn = true;
    }

    /**
     * Centres s on x by subtracting half its width in the small proportional font, then draws it
     * anchored at its top-left.
     */
    private static void drawCentered(final Graphics graphics, final String s, final int x, final int y) {
        graphics.drawString(s, x - Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(s) / 2, y, 20);
    }

    /**
     * Requests are dropped while soundOn is false. A new id overwrites one not yet dispatched, so
     * only the latest request between dispatches plays. For effects (ids 2 and 3), any music
     * player is closed and cleared, and the effect players are rebuilt if a music request dropped
     * them.
     */
    private static void requestSound(final int id) {
        if (TennisCanvas.soundOn) {
            TennisCanvas.sendingSound = true;
            TennisCanvas.soundRequests[2] = (byte)id;
            TennisCanvas.sendingSound = false;
            // Music ids close the current music only if the last dispatched id was itself music
            // (not 0, 1 or 4). They also drop both effect players, and prepare the MIDI player
            // that the run loop starts later.
            if (TennisCanvas.soundRequests[2] != 2 && TennisCanvas.soundRequests[2] != 3) {
                if (TennisCanvas.soundRequests[1] != 0 && TennisCanvas.soundRequests[1] != 1 && TennisCanvas.soundRequests[1] != 4) {
                    try {
                        if (TennisCanvas.musicPlayer != null) {
                            TennisCanvas.musicPlayer.close();
                        }
                    }
                    catch (final Exception ex) {}
                }
                // The resource is chosen by indexing soundFiles with the id; this class requests
                // ids 5 to 7 on this path.
                final InputStream resourceAsStream = TennisCanvas.appClass.getResourceAsStream(TennisCanvas.soundFiles[TennisCanvas.soundRequests[2]]);
                try {
                    if (TennisCanvas.sounds[0] != null) {
                        TennisCanvas.sounds[0].close();
                        TennisCanvas.sounds[0] = null;
                    }
                    if (TennisCanvas.sounds[1] != null) {
                        TennisCanvas.sounds[1].close();
                    }
                    if (TennisCanvas.soundRequests[2] != 2 && TennisCanvas.soundRequests[2] != 3) {
                        if (TennisCanvas.soundRequests[2] == 5 || TennisCanvas.soundRequests[2] == 6 || TennisCanvas.soundRequests[2] == 7) {
                            TennisCanvas.currentPlayer = Manager.createPlayer(resourceAsStream, "audio/midi");
                        }
                    }
                    else {
                        TennisCanvas.currentPlayer = Manager.createPlayer(resourceAsStream, "audio/x-wav");
                    }
                    // Realizing and prefetching now does the loading work early, so the later
                    // start in the run loop does not have to.
                    TennisCanvas.currentPlayer.realize();
                    TennisCanvas.currentPlayer.prefetch();
                    return;
                }
                catch (final Exception ex) {
                    ex.printStackTrace();
                    System.out.println("sound i = " + TennisCanvas.soundRequests[2] + " is null");
                    return;
                }
            }
            if (TennisCanvas.musicPlayer != null) {
                TennisCanvas.musicPlayer.close();
                TennisCanvas.musicPlayer = null;
            }
            if (TennisCanvas.sounds[0] == null) {
                loadSounds();
            }
        }
    }

    /**
     * Writes bestScore as two bytes, high byte first (300 becomes 0x01, 0x2C), into record 1 of
     * the TennisData4 store, creating the store and the record if needed. Any exception is
     * ignored.
     */
    private static void saveBest() {
        try {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.write(TennisCanvas.bestScore >> 8 & 0xFF);
            dataOutputStream.write(TennisCanvas.bestScore & 0xFF);
            dataOutputStream.close();
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            final RecordStore openRecordStore = RecordStore.openRecordStore("TennisData4", true);
            // A next record id of 1 or less means no record has been added yet, so the add creates
            // id 1. Later saves overwrite that record.
            if (openRecordStore.getNextRecordID() <= 1) {
                openRecordStore.addRecord(byteArray, 0, byteArray.length);
            }
            else {
                openRecordStore.setRecord(1, byteArray, 0, byteArray.length);
            }
            openRecordStore.closeRecordStore();
            System.gc();
        }
        catch (final Exception ex) {}
    }

    private static void loadBest() {
        RecordStore openRecordStore = null;
        try {
            // Opens without creating. On a first run this throws, and the catch finds the store
            // reference still null.
            final byte[] record = (openRecordStore = RecordStore.openRecordStore("TennisData4", false)).getRecord(1);
            openRecordStore.closeRecordStore();
            final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(record));
            // Rebuilds the value saveBest wrote: the high byte shifted left by 8, plus the low
            // byte.
            TennisCanvas.bestScore = ((dataInputStream.read() << 8) + dataInputStream.read());
            dataInputStream.close();
        }
        catch (final Exception ex) {
            // A fresh store with score 0 is created only when the store could not be opened. Any
            // other failure leaves bestScore as it was.
            if (openRecordStore == null) {
                TennisCanvas.soundOn = true;
                TennisCanvas.bestScore = 0;
                saveBest();
            }
        }
    }

    /**
     * Draws the glyph whose x and bitmap offset are stored as pair number index in labelCoords.
     */
    private static void drawScore(final Graphics graphics, final int index) {
        drawDigits(graphics, TennisCanvas.labelCoords[index * 2], TennisCanvas.labelCoords[index * 2 + 1]);
    }

    // Draws a 4x6 block glyph stored as three bytes in digitBitmaps.
    private static void drawDigits(final Graphics graphics, final int x, final int offset) {
        // offset indexes the first of the glyph's three bytes. In each byte the high nibble is the
        // upper of two rows and the low nibble the lower one, and bit k maps to column 3 - k, so
        // bit 3 is leftmost. A byte 0xF0 would fill the upper row and leave the lower one empty.
        // Cells are 7 px squares on an 8 px pitch starting at 24 + 2x.
        for (int i = 0; i < 3; ++i) {
            for (int bits = TennisCanvas.digitBitmaps[0 + offset + i], k = 0; k < 4; ++k) {
                if ((bits & 1 << k) != 0x0) {
                    graphics.fillRect(24 + x * 2 + (3 - k) * 8, 30 + (i * 2 + 1) * 8 + 30, 7, 7);
                }
                if ((bits & 1 << k + 4) != 0x0) {
                    graphics.fillRect(24 + x * 2 + (3 - k) * 8, 30 + (i * 2 + 0) * 8 + 30, 7, 7);
                }
            }
        }
    }

    /**
     * Draws a point value from 0 to 4 as two glyphs, the second one 20 units to the right. Values
     * 0, 2 and 3 get their second glyph through the case for 9. Other values draw nothing. A value
     * of 5 is not passed here, because reaching 5 sets a game result and phase 9 then shows the
     * game banner.
     */
    private static void drawDigitSprite(final Graphics graphics, final int digit, final int x) {
        switch (digit) {
            case 0: {
                drawDigits(graphics, x, 0);
                drawDigitSprite(graphics, 9, x);
                break;
            }
            case 1: {
                drawDigits(graphics, x, 3);
                drawDigits(graphics, x + 20, 15);
                break;
            }
            case 2: {
                drawDigits(graphics, x, 9);
                drawDigitSprite(graphics, 9, x);
                break;
            }
            case 3: {
                drawDigits(graphics, x, 12);
                drawDigitSprite(graphics, 9, x);
                break;
            }
            case 4: {
                drawDigits(graphics, x, 18);
                drawDigits(graphics, x + 20, 63);
                break;
            }
            case 9: {
                drawDigits(graphics, x + 20, 0);
                break;
            }
            default: {
                break;
            }
        }
    }

    static {
        // Defaults for every static field. soundOn starts false here, and run sets it to true.
        TennisCanvas.frameCounter = 0;
        TennisCanvas.keysNow = 0;
        TennisCanvas.keysPressed = 0;
        TennisCanvas.keysPrev = 0;
        TennisCanvas.loopIndex = 0;
        TennisCanvas.bestScore = 0;
        TennisCanvas.paused = false;
        TennisCanvas.needRepaint = false;
        TennisCanvas.blankScreen = false;
        TennisCanvas.soundOn = false;
        TennisCanvas.sendingSound = false;
        TennisCanvas.soundBusy = false;
        TennisCanvas.serveFlip = false;
        TennisCanvas.actionDone = false;
        TennisCanvas.ballDrawn = false;
        TennisCanvas.facingLeft = false;
        TennisCanvas.serveSide = false;
        TennisCanvas.noData = false;
        TennisCanvas.downloading = false;
        TennisCanvas.doubleScore = false;
        TennisCanvas.hitThisRally = false;
        TennisCanvas.menuIndex = 0;
        TennisCanvas.bounceFlag = false;
        TennisCanvas.showServeHit = false;
        TennisCanvas.opponentSwing = false;
        TennisCanvas.leftLabel = "";
        TennisCanvas.rightLabel = "";
        TennisCanvas.keyBits = 0;
        TennisCanvas.pointerX = 0;
        TennisCanvas.pointerY = 0;
        TennisCanvas.hidden = false;
        TennisCanvas.sounds = new Player[2];
        // Sound ids index this array: 1 and 5 to 7 are MIDI files, and 2 to 4 are WAV files.
        TennisCanvas.soundFiles = new String[] { " ", "bgm.mid", "se07.wav", "se06.wav", "se01.wav", "start.mid", "win.mid", "lose.mid" };
        TennisCanvas.inSubPage = false;
        TennisCanvas.skipInput = false;
        TennisCanvas.helpMode = false;
        TennisCanvas.scrollPos = 0;
        TennisCanvas.mirrorFlag = 0;
        // Offsets walked by arrowIndex: from 6 down to -2 and back.
        TennisCanvas.arrowOffsets = new int[] { 6, 4, 2, 0, -2 };
        TennisCanvas.arrowIndex = 0;
        TennisCanvas.arrowRight = true;
        TennisCanvas.loadProgress = 0;
        // Glyph bitmaps for drawDigits, three bytes per glyph.
        TennisCanvas.digitBitmaps = new int[] { 105, 219, 150, 76, 68, 78, 105, 18, 79, 242, 97, 150, 138, 175, 34, 248, 225, 30, 53, 159, 153, 120, 136, 135, 233, 153, 158, 248, 142, 143, 120, 139, 151, 228, 68, 78, 136, 136, 142, 141, 168, 136, 136, 136, 136, 153, 219, 153, 105, 153, 150, 120, 66, 30, 153, 153, 159, 170, 170, 85, 136, 136, 0, 0, 10, 164, 0, 14, 0, 136, 136, 8, 0, 0, 8, 233, 158, 153, 242, 34, 34, 128, 0, 0 };
        // (x, offset) pairs for drawScore.
        TennisCanvas.labelCoords = new int[] { 0, 21, 20, 36, 40, 27, 60, 18, 80, 75, 16, 57, 32, 60, 40, 33, 60, 45, 80, 69, 0, 36, 20, 48, 40, 51, 60, 27, 80, 72, 88, 72, 96, 72, 0, 30, 20, 18, 40, 39, 56, 42, 64, 27, 8, 30, 28, 18, 48, 39, 64, 42, 72, 27, 0, 24, 20, 27, 40, 54, 60, 21, 80, 27, 40, 66, 16, 48, 36, 54, 56, 78, 72, 81 };
        // Help page lines. Nine are visible at once, and scrolling stops when the last line is in
        // view.
        helpText = new String[] { "\u3010\u5e2e\u52a9\u3011", "<\u6e38\u620f\u6982\u8ff0>", "\u73a9\u5bb6\u63a7\u5236\u7d22\u5c3c\u514b\u548c\u5854\u5c14", "\u65af\u3001\u827e\u7c73\u3001\u7eb3\u514b\u9c81\u5179\u8fdb", "\u884c\u7f51\u7403\u6bd4\u8d5b\u3002", "\u83b7\u80dc\u540e\u53ef\u4ee5\u8d62\u5f97\u5956\u91d1\u3002", "", "\u65b9\u5411\u952e\uff1a\u79fb\u52a8", "\u786e\u8ba4\u952e\uff1a\u53d1\u7403/\u51fb\u7403", "0\u952e\uff1a\u9ad8\u540a\u7403", "", "<\u53d1\u7403>", "\u6309\u4f4f\u786e\u8ba4\u952e\u84c4\u529b\uff0c\u653e\u5f00", "\u540e\u53d1\u7403\u3002", "\u5728\u51fa\u7403\u7684\u77ac\u95f4\u6309\u65b9\u5411\u952e", "\u53ef\u4ee5\u6539\u53d8\u51fb\u7403\u7684\u65b9\u5411\u3002", "", "<\u666e\u901a\u56de\u7403>", "\u6309\u65b9\u5411\u952e\u5728\u573a\u5730\u5185\u79fb\u52a8", "\u4f4d\u7f6e\u3002", "\u6309\u4f4f\u786e\u8ba4\u952e\u53ef\u4ee5\u84c4\u529b\uff0c", "\u53ef\u4ee5\u5c06\u79bb\u8eab\u8fb9\u8f83\u8fd1\u7684\u6765", "\u7403\u81ea\u52a8\u51fb\u56de\u3002", "\u5728\u51fb\u7403\u7684\u77ac\u95f4\u6309\u65b9\u5411\u952e", "\u53ef\u4ee5\u6539\u53d8\u51fb\u7403\u7684\u65b9\u5411\u3002", "", "<\u6263\u6740/\u9ad8\u540a>", "\u5c06\u5bf9\u65b9\u7684\u6765\u7403\u5728\u9760\u8fd1\u7403", "\u7f51\u7684\u4f4d\u7f6e\u51fb\u56de\u4f1a\u5f62\u6210\u6263", "\u6740\u3002", "\u4f7f\u7528\u6700\u5927\u529b\u5ea6\u7684\u6263\u6740\u4f1a", "\u89e6\u53d1\u201c\u7d22\u5c3c\u514b\u6263\u6740\u201d\u4e8b", "\u4ef6\u3002", "\u53e6\u59160\u952e\u80fd\u6253\u51fa\u9ad8\u540a\u7403\u3002", "", "<\u901a\u5173\u6761\u4ef6>", "\u6bd4\u8d5b\u91c7\u53d6\u4e09\u5c40\u4e24\u80dc\u5236\u7684", "\u65b9\u5f0f\uff0c\u83b7\u80dc\u53ef\u4ee5\u8fdb\u5165\u4e0b", "\u4e00\u573a\u6bd4\u8d5b\u3002", "\u4e09\u573a\u6bd4\u8d5b\u5168\u90e8\u83b7\u80dc\u5219\u6e38", "\u620f\u901a\u5173\u3002", "" };
        aboutText = new String[] { "\u661f\u5149\u7d22\u5c3c\u514b-\u7f51\u7403", "Ver. 1.0.0", "(c) Starlight", "", "\u53d1\u884c\u5546:", "\u6668\u66e6\u4e92\u52a8", "\u5a31\u4e50\u5de5\u4f5c\u5ba4", "", "\u5f00\u53d1\u5546:", "\u661f\u5149\u6e38\u620f", "", "\u5ba2\u670d\u7535\u8bdd:", "010-55500000", "", "\u5ba2\u670d\u90ae\u7bb1:", "support@", "publisher.example", "", "\u66f4\u591a\u7cbe\u5f69\u8bf7\u8bbf\u95ee:", "http://www", ".publisher.example", "", "\u975e\u5e38\u611f\u8c22", "\u60a8\u7684\u4f7f\u7528" };
        // Loaded into images[2] onward in this order, so an entry's position plus 2 is its image
        // index.
        imageFiles = new String[] { "00.png", "01.png", "02.png", "03.png", "04.png", "05.png", "06.png", "07.png", "08.png", "09.png", "0d.png", "court5.png", "net.png", "bar.png", "chao.png", "chao1.png", "chao2.png", "chao3.png", "m_start0.png", "m_start1.png", "m_rank0.png", "m_rank1.png", "face_s.png", "face_t.png", "face_a.png", "face_k.png", "vs.png", "on.png", "off.png", "ball1.png", "ball1s.png", "ball2.png", "ball2s.png", "ball3.png", "ball3s.png", "p_sv1.png", "p_sv2.png", "p_sv3.png", "p_sv4.png", "p_lstop0.png", "p_lstop1.png", "p_left0.png", "p_left1.png", "p_lspin0.png", "p_lspin1.png", "p_smash1.png", "p_smash2.png", "p_smash3.png", "p_smash4.png", "p_smash5.png", "smash_s.png", "rake_l.png", "rake_e3.png", "rake_e2.png", "rake_e1.png", "hit_ball1.png", "hit.png", "hit_e2.png", "hit_e3.png", "t_sv.png", "t_s1.png", "t_s2.png", "t_m1.png", "t_m2.png", "t_b1.png", "t_b2.png", "a_sv.png", "a_s1.png", "a_s2.png", "a_m1.png", "a_m2.png", "a_b1.png", "a_b2.png", "k_sv.png", "k_s1.png", "k_s2.png", "k_m1.png", "k_m2.png", "k_b1.png", "k_b2.png", "p_svl2.png", "p_svl3.png", "p_svl4.png", "hit_ball2.png", "hit_ball3.png" };
    }
}
