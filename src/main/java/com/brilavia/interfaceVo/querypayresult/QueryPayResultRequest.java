package com.brilavia.interfaceVo.querypayresult;

import com.brilavia.BaseRequest;

/**
 * M059 message request: the fields that QueryPayResultService writes.
 */
public class QueryPayResultRequest extends BaseRequest {

    private String orderId;

    private String termTxnTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTermTxnTime() {
        return termTxnTime;
    }

    public void setTermTxnTime(String termTxnTime) {
        this.termTxnTime = termTxnTime;
    }
}
