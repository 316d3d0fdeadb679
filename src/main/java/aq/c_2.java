package aq;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * AQuery's AjaxCallback under the name the app uses. The answer is handed to a(url, result,
 * status) on the main thread; a failed request gives a null result.
 */
public abstract class c_2<T> extends AjaxCallback<T> {

	@Override
	public void callback(String url, T object, AjaxStatus status) {
		a(url, object, new d_2());
	}

	public abstract void a(String url, T object, d_2 status);
}
