// Stands for the file-download library the photo grid was written against (not served): downloads one URL into
// a folder under a file name on a background thread and tells the listener on the main thread.
package lib.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lib.network.error.DownloadError;
import lib.network.listener.DownloadListener;

public class Downloader {
    private final String url, dirPath, fileName;

    private Downloader(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public static Downloader download(String url, String dirPath, String fileName) {
        return new Downloader(url, dirPath, fileName);
    }

    public Downloader build() {
        return this;
    }

    /** The file appears under its name only once complete (it is written beside it first). */
    public void startDownload(final DownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(dirPath, fileName + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!part.renameTo(new File(dirPath, fileName))) {
                        throw new java.io.IOException("cannot save " + fileName);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (Exception e) {
                    part.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new DownloadError());
                        }
                    });
                }
            }
        }).start();
    }
}
