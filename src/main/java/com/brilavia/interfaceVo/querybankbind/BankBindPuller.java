/*
 * Parses a bank-binding query response into a BankBindResponse with an XmlPull parser. It copies
 * the text that follows each known tag, such as responseCode, shortPans or cardTypes, into the
 * string field of the same name. Unlike BankBindNewPuller it has no handling for checkMapList, so
 * nested elements only matter when their names match one of these tags. Any parsing exception
 * becomes a CommException with a fixed message.
 */
package com.brilavia.interfaceVo.querybankbind;

import com.brilavia.base.CommException;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BankBindPuller
{
	/**
	 * @Title: conversion between xml and object
	 * @Description: convert the xml string to java bean
	 * @param @param request
	 * @param @param xmlStr
	 * @param @throws CommException
	 * @return BankBindResponse
	 * @throws
	 */
	public static BankBindResponse xml2Object(BankBindRequest request, String xmlStr) throws CommException
	{
		BankBindResponse response = null;
		StringReader sr = null;
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			sr = new StringReader(xmlStr);
			parser.setInput(sr);
			// A freshly set parser reports START_DOCUMENT first, so the response exists before any
			// text event is handled.
			int eventType = parser.getEventType();
			String currentTag = null;
			while (XmlPullParser.END_DOCUMENT != eventType)
			{
				switch (eventType)
				{
					case XmlPullParser.START_DOCUMENT:
						response = new BankBindResponse();
						break;
					case XmlPullParser.START_TAG:
						// Kept until the next start tag, so text is always attributed to the most
						// recently opened element.
						currentTag = parser.getName();
						break;
					case XmlPullParser.END_TAG:
						if ("message".equals(parser.getName()))
						{
						}
						break;
					case XmlPullParser.TEXT:
						String currentText = parser.getText();
						if ("responseCode".equals(currentTag))
						{
							response.setResponseCode(currentText);
						}
						else if ("responseMsg".equals(currentTag))
						{
							response.setResponseMsg(currentText);
						}
						else if ("shortPans".equals(currentTag))
						{
							response.setShortPans(currentText);
						}
						else if ("shortPhones".equals(currentTag))
						{
							response.setShortPhones(currentText);
						}
						else if ("bankIds".equals(currentTag))
						{
							response.setBankIds(currentText);
						}
						else if ("authBankIds".equals(currentTag))
						{
							response.setAuthBankIds(currentText);
						}
						else if ("cardIds".equals(currentTag))
						{
							response.setCardIds(currentText);
						}
						else if ("lastUsedTimes".equals(currentTag))
						{
							response.setLastUsedTimes(currentText);
						}
						else if ("authDebitBankIds".equals(currentTag))
						{
							response.setAuthDebitBankIds(currentText);
						}
						else if ("cardTypes".equals(currentTag))
						{
							response.setCardTypes(currentText);
						}
						break;
				}
				eventType = parser.next();
			}

		}
		catch (Exception e)
		{
			// The cause is dropped; only this message reaches the caller.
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
