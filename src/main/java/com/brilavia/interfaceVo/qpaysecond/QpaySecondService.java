/*
 * Builds the signed XML request for a payment call and turns the reply into a QpaySecondResponse
 * through QpaySecondPuller. convertToXml and extractResult override hooks of
 * BaseXmlOaBrokerService. getResponse stores the request in a field, then hands it to the
 * inherited sendRequest. A CommException from that call is converted into a response object rather
 * than thrown.
 */
package com.brilavia.interfaceVo.qpaysecond;

import android.text.TextUtils;

import com.brilavia.base.BaseXmlOaBrokerService;
import com.brilavia.base.CommException;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.orgss.PCIKeyTool;

public class QpaySecondService extends BaseXmlOaBrokerService<QpaySecondRequest, QpaySecondResponse>
{

	/**
	 * Written by getResponse before each send and read by extractResult, so one instance holds
	 * only one request at a time.
	 */
	protected QpaySecondRequest request;

	public QpaySecondResponse getResponse(QpaySecondRequest request, String xmlDeclaration)
	{
		try
		{
			this.request = request;
			return super.sendRequest(request, xmlDeclaration);
		}
		catch (CommException e)
		{
			QpaySecondResponse response = new QpaySecondResponse();
			// Copies the exception's code and message so failures look like ordinary responses to
			// the caller.
			response.setResponseCode(e.getCode());
			response.setResponseMsg(e.getMessage());
			return response;
		}
	}

	@Override
	protected String convertToXml(QpaySecondRequest request)
	{
		// Each element is added only when its value is non-empty, in a fixed order; for example, a
		// request with only amt "100" yields <msgContent><amt>100</amt></msgContent>.
		StringBuilder messageBodyXml = new StringBuilder();
		messageBodyXml.append("<msgContent>");
		if (!TextUtils.isEmpty(request.getShortPan()))
		{
			messageBodyXml.append("<shortPan>");
			messageBodyXml.append(request.getShortPan());
			messageBodyXml.append("</shortPan>");
		}
		
		// The card security code is included only while FusionField.isCreditCardPay is true.
		if (!TextUtils.isEmpty(request.getCvv2())&& FusionField.isCreditCardPay)
		{
			messageBodyXml.append("<cvv2>");
			messageBodyXml.append(request.getCvv2());
			messageBodyXml.append("</cvv2>");
		}
		
		if (!TextUtils.isEmpty(request.getOrderId()))
		{
			messageBodyXml.append("<orderId>");
			// Only orderId and productName are HTML-escaped; the other values are appended as
			// given.
			messageBodyXml.append(TextUtils.htmlEncode(request.getOrderId()));
			messageBodyXml.append("</orderId>");
		}
		if (!TextUtils.isEmpty(request.getAmt()))
		{
			messageBodyXml.append("<amt>");
			messageBodyXml.append(request.getAmt());
			messageBodyXml.append("</amt>");
		}

		if (!TextUtils.isEmpty(request.getValidateCode()))
		{
			messageBodyXml.append("<validateCode>");
			messageBodyXml.append(request.getValidateCode());
			messageBodyXml.append("</validateCode>");
		}

		if (!TextUtils.isEmpty(request.getToken()))
		{
			messageBodyXml.append("<token>");
			messageBodyXml.append(request.getToken());
			messageBodyXml.append("</token>");
		}
		if (!TextUtils.isEmpty(request.getProductName()))
		{
			messageBodyXml.append("<productName>");
			messageBodyXml.append(TextUtils.htmlEncode(request.getProductName()));
			messageBodyXml.append("</productName>");
		}
		
		if (!TextUtils.isEmpty(request.getTotal()))
		{
			messageBodyXml.append("<total>");
			messageBodyXml.append(request.getTotal());
			messageBodyXml.append("</total>");
		}
		
		if (!TextUtils.isEmpty(request.getTermTxnTime()))
		{
			messageBodyXml.append("<termTxnTime>");
			messageBodyXml.append(request.getTermTxnTime());
			messageBodyXml.append("</termTxnTime>");
		}
		
		

		messageBodyXml.append("</msgContent>");
		String signMsg = messageBodyXml.toString();
		// The signature covers exactly this msgContent string, tags included. It is set on the
		// request before the request's public part is appended to the envelope.
		String sign = PCIKeyTool.signWithUserPrivateKey(signMsg);
		request.setSign(sign);
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.append("<message  xmlns=\"https://mobile.payment.example/payment\">")
				.append(request.getPublicMsg())
				.append(messageBodyXml)
				.append("</message>");
		return xml.toString();
	}

	@Override
	protected QpaySecondResponse extractResult(String xmlString) throws CommException
	{
		return QpaySecondPuller.xml2Object(request, xmlString);
	}
}
