package com.talritix.assistant.auto.model.impl;

/**
 * The transport-monitor model under the name the monitor presenters load by reflection.
 */
public class TransMonitorModelImpl extends TransMonitorModelImpl_Mvp {
}
