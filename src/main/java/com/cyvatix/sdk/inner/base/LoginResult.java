package com.cyvatix.sdk.inner.base;

/**
 * The sign-in that the platform hands to the game: its extension is the JSON text that the merge
 * server verifies ({"uid","userName","token"}).
 */
public class LoginResult {

    private final String extension;

    public LoginResult(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
