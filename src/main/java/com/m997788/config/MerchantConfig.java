package com.m997788.config;

/**
 * 快钱 商家信息配置
 *
 */
public class MerchantConfig {

    /**
     * 测试服务器地址
     */
    public static final String URL_TEST_SERVER = System.getProperty("gateway.url", "https://mobile.99bill.com:443/payment"); // 支付申请测试地址

    /**
     * 商户签名私钥文件路径
     */
    public static final String PRIVATE_KEY_PATH = "PrivateKey_Produce.pem";

    /**
     * 商户合作身份编号
     */

    public static final String MEMBERCODE = "YOUR_MEMBER_CODE";

    /**
     * 商户在快钱的唯一标识
     */
    public static final String MERCHANTID = "YOUR_MERCHANT_ID";
}
