/*
 * Sends a bank-binding query. convertToXml wraps an optional querySign in a signed msgContent body
 * inside the message envelope. extractResult parses the reply with BankBindNewPuller, so the
 * result can include the per-card checkMapList map. getResponse records the request in a field and
 * turns a CommException into a response carrying its code and message.
 */
package com.brilavia.interfaceVo.querybankbind;

import com.brilavia.base.BaseXmlOaBrokerService;
import com.brilavia.base.CommException;
import com.brilavia.tools.orgss.PCIKeyTool;

public class BankBindService extends BaseXmlOaBrokerService<BankBindRequest, BankBindResponse>
{
	private BankBindRequest request;

	public BankBindResponse getResponse(BankBindRequest request, String xmlDeclaration)
	{
		try
		{
			this.request = request;
			return super.sendRequest(request, xmlDeclaration);
		}
		catch (CommException e)
		{
			BankBindResponse response = new BankBindResponse();
			response.setResponseCode(e.getCode());
			response.setResponseMsg(e.getMessage());
			return response;
		}
	}

	@Override
	protected String convertToXml(BankBindRequest request)
	{
		StringBuilder messageBodyXml = new StringBuilder();
		messageBodyXml.append("<msgContent>");
		// Checked only against null, so an empty querySign still produces an empty element.
		if (request.getQuerySign() != null)
		{
			messageBodyXml.append("<querySign>");
			messageBodyXml.append(request.getQuerySign());
			messageBodyXml.append("</querySign>");
		}
		messageBodyXml.append("</msgContent>");
		String signMsg = messageBodyXml.toString();
		// Signed over the exact body string before the envelope is assembled.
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
	protected BankBindResponse extractResult(String xmlString) throws CommException
	{
		return BankBindNewPuller.xml2Object(request, xmlString);
	}
}
