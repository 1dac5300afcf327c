/*
 * A checked exception that wraps a cause, which also supplies its message.
 */
package framework.utils.exception;

/**
 * 数据库操作异常
 */
public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
