/*
 * Package-private class with no members, visible only inside this package.
 */
package com.mk.sdk.models.respone;

class MKNoticeModel {

}
