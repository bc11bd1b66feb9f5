/*
 * Shows a list of items that each carry a numeric id. One call swaps the whole contents, and each
 * row's id comes from the item itself rather than from its position.
 */
package app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.Identifiable;

import java.util.Collection;
import java.util.List;

public class ItemListAdapter<T extends Identifiable> extends ArrayAdapter<T> {
    public ItemListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public ItemListAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public ItemListAdapter(Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);
    }

    public ItemListAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /**
     * Clears the list first, so a null collection leaves the adapter empty. The items are then
     * added one at a time in iteration order.
     */
    public void setItems(Collection<? extends T> items) {
        clear();
        if (items != null) {
            for (T item : items) {
                add(item);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // When there is no item at the position the id is -1.
        T item = getItem(position);
        if (item != null) {
            return item.getId();
        } else {
            return -1;
        }
    }
}
