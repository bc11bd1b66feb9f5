/*
 * Contract for list selection state in three choice modes (none, single, multiple), read as a
 * checked count, per position, or as a sparse map from position to checked.
 */
package app.base;

import android.util.SparseBooleanArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ListChoiceHost {
    int CHOICE_NONE = 0;
    int CHOICE_SINGLE = 1;
    int CHOICE_MULTIPLE = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface ChoiceMode {
    }

    void clearChoices();

    void setItemChecked(int position, boolean value);

    int getCheckedItemCount();

    SparseBooleanArray getCheckedItemPositions();

    int getChoiceMode();

    boolean isItemChecked(int position);

    void setChoiceMode(int choiceMode);
}
