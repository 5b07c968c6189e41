/*
 * Sends a card-binding request and returns the reply. convertToXml builds and signs the msgContent
 * block, sendRequest from the base class does the exchange, and extractResult hands the reply text
 * to BankBindPuller. getResponse stores the request in a field first so that extractResult can
 * reach it, which means the field holds only the most recent request.
 */
package com.brilavia.interfaceVo.bankbind;

import android.text.TextUtils;

import com.brilavia.base.BaseXmlOaBrokerService;
import com.brilavia.base.CommException;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.orgss.PCIKeyTool;

/**
 * 银行绑定
 */
public class BankBindService extends
		BaseXmlOaBrokerService<BankBindRequest, BankBindResponse> {
	private BankBindRequest request;

	public BankBindResponse getResponse(BankBindRequest request, String url) {
		this.request = request;
		try {
			return super.sendRequest(request, url);
		} catch (CommException e) {
			BankBindResponse response = new BankBindResponse();
			response.setResponseCode(e.getCode());
			response.setResponseMsg(e.getMessage());
			return response;
		}
	}

	@Override
	protected String convertToXml(BankBindRequest request) {
		StringBuilder b = new StringBuilder();
		b.append("<msgContent>");
		// Optional fields are written only when non-empty, and they are HTML-encoded so that
		// characters such as < or & cannot break the XML.
		if (!TextUtils.isEmpty(request.getPan())) {
			b.append("<pan>");
			b.append(TextUtils.htmlEncode(request.getPan()));
			b.append("</pan>");
		}
		if (!TextUtils.isEmpty(request.getBankId())) {
			b.append("<bankId>");
			b.append(TextUtils.htmlEncode(request.getBankId()));
			b.append("</bankId>");
		}
		if (!TextUtils.isEmpty(request.getPhoneNo())) {
			b.append("<phoneNo>");
			b.append(TextUtils.htmlEncode(request.getPhoneNo()));
			b.append("</phoneNo>");
		}
		// idType and isBind are always written, and they are appended without encoding.
		b.append("<idType>");
		b.append(request.getIdType());
		b.append("</idType>");
		if (!TextUtils.isEmpty(request.getId())) {
			b.append("<id>");
			b.append(TextUtils.htmlEncode(request.getId()));
			b.append("</id>");
		}
		if (!TextUtils.isEmpty(request.getHolderName())) {
			b.append("<holderName>");
			b.append(TextUtils.htmlEncode(request.getHolderName()));
			b.append("</holderName>");
		}
		// Expiry date and CVV2 are sent only when the global FusionField.isCreditCardPay flag is
		// set, whatever the request holds.
		if (!TextUtils.isEmpty(request.getExpireDate()) && FusionField.isCreditCardPay) {
			b.append("<expireDate>");
			b.append(TextUtils.htmlEncode(request.getExpireDate()));
			b.append("</expireDate>");
		}
		if (!TextUtils.isEmpty(request.getCvv2()) && FusionField.isCreditCardPay) {
			b.append("<cvv2>");
			b.append(TextUtils.htmlEncode(request.getCvv2()));
			b.append("</cvv2>");
		}
		b.append("<isBind>");
		b.append(request.getIsBind());
		b.append("</isBind>");
		b.append("</msgContent>");
		// The signature covers exactly the msgContent text built above, and it is stored on the
		// request before getPublicMsg is read for the envelope.
		request.setSign(PCIKeyTool.signWithUserPrivateKey(b.toString()));
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<message  xmlns=\"https://mobile.99bill.com/payment\">"
				+ request.getPublicMsg() + b + "</message>";
	}

	@Override
	protected BankBindResponse extractResult(String xml) throws CommException {
		return BankBindPuller.xml2Object(request, xml);
	}
}
