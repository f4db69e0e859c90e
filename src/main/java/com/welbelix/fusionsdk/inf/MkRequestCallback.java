/*
 * Request callback contract: getDataMap supplies the request fields, and onRequestCallback
 * receives the request type, the success flag and the raw response.
 */
package com.welbelix.fusionsdk.inf;

import com.welbelix.fusionsdk.entity.FsInitParams;

import java.util.HashMap;

public interface MkRequestCallback {

   public boolean onRequestCallback(int requestType, boolean result, String responseJson);

   public HashMap getDataMap(FsInitParams params);
}
