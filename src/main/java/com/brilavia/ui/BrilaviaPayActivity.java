/*
 * Drives the SMS-verified quick-pay screen: it shows a code-entry page, keeps a 59-second resend
 * countdown on the get-code button, submits either a first-time payment with full card and
 * identity details or a repeat payment by short card number, then polls for the final result.
 * Network work goes through request(), which lands in requestContent, and replies come back as
 * messages to handlerMessage. A successful submit starts a 3-second polling loop built from two
 * handlers and a runnable. The loop ends on a final success, a failure, or a non-"00" query reply.
 * Success opens BrilaviaPayResultActivity.
 */
package com.brilavia.ui;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brilavia.BaseActivity;
import com.brilavia.bean.CardInfo;
import com.brilavia.interfaceVo.bankbind.BankBindRequest;
import com.brilavia.interfaceVo.bankbind.BankBindResponse;
import com.brilavia.interfaceVo.bankbind.BankBindService;
import com.brilavia.interfaceVo.paymms.PayMmsRequest;
import com.brilavia.interfaceVo.paymms.PayMmsResponse;
import com.brilavia.interfaceVo.paymms.PayMmsService;
import com.brilavia.interfaceVo.qpayfirst.QpayFirstRequest;
import com.brilavia.interfaceVo.qpayfirst.QpayFirstResponse;
import com.brilavia.interfaceVo.qpayfirst.QpayFirstService;
import com.brilavia.interfaceVo.qpaysecond.QpaySecondRequest;
import com.brilavia.interfaceVo.qpaysecond.QpaySecondResponse;
import com.brilavia.interfaceVo.qpaysecond.QpaySecondService;
import com.brilavia.interfaceVo.querypayresult.QueryPayResultResponse;
import com.brilavia.third.OrderInfo;
import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.log.LogUtil;
import com.brilavia.ui.layout480_800.PayLayout;
import com.brilavia.ui.layout480_800.TopLayout;

public class BrilaviaPayActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = ">>>>>PayActivity<<<<<";
	/**
	 * METHOD_ codes travel through request() into requestContent, while RESULT_ and PAY_SUBMIT_
	 * codes travel as Message.what into handlerMessage or myRequestPayResultHandler. Values only
	 * have to be distinct within one switch, so 12 serves both REQUEST_PAY_RESULT_OUT_TIME and
	 * PAY_SUBMIT_FAIL, and 7 serves both SEND_REQUEST_PAY_RESULT_ID and METHOD_JIANQUAN.
	 */
	private static final byte METHOD_GETCODE = 1;
	private static final byte METHOD_FIRST_PAY = 2;
	private static final int COUNT_SECONT_ID = 1000;
	private static final int END_COUNT_SECONT_ID = 1001;
	private static final byte RESULT_GETCODE_OK = 3;
	private static final byte RESULT_GETCODE_FAIL = 4;
	private static final byte RESULT_PAY_OK = 5;
	private static final byte RESULT_PAY_FAIL = 6;
	private static final byte SEND_REQUEST_PAY_RESULT_ID = 7;
	/**
	 * Used both as the method code that routes request() to getPayResult and as the what of a
	 * "still pending" query reply. myRequestPayResultHandler has no case for that reply, so it is
	 * dropped and the next 3-second tick queries again.
	 */
	private static final byte GET_PAY_RESULT = 11;
	private static final byte GO_ON_REQUEST_PAY_RESULT = 11;
	private static final byte RESULT_BEGIN_REQUEST = 10;
	private static final byte REQUEST_PAY_RESULT_OUT_TIME = 12;
	private static final byte PAY_SUBMIT_SUCESS = 22;
	private static final byte PAY_SUBMIT_FAIL = 12;

	private TextView mTopTextView;
	private EditText mSMSCodeEditText;
	private Button mGetSmsCodeBtn;
	private TextView mCancelBtn;
	private TextView mBackBtn;
	private TextView mSettingBtn;
	private Button mNextPayBtn;
	private String mToken;
	private String mCVV2;
	private String mRealName;
	private String mIDNum;
	private String mValidDate;
	private String mPhoneNum;
	private CardInfo mCardInfo;
	private OrderInfo mOrderInfo;
	private StateListDrawable mGetSmsBtnDrawable;
	/**
	 * Seconds left on the resend countdown, decremented by mCountRunnable and reset to 59 when the
	 * countdown ends.
	 */
	private int mCountSecondNum = 59;
	/**
	 * Never reassigned here, so every bind and first-pay request sends id type 0.
	 */
	private int mIdType = 0;
	/**
	 * Stamped by firstPay or doSecondPay at submit time and sent with the order id by
	 * getPayResult, so a result query is only meaningful after a submit.
	 */
	private String mTermTxnTimeDate;

	// 每次触发时预约下一次查询，并立即发起一次支付结果查询
	private Handler mySendRequestPayResultHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SEND_REQUEST_PAY_RESULT_ID:
				mySendRequestPayResultHandler.postDelayed(
						sendRequestPayResultTask, 3000);
				myRequestPayResultHandler.sendEmptyMessage(RESULT_BEGIN_REQUEST);
				break;
			}
		};
	};

	// 处理支付结果查询的返回
	private Handler myRequestPayResultHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESULT_BEGIN_REQUEST:
				// The empty progress text and the GET_PAY_RESULT code make requestContent run
				// getPayResult.
				request(null, "", GET_PAY_RESULT);
				break;
			case RESULT_PAY_FAIL:
				// Stopping first removes the pending tick, so no further query is scheduled after
				// a final answer.
				stopSendRequestPayResultMsg();
				CommonUtils.getAlertDialog(BrilaviaPayActivity.this, "", "支付失败", null).show();
				// Failure only records code "2" and shows a dialog; the user stays on this page
				// and can retry.
				mPayResultCode = "2";
				break;
			case RESULT_PAY_OK:
				stopSendRequestPayResultMsg();
				mPayResultCode = "1";
				jumpToPayResultPage();
				break;
			case REQUEST_PAY_RESULT_OUT_TIME:
				stopSendRequestPayResultMsg();
				// Reached when the query reply code is not "00"; obj carries the server's message
				// text.
				CommonUtils.getAlertDialog(BrilaviaPayActivity.this, "", msg.obj.toString(), null).show();
				break;
			}
		};
	};
	// 需要定时发的请求
	private Runnable sendRequestPayResultTask = new Runnable() {

		@Override
		public void run() {
			mySendRequestPayResultHandler.sendEmptyMessage(SEND_REQUEST_PAY_RESULT_ID);
		}
	};

	// 支付结果请求的对象
	private Runnable requestPayResultTask = new Runnable() {
		@Override
		public void run() {
			QueryPayResultResponse response = (QueryPayResultResponse) PayService.queryPayResult(
					BrilaviaPayActivity.this, mOrderInfo.getOrderId(),
					mTermTxnTimeDate, FusionField.mServerUrl);
			String result = response.getPayResult();
			LogUtil.i(TAG, "result: " + result);
			Message msg = new Message();
			if ("00".equals(response.getResponseCode())) {

				if ("1".equals(result)) {
					msg.obj = response.getResponseMsg();
					msg.what = RESULT_PAY_OK;
				} else if ("2".equals(result)) {
					msg.obj = response.getResponseMsg();
					msg.what = RESULT_PAY_FAIL;
				} else if ("0".equals(result) || "3".equals(result)) {
					msg.what = GET_PAY_RESULT;
				}
			} else {
				msg.obj = response.getResponseMsg();
				msg.what = REQUEST_PAY_RESULT_OUT_TIME;
			}
			myRequestPayResultHandler.sendMessage(msg);
		}
	};

	// 倒记时
	private Runnable mCountRunnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = COUNT_SECONT_ID;
			msg.arg1 = mCountSecondNum--;
			if (mCountSecondNum >= 0) {
				mCountHandler.sendMessage(msg);
			} else {
				mCountHandler.removeCallbacks(mCountRunnable);
				mCountHandler.sendEmptyMessage(END_COUNT_SECONT_ID);
			}
		}
	};
	private Handler mCountHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case COUNT_SECONT_ID:
				mGetSmsCodeBtn.setText("%1$s秒后重新发送".replace("%1$s",
						new StringBuilder(String.valueOf(msg.arg1)).toString()));
				// The handler, not the runnable, schedules the next tick, so removing
				// mCountRunnable from this handler stops the chain.
				mCountHandler.postDelayed(mCountRunnable, 1000);
				break;
			case END_COUNT_SECONT_ID:
				// Restores the selector built in initData and makes the button clickable again,
				// undoing startCount.
				mGetSmsCodeBtn
						.setBackgroundDrawable(mGetSmsBtnDrawable);
				mGetSmsCodeBtn.setClickable(true);
				mGetSmsCodeBtn.setTextColor(-1);
				// Reset so the next startCount counts from 59 again.
				mCountSecondNum = 59;
				mCountHandler.removeCallbacks(mCountRunnable);
				mGetSmsCodeBtn.setText("重新获取验证码");
				break;
			}
		}
	};

	@Override
	public void handlerMessage(Message msg) {
		switch (msg.what) {
		case PAY_SUBMIT_FAIL:
			dismissWaitingDialog();
			CommonUtils.getAlertDialog(this, "", msg.obj.toString(), null).show();
			break;
		case PAY_SUBMIT_SUCESS:
			// The waiting dialog stays open during polling; stopSendRequestPayResultMsg dismisses
			// it.
			mySendRequestPayResultHandler.sendEmptyMessage(SEND_REQUEST_PAY_RESULT_ID);
			break;
		case RESULT_GETCODE_OK:
			dismissWaitingDialog();
			// A freshly sent code locks the button for another full countdown.
			startCount();
			break;
		case RESULT_GETCODE_FAIL:
			dismissWaitingDialog();
			CommonUtils.getAlertDialog(this, "", msg.obj.toString(), null).show();
			// A failed code request re-enables the button at once, with no countdown.
			mGetSmsCodeBtn.setText("重新获取验证码");
			mGetSmsCodeBtn.setBackgroundDrawable(mGetSmsBtnDrawable);
			mGetSmsCodeBtn.setClickable(true);
			mGetSmsCodeBtn.setTextColor(-1);
			break;
		case RESULT_JIANQUAN_OK:
			setWaitingDialogMsg("获取短信验证码，请稍候...");
			// msg.obj is the CardInfo that checkBankInfoAndBind verified, so the code is requested
			// for that same card.
			request(msg.obj, "获取短信验证码，请稍候...", METHOD_GETCODE);
			break;
		case RESULT_JIANQUAN_FAIL:
			dismissWaitingDialog();
			CommonUtils.getAlertDialog(this, "", msg.obj.toString(), null).show();
			break;
		case 1110: // 网络连接错误
			CommonUtils.getAlertDialog(this, "", "网络连接错误，请稍候重新尝试", null).show();
			dismissWaitingDialog();
			break;
		}
	}

	/**
	 * Shared exit for every final poll outcome: it closes the waiting dialog and cancels the
	 * queued 3-second tick.
	 */
	private void stopSendRequestPayResultMsg() {
		dismissWaitingDialog();
		mySendRequestPayResultHandler.removeCallbacks(sendRequestPayResultTask);
		myRequestPayResultHandler.removeCallbacks(requestPayResultTask);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		initListener();
		// The countdown starts at creation, so the get-code button is locked for the first 59
		// seconds.
		startCount();
	}

	private void initData() {
		mActivityManager.pushActivity(this);
		// Branches are tried in order and the first fit wins. A 480x854 screen fails 480x800 (854
		// > 800) and gets the 480_854 layout. A 600x1024 screen passes no earlier branch because
		// 1024 > 960, so it gets 600_1024.
		if (FusionField.mScreenWidth <= 240 && FusionField.mScreenHeight <= 320) {
			setContentView(new com.brilavia.ui.layout240_320.PayLayout()
					.getPayLayout(this));
		} else if (FusionField.mScreenWidth <= 320
				&& FusionField.mScreenHeight <= 480) {
			setContentView(new com.brilavia.ui.layout320_480.PayLayout()
					.getPayLayout(this));
		} else if (FusionField.mScreenWidth <= 480
				&& FusionField.mScreenHeight <= 800) {
			setContentView(new com.brilavia.ui.layout480_800.PayLayout()
					.getPayLayout(this));
		} else if (FusionField.mScreenWidth <= 480
				&& FusionField.mScreenHeight <= 854) {
			setContentView(new com.brilavia.ui.layout480_854.PayLayout()
					.getPayLayout(this));
		} else if (FusionField.mScreenWidth <= 540
				&& FusionField.mScreenHeight <= 960) {
			setContentView(new com.brilavia.ui.layout540_960.PayLayout()
					.getPayLayout(this));
		} else if (FusionField.mScreenWidth <= 640
				&& FusionField.mScreenHeight <= 960) {
			setContentView(new com.brilavia.ui.layout640_960.PayLayout()
					.getPayLayout(this));
		} else if (FusionField.mScreenWidth <= 600
				&& FusionField.mScreenHeight <= 1024) {
			setContentView(new com.brilavia.ui.layout600_1024.PayLayout()
					.getPayLayout(this));
		} else if (FusionField.mScreenWidth <= 720
				&& FusionField.mScreenHeight <= 1280) {
			setContentView(new com.brilavia.ui.layout720_1280.PayLayout()
					.getPayLayout(this));
		} else if (FusionField.mScreenWidth <= 800
				&& FusionField.mScreenHeight <= 1280) {
			setContentView(new com.brilavia.ui.layout800_1280.PayLayout()
					.getPayLayout(this));
		} else {
			setContentView(new com.brilavia.ui.layout800_1280.PayLayout()
					.getPayLayout(this));
		}
		// With no extras, every field stays null. Any later step that dereferences mCardInfo or
		// mOrderInfo needs these extras present.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mToken = extras.getString("mToken");
			mRealName = extras.getString("realName");
			mIDNum = extras.getString("IDNum");
			if (FusionField.isCreditCardPay) { // 只有信用卡支付才能获取该数据
				mValidDate = extras.getString("validDate");
				mCVV2 = extras.getString("CVV2");
			}
			mPhoneNum = extras.getString("phoneNum");
			mCardInfo = (CardInfo) extras.getSerializable("cardInfo");
			mOrderInfo = (OrderInfo) extras.getSerializable("orderInfo");
		}
		// Kept so the countdown's end can restore the normal button look, while startCount swaps
		// in only the grey image.
		mGetSmsBtnDrawable = MySelector.newSelector(
				this,
				MyGetPicture.getDrawablePicture(
						this,
						new StringBuilder(String.valueOf(FusionField.mResPath))
								.append("a00000bottom").toString()),
				MyGetPicture.getDrawablePicture(
						this,
						new StringBuilder(String.valueOf(FusionField.mResPath))
								.append("a00000bottom_press").toString()), null,
				MyGetPicture.getDrawablePicture(
						this,
						new StringBuilder(String.valueOf(FusionField.mResPath))
								.append("a00000bottom_grey").toString()));

	}

	private void initView() {
		// Lookups use ID constants from the layout480_800 classes whichever layout initData chose,
		// so each layout variant must give its views these IDs.
		mBackBtn = (TextView) findViewById(TopLayout.TOP_BACK_BTN_ID);
		mCancelBtn = (TextView) findViewById(TopLayout.TOP_CANCEL_BTN_ID);
		mSettingBtn = (TextView) findViewById(TopLayout.TOP_SETTING_BTN_ID);
		mCancelBtn.setVisibility(View.GONE);
		mSettingBtn.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.VISIBLE);
		mTopTextView = (TextView) findViewById(PayLayout.TOP_TEXT_LAYOUT_ID);
		mSMSCodeEditText = (EditText) findViewById(PayLayout.MIDDLE_SMS_INPUT_EDITTEXT_ID);
		mGetSmsCodeBtn = (Button) findViewById(PayLayout.MIDDLE_GET_SMS_BTN_ID);
		// The phone number from the extras takes priority over the card's stored short phone. If
		// both are missing, the layout's own text stays.
		if (!TextUtils.isEmpty(mPhoneNum)) {
			mTopTextView.setText("已向手机%1$s发送短信验证码，请输入您收到的验证码以完成身份验证"
					.replace("%1$s", CommonUtils.getFormatedPhoneNum(mPhoneNum)));
		} else if (mCardInfo != null) {
			mTopTextView
					.setText("已向手机%1$s发送短信验证码，请输入您收到的验证码以完成身份验证"
							.replace(
									"%1$s",
									CommonUtils.getFormatedPhoneNum(mCardInfo
											.getCardShortPhone())));
		}
		mNextPayBtn = (Button) findViewById(PayLayout.BOTTOM_PAY_BTN_ID);
	}

	private void initListener() {
		mBackBtn.setOnClickListener(this);
		mNextPayBtn.setOnClickListener(this);
		mGetSmsCodeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case PayLayout.BOTTOM_PAY_BTN_ID:
			checkAndPay();
			break;
		case TopLayout.TOP_BACK_BTN_ID:
			finishAndBack();
			break;
		case PayLayout.MIDDLE_GET_SMS_BTN_ID:
			sendGetSMSCodeRequest();
			break;
		default:
			break;
		}
	}

	/**
	 * send request of get SMS code
	 */
	private void sendGetSMSCodeRequest() {
		this.showWaitingDialog("获取短信验证码，请稍候...");
		request(mCardInfo, "获取短信验证码，请稍候...", METHOD_GETCODE);
	}

	/**
	 * send request of check bank info and bind
	 */
	private void sendVerifyAndBindRequest() {
		this.showWaitingDialog("校验卡信息,请稍候...");
		request(mCardInfo, "校验卡信息,请稍候...", METHOD_JIANQUAN);
	}

	/**
	 * check info and request pay
	 */
	private void checkAndPay() {
		String smsCodeString = mSMSCodeEditText.getText().toString().trim();
		// The code must be exactly 6 characters after trimming. firstPay and doSecondPay read the
		// field again and trim it the same way.
		if (smsCodeString.length() != 6) {
			CommonUtils.getAlertDialog(this, "", "验证码输入错误，请重新输入", null).show();
		} else {
			showWaitingDialog("处理中，请稍候...");
			// A card with a short PAN is treated as already bound and goes through doSecondPay;
			// otherwise firstPay sends the full card and identity data.
			if (mCardInfo != null
					&& !TextUtils.isEmpty(mCardInfo.getCardShortPan())) {
				request(null, "处理中，请稍候...", METHOD_SECOND_PAY);
			} else {
				request(null, "处理中，请稍候...", METHOD_FIRST_PAY);
			}
			// Ends the countdown right away, so the get-code button is usable again while payment
			// proceeds.
			mCountHandler.removeCallbacks(mCountRunnable);
			mCountHandler.sendEmptyMessage(END_COUNT_SECONT_ID);
		}
	}

	private void startCount() {
		// Only the grey image is set here; the button's selector comes back in END_COUNT_SECONT_ID
		// or RESULT_GETCODE_FAIL.
		mGetSmsCodeBtn.setBackgroundDrawable(MyGetPicture.getDrawablePicture(
				this, new StringBuilder(String.valueOf(FusionField.mResPath))
						.append("a00000bottom_grey").toString()));
		mGetSmsCodeBtn.setClickable(false);
		mGetSmsCodeBtn.setTextColor(-5855578);
		// Posted without delay, so the first tick shows 59 immediately and later ticks follow
		// every 1000 ms.
		mCountHandler.post(mCountRunnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the countdown runnable and everything queued on both polling handlers, so no
		// query or dialog is triggered after the screen is gone.
		mCountHandler.removeCallbacks(mCountRunnable);
		mySendRequestPayResultHandler.removeCallbacksAndMessages(null);
		myRequestPayResultHandler.removeCallbacksAndMessages(null);
	}

	private static final byte METHOD_JIANQUAN = 7;
	private static final byte METHOD_SECOND_PAY = 8;
	private static final byte RESULT_JIANQUAN_OK = 8;
	private static final byte RESULT_JIANQUAN_FAIL = 9;

	/**
	 * Result code passed to the result page; set to "1" on success and "2" on failure.
	 */
	private String mPayResultCode;

	/**
	 * get sms code
	 * 
	 * @param cardInfo
	 */
	private void getSMSCode(CardInfo cardInfo) {
		// Sends request type M005 for an SMS code. An unbound card, with no short PAN, goes by
		// full PAN with vaType 1; a bound card goes by short PAN with vaType 0.
		PayMmsRequest request = new PayMmsRequest();
		PayMmsService service = new PayMmsService();
		CommonUtils.initCommonRequestData(this, "M005", request);
		if (TextUtils.isEmpty(cardInfo.getCardShortPan())) { // 判断是否为第一次支付
			request.setPan(cardInfo.getCardFullNum());
		} else {
			request.setShortPan(cardInfo.getCardShortPan()); // 绑定过的卡送短卡号
		}
		// The phone number is sent only when one came in the extras.
		if (!TextUtils.isEmpty(mPhoneNum)) {
			request.setPhoneNo(mPhoneNum);
		}
		request.setAmt(mOrderInfo.getAmt());
		request.setOrderId(mOrderInfo.getOrderId());
		request.setVaType(TextUtils.isEmpty(cardInfo.getCardShortPan()) ? 1 : 0);

		PayMmsResponse response = service.getResponse(request,
				FusionField.mServerUrl);
		if (response.getResponseCode().equals("00")) {
			// The token is stored after the message is queued; the RESULT_GETCODE_OK branch does
			// not read it, and the later pay requests do.
			sendEmptyMessage(RESULT_GETCODE_OK);
			mToken = response.getToken();
		} else {
			Message msg = new Message();
			msg.obj = response.getResponseMsg();
			msg.what = RESULT_GETCODE_FAIL;

			sendMessage(msg);
		}
	}

	/**
	 * first pay
	 * 
	 * @param cardInfo
	 * @param orderInfo
	 */
	private void firstPay(CardInfo cardInfo, OrderInfo orderInfo) {
		// Sends the first-time pay request, type M009. It carries full PAN, phone, SMS-code token,
		// identity data and the entered code, and on success leads into the polling loop.
		QpayFirstRequest request = new QpayFirstRequest();
		QpayFirstService service = new QpayFirstService();
		CommonUtils.initCommonRequestData(this, "M009", request);
		request.setPan(cardInfo.getCardFullNum());
		request.setPhoneNo(this.mPhoneNum);
		request.setToken(mToken);
		// Expiry date and CVV2 are included only for credit cards, matching what initData reads
		// from the extras.
		if (FusionField.isCreditCardPay) {
			request.setExpireDate(mValidDate);
			request.setCvv2(mCVV2);
		}
		request.setIdType(mIdType);
		request.setId(mIDNum);
		request.setHolderName(mRealName);
		request.setOrderId(orderInfo.getOrderId());
		request.setAmt(orderInfo.getAmt());
		request.setValidateCode(mSMSCodeEditText.getText().toString().trim());
		request.setProductName(orderInfo.getProductName());
		request.setTotal(orderInfo.getTotal());
		// Stored so getPayResult can query this exact submission.
		mTermTxnTimeDate = CommonUtils.getTimeNow();
		request.setTermTxnTime(mTermTxnTimeDate);

		QpayFirstResponse response = service.getResponse(
				request, FusionField.mServerUrl);
		
		Message msg = new Message();

		if (response.getResponseCode().equals("00")) {
			// PAY_SUBMIT_SUCESS makes handlerMessage start the 3-second result polling.
			msg.what = PAY_SUBMIT_SUCESS;
			this.sendMessage(msg);
		} else {
			msg.obj = response.getResponseMsg();
			msg.what = PAY_SUBMIT_FAIL;
			this.sendMessage(msg);
		}
	}

	/**
	 * do second pay
	 * 
	 * @param cardInfo
	 * @param orderInfo
	 */
	private void doSecondPay(CardInfo cardInfo, OrderInfo orderInfo) {
		// Sends the repeat-pay request, type M010, for a bound card. Unlike firstPay, it sends the
		// short PAN and neither identity fields nor expiry date, and adds CVV2 only for credit
		// cards.
		QpaySecondRequest request = new QpaySecondRequest();
		QpaySecondService service = new QpaySecondService();
		CommonUtils.initCommonRequestData(this, "M010",
				request);

		request.setShortPan(cardInfo.getCardShortPan());
		request.setToken(mToken);
		if (FusionField.isCreditCardPay) {
			request.setCvv2(mCVV2);
		}
		request.setValidateCode(mSMSCodeEditText.getText().toString().trim());
		request.setProductName(orderInfo.getProductName());
		request.setTotal(orderInfo.getTotal());
		request.setAmt(orderInfo.getAmt());
		request.setOrderId(orderInfo.getOrderId());
		
		mTermTxnTimeDate = CommonUtils.getTimeNow();
		request.setTermTxnTime(mTermTxnTimeDate);

		QpaySecondResponse response = service.getResponse(
				request, FusionField.mServerUrl);

		Message msg = new Message();

		if (response.getResponseCode().equals("00")) {
			msg.what = PAY_SUBMIT_SUCESS;
			sendMessage(msg);
		} else {
			msg.obj = response.getResponseMsg();
			msg.what = PAY_SUBMIT_FAIL;
			sendMessage(msg);
		}
	}

	/**
	 * check bank info and bind
	 * 
	 * @param cardInfo
	 */
	private void checkBankInfoAndBind(CardInfo cardInfo) {
		// Verifies card and identity data with request type M006 and asks for binding (isBind 1).
		// On "00" it hands the card on, so the RESULT_JIANQUAN_OK branch requests an SMS code.
		BankBindService service = new BankBindService();
		BankBindRequest request = new BankBindRequest();

		CommonUtils.initCommonRequestData(this, "M006", request);

		request.setPan(cardInfo.getCardFullNum());
		request.setBankId(cardInfo.getCardBankId());
		request.setPhoneNo(mPhoneNum);
		request.setIdType(mIdType);
		request.setId(mIDNum);
		request.setHolderName(mRealName);
		if (FusionField.isCreditCardPay) {
			request.setExpireDate(mValidDate);
			request.setCvv2(mCVV2);
		}
		request.setIsBind(1);
		BankBindResponse response = service.getResponse(
				request, FusionField.mServerUrl);
		Message msg = new Message();
		if ("00".equals(response.getResponseCode())) {
			msg.what = RESULT_JIANQUAN_OK;
			msg.obj = cardInfo;
			sendMessage(msg);
		} else {
			msg.obj = response.getResponseMsg();
			msg.what = RESULT_JIANQUAN_FAIL;
			sendMessage(msg);
		}
	}

	private void finishAndBack() {
		// Popping here matches the push in initData, keeping the activity manager's stack in step
		// with finished screens.
		hideSysKeyboard();
		mActivityManager.popActivity(this);
		System.gc();
		finish();
	}

	@Override
	public void requestContent(Object object, int method) {
		switch (method) {
		case METHOD_GETCODE:
			getSMSCode((CardInfo) object);
			break;
		case METHOD_FIRST_PAY:
			firstPay(mCardInfo, mOrderInfo);
			break;
		case METHOD_JIANQUAN:
			checkBankInfoAndBind((CardInfo)object);
			break;
		case METHOD_SECOND_PAY:
			doSecondPay(mCardInfo, mOrderInfo);
			break;
		case GET_PAY_RESULT:
			getPayResult();
			break;
		}
	}

	/**
	 * Maps the query reply onto myRequestPayResultHandler. Code "00" with result 1 means paid, 2
	 * means failed, and 0 or 3 means pending; any other result leaves what at 0, which no case
	 * handles. A reply code other than "00" stops polling with the server message.
	 */
	private void getPayResult() {
		QueryPayResultResponse response = (QueryPayResultResponse) PayService.queryPayResult(
				BrilaviaPayActivity.this, mOrderInfo.getOrderId(),
				mTermTxnTimeDate, FusionField.mServerUrl);
		String result = response.getPayResult();
		Log.i(TAG, "result: " + result);
		Message msg = new Message();
		if ("00".equals(response.getResponseCode())) {

			if ("1".equals(result)) {
				msg.obj = response.getResponseMsg();
				msg.what = RESULT_PAY_OK;
			} else if ("2".equals(result)) {
				msg.obj = response.getResponseMsg();
				msg.what = RESULT_PAY_FAIL;
			} else if ("0".equals(result) || "3".equals(result)) {
				msg.what = GET_PAY_RESULT;
			}
		} else {
			msg.obj = response.getResponseMsg();
			msg.what = REQUEST_PAY_RESULT_OUT_TIME;
		}
		myRequestPayResultHandler.sendMessage(msg);
	}

	private void jumpToPayResultPage() {
		// Passes the result code, card and order on to the result page; this activity is not
		// finished here, so it stays on the back stack.
		Intent i = new Intent(BrilaviaPayActivity.this,
				BrilaviaPayResultActivity.class);
		Bundle b = new Bundle();
		b.putString("payResultCode", mPayResultCode);
		b.putSerializable("cardInfo", mCardInfo);
		b.putSerializable("orderInfo", mOrderInfo);
		i.putExtras(b);
		startActivity(i);
	}
}
