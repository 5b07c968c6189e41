package com.brilavia.interfaceVo.querypayresult;

import com.brilavia.BaseResponse;

/**
 * M059 message response: the fields that QueryPayResultPuller reads.
 */
public class QueryPayResultResponse extends BaseResponse {

    private String payResult;

    public String getPayResult() {
        return payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }
}
