package com.m997788.screen.wxapi;

import android.content.Context;

import com.m997788.config.Constant;
import com.m997788.util.AppUtil;
import com.m997788.util.DataUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付：商品描述、金额和通知地址随统一下单交给商户服务器，这里只发起支付请求；
 * 请求没发出去时，主界面打开网页给的支付结果页面
 */
public class WXPayUtil {

	/** 微信开放平台的应用ID */
	private static final String APP_ID = "";

	private Context context;
	private String outTradeNo;

	public WXPayUtil(Context context, String desc, String amount, String out_trade_no, String notifyUrl) {
		this.context = context;
		this.outTradeNo = out_trade_no;
	}

	public void goPay() {
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		req.extData = outTradeNo;
		if (!api.sendReq(req)) {
			DataUtil.showShortToast(context, "支付失败");
			AppUtil.sendMesToActivity(context, 208, AppUtil.getRecord(context, Constant.PAY_BACK_URL));// 回到支付结果页面
		}
	}
}
