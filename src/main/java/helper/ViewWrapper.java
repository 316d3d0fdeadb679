package helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.androidquery.AbstractAQuery;
import com.androidquery.callback.AjaxCallback;

import java.util.Map;

/**
 * The app's AQuery, with the short names its callers use. A request with a params map is a POST,
 * one without a GET. The view calls act on the view selected last (id, find, c, findView).
 */
public class ViewWrapper extends AbstractAQuery<ViewWrapper> {

	public ViewWrapper(Activity act) {
		super(act);
	}

	// find(int) creates its results through this constructor.
	public ViewWrapper(View root) {
		super(root);
	}

	public ViewWrapper(Context context) {
		super(context);
	}

	public <K> ViewWrapper post(String url, Map<String, ?> params, Class<K> type, AjaxCallback<K> callback) {
		return ajax(url, params, type, callback);
	}

	public <K> ViewWrapper ajaxPost(String url, Map<String, ?> params, Class<K> type, AjaxCallback<K> callback) {
		return ajax(url, params, type, callback);
	}

	public <K> ViewWrapper request(String url, Map<String, ?> params, Class<K> type, AjaxCallback<K> callback) {
		return ajax(url, params, type, callback);
	}

	public <K> ViewWrapper a(String url, Map<String, ?> params, Class<K> type, AjaxCallback<K> callback) {
		return ajax(url, params, type, callback);
	}

	public <K> ViewWrapper ajaxGet(String url, Class<K> type, AjaxCallback<K> callback) {
		return ajax(url, type, callback);
	}

	public <K> ViewWrapper a(String url, Class<K> type, AjaxCallback<K> callback) {
		return ajax(url, type, callback);
	}

	public ViewWrapper c(int id) {
		return id(id);
	}

	public ViewWrapper findView(int id) {
		return id(id);
	}

	public ViewWrapper findViewById(int id) {
		return id(id);
	}

	public ViewWrapper c(View view) {
		return id(view);
	}

	public View a() {
		return getView();
	}

	public ViewWrapper a(CharSequence text) {
		return text(text);
	}

	public ViewWrapper setText(CharSequence text) {
		return text(text);
	}

	public ViewWrapper b(String url) {
		return image(url);
	}

	public ViewWrapper setImageBitmap(Bitmap bitmap) {
		return image(bitmap);
	}

	public ViewWrapper setDrawableRes(int resId) {
		return image(resId);
	}

	public ViewWrapper c() {
		return gone();
	}

	public ViewWrapper hide() {
		return gone();
	}

	public ViewWrapper collapse() {
		return gone();
	}

	public ViewWrapper e() {
		return visible();
	}

	public ViewWrapper show() {
		return visible();
	}

	public ViewWrapper expand() {
		return visible();
	}
}
