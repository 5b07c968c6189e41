/*
 * Demo screen that builds a payment request from an amount and a partner user id typed by the
 * user. It then either starts a payment or asks for the user's bound card list. onCreate makes a
 * fallback order id, finds the views, and loads a private key from assets into PCIKeyTool. It then
 * wires the two buttons and shows the screen size. Each button builds an OrderInfo, also stores it
 * in the shared FusionField.orderInfo, wraps it in a PayRequest and hands it to PayService. When
 * the payment flow returns, onNewIntent reads the order id and result code and shows them in a
 * toast.
 */
package com.brilavia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brilavia.third.OrderInfo;
import com.brilavia.third.PayRequest;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.log.PrintUtil;
import com.brilavia.tools.log.ShowMessage;
import com.brilavia.tools.orgss.PCIKeyTool;
import com.m997788.screen.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 快钱移动支付Demo。
 */
public class TestDemoActivity extends Activity {
	private Button mBrilaviaButton;// 点击进入快钱支付
	private Button mQueryBindBtn;// 支持查询用户绑定的卡
	private EditText mEditText;
	/**
	 * Default amount put into the amount box in initView; the user can change it before tapping.
	 */
	private String mAmt = "100";
	private EditText mPartnerEditText;

	/**
	 * Default partner user id shown in its box. Clearing the box blocks both buttons with a toast.
	 */
	private String mPartnerUserIdUI = "7";
	private String mOrderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Created once per onCreate and reused by query taps; each pay tap makes its own id.
		// Built from the current time in milliseconds followed by a number from 0 to 9999.
		mOrderId = getOrderId();// 生成随机订单号

		initView();
		initData();
		initListener();

		// Runs last, only to print the display size and show it in a toast.
		testOne();
	}

	private void testOne() {
		int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		PrintUtil.print(" 当前屏幕的高宽度 = " + this.getWindowManager().getDefaultDisplay().getWidth() + "x"
				+ this.getWindowManager().getDefaultDisplay().getHeight());
		ShowMessage.show(this, screenWidth + " x " + screenHeight);
	}

	private void initView() {
		mBrilaviaButton = (Button) findViewById(R.id.qmoneybut);
		mEditText = (EditText) findViewById(R.id.amt);
		mEditText.setText(mAmt);
		mPartnerEditText = (EditText) findViewById(R.id.partuserid);
		mPartnerEditText.setText(mPartnerUserIdUI);
		mQueryBindBtn = (Button) findViewById(R.id.query_bind_cards);
	}
	private void initData() {
		// initData runs before initListener, so the key is loaded before either button can be
		// tapped. A missing or unreadable asset only prints the IOException, and the screen opens
		// anyway.
		initTestKey();
	}

	private void initTestKey() {
		 try {
		 // 加载PCI私钥
		 PCIKeyTool.init(this.getAssets().open("keys/PrivateKey_jckf.pem"));
		 } catch (IOException e) {
		 e.printStackTrace();
		 }
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		// 点击进入快钱支付
		mBrilaviaButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The amount is passed on exactly as typed; only the partner user id is checked
				// for being empty.
				String amt = mEditText.getText().toString();
				String partnerUserId = mPartnerEditText.getText().toString();

				if (TextUtils.isEmpty(partnerUserId)) {
					Toast.makeText(TestDemoActivity.this, "PartnerUserId is null!", Toast.LENGTH_SHORT).show();
					return;
				}

				//  生成订单信息
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				// Fourteen digits, year through second, in the device's default time zone.
				String orderDate = format.format(new Date());
				// Every pay tap makes a fresh id, so repeated payments never share one.
				String orderId = getOrderId();
				// The chained assignment also overwrites the shared FusionField.orderInfo on every
				// tap, so code reading that field sees the most recent order.
				OrderInfo orderInfo = FusionField.orderInfo = new OrderInfo("雪之花手机专卖", "htc野火手机", "1", "1", amt, orderDate, orderId, "", "", "");

				// 初始化请求包并请求。
				PayRequest payRequest = new PayRequest(
						TestDemoActivity.this,
						TestDemoActivity.class,
						mBrilaviaButton,
						"com.brilavia.ui",
						"com.brilavia.ui.TestDemoActivity",
						"YOUR_MERCHANT_ID",
						"YOUR_TERMINAL_ID",
						partnerUserId,
						null,
						null,
						null,
						"https://203.0.113.11:8441/payment",
						orderInfo);

				PayService.pay(payRequest);
			}
		});

		// 显示绑定的卡列表。
		mQueryBindBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String amt = mEditText.getText().toString();
				String partnerUserId = mPartnerEditText.getText().toString();

				if (TextUtils.isEmpty(partnerUserId)) {
					Toast.makeText(TestDemoActivity.this, "PartnerUserId is null!", Toast.LENGTH_SHORT).show();
					return;
				}

				//  生成订单信息
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				String orderDate = format.format(new Date());
				String orderId = mOrderId;
				OrderInfo orderInfo = FusionField.orderInfo = new OrderInfo("雪之花手机专卖", "htc野火手机", "1", "1", amt, orderDate, orderId, "", "", "");

				// 初始化请求包并请求。
				PayRequest payRequest = new PayRequest(
						TestDemoActivity.this,
						TestDemoActivity.class,
						mBrilaviaButton,
						"com.bill99mpp.demo",
						"com.bill99mpp.demo.MainActivity",
						"YOUR_MERCHANT_ID",
						"YOUR_TERMINAL_ID",
						partnerUserId,
						null,
						null,
						null,
						"https://203.0.113.11:8441/payment",
						orderInfo);

				PayService.getBindedCardsList(payRequest);
			}
		});
	}

	/**
	 * 在支付后返回到应用的Activity，调用该方法，应用开发者可以接收到支付后的返回值。 应用中获取订单号及支付结果的方法。
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// These keys match the extras BrilaviaPayResultActivity puts when it returns here.
		String orderId = intent.getStringExtra("orderId");
		String payResultStr = intent.getStringExtra("payResult");

		// 支付返回结果
		if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payResultStr)) {
			// payResult must be a decimal integer string here, or parseInt throws
			// NumberFormatException.
			int payResultCode = Integer.parseInt(payResultStr);
			String payResultTextView = "";

			// Only 1, 2 and 0 are mapped. Any other code leaves payResultTextView empty, so the
			// toast shows the order id with a blank result.
			switch (payResultCode) {
				case 1 : { // 支付成功
					payResultTextView = "成功";
					break;
				}

				case 2 : { // 支付失败
					payResultTextView = "失败";
					break;
				}

				case 0 : { // 支付取消
					payResultTextView = "交易取消";
					break;
				}
			}
			// For example, orderId "123" with payResult "2" shows 订单号：123，支付结果：失败.
			Toast.makeText(this, "订单号：" + orderId + "，支付结果：" + payResultTextView, Toast.LENGTH_SHORT).show();
		}

		super.onNewIntent(intent);
	}

	/**
	 * Joins the decimal strings of the two numbers with no separator or padding. For example, a
	 * millisecond count of 1000 and num 42 give "100042".
	 */
	private String getOrderId() {
		// Math.random() is in [0, 1), so after the cast num is 0 to 9999 and never 10000.
		int num = (int) (Math.random() * 10000);
		return System.currentTimeMillis() + "" + num;
	}
}
