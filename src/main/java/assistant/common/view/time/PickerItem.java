/*
 * Value and label for one wheel entry; toString supplies the drawn label.
 */
package assistant.common.view.time;

class PickerItem {
    public int value;
    public String label;

    @Override
    public String toString() {
        return label;
    }
}
