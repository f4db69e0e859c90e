/*
 * Holds process-wide game state in a lazily created singleton: the active game handler, the latest
 * role info, and an init task. Callers set these values, and the handler and role info can be read
 * back.
 */
package com.welbelix.h5.nativesdk.config;

import com.welbelix.h5.nativesdk.base.BaseGameHandler;
import com.welbelix.h5.nativesdk.core.init.SdkInitTask;
import com.welbelix.h5.nativesdk.entity.H5GameRoleInfo;

public final class GameSession {

    private static GameSession instance = null;
    /**
     * Starts at 1 and has no setter here, so getLogLevel always returns 1.
     */
    private int logLevel = 1;
    private H5GameRoleInfo roleInfo;
    /**
     * Null until setHandler runs; MkH5NativeBridge copies it when the bridge is constructed.
     */
    private BaseGameHandler handler = null;
    private SdkInitTask initTask;

    public static GameSession getInstance() {
        if (instance == null) {
            instance = new GameSession();
        }
        return instance;
    }

    public final int getLogLevel() {
        return this.logLevel;
    }

    public final H5GameRoleInfo getRoleInfo() {
        return this.roleInfo;
    }

    public final void setRoleInfo(H5GameRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public final BaseGameHandler getHandler() {
        return this.handler;
    }

    public final void setHandler(BaseGameHandler handler) {
        this.handler = handler;
    }

    public final void setInitTask(SdkInitTask initTask) {
        this.initTask = initTask;
    }
}
