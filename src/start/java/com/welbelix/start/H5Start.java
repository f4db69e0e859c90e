package com.welbelix.start;

import com.welbelix.h5.nativesdk.MkSDKApplication;

import org.robolectric.annotation.Config;

/**
 * The start of the H5 shell (README): the same start, with the shell's application and launcher.
 * Steps {@code js:MkH5NativeBridge.<method>[=<json>]} call the bridge as the game page's script would.
 */
@Config(application = MkSDKApplication.class)
public class H5Start extends Start {

    @Override
    protected String defaultLauncher() {
        return "com.welbelix.h5.nativesdk.relase.AppLaunchActivity";
    }
}
