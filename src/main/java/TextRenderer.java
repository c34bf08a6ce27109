/*
 * Draws strings from bitmap font sheets by clipping the Graphics to one glyph cell at a time and
 * drawing the whole sheet shifted so that cell lands at the pen position. loadFontImages must run
 * first to fill the Image fields that callers pass to drawText. A glyph index selects the sheet
 * row and indexes the parallel tables: capitals 0 to 25, small letters 26 to 51, digits 52 to 61
 * and punctuation from 62. measureWidth and measureAdvance sum per-glyph widths for centring and
 * line length, and share the static spacing and fontIndex with drawText.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextRenderer {

    /**
     * Extra pixels between glyphs, added to every advance and measurement; it is 0 until
     * loadFontImages sets it to 1.
     */
    static int spacing;
    /**
     * Set by drawText to measureAdvance of the last string drawn without centring; centred calls
     * leave it unchanged.
     */
    static int lineWidth;
    static public Image blackFont, whiteFont, darkBlueFont, blackBoldFont, redFont, whiteBoldFont, blueFont;
    static public Image fontB, fontW, fontO, blueFont1;
    /**
     * Glyph index of the last glyph drawn by drawText; measureAdvance reads it as the width index
     * for every character that is not a letter.
     */
    static int fontIndex;
    final static int A_POS[] = {
        0, 11, 20, 30, 40, 49, 57, 67,
        76, 79, 86, 95, 103, 114, 123,
        134, 143, 155, 164, 174, 183,
        192, 202, 216, 226, 235, 1, 9,
        17, 25, 33, 41, 46, 54, 61, 64,
        67, 74, 76, 87, 94, 102, 109,
        117, 122, 130, 135, 142, 150,
        161, 169, 177, 1, 9, 13, 21, 29,
        38, 46, 54, 62, 70, 1, 3, 8, 17,
        25, 38, 47, 50, 55, 60, 66, 74,
        76, 81, 83, 89, 88, 94, 102, 110,
        118, 125, 132, 135, 139, 143,
        150, 159, 163, 175, 170, 174, 181
    };
    final static int A_CHAR_WIDTH[] = {
        11, 9, 10, 10, 9, 8, 10, 9, 3, 7,
        9, 7, 11, 9, 11, 9, 11, 10, 10,
        9, 9, 10, 14, 10, 9, 9, 8, 8, 8, 8,
        8, 5, 8, 7, 2, 3, 7, 2, 11, 7,
        8, 7, 8, 5, 8, 5, 7, 8, 11, 8, 8,
        8, 8, 4, 8, 8, 9, 8, 8, 8, 8, 8,
        3, 5, 8, 7, 13, 9, 3, 5, 5, 6,
        9, 3, 5, 3, 6, 3, 3, 8, 9, 8, 7,
        11, 3, 5, 4, 8, 7, 4, 5, 3, 5, 9
    };
    final static int A_CHAR_XOFF[] = {
        0, 10, 19, 29, 38, 46, 54, 64, 73,
        75, 82, 91, 98, 108, 117, 128, 136,
        147, 156, 165, 174, 183, 193, 207,
        216, 224, 1, 8, 15, 22, 30, 38, 42,
        50, 57, 60, 63, 69, 71, 81, 89, 96,
        103, 111, 115, 121, 125, 132, 139,
        150, 157, 164, 0, 8, 12, 20, 28, 36,
        43, 52, 60, 68, 1, 3, 8, 17, 25, 37,
        46, 49, 54, 58, 63, 71, 73, 78, 80,
        86, 88, 90, 98, 106, 114, 121, 132,
        135, 139, 143, 150, 159, 163, 168,
        170, 174, 181
    };
    /**
     * Per-glyph widths summed by measureAdvance, in the same glyph index order as CharW.
     */
    final static int A_CHAR_LineWidth[] = {
        10, 9, 10, 9, 8, 8, 10,
        9, 2, 7, 9, 7, 10, 9, 11, 8, 11, 9,
        9, 9, 9, 10, 14, 10, 8, 9, 7, 7,
        7, 8, 8, 4, 8, 7, 2, 3, 6, 2,
        10, 7, 7, 7, 8, 4, 6, 4,
        7, 7, 11, 7, 8, 7, 8, 4, 7, 7,
        7, 6, 8, 7, 7, 7, 3, 5, 9,
        7, 12, 8, 2, 4, 5, 6, 8,
        3, 4, 3, 5, 2, 3, 8, 8,
        8, 5, 12, 3, 5, 4, 8,
        7, 4, 5, 2, 5, 9
    };
    /**
     * Left edge of each glyph within its sheet row, used by drawText to shift the image; the
     * values restart at 0 at indices 26, 52 and 62, where a new row begins.
     */
    final static int A_CHAR_OFFSET[] = {
        0, 11, 21, 33, 44, 54, 64, 76, 87,
        90, 98, 109, 118, 131, 142, 155, 165,
        178, 189, 199, 210, 221, 233, 249,
        260, 271, 0, 10, 19, 28, 37, 47, 52,
        61, 69, 72, 76, 84, 86, 99, 107, 116,
        125, 134, 140, 148, 154, 162, 171,
        184, 193, 202, 0, 9, 15, 24, 33,
        42, 51, 61, 71, 81, 0, 3, 9, 19,
        28, 42, 53, 56, 61, 66, 72, 82, 85,
        90, 93, 99, 102, 105, 114, 124,
        133, 142, 156, 160, 165, 169, 178,
        188, 192, 197, 199, 204, 212
    };
    /**
     * Clip width and pen advance for each glyph in drawText, and the per-letter width in
     * measureWidth. Example: B is index 1, so it is drawn 10 pixels wide and the pen moves 10 +
     * spacing.
     */
    final static int CharW[] = {
        11, 10, 12, 11, 10, 10, 12,
        11, 3, 8, 11, 9, 13, 11, 13, 10, 13, 11, 10,
        11, 11, 12, 16, 11, 11, 11, 10, 9, 9, 9,
        10, 5, 9, 8, 3, 4, 8, 2, 13, 8,
        9, 9, 9, 6, 8, 6, 8, 9, 13, 9, 9,
        9, 9, 6, 9, 9, 9, 9, 10, 10, 10,
        10, 3, 6, 10, 9, 14, 11, 3, 5,
        5, 6, 10, 3, 5, 3, 6, 3, 3, 9, 10,
        9, 9, 13, 4, 5, 4, 9, 10, 4, 5, 2,
        5, 8, 8
    };
    /**
     * Has the same numeric value as Graphics.TOP | Graphics.LEFT, so passing that anchor as align
     * to drawText also centres the text.
     */
    final static int CENTRED = 20;

    /**
     * Loads all eleven sheet images under /text1 in order; if one throws, the later ones are not
     * attempted, keep their previous value, and the method only prints a message.
     */
    static void loadFontImages() {
        spacing = 1;

        try {

            blackFont = Image.createImage("/text1/newFontblack.png");
            whiteFont = Image.createImage("/text1/newFontwhite.png");
            darkBlueFont = Image.createImage("/text1/newFontdrakblue.png");
            blackBoldFont = Image.createImage("/text1/newFontblackBold.png");
            redFont = Image.createImage("/text1/newFontred.png");
            whiteBoldFont = Image.createImage("/text1/newFontwhiteBold.png");
            blueFont = Image.createImage("/text1/newFontblue.png");

            fontB = Image.createImage("/text1/fontb.png");
            fontW = Image.createImage("/text1/fontw.png");
            fontO = Image.createImage("/text1/fonto.png");
            blueFont1 = Image.createImage("/text1/newFontblue1.png");

            System.out.println("loading font images...");
        } catch (Exception e) {
            System.out.println("Exception while loading font images...");
        }
    }

    static void drawText(Graphics g, String s, int x, int y, int align, Image fontImg) {

        // h is the base glyph cell height. rowY is the vertical offset of a glyph's row in the
        // sheet, and glyph is the glyph index into the width and offset tables.
        int h = 16, rowY = 0, glyph = 0;

        // With align equal to CENTRED the text is centred on x using measureWidth. Any other value
        // keeps x as the left edge and stores measureAdvance(s) in lineWidth for callers to read.
        if (align == CENTRED) {
            // Example: "Ab" measures 11 + 9 + 1 = 21 with spacing 1, so x moves 10 pixels left
            // after integer division.
            x -= measureWidth(s) / 2;
        } else {
            lineWidth = measureAdvance(s);
        }

        // Each branch sets the glyph index, clips to that glyph's cell, draws the whole sheet
        // offset by A_CHAR_OFFSET and rowY so the cell lands at the pen, then advances x.
        for (int i = 0; i < s.length(); i++) {
            // Capitals take indices 0 to 25 and sit in the top row of the sheet, so rowY is 0.
            if (s.charAt(i) > 64 && s.charAt(i) < 91) { // capital letter
                rowY = 0;
                glyph = s.charAt(i) - 65;
                fontIndex = s.charAt(i) - 65;

                // The clip is 15 pixels high from y + 2, and the image is drawn so that row 0 of
                // the sheet also starts at y + 2.
                g.setClip(x, y + 2, CharW[glyph], h - 1);
                // Anchor 20 is Graphics.TOP | Graphics.LEFT. Example: B has offset 11, so the
                // sheet starts 11 pixels left of x and only B's 10-pixel column shows through the
                // clip.
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y + 2 - rowY, 20);

                x += CharW[glyph] + spacing;
            } else if (s.charAt(i) > 96 && s.charAt(i) < 123) { // small letter

                // Small letters sit 15 pixels down the sheet; drawing at y + 2 - 15 lifts that row
                // up to y + 2.
                rowY = 15;
                glyph = 26 + s.charAt(i) - 97;
                fontIndex = 26 + s.charAt(i) - 97;

                // letters with descenders get a taller clip
                if (s.charAt(i) == 103 || s.charAt(i) == 106 || s.charAt(i) == 112 || s.charAt(i) == 113 || s.charAt(i) == 121) {
                    // g, j, p, q and y get a 20-pixel clip starting at y so their tails below the
                    // baseline are not cut off; other small letters use 16 pixels from y + 1.
                    g.setClip(x, y, CharW[glyph], h + 4);
                } else {
                    g.setClip(x, y + 1, CharW[glyph], h);
                }

                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y + 2 - rowY, 20);

                x += CharW[glyph] + spacing;
            } else if (s.charAt(i) > 47 && s.charAt(i) < 58) { // digit
                // Digits use the row 32 pixels down, and their clip is two pixels shorter than the
                // cell height.
                rowY = 32;
                glyph = 52 + (s.charAt(i) - 48);
                fontIndex = 52 + s.charAt(i) - 48;
                g.setClip(x, y + 2, CharW[glyph], h - 2);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y + 2 - rowY, 20);
                x += CharW[glyph] + spacing;
            }
            else if (s.charAt(i) == 33) {
                // Punctuation uses the row 45 pixels down, drawn without the + 2 shift used for
                // letters, so its row starts at y. Each following punctuation branch repeats this
                // pattern and varies only the glyph index and the clip's top, height and vertical
                // nudge.
                rowY = 45;
                glyph = 62;
                fontIndex = 62;
                g.setClip(x, y, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } //!
            else if (s.charAt(i) == 34) {
                rowY = 45;
                glyph = 63;
                fontIndex = 63;
                g.setClip(x, y, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } // "
            else if (s.charAt(i) == 35) {
                rowY = 45;
                glyph = 64;
                fontIndex = 64;
                g.setClip(x, y, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } // #
            else if (s.charAt(i) == 36) {
                rowY = 45;
                glyph = 65;
                fontIndex = 65;
                g.setClip(x, y, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } // $
            else if (s.charAt(i) == 37) {
                rowY = 45;
                glyph = 66;
                fontIndex = 66;
                g.setClip(x, y, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } // %
            else if (s.charAt(i) == 38) {
                rowY = 45;
                glyph = 67;
                fontIndex = 67;
                g.setClip(x, y + 2, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y + 2 - rowY, 20);
                x += CharW[glyph] + spacing;
            } // & 
            else if (s.charAt(i) == '\'') {
                rowY = 45;
                glyph = 68;
                fontIndex = 68;
                g.setClip(x, y, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } // '
            else if (s.charAt(i) == 40) {
                rowY = 45;
                glyph = 69;
                fontIndex = 69;
                // Both brackets, ( and ), are clipped and drawn one pixel lower than most
                // punctuation.
                g.setClip(x, y + 1, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y + 1 - rowY, 20);
                x += CharW[glyph] + spacing;
            } //(
            else if (s.charAt(i) == 41) {
                rowY = 45;
                glyph = 70;
                fontIndex = 70;
                g.setClip(x, y + 1, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y + 1 - rowY, 20);
                x += CharW[glyph] + spacing;
            } //)
            else if (s.charAt(i) == 42) {
                rowY = 45;
                glyph = 71;
                fontIndex = 71;
                g.setClip(x, y, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } // *
            else if (s.charAt(i) == 43) {
                rowY = 45;
                glyph = 72;
                fontIndex = 72;
                g.setClip(x, y, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } // +
            else if (s.charAt(i) == 44) {
                rowY = 45;
                glyph = 73;
                fontIndex = 73;
                // The comma's clip starts one pixel higher and is 22 pixels tall so the mark below
                // the baseline stays visible; the sheet is lifted by the same pixel.
                g.setClip(x, y - 1, CharW[glyph], h + 6);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY - 1, 20);
                x += CharW[glyph] + spacing;
            } // ,
            else if (s.charAt(i) == 45) {
                rowY = 45;
                glyph = 74;
                fontIndex = 74;
                g.setClip(x, y - 1, CharW[glyph], h + 1);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - 1 - rowY, 20);
                x += CharW[glyph] + spacing;
            } // -
            else if (s.charAt(i) == 46) {
                rowY = 45;
                glyph = 75;
                fontIndex = 75;
                // The period is drawn and clipped one pixel right of the pen, but the advance
                // still starts from the unshifted x.
                g.setClip(x + 1, y - 1, CharW[glyph], h + 6);
                g.drawImage(fontImg, x + 1 - A_CHAR_OFFSET[glyph], y - rowY - 1, 20);
                x += CharW[glyph] + spacing;
            } // .        
            else if (s.charAt(i) == 47) {
                rowY = 45;
                glyph = 76;
                fontIndex = 76;
                g.setClip(x, y - 1, CharW[glyph], h + 1);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - 1 - rowY, 20);
                x += CharW[glyph] + spacing;
            } // /
            else if (s.charAt(i) == 58) {
                rowY = 45;
                glyph = 77;
                fontIndex = 77;
                g.setClip(x, y, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } // :
            else if (s.charAt(i) == '<') {
                rowY = 45;
                glyph = 79;
                fontIndex = 79;
                g.setClip(x, y, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } // <
            else if (s.charAt(i) == '=') {
                rowY = 45;
                glyph = 80;
                fontIndex = 80;
                g.setClip(x, y, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } // =
            else if (s.charAt(i) == '>') {
                rowY = 45;
                glyph = 81;
                fontIndex = 81;
                g.setClip(x, y, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } // >
            else if (s.charAt(i) == '?') {
                rowY = 45;
                glyph = 82;
                fontIndex = 82;
                g.setClip(x, y, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } //?
            else if (s.charAt(i) == '@') {
                rowY = 45;
                glyph = 83;
                fontIndex = 83;
                // The @ clip is one pixel narrower than its advance and 21 pixels tall.
                g.setClip(x, y, CharW[glyph] - 1, h + 5);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } //@ 
            else if (s.charAt(i) == '[') {
                rowY = 45;
                glyph = 84;
                fontIndex = 84;
                g.setClip(x, y, CharW[glyph], h + 3);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } //[

            else if (s.charAt(i) == ']') {
                rowY = 45;
                glyph = 86;
                fontIndex = 86;
                g.setClip(x, y, CharW[glyph], h + 3);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } //]

            else if (s.charAt(i) == '^') {
                rowY = 45;
                glyph = 87;
                fontIndex = 87;
                g.setClip(x, y, CharW[glyph], h + 3);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } //^
            else if (s.charAt(i) == '_') {
                rowY = 45;
                glyph = 89;
                fontIndex = 89;
                g.setClip(x, y, CharW[glyph], h - 3);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } //_
            else if (s.charAt(i) == '{') {
                rowY = 45;
                glyph = 90;
                fontIndex = 90;
                g.setClip(x, y, CharW[glyph], h + 3);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } //{

            else if (s.charAt(i) == '|') {
                rowY = 45;
                glyph = 91;
                fontIndex = 91;
                g.setClip(x, y + 2, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } // |
            else if (s.charAt(i) == '}') {
                rowY = 45;
                glyph = 92;
                fontIndex = 92;
                g.setClip(x, y + 2, CharW[glyph], h + 3);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } //}

            else if (s.charAt(i) == '~') {
                rowY = 45;
                glyph = 93;
                fontIndex = 93;
                g.setClip(x, y + 2, CharW[glyph], h);
                g.drawImage(fontImg, x - A_CHAR_OFFSET[glyph], y - rowY, 20);
                x += CharW[glyph] + spacing;
            } // ~
            else if (s.charAt(i) == ' ') {
                // Space draws nothing and advances a fixed 4 + spacing pixels, independent of the
                // width tables.
                x += 4 + spacing;
            } //space
            else {
                // Any character not matched above draws nothing and leaves x unchanged, so it
                // takes no room on the line.
                switch (s.charAt(i)) {
                    default:
                        break;
                }
            }
        }

        // Resets the clip to a 1000 by 1000 area from the origin so that later drawing is not
        // confined to the last glyph's cell.
        g.setClip(0, 0, 1000, 1000);
    }

    /**
     * Sums A_CHAR_LineWidth for each character plus spacing between neighbours, giving the value
     * drawText stores in lineWidth. Letters map to their glyph index as in drawText; every other
     * character, space included, adds the entry at fontIndex, the index drawText last set (0
     * before any drawing). Example: "Ab" gives 10 + 7 + 1 = 18. An empty string returns -spacing.
     */
    static int measureAdvance(String s) {
        int width = 0;
        int glyph = 0;
        for (int i = 0; i < s.length(); i++) {
            if ((s.charAt(i) >= 65) && (s.charAt(i) <= 90)) { // capital letter
                glyph = s.charAt(i) - 65;
                width += A_CHAR_LineWidth[glyph];
            } else if (s.charAt(i) > 96 && s.charAt(i) < 123) { // small letter

                glyph = 26 + s.charAt(i) - 97;
                width += A_CHAR_LineWidth[glyph];
            } else {
                width += A_CHAR_LineWidth[fontIndex];
            }
        }
        width = width + (s.length() - 1) * spacing;
        return width;
    }

    /**
     * Sums CharW for each letter, so for letters the result matches the span drawText covers from
     * the first glyph's left edge to the last glyph's right edge. Non-letters, space included, add
     * only spacing. Example: "Ab" gives 11 + 9 + 1 = 21; an empty string returns -spacing.
     */
    static int measureWidth(String s) {
        int width = 0;
        int glyph = 0;
        for (int i = 0; i < s.length(); i++) {
            if ((s.charAt(i) >= 65) && (s.charAt(i) <= 90)) { // capital letter
                glyph = s.charAt(i) - 65;
                width += CharW[glyph];
            } else if (s.charAt(i) > 96 && s.charAt(i) < 123) { // small letter

                glyph = 26 + s.charAt(i) - 97;
                width += CharW[glyph];
            } else {
                width += spacing;
            }
        }
        width = width + (s.length() - 1) * spacing;
        return width;
    }
}
