/*
 * Lists remote photos from the shared AppConstants.photoList and downloads a chosen one into the
 * app folder. onBindViewHolder looks for a local copy at a path built from the photo id. With a
 * copy it shows that file and hides the download button; without one it shows the thumbnail URL
 * and the button. canDownload lets only one download run at a time, and both download outcomes
 * clear it and rebind every row so a new file is picked up. A row tap marks the row but reports
 * the local path to the ItemCallback only once that file exists.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AppConstants;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.storage.StorageHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;
import lib.network.Downloader;
import lib.network.error.DownloadError;
import lib.network.listener.DownloadListener;

import java.io.File;
import java.util.ArrayList;

/**
 * PhotoAdapter is a simple {@link RecyclerView.Adapter} implementation used to list Unsplash
 * wallpapers and download them on demand.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    /**
     * Rows come from the static AppConstants.photoList. A row whose local file exists
     * shows that copy; otherwise it shows the thumbnail URL and a download button.
     */
    private Activity activity;

    /**
     * Set through setItemCallback; it must be set before a row with a local file is tapped.
     */
    private ItemCallback<ArrayList<String>, Integer, String, Activity> listener;
    /**
     * Folder of the latest download, written just before startDownload is called.
     */
    private String downloadPath;
    /**
     * Shared by all rows. It is false while a download runs, so a tap on any download button
     * during that time only shows a wait message.
     */
    private boolean canDownload = true;
    private int selectedPosition = -1;


    public PhotoAdapter(FragmentActivity activity, int columnCount) {
        this.activity = activity;
    }


    /**
     * Downloads downloadUrl to path/fileName. On error or completion it clears canDownload and
     * rebinds all rows. The rebind hides each progress bar and, after a success, finds the new
     * file and shows it in place of the download button. Errors also show a short toast.
     */
    public void startDownload(String downloadUrl, String path, String fileName) {
        Downloader.download(downloadUrl, path, fileName).build().startDownload(new DownloadListener() {
            @Override
            public void onError(DownloadError error) {
                canDownload = true;
                notifyDataSetChanged();
                Toast.makeText(activity, "Network Error", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadComplete() {
                canDownload = true;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is static. Call refreshList after it changes so the counts stay in step.
        return AppConstants.photoList.size();
    }

    @Override
    public long getItemId(int position) {
        // Turns the string photo id into a long with hashCode, so equal ids give equal item ids.
        return AppConstants.photoList.get(position).getId().hashCode();
    }

    /**
     * True only when the connectivity service reports an active network that is connected; a null
     * active network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaperitems, parent, false);
        ViewHolder holder = new ViewHolder(view);
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Every bind starts with the progress bar hidden, so a finished download clears it on the
        // next rebind.
        holder.progressBar.setVisibility(View.GONE);
        String imageUrl = AppConstants.photoList.get(position).getThumbUrl();
        File cacheDir = StorageHelper.getAppDirectory(activity);
        File imageFile;
        // The local file path is <app folder>/Background/Unsplash/<id>.jpeg. For a photo with id
        // "abc" that gives .../Background/Unsplash/abc.jpeg. It must match the path built in the
        // click and download handlers.
        String dirPath = (new File(cacheDir.getPath() + File.separator + "Background/Unsplash")).getPath();
        imageFile = new File(dirPath + File.separator + AppConstants.photoList.get(position).getId() + ".jpeg");
        if (imageFile.exists()) {
            // A local copy whose absolute path is the saved wallpaper_path stays marked even when
            // another row was tapped later.
            if (PrefsHelper.getString(activity, "wallpaper_path", "").equals(imageFile.getAbsolutePath())) {
                holder.selection.setVisibility(View.VISIBLE);
            } else if (selectedPosition == position) {
                holder.selection.setVisibility(View.VISIBLE);
            } else {
                holder.selection.setVisibility(View.GONE);
            }
            holder.downloadLayout.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(imageFile.getAbsoluteFile()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(holder.thumb);
        } else {
            // Without a local copy, only the tapped position decides the mark.
            if (selectedPosition == position) {
                holder.selection.setVisibility(View.VISIBLE);
            } else {
                holder.selection.setVisibility(View.GONE);
            }
            holder.downloadLayout.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(activity).load(imageUrl)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(holder.thumb);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is marked and rebound on every tap, but the listener hears about it only
                // when the file exists. Tapping a photo that is not downloaded therefore moves the
                // mark without changing the wallpaper.
                selectedPosition = position;
                notifyDataSetChanged();
                File cacheDir = StorageHelper.getAppDirectory(activity);
                File imageFile;
                String dirPath = (new File(cacheDir.getPath() + File.separator + "Background/Unsplash")).getPath();
                // File.separator is "/" on Android, so this string equals the path checked in
                // onBindViewHolder.
                String imagePath = dirPath + "/" + AppConstants.photoList.get(position).getId() + ".jpeg";
                imageFile = new File(imagePath);
                if (imageFile.exists()) {
                    listener.onItemSelected(null, position, imageFile.getAbsolutePath(), activity);
                }
            }
        });

        holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online check goes through AdManager.isOnline; offline taps only show the
                // no-internet toast.
                if (AdManager.isOnline(activity)) {
                    if (canDownload) {
                        canDownload = false;
                        holder.progressBar.setVisibility(View.VISIBLE);
                        File cacheDir = StorageHelper.getAppDirectory(activity);
                        File folderPath = new File(cacheDir.getPath() + File.separator + "Background/Unsplash");
                        // The folder is created on the first download; mkdirs also creates any
                        // missing parent folders.
                        if (!folderPath.exists()) {
                            File wallpaperDirectory = new File(folderPath.getPath());
                            wallpaperDirectory.mkdirs();
                        }
                        // The regular URL is downloaded, not the thumbnail URL shown in the row.
                        // The file is saved as <id>.jpeg so the bind and click checks can find it.
                        String downloadUrl = AppConstants.photoList.get(position).getRegularUrl();
                        String name = AppConstants.photoList.get(position).getId() + ".jpeg";
                        downloadPath = folderPath.getPath();
                        // The button is hidden at once; the progress bar stays until the rebind
                        // after the download ends.
                        holder.downloadLayout.setVisibility(View.GONE);
                        startDownload(downloadUrl, downloadPath, name);
                    } else {
                        Toast.makeText(activity, "Please wait..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rebinds every row after AppConstants.photoList changes.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    public void setItemCallback(ItemCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the
        // position it was created for.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb, selection;
        public ProgressBar progressBar;
        public RelativeLayout downloadLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            downloadLayout = itemView.findViewById(R.id.imgDownload);
            thumb = itemView.findViewById(R.id.thumb_wllper);
            selection = itemView.findViewById(R.id.img_Selection);
            progressBar = itemView.findViewById(R.id.downloadProgress);
        }
    }
}
