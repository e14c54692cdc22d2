/*
 * Receives vivo push callbacks. Only notification clicks are handled: the message is copied into a
 * MessageBean and broadcast with the same click action the Meizu receiver uses. The
 * registration-id callback is ignored.
 */
package com.garnedor.push.vivo;

import android.content.Context;

import com.garnedor.push.bean.MessageBean;
import com.garnedor.push.utils.PublicTool;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * @Description: VIVO推送消息广播接收器
 */
public class VIVOPushMessageReceiver extends OpenClientPushMessageReceiver {


    @Override
    public void onReceiveRegId(Context context, String regId) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        MessageBean messageBean = new MessageBean();
        messageBean.setTitle(upsNotificationMessage.getTitle());
        messageBean.setContent(upsNotificationMessage.getContent());
        messageBean.setNotifyId(String.valueOf(upsNotificationMessage.getMsgId()));
        // The cover URL fills the url field, whereas Meizu puts its self-defined content there.
        messageBean.setUrl(upsNotificationMessage.getCoverUrl());
        PublicTool.sendBroadcast(messageBean, "JXD_CLICKED_MESSAGE");
    }
}
