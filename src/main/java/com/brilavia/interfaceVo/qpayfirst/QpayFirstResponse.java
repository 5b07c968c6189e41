package com.brilavia.interfaceVo.qpayfirst;

import com.brilavia.BaseResponse;

/**
 * M009 message response: the fields that QpayFirstPuller reads.
 */
public class QpayFirstResponse extends BaseResponse {
}
