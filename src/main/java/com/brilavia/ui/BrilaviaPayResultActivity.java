/*
 * Shows the result page after a payment and then sends the user back to the screen that started
 * it. onCreate calls initData, initView and initListener, and that order matters: initView reads
 * mOrderInfo, which initData sets, and initListener needs mSurePayBtn, which initView finds.
 * Tapping the confirm button resolves the class named in MyMainActivity.mCallbackClassName and
 * pops every other activity held by the shared activity manager. It then starts that class with
 * the order id and result code as extras. If the class can't be loaded, it starts
 * MyMainActivity.mClass with no extras. The back key is consumed, so the button is the only way
 * off this page.
 */
package com.brilavia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilavia.BaseActivity;
import com.brilavia.bean.CardInfo;
import com.brilavia.third.OrderInfo;
import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;
import com.brilavia.ui.layout240_320.PayResultLayout;
import com.brilavia.ui.layout480_800.TopLayout;

/**
 *  结果确认界面
 */
public class BrilaviaPayResultActivity extends BaseActivity implements View.OnClickListener {
	private TextView mBackBtn;
	private TextView mCancelBtn;
	private TextView mSettingBtn;
	private TextView mTopTextView;

	private Button mSurePayBtn;
	private CardInfo mCardInfo;
	private OrderInfo mOrderInfo;
	private String mPayResultCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		initListener();
	}

	private void initData() {
		// Registering here is what lets backToCallPage later pop every other registered screen
		// while keeping this one.
		mActivityManager.pushActivity(this);

		// 根据屏幕分辨率选择布局
		if (FusionField.mScreenWidth <= 240 && FusionField.mScreenHeight <= 320) {
			// Branches are tried top to bottom and the first one whose width and height bounds
			// both hold wins. For example, 480x854 fails the 480x800 test on height and gets the
			// 480x854 layout. 600x1024 fails both 960-high tests and gets the 600x1024 layout.
			setContentView(new PayResultLayout().getPayResultLayout(this));
		}
		else if (FusionField.mScreenWidth <= 320 && FusionField.mScreenHeight <= 480) {
			setContentView(new com.brilavia.ui.layout320_480.PayResultLayout().getPayResultLayout(this));
		}
		else if (FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 800) {
			setContentView(new com.brilavia.ui.layout480_800.PayResultLayout().getPayResultLayout(this));
		}
		else if (FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 854) {
			setContentView(new com.brilavia.ui.layout480_854.PayResultLayout().getPayResultLayout(this));
		}
		else if (FusionField.mScreenWidth <= 540 && FusionField.mScreenHeight <= 960) {
			setContentView(new com.brilavia.ui.layout540_960.PayResultLayout().getPayResultLayout(this));
		}
		else if (FusionField.mScreenWidth <= 640 && FusionField.mScreenHeight <= 960) {
			setContentView(new com.brilavia.ui.layout640_960.PayResultLayout().getPayResultLayout(this));
		}
		else if (FusionField.mScreenWidth <= 600 && FusionField.mScreenHeight <= 1024) {
			setContentView(new com.brilavia.ui.layout600_1024.PayResultLayout().getPayResultLayout(this));
		}
		else if (FusionField.mScreenWidth <= 720 && FusionField.mScreenHeight <= 1280) {
			// The 720x1280 and 800x1280 branches and the final else all load the 800x1280 layout,
			// so every screen larger than 600x1024 shares it.
			setContentView(new com.brilavia.ui.layout800_1280.PayResultLayout().getPayResultLayout(this));
		}
		else if (FusionField.mScreenWidth <= 800 && FusionField.mScreenHeight <= 1280) {
			setContentView(new com.brilavia.ui.layout800_1280.PayResultLayout().getPayResultLayout(this));
		}
		else {
			setContentView(new com.brilavia.ui.layout800_1280.PayResultLayout().getPayResultLayout(this));
		}

		// Without extras all three fields stay null. The amount line is then left unset, and the
		// caller is later sent a null orderId and payResult.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mPayResultCode = bundle.getString("payResultCode");
			mCardInfo = (CardInfo) bundle.getSerializable("cardInfo");
			mOrderInfo = (OrderInfo) bundle.getSerializable("orderInfo");
		}
	}

	private void initView() {
		// These ID constants are used whichever layout was chosen above. Every layout variant must
		// give its views these IDs, or findViewById returns null and the calls that follow throw.
		mBackBtn = (TextView) this.findViewById(TopLayout.TOP_BACK_BTN_ID);
		mCancelBtn = (TextView) this.findViewById(TopLayout.TOP_CANCEL_BTN_ID);
		mSettingBtn = (TextView) this.findViewById(TopLayout.TOP_SETTING_BTN_ID);
		mCancelBtn.setVisibility(View.GONE);
		mSettingBtn.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.GONE);

		mTopTextView = (TextView) this.findViewById(PayResultLayout.TOP_TEXT_ID);
		// String.replace swaps only the literal %1$s token for the formatted amount; it is not
		// String.format, so no other format syntax is read.
		if (mOrderInfo != null) {
			// 您已成功支付xx.xx元，感谢您使用快钱支付。
			mTopTextView.setText("您已经成功支付%1$s感谢您使用快钱支付".replace("%1$s", CommonUtils.formatAmt(mOrderInfo.getAmt())));
		}
		mSurePayBtn = (Button) this.findViewById(PayResultLayout.SURE_BTN_ID);
	}

	private void initListener() {
		mSurePayBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回应用Actity界面。
			case PayResultLayout.SURE_BTN_ID : {
				backToCallPage();
				break;
			}

			default :
				break;
		}
	}

	/**
	 * 根据回调地址，返回相应的页面
	 */
	private void backToCallPage() {
		// toClass stays null when the callback class name can't be loaded, and that selects the
		// fallback branch below.
		Class<?> toClass = null;

		try {
			toClass = Class.forName(MyMainActivity.mCallbackClassName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// 把快钱支付界面pop掉
		mActivityManager.popAllActivityExceptOne(BrilaviaPayResultActivity.class);

		// 找到回调界面。
		if (toClass != null) {
			// The extras keys orderId and payResult are the ones TestDemoActivity.onNewIntent
			// reads. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of
			// the target in the task.
			Intent intent = new Intent(this, toClass);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			Bundle bundle = new Bundle();
			bundle.putString("orderId", mOrderInfo != null ? mOrderInfo.getOrderId() : null);
			bundle.putString("payResult", mPayResultCode);
			intent.putExtras(bundle);
			startActivity(intent);
			System.gc();
			// Finishing right after startActivity keeps this page out of the back stack, so
			// returning from the caller can't land here again.
			BrilaviaPayResultActivity.this.finish();
		}
		else {
			// This fallback sends no extras, so the target receives neither an order id nor a
			// result code.
			Intent intent = new Intent(this, MyMainActivity.mClass);
			// 当跳转到该activity时，会将其上面的activity清除。
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
			System.gc();
			BrilaviaPayResultActivity.this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK : {
				// 设置点击后退键不返回
				return true;
			}
		}
		// Every key except back gets the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * handlerMessage and requestContent are overrides from BaseActivity and are left empty on this
	 * screen.
	 */
	@Override
	public void handlerMessage(Message msg) {

	}

	@Override
	public void requestContent(Object jobj, int methodID) {

	}
}
