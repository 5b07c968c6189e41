/*
 * Parses a card-unbinding reply into a BankUnBindResponse with an XML pull parser. It keeps the
 * response code, the message, the unbind results and the short PAN and bank id lists as raw text.
 */
package com.brilavia.interfaceVo.bankunbind;

import com.brilavia.base.CommException;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BankUnBindPuller {
	/**
	 * 把XML转成BankUnBindResponse
	 * 
	 * @throws CommException 报文无法解析时
	 */
	public static BankUnBindResponse xml2Object(BankUnBindRequest request,
			String inputXML) throws CommException {
		BankUnBindResponse bankUnBindResponse = null;
		StringReader reader = null;
		String tag = null;
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser p = factory.newPullParser();
			reader = new StringReader(inputXML);
			p.setInput(reader);
			int event = p.getEventType();
			while (XmlPullParser.END_DOCUMENT != event) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					bankUnBindResponse = new BankUnBindResponse();
					break;
				case XmlPullParser.START_TAG:
					tag = p.getName();
					break;
				// Text is assigned to the most recent start tag, and the response object was
				// created on START_DOCUMENT.
				case XmlPullParser.TEXT:
					String text = p.getText();
					if ("responseCode".equals(tag)) {
						bankUnBindResponse.setResponseCode(text);
						// A code of 96 gets a fixed retry message unless a later responseMsg
						// element replaces it.
						if (text.equals("96")) {
							bankUnBindResponse.setResponseMsg("对不起，系统故障请重试！");
						}
					} else if ("responseMsg".equals(tag)) {
						bankUnBindResponse.setResponseMsg(text);
					} else if ("unbindResults".equals(tag)) {
						bankUnBindResponse.setUnbindResults(text);
					}
					// shortPans and bankIds are tested outside the if-else chain, but tag holds
					// one name at a time, so at most one branch matches per text event.
					if ("shortPans".equals(tag)) {
						bankUnBindResponse.setShortPans(text);
					}
					if ("bankIds".equals(tag)) {
						bankUnBindResponse.setBankIds(text);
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
			// Every failure, including a malformed reply, becomes a single CommException with a
			// fixed text.
			throw new CommException("Response invalid xml String");
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return bankUnBindResponse;
	}
}
