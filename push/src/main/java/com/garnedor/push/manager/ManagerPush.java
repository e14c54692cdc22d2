/*
 * Registers this device for push delivery through whichever vendor push SDK matches the phone's
 * ROM, then manages that registration and its tags on a backend server. initialize must run first:
 * initChannel obtains a vendor token into mProToken, and if one is present at once,
 * getValidationToken fetches an auth token into mToken. registerPush then posts the device details
 * with mProToken and stores the returned device token in mDeviceToken, which cancelPush,
 * bindingTag and getTag all need. The single shared instance holds this state. Results reach
 * callers only through callbacks, often on SDK or network threads.
 */
package com.garnedor.push.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.garnedor.push.bean.DeviceTokenBean;
import com.garnedor.push.bean.MobileClient;
import com.garnedor.push.bean.ResponseResult;
import com.garnedor.push.bean.SettingInfoBean;
import com.garnedor.push.bean.TagBean;
import com.garnedor.push.callback.GetTagCallBack;
import com.garnedor.push.callback.InitializationCallBack;
import com.garnedor.push.callback.RegisteredPushCallBack;
import com.garnedor.push.callback.TagCallBack;
import com.garnedor.push.callback.UnRegisteredPushCallBack;
import com.garnedor.push.common.HttpConfig;
import com.garnedor.push.error.ApiException;
import com.garnedor.push.error.ExceptionEngine;
import com.garnedor.push.error.IMError;
import com.garnedor.push.huawei.HWPushMessageService;
import com.garnedor.push.utils.GsonUtil;
import com.garnedor.push.utils.PublicTool;
import com.garnedor.push.utils.RomUtil;
import com.garnedor.push.utils.SettingInfoUtil;
import com.garnedor.push.xiaomi.XMPushMessageReceiver;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.meizu.cloud.pushsdk.PushManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 说明:Push管理器
 */
public class ManagerPush {

    /**
     * Created eagerly when the class loads and returned by getInstance, so every caller reads and
     * writes the same token fields.
     */
    private static ManagerPush managerPush = new ManagerPush();

    /**
     * Set only by initialize. Null means the SDK was not initialized, and registerPush, cancelPush
     * and bindingTag report SDK_NOT_INITIALIZE in that case.
     */
    private Context mContext;

    /**
     * Empty until registerPush gets a successful server reply. cancelPush, bindingTag and getTag
     * refuse to run while it is empty.
     */
    private String mDeviceToken = "";

    /**
     * Written from the getToken worker thread and from vendor SDK callbacks, but read on the
     * caller's thread. volatile makes the latest write visible there.
     */
    private volatile String mProToken = "";

    /**
     * Null until getValidationToken receives a 200 reply. It is sent unchanged as the
     * Authorization header of every later server request.
     */
    private String mToken;

    /**
     * Core and maximum size are both nThreads, with an unbounded queue, so extra tasks wait
     * instead of being rejected. getToken uses one thread.
     */
    public static ExecutorService newFixedThreadPool(int nThreads) {
        return new ThreadPoolExecutor(nThreads, nThreads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * 初始
     * @param context
     * @param callBack
     */
    public  void initialize(Context context, InitializationCallBack<Boolean>callBack) {
        // The context is stored before the null check, so a null argument leaves the manager
        // uninitialized. No callback fires in that case.
        mContext = context;

        if (mContext != null) {
            // The same settings read is repeated in registerPush, cancelPush and bindingTag. Each
            // call reads the metadata again instead of caching it.
            SettingInfoBean settingInfoBean = SettingInfoUtil.getMetaDataSettingInfo(mContext, "2");

            // The callback can fire twice: once from initChannel with the vendor result and again
            // from getValidationToken. For OPPO, Vivo and the HMS worker, the vendor result comes
            // later and asynchronously.
            int errorCode = initChannel(settingInfoBean, callBack);
            // initChannel returns 10000 only if mProToken is already non-empty when its branch
            // returns. A token delivered later by an asynchronous callback does not trigger the
            // auth token fetch.
            if (errorCode == 10000) {
                getValidationToken(settingInfoBean,callBack);
            }
        }
    }

    /**
     * 获取认证令牌
     * @param settingInfoBean
     * @param callBack
     */
    private void getValidationToken(SettingInfoBean settingInfoBean, InitializationCallBack<Boolean> callBack ){
        // The access id and key from the settings act as the user name and password for the token
        // request.
        String userName = settingInfoBean.getGARNEDOR_ACCESS_ID();
        String password = settingInfoBean.getGARNEDOR_ACCESS_KEY();

        // If either value is empty, the request is skipped and the failure is reported as
        // ID_KEY_CANCEL.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callBack.onError(ExceptionEngine.getApiException(IMError.ID_KEY_CANCEL));
        }else {
            HttpParams params = new HttpParams();
            params.put("userName", userName);
            params.put("password", password);
            // The credentials travel as query parameters of a GET request.
            OkGo.<String>get(HttpConfig.getToken).params(params).cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                          if (response != null) {
                              ResponseResult bean =  GsonUtil.getInstance().fromJson(response.body(), ResponseResult.class);
                              // The body's code field decides the outcome. For example, 200 stores
                              // the token and reports success, 400 reports ID_KEY_CANCEL, and any
                              // other code, such as 500, reports NETWORK_CANCEL.
                              int code =  bean.getCode();
                              switch (code){
                                  case 200:
                                      mToken = bean.getToken();
                                      callBack.onSuccess(true);
                                      break;
                                  case 400:
                                      callBack.onError(ExceptionEngine.getApiException(IMError.ID_KEY_CANCEL));
                                      break;
                                  default:
                                      callBack.onError(ExceptionEngine.getApiException(IMError.NETWORK_CANCEL));
                                      break;
                              }
                              }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Transport failures are reported as NETWORK_CANCEL, the same error as
                            // an unexpected server code.
                            callBack.onError(ExceptionEngine.getApiException(IMError.NETWORK_CANCEL));
                        }
                    });
        }

    }
    /**
     * 注册Push
     * @param registeredPushCallBack
     */
    public void registerPush(RegisteredPushCallBack<String> registeredPushCallBack) {
        final SettingInfoBean settingInfoBean = SettingInfoUtil.getMetaDataSettingInfo(mContext, "2");
        String appId = settingInfoBean.getGARNEDOR_APP_ID();

        // Checks run in this order and only the first failure is reported. With no vendor token
        // and no auth token, the caller sees VENDOR_TOKEN_NONENTITY only.
        if (mContext == null) {
            registeredPushCallBack.onError(ExceptionEngine.getApiException(IMError.SDK_NOT_INITIALIZE));
        }else if (TextUtils.isEmpty(mProToken)) {
            registeredPushCallBack.onError(ExceptionEngine.getApiException(IMError.VENDOR_TOKEN_NONENTITY));
        }else if (TextUtils.isEmpty(mToken)){
            registeredPushCallBack.onError(ExceptionEngine.getApiException(IMError.REQUEST_TOKEN_NOT));
        }else if (TextUtils.isEmpty(appId)) {
            registeredPushCallBack.onError(ExceptionEngine.getApiException(IMError.GARNEDOR_APP_ID_NONENTITY));
        }else {
            // Device details come from PublicTool and are copied field by field into the
            // registration body.
            MobileClient mobileClient = PublicTool.getMobileClient(mContext);
            DeviceTokenBean bean = new DeviceTokenBean();
            bean.setAppId(appId);
            bean.setAppVersion(mobileClient.getAppVersion());
            bean.setDevice(mobileClient.getDevice());
            bean.setImei(mobileClient.getImei());
            bean.setOsVersion(mobileClient.getOsVersion());
            // The first ROM check that matches wins: isEmui gives 0, isMiui 1, isFlyme 2, isOppo
            // 3, isVivo 4. If none match, the value stays 20.
            int proType = 20;
            if (RomUtil.isEmui()) {
                proType = 0;
            } else if (RomUtil.isMiui()) {
                proType = 1;
            } else if (RomUtil.isFlyme()) {
                proType = 2;
            } else if (RomUtil.isOppo()) {
                proType = 3;
            } else if (RomUtil.isVivo()) {
                proType = 4;
            }

            bean.setProToken(mProToken);
            bean.setProType(proType);

            bean.setResolution(mobileClient.getResolution());
            bean.setSim(mobileClient.getSim());

            String json = GsonUtil.getInstance().toJson(bean);
            // tag(this) groups the request under this manager in OkGo, so requests can be
            // cancelled together by that tag.
            OkGo.<String>post(HttpConfig.registeredPushToken).tag(this)
                    .headers("Content-Type", "application/json")
                    .headers("Authorization",mToken)
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response != null) {

                                ResponseResult bean = GsonUtil.getInstance().fromJson(
                                        response.body(), ResponseResult.class);

                                // Only a reply flagged as success is accepted. Its data is cast to
                                // String and kept as the device token that the other server calls
                                // need.
                                if (bean.isSuccess()) {
                                    mDeviceToken = (String) bean.getData();
                                    registeredPushCallBack.onSuccess(mDeviceToken);
                                } else {

                                    registeredPushCallBack.onError(ExceptionEngine.getApiException(IMError.REGISTER_PUSH_TOKEN_FAIL));
                                }
                            } else {
                                // A null response is reported as the same registration failure as
                                // a rejected reply.
                                registeredPushCallBack.onError(ExceptionEngine.getApiException(IMError.REGISTER_PUSH_TOKEN_FAIL));
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Network-level failures are reported as REQUEST_TOKEN_FAIL, not as a
                            // registration failure.
                            registeredPushCallBack.onError(ExceptionEngine.getApiException(IMError.REQUEST_TOKEN_FAIL));//请求Token失败
                        }
                    });
        }
    }

    /**
     * 取消注册Push
     * @param unRegisteredPushCallBack
     */
    public void  cancelPush(UnRegisteredPushCallBack<Boolean>unRegisteredPushCallBack) {

        final SettingInfoBean settingInfoBean = SettingInfoUtil.getMetaDataSettingInfo(mContext, "2");
        String appId = settingInfoBean.getGARNEDOR_APP_ID();
        // The checks mirror registerPush, but they require the device token from a successful
        // registration instead of the vendor token.
        if (mContext == null) {
            unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(IMError.SDK_NOT_INITIALIZE));
        }else if (TextUtils.isEmpty(mDeviceToken)) {
            unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(IMError.EQUIPMENT_TOKEN_NONENTITY));
        }else if (TextUtils.isEmpty(mToken)){
            unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(IMError.REQUEST_TOKEN_NOT));
        }else if (TextUtils.isEmpty(appId)) {
            unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(IMError.GARNEDOR_APP_ID_NONENTITY));
        }else {
            // The removal request carries only the app id and the stored device token.
            DeviceTokenBean bean = new DeviceTokenBean();
            bean.setAppId(appId);
            bean.setDeviceToken(mDeviceToken);

            String json = GsonUtil.getInstance().toJson(bean);
            OkGo.<String>post(HttpConfig.deletePushToken).tag(this)
                    .headers("Content-Type", "application/json")
                    .headers("Authorization",mToken)
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response != null) {
                                ResponseResult bean = GsonUtil.getInstance().fromJson(
                                        response.body(), ResponseResult.class);
                                // Both conditions must hold: the server flags success and its
                                // data, cast to boolean, is true. Anything else is reported as
                                // CANCLE_RESIGER.
                                if (bean.isSuccess() && (boolean)bean.getData()) {

                                    // Vendor-side steps run only after the server confirms the
                                    // removal. For ROMs with an empty branch, only the server
                                    // record is removed.
                                    if (RomUtil.isEmui()) {
                                    } else if (RomUtil.isMiui()) {
                                        MiPushClient.unregisterPush(mContext);
                                    } else if (RomUtil.isFlyme()) {
                                        PushManager.register(mContext, settingInfoBean.getMZ_APP_ID(),settingInfoBean.getMZ_APP_KEY());
                                    } else if (RomUtil.isOppo()) {
                                      //Oppo不需要取消注册
                                    } else if (RomUtil.isVivo()) {
                                      //Vivo不需要取消注册
                                    }
                                    unRegisteredPushCallBack.onSuccess(true);
                                } else {

                                    unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(IMError.CANCLE_RESIGER));
                                }
                            } else {
                                // A null response gets a different error code
                                // (CANCEL_PUSH_TOKEN_FAIL) from a rejected reply.
                                unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(IMError.CANCEL_PUSH_TOKEN_FAIL));
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            unRegisteredPushCallBack.onError(ExceptionEngine.getApiException(IMError.REQUEST_TOKEN_FAIL));//请求Token失败
                        }
                    });
        }
    }


    /**
     * 添加标签
     * @param tagCode
     * @param tagList
     * @param tagCallBack
     */
    public void addTag( String tagCode, List<String> tagList,TagCallBack<ResponseResult> tagCallBack){
        // addTag, updateTag and deleteTag differ only in the operatorType they pass: 0, 1 and 2.
        bindingTag(tagCode,0,tagList,tagCallBack);
    }

    /**
     * 修改标签
     * @param tagCode
     * @param tagList
     * @param tagCallBack
     */
    public void updateTag( String tagCode, List<String> tagList,TagCallBack<ResponseResult> tagCallBack){
        bindingTag(tagCode, 1,tagList,tagCallBack);
    }

    /**
     * 删除标签
     * @param tagCode
     * @param tagList
     * @param tagCallBack
     */
    public void deleteTag( String tagCode, List<String> tagList,TagCallBack<ResponseResult> tagCallBack){
        bindingTag(tagCode, 2,tagList,tagCallBack);
    }

    /**
     * 绑定标签
     * @param tagCode
     * @param operatorType
     * @param tagList
     * @param tagCallBack
     */
    public void bindingTag(String tagCode, int operatorType, List<String> tagList, TagCallBack<ResponseResult> tagCallBack){

        // Unlike registerPush and cancelPush, this method checks the app id first. If both the app
        // id and the context are missing, it reports GARNEDOR_APP_ID_NONENTITY.
        final SettingInfoBean settingInfoBean = SettingInfoUtil.getMetaDataSettingInfo(mContext, "2");
        String appId = settingInfoBean.getGARNEDOR_APP_ID();
        if (appId == null || appId.isEmpty()) {
            tagCallBack.onError(ExceptionEngine.getApiException(IMError.GARNEDOR_APP_ID_NONENTITY));
            return;
        } else if (mContext == null) {
            tagCallBack.onError(ExceptionEngine.getApiException(IMError.SDK_NOT_INITIALIZE));
            return;
        } else if (TextUtils.isEmpty(mDeviceToken)) {
            tagCallBack.onError(ExceptionEngine.getApiException(IMError.EQUIPMENT_TOKEN_NONENTITY));
            return;
        } else if (TextUtils.isEmpty(mToken)) {
            tagCallBack.onError(ExceptionEngine.getApiException(IMError.REQUEST_TOKEN_NOT));
            return;
        } else {
            // The body's token field holds the device token from registerPush. The auth token goes
            // only in the header.
            TagBean tagBean = new TagBean();
            tagBean.setAppId(appId);
            tagBean.setTagCode(tagCode);
            tagBean.setOperatorType(operatorType);
            tagBean.setTag(tagList);
            tagBean.setToken(mDeviceToken);

            String json = GsonUtil.getInstance().toJson(tagBean);

            // This POSTs to the same URL that getTag reads with a GET.
            OkGo.<String>post(HttpConfig.getTags).tag(this)
                    .headers("Content-Type", "application/json")
                    .headers("Authorization",mToken)
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response != null) {
                              // Any parsed reply is passed on, including one whose success flag is
                              // false. Callers must inspect the ResponseResult themselves. A null
                              // response fires no callback.
                              ResponseResult bean =  GsonUtil.getInstance().fromJson(response.body(), ResponseResult.class);
                               tagCallBack.onSuccess(bean);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            tagCallBack.onError(ExceptionEngine.getApiException(IMError.REQUEST_TOKEN_FAIL));//请求Token失败
                        }
                    });
        }
    }

    /**
     * 查询标签
     * @param getTagCallBack
     */
    public void getTag(GetTagCallBack<ResponseResult> getTagCallBack){
        // There is no context check here. Only the device token and the auth token are required.
        if (mDeviceToken.isEmpty()) {
            getTagCallBack.onError(ExceptionEngine.getApiException(IMError.EQUIPMENT_TOKEN_NONENTITY));
        }else if (TextUtils.isEmpty(mToken)) {
            getTagCallBack.onError(ExceptionEngine.getApiException(IMError.REQUEST_TOKEN_NOT));
        }else {
            HttpParams params = new HttpParams();
            // The device token is sent twice, as a query parameter and as the last path segment of
            // the URL.
            params.put("token",mDeviceToken);
            OkGo.<String>get(HttpConfig.getTags + "/" + mDeviceToken).tag(this)
                    .params(params)
                    .headers("Authorization",mToken)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response != null) {
                               ResponseResult bean =  GsonUtil.getInstance().fromJson(response.body(), ResponseResult.class);
                                getTagCallBack.onSuccess(bean);
                            }else {
                                // A null response is reported as UNKNOWN_ERROR. Transport errors
                                // go to onError below.
                                getTagCallBack.onError(ExceptionEngine.getApiException(IMError.UNKNOWN_ERROR));
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            getTagCallBack.onError(ExceptionEngine.getApiException(IMError.REQUEST_TOKEN_FAIL));//请求Token失败
                        }
                    });
        }
    }

    /**
     * 获取版本信息
     * @return
     */
    public  String getSdkVersion() {
        // Returns whatever sdkVersion a freshly constructed SettingInfoBean holds. No metadata is
        // read.
        SettingInfoBean bean = new SettingInfoBean();
        return bean.getSdkVersion();
    }

    public static ManagerPush getInstance () {
        return managerPush;
    }

    private void getToken(SettingInfoBean bean, InitializationCallBack<Boolean> callBack) {
        // Each call creates a new single-thread pool. The HMS token call is synchronous, so it
        // runs here instead of on the caller's thread.
        ExecutorService threadPool = newFixedThreadPool(1);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // The token from the HMS instance id replaces the value initChannel copied
                    // from HWPushMessageService.
                    mProToken = HmsInstanceId.getInstance(mContext).getToken(bean.getHW_APP_ID(), "HCM");
                    // Success needs only one of the two sources to be non-empty. For example, if
                    // the service already holds a token but this call returns empty, success is
                    // still reported.
                    if (TextUtils.isEmpty(HWPushMessageService.token) && TextUtils.isEmpty(mProToken)) {
                        callBack.onError(ExceptionEngine.getApiException(IMError.HW_TOKEN_NULL));
                    }else {
                        callBack.onSuccess(true);
                    }
                } catch (ApiException|com.huawei.hms.common.ApiException e) {
                   callBack.onError(e);
                }
            }
        });
        // shutdown lets the already submitted task finish and then lets the thread end, so the
        // pool does not linger.
        threadPool.shutdown();
    }

    private int initChannel(SettingInfoBean settingInfoBean, InitializationCallBack<Boolean> callBack) {
        // The result is 10000 unless mProToken is empty when the branch chosen below returns, in
        // which case it is 10090.
        int code = 10000;
        if (RomUtil.isEmui()) {
            // This reads the token the HMS message service has already received. getToken runs on
            // its own thread after this, so a token that it fetches replaces this one.
            mProToken = HWPushMessageService.token;
            getToken(settingInfoBean, callBack);
        }else if (RomUtil.isMiui()) {
            // Registration is attempted only when this code runs in the app's main process. Any
            // other process reports XM_PUSH_NULL.
            if (shouldInit()) {
                MiPushClient.registerPush(mContext, settingInfoBean.getXM_APP_ID(), settingInfoBean.getXM_APP_KEY());
                // This reads whatever token the receiver has stored at this moment. An empty value
                // yields XM_TOKEN_NULL and a 10090 code.
                mProToken = XMPushMessageReceiver.xmToken;
                if (!TextUtils.isEmpty(mProToken)) {
                    callBack.onSuccess(true);
                }else {
                    callBack.onError(ExceptionEngine.getApiException(IMError.XM_TOKEN_NULL));
                }
            } else {
                callBack.onError(ExceptionEngine.getApiException(IMError.XM_PUSH_NULL));
            }
        } else if (RomUtil.isFlyme()) {
            PushManager.register(mContext, settingInfoBean.getMZ_APP_ID(), settingInfoBean.getMZ_APP_KEY());
            // The push id is read straight after register. Success or MZ_TOKEN_NULL depends on
            // whether it is already available.
            mProToken = PushManager.getPushId(mContext);
            if (!TextUtils.isEmpty(mProToken)) {
                callBack.onSuccess(true);
            }else {
                callBack.onError(ExceptionEngine.getApiException(IMError.MZ_TOKEN_NULL));
            }

        } else if (RomUtil.isOppo()) {
            // On devices without OPPO push support, no registration is attempted and
            // OPPO_PUSH_NULL is reported.
            if (HeytapPushManager.isSupportPush()) {
                HeytapPushManager.register(mContext, settingInfoBean.getOPPO_APP_KEY(), settingInfoBean.getOPPO_APP_SECRET(), new ICallBackResultService() {
                    @Override
                    public void onRegister(int responseCode, String registerId) {
                        // This runs later from the SDK. The token set here is not seen by the
                        // 10090 check below if that check has already run.
                        mProToken = registerId;
                        if (!TextUtils.isEmpty(mProToken)) {
                            callBack.onSuccess(true);
                        }else {
                            callBack.onError(ExceptionEngine.getApiException(IMError.OPPO_TOKEN_NULL));
                        }
                    }

                    // The other result callbacks are implemented as no-ops. Only registration is
                    // used.
                    @Override
                    public void onUnRegister(int responseCode) {

                    }

                    @Override
                    public void onSetPushTime(int responseCode, String pushTime) {

                    }

                    @Override
                    public void onGetPushStatus(int responseCode, int status) {

                    }

                    @Override
                    public void onGetNotificationStatus(int responseCode, int status) {

                    }
                });
            } else {
                callBack.onError(ExceptionEngine.getApiException(IMError.OPPO_PUSH_NULL));
            }
        } else if (RomUtil.isVivo()) {
            // initialize runs before turnOnPush on the same PushClient instance.
            PushClient.getInstance(mContext).initialize();
            PushClient.getInstance(mContext).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // Only state 0 is treated as success. Any other state, or an empty
                    // registration id, reports VIVO_TOKEN_NULL.
                    if (state == 0) {
                        mProToken = PushClient.getInstance(mContext).getRegId();
                        if (!TextUtils.isEmpty(mProToken)) {
                            callBack.onSuccess(true);
                        }else {
                            callBack.onError(ExceptionEngine.getApiException(IMError.VIVO_TOKEN_NULL));
                        }
                    }else {
                        callBack.onError(ExceptionEngine.getApiException(IMError.VIVO_TOKEN_NULL));
                    }
                }
            });


        } else {
            // No known ROM matched, so no vendor SDK is set up, PUSH_NULL is reported and the code
            // becomes 10090.
            callBack.onError(ExceptionEngine.getApiException(IMError.PUSH_NULL));
        }
        // For asynchronous branches, mProToken usually still holds its earlier value here, so the
        // code reflects state at return time, not the final outcome.
        if (TextUtils.isEmpty(mProToken)) {
            code = 10090;
        }
        return code;
    }

    private boolean shouldInit() {
        // Returns true only when an entry with this process's pid also carries the application's
        // main process name. For example, an app "com.app" running this code in process
        // "com.app:push" matches the pid but not the name, so the result is false.
        ActivityManager am = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = mContext.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the context stored by initialize, or null before it has run.
     */
    public Context getContext() {
        return mContext;
    }

}
