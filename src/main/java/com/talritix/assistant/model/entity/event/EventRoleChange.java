/*
 * Event carrying the UserInfo given at construction in a final field; getUserInfo returns that
 * same reference, null if null was passed.
 */
package com.talritix.assistant.model.entity.event;

import com.talritix.assistant.model.entity.user.UserInfo;

/**
 * 类描述：角色变更
 */
public class EventRoleChange {

    private final UserInfo userInfo;

    public EventRoleChange(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
