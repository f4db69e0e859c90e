package com.cyvatix.sdk.pay.inner.common.domain;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The platform's notices, kept in the app's preferences "cyvatix_notice" as a JSON array under "notices". */
public class NoticeStore {
    private static NoticeStore instance;
    private final SharedPreferences preferences;
    private final List<NoticeDomain> notices = new ArrayList<>();
    private final List<Long> ids = new ArrayList<>();

    private NoticeStore(Context context) {
        preferences = context.getSharedPreferences("cyvatix_notice", Context.MODE_PRIVATE);
    }

    public static synchronized NoticeStore getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeStore(context.getApplicationContext());
        }
        return instance;
    }

    public void load() {
        notices.clear();
        ids.clear();
        try {
            JSONArray array = new JSONArray(preferences.getString("notices", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                NoticeDomain notice = new NoticeDomain();
                notice.setNoticeId(item.optInt("id"));
                notice.setMessageId(item.optString("messageId"));
                notice.setContent(item.optString("content"));
                notice.setNeedShown(item.optString("needShown", "1"));
                notices.add(notice);
                ids.add(item.optLong("id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<NoticeDomain> getNotices() {
        return notices;
    }

    public void updateNeedShown(long id, String needShown) {
        for (int i = 0; i < notices.size(); i++) {
            if (ids.get(i) == id) {
                notices.get(i).setNeedShown(needShown);
            }
        }
    }

    public void save() {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < notices.size(); i++) {
                NoticeDomain notice = notices.get(i);
                array.put(new JSONObject().put("id", ids.get(i)).put("messageId", notice.getMessageId())
                        .put("content", notice.getContent()).put("needShown", notice.getNeedShown()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        preferences.edit().putString("notices", array.toString()).apply();
    }
}
