/*
 * Drives the payment screen for paying with an already bound bank card. initData picks a layout by
 * screen size and reads the card and order from the intent extras. It also looks up the card's
 * bank rules in FusionField.mBankCheckListMap, keyed by bank id plus card type. The user can
 * switch cards from the inline list, the wheel popup or the settings page; each switch updates
 * mCardInfo, the bank rule item, the shared FusionField.isCreditCardPay flag and whether the CVV2
 * field shows. Pressing next checks CVV2 when the bank requires it, then requests an SMS code; on
 * success handlerMessage opens BrilaviaPayActivity with the returned token.
 */
package com.brilavia.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.BaseActivity;
import com.brilavia.GlobalData;
import com.brilavia.bean.BankCheckInfoItem;
import com.brilavia.bean.CardInfo;
import com.brilavia.interfaceVo.paymms.PayMmsRequest;
import com.brilavia.interfaceVo.paymms.PayMmsResponse;
import com.brilavia.interfaceVo.paymms.PayMmsService;
import com.brilavia.third.OrderInfo;
import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.encrptInput.InputEncryptUtil;
import com.brilavia.ui.layout480_800.BindPayLayout;
import com.brilavia.ui.layout480_800.OrderFromLayout;
import com.brilavia.ui.layout480_800.TopLayout;
import com.brilavia.view.wheel.ArrayWheelAdapter;
import com.brilavia.view.wheel.ChooseBindBankLayout;
import com.brilavia.view.wheel.WheelView;

/**
 * One click listener serves the top bar, the order expand button, the bank info row, the CVV2
 * field, the add-card row and the wheel popup's OK button; onClick dispatches by view id.
 */
public class BrilaviaBindPayActivity extends BaseActivity implements View.OnClickListener
{

	private static final String TAG = ">>>>>QmoneyBindPayActivity<<<<<";


	/**
	 * Custom keyboard used for CVV2 entry; cancel and the back key close it first when it is
	 * showing, and only a later press leaves the screen.
	 */
	private MyKeyBoard mKeyBoard = new MyKeyBoard();

	private TextView mBackBtn;
	private TextView mCancelBtn;
	private TextView mSettingBtn;

	/**
	 * Spacer made visible while the custom keyboard shows and hidden again when it closes, through
	 * the listener given in doCVV2InputEditTextClickEvent.
	 */
	private RelativeLayout mKeyboardBlankLayout;
	private Button mNextPayBtn;
	// CVV2编辑框Layout
	private RelativeLayout mCVV2Layout;

	// 银行卡信息--编辑框
	private TextView mBankInfoTextView;
	private RelativeLayout mBankInfoLayout;
	// 添加新卡按钮
	private RelativeLayout mAddNewCardBtnText;
	/**
	 * Expanded order details; expandOrShrinkOrderInfo keeps exactly one of this and the default
	 * layout visible.
	 */
	private RelativeLayout mAllOrderInfoLayout;
	private RelativeLayout mDefaultOrderInfoLayout;

	private TextView mProductNameTextView;
	private ImageView mBankInfoLeftArrow;

	// 所有界面滑动布局
	private ScrollView mScrollView;
	/**
	 * Inline card list container; showOrHideBindCardList toggles it, and tapping the CVV2 field
	 * hides it.
	 */
	private RelativeLayout mBindCardsLayout;
	// 银行Logo
	private ImageView mBankInfoLogoImageView;
	// 商品信息
	private TextView mDefaultProductNameTextView;
	private TextView mDefaultProductPriceTextView;
	private TextView mProductPriceTextView;
	private TextView mMerchantNameTextView;
	private TextView mOrderTimeTextView;
	private TextView mOrderNumTextView;
	// 已绑定卡列表Layout
	private LinearLayout mBindCardsListLayout;
	private ImageButton mExpandBtn;

	// 商户订单信息
	private OrderInfo mOrderInfo;

	// 当前绑定卡信息
	private CardInfo mCardInfo;
	/**
	 * Rebuilt on every initPopView call; the OK button case reads its current index.
	 */
	private WheelView wheelView;

	// 当前绑定卡的银行信息
	private BankCheckInfoItem mCurrentBankCheckInfoItem;

	/**
	 * Set by getSMSCode when the response code is "00" and passed to the next page under "mToken".
	 */
	private String mToken;

	private Button okButton;

	/**
	 * 修改绑定卡事件触发标识
	 */
	private boolean isChangeCard = false;
	/**
	 * Set false when the bank info row is tapped and true when the wheel's OK is pressed, then
	 * passed to rotateArrow, where true turns the arrow back to 0 degrees.
	 */
	private boolean isChangeArrow = true;

	/**
	 * CVV2加密后的信息
	 */
	private String mEncryptedCVV2;
	private String mDecryptedCVV2;
	private StringBuilder mDecrtyBuilder;

	/**
	 * CVV2信用卡后三位码
	 */
	private EditText mCVV2EditText;

	/**
	 * Scroll offset used by expandOrShrinkOrderInfo: collapsing scrolls x to 220, expanding
	 * scrolls y to 220.
	 */
	public static final int SLIDE_DISTANCE = 220;

	/**
	 * Passed to request by sendGetSMSCodeRequest and matched in requestContent to call getSMSCode.
	 */
	private static final byte METHOD_GETCODE = 1;

	/**
	 * Codes posted by getSMSCode and handled in handlerMessage; the fail message carries the
	 * server text in msg.obj.
	 */
	private static final byte RESULT_GETCODE_OK = 3;

	private static final byte RESULT_GETCODE_FAIL = 4;
	/**
	 * Content view and popup are rebuilt on every showPicker call; the popup is dismissed by the
	 * OK handler or by showChoosedBind.
	 */
	private View view;
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Order matters: initData sets the content view and reads mCardInfo before initView looks
		// up views and uses the card, and initListener needs the views initView found.
		super.onCreate(savedInstanceState);

		initData();
		initView();
		initListener();
	}

	@Override
	public void handlerMessage(Message msg)
	{
		// Results posted by getSMSCode arrive here; both result cases close the waiting dialog
		// opened in sendGetSMSCodeRequest.
		switch (msg.what)
		{
		// 获取验证码
			case RESULT_GETCODE_OK:
				dismissWaitingDialog();
				jumpToNextPage();
				break;
			case RESULT_GETCODE_FAIL:
				dismissWaitingDialog();
				// msg.obj is the server's response message set in getSMSCode.
				CommonUtils.getAlertDialog(this, "", msg.obj.toString(), null).show();
				break;
			// Shows a fixed network-error alert for code 1110 and closes the waiting dialog.
			case 1110:
				CommonUtils.getAlertDialog(this, "", "网络连接错误，请稍候重新尝试", null).show();
				dismissWaitingDialog();
				break;

			default:
				break;
		}
	}

	private void initData()
	{
		// Registers this screen with the activity stack; finishAndBack pops it again.
		mActivityManager.pushActivity(this);

		// Set fusion page layout
		if (FusionField.mScreenWidth <= 240 && FusionField.mScreenHeight <= 320)
		{
			// The first matching size bucket wins, so order matters: a 600x960 screen fails the
			// 540x960 test and matches 640x960 before the 600x1024 test is reached, and any screen
			// larger than 800x1280 falls back to the 800x1280 layout.
			setContentView(new com.brilavia.ui.layout240_320.BindPayLayout()
					.getBindPayLayout(BrilaviaBindPayActivity.this));
		}
		else if (FusionField.mScreenWidth <= 320 && FusionField.mScreenHeight <= 480)
		{
			setContentView(new com.brilavia.ui.layout320_480.BindPayLayout()
					.getBindPayLayout(BrilaviaBindPayActivity.this));
		}
		else if (FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 800)
		{
			setContentView(new com.brilavia.ui.layout480_800.BindPayLayout()
					.getBindPayLayout(BrilaviaBindPayActivity.this));
		}
		else if (FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 854)
		{
			setContentView(new com.brilavia.ui.layout480_854.BindPayLayout()
					.getBindPayLayout(BrilaviaBindPayActivity.this));
		}
		else if (FusionField.mScreenWidth <= 540 && FusionField.mScreenHeight <= 960)
		{
			setContentView(new com.brilavia.ui.layout540_960.BindPayLayout()
					.getBindPayLayout(BrilaviaBindPayActivity.this));
		}
		else if (FusionField.mScreenWidth <= 640 && FusionField.mScreenHeight <= 960)
		{
			setContentView(new com.brilavia.ui.layout640_960.BindPayLayout()
					.getBindPayLayout(BrilaviaBindPayActivity.this));
		}
		else if (FusionField.mScreenWidth <= 600 && FusionField.mScreenHeight <= 1024)
		{
			setContentView(new com.brilavia.ui.layout600_1024.BindPayLayout()
					.getBindPayLayout(BrilaviaBindPayActivity.this));
		}
		else if (FusionField.mScreenWidth <= 720 && FusionField.mScreenHeight <= 1280)
		{
			com.brilavia.ui.layout720_1280.BindPayLayout bindPayLayout = new com.brilavia.ui.layout720_1280.BindPayLayout();
			setContentView(bindPayLayout.getBindPayLayout(BrilaviaBindPayActivity.this));
		}
		else if (FusionField.mScreenWidth <= 800 && FusionField.mScreenHeight <= 1280)
		{
			setContentView(new com.brilavia.ui.layout800_1280.BindPayLayout()
					.getBindPayLayout(BrilaviaBindPayActivity.this));
		}
		else
		{
			setContentView(new com.brilavia.ui.layout800_1280.BindPayLayout()
					.getBindPayLayout(BrilaviaBindPayActivity.this));
		}

		// 接收其他状态页面传过来的Bundle数据
		Bundle mSavedBundle = this.getIntent().getExtras();
		if (mSavedBundle != null)
		{
			// The card and order come from the caller's extras under the keys "cardInfo" and
			// "orderInfo".
			mCardInfo = (CardInfo) mSavedBundle.getSerializable("cardInfo");
			mOrderInfo = (OrderInfo) mSavedBundle.getSerializable("orderInfo");

			if (FusionField.mBankCheckListMap != null)
			{
				// The rule key is the bank id joined to the card type, e.g. bank id "B01" with
				// type "1" gives "B01"+"1" = "B011"; no map leaves the item null, and CVV2 then
				// stays hidden.
				mCurrentBankCheckInfoItem = FusionField.mBankCheckListMap.get(mCardInfo
						.getCardBankId() + mCardInfo.getCardType());
			}

		}
	}

	private void initView()
	{
		mBackBtn = (TextView) findViewById(TopLayout.TOP_BACK_BTN_ID);
		mCancelBtn = (TextView) findViewById(TopLayout.TOP_CANCEL_BTN_ID);
		mSettingBtn = (TextView) findViewById(TopLayout.TOP_SETTING_BTN_ID);

		// This screen shows cancel instead of back in the top bar.
		mCancelBtn.setVisibility(View.VISIBLE);
		mBackBtn.setVisibility(View.GONE);

		mNextPayBtn = (Button) findViewById(BindPayLayout.NEXT_BTN_ID);
		mKeyboardBlankLayout = (RelativeLayout) findViewById(BindPayLayout.KEYBOARD_BLANK_LAYOUT_ID);
		mScrollView = (ScrollView) findViewById(BindPayLayout.SCROLL_VIEW_ID);

		mExpandBtn = (ImageButton) findViewById(OrderFromLayout.EXPAND_BTN_ID);
		mDefaultOrderInfoLayout = (RelativeLayout) findViewById(OrderFromLayout.DEFAULT_ORDER_INFO_LAYOUT_ID);
		mAllOrderInfoLayout = (RelativeLayout) findViewById(OrderFromLayout.ALL_ORDER_INFO_LAYOUT_ID);

		mBankInfoLayout = (RelativeLayout) findViewById(BindPayLayout.BANK_INFO_LAYOUT_ID);
		mBankInfoTextView = (TextView) findViewById(BindPayLayout.BANK_INFO_TEXT_ID);
		mBankInfoLogoImageView = (ImageView) findViewById(BindPayLayout.BANK_INFO_LOGO_ID);
		// The bank logo is loaded from FusionField.mResPath plus "bank_" plus the lower-cased bank
		// id.
		mBankInfoLogoImageView
				.setImageBitmap(MyGetPicture.getBitmapPicture(this, FusionField.mResPath
						+ "bank_" + mCardInfo.getCardBankId().toLowerCase()));
		mBankInfoLeftArrow = (ImageView) findViewById(BindPayLayout.BANK_INFO_ARROW_ID);

		mCVV2Layout = (RelativeLayout) findViewById(BindPayLayout.CVV2_LAYOUT_ID);
		mCVV2EditText = (EditText) findViewById(BindPayLayout.CVV2_EDITTEXT_ID);
		// 设置该输入框不处理系统事件--使其变为可点击
		mCVV2EditText.setInputType(InputType.TYPE_NULL);
		// Masks the CVV2 digits as they are typed on the custom keyboard.
		mCVV2EditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

		// Sets FusionField.isCreditCardPay from the card type, which the visibility check below
		// then reads.
		initViewByCardInfo();

		// CVV2安全码的显示与隐藏
		if (mCurrentBankCheckInfoItem != null)
		{
			// Hidden unless the card is credit and the bank rule's cvv2 value is "1"; with no rule
			// item the state set by initViewByCardInfo stays.
			mCVV2Layout.setVisibility(View.GONE);
			if (FusionField.isCreditCardPay
					&& mCurrentBankCheckInfoItem.getCvv2().equals("1"))
			{
				mCVV2Layout.setVisibility(View.VISIBLE);
			}
		}

		mProductNameTextView = (TextView) findViewById(OrderFromLayout.PRODUCT_NAME_ID);
		mProductPriceTextView = (TextView) findViewById(OrderFromLayout.PRODUCT_PRICE_ID);
		mMerchantNameTextView = (TextView) findViewById(OrderFromLayout.MERCHANT_NAME_ID);
		mOrderTimeTextView = (TextView) findViewById(OrderFromLayout.ORDER_TIME_ID);
		mOrderNumTextView = (TextView) findViewById(OrderFromLayout.ORDER_NUM_ID);

		mDefaultProductNameTextView = (TextView) findViewById(OrderFromLayout.DEFAULT_PRODUCT_NAME_ID);
		mDefaultProductPriceTextView = (TextView) findViewById(OrderFromLayout.DEFAULT_PRODUCT_PRICE_ID);
		// 填充商品信息
		if (mOrderInfo != null)
		{
			// Both the expanded and the collapsed order views get the product name and the
			// formatted amount.
			mProductNameTextView.setText(mOrderInfo.getProductName());
			mProductPriceTextView.setText(CommonUtils.formatAmt(mOrderInfo.getAmt()));
			mMerchantNameTextView.setText(mOrderInfo.getMerchantName());
			mOrderTimeTextView
					.setText(CommonUtils.getShowTimeStr(mOrderInfo.getMerchantOrderTime()));
			mOrderNumTextView.setText(mOrderInfo.getOrderId());
			mDefaultProductNameTextView.setText(mOrderInfo.getProductName());
			mDefaultProductPriceTextView
					.setText(CommonUtils.formatAmt(mOrderInfo.getAmt()));
		}

		mBindCardsLayout = (RelativeLayout) findViewById(BindPayLayout.BIND_CARDS_LAYOUT_ID);
		mAddNewCardBtnText = (RelativeLayout) findViewById(BindPayLayout.ADD_NEW_CARD_LAYOUT_ID);
		mBindCardsListLayout = (LinearLayout) findViewById(BindPayLayout.BIND_CARDS_LIST_LAYOUT_ID);
		// 显示已绑定卡列表
		showBandCardsList();
	}

	/**
	 * 根据当前绑定卡信息填充页面的相关显示
	 */
	private void initViewByCardInfo()
	{
		if (mCardInfo != null)
		{
			// Shows the formatted card text in the bank info row.
			mBankInfoTextView.setText(CommonUtils.getFormatedCardInfo(mCardInfo));
		}

		// 信用卡标识设置
		if ("1".equals(mCardInfo.getCardType()))
		{
			FusionField.isCreditCardPay = true;
		}
		else
		{
			FusionField.isCreditCardPay = false;
		}

		// CVV2 shows only for a credit card whose bank rule has cvv2 equal to "1".
		if (FusionField.isCreditCardPay && mCurrentBankCheckInfoItem != null
				&& mCurrentBankCheckInfoItem.getCvv2().equals("1"))
		{
			mCVV2Layout.setVisibility(View.VISIBLE);
		}
		else
		{
			mCVV2Layout.setVisibility(View.GONE);
		}
	}

	private void initListener()
	{
		mSettingBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		mNextPayBtn.setOnClickListener(this);
		mExpandBtn.setOnClickListener(this);
		mBankInfoLayout.setOnClickListener(this);
		mAddNewCardBtnText.setOnClickListener(this);
		mCVV2EditText.setOnClickListener(this);

		// Checks the CVV2 value when the field loses focus, but not once isChangeCard is set; that
		// happens when another card is picked, and the flag stays set until onActivityResult sees
		// no refresh.
		mCVV2EditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View view, boolean hasFocus)
			{
				// 编辑框失去焦点时，验证一次输入值
				if (!hasFocus && !isChangeCard)
				{
					if (!isInputCVV2Right(mCVV2EditText.getText().toString().trim()))
					{
						CommonUtils.getAlertDialog(BrilaviaBindPayActivity.this, "", "CVV2输入错误，请核对后重新输入",
								mCVV2DialogListener).show();
					}
				}
			}
		});
		mCVV2EditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Every edit re-encrypts the trimmed text with FusionField.mInputContentPassword,
				// so mEncryptedCVV2 always matches the field's current content.
				mEncryptedCVV2 = InputEncryptUtil.encrypt(s.toString().trim(),
						FusionField.mInputContentPassword);
				
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Cancel first closes the custom keyboard; only when no keyboard is showing does it
			// leave the screen.
			case TopLayout.TOP_CANCEL_BTN_ID:
				if (mKeyBoard.isKeyboardShowing())
				{
					mKeyBoard.hideKeyBoard();
				}
				else
				{
					finishAndBack();
				}
				break;

			case TopLayout.TOP_SETTING_BTN_ID:
				// The keyboard is hidden before the settings page opens, so it does not stay over
				// this screen.
				mKeyBoard.hideKeyBoard();
				jumpToSettingPage();
				break;

			case OrderFromLayout.EXPAND_BTN_ID:
				expandOrShrinkOrderInfo();
				break;

			case BindPayLayout.NEXT_BTN_ID:
				checkUserInput();
				break;

			// Turns the arrow to 180 degrees and opens the wheel popup of bound cards.
			case BindPayLayout.BANK_INFO_LAYOUT_ID:
				isChangeArrow = false;
				rotateArrow(mBankInfoLeftArrow, isChangeArrow);
				showPicker();
				break;

			case BindPayLayout.CVV2_EDITTEXT_ID:
				// Tapping CVV2 collapses the inline card list and turns its arrow back before the
				// keyboard opens.
				if (mBindCardsLayout.getVisibility() == View.VISIBLE)
				{
					rotateArrow(mBankInfoLeftArrow, true);
					mBindCardsLayout.setVisibility(View.GONE);
				}
				doCVV2InputEditTextClickEvent();
				break;

			case BindPayLayout.ADD_NEW_CARD_LAYOUT_ID:
				// Opens the order form with isFromSecondPayPage true, passing the current card and
				// order on.
				mKeyBoard.hideKeyBoard();
				Intent intent = new Intent(BrilaviaBindPayActivity.this,
						BrilaviaOrderFormActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromSecondPayPage", true);
				bundle.putSerializable("cardInfo", mCardInfo);
				bundle.putSerializable("orderInfo", mOrderInfo);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case ChooseBindBankLayout.OK_BTN_ID:
				isChangeArrow = true;
				rotateArrow(mBankInfoLeftArrow, isChangeArrow);
				// The last wheel index equals the list size and is the "add other bank" entry
				// appended in showPicker; with 2 bound cards, index 2 opens the order form and
				// indices 0 and 1 select a card.
				if (wheelView.getCurrentItem() == FusionField.mBindCardInfo.size())
				{
					popupWindow.dismiss();
					mKeyBoard.hideKeyBoard();
					Intent intent2 = new Intent(BrilaviaBindPayActivity.this,
							BrilaviaOrderFormActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putBoolean("isFromSecondPayPage", true);
					bundle2.putSerializable("cardInfo", mCardInfo);
					bundle2.putSerializable("orderInfo", mOrderInfo);
					intent2.putExtras(bundle2);
					startActivity(intent2);
				}
				else
				{

					CardInfo cardInfo = FusionField.mBindCardInfo.get(wheelView
							.getCurrentItem());
					CommonUtils.getFormatedCardInfo(cardInfo);
					// showChoosedBind also dismisses the popup for this branch.
					showChoosedBind(cardInfo);
				}
				break;
			default:
				break;
		}
	}

	// 选择并显示绑定卡
	private void showChoosedBind(final CardInfo cardInfo)
	{
		// A null choice returns before the popup is dismissed.
		if (cardInfo == null)
			return;
		String bankInfo = "";
		bankInfo = CommonUtils.getFormatedCardInfo(cardInfo);
		mBankInfoTextView.setText(bankInfo);
		mBankInfoLogoImageView
				.setImageBitmap(MyGetPicture.getBitmapPicture(this, FusionField.mResPath
						+ "bank_" + cardInfo.getCardBankId().toLowerCase()));
		// The popup closes even when the chosen card is the current one; in that case only the
		// label and logo are refreshed.
		popupWindow.dismiss();

		// 判断用户是否切换了绑定卡
		if (mCardInfo != null && null != cardInfo)
		{
			// Cards are told apart by short PAN; the same number leaves mCardInfo and the CVV2
			// state as they are.
			if (!mCardInfo.getCardShortPan().equals(cardInfo.getCardShortPan()))
			{
				isChangeCard = true;
				mCardInfo = cardInfo;
				// 重置当前卡银行信息
				if (FusionField.mBankCheckListMap != null)
				{
					mCurrentBankCheckInfoItem = FusionField.mBankCheckListMap.get(mCardInfo
							.getCardBankId() + mCardInfo.getCardType());
				}
				// showBankInfo clears the CVV2 field and sets the flag, then initViewByCardInfo
				// sets the flag again from type "1"; for a type such as "3", showBankInfo sets
				// true and initViewByCardInfo ends with false.
				showBankInfo(mCardInfo);
				initViewByCardInfo();
			}

		}
	}

	private void doCVV2InputEditTextClickEvent()
	{
		// The keyboard is built only when none is showing, so repeated taps do not stack
		// keyboards.
		if (!mKeyBoard.isKeyboardShowing())
			mKeyBoard.createKeyboardAndShow(BrilaviaBindPayActivity.this, mCVV2EditText,
					new MyKeyBoard.OnKeyboardListener()
					{

						@Override
						public void onKeyboardShowed()
						{
							mKeyboardBlankLayout.setVisibility(View.VISIBLE);
						}

						@Override
						public void onKeyboardHided()
						{
							mKeyboardBlankLayout.setVisibility(View.GONE);
						}
					}, true);
	}

	private void showOrHideBindCardList()
	{
		// 展示绑定卡选择位置
		if (mBindCardsLayout.getVisibility() == View.GONE)
		{
			rotateArrow(mBankInfoLeftArrow, false);
			mBindCardsLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			rotateArrow(mBankInfoLeftArrow, true);
			mBindCardsLayout.setVisibility(View.GONE);
		}
	}

	private void checkUserInput()
	{
		// CVV2安全码校验
		if (mCurrentBankCheckInfoItem != null
				&& mCurrentBankCheckInfoItem.getCvv2().equals("1")
				&& FusionField.isCreditCardPay)
		{
			if (!isInputCVV2Right(mCVV2EditText.getText().toString().trim()))
			{
				CommonUtils.getAlertDialog(this, "", "CVV2输入错误，请核对后重新输入",
						mCVV2DialogListener).show();
				return;
			}
		}

		// 发送获取短信验证码
		mKeyBoard.hideKeyBoard();
		sendGetSMSCodeRequest();
	}

	private void jumpToNextPage()
	{
		Intent intent2 = new Intent(BrilaviaBindPayActivity.this, BrilaviaPayActivity.class);
		Bundle bundle2 = new Bundle();
		// The plain CVV2 text is passed on only when the bank requires it for a credit card.
		if (mCurrentBankCheckInfoItem != null
				&& mCurrentBankCheckInfoItem.getCvv2().equals("1")
				&& FusionField.isCreditCardPay)
		{
			bundle2.putString("CVV2", mCVV2EditText.getText().toString().trim());
		}

		// mToken is filled by getSMSCode before the OK message that leads here.
		bundle2.putString("mToken", mToken);
		bundle2.putSerializable("cardInfo", mCardInfo);
		bundle2.putSerializable("orderInfo", mOrderInfo);
		intent2.putExtras(bundle2);
		startActivity(intent2);
	}

	private void jumpToSettingPage()
	{
		Intent intent = new Intent(BrilaviaBindPayActivity.this, BrilaviaBindCardsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("cardInfo", mCardInfo);
		intent.putExtras(bundle);
		// Request code 0; onActivityResult checks only the result code and the returned extras.
		startActivityForResult(intent, 0);
	}

	/**
	 * 发送获取手机短信验证码请求
	 */
	private void sendGetSMSCodeRequest()
	{
		// The waiting dialog is closed by handlerMessage on either result.
		showWaitingDialog("获取短信验证码，请稍候...");
		request(this.mCardInfo, "获取短信验证码，请稍候...", METHOD_GETCODE);
	}

	private void getSMSCode(CardInfo cardInfo, OrderInfo orderInfo)
	{

		// 创建请求对象
		PayMmsRequest requestBean = new PayMmsRequest();
		PayMmsService requestServce = new PayMmsService();
		// "M005" is passed to initCommonRequestData to fill the shared request fields.
		CommonUtils.initCommonRequestData(this, "M005", requestBean);

		requestBean.setShortPan(cardInfo.getCardShortPan());
		requestBean.setAmt(orderInfo.getAmt());
		requestBean.setOrderId(orderInfo.getOrderId());
		// vaType is 1 when the card has no short PAN and 0 otherwise.
		requestBean.setVaType(TextUtils.isEmpty(cardInfo.getCardShortPan()) ? 1 : 0);

		// 获取响应对象
		PayMmsResponse responseBean = requestServce.getResponse(requestBean,
				FusionField.mServerUrl);
		// "00" counts as success; the token is stored before the message is posted, so
		// jumpToNextPage can read it.
		if (responseBean.getResponseCode().equals("00"))
		{
			mToken = responseBean.getToken();
			sendEmptyMessage(RESULT_GETCODE_OK);
		}
		else
		{
			Message msg = new Message();
			msg.obj = responseBean.getResponseMsg();
			msg.what = RESULT_GETCODE_FAIL;
			sendMessage(msg);
		}
	}

	private boolean isInputCVV2Right(String cvv2)
	{
		// Accepts any trimmed text of length 3 or 4, e.g. "12" is rejected, "1234" accepted and
		// "12345" rejected.
		if (!TextUtils.isEmpty(cvv2) && cvv2.length() >= 3 && cvv2.length() <= 4)
			return true;
		return false;
	}

	/**
	 * CVV2输入错误编辑事件对话框
	 */
	private DialogInterface.OnClickListener mCVV2DialogListener = new DialogInterface.OnClickListener()
	{

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
			// Puts focus back on the field so the user can retype; losing focus later runs the
			// check again.
			mCVV2EditText.requestFocus();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first hides the custom keyboard and consumes the key; otherwise finishAndBack runs
		// and the key still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mKeyBoard.isKeyboardShowing())
			{
				mKeyBoard.hideKeyBoard();
				return true;
			}
			finishAndBack();
		}

		return super.onKeyDown(keyCode, event);
	}

	private void finishAndBack()
	{
		// Pops the entry pushed in initData before finishing.
		hideSysKeyboard();
		mActivityManager.popActivity(BrilaviaBindPayActivity.this);
		System.gc();
		finish();
	}

	private void expandOrShrinkOrderInfo()
	{
		// When expanded, collapse: anchor the expand button to the bottom of the default layout,
		// 10 px from the right, and show only the default view.
		if (mAllOrderInfoLayout.getVisibility() == View.VISIBLE)
		{
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, OrderFromLayout.DEFAULT_ORDER_INFO_LAYOUT_ID);
			layoutParams.rightMargin = 10;
			mExpandBtn.setLayoutParams(layoutParams);

			mScrollView.smoothScrollTo(SLIDE_DISTANCE, 0);
			mAllOrderInfoLayout.setVisibility(View.GONE);
			mDefaultOrderInfoLayout.setVisibility(View.VISIBLE);
			rotateArrow(mExpandBtn, true);
		}
		else
		{
			// When collapsed, expand: anchor the button to the bottom of the full layout and show
			// only the full details.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, OrderFromLayout.ALL_ORDER_INFO_LAYOUT_ID);
			layoutParams.rightMargin = 10;
			mExpandBtn.setLayoutParams(layoutParams);

			mAllOrderInfoLayout.setVisibility(View.VISIBLE);
			mDefaultOrderInfoLayout.setVisibility(View.GONE);
			mScrollView.smoothScrollTo(0, SLIDE_DISTANCE);
			rotateArrow(mExpandBtn, false);
		}
	}

	private void rotateArrow(View v, boolean flag)
	{
		// true animates 180 to 0 degrees and false 0 to 180, around the view's center over 500 ms;
		// setFillAfter keeps the final angle, so the arrow stays turned.
		if (flag)
		{
			RotateAnimation arrow = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			arrow.setDuration(500);
			arrow.setFillAfter(true);
			v.startAnimation(arrow);
		}
		else
		{
			RotateAnimation arrow = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			arrow.setDuration(500);
			arrow.setFillAfter(true);
			v.startAnimation(arrow);
		}

	}

	@Override
	public void requestContent(Object requestBean, int requestMethod)
	{
		// requestBean is ignored; the card and order come from the fields.
		switch (requestMethod)
		{
			case METHOD_GETCODE:
				getSMSCode(mCardInfo, mOrderInfo);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Reacts to any result code 0 that has extras, whatever the request code.
		if (resultCode == 0 && intent != null)
		{
			Bundle bundle = intent.getExtras();
			boolean isNeedRefreshBindCardsList = bundle != null ? bundle
					.getBoolean("isNeedRefreshBindCardsList") : false;
			if (isNeedRefreshBindCardsList)
			{
				isChangeCard = true;
				if (!FusionField.mBindCardInfo.isEmpty())
				{
					// After a refresh the first bound card becomes current; an empty list keeps
					// the old card.
					CardInfo tempCard = FusionField.mBindCardInfo.get(0);
					if (tempCard != null)
					{
						mCardInfo = tempCard;
					}
				}
				// 重置当前卡银行信息
				if (FusionField.mBankCheckListMap != null)
				{

					// The rule item is looked up again, because the card may now be of another
					// bank or type.
					mCurrentBankCheckInfoItem = FusionField.mBankCheckListMap.get(mCardInfo
							.getCardBankId()
							+ mCardInfo.getCardType());
				}
				showBankInfo(mCardInfo);

				// Rebuilds the inline list, since the bound cards may have changed on the settings
				// page.
				showBandCardsList();
			}
			else
			{
				// No refresh clears isChangeCard, so the CVV2 focus check runs again.
				isChangeCard = false;
			}
		}

	}

	/**
	 * 显示绑定卡信息--当绑定卡变更时
	 */
	private void showBankInfo(final CardInfo cardInfo)
	{
		// 信用卡标识设置
		if ("2".equals(cardInfo.getCardType()))
		{
			mCVV2EditText.setText("");
			mCVV2Layout.setVisibility(View.GONE);
			FusionField.isCreditCardPay = false;
		}
		else
		{
			// CVV2只针对信用卡生效
			if (mCurrentBankCheckInfoItem != null
					&& mCurrentBankCheckInfoItem.getCvv2().equals("1"))
			{
				// The field is cleared in every branch, so a code typed for the previous card is
				// not kept.
				mCVV2EditText.setText("");
				mCVV2Layout.setVisibility(View.VISIBLE);
			}
			else
			{
				mCVV2EditText.setText("");
				mCVV2Layout.setVisibility(View.GONE);
			}
			FusionField.isCreditCardPay = true;
		}

		mBankInfoLogoImageView.setImageBitmap(MyGetPicture.getBitmapPicture(this,
				FusionField.mResPath + "bank_" + cardInfo.getCardBankId().toLowerCase()));
		mBankInfoTextView.setText(CommonUtils.getFormatedCardInfo(cardInfo));
	}

	private void showBandCardsList()
	{
		// With no bound cards it returns and leaves the old rows in place.
		if (FusionField.mBindCardInfo == null || FusionField.mBindCardInfo.size() <= 0)
			return;
		// Defaults are a 90 px row, text size 14 and margins 10 and 14; the buckets below override
		// them, e.g. 720x1280 fails the 480x800 test and gets 54 px icons, 100 px rows and text
		// size 18.
		int textSize = 14;
		LayoutParams rowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 90);
		LayoutParams line = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);

		// 添加Drawable图标相应布局
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		iconParams.leftMargin = 10;

		// 添加银行描述
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = 14;

		if (FusionField.mScreenWidth <= 240 && FusionField.mScreenHeight <= 320)
		{
			rowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 50);

			iconParams.leftMargin = 6;

			textParams.leftMargin = 8;
		}
		else if (FusionField.mScreenWidth <= 320 && FusionField.mScreenHeight <= 480)
		{
			rowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 60);
			// 添加Drawable相关参数设置
			iconParams = new LinearLayout.LayoutParams(32, 32);
			iconParams.leftMargin = 6;

			textParams.leftMargin = 8;
		}
		else if (FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 800)
		{
			rowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 90);
			// 添加Drawable相关参数设置
			iconParams.leftMargin = 10;
			textSize = 16;

			textParams.leftMargin = 14;
		}
		else if (FusionField.mScreenWidth <= 800 && FusionField.mScreenHeight <= 1280)
		{
			iconParams = new LinearLayout.LayoutParams(54, 54);
			rowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100);
			// 添加Drawable相关参数设置
			iconParams.leftMargin = 14;
			textSize = 18;

			textParams.leftMargin = 18;
		}
		else
		{
			iconParams = new LinearLayout.LayoutParams(54, 54);
			rowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100);
			// 添加Drawable相关参数设置
			iconParams.leftMargin = 14;
			textSize = 18;

			textParams.leftMargin = 18;
		}

		// Old rows are removed first, so each rebuild shows each card once.
		mBindCardsListLayout.removeAllViews();
		for (int i = 0; i < FusionField.mBindCardInfo.size(); i++)
		{
			final CardInfo cardInfo = FusionField.mBindCardInfo.get(i);

			final LinearLayout layout = new LinearLayout(BrilaviaBindPayActivity.this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setPadding(10, 0, 12, 0);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.setBackgroundColor(-1);

			ImageView mDrawIc = new ImageView(BrilaviaBindPayActivity.this);
			mDrawIc.setImageBitmap(MyGetPicture.getBitmapPicture(this, FusionField.mResPath
					+ "bank_" + cardInfo.getCardBankId().toLowerCase()));

			// 添加Drawable上布局
			layout.addView(mDrawIc, iconParams);

			TextView mTextView = new TextView(BrilaviaBindPayActivity.this);
			mTextView.setText(CommonUtils.getFormatedCardInfo(cardInfo));
			mTextView.setTextSize(textSize);
			mTextView.setTextColor(-12566464);
			mTextView.setGravity(Gravity.CENTER_VERTICAL);
			layout.addView(mTextView, textParams);

			// 添加单击事件
			layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					// 判断用户是否切换了绑定卡
					if (mCardInfo != null && null != cardInfo)
					{
						if (!mCardInfo.getCardShortPan().equals(cardInfo.getCardShortPan()))
						{
							isChangeCard = true;
							mCardInfo = cardInfo;
							// 重置当前卡银行信息
							if (FusionField.mBankCheckListMap != null)
							{
								mCurrentBankCheckInfoItem = FusionField.mBankCheckListMap
										.get(mCardInfo.getCardBankId() + mCardInfo.getCardType());
							}

							showBankInfo(mCardInfo);
							initViewByCardInfo();
						}

					}

					showOrHideBindCardList();
				}
			});

			// Adds a separator before every row except the first, so n cards give n-1 separators.
			if (i > 0 && i <= FusionField.mBindCardInfo.size())
			{
				// 第一项之后的前方应添加分隔线
				TextView mLine = new TextView(BrilaviaBindPayActivity.this);

				mLine.setBackgroundColor(-3158065);
				mBindCardsListLayout.addView(mLine, line);
			}
			mBindCardsListLayout.addView(layout, rowParams);
		}
	}

	private void showPicker()
	{

		// Must run first because it creates the wheelView filled below.
		initPopView();

		// One slot more than the number of cards: e.g. 2 cards give 3 slots, with indices 0 and 1
		// for the cards and 2 for "add other bank", matching the OK button's index check.
		String[] bankNameArray = new String[FusionField.mBindCardInfo.size() + 1];
		if (FusionField.mBindCardInfo != null && FusionField.mBindCardInfo.size() > 0)
		{
			for (int t = 0; t < FusionField.mBindCardInfo.size(); t++)
			{
				bankNameArray[t] = CommonUtils.getFormatedCardInfo(FusionField.mBindCardInfo
						.get(t));
			}
		}
		bankNameArray[FusionField.mBindCardInfo.size()] = "添加其他银行";
		wheelView.setAdapter(new ArrayWheelAdapter<String>(bankNameArray));

	}

	private void initPopView()
	{
		// A new popup and view are made on each call and shown at the bottom of the screen.
		popupWindow = new PopupWindow(BrilaviaBindPayActivity.this);
		view = ChooseBindBankLayout.getChooseBindBankLayout(BrilaviaBindPayActivity.this);
		popupWindow.setContentView(view);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		wheelView = (WheelView) view.findViewById(ChooseBindBankLayout.WHEEL_VIEW_ID);
		okButton = (Button) view.findViewById(ChooseBindBankLayout.OK_BTN_ID);
		// The wheel text size comes from GlobalData.
		wheelView.TEXT_SIZE = GlobalData.WHEEL_TEXT_SIZE;
		// The OK button is handled in this activity's onClick under
		// ChooseBindBankLayout.OK_BTN_ID.
		okButton.setOnClickListener(this);
	}
}
