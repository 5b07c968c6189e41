/*
 * Runs a bank-name query through the inherited sendRequest, which takes the request body from
 * convertToXml and parses the reply with extractResult. Errors reach the caller as a response that
 * carries the exception's code and message, not as a thrown exception.
 */
package com.brilavia.interfaceVo.querybankname;

import com.brilavia.base.BaseXmlOaBrokerService;
import com.brilavia.base.CommException;
import com.brilavia.tools.orgss.PCIKeyTool;

/**
 * Query bank name implementation
 */
public class BankNameService extends BaseXmlOaBrokerService<BankNameRequest, BankNameResponse> {

	/**
	 * A CommException from sending or parsing becomes a response, so callers read the responseCode
	 * field instead of catching.
	 */
	public BankNameResponse getResponse(BankNameRequest request, String url) {
		try {
			return super.sendRequest(request, url);
		} catch (CommException e) {
			BankNameResponse response = new BankNameResponse();
			response.setResponseCode(e.getCode());
			response.setResponseMsg(e.getMessage());
			return response;
		}
	}

	@Override
	protected String convertToXml(BankNameRequest request) {
		// Only the msgContent element is signed. When bankIds is null the element is left out and
		// an empty msgContent is signed.
		StringBuilder signStringBuilder = new StringBuilder();
		signStringBuilder.append("<msgContent>");
		if (request.getBankIds() != null) {
			signStringBuilder.append("<bankIds>");
			signStringBuilder.append(request.getBankIds());
			signStringBuilder.append("</bankIds>");
		}
		signStringBuilder.append("</msgContent>");
		request.setSign(PCIKeyTool.signWithUserPrivateKey(signStringBuilder.toString()));
		// The envelope is the XML declaration, then the message element with its namespace, then
		// the public part, then the signed content.
		return new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.append("<message  xmlns=\"https://mobile.payment.example/payment\">").append(request.getPublicMsg()).append(signStringBuilder).append("</message>")
				.toString();
	}

	@Override
	protected BankNameResponse extractResult(String xmlString) throws CommException {
		return BankNamePuller.xml2Object(xmlString);
	}

}
