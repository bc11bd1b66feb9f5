package com.talritix.assistant.components.abnormal.f1.detail;

/**
 * 占位模型
 *
 */
public class FilterEnumPlaceholder {

}
