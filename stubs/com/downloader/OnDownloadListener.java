// Stand-in for com.downloader.OnDownloadListener (PRDownloader, not served here): the end of a download.
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
