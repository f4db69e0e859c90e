/*
 * Thai counterpart of the English and Korean tables, built the same way: a static map of message
 * keys to Thai texts, populated at class load and read through get.
 */
package com.welbelix.fusionsdk.resource.local;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: Thai
 */


public final class ThaiStrings {
    /**
     * Shared by all callers and written only during class initialization, so later reads see a
     * fixed table.
     */
    private static Map strings;
    static {
        strings = new HashMap();

        strings.put("fs_init_success","เริ่มต้นใช้งานสำเร็จ");
        strings.put("fs_init_failed","เริ่มต้นใช้งานล้มเหลว");
        strings.put("fs_api_init_tip","กำลังดำเนินการร้องขอเริ่มต้นใช้งาน กรุณารอสักครู่....");
        strings.put("fs_api_login_tip","กำลังดำเนินยืนยันตัวตนในการล็อคอิน กรุณารอสักครู่....");
        strings.put("fs_api_pay_tip","กำลังดำเนินการร้องขอชำระเงิน，กรุณารอสักครู่....");
        strings.put("fs_api_pay_notify_tip","กำลังดำเนินการร้องขอแจ้งการชำระเงิน，กรุณารอสักครู่....");

        strings.put("fs_msg_request_api_failed","ร้องขอAPIเกิดข้อผิดพลาดในเซิร์ฟเวอร์ ！กรุณาติดต่อGM!");
        strings.put("fs_msg_request_net_failed","ส่งข้อมูลร้องขอAPIล้มเหลว เชื่อมต่อเครือข่ายผิดพลาด!");
        strings.put("fs_msg_net_connect_failed","เชื่อมต่อเครือข่ายล้มเหลว");
        strings.put("fs_msg_check_net","กรุณาลองใหม่อีกครั้งหลังตรวจสอบเครือข่าย");
        strings.put("fs_msg_agree", "ยืนยัน");
        strings.put("fs_msg_cancel","ยกเลิก");
        strings.put("launch_permission_storage","เพื่อเป็นการมอบประสบการณ์ที่ดียิ่งขึ้นให้กับท่าน ต้องจำกัดสิทธิ์");
        strings.put("fs_msg_payment_failed","เริ่มต้นการชำระเงินล้มเหลว กรุณาติดต่อGM");

        // Update dialog labels; the version and size entries are prefixes meant to have a value
        // appended.
        strings.put("game_update_err_msg","เชื่อมต่อเวอร์ชั่นใหม่ไม่ได้ กรุณาติดต่อGM");
        strings.put("game_update_downbtn_txt","ดาวน์โหลดทันที");
        strings.put("game_update_title_txt"," มีเวอร์ชั่นใหม่แล้วนะ！");
        strings.put("game_update_version_txt","เวอร์ชั่น：v");
        strings.put("game_update_size_txt","ขนาด：");
    }
    public static String get(String key){
        // Returns the mapped text, or an empty string for a missing key or an empty value; no
        // other language is consulted.
        return  !TextUtils.isEmpty((String)strings.get(key))? (String) strings.get(key):"";
    }
}
