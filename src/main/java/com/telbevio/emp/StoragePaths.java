/*
 * Global mutable flags and two album and audio paths under external storage, built once when the
 * class loads.
 */
package com.telbevio.emp;

import android.os.Environment;

public class StoragePaths {
    public static boolean debugEnabled = true;

    public static boolean offlineMode = false;

    public final static  String ALBUM_DIR = Environment.getExternalStorageDirectory()+"/ctb/album/";
    public final static  String MP3_DIR = Environment.getExternalStorageDirectory()+"/ctb/mp3/";
}
