package com.brilavia.bean;

/**
 * 用户信息：商户下的用户标识，及 M056 下发的证书号与用户私钥
 */
public class UserInfo {

    private String partnerUserId;

    private String merchantId;

    private String certNo;

    private String userPrivateKeyPrivateKey;

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public void setPartnerUserId(String partnerUserId) {
        this.partnerUserId = partnerUserId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getUserPrivateKeyPrivateKey() {
        return userPrivateKeyPrivateKey;
    }

    public void setUserPrivateKeyPrivateKey(String userPrivateKeyPrivateKey) {
        this.userPrivateKeyPrivateKey = userPrivateKeyPrivateKey;
    }
}
