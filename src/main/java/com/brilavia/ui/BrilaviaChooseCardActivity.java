/*
 * Shows a screen for picking a supported bank card from a credit list or a debit list, and hands
 * the chosen BankInfo back to the caller as the activity result. onCreate runs initData, which
 * registers the activity and sets a layout sized for the screen and built from FusionField's
 * credit and debit bank lists. Next, initView looks up the top-bar and tab views by id, and
 * initListener wires their clicks. The tabs switch lists through switchContent, which keeps
 * mCurrentPageId in step with the visible list. A card click stores its BankInfo, and the back
 * button, back key and card click all leave through goBack.
 */
package com.brilavia.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavia.BaseActivity;
import com.brilavia.bean.BankInfo;
import com.brilavia.tools.FusionField;
import com.brilavia.ui.layout480_800.ChooseCardLayout;
import com.brilavia.ui.layout480_800.TopLayout;

/**
 * Each resolution package's ChooseCardLayout has its own ClickListener type; implementing every
 * one lets whichever layout initData builds call doClick here.
 */
public class BrilaviaChooseCardActivity extends BaseActivity implements ChooseCardLayout.ClickListener, View.OnClickListener, com.brilavia.ui.layout320_480.ChooseCardLayout.ClickListener, com.brilavia.ui.layout800_1280.ChooseCardLayout.ClickListener, com.brilavia.ui.layout480_854.ChooseCardLayout.ClickListener, com.brilavia.ui.layout540_960.ChooseCardLayout.ClickListener, com.brilavia.ui.layout600_1024.ChooseCardLayout.ClickListener, com.brilavia.ui.layout720_1280.ChooseCardLayout.ClickListener, com.brilavia.ui.layout640_960.ChooseCardLayout.ClickListener, com.brilavia.ui.layout240_320.ChooseCardLayout.ClickListener {
	private final static String TAG = ">>>>>QmoneyChooseCardActivity<<<<<";
	private Drawable mTabBgDrawable;
	private TextView mBackBtn,mCancelBtn, mSettingBtn,mTabCreditBtn, mTabDebitBtn;
	private LinearLayout mCreditCardsListLayout, mDebitCardsListLayout;
	private BankInfo mBankInfo;
	private final static int CREDIT_CARDS_LIST_PAGE_ID = 0,DEBIT_CARDS_LIST_PAGE_ID = 1;
	/**
	 * Starts on the debit id so that the switchContent(CREDIT_CARDS_LIST_PAGE_ID) call in initView
	 * passes the page-changed check and really shows the credit list; starting on credit would
	 * make that first call do nothing.
	 */
	private int mCurrentPageId = DEBIT_CARDS_LIST_PAGE_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initView's findViewById only finds views once initData has called
		// setContentView, and initListener uses the fields initView fills.
		initData();
		initView();
		initListener();
	}
	
	private void initData(){
		mActivityManager.pushActivity(this);
		// Pick the layout built for the current screen resolution
		if(FusionField.mScreenWidth <= 240 && FusionField.mScreenHeight <= 320){
			setContentView(new com.brilavia.ui.layout240_320.ChooseCardLayout().getChooseCardLayout(this, FusionField.mSupportBanksCredit, FusionField.mSupportBanksDebit, this));
		}else if(FusionField.mScreenWidth <= 320 && FusionField.mScreenHeight <= 480)
			setContentView(new com.brilavia.ui.layout320_480.ChooseCardLayout().getChooseCardLayout(this, FusionField.mSupportBanksCredit, FusionField.mSupportBanksDebit, this));
		else if(FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 800)
			setContentView(new ChooseCardLayout().getChooseCardLayout(this, FusionField.mSupportBanksCredit, FusionField.mSupportBanksDebit, this));
		else if(FusionField.mScreenWidth <= 480 && FusionField.mScreenHeight <= 854)
			setContentView(new com.brilavia.ui.layout480_854.ChooseCardLayout().getChooseCardLayout(this, FusionField.mSupportBanksCredit, FusionField.mSupportBanksDebit, this));
		else if(FusionField.mScreenWidth <= 540 && FusionField.mScreenHeight <= 960)
			setContentView(new com.brilavia.ui.layout540_960.ChooseCardLayout().getChooseCardLayout(this, FusionField.mSupportBanksCredit, FusionField.mSupportBanksDebit, this));
		else if(FusionField.mScreenWidth <= 640 && FusionField.mScreenHeight <= 960)
			setContentView(new com.brilavia.ui.layout640_960.ChooseCardLayout().getChooseCardLayout(this, FusionField.mSupportBanksCredit, FusionField.mSupportBanksDebit, this));
		else if(FusionField.mScreenWidth <= 600 && FusionField.mScreenHeight <= 1024)
			setContentView(new com.brilavia.ui.layout600_1024.ChooseCardLayout().getChooseCardLayout(this, FusionField.mSupportBanksCredit, FusionField.mSupportBanksDebit, this));
		else if(FusionField.mScreenWidth <= 720 && FusionField.mScreenHeight <= 1280)
			setContentView(new com.brilavia.ui.layout720_1280.ChooseCardLayout().getChooseCardLayout(this, FusionField.mSupportBanksCredit, FusionField.mSupportBanksDebit, this));
		else if(FusionField.mScreenWidth <= 800 && FusionField.mScreenHeight <= 1280)
			setContentView(new com.brilavia.ui.layout800_1280.ChooseCardLayout().getChooseCardLayout(this, FusionField.mSupportBanksCredit, FusionField.mSupportBanksDebit, this));
		else
			setContentView(new com.brilavia.ui.layout800_1280.ChooseCardLayout().getChooseCardLayout(this, FusionField.mSupportBanksCredit, FusionField.mSupportBanksDebit, this));
		
	}
	
	private void initView(){
		mBackBtn = (TextView) findViewById(TopLayout.TOP_BACK_BTN_ID);
		mCancelBtn = (TextView) findViewById(TopLayout.TOP_CANCEL_BTN_ID);
		mSettingBtn = (TextView) findViewById(TopLayout.TOP_SETTING_BTN_ID);
		// Only the back button stays visible in the top bar on this screen.
		mCancelBtn.setVisibility(View.GONE);
		mSettingBtn.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.VISIBLE);
		
		mTabCreditBtn = (TextView) findViewById(ChooseCardLayout.TOP_TAB_CREDIT_BTN_ID);
		mTabDebitBtn = (TextView) findViewById(ChooseCardLayout.TOP_TAB_DEBIT_BTN_ID);
		// Loaded once by name from the resource path and reused for whichever tab is not selected.
		mTabBgDrawable = MyGetPicture.getDrawablePicture(this, FusionField.mResPath + "a00000_tab_btn");
		mCreditCardsListLayout = (LinearLayout) findViewById(ChooseCardLayout.CREDIT_CARD_LIST_LAYOUT_ID);
		mDebitCardsListLayout = (LinearLayout) findViewById(ChooseCardLayout.DEBIT_CARD_LIST_LAYOUT_ID);
		
		switchContent(CREDIT_CARDS_LIST_PAGE_ID);
	}
	
	private void initListener(){
		mBackBtn.setOnClickListener(this);
		mTabCreditBtn.setOnClickListener(this);
		mTabDebitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Case labels must be compile-time constants, so these view ids are constant ints; clicks
		// on any other id do nothing.
		switch (v.getId()) {
		case TopLayout.TOP_BACK_BTN_ID:
			goBack();
			break;
		case ChooseCardLayout.TOP_TAB_CREDIT_BTN_ID:
			switchContent(CREDIT_CARDS_LIST_PAGE_ID);
			break;
		case ChooseCardLayout.TOP_TAB_DEBIT_BTN_ID:
			switchContent(DEBIT_CARDS_LIST_PAGE_ID);
			break;
		}
	}
	
	private void switchContent(int pageId){
		// A click on the tab that is already showing returns without touching any view.
		if (mCurrentPageId != pageId) {
			switch (pageId) {
			case CREDIT_CARDS_LIST_PAGE_ID:
				mCurrentPageId = CREDIT_CARDS_LIST_PAGE_ID;
				// The selected tab gets a null background and the other tab gets mTabBgDrawable,
				// so at any time only one tab carries it.
				mTabDebitBtn.setBackgroundDrawable(mTabBgDrawable);
				mTabCreditBtn.setBackgroundDrawable(null);
				mCreditCardsListLayout.setVisibility(View.VISIBLE);
				mDebitCardsListLayout.setVisibility(View.GONE);
				break;
			case DEBIT_CARDS_LIST_PAGE_ID:
				mCurrentPageId = DEBIT_CARDS_LIST_PAGE_ID;
				mTabCreditBtn.setBackgroundDrawable(mTabBgDrawable);
				mTabDebitBtn.setBackgroundDrawable(null);
				mCreditCardsListLayout.setVisibility(View.GONE);
				mDebitCardsListLayout.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through goBack so the result is set, and the event is then still
		// passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			goBack();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void doClick(LinearLayout v, BankInfo bankInfo) {
		// Called by the layout when a card row is tapped; the stored card is what goBack returns.
		mBankInfo = bankInfo;
		goBack();
	}

	/**
	 * Empty override; this screen sends no content requests.
	 */
	@Override
	public void requestContent(Object object, int methodID) {
		
	}

	/**
	 * Empty override; this screen handles no messages.
	 */
	@Override
	public void handlerMessage(Message message) {
		
	}
	
	private void goBack(){
		// Reuses the launching intent as the result data. The "bankInfo" extra is added only when
		// a card was picked, so leaving by back returns the intent without it.
		Intent intent = getIntent();
		if(mBankInfo != null){
			Bundle bundle = new Bundle();
			bundle.putSerializable("bankInfo", mBankInfo);
			intent.putExtras(bundle);
		}
		// The result code is 0 whether or not a card was picked, the same value as
		// Activity.RESULT_CANCELED, so the caller must test for the "bankInfo" extra instead.
		setResult(0, intent);
		// Undoes the pushActivity made in initData before the activity finishes.
		mActivityManager.popActivity(this);
		System.gc();
		finish();
	}

}
