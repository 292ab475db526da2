// Stands for the download library's listener (not served): told on the main thread how a download ended.
package lib.network.listener;

import lib.network.error.DownloadError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
