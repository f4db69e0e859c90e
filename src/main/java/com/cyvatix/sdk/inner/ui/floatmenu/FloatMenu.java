package com.cyvatix.sdk.inner.ui.floatmenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvatix.sdk.inner.platform.SdkManager;

/** The float menu: a row of item icons over the game's Activity. */
public class FloatMenu {

    private final LinearLayout layout;

    private FloatMenu(LinearLayout layout) {
        this.layout = layout;
    }

    public void setFocusable(boolean focusable) {
        layout.setFocusable(focusable);
    }

    public void show() {
        if (layout.getParent() == null) {
            ((Activity) SdkManager.getInstance().getContext()).addContentView(layout,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM | Gravity.START));
        }
        layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        layout.setVisibility(View.GONE);
    }

    public void collapse() {
        hide();
    }

    public void destroy() {
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }

    public static class FloatMenuBuilder {
        private final LinearLayout layout;

        public FloatMenuBuilder(Context context) {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
        }

        /** One icon per item; its tag is the icon's name. */
        public FloatMenuBuilder addItem(MenuItem.TYPE type, View.OnClickListener listener) {
            MenuItemView item = new MenuItemView(layout.getContext(), new MenuItem(type));
            item.setTag(item.getMenuItem().getIcon());
            item.setOnClickListener(listener);
            layout.addView(item);
            return this;
        }

        public FloatMenu build() {
            return new FloatMenu(layout);
        }
    }
}
