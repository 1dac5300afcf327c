/*
 * One chart point pairing a Double value, which may be null, with the text shown under it on the X
 * axis.
 */
package com.torvodor.freshorder.model;

/**
 * 统计折线图的一个点
 *
 */
public class StatisticsInfo {
    /** 点的值 */
    private Double value;
    /** X轴上显示的文字 */
    private String xWord;

    public Double getValue(){
        return this.value;
    }

    public void setValue(Double value){
        this.value = value;
    }

    public String getxWord(){
        return this.xWord;
    }

    public void setxWord(String xWord){
        this.xWord = xWord;
    }
}
