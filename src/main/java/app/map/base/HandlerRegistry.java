package app.map.base;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生消息分发：组件按消息号注册 Handler，原生检索完成后通过 dispatchMessage 通知它们。
 */
public class HandlerRegistry {

	private static final Map<Integer, List<Handler>> handlers = new HashMap<Integer, List<Handler>>();

	public static void register(int what, Handler handler) {
		if (handler == null) {
			return;
		}
		synchronized (handlers) {
			List<Handler> list = handlers.get(what);
			if (list == null) {
				list = new ArrayList<Handler>();
				handlers.put(what, list);
			}
			if (!list.contains(handler)) {
				list.add(handler);
			}
		}
	}

	public static void unregister(int what, Handler handler) {
		synchronized (handlers) {
			List<Handler> list = handlers.get(what);
			if (list != null) {
				list.remove(handler);
			}
		}
	}

	/**
	 * Posts the message to every handler registered for what; each handler gets it on its own
	 * looper's thread. Called from the thread that finished the native work.
	 */
	public static void dispatchMessage(int what, int arg1, int arg2) {
		List<Handler> targets;
		synchronized (handlers) {
			List<Handler> list = handlers.get(what);
			if (list == null) {
				return;
			}
			targets = new ArrayList<Handler>(list);
		}
		for (Handler handler : targets) {
			handler.obtainMessage(what, arg1, arg2).sendToTarget();
		}
	}
}
