package com.cyvatix.sdk.inner.ui.floatmenu;

import java.util.Locale;

/** An item of the float menu; its icon is the app's mipmap qiqu_menu_<type>. */
public class MenuItem {

    public enum TYPE {USER, GAME, NEWS, GIFT, SERVICE, LOGOUT}

    private final TYPE type;

    public MenuItem(TYPE type) {
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }

    public String getIcon() {
        return "qiqu_menu_" + type.name().toLowerCase(Locale.ROOT);
    }
}
