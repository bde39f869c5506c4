package com.telbevio.emp;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.b.g_2;
import com.b.a.b.j;
import com.b.a.c.h;

import java.io.File;
import java.util.HashMap;

public class ImageLoaderConfig {

    public static Bitmap sharedBitmap;


    private static String loaderTag = "imageloaderstart";

    protected Placeholder holder = null;

    public HashMap<String, String> extras = new HashMap<String, String>();

    public String tag = "";


    /**
     * Same settings as the application's loader, but the cache goes under iwrong/cache/.
     */
    public static void initImageLoader(Context context) {

        File cacheDir = h.a(context, "iwrong/cache/");

        com.b.a.b.h config = new j(context)
                .a(3)
                .a(480,800)
                .a()
                .a(
                        new com.b.a.a.b.a.b_2(
                                2 * 1024 * 1024))
                .b(2 * 1024 * 1024)
                .a(new com.b.a.a.a.a.c_2(cacheDir))
                .c(50 * 1024 * 1024)
                .d(100)
                .a(com.b.a.b.a.h.LIFO).b()
                .c();
        g_2.a().a(config);
    }

    /**
     * Stores the tag, then falls back to the shorter config if the full one throws.
     */
    public static void initWithTag(String tag, Context context) {
        loaderTag = tag;

        try {
            initImageLoader(context);

        }
        catch (Exception e) {
            initDefaultLoader(context);
        }
    }

    /**
     * Sets fewer options than initImageLoader and no cache directory. It is used as the fallback.
     */
    public static void initDefaultLoader(Context context) {
        com.b.a.b.h config = new j(context)
                .a(3)
                .a().a(com.b.a.b.a.h.LIFO).b()
                .c();

        g_2.a().a(config);
    }


}
