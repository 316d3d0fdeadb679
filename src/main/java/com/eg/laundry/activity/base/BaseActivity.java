/*
 * Base screen for the app's activities: onCreate loads a shared layout with a title bar, then
 * fills its frame containers from overridable hooks (custom view, content view, action bar, slide
 * toolbar), so subclasses only supply views. The left and right title buttons forward clicks to
 * onLeftClick and onRightClick through small listener classes. A slide-in toolbar is toggled by a
 * handler view. setSlideToolbarVisible(true) is the only place the show and hide animations are
 * built, so it must run before the toolbar is opened or closed. isOnline answers the service's
 * connection monitor by re-verifying the saved login.
 */
package com.eg.laundry.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.service.LaundryService;
import app.util.InputHistoryStore;

import com.eg.laundry.activity.R;

public abstract class BaseActivity extends Activity implements LaundryService.ConnectionMonitor {

    protected LayoutInflater inflater;

    private View titleBar;

    private TextView titleView;

    private TextView leftButton;

    private TextView rightButton;

    private FrameLayout slideToolbarContainer;

    private View slideHandlerView;

    private View handlerView;

    private Animation showAnimation;

    private Animation hideAnimation;

    /**
     * True while the slide toolbar is open. It is package-private so SlideToolbarListener can flip
     * it, and onTouchEvent reads it to close the toolbar.
     */
    boolean toolbarShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects window feature requests
        // once content is set; the base layout draws its own title bar instead.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = LayoutInflater.from(this);

        this.setContentView(R.layout.activity_base);

        titleBar = findViewById(R.id.rl_title);
        leftButton = (TextView) this.findViewById(R.id.tv_left_button);
        titleView = (TextView) this.findViewById(R.id.tv_title);
        rightButton = (TextView) this.findViewById(R.id.tv_right_button);

        leftButton.setOnClickListener(new LeftButtonListener(this));
        rightButton.setOnClickListener(new RightButtonListener(this));

        View customView = getUserCustomView();
        // A view that already has a parent cannot be added to a second container, so such a view
        // is skipped rather than re-parented.
        if (customView != null && customView.getParent() == null) {
            FrameLayout userCusContainer = (FrameLayout) this
                    .findViewById(R.id.fl_user_customized);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            userCusContainer.addView(customView, params);
        }

        // Unlike the optional hooks, the content view is added with no null test and fills the
        // whole content container.
        View content = createContentView();
        FrameLayout contentContainer = (FrameLayout) this
                .findViewById(R.id.fl_content_container);
        contentContainer.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        View actionBar = getActionBarView();
        if (actionBar != null) {
            FrameLayout actionBarContainer = (FrameLayout) this
                    .findViewById(R.id.fl_action_bar);
            actionBarContainer.addView(actionBar,
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        }

        slideHandlerView = findViewById(R.id.fl_sliding_toolbar_handler);
        slideHandlerView.setOnClickListener(new SlideToolbarListener(this));
        handlerView = findViewById(R.id.tv_handler);

        slideToolbarContainer = (FrameLayout) this
                .findViewById(R.id.fl_slide_toolbar_container);
        // An override is called twice here, once to test and once to add, so it should give the
        // same view both times.
        if (getSlideToolbarView() != null) {

            slideToolbarContainer.addView(getSlideToolbarView(),
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        }

    }

    protected abstract View createContentView();

    protected void onLeftClick(View view) {
    }

    protected void onRightClick(View view) {
    }

    /**
     * Showing also rebuilds both animations, where -1 means one own width to the left. For a 300
     * px wide container, show slides from x = -300 to 0 in 200 ms, easing in and out, and hide
     * slides from 0 to -300 in 100 ms, accelerating. Hiding only removes the handler and keeps the
     * animations from the last show.
     */
    protected void setSlideToolbarVisible(boolean visible) {
        if (visible) {
            slideHandlerView.setVisibility(View.VISIBLE);

            showAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            showAnimation.setDuration(200L);
            showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

            hideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            hideAnimation.setDuration(100L);
            hideAnimation.setInterpolator(new AccelerateInterpolator());

        } else {
            slideHandlerView.setVisibility(View.GONE);
        }
    }

    public void setTitle2(String string) {
        titleView.setText(string);
        titleBar.setBackgroundResource(R.drawable.top_bar_bg2);
    }

    /**
     * Restores the first bar background and hides only the title text, so the bar itself stays
     * visible.
     */
    public void hideTitle() {
        titleBar.setBackgroundResource(R.drawable.top_bar_bg);
        titleView.setVisibility(View.GONE);
    }

    public void setLeftButton(String text, int bgResId) {
        leftButton.setText(text);
        leftButton.setBackgroundResource(bgResId);
    }

    public void setRightButton(String text, int bgResId) {
        rightButton.setText(text);
        rightButton.setBackgroundResource(bgResId);
    }

    /**
     * Optional hooks. Returning null, the default, leaves the matching container empty.
     */
    protected View getUserCustomView() {
        return null;
    }

    protected View getSlideToolbarView() {
        return null;
    }

    protected View getActionBarView() {
        return null;
    }

    public boolean isToolbarShown() {
        return toolbarShown;
    }

    /**
     * Plays the slide on the container before changing its visibility, and flips the handler
     * between its two arrow images. It uses the animations built by setSlideToolbarVisible(true).
     */
    protected void setSlideToolbarShown(boolean shown) {
        toolbarShown = shown;
        if (shown) {
            slideToolbarContainer.startAnimation(showAnimation);
            slideToolbarContainer.setVisibility(View.VISIBLE);
            handlerView.setBackgroundResource(R.drawable.handler_toleft);
        } else {
            slideToolbarContainer.startAnimation(hideAnimation);
            slideToolbarContainer.setVisibility(View.GONE);
            handlerView.setBackgroundResource(R.drawable.handler_toright);
        }
    }

    /**
     * A touch that no view consumed closes an open toolbar first. The event still goes on to the
     * default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (toolbarShown) {
            setSlideToolbarShown(false);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Any exception from the login check is treated as offline. The stored user number and password
     * are passed as read.
     */
    @Override
    public boolean isOnline() {
        // verifyLogin runs on whichever thread calls isOnline, so the caller waits for its answer.
        boolean isOnline = false;
        String userNo = InputHistoryStore.getSavedUserNo(this);
        String password = InputHistoryStore.getSavedPassword(this);
        try {
            isOnline = LaundryService.getInstance().verifyLogin(userNo,
                    password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOnline;
    }

}
