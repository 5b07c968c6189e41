/*
 * Static entry points for a third party. They start a payment or the bound-card screen from a
 * PayRequest, query one order's payment result, and build the plain strings a caller signs. Both
 * sign-source builders join key=value pairs with & in a fixed order, so the same inputs always
 * give the same string.
 */
package com.brilavia.ui;

import android.content.Context;

import com.brilavia.BaseResponse;
import com.brilavia.interfaceVo.querypayresult.QueryPayResultRequest;
import com.brilavia.interfaceVo.querypayresult.QueryPayResultService;
import com.brilavia.third.OrderInfo;
import com.brilavia.third.PayRequest;
import com.brilavia.tools.CommonUtils;

/**
 * 第三方通过该对象进行Q-Money支付。
 * 
 */
public class PayService {
	/**
	 * 发起Q-Money支付下单请求，并打开Q-Money订单填写页面
	 * 
	 * @param payRequest
	 */
	public static void pay(final PayRequest payRequest) {
		new MyMainActivity(payRequest);
	}

	/**
	 * 进入QMoney查询卡绑定列表再绑定或解绑界面
	 * 
	 * @param payRequest
	 */
	public static void getBindedCardsList(final PayRequest payRequest) {
		new GetBindCardsActivity(payRequest);
	}

	/**
	 * 发起查询支付结果
	 * 
	 * @param context
	 * @param orderId
	 *            查询的订单号
	 * @param orderTime
	 *            查询的订单时间
	 * @param paltformNum
	 *            第三方平台号(商户号)
	 */
	public static BaseResponse queryPayResult(final Context context,
			final String orderId, final String orderTime,
			final String paltformNum) {
		QueryPayResultRequest queryPayResultRequest = new QueryPayResultRequest();
		QueryPayResultService quertSer = new QueryPayResultService();
		// Fills the shared request fields for this context under code M059 before the
		// order-specific fields are set. The service's response is returned as is.
		CommonUtils.initCommonRequestData(context,
				"M059",
				queryPayResultRequest);
		queryPayResultRequest.setOrderId(orderId);
		// The caller's order time is sent as the request's terminal transaction time.
		queryPayResultRequest.setTermTxnTime(orderTime);
		return quertSer
				.getResponse(queryPayResultRequest, paltformNum);
	}

	/**
	 *  生成签名的 字符串
	 * @param orderInfo
	 * @return 生成签名的 字符串
	 */
	public static String generateOrderSignSrc(OrderInfo orderInfo) {
		StringBuffer sb = new StringBuffer();
		// orderId and amt are always written. Each later field is added with a leading & only when
		// it is non-null and non-empty. For example, orderId A1, amt 100 and total 2, with the
		// rest empty, give orderId=A1&amt=100&total=2.
		sb.append("orderId=");
		sb.append(orderInfo.getOrderId());
		sb.append("&");
		sb.append("amt=");
		sb.append(orderInfo.getAmt());
		if (orderInfo.getMerchantName() != null
				&& orderInfo.getMerchantName().length() > 0) {
			sb.append("&");
			sb.append("merchantName=");
			sb.append(orderInfo.getMerchantName());
		}
		if (orderInfo.getProductName() != null
				&& orderInfo.getProductName().length() > 0) {
			sb.append("&");
			sb.append("productName=");
			sb.append(orderInfo.getProductName());
		}
		if (orderInfo.getUnitPrice() != null
				&& orderInfo.getUnitPrice().length() > 0) {
			sb.append("&");
			sb.append("unitPrice=");
			sb.append(orderInfo.getUnitPrice());
		}
		if (orderInfo.getTotal() != null && orderInfo.getTotal().length() > 0) {
			sb.append("&");
			sb.append("total=");
			sb.append(orderInfo.getTotal());
		}
		if (orderInfo.getMerchantOrderTime() != null
				&& orderInfo.getMerchantOrderTime().length() > 0) {
			sb.append("&");
			sb.append("merchantOrderTime=");
			sb.append(orderInfo.getMerchantOrderTime());
		}
		return sb.toString();
	}

	/**
	 * 生成QMoney更绑定卡列表签名字符串
	 * 
	 * @param mebCode
	 * @param merchantId
	 * @param partnerUserId
	 * @return 生成QMoney更绑定卡列表签名字符串
	 */
	public static String generateCardQuerySignSrc(String mebCode,
			String merchantId, String partnerUserId) {
		// All three pairs are always written in this order, with values inserted as given, e.g.
		// mebCode=M&merchantId=X&partnerUserId=U.
		StringBuffer sb = new StringBuffer();
		sb.append("mebCode=");
		sb.append(mebCode);
		sb.append("&");
		sb.append("merchantId=");
		sb.append(merchantId);
		sb.append("&");
		sb.append("partnerUserId=");
		sb.append(partnerUserId);
		return sb.toString();
	}
}
