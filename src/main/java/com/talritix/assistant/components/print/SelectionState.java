/*
 * Tracks which list positions are checked, according to a selection mode.
 */
package com.talritix.assistant.components.print;

import android.util.SparseBooleanArray;

class SelectionState {
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;

    private int mode = 0;
    /**
     * Only true entries are stored, so its size equals the number of checked positions.
     */
    private SparseBooleanArray checked = new SparseBooleanArray();

    public boolean isChecked(int position) {
        return checked.get(position, false);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the live array, so changes by the caller affect this state.
     */
    public SparseBooleanArray getChecked() {
        return checked;
    }

    public void clear() {
        checked.clear();
    }

    public int getCheckedCount() {
        return checked.size();
    }

    public void setChecked(int position, boolean isChecked) {
        // NONE and SINGLE clear first: NONE then records nothing, and SINGLE keeps at most one
        // position.
        if (mode == MODE_NONE || mode == MODE_SINGLE) {
            checked.clear();
        }

        if (mode == MODE_NONE) {
            return;
        }

        // In MULTIPLE mode positions build up, and unchecking deletes the entry.
        if (isChecked) {
            checked.put(position, true);
        } else {
            checked.delete(position);
        }

    }
}
