/*
 * Repair-request form: the user sets a problem type, date, washer number, description, money
 * fields and photos. Submitting compresses the photos on an AsyncTask and then posts them with the
 * form fields to add_repair. The type spinner starts from a string-array resource and can be
 * replaced by the list from get_went. Repair history comes from repair_listuser into a toggleable
 * pull-to-refresh list, painted first from a cached answer under the preference uid + "repair1"
 * when one is stored. photoPaths is shared by the photo grid, the picker intent and the upload
 * task, with a "camera_default" entry as the add-photo cell.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldadex.xidi.adapter.PhotoGridAdapter;
import imagecompress.ImageCompressor;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.ActivitySelectPhoto;
import com.seldadex.xidi.activity.ShowImageActivity;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.seldadex.xidi.adapter.RepairEvaluationAdapter;
import com.eg.laundry.widget.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * @类功能描述 报修
 */
@SuppressLint("ValidFragment")
public class baoxiu_two_Fragment extends BaseFragment {

    /**
     * Problem-type picker; submitRepair requires its selected text to be non-empty, and postRepair
     * prefixes that text to the body unless it equals the R.string.xzcygz entry.
     */
    @ViewInject(R.id.baoxiu_spinner)//报修问题类型
    private Spinner repairTypeSpinner;

    /**
     * Request code for ActivitySelectPhoto; 300 is the code used for ShowImageActivity, and both
     * onActivityResult and onResume branch on these two.
     */
    private static final int PHOTO_REQUEST_CODE = 100;
    /**
     * Built over photoPaths, which is edited in place and then announced with
     * notifyDataSetChanged.
     */
    private PhotoGridAdapter photoAdapter;
    @ViewInject(R.id.baoxiu_num)
    TextView numberText;

    @ViewInject(R.id.baoxiu2_money)
    EditText moneyEdit;   //退款金额

    @ViewInject(R.id.baoxiu2_account)
    EditText accountEdit; //支付宝账号

    @ViewInject(R.id.baoxiu2_word)//问题描述
            EditText wordEdit;

    @ViewInject(R.id.baoxiu_prograss)
    TextView progressText;

    @ViewInject(R.id.baoxiu2_submit)
    Button submitButton;

    @ViewInject(R.id.baoxiu2_num)
    EditText numberEdit;//洗衣机编号

    @ViewInject(R.id.baoxiu2_time)
    EditText timeEdit;//消耗时间
    @ViewInject(R.id.tv_baoxiu_lishi)
    TextView historyText;

    @ViewInject(R.id.baoxiu_myGrid2)
    GridView photoGrid;
    @ViewInject(R.id.maxpic)
    TextView maxPicText;


    @ViewInject(R.id.bx_listview2)
    MyListView historyListView;

    @ViewInject(R.id.wxy_pullscrollview)
    PullToRefreshScrollView refreshScrollView;

    private RepairEvaluationAdapter repairAdapter;

    /**
     * Today's date from initDefaults, with a 1-based month; onResume writes these back into
     * timeEdit whenever year is non-zero.
     */
    int year;
    int month;
    int day;
    /**
     * Date string built when the picker opens; submitRepair falls back to it when the date field
     * is empty.
     */
    String pickedDate = "";
    ArrayList<String> typeList;
    ArrayAdapter<String> typeAdapter;
    String[] typeArray;
    /**
     * Picker limit sent as "maxSel" and also compared against photoPaths.size(), which counts the
     * marker entry.
     */
    private int maxPhotoCount = 4;
    String dateText = "";
    String savedNumber = "";

    /**
     * Selected photo paths and possibly the "camera_default" marker, which buildPhotoMap skips
     * when uploading.
     */
    ArrayList<String> photoPaths = new ArrayList<String>();

    /**
     * Directory handed to ImageCompressor.compress along with each photo file.
     */
    private String photoCacheDir = Environment.getExternalStorageDirectory().getPath() + "/TakePhotoCaches/";
    String userId;
    /**
     * Sent as "page" by loadRepairRecords; while it is 1, handleRepairRecords clears the list
     * before appending.
     */
    int pageIndex = 1;

    private ArrayList<HashMap<String, String>> recordCache = new ArrayList<HashMap<String, String>>();
    /**
     * Backing list of repairAdapter and thus of the history list view.
     */
    private ArrayList<HashMap<String, String>> repairRecords = new ArrayList<HashMap<String, String>>();
    private HashMap<String, String> fieldMap = new HashMap<String, String>();

    /**
     * Inflated once; later onCreateView calls return the same view, so defaults and network loads
     * run only the first time.
     */
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_tab_baoxiu2, null);
            app.inject.ViewInjector.a(this, rootView);
            initDefaults();
            initPullList();
            ensureLoadingDialog();
            try {
                userId = getPreference("uid");
                // With no cached answer under userId + "repair1", only the server list is
                // requested; otherwise the cached answer is rendered first and the request
                // follows.
                if (isEmptyString(getPreference(userId + "repair1"))) {
                    loadRepairRecords(0);
                } else {
                    // If the cached text fails to parse, the JSONException skips the
                    // loadRepairRecords call on the next line.
                    handleRepairRecords(new JSONObject(getPreference(userId + "repair1")), 0);
                    loadRepairRecords(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The reused view may still be attached to its previous container; detaching it avoids the
        // IllegalStateException thrown when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // After the base resume, a result parked in APPContext (counterA as request code, counterB
        // as result code) is replayed through onActivityResult; launchIntent is cleared once this
        // page's own request codes have been replayed.
        super.onResume();
        // 处理暂存在 APPContext 中的返回结果
        if (APPContext.getInstance().launchIntent != null) {
            onActivityResult(APPContext.getInstance().counterA, APPContext.getInstance().counterB,
                    APPContext.getInstance().launchIntent);
            // A result of this page is applied once, so a later resume does not bring back
            // photos that were removed since.
            if (APPContext.counterA == PHOTO_REQUEST_CODE || APPContext.counterA == 300)
                APPContext.launchIntent = null;
        }

        savedNumber = getPreference("num");
        // The picked date goes back into the date field; the stored "num" fills the number field
        // only while it is empty, so a number typed before picking photos stays.
        if (year != 0) {
            // The date is written unpadded as year-month-day, so a single-digit month or day stays
            // one digit.
            timeEdit.setText(year + "-" + month + "-" + day);
        }
        if (isEmptyString(getEditTextValue(numberEdit)))
            numberEdit.setText(savedNumber);

    }


    private void ensureLoadingDialog() {
       // Only starts the repair-type request; no dialog is shown here.
       requestRepairTypes();
    }

    private void requestRepairTypes() {
        Map<String, String> payload = new HashMap<String, String>();
        payload.put("uid", getPreference("uid"));
        // The get_went answer goes through ItemLoadCallback to handleRepairTypes.
        query.ajax(APPContext.indexUrl + "get_went", payload, JSONObject.class,
                new ItemLoadCallback(this));
    }

    class ItemLoadCallback extends AjaxCallback<JSONObject> {
        final baoxiu_two_Fragment fragment;

        ItemLoadCallback(baoxiu_two_Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void callback(String s, JSONObject jsonObject, AjaxStatus responseStatus) {
            // The answer is passed on as is; a null one is ignored by handleRepairTypes.
            fragment.handleRepairTypes(jsonObject);
        }
    }

    private void handleRepairTypes(JSONObject payload) {
        // With no answer, the spinner keeps the resource list set in initDefaults.
        if (payload == null) {
            return;
        }
        // This endpoint reports success in "code", while the add_repair answer reports it in
        // "status".
        String status = payload.optString("code");
        if (status.equals("1")) {
            JSONArray result = payload.optJSONArray("data");
            typeList = new ArrayList<String>();
            typeArray = new String[result.length()];
            for (int i = 0; i < result.length(); i++) {
                typeList.add(result.optString(i));
                typeArray[i] = result.optString(i);
            }
            // The new adapter replaces the resource list; the drop-down width set in initDefaults
            // stays on the spinner.
            typeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, typeArray);

            typeAdapter.setDropDownViewResource(R.layout.spinner_layout);
            repairTypeSpinner.setAdapter(typeAdapter);
        } else {
            showToastAndCheckLogin("" + payload.optString("msg"));
        }
    }

    @SuppressLint("NewApi")
    private void initDefaults() {

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so a MONTH of 2 is written as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        dateText = year + "-" + month + "-" + day;

        savedNumber = getPreference("num");

        timeEdit.setText(dateText);// 消耗时间默认当前时间
        numberEdit.setText(savedNumber);

        // The add-photo marker is added once, and only while fewer than 4 entries exist; after a
        // successful submit photoPaths is cleared, so this call leaves the marker as its only
        // entry.
        if (!photoPaths.contains("camera_default")) {
            if (photoPaths.size() < 4)
                photoPaths.add("camera_default");
        }

        photoAdapter = new PhotoGridAdapter(getActivity(), photoPaths);
        photoGrid.setAdapter(photoAdapter);

        // This local array shadows the typeArray field, which only handleRepairTypes fills.
        String typeArray[] = getResources().getStringArray(R.array.wrong);
        typeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, typeArray);
        typeAdapter.setDropDownViewResource(R.layout.spinner_layout);
        repairTypeSpinner.setAdapter(typeAdapter);
        // setDropDownWidth exists from API 16 (Jelly Bean), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            repairTypeSpinner.setDropDownWidth(getScreenWidth());
        }
        // initDefaults runs again after a successful submit, replacing both adapters and this
        // listener.
        photoGrid.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * The marker cell opens the picker unless the limit is reached; any other cell opens
     * ShowImageActivity with its path under request code 300, whose result may ask for deletion.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        final baoxiu_two_Fragment fragment;

        ItemClickListener(baoxiu_two_Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            String photo = photoAdapter.getData().get(i);
            if ("camera_default".equals(photo)) {
                // The size includes the marker: 4 photos plus the marker make 5 > 4 and only
                // toast, while 3 plus the marker make 4 and open the picker.
                if (photoPaths.size() > maxPhotoCount) {
                    showToastAndCheckLogin(getStringSafe(R.string.bxzdzsyzg));
                } else {
                    openPhotoSelector();
                }
            } else {
                Intent showIntent = new Intent(fragment.getActivity(), ShowImageActivity.class);
                showIntent.putExtra("path", photo);
                startActivityForResult(showIntent, 300);
            }
        }
    }

    @OnClick({R.id.baoxiu2_choose_data, R.id.baoxiu_num_img})
    public void showDatePicker(View v) {
        Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR); // 获取当前年份
        final int month = c.get(Calendar.MONTH);// 获取当前月份
        final int day = c.get(Calendar.DAY_OF_MONTH);// 获取当日期

        // The locals shadow the year, month and day fields; month stays 0-based for the dialog and
        // is raised by 1 only in pickedDate.
        pickedDate = year + "-" + (month + 1) + "-" + day;

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT,
                new DateSetCallback(this), year, month, day);
        // The cancel button's listener does nothing; the dialog still closes, because dialog
        // buttons dismiss it.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "cancle", new NoopDialogListener(this));
        dialog.show();
    }

    class NoopDialogListener implements DialogInterface.OnClickListener {
        final baoxiu_two_Fragment fragment;

        NoopDialogListener(baoxiu_two_Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
        }
    }

    /**
     * 编号输入框获取焦点并弹出软键盘
     */
    @OnClick(R.id.baoxiu2_num_img)
    public void focusNumberInput(View v) {
        // Focusability is enabled first because requestFocus does nothing on a view that cannot
        // take focus.
        numberEdit.setFocusable(true);
        numberEdit.setFocusableInTouchMode(true);
        numberEdit.requestFocus();
        // 打开软键盘
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(numberEdit, InputMethodManager.SHOW_FORCED);

    }

    @OnClick(R.id.tv_baoxiu_lishi)
    public void toggleHistoryList(View v) {
        // Any state other than GONE, INVISIBLE included, is treated as shown and becomes GONE.
        if (historyListView.getVisibility() == View.GONE) {
            historyListView.setVisibility(View.VISIBLE);
        } else {
            historyListView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.baoxiu2_submit)
    public void submitRepair(View v) {
        // 在Fragment中获取控件值
        String timeValue = getEditTextValue(timeEdit);
        String modelValue = getEditTextValue(numberEdit);
        String typeValue = repairTypeSpinner.getSelectedItem().toString();
        String wordValue = getEditTextValue(wordEdit);
        if (isEmptyString(timeValue)) {
            timeValue = pickedDate;
        }

        String img = getStringSafe(R.string.xzcygz);
        // Only the number, type text and description are checked for emptiness; the date, amount
        // and account are not checked.
        if (isEmptyString(modelValue) || isEmptyString(typeValue) || isEmptyString(wordValue)) {
            showToastAndCheckLogin(getStringSafe(R.string.qtxwzxx));
        } else
            new UploadPhotosTask().execute();

    }

    final void openPhotoSelector() {
        Intent intent = new Intent(getActivity().getApplicationContext(), ActivitySelectPhoto.class);
        // The current photoPaths list goes to the picker, whose returned "dataList" later replaces
        // it.
        intent.putExtra("dataList", photoPaths);
        intent.putExtra("maxSel", maxPhotoCount);
        startActivityForResult(intent, PHOTO_REQUEST_CODE);
    }

    class BaoxiuUserCallback extends AjaxCallback<JSONObject> {
        final baoxiu_two_Fragment fragment;


        BaoxiuUserCallback(baoxiu_two_Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void callback(String s, JSONObject jsonObject, AjaxStatus responseStatus) {
            // The loading dialog and progress text are cleared before any branch, so both are
            // reset on every outcome.
            dismissLoadingDialog();
            this.fragment.progressText.setText("");

            if (jsonObject == null) {
                showToastAndCheckLogin(getStringSafe(R.string.tjsb));
            } else {
                String status = jsonObject.optString("status");
                if (status.equals("1")) {
                    showToastAndCheckLogin(getStringSafe(R.string.tjcg));
                    fragment.recordCache.clear();
                    fragment.photoPaths.clear();
                    fragment.photoAdapter.notifyDataSetChanged();
                    // initDefaults refills the date and number fields and the next two lines blank
                    // them again, so after success both stay empty until onResume restores the
                    // date and the stored number.
                    fragment.initDefaults();
                    fragment.timeEdit.setText("");
                    fragment.numberEdit.setText("");
                    fragment.wordEdit.setText("");
                    fragment.moneyEdit.setText("");
                    fragment.accountEdit.setText("");
                } else {
                    showToastAndCheckLogin(jsonObject.optString("msg"));
                }
            }
        }
    }

    /**
     * doInBackground builds the photo map off the UI thread; onPostExecute runs on the UI thread
     * and passes the map to postRepair through postAfterUpload.
     */
    class UploadPhotosTask extends AsyncTask<String, String, HashMap<String, Object>> {

        @Override
        protected HashMap<String, Object> doInBackground(String... urls) {
            return buildPhotoMap(urls);
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> results) {
            postAfterUpload(results);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Each non-marker photo is compressed and its bytes are wrapped in a stream under "avater"
         * plus its index in photoPaths, e.g. ["p0", "p1", "camera_default"] gives avater0 and
         * avater1; a photo that raises FileNotFoundException is left out.
         */
        protected HashMap<String, Object> buildPhotoMap(String... uploadFiles) {
            HashMap<String, Object> fileData = new HashMap<String, Object>();
            for (int pi = 0; pi < photoPaths.size(); pi++) {
                if (!photoPaths.get(pi).contains("camera_default")) {
                    try {
                        fileData.put("avater" + pi,
                                new ByteArrayInputStream(readFileBytes(
                                        ImageCompressor.compress(
                                                getActivity().getApplicationContext(),
                                                new File(photoPaths.get(pi)),
                                                photoCacheDir, 60, false
                                        )
                                )));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            return fileData;
        }

        protected void postAfterUpload(HashMap<String, Object> fileData) {
            super.onPostExecute(fileData);
            // postRepair shows the loading dialog again with its own text while the form is
            // posted.
            dismissLoadingDialog();
            postRepair(fileData);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Viewer result: a "del" flag removes that path, shows the limit hint when only the marker
        // remains, and puts the marker back if it was gone.
        if (resultCode == activity.RESULT_OK && requestCode == 300) {
            if (data.getBooleanExtra("del", false) == true) {
                photoPaths.remove(data.getStringExtra("path"));
                if (photoPaths.size() == 1 && photoPaths.contains("camera_default"))
                    showView(maxPicText);
                if (!photoPaths.contains("camera_default"))
                    photoPaths.add("camera_default");
                photoAdapter.notifyDataSetChanged();
            }
        }
        // Picker result: the returned list replaces photoPaths in place, keeping the list object
        // the adapter was built with; the hint is hidden when more than one entry remains.
        if (requestCode == PHOTO_REQUEST_CODE) {
            if (resultCode == activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                ArrayList<String> resultData = (ArrayList<String>) bundle.getSerializable("dataList");

                // A result without "dataList" leaves the current photos unchanged.
                if (resultData == null)
                    return;

                photoPaths.clear();
                photoPaths.addAll(resultData);

                if (photoPaths.size() > 1)
                    hideView(maxPicText);
                photoAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Reads the whole file in 1000-byte chunks and returns null if the file cannot be opened or
     * read.
     */
    private byte[] readFileBytes(String path) {
        byte[] buffer = null;
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            try {
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
            } finally {
                // Closing in finally releases the stream even if a read throws.
                fis.close();
            }
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;

    }

    /**
     * Form fields go into the same map as the photo streams, so a single add_repair request
     * carries both.
     */
    private void postRepair(HashMap<String, Object> files) {
        showLoadingDialogIfHidden(getStringSafe(R.string.zztj));

        String washerCode = getEditTextValue(numberEdit);
        // Left-pads the washer number with '0' to 8 characters: "123" gives "00000" + "123" =
        // "00000123". Input of 8 or more characters is sent unpadded.
        String originalCode = "00000000";
        String newCode = originalCode.substring(Math.min(washerCode.length(), originalCode.length()));
        String finalCode = newCode + washerCode;
        files.put("uid", getPreference("uid"));
        files.put("spendingtime", getEditTextValue(timeEdit));
        files.put("washsn", finalCode);
        // The body is the type, a dash and the description, e.g. type "A" and text "B" give "A-B";
        // with the R.string.xzcygz entry selected, the body is the description alone.
        String optional = repairTypeSpinner.getSelectedItem().toString() + "-";
        if (repairTypeSpinner.getSelectedItem().toString().equals(getStringSafe(R.string.xzcygz))) {
            optional = "";
        }
        files.put("body", optional + getEditTextValue(wordEdit));
        files.put("refundamount", getEditTextValue(moneyEdit));
        files.put("alipayaccount", getEditTextValue(accountEdit));
        files.put("type", "2");
        query.ajax(APPContext.indexUrl + "add_repair", files, JSONObject.class, new BaoxiuUserCallback(this));
    }

    private void initPullList() {
        repairAdapter = new RepairEvaluationAdapter(getActivity(), repairRecords);
        // Mode BOTH lets the scroll view refresh on a pull down and on a pull up; the events go to
        // RefreshListener.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        historyListView.setAdapter(repairAdapter);
        refreshScrollView.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * 获取报修记录
     *
     * @param type 为1时显示加载框
     */
    public void loadRepairRecords(int type) {
        // Type 1 shows a blank loading dialog first; type 0, used on creation, loads without one.
        if (type == 1)
            showLoadingDialogBlank();

        Map<String, String> payload = new HashMap<String, String>();
        payload.put("uid", getPreference("uid"));
        payload.put("page", pageIndex + "");
        // The type is handed to RepairCallback along with this fragment.
        query.ajax(APPContext.indexUrl + "repair_listuser", payload, JSONObject.class, new RepairCallback(this, type));
    }

    void handleRepairRecords(JSONObject payload, int type) {
        JSONArray data = payload.optJSONArray("list");
        // An empty or missing list changes nothing; the R.string.mygdl toast appears only for type
        // 1.
        if (data == null || data.length() == 0) {
            if (type == 1)
                showToastById(R.string.mygdl);

        } else {
            // Page 1 replaces the list, so a second page-1 answer does not duplicate rows; other
            // page numbers append.
            if (pageIndex == 1) {
                repairRecords.clear();
            }

            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);

		/* 所有报修参数捕获 */
                HashMap<String, String> map = repairRecord(item);

                repairRecords.add(map);
            }
            repairAdapter.notifyDataSetChanged();
        }


    }

    /** One record of a repair_listuser answer, as the repair lists show it (also Activity_baoxiu_rember). */
    public static HashMap<String, String> repairRecord(JSONObject item) {
        // Absent keys become "", because optString returns an empty string for them.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", item.optString("id"));
        map.put("uid", item.optString("uid"));
        map.put("spendingtime", item.optString("spendingtime"));
        map.put("washerid", item.optString("washerid"));
        map.put("refundamount", item.optString("refundamount"));
        map.put("alipayaccount", item.optString("alipayaccount"));
        map.put("body", item.optString("body"));
        map.put("type", item.optString("type"));
        map.put("addtime", item.optString("addtime"));
        map.put("nick", item.optString("nick"));
        map.put("schedule", item.optString("schedule"));
        map.put("status", item.optString("status"));
        return map;
    }

}
