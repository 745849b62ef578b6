// Stand-in for the shop's backend (the real one is not available here): draws its PNG pictures
// (captcha, store licence, product and banner pictures) with a built-in 5x7 digit font, so no
// system fonts are needed.
package com.valvofen.nwapt.stub.backend;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

final class Png {
    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    /** The captcha: its digits drawn large over a light noisy background. */
    static byte[] captcha(String code) {
        BufferedImage img = new BufferedImage(160, 60, BufferedImage.TYPE_INT_RGB);
        Random rnd = new Random(code.hashCode());
        fill(img, 0, 0, 160, 60, 0xF2F2F2);
        for (int i = 0; i < 300; i++) img.setRGB(rnd.nextInt(160), rnd.nextInt(60), 0xB0B0B0);
        text(img, code, 14, 9, 6, 0x2A5DB0);
        return encode(img);
    }

    /** A business licence: framed certificate carrying the store id. */
    static byte[] licence(int storeId) {
        BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, 300, 400, 0xB22222);
        fill(img, 12, 12, 276, 376, 0xFFF8E7);
        fill(img, 130, 40, 40, 40, 0xB22222);
        text(img, String.format("%06d", storeId), 30, 180, 6, 0x333333);
        return encode(img);
    }

    /** Any /img/ picture: a colour block chosen from the name, with the digits of the name. */
    static byte[] picture(String name) {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        int h = name.hashCode();
        fill(img, 0, 0, 240, 240, 0x404040 | (h & 0xBFBFBF));
        fill(img, 20, 20, 200, 200, 0xFFFFFF);
        text(img, name.replaceAll("[^0-9]", ""), 40, 100, 5, 0x404040 | (h & 0x7F7F7F));
        return encode(img);
    }

    private static void text(BufferedImage img, String s, int x, int y, int scale, int rgb) {
        for (char c : s.toCharArray()) {
            if (c < '0' || c > '9' || x + 5 * scale > img.getWidth()) continue;
            String g = DIGITS[c - '0'];
            for (int i = 0; i < 35; i++) {
                if (g.charAt(i) == '1') fill(img, x + (i % 5) * scale, y + (i / 5) * scale, scale, scale, rgb);
            }
            x += 6 * scale;
        }
    }

    private static void fill(BufferedImage img, int x, int y, int w, int h, int rgb) {
        for (int i = x; i < x + w; i++) for (int j = y; j < y + h; j++) img.setRGB(i, j, rgb);
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
