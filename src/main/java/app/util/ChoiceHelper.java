package app.util;

import android.util.SparseBooleanArray;

import app.base.ListChoiceHost;

/** Checked positions of a list, kept the way a ListView keeps them for each choice mode. */
public class ChoiceHelper implements ListChoiceHost {

    private int choiceMode = CHOICE_NONE;
    private final SparseBooleanArray checked = new SparseBooleanArray();

    @Override
    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    @Override
    public int getChoiceMode() {
        return choiceMode;
    }

    @Override
    public boolean isItemChecked(int position) {
        return checked.get(position);
    }

    /** Ignored in CHOICE_NONE; in CHOICE_SINGLE a new check replaces the old one. */
    @Override
    public void setItemChecked(int position, boolean value) {
        if (choiceMode == CHOICE_NONE) {
            return;
        }
        if (choiceMode == CHOICE_SINGLE && value) {
            checked.clear();
        }
        if (value) {
            checked.put(position, true);
        } else {
            checked.delete(position);
        }
    }

    @Override
    public void clearChoices() {
        checked.clear();
    }

    @Override
    public int getCheckedItemCount() {
        return checked.size();
    }

    @Override
    public SparseBooleanArray getCheckedItemPositions() {
        return checked;
    }
}
