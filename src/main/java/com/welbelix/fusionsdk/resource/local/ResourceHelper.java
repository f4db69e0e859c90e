/*
 * Resolves a layout or drawable by name, preferring a compiled resource in the app package and
 * falling back to a file of the same name under the assets folder through AssetResourceLoader. The
 * helper and its loader are both built around the application context, so one shared instance
 * serves every caller.
 */
package com.welbelix.fusionsdk.resource.local;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public class ResourceHelper {
    private static volatile ResourceHelper instance;
    private Context context;
    private AssetResourceLoader assetLoader;
    private Resources res;
    private LayoutInflater inflater;
    private String pn;
    public static boolean initialized = false;

    private ResourceHelper(Context context) {
        // Keeping the application context avoids holding on to an Activity in the long-lived
        // singleton.
        this.context = context.getApplicationContext();
        assetLoader = AssetResourceLoader.getInstance(this.context);
        res = this.context.getResources();
        pn =this.context.getApplicationInfo().packageName;
        inflater = LayoutInflater.from(this.context);
    }

    public static ResourceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceHelper.class) {
                if (instance == null) {
                    instance = new ResourceHelper(context);
                }
            }
        }
        return instance;
    }

    public final View getLayout(String fileName) {
        // getIdentifier returns 0 when no such resource exists; for example, the name dialog_main
        // with no layout resource becomes the asset path layout/dialog_main.xml.
        int res_id = res.getIdentifier(fileName, "layout", pn);
        if (res_id == 0) {
            String fn = "layout/" + fileName + ".xml";
            return assetLoader.inflateLayout(fn);
        } else {
            return inflater.inflate(res_id, null);
        }
    }

    public final Drawable getDrawable(String picName) {
        int res_id = res.getIdentifier(picName, "drawable", pn);
        Drawable d;
        if (res_id == 0) {
            // The bitmap fallback assumes a .png file; the XML variant below uses .xml under the
            // same drawable folder instead.
            String fn = "drawable/" + picName + ".png";
            d = assetLoader.loadDrawable(fn);
        } else {
            d = res.getDrawable(res_id);
        }
        return d;
    }

    public final Drawable  getXmlDrawable(String fileName) {
        Drawable d;
        int res_id = res.getIdentifier(fileName, "drawable", pn);
        if (res_id == 0) {
            String fn = "drawable/" + fileName + ".xml";
            d = assetLoader.loadXmlDrawable(res, fn);
        } else {
            d = res.getDrawable(res_id);
        }
        return d;
    }
}
