/*
 * Declares an empty class with no fields or methods.
 */
package com.talritix.assistant.model.entity.waybill;

public class BackFinish {
}
