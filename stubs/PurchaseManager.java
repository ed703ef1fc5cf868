/*
 * Stand-in for the carrier's purchase service, which TennisCanvas asks before play. It sends no
 * request anywhere and always answers unpaid, so update never lets play begin.
 */
import javax.microedition.lcdui.Graphics;

public final class PurchaseManager {

    /**
     * The last result of update, as TennisCanvas stores it.
     */
    public static int count;
    /**
     * 0 before the offer, 1 the offer (confirm or back), 2 the unpaid notice (confirm only).
     */
    public static int phase;

    /**
     * Takes 16 for fire or 5, 32 for left soft and 64 for right soft, or-ed. Returns 0 to keep
     * waiting and 1 to return to the title.
     */
    public static int update(final int keys) {
        switch (PurchaseManager.phase) {
            case 0: {
                PurchaseManager.phase = 1;
                break;
            }
            case 1: {
                if ((keys & 0x30) != 0x0) {
                    // The request is sent and the answer is unpaid.
                    PurchaseManager.phase = 2;
                }
                else if ((keys & 0x40) != 0x0) {
                    PurchaseManager.phase = 0;
                    return 1;
                }
                break;
            }
            default: {
                if ((keys & 0x30) != 0x0) {
                    PurchaseManager.phase = 0;
                    return 1;
                }
                break;
            }
        }
        return 0;
    }

    public static void draw(final Graphics graphics, final int x, final int y, final int anchor) {
        if (PurchaseManager.phase == 1) {
            graphics.drawString("\u662f\u5426\u8d2d\u4e70\u6e38\u620f\uff1f", x, y, anchor);
        }
        else if (PurchaseManager.phase == 2) {
            graphics.drawString("\u8d2d\u4e70\u672a\u6210\u529f", x, y, anchor);
        }
    }
}
