/*
 * Holds string keys as interface constants, grouped into PreferenceKeys, TripleKeys, PairedKeys
 * and one top-level key. Most PreferenceKeys entries, and every entry in the other groups, have a
 * value of 16 lowercase hex characters that repeats the constant's name after its key prefix. The
 * remaining entries have readable snake_case values. Every field is implicitly public static final
 * and a compile-time constant. Its value is therefore inlined into the classes that use it, and a
 * changed value takes effect only where those classes are recompiled.
 */
package com.talritix.assistant.config;

/**
 * 键名常量集合
 */
public interface KeyConstants {

    interface PreferenceKeys {
        /**
         * Some lines declare two constants; each declaration stands on its own, and sharing a line
         * creates no link between the pair.
         */
        String key3be3d5e69e257d7a = "3be3d5e69e257d7a"; String key1c67a1ffe0d87ae4 = "1c67a1ffe0d87ae4";
        String key9f019342404564ed = "9f019342404564ed"; String key9e98912406596f8a = "9e98912406596f8a";
        String key87baec39f6b7633e = "87baec39f6b7633e"; String keye6f6e4977925741c = "e6f6e4977925741c";
        String key92d4dde88eb454dc = "92d4dde88eb454dc"; String key1df8b63f5147f3a1 = "1df8b63f5147f3a1";
        /**
         * Readable entries do not always mirror their constant names; several values carry an ass_
         * prefix that the name drops, for example walletPermission is "ass_wallet_permission", so
         * match on the value, not the name.
         */
        String userPhone = "user_phone"; String keya68bff7c4c3aaf10 = "a68bff7c4c3aaf10";
        String key11bb4d427c87e781 = "11bb4d427c87e781"; String key4871ca5019c2e0f7 = "4871ca5019c2e0f7";
        String keyf9571245452c55e4 = "f9571245452c55e4"; String keydc3ac7c131c6d2a5 = "dc3ac7c131c6d2a5";
        String keydf4b8583319f0367 = "df4b8583319f0367"; String keye0591be8de4561a6 = "e0591be8de4561a6";
        String key862aa2e0d79b974b = "862aa2e0d79b974b"; String key29ddf90c2a522a46 = "29ddf90c2a522a46";
        String keyc7e5af1fa22e0df5 = "c7e5af1fa22e0df5"; String key307d1a9929031c9f = "307d1a9929031c9f";
        String key487c86a9f901dff3 = "487c86a9f901dff3"; String keye8d88f20452ef0ab = "e8d88f20452ef0ab";
        String key42396a30f7bd1854 = "42396a30f7bd1854"; String key1ae8ed83b47207c5 = "1ae8ed83b47207c5";
        String key06d75a82882e4023 = "06d75a82882e4023"; String key20112216a16b8dbd = "20112216a16b8dbd";
        String key1b172dffa8c4c44e = "1b172dffa8c4c44e"; String keyf2fe744e4e2e2b65 = "f2fe744e4e2e2b65";
        String keye2a10c3fcaa24b7c = "e2a10c3fcaa24b7c"; String key2bc40ac41c0104e8 = "2bc40ac41c0104e8";
        String walletPermission = "ass_wallet_permission"; String key5a352f2b480d4df5 = "5a352f2b480d4df5";
        String keyf07bfe2400324316 = "f07bfe2400324316"; String keyfbc42a493244cf74 = "fbc42a493244cf74";
        String platformPersonalPermission = "ass_platform_personal_permission"; String keyce8cba416216cd3a = "ce8cba416216cd3a";
        String bankAlertIgnoreTime = "ass_bank_alert_ignore_time"; String keyb82a2d3494330b13 = "b82a2d3494330b13";
        String loginTelephone = "login_telephone"; String key5e5c7055662dab58 = "5e5c7055662dab58";
        String keye4691f1d01eb824f = "e4691f1d01eb824f"; String key340a2ec83f1c8b5c = "340a2ec83f1c8b5c";
        String key1fa9c9a839c3ad0c = "1fa9c9a839c3ad0c"; String key3ffd5d02c86f661e = "3ffd5d02c86f661e";
        String keyd9752c2dc363046c = "d9752c2dc363046c"; String keye3d4dcd1778543e2 = "e3d4dcd1778543e2";
        String key4c41604e2e2004e3 = "4c41604e2e2004e3"; String keyb3695967cd0c3e34 = "b3695967cd0c3e34";
        String key29f944313b08c6b7 = "29f944313b08c6b7"; String keya9ad396cdbf7d83f = "a9ad396cdbf7d83f";
        String key01539845a3d9c2a8 = "01539845a3d9c2a8"; String keyc4dc4b74f4b1d6d6 = "c4dc4b74f4b1d6d6";
        /**
         * The delivery and receiver latest-city keys differ only in their middle word, so each
         * value must be kept exactly as written to stay distinct.
         */
        String shipperDeliveryLatestCity = "ass_shipper_delivery_latest_city"; String key53ec2fdfee8656ca = "53ec2fdfee8656ca";
        String shipperReceiverLatestCity = "ass_shipper_receiver_latest_city"; String keyfa68d3f980f8a26a = "fa68d3f980f8a26a";
        String key5dcd591ee8b79d99 = "5dcd591ee8b79d99";
        /**
         * companyId and companyIdTrue are different values, "company_id" and "company_id_true", so
         * using one in place of the other refers to a different key.
         */
        String companyId = "company_id"; String keyb751d51f7b87e631 = "b751d51f7b87e631";
        String companyIdTrue = "company_id_true"; String keyfd07f88b7cf96c22 = "fd07f88b7cf96c22";
        String departmentId = "department_id"; String key6183b7f84914253d = "6183b7f84914253d";
        String key7302a32715b0d158 = "7302a32715b0d158"; String key241d3a8b6265d083 = "241d3a8b6265d083";
        String key3c9016fd1fce6fae = "3c9016fd1fce6fae"; String key4dae407d53dfb9f5 = "4dae407d53dfb9f5";
        String key7ece999c06b0c37e = "7ece999c06b0c37e"; String key694194b744c0db6a = "694194b744c0db6a";
        String key60a8793d80c1ca0f = "60a8793d80c1ca0f"; String key28970e2d895c4920 = "28970e2d895c4920";
        String locationUploadIntervalTime = "ass_location_upload_interval_time"; String keyfc33765649299659 = "fc33765649299659";
        /**
         * The switch-account company id and current company name are two separate keys, and
         * nothing here ties their values together.
         */
        String switchAccountCompanyId = "ass_switch_account_company_id"; String keya7e5519c00314b57 = "a7e5519c00314b57";
        String switchAccountCurCompanyName = "ass_switch_account_cur_company_name"; String key557d84b939ce5780 = "557d84b939ce5780";
        String priceSetting = "ass_price_setting"; String keyb4c4aa2009db8ca3 = "b4c4aa2009db8ca3";
        String keyd8ad1e03d9baef7a = "d8ad1e03d9baef7a"; String key693ec2e5ce806ea1 = "693ec2e5ce806ea1";
        String keyc3caeeb734cbd483 = "c3caeeb734cbd483"; String keydda1a5a8d7ba6492 = "dda1a5a8d7ba6492";
        String key6cc1d13c5b7e8ebd = "6cc1d13c5b7e8ebd"; String keye7432302ff0cb7e9 = "e7432302ff0cb7e9";
        /**
         * The value of autoAddOfflineGoodsNumberTime is this value plus "_time", so the two are
         * distinct keys; a startsWith check on this one would also match the other.
         */
        String autoAddOfflineGoodsNumber = "auto_add_for_offline_create_order_goods_number"; String key218e1973de6a0de4 = "218e1973de6a0de4";
        String autoAddOfflineGoodsNumberTime = "auto_add_for_offline_create_order_goods_number_time";
        String capacityMonitorSelect = "ass_capacity_monitor_select";
        /**
         * createOrderStartAddress and createOrderArrAddress have no ass_ prefix, unlike their
         * neighbours capacityMonitorSelect and phoneAccountCompanyInfo, so the prefix cannot be
         * assumed from the group.
         */
        String createOrderStartAddress = "create_order_start_address";
        String phoneAccountCompanyInfo = "ass_phone_account_company_info";
        String createOrderArrAddress = "create_order_arr_address";
        String reportCardType = "ass_report_card_type";
        String filterBranchState = "filter_branch_state"; String key812562776924e0ef = "812562776924e0ef";
        String filterExceptionListData = "filter_exception_list_data"; String keyb454126e52fa31d4 = "b454126e52fa31d4";
        String signShortMsg = "ass_sign_short_msg"; String keya69ea053a0584d52 = "a69ea053a0584d52";
        String key928af27c297752f4 = "928af27c297752f4"; String key9da4ac13a04b1215 = "9da4ac13a04b1215";
        String keyf3d70b21e411d362 = "f3d70b21e411d362"; String keyad4463863117524c = "ad4463863117524c";
    }

    /**
     * TripleKeys and PairedKeys hold three and two keys of the same 16-character form, reached as
     * KeyConstants.TripleKeys.x and KeyConstants.PairedKeys.x.
     */
    interface TripleKeys {
        String key39554d132fcdd285 = "39554d132fcdd285";
        String keyb07b91482e418d78 = "b07b91482e418d78";
        String key02265ddd6d5f6977 = "02265ddd6d5f6977";
    }

    interface PairedKeys {
        String key2895e83ca7702edc = "2895e83ca7702edc";
        String keyfc5cf10dbbabdb9c = "fc5cf10dbbabdb9c";
    }

    /**
     * This is the only key declared directly on KeyConstants. It is reached as
     * KeyConstants.key152e071200d0435c, or by its bare name in any class that implements the
     * interface.
     */
    String key152e071200d0435c = "152e071200d0435c";

}
