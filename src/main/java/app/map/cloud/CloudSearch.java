/*
 * getInstance hands out one shared object: init creates the native search object and registers a
 * handler, each search method turns a request into a URL and passes it to native code, and results
 * arrive later through the handler to the listener. A search returns false before init, after
 * destroy, or when its request builds no URL.
 */
package app.map.cloud;

import android.os.Bundle;
import android.os.Handler;

import app.map.base.HandlerRegistry;
import app.map.base.SdkLifecycle;
import app.map.base.SdkVersion;

import com.baidu.mapapi.common.BaiduMapSDKException;
import com.baidu.platform.comjni.map.cloud.a_2;

/** 
 * <p> 
 * 云端数据检索入口(注：使用完毕后需调用destroy()释放资源)
 * </p> 
 */
public class CloudSearch {
	private static final String TAG = CloudSearch.class.getSimpleName();
	private static CloudSearch instance = null;
	private Bundle params = null;
	CloudSearchListener listener;
	//JNI接口定义
	a_2 nativeSearch;
	private Handler handler;

	static {
		// The version check runs before the library is loaded; an Error while loading is printed,
		// not rethrown.
		try {
			if (!SdkVersion.getVersion().equals(CloudVersion.getVersion())) {
				throw new BaiduMapSDKException("the version of cloud is not match with base");
			}
			System.loadLibrary(CloudVersion.getVersionedLibraryName());
		} catch (Error e) {
			System.out.println(CloudVersion.getVersionedLibraryName() + " so Failed to load.");
		}
	}
	
	/**
	 * Maps a native status to a listener error code: values above 10000 lose the 10000 offset
	 * (10005 gives 5), 2 and 8 pass through unchanged, and anything else becomes 1.
	 */
	int toErrorCode(int nativeCode) {
		int errCode = 1;
		if (nativeCode > 10000) {
			errCode = nativeCode - 10000;
		} else {
			switch (nativeCode) {
			case 2:
				errCode = 2;
				break;
			case 8:
				errCode = 8;
				break;
			default:
				break;
			}
		}
		return errCode;
	}

	/**
	 * 获取本类实例
	 * @return CloudSearch实例
	 */
	public static CloudSearch getInstance() {
		if (instance == null) {
			instance = new CloudSearch();
		}
		return instance;
	}

	/**
	 * Shared path for bound, local and nearby searches; the single params bundle is reused, and
	 * its url entry is overwritten on each call.
	 */
	private boolean sendRequest(SearchRequest request) {
		boolean result = false;
		if (request != null && nativeSearch != null) {
	 		String url = request.buildUrl();
			if (url != null && !url.equals("")) {
				params.putString("url", url);
				nativeSearch.a(params);
				result = true;
			}
		}
		return result;
	}
		
		
	/**
	 * 获取检索结果数据
	 * @param type 结果类型
	 * @return 返回检索结果数据，若结果为空白则返回空
	 */
	final String getNativeResult(int type) {
		String result = nativeSearch.a(type);

		// Blank text becomes null, so callers need only a null check.
		if (result != null && result.trim().length() <= 0) {
			result = null;
		}

		return result;
	}

	/**
	 * 初始化搜索模块
	 * @param listener 结果监听者
	 */
	public void init(CloudSearchListener listener) {
		this.listener = listener;
		// Only the first init after creation or destroy builds native state; later calls just
		// replace the listener. If native creation returns 0, every search keeps returning false.
		if (nativeSearch == null) {
			SdkLifecycle.acquire();

			nativeSearch = new a_2();
			if (nativeSearch.a() == 0) {
				nativeSearch = null;
			}else{
				params = new Bundle();
				handler = new CloudSearchHandler(this);
				HandlerRegistry.register(131072, handler);

			}
		}
	}
	
	/**
	 * 空间区域检索
	 * @param request {@link BoundSearchRequest}
	 * @return 是否成功发起检索，检索结果通过{@link CloudSearchListener}回调
	 */
	public boolean searchBound(BoundSearchRequest request) {
		return sendRequest(request);
	}

	/**
	 * POI详情检索
	 * @param request {@link DetailSearchRequest}
	 * @return 是否成功发起检索，检索结果通过{@link CloudSearchListener}回调
	 */
	public boolean searchDetail(DetailSearchRequest request) {
		// Uses the same checks as sendRequest but calls the native detail entry instead.
		boolean result = false;
		if (request != null && nativeSearch != null) {
	 		String url = request.buildUrl();
			if (url != null && !url.equals("")) {
				params.putString("url", url);
				nativeSearch.b(params);
				result = true;
			}
		}
		return result;
	}

	/**
	 * 本地检索
	 * @param request {@link LocalSearchRequest}
	 * @return 是否成功发起检索，检索结果通过{@link CloudSearchListener}回调
	 */
	public boolean searchLocal(LocalSearchRequest request) {
		return sendRequest(request);
	}
	
	/**
	 * 周边检索
	 * @param request {@link NearbySearchRequest}
	 * @return 是否成功发起检索，检索结果通过{@link CloudSearchListener}回调
	 */
	public boolean searchNearby(NearbySearchRequest request) {
		return sendRequest(request);
	}
	/**
	 * 销毁CloudSearch对象，释放资源
	 */
	public void destroy() {
		// The null guard makes repeated destroy calls release the SDK only once, and it lets a
		// later init start fresh.
		if (nativeSearch != null) {
			HandlerRegistry.unregister(131072, handler);
			nativeSearch.b();
			nativeSearch = null;
			SdkLifecycle.release();
		}
	}
}
