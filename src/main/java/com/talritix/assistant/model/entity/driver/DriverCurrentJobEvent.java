/*
 * Empty class without fields or methods; an instance carries only its type.
 */
package com.talritix.assistant.model.entity.driver;

public class DriverCurrentJobEvent {
}
