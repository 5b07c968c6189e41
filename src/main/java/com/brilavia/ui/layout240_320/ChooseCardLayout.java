/*
 * Builds, entirely in code, the bank card choice screen for the smallest layout. It has a top bar,
 * a row of two tab buttons for credit and debit cards, and under them a scroll view holding one
 * vertical list per card type. Each list row shows a bank logo looked up by bank id plus the bank
 * name. A tap on a row is passed to the ClickListener given to getChooseCardLayout, which is kept
 * in a field that every row handler reads when tapped. The views get the public ID constants so
 * the calling code can find the tabs and lists. The credit list is built hidden and the debit list
 * visible.
 */
package com.brilavia.ui.layout240_320;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.bean.BankInfo;
import com.brilavia.tools.FusionField;
import com.brilavia.ui.MyGetPicture;

import java.util.ArrayList;

/**
 * 选择银行卡界面
 * 
 *         1. 顶层布局
 *         2. 中间列表布局
 */
public class ChooseCardLayout {
	/** ID生成起始位置 */
	private static final int START_CREATE_VIEW_ID = 130000;

	/** 顶层标题 布局 */
	public static final int TOP_TITLE_LAYOUT = START_CREATE_VIEW_ID + 0;// 130000

	/** 用户选择信用卡、借记卡 布局 */
	public static final int TOP_TAB_BTNS_LAYOUT_ID = START_CREATE_VIEW_ID + 1;

	/** 用户选择 信用卡 button 布局*/
	public static final int TOP_TAB_CREDIT_BTN_ID = START_CREATE_VIEW_ID + 2;

	/** 用户选择 借记卡 button 布局*/
	public static final int TOP_TAB_DEBIT_BTN_ID = START_CREATE_VIEW_ID + 3;

	/** ScrollView */
	public static final int SCROLLVIEW_ID = START_CREATE_VIEW_ID + 4;

	/** 信用卡列表 布局 */
	public static final int CREDIT_CARD_LIST_LAYOUT_ID = START_CREATE_VIEW_ID + 5;

	/** 借记卡列表 布局 */
	public static final int DEBIT_CARD_LIST_LAYOUT_ID = START_CREATE_VIEW_ID + 6;

	/**
	 * Holds the listener from the latest getChooseCardLayout call. Row handlers read it at tap
	 * time, so building again on the same instance with another listener also redirects taps on
	 * rows built earlier.
	 */
	private ClickListener mOnclickListener;

	/**
	 * 获取 选择银行卡界面
	 */
	public RelativeLayout getChooseCardLayout(Activity activity, final ArrayList<BankInfo> creditCardList, final ArrayList<BankInfo> debitCardList,
			ClickListener onclickListener) {
		mOnclickListener = onclickListener;

		RelativeLayout layout = new RelativeLayout(activity);
		// The background image name is the shared resource path prefix plus a fixed name.
		layout.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + "a00000bg"));// 背景图片

		// 列表中每条记录的布局参数
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 48);

		// 1 **********************************加载顶层布局***********************************************************
		TopLayout topTitleLayout = new TopLayout();
		RelativeLayout topTitle = topTitleLayout.getTopLayout(activity);
		// The tab row below anchors itself with a BELOW rule on this ID. Without it,
		// RelativeLayout couldn't place the tabs under the title, and they would overlap it.
		topTitle.setId(TOP_TITLE_LAYOUT);
		RelativeLayout.LayoutParams topTitleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(topTitle, topTitleLayoutParams);

		// 2 ********************************加载用户选择信用卡 和 借记卡 布局************************************************************
		LinearLayout topTabCreditAndDeditLayout = new LinearLayout(activity);
		topTabCreditAndDeditLayout.setId(TOP_TAB_BTNS_LAYOUT_ID);
		topTabCreditAndDeditLayout.setOrientation(LinearLayout.HORIZONTAL);

		// The tab row is a fixed 40 pixels high; raw int sizes in LayoutParams are pixels, not dp.
		RelativeLayout.LayoutParams topTabCreditAndDeditLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 40);
		topTabCreditAndDeditLayoutParams.addRule(RelativeLayout.BELOW, TOP_TITLE_LAYOUT); // 设置 在顶部布局下面
		layout.addView(topTabCreditAndDeditLayout, topTabCreditAndDeditLayoutParams);

		// 添加信用卡按钮 ，两个按钮的layout参数是相同的	
		LinearLayout.LayoutParams tabButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both buttons share these params, and equal weight splits the row width in half between
		// credit and debit.
		tabButtonLayoutParams.weight = 1.0f;

		Button creditBtn = new Button(activity);
		creditBtn.setId(TOP_TAB_CREDIT_BTN_ID);
		// Only the credit button loses its default background; the debit button keeps it.
		creditBtn.setBackgroundDrawable(null);
		creditBtn.setText("信用卡");
		creditBtn.setTextSize(16);
		topTabCreditAndDeditLayout.addView(creditBtn, tabButtonLayoutParams);

		// 借记卡按钮
		Button debitCardBtn = new Button(activity);
		debitCardBtn.setId(TOP_TAB_DEBIT_BTN_ID);
		debitCardBtn.setText("借记卡");
		debitCardBtn.setTextSize(16);
		topTabCreditAndDeditLayout.addView(debitCardBtn, tabButtonLayoutParams);

		// 3. 加载信用卡、借记卡列表

		ScrollView scrollView = new ScrollView(activity);
		scrollView.setId(SCROLLVIEW_ID);
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The scroll view fills everything under the tab row, so the lists scroll when they are
		// taller than the remaining screen.
		scrollViewParams.addRule(RelativeLayout.BELOW, TOP_TAB_BTNS_LAYOUT_ID);
		layout.addView(scrollView, scrollViewParams);

		// A ScrollView takes a single direct child, so both lists go into this one RelativeLayout.
		// With no position rules they sit at the same spot, and visibility decides which one
		// shows.
		RelativeLayout rll = new RelativeLayout(activity);
		scrollView.addView(rll, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

		// 定义 分割线 的布局参数
		LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);

		// 定义 图片 的布局参数
		LinearLayout.LayoutParams bankLayoutParams = new LinearLayout.LayoutParams(32, 32);
		// Each logo sits in a 32x32 pixel box, and the image view inside it is given 48 pixels of
		// width.
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(48, LinearLayout.LayoutParams.WRAP_CONTENT);

		// 定义 用户银行交易卡 文本内容 的布局参数(包括信用卡、借记卡)
		LinearLayout.LayoutParams creditCardNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 16 pixel left margin separates the bank name from the logo box.
		creditCardNameLayoutParams.leftMargin = 16;

		// 加载 信用卡列表 布局
		LinearLayout creditCardListLayout = new LinearLayout(activity);
		creditCardListLayout.setId(CREDIT_CARD_LIST_LAYOUT_ID);
		creditCardListLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams creditCardListLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// An empty list adds no rows, but the empty list layout is still added below, so its ID
		// can still be found.
		if (creditCardList.size() > 0) {
			int i = 0;
			for (i = 0; i < creditCardList.size(); i++) {
				final BankInfo bankInfo = creditCardList.get(i);

				// 加载 银行信用卡 Item
				LinearLayout userCreditCardItem = new LinearLayout(activity);
				userCreditCardItem.setOrientation(LinearLayout.HORIZONTAL);
				userCreditCardItem.setPadding(30, 0, 20, 0);
				userCreditCardItem.setGravity(Gravity.CENTER_VERTICAL);

				// 加载图片
				LinearLayout linearBack = new LinearLayout(activity);
				linearBack.setGravity(Gravity.CENTER);// 居中
				ImageView bankLogoImageView = new ImageView(activity);
				// The logo resource name is the path prefix plus "bank_" plus the lower-cased bank
				// id; for example, bank id "XYZ" gives "bank_xyz". A null bank id throws
				// NullPointerException here.
				bankLogoImageView.setImageBitmap(MyGetPicture.getBitmapPicture(activity,
						FusionField.mResPath + "bank_" + bankInfo.getBankId().toLowerCase()));
				linearBack.addView(bankLogoImageView, imageParams);
				userCreditCardItem.addView(linearBack, bankLayoutParams);

				// 加载 银行 文本
				TextView bankNameTextView = new TextView(activity);
				bankNameTextView.setText(bankInfo.getBankName());
				bankNameTextView.setTextSize(14);
				bankNameTextView.setTextColor(0xFF404040);
				bankNameTextView.setGravity(Gravity.CENTER_VERTICAL);
				userCreditCardItem.addView(bankNameTextView, creditCardNameLayoutParams);

				//每一个itemLayou设置点击事件
				setOnClick(userCreditCardItem, bankInfo);

				// 添加分割线
				if (i > 0 && i < creditCardList.size()) {
					TextView dividerTextView = new TextView(activity);
					dividerTextView.setBackgroundColor(0xFFCFCFCF);
					creditCardListLayout.addView(dividerTextView, dividerLayoutParams);
				}

				// Every row gets the shared layoutParams, which make it 48 pixels high and full
				// width.
				creditCardListLayout.addView(userCreditCardItem, layoutParams);
			}
		}
		rll.addView(creditCardListLayout, creditCardListLayoutParams);
		// The credit list starts hidden while the debit list stays visible, so debit cards show
		// first until the caller toggles them.
		creditCardListLayout.setVisibility(View.GONE);

		// 加载 借记卡列表 布局
		LinearLayout debitCardListLayout = new LinearLayout(activity);
		debitCardListLayout.setId(DEBIT_CARD_LIST_LAYOUT_ID);
		debitCardListLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams debitCardListLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		if (debitCardList.size() > 0) {
			int i = 0;
			for (i = 0; i < debitCardList.size(); i++) {
				final BankInfo bankInfo = debitCardList.get(i);

				// 加载 银行借记卡 Item
				LinearLayout debitCardItem = new LinearLayout(activity);
				// Unlike credit rows, no orientation is set here. LinearLayout defaults to
				// horizontal, so debit rows still lay out logo then name.
				debitCardItem.setPadding(30, 0, 20, 0);
				debitCardItem.setGravity(Gravity.CENTER_VERTICAL);

				// 加载图片
				LinearLayout linearBack = new LinearLayout(activity);
				linearBack.setGravity(Gravity.CENTER);// 居中
				ImageView bankLogoImageView = new ImageView(activity);
				bankLogoImageView.setImageBitmap(MyGetPicture.getBitmapPicture(activity,
						FusionField.mResPath + "bank_" + bankInfo.getBankId().toLowerCase()));
				linearBack.addView(bankLogoImageView, imageParams);
				debitCardItem.addView(linearBack, bankLayoutParams);

				// 加载 银行 文本
				TextView bankNameTextView = new TextView(activity);
				bankNameTextView.setText(bankInfo.getBankName());
				bankNameTextView.setTextSize(14);
				bankNameTextView.setTextColor(0xFF404040);
				bankNameTextView.setGravity(Gravity.CENTER_VERTICAL);
				debitCardItem.addView(bankNameTextView, creditCardNameLayoutParams);

				// 每一个itemLayou设置点击事件
				setOnClick(debitCardItem, bankInfo);

				// 添加分割线
				if (i > 0 && i < debitCardList.size()) {
					TextView dividerTextView = new TextView(activity);
					dividerTextView.setBackgroundColor(0xFFCFCFCF);
					debitCardListLayout.addView(dividerTextView, dividerLayoutParams);
				}

				debitCardListLayout.addView(debitCardItem, layoutParams);
			}
		}
		// Added after the credit list at the same position, so the debit list is drawn on top.
		rll.addView(debitCardListLayout, debitCardListLayoutParams);

		return layout;
	}

	/**
	 * 每一个ItemLayout设置点击事件
	 */
	public void setOnClick(final LinearLayout itemLayout, final BankInfo bankInfo) {

		// Each row gets its own listener that captures that row and its BankInfo, so a tap reports
		// exactly the item tapped.
		itemLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no listener set, taps on rows do nothing.
				if (mOnclickListener != null) {
					mOnclickListener.doClick(itemLayout, bankInfo);
				}
			}
		});
	}

	/**
	 * 点击事件监听
	 */
	public interface ClickListener {
		/**
		 * Credit and debit rows share this one callback. Apart from the BankInfo itself, only the
		 * row view passed in tells which list it came from.
		 */
		void doClick(LinearLayout itemLayout, BankInfo bankInfo);

	}
}
