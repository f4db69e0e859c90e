package com.cyvatix.sdk.inner.data.notice;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvatix.sdk.pay.inner.common.domain.NoticeDomain;

import java.util.ArrayList;
import java.util.List;

/** The platform's notice (id 1) kept on the device, and whether it is still to be shown. */
public class NoticeStore {

    private static NoticeStore instance;
    private final SharedPreferences prefs;
    private List<NoticeDomain> notices;

    private NoticeStore(Context context) {
        prefs = context.getSharedPreferences("cyvatix_notice", Context.MODE_PRIVATE);
    }

    public static synchronized NoticeStore getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeStore(context.getApplicationContext());
        }
        return instance;
    }

    /** Keeps the server's notice; a new text is shown again. */
    public void save(String content) {
        if (!content.equals(prefs.getString("content", null))) {
            prefs.edit().putString("content", content).putString("needShown", "1").apply();
        }
    }

    public void open() {
        notices = new ArrayList<>();
        if (prefs.contains("content")) {
            NoticeDomain notice = new NoticeDomain();
            notice.setNoticeId(1);
            notice.setContent(prefs.getString("content", ""));
            notice.setNeedShown(prefs.getString("needShown", "1"));
            notices.add(notice);
        }
    }

    public List<NoticeDomain> getNotices() {
        return notices;
    }

    public void update(long id, String needShown) {
        prefs.edit().putString("needShown", needShown).apply();
    }

    public void close() {
        notices = null;
    }
}
