package com.brilavia.interfaceVo.comm;

/**
 * 设备信息，写入公共报文的 deviceInfo
 */
public class MessageDevice {

    private String mac;

    private String imei;

    private String imsi;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
}
