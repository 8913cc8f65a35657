/*
 * Mutable data holder for one menu entry: text fields for description, image, name, url and two
 * others, plus two integer ids and an integer flag, all read and written through plain getters and
 * setters. It has no logic, equality or toString of its own, so two instances holding the same
 * values still compare as different objects.
 */
package com.velvaro.sys.sdk.bean;

public class SCOpenFloatBean {
    private String desc;
    private String endRemindTime;
    private String extend;
    private int fatherMenuID;
    private String image;
    private int isRed;
    private int menuID;
    private String menuName;
    private String menuUrl;

    /**
     * Leaves every string null and every int 0 until a setter runs, so reading an unset entry
     * yields those defaults rather than an error.
     */
    public SCOpenFloatBean() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEndRemindTime() {
        return endRemindTime;
    }

    public void setEndRemindTime(String endRemindTime) {
        this.endRemindTime = endRemindTime;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getFatherMenuID() {
        return fatherMenuID;
    }

    public void setFatherMenuID(int fatherMenuID) {
        this.fatherMenuID = fatherMenuID;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsRed() {
        return isRed;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public int getMenuID() {
        return menuID;
    }

    public void setMenuID(int menuID) {
        this.menuID = menuID;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }
}
