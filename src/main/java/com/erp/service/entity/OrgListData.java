/*
 * Top-level bean for the org-list reply: an int Code, Message and ErrorMessage sit beside a Data
 * object that getOrgData/setOrgData read into OrgData. The field userOrgItems holds that whole
 * Data object; the org list of the same JSON name lives inside OrgData.
 */
package com.erp.service.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class OrgListData {

    private int id;
    private int Code;
    private String Message;
    private String ErrorMessage;
    private OrgData userOrgItems;
    private  String UcLocalUid;

    @JSONField(name = "Data")
    public OrgData getOrgData() {
        return userOrgItems;
    }

    @JSONField(name = "Data")
    public void setOrgData(OrgData orgData) {
        this.userOrgItems = orgData;
    }

    @JSONField(name = "id")
    public int getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(int id) {
        this.id = id;
    }

    @JSONField(name = "Code")
    public int getCode() {
        return Code;
    }

    @JSONField(name = "Code")
    public void setCode(int code) {
        Code = code;
    }

    @JSONField(name = "Message")
    public String getMessage() {
        return Message;
    }

    @JSONField(name = "Message")
    public void setMessage(String message) {
        Message = message;
    }

    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return ErrorMessage;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * No JSONField here, so the key comes from fastjson's default reading of these accessor names
     * rather than an explicit name.
     */
    public String getUcLocalUid() {
        return UcLocalUid;
    }

    public void setUcLocalUid(String ucLocalUid) {
        UcLocalUid = ucLocalUid;
    }
}
