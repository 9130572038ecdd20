package com.zj.drarira.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Image files: where they go, writing bitmaps as JPEG and telling the gallery about them.
 */
public class FileUtil {

    /** Saved and camera pictures, under the external storage root. */
    private static final String IMAGE_DIR = "koudai/image";

    /**
     * A new JPEG file (not yet written) in koudai/image on external storage, named prefix + the
     * time to the millisecond; null when the folder cannot be made.
     */
    public static File createImageFile(String prefix) {
        return newImageFile(new File(Environment.getExternalStorageDirectory(), IMAGE_DIR), prefix);
    }

    /**
     * A new JPEG file (not yet written) in the app's own pictures folder on external storage,
     * which needs no storage permission; null when the folder cannot be made.
     */
    public static File createImageFile(Context context) {
        return newImageFile(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "");
    }

    public static File createFile(String prefix) {
        return createImageFile(prefix);
    }

    /**
     * The path to save a picture to: a new file in the save folder, as createImageFile.
     */
    public static File getSaveDir(String prefix) {
        return createImageFile(prefix);
    }

    /** Writes bitmap to path as JPEG at full quality. */
    public static void saveBitmap(Context context, String path, Bitmap bitmap) throws IOException {
        saveBitmap(context, path, bitmap, 100);
    }

    /** Writes bitmap to path as JPEG at quality (0-100). */
    public static void saveBitmap(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("could not write the picture to " + path);
            }
        } finally {
            out.close();
        }
    }

    /** Has the media scanner add the file at path, so it shows in the gallery. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void refreshGallery(Context context, String path) {
        scanFile(context, path);
    }

    public static void notifyMediaScanner(Context context, String path) {
        scanFile(context, path);
    }

    /**
     * The picture at path decoded at a reduced size that is still at least width x height (the
     * largest power-of-two reduction that allows it); null when it cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the thumbnail of the photo at src to dest as JPEG. A JPEG written from a bitmap loses
     * the photo's EXIF orientation, so the thumbnail is turned upright as src's orientation says.
     * The folder of dest is made when missing (a gallery picture may come before any photo).
     */
    public static void saveThumbnail(Context context, String src, String dest, Bitmap thumbnail, int quality)
            throws IOException {
        new File(dest).getParentFile().mkdirs();
        int degrees;
        switch (new ExifInterface(src).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        Bitmap upright = thumbnail;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            upright = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
        }
        saveBitmap(context, dest, upright, quality);
    }

    private static File newImageFile(File dir, String prefix) {
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
        return new File(dir, prefix + "IMG_" + time + ".jpg");
    }
}
