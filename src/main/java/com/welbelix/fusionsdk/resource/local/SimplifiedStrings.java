/*
 * Holds a fixed table of message texts keyed by name and returns one text per lookup. The table is
 * filled once in the static block when the class is first used, and is not written to afterwards.
 * getString is the only way in. It uses the same nineteen keys as TraditionalStrings, so the two
 * classes can be swapped for one another by callers.
 */
package com.welbelix.fusionsdk.resource.local;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class SimplifiedStrings {

    /**
     * Filled only by the static block below; a key missing here reads back as an empty string.
     */
    private static Map<String, String> strings;

    /**
     * Returns "" when the key is absent, maps to null or maps to an empty value, because
     * TextUtils.isEmpty treats null and "" alike; a null key also yields "" since HashMap accepts
     * null lookups.
     */
    public static String getString(String key) {
        if (!TextUtils.isEmpty(strings.get(key))) {
            return strings.get(key);
        }
        return "";
    }

    static {
        // Runs once, on first use of the class, before any getString call can read the map.
        strings = new HashMap<String, String>();
        strings.put("fs_init_success", "\u521d\u59CB\u5316\u6210\u529F");
        strings.put("fs_init_failed", "\u521D\u59CB\u5316\u5931\u8D25");
        strings.put("fs_api_init_tip", "\u6B63\u5728\u8FDB\u884C\u521D\u59CB\u5316\u8BF7\u6C42\uFF0C\u8BF7\u7A0D\u5019....");
        strings.put("fs_api_login_tip", "\u6B63\u5728\u8FDB\u884C\u767B\u5F55\u9A8C\u8BC1\uFF0C\u8BF7\u7A0D\u5019....");
        strings.put("fs_api_pay_tip", "\u6B63\u5728\u8FDB\u884C\u652F\u4ED8\u8BF7\u6C42\uFF0C\u8BF7\u7A0D\u5019....");
        strings.put("fs_api_pay_notify_tip", "\u6B63\u5728\u8FDB\u884C\u652F\u4ED8\u901A\u77E5\u8BF7\u6C42\uFF0C\u8BF7\u7A0D\u5019....");
        strings.put("fs_msg_request_api_failed", "API\u8bf7\u6c42\u53d1\u751f\u670d\u52a1\u5668\u9519\u8bef\uff01\u8bf7\u8054\u7cfbGM\u89e3\u51b3!");
        strings.put("fs_msg_request_net_failed", "\u53d1\u9001API\u8bf7\u6c42\u6570\u636e\u5931\u8d25, \u7f51\u7edc\u8fde\u63a5\u51fa\u9519!");
        strings.put("fs_msg_net_connect_failed", "\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25");
        strings.put("fs_msg_check_net", "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5");
        strings.put("fs_msg_agree", "\u786E\u5B9A");
        strings.put("fs_msg_cancel", "\u53D6\u6D88");
        strings.put("launch_permission_storage", "\u4E3A\u4E86\u7ED9\u60A8\u66F4\u597D\u7684\u4F53\u9A8C\uFF0C\u9700\u8981\u83B7\u53D6\u8BFB\u5199\u5B58\u50A8\u6743\u9650");
        strings.put("fs_msg_payment_failed", "\u521D\u59CB\u5316\u652F\u4ED8\u7EC4\u4EF6\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFBGM\u89E3\u51B3");
        strings.put("game_update_err_msg", "\u975E\u6CD5\u7684\u66F4\u65B0\u94FE\u63A5\uFF0C\u8BF7\u8054\u7CFBGM\u89E3\u51B3");

        strings.put("game_update_downbtn_txt","\u9A6C\u4E0A\u4E0B\u8F7D");
        // This value starts with a space character, which getString returns unchanged.
        strings.put("game_update_title_txt"," \u6709\u65B0\u7684\u7248\u672C\u5566\uFF01");
        strings.put("game_update_version_txt","\u7248\u672C\uFF1Av");
        strings.put("game_update_size_txt","\u5927\u5C0F\uFF1A");
    }

}
