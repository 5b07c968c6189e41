package com.brilavia.third;

import java.io.Serializable;

/**
 * 第三方订单信息。金额以分为单位，订单时间为 yyyyMMddHHmmss。
 */
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String merchantName;
    private String productName;
    private String unitPrice;
    private String total;
    private String amt;
    private String merchantOrderTime;
    private String orderId;
    /** 商户私钥对订单的签名；为空时由 SDK 生成 */
    private String orderSign;
    /** 商户私钥对绑卡查询的签名；为空时由 SDK 生成 */
    private String querySign;

    public OrderInfo() {
    }

    /**
     * The last argument is reserved by the merchant interface; the SDK does not read it.
     */
    public OrderInfo(String merchantName, String productName, String unitPrice, String total,
                     String amt, String merchantOrderTime, String orderId, String orderSign,
                     String querySign, String reserved) {
        this.merchantName = merchantName;
        this.productName = productName;
        this.unitPrice = unitPrice;
        this.total = total;
        this.amt = amt;
        this.merchantOrderTime = merchantOrderTime;
        this.orderId = orderId;
        this.orderSign = orderSign;
        this.querySign = querySign;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getProductName() {
        return productName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getTotal() {
        return total;
    }

    public String getAmt() {
        return amt;
    }

    public String getMerchantOrderTime() {
        return merchantOrderTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public String getQuerySign() {
        return querySign;
    }

    public void setQuerySign(String querySign) {
        this.querySign = querySign;
    }
}
