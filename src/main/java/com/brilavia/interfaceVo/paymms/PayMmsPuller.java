/*
 * Parses a pay reply into a PayMmsResponse in one forward pass of an XML pull parser. Text events
 * are matched against the most recently opened tag name and copied into responseCode, responseMsg
 * or token. Any exception during the pass, including one from a null or malformed xml string,
 * becomes a CommException.
 */
package com.brilavia.interfaceVo.paymms;

import com.brilavia.base.CommException;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PayMmsPuller {
	public static PayMmsResponse xml2Object(PayMmsRequest request, String xml) throws CommException {
		StringReader xmlReader = null;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			xmlReader = new StringReader(xml);
			parser.setInput(xmlReader);
			String currentName = null;
			boolean isMessage = false;

			// The initial event is START_DOCUMENT, so the response is created before any text is
			// handled.
			int eventType = parser.getEventType();
			PayMmsResponse response = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					response = new PayMmsResponse();
					break;
				case XmlPullParser.START_TAG:
					currentName = parser.getName();
					break;
				case XmlPullParser.TEXT:
					String value = parser.getText();
					if ("responseCode".equals(currentName)) {
						response.setResponseCode(value);
						// Code 96 substitutes a fixed system-failure message. A responseMsg
						// element later in the reply would overwrite it.
						if (value.equals("96")) {
							response.setResponseMsg("对不起，系统故障请重试！");
						}
					} else if ("responseMsg".equals(currentName)) {
						response.setResponseMsg(value);
					} else if ("token".equals(currentName)) {
						response.setToken(value);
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
			// Every failure is reported with this single message, whatever its cause.
			throw new CommException("Response invalid xml String");
		} finally {
			if (xmlReader != null)
				xmlReader.close();
		}

	}
}
