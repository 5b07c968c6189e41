package com.brilavia.interfaceVo.querybankname;

import com.brilavia.BaseRequest;

/**
 * M060 message request: the fields that BankNameService writes.
 */
public class BankNameRequest extends BaseRequest {

    private String bankIds;

    public String getBankIds() {
        return bankIds;
    }

    public void setBankIds(String bankIds) {
        this.bankIds = bankIds;
    }
}
