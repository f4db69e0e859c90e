/*
 * Loads drawables and inflates layouts straight from files packaged in the app's assets, using the
 * Resources and AssetManager taken from the first Context passed in. Each loader catches and logs
 * any failure and returns null in that case, and each closes its stream or parser in a finally
 * block.
 */
package com.welbelix.fusionsdk.resource.local;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import java.io.InputStream;

public class AssetResourceLoader {
    private static final String TAG = ResourceHelper.class.getSimpleName();
    private static AssetResourceLoader instance;
    Context context;
    Resources res;
    AssetManager assets;

    private AssetResourceLoader(Context context) {
        this.context = context;
        res = this.context.getResources();
        assets = res.getAssets();
    }

    /**
     * Lazily creates the single shared loader; once the instance exists, the Context passed on
     * later calls is ignored.
     */
    public static AssetResourceLoader getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (AssetResourceLoader.class) {
            if (instance == null) {
                instance = new AssetResourceLoader(context);
            }
        }
        return instance;
    }

    public final Drawable loadDrawable(String fileName) {
        Drawable d = null;
        InputStream is = null;
        try {
            is = assets.open(fileName);
            TypedValue value = new TypedValue();
            // Declares the image as high-density so the decoder scales it against the device
            // density instead of leaving it unscaled.
            value.density = DisplayMetrics.DENSITY_HIGH;
            d = Drawable.createFromResourceStream(res, value, is, null);
        } catch (Exception e) {
            Log.d(TAG, "", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return d;
    }

    public final Drawable loadXmlDrawable(Resources res, String fileName) {
        Drawable d = null;
        XmlResourceParser xml = null;
        try {
            // The parser is opened by a path relative to the APK, so the assets/ prefix is added
            // to the asset-relative file name.
            xml = assets.openXmlResourceParser("assets/"
                    + fileName);
            d = Drawable.createFromXml(res, xml);
        } catch (Exception e) {
            Log.d(TAG, "", e);
        } finally {
            if (xml != null) {
                xml.close();
            }
        }
        return d;
    }

    public final View inflateLayout(String fileName) {
        View v = null;
        XmlResourceParser xml = null;
        try {
            xml = assets.openXmlResourceParser("assets/" + fileName);
            // Inflating with a null root leaves the view detached, so the caller must add it to a
            // parent itself.
            v = LayoutInflater.from(context).inflate(xml, null);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (xml != null) {
                try {
                    xml.close();
                } catch (Exception e) {
                }
            }
        }
        return v;
    }
}
