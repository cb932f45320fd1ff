// Stand-in for com.downloader.Error (PRDownloader, not served here): the failure a download reports.
// The app reads nothing from it.
package com.downloader;

public class Error {

    Error() {
    }
}
