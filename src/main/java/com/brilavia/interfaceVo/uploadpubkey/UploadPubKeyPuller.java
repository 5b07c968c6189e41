/*
 * Turns the response XML string into an UploadPubKeyResponse by walking the pull-parser events one
 * by one. The most recent start tag decides which setter receives each text event, and text under
 * any other tag is ignored. Any failure while parsing is rethrown as a CommException, and the
 * reader is closed in every case.
 */
package com.brilavia.interfaceVo.uploadpubkey;

import com.brilavia.base.CommException;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class UploadPubKeyPuller {
	/**
	 * xml解析
	 */
	public static UploadPubKeyResponse xml2Object(UploadPubKeyRequest request, String xml) throws CommException {
        // Stays null only if the parser never reports START_DOCUMENT, so the response is created
        // before any text event can reach a setter.
        UploadPubKeyResponse response = null;

        XmlPullParser xmlPullParser = null;
        StringReader reader = null;
        try {
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            reader = new StringReader(xml);
            xmlPullParser.setInput(reader);

            int evtType = xmlPullParser.getEventType();
            // Holds the last start tag seen and is not cleared on END_TAG, so later text events go
            // to the same field until a new start tag appears.
            String tagName = null;
            while (XmlPullParser.END_DOCUMENT != evtType) {
                switch (evtType) {
                    case XmlPullParser.START_DOCUMENT:
                        response = new UploadPubKeyResponse();
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = xmlPullParser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        String content = xmlPullParser.getText();
                        if ("responseCode".equals(tagName)) {
                            response.setResponseCode(content);
                            // If a responseMsg element comes after responseCode, its text replaces
                            // this fixed message.
                            if(content.equals("96")){
                            	response.setResponseMsg("对不起，系统故障请重试！");
                            }
                        } else if ("responseMsg".equals(tagName)) {
                            response.setResponseMsg(content);
                        } else if ("certNo".equals(tagName)) {
                            response.setCertNo(content);
                        } else if ("privateKey".equals(tagName)) {
                            response.setPrivateKey(content);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }

                evtType = xmlPullParser.next();
            }
        } catch (Exception e) {
            // Every exception, including one from a setter, is reported with this single message
            // and the cause is dropped.
            throw new CommException("Response invalid xml String");
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return response;
    }
}
