/* Stand-in for the Meizu push client's SubAliasStatus (its push service can't be had here). */
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
