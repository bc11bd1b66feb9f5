/*
 * Empty class with no fields, so its instances differ only by type.
 */
package com.talritix.assistant.model.entity.waybill;

public class EventChangeOrderPass  {
}
