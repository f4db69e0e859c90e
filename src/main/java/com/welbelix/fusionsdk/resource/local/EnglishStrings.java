/*
 * Holds the English UI texts in a static map keyed by message id, filled once when the class
 * loads. The keys cover progress tips for init, login and payment, network and server error
 * messages, dialog button labels, a storage permission prompt and game update dialog labels; the
 * same keys appear in the Korean and Thai tables.
 */
package com.welbelix.fusionsdk.resource.local;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: English
 */


public final class EnglishStrings {
    private static Map strings;
    static {
        strings = new HashMap();

        strings.put("fs_init_success","init success");
        strings.put("fs_init_failed","init fail");
        strings.put("fs_api_init_tip","Initialization request is in progress, please wait....");
        strings.put("fs_api_login_tip","Login verification is in progress, please wait....");
        strings.put("fs_api_pay_tip","Payment request is in progress, please wait....");
        strings.put("fs_api_pay_notify_tip","payment notification request is in progress, please wait....");

        strings.put("fs_msg_request_api_failed","API request has a server error! Please contact GM to solve!");
        strings.put("fs_msg_request_net_failed","Failed to send API request data, network connection error!");
        strings.put("fs_msg_net_connect_failed","Network connection failed");
        strings.put("fs_msg_check_net","Please check the network and try again");
        strings.put("fs_msg_agree","Ok");
        strings.put("fs_msg_cancel","Cancel");
        strings.put("launch_permission_storage","In order to give you a better experience, you need to get read and write storage permissions.");
        strings.put("fs_msg_payment_failed","Initialization of the payment component failed, please contact GM to resolve");

        strings.put("game_update_err_msg","Illegal update link, please contact GM to solve");
        strings.put("game_update_downbtn_txt","Download");
        strings.put("game_update_title_txt"," There is a new version");
        strings.put("game_update_version_txt","Version:v");
        strings.put("game_update_size_txt","Size:");

    }

    public static String get(String key){
        // Looks the key up and returns its text, or an empty string when the key is absent or null
        // or maps to an empty value, so callers never receive null.
        return  !TextUtils.isEmpty((String)strings.get(key))? (String) strings.get(key):"";
    }
}
