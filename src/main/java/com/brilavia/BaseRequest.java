/*
 * Holds the common header fields of a request and renders them as an XML fragment. Callers fill
 * the fields through setters and then call getPublicMsg. That method writes each non-null header
 * field in a fixed order, followed by a deviceInfo block read from the device object. The private
 * key bytes are kept alongside the header but are never written into the fragment.
 */
package com.brilavia;

import com.brilavia.interfaceVo.comm.MessageDevice;

/**
 * 请求公用数据
 */
public class BaseRequest {

    /**
     * 版本号
     */
    private String version;

    /**
     * Written as the first element of the common message when non-null.
     */
    private String appVersion;
    /**
     * 交易类型
     */
    private String bizType;
    /**
     * 请求时间
     */
    private String reqTime;
    /**
     * 加密方式
     */
    private String signType;
    /**
     * 签名信息
     */
    private String sign;

    /**
     * Written as <mebCode> in the common message when non-null.
     */
    private String mebCode;
    /**
     * 设备信息
     */
    private MessageDevice device;

    /**
     * 商户号
     */
    private String merchantId;

    /**
     * 商户唯一标志
     */
    private String partnerUserId;

    /**
     * 证件号
     */
    private String certNo;

    /**
     * 所得公共报文
     */
    private String publicMsg;

    /**
     * 私钥
     */
    private byte[] privateKey;

    /**
     * Returns the stored array itself, so changes a caller makes to it are seen by this request.
     */
    public byte[] getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(byte[] privateKey) {
        this.privateKey = privateKey;
    }


    /**
     * 获得公共报文信息
     */
    public String getPublicMsg() {
        // Rebuilt from the current field values on every call; the value stored by setPublicMsg is
        // not read here. For example, with only version "1.0" set and a device whose mac, imei and
        // imsi are "m", "i" and "s", the result is
        // <version>1.0</version><deviceInfo><mac>m</mac><imei>i</imei><imsi>s</imsi></deviceInfo>.
        StringBuilder sb = new StringBuilder();
        // Each field is tested only for null. A null field omits its element, while an empty
        // string still yields an empty pair such as <appVersion></appVersion>. Output order is
        // appVersion, version, reqTime, bizType, signType, sign, mebCode, merchantId,
        // partnerUserId, certNo.
        if (getAppVersion() != null) {
            sb.append("<appVersion>");
            sb.append(getAppVersion());
            sb.append("</appVersion>");
        }
        if (getVersion() != null) {
            sb.append("<version>");
            sb.append(getVersion());
            sb.append("</version>");
        }
        if (getReqTime() != null) {
            sb.append("<reqTime>");
            sb.append(getReqTime());
            sb.append("</reqTime>");
        }
        if (getBizType() != null) {
            sb.append("<bizType>");
            sb.append(getBizType());
            sb.append("</bizType>");
        }
        if (getSignType() != null) {
            sb.append("<signType>");
            sb.append(getSignType());
            sb.append("</signType>");
        }
        if (getSign() != null) {
            sb.append("<sign>");
            sb.append(getSign());
            sb.append("</sign>");
        }
        if (getMebCode() != null) {
            sb.append("<mebCode>");
            sb.append(getMebCode());
            sb.append("</mebCode>");
        }

        if (getMerchantId() != null) {
            sb.append("<merchantId>");
            sb.append(getMerchantId());
            sb.append("</merchantId>");
        }
        if (getPartnerUserId() != null) {
            sb.append("<partnerUserId>");
            sb.append(getPartnerUserId());
            sb.append("</partnerUserId>");
        }
        if (getCertNo() != null) {
            sb.append("<certNo>");
            sb.append(getCertNo());
            sb.append("</certNo>");
        }

        // The deviceInfo block is written unconditionally, so setDevice must have been called with
        // a non-null device first; otherwise getDevice().getMac() throws NullPointerException.
        sb.append("<deviceInfo>");

        sb.append("<mac>");
        sb.append(getDevice().getMac());
        sb.append("</mac>");

        sb.append("<imei>");
        sb.append(getDevice().getImei());
        sb.append("</imei>");

        sb.append("<imsi>");
        sb.append(getDevice().getImsi());
        sb.append("</imsi>");

        sb.append("</deviceInfo>");
        return sb.toString();
    }

    public void setPublicMsg(String publicMsg) {
        this.publicMsg = publicMsg;
    }

    public String getVersion() {
        return version;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getReqTime() {
        return reqTime;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMebCode() {
        return mebCode;
    }

    public void setMebCode(String mebCode) {
        this.mebCode = mebCode;
    }

    public MessageDevice getDevice() {
        return device;
    }

    public void setDevice(MessageDevice device) {
        this.device = device;
    }

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public void setPartnerUserId(String partnerUserId) {
        this.partnerUserId = partnerUserId;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

}
