/*
 * A checked exception that carries only a message.
 */
package framework.utils.exception;

/**
 * 网络不可用
 */
public class NetWorkException extends Exception {

	public NetWorkException(String message) {
		super(message);
	}
}
