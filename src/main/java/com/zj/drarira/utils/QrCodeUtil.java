/*
 * Renders text as a square QR code bitmap, using UTF-8 with level-H error correction and no quiet
 * margin, and paints a scaled logo over its centre. Returns null when ZXing throws
 * WriterException.
 */
package com.zj.drarira.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * 创建二维码
     * @param text    需要生成二维码的文字、网址
     * @param mBitmap  需要生成二维码的中间图片
     * @param widthAndHeight 需要生成二维码的大小（二维码是正方形）
     * @return bitmap
     */
    public static Bitmap createQrCode(String text, Bitmap mBitmap, int widthAndHeight) {
        try {
            // The logo's half-size is a tenth of the side, e.g. a 500-pixel code gets a 100×100
            // logo area centred at (250, 250).
            int IMAGE_HALFWIDTH = widthAndHeight / 10;
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 内容所使用字符集编码
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN,0);
            QRCodeWriter write = new QRCodeWriter();
            BitMatrix m = write.encode(text, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
            int width = m.getWidth();
            int height = m.getHeight();
            int halfW = width / 2;
            int halfH = height / 2;
            //调整图片大小
            Matrix matrix = new Matrix();
            // Scales each axis separately, so the logo becomes exactly 2×IMAGE_HALFWIDTH square
            // whatever its aspect ratio.
            matrix.setScale(IMAGE_HALFWIDTH * 2f / mBitmap.getWidth(), IMAGE_HALFWIDTH * 2f / mBitmap.getHeight());
            //创建缩放后图片
            Bitmap bitmap1 = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, false);
            // Row-major ARGB buffer with index y*side+x, matching the stride passed to setPixels
            // below.
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    // The bounds are strict, so for side 500 x runs 201..299 and logoX runs 1..99,
                    // always inside the 100-pixel scaled logo; its row 0 and column 0 are never
                    // drawn.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                        int logoX = x - halfW + IMAGE_HALFWIDTH;
                        int logoY = y - halfH + IMAGE_HALFWIDTH;
                        pixels[y * widthAndHeight + x] = bitmap1.getPixel(logoX, logoY);
                    } else {
                        // Outside the logo, set modules become opaque black and clear ones opaque
                        // white.
                        if (m.get(x, y)) {
                            pixels[y * widthAndHeight + x] = 0xff000000;//黑色方块
                        } else {
                            pixels[y * widthAndHeight + x] = 0xffffffff;//白色方块
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Reached only after a WriterException, so callers must handle a null bitmap.
        return null;
    }

}
