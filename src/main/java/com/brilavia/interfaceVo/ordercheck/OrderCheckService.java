/*
 * Sends an order-check request through the shared XML broker base class and turns broker failures
 * into a response object. getResponse stores the request and calls sendRequest. convertToXml
 * builds a signed msgContent body inside a namespaced message envelope, and extractResult hands
 * the reply text to OrderCheckPuller. A CommException from the base class is caught and returned
 * as a response that carries the exception's code and message, so callers receive a response
 * instead of an exception.
 */
package com.brilavia.interfaceVo.ordercheck;

import com.brilavia.base.BaseXmlOaBrokerService;
import com.brilavia.base.CommException;
import com.brilavia.tools.orgss.PCIKeyTool;

public class OrderCheckService extends BaseXmlOaBrokerService<OrderCheckRequest, OrderCheckResponse> {

	/**
	 * Per-instance state holding the request from the latest getResponse call. extractResult reads
	 * it, and each call replaces it.
	 */
	private OrderCheckRequest request;

	public OrderCheckResponse getResponse(OrderCheckRequest request, String webUrl) {
		// Stored before sendRequest because extractResult receives only the reply text and needs
		// this field to pass the request on to the parser.
		this.request = request;
		try {
			return super.sendRequest(request, webUrl);
		} catch (CommException e) {
			OrderCheckResponse response = new OrderCheckResponse();
			response.setResponseCode(e.getCode());
			response.setResponseMsg(e.getMessage());
			return response;
		}
	}
	
	@Override
	protected String convertToXml(OrderCheckRequest request) {
		StringBuilder msgBuild = new StringBuilder();
        msgBuild.append("<msgContent>");
        // Each optional element is written only when its value is non-null, so an empty string
        // still produces an empty element. The order of the checks below fixes the element order
        // in the signed body.
        if (request.getOrderId() != null) {
            msgBuild.append("<orderId>");
            msgBuild.append(escapeXml(request.getOrderId()));
            msgBuild.append("</orderId>");
        }
        if (request.getAmt() != null) {
            msgBuild.append("<amt>");
            msgBuild.append(escapeXml(request.getAmt()));
            msgBuild.append("</amt>");
        }
        if (request.getProductName() != null) {
            msgBuild.append("<productName>");
            msgBuild.append(escapeXml(request.getProductName()));
            msgBuild.append("</productName>");
        }
        if (request.getTotal() != null) {
            msgBuild.append("<total>");
            msgBuild.append(escapeXml(request.getTotal()));
            msgBuild.append("</total>");
        }
        if (request.getMerchantDisplayName() != null) {
            msgBuild.append("<merchantDisplayName>");
            msgBuild.append(escapeXml(request.getMerchantDisplayName()));
            msgBuild.append("</merchantDisplayName>");
        }
        if (request.getUnitPrice() != null) {
            msgBuild.append("<unitPrice>");
            msgBuild.append(escapeXml(request.getUnitPrice()));
            msgBuild.append("</unitPrice>");
        }
        if (request.getMerchantOrderTime() != null) {
            msgBuild.append("<merchantOrderTime>");
            msgBuild.append(escapeXml(request.getMerchantOrderTime()));
            msgBuild.append("</merchantOrderTime>");
        }
        if (request.getOrderSign() != null) {
            msgBuild.append("<orderSign>");
            msgBuild.append(escapeXml(request.getOrderSign()));
            msgBuild.append("</orderSign>");
        }
        msgBuild.append("</msgContent>");
        
        // The signature covers exactly the msgContent text appended below, so anything added to
        // msgBuild after this line would not be covered. The sign is set on the request before
        // getPublicMsg is read.
        request.setSign(PCIKeyTool.signWithUserPrivateKey(msgBuild.toString()));

        StringBuilder builder = new StringBuilder();
        // The envelope is the XML declaration, the namespaced message root, the public message
        // text and the signed body, in that order.
        builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        builder.append("<message  xmlns=\"https://mobile.99bill.com/payment\">");
        builder.append(request.getPublicMsg());
        builder.append(msgBuild.toString());
        builder.append("</message>");
        return builder.toString();
	}

	/**
	 * Escapes the five predefined XML entities, so "a<b&c" becomes "a&lt;b&amp;c". A null value
	 * becomes the text "null".
	 */
	private static String escapeXml(Object value) {
		String text = String.valueOf(value);
		// The capacity starts at the input length and grows as entities lengthen the text. For
		// example, "a<b" (3 chars) becomes "a&lt;b" (6 chars).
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
	protected OrderCheckResponse extractResult(String httpResultXml) throws CommException {
		// Delegates parsing to OrderCheckPuller and passes along the request stored by
		// getResponse.
		return OrderCheckPuller.xml2Object(request, httpResultXml);
	}

}
