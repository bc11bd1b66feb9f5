/*
 * Holds a label with X and Y offsets, both starting at zero.
 */
package talritix.mprint;

/**
 * 打印偏移校正
 */

public class PrintOffset {

    public String label;

    public int offsetX = 0;

    public int offsetY = 0;
}
