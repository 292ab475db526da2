/*
 * Binds a flat list of NotificationRow entries to a RecyclerView, where category rows act as
 * headers and the notification rows after each header belong to it until the next header.
 * getItemViewType maps each row to type 0 (category) or 1 (notification), onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills it. Every tap becomes an
 * Intent to NotificationLisenerService. The category icon sends the keys of its whole group under
 * "deletenotification", and a row's delete action sends its single key the same way. A row's view
 * action sends its key under "opennotification" and then reports true to the callback set by
 * setOpenCallback.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.notification;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ResultCallback;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter {
    /**
     * Every bind and click reads this list, and the category click walks its positions; replace it
     * through setItems so the views are redrawn.
     */
    public ArrayList<NotificationRow> items;
    public Context context;
    /**
     * Receives Boolean.TRUE after a view action has asked the service to open a notification; it
     * must be set before such a tap, since the click calls it directly.
     */
    private ResultCallback<Boolean> openCallback;

    public NotificationAdapter(Context context, ArrayList<NotificationRow> items) {
        this.items = items;
        this.context = context;
        context.getResources().getDimensionPixelSize(R.dimen.lock_home_margin_recycleitems);
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        this.context.getResources().getDimensionPixelSize(R.dimen.lock_home_notification_actionview_width);
    }

    /**
     * notifyDataSetChanged makes every visible row rebind and the item count be read again for the
     * new list.
     */
    public void setItems(ArrayList<NotificationRow> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOpenCallback(ResultCallback openCallback) {
        this.openCallback = openCallback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Category rows get type 0 and all others type 1; onCreateViewHolder and onBindViewHolder
        // switch on these same two values.
        return !this.items.get(position).isCategory ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final NotificationRow item = this.items.get(position);
        switch (getItemViewType(position)) {
            case 0:
                final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                categoryViewHolder.categoryTextView.setText(item.categoryName);
                categoryViewHolder.categoryIconButton.setImageDrawable(item.icon);
                categoryViewHolder.categoryIconButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Collect the keys of the notifications that follow this category up to the next category.
                        ArrayList<String> deletenotifications = new ArrayList<>();
                        // For items [Cat A, n1, n2, Cat B, n3], a tap on Cat A at position 0 adds
                        // the keys of n1 and n2 and stops at index 3, while a tap on Cat B adds n3
                        // and stops at the list end.
                        int index = position + 1;
                        while (true) {
                            // Reaching the end of the list or another header ends the group; the
                            // service gets the list even when it is empty, as for a header with no
                            // rows under it.
                            if (index >= NotificationAdapter.this.items.size() || NotificationAdapter.this.items.get(index).isCategory) {
                                Intent deletenotification = new Intent(NotificationAdapter.this.context, NotificationLisenerService.class);
                                deletenotification.putStringArrayListExtra("deletenotification", deletenotifications);
                                NotificationAdapter.this.context.startService(deletenotification);
                                return;
                            }
                            deletenotifications.add(NotificationAdapter.this.items.get(index).key);
                            index++;
                        }
                    }
                });
                return;
            case 1:
                final NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
                // With the "show_only_notification" preference on, the body becomes the fixed word
                // Notification, while the icon, package name, time and title are still shown.
                if (PrefsHelper.getBoolean(context, "show_only_notification", false)) {
                    notificationViewHolder.contentView.setText("Notification");
                } else {
                    notificationViewHolder.contentView.setText(item.content);
                }

                if (item.icon != null) {
                    // A row without an icon collapses the icon space.
                    notificationViewHolder.appIcon.setVisibility(View.VISIBLE);
                    notificationViewHolder.appIcon.setImageDrawable(item.icon);
                } else {
                    notificationViewHolder.appIcon.setVisibility(View.GONE);
                }
                notificationViewHolder.packageNameView.setText(item.packageName);
                notificationViewHolder.timeView.setText(item.time);
                notificationViewHolder.titleView.setText(item.title);
                // The action view holds two children looked up by id, this view action and the
                // delete action below; both read the key of the row at the bound position when
                // tapped.
                notificationViewHolder.actionView.findViewById(R.id.lock_home_notification_viewaction).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent opennotification = new Intent(NotificationAdapter.this.context, NotificationLisenerService.class);
                        // The key is the tag + id + packageName string that the service rebuilds
                        // in findNotification to locate the active notification.
                        opennotification.putExtra("opennotification", NotificationAdapter.this.items.get(position).key);
                        NotificationAdapter.this.context.startService(opennotification);
                        NotificationAdapter.this.openCallback.onResult(Boolean.TRUE);
                    }
                });
                notificationViewHolder.actionView.findViewById(R.id.lock_home_notification_deleteaction).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent deletenotification = new Intent(NotificationAdapter.this.context, NotificationLisenerService.class);
                        // A single key is still wrapped in a list, because the service reads
                        // "deletenotification" as a string array list, the same extra the category
                        // delete uses.
                        ArrayList<String> deletenotifications = new ArrayList<>();
                        deletenotifications.add(NotificationAdapter.this.items.get(position).key);
                        deletenotification.putStringArrayListExtra("deletenotification", deletenotifications);
                        NotificationAdapter.this.context.startService(deletenotification);
                    }
                });

                // Taps on the foreground view run this empty handler, so they start no service
                // call.
                notificationViewHolder.foregroundView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                return;
            default:
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // viewType is the 0 or 1 from getItemViewType: 0 inflates the category layout and 1 the
        // notification layout.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lockscreen_categoryitem, parent, false);
                return new CategoryViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lockscreen_notiitem, parent, false);
                return new NotificationViewHolder(view);
            default:
                return null;
        }
    }

    /**
     * Holds the header text and the icon button whose click deletes the header's whole group.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTextView;
        ImageButton categoryIconButton;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.categoryTextView = itemView.findViewById(R.id.lockscreen_category_text);
            this.categoryIconButton = itemView.findViewById(R.id.lockscreen_category_icon);
        }
    }

    /**
     * Looks up the row's views once per holder; actionView is the container the adapter searches
     * for the view and delete buttons.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        ImageView largeIcon;
        TextView packageNameView;
        TextView timeView;
        TextView titleView;
        TextView contentView;
        View foregroundView;
        View actionView;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            this.appIcon = itemView.findViewById(R.id.lockscreen_itemIcon);
            this.largeIcon = itemView.findViewById(R.id.img_icon_big);
            this.packageNameView = itemView.findViewById(R.id.lockscreen_itempackagename);
            this.timeView = itemView.findViewById(R.id.lockscreen_itemtimeeslap);
            this.titleView = itemView.findViewById(R.id.lockscreen_itemtitle);
            this.contentView = itemView.findViewById(R.id.lockscreen_itemcontent);
            this.actionView = itemView.findViewById(R.id.lockscreen_notification_action);
            this.foregroundView = itemView.findViewById(R.id.lockscreen_notification_forcegroundview);
            this.foregroundView.setClickable(true);
        }
    }
}
