/*
 * Downloads one URL off the main thread into the public Downloads folder, then reports the outcome
 * in a toast on the main thread. doInBackground returns the saved path or null, and onPostExecute
 * picks the message from that.
 */
package com.callerix.txwb.ui;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.baidu.utility.BDToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloaderTask extends AsyncTask<String, Void, String> {

    public DownloaderTask(Context context) {
    }

    /** Saves the url's body in the public Downloads folder; returns the file's path, or null when it fails. */
    @Override
    protected String doInBackground(String... params) {
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(dir, Uri.parse(params[0]).getLastPathSegment());
            dir.mkdirs();
            try (InputStream in = new URL(params[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1, and both streams close even when
                // copying throws.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        BDToast.show(path == null ? "下载失败" : "已下载到 " + path);
    }
}
