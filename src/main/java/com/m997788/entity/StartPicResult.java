/*
 * Top-level JSON result that holds two start-page entries. The @JSONField on each getter and
 * setter binds them to the keys start_page_1 and start_page_2, and an entry stays null when its
 * key is absent.
 */
package com.m997788.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class StartPicResult {

    private StartPicEntity start_page_1;
    private StartPicEntity start_page_2;

    @JSONField(name = "start_page_1")
    public StartPicEntity getStart_page_1() {
        return start_page_1;
    }

    @JSONField(name = "start_page_1")
    public void setStart_page_1(StartPicEntity start_page_1) {
        this.start_page_1 = start_page_1;
    }
    @JSONField(name = "start_page_2")
    public StartPicEntity getStart_page_2() {
        return start_page_2;
    }


    @JSONField(name = "start_page_2")
    public void setStart_page_2(StartPicEntity start_page_2) {
        this.start_page_2 = start_page_2;
    }
}
