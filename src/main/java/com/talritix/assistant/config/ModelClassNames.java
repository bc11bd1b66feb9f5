package com.talritix.assistant.config;

/**
 * 模型类名常量
 */
public interface ModelClassNames {
    /** 模型实现类所在包名 */
    String modelPackage = "com.talritix.assistant.auto.model.impl";

    /**
     * Simple class name only; it is joined with modelPackage to form the full name, so both must
     * stay in step with the real class.
     */
    String transMonitorModelClass = "TransMonitorModelImpl";
}
