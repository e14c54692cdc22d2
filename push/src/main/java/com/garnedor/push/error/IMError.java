/*
 * Enumerates push SDK failures, each pairing a numeric code, distinct across constants, with a
 * Chinese message; the IError accessors expose both and toString joins them. Codes 1001013 to
 * 1001020 cover authentication and registration, and five-digit codes cover SDK-wide and
 * per-vendor registration failures. 1000000 is the catch-all, and 300100 marks an uninitialized
 * SDK.
 */
package com.garnedor.push.error;

public enum IMError implements IError {

    //鉴权和注册模块错误码
    REQUEST_TOKEN_FAIL(1001013, "token校验失败！"),
    REQUEST_TOKEN_NOT(1001014, "请求头token不存在,请先初始化SDK！"),
    OAUTH_TOKEN_OVERDUE(1001015, "oauth token已过期！"),
    EQUIPMENT_TOKEN_NONENTITY(1001016,"设备token不存在！"),
    VENDOR_TOKEN_NONENTITY(1001017,"厂商token不存在！"),
    GARNEDOR_APP_ID_NONENTITY(1001018,"APPID不存在！"),
    EQUIPMENT_TOKEN_INVALID(1001019,"设备token无效！"),
    CANCLE_RESIGER(1001020,"取消注册token失败！"),

    /*前端失败id start*/
    //SDK统一错误码，前端统一错误码
    REGISTER_PUSH_TOKEN_FAIL(20010, "注册推送服务失败！"),
    CANCEL_PUSH_TOKEN_FAIL(20020,"取消推送服务失败！"),


    UNKNOWN_ERROR(1000000, "未知错误！"),
    SDK_NOT_INITIALIZE(300100,"SDK未初始化！"),

    HW_TOKEN_NULL(10010,"华为厂商注册失败"),
    XM_TOKEN_NULL(10020,"小米厂商注册失败"),
    XM_PUSH_NULL(10021,"不支持小米推送"),
    MZ_TOKEN_NULL(10030,"魅族厂商注册失败"),
    OPPO_TOKEN_NULL(10040,"OPPO厂商注册失败"),
    OPPO_PUSH_NULL(10041,"不支持OPPO推送"),
    VIVO_TOKEN_NULL(10050,"VIVO厂商注册失败"),
    PUSH_NULL(10060,"暂不支持该厂商类型"),

    ID_KEY_CANCEL(10001, "ACCESS_ID或ACCESS_KEY不正确"),
    NETWORK_CANCEL(10002, "网络连接出现故障"),

    /*前端失败id end*/

    ;


    // 成员变量
    private String msg;
    private int code;

    // 构造方法
    IMError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        // For REQUEST_TOKEN_FAIL this yields a fixed Chinese prefix, then code:1001013,msg:
        // followed by its message.
        return "出现错误：code:" + getCode() + ",msg:" + getMsg();
    }

}
