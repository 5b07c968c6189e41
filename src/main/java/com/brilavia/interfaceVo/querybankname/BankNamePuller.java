/*
 * Turns a bank-name response XML string into a BankNameResponse by walking XmlPull events from the
 * start of the document to its end. The name of the most recent start tag decides which field the
 * next text event fills, and text under any other tag is ignored. Any failure while parsing is
 * rethrown as a CommException, and the reader is closed either way.
 */
package com.brilavia.interfaceVo.querybankname;

import com.brilavia.base.CommException;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 根据XML数据创建响应VO
 */
public class BankNamePuller {
	
	public static BankNameResponse xml2Object(String xmlString) throws CommException {
		BankNameResponse account = null;

		XmlPullParser parser;
		// 将xml字符串转换成特定输入流。
		StringReader xmlReader = null;

		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			xmlReader = new StringReader(xmlString);

			parser.setInput(xmlReader);

			// The parser reports START_DOCUMENT first, so the response object exists before any
			// TEXT event needs it.
			int event = parser.getEventType();
			boolean done = false;

			String currentTag = null;
			String currentText;
			while (!done) {

				switch (event) {

				case XmlPullParser.START_DOCUMENT: {
					// 开始文档
					account = new BankNameResponse();

					break;
				}
				case XmlPullParser.START_TAG: {
					// 开始元素
					currentTag = parser.getName();

					break;
				}
				case XmlPullParser.END_TAG: {
					// 结束元素
					if ("message".equals(parser.getName())) {
					}

					break;
				}
				case XmlPullParser.TEXT: {
					// 元素值
					currentText = parser.getText();
					// currentTag is not cleared at END_TAG, so any text that comes before the next
					// start tag is written to the same field again.
					if ("responseCode".equals(currentTag)) {
						account.setResponseCode(currentText);
					} else if ("responseMsg".equals(currentTag)) {
						account.setResponseMsg(currentText);
					} else if ("bankNames".equals(currentTag)) {
						account.setBankNames(currentText);
					}
					break;
				}
				case XmlPullParser.END_DOCUMENT: {
					// 文档解析结束
					done = true;
					break;
				}
				default:
					break;
				}

				// 读到完成解析文档事件才结束。
				if (!done) {
					// Advance only while not done, so the loop stops at END_DOCUMENT without
					// reading past it.
					event = parser.next();
				}
			}

		} catch (Exception e) {
			// The original exception and its message are dropped; callers see only this fixed
			// text.
			throw new CommException("Response invalid xml String");
		} finally {
			if (xmlReader != null)
				xmlReader.close();
		}

		return account;
	}

}
