/*
 * Queries the payment result of a gateway transaction through the inherited sendRequest.
 * convertToXml builds and signs the body, and extractResult parses the reply. The request is kept
 * in a field between those steps. Errors are returned as a response carrying the exception's code
 * and message.
 */
package com.brilavia.interfaceVo.querypayresult;

import android.text.TextUtils;

import com.brilavia.base.BaseXmlOaBrokerService;
import com.brilavia.base.CommException;
import com.brilavia.tools.orgss.PCIKeyTool;

/**
 * 网关类交易 查询支付结果
 */
public class QueryPayResultService extends BaseXmlOaBrokerService<QueryPayResultRequest, QueryPayResultResponse> {

    /**
     * This field is set by getResponse before sending, so extractResult can reach it. It is shared
     * by every call on this instance.
     */
    protected QueryPayResultRequest request;

    /**
     * A CommException becomes a response whose responseCode and responseMsg come from the
     * exception.
     */
    public QueryPayResultResponse getResponse(QueryPayResultRequest request, String url) {
        try {
            this.request = request;
            return super.sendRequest(request, url);
        } catch (CommException e) {
            QueryPayResultResponse response = new QueryPayResultResponse();
            response.setResponseCode(e.getCode());
            response.setResponseMsg(e.getMessage());
            return response;
        }
    }

    @Override
    protected String convertToXml(QueryPayResultRequest request) {
        StringBuilder signStringBuilder = new StringBuilder();
        signStringBuilder.append("<msgContent>");
        if (request.getOrderId() != null) {
            signStringBuilder.append("<orderId>");
            // The orderId is HTML-encoded, so characters such as an ampersand or angle brackets
            // become entities and cannot break the XML. termTxnTime below is appended as is.
            signStringBuilder.append(TextUtils.htmlEncode(request.getOrderId()));
            signStringBuilder.append("</orderId>");
        }
        if (request.getTermTxnTime() != null) {
            signStringBuilder.append("<termTxnTime>");
            signStringBuilder.append(request.getTermTxnTime());
            signStringBuilder.append("</termTxnTime>");
        }
        signStringBuilder.append("</msgContent>");
        // The signature covers the msgContent text exactly as built, including the encoded
        // orderId, so the signed and sent bytes match.
        request.setSign(PCIKeyTool.signWithUserPrivateKey(signStringBuilder.toString()));
        // The public part goes before the signed msgContent inside the namespaced message element.
        return new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
            .append("<message  xmlns=\"https://mobile.payment.example/payment\">").append(request.getPublicMsg()).append(signStringBuilder).append("</message>").toString();
    }

    @Override
    protected QueryPayResultResponse extractResult(String xmlString) throws CommException {
        // Passes on the request stored by getResponse together with the reply XML.
        return QueryPayResultPuller.xml2Object(request, xmlString);
    }

}
