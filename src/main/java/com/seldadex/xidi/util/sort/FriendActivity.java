/*
 * Shows the user's contacts as a list grouped by first letter, with a side letter bar for jumping.
 * initViews sends the request, and FriendListCallback passes a successful reply to parseContacts,
 * which stores each user and then builds ContactItems from the nicknames, sorts them with
 * LetterComparator and binds a ContactAdapter. The adapter's constructor fills letterPositions and
 * sectionLabels, which the letter-bar listener reads to scroll the list and show a floating
 * letter; HideOverlayTask hides that letter 1.5 s later through handler4. The overlay view is
 * added to the WindowManager in initViews and removed in onDestroy.
 */
package com.seldadex.xidi.util.sort;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendActivity extends BaseActivity {

	private ListView contactList;
	/**
	 * Maps each section letter to the list index of its first row; every ContactAdapter
	 * constructor replaces it.
	 */
	private HashMap<String, Integer> letterPositions;
	private MyLetterListView letterListView;
	private Handler handler4;
	private TextView overlayText;
	private HideOverlayTask hideOverlayTask;
	private LetterComparator letterComparator;
	/**
	 * Indexed by list position, not by letter, and only the first row of each section gets a
	 * non-null entry.
	 */
	private String[] sectionLabels;

	private ArrayList<ContactItem> sortedContacts;
	private ArrayList<String> nicks = new ArrayList<String>();
	private ArrayList<Map<String, String>> contactMaps = new ArrayList<Map<String, String>>();
	/**
	 * Keyed by nickname, so when two users share a nick only the last id and image are kept.
	 */
	private Map<String, String> nameToId = new HashMap<String, String>();
	private Map<String, String> nameToImage = new HashMap<String, String>();
	private PinyinUtil pinyinUtil;

	private List<ContactItem> contactItems;
	private ContactAdapter adapter;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_contactperson);
		setTitle("通讯录");
		pinyinUtil = PinyinUtil.getInstance();
		letterComparator = new LetterComparator();
		letterListView = (MyLetterListView) findViewById(R.id.LetterListView);
		contactList = (ListView) findViewById(R.id.contacts_list_view);
		// Starts the asynchronous contacts request; the results reach parseContacts through
		// FriendListCallback.
		ensureProgressDialog();
		letterListView.setOnLetterChangeListener(new LetterSelectListener());
		letterPositions = new HashMap<String, Integer>();
		handler4 = new Handler();
		hideOverlayTask = new HideOverlayTask();
		// The overlay is added to the window here so LetterSelectListener can show it later;
		// onDestroy removes it again.
		showLetterOverlay();
		contactList.setOnItemClickListener(new ContactClickListener());
	}

	@Override
	public void initData() {

	}

	@Override
	public void handleMessage2(Message msg) {

	}

	@Override
	protected void onDestroy() {
		if (overlayText != null) {
			// The pending hide is cancelled first so it cannot run against the view after it is
			// removed; the view itself was added straight to the WindowManager, so it has to be
			// removed here.
			handler4.removeCallbacks(hideOverlayTask);
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlayText);
		}
		super.onDestroy();
	}

	/**
	 * 请求通讯录好友列表
	 */
	public void ensureProgressDialog() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", getSeldadexPrefString("uid"));
		apiHelper.ajax(APPContext.indexUrl + "communication", params,
				JSONObject.class, new FriendListCallback(FriendActivity.this));
	}

	protected void parseContacts(JSONObject obj) {
		try {
			// getJSONArray throws JSONException when "data" is missing, which the catch below
			// handles; an empty array leaves the list unbound.
			JSONArray data = obj.getJSONArray("data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject user = data.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					// getString throws if any field is missing, which ends the loop. Users parsed
					// before that stay in contactMaps, but setupWindow is never reached, so
					// nothing is bound.
					map.put("id", user.getString("id"));
					map.put("nick", user.getString("nick"));
					map.put("phone", user.getString("phone"));
					map.put("user_img", user.getString("user_img"));
					nameToId.put(user.getString("nick"), user.getString("id"));
					nameToImage.put(user.getString("nick"),
							user.getString("user_img"));
					contactMaps.add(map);
				}
				// The list view is bound only once at least one user has been stored.
				if (contactMaps.size() > 0) {
					setupWindow();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setupWindow() {
		for (int i = 0; i < contactMaps.size(); i++) {
			nicks.add(contactMaps.get(i).get("nick"));
		}
		// Nicknames in server order become items with a section letter; copySortedContacts then
		// sorts them and copies them.
		contactItems = buildContactItems(nicks);
		sortedContacts = copySortedContacts();
		bindAdapter((List) sortedContacts);

	}

	private ArrayList<ContactItem> copySortedContacts() {

		ArrayList<ContactItem> copy = new ArrayList<ContactItem>();
		// Sorts the contactItems field in place. Collections.sort is stable, so names under the
		// same letter keep their server order; the copies carry only name and letter.
		Collections.sort(contactItems, this.letterComparator);

		for (int i = 0; i < contactItems.size(); i++) {

			ContactItem contactItem = new ContactItem();
			contactItem.setName(contactItems.get(i).getName());
			contactItem.setLetter(contactItems.get(i).getLetter());
			copy.add(contactItem);

		}
		return copy;
	}

	private void bindAdapter(List<ContactItem> contactItems) {
		System.err.println(contactItems);
		// The adapter's constructor derives the section positions, so the items must already be
		// grouped by letter; otherwise a letter split into two runs maps only to the later run.
		if (contactItems != null) {

			adapter = new ContactAdapter(this, contactItems);
			contactList.setAdapter(adapter);
		}
	}

	@SuppressLint("InlinedApi")
	private void showLetterOverlay() {
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		// Stays hidden until a letter is picked on the side bar.
		overlayText.setVisibility(View.INVISIBLE);

		// The NOT_TOUCHABLE and NOT_FOCUSABLE flags let touches and key input pass through the
		// overlay to the activity underneath.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_TOUCHABLE
						| LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlayText, params);

	}

	@SuppressLint("DefaultLocale")
	private List<ContactItem> buildContactItems(ArrayList<String> contactList) {

		List<ContactItem> list = new ArrayList<ContactItem>();

		for (int i = 0; i < contactList.size(); i++) {

			ContactItem contactItem = new ContactItem();
			contactItem.setName(contactList.get(i));
			// Takes the first character of getPinyin's result, upper-cased. If that returns "li",
			// the letter is "L"; anything outside A-Z becomes "#".
			String firstLetter = pinyinUtil.getPinyin(contactList.get(i)).substring(0, 1)
					.toUpperCase();

			// Only a single upper-case ASCII letter passes this check. Digits, symbols and other
			// results become "#", which LetterComparator sorts last.
			if (firstLetter.matches("[A-Z]")) {

				contactItem.setLetter(firstLetter.toUpperCase());

			} else {

				contactItem.setLetter("#");
			}

			list.add(contactItem);
		}
		for (int i = 0; i < list.size(); i++) {
			System.out.println(list.get(i).getLetter());
		}
		return list;

	}

	private class LetterSelectListener implements
			MyLetterListView.OnLetterChangeListener {

		@Override
		public void onLetterChanged(String letter) {
			// Letters with no contacts are ignored, so picking one neither scrolls the list nor
			// shows the overlay.
			if (letterPositions.get(letter) != null) {
				int position = letterPositions.get(letter);
				contactList.setSelection(position);
				// position comes from letterPositions, so it is always a section start and its
				// sectionLabels entry is non-null.
				overlayText.setText(sectionLabels[position]);
				overlayText.setVisibility(View.VISIBLE);
				// Removing the task before reposting restarts the timer, so during rapid
				// selections the overlay stays until 1500 ms after the last one.
				handler4.removeCallbacks(hideOverlayTask);
				handler4.postDelayed(hideOverlayTask, 1500);
			}
		}

	}

	private class HideOverlayTask implements Runnable {

		@Override
		public void run() {
			overlayText.setVisibility(View.GONE);
		}

	}

	private class ContactAdapter extends BaseAdapter implements SectionIndexer {

		private List<ContactItem> list;
		private LayoutInflater inflator;

		public ContactAdapter(Context context, List<ContactItem> list) {

			this.inflator = LayoutInflater.from(context);
			this.list = list;

			// Rebuilds the shared lookup tables from this adapter's list, replacing those made in
			// initViews or by an earlier adapter. Example: letters A, A, B, # give {A:0, B:2,
			// #:3}, and labels are set only at indexes 0, 2 and 3.
			letterPositions = new HashMap<String, Integer>();
			sectionLabels = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {

				String currentLetter = list.get(i).getLetter();
				// Row 0 is compared with " ", which no section letter equals, so the first row
				// always starts a section.
				String previousLetter = i - 1 >= 0 ? list.get(i - 1)
						.getLetter() : " ";

				if (!previousLetter.equals(currentLetter)) {

					String letter = list.get(i).getLetter();
					letterPositions.put(letter, i);
					sectionLabels[i] = letter;
				}
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = inflator.inflate(R.layout.item_contact, null);
				holder = new ViewHolder();
				holder.phoneView = (TextView) convertView
						.findViewById(R.id.phone);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.avatarView = (ImageView) convertView
						.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The avatar URL is looked up by nickname and loaded into the ImageView, which may be
			// a recycled one.
			apiHelper.id(holder.avatarView).image(
					nameToImage.get(list.get(position).getName()));
			holder.nameView.setText(list.get(position).getName());

			String currentLetter = list.get(position).getLetter();
			String previousLetter = position - 1 >= 0 ? list.get(position - 1)
					.getLetter() : " ";

			// phoneView shows the section letter only on the first row of each section. Other rows
			// must set it back to GONE because row views are recycled.
			if (!previousLetter.equals(currentLetter)) {

				holder.phoneView.setVisibility(View.VISIBLE);
				holder.phoneView.setText(currentLetter);

			} else {

				holder.phoneView.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public int getSectionForPosition(int position) {
			// The section number is the letter's char code, for example 'A' -> 65 and '#' -> 35;
			// getPositionForSection expects the same encoding.
			return list.get(position).getLetter().charAt(0);
		}

		@Override
		public int getPositionForSection(int section) {
			// Scans linearly for the first row whose letter starts with that code and returns -1
			// when no row matches.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).getLetter().toUpperCase();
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

			TextView phoneView;
			TextView nameView;
			ImageView avatarView;
		}

	}

	class ContactClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			((ContactItem) contactList.getAdapter().getItem(position)).getName();
		}

	}
}
