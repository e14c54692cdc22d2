package com.garnedor.push.bean;

import java.io.Serializable;

/**
 * A vendor notification as the app gets it, in the "jxdMessage" extra of the JXD_COMMON_MESSAGE
 * and JXD_CLICKED_MESSAGE broadcasts.
 */
public class MessageBean implements Serializable {

    private String title;
    private String content;
    private String notifyId;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
