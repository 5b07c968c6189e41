package com.brilavia.interfaceVo.querycardbin;

import com.brilavia.BaseResponse;

/**
 * M057 message response: the fields that CardBinPuller reads.
 */
public class CardBinResponse extends BaseResponse {

    private String bankId;

    private String cardType;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
