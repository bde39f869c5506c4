/*
 * Configures the image loader singleton once, when the process starts. It uses the same cache,
 * thread and ordering settings as ImageLoaderConfig.initImageLoader, but with a different cache
 * subdirectory.
 */
package com.telbevio.emp;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.telbevio.emp.utils.Logger;

import java.io.File;

public class IwrongApplication extends Application {

  public static void initImageLoader(Context context) {
    Logger.log("start");
    // The cache subdirectory differs from the one ImageLoaderConfig uses, so the two setups write
    // to separate folders.
    File cacheDir = StorageUtils.getOwnCacheDirectory(context, "ctb/cache/");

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


  @TargetApi(9)
  @Override
  public void onCreate() {
    super.onCreate();
    // Application.onCreate runs before any activity is created, so the loader is ready before the
    // first screen asks for images.
    initImageLoader(this);
  }


}
