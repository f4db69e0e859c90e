/*
 * Wraps one bindService/unbindService pair for a given service class and relays connect and
 * disconnect callbacks to a listener. Two flags track whether a bind request is pending or a
 * connection is live. bind does not re-request while a request is pending, and unbind calls
 * unbindService only after a bind.
 */
package com.cyvatix.sdk.inner.ui.floatmenu;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceConnector implements ServiceConnection {

    public interface ConnectionListener {
        void onDisconnected(ComponentName componentName);

        void onConnected(ComponentName componentName, IBinder iBinder);
    }

    private final Context context;
    private final Class<? extends Service> serviceClass;
    private ConnectionListener listener;
    private boolean connecting = false;
    private boolean connected = false;

    public ServiceConnector(Context context, Class<? extends Service> serviceClass, ConnectionListener listener) {
        this.context = context;
        this.serviceClass = serviceClass;
        this.listener = listener;
    }

    public void bind() {
        if (!connecting) {
            connecting = true;
            Intent intent = new Intent(context, serviceClass);
            // BIND_AUTO_CREATE creates the service if it is not running, so its onCreate runs
            // before onServiceConnected arrives.
            context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbind() {
        if (connected || connecting) {
            // Android throws IllegalArgumentException when unbinding a connection that was never
            // bound, hence the flag check.
            context.unbindService(this);
            connected = false;
        }
        connecting = false;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        connecting = false;
        connected = true;
        listener.onConnected(componentName, iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        listener.onDisconnected(componentName);
        connected = false;
    }

}
