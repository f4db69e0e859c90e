/*
 * Keeps one draggable floating icon as an application window over the activity, and opens the SDK
 * user center when the docked icon is tapped. Touch events record where the finger is on screen
 * and inside the view, and updateViewPosition moves the window by their difference. Releasing away
 * from an edge snaps the icon to a side and starts a 5-second countdown; when it ends, the handler
 * plays a left or right animation. showFloatView adds the window only for a user with a token.
 * removeFloatView clears the static window state and the instance, so the next getInstance builds
 * a fresh view.
 */
package com.mk.sdk.ui.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mk.sdk.MKSDK;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.biz.MKBizUtils;
import com.mk.sdk.utils.ui.MKDimensionUtils;
import com.mk.sdk.utils.ui.MKScreenUtils;

public class MKFloatView extends RelativeLayout {
    private static final int MOBILE_QUERY = 0x101;
    /**
     * Static, so these outlive one view; initView fills them and removeFloatView sets them to
     * null.
     */
    private static WindowManager mWindowManager;
    private static WindowManager.LayoutParams mLayoutParams;
    private static MKFloatView instance;
    private ImageView mImageView;
    private float xInScreen;
    private float yInScreen;
    /**
     * The finger's offset inside the view at touch-down; subtracted from xInScreen it gives the
     * window's left edge.
     */
    private float xInView;
    private float yInView;
    private TimeCount mTimeCount;
    /**
     * Own flag behind the isShown override; only showFloatView and removeFloatView change it.
     */
    private boolean isShown;
    private Activity mActivity;


    public MKFloatView(Activity ctx) {
        this(ctx, null);
    }

    public MKFloatView(Activity ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public MKFloatView(Activity ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        mActivity = ctx;
        initView(ctx);
    }

    /**
     * The activity is used only when creating; later calls return the existing view, tied to the
     * activity it was first built with.
     */
    public static synchronized MKFloatView getInstance(Activity ctx) {
        if (instance == null) {

            instance = new MKFloatView(ctx);

        }

        return instance;

    }

    private void initView(Activity ctx) {

        mWindowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);

        // 5 s in total with 1 s ticks; only onFinish does real work.
        mTimeCount = new TimeCount(5000L, 1000l);

        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // Not touch-modal, so touches outside the small window reach the activity below; not
        // focusable, so key input stays with the activity.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.width = MKDimensionUtils.dp2px(ctx, 35);
        mLayoutParams.height = MKDimensionUtils.dp2px(ctx, 47);

        mLayoutParams.x = 0;
        // Centers the icon vertically: a 1920 px screen and a 94 px height give y = 913.
        mLayoutParams.y = MKScreenUtils.getScreenHeight(ctx) / 2 - mLayoutParams.height / 2;


        mImageView = new ImageView(ctx);


        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mLayoutParams.width, mLayoutParams.height);
        mImageView.setLayoutParams(params);
        mImageView.setImageResource(MKResourceHelper.getResourcesByIdentifier(
                ctx, MKResourceHelper.ResourceType.DRAWABLE, "mk_floatlogo_icon"));
        mImageView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));

        addView(mImageView);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // Stops the tuck animation and any pending countdown so the icon stays put while
                // touched.
                mImageView.clearAnimation();
                if (mTimeCount.isStart) {
                    mTimeCount.cancel();
                }

                xInView = event.getX();
                yInView = event.getY();

                xInScreen = event.getRawX();


                // The status bar height is taken off so the value can be used directly as the
                // window's y.
                yInScreen = event.getRawY() - MKScreenUtils.getStatusHeight(mActivity);

                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();

                yInScreen = event.getRawY() - MKScreenUtils.getStatusHeight(mActivity);

                updateViewPosition();

                break;
            case MotionEvent.ACTION_UP:
                // dX is the window x implied by the last touch. A touch without a drag on a docked
                // icon gives exactly 0, or screen width minus view width (1010 on a 1080 px screen
                // with a 70 px view), and that is taken as a tap.
                float dX = xInScreen - xInView;
                // 停靠在边缘时视为点击
                if (dX == 0 || dX == MKScreenUtils.getScreenWidth(mActivity) - mLayoutParams.width) {

                    // Removing first clears instance, so showing the icon again needs a new
                    // getInstance.
                    removeFloatView();

                    MKSDK.getInstance().mkCenter();
                } else {

                    // The left half sets x to 0; the right branch sets xInScreen to the full
                    // screen width with zero offset, so x becomes the screen width.
                    if (dX <= MKScreenUtils.getScreenWidth(mActivity) / 2) {

                        xInScreen = 0;
                        xInView = 0;

                    } else {

                        xInScreen = MKScreenUtils.getScreenWidth(mActivity);
                        xInView = 0.0f;

                    }
                    updateViewPosition();

                    if (mTimeCount.isStart) {
                        mTimeCount.cancel();
                    }
                    mTimeCount.start();

                }
                break;

        }

        return false;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MOBILE_QUERY:

                    if (null != instance) {

                        if (null != instance.getParent()) {

                            if (null != mImageView) {

                                Animation mAnimation;

                                // Uses the same window x as the touch-up test: more than half the
                                // screen width plays the right animation.
                                if (xInScreen - xInView > MKScreenUtils.getScreenWidth(mActivity) / 2) {

                                    // 隐藏在右边

                                    mAnimation = AnimationUtils.loadAnimation(mActivity, MKResourceHelper.getResourcesByIdentifier(mActivity, MKResourceHelper.ResourceType.ANIM, "mk_float_right_anim"));
                                } else {

                                    mAnimation = AnimationUtils.loadAnimation(mActivity, MKResourceHelper.getResourcesByIdentifier(mActivity, MKResourceHelper.ResourceType.ANIM, "mk_float_left_anim"));

                                }
                                mImageView.setAnimation(mAnimation);

                                mImageView.startAnimation(mAnimation);

                            } else {

                                MKBizUtils.mkPrivateLogE("mImageView == null");
                            }

                        } else {
                            MKBizUtils.mkPrivateLogE("instance.getParent() == null");
                        }

                    } else {
                        MKBizUtils.mkPrivateLogE("instance == null");
                    }

                    break;

            }
        }

        ;
    };

    public void showFloatView() {
        MKBizUtils.mkPrivateLogE("显示悬浮窗");

        // Shown only when the current user's token is non-empty.
        if (!MKSDK.getInstance().getCurrentUser().getToken().isEmpty()) {
            // Adds the window the first time; later calls only reapply the layout params.
            if (getParent() == null) {

                mWindowManager.addView(this, mLayoutParams);

            } else {

                mWindowManager.updateViewLayout(this, mLayoutParams);
            }

            isShown = true;
            if (mTimeCount.isStart) {
                mTimeCount.cancel();
            }

            // Each show restarts the 5 s countdown to the tuck animation.
            mTimeCount.start();
        }
    }

    public void removeFloatView() {
        MKBizUtils.mkPrivateLogE("移除悬浮窗");
        if (getParent() != null) {

            // Removed synchronously, so the window is gone before the static references are
            // cleared below.
            mWindowManager.removeViewImmediate(this);

        }
        mWindowManager = null;
        mLayoutParams = null;
        instance = null;
        if (mImageView != null) {
            removeView(mImageView);
            mImageView = null;
        }
        isShown = false;
        if (mTimeCount.isStart) {
            mTimeCount.cancel();
        }
    }

    private void updateViewPosition() {

        // Keeps the grabbed point under the finger: a finger at screen x 300 that is 20 px inside
        // the view puts the window at 280.
        mLayoutParams.x = (int) (xInScreen - xInView);
        mLayoutParams.y = (int) (yInScreen - yInView);

        mWindowManager.updateViewLayout(this, mLayoutParams);

    }

    @Override
    public boolean isShown() {
        MKBizUtils.mkPrivateLogE("isShown = " + isShown);
        return isShown;
    }

    private class TimeCount extends CountDownTimer {

        /**
         * Turned on by onTick and off by onFinish; cancel leaves it as it is.
         */
        boolean isStart = false;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Hands off to mHandler, which plays the tuck animation on its looper.
            mHandler.sendEmptyMessage(MOBILE_QUERY);

            isStart = false;
        }

        @Override
        public void onTick(long l) {
            isStart = true;
        }

    }
}
