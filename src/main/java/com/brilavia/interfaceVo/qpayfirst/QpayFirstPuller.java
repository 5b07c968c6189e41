/*
 * Parses a first-step quick-pay reply into a QpayFirstResponse using an XML pull parser. Each
 * start tag records its name, and following text events are matched against that name to fill
 * responseCode and responseMsg. Any exception during parsing, including a null or malformed input
 * string, is rethrown as a CommException.
 */
package com.brilavia.interfaceVo.qpayfirst;

import com.brilavia.base.CommException;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class QpayFirstPuller {
	public static QpayFirstResponse xml2Object(QpayFirstRequest request, String xml) throws CommException {
		StringReader xmlReader = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			xmlReader = new StringReader(xml);
			parser.setInput(xmlReader);
			String currentName = null;
			boolean isMessage = false;

			// The first event is START_DOCUMENT, so the response exists before any TEXT event
			// reaches a setter.
			int eventType = parser.getEventType();
			QpayFirstResponse response = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					response = new QpayFirstResponse();
					break;
				case XmlPullParser.START_TAG:
					currentName = parser.getName();
					break;
				case XmlPullParser.TEXT:
					String value = parser.getText();
					if ("responseCode".equals(currentName)) {
						response.setResponseCode(value);
						// For code 96 a fixed system-failure message is set. A responseMsg element
						// later in the reply replaces it.
						if (value.equals("96")) {
							response.setResponseMsg("对不起，系统故障请重试！");
						}
					} else if ("responseMsg".equals(currentName)) {
						response.setResponseMsg(value);
					} else if ("token".equals(currentName)) {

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
			// All parsing failures collapse into this one exception message.
			throw new CommException("Response invalid xml String");
		} finally {
			if (xmlReader != null)
				xmlReader.close();
		}

	}
}
