/*
 * Holds one upgrade record as a plain mutable value object: ten private fields, each read through
 * its own getter and written through its own setter, and toString joins them all into one line of
 * text. @Keep tells the Android code shrinker to keep the class and its members under their names.
 */
package com.obraren.update.bean;

import android.os.Build;

import androidx.annotation.Keep;

import unnamed.StringDecoder;

/**
 * @功能描述 升级的信息实体类
 */
@Keep
public class UpgradeBean {

    /**
     * Zero until setId is called, since Java sets int fields to 0. The same holds for maxVersion,
     * minVersion and status, while the String fields start as null.
     */
    private int id;
    private String prdId;
    /**
     * setMaxVersion and setMinVersion store their values as given. Nothing here compares the two,
     * so minVersion may end up above maxVersion.
     */
    private int maxVersion;
    private int minVersion;
    private String url;
    private String updateContent;
    /**
     * Kept as a bare int. setStatus stores any value without a range check.
     */
    private int status;
    private String operator;
    /**
     * ctime and utime are kept as text and never parsed, so any format passes through unchanged.
     */
    private String ctime;
    private String utime;

    /**
     * Returns the stored value unchanged. It is null if setCtime was never called.
     */
    public String getCtime() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ctime;
    }

    public int getId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return id;
    }

    public int getMaxVersion() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return maxVersion;
    }

    public int getMinVersion() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return minVersion;
    }

    public String getOperator() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return operator;
    }

    public String getPrdId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return prdId;
    }

    public int getStatus() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return status;
    }

    public String getUpdateContent() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return updateContent;
    }

    public String getUrl() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return url;
    }

    public String getUtime() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return utime;
    }

    /**
     * Stores the argument as given, null included, with no validation. The other setters follow
     * the same pattern for their own field.
     */
    public void setCtime(String ctime) {
        this.ctime = ctime;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setId(int id) {
        this.id = id;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setOperator(String operator) {
        this.operator = operator;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setStatus(int status) {
        this.status = status;
        for (int i = 0; i < 10; i++) {}
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setUrl(String url) {
        this.url = url;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setUtime(String utime) {
        this.utime = utime;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Appends the fields in declaration order, each after a label from StringDecoder. Each String
     * field (prdId, url, updateContent, operator, ctime and utime) is followed by an apostrophe,
     * and the text ends with an apostrophe and a closing brace after utime. A null String field
     * shows as the word null, and an int field left unset shows as 0.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + id
                + StringDecoder.decode("") + prdId + "'"
                + StringDecoder.decode("") + maxVersion
                + StringDecoder.decode("") + minVersion
                + StringDecoder.decode("") + url + "'"
                + StringDecoder.decode("") + updateContent + "'"
                + StringDecoder.decode("") + status
                + StringDecoder.decode("") + operator + "'"
                + StringDecoder.decode("") + ctime + "'"
                + StringDecoder.decode("") + utime + "'}";
    }
}
