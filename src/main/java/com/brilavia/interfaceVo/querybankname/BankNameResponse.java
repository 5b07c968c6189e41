package com.brilavia.interfaceVo.querybankname;

import com.brilavia.BaseResponse;

/**
 * M060 message response: the fields that BankNamePuller reads.
 */
public class BankNameResponse extends BaseResponse {

    private String bankNames;

    public String getBankNames() {
        return bankNames;
    }

    public void setBankNames(String bankNames) {
        this.bankNames = bankNames;
    }
}
