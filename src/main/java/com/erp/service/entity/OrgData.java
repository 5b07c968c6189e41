/*
 * Maps the JSON key defaultUser onto personInfo and the userOrgItems array onto a list of OrgItem,
 * so the field named Data holds the org list rather than any JSON Data key. mNo maps by its own
 * name.
 */
package com.erp.service.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * OrgListData 里Data属性
 */
public class OrgData {

    private String mNo;
    private PersonInfo personInfo;

    private ArrayList<OrgItem> Data;

    @JSONField(name = "defaultUser")
    public PersonInfo getPersonInfo() {
        return personInfo;
    }

    @JSONField(name = "defaultUser")
    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    @JSONField(name = "userOrgItems")
    public ArrayList<OrgItem> getData() {
        return Data;
    }

    @JSONField(name = "userOrgItems")
    public void setData(ArrayList<OrgItem> data) {
        Data = data;
    }

    @JSONField(name = "mNo")
    public String getMNo() {
        return mNo;
    }

    @JSONField(name = "mNo")
    public void setMNo(String mNo) {
        this.mNo = mNo;
    }

}
