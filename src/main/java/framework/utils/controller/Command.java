/*
 * Wraps a fresh Transfer whose `_cmdKey` is set at construction. `getTransfer` hands out that same
 * instance, so callers fill it in place.
 */
package framework.utils.controller;

/**
 * 命令:携带一个Transfer,由Controller排队,交给Operation执行
 */
public class Command {

	private Transfer _transfer;

	/**
	 * @param cmdKey 命令类型,写入Transfer._cmdKey(0 切换Fragment,1 切换Activity)
	 */
	public Command(int cmdKey) {
		_transfer = new Transfer();
		_transfer._cmdKey = cmdKey;
	}

	public Transfer getTransfer() {
		return _transfer;
	}
}
