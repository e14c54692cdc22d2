/*
 * Turns Meizu push SDK callbacks into app-wide broadcasts. When a notification arrives or is
 * clicked, its title, content, notify id and self-defined content are copied into a MessageBean
 * and passed to PublicTool.sendBroadcast, with a different action for arrival and for click.
 * Registration, unregistration, tag and alias callbacks do nothing, and the push-switch status is
 * only logged. Deletion and notification-builder callbacks just hand off to the SDK base class.
 */
package com.garnedor.push.meizu;

import android.content.Context;
import android.util.Log;

import com.garnedor.push.bean.MessageBean;
import com.garnedor.push.utils.PublicTool;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * @Description: 魅族推送消息广播接收器
 */
public class MZPushMessageReceiver extends MzPushMessageReceiver {

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        registerStatus.getPushId();
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        Log.v("meizutoken1", pushSwitchStatus.message);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage msg) {
        MessageBean messageBean = new MessageBean();
        messageBean.setTitle(msg.getTitle());
        messageBean.setContent(msg.getContent());
        // String.valueOf gives the id's decimal text, so a notify id of 42 is stored as "42".
        messageBean.setNotifyId(String.valueOf(msg.getNotifyId()));
        // The self-defined content string is carried in the bean's url field, so receivers read
        // the custom payload from there.
        messageBean.setUrl(msg.getSelfDefineContentString());
        // The VIVO receiver uses the same click action, so one listener handles clicks from both
        // vendors.
        PublicTool.sendBroadcast(messageBean, "JXD_CLICKED_MESSAGE");

    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage msg) {
        MessageBean messageBean = new MessageBean();
        messageBean.setTitle(msg.getTitle());
        messageBean.setContent(msg.getContent());
        messageBean.setNotifyId(String.valueOf(msg.getNotifyId()));
        messageBean.setUrl(msg.getSelfDefineContentString());
        // Arrivals use a separate action from clicks, so listeners can tell a shown notification
        // from an opened one.
        PublicTool.sendBroadcast(messageBean, "JXD_COMMON_MESSAGE");
    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage msg) {
        // Deletion adds nothing and keeps the base class behaviour.
        super.onNotificationDeleted(context, msg);
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        super.onUpdateNotificationBuilder(pushNotificationBuilder);
    }
}
