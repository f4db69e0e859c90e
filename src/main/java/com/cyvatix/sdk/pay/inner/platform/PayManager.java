package com.cyvatix.sdk.pay.inner.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyvatix.sdk.pay.CyvaTixPayListener;
import com.cyvatix.sdk.pay.inner.base.PayState;
import com.cyvatix.sdk.pay.inner.common.domain.NoticeStore;
import com.cyvatix.sdk.pay.inner.ui.notice.NoticeDialog;

/** The pay SDK's hub: its session, its Activity, and every result reported to the caller's listener on the main thread. */
public class PayManager {
    private static final PayManager instance = new PayManager();
    private final PayState payState = new PayState();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Activity activity;
    private CyvaTixPayListener listener;

    public static PayManager getInstance() {
        return instance;
    }

    public PayState getPayState() {
        return payState;
    }

    public PayState getSession() {
        return payState;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(CyvaTixPayListener listener) {
        this.listener = listener;
    }

    /** The order is paid: the pay dialog closes and the caller gets the order id. */
    public void onPaySuccess(final String orderId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ControlUI.getInstance().closeUI();
                if (listener != null) {
                    listener.onPayResult(orderId);
                }
            }
        });
    }

    /** The pay failed or was cancelled: the pay dialog closes and the caller gets the code. */
    public void onFailed(final int code, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ControlUI.getInstance().closeUI();
                notifyListener(code, msg);
            }
        });
    }

    public void onPayFailed(int code, String msg) {
        onFailed(code, msg);
    }

    public void notifyResult(final int code, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                notifyListener(code, msg);
            }
        });
    }

    private void notifyListener(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onRoleInfoSubmitted() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterGameResult();
                }
            }
        });
    }

    public void showToast(final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The init dialog's worker is done: the caller is told. */
    public void initPlatform() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInit();
                }
            }
        });
    }

    /** After init: the platform's notice shows while the stored one is still to be shown. */
    public void loadPlatform() {
        main.post(new Runnable() {
            @Override
            public void run() {
                NoticeStore store = NoticeStore.getInstance(activity);
                store.load();
                if (!store.getNotices().isEmpty() && "1".equals(store.getNotices().get(0).getNeedShown())) {
                    ControlUI.getInstance().show(new NoticeDialog(activity));
                }
            }
        });
    }
}
