/*
 * Singleton that keeps a first-in, first-out queue of commands and starts four ControlThread
 * workers from its constructor to poll that queue. Workers take the head through getCommand and
 * pass it to executeCmd, which asks Operation to build a Message and posts it to Operation's
 * handler; any exception goes to comonnResponseFailure instead. Queue access is synchronized but
 * executeCmd is not, so up to four commands run at once and may finish out of queue order.
 */
package framework.utils.controller;

import android.os.Message;

import framework.utils.exception.ConnectionException;
import framework.utils.exception.NetWorkException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class Controller {
	/**
	 * STOPWAITING, NETWORKEXCEPTION and FAILURE all equal -1, and SUCCESS and STARTWAITIG both
	 * equal 1, so these codes cannot be told apart by value.
	 */
	public static final int STOPWAITING      = -1;
	public static final int NETWORKEXCEPTION = -1;

	public final static int SUCCESS = 1;//操作成功
	public final static int FAILURE = -1;//操作失败

	public static final int STARTWAITIG = 1;

	private final List<Object> _commandList = new ArrayList<Object>();
	
	private static Controller controller = null;
	private final int _threadNum = 4;
	
	private final ControlThread[] _threads = new ControlThread[_threadNum];

	public static synchronized Controller getInstance() {
		if (controller == null) {
			controller = new Controller();
		}
		return controller;
	}

	private Controller() {
		init();
	}

	private void init() {
		for (int i = 0; i < _threadNum; i++) {
			_threads[i] = new ControlThread(); 
			_threads[i].start();
		}
	}

	public synchronized void addCommand(Object cmd) {
		if (cmd instanceof Command) {
			Command command = (Command) cmd;
		}
		_commandList.add(cmd);
	}

	/**
	 * Returns null when the queue is empty; remove(Object) drops the first equal element, which is
	 * the head just read.
	 */
	public synchronized Object getCommand() {
		Object com = null;
		if (_commandList.size() > 0) {
			com = _commandList.get(0);
			_commandList.remove(com);
		}
		return com;
	}


	/**
	 * Objects that are not Commands are ignored. A null Message marks the transfer FAILURE and
	 * still posts an empty Message (what 0, obj null) so the handler runs. Nothing is posted when
	 * Operation has no handler.
	 */
	public void executeCmd(Object cmd) {
		if (cmd instanceof Command) {
			try {
				Command tmpCmd = (Command) cmd;
				Message msg = Operation.getInstance().executeComCmd(tmpCmd);
				if (Operation.getInstance().getHandler() != null) {
					if( msg!=null ) {	
						Operation.getInstance().getHandler().sendMessage(msg);
					} else {
						tmpCmd.getTransfer()._isSuccess = Controller.FAILURE;
						Operation.getInstance().getHandler().sendMessage(Message.obtain());
					}	
				}
			} catch (SocketTimeoutException e) {
				comonnResponseFailure((Command) cmd);
				e.printStackTrace();
			} catch (ConnectionException e) {
				comonnResponseFailure((Command) cmd);
				e.printStackTrace();
			} catch (IOException e) {
				comonnResponseFailure((Command) cmd);
				e.printStackTrace();
			} catch (NetWorkException e) {
				comonnResponseFailure((Command) cmd);
				e.printStackTrace();
			} catch (Exception e) {
				comonnResponseFailure((Command) cmd);
				e.printStackTrace();
			} 
		}
	}
	
	private void comonnResponseFailure(Command cmd){
	}
	
	/**
	 * Workers finish their current sleep or command before they see the stop flag; the next
	 * getInstance() builds a new instance with new workers.
	 */
	public void destroyAllThread() {
		if (_commandList != null)
			_commandList.clear();
		for (int i = 0; i < _threadNum; i++) {
			if (_threads[i] != null) {
				_threads[i].stopThread();
				_threads[i] = null;
			}
		}
		controller = null;
	}
}
