/*
 * Builds the push server's endpoint URLs once, at class load, from a base address that a system
 * property can override.
 */
package com.garnedor.push.common;

public class HttpConfig {

    public static String baseIp = System.getProperty("garnedor.push.baseIp", "http://192.168.16.83:8280");

    public static String getToken = baseIp+"/v1/oauth/token";

    public static String registeredPushToken = baseIp+"/v1/token";

    public static String deletePushToken = baseIp+"/v1/token/delete";

    public static String getTags = baseIp+"/v1/tag";

}
