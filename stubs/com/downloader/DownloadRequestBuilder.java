// Stand-in for com.downloader.request.DownloadRequestBuilder (PRDownloader, not served here), which
// PRDownloader.download returns: builds the DownloadRequest. Kept in com.downloader (the app never
// names the type, it only chains the calls).
package com.downloader;

public class DownloadRequestBuilder {

    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
