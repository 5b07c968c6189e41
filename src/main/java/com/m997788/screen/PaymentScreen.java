/*
 * Handles the return from a payment flow: it reads an order ID and a numeric result code from the
 * launching intent, shows a toast with the outcome, and closes itself in the same onCreate call.
 * When the code is 1, it stores the PLU record as true and starts a background task. That task
 * reports the order to the server through HttpService, using the PUI record read in onCreate as
 * the user ID.
 */
package com.m997788.screen;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.m997788.util.AppUtil;
import com.m997788.network.HttpService;
import com.m997788.base.UmengBaseActivity;

public class PaymentScreen extends UmengBaseActivity {
	
	String partnerUserId;// 用户ID
	String orderid;// 订单ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		partnerUserId = AppUtil.getRecord(this, "PUI");
		orderid = this.getIntent().getStringExtra("orderId");
		String result = this.getIntent().getStringExtra("payResult");
		if (!TextUtils.isEmpty(orderid) && !TextUtils.isEmpty(result)) {
			String payResult = "";
			// Integer.parseInt throws NumberFormatException if the extra is not numeric, and codes
			// other than 0, 1 or 2 leave payResult empty, so the toast then shows only the order
			// number.
			switch (Integer.parseInt(result)) {
			case 0:
				payResult = "交易取消";
				break;
			case 1:
				// 充值成功处理
				AppUtil.saveRecord(this, "PLU", "true");
				new UpdateQueryAsyncTask().execute();
				payResult = "成功";
				break;
			case 2:
				payResult = "失败";
				break;
			default:
				break;
			}
			Toast.makeText(this, "订单号：" + orderid + "，支付结果：" + payResult, Toast.LENGTH_SHORT).show();
		}
		this.finish();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	private class UpdateQueryAsyncTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				result.toString().length();
			}
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(Object... params) {
			HttpService.getInstance(getApplicationContext());// 初始化httpservice,发送结果通知给服务器
			return HttpService.sendPayResult(partnerUserId, orderid);
		}
	}

}
