/*
 * Keeps one process-wide handle to the floating-menu service and forwards show, hide, collapse and
 * teardown requests to it. start binds through a ServiceConnector when no service is held, and
 * onConnected then stores the service from the binder and applies the visibility setting. Every
 * forwarding method does nothing until that connection arrives, and release tears the menu down,
 * unbinds and drops the reference.
 */
package com.cyvatix.sdk.inner.ui.floatmenu;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

public class FloatMenuManager implements ServiceConnector.ConnectionListener {

    private FloatMenuService service;

    private ServiceConnector connection;

    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates INSTANCE lazily
     * and only once.
     */
    private static class SingletonHolder {
        private static final FloatMenuManager INSTANCE = new FloatMenuManager();
    }

    private FloatMenuManager() {
    }

    public static FloatMenuManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void onDisconnected(ComponentName componentName) {
        service = null;
    }

    @Override
    public void onConnected(ComponentName componentName, IBinder iBinder) {
        // The cast only works for the in-process LocalBinder that FloatMenuService.onBind returns.
        service = ((FloatMenuService.LocalBinder) iBinder).getService();
        if (service != null) {
            service.refreshVisibility();
        }
    }

    public void start(Context context) {
        if (service != null) {
            service.refreshVisibility();
        } else {
            // Drops any earlier binding first, so an old connector is not left registered next to
            // the new one.
            if (connection != null) {
                connection.unbind();
            }
            connection = new ServiceConnector(context, FloatMenuService.class, this);
            connection.bind();
        }
    }

    public void refresh() {
        if (service != null) {
            service.refreshVisibility();
        }
    }

    public void hide() {
        if (service != null) {
            service.hideMenu();
        }
    }

    public void collapse() {
        if (service != null) {
            service.collapseMenu();
        }
    }

    public void release() {
        if (service != null) {
            service.hideMenu();
            service.destroyMenu();
        }
        if (connection != null) {
            connection.unbind();
        }
        service = null;
    }

}
