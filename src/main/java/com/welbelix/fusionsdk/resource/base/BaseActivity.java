/*
 * Activity base class whose initView hook does nothing unless a subclass overrides it.
 */
package com.welbelix.fusionsdk.resource.base;

import android.app.Activity;
import android.view.View;

public class BaseActivity extends Activity {

    public void initView(View contentView){

    }

}
