/*
 * Converts a bitmap of at least 360×360 pixels into ESC/POS 24-dot bit-image data. It writes 15
 * bands of 24 rows. Each band is a 5-byte ESC * mode-33 header, then 360 columns of 3 bytes, then
 * a line feed, so 15 × 1086 = 16290 bytes in all.
 */
package com.zj.drarira.utils;

import android.graphics.Bitmap;

public class PrinterBitmapEncoder {
    public static byte[] toPrinterBytes(Bitmap bitmap) {
        byte[] printerBytes = new byte[16290];
        int index = 0;

        // 分15次输出，每次24点高
        for (int m = 0; m < 15; m++) {
            printerBytes[index++] = 27;
            printerBytes[index++] = 42;
            printerBytes[index++] = 33;
            printerBytes[index++] = 104; // 行宽低位
            printerBytes[index++] = 1; // 行宽高位

            for (int i = 0; i < 360; i++) { // 每列3个byte
                for (int k = 0; k < 3; k++) {
                    for (int j = 0; j < 8; j++) {
                        byte bit = getPixelBit(i, m * 24 + k * 8 + j, bitmap);
                        // Doubling the byte and adding the bit shifts earlier bits left, so the
                        // top pixel of each 8 ends in the highest bit; a pixel whose gray value is
                        // below 128 prints as a dot.
                        printerBytes[index] += printerBytes[index] + bit;
                    }
                    index++;
                }
            }

            printerBytes[index++] = 10;
        }

        return printerBytes;
    }

    public static byte getPixelBit(int i, int j, Bitmap bitmap) {
        int pixel = bitmap.getPixel(i, j);
        return toGray((pixel & 0xff0000) >> 16, (pixel & 0xff00) >> 8,
                pixel & 0xff) < 128 ? (byte) 1 : (byte) 0;
    }

    private static int toGray(int R, int G, int B) {
        return (int) (0.299 * R + 0.587 * G + 0.114 * B);
    }
}
