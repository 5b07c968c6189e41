/*
 * Validates a merchant order, then runs a chain of background server calls and shows the user's
 * bound bank cards in a dialog. The constructor validates the order, then starts one of two calls:
 * an M056 key upload when no saved user info exists, or the M007 bind query otherwise. Each worker
 * thread posts its result to mHandler, which runs on the constructing thread and starts the next
 * step. A successful key upload triggers the bind query and saves the key. A successful bind query
 * leads to bank names, taken from a 30-day SharedPreferences cache or fetched with M060, and then
 * to the card list dialog. State is shared through FusionField statics and this class's static
 * fields.
 */
package com.brilavia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brilavia.bean.CardInfo;
import com.brilavia.bean.UserInfo;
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
 * A plain object rather than an Android Activity subclass; the caller's Activity is held in
 * mActivity for dialogs, preferences and network checks.
 */
public class GetBindCardsActivity {

	private static final String TAG = ">>>>>GetBindCardsActivity<<<<<";
	/**
	 * 值为0表示使用的是测试服务器
	 */
	public static Integer TEST = 0;
	/**
	 * 值为1表示 使用的是商用服务器
	 */
	public static Integer PRODUCT = 1;
	/**
	 * 调用查询绑定关系借口
	 */
	private static final int QUERY_BIND = 1;
	/**
	 * 调用获取私钥接口
	 */
	private static final int QUERY_PRIVATE_KEY = 0;
	/**
	 * These codes are the what values of Messages posted to mHandler; RESULT_QUERY_PRIVATE_OK has
	 * the same value as QUERY_BIND, so it reaches the handler's QUERY_BIND case.
	 */
	public static final byte RESULT_QUERY_PRIVATE_OK = 1;
	public static final byte RESULT_QUERY_PRIVATE_FAIL = 2;
	public static final byte RESULT_QUERYBANK_OK = 3;
	public static final byte RESULT_QUERYBANK_FAIL = 4;
	/**
	 * 订单号查询成功
	 */
	public static final byte RESULT_ORDERCHECK_OK = 5;
	/**
	 * 订单号查询失败
	 */
	public static final byte RESULT_ORDERCHECK_FAIL = 6;
	/**
	 * 订单号签名错误
	 */
	public static final byte RESULT_ORDERCHECK_WRONG = 7;

	public static final byte RESULT_QUERYBANKNAME_SUCESS = 8;

	public static final byte RESULT_QUERYBANKNAME_FAIL = 9;
	/**
	 * 显示绑定的银行卡信息列表
	 */
	public static final byte SHOW_QUERY_BIND_CARDS_RESULT = 10;
	/**
	 * 提供接口给服务类调用
	 */
	public static int mServerPort;
	/**
	 * Static callback target names copied from the PayRequest in init; nothing in this class reads
	 * them.
	 */
	public static String mCallbackPackageName;
	public static String mCallbackClassName;
	public static Class<?> mClass;
	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that builds this
	 * object; worker-thread results are then handled on that thread, which can touch dialogs.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each request method sends this code when CommonUtils.isNetAvailable reports no
			// network.
			case 1110:// 网络不可用
				dismissWaitingDialog();
				showErrorDialog("网络连接错误，请稍候重新尝试");
				break;
			// Reached after a successful key upload; the bind query thread is started first, then
			// FusionField.mUserInfo with the new cert and key is saved on this thread.
			case QUERY_BIND:// 获取私钥接口调用成功做相应处理
				request(null, QUERY_BIND);

				storePrivateKey();
				break;
			case RESULT_QUERY_PRIVATE_FAIL:// 获取私钥接口调用失败做相应处理（防止订单参数有问题）
				dismissWaitingDialog();
				showErrorDialog(msg.obj.toString());
				break;
			case RESULT_QUERYBANK_OK:// 获取银行信息成功
				// Must run before initBankNames, which reads the debit and credit bank id arrays
				// from FusionField.
				CommonUtils.initBankInfo((BankBindResponse) msg.obj);
				initBankNames(FusionField.mDebitBankIds, FusionField.mCreditBankIds);
				break;
			case RESULT_QUERYBANK_FAIL:// 获取银行信息失败
				dismissWaitingDialog();
				showErrorDialog("连接超时，请稍后重新尝试");
				break;
			case RESULT_QUERYBANKNAME_SUCESS:// 获取银行名称成功
				Bundle bundle = msg.getData();
				// The bundle holds the '#'-joined ids that were sent and the '#'-joined names
				// returned, which are paired by position.
				setBankNameByRequestResult(bundle.getString("bankIds"), bundle.getString("bankNamesStr"));
				// The list is shown through a further message, so it is built only after the names
				// have been stored.
				mHandler.sendEmptyMessage(SHOW_QUERY_BIND_CARDS_RESULT);
				break;
			case RESULT_QUERYBANKNAME_FAIL:// 获取银行名称失败
				dismissWaitingDialog();
				showErrorDialog("获取银行名称失败");
				break;
			case SHOW_QUERY_BIND_CARDS_RESULT:// 显示结果（绑定的银行卡信息与列表）
				dismissWaitingDialog();
				showBindCardsList();
			default:
				break;
			}
		}

	};
	private static Activity mActivity;
	/**
	 * Assigned only in initBankNames when bank ids are present; setBankNameByRequestResult depends
	 * on that assignment having happened.
	 */
	private SharedPreferences mBankNamesSharedPreferences;
	private String mUrl;
	/**
	 * Replaced on every request call; it keeps only the most recently started thread.
	 */
	private Thread mRequestThread;
	protected static String mConsumerID;
	private OrderInfo mOrderInfo;
	private CardInfo mCardInfo = new CardInfo();
	private MyErrorDialog mErrorDialogObj;
	private AlertDialog mErrorDialog;
	private ProgressDialog mProgressDialog;
	/**
	 * Becomes true only when init passes both the URL parse and the order check; while false, the
	 * constructor starts no request.
	 */
	private boolean mOrderValid;

	/**
	 * Must be called on a thread with a Looper because mHandler is created with this object; the
	 * waiting dialog is shown right after the worker thread starts.
	 */
	public GetBindCardsActivity(PayRequest payRequest) {
		init(payRequest);
		if (!mOrderValid) {
			return;
		}
		// Besides answering, isNewUser loads any saved cert number and private key into
		// FusionField.mUserInfo.
		if (isNewUser()) {
			// 说明不存在，开启线程访问M056接口
			request(mOrderInfo, QUERY_PRIVATE_KEY);
			showWaitingDialog("订单初始化中，请稍候...");
		} else {
			// 开启线程请求M007
			request(null, QUERY_BIND);
			showWaitingDialog("订单初始化中，请稍候...");
		}

	}

	/**
	 * Copies the request into static and instance state, and it must do so before checkOrderInfo,
	 * because generating the query signature reads FusionField.mMebCode and the user and merchant
	 * ids set here.
	 */
	private void init(PayRequest payRequest) {
		Activity activity = payRequest.getActivity();
		Class myclass = payRequest.getMyclass();
		String packageName = payRequest.getCallbackPackageName();
		String className = payRequest.getCallbackClassName();
		OrderInfo orderInfo = payRequest.getOrderInfo();
		String payCode = payRequest.getMebCode();
		String url = payRequest.getUrl();
		String userId = payRequest.getPartnerUserId();
		String bankId = payRequest.getUserCardBankId();
		String cardType = payRequest.getUserCardType();
		String cardId = payRequest.getUserCardId();
		String merchantId = payRequest.getMerchantId();

		int port = -1;
		try {
			URL urlObj;
			urlObj = new URL(url);
			port = urlObj.getPort();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			new AlertDialog.Builder(activity).setTitle("错误提示")
					.setMessage("服务器地址错误!").setNegativeButton("确定", null).show();
			return;
		}

		// 设置服务类的回调类
		mClass = myclass;

		// 设置用户id与商户ID
		FusionField.mUserInfo.setPartnerUserId(userId);
		FusionField.mUserInfo.setMerchantId(merchantId);
		// 设置商户编号
		FusionField.mMebCode = payCode;
		// 设置服务类中的端口号
		mServerPort = port;
		// 设置baseUrl
		mUrl = url;
		// 设置订单信息
		mOrderInfo = orderInfo;
		mActivity = activity;

		mCallbackPackageName = packageName;
		mCallbackClassName = className;
		mCardInfo.setCardBankId(bankId);
		mCardInfo.setCardType(cardType);
		mCardInfo.setCardId(cardId);
		// 检查订单信息是否有效
		String msg = checkOrderInfo(orderInfo);
		// A null or empty message means every order check passed.
		if (!TextUtils.isEmpty(msg)) {
			new AlertDialog.Builder(mActivity).setMessage(msg).setNegativeButton("确定", null).show();
			return;
		}

		initCommonData(activity);
		mOrderValid = true;
	}

	/**
	 * The storage key is the partner user id followed by the merchant id, so user "u1" with
	 * merchant "m9" looks up "u1m9".
	 */
	private boolean isNewUser() {
		boolean isNewUser = true;
		// 获取之前保存的私钥
		String userKey = FusionField.mUserInfo.getPartnerUserId() + FusionField.mUserInfo.getMerchantId();
		UserInfo userInfoObj = CommonUtils.getUserInfoByKey(mActivity, userKey);
		if (userInfoObj != null) {
			FusionField.mUserInfo.setCertNo(userInfoObj.getCertNo());
			FusionField.mUserInfo.setUserPrivateKeyPrivateKey(userInfoObj.getUserPrivateKeyPrivateKey());
			isNewUser = false;
		}
		return isNewUser;
	}

	/**
	 * 检查输入订单信息 返回null 表示检查通过，否则交易信息 有误
	 * 
	 * @return 错误信息
	 */
	private String checkOrderInfo(OrderInfo orderInfo) {
		String msg = null;
		if (orderInfo != null) {
			// checkMerchantDisplayName
			if (TextUtils.isEmpty(orderInfo.getMerchantName())) {
				msg = "商户名为空!";
			} else if (TextUtils.isEmpty(orderInfo.getMerchantOrderTime())) { // checkMerchantOrderTime
				msg = "订单日期为空!";
			} else if (TextUtils.isEmpty(orderInfo.getAmt())) { // checkOrderAmt
				msg = "总价为空!";
			} else if (TextUtils.isEmpty(orderInfo.getOrderId())) { // checkOrderId
				msg = "订单号为空!";
			} else if (TextUtils.isEmpty(orderInfo.getProductName())) { // checkProductName
				msg = "商品名称为空!";
			} else if (TextUtils.isEmpty(orderInfo.getUnitPrice())) { // checkUnitPrice
				msg = "商品单价为空!";
			} else if (TextUtils.isEmpty(orderInfo.getTotal())) { // checkTotal
				msg = "商品数量为空!";
			}

			if (TextUtils.isEmpty(orderInfo.getOrderSign())) {
				// The generated order signature is also kept in FusionField.mOrderSign besides
				// being set on the order.
				FusionField.mOrderSign = PCIKeyTool.sign(PayService.generateOrderSignSrc(orderInfo));
				orderInfo.setOrderSign(FusionField.mOrderSign);
			}
			
			if (TextUtils.isEmpty(orderInfo.getQuerySign())) {
				// Signs a source built from the merchant code, merchant id and partner user id,
				// all of which init assigned before calling this method.
				orderInfo.setQuerySign(PCIKeyTool.sign(PayService.generateCardQuerySignSrc(FusionField.mMebCode,FusionField.mUserInfo.getMerchantId(), FusionField.mUserInfo.getPartnerUserId())));
			}
		} else {
			msg = "订单为空!";
		}
		return msg;
	}

	/**
	 * 开启访问线程
	 * 
	 * @param obj
	 * @param method
	 */
	public void request(final Object obj, final int method) {
		mRequestThread = new Thread() {
			public void run() {

				switch (method) {

				case QUERY_PRIVATE_KEY:
					requestPrivateKey((OrderInfo) obj);
					break;

				case QUERY_BIND:
					queryBind();
					break;
				}
			}
		};
		mRequestThread.start();
	}

	/**
	 * 获取私钥，完成check、公钥上送
	 * 
	 * @param order
	 */
	private void requestPrivateKey(OrderInfo order) {
		// 检查网络可用状况
		if (!CommonUtils.isNetAvailable(mActivity)) {
			mHandler.sendEmptyMessage(1110);
			return;
		}
		// 构造交易信息对象
		UploadPubKeyService uploadPubKeyService = new UploadPubKeyService();
		UploadPubKeyRequest uploadPubKeyRequest = new UploadPubKeyRequest();
		// 设置签名类型
		uploadPubKeyRequest.setBizSignType("1");
		uploadPubKeyRequest.setOrderId(order.getOrderId());
		uploadPubKeyRequest.setAmt(order.getAmt());
		uploadPubKeyRequest.setMerchantDisplayName(order.getMerchantName());
		uploadPubKeyRequest.setProductName(order.getProductName());

		uploadPubKeyRequest.setUnitPrice(order.getUnitPrice());
		uploadPubKeyRequest.setTotal(order.getTotal());
		uploadPubKeyRequest.setMerchantOrderTime(order.getMerchantOrderTime());
		uploadPubKeyRequest.setOrderSign(order.getOrderSign());
		uploadPubKeyRequest.setQuerySign(order.getQuerySign());

		// 初始化base-request部分
		CommonUtils.initCommonRequestData(mActivity, "M056", uploadPubKeyRequest);
		// 调用接口
		UploadPubKeyResponse uploadPubKeyResponse = uploadPubKeyService.getResponse(uploadPubKeyRequest, mUrl);
		Message msg = new Message();
		// Calling equals on the literal means a null response code simply takes the failure
		// branch.
		if ("00".equals(uploadPubKeyResponse.getResponseCode())) {
			String certNo = uploadPubKeyResponse.getCertNo();
			String privateKey = uploadPubKeyResponse.getPrivateKey();
			FusionField.mUserInfo.setCertNo(certNo);
			FusionField.mUserInfo.setUserPrivateKeyPrivateKey(privateKey);
			// exc the querybindcard request
			msg.what = QUERY_BIND;
		} else {
			msg.obj = uploadPubKeyResponse.getResponseMsg();
			msg.what = RESULT_QUERY_PRIVATE_FAIL;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * 调用查询绑定关系接口
	 */

	private void queryBind() {
		if (!CommonUtils.isNetAvailable(mActivity)) {
			mHandler.sendEmptyMessage(1110);
			return;
		}
		BankBindService bankBindService = new BankBindService();
		BankBindRequest bankBindRequest = new BankBindRequest();
		// 初始化base-request部分
		CommonUtils.initCommonRequestData(mActivity, "M007", bankBindRequest);
		// 调用接口请求数据
		BankBindResponse bankBindResponse = bankBindService.getResponse(bankBindRequest, mUrl);
		Message msg = new Message();
		if ("00".equals(bankBindResponse.getResponseCode())) {
			// 接口调用成功，返回借记卡与贷记卡对应的发卡行ID给界面
			msg.obj = bankBindResponse;
			msg.what = RESULT_QUERYBANK_OK;
		} else {
			msg.obj = bankBindResponse.getResponseMsg();
			msg.what = RESULT_QUERYBANK_FAIL;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * 初始化发卡行名称
	 * 
	 * @param debitBankIds
	 *            借记卡发卡行ID
	 * @param creditBankIds
	 *            贷记卡发卡行ID
	 */
	private void initBankNames(String[] debitBankIds, String[] creditBankIds) {

		FusionField.mBankNames.clear();
		String[] bankIds = getBankIdsWithOutDuplicate(debitBankIds, creditBankIds);
		if (bankIds != null && bankIds.length > 0) {
			// 获取当前应该请求到的银行名称列表
			boolean needRequestBankNames = true;
			// 不为空时
			LogUtil.i(TAG, "bankIds.length:" + bankIds.length);
			mBankNamesSharedPreferences = mActivity.getSharedPreferences("brilavia_banknames_shared",
					Context.MODE_PRIVATE);
			String oldTime = mBankNamesSharedPreferences.getString("REFRESH_TIME_ID", "");
			if (TextUtils.isEmpty(oldTime) || isBankNamesTimeOut(oldTime)) {
				// 没有时间标识或已超时
				FusionField.mBankNames.clear();
			} else {
				// 获取本地存储的银行名称
				HashMap<String, String> bankName = (HashMap<String, String>) mBankNamesSharedPreferences.getAll();
				
				Set<String> keySet = bankName.keySet();
				// One is subtracted because the timestamp key REFRESH_TIME_ID is stored alongside
				// the bank name entries.
				if (keySet == null || keySet.size()-1 < bankIds.length) {
					FusionField.mBankNames.clear();
				} else {
					Set<String> newBankIdSet = new HashSet<String>();
					newBankIdSet.addAll(keySet);
					String[] bankNamesStringArray = bankIds;
					newBankIdSet.addAll(Arrays.asList(bankNamesStringArray));
					// The union grows only if at least one needed bank id is absent from the
					// cached keys.
					if(newBankIdSet.size() > keySet.size()){
						FusionField.mBankNames.clear();
					}else{
						// The whole preferences map becomes the name map, including the
						// REFRESH_TIME_ID entry.
						FusionField.mBankNames = bankName;
						needRequestBankNames = false;
					}
				}
			}

			// 有新增或本地存储信息不全部的则去请求
			if (needRequestBankNames) {
				final String formatedBankIds = getFormatedBankIds(bankIds);
				new Thread() {
					public void run() {
						requestBankNames(formatedBankIds);
					}
				}.start();
			} else {
				mHandler.sendEmptyMessage(SHOW_QUERY_BIND_CARDS_RESULT);
			}
		} else {
			// Reached when both bank id arrays are null or empty.
			dismissWaitingDialog();
			showErrorDialog("受理能力为空,请稍后重试！");
		}
	}

	/**
	 * 保存请求到的银行名称
	 * 
	 * @param bankIdsStr
	 * @param bankNamesStr
	 */
	private void setBankNameByRequestResult(String bankIdsStr, String bankNamesStr) {
		if (!TextUtils.isEmpty(bankIdsStr) && !TextUtils.isEmpty(bankNamesStr)) {
			// 数据不为空，清除数据
			mBankNamesSharedPreferences.edit().clear().commit();
			mBankNamesSharedPreferences
					.edit()
					.putString("REFRESH_TIME_ID", System.currentTimeMillis() + "").commit();

			LogUtil.i(TAG, "bankIdsStr: " + bankIdsStr);
			LogUtil.i(TAG, "bankNamesStr: " + bankNamesStr);
			// 说明此次请求成功，保存数据并存入map
			try {
				String[] currentBankOderKeys = bankIdsStr.split("#");
				String[] currentBankNames = bankNamesStr.split("#");

				for (int i = 0; i < currentBankOderKeys.length; i++) {
					FusionField.mBankNames.put(currentBankOderKeys[i], currentBankNames[i]);
					// 存入本地map
					mBankNamesSharedPreferences.edit().putString(currentBankOderKeys[i], currentBankNames[i]).commit();
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取不重复元素的数组
	 * 
	 * @param debitBankIds
	 * @param creditBankIds
	 * @return
	 */
	private String[] getBankIdsWithOutDuplicate(String[] debitBankIds, String[] creditBankIds) {
		String[] bankIds = null;
		if (debitBankIds == null || debitBankIds.length == 0) {
			bankIds = creditBankIds;
		} else if (creditBankIds == null || creditBankIds.length == 0) {
			bankIds = debitBankIds;
		} else {
			HashSet<String> h = new HashSet<String>(Arrays.asList(debitBankIds));
			h.addAll(Arrays.asList(creditBankIds));
			bankIds = h.toArray(new String[0]);
		}
		return bankIds;
	}

	/**
	 * Joins the ids with '#' and no trailing separator, so {a,b,c} gives "a#b#c"; null or empty
	 * input gives "".
	 */
	private String getFormatedBankIds(String[] bankIds) {
		String bankIdsStr = "";
		if (bankIds != null && bankIds.length > 0) {
			StringBuffer bankIdsBuffer = new StringBuffer();
			for (int i = 0; i < bankIds.length; i++) {
				bankIdsBuffer.append(bankIds[i]);
				if (i != (bankIds.length - 1)) {
					bankIdsBuffer.append("#");
				}
			}
			bankIdsStr = bankIdsBuffer.toString();
		}
		return bankIdsStr;
	}

	/**
	 * 请求银行名称
	 * 
	 * @param bankIdsStr
	 */
	private void requestBankNames(final String bankIdsStr) {

		if (!CommonUtils.isNetAvailable(mActivity)) {
			mHandler.sendEmptyMessage(1110);
			return;
		}
		if (!TextUtils.isEmpty(bankIdsStr)) {
			BankNameService bankNameService = new BankNameService();
			BankNameRequest bankNameRequest = new BankNameRequest();
			bankNameRequest.setBankIds(bankIdsStr);

			// 初始化base-request部分
			CommonUtils.initCommonRequestData(mActivity, "M060", bankNameRequest);

			// 调用接口请求数据
			BankNameResponse bankNameResponse = bankNameService.getResponse(bankNameRequest, mUrl);
			Message msg = new Message();
			if ("00".equals(bankNameResponse.getResponseCode())) {
				// 接口调用成功，返回银行名称给界面
				String bankNamesStr = bankNameResponse.getBankNames();
				Bundle result = new Bundle();
				result.putString("bankIds", bankIdsStr);
				result.putString("bankNamesStr", bankNamesStr);
				msg.setData(result);
				msg.what = RESULT_QUERYBANKNAME_SUCESS;
			} else {
				msg.obj = bankNameResponse.getResponseMsg();
				msg.what = RESULT_QUERYBANKNAME_FAIL;
			}
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 判断银行名称列表是否要进行下载
	 * 
	 * @param oldTime
	 * @return true 表示需要下载，false表示不需要进行下载
	 */
	private boolean isBankNamesTimeOut(String oldTime) {
		boolean isTimeOut = true;

		if (!TextUtils.isEmpty(oldTime)) {
			long oldTimeLong = Long.parseLong(oldTime);
			long currentTime = System.currentTimeMillis();
			// The divisor is 86,400,000 ms per day, which fits in an int.
			long diffDays = (currentTime - oldTimeLong) / (1000 * 60 * 60 * 24);
			isTimeOut = diffDays > 30;
			LogUtil.i(TAG, "days: " + diffDays);
		}

		return isTimeOut;
	}

	/**
	 * 存储私钥到文件中
	 */

	private void storePrivateKey() {
		// 保存
		String userKey = FusionField.mUserInfo.getPartnerUserId() + FusionField.mUserInfo.getMerchantId();
		CommonUtils.saveUserInfo(mActivity, FusionField.mUserInfo, userKey);

	}

	private void initCommonData(Context context) {
		CommonUtils.initCommonData((Activity) context);
	}

	/**
	 * @Description 显示报错框
	 * @param errorMsg
	 */
	private void showErrorDialog(String errorMsg) {
		if (mErrorDialog == null || mErrorDialogObj == null) {
			mErrorDialogObj = new MyErrorDialog(mActivity);
			mErrorDialog = mErrorDialogObj.create();
		}
		if (!TextUtils.isEmpty(errorMsg)) {
			mErrorDialogObj.setMsg(errorMsg);
		}
		if (!mErrorDialog.isShowing()) {
			mErrorDialog.show();
		}
	}
	/**
	 * 显示提示等待框
	 */

	private void showWaitingDialog(String msg) {
		if (mProgressDialog == null) {
			mProgressDialog = CommonUtils.getWaitingDialog(mActivity, msg);
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	private void dismissWaitingDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Builds one block per non-null card from FusionField.mBindCardInfo, using the cached bank
	 * name for its bank id, "信用卡" for card type "1" and "借记卡" for anything else, and the formatted
	 * short card number. With no cards it shows "没有绑定银行卡" in a dialog that cannot be cancelled.
	 */
	private void showBindCardsList() {

		String message = "";
		if (FusionField.mBindCardInfo != null && FusionField.mBindCardInfo.size() > 0) {
			StringBuilder bindCardsBuilder = new StringBuilder();
			StringBuilder logBuilder = new StringBuilder();
			for (CardInfo cardInfo : FusionField.mBindCardInfo) {
				if (cardInfo != null) {
					bindCardsBuilder.append("\n");
					bindCardsBuilder.append(FusionField.mBankNames.get(cardInfo.getCardBankId()));
					bindCardsBuilder.append("  ");
					bindCardsBuilder.append(cardInfo.getCardType().equals("1") ? "信用卡" : "借记卡");
					bindCardsBuilder.append("  ");
					bindCardsBuilder.append(CommonUtils.getFormatedBankCardNum(cardInfo.getCardShortPan()));
					bindCardsBuilder.append("\n");
					logBuilder.append(cardInfo + "");
				}
			}

			LogUtil.i(TAG, logBuilder.toString());
			message = bindCardsBuilder.toString();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("绑定的银行卡");
		if (TextUtils.isEmpty(message)) {
			builder.setMessage("没有绑定银行卡");
		} else {
			builder.setMessage(message);
		}
		builder.setCancelable(false);
		builder.setNegativeButton("确定", null);
		builder.show();
	}

}
