package task;

/**
 * Reports a task's request: started before it runs, finished with its result (null on failure)
 * and the error that stopped it. code tells the tasks of one screen apart.
 */
public interface TaskCallback {

	void onRequestStarted(int code);

	void onRequestFinished(int code, Object result, Throwable error);
}
