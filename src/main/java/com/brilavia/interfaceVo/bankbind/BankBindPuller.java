/*
 * Parses a card-binding reply with a streaming XML pull parser into a BankBindResponse, keeping
 * only the response code and message.
 */
package com.brilavia.interfaceVo.bankbind;

import com.brilavia.base.CommException;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析银行卡绑定报文类
 */
public class BankBindPuller {
	public static BankBindResponse xml2Object(BankBindRequest request,
			String inputXML) throws CommException {
		BankBindResponse bankBindResponse = null;
		StringReader reader = null;
		String tag = null;
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser p = factory.newPullParser();
			reader = new StringReader(inputXML);
			p.setInput(reader);
			int event = p.getEventType();
			// The most recent start tag is kept in tag and decides where each text event goes; the
			// response object exists from the START_DOCUMENT event onward.
			while (XmlPullParser.END_DOCUMENT != event) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					bankBindResponse = new BankBindResponse();
					break;
				case XmlPullParser.START_TAG:
					tag = p.getName();
					break;
				case XmlPullParser.TEXT:
					String text = p.getText();
					if ("responseCode".equals(tag)) {
						bankBindResponse.setResponseCode(text);
						// Code 96 gets a fixed retry message, which a responseMsg element
						// appearing later in the reply replaces.
						if (text.equals("96")) {
							bankBindResponse.setResponseMsg("对不起，系统故障请重试！");
						}
					} else if ("responseMsg".equals(tag)) {
						bankBindResponse.setResponseMsg(text);
					}
					break;
				case XmlPullParser.END_TAG:
					if ("message".equals(p.getName())) {
					}
					break;
				}
				event = p.next();
			}
		} catch (Exception e) {
			// Any setup or parse failure becomes one CommException with a fixed text, and the
			// reader is still closed in finally.
			throw new CommException("Response invalid xml String");
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return bankBindResponse;
	}
}
