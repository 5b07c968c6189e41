/*
 * Sends a card-unbinding request built from single or list-form card identifiers, signs the body,
 * and parses the reply through BankUnBindPuller. A CommException is turned into a response that
 * carries its code and message.
 */
package com.brilavia.interfaceVo.bankunbind;

import com.brilavia.base.BaseXmlOaBrokerService;
import com.brilavia.base.CommException;
import com.brilavia.tools.orgss.PCIKeyTool;

/**
 * 银行解绑
 */
public class BankUnBindService extends
		BaseXmlOaBrokerService<BankUnBindRequest, BankUnBindResponse> {
	private BankUnBindRequest request;

	public BankUnBindResponse getResponse(BankUnBindRequest request, String url) {
		this.request = request;
		try {
			return super.sendRequest(request, url);
		} catch (CommException e) {
			BankUnBindResponse response = new BankUnBindResponse();
			response.setResponseCode(e.getCode());
			response.setResponseMsg(e.getMessage());
			return response;
		}
	}

	@Override
	protected String convertToXml(BankUnBindRequest request) {
		StringBuilder b = new StringBuilder();
		b.append("<msgContent>");
		// Fields are skipped only when null and are appended without HTML encoding, so an empty
		// string still produces an empty element.
		if (request.getShortPan() != null) {
			b.append("<shortPan>");
			b.append(request.getShortPan());
			b.append("</shortPan>");
		}
		if (request.getBankId() != null) {
			b.append("<bankId>");
			b.append(request.getBankId());
			b.append("</bankId>");
		}
		// The single shortPan/bankId pair and the plural shortPans/bankIds pair are independent,
		// so both forms are sent if both are set.
		if (request.getShortPans() != null) {
			b.append("<shortPans>");
			b.append(request.getShortPans());
			b.append("</shortPans>");
		}
		if (request.getBankIds() != null) {
			b.append("<bankIds>");
			b.append(request.getBankIds());
			b.append("</bankIds>");
		}
		b.append("</msgContent>");
		// The signature covers exactly this msgContent block and is set on the request before the
		// envelope is assembled.
		request.setSign(PCIKeyTool.signWithUserPrivateKey(b.toString()));
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<message  xmlns=\"https://mobile.99bill.com/payment\">"
				+ request.getPublicMsg() + b + "</message>";
	}

	@Override
	protected BankUnBindResponse extractResult(String xml) throws CommException {
		return BankUnBindPuller.xml2Object(request, xml);
	}
}
