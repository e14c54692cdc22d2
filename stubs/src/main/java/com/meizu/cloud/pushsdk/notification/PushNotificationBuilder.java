/* Stand-in for the Meizu push client's notification builder (its push service can't be had here). */
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
