/*
 * Holds process-wide mutable state as public static fields: order, bank, card, user and screen
 * data that any class can read or replace. Nothing guards access, so every reader sees whatever
 * value was written last.
 */
package com.brilavia.tools;

import com.brilavia.bean.BankCheckInfoItem;
import com.brilavia.bean.BankInfo;
import com.brilavia.bean.CardInfo;
import com.brilavia.bean.UserInfo;
import com.brilavia.third.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FusionField {

	public static String mOrderSign = "";
	public static String mResPath = "";
	/**
	 * These defaults stay in effect until some code assigns the real screen size.
	 */
	public static int mScreenHeight = 800;
	public static int mScreenWidth = 480;
	public static String mServerUrl = "";
	public static boolean isCreditCardPay;
	// / 旧版本存储信用卡银行
	public static HashMap<String, String> mBankNames = new HashMap<String, String>();
	/**
	 * Null until assigned, so readers must check before iterating.
	 */
	public static String[] mCreditBankIds = null;
	public static String[] mDebitBankIds = null;

	public static List<CardInfo> mBindCardInfo = new ArrayList<CardInfo>();
	// / 信用卡
	public static ArrayList<BankInfo> mSupportBanksCredit = new ArrayList<BankInfo>();
	// / 借记卡
	public static ArrayList<BankInfo> mSupportBanksDebit = new ArrayList<BankInfo>();
	// / 商户号
	public static String mMebCode = "";
	/**
	 * Null until assigned, unlike the collections above, which start empty.
	 */
	public static HashMap<String, BankCheckInfoItem> mBankCheckListMap;
	public static String APP_VERSION = "";
	// / 当前关联的绑定关系对象，包括支持的银行列表，各银行卡对象等信息
	public static UserInfo mUserInfo = new UserInfo();
	
	/**
	 * Starts with a fixed default that stays until it is overwritten.
	 */
	public static String mInputContentPassword = "123456";
	
	public static OrderInfo orderInfo = new OrderInfo();
}
