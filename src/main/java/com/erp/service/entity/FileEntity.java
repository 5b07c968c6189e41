/*
 * A plain fastjson bean for a file record with no logic of its own. Each private field has a
 * getter and setter whose JSONField name matches the field name. The one exception is
 * sNewFileName, which is read and written under the JSON key file_name. fastjson fills and reads
 * every value only through these annotated accessors.
 */
package com.erp.service.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class FileEntity {

    /**
     * Every numeric field except lFileSize is an int. lFileSize is a long, so sizes above the int
     * range still fit there.
     */
    private int fileId;
    private int comId;
    private int sType;
    private int lCode;
    private int lFileType;
    private String sMenuCode;
    private  String sFileName;
    private  String sOldFileName;
    /**
     * Exchanged under the JSON key file_name through its accessors, not under its own name.
     */
    private  String sNewFileName;
    private  String sOldAddress;
    private long lFileSize;
    private int lFileTime;
    private  int sUserCode;
    private int lServerCode;
    /**
     * Kept as the text the JSON carried; this class does no date parsing or formatting on it.
     */
    private  String dDate;
    private int bDel;

    @JSONField(name = "fileId")
    public int getFileId() {
        return fileId;
    }

    @JSONField(name = "fileId")
    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    @JSONField(name = "comId")
    public int getComId() {
        return comId;
    }

    @JSONField(name = "comId")
    public void setComId(int comId) {
        this.comId = comId;
    }

    /**
     * The explicit key fixes the JSON name sType, whatever fastjson would make of the unusual
     * getter name getsType; the same holds for the other getl/gets accessors.
     */
    @JSONField(name = "sType")
    public int getsType() {
        return sType;
    }

    @JSONField(name = "sType")
    public void setsType(int sType) {
        this.sType = sType;
    }

    @JSONField(name = "lCode")
    public int getlCode() {
        return lCode;
    }

    @JSONField(name = "lCode")
    public void setlCode(int lCode) {
        this.lCode = lCode;
    }

    @JSONField(name = "lFileType")
    public int getlFileType() {
        return lFileType;
    }

    @JSONField(name = "lFileType")
    public void setlFileType(int lFileType) {
        this.lFileType = lFileType;
    }

    @JSONField(name = "sMenuCode")
    public String getsMenuCode() {
        return sMenuCode;
    }

    @JSONField(name = "sMenuCode")
    public void setsMenuCode(String sMenuCode) {
        this.sMenuCode = sMenuCode;
    }

    @JSONField(name = "sFileName")
    public String getsFileName() {
        return sFileName;
    }

    @JSONField(name = "sFileName")
    public void setsFileName(String sFileName) {
        this.sFileName = sFileName;
    }


    @JSONField(name = "sOldFileName")
    public String getsOldFileName() {
        return sOldFileName;
    }

    @JSONField(name = "sOldFileName")
    public void setsOldFileName(String sOldFileName) {
        this.sOldFileName = sOldFileName;
    }

    /**
     * This is the only pair whose key differs from its field. Changing the name here changes both
     * the key that is read and the key that is written.
     */
    @JSONField(name = "file_name")
    public String getsNewFileName() {
        return sNewFileName;
    }

    @JSONField(name = "file_name")
    public void setsNewFileName(String sNewFileName) {
        this.sNewFileName = sNewFileName;
    }

    @JSONField(name = "lFileSize")
    public long getlFileSize() {
        return lFileSize;
    }

    @JSONField(name = "lFileSize")
    public void setlFileSize(long lFileSize) {
        this.lFileSize = lFileSize;
    }

    @JSONField(name = "lFileTime")
    public int getlFileTime() {
        return lFileTime;
    }

    @JSONField(name = "lFileTime")
    public void setlFileTime(int lFileTime) {
        this.lFileTime = lFileTime;
    }

    @JSONField(name = "sUserCode")
    public int getsUserCode() {
        return sUserCode;
    }

    @JSONField(name = "sUserCode")
    public void setsUserCode(int sUserCode) {
        this.sUserCode = sUserCode;
    }

    @JSONField(name = "dDate")
    public String getdDate() {
        return dDate;
    }

    @JSONField(name = "dDate")
    public void setdDate(String dDate) {
        this.dDate = dDate;
    }

    @JSONField(name = "bDel")
    public int getbDel() {
        return bDel;
    }

    @JSONField(name = "bDel")
    public void setbDel(int bDel) {
        this.bDel = bDel;
    }

    @JSONField(name = "sOldAddress")
    public String getsOldAddress() {
        return sOldAddress;
    }

    @JSONField(name = "sOldAddress")
    public void setsOldAddress(String sOldAddress) {
        this.sOldAddress = sOldAddress;
    }

    @JSONField(name = "lServerCode")
    public int getlServerCode() {
        return lServerCode;
    }

    @JSONField(name = "lServerCode")
    public void setlServerCode(int lServerCode) {
        this.lServerCode = lServerCode;
    }
}
