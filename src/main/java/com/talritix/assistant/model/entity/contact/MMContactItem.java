/*
 * Holds one contact of any of six roles, filled from a JSON object by fromJson, with displayName
 * taken from whichever name field suits the role. fromJson reads every key with optString or
 * optInt, so a missing key gives an empty string or 0 rather than null. It then calls setRole,
 * which picks the display name from fields already filled, so that call must come after them.
 * Plain setters such as setUserName or setsCname do not refresh displayName; call setRole again
 * after changing a name field. isSelected is list selection state that fromJson never touches.
 */
package com.talritix.assistant.model.entity.contact;

import java.io.Serializable;

import org.json.JSONObject;

public class MMContactItem implements Serializable {
    /**
     * id and role have package access and are read through getId and getRole; role stays 0 until
     * set, and getRoleString gives an empty label for 0.
     */
    String id = "";                   // 联系人id
    int role = 0;                     // 联系人角色
    /**
     * Never read from JSON; only setRole assigns it, copying the name field that matches the role.
     */
    public String displayName = "";          // 显示的联系人名称
    public String displaySortLetters = "";   // 显示的联系人首字母(拼音)
    public String followed = "";             // 关注了该联系人的用户

    public String contractname = "";         // 寄件人/收件人的联系人名称
    public String contractphone = "";        // 寄件人/收件人的联系人电话

    public String address = "";
    public String consignor_birthday = "";   // 托运人和我方联系人 生日
    public String last_order_time = "";      // 托运人和我方联系人 最后下单时间
    public int consignment_cycle = 0;        // 托运人和我方联系人 托运周期

    public String id_num = "";               // 托运人 和我方联系人 身份证信息
    public String bank_card_num = "";        // 托运人 收件人 银行卡信息
    public String bank_name = "";            // 托运人 收件人 开户银行
    public String account_holder = "";       // 托运人 收件人 开户姓名

    public String member_code = "";

    // EMPLOYEE
    public String Telephone = "";
    public String UserName = "";

    // point
    public String sUid = "";
    /**
     * sCname is the display name for both COMPANY and POINT contacts.
     */
    public String sCname = "";
    public String sName = "";
    public String sPhone = "";
    public String sProvince = "";
    public String sCity = "";
    public String sArea = "";
    public String sPointCode = "";

    // CONSIGNOR
    public String phone1 = "";
    public String phone2 = "";
    public String phone3 = "";
    public String transType = "";
    public String tName = "";
    public String tPhone = "";
    public String tName1 = "";
    public String tPhone1 = "";
    public String tName2 = "";
    public String tPhone2 = "";

    // DRIVER
    public String drivername = "";
    public String name = "";

    /**
     * Not part of the JSON; setIsSelected and setSelected both write this same flag.
     */
    public boolean isSelected = false;

    /**
     * Role codes run from 10 to 60 in steps of ten; any other value gives an empty label in
     * getRoleString and leaves displayName unchanged in setRole.
     */
    public interface ROLE {
        int EMPLOYEE = 10;
        int POINT = 20;
        int COMPANY = 30;
        int CONSIGNOR = 40;
        int CONSIGNEE = 50;
        int DRIVER = 60;
    }

    /**
     * Overwrites every mapped field, so reusing an object drops its earlier values, except
     * displayName when the new role is not a listed code. A non-integer or missing role reads as
     * 0. Example: {"role":40,"contractname":"A"} sets role 40, contractname "A" and every other
     * string to "", then setRole makes displayName "A".
     */
    public void fromJson(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        role = jsonObject.optInt("role");
        contractname = jsonObject.optString("contractname");
        contractphone = jsonObject.optString("contractphone");
        address = jsonObject.optString("address");
        consignor_birthday = jsonObject.optString("consignor_birthday");
        last_order_time = jsonObject.optString("last_order_time");
        consignment_cycle = jsonObject.optInt("consignment_cycle");
        id_num = jsonObject.optString("id_num");
        bank_card_num = jsonObject.optString("bank_card_num");
        bank_name = jsonObject.optString("bank_name");
        account_holder = jsonObject.optString("account_holder");
        member_code = jsonObject.optString("member_code");
        UserName = jsonObject.optString("UserName");
        Telephone = jsonObject.optString("Telephone");
        sUid = jsonObject.optString("sUid");
        sCname = jsonObject.optString("sCname");
        sName = jsonObject.optString("sName");
        sPhone = jsonObject.optString("sPhone");
        sProvince = jsonObject.optString("sProvince");
        sCity = jsonObject.optString("sCity");
        sArea = jsonObject.optString("sArea");
        // Read from the key "point_code", not "sPointCode" as the neighbouring fields' naming
        // would suggest.
        sPointCode = jsonObject.optString("point_code");

        phone1 = jsonObject.optString("phone1");
        phone2 = jsonObject.optString("phone2");
        phone3 = jsonObject.optString("phone3");
        transType = jsonObject.optString("transType");
        tName = jsonObject.optString("tName");
        tPhone = jsonObject.optString("tPhone");
        tName1 = jsonObject.optString("tName1");
        tPhone1 = jsonObject.optString("tPhone1");
        tName2 = jsonObject.optString("tName2");
        tPhone2 = jsonObject.optString("tPhone2");

        name = jsonObject.optString("name");
        followed = jsonObject.optString("followed");

        drivername = jsonObject.optString("drivername");

        // Must stay last: setRole copies contractname, UserName, sCname or drivername, which are
        // only filled above.
        setRole(role);
    }


    public String getAccount_holder() {
        return account_holder;
    }

    public String getAddress() {
        return address;
    }

    public String getBank_card_num() {
        return bank_card_num;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getDrivername() {
        return drivername;
    }

    public String getFollowed() {
        return followed;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    /**
     * Maps each ROLE code to its Chinese label, for example CONSIGNOR (40) to "托运人"; unknown
     * codes, including 0, give "".
     */
    public String getRoleString() {
        switch (role) {
            case ROLE.CONSIGNOR:
                return "托运人";
            case ROLE.CONSIGNEE:
                return "收货人";
            case ROLE.EMPLOYEE:
                return "员工";
            case ROLE.COMPANY:
                return "合作公司";
            case ROLE.POINT:
                return "网点";
            case ROLE.DRIVER:
                return "熟车司机";
            default:
                return "";
        }
    }

    public String getTelephone() {
        return Telephone;
    }

    public String getUserName() {
        return UserName;
    }

    public String getsCname() {
        return sCname;
    }

    public String getsName() {
        return sName;
    }

    public String getsPhone() {
        return sPhone;
    }

    public String getsUid() {
        return sUid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAccount_holder(String account_holder) {
        this.account_holder = account_holder;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBank_card_num(String bank_card_num) {
        this.bank_card_num = bank_card_num;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public void setFollowed(String followed) {
        this.followed = followed;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the code and picks the display source: CONSIGNOR and CONSIGNEE share contractname,
     * COMPANY and POINT share sCname, EMPLOYEE uses UserName and DRIVER uses drivername. With no
     * default branch, an unlisted code keeps the previous displayName. Example: setRole(60) after
     * drivername was set to "B" makes displayName "B".
     */
    public void setRole(int role) {
        this.role = role;
        switch (role) {
            case ROLE.CONSIGNOR:
            case ROLE.CONSIGNEE:
                displayName = contractname;
                break;
            case ROLE.EMPLOYEE:
                displayName = UserName;
                break;
            case ROLE.COMPANY:
            case ROLE.POINT:
                displayName = sCname;
                break;
            case ROLE.DRIVER:
                displayName = drivername;
                break;
        }
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setsCname(String sCname) {
        this.sCname = sCname;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public void setsPhone(String sPhone) {
        this.sPhone = sPhone;
    }

    public void setsUid(String sUid) {
        this.sUid = sUid;
    }

}
