/*
 * Collects a bank card number for an order on a custom keypad, asks a server which bank and card
 * type the number belongs to, and, when that bank is in the supported list for that type, opens
 * the card payment screen with the order and card details. onCreate runs initData (picks a
 * screen-size layout and reads the order extras), initView, initListener and initBankInfo in that
 * order, since each later step needs views or data from an earlier one. requestContent maps
 * METHOD_ID_VERIFY_CARD, the id the Next button passes to request, to queryCardBin, whose result
 * comes back as a Message to handlerMessage and then to matchBankAndJump. Supported bank lists and
 * the credit flag live in static FusionField fields.
 */
package com.brilavia.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.BaseActivity;
import com.brilavia.bean.BankInfo;
import com.brilavia.bean.CardInfo;
import com.brilavia.interfaceVo.querycardbin.CardBinRequest;
import com.brilavia.interfaceVo.querycardbin.CardBinResponse;
import com.brilavia.interfaceVo.querycardbin.CardBinService;
import com.brilavia.third.OrderInfo;
import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.encrptInput.InputEncryptUtil;
import com.brilavia.ui.layout480_800.OrderFromLayout;
import com.brilavia.ui.layout480_800.TopLayout;

import java.util.ArrayList;

public class BrilaviaOrderFormActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG =  ">>>>>QmoneyOrderFormActivity<<<<<";
    private ScrollView mScrollView;

    /**
     * Scroll offset in pixels used by expandOrShrinkOrderInfo in both directions; public, static
     * and mutable, so a change applies to every instance.
     */
    public static int mSlideDistance = 220;

	private RelativeLayout mAllOrderInfoLayout, mDefaultOrderInfoLayout;
	private TextView mProductNameTextView, mProductPriceTextView;
	private TextView mMerchantNameTextView, mOrderTimeTextView,
			mOrderNumTextView;
	private TextView mDefaultProductNameTextView, mDefaultProductPriceTextView;

	private ImageButton mExpandBtn;
	private RelativeLayout mChooseBankBtn;

	private boolean isFromSecondPayPage;
	private OrderInfo mOrderInfo;

	private TextView mBackBtn;
	private TextView mCancleBtn;
	private TextView mSettingBtn;
	private Button mNextBtn;
	
	private BankInfo mBankInfo;
	private ImageView mBankLogoImgView;
	private TextView mBankNameTextView;
	private EditText mCardNumEditText;
	
	private MyErrorDialog mDialog;
	private AlertDialog mErrorDialog;
	
	/**
	 * Custom on-screen keypad for the card number; back, cancel and Next hide it first.
	 */
	private MyKeyBoard mKeyBoard = new MyKeyBoard();
	private RelativeLayout mKeyboardBlankLayout;
	/**
	 * Card digits without spaces, encrypted with FusionField.mInputContentPassword on every text
	 * change; queryCardBin decrypts it to build the request.
	 */
	private String mEncryptedCardNum;

	/**
	 * Guard flag for the TextWatcher: true means the next afterTextChanged comes from the user,
	 * false means it comes from the watcher's own setText.
	 */
	private boolean isReallyChange = true;
	
	/**
	 * Read only in requestContent; it shares the value 0 with QUERY_CARD_BIN_SUCCESS_ID, which is
	 * read only in handlerMessage, so the two never meet.
	 */
	private static final int METHOD_ID_VERIFY_CARD = 0;
	private static final int QUERY_CARD_BIN_SUCCESS_ID = 0;
	private static final int QUERY_CARD_BIN_FAIL_ID = 1;
	/**
	 * Next is enabled only when the shown text, spaces included, is longer than this: 11 digits
	 * give "1234 5678 901" (13 chars) and qualify, 10 digits give exactly 12 chars and leave it
	 * disabled.
	 */
	private static final int BANK_NUM_MIN_LENGTH = 12;
	
	@Override
	public void handlerMessage(Message msg) {
		
		// Each branch first dismisses the waiting dialog opened by the Next button, so it closes
		// on success, failure or code 1110 alike.
		switch (msg.what) {
			case QUERY_CARD_BIN_SUCCESS_ID:
				dismissWaitingDialog();
				// Keys match the Bundle that queryCardBin fills on a "00" response code.
				String bankId = (String)msg.getData().get("bankId");
				String cardType = (String)msg.getData().getString("cardType");
				matchBankAndJump(cardType, bankId);
				break;
	
			case QUERY_CARD_BIN_FAIL_ID:
				dismissWaitingDialog();
				// Message from a non-"00" response, shown as-is in an alert.
				String responseMsg = msg.getData().getString("responseMsg");
				Log.d(TAG,"\u94f6\u884c\u5361\u9a8c\u8bc1\u4fe1\u606f "+responseMsg);
				CommonUtils.getAlertDialog(this, "", responseMsg, null).show();
				break;
	
			// This code carries no data here; only a fixed alert text is shown.
			case 1110:
				dismissWaitingDialog();
				CommonUtils.getAlertDialog(this, "", "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u91cd\u65b0\u5c1d\u8bd5", null).show();
				break;
			}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must come first: it sets the content view and reads the order extras that
		// initView needs for findViewById and the order texts.
		initData();
		initView();
		initListener();
		initBankInfo();
	}
	
	private void initData() {
		
		mActivityManager.pushActivity(this);

		// Buckets are tested top-down and the first match wins, so a 600x1024 screen skips 540x960
		// and 640x960 (height over 960) and lands on layout600_1024; any screen past every bucket
		// also gets layout800_1280.
		if(FusionField.mScreenWidth <= 240 && FusionField.mScreenHeight <= 320){
			setContentView(new com.brilavia.ui.layout240_320.OrderFromLayout().getOrderFromLayout(this));
		}else if(FusionField.mScreenWidth <= 320 && FusionField.mScreenHeight <= 480){
			setContentView(new com.brilavia.ui.layout320_480.OrderFromLayout().getOrderFromLayout(this));
		}else if(FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 800){
			setContentView(new com.brilavia.ui.layout480_800.OrderFromLayout().getOrderFromLayout(this));
		}else if(FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 854){
			setContentView(new com.brilavia.ui.layout480_854.OrderFromLayout().getOrderFromLayout(this));
		}else if(FusionField.mScreenWidth <= 540 && FusionField.mScreenHeight <= 960){
			setContentView(new com.brilavia.ui.layout540_960.OrderFromLayout().getOrderFromLayout(this));
		}else if(FusionField.mScreenWidth <= 640 && FusionField.mScreenHeight <= 960){
			setContentView(new com.brilavia.ui.layout640_960.OrderFromLayout().getOrderFromLayout(this));
		}else if(FusionField.mScreenWidth <= 600 && FusionField.mScreenHeight <= 1024){
			setContentView(new com.brilavia.ui.layout600_1024.OrderFromLayout().getOrderFromLayout(this));
		}else if(FusionField.mScreenWidth <= 720 && FusionField.mScreenHeight <= 1280){
			setContentView(new com.brilavia.ui.layout720_1280.OrderFromLayout().getOrderFromLayout(this));
		}else if(FusionField.mScreenWidth <= 800 && FusionField.mScreenHeight <= 1280){
			setContentView(new com.brilavia.ui.layout800_1280.OrderFromLayout().getOrderFromLayout(this));
		}else{
			setContentView(new com.brilavia.ui.layout800_1280.OrderFromLayout().getOrderFromLayout(this));
		}
		
		// No extras leaves mOrderInfo null and isFromSecondPayPage false, and initView then leaves
		// the order texts untouched.
		Bundle bundle = getIntent().getExtras();
		
		if (bundle != null) {
			mOrderInfo = (OrderInfo) bundle.getSerializable("orderInfo");
			isFromSecondPayPage = bundle.getBoolean("isFromSecondPayPage");
		}
	}

	private void initView() {
		
		// Lookups use the ids from layout480_800.OrderFromLayout whichever size-specific layout
		// initData set.
		mExpandBtn = (ImageButton) findViewById(OrderFromLayout.EXPAND_BTN_ID);
		mDefaultOrderInfoLayout = (RelativeLayout) findViewById(OrderFromLayout.DEFAULT_ORDER_INFO_LAYOUT_ID);
		mAllOrderInfoLayout = (RelativeLayout) findViewById(OrderFromLayout.ALL_ORDER_INFO_LAYOUT_ID);

		mChooseBankBtn = (RelativeLayout) findViewById(OrderFromLayout.CHOOSE_BANK_LAYOUT_ID);
		mScrollView = (ScrollView) findViewById(OrderFromLayout.SCROLL_VIEW_ID);
		
		mCardNumEditText = (EditText) findViewById(OrderFromLayout.CARD_NUM_EDITTEXT_ID);
		// TYPE_NULL keeps the system input method from editing the field; digits arrive through
		// mKeyBoard, opened on click.
		mCardNumEditText.setInputType(InputType.TYPE_NULL);
		
		mBackBtn = (TextView) findViewById(TopLayout.TOP_BACK_BTN_ID);
		mCancleBtn = (TextView) findViewById(TopLayout.TOP_CANCEL_BTN_ID);
		mSettingBtn = (TextView) findViewById(TopLayout.TOP_SETTING_BTN_ID);
		mSettingBtn.setVisibility(View.GONE);
		// Coming from the second pay page, the top bar shows back instead of cancel; both end the
		// same way in onClick.
		if(isFromSecondPayPage){
			mCancleBtn.setVisibility(View.GONE);
			mBackBtn.setVisibility(View.VISIBLE);
		}
		
		mNextBtn = (Button) findViewById(OrderFromLayout.NEXT_BTN_ID);
		mKeyboardBlankLayout = (RelativeLayout) findViewById(OrderFromLayout.KEYBOARD_BLANK_LAYOUT_ID);
		
		mBankNameTextView = (TextView) findViewById(OrderFromLayout.BANK_NAME_TEXT_ID);
		mBankLogoImgView = (ImageView) findViewById(OrderFromLayout.BANK_LOGO_ID);
		
		mProductNameTextView = (TextView) findViewById(OrderFromLayout.PRODUCT_NAME_ID);
		mProductPriceTextView = (TextView) findViewById(OrderFromLayout.PRODUCT_PRICE_ID);
		mMerchantNameTextView = (TextView) findViewById(OrderFromLayout.MERCHANT_NAME_ID);
		mOrderTimeTextView = (TextView) findViewById(OrderFromLayout.ORDER_TIME_ID);
		mOrderNumTextView = (TextView) findViewById(OrderFromLayout.ORDER_NUM_ID);

		mDefaultProductNameTextView = (TextView) findViewById(OrderFromLayout.DEFAULT_PRODUCT_NAME_ID);
		mDefaultProductPriceTextView = (TextView) findViewById(OrderFromLayout.DEFAULT_PRODUCT_PRICE_ID);
		
		if (mOrderInfo != null) {
			mProductNameTextView.setText(mOrderInfo.getProductName());
			mProductPriceTextView.setText(CommonUtils.formatAmt(mOrderInfo.getAmt()));
			mMerchantNameTextView.setText(mOrderInfo.getMerchantName());
			mOrderTimeTextView.setText(CommonUtils.getShowTimeStr(mOrderInfo.getMerchantOrderTime()));
			mOrderNumTextView.setText(mOrderInfo.getOrderId());

			mDefaultProductNameTextView.setText(mOrderInfo.getProductName());
			mDefaultProductPriceTextView.setText(CommonUtils.formatAmt(mOrderInfo.getAmt()));
		}
	}

	private void initListener() {
		mExpandBtn.setOnClickListener(this);
		mCancleBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mSettingBtn.setOnClickListener(this);
		mChooseBankBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		mCardNumEditText.setOnClickListener(this);
		mCardNumEditText.addTextChangedListener(new TextWatcher() {
			
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
			
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// Regroup the digits in blocks of four; the flag skips the change caused by setText itself
				if(isReallyChange){
					// Worked example: typing the 11th digit gives "12345678901"; i=4 inserts a
					// space at index 4 and k becomes 1, then i=8 inserts at index 9, giving "1234
					// 5678 901". k shifts each insert right by the spaces already added.
					String cardNumText = s.toString().replace(" ", "").trim();

					StringBuffer sbf = new StringBuffer(cardNumText);
					int k=0;
					for(int i=0;i<cardNumText.length();i++){
						if(i>0&&i%4==0){
							sbf.insert(i+(k), " ");
							k++;
						}
					}
					String oldText = sbf.toString().trim();
					
					// setText fires afterTextChanged again synchronously; clearing the flag first
					// makes that nested call take the else branch and only restore the flag
					// instead of regrouping without end.
					isReallyChange = false;
					mCardNumEditText.setText(oldText);
				}else{
					isReallyChange = true;
				}
				
				// Runs on both the user edit and the nested setText call, so the stored value
				// follows the latest text with spaces stripped.
				mEncryptedCardNum = InputEncryptUtil.encrypt(s.toString().replace(" ", "").trim(), FusionField.mInputContentPassword);
				
				if (!TextUtils.isEmpty(s) && BANK_NUM_MIN_LENGTH < s.toString().trim().length()) {
					mNextBtn.setEnabled(true);
				} else {
					mNextBtn.setEnabled(false);
				}
			}
		});
	}
	
	private void initBankInfo() {
		
		// Both static lists are emptied first so reopening this screen does not append duplicate
		// entries.
		FusionField.mSupportBanksCredit.clear();
		FusionField.mSupportBanksDebit.clear();
		
		if (FusionField.mCreditBankIds != null) {
			// Entries of the credit list get type "1" and debit entries "2"; onActivityResult and
			// matchBankAndJump read "1" as credit.
			for (String bankId : FusionField.mCreditBankIds) {
				BankInfo bankInfo = new BankInfo();
				bankInfo.setBankId(bankId);
				bankInfo.setBankName(FusionField.mBankNames.get(bankId));
				bankInfo.setBankType("1");
				FusionField.mSupportBanksCredit.add(bankInfo);
			}
		}
					
		if (FusionField.mDebitBankIds != null) {
			for (String bankId : FusionField.mDebitBankIds) {
				BankInfo bankInfo = new BankInfo();
				bankInfo.setBankId(bankId);
				bankInfo.setBankName(FusionField.mBankNames.get(bankId));
				bankInfo.setBankType("2");
				FusionField.mSupportBanksDebit.add(bankInfo);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case OrderFromLayout.EXPAND_BTN_ID:
				expandOrShrinkOrderInfo();
				break;
	
			case OrderFromLayout.CHOOSE_BANK_LAYOUT_ID:
				// The picked bank comes back in onActivityResult under the "bankInfo" extra.
				Intent chooseCardIntent = new Intent(this, BrilaviaChooseCardActivity.class);
				startActivityForResult(chooseCardIntent, 0);
				break;
					
			case OrderFromLayout.NEXT_BTN_ID:	
				// The keypad is hidden before the waiting dialog appears; the lookup itself
				// happens in queryCardBin.
				mKeyBoard.hideKeyBoard();
				showWaitingDialog("\u9a8c\u8bc1\u5361\u53f7\uff0c\u8bf7\u7a0d\u5019...");
				request(null,"\u9a8c\u8bc1\u5361\u53f7\uff0c\u8bf7\u7a0d\u5019...",METHOD_ID_VERIFY_CARD);
				break;

			case OrderFromLayout.CARD_NUM_EDITTEXT_ID:
				doCardNumInputEditTextClickEvent();
				break;
					
			case TopLayout.TOP_BACK_BTN_ID:
				// With the keypad open, back and cancel only close it; a second press leaves the
				// screen.
				if (mKeyBoard.isKeyboardShowing()) {
					mKeyBoard.hideKeyBoard();
				} else {
					finishAndBack();
				}
				break;

			case TopLayout.TOP_CANCEL_BTN_ID:
				if (mKeyBoard.isKeyboardShowing()) {
					mKeyBoard.hideKeyBoard();
				} else {
					finishAndBack();
				}
				break;
	
			case TopLayout.TOP_SETTING_BTN_ID:
				mKeyBoard.hideKeyBoard();
				jumpToSettingPage();
				break;

			default:
				break;
		}
	}

	@Override
	public void requestContent(Object object, int methodId) {
		switch (methodId) {
			case METHOD_ID_VERIFY_CARD:
				queryCardBin();
				break;
		}
	}
	
	/**
	 * Builds the request from the decrypted number, calls the service at FusionField.mServerUrl
	 * and reports through sendMessage: only response code "00" yields QUERY_CARD_BIN_SUCCESS_ID
	 * with bankId and cardType, any other code yields QUERY_CARD_BIN_FAIL_ID with the server's
	 * message.
	 */
	public void queryCardBin(){
		
		CardBinService service = new CardBinService();
		CardBinRequest getCardBinRequest = new CardBinRequest();
		
		String decryptedCardNum = InputEncryptUtil.decrypt(mEncryptedCardNum, FusionField.mInputContentPassword);
		
		// An empty decrypt result falls back to the visible text with spaces removed.
		if("".equals(decryptedCardNum) ||  decryptedCardNum == null){
			decryptedCardNum = mCardNumEditText.getText().toString().replace(" ", "");
		}	
		
		getCardBinRequest.setPan(decryptedCardNum);
		CommonUtils.initCommonRequestData(this, "M057", getCardBinRequest);

		CardBinResponse getCardBinResponse = service.getResponse(getCardBinRequest, FusionField.mServerUrl);
			
		Message msg = new Message();
		Bundle bundle = new Bundle();
		
		if ("00".equals(getCardBinResponse.getResponseCode())) {
			bundle.putString("bankId", getCardBinResponse.getBankId());
			bundle.putString("cardType", getCardBinResponse.getCardType());
			msg.setData(bundle);
			msg.what = QUERY_CARD_BIN_SUCCESS_ID;
		} else {
			bundle.putString("responseMsg", getCardBinResponse.getResponseMsg());
			msg.setData(bundle);
			msg.what = QUERY_CARD_BIN_FAIL_ID;
		}
					
		sendMessage(msg);	
	}
	
	private void doCardNumInputEditTextClickEvent() {
		
		// The keypad is created only when none is showing, so taps while it is open do nothing;
		// the blank layout is shown while it is up and hidden when it closes.
		if (!mKeyBoard.isKeyboardShowing()) {
			
			mKeyBoard.createKeyboardAndShow(this, mCardNumEditText, new MyKeyBoard.OnKeyboardListener() {
				
				@Override
				public void onKeyboardShowed() {
					mKeyboardBlankLayout.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onKeyboardHided() {
					mKeyboardBlankLayout.setVisibility(View.GONE);
				}
			}, false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back with the keypad open is consumed here; otherwise the screen finishes and the
			// event still goes on to super.onKeyDown.
			if (mKeyBoard.isKeyboardShowing()) {
				mKeyBoard.hideKeyBoard();
				return true;
			} else {
				finishAndBack();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finishAndBack() {
		hideSysKeyboard();
		// Removes this screen from the activity stack it was pushed onto in initData.
		mActivityManager.popActivity(this);
		System.gc();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Expects resultCode 0 with a "bankInfo" extra from the choose-card screen; any other
		// result leaves the current selection as it was.
		if (resultCode == 0 && data != null) {
			BankInfo bankInfo = (BankInfo) data.getSerializableExtra("bankInfo");
			if (bankInfo != null) {
	
				String shouldShowBankType = null;
				// Type "1" gets one label suffix, any other non-empty type the other; an empty
				// type leaves it null and skips the view update below.
				if(!TextUtils.isEmpty(bankInfo.getBankType())){
					if("1".equals(bankInfo.getBankType())){
						shouldShowBankType = "\u4fe1\u7528\u5361";
					}else{
						shouldShowBankType = "\u501f\u8bb0\u5361";
					}
				}
				
				if(!TextUtils.isEmpty(bankInfo.getBankName()) && !TextUtils.isEmpty(shouldShowBankType)){
					// Logo path is FusionField.mResPath plus "bank_" and the lowercased bank id,
					// so id "ABC" reads "bank_abc" under that path.
					Bitmap wangshangyinhangBmp = MyGetPicture.getBitmapPicture(this, FusionField.mResPath+"bank_"+bankInfo.getBankId().toLowerCase());
					mBankLogoImgView.setImageBitmap(wangshangyinhangBmp);
					mBankLogoImgView.setVisibility(View.VISIBLE);
					mBankNameTextView.setText(bankInfo.getBankName() + shouldShowBankType);
				}
				// Stored even when the views were not updated, because matchBankAndJump compares
				// the server's answer against it.
				mBankInfo = bankInfo;
			}
		}
	}
	
	/**
	 * Takes the credit list for cardType "1" and the debit list for any other value, sets the
	 * global FusionField.isCreditCardPay to match, then scans the list for bankId; the first match
	 * opens BrilaviaCreditCardPayActivity and returns, and no match ends in showErrorDialog.
	 */
	private void matchBankAndJump(String cardType, String bankId) {
		
		ArrayList<BankInfo> bankList = null;
		String shouldShowBankType = null;
		
		if("1".equals(cardType)){
			bankList = FusionField.mSupportBanksCredit;
			FusionField.isCreditCardPay = true;
			shouldShowBankType = "\u4fe1\u7528\u5361";
		}else{
			bankList = FusionField.mSupportBanksDebit;
			FusionField.isCreditCardPay = false;
			shouldShowBankType = "\u501f\u8bb0\u5361";
		}
		
		for (int j = 0; j < bankList.size(); j++) {
			BankInfo bankInfo = bankList.get(j);

			if (bankId.equals(bankInfo.getBankId())) {

				if (mBankInfo != null) {
					// Logo and label are refreshed only when the hand-picked bank is missing or
					// differs in name or type from the server's answer.
					if(TextUtils.isEmpty(mBankInfo.getBankName()) || !mBankInfo.getBankName().equals(bankInfo.getBankName()) 
							|| TextUtils.isEmpty(mBankInfo.getBankType()) || !mBankInfo.getBankType().equals(cardType)){
						Bitmap wangshangyinhangBmp = MyGetPicture.getBitmapPicture(this, FusionField.mResPath+"bank_"+bankInfo.getBankId().toLowerCase());
						mBankLogoImgView.setImageBitmap(wangshangyinhangBmp);
						mBankLogoImgView.setVisibility(View.VISIBLE);
						mBankNameTextView.setText(bankInfo.getBankName() + shouldShowBankType);
					}
				} else {
					Bitmap wangshangyinhangBmp = MyGetPicture.getBitmapPicture(this, FusionField.mResPath+"bank_"+bankInfo.getBankId().toLowerCase());
					mBankLogoImgView.setImageBitmap(wangshangyinhangBmp);
					mBankLogoImgView.setVisibility(View.VISIBLE);
					mBankNameTextView.setText(bankInfo.getBankName() + shouldShowBankType);
				}

				Intent creditCardPayIntent = new Intent(this, BrilaviaCreditCardPayActivity.class);
				Bundle bundle = new Bundle();
				CardInfo cardInfo = new CardInfo();
				cardInfo.setCardBankId(bankId);
				cardInfo.setCardBankName(bankInfo.getBankName());
				cardInfo.setCardType(cardType);
				cardInfo.setCardLastUsedTime(bankInfo.getLastUsedTime());
				// The full number sent on is read from the visible field with spaces removed, not
				// from mEncryptedCardNum.
				cardInfo.setCardFullNum(mCardNumEditText.getText().toString().replace(" ", "").trim());

				bundle.putSerializable("cardInfo", cardInfo);
				bundle.putSerializable("orderInfo", mOrderInfo);
				creditCardPayIntent.putExtras(bundle);

				startActivity(creditCardPayIntent);
				return;
			}
		}

		showErrorDialog("\u60a8\u586b\u5199\u7684\u94f6\u884c\u5361\u4e0d\u5728\u53d7\u7406\u8303\u56f4\u5185");
	}

	private void showErrorDialog(String errorInfo) {
		// The dialog is built once and reused; later calls only replace the message and show it if
		// it is not already on screen.
		if (mErrorDialog == null || mDialog == null) {
			mDialog = new MyErrorDialog(this);
			mErrorDialog = mDialog.create();
		}
		mDialog.setMsg(errorInfo);
		if (!mErrorDialog.isShowing()) {
			mErrorDialog.show();
		}
	}

	private void jumpToSettingPage() {
		Intent quickPaySettingIntent = new Intent(this, BrilaviaBindCardsActivity.class);
		startActivity(quickPaySettingIntent);
	}
	
	private void expandOrShrinkOrderInfo() {
		// Visible details mean collapse: the button is pinned to the bottom right of the short
		// layout, the view scrolls by mSlideDistance, and the arrow turns from 180 back to 0
		// degrees.
		if (mAllOrderInfoLayout.getVisibility() == View.VISIBLE) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.ALIGN_BOTTOM, OrderFromLayout.DEFAULT_ORDER_INFO_LAYOUT_ID);
			lp.rightMargin = 10;
			mExpandBtn.setLayoutParams(lp);
			mScrollView.smoothScrollTo(mSlideDistance, 0);
			mAllOrderInfoLayout.setVisibility(View.GONE);
			mDefaultOrderInfoLayout.setVisibility(View.VISIBLE);

			RotateAnimation mRotateAnimation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			mRotateAnimation.setDuration(500);
			// setFillAfter keeps the button at its end angle after the 500 ms rotation, so the
			// arrow keeps showing the current state.
			mRotateAnimation.setFillAfter(true);
			mExpandBtn.startAnimation(mRotateAnimation);
		} else {
			// Expanding mirrors the collapse: the button aligns to the full layout, which is shown
			// before scrolling down by mSlideDistance, and the arrow turns from 0 to 180 degrees.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.ALIGN_BOTTOM, OrderFromLayout.ALL_ORDER_INFO_LAYOUT_ID);
			lp.rightMargin = 10;
			mExpandBtn.setLayoutParams(lp);
			mAllOrderInfoLayout.setVisibility(View.VISIBLE);
			mDefaultOrderInfoLayout.setVisibility(View.GONE);
			mScrollView.smoothScrollTo(0, mSlideDistance);
			RotateAnimation mRotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

			mRotateAnimation.setDuration(500);
			mRotateAnimation.setFillAfter(true);
			mExpandBtn.startAnimation(mRotateAnimation);
		}
	}
	
}
