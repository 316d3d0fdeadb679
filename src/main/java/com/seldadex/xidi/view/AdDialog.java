/*
 * Shows an ad popup. The constructor stores the context and both URLs. build() inflates the
 * layout, sizes the image and frame, loads the picture, and wires the close and image clicks.
 * show() and dismiss() toggle the underlying Dialog and keep the public showing flag in step.
 * build() must run before show() or dismiss(), because the Dialog is only created there. Tapping
 * the image opens the help screen with helpUrl, while the close icon, an outside touch or back all
 * end in dismiss().
 */
package com.seldadex.xidi.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.util.ImageLoaderUtil;
import com.androidquery.AQuery;

/** 对话框相关的类 */
public class AdDialog {

    Context context;
    private Dialog dialog;
    private ImageView closeButton;
    RoundImageView adImage;
    RelativeLayout adLayout;

    View contentView = null;
    /**
     * Tracks whether the dialog is up. It is updated by show(), dismiss() and the cancel listener,
     * and can also be written directly or through setShowing.
     */
    public boolean showing=false;

    //广告地址和图片地址
    String helpUrl;
    String imageUrl;
    //私有变量
    private Display display;
    AQuery adBuilder;

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public AdDialog(Context context,String helpUrl,String imageUrl){
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.helpUrl=helpUrl;
        this.imageUrl=imageUrl;
    }

    public AdDialog build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView= inflater.inflate(R.layout.dialog_index_ad, null);
        adBuilder=new AQuery(contentView);

        adLayout= (RelativeLayout) contentView.findViewById(R.id.rl_dialog_index);
        closeButton= (ImageView) contentView.findViewById(R.id.iv_dialog_index_cancle);
        adImage= (RoundImageView) contentView.findViewById(R.id.iv_dialog_index_ad);

        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) adImage.getLayoutParams();
        // The image is three quarters of the screen width minus 20 px, with a 2:3 aspect. For a
        // 1080 px screen that is 1080*0.75-20 = 790 wide and 790*3/2 = 1185 tall.
        params.width= (int) (APPContext.getInstance().getScreenWidth()*0.75-20);
        params.height= (int) (APPContext.getInstance().getScreenWidth()*0.75-20)*3/2;

        adImage.setLayoutParams(params);

        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        // A cancel from an outside touch or back goes through dismiss(), so showing is reset to
        // false.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                AdDialog.this.dismiss();
            }
        });
        //调整dialog背景大小
        adLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        ImageLoaderUtil.loadImage(imageUrl, adImage, R.drawable.start,R.drawable.start,400,600,context);

        closeButton.setOnClickListener(new CloseAdClickListener(this));
        adImage.setOnClickListener(new AdClickListener(this));

        return this;
    }

    public void show() {
        showing=true;
        dialog.show();
    }

    public void dismiss(){
        showing=false;
        dialog.dismiss();
    }
}
