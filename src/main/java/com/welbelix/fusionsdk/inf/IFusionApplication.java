package com.welbelix.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IFusionApplication {

    public void onCreate(Application application);

    public void attachBaseContext(Context context);

    public void onConfigurationChanged(Context context, Configuration newConfig);

    public void onTerminate(Context context);

}
