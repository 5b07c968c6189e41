/*
 * Collects the cardholder details a bank requires for a quick-payment card, validates them, and
 * then runs a two-step server exchange before opening the payment screen. On creation it picks a
 * screen-size layout, reads the card and order passed in the intent, and looks up which fields
 * this bank and card type require; when that lookup finds an entry, it hides the fields that entry
 * does not ask for. CVV2 and phone number are typed on a custom keypad and kept encrypted as they
 * change, and focus listeners check each field as the user leaves it, using shared per-field
 * flags. Pressing Next runs a full check, then a card verification and bind request; if that
 * succeeds, an SMS code request follows, and if that succeeds too, the returned token and the
 * entered values are passed to the next activity. Both requests go through the base class's
 * request/requestContent pair and report back as messages to handlerMessage.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilavia.BaseActivity;
import com.brilavia.bean.BankCheckInfoItem;
import com.brilavia.bean.CardInfo;
import com.brilavia.interfaceVo.bankbind.BankBindRequest;
import com.brilavia.interfaceVo.bankbind.BankBindResponse;
import com.brilavia.interfaceVo.bankbind.BankBindService;
import com.brilavia.interfaceVo.paymms.PayMmsRequest;
import com.brilavia.interfaceVo.paymms.PayMmsResponse;
import com.brilavia.interfaceVo.paymms.PayMmsService;
import com.brilavia.third.OrderInfo;
import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.encrptInput.InputEncryptUtil;
import com.brilavia.ui.layout480_800.CreditCardPayLayout;
import com.brilavia.ui.layout480_800.TopLayout;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 信用卡（含储蓄卡）支付输入
 */
public class BrilaviaCreditCardPayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ">>>>>QmoneyCreditCardPayActivity<<<<<";
    
    /**
     * Method ids passed to request() and switched on in requestContent to choose which server call
     * to run; they must not collide with the result codes below.
     */
    private static final byte METHOD_GETCODE = 1;
    private static final byte METHOD_JIANQUAN = 7;
    
    /**
     * Message codes posted from the request methods back to handlerMessage, with OK and FAIL codes
     * for each of the two requests.
     */
    private static final byte RESULT_GETCODE_OK = 3;
    private static final byte RESULT_GETCODE_FAIL = 4;
    private static final byte RESULT_JIANQUAN_OK = 8;
    private static final byte RESULT_JIANQUAN_FAIL = 9;
    
    private TextView mBackBtn;
    private TextView mCancelBtn;
    private TextView mSettingBtn;
    
    private ImageView mCardBankLogo;
    private TextView mBankNameTextView;
    private TextView mCardNumTextView;
    
    private EditText mRealNameEditText;
    private EditText mIdentityCardNumberView;
    private EditText mValidDateEditText;
    private EditText mCVV2EditText;
    private EditText mPhoneNumEditText;
    
    private TextView mAgreementTextView;
    private CheckBox mAgreementCheckBox;
    private Button mNextPayBtn; 
    
    private ImageButton mValidDateClearBtn;
    private ImageButton mIdentityClearBtn;
    private ImageButton mCVV2ClearBtn;
    private ImageButton mPhoneNumClearBtn;
    
    private RelativeLayout mKeyboardBlankLayout;
    private RelativeLayout mNameLayout;
    private RelativeLayout mIDLayout;
    private RelativeLayout mValidDateLayout;
    private RelativeLayout mCVV2Layout;
    private RelativeLayout mPhoneNumLayout;
    
    private MyKeyBoard mKeyBoard = new MyKeyBoard();
    
    private CardInfo mCardInfo;
    
    /**
     * Encrypted copies of the CVV2 and phone number, refreshed by the text watchers on every edit
     * and decrypted again only when the requests are built.
     */
    private String mEncryptedCVV2;
    private String mEncryptedPhoneNum;
    /**
     * Per-field check state: -1 means not yet checked, 0 means the last blur check failed and an
     * error dialog is up, and 1 means it passed. Each focus listener skips its own check while
     * either other flag is 0, so only one error dialog is shown at a time.
     */
    private int mValidDateInputRightFlag = -1;
    private int mCVV2InputRightFlag = -1;
    private int mPhoneNumInputRightFlag = -1;
    // 身份证类型写死
    private int mIdType = 0;
    /**
     * Field requirements for the current card, looked up by bank id plus card type. When null, no
     * field is hidden by it, and checkUserInput skips every field rule and checks only the
     * agreement box.
     */
    private BankCheckInfoItem mCurrentBankCheckInfoItem;
    
    private OrderInfo mOrderInfo;
    //当获取短信成功后返回的token，并传到下一个页面
    private String mToken;
    
    @Override
    public void handlerMessage(Message msg) {
        // Runs each time one of the request methods posts a result; every branch except the
        // verification success closes the waiting dialog.
        switch(msg.what){
        // Verification and binding succeeded, and msg.obj carries the CardInfo, so the same
        // waiting dialog stays up and the SMS code request is chained with that card.
        case RESULT_JIANQUAN_OK:
            setWaitingDialogMsg("获取短信验证码，请稍候...");
            request(msg.obj, "获取短信验证码，请稍候...", METHOD_GETCODE);
            break;
            
        case RESULT_JIANQUAN_FAIL:
            dismissWaitingDialog();
            CommonUtils.getAlertDialog(this, "", msg.obj.toString(), null).show();
            break;
            
        // The SMS request already stored mToken before posting this, so the next page can read it.
        case RESULT_GETCODE_OK:
            dismissWaitingDialog();
            jumpToNextPage();
            break;
            
        case RESULT_GETCODE_FAIL:
            dismissWaitingDialog();
            CommonUtils.getAlertDialog(this, "", msg.obj.toString(), null).show();
            break;
            
        // Posted by both request methods when the service call throws, which they treat as a
        // network error.
        case 1110:
            CommonUtils.getAlertDialog(this, "", "网络连接错误，请稍候重新尝试", null).show();
            dismissWaitingDialog();
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because it calls setContentView and fills mCardInfo and
        // mCurrentBankCheckInfoItem, and initView reads all three.
        initData();
        initView();
        initListener();
    }
    
    /**
     * The waiting dialog is closed on pause, stop and destroy so that it does not stay open after
     * the screen is left.
     */
    protected void onDestroy(){
        super.onDestroy();
        dismissWaitingDialog();
    }
    
    @Override
    protected void onPause(){
        super.onPause();
        dismissWaitingDialog();
    }
    
    @Override
    protected void onStop(){
        super.onStop();
        dismissWaitingDialog();
    }
    
    private void initData(){
        // Registered here and removed in finishAndBack.
        mActivityManager.pushActivity(this);
        
        // Buckets are tried in order and the first one whose width and height limits both fit is
        // used. For example, a 600x1024 screen fails the 640x960 test on height and gets the
        // 600_1024 layout, while anything larger than every bucket falls back to 800_1280.
        if (FusionField.mScreenWidth <= 240 && FusionField.mScreenHeight <= 320)
        {
        	setContentView(new com.brilavia.ui.layout240_320.CreditCardPayLayout().
                    getCreditCardPayLayout(this)); 
        }
        else if (FusionField.mScreenWidth <= 320 && FusionField.mScreenHeight <= 480)
        {
        	setContentView(new com.brilavia.ui.layout320_480.CreditCardPayLayout().
                    getCreditCardPayLayout(this)); 
        }
        else if (FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 800)
        {
        	setContentView(new com.brilavia.ui.layout480_800.CreditCardPayLayout().
                    getCreditCardPayLayout(this)); 
        }
        else if (FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 854)
        {
        	setContentView(new com.brilavia.ui.layout480_854.CreditCardPayLayout().
                    getCreditCardPayLayout(this)); 
        }
        else if (FusionField.mScreenWidth <= 540 && FusionField.mScreenHeight <= 960)
        {
        	setContentView(new com.brilavia.ui.layout540_960.CreditCardPayLayout().
                    getCreditCardPayLayout(this)); 
        }
        else if (FusionField.mScreenWidth <= 640 && FusionField.mScreenHeight <= 960)
        {
        	setContentView(new com.brilavia.ui.layout640_960.CreditCardPayLayout().
                    getCreditCardPayLayout(this)); 
        }
        else if (FusionField.mScreenWidth <= 600 && FusionField.mScreenHeight <= 1024)
        {
        	setContentView(new com.brilavia.ui.layout600_1024.CreditCardPayLayout().
                    getCreditCardPayLayout(this)); 
        }
        else if (FusionField.mScreenWidth <= 720 && FusionField.mScreenHeight <= 1280)
        {
        	setContentView(new com.brilavia.ui.layout720_1280.CreditCardPayLayout().
                    getCreditCardPayLayout(this)); 
        }
        else if (FusionField.mScreenWidth <= 800 && FusionField.mScreenHeight <= 1280)
        {
        	setContentView(new com.brilavia.ui.layout800_1280.CreditCardPayLayout().
                    getCreditCardPayLayout(this)); 
        }
        else
        {
        	setContentView(new com.brilavia.ui.layout800_1280.CreditCardPayLayout().
                    getCreditCardPayLayout(this)); 
        }
        
        // Without extras both mCardInfo and mOrderInfo stay null.
        Bundle extra = getIntent().getExtras();
        if(extra != null) {
            mCardInfo = (CardInfo) extra.getSerializable("cardInfo");
            mOrderInfo = (OrderInfo) extra.getSerializable("orderInfo");
            
            // The map key is the bank id string directly followed by the card type string.
            if(FusionField.mBankCheckListMap != null) {
            	mCurrentBankCheckInfoItem = FusionField.mBankCheckListMap.get(
                        mCardInfo.getCardBankId() + mCardInfo.getCardType());
            }
        }
    }
    
    private void initView() {
        mBackBtn = (TextView)findViewById(TopLayout.TOP_BACK_BTN_ID);
        mCancelBtn = (TextView)findViewById(TopLayout.TOP_CANCEL_BTN_ID);
        mSettingBtn = (TextView)findViewById(TopLayout.TOP_SETTING_BTN_ID);
        // Only the back button is shown in the top bar on this screen.
        mCancelBtn.setVisibility(View.GONE);
        mSettingBtn.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.VISIBLE);
        
        // All view ids here come from the imported 480x800 CreditCardPayLayout constants,
        // whichever layout class built the content view.
        mCardBankLogo = (ImageView)findViewById(CreditCardPayLayout.TOP_CARD_INFO_LOGO_ID);
        mCardBankLogo.setImageBitmap(MyGetPicture.getBitmapPicture(this,
                FusionField.mResPath + "bank_" + mCardInfo.getCardBankId().toLowerCase()));
        
        mBankNameTextView = (TextView)findViewById(CreditCardPayLayout.TOP_CARD_INFO_NAME_ID);
        mCardNumTextView = (TextView)findViewById(CreditCardPayLayout.TOP_CARD_INFO_NUM_ID);
        if(mCardInfo != null) {
            String bankName = mCardInfo.getCardBankName();
            //根据信用卡类型显示“信用卡”还是“借记卡”
            String cardType ="1".equals(mCardInfo.getCardType()) ? bankName + "信用卡" : bankName + "借记卡";
            mBankNameTextView.setText(cardType);
            mCardNumTextView.setText(CommonUtils.getFormatedBankCardNumOfInput(mCardInfo.getCardFullNum()));
        }
        mNameLayout = (RelativeLayout)findViewById(CreditCardPayLayout.MIDDLE_NAME_INPUT_LAYOUT_ID);
        mIDLayout = (RelativeLayout)findViewById(CreditCardPayLayout.MIDDLE_ID_NUM_INPUT_LAYOUT_ID);
        mValidDateLayout = (RelativeLayout)findViewById(CreditCardPayLayout.MIDDLE_VALID_DATE_INPUT_LAYOUT_ID);
        mCVV2Layout = (RelativeLayout)findViewById(CreditCardPayLayout.MIDDLE_CVV2_INPUT_LAYOUT_ID);
        mPhoneNumLayout = (RelativeLayout)findViewById(CreditCardPayLayout.MIDDLE_PHONE_NUM_INPUT_LAYOUT_ID);
        // Outside credit-card payment, the expiry and CVV2 rows are hidden whatever the bank
        // requires.
        if(!FusionField.isCreditCardPay) {
            mValidDateLayout.setVisibility(View.GONE);
            mCVV2Layout.setVisibility(View.GONE);
        }
        
        mRealNameEditText = (EditText)findViewById(CreditCardPayLayout.MIDDLE_NAME_INPUT_EDITTEXT_ID);
        mIdentityCardNumberView = (EditText)findViewById(CreditCardPayLayout.MIDDLE_ID_NUM_INPUT_EDITTEXT_ID);
        mValidDateEditText = (EditText)findViewById(CreditCardPayLayout.MIDDLE_VALID_DATE_INPUT_EDITTEXT_ID);
        mCVV2EditText = (EditText)findViewById(CreditCardPayLayout.MIDDLE_CVV2_EDITTEXT_ID);
        mPhoneNumEditText = (EditText)findViewById(CreditCardPayLayout.MIDDLE_PHONE_NUM_INPUT_EDITTEXT_ID);
        // TYPE_NULL stops the system keyboard from opening for these two fields; their text comes
        // from MyKeyBoard, opened in onClick. The CVV2 field also masks its characters.
        mCVV2EditText.setInputType(InputType.TYPE_NULL);
        mCVV2EditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPhoneNumEditText.setInputType(InputType.TYPE_NULL);
        
        mAgreementTextView = (TextView)findViewById(CreditCardPayLayout.MIDDLE_AGREEMENT_TEXT_ID);
        mAgreementCheckBox = (CheckBox)findViewById(CreditCardPayLayout.MIDDLE_AGREEMENT_CHECKBOX_ID);
        mNextPayBtn = (Button)findViewById(CreditCardPayLayout.BOTTOM_NEXT_BTN_ID);
        mKeyboardBlankLayout = (RelativeLayout)findViewById(CreditCardPayLayout.KEYBOARD_BLANK_LAYOUT_ID);
        mValidDateClearBtn = (ImageButton)findViewById(CreditCardPayLayout.VALID_DATA_CLEAR_BTN_ID);
        mIdentityClearBtn = (ImageButton)findViewById(CreditCardPayLayout.PAPERS_CLEAR_BTN_ID);
        mCVV2ClearBtn = (ImageButton)findViewById(CreditCardPayLayout.CVV2_CLEAR_BTN_ID);
        mPhoneNumClearBtn = (ImageButton)findViewById(CreditCardPayLayout.PHONE_NUM_CLEAR_BTN_ID);
        // Starts with every row hidden and then shows only the rows whose requirement flag is "1".
        // Expiry and CVV2 additionally need credit-card payment, so a debit card never shows them
        // even if the bank flags them.
        if (mCurrentBankCheckInfoItem != null){
            mNameLayout.setVisibility(View.GONE);
            mIDLayout.setVisibility(View.GONE);
            mValidDateLayout.setVisibility(View.GONE);
            mCVV2Layout.setVisibility(View.GONE);
            mPhoneNumLayout.setVisibility(View.GONE);
            
            if (mCurrentBankCheckInfoItem.getCardHolderName().equals("1")){//姓名
                mNameLayout.setVisibility(View.VISIBLE);
            }
            if (mCurrentBankCheckInfoItem.getIdNumber().equals("1")){//身份证号
                mIDLayout.setVisibility(View.VISIBLE);
            }
            if (FusionField.isCreditCardPay && mCurrentBankCheckInfoItem.getExpiredDate().equals("1")){//有效期
                mValidDateLayout.setVisibility(View.VISIBLE);
            }
            if (FusionField.isCreditCardPay && mCurrentBankCheckInfoItem.getCvv2().equals("1")){//CVV2
                mCVV2Layout.setVisibility(View.VISIBLE);
            }
            if (mCurrentBankCheckInfoItem.getMobile().equals("1")){//手机号码   
                mPhoneNumLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private void initListener() {
        mSettingBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mAgreementTextView.setOnClickListener(this);
        mNextPayBtn.setOnClickListener(this);
        mCVV2EditText.setOnClickListener(this);
        mPhoneNumEditText.setOnClickListener(this);
        
        // Unchecking disables Next and immediately shows the agreement reminder; checking it
        // re-enables Next.
        mAgreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mNextPayBtn.setEnabled(true);
                }else{
                    mNextPayBtn.setEnabled(false);
                    CommonUtils.getAlertDialog(BrilaviaCreditCardPayActivity.this, "", 
                            "请勾选同意快钱快捷支付协议", null).show();
                }
            }
        });
        
        // Every time the expiry field loses focus it is checked with isInputValidDateRight, unless
        // the CVV2 or phone check is currently flagged as failed. A failure sets the flag to 0 and
        // shows an alert whose button puts focus back on this field.
        mValidDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    String oldStr = mValidDateEditText.getText().toString().trim();
                    if (oldStr.length() > 0){
                        mValidDateClearBtn.setVisibility(View.VISIBLE);
                    }
                }else{
                    mValidDateClearBtn.setVisibility(View.INVISIBLE);
                    // 判断输入的有效期是否位数相符
                    if(mCVV2InputRightFlag != 0 && mPhoneNumInputRightFlag != 0 
                            && !isInputValidDateRight(mValidDateEditText.getText().toString().trim())){
                        mValidDateInputRightFlag = 0;
                        CommonUtils.getAlertDialog(BrilaviaCreditCardPayActivity.this, "", 
                                "有效期错误，请核对后重新输入", mValidDateDialogListener).show();
                    }else{
                        // This branch is also taken when the check is skipped because another
                        // field is flagged as failed, so the flag becomes 1 without the date being
                        // checked.
                        mValidDateInputRightFlag = 1;
                        mKeyBoard.hideKeyBoard();
                    }
                }
            }
        });
        
        // Follows the same pattern as the expiry listener: it closes the system keyboard on focus
        // and, on blur, checks for 3 to 4 characters unless another field's flag is 0.
        mCVV2EditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    hideSysKeyboard();
                    String oldStr = mCVV2EditText.getText().toString().trim();
                    if (oldStr.length() > 0){
                        mCVV2ClearBtn.setVisibility(View.VISIBLE);
                    }
                }else{
                    mCVV2ClearBtn.setVisibility(View.INVISIBLE);
                    //判断输入的CVV2是否位数相符
                    if(mValidDateInputRightFlag != 0 && mPhoneNumInputRightFlag != 0 
                            && !isInputCVV2Right(mCVV2EditText.getText().toString().trim())){
                        mKeyBoard.hideKeyBoard();
                        mCVV2InputRightFlag = 0;
                        CommonUtils.getAlertDialog(BrilaviaCreditCardPayActivity.this, "", 
                                "CVV2输入错误，请核对后重新输入", mCVV2DialogListener).show();
                    }else{
                        mCVV2InputRightFlag = 1;
                        mKeyBoard.hideKeyBoard();
                    }
                }
            }
        });
        
        // On blur the phone number must be exactly 11 characters, for example 10 digits fail and
        // show the alert, unless another field is currently flagged as failed.
        mPhoneNumEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    hideSysKeyboard();
                    String oldStr = mPhoneNumEditText.getText().toString().trim();
                    if (oldStr.length() > 0){
                        mPhoneNumClearBtn.setVisibility(View.VISIBLE);
                    }
                }else{
                    mPhoneNumClearBtn.setVisibility(View.INVISIBLE);
                    //判断输入的手机号码是否正确
                    if(mValidDateInputRightFlag != 0 && mCVV2InputRightFlag != 0 
                            && mPhoneNumEditText.getText().toString().trim().length() != 11) {
                        mPhoneNumInputRightFlag = 0;
                        mKeyBoard.hideKeyBoard();
                        CommonUtils.getAlertDialog(BrilaviaCreditCardPayActivity.this, "", 
                                "手机号码格式不正确", mPhoneNumDialogListener).show();
                    }else{
                        mKeyBoard.hideKeyBoard();
                        mPhoneNumInputRightFlag = 1;
                    }
                }
            }
        });
        
        // Encrypts the whole trimmed text after each change, so mEncryptedPhoneNum always matches
        // the current field content.
        mPhoneNumEditText.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                mEncryptedPhoneNum = InputEncryptUtil.encrypt(s.toString().trim()
                        , FusionField.mInputContentPassword);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        
        // Keeps mEncryptedCVV2 in step with the CVV2 field in the same way.
        mCVV2EditText.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                mEncryptedCVV2 = InputEncryptUtil.encrypt(s.toString().trim(), FusionField.mInputContentPassword);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }
        
    public void onClick(View v) {
        switch(v.getId()) {
        case TopLayout.TOP_BACK_BTN_ID:
            // While the custom keypad is open, the back button only closes it; a second press
            // leaves the screen.
            if(mKeyBoard.isKeyboardShowing()){
                mKeyBoard.hideKeyBoard();
            }else{
                finishAndBack();
            }
            break;
            
        case TopLayout.TOP_SETTING_BTN_ID:
            Toast.makeText(this, "setting...", Toast.LENGTH_SHORT).show();
            break;
            
        case CreditCardPayLayout.MIDDLE_AGREEMENT_TEXT_ID:
            Intent quickPayAgreement = new Intent(BrilaviaCreditCardPayActivity.this, BrilaviaAgreementActivity.class);
            startActivity(quickPayAgreement);
            break;
            
        case CreditCardPayLayout.BOTTOM_NEXT_BTN_ID:
            checkUserInput();
            break;
            
        // Tapping either keypad-driven field opens MyKeyBoard; the boolean tells it whether the
        // target is the CVV2 field.
        case CreditCardPayLayout.MIDDLE_CVV2_EDITTEXT_ID:
            doEditTextClickEvent(mCVV2EditText, true);
            break;
            
        case CreditCardPayLayout.MIDDLE_PHONE_NUM_INPUT_EDITTEXT_ID:
            doEditTextClickEvent(mPhoneNumEditText, false);
            break;
        }
    }   
    
    private void doEditTextClickEvent(final EditText editText, boolean isCVV2) {
        // A tap while the keypad is already showing does nothing, so taps do not open a second
        // keypad.
        if(!mKeyBoard.isKeyboardShowing()) {
            mKeyBoard.createKeyboardAndShow(this, editText, new MyKeyBoard.OnKeyboardListener() {
                // The blank overlay is shown while the keypad is up and removed when it hides.
                public void onKeyboardShowed() {
                    //键盘显示时，就把键盘遮盖层盖上
                    mKeyboardBlankLayout.setVisibility(View.VISIBLE);
                }
                public void onKeyboardHided() {
                    //键盘隐藏时，就把键盘遮盖层敞开
                    mKeyboardBlankLayout.setVisibility(View.GONE);
                }
            }, isCVV2);
        }
    }
    
    /**
     * <p>在点击下一步按钮之前，需要判断用户的输入是否正确。</p>
     */
    private void checkUserInput() {
        // Trimmed values are checked against the rules in a fixed order: name, ID number, expiry,
        // CVV2, phone, then agreement. Only the first failure is reported, and each field rule
        // applies only when the bank entry flags that field as "1".
        String realName = mRealNameEditText.getText().toString().trim();
        String idNum = mIdentityCardNumberView.getText().toString().trim();
        String validDate = mValidDateEditText.getText().toString().trim();
        String CVV2 = mCVV2EditText.getText().toString().trim();
        String phoneNum = mPhoneNumEditText.getText().toString().trim();
        
        // An empty name counts as invalid, because isInputStrContainSpecialSymbol returns true for
        // empty text.
        if (mCurrentBankCheckInfoItem != null && mCurrentBankCheckInfoItem.getCardHolderName().equals("1")
                && isInputStrContainSpecialSymbol(realName)){
            CommonUtils.getAlertDialog(BrilaviaCreditCardPayActivity.this, "", "姓名格式不正确", null).show();
        } else if (mCurrentBankCheckInfoItem != null && mCurrentBankCheckInfoItem.getIdNumber().equals("1")
                && idNum.length() == 0){
            CommonUtils.getAlertDialog(BrilaviaCreditCardPayActivity.this, "", "身份证号格式不正确", null).show();
        } else if (mCurrentBankCheckInfoItem != null && mCurrentBankCheckInfoItem.getExpiredDate().equals("1")
                &&!isInputValidDateRight(validDate) && FusionField.isCreditCardPay){//信用卡的有效期验证
            CommonUtils.getAlertDialog(BrilaviaCreditCardPayActivity.this, "", 
                    "有效期错误，请核对后重新输入", mValidDateDialogListener).show();
        } else if(mCurrentBankCheckInfoItem != null && mCurrentBankCheckInfoItem.getCvv2().equals("1")
                &&!isInputCVV2Right(CVV2) && FusionField.isCreditCardPay){//cvv2的输入验证
            CommonUtils.getAlertDialog(BrilaviaCreditCardPayActivity.this, "", 
                    "CVV2输入错误，请核对后重新输入", mCVV2DialogListener).show();
        } else if(mCurrentBankCheckInfoItem != null && mCurrentBankCheckInfoItem.getMobile().equals("1")
                &&phoneNum.length() != 11){//手机号码的验证
            CommonUtils.getAlertDialog(BrilaviaCreditCardPayActivity.this, "", 
                    "手机号码格式不正确", mPhoneNumDialogListener).show();
        } else if (!mAgreementCheckBox.isChecked()) {
            CommonUtils.getAlertDialog(BrilaviaCreditCardPayActivity.this, "", 
                    "请勾选同意快钱快捷支付协议", null).show();
        } else {
            // All checks passed, so the keypad is closed before the waiting dialog and the
            // verification request start.
            mKeyBoard.hideKeyBoard();
            sendVerifyAndBindRequest();
        }  
    }
    
    /**
     * Passes the token plus the plain text of every field to the payment screen. Expiry and CVV2
     * are added only for credit-card payment, and card and order info are forwarded unchanged.
     */
    private void jumpToNextPage() {
        Intent intent = new Intent(BrilaviaCreditCardPayActivity.this, BrilaviaPayActivity.class);
        Bundle extra = new Bundle();
        extra.putString("mToken", mToken);
        extra.putString("realName", mRealNameEditText.getText().toString().trim());
        extra.putString("IDNum", mIdentityCardNumberView.getText().toString().trim());
        if(FusionField.isCreditCardPay) {
            extra.putString("validDate", mValidDateEditText.getText().toString().trim());
            extra.putString("CVV2", mCVV2EditText.getText().toString().trim());
        }
        extra.putString("phoneNum", mPhoneNumEditText.getText().toString().trim());
        extra.putSerializable("cardInfo", mCardInfo);
        extra.putSerializable("orderInfo", mOrderInfo);
        intent.putExtras(extra);
        startActivity(intent);
    }
    
    /**
     * Returns true, meaning the name is invalid, when the text is empty or holds any one of the
     * characters in the class below. For example, "Li.Ming" fails on the '.'.
     */
    private boolean isInputStrContainSpecialSymbol(String str){
        if(TextUtils.isEmpty(str)){
            return true;
        }else{
            // The '-' sits just before ']', so it is matched as a literal character rather than
            // forming a range.
            String regEx ="[&(/',.:;)*&~%$#_+-]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            if (m.find()) {
                return true;
            }else{
                return false;
            }
        }
    }
    
    /**
     * Expects exactly four characters in MMYY form. Any other length returns false, and the month
     * must be from 1 to 12, so "1305" fails on month 13.
     */
    private boolean isInputValidDateRight(String validDate) {
        //输入长度判断
        if(!TextUtils.isEmpty(validDate) && validDate.length() == 4) {//输入的长度为4
            String month = validDate.substring(0, 2);
            String year = validDate.substring(2);
            int monthInt = Integer.parseInt(month);
            int yearInt = Integer.parseInt(year);
            //月份判断
            if(monthInt < 1 || monthInt > 12){//月份不合法
                return false;
            }else{//月份合法
              //yearInt只表示年份的后两位，不小于当前年份的后两位才是正确值
                Date nowMonth = new Date();
                // Date.getYear returns the year minus 1900, so taking it modulo 100 gives the
                // current two-digit year that the YY part is compared with; the month is not
                // compared against the current month.
                int nowYear = nowMonth.getYear() % 100;
                //年份判断
                if( yearInt >= nowYear){//年份合法
                    return true;
                }else{//年份不合法
                    return false;
                }
            }
        }else{
            return false;
        }
    }
    
    /**
     * Accepts 3 or 4 characters; the content itself is not checked.
     */
    private boolean isInputCVV2Right(String CVV2) {
        if(!TextUtils.isEmpty(CVV2) && CVV2.length() >= 3 && CVV2.length() <= 4){
            return true;
        }else{
            return false;
        }
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true here consumes the back key, so only the keypad closes.
            if(mKeyBoard.isKeyboardShowing()){
                mKeyBoard.hideKeyBoard();
                return true;
            }else{
                // After finishAndBack the key event still goes on to the superclass handler.
                finishAndBack();
            }
            
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Closes the system keyboard and removes this activity from the manager's stack that initData
     * pushed it onto, before finishing.
     */
    private void finishAndBack() {
        hideSysKeyboard();
        mActivityManager.popActivity(this);
        System.gc();
        finish();
    }
    
    /**
     * Each of these three dialog listeners closes its alert and moves focus back to the field in
     * error; that focus change lets the field's blur check run again later.
     */
    private DialogInterface.OnClickListener mValidDateDialogListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            mValidDateEditText.requestFocus();
        }
    };
    
    private DialogInterface.OnClickListener mCVV2DialogListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            mCVV2EditText.requestFocus();
        }
    };
    
    private DialogInterface.OnClickListener mPhoneNumDialogListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            mPhoneNumEditText.requestFocus();
        }
    };

    /**
     * Called by the base class for a request() call; the existing comment on checkBankInfoAndBind
     * describes it as running on a worker thread. It casts msg to CardInfo for both ids, so
     * callers must pass a CardInfo.
     */
    @Override
    public void requestContent(Object msg, int methodID) {
        switch(methodID) {
        case METHOD_JIANQUAN:
            checkBankInfoAndBind((CardInfo)msg);
            break;
            
        case METHOD_GETCODE:
            getSMSCode((CardInfo)msg);
            break;
        }
    }

  
    /**
     * Sends request code "M005" with the card number, phone number, order amount and order id. On
     * response code "00" it stores the returned token before posting success; any other code posts
     * the server message as the failure text.
     */
    private void getSMSCode(CardInfo cardInfo) {
    	PayMmsRequest mRequest = new PayMmsRequest();
        PayMmsService mTransService = new PayMmsService();
        CommonUtils.initCommonRequestData(this, "M005", mRequest);
        
        mRequest.setPan(cardInfo.getCardFullNum());
        
        // Prefers the decrypted copy and falls back to the raw field text when decryption yields
        // null or an empty string.
        String phoneNum = InputEncryptUtil.decrypt(mEncryptedPhoneNum
				, FusionField.mInputContentPassword);
        if("".equals(phoneNum) || phoneNum == null) {
        	phoneNum = mPhoneNumEditText.getText().toString();
        }
        mRequest.setPhoneNo(phoneNum);
        mRequest.setAmt(mOrderInfo.getAmt());
        mRequest.setOrderId(mOrderInfo.getOrderId());
        mRequest.setVaType(1);
    
        PayMmsResponse mResponse = null;
        // Returns right after posting 1110, so a failed call never reaches the response check
        // below.
        try {
        	mResponse = mTransService.getResponse(mRequest, FusionField.mServerUrl);
		} catch (Exception e) {
			e.printStackTrace();
			sendEmptyMessage(1110);
			return;
		}
    
        if(mResponse.getResponseCode().equals("00")) {
			mToken = mResponse.getToken();
        	sendEmptyMessage(RESULT_GETCODE_OK);
        } else {
            Message msg = new Message();
            msg.obj = mResponse.getResponseMsg();
            msg.what = RESULT_GETCODE_FAIL;
            sendMessage(msg);
        }
    }
    
    /**
     * Shows the waiting dialog, then hands mCardInfo to request() with the verification id, which
     * leads on to checkBankInfoAndBind.
     */
    private void sendVerifyAndBindRequest() {
        showWaitingDialog("校验卡信息,请稍候...");
        request(mCardInfo, "校验卡信息,请稍候...", METHOD_JIANQUAN);
    }
    
    /*
     * 请求处理入口（是子线程），上层已经设置等待框
     * 校验卡片和银行信息并绑定
     * */
    private void checkBankInfoAndBind(CardInfo cardInfo) {
        
        BankBindService service = new BankBindService();
        BankBindRequest request = new BankBindRequest();
        BankBindResponse response = null;
        
        // Builds request "M006" from the card number, bank id, phone number, fixed ID type, ID
        // number and holder name.
        CommonUtils.initCommonRequestData(this, "M006", request);

        request.setPan(cardInfo.getCardFullNum());
        request.setBankId(cardInfo.getCardBankId());
        
        String phoneNum = InputEncryptUtil.decrypt(mEncryptedPhoneNum
				, FusionField.mInputContentPassword);
        if("".equals(phoneNum) || phoneNum == null) {
        	phoneNum = mPhoneNumEditText.getText().toString();
        }
        request.setPhoneNo(phoneNum);
        request.setIdType(mIdType);
        request.setId(mIdentityCardNumberView.getText().toString().trim());
        request.setHolderName(mRealNameEditText.getText().toString().trim());
        // Expiry and decrypted CVV2 are included only for credit-card payment, matching the rows
        // initView shows.
        if(FusionField.isCreditCardPay) {
        	request.setExpireDate(mValidDateEditText.getText().toString().trim());
        	request.setCvv2(InputEncryptUtil.decrypt(mEncryptedCVV2, FusionField.mInputContentPassword));
        }
        request.setIsBind(1); 

		// On an exception it posts 1110 and stops, so response is read only after a call that did
		// not throw.
		try {
			response = service.getResponse(request, FusionField.mServerUrl);
        } catch (Exception e) {
            e.printStackTrace();
            sendEmptyMessage(1110);
            return;
        }

		Message msg = new Message();
        // On success the same CardInfo is sent back as msg.obj, so handlerMessage can pass it on
        // to the SMS code request.
        if("00".equals(response.getResponseCode())) {
        	msg.what = RESULT_JIANQUAN_OK;
        	msg.obj = cardInfo;
        	sendMessage(msg);
        } else {
			msg.obj = response.getResponseMsg();
        	msg.what = RESULT_JIANQUAN_FAIL;
        	sendMessage(msg);
        }
    }
    
}
