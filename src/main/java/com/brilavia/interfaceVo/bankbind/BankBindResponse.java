package com.brilavia.interfaceVo.bankbind;

import com.brilavia.BaseResponse;

/**
 * M006 message response: the fields that BankBindPuller reads.
 */
public class BankBindResponse extends BaseResponse {
}
