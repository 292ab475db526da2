// Stands for the download library's error (not served): what a failed download hands its listener.
package lib.network.error;

public class DownloadError {
}
