/*
 * Plain mutable holder: a list row fills it through setters and reads name for display and id for
 * saving.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model;

/**
 * One row of the unlock sound list: the name shown and the id saved as "Selected_sound_Id".
 */
public class SoundItem {
    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
