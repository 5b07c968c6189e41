package com.brilavia.third;

import android.app.Activity;
import android.view.View;

/**
 * 第三方发起支付或查询绑定卡时交给 PayService 的请求包。
 */
public class PayRequest {

    private Activity activity;
    private Class<?> myclass;
    private String callbackPackageName;
    private String callbackClassName;
    private String merchantId;
    private String mebCode;
    private String partnerUserId;
    private String userCardBankId;
    private String userCardType;
    private String userCardId;
    private String url;
    private OrderInfo orderInfo;

    /**
     * @param view        the control that started the payment; the SDK does not read it
     * @param url         the gateway address; the system property gateway.url replaces it
     */
    public PayRequest(Activity activity, Class<?> myclass, View view, String callbackPackageName,
                      String callbackClassName, String merchantId, String mebCode,
                      String partnerUserId, String userCardBankId, String userCardType,
                      String userCardId, String url, OrderInfo orderInfo) {
        this.activity = activity;
        this.myclass = myclass;
        this.callbackPackageName = callbackPackageName;
        this.callbackClassName = callbackClassName;
        this.merchantId = merchantId;
        this.mebCode = mebCode;
        this.partnerUserId = partnerUserId;
        this.userCardBankId = userCardBankId;
        this.userCardType = userCardType;
        this.userCardId = userCardId;
        this.url = System.getProperty("gateway.url", url);
        this.orderInfo = orderInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    public Class<?> getMyclass() {
        return myclass;
    }

    public String getCallbackPackageName() {
        return callbackPackageName;
    }

    public String getCallbackClassName() {
        return callbackClassName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMebCode() {
        return mebCode;
    }

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public String getUserCardBankId() {
        return userCardBankId;
    }

    public String getUserCardType() {
        return userCardType;
    }

    public String getUserCardId() {
        return userCardId;
    }

    public String getUrl() {
        return url;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }
}
