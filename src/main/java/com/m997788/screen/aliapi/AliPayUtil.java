package com.m997788.screen.aliapi;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.m997788.config.Constant;
import com.m997788.util.AppUtil;
import com.m997788.util.DataUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 支付宝支付：在子线程调起支付，结果回到主线程提示，主界面再打开网页给的支付结果页面
 */
public class AliPayUtil {

	private Context context;
	private Activity activity;
	private String orderInfo;

	public AliPayUtil(Context context, Activity activity, String desc, String amount, String out_trade_no,
			String notifyUrl) {
		this.context = context;
		this.activity = activity;
		JSONObject biz = new JSONObject();
		try {
			biz.put("subject", desc);
			biz.put("total_amount", amount);
			biz.put("out_trade_no", out_trade_no);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.orderInfo = "biz_content=" + biz + "&notify_url=" + notifyUrl;
	}

	public void goPay() {
		new Thread(() -> {
			final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
			activity.runOnUiThread(() -> {
				DataUtil.showShortToast(context, "9000".equals(result.get("resultStatus")) ? "支付成功" : "支付失败");
				AppUtil.sendMesToActivity(context, 208, AppUtil.getRecord(context, Constant.PAY_BACK_URL));
			});
		}).start();
	}
}
