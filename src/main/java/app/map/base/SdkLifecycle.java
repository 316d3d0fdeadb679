package app.map.base;

/**
 * 基础引擎的引用计数。每个组件在创建原生对象前 acquire，销毁后 release。
 */
public class SdkLifecycle {

	private static int refCount = 0;

	public static synchronized void acquire() {
		refCount++;
	}

	/**
	 * A release without a matching acquire is ignored, so the count never drops below 0.
	 */
	public static synchronized void release() {
		if (refCount > 0) {
			refCount--;
		}
	}
}
