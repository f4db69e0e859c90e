package com.welbelix.fusionsdk.api;

public final class RequestOptions {
    public boolean enabled = false;
    public String value = null;
}
