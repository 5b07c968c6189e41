/*
 * Sends an upload request as XML through the inherited sendRequest and turns the XML reply into an
 * UploadPubKeyResponse. getResponse saves the request in a field before sending, and extractResult
 * passes that field to the parser. getResponse never lets a CommException out: it builds an error
 * response from the exception instead.
 */
package com.brilavia.interfaceVo.uploadpubkey;

import android.text.TextUtils;

import com.brilavia.base.BaseXmlOaBrokerService;
import com.brilavia.base.CommException;
import com.brilavia.tools.log.PrintUtil;

public class UploadPubKeyService extends BaseXmlOaBrokerService<UploadPubKeyRequest, UploadPubKeyResponse>{
	/**
	 * Shared between getResponse and extractResult, so one instance serves one request at a time.
	 */
	private UploadPubKeyRequest request;

	public UploadPubKeyResponse getResponse(UploadPubKeyRequest intf, String url) {
		try {
			request = intf;
			return super.sendRequest(intf, url);
		} catch (CommException e) {
			// The exception's code and message take the place of a server reply, so callers always
			// check responseCode, even for transport or parse failures.
			UploadPubKeyResponse response = new UploadPubKeyResponse();
			response.setResponseCode(e.getCode());
			response.setResponseMsg(e.getMessage());
			return response;
		}
	}

	@Override
	protected String convertToXml(UploadPubKeyRequest request) {
		StringBuilder part = new StringBuilder();
		// Fields that are null are left out, and the rest keep this fixed order. orderId,
		// merchantDisplayName and productName are XML-escaped.
		part.append("<msgContent>");
		if (request.getBizSignType() != null) {
			part.append("<bizSignType>").append(request.getBizSignType()).append("</bizSignType>");
		}
		if (request.getOrderId() != null) {
			part.append("<orderId>").append(TextUtils.htmlEncode(request.getOrderId())).append("</orderId>");
		}
		if (request.getAmt() != null) {
			part.append("<amt>").append(request.getAmt()).append("</amt>");
		}
		if (request.getMerchantDisplayName() != null) {
			part.append("<merchantDisplayName>").append(TextUtils.htmlEncode(request.getMerchantDisplayName())).append("</merchantDisplayName>");
		}
		if (request.getProductName() != null) {
			part.append("<productName>").append(TextUtils.htmlEncode(request.getProductName())).append("</productName>");
		}
		if (request.getUnitPrice() != null) {
			part.append("<unitPrice>").append(request.getUnitPrice()).append("</unitPrice>");
		}
		if (request.getTotal() != null) {
			part.append("<total>").append(request.getTotal()).append("</total>");
		}
		if (request.getMerchantOrderTime() != null) {
			part.append("<merchantOrderTime>").append(request.getMerchantOrderTime()).append("</merchantOrderTime>");
		}
		if (request.getOrderSign() != null) {
			part.append("<orderSign>").append(request.getOrderSign()).append("</orderSign>");
		}
		if (request.getQuerySign() != null) {
			part.append("<querySign>").append(request.getQuerySign()).append("</querySign>");
		}
		part.append("</msgContent>");
		// The msgContent block is built first so it can be placed after the public message inside
		// the outer envelope.
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<message  xmlns=\"https://mobile.qpay.example/payment\">");
		// Inserted as is, with no escaping, so getPublicMsg must already be well-formed XML; a
		// null value is appended as the text "null".
		sb.append(request.getPublicMsg());
		sb.append(part);
		sb.append("</message>");
		// Writes the whole request XML, including the signature fields, to the log.
		PrintUtil.print("M056请求信息 =" +sb.toString());
		return sb.toString();
	}

	@Override
	protected UploadPubKeyResponse extractResult(String xml) throws CommException {
		// Reads the field set in getResponse, so it depends on that method having run first.
		return UploadPubKeyPuller.xml2Object(request,xml);
	}

}
