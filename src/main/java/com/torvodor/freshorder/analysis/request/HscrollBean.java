/*
 * Plain holder for an icon id, a title and six string data slots.
 */
package com.torvodor.freshorder.analysis.request;

public class HscrollBean {
	/** 图标ID */
	public int id;
	
	public String title;
	/** 内容编号信息 */
	public String data_1;
	public String data_2;
	public String data_3;
	public String data_4;
	public String data_5;
	public String data_6;
}
