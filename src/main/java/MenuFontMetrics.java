/*
 * Holds menu-font layout tables and the two menu font images, which are loaded when an instance is
 * constructed. All fields are static, so every construction resets the shared height, spacing and
 * index values.
 */
import javax.microedition.lcdui.Image;

public class MenuFontMetrics {

    public static int fontIndex; 
    public static int glyphOffsets[] = {216, 222, 228, 230, 236, 239, 242, 248, 254, 260, 266, 272, 274, 277, 280, 286, 289, 291, 299};
    public static int glyphWidths[] = {5, 5, 1, 5, 2, 2, 5, 5, 5, 5, 5, 1, 2, 2, 5, 2, 1, 7, 7};
    public static int fontHeight;
    public static int fontSpacing;
    public static Image menuFontImage;
    public static Image descrFontImage;
    public static String fullCharset = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&!/()*-#`$:;,_'.©@";
    public static String simpleCharset = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,!'.?";
    /**
     * Holds 41 entries, as many as simpleCharset has characters, paired with glyphWidthTable; the
     * early entries are the previous start plus its width, e.g. 0 + 10 = 10, 10 + 10 = 20, 20 + 9
     * = 29.
     */
    private static int[] glyphStartX = {
        0, 10, 20, 29, 39, 49, 58, 68, 78, 83, 92, 101, 110, 123, 133, 143, 153, 163, 173,
        183, 192, 202, 212, 225, 236, 246, 257, 269, 273, 284, 296, 307, 317, 329, 339, 350,
        362, 368, 373, 379, 384,};
    private static int[] glyphWidthTable = {
        10, 10, 9, 10, 10, 9, 10, 10, 5, 9, 9, 9, 13, 10, 10, 10, 10, 10, 10,
        9, 10, 10, 13, 11, 10, 10, 12, 5, 12, 12, 12, 11, 12, 10, 12, 12, 6,
        5, 6, 5, 9,
    };

    public MenuFontMetrics() {

        fontHeight = 11;
        fontSpacing = 9;
        fontIndex = 0;
        // A failed load is swallowed, so either image field may stay unassigned.
        try {

            menuFontImage = Image.createImage("/MenuFont.png");
            descrFontImage = Image.createImage("/descrFont.png");
        } catch (Exception e) {
        }
    }
}
