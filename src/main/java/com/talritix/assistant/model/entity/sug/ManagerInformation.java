package com.talritix.assistant.model.entity.sug;

/**
 * One user of the organisation's user suggestions (Basic/Org/userSug).
 */
public class ManagerInformation {
    public String id;
}
