/*
 * Application-level hooks that receive the Application at creation, the Context at base-context
 * attachment, the new Configuration on a change, and nothing at termination.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyCreate(Application app);

    void onProxyAttachBaseContext(Context context);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onTerminate();
}
