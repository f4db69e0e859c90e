/*
 * Bridge calls that carry no Activity; configuration, role data and payment extras all arrive as
 * plain strings.
 */
package com.welbelix.h5.nativesdk.inf;

public interface IMkH5Bridge {
	void showInit(String config);
	void showLoginView();
	void submitRoleData(String json);
	void logout();
	void showIapView(final String extStr);
	void extendMethod(String method);
	void openChannelCenter();
	void hasChannelCenter();
}
