/*
 * Carries a version status code and a download address for an init response.
 */
package com.mk.sdk.models.biz;

public class MKVersionModel {
    private int _versionStatus;
    /**
     * Starts as an empty string, so reading it before any set gives "" rather than null.
     */
    private String _downloadUrl = "";

    public int getVersionStatus() {
        return _versionStatus;
    }

    public void setVersionStatus(int _versionStatus) {
        this._versionStatus = _versionStatus;
    }

    public String getDownloadUrl() {
        return _downloadUrl;
    }

    public void setDownloadUrl(String _downloadUrl) {
        this._downloadUrl = _downloadUrl;
    }

}
