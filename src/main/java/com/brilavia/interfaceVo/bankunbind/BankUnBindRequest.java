package com.brilavia.interfaceVo.bankunbind;

import com.brilavia.BaseRequest;

/**
 * M008 message request: the fields that BankUnBindService writes.
 */
public class BankUnBindRequest extends BaseRequest {

    private String shortPan;

    private String bankId;

    private String shortPans;

    private String bankIds;

    public String getShortPan() {
        return shortPan;
    }

    public void setShortPan(String shortPan) {
        this.shortPan = shortPan;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getShortPans() {
        return shortPans;
    }

    public void setShortPans(String shortPans) {
        this.shortPans = shortPans;
    }

    public String getBankIds() {
        return bankIds;
    }

    public void setBankIds(String bankIds) {
        this.bankIds = bankIds;
    }
}
