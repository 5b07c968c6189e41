package com.tencent.mm.opensdk.modelpay;

/** Stand-in for the WeChat pay SDK's pay request (a billing service, not rebuilt). */
public class PayReq {

	public String appId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String extData;
}
