/*
 * Result of SDK initialisation handed to IMKInitCallback.initSuccess: an int initType and an
 * MKVersionModel.
 */
package com.mk.sdk.models.respone;

import com.mk.sdk.models.biz.MKVersionModel;

public class MKInitResponeModel {
    private int initType;
    /**
     * Null until setVersionModel is called.
     */
    private MKVersionModel version;

    public int getInitType() {
        return initType;
    }

    public void setInitType(int _initType) {
        this.initType = _initType;
    }

    public MKVersionModel getVersionModel() {
        return version;
    }

    public void setVersionModel(MKVersionModel _version) {
        this.version = _version;
    }
}
