/*
 * Copies the six user and company fields of a user suggestion into a suggestion model of its own,
 * whose text form is the user name alone.
 */
package com.talritix.assistant.model.entity.login;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.talritix.assistant.model.entity.user.UserSugInfo;

/**
 * A login offered when switching to another group's account; the picker shows its user name.
 */
public class JumpAccountUserSugInfo extends BaseSugModel {

    public String id;
    public String userName;
    public String companyId;
    public String companyName;
    public String shortName;
    public String departmentId;

    /**
     * Reads info's fields directly, so a null info throws a NullPointerException.
     */
    public JumpAccountUserSugInfo(UserSugInfo info) {
        id = info.id;
        userName = info.userName;
        companyId = info.companyId;
        companyName = info.companyName;
        shortName = info.shortName;
        departmentId = info.departmentId;
    }

    @Override
    public String toString() {
        return userName;
    }
}
