/*
 * Parses an order-check reply into an OrderCheckResponse in one forward pass of an XML pull
 * parser. Each start tag records its name, and each text event is routed to a response setter by
 * the most recently opened tag name. Any exception raised while parsing or filling the response is
 * reported as a CommException.
 */
package com.brilavia.interfaceVo.ordercheck;

import com.brilavia.base.CommException;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class OrderCheckPuller {
	
	public static OrderCheckResponse xml2Object(OrderCheckRequest request, String xml) throws CommException {
		StringReader xmlReader = null;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			xmlReader = new StringReader(xml);
			parser.setInput(xmlReader);
			String currentName = null;
			boolean isMessage = false;

			// The parser begins at START_DOCUMENT, so the first pass of the loop creates the
			// response before any text event can reach a setter.
			int eventType = parser.getEventType();
			OrderCheckResponse response = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					response = new OrderCheckResponse();
					break;
				case XmlPullParser.START_TAG:
					currentName = parser.getName();
					break;
				case XmlPullParser.TEXT:
					String value = parser.getText();
					if ("responseCode".equals(currentName)) {
						response.setResponseCode(value);
						// Code 96 replaces the message with a fixed system-failure text. A
						// responseMsg element later in the document overwrites it again, so
						// document order decides which message is kept.
						if (value.equals("96")) {
							response.setResponseMsg("对不起，系统故障请重试！");
						}
					} else if ("responseMsg".equals(currentName)) {
						response.setResponseMsg(value);
					} else if ("verifyResult".equals(currentName)) {
						response.setVerifyResult(value);
					}
					break;
				case XmlPullParser.END_TAG:
					String tagName = parser.getName();
					isMessage = "message".equals(tagName);
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			return response;
		} catch (Exception e) {
			throw new CommException("Response invalid xml String");
		} finally {
			if (xmlReader != null)
				xmlReader.close();
		}

	}
}
