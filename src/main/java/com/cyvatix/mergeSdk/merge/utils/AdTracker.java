package com.cyvatix.mergeSdk.merge.utils;

import android.app.Activity;

/**
 * The GDT ad tracking the merge server may name (adExtension). The GDT SDK is not part of this
 * build: the tracker keeps the ids and reports nothing.
 */
public class AdTracker {
    private static final AdTracker instance = new AdTracker();
    private String userActionSetId;
    private String key;

    public static AdTracker getInstance() {
        return instance;
    }

    public void init(Activity activity, String userActionSetId, String key) {
        this.userActionSetId = userActionSetId;
        this.key = key;
    }

    public void onResume() {
    }
}
