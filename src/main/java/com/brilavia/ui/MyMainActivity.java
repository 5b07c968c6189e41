/*
 * Runs the start-up flow of a payment session. The constructor validates the request, copies its
 * data into this object and the shared `FusionField` state, and then starts a chain of background
 * network calls. The chain runs an optional key upload for new users, then the order check, the
 * bound-card query and the bank-name lookup. Each worker thread posts a result code to `mHandler`,
 * which either starts the next request or closes the waiting dialog and shows an error. The
 * bank-name step may be answered from a 30-day local cache. The chain ends by opening the
 * bound-card payment screen or the order form.
 */
package com.brilavia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brilavia.bean.CardInfo;
import com.brilavia.bean.UserInfo;
import com.brilavia.interfaceVo.ordercheck.OrderCheckRequest;
import com.brilavia.interfaceVo.ordercheck.OrderCheckResponse;
import com.brilavia.interfaceVo.ordercheck.OrderCheckService;
import com.brilavia.interfaceVo.querybankbind.BankBindRequest;
import com.brilavia.interfaceVo.querybankbind.BankBindResponse;
import com.brilavia.interfaceVo.querybankbind.BankBindService;
import com.brilavia.interfaceVo.querybankname.BankNameRequest;
import com.brilavia.interfaceVo.querybankname.BankNameResponse;
import com.brilavia.interfaceVo.querybankname.BankNameService;
import com.brilavia.interfaceVo.uploadpubkey.UploadPubKeyRequest;
import com.brilavia.interfaceVo.uploadpubkey.UploadPubKeyResponse;
import com.brilavia.interfaceVo.uploadpubkey.UploadPubKeyService;
import com.brilavia.third.OrderInfo;
import com.brilavia.third.PayRequest;
import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.log.LogUtil;
import com.brilavia.tools.orgss.PCIKeyTool;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 支付入口类
 */
public class MyMainActivity {
	private static final String TAG = ">>>>>MyMainActivity<<<<<";
	/**
	 * Method IDs understood by `request()`; `QUERY_BANKNAME_HANDLER_ID` below is a fourth ID in
	 * the same switch.
	 */
	private static final int QUERY_PRIVATE_KEY = 0; // 查询私钥请求
	private static final int QUERY_BIND = 1; // 查询绑定卡请求
	private static final int ORDER_CHECK = 2; // 订单验证请求
	public static final byte QUERY_BANKNAME_HANDLER_ID = 11;
	/**
	 * Values for `Message.what` that the worker methods send to `mHandler`; network failure uses
	 * the literal 1110 instead of one of these.
	 */
	public static final byte RESULT_QUERY_PRIVATE_OK = 1;
	public static final byte RESULT_QUERY_PRIVATE_FAIL = 2;
	public static final byte RESULT_QUERYBANK_OK = 3; // 查询绑定银行卡返回成功
	public static final byte RESULT_QUERYBANK_FAIL = 4;
	public static final byte RESULT_ORDERCHECK_OK = 5;
	public static final byte RESULT_ORDERCHECK_FAIL = 6;
	public static final byte RESULT_ORDERCHECK_WRONG = 7;
	public static final byte RESULT_QUERYBANKNAME_SUCESS = 8;
	public static final byte RESULT_QUERYBANKNAME_FAIL = 9;
	private MyErrorDialog mErrorDialogObj;
	private AlertDialog mErrorDialog;
	private ProgressDialog mProgressDialog;
	private Thread mRequestThread;
	/**
	 * Static, so every instance shares it and the last `init()` call decides which activity all
	 * later dialogs, preferences and intents use.
	 */
	private static Activity mActivity;

	protected static String mConsumerID;
	private OrderInfo mOrderInfo;
	/**
	 * Starts as the card chosen by the caller; `jumpToNextPage()` replaces it with the matching
	 * bound card when one is found.
	 */
	private CardInfo mCardInfo = new CardInfo(); // 用于存储选择的银行卡信息

	// 回调类路径和接口实现类的引用
	public static String mCallbackPackageName;
	public static String mCallbackClassName;
	public static Class<?> mClass;

	// 支付环境配置
	public static Integer TEST = 0;
	public static Integer PRODUCT = 1;

	/**
	 * 
	 * @param request
	 *            支付请求参数
	 */
	public MyMainActivity(PayRequest request) {
		// Field initializers, including `mHandler`, run before this body, so the handler exists
		// when the first worker thread posts to it. A new user has no stored key, so a key upload
		// runs before the order check; a known user goes straight to the order check.
		if (init(request)) {
			if (isNewUser()) {
				request(mOrderInfo, QUERY_PRIVATE_KEY);
				showWaitingDialog("订单初始化中，请稍候...");
			} else {
				request(mOrderInfo, ORDER_CHECK);
				showWaitingDialog("订单初始化中，请稍候...");
			}
		}
	}

	private boolean init(PayRequest request) {
		Activity activity = request.getActivity();
		Class<?> myclass = request.getMyclass();
		String callbackPackageName = request.getCallbackPackageName();
		String callbackClassName = request.getCallbackClassName();
		OrderInfo orderInfo = request.getOrderInfo();
		String consumerID = request.getMebCode();
		String serverUrl = request.getUrl();
		String partnerUserId = request.getPartnerUserId();
		String userCardBankId = request.getUserCardBankId();
		String userCardType = request.getUserCardType();
		String userCardId = request.getUserCardId();
		String merchantId = request.getMerchantId();

		// Only checks that the URL parses; the port value is discarded. A malformed address stops
		// the whole flow before any shared state is written.
		try {
			new URL(serverUrl).getPort();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			new AlertDialog.Builder(activity).setTitle("错误提示")
					.setMessage("服务器地址错误!").setNegativeButton("确定", null).show();
			return false;
		}
		// Shared state is written before `checkOrderInfo()` runs because the query signature built
		// there reads `FusionField.mMebCode` and the merchant and partner user IDs.
		mClass = myclass;
		FusionField.mUserInfo.setPartnerUserId(partnerUserId);
		FusionField.mUserInfo.setMerchantId(merchantId);
		FusionField.mMebCode = consumerID;
		FusionField.mServerUrl = serverUrl;
		mOrderInfo = orderInfo;
		mActivity = activity;
		mCallbackPackageName = callbackPackageName;
		mCallbackClassName = callbackClassName;
		mCardInfo.setCardBankId(userCardBankId);
		mCardInfo.setCardType(userCardType);
		mCardInfo.setCardId(userCardId);

		String errMsg = checkOrderInfo(orderInfo); // 检查订单合法性
		if (TextUtils.isEmpty(errMsg)) {
			initCommonData(activity);
			FusionField.isCreditCardPay = false;
			return true;
		} else {
			new AlertDialog.Builder(mActivity).setTitle("错误提示")
					.setMessage(errMsg).setNegativeButton("确定", null).show();
			return false;
		}
	}

	/**
	 * 判断是否是新用户 <br>
	 * true-是新用户 false-非新用户
	 * 
	 * @return
	 */
	private boolean isNewUser() {
		// The key is the partner user ID joined directly to the merchant ID, for example "u1" +
		// "m9" gives "u1m9". `storePrivateKey()` builds the same key, so a stored cert number and
		// private key are reloaded here on later runs.
		String key = FusionField.mUserInfo.getPartnerUserId()
				+ FusionField.mUserInfo.getMerchantId();
		UserInfo userInfo = CommonUtils.getUserInfoByKey(mActivity, key);
		if (userInfo != null) {
			FusionField.mUserInfo.setCertNo(userInfo.getCertNo());
			FusionField.mUserInfo.setUserPrivateKeyPrivateKey(userInfo
					.getUserPrivateKeyPrivateKey());
			return false;
		}
		return true;
	}

	/**
	 * Returns null when the order is usable, or the message for the first empty required field.
	 * Missing signatures are generated and written back into the order in either case, unless the
	 * order itself is null.
	 */
	private String checkOrderInfo(OrderInfo orderInfo) {
		String msg = null;

		// 检测订单对象是否被赋值
		if (orderInfo == null) {
			msg = "订单为空!";
			return msg;
		}

		// 检测订单中必填字段(除加密信息外，格式为：商户名称，订单日期，总价，订单号，商品名称，商品单价，商品数量)是否为空
		if (TextUtils.isEmpty(orderInfo.getMerchantName())) {
			msg = "商户名为空!";
		} else if (TextUtils.isEmpty(orderInfo.getMerchantOrderTime())) {
			msg = "订单日期为空!";
		} else if (TextUtils.isEmpty(orderInfo.getAmt())) {
			msg = "总价为空!";
		} else if (TextUtils.isEmpty(orderInfo.getOrderId())) {
			msg = "订单号为空!";
		} else if (TextUtils.isEmpty(orderInfo.getProductName())) {
			msg = "商品名称为空!";
		} else if (TextUtils.isEmpty(orderInfo.getUnitPrice())) {
			msg = "商品单价为空!";
		} else if (TextUtils.isEmpty(orderInfo.getTotal())) {
			msg = "商品数量为空!";
		}

		// The generated order signature is also kept in `FusionField.mOrderSign`; an order
		// signature supplied by the caller is left untouched there.
		if (TextUtils.isEmpty(orderInfo.getOrderSign())) {
			FusionField.mOrderSign = PCIKeyTool.sign(PayService
					.generateOrderSignSrc(orderInfo));
			orderInfo.setOrderSign(FusionField.mOrderSign);
		}

		if (TextUtils.isEmpty(orderInfo.getQuerySign())) {
			orderInfo.setQuerySign(PCIKeyTool.sign(PayService
					.generateCardQuerySignSrc(FusionField.mMebCode,
							FusionField.mUserInfo.getMerchantId(),
							FusionField.mUserInfo.getPartnerUserId())));
		}
		return msg;
	}

	/**
	 * Each call starts a new thread and overwrites `mRequestThread` with it. The type of `param`
	 * must match the method ID: an `OrderInfo` for the key and order calls, a '#'-joined `String`
	 * for bank names, and nothing for the bind query. An unknown ID makes the thread end without
	 * any request or message.
	 */
	public void request(final Object param, final int methodID) {
		mRequestThread = new Thread() {
			public void run() {
				switch (methodID) {
				case QUERY_PRIVATE_KEY:
					requestPrivateKey((OrderInfo) param);
					break;
				case QUERY_BIND:
					queryBind();
					break;
				case ORDER_CHECK:
					verifyOrder((OrderInfo) param);
					break;
				case QUERY_BANKNAME_HANDLER_ID:
					requestBankNames((String) param);
					break;
				}
			}
		};
		mRequestThread.start();
	}

	/**
	 * 请求私钥
	 */
	private void requestPrivateKey(OrderInfo orderInfo) {
		// 检测网络，1110为网络错误消息
		if (!CommonUtils.isNetAvailable(mActivity)) {
			mHandler.sendEmptyMessage(1110);
			return;
		}

		// 1、建立服务
		UploadPubKeyService uploadPubKeyService = new UploadPubKeyService();

		// 2、构建请求消息
		UploadPubKeyRequest uploadPubKeyRequest = new UploadPubKeyRequest();
		uploadPubKeyRequest.setBizSignType("1");

		uploadPubKeyRequest.setOrderId(orderInfo.getOrderId());
		uploadPubKeyRequest.setAmt(orderInfo.getAmt());
		uploadPubKeyRequest.setMerchantDisplayName(orderInfo.getMerchantName());
		uploadPubKeyRequest.setProductName(orderInfo.getProductName());
		uploadPubKeyRequest.setUnitPrice(orderInfo.getUnitPrice());
		uploadPubKeyRequest.setTotal(orderInfo.getTotal());
		uploadPubKeyRequest
				.setMerchantOrderTime(orderInfo.getMerchantOrderTime());
		uploadPubKeyRequest.setOrderSign(orderInfo.getOrderSign());
		uploadPubKeyRequest.setQuerySign(orderInfo.getQuerySign());

		// Common request fields are filled after the order fields here, while `verifyOrder()`
		// fills them first.
		CommonUtils.initCommonRequestData(mActivity, "M056",
				uploadPubKeyRequest);

		// 3、接收响应消息
		UploadPubKeyResponse uploadPubKeyResponse = uploadPubKeyService
				.getResponse(uploadPubKeyRequest, FusionField.mServerUrl);
		Message m = new Message();
		// Only response code "00" counts as success; in any other case the server message travels
		// in `m.obj`, and the handler shows it with `toString()`.
		if ("00".equals(uploadPubKeyResponse
				.getResponseCode())) {

			FusionField.mUserInfo.setCertNo(uploadPubKeyResponse.getCertNo());
			// The cert number and key go only into memory here; they are saved to storage on the
			// UI thread when the handler receives `RESULT_QUERY_PRIVATE_OK`.
			FusionField.mUserInfo.setUserPrivateKeyPrivateKey(uploadPubKeyResponse.getPrivateKey());

			m.what = RESULT_QUERY_PRIVATE_OK;
		} else {
			m.obj = uploadPubKeyResponse.getResponseMsg();
			m.what = RESULT_QUERY_PRIVATE_FAIL;
		}
		mHandler.sendMessage(m);
	}

	private void verifyOrder(OrderInfo orderInfo) {
		// 检测网络
		if (!CommonUtils.isNetAvailable(mActivity)) {
			mHandler.sendEmptyMessage(1110);
			return;
		}

		// 1、建立服务
		OrderCheckService orderCheckService = new OrderCheckService();

		// 2、构建请求消息
		OrderCheckRequest request = new OrderCheckRequest();

		CommonUtils.initCommonRequestData(mActivity,
				"M058", request);
		request.setAmt(orderInfo.getAmt());
		request.setOrderId(orderInfo.getOrderId());
		request.setProductName(orderInfo.getProductName());
		request.setMerchantDisplayName(orderInfo.getMerchantName());
		request.setTotal(orderInfo.getTotal());
		request.setUnitPrice(orderInfo.getUnitPrice());
		request.setMerchantOrderTime(orderInfo.getMerchantOrderTime());
		request.setOrderSign(orderInfo.getOrderSign());

		OrderCheckResponse orderCheckResponse = orderCheckService.getResponse(
				request, FusionField.mServerUrl);
		Message m = new Message();
		// Two levels of success: "00" means the call worked, and a verify result of "0" means the
		// order passed; any other verify result becomes `RESULT_ORDERCHECK_WRONG`.
		if ("00".equals(orderCheckResponse
				.getResponseCode())) {
			if("0".equals(orderCheckResponse.getVerifyResult())){
				m.what = RESULT_ORDERCHECK_OK;
			}else{
				m.what = RESULT_ORDERCHECK_WRONG;
			}
		} else {
			m.obj = orderCheckResponse.getResponseMsg();
			m.what = RESULT_ORDERCHECK_FAIL;
		}
		mHandler.sendMessage(m);
	}

	/**
	 * 查询绑定卡
	 */
	private void queryBind() {
		// 检测网络
		if (!CommonUtils.isNetAvailable(mActivity)) {
			mHandler.sendEmptyMessage(1110);
			return;
		}

		// 1、建立服务
		BankBindService bankBindService = new BankBindService();

		// 2、构建请求消息
		BankBindRequest bankBindRequest = new BankBindRequest();

		// 3、初始化请求消息
		CommonUtils.initCommonRequestData(mActivity, "M007",
				bankBindRequest);

		// 4、接收响应消息
		BankBindResponse bankBindResponse = bankBindService.getResponse(
				bankBindRequest, FusionField.mServerUrl);

		Message m = new Message();
		if ("00".equals(bankBindResponse
				.getResponseCode())) {
			// The whole response is passed on, because the handler hands it to
			// `CommonUtils.initBankInfo()` before the bank-name step reads
			// `FusionField.mDebitBankIds` and `mCreditBankIds`.
			m.obj = bankBindResponse;
			m.what = RESULT_QUERYBANK_OK;
		} else {
			m.obj = bankBindResponse.getResponseMsg();
			m.what = RESULT_QUERYBANK_FAIL;
		}
		mHandler.sendMessage(m);
	}

	/**
	 * 跳转到下一个页面
	 */
	private void jumpToNextPage() {
		// Chooses the target screen. With no bound cards it opens the order form. A bound card
		// with the caller's bank ID opens the bound-card payment screen with that card. Otherwise
		// the first bound card is used.
		if (!FusionField.mBindCardInfo.isEmpty()) {// 有绑定卡
			if (!TextUtils.isEmpty(mCardInfo.getCardBankId())) {// 初始进来的卡有银行信息
				boolean isContain = false;
				// Matching compares only the bank ID, so the first bound card from the same bank
				// wins even when the caller also passed a card ID or type.
				for (CardInfo info : FusionField.mBindCardInfo) {// 判断是否包含刚刚传递进来的卡信息
					if (info != null
							&& mCardInfo.getCardBankId().equals(
									info.getCardBankId())) {
						isContain = true;
						// The caller's card is replaced by the bound entry, so the next screen
						// receives the server's card data rather than the three fields set in
						// `init()`.
						mCardInfo = info;
						break;
					}
				}

				if (isContain) {// 包含刚传递进来的卡信息
					Intent intent = new Intent(mActivity,
							BrilaviaBindPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("cardInfo", mCardInfo);
					bundle.putSerializable("orderInfo", mOrderInfo);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
				} else {
					// 如果不包含传递进来的卡信息，将列表一的第一张卡信息传递出去
					getLastUsedCardAndJump();
				}
			} else {// 初始进来的卡没有银行信息，将列表一的第一张卡信息传递出去
				getLastUsedCardAndJump();
			}
		} else {
			Intent intent = new Intent(mActivity, BrilaviaOrderFormActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderInfo", mOrderInfo);
			intent.putExtras(bundle);
			mActivity.startActivity(intent);
		}
	}

	/**
	 * 用第一张绑定卡跳转到绑卡支付页面
	 */
	private void getLastUsedCardAndJump() {
		// Takes index 0 of the bound list; when the list is empty the intent is built but never
		// started.
		Intent intent = new Intent(mActivity, BrilaviaBindPayActivity.class);
		if (!FusionField.mBindCardInfo.isEmpty()) {
			CardInfo cardInfo = FusionField.mBindCardInfo.get(0);
			Bundle bundle = new Bundle();
			bundle.putSerializable("cardInfo", cardInfo);
			bundle.putSerializable("orderInfo", mOrderInfo);
			intent.putExtras(bundle);
			mActivity.startActivity(intent);
		}
	}

	private SharedPreferences mBankNamesSharedPreferences;

	/**
	 * Merges the debit and credit bank IDs and resolves their names. The local cache is used only
	 * if it is under 30 days old and holds every ID; otherwise names are requested from the
	 * server. Example: stored keys {REFRESH_TIME_ID, A, B, C}, size 4, and IDs {A, B} pass the
	 * count test 3 >= 2, and the union stays at 4, so the cache is used. IDs {A, D} grow the union
	 * to 5 and force a request.
	 */
	private void initBankNames(String[] debitBankIds, String[] creditBankIds) {

		FusionField.mBankNames.clear();
		// 去除重复
		String[] bankIds = getBankIdsWithOutDuplicate(debitBankIds,
				creditBankIds);
		// With no bank IDs at all, the flow stops here with an alert and no screen is opened.
		if (bankIds == null || bankIds.length <= 0) {
			dismissWaitingDialog();
			CommonUtils.getAlertDialog(mActivity, "", "受理能力为空,请稍后重试！", null)
					.show();
			return;
		}
		LogUtil.i(TAG, "bankIds.length:" + bankIds.length);

		// 1.初始化bank名称对应来源（本地或者请求）
		mBankNamesSharedPreferences = mActivity.getSharedPreferences(
				"brilavia_banknames_shared", Context.MODE_PRIVATE);
		// 2.获取本地银行名称的刷新时间
		String timeoutStr = mBankNamesSharedPreferences.getString(
				"REFRESH_TIME_ID", "");
		// Despite its name, true here means names must be requested from the server; it turns
		// false only when the cache covers every ID.
		boolean isTimeout = true;
		// 3.获取本地保存的银行名称信息
		if (!TextUtils.isEmpty(timeoutStr) && !isTimeout(timeoutStr)) {
			HashMap<String, String> bankNameMap = (HashMap<String, String>) mBankNamesSharedPreferences
					.getAll();
			Set<String> keySet = bankNameMap.keySet();

			// 4.比较筛选后的银行id列表是否与本地存储的银行名称对应列表一致，一致则将本地的值取出赋值给全局变量，不一致走请求流程
			Set<String> customKeySet = new HashSet<String>();
			// One stored key is the `REFRESH_TIME_ID` timestamp written by
			// `setBankNameByRequestResult()`, hence the minus one when counting cached bank names.
			if (keySet != null && keySet.size() - 1 >= bankIds.length) {
				customKeySet.addAll(keySet);
				customKeySet.addAll(Arrays.asList(bankIds));
				if (customKeySet.size() > keySet.size()) {
					// 不包含，走请求流程;包含，用本地保存的银行名称信息；
					FusionField.mBankNames.clear();
				} else {
					// The shared map becomes the full preferences map, so it also holds the
					// `REFRESH_TIME_ID` entry next to the bank names.
					FusionField.mBankNames = bankNameMap;
					isTimeout = false;
				}
			} else {
				// 不包含，走请求流程
				FusionField.mBankNames.clear();
			}
		} else {
			// 无本地缓存或已过期，走请求流程
			FusionField.mBankNames.clear();
		}

		if (isTimeout) {
			request(getFormatedBankIds(bankIds),
					QUERY_BANKNAME_HANDLER_ID);
		} else {
			dismissWaitingDialog();
			jumpToNextPage();
		}
	}

	/**
	 * 将请求获取的银行名称保存到全局变量和本地
	 * 
	 * @param bankIdsStr
	 *            以#分隔的银行ID
	 * @param bankNamesStr
	 *            以#分隔的银行名称
	 */
	private void setBankNameByRequestResult(String bankIdsStr,
			String bankNamesStr) {
		// On an empty ID or name string nothing is stored, and the existing cache and its
		// timestamp stay as they were.
		if (TextUtils.isEmpty(bankIdsStr) || TextUtils.isEmpty(bankNamesStr)) {
			return;
		}
		// The old cache is wiped and re-stamped before the names are parsed, so a count mismatch
		// below leaves a fresh timestamp with no names. The next run then fails the size check and
		// requests the names again.
		mBankNamesSharedPreferences.edit().clear().commit();
		mBankNamesSharedPreferences.edit()
				.putString("REFRESH_TIME_ID",
						System.currentTimeMillis() + "").commit();
		LogUtil.i(TAG, "bankIdsStr: " + bankIdsStr);
		LogUtil.i(TAG, "bankNamesStr: " + bankNamesStr);
		// IDs are split with trailing empty pieces dropped, while names keep them through the -1
		// limit. For example, "A#B#C" with names "X#Y" gives 3 IDs and 2 names, which takes the
		// second branch and stores C with an empty name.
		String[] bankIds = bankIdsStr.split("#");
		String[] bankNames = bankNamesStr.split("#", -1);

		if (bankNames.length == bankIds.length) {
			for (int i = 0; i < bankNames.length; i++) {
				FusionField.mBankNames.put(bankIds[i], bankNames[i]);
				mBankNamesSharedPreferences.edit()
						.putString(bankIds[i], bankNames[i]).commit();
			}
		} else if (bankNames.length + 1 == bankIds.length) {
			// 名称比ID少一个时，最后一个银行ID的名称置为空
			for (int i = 0; i < bankNames.length; i++) {
				FusionField.mBankNames.put(bankIds[i], bankNames[i]);
				mBankNamesSharedPreferences.edit()
						.putString(bankIds[i], bankNames[i]).commit();
			}
			// The last ID is the only one without a name in this branch.
			FusionField.mBankNames.put(bankIds[bankIds.length - 1], "");
			mBankNamesSharedPreferences.edit()
					.putString(bankIds[bankIds.length - 1], "").commit();
		}
	}

	/**
	 * 合并两组银行ID并去除重复
	 * 
	 * @param bankIds1
	 * @param bankIds2
	 * @return 合并后的银行ID
	 */
	private String[] getBankIdsWithOutDuplicate(String[] bankIds1,
			String[] bankIds2) {
		// A null or empty first list returns the second list unchanged, so duplicates inside one
		// list survive. Only when both lists have entries are they merged through a `HashSet`,
		// which gives no set order: {A, B} and {B, C} become three IDs in any order.
		String[] bankIds = null;
		if (bankIds1 == null || bankIds1.length == 0) {
			bankIds = bankIds2;
		} else if (bankIds2 == null || bankIds2.length == 0) {
			bankIds = bankIds1;
		} else {
			Set<String> keySet = new HashSet<String>(Arrays.asList(bankIds1));
			keySet.addAll(Arrays.asList(bankIds2));
			bankIds = keySet.toArray(new String[] {});
		}
		return bankIds;
	}

	/**
	 * 获取以#分隔的银行ID字符串
	 * 
	 * @param bankIds
	 * @return
	 */
	private String getFormatedBankIds(String[] bankIds) {
		// Joins with '#' and no trailing separator, so {A, B, C} becomes "A#B#C";
		// `setBankNameByRequestResult()` splits this same string back apart.
		if (bankIds == null || bankIds.length <= 0) {
			return "";
		}
		StringBuffer bankIdsStr = new StringBuffer();
		for (int i = 0; i < bankIds.length; i++) {
			bankIdsStr.append(bankIds[i]);
			if (i != bankIds.length - 1) {
				bankIdsStr.append("#");
			}
		}
		return bankIdsStr.toString();
	}

	/**
	 * 查询银行名称
	 */
	private void requestBankNames(String bankIds) {
		// 检测网络
		if (!CommonUtils.isNetAvailable(mActivity)) {
			mHandler.sendEmptyMessage(1110);
			return;
		}

		// 1、建立服务
		if (!TextUtils.isEmpty(bankIds)) {
			BankNameService bankNameService = new BankNameService();

			// 2、构建请求消息
			BankNameRequest bankNameRequest = new BankNameRequest();

			bankNameRequest.setBankIds(bankIds);

			// 3、初始化请求消息
			CommonUtils.initCommonRequestData(mActivity,
					"M060", bankNameRequest);

			// 4、接收响应消息
			BankNameResponse bankNameResponse = bankNameService.getResponse(
					bankNameRequest, FusionField.mServerUrl);

			Message m = new Message();
			if ("00".equals(bankNameResponse
					.getResponseCode())) {
				// The requested ID string goes back with the names, so the handler can pair them
				// without any shared field.
				String bankNamesStr = bankNameResponse.getBankNames();
				Bundle bundle = new Bundle();
				bundle.putString("bankIds", bankIds);
				bundle.putString("bankNamesStr", bankNamesStr);
				m.setData(bundle);
				m.what = RESULT_QUERYBANKNAME_SUCESS;
			} else {
				m.obj = bankNameResponse.getResponseMsg();
				m.what = RESULT_QUERYBANKNAME_FAIL;
			}
			mHandler.sendMessage(m);
		}
	}

	/**
	 * Built with the no-argument `Handler` constructor, so it is bound to the looper of the thread
	 * that creates this object. Every UI step and every next request in the chain therefore starts
	 * from that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESULT_QUERY_PRIVATE_OK:
				// The order check is started before the key is saved; saving runs on this thread
				// while the check runs on its worker thread.
				request(mOrderInfo, ORDER_CHECK);
				storePrivateKey();
				break;
			case RESULT_QUERY_PRIVATE_FAIL:
				dismissWaitingDialog();
				CommonUtils.getAlertDialog(mActivity, "",
						msg.obj.toString(), null).show();
				break;
			case RESULT_QUERYBANK_OK:

				// Must run before `initBankNames()`, whose arguments are the shared debit and
				// credit ID arrays this call fills from the response.
				CommonUtils.initBankInfo((BankBindResponse) msg.obj);
				initBankNames(FusionField.mDebitBankIds,
						FusionField.mCreditBankIds);
				break;
			case RESULT_QUERYBANK_FAIL:
				// Shows a fixed timeout text; the server message in `msg.obj` is not displayed.
				dismissWaitingDialog();
				CommonUtils.getAlertDialog(mActivity, "",
						"连接超时，请稍后重新尝试", null).show();
				break;
			// Success path of the chain: store the names, close the dialog, then open the next
			// screen.
			case RESULT_QUERYBANKNAME_SUCESS:
				Bundle data = msg.getData();
				String bankIds = data.getString("bankIds");
				String bankNamesStr = data.getString("bankNamesStr");
				setBankNameByRequestResult(bankIds, bankNamesStr);
				dismissWaitingDialog();
				jumpToNextPage();
				break;
			case RESULT_QUERYBANKNAME_FAIL:

				CommonUtils.getAlertDialog(mActivity, "",
						"获取银行名称失败", null).show();
				dismissWaitingDialog();
				break;
			// A passed order check goes on to the bound-card query; the waiting dialog stays open
			// because the chain continues.
			case RESULT_ORDERCHECK_OK:
				request(null, QUERY_BIND);
				break;
			case RESULT_ORDERCHECK_FAIL:
				dismissWaitingDialog();
				CommonUtils.getAlertDialog(mActivity, "",
						msg.obj.toString(), null).show();
				break;
			case RESULT_ORDERCHECK_WRONG:
				dismissWaitingDialog();
				CommonUtils.getAlertDialog(mActivity, "",
						"验签失败", null).show();
				break;
			case 1110: // 网络错误
				dismissWaitingDialog();
				CommonUtils.getAlertDialog(mActivity, "",
						"网络连接错误，请稍候重新尝试", null).show();
				break;
			}
		}

	};

	// 判断本地银行名称缓存是否超过30天
	private boolean isTimeout(String timeoutStamp) {
		// Whole days come from integer division, so an age of 30 days and 23 hours counts as 30
		// days and is still fresh, while 31 days counts as expired. An empty stamp counts as
		// expired.
		boolean isTimeout = true;
		if (!TextUtils.isEmpty(timeoutStamp)) {
			long timeStamp = Long.parseLong(timeoutStamp);
			long newTimeStamp = System.currentTimeMillis();
			long newDays = (newTimeStamp - timeStamp) / 1000 / 60 / 60 / 24;
			if (newDays <= 30) {
				isTimeout = false;
			}
			LogUtil.i(TAG, "days: " + newDays);
		}
		return isTimeout;
	}

	/**
	 * 储存私钥信息
	 */
	private void storePrivateKey() {
		// Uses the same key format as `isNewUser()`, so the next session for this partner user and
		// merchant skips the key upload.
		String key = FusionField.mUserInfo.getPartnerUserId()
				+ FusionField.mUserInfo.getMerchantId();
		CommonUtils.saveUserInfo(mActivity, FusionField.mUserInfo, key);
	}

	private void initCommonData(Context activity) {
		CommonUtils.initCommonData((Activity) activity);
	}

	/**
	 * 显示错误对话框
	 * 
	 * @param msg
	 *            要提示的信息
	 */
	private void showErrorDialog1(String msg) {
		// The dialog pair is created once and reused; a later call with an empty message shows the
		// previous text again.
		if (mErrorDialog == null || mErrorDialogObj == null) {
			mErrorDialogObj = new MyErrorDialog(mActivity);
			mErrorDialog = mErrorDialogObj.create();
		}
		if (!TextUtils.isEmpty(msg)) {
			mErrorDialogObj.setMsg(msg);
		}
		if (!mErrorDialog.isShowing()) {
			mErrorDialog.show();
		}
	}

	/**
	 * 显示联网等待对话框
	 * 
	 * @param msg
	 *            要提示的信息
	 */
	private void showWaitingDialog(String msg) {
		// The dialog is created with the first message only; later calls reuse it without changing
		// its text.
		if (mProgressDialog == null) {
			mProgressDialog = CommonUtils.getWaitingDialog(mActivity, msg);
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * 关闭等待对话框
	 */
	private void dismissWaitingDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

}
