/*
 * Parses a pay-result response XML string into a QueryPayResultResponse by walking XmlPull events
 * to the end of the document. The most recent start tag decides whether a text event sets
 * responseCode, responseMsg or payResult, and other tags are skipped. Any exception is rethrown as
 * a CommException, and the reader is always closed.
 */
package com.brilavia.interfaceVo.querypayresult;

import com.brilavia.base.CommException;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 根据XML数据创建响应VO
 */
public class QueryPayResultPuller {

	public static QueryPayResultResponse xml2Object(QueryPayResultRequest queryPayResultRequest, String xmlString) throws CommException {
		QueryPayResultResponse account = null;

		XmlPullParser parser;
		// 将xml字符串转换成特定输入流。
		StringReader xmlReader = null;

		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			xmlReader = new StringReader(xmlString);

			parser.setInput(xmlReader);

			int event = parser.getEventType();
			boolean done = false;

			String currentTag = null;
			String currentText;
			while (!done) {

				switch (event) {

				case XmlPullParser.START_DOCUMENT: {
					// 开始文档
					account = new QueryPayResultResponse();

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
					// currentTag survives past its end tag, so text seen before the next start tag
					// goes to the same field.
					if ("responseCode".equals(currentTag)) {
						account.setResponseCode(currentText);
						// For code "96" a fixed retry message is set. A responseMsg element that
						// appears later in the document still overwrites it.
						if(currentText.equals("96")){
							account.setResponseMsg("对不起，系统故障请重试！");
						}
					} else if ("responseMsg".equals(currentTag)) {
						account.setResponseMsg(currentText);
					} else if ("payResult".equals(currentTag)) {
						account.setPayResult(currentText);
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
					// next is not called once END_DOCUMENT is reached, which ends the loop.
					event = parser.next();
				}
			}

		} catch (Exception e) {
			// Only this fixed message reaches the caller; the cause is not kept.
			throw new CommException("Response invalid xml String");
		} finally {
			if (xmlReader != null)
				xmlReader.close();
		}

		return account;
	}

	
}
