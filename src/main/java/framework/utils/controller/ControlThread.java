/*
 * Worker loop that repeatedly takes one queued command from the Controller singleton and runs it.
 * It pauses 50 ms after a command, or 400 ms when the queue is empty, and prints any interrupt and
 * keeps looping until stopThread clears its run flag.
 */
package framework.utils.controller;

public class ControlThread extends Thread {
	private boolean _isSleep = false;
	private boolean _isRun   = true;

	public void stopThread(){
		_isRun = false;
	}
	@Override
	public void run() {
		while (_isRun) {
			Object com = Controller.getInstance().getCommand();
			if (com != null) {
				Controller.getInstance().executeCmd(com);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					_isSleep = true;
					Thread.sleep(400);
					_isSleep = false;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
