/*
 * Turns a payment response XML string into a QpaySecondResponse using an XmlPull parser. It
 * remembers the name of the last start tag and copies the text that follows responseCode or
 * responseMsg into the response. A code of "96" gets a fixed error message, which a responseMsg
 * element appearing after it would replace. Any exception while parsing, including from malformed
 * or null input, surfaces as a CommException.
 */
package com.brilavia.interfaceVo.qpaysecond;

import com.brilavia.base.CommException;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class QpaySecondPuller
{
	/**
	 * @Title: conversion between xml and object
	 * @Description: convert the xml string to java bean
	 * @param @param request
	 * @param @param xmlStr
	 * @param @throws CommException
	 * @return QpaySecondResponse
	 * @throws
	 */
	public static QpaySecondResponse xml2Object(QpaySecondRequest request, String xmlStr) throws CommException
	{
		QpaySecondResponse response = null;
		StringReader sr = null;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			sr = new StringReader(xmlStr);
			parser.setInput(sr);
			int event_type = parser.getEventType();
			// Not reset at end tags, so it always names the most recently opened element.
			String current_tag = null;
			while (XmlPullParser.END_DOCUMENT != event_type)
			{
				switch (event_type)
				{
					case XmlPullParser.START_DOCUMENT:
						response = new QpaySecondResponse();
						break;
					case XmlPullParser.START_TAG:
						current_tag = parser.getName();
						break;
					case XmlPullParser.END_TAG:
						if ("message".equals(parser.getName()))
						{
						}
						break;
					case XmlPullParser.TEXT:
						String current_text = parser.getText();
						if ("responseCode".equals(current_tag))
						{
							response.setResponseCode(current_text);
							// Runs after the code is stored, so a "96" reply carries both the code
							// and the fixed text.
							if (current_text.equals("96"))
							{
								response.setResponseMsg("对不起，系统故障请重试！");
							}
						}
						else if ("responseMsg".equals(current_tag))
						{
							response.setResponseMsg(current_text);
						}
						break;
				}
				event_type = parser.next();
			}

		}
		catch (Exception e)
		{
			// The original exception is not attached; callers only see this fixed message.
			throw new CommException("Response invalid xml String");
		}
		finally
		{
			if (sr != null)
			{
				sr.close();
			}
		}
		return response;
	}
}
