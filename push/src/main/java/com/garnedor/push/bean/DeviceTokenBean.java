/*
 * Setter-only holder for one device's app, hardware, OS and token details. Values go in through
 * the setters and are read only from the fields themselves.
 */
package com.garnedor.push.bean;

/**
 * A device as the push server registers it (registerPush) or deletes it (cancelPush); sent as
 * JSON.
 */
public class DeviceTokenBean {

    private String appId;
    private String appVersion;
    private String device;
    private String imei;
    private String osVersion;
    private String proToken;
    /**
     * proType is an int, so it stays 0 when never set, while each String field stays null.
     */
    private int proType;
    private String resolution;
    private String sim;
    private String deviceToken;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setProToken(String proToken) {
        this.proToken = proToken;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
