/* Stand-in for the Meizu push client's RegisterStatus (its push service can't be had here). */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private String pushId;

    public String getPushId() {
        return pushId;
    }
}
