/*
 * Sets up the global Universal Image Loader singleton, with either a cached configuration or a
 * plain fallback. Each instance also carries a placeholder, an extras map and a tag, and the class
 * holds a shared static bitmap. initWithTag stores the tag and tries the cached setup first; if
 * that throws, it uses the fallback.
 */
package com.telbevio.emp;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;

public class ImageLoaderConfig {

    public static Bitmap sharedBitmap;


    private static String loaderTag = "imageloaderstart";

    protected Placeholder holder = null;

    public HashMap<String, String> extras = new HashMap<String, String>();

    public String tag = "";


    public static void initImageLoader(Context context) {

        // Images are cached in this relative directory inside the app's own cache area.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "iwrong/cache/");

        // The memory cache is an LRU capped at 2 * 1024 * 1024 = 2,097,152 bytes, the disk cache
        // is set to 50 MB and 100 files, and LIFO order makes the newest queued loads run first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .memoryCacheExtraOptions(480,800)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(
                        new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(
                                2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static void initWithTag(String tag, Context context) {
        loaderTag = tag;

        // Any exception from the cached setup leads to the fallback configuration below.
        try {
            initImageLoader(context);

        }
        catch (Exception e) {
            initDefaultLoader(context);
        }
    }

    /**
     * Sets only three threads, single-size memory caching and LIFO order, and leaves the library
     * defaults for every cache setting.
     */
    public static void initDefaultLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).writeDebugLogs()
                .build();

        ImageLoader.getInstance().init(config);
    }


}
