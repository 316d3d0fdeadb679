/*
 * Shows the user's contacts as a list sectioned by initial letter with a side letter bar, and
 * returns the tapped contact through preferences. Contacts come from the "communication" endpoint.
 * When a cached JSON string exists under the uid value plus "com", it is parsed first.
 * parseContacts turns the list into maps plus nick-keyed id and image lookups. setupWindow then
 * builds ContactItem entries with an initial letter, sorts them with LetterComparator and hands
 * them to a new ContactAdapter. The adapter records where each letter starts; LetterListener uses
 * that to jump the list and flash the letter in a floating overlay that HideOverlayTask hides 1500
 * ms later.
 */
package com.seldadex.xidi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.util.ImageLoaderUtil;
import com.seldadex.xidi.util.sort.ContactItem;
import com.seldadex.xidi.util.sort.LetterComparator;
import com.seldadex.xidi.util.sort.MyLetterListView;
import com.seldadex.xidi.util.sort.PinyinUtil;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录页面
 * 
 */
public class Activity_contactPerson extends BaseActivity {
	/**
	 * Used to get the pinyin of each nick, whose first character becomes the section letter.
	 */
	private PinyinUtil charParser;
	private LetterComparator pinyinComparator;
	private List<ContactItem> contactItems;
	private ContactAdapter contactAdapter;
	private ArrayList<String> nickNames = new ArrayList<String>();
	private ArrayList<Map<String, String>> contactMaps = new ArrayList<Map<String, String>>();
	/**
	 * Keyed by nick, so two contacts with the same nick share one entry and the later one wins;
	 * getView looks up avatars by display name through imgByNick.
	 */
	private Map<String, String> idByNick = new HashMap<String, String>();
	private Map<String, String> imgByNick = new HashMap<String, String>();
	private ArrayList<ContactItem> sortedItems;
	/**
	 * Created in initViews and used to post and cancel HideOverlayTask.
	 */
	private Handler handler2;
	private HideOverlayTask hideOverlayTask;
	private MyLetterListView letterListView;
	private ListView contactListView;
	private TextView overlayView;
	/**
	 * Indexed by list position: only the first position of each letter holds that letter, and the
	 * rest stay null. It is rebuilt together with sectionIndex by each ContactAdapter.
	 */
	private String[] sectionTitles;
	/**
	 * Maps each section letter to the first list position that has it.
	 */
	private HashMap<String, Integer> sectionIndex;

	/**
	 * 加载子视图
	 */
	@Override
	public void initViews() {
		initTitle("\u901a\u8baf\u5f55");
		setContentView(R.layout.activity_contactperson);
		charParser = PinyinUtil.getInstance();
		pinyinComparator = new LetterComparator();
		letterListView = (MyLetterListView) findViewById(R.id.LetterListView); // 右侧字母列
		contactListView = (ListView) findViewById(R.id.contacts_list_view); // 通讯录
		try {
			// 读取缓存，没缓存就刷新。
			if (isEmptyString(getPrefString(getPrefString("uid")
					+ "com")))
				ensureProgressDialog();
			else {
				parseContacts(new JSONObject(getPrefString(getPrefString("uid")
						+ "com")));
				ensureProgressDialog();
			}
		} catch (JSONException e) {
			// A malformed cached string also falls back to a fresh request.
			ensureProgressDialog();
			e.printStackTrace();
		}

		letterListView.setOnLetterChangeListener(new LetterListener());
		// Normally already set by a ContactAdapter built from the cache; this covers the case
		// where no list was shown yet, so letter taps find no entry.
		if (sectionIndex == null)
			sectionIndex = new HashMap<String, Integer>();
		// Both the handler and the overlay must exist before any letter change, since
		// LetterListener uses them.
		handler2 = new Handler();
		hideOverlayTask = new HideOverlayTask();
		createOverlay();

		contactListView.setOnItemClickListener(new ItemClickListener());

	}

	/**
	 * 初始化子视图中的数据
	 */
	@Override
	public void initData() {

	}

	/**
	 * 处理消息
	 */
	@Override
	public void handleMessage2(Message msg) {
	}

	/**
	 * 获取通讯录的信息
	 */

	public void ensureProgressDialog() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", getPrefString("uid"));
		// The reply goes to CommunicationResponseHandler bound to this activity.
		apiHelper.ajax(APPContext.baseUrl + "communication", params, JSONObject.class, new CommunicationResponseHandler(Activity_contactPerson.this));
	}

	protected void parseContacts(JSONObject json) {
		JSONArray contacts = null;
		try {
			// A missing "list" throws JSONException, which is only printed, so the previous list
			// stays on screen.
			contacts = json.getJSONArray("list");
			logDebug("aaa", contacts.toString());
			// An empty list shows a message and keeps the old contactMaps; a non-empty one
			// replaces contactMaps entirely.
			if (contacts != null && contacts.length() > 0) {
				contactMaps.clear();
				for (int i = 0; i < contacts.length(); i++) {

					JSONObject obj = contacts.getJSONObject(i);
					Map<String, String> contactMap = new HashMap<String, String>();
					contactMap.put("id", obj.optString("id"));
					contactMap.put("nick", obj.optString("nick"));
					contactMap.put("phone", obj.optString("phone"));
					// The avatar path is prefixed with APPContext.serverUrl, so an empty user_img
					// still yields the bare server URL.
					contactMap.put("user_img", APPContext.serverUrl
							+ obj.optString("user_img"));

					// Unlike the optString calls, getString throws when "id" is absent, stopping
					// the parse before setupWindow runs.
					idByNick.put(obj.optString("nick"), obj.getString("id"));
					imgByNick.put(obj.optString("nick"), APPContext.serverUrl
							+ obj.optString("user_img"));

					contactMaps.add(contactMap);
				}
				// Hides the empty-state view and rebuilds the visible list.
				if (contactMaps.size() > 0) {
					apiHelper.find(R.id.none).gone();
					setupWindow();
				}
			} else {
				showToastAndCheckLogin("\u8fd8\u6ca1\u6709\u8f6c\u8d26\u7ed9\u4efb\u4f55\u4eba~");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置页面
	 */
	private void setupWindow() {
		for (int i = 0; i < contactMaps.size(); i++) {
			nickNames.add(contactMaps.get(i).get("nick"));
		}

		// buildSortedItems only assigns letters. Sorting happens in sortedContacts, which sorts
		// contactItems in place and copies name, phone and letter into fresh items.
		contactItems = buildSortedItems(contactMaps);

		sortedItems = sortedContacts();

		showContactList(sortedItems);
		contactAdapter.notifyDataSetChanged();
	}

	/******************************************************************************
	 * 下面的是顯示序列排序
	 */

	/**
	 * 编号和拼音顯示
	 */
	private ArrayList<ContactItem> sortedContacts() {
		ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();
		// contactItems itself is reordered here, not just the returned copy.
		Collections.sort(contactItems, pinyinComparator);
		for (int i = 0; i < contactItems.size(); i++) {
			ContactItem contact = new ContactItem();
			contact.setName(contactItems.get(i).getName());
			contact.setFullPinyin(contactItems.get(i).getFullPinyin());
			contact.setLetter(contactItems.get(i).getLetter());
			contacts.add(contact);
		}
		return contacts;
	}

	/**
	 * Builds its section tables in the constructor, so they match only these items, and a new
	 * adapter is made on each refresh. Walking the sorted items, a letter that differs from the
	 * previous one starts a section: letters A, A, B give sectionIndex {A=0, B=2} and
	 * sectionTitles [A, null, B].
	 */
	private class ContactAdapter extends BaseAdapter implements SectionIndexer {
		private List<ContactItem> items;
		private LayoutInflater inflater;

		public ContactAdapter(Context context, List<ContactItem> items) {
			this.inflater = LayoutInflater.from(context);
			this.items = items;
			sectionIndex = new HashMap<String, Integer>();
			sectionTitles = new String[items.size()];
			for (int i = 0; i < items.size(); i++) {
				String currentStr = items.get(i).getLetter();
				String previewStr = (i - 1) >= 0 ? items.get(i - 1).getLetter()
						: " ";
				if (!previewStr.equals(currentStr)) {
					String name = items.get(i).getLetter();
					sectionIndex.put(name, i);
					sectionTitles[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder holder = null;
			if (view == null) {
				view = this.inflater.inflate(R.layout.item_contact, null);
				holder = new ViewHolder();
				holder.sortKeyView = (TextView) view.findViewById(R.id.sort_key);
				holder.nameView = (TextView) view.findViewById(R.id.name);
				holder.phoneView = (TextView) view.findViewById(R.id.phone);
				holder.imgView = (ImageView) view.findViewById(R.id.img);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// The avatar URL is looked up by display name in imgByNick, with R.drawable.icon
			// passed for both drawable arguments.
			ImageLoaderUtil.displayImage(imgByNick.get(items.get(position).getName()),holder.imgView,R.drawable.icon,R.drawable.icon, 300, 300, appContext);

			String currentStr = items.get(position).getLetter();
			String previewStr = (position - 1) >= 0 ? items.get(position - 1)
					.getLetter() : " ";
			// Same first-of-section rule as the constructor. The header must be hidden explicitly
			// on other rows, because recycled views keep their old visibility.
			if (!previewStr.equals(currentStr)) {
				holder.sortKeyView.setVisibility(View.VISIBLE);
				holder.sortKeyView.setText(currentStr);
			} else {
				holder.sortKeyView.setVisibility(View.GONE);
			}

			holder.nameView.setText(items.get(position).getName());
			// getFullPinyin holds the phone value that buildSortedItems stored there.
			holder.phoneView.setText(items.get(position).getFullPinyin());
			return view;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Returns the char code of the letter, e.g. 'A' gives 65 and '#' gives 35, the form
			// getPositionForSection compares against.
			return items.get(position).getLetter().charAt(0);
		}

		@Override
		public int getPositionForSection(int section) {
			// Linear scan for the first item whose uppercased letter starts with the given char
			// code; returns -1 when none does.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = items.get(i).getLetter().toUpperCase();
				char firstChar = sortStr.charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		private class ViewHolder {
			TextView nameView;
			TextView phoneView;
			TextView sortKeyView;
			ImageView imgView;
		}
	}

	private class LetterListener implements MyLetterListView.OnLetterChangeListener {

		@Override
		public void onLetterChanged(String letter) {
			// Letters with no contacts are ignored. For the rest, the list jumps to the section
			// start and the overlay shows the letter. Any pending hide is cancelled, so the 1500
			// ms timer restarts from this change.
			if (sectionIndex.get(letter) != null) {
				int position = sectionIndex.get(letter);
				contactListView.setSelection(position);
				overlayView.setText(sectionTitles[position]);
				overlayView.setVisibility(View.VISIBLE);
				handler2.removeCallbacks(hideOverlayTask);
				handler2.postDelayed(hideOverlayTask, 1500);
			}
		}
	}

	/********************************************************************************
	 * 设置显示字母和拼音
	 */
	@SuppressLint("DefaultLocale")
	private List<ContactItem> buildSortedItems(
			ArrayList<Map<String, String>> contactMaps) {
		List<ContactItem> contacts = new ArrayList<ContactItem>();
		for (int i = 0; i < contactMaps.size(); i++) {
			ContactItem contact = new ContactItem();
			contact.setName(contactMaps.get(i).get("nick"));
			contact.setFullPinyin(contactMaps.get(i).get("phone"));
			// The first pinyin character is uppercased; anything outside A-Z, such as a digit,
			// files the contact under "#".
			String letter = charParser.getPinyin(contactMaps.get(i).get("nick"))
					.substring(0, 1).toUpperCase();
			if (letter.matches("[A-Z]")) {
				contact.setLetter(letter.toUpperCase());
			} else {
				contact.setLetter("#");
			}
			contacts.add(contact);
		}
		for (int i = 0; i < contacts.size(); i++) {
			System.out.println(contacts.get(i).getLetter());
		}
		return contacts;

	}

	/**
	 * 显示联系人列表 更新数据
	 */
	private void showContactList(List<ContactItem> sortedItems) {
		System.err.println(sortedItems);
		// A null list leaves the previous adapter in place.
		if (sortedItems != null) {
			contactAdapter = new ContactAdapter(
					Activity_contactPerson.this, sortedItems);
			contactListView.setAdapter(contactAdapter);
		}
	}

	/****************************************************************************/
	/**
	 * 添加字母弹窗提示
	 */
	@SuppressLint("InlinedApi")
	private void createOverlay() {
		// Added straight to the window manager as an application window that takes neither touches
		// nor focus, so it floats over the list without blocking the letter bar. It starts
		// invisible and must be removed in onDestroy.
		overlayView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlayView.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayView, params);
	}

	@Override
	protected void onDestroy() {
		((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
				.removeView(overlayView);
		super.onDestroy();
	}

	/**
	 * 隐藏字母覆盖弹窗
	 */
	private class HideOverlayTask implements Runnable {
		@Override
		public void run() {
			// LetterListener sets it VISIBLE again on the next letter change.
			overlayView.setVisibility(View.GONE);
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The item comes from the adapter, so it follows the sorted order; the variable nick
			// receives the phone value that buildSortedItems stored in fullPinyin.
			ContactItem contact = (ContactItem) contactListView.getAdapter()
					.getItem(position);
			String name = contact.getName();
			String nick = contact.getFullPinyin();

			// Results go back through the preferences "f_name" and "f_num", not through an
			// activity result.
			saveStringPref("f_name", name);
			saveStringPref("f_num", nick);
			finish();
		}
	}
}
