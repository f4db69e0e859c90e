/*
 * Shows a 45 dp floating button inside the given activity's window. The user can drag it to either
 * side edge, and a tap opens the SDK user center. createGameSDKFloatView must run first: it
 * inflates the layout, adds it hidden to the window manager, and installs the idle handler and the
 * touch listener, which all share wmParams. showGameSDKFloatView makes the button visible at an
 * edge and starts a background thread that raises floatViewIdelTime every 1.5 s; once the count
 * passes 10 it posts message 10, and the handler tucks the button mostly off screen. Touches pause
 * and restart that count, and destroyFloatView removes the view and makes the thread exit.
 */
package com.mk.sdk.ui.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;

import com.mk.sdk.MKSDK;
import com.mk.sdk.utils.MKResourceHelper;

public class GameSDKFloatView {
	/**
	 * Created on the first getInstance call and never cleared here, so a destroy followed by a
	 * create reuses the same object.
	 */
	private static GameSDKFloatView instance = null;
	private float downx=0;
	private float downy=0;
	private boolean isMoveEvent=false;
	/**
	 * Idle counter shared by the UI thread and the timer thread: a positive value means counting
	 * and -2 means paused. It starts at 1 and grows by one each 1.5 s tick, so it passes 10 after
	 * ten ticks, about 15 s.
	 */
	private volatile int floatViewIdelTime=1;
	private volatile boolean isExitSDK=false;

	public static GameSDKFloatView getInstance() {
		if (instance == null) {
			instance = new GameSDKFloatView();
		}
		return instance;
	}

	private GameSDKFloatView() {
	}

	/**
	 * The timer loop compares this field with itself and quits once it is replaced or set to null.
	 */
	private volatile Thread idelThread; //空闲线程
	// 定义浮动窗口布局
	private ViewGroup floatLayout;
	private WindowManager floatWindowManager;
	//handler
	private Handler floatViewIdelHandler;
	// 悬浮窗口的参数
	private LayoutParams wmParams;

	/**
	 * 给悬浮窗口设置LayoutParams
	 *
	 * @return LayoutParams
	 */
	private LayoutParams createWMParames() {
		// Gravity LEFT|TOP makes x and y pixel offsets from the top-left corner. It reads
		// activity, so it runs only after createGameSDKFloatView has stored it.
		LayoutParams wmParams = new LayoutParams();
		wmParams.format = PixelFormat.TRANSLUCENT;
		// Not focusable, so key input stays with the game; no-limits lets x go negative, which the
		// idle handler uses to push the button partly past the edge.
		wmParams.flags = LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		// 以屏幕左上角为原点，设置悬浮视图的初始化位置
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		float density = activity.getResources().getDisplayMetrics().density;
		int widthPixels = (int) (45*density);
		wmParams.width = widthPixels;
		wmParams.height = widthPixels;
		wmParams.x =0;
		wmParams.y = 0;

		return wmParams;
	}

	private Activity activity;
	/**
	 * 创建floatView（初始为隐藏）
	 * @param activity
	 */
	@SuppressLint("HandlerLeak")
	public void createGameSDKFloatView(final Activity activity){
		this.activity=activity;
		
		// A layout left from an earlier call is removed first, so calling create again does not
		// leave two buttons on screen.
		if(floatLayout!=null&&floatWindowManager!=null){
			if(floatLayout.getParent()!=null){
				floatWindowManager.removeView(floatLayout);
				floatLayout=null;
			}
		}
		floatWindowManager = activity.getWindowManager();
		int layoutID=MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.LAYOUT, "mk_float_view");
		floatLayout = (ViewGroup) LayoutInflater.from(activity).inflate(
				layoutID, null);
		ImageButton floatIg = floatLayout.findViewWithTag("float_ib");
		floatIg.setBackgroundResource(MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.DRAWABLE, "mk_floatlogo_icon"));
		wmParams=createWMParames();
		floatWindowManager.addView(floatLayout, wmParams);
		
		/**
		 ********************************以下初始化悬浮按钮，开始 
		 */
		
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);


		float density = activity.getResources().getDisplayMetrics().density;
		
		
		final int floatIgSize = (int) (45*density);
		final Display mDisplay = this.floatWindowManager.getDefaultDisplay();
		this.floatLayout
				.setVisibility(View.GONE);
		// Bound to the main looper because the timer thread posts here, and only the UI thread may
		// update the window layout.
		this.floatViewIdelHandler = new Handler(activity.getApplicationContext().getMainLooper()) {
			
			public void handleMessage(Message msg) {//这是Handler提供的异步消息处理机制的方法，参数是接受到的消息，表现形式是Message。
				super.handleMessage(msg);
				int showW = mDisplay.getWidth();// 屏幕宽
				if(msg.what==10){
					if(wmParams==null||floatWindowManager==null){return;}
					// Also stops when the button is hidden; isShowFloatView then pauses the
					// counter.
					if(!isShowFloatView())return;
					

					// 空闲时贴边隐藏一部分
					if (wmParams.x <showW/2) {
						wmParams.x = -floatIgSize*2/3;
					} else {
						wmParams.x = showW - floatIgSize/3;
					}
					floatWindowManager.updateViewLayout(floatLayout, wmParams);
					setFloatMenuDismiss();
				}
				
				
			};
		};
		
		floatIg.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 获取相对屏幕的坐标，即以屏幕左上角为原点
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// Pauses the idle count while the finger is down; the down point in view
					// coordinates is kept to tell a drag from a tap.
					floatViewIdelTime=-2;
					isMoveEvent=false;
					downx=event.getX();
					downy=event.getY();
					break;
				}
				case MotionEvent.ACTION_UP: {
					floatViewIdelTime=1;

					int showW = mDisplay.getWidth();// 屏幕宽
					int showH = mDisplay.getHeight();// 屏幕高
					
					// A tap on a tucked button first pulls it fully back on screen, for example x
					// 1050 becomes 990 on a 1080 px screen, then opens the user center.
					if(!isMoveEvent){//是点击事件
						if(event.getRawX()>showW/2){//右
							if(wmParams.x>(showW-floatIgSize)){
								wmParams.x=(showW-floatIgSize);
								floatWindowManager.updateViewLayout(floatLayout, wmParams);
							}
							showUserCenter();
						}else{
							if(wmParams.x<0){
								wmParams.x=0;
								floatWindowManager.updateViewLayout(floatLayout, wmParams);
							}
							showUserCenter();
						}
					}else{//移动事件
						
							// Centers the button under the finger, then lifts it if less than one
							// button height is left below. With showH 1920 and size 90, y 1850
							// leaves 70 px, so y becomes 1785.
							wmParams.x = (int) event.getRawX() - floatIgSize / 2;
							wmParams.y = (int) event.getRawY() - floatIgSize / 2;
							
							/**
							 * 限制
							 */
							if(showH-wmParams.y<floatIgSize){
								wmParams.y=showH-floatIgSize*3/2;
							}
						
							// Snaps x to the edge on the side where the finger was released.
							if (event.getRawX() > showW / 2) {
								wmParams.x = showW - floatIgSize;
							} else {
								wmParams.x = 0;
							}
							

							floatWindowManager.updateViewLayout(floatLayout,
									wmParams);
					}
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					// Movement above 20 px from the down point on either axis counts as a drag;
					// smaller jitter still ends as a tap.
					if(Math.abs(event.getX()-downx)>20||Math.abs(event.getY()-downy)>20){//移动事件
						isMoveEvent=true;
						wmParams.x = (int) event.getRawX() - floatIgSize / 2;
						wmParams.y = (int) event.getRawY() - floatIgSize / 2;
						floatWindowManager.updateViewLayout(floatLayout,
								wmParams);
						setFloatMenuDismiss();
					}

					break;
				}
				case MotionEvent.ACTION_CANCEL:{
					isMoveEvent=false;
				}
				}

				return false;
			}
		});

		/**
		 ********************************以下初始化悬浮按钮，结束 
		 */
	}

	private void showUserCenter(){
		MKSDK.getInstance().mkCenter();
	}
	/**
	 * 显示或隐藏floatview
	 * @param isShow
	 */
	public void showGameSDKFloatView(int position,double vPosition,boolean isShow){
		if(this.floatWindowManager!=null&&this.floatLayout!=null&&this.floatLayout.getParent()!=null){
			if (isShow) {//显示
				this.floatLayout.setVisibility(View.VISIBLE);
				Display mDisplay = this.floatWindowManager.getDefaultDisplay();
				int displayWidth = mDisplay.getWidth();// 屏幕宽
				int displayHeight = mDisplay.getHeight();// 屏幕高
				if(position==0){
					wmParams.x =position;
				}else{
					wmParams.x =displayWidth-wmParams.width;
				}
				
				// Only the first call creates the timer thread; later calls keep the existing one.
				startFloatViewIdelTime();
				wmParams.y = (int) (displayHeight * vPosition);
				this.floatWindowManager.updateViewLayout(this.floatLayout,
						wmParams);
			} else {//隐藏
				this.floatLayout.setVisibility(View.GONE);
			}
			
		}else{
			Log.e("showFloatView","show_floatviwe_before_create");
		}
	}
	
	   //开始计时
    private void startFloatViewIdelTime(){
    	if(!isShowFloatView())return;
    	if(idelThread==null){
    		isExitSDK=false;
    		floatViewIdelTime=1;
    		idelThread=new Thread(new Runnable() {
    			
    			@Override
    			public void run() {
    				Log.e("floatViewIdelTime",""+floatViewIdelTime);
    				while(true){
    					try {
							// Because the exit checks run after the sleep, a destroy takes effect
							// within one 1.5 s period.
							Thread.sleep(1500);
							if(isExitSDK||idelThread!=Thread.currentThread())break;//退出sdk（或已被重新创建的线程取代）
							if(floatViewIdelTime>0){//正在计时
								if(!isShowFloatView()){
									continue;
								}
								floatViewIdelTime++;
								if(floatViewIdelTime>10){
									floatViewIdelHandler.sendEmptyMessage(10);
									// Set after posting, so the tuck fires once and waits until a
									// touch release restarts the count.
									floatViewIdelTime=-2;
								}
							}
							
	    				} catch (InterruptedException e) {
							// An interrupt only prints, and the loop continues; it ends only
							// through the exit checks.
							e.printStackTrace();
						}
					
    				}
    			}
    		});
    		idelThread.start();
    	}
    }
    
    private void setFloatMenuDismiss() {
	}
    
	private boolean isShowFloatView(){
		boolean isShow=false;
		// Read once into a local because the timer thread may run while the UI thread sets
		// floatLayout to null. As a side effect, a hidden button also pauses the counter.
		ViewGroup layout=floatLayout; // 计时线程调用时，界面线程可能正在销毁floatview
		if(layout!=null){
			isShow=layout.isShown();
		}
		if(!isShow)floatViewIdelTime=-2;
		return isShow;
	}
	
	/**
	 * 摧毁floatview
	 */
	public void destroyFloatView(){
		if(this.floatLayout!=null&&this.floatWindowManager!=null&&this.floatLayout.getParent()!=null){
			this.floatWindowManager.removeView(this.floatLayout);
		}
		// The timer thread sees these on its next wake-up and exits; until create runs again, show
		// calls only log.
		isExitSDK=true;
		idelThread=null;
		this.floatLayout=null;
		this.floatWindowManager=null;
		this.wmParams=null;
	}
}
