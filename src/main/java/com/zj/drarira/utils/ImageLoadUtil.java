package com.zj.drarira.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.drarira.PocketApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * Loads network images through Universal Image Loader, which it sets up on first use. Images are
 * kept on disk in "koudai/cache", the folder whose size the settings screen shows and clears.
 * A default image resource of 0 means none.
 */
public class ImageLoadUtil {

    private static final String DISK_CACHE_DIR = "koudai/cache";

    /** How an image is decoded and kept. */
    public enum ImageStyle {
        /** Pictures such as licences and shop photos: scaled to the view, decoded without alpha. */
        PHOTO
    }

    public static final class BitmapLoadListeners {
        private BitmapLoadListeners() {
        }

        public interface BitmapListener {
            void onBitmapLoaded(Bitmap bitmap);
        }
    }

    public static void loadImage(ImageView view, String uri, int defaultRes) {
        loader().displayImage(uri, view, options(defaultRes, true));
    }

    public static void loadImage(ImageView view, String uri, ImageLoadingListener listener) {
        loader().displayImage(uri, view, options(0, true), listener);
    }

    public static void loadImage(ImageView view, String uri, ImageLoadingListener listener, int defaultRes) {
        loader().displayImage(uri, view, options(defaultRes, true), listener);
    }

    public static void loadImage(ImageView view, String uri, ImageStyle style) {
        DisplayImageOptions options;
        switch (style) {
            case PHOTO:
            default:
                options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                break;
        }
        loader().displayImage(uri, view, options);
    }

    /**
     * Loads the image into the caches without showing it, e.g. to have it at hand on a later
     * start.
     */
    public static void loadImage(String uri, ImageLoadingListener listener) {
        loader().loadImage(uri, options(0, true), listener);
    }

    /**
     * As loadImage, but the image is not kept in memory (only on disk).
     */
    public static void loadImageNoMemory(ImageView view, String uri, int defaultRes) {
        loader().displayImage(uri, view, options(defaultRes, false));
    }

    /**
     * Hands the loaded bitmap to listener; nothing is called when loading fails.
     */
    public static void loadBitmapImage(String uri, final BitmapLoadListeners.BitmapListener listener) {
        loader().loadImage(uri, options(0, true), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    listener.onBitmapLoaded(loadedImage);
                }
            }
        });
    }

    private static DisplayImageOptions options(int defaultRes, boolean inMemory) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(inMemory)
                .cacheOnDisk(true)
                .build();
    }

    private static synchronized ImageLoader loader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            Context context = PocketApplication.getInstance();
            loader.init(new ImageLoaderConfiguration.Builder(context)
                    .diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(context, DISK_CACHE_DIR)))
                    .build());
        }
        return loader;
    }
}
