/*
 * Parses a bank-binding query response into a BankBindResponse. Text after each known top-level
 * tag, such as responseCode or bankIds, is copied to the string field of the same name. A
 * checkMapList section is read by a nested loop into a HashMap of BankCheckInfoItem objects. The
 * nested loop pulls events from the same parser, so when it returns, the outer loop continues just
 * after the closing checkMapList tag. Any exception, including a field's text met outside a
 * checkMap, is rethrown as a CommException.
 */
package com.brilavia.interfaceVo.querybankbind;

import com.brilavia.base.CommException;
import com.brilavia.bean.BankCheckInfoItem;

import java.io.StringReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BankBindNewPuller
{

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
			int eventType = parser.getEventType();
			// Shared by both loops and never cleared at end tags; after a checkMapList it names
			// the last tag opened inside it.
			String currentTag = null;
			while (XmlPullParser.END_DOCUMENT != eventType)
			{
				switch (eventType)
				{
					case XmlPullParser.START_DOCUMENT:
						response = new BankBindResponse();
						break;
					case XmlPullParser.START_TAG:
						currentTag = parser.getName();
						// The map is created and attached as soon as the tag opens, so an empty
						// list still yields an empty map; without the tag this method never sets
						// the map.
						if ("checkMapList".equals(currentTag))
						{
							HashMap<String, BankCheckInfoItem> bankCheckInfosMap = new HashMap<String, BankCheckInfoItem>();
							response.setBankCheckInfosMap(bankCheckInfosMap);
							// The inner loop stops only on a non-start event named checkMapList,
							// which is its end tag; text events have no name and keep it running,
							// and a self-closing checkMapList exits at once with no items.
							int innerEventType = parser.next();
							BankCheckInfoItem bankCheckInfoItem = null;
							// Kept across checkMap entries and not reset, so an entry missing
							// bankId or cardType reuses the previous entry's value in its key.
							String bankIdTemp = null;
							String cardTypeTemp = null;
							// read the checkMap entries until the closing checkMapList tag
							while (innerEventType == XmlPullParser.START_TAG || !"checkMapList".equals(parser.getName()))
							{
								switch (innerEventType)
								{
									case XmlPullParser.START_TAG:
										currentTag = parser.getName();
										if ("checkMap".equals(currentTag))
										{
											// A fresh item for each checkMap; field text outside
											// any checkMap finds this null and fails the whole
											// parse.
											bankCheckInfoItem = new BankCheckInfoItem();
										}
										break;
									case XmlPullParser.END_TAG:
										if ("checkMap".equals(parser.getName()))
										{
											// The key joins bankId and cardType: bankId "0102"
											// with cardType "01" gives "010201", while a first
											// entry with no bankId and cardType "01" gives
											// "null01". Two entries with the same pair keep only
											// the later one.
											bankCheckInfosMap.put(String.valueOf(bankIdTemp) + cardTypeTemp, bankCheckInfoItem);
										}
										break;
									case XmlPullParser.TEXT:
										String itemText = parser.getText();
										if ("bankId".equals(currentTag))
										{
											bankCheckInfoItem.setBankId(itemText);
											bankIdTemp = itemText;
										}
										else if ("cardType".equals(currentTag))
										{
											bankCheckInfoItem.setCardType(itemText);
											cardTypeTemp = itemText;
										}
										else if ("chnnelCode".equals(currentTag))
										{
											bankCheckInfoItem.setChnnelCode(itemText);
										}
										else if ("pan".equals(currentTag))
										{
											bankCheckInfoItem.setPan(itemText);
										}
										else if ("cvv2".equals(currentTag))
										{
											bankCheckInfoItem.setCvv2(itemText);
										}
										else if ("expiredDate".equals(currentTag))
										{
											bankCheckInfoItem.setExpiredDate(itemText);
										}
										else if ("idType".equals(currentTag))
										{
											bankCheckInfoItem.setIdType(itemText);
										}
										else if ("idNumber".equals(currentTag))
										{
											bankCheckInfoItem.setIdNumber(itemText);
										}
										else if ("cardHolderName".equals(currentTag))
										{
											bankCheckInfoItem.setCardHolderName(itemText);
										}
										else if ("mobile".equals(currentTag))
										{
											bankCheckInfoItem.setMobile(itemText);
										}
										else if ("validateCode".equals(currentTag))
										{
											bankCheckInfoItem.setValidateCode(itemText);
										}
										else if ("supCard".equals(currentTag))
										{
											bankCheckInfoItem.setSupCard(itemText);
										}
										break;
								}
								innerEventType = parser.next();
							}
						}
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
