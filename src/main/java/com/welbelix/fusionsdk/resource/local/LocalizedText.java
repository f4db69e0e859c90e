/*
 * Maps a message key to text in the current language by choosing the string table from a language
 * code read lazily from saved settings.
 */
package com.welbelix.fusionsdk.resource.local;

import android.text.TextUtils;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

public final class LocalizedText {
    private static String language = "";

    public static String localize(String key) {
        // The code is cached in the static field and only re-read while it stays empty.
        if (TextUtils.isEmpty(language)) {
            language = UsLocalSaveHelper.getInstance().getCurrentLanguage();
        }
        String text = "";
        if (TextUtils.isEmpty(key)){
            return  text;
        }
        // Any code other than CN, TW, KR or TH falls back to the English table.
        if (language.equals("CN")) {
            text = SimplifiedStrings.getString(key);
        } else if (language.equals("TW")) {
            text = TraditionalStrings.getString(key);
        } else if (language.equals("KR")) {
            text = KoreanStrings.get(key);
        } else if (language.equals("TH")) {
            text = ThaiStrings.get(key);
        } else {
            text = EnglishStrings.get(key);
        }
        return text;
    }

}
