package com.brilavia.interfaceVo.paymms;

import com.brilavia.BaseResponse;

/**
 * M005 message response: the fields that PayMmsPuller reads.
 */
public class PayMmsResponse extends BaseResponse {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
