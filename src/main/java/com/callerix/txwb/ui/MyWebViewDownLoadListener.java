/*
 * Download callback for a WebView that hands each download URL to a DownloaderTask when external
 * storage is mounted, and otherwise shows a long toast in the centre of the screen.
 */
package com.callerix.txwb.ui;

import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.widget.Toast;

public class MyWebViewDownLoadListener implements DownloadListener {

    Context mContext;

    public MyWebViewDownLoadListener(Context context){
        mContext = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {


        // Only the URL is used; the user agent, content disposition, MIME type and length are not
        // passed to the task.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (sdCardExist) {
            DownloaderTask task = new DownloaderTask(mContext);
            task.execute(url);
        } else {
            Toast toast = Toast.makeText(mContext, "需要SD卡。", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
