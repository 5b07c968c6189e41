/*
 * Hands a URL to the system DownloadManager, which fetches it in the background into the given
 * public external folder under genName.
 */
package com.m997788.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * 可以直接下载到某个文件夹下面
 */
public class DownFileUtil {
    public void downFile(Context context, String url, String fileDir, String genName) {
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(url));
        request.setDestinationInExternalPublicDir(fileDir, genName);
        // The download id that enqueue returns is discarded, so this code cannot query the
        // download later.
        downloadManager.enqueue(request);
    }
}
