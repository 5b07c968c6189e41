/*
 * Sends a card-bin query for one card number. getResponse stores the request in a field so that
 * extractResult, which receives only the reply XML, can pass it on to the puller. The field must
 * be set before sendRequest runs, and calls on one instance share it.
 */
package com.brilavia.interfaceVo.querycardbin;

import com.brilavia.base.BaseXmlOaBrokerService;
import com.brilavia.base.CommException;
import com.brilavia.tools.orgss.PCIKeyTool;

/**
 * Query card bin implementation
 */
public class CardBinService extends BaseXmlOaBrokerService<CardBinRequest, CardBinResponse> {

	/**
	 * This field is overwritten on each getResponse call. It is read later in the same call when
	 * the reply is parsed.
	 */
	private CardBinRequest request;

	public CardBinResponse getResponse(CardBinRequest request, String url) {
		try {
			this.request = request;
			// Errors from building, sending or parsing are returned as a response holding the
			// exception's code and message.
			return super.sendRequest(request, url);
		} catch (CommException e) {
			CardBinResponse response = new CardBinResponse();
			response.setResponseCode(e.getCode());
			response.setResponseMsg(e.getMessage());
			return response;
		}
	}

	@Override
	protected String convertToXml(CardBinRequest request) {
		// The pan is appended without escaping. A null pan leaves msgContent empty, and that empty
		// element is what gets signed.
		StringBuilder signStringBuilder = new StringBuilder();
		signStringBuilder.append("<msgContent>");
		if (request.getPan() != null) {
			signStringBuilder.append("<pan>");
			signStringBuilder.append(request.getPan());
			signStringBuilder.append("</pan>");
		}
		signStringBuilder.append("</msgContent>");
		request.setSign(PCIKeyTool.signWithUserPrivateKey(signStringBuilder.toString()));
		return new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.append("<message  xmlns=\"https://mobile.payment.example/payment\">").append(request.getPublicMsg()).append(signStringBuilder).append("</message>")
				.toString();
	}

	@Override
	protected CardBinResponse extractResult(String xmlString) throws CommException {
		// Uses the request stored by getResponse for the current call.
		return CardBinPuller.xml2Object(request, xmlString);
	}

}
