/*
 * Page responses expose their records only through abstract raw-List accessors that each subclass
 * implements.
 */
package com.lib.proto;

import java.util.List;

/**
 * 分页查询响应的基类
 * 
 * 记录集由子类以带泛型的 rows 字段保存, ReflectionUtils 按其元素类型解析
 */
public abstract class YoopPageResponse extends YoopResponse {

	public abstract List getRows();

	public abstract void setRows(List rows);
}
