/*
 * A checked exception that carries only a message.
 */
package framework.utils.exception;

/**
 * 连接服务器失败
 */
public class ConnectionException extends Exception {

	public ConnectionException(String message) {
		super(message);
	}
}
