/*
 * Builds a one-condition SQL WHERE fragment with a bound placeholder. The private constructor
 * makes `b` the only way to create one.
 */
package framework.utils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件:条件子句中的值以?占位,值另存为参数
 */
public class WhereBuilder {

	private final StringBuilder whereClause = new StringBuilder();
	private final List<String> whereArgs = new ArrayList<String>();

	private WhereBuilder() {
	}

	/**
	 * 以一个条件开始,如 b("eid", "=", 12)
	 */
	public static WhereBuilder b(String columnName, String op, Object value) {
		WhereBuilder builder = new WhereBuilder();
		// For example, `b("status", ">", 3)` gives the clause "status > ?" with args {"3"}. A null
		// value stays a null argument.
		builder.whereClause.append(columnName).append(' ').append(op).append(" ?");
		builder.whereArgs.add(value == null ? null : String.valueOf(value));
		return builder;
	}

	/** 条件子句,如 eid = ? */
	public String getWhereClause() {
		return whereClause.toString();
	}

	/** 子句中?对应的参数 */
	public String[] getWhereArgs() {
		// Each call returns a new array.
		return whereArgs.toArray(new String[whereArgs.size()]);
	}
}
