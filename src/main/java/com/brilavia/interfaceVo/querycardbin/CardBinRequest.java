package com.brilavia.interfaceVo.querycardbin;

import com.brilavia.BaseRequest;

/**
 * M057 message request: the fields that CardBinService writes.
 */
public class CardBinRequest extends BaseRequest {

    private String pan;

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }
}
