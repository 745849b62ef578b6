/*
 * Marks a download by writing "1" to download.txt at the root of external storage, and readFrom
 * reports whether that file holds any non-empty text.
 */
package com.valvofen.nwapt.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class AppIfDownload {

     static  String content = "1";
     static String filePath = Environment.getExternalStorageDirectory() + "/download.txt";

     public static void writeTo() {
        FileIOUtils.writeFileFromString(new File(filePath), content);
    }

    /**
     * Any non-empty content counts, not only "1"; a null or empty read gives false.
     */
    public static boolean readFrom() {
        String c= FileIOUtils.readFile2String(filePath);
        if (!TextUtils.isEmpty(c)){
            return true;
        } else {
            return false;
        }
    }
}
