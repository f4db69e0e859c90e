/*
 * Supplies a background colour as an int and is notified when the splash finishes.
 */
package com.welbelix.fusionsdk.inf;

public interface IFusionLaunchSDK {

    int getBackgroundColor();

    void onSplashFinish();
}
