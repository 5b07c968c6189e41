/*
 * Builds, signs and sends a pay request through the XML broker base class and maps broker failures
 * to a PayMmsResponse. The request is kept in a field during getResponse so that extractResult can
 * pass it to PayMmsPuller. convertToXml assembles the msgContent body, signs it, and wraps it with
 * the public message in a namespaced message envelope.
 */
package com.brilavia.interfaceVo.paymms;

import com.brilavia.base.BaseXmlOaBrokerService;
import com.brilavia.base.CommException;
import com.brilavia.tools.orgss.PCIKeyTool;

public class PayMmsService extends BaseXmlOaBrokerService<PayMmsRequest, PayMmsResponse> {
	/**
	 * Holds the request from the latest getResponse call. Each call replaces it, and extractResult
	 * reads it.
	 */
	protected PayMmsRequest request;

	public PayMmsResponse getResponse(PayMmsRequest request, String url) {
		this.request = request;
		try {
			// A CommException from sending or parsing is caught below and returned as a response
			// carrying the exception's code and message.
			return super.sendRequest(request, url);
		} catch (CommException e) {
			PayMmsResponse response = new PayMmsResponse();
			response.setResponseCode(e.getCode());
			response.setResponseMsg(e.getMessage());
			return response;
		}

	}

	@Override
	protected String convertToXml(PayMmsRequest request) {
		StringBuilder msgBuild = new StringBuilder();
		msgBuild.append("<msgContent>");
        // Optional elements are skipped only when null. Empty strings are still written as empty
        // elements.
        if (request.getPhoneNo() != null) {
            msgBuild.append("<phoneNo>");
            msgBuild.append(escapeXml(request.getPhoneNo()));
            msgBuild.append("</phoneNo>");
        }
        if (request.getCustomerId() != null) {
            msgBuild.append("<customerId>");
            msgBuild.append(escapeXml(request.getCustomerId()));
            msgBuild.append("</customerId>");
        }
        if (request.getPan() != null) {
            msgBuild.append("<pan>");
            msgBuild.append(escapeXml(request.getPan()));
            msgBuild.append("</pan>");
        }
        if (request.getShortPan() != null) {
            msgBuild.append("<shortPan>");
            msgBuild.append(escapeXml(request.getShortPan()));
            msgBuild.append("</shortPan>");
        }
		if (request.getAmt() != null) {
			msgBuild.append("<amt>");
			msgBuild.append(escapeXml(request.getAmt()));
			msgBuild.append("</amt>");
		}
		if (request.getOrderId() != null) {
			msgBuild.append("<orderId>");
			msgBuild.append(escapeXml(request.getOrderId()));
			msgBuild.append("</orderId>");
		}
		// vaType is written without a null check, so a null value is written as the text null by
		// escapeXml.
		msgBuild.append("<vaType>");
		msgBuild.append(escapeXml(request.getVaType()));
		msgBuild.append("</vaType>");

        if (request.getToken() != null) {
            msgBuild.append("<token>");
            msgBuild.append(escapeXml(request.getToken()));
            msgBuild.append("</token>");
        }
        
        msgBuild.append("</msgContent>");
        // The signature is computed over exactly the msgContent string appended below, so msgBuild
        // must not change after this line. The sign is set before getPublicMsg is read.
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
	 * Escapes &, <, >, " and ', so "x'y" becomes "x&apos;y". A null value becomes "null".
	 */
	private static String escapeXml(Object value) {
		String text = String.valueOf(value);
		// Characters are copied one at a time. Only the five listed characters are expanded, so
		// "a>b" grows from 3 chars to 6.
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
	protected PayMmsResponse extractResult(String httpResultXml) throws CommException {
		// Uses the request stored by getResponse, together with the reply text.
		return PayMmsPuller.xml2Object(request, httpResultXml);
	}

}
