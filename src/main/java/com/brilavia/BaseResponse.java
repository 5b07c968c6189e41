package com.brilavia;

/**
 * 响应公用数据：应答码（"00" 为成功）与应答信息
 */
public class BaseResponse {

    private String responseCode;

    private String responseMsg;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }
}
