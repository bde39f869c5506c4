/*
 * Runs on ImageLoader's executor to fetch one image with a client from ApnHttpClientFactory,
 * buffer the whole body in memory, decode it and save it. Only a 200 response that decodes to a
 * bitmap produces message 6; other statuses, decode failures and IO errors send nothing. An
 * OutOfMemoryError calls ImageLoader.clearCache, which also shuts down and drops the shared
 * executor.
 */
package com.telbevio.emp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.telbevio.emp.StoragePaths;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads one image, saves it as ALBUM_DIR/<index>_crop_cache.jpg, and sends message 6 with the
 * index (arg1) and that path.
 */
class CropImageDownloader
  implements Runnable
{
  private final String url;
  private final Context context;
  private final Handler handler;
  private final int index;
  final ImageLoader owner;

  CropImageDownloader(ImageLoader loader, Context context, String url, int index, Handler handler)
  {
    this.owner = loader;
    this.context = context;
    this.url = url;
    this.index = index;
    this.handler = handler;
  }

  @SuppressWarnings("deprecation")
public void run()
  {
    // Each run builds its own client, which is why finally shuts its connection manager down
    // instead of leaving connections pooled.
    DefaultHttpClient httpClient = ApnHttpClientFactory.createHttpClient(this.context);
    HttpGet httpGet = new HttpGet(this.url);
    try
    {
      HttpResponse response = httpClient.execute(httpGet);
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
      {
        HttpEntity entity = response.getEntity();
        InputStream inputStream = entity.getContent();
        BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buffer = new byte[4096];
        int len = 0;
        // Reads the entity stream in 4096-byte chunks until read returns 0 or -1, so content holds
        // the complete body before decoding.
        while ((len = inputStream.read(buffer)) > 0)
        {
          out.write(buffer, 0, len);
        }
        byte[] content = out.toByteArray();
        bufferedStream.close();
        inputStream.close();
        entity.consumeContent();

        Bitmap bitmap = null;
        if (inputStream != null)
        {
          try
          {
            bitmap = BitmapFactory.decodeByteArray(content, 0, content.length);
          }
          catch (NullPointerException e)
          {
            bitmap = null;
          }
          catch (OutOfMemoryError err) {
            Logger.log("OutOfMemoryError >>" + err.getMessage());
            ImageLoader.clearCache();
            bitmap = null;
            System.gc();
          }
          if (bitmap != null)
          {
            BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, this.index + "_" + "crop_cache.jpg", bitmap);
            // Same concatenation as the name given to saveBitmap, prefixed with ALBUM_DIR: index 3
            // gives ALBUM_DIR + "3_crop_cache.jpg". That index also goes in arg1, so the receiver
            // can tell parallel downloads apart.
            String path = StoragePaths.ALBUM_DIR + this.index + "_" + "crop_cache.jpg";
            this.handler.obtainMessage(6, this.index, 0, path).sendToTarget();
          }
        }

      }

    }
    catch (MalformedURLException e)
    {
      Logger.log("error>>" + e.getMessage());
    }
    catch (IOException e) {
      Logger.log("error>>" + e.getMessage());
    }
    catch (OutOfMemoryError err) {
      Logger.log("OutOfMemoryError >>" + err.getMessage());
      ImageLoader.clearCache();
      System.gc();
    }
    finally {
      httpClient.getConnectionManager().shutdown();
    }
  }
}
