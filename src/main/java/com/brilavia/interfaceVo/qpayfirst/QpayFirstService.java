/*
 * Builds and sends a first-step quick-pay request through the XML broker base class and converts
 * broker failures into a QpayFirstResponse. getResponse stores the request for extractResult,
 * which passes it to QpayFirstPuller. convertToXml writes the card, holder, order and verification
 * fields into a msgContent body, signs that body, and wraps it with the public message in a
 * namespaced envelope. Card security fields depend on the static FusionField.isCreditCardPay flag,
 * which is read while the body is being built.
 */
package com.brilavia.interfaceVo.qpayfirst;

import android.text.TextUtils;

import com.brilavia.base.BaseXmlOaBrokerService;
import com.brilavia.base.CommException;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.orgss.PCIKeyTool;

public class QpayFirstService extends BaseXmlOaBrokerService<QpayFirstRequest, QpayFirstResponse> {
	/**
	 * Holds the request from the latest getResponse call. extractResult reads it, and each call
	 * replaces it.
	 */
	protected QpayFirstRequest request;

	public QpayFirstResponse getResponse(QpayFirstRequest request, String url) {
		this.request = request;
		try {
			// Any CommException is turned into a response carrying the exception's code and
			// message, so this method does not throw it.
			return super.sendRequest(request, url);
		} catch (CommException e) {
			QpayFirstResponse response = new QpayFirstResponse();
			response.setResponseCode(e.getCode());
			response.setResponseMsg(e.getMessage());
			return response;
		}

	}

	@Override
	protected String convertToXml(QpayFirstRequest request) {

		StringBuilder msgBuild = new StringBuilder();
		msgBuild.append("<msgContent>");
		// TextUtils.isEmpty is true for both null and "", so each optional element is omitted when
		// its value is null or empty.
		if (!TextUtils.isEmpty(request.getPan()))
			msgBuild.append("<pan>").append(escapeXml(request.getPan())).append("</pan>");

		if (!TextUtils.isEmpty(request.getPhoneNo()))
			msgBuild.append("<phoneNo>").append(escapeXml(request.getPhoneNo())).append("</phoneNo>");

		if (!TextUtils.isEmpty(request.getToken()))
			msgBuild.append("<token>").append(escapeXml(request.getToken())).append("</token>");

		// idType has no emptiness check. A null value is written as the text null, and an empty
		// one as an empty element.
		msgBuild.append("<idType>").append(escapeXml(request.getIdType())).append("</idType>");

		if (!TextUtils.isEmpty(request.getId()))
			msgBuild.append("<id>").append(escapeXml(request.getId())).append("</id>");

		if (!TextUtils.isEmpty(request.getHolderName()))
			msgBuild.append("<holderName>").append(escapeXml(request.getHolderName())).append("</holderName>");

		// cvv2 and expireDate are sent only when the static credit-card flag is set at build time.
		// With a non-empty cvv2 but the flag false, the element is omitted.
		if (!TextUtils.isEmpty(request.getCvv2()) && FusionField.isCreditCardPay)
			msgBuild.append("<cvv2>").append(escapeXml(request.getCvv2())).append("</cvv2>");

		if (!TextUtils.isEmpty(request.getExpireDate()) && FusionField.isCreditCardPay)
			msgBuild.append("<expireDate>").append(escapeXml(request.getExpireDate())).append("</expireDate>");

		if (!TextUtils.isEmpty(request.getOrderId()))
			msgBuild.append("<orderId>").append(escapeXml(request.getOrderId())).append("</orderId>");

		if (!TextUtils.isEmpty(request.getAmt()))
			msgBuild.append("<amt>").append(escapeXml(request.getAmt())).append("</amt>");

		if (!TextUtils.isEmpty(request.getValidateCode()))
			msgBuild.append("<validateCode>").append(escapeXml(request.getValidateCode())).append("</validateCode>");

		if (!TextUtils.isEmpty(request.getProductName()))
			msgBuild.append("<productName>").append(escapeXml(request.getProductName())).append("</productName>");

		if (!TextUtils.isEmpty(request.getTotal()))
			msgBuild.append("<total>").append(escapeXml(request.getTotal())).append("</total>");

		if (!TextUtils.isEmpty(request.getTermTxnTime()))
			msgBuild.append("<termTxnTime>").append(escapeXml(request.getTermTxnTime())).append("</termTxnTime>");

		msgBuild.append("</msgContent>");
		// The signature covers exactly the body string appended below, so nothing may be added to
		// msgBuild after this point. The sign is set before getPublicMsg is read.
		request.setSign(PCIKeyTool.signWithUserPrivateKey(msgBuild.toString()));

		StringBuilder builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		builder.append("<message  xmlns=\"https://mobile.99bill.com/payment\">");
		builder.append(request.getPublicMsg());
		builder.append(msgBuild.toString());
		builder.append("</message>");
		return builder.toString();
	}

	/**
	 * Escapes the five XML entities, so "A&B" becomes "A&amp;B". A null value becomes "null".
	 */
	private static String escapeXml(Object value) {
		String text = String.valueOf(value);
		// The buffer grows past the initial length as entities expand. For example, "x\"y" (3
		// chars) becomes "x&quot;y" (8 chars).
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	@Override
	protected QpayFirstResponse extractResult(String httpResultXml) throws CommException {
		// Parsing is handed to QpayFirstPuller with the request stored by getResponse.
		return QpayFirstPuller.xml2Object(request, httpResultXml);
	}

}
