/*
 * A fastjson bean for one organization entry in OrgData's list. Ids and names are strings,
 * isDefault and status are primitives, ucuid is a boxed Long, and userRule nests a PersonInfo.
 * Each accessor pair names its JSON key to match its field.
 */
package com.erp.service.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class OrgItem {


    private String comId;
    private String orgId;
    private String orgName;
    private String orgAlisName;
    private boolean isDefault;

    private int status;
    /**
     * Boxed, so it stays null when the key is absent, while the int status stays 0 in the same
     * case.
     */
    private Long ucuid;

    /**
     * Reuses PersonInfo for the nested userRule object, so its keys follow PersonInfo's
     * capitalized names.
     */
    private PersonInfo userRule;
    private String picUrl;

    @JSONField(name = "picUrl")
    public String getPicUrl() {
        return picUrl;
    }

    @JSONField(name = "picUrl")
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @JSONField(name = "comId")
    public String getComId() {
        return comId;
    }

    @JSONField(name = "comId")
    public void setComId(String comId) {
        this.comId = comId;
    }

    @JSONField(name = "orgId")
    public String getOrgId() {
        return orgId;
    }

    @JSONField(name = "orgId")
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @JSONField(name = "orgName")
    public String getOrgName() {
        return orgName;
    }

    @JSONField(name = "orgName")
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @JSONField(name = "orgAlisName")
    public String getOrgAlisName() {
        return orgAlisName;
    }

    @JSONField(name = "orgAlisName")
    public void setOrgAlisName(String orgAlisName) {
        this.orgAlisName = orgAlisName;
    }

    /**
     * The accessors are isDefault/setDefault, whose bean-style property name would be default. The
     * explicit name keeps the JSON key as isDefault.
     */
    @JSONField(name = "isDefault")
    public boolean isDefault() {
        return isDefault;
    }

    @JSONField(name = "isDefault")
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    @JSONField(name = "status")
    public int getStatus() {
        return status;
    }

    @JSONField(name = "status")
    public void setStatus(int status) {
        this.status = status;
    }

    @JSONField(name = "ucuid")
    public Long getUcuid() {
        return ucuid;
    }

    @JSONField(name = "ucuid")
    public void setUcuid(Long ucuid) {
        this.ucuid = ucuid;
    }

    @JSONField(name = "userRule")
    public PersonInfo getUserRule() {
        return userRule;
    }

    @JSONField(name = "userRule")
    public void setUserRule(PersonInfo userRule) {
        this.userRule = userRule;
    }
}
