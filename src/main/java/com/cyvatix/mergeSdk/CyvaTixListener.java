package com.cyvatix.mergeSdk;

import com.cyvatix.mergeSdk.merge.IListener;

/** The game's listener for CyvaTixSDK's results. */
public interface CyvaTixListener extends IListener {
}
