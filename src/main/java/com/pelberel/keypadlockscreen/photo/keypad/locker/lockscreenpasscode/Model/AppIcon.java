/*
 * Immutable value object: the constructor sets all three fields and only getters follow, so one
 * list of these can be built once and shared.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model;

/**
 * One launcher look the user can give the app: its icon, its name and the activity-alias that
 * shows them on the launcher.
 */
public class AppIcon {
    private int iconResId;
    private String name;
    private String aliasName;

    public AppIcon(int iconResId, String name, String aliasName) {
        this.iconResId = iconResId;
        this.name = name;
        this.aliasName = aliasName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public String getAliasName() {
        return aliasName;
    }
}
