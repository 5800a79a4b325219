/*
 * Plain holder for one configuration item: type and tips numbers, log and icon text, previous and
 * next URLs, and edit and delete flags, each with its own getter and setter. XMLHandler fills
 * these fields, and toString joins them into one comma-separated line.
 */
package com.AlmeVex.cmecy.xml;

public class DataNode {

    private Boolean edit;
    /**
     * Starts false, unlike edit, which stays null until setEdit is called.
     */
    private Boolean delete = false;

    public Boolean getDelete() {
        return delete;
    }

    public void setDelete(Boolean delete) {
        this.delete = delete;
    }

    public Boolean getEdit() {
        return edit;
    }

    public void setEdit(Boolean edit) {
        this.edit = edit;
    }

    private String preUrl,nextUrl;

    private int Type,Tips;

    private String Log,Icon;

    public String getPreUrl() {
        return preUrl;
    }

    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getLog() {
        return Log;
    }

    public void setLog(String log) {
        Log = log;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public int getTips() {
        return Tips;
    }

    public void setTips(int tips) {
        Tips = tips;
    }

    public String toString(){
        // Field order is Type, Log, Icon, preUrl, nextUrl, Tips, edit, delete, and an unset string
        // or edit prints as null.
        return Type+","+Log+","+Icon+","+preUrl+","+nextUrl+","+Tips+","+edit+","+delete;
    }
}
