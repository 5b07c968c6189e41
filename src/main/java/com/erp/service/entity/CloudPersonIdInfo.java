/*
 * Holds a reply with string Data, Code, Message and ErrorMessage fields. The Data and Code
 * accessors and the Message getter bind to those capitalized JSON keys through fastjson's
 * JSONField.
 */
package com.erp.service.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class CloudPersonIdInfo {

    /**
     * Capitalized field names echo the JSON keys, but the annotations on the accessors decide the
     * mapping.
     */
    private String Data;
    private String Code;
    private String Message;
    private String ErrorMessage;

    @JSONField(name = "Data")
    public String getData() {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(String data) {
        Data = data;
    }

    @JSONField(name = "Code")
    public String getCode() {
        return Code;
    }

    @JSONField(name = "Code")
    public void setCode(String code) {
        Code = code;
    }

    @JSONField(name = "Message")
    public String getMessage() {
        return Message;
    }

    @JSONField(name = "")
    public void setMessage(String message) {
        Message = message;
    }

    @JSONField(name = "")
    public String getErrorMessage() {
        return ErrorMessage;
    }

    @JSONField(name = "")
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
