/*
 * Receives a request outcome as an integer code, a message and an untyped header map.
 */
package com.welbelix.h5.nativesdk.inf;

import java.util.Map;

public interface IH5RequestCallback {
	void onH5RequestCallback(int code,String msg,Map headers);
}
