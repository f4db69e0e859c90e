/*
 * Exposes methods that JavaScript in a WebView can call, and relays each one to the
 * BaseGameHandler held by GameSession. Every method except getChannelConfig wraps its arguments in
 * a small Runnable and posts it with runOnUiThread. The handler therefore runs on the activity's
 * UI thread, not on the thread WebView uses for JavaScript calls. The runnables read the
 * package-private handler and activity fields at the moment they run.
 */
package com.welbelix.h5.nativesdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welbelix.h5.nativesdk.base.BaseGameHandler;
import com.welbelix.h5.nativesdk.config.GameSession;
import com.welbelix.h5.nativesdk.inf.IMkH5Bridge;
import com.welbelix.h5.nativesdk.util.Logger;

public class MkH5NativeBridge implements IMkH5Bridge {

    /**
     * Fixed string returned by getVersion; nothing in this class changes it.
     */
    private final String version = "2.2.1";
    BaseGameHandler handler;
    Activity activity;

    /**
     * The webView argument is not stored. A null activity is only logged, so later calls invoke
     * runOnUiThread on null and end in that method's catch.
     */
    public MkH5NativeBridge(Activity activity, WebView webView) {
        if (activity == null) {
            Logger.error("h5Bridge, activity is null");
        }
        this.activity = activity;
        // The handler is read only once, here, so GameSession.setHandler must run before the
        // bridge is built; a later setHandler does not reach this bridge.
        this.handler = GameSession.getInstance().getHandler();
    }

    public String getVersion() {
        return this.version;
    }

    @JavascriptInterface
    @Override
    public void showInit(String jsonStr) {
        Logger.info("showInit");
        // The try covers only posting the runnable. An exception thrown later inside the handler
        // surfaces on the UI thread, not in this catch.
        try {
            this.activity.runOnUiThread(new ShowInitRunnable(this, jsonStr));
        } catch (Exception e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
    }

    @JavascriptInterface
    @Override
    public void showLoginView() {
        Logger.info("showLoginView");
        try {
            this.activity.runOnUiThread(new ShowLoginRunnable(this));
        } catch (Exception e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
    }

    @JavascriptInterface
    @Override
    public void showIapView(final String jsonStr) {
        Logger.info("showIapView");
        // Logs the full JSON argument at debug level, which the other methods do not do.
        Logger.debug("showIapView, jsonStr=" + jsonStr);

        try {
            this.activity.runOnUiThread(new ShowIapRunnable(this, jsonStr));
        } catch (Exception e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
    }


    @JavascriptInterface
    @Override
    public void submitRoleData(final String jsonStr) {
        Logger.info("submitRoleData");

        try {
            this.activity.runOnUiThread(new SubmitRoleRunnable(this, jsonStr));
        } catch (Exception e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
    }

    @JavascriptInterface
    @Override
    public void logout() {
        Logger.info("logout");
        try {
            this.activity.runOnUiThread(new LogoutRunnable(this));
        } catch (Exception e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
    }

    @JavascriptInterface
    @Override
    public void hasChannelCenter() {
        Logger.info("hasChannelCenter");
        try {
            this.activity.runOnUiThread(new HasChannelCenterRunnable(this));
        } catch (Exception e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
    }

    @JavascriptInterface
    @Override
    public void openChannelCenter() {
        Logger.info("openChannelCenter");
        try {
            this.activity.runOnUiThread(new OpenChannelCenterRunnable(this));
        } catch (Exception e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
    }

    @JavascriptInterface
    @Override
    public void extendMethod(final String jsonStr) {
        Logger.info("extendMethod");
        try {
            this.activity.runOnUiThread(new ExtendMethodRunnable(this, jsonStr));
        } catch (Exception e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
    }

    @JavascriptInterface
    public void getChannelConfig(String jsonStr) {
        Logger.info("getChannelConfig");
        try {
            // Unlike the other methods, this calls the handler directly on the calling thread,
            // without runOnUiThread, and passes no activity.
            this.handler.getChannelConfig(jsonStr);
        } catch (Exception e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
    }

}
