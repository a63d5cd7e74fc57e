/*
 * Stand-in for the mail service (test use only): draws a captcha image (PNG) for the given digits.
 * Digits are drawn as line segments, so no font is needed on a headless machine.
 */
package standin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

import javax.imageio.ImageIO;

final class Captcha {
    /** Segments a..g of a digit cell 1 wide and 2 high: x1, y1, x2, y2. */
    private static final int[][] SEG = {{0, 0, 1, 0}, {1, 0, 1, 1}, {1, 1, 1, 2}, {0, 2, 1, 2}, {0, 1, 0, 2}, {0, 0, 0, 1}, {0, 1, 1, 1}};
    /** Lit segments per digit 0..9, bit 0 = a. */
    private static final int[] DIGIT = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static byte[] png(String digits, Random rnd) {
        int w = 24 + 30 * digits.length(), h = 64;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(236, 236, 226));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 12; i++) {
            g.setColor(new Color(150 + rnd.nextInt(80), 150 + rnd.nextInt(80), 150 + rnd.nextInt(80)));
            g.drawLine(rnd.nextInt(w), rnd.nextInt(h), rnd.nextInt(w), rnd.nextInt(h));
        }
        g.setStroke(new BasicStroke(4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0', x = 14 + 30 * i + rnd.nextInt(5), y = 10 + rnd.nextInt(8), sx = 16, sy = 20;
            g.setColor(new Color(rnd.nextInt(90), rnd.nextInt(90), 60 + rnd.nextInt(100)));
            for (int s = 0; s < 7; s++)
                if ((DIGIT[d] >> s & 1) != 0)
                    g.drawLine(x + SEG[s][0] * sx - SEG[s][1] * 2, y + SEG[s][1] * sy, x + SEG[s][2] * sx - SEG[s][3] * 2, y + SEG[s][3] * sy);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
