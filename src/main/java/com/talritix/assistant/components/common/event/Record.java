/*
 * Plain holder pairing an integer type code with a name; the fields start as 0 and null.
 */
package com.talritix.assistant.components.common.event;

public class Record {
    public int type;
    public String name;
}
