/*
 * Square icon view for one floating-menu entry. It is sized from ICON_SIZE through
 * DimenUtils.dip2px and filled with the bitmap uiUtils loads for the item's icon. It keeps its
 * MenuItem so the service's click handler can read the item type.
 */
package com.cyvatix.sdk.inner.ui.floatmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvatix.sdk.inner.ui.uiUtils;

public class MenuItemView extends ImageView {

    private static int ICON_SIZE = 40;

    private MenuItem menuItem;

    public MenuItemView(Context context, MenuItem menuItem) {
        super(context);
        this.menuItem = menuItem;
        setupView(context);
    }

    private void setupView(Context context) {
        // These are LinearLayout params with centred gravity, so they take effect when the parent
        // is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dip2px(ICON_SIZE, context), DimenUtils.dip2px(ICON_SIZE, context));
        params.gravity = Gravity.CENTER;
        setVisibility(View.VISIBLE);
        setLayoutParams(params);
        setImageBitmap(uiUtils.loadBitmap(menuItem.getIcon()));
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

}
