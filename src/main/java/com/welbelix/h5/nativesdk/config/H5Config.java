/*
 * Loads the asset mk_h5_config.json once into a map of lower-cased keys to string values, and
 * serves lookups from that map through a lazily created singleton. loadConfig must succeed before
 * getValue returns real values. A failed load leaves the map null, so the next call tries again.
 */
package com.welbelix.h5.nativesdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.welbelix.h5.nativesdk.util.Logger;
import com.welbelix.h5.nativesdk.util.SdkUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public final class H5Config {
    private static H5Config instance = null;
    private HashMap config;

    public static H5Config getInstance() {
        if (instance == null) {
            instance = new H5Config();
        }

        return instance;
    }

    public final boolean loadConfig(Context context) {
        try {
            byte[] data = SdkUtils.readAssetBytes(context, "mk_h5_config.json");
            // An earlier successful load takes priority, and the bytes just read are ignored.
            if(this.config != null)
            {
                return true;
            }
            else if(data == null)
            {
                return false;
            }
            else
            {
                // Decoded with the platform's default charset.
                String jsonStr = new String(data);
                if(!TextUtils.isEmpty(jsonStr))
                {
                    // A parse error throws here, before config is assigned, so the map stays null
                    // and the method returns false.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    this.config = new HashMap();
                    Iterator keys = jsonObject.keys();

                    while(keys.hasNext())
                    {
                        String key = (String)keys.next();
                        // Keys are lower-cased with Locale.US, and values go through optString, so
                        // numbers become text: "MK_Channel_Name": 3 is stored as mk_channel_name
                        // -> "3". If two keys differ only in case, the one iterated last wins.
                        this.config.put(key.toLowerCase(Locale.US), jsonObject.optString(key));
                    }

                    return true;
                }
                else
                {
                    return false;
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(e.getMessage(), e);
            return false;
        }
    }

    public final String getValue(String key) {
        // Returns "" before a successful load and null for a missing key. The key is lower-cased
        // the same way as at load time, so lookups ignore case.
        return instance != null && this.config != null?(String)this.config.get(key.toLowerCase(Locale.US)):"";
    }
}
