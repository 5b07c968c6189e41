/*
 * A Serializable fastjson bean describing a person: identity codes, company and department ids and
 * names, an admin flag, a passport code and department rules. All of these are strings except
 * IsAdmin. Each field sits beside an accessor pair that names its capitalized JSON key explicitly,
 * except UcLocalUid, whose accessors carry no JSONField. OrgData and OrgItem both nest this type.
 */
package com.erp.service.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PersonInfo implements Serializable {

    private String PersonCode;

    @JSONField(name = "PersonCode")
    public String getPersonCode() {
        return PersonCode;
    }

    @JSONField(name = "PersonCode")
    public void setPersonCode(String personCode) {
        this.PersonCode = personCode;
    }

    /**
     * The key here is MNo, while OrgData uses mNo; the two casings are separate JSON keys.
     */
    private String MNo;

    @JSONField(name = "MNo")
    public String getMNo() {
        return MNo;
    }

    @JSONField(name = "MNo")
    public void setMNo(String MNo) {
        this.MNo = MNo;
    }

    /**
     * With no annotation on its accessors, its JSON key comes from fastjson's default naming of
     * getUcLocalUid/setUcLocalUid.
     */
    private String UcLocalUid;

    public String getUcLocalUid() {
        return UcLocalUid;
    }

    public void setUcLocalUid(String UcLocalUid) {
        this.UcLocalUid = UcLocalUid;
    }

    private String UcUid;

    @JSONField(name = "UcUid")
    public String getUcUid() {
        return UcUid;
    }

    @JSONField(name = "UcUid")
    public void setUcUid(String ucUid) {
        UcUid = ucUid;
    }

    private String UcOid;

    @JSONField(name = "UcOid")
    public String getUcOid() {
        return UcOid;
    }

    @JSONField(name = "UcOid")
    public void setUcOid(String ucOid) {
        UcOid = ucOid;
    }


    private String PersonId;

    @JSONField(name = "PersonId")
    public String getPersonId() {
        return PersonId;
    }

    @JSONField(name = "PersonId")
    public void setPersonId(String personId) {
        PersonId = personId;
    }

    private String ComId;

    @JSONField(name = "ComId")
    public String getComId() {
        return ComId;
    }

    @JSONField(name = "ComId")
    public void setComId(String comId) {
        ComId = comId;
    }

    private String DeptId;

    @JSONField(name = "DeptId")
    public String getDeptId() {
        return DeptId;
    }

    @JSONField(name = "DeptId")
    public void setDeptId(String deptId) {
        DeptId = deptId;
    }

    private String PersonName;

    @JSONField(name = "PersonName")
    public String getPersonName() {
        return PersonName;
    }

    @JSONField(name = "PersonName")
    public void setPersonName(String personName) {
        PersonName = personName;
    }

    private String  ComName;
    @JSONField(name = "ComName")
    public String getComName() {
         return ComName;
    }

    @JSONField(name = "ComName")
    public void setComName(String comName) {
        ComName = comName;
    }

    @JSONField(name = "DeptName")
    public String getDeptName() {
        return DeptName;
    }

    @JSONField(name = "DeptName")
    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    /**
     * Declared after its accessors; field placement has no effect on the mapping, which the
     * annotations set.
     */
    private String  DeptName;
    private  boolean  IsAdmin;

    /**
     * The accessors are isAdmin/setAdmin, so the explicit IsAdmin key is what ties them to the
     * JSON field. When the key is absent, the value stays false.
     */
    @JSONField(name = "IsAdmin")
    public boolean isAdmin() {
        return IsAdmin;
    }

    @JSONField(name = "IsAdmin")
    public void setAdmin(boolean admin) {
        this.IsAdmin = admin;
    }

    private String LPassportCode;

    @JSONField(name = "LPassportCode")
    public String getLPassportCode() {
        return LPassportCode;
    }

    @JSONField(name = "LPassportCode")
    public void setLPassportCode(String LPassportCode) {
        this.LPassportCode = LPassportCode;
    }

    /**
     * Held as one string; this class does not split or parse it.
     */
    private  String DeptRules;

    @JSONField(name = "DeptRules")
    public String getDeptRules() {
        return DeptRules;
    }

    @JSONField(name = "DeptRules")
    public void setDeptRules(String dRules) {
        this.DeptRules = dRules;
    }
}
