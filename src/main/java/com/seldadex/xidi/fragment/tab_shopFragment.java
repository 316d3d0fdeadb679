/*
 * Builds its view once and wires three helper listeners (GroupCheckListener, NumTextWatcher,
 * BuyClickListener) that work on the shared fields num, discount, price and outTradeNo. loadBreaks
 * asks the server for the discount, and refreshPrice turns a quantity into num and a rounded
 * price. submitTransfer posts buy_ticket with num, and once the order exists pay() hands
 * outTradeNo and price to AliPayTask. The Alipay answer returns to onRequestFinished, which
 * reports it through payCallback. A "wpay" broadcast receiver is registered while the view is
 * built and unregistered in onDestroy.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

import app.inject.ViewInjector;
import payment.PayResult;
import task.AliPayTask;
import task.TaskCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 充值中心：选 20 / 50 / 100 张或输入数量，按服务器给的折扣算出价格，
 * 向服务器下单后用支付宝付款。
 */
@SuppressLint("ValidFragment") public class tab_shopFragment extends BaseFragment implements TaskCallback {

    /**
     * Filled by ViewInjector.inject in onCreateView and null before it, so listeners are attached
     * only after injection.
     */
    @ViewInject(R.id.shop_group)
    RadioGroup numGroup;
    @ViewInject(R.id.shop_twenty)
    RadioButton twentyRadio;
    @ViewInject(R.id.shop_fifty)
    RadioButton fiftyRadio;
    @ViewInject(R.id.shop_hundred)
    RadioButton hundredRadio;
    @ViewInject(R.id.shop_num)
    EditText numInput;
    @ViewInject(R.id.shop_price)
    TextView priceText;
    @ViewInject(R.id.shop_buy)
    Button buyButton;

    /**
     * Cached, so views, listeners, the receiver and the discount request are set up only once per
     * fragment instance.
     */
    private View rootView;

    /**
     * Tickets to buy, set by refreshPrice; PayResultReceiver adds it to the local balance.
     */
    int num;
    /**
     * The typed amount as text (NumTextWatcher).
     */
    String pendingOrder = "";
    /**
     * Price factor from the server; 1 until it has answered.
     */
    Float discount = Float.valueOf(1.0F);
    /**
     * The price shown, then the price of the order the server created.
     */
    Double price = Double.valueOf(0);
    /**
     * Number of the order the server created.
     */
    String outTradeNo = "";

    PayHandler payHandler;
    PayResultReceiver payResultReceiver;
    /**
     * Told the Alipay outcome in onRequestFinished: a() on status 9000, b() otherwise.
     */
    b.e_2 payCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_tab_shop, container, false);
            ViewInjector.inject(this, rootView);

            // Created before pay() can run, since AliPayTask is handed payHandler.
            payHandler = new PayHandler(this);
            payCallback = new AliPayCallback(this);
            numGroup.setOnCheckedChangeListener(new GroupCheckListener(this));
            numInput.addTextChangedListener(new NumTextWatcher(this));
            buyButton.setOnClickListener(new BuyClickListener(this));

            // 微信支付结果广播
            payResultReceiver = new PayResultReceiver(this);
            // Only broadcasts with the action "wpay" reach the receiver.
            IntentFilter filter = new IntentFilter("wpay");
            // The flags argument exists from API 33; RECEIVER_NOT_EXPORTED stops other apps from
            // sending to this receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                getActivity().registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(payResultReceiver, filter);
            }

            // Until this answers, discount stays 1 and every price shown is the full amount.
            loadBreaks();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onCreateView never ran; unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        if (payResultReceiver != null) {
            getActivity().unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * 获取折扣
     */
    private void loadBreaks() {
        showLoadingDialogBlank();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", getPreference("uid"));
        httpHelper.ajax(APPContext.indexUrl + "get_breaks", params, JSONObject.class, new BreaksCallback(this));
    }

    /**
     * 按数量和折扣计算价格
     *
     * @param amount 购买的洗衣券张数
     */
    void refreshPrice(int amount) {
        num = amount;
        // Rounded to the fen, as it is paid.
        price = Double.valueOf(Math.round(amount * discount.floatValue() * 100) / 100.0);
        // Locale.US keeps the decimal point a dot whatever the device language.
        priceText.setText(String.format(Locale.US, "%.2f", price));
    }

    /**
     * 下单：服务器按张数生成订单并给出价格，AddTransferCallback 收到后付款
     */
    void submitTransfer() {
        // Zero or below means no quantity was chosen or typed, so no order is sent.
        if (num <= 0) {
            showToastAndCheckLogin(getStringSafe(R.string.qtxwzxx));
            return;
        }
        showLoadingDialogById(R.string.zztj);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", getPreference("uid"));
        // Sent as text; the price of the created order then replaces price before pay runs.
        params.put("num", num + "");
        httpHelper.ajax(APPContext.indexUrl + "buy_ticket", params, JSONObject.class, new AddTransferCallback(this));
    }

    /**
     * 支付宝付款：订单号 outTradeNo，金额 price；结果回到 onRequestFinished
     */
    void pay() {
        // Each value is wrapped in double quotes, with the ticket count as body and the price to
        // two decimals as total_fee.
        String payInfo = "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + getStringSafe(R.string.czzx)
                + "\"&body=\"" + num + "\"&total_fee=\"" + String.format(Locale.US, "%.2f", price) + "\"";
        // Passing this as the TaskCallback routes the answer to onRequestFinished.
        new AliPayTask(getActivity(), payHandler, payInfo, this).execute();
    }

    @Override
    public void onRequestStarted(int code) {
    }

    /**
     * Alipay's answer: resultStatus "9000" is a payment made, anything else shows its memo.
     */
    @Override
    public void onRequestFinished(int code, Object result, Throwable error) {
        // The task result is taken as a String, and parse reads its status and memo.
        PayResult payResult = new PayResult((String) result);
        payResult.parse();
        if ("9000".equals(payResult.getResultStatus())) {
            showToastAndCheckLogin("支付成功");
            payCallback.a();
        } else {
            // Any status other than 9000 shows the memo and then goes to b().
            showToastAndCheckLogin(payResult.getMemo());
            payCallback.b();
        }
    }
}
