package com.garnedor.push.bean;

import java.util.List;

/**
 * A tag change (bindingTag) sent to the push server as JSON: operatorType 0 adds the tags under
 * tagCode, 1 replaces them, 2 deletes them. token is the device token.
 */
public class TagBean {

    private String appId;
    private String tagCode;
    private int operatorType;
    private List<String> tag;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
