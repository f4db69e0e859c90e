/*
 * Holds a second fixed table of message texts with the same nineteen keys as SimplifiedStrings,
 * and returns one text per lookup. The map is built once in the static initializer and only read
 * afterwards. A lookup that finds no entry, or finds an empty value, gives an empty string rather
 * than null, so callers never have to check for null.
 */
package com.welbelix.fusionsdk.resource.local;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class TraditionalStrings {

    private static Map<String, String> strings;

    /**
     * Looks the key up twice; absent, null-valued or empty entries all yield "", e.g.
     * getString("unknown") returns "".
     */
    public static String getString(String key) {
        if (!TextUtils.isEmpty(strings.get(key))) {
            return strings.get(key);
        }
        return "";
    }

    static {
        // Built once at class initialization; later code only reads from it.
        strings = new HashMap<String, String>();
        strings.put("fs_init_success", "\u521D\u59CB\u5316\u6210\u529F");
        strings.put("fs_init_failed", "\u521d\u59cb\u5316\u5931\u8d25");
        strings.put("fs_api_init_tip", "\u6B63\u5728\u9032\u884C\u521D\u59CB\u5316\u8ACB\u6C42\uFF0C\u8ACB\u7A0D\u5019....");
        strings.put("fs_api_login_tip", "\u6B63\u5728\u9032\u884C\u767B\u9678\u9A57\u8B49\uFF0C\u8ACB\u7A0D\u5019....");
        strings.put("fs_api_pay_tip", "\u6B63\u5728\u9032\u884C\u652F\u4ED8\u8ACB\u6C42\uFF0C\u8ACB\u7A0D\u5019....");
        strings.put("fs_api_pay_notify_tip", "\u6B63\u5728\u9032\u884C\u652F\u4ED8\u901A\u77E5\u8ACB\u6C42\uFF0C\u8ACB\u7A0D\u5019....");
        strings.put("fs_msg_request_api_failed", "API\u8ACB\u6C42\u767C\u9001\u670D\u52D9\u5668\u932F\u8AA4\uFF01\u8ACB\u806F\u7E6BGM\u89E3\u6C7A\uFF01");
        strings.put("fs_msg_request_net_failed", "\u767C\u9001API\u8ACB\u6C42\u6578\u64DA\u5931\u6557\uFF0C\u7DB2\u7D61\u9023\u63A5\u932F\u8AA4!");
        strings.put("fs_msg_net_connect_failed", "\u7DB2\u7D61\u9023\u63A5\u5931\u6557");
        strings.put("fs_msg_check_net", "\u8ACB\u6AA2\u67E5\u7DB2\u7D61\u540E\u91CD\u8A66");
        strings.put("fs_msg_agree", "\u78BA\u5B9A");
        strings.put("fs_msg_cancel", "\u53D6\u6D88");
        strings.put("launch_permission_storage", "\u70BA\u4E86\u7D66\u60A8\u66F4\u597D\u7684\u9AD4\u9A57\uFF0C\u9700\u8981\u7372\u53D6\u8B80\u5BEB\u6B0A\u9650");
        strings.put("fs_msg_payment_failed", "\u521D\u59CB\u5316\u652F\u4ED8\u7D44\u4EF6\u5931\u6557\uFF0C\u8ACB\u806F\u7E6BGM\u89E3\u6C7A");
        strings.put("game_update_err_msg", "\u975E\u6CD5\u7684\u66F4\u65B0\u93C8\u63A5\uFF0C\u8ACB\u806F\u7E6BGM\u89E3\u6C7A");

        strings.put("game_update_downbtn_txt","\u4E0B\u8F09");
        // As in SimplifiedStrings, this value keeps its leading space.
        strings.put("game_update_title_txt"," \u6709\u65B0\u7684\u7248\u672C\u5566\uFF01");
        strings.put("game_update_version_txt","\u7248\u672C\uFF1Av");
        strings.put("game_update_size_txt","\u5927\u5C0F\uFF1A");
    }

}
