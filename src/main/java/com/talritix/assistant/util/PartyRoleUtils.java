/*
 * Maps an English party role code to its Chinese display name.
 */
package com.talritix.assistant.util;

/**
 * 角色映射类
 */

public class PartyRoleUtils {

    public static String getPartyRoleName(String partyRole){


        String roleName = "";

        // Unknown codes give an empty string; a null role throws NullPointerException, because a
        // switch on a String dereferences it.
        switch (partyRole) {
            case "consignor":
                roleName = "发货人";
                break;
            case "consignee":
                roleName = "收货人";
                break;
            case "driver":
                roleName = "熟车司机";
                break;
            case "company":
                roleName = "承运公司";
                break;
            case "employee":
                roleName = "同事";
                break;
        }


        return  roleName;
    }
}
