package com.welbelix.fusionsdk.api;

public final class RequestResult {
    public boolean success = false;
    public String value = null;
}
