package com.cyvatix.sdk.inner.constants;

public class FileConstants {
    /** The file that holds the generated account (name, then password); set by wdInital under the app's files. */
    public static String regFilePath = "";
}
