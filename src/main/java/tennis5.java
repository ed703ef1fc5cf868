import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts. It shows the one game screen, and quit ends it.
 */
public final class tennis5 extends MIDlet {

    /**
     * The running MIDlet, for the canvas's Display and platform requests.
     */
    static tennis5 instance;
    private TennisCanvas canvas;

    public tennis5() {
        tennis5.instance = this;
    }

    protected final void startApp() {
        // A start after pauseApp shows the same canvas, whose game thread is still running.
        if (this.canvas == null) {
            this.canvas = new TennisCanvas();
        }
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(final boolean unconditional) {
    }

    static void quit() {
        tennis5.instance.destroyApp(true);
        tennis5.instance.notifyDestroyed();
    }
}
