package com.welbelix.permission.entity;

import android.Manifest;

import java.util.HashMap;
import java.util.Map;

/**
 * 危险权限(运行时权限)与其权限组
 */
public class MkManifest {

    public static final Map<String, String> permissionGroup = new HashMap<String, String>();

    static {
        put(Manifest.permission_group.CALENDAR, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        put(Manifest.permission_group.CAMERA, Manifest.permission.CAMERA);
        put(Manifest.permission_group.CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS);
        put(Manifest.permission_group.LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        put(Manifest.permission_group.MICROPHONE, Manifest.permission.RECORD_AUDIO);
        put(Manifest.permission_group.PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS);
        put(Manifest.permission_group.SENSORS, Manifest.permission.BODY_SENSORS);
        put(Manifest.permission_group.SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS);
        put(Manifest.permission_group.STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void put(String group, String... permissions) {
        for (String permission : permissions) {
            permissionGroup.put(permission, group);
        }
    }
}
