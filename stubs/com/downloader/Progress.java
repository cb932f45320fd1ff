// Stand-in for com.downloader.Progress (PRDownloader, not served here): bytes received so far out of
// the total size.
package com.downloader;

public class Progress {

    public long currentBytes;
    public long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
