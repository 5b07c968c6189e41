/*
 * Groups an upload's original image, its thumbnail and the string form parameters sent with them.
 */
package com.m997788.po;

import java.io.File;
import java.util.Map;

public class UploadInfo {

    private File file;//原图
    private File smallFile;//缩微图
    private Map<String, String> parmasMap;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Map<String, String> getParmasMap() {
        return parmasMap;
    }

    /**
     * Stores the given map itself, so later changes by the caller show through.
     */
    public void setParmasMap(Map<String, String> parmasMap) {
        this.parmasMap = parmasMap;
    }

    public File getSmallFile() {
        return smallFile;
    }

    public void setSmallFile(File smallFile) {
        this.smallFile = smallFile;
    }
}
