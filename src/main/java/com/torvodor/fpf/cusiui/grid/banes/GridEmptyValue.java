/*
 * Holds the three values shown when a grid has no data: a layout resource ID, an image resource ID
 * and a prompt message. They are set through the constructor and can be read or replaced through
 * plain getters and setters.
 */
package com.torvodor.fpf.cusiui.grid.banes;

/**
 * 表格无数据,在次提示-实体
 * */
public class GridEmptyValue {

    private int layouRId;// 布局ID
    private int imgRId;// 图片ID
    private String promptMess;// 提示信息

    public GridEmptyValue(int layouRId, int imgRId, String promptMess) {
        super();
        this.layouRId = layouRId;
        this.imgRId = imgRId;
        this.promptMess = promptMess;
    }

    public int getImgRId() {
        return imgRId;
    }

    public void setImgRId(int imgRId) {
        this.imgRId = imgRId;
    }

    public String getPromptMess() {
        return promptMess;
    }

    public void setPromptMess(String promptMess) {
        this.promptMess = promptMess;
    }

    public int getLayouRId() {
        return layouRId;
    }

    public void setLayouRId(int layouRId) {
        this.layouRId = layouRId;
    }

}
