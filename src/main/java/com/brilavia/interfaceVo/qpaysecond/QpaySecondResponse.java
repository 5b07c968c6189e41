package com.brilavia.interfaceVo.qpaysecond;

import com.brilavia.BaseResponse;

/**
 * M010 message response: the fields that QpaySecondPuller reads.
 */
public class QpaySecondResponse extends BaseResponse {
}
