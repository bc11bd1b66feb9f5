/*
 * Declares an empty class with no fields or methods.
 */
package com.talritix.assistant.components.abnormal.event;

public class AbnormalSupport {

}
