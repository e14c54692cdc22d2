/* Stand-in for the vivo push client's notification message (its push service can't be had here). */
package com.vivo.push.model;

import java.io.Serializable;

public class UPSNotificationMessage implements Serializable {
    private final long msgId;
    private final String title;
    private final String content;
    private final String coverUrl;

    public UPSNotificationMessage(long msgId, String title, String content, String coverUrl) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.coverUrl = coverUrl;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
