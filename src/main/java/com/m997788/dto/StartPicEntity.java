/*
 * Holds one splash-screen image entry decoded by fastjson, where each JSONField name fixes the
 * JSON key, so renaming a Java field leaves the key unchanged. It carries a link url, two long
 * time values, an int next_time and up to three image URLs, each with a plain getter and setter.
 */
package com.m997788.dto;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 开屏图片
 */
public class StartPicEntity {

    @JSONField(name = "url")
    private String url;

    /**
     * The JSON key is spelled "unix_tine" exactly; a payload using any other spelling leaves this
     * at 0.
     */
    @JSONField(name = "unix_tine")
    private long unix_tine;

    @JSONField(name = "unix_end_time")
    private long unix_end_time;

    @JSONField(name = "next_time")
    private int next_time;

    @JSONField(name = "img_url1")
    private String img_url1;

    @JSONField(name = "img_url2")
    private String img_url2;

    @JSONField(name = "img_url3")
    private String img_url3;

    public int getNext_time() {
        return next_time;
    }

    public void setNext_time(int next_time) {
        this.next_time = next_time;
    }

    public long getUnix_tine() {
        return unix_tine;
    }

    public void setUnix_tine(long unix_tine) {
        this.unix_tine = unix_tine;
    }

    public long getUnix_end_time() {
        return unix_end_time;
    }

    public void setUnix_end_time(long unix_end_time) {
        this.unix_end_time = unix_end_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg_url1() {
        return img_url1;
    }

    public void setImg_url1(String img_url1) {
        this.img_url1 = img_url1;
    }

    public String getImg_url2() {
        return img_url2;
    }

    public void setImg_url2(String img_url2) {
        this.img_url2 = img_url2;
    }

    public String getImg_url3() {
        return img_url3;
    }

    public void setImg_url3(String img_url3) {
        this.img_url3 = img_url3;
    }
}
