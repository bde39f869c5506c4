package com.telbevio.emp;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;

import com.b.a.b.g_2;
import com.b.a.b.j;
import com.b.a.c.h;
import com.telbevio.emp.utils.Logger;

import java.io.File;

public class IwrongApplication extends Application {

  /**
   * Called from onCreate, so this config is set before any activity starts. The cache lives under
   * ctb/cache/.
   */
  public static void initImageLoader(Context context) {
    Logger.log("start");
    File cacheDir = h.a(context, "ctb/cache/");

    // Sizes are in bytes: 2 * 1024 * 1024 is 2 MB and 50 * 1024 * 1024 is 50 MB.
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


  @TargetApi(9)
  @Override
  public void onCreate() {
    super.onCreate();
    initImageLoader(this);
  }


}
