package com.talritix.assistant.model.entity.sug;

/** One manager from Basic/Org/userSug, keyed by its id. */
public class ManagerInformation {

    public String id = "";
}
