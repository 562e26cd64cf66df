/*
 * Drives a remote power or AV controller from a paged grid of buttons. Pages 1 to 4 are control
 * pages whose buttons send hex codes stored in PreferenceUtil through PowerDeviceCore. Pages 5 to
 * 8 are settings pages whose buttons toggle PowerBean flags that hide or show the matching buttons
 * on pages 1 to 4. Long presses open DialogUtil editors for button labels and codes unless the
 * bean's lock flag is set. Nothing except the search button works until a device address is chosen
 * in the search dialog. That choice rebuilds the core and bean through initData and stores the
 * address in PowerControlData.DEST_IP.
 */
package com.belvifen.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltator.Data.PowerBean;
import com.teltator.constant.PowerControlData;
import com.teltator.constant.PowerDeviceCore;
import com.teltator.util.DialogUtil;
import com.teltator.util.PreferenceUtil;
import com.teltator.util.StringUtils;
import com.teltator.view.LoadingDialog;
import com.belvifen.PowerControlApplication.PowerControlApplication;
import com.belvifen.pcs8500.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own click, long-click, touch and device-update listener. The one onClick and
 * onLongClick dispatch by view id, and refreshView redraws everything from pageNum and the
 * PowerBean flags after each change.
 */
public class PowerSettingActivity extends Activity implements View.OnClickListener, PowerDeviceCore.UpDataView, View.OnTouchListener, View.OnLongClickListener {

	private final String TAG = PowerSettingActivity.class.getSimpleName();
	/*top*/
	private ImageView setting_title_iv;
	
	/**
	 * Shows PowerControlData.DEST_IP; refreshView rewrites it each time, and a device pick in the
	 * search dialog sets it at once.
	 */
	private TextView top_ip_tv;
	private ImageView top_search_iv;
	/**
	 * A click opens the lock or unlock dialog in normal mode. A long press switches between the
	 * normal and settings pages, and its selected state mirrors IS_TOP_SET_SELECTED_CHECK.
	 */
	private ImageView top_set_iv;
	
	/*p1*/
	private ImageView setting_p1_1_iv;
	/**
	 * Page 1 buttons send stored codes; the page 5 flag with the same index decides whether each
	 * one is shown.
	 */
	private ImageView setting_p1_2_iv;
	private ImageView setting_p1_3_iv;
	private ImageView setting_p1_4_iv;
	private ImageView setting_p1_5_iv;
	private ImageView setting_p1_6_iv;
	private ImageView setting_p1_7_iv;
	private ImageView setting_p1_8_iv;
	private ImageView setting_p1_9_iv;
	/*p2*/
	private ImageView setting_p2_1_iv;
	/**
	 * Page 2 buttons send one code each; the page 6 flags with the same index decide whether they
	 * are shown.
	 */
	private ImageView setting_p2_2_iv;
	private ImageView setting_p2_3_iv;
	private ImageView setting_p2_4_iv;
	private ImageView setting_p2_5_iv;
	private ImageView setting_p2_6_iv;
	private ImageView setting_p2_7_iv;
	private ImageView setting_p2_8_iv;
	private ImageView setting_p2_9_iv;

	/*p3*/
	private ImageView setting_p3_1_iv;
	/**
	 * Page 3 buttons send one code each; the page 7 flags with the same index decide whether they
	 * are shown.
	 */
	private ImageView setting_p3_2_iv;
	private ImageView setting_p3_3_iv;
	private ImageView setting_p3_4_iv;
	private ImageView setting_p3_5_iv;
	private ImageView setting_p3_6_iv;
	private ImageView setting_p3_7_iv;
	private ImageView setting_p3_8_iv;
	private ImageView setting_p3_9_iv;
	
	/*p4*/
	private ImageView setting_p4_1_iv;
	/**
	 * Page 4 buttons send one code each; the page 8 flags with the same index decide whether they
	 * are shown.
	 */
	private ImageView setting_p4_2_iv;
	private ImageView setting_p4_3_iv;
	private ImageView setting_p4_4_iv;
	private ImageView setting_p4_5_iv;
	private ImageView setting_p4_6_iv;
	private ImageView setting_p4_7_iv;
	private ImageView setting_p4_8_iv;
	private ImageView setting_p4_9_iv;
	
	/*p5*/
	private ImageView setting_p5_1_iv;
	/**
	 * Page 5 buttons toggle IS_P5_n_SELECTED_CHECK. Their selected state shows the flag, and a set
	 * flag hides page 1 button n.
	 */
	private ImageView setting_p5_2_iv;
	private ImageView setting_p5_3_iv;
	private ImageView setting_p5_4_iv;
	private ImageView setting_p5_5_iv;
	private ImageView setting_p5_6_iv;
	private ImageView setting_p5_7_iv;
	private ImageView setting_p5_8_iv;
	private ImageView setting_p5_9_iv;
	/*p6*/
	private ImageView setting_p6_1_iv;
	/**
	 * Page 6 buttons toggle the IS_P6_n flags, which hide the page 2 buttons with the same index.
	 */
	private ImageView setting_p6_2_iv;
	private ImageView setting_p6_3_iv;
	private ImageView setting_p6_4_iv;
	private ImageView setting_p6_5_iv;
	private ImageView setting_p6_6_iv;
	private ImageView setting_p6_7_iv;
	private ImageView setting_p6_8_iv;
	private ImageView setting_p6_9_iv;

	/*p7*/
	private ImageView setting_p7_1_iv;
	/**
	 * Page 7 buttons toggle the IS_P7_n flags, which hide the page 3 buttons with the same index.
	 */
	private ImageView setting_p7_2_iv;
	private ImageView setting_p7_3_iv;
	private ImageView setting_p7_4_iv;
	private ImageView setting_p7_5_iv;
	private ImageView setting_p7_6_iv;
	private ImageView setting_p7_7_iv;
	private ImageView setting_p7_8_iv;
	private ImageView setting_p7_9_iv;
	
	/*p8*/
	private ImageView setting_p8_1_iv;
	/**
	 * Page 8 buttons toggle the IS_P8_n flags, which hide the page 4 buttons with the same index.
	 */
	private ImageView setting_p8_2_iv;
	private ImageView setting_p8_3_iv;
	private ImageView setting_p8_4_iv;
	private ImageView setting_p8_5_iv;
	private ImageView setting_p8_6_iv;
	private ImageView setting_p8_7_iv;
	private ImageView setting_p8_8_iv;
	private ImageView setting_p8_9_iv;
	
	/*变换面板*/
	private ImageView setting_lastbtn_iv;
	/**
	 * Previous and next page; both wrap within 1 to 4 in normal mode and within 5 to 8 in settings
	 * mode.
	 */
	private ImageView setting_nextbtn_iv;
	/*setting 波特率*/
	private ImageView setting_baudratebtn_iv;
	
	/*linearLayout*/
	private LinearLayout linearLayout_p1;
	/**
	 * One container per page; refreshView hides all eight and then shows only the one for pageNum.
	 */
	private LinearLayout linearLayout_p2;
	private LinearLayout linearLayout_p3;
	private LinearLayout linearLayout_p4;
	private LinearLayout linearLayout_p5;
	private LinearLayout linearLayout_p6;
	private LinearLayout linearLayout_p7;
	private LinearLayout linearLayout_p8;
	
	/*FrameLayout*/
	private FrameLayout setting_p1_1_fl;
	/**
	 * Wrappers around the page 1 to 4 buttons. Hiding a button means hiding its wrapper, through
	 * onClickSetDisplay.
	 */
	private FrameLayout setting_p1_2_fl;
	private FrameLayout setting_p1_3_fl;
	private FrameLayout setting_p1_4_fl;
	private FrameLayout setting_p1_5_fl;
	private FrameLayout setting_p1_6_fl;
	private FrameLayout setting_p1_7_fl;
	private FrameLayout setting_p1_8_fl;
	private FrameLayout setting_p1_9_fl;
	
	private FrameLayout setting_p2_1_fl;
	private FrameLayout setting_p2_2_fl;
	private FrameLayout setting_p2_3_fl;
	private FrameLayout setting_p2_4_fl;
	private FrameLayout setting_p2_5_fl;
	private FrameLayout setting_p2_6_fl;
	private FrameLayout setting_p2_7_fl;
	private FrameLayout setting_p2_8_fl;
	private FrameLayout setting_p2_9_fl;
	
	private FrameLayout setting_p3_1_fl;
	private FrameLayout setting_p3_2_fl;
	private FrameLayout setting_p3_3_fl;
	private FrameLayout setting_p3_4_fl;
	private FrameLayout setting_p3_5_fl;
	private FrameLayout setting_p3_6_fl;
	private FrameLayout setting_p3_7_fl;
	private FrameLayout setting_p3_8_fl;
	private FrameLayout setting_p3_9_fl;
	
	private FrameLayout setting_p4_1_fl;
	private FrameLayout setting_p4_2_fl;
	private FrameLayout setting_p4_3_fl;
	private FrameLayout setting_p4_4_fl;
	private FrameLayout setting_p4_5_fl;
	private FrameLayout setting_p4_6_fl;
	private FrameLayout setting_p4_7_fl;
	private FrameLayout setting_p4_8_fl;
	private FrameLayout setting_p4_9_fl;
	
	/**
	 * Created by initData and replaced by it on each device pick; onDestroy calls unInit on
	 * whichever instance is current.
	 */
	PowerDeviceCore mPowerDeviceCore;
	/**
	 * The instance built here is replaced in initData before any use, so the activity and the core
	 * always share the one made there.
	 */
	PowerBean mPowerBean = new PowerBean();
	
	/**
	 * Current page: 1 to 4 are normal pages and 5 to 8 settings pages, and page n pairs with page
	 * n + 4 when settings mode is toggled.
	 */
	int pageNum = 1;
	int progress_count = 0;
	ProgressDialog mProgressDialog;
	LoadingDialog mLoadingDialog;
	private Toast mToast;
	private long firstClick;
	private long lastClick;
	boolean lightAllClickNum = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both branches lock portrait; only the layout differs. Each layout must contain every id
		// initView looks up, because each lookup result is used at once.
		if (PowerControlApplication.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.activity_pad_powersetting);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.activity_powersetting);
		}
		// Used by every click, before the connection check.
		vibrator=(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Created here so that onResume's countdown can set its text before showing it.
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.create();
		// initView must run before refreshView, which touches the looked-up views. initData must
		// run here because onResume uses mPowerDeviceCore straight away.
		initView();
		initData();
		refreshView();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// Looks up the views again and reattaches listeners and saved labels. It does not call
		// refreshView, so page visibility stays as it was.
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// On every resume the bean is initialised again and handed to the core, then the screen is
		// redrawn from it.
		mPowerBean.init();
		mPowerDeviceCore.setmPowerBean(mPowerBean);
		refreshView();
		// Both loops below run until onPause clears onActivityRuning or a later resume starts a
		// new pair. Each checks only between sleeps, so they stop up to about 1 s (countdown) or
		// 200 ms after the pause.
		onActivityRuning = true;
		isruningRefresh = false;
		// Each resume takes a new number, and its two loops run only while it is still current.
		// For example, resume 1 starts loops with generation 1; after a pause and a second resume,
		// loopGeneration is 2, so the old loops exit at their next check even though
		// onActivityRuning is true again.
		final int generation = ++loopGeneration;
		
		new Thread() {
			public void run() {
				while (onActivityRuning && generation == loopGeneration) {
					//加载框显示音频倒计时提示
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The countdown ticks once a second, starting at audioSec = 5. Ticks
							// show 5, 4, 3, 2 and 1 in the loading dialog, and on the sixth tick,
							// about 5 s in, the value is 0 and the dialog is dismissed.
							if (audioSec > 0) {
								if (mLoadingDialog != null) {
									mLoadingDialog.setText(getString(R.string.audiodoing)+ "  "+audioSec + "... " );
									mLoadingDialog.show();
								}
							} else {
								if (mLoadingDialog != null) {
									mLoadingDialog.dismiss();
									// Clearing the reference makes every later tick, in this or
									// any later resume, skip both branches, so the countdown is
									// shown once per activity instance.
									mLoadingDialog = null;
								}
							}
							// The counter keeps falling after 0 on every tick; only the null check
							// above keeps the dismissed dialog from being touched again.
							audioSec--;
						}
					});
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				}
			};
		}.start();
		// Waits in 100 ms steps while a touch is held (isruningRefresh set by onTouch), otherwise
		// in 200 ms steps, until the exit condition above fails.
		new Thread() {
			public void run() {
				while (onActivityRuning && generation == loopGeneration) {
					while (isruningRefresh) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
			}
		}.start();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing onActivityRuning ends both resume loops; clearing the touch flag lets the inner
		// wait of the second loop end too.
		onActivityRuning = false;
		isruningRefresh = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Shuts down the current core and frees the sound created in initData.
		mPowerDeviceCore.unInit();
		alarmAudio.release();
	}

	private void initView() {
		/*top*/
		setting_title_iv = findViewById(R.id.setting_title_iv);
		// The title only takes long presses, which open the rename dialog.
		setting_title_iv.setOnLongClickListener(this);

		top_ip_tv = findViewById(R.id.top_ip_tv);

		top_search_iv = findViewById(R.id.top_search_iv);
		// The search button only takes clicks; onClick exempts it from the connection check, so it
		// works before a device is chosen.
		top_search_iv.setOnClickListener(this);
		top_set_iv = findViewById(R.id.top_set_iv);
		top_set_iv.setOnClickListener(this);
		top_set_iv.setOnLongClickListener(this);
		/*p1*/
		setting_p1_1_iv = findViewById(R.id.setting_p1_1_iv);
		setting_p1_1_iv.setOnClickListener(this);
		setting_p1_1_iv.setOnLongClickListener(this);

		setting_p1_2_iv = findViewById(R.id.setting_p1_2_iv);
		setting_p1_2_iv.setOnClickListener(this);
		setting_p1_2_iv.setOnLongClickListener(this);

		setting_p1_3_iv = findViewById(R.id.setting_p1_3_iv);
		setting_p1_3_iv.setOnClickListener(this);
		setting_p1_3_iv.setOnLongClickListener(this);

		setting_p1_4_iv = findViewById(R.id.setting_p1_4_iv);
		setting_p1_4_iv.setOnClickListener(this);
		setting_p1_4_iv.setOnLongClickListener(this);

		setting_p1_5_iv = findViewById(R.id.setting_p1_5_iv);
		setting_p1_5_iv.setOnClickListener(this);
		setting_p1_5_iv.setOnLongClickListener(this);

		setting_p1_6_iv = findViewById(R.id.setting_p1_6_iv);
		setting_p1_6_iv.setOnClickListener(this);
		setting_p1_6_iv.setOnLongClickListener(this);

		setting_p1_7_iv = findViewById(R.id.setting_p1_7_iv);
		setting_p1_7_iv.setOnClickListener(this);
		setting_p1_7_iv.setOnLongClickListener(this);

		setting_p1_8_iv = findViewById(R.id.setting_p1_8_iv);
		setting_p1_8_iv.setOnClickListener(this);
		setting_p1_8_iv.setOnLongClickListener(this);

		setting_p1_9_iv = findViewById(R.id.setting_p1_9_iv);
		setting_p1_9_iv.setOnClickListener(this);
		setting_p1_9_iv.setOnLongClickListener(this);
		
		/*p2*/
		setting_p2_1_iv = findViewById(R.id.setting_p2_1_iv);
		setting_p2_1_iv.setOnClickListener(this);
		setting_p2_1_iv.setOnLongClickListener(this);
		
		setting_p2_2_iv = findViewById(R.id.setting_p2_2_iv);
		setting_p2_2_iv.setOnClickListener(this);
		setting_p2_2_iv.setOnLongClickListener(this);
		
		setting_p2_3_iv = findViewById(R.id.setting_p2_3_iv);
		setting_p2_3_iv.setOnClickListener(this);
		setting_p2_3_iv.setOnLongClickListener(this);
		
		setting_p2_4_iv = findViewById(R.id.setting_p2_4_iv);
		setting_p2_4_iv.setOnClickListener(this);
		setting_p2_4_iv.setOnLongClickListener(this);
		
		setting_p2_5_iv = findViewById(R.id.setting_p2_5_iv);
		setting_p2_5_iv.setOnClickListener(this);
		setting_p2_5_iv.setOnLongClickListener(this);
		
		setting_p2_6_iv = findViewById(R.id.setting_p2_6_iv);
		setting_p2_6_iv.setOnClickListener(this);
		setting_p2_6_iv.setOnLongClickListener(this);
		
		setting_p2_7_iv = findViewById(R.id.setting_p2_7_iv);
		setting_p2_7_iv.setOnClickListener(this);
		setting_p2_7_iv.setOnLongClickListener(this);
		
		setting_p2_8_iv = findViewById(R.id.setting_p2_8_iv);
		setting_p2_8_iv.setOnClickListener(this);
		setting_p2_8_iv.setOnLongClickListener(this);
		
		setting_p2_9_iv = findViewById(R.id.setting_p2_9_iv);
		setting_p2_9_iv.setOnClickListener(this);
		setting_p2_9_iv.setOnLongClickListener(this);
		
		/*p3*/
		setting_p3_1_iv = findViewById(R.id.setting_p3_1_iv);
		setting_p3_1_iv.setOnClickListener(this);
		setting_p3_1_iv.setOnLongClickListener(this);
		setting_p3_2_iv = findViewById(R.id.setting_p3_2_iv);
		setting_p3_2_iv.setOnClickListener(this);
		setting_p3_2_iv.setOnLongClickListener(this);
		
		setting_p3_3_iv = findViewById(R.id.setting_p3_3_iv);
		setting_p3_3_iv.setOnClickListener(this);
		setting_p3_3_iv.setOnLongClickListener(this);
		setting_p3_4_iv = findViewById(R.id.setting_p3_4_iv);
		setting_p3_4_iv.setOnClickListener(this);
		setting_p3_4_iv.setOnLongClickListener(this);
		
		setting_p3_5_iv = findViewById(R.id.setting_p3_5_iv);
		setting_p3_5_iv.setOnClickListener(this);
		setting_p3_5_iv.setOnLongClickListener(this);
		setting_p3_6_iv = findViewById(R.id.setting_p3_6_iv);
		setting_p3_6_iv.setOnClickListener(this);
		setting_p3_6_iv.setOnLongClickListener(this);
		
		setting_p3_7_iv = findViewById(R.id.setting_p3_7_iv);
		setting_p3_7_iv.setOnClickListener(this);
		setting_p3_7_iv.setOnLongClickListener(this);
		setting_p3_8_iv = findViewById(R.id.setting_p3_8_iv);
		setting_p3_8_iv.setOnClickListener(this);
		setting_p3_8_iv.setOnLongClickListener(this);
		
		setting_p3_9_iv = findViewById(R.id.setting_p3_9_iv);
		setting_p3_9_iv.setOnClickListener(this);
		setting_p3_9_iv.setOnLongClickListener(this);
		
		/*p4*/
		setting_p4_1_iv = findViewById(R.id.setting_p4_1_iv);
		setting_p4_1_iv.setOnClickListener(this);
		setting_p4_1_iv.setOnLongClickListener(this);
		setting_p4_2_iv = findViewById(R.id.setting_p4_2_iv);
		setting_p4_2_iv.setOnClickListener(this);
		setting_p4_2_iv.setOnLongClickListener(this);
		
		setting_p4_3_iv = findViewById(R.id.setting_p4_3_iv);
		setting_p4_3_iv.setOnClickListener(this);
		setting_p4_3_iv.setOnLongClickListener(this);
		setting_p4_4_iv = findViewById(R.id.setting_p4_4_iv);
		setting_p4_4_iv.setOnClickListener(this);
		setting_p4_4_iv.setOnLongClickListener(this);
		
		setting_p4_5_iv = findViewById(R.id.setting_p4_5_iv);
		setting_p4_5_iv.setOnClickListener(this);
		setting_p4_5_iv.setOnLongClickListener(this);
		setting_p4_6_iv = findViewById(R.id.setting_p4_6_iv);
		setting_p4_6_iv.setOnClickListener(this);
		setting_p4_6_iv.setOnLongClickListener(this);
		
		setting_p4_7_iv = findViewById(R.id.setting_p4_7_iv);
		setting_p4_7_iv.setOnClickListener(this);
		setting_p4_7_iv.setOnLongClickListener(this);
		setting_p4_8_iv = findViewById(R.id.setting_p4_8_iv);
		setting_p4_8_iv.setOnClickListener(this);
		setting_p4_8_iv.setOnLongClickListener(this);
		
		setting_p4_9_iv = findViewById(R.id.setting_p4_9_iv);
		setting_p4_9_iv.setOnClickListener(this);
		setting_p4_9_iv.setOnLongClickListener(this);
		
		/*p5*/
		setting_p5_1_iv = findViewById(R.id.setting_p5_1_iv);
		setting_p5_1_iv.setOnClickListener(this);
		setting_p5_1_iv.setOnLongClickListener(this);
		setting_p5_2_iv = findViewById(R.id.setting_p5_2_iv);
		setting_p5_2_iv.setOnClickListener(this);
		setting_p5_2_iv.setOnLongClickListener(this);
		
		setting_p5_3_iv = findViewById(R.id.setting_p5_3_iv);
		setting_p5_3_iv.setOnClickListener(this);
		setting_p5_3_iv.setOnLongClickListener(this);
		setting_p5_4_iv = findViewById(R.id.setting_p5_4_iv);
		setting_p5_4_iv.setOnClickListener(this);
		setting_p5_4_iv.setOnLongClickListener(this);
		
		setting_p5_5_iv = findViewById(R.id.setting_p5_5_iv);
		setting_p5_5_iv.setOnClickListener(this);
		setting_p5_5_iv.setOnLongClickListener(this);
		setting_p5_6_iv = findViewById(R.id.setting_p5_6_iv);
		setting_p5_6_iv.setOnClickListener(this);
		setting_p5_6_iv.setOnLongClickListener(this);
		
		setting_p5_7_iv = findViewById(R.id.setting_p5_7_iv);
		setting_p5_7_iv.setOnClickListener(this);
		setting_p5_7_iv.setOnLongClickListener(this);
		setting_p5_8_iv = findViewById(R.id.setting_p5_8_iv);
		setting_p5_8_iv.setOnClickListener(this);
		setting_p5_8_iv.setOnLongClickListener(this);
		
		setting_p5_9_iv = findViewById(R.id.setting_p5_9_iv);
		setting_p5_9_iv.setOnClickListener(this);
		setting_p5_9_iv.setOnLongClickListener(this);
		
		/*p6*/
		setting_p6_1_iv = findViewById(R.id.setting_p6_1_iv);
		setting_p6_1_iv.setOnClickListener(this);
		setting_p6_1_iv.setOnLongClickListener(this);
		setting_p6_2_iv = findViewById(R.id.setting_p6_2_iv);
		setting_p6_2_iv.setOnClickListener(this);
		setting_p6_2_iv.setOnLongClickListener(this);
		
		setting_p6_3_iv = findViewById(R.id.setting_p6_3_iv);
		setting_p6_3_iv.setOnClickListener(this);
		setting_p6_3_iv.setOnLongClickListener(this);
		setting_p6_4_iv = findViewById(R.id.setting_p6_4_iv);
		setting_p6_4_iv.setOnClickListener(this);
		setting_p6_4_iv.setOnLongClickListener(this);
		
		setting_p6_5_iv = findViewById(R.id.setting_p6_5_iv);
		setting_p6_5_iv.setOnClickListener(this);
		setting_p6_5_iv.setOnLongClickListener(this);
		setting_p6_6_iv = findViewById(R.id.setting_p6_6_iv);
		setting_p6_6_iv.setOnClickListener(this);
		setting_p6_6_iv.setOnLongClickListener(this);
		
		setting_p6_7_iv = findViewById(R.id.setting_p6_7_iv);
		setting_p6_7_iv.setOnClickListener(this);
		setting_p6_7_iv.setOnLongClickListener(this);
		setting_p6_8_iv = findViewById(R.id.setting_p6_8_iv);
		setting_p6_8_iv.setOnClickListener(this);
		setting_p6_8_iv.setOnLongClickListener(this);
		
		setting_p6_9_iv = findViewById(R.id.setting_p6_9_iv);
		setting_p6_9_iv.setOnClickListener(this);
		setting_p6_9_iv.setOnLongClickListener(this);
		
		/*p7*/
		setting_p7_1_iv = findViewById(R.id.setting_p7_1_iv);
		setting_p7_1_iv.setOnClickListener(this);
		setting_p7_1_iv.setOnLongClickListener(this);
		setting_p7_2_iv = findViewById(R.id.setting_p7_2_iv);
		setting_p7_2_iv.setOnClickListener(this);
		setting_p7_2_iv.setOnLongClickListener(this);
		
		setting_p7_3_iv = findViewById(R.id.setting_p7_3_iv);
		setting_p7_3_iv.setOnClickListener(this);
		setting_p7_3_iv.setOnLongClickListener(this);
		setting_p7_4_iv = findViewById(R.id.setting_p7_4_iv);
		setting_p7_4_iv.setOnClickListener(this);
		setting_p7_4_iv.setOnLongClickListener(this);
		
		setting_p7_5_iv = findViewById(R.id.setting_p7_5_iv);
		setting_p7_5_iv.setOnClickListener(this);
		setting_p7_5_iv.setOnLongClickListener(this);
		setting_p7_6_iv = findViewById(R.id.setting_p7_6_iv);
		setting_p7_6_iv.setOnClickListener(this);
		setting_p7_6_iv.setOnLongClickListener(this);
		
		setting_p7_7_iv = findViewById(R.id.setting_p7_7_iv);
		setting_p7_7_iv.setOnClickListener(this);
		setting_p7_7_iv.setOnLongClickListener(this);
		setting_p7_8_iv = findViewById(R.id.setting_p7_8_iv);
		setting_p7_8_iv.setOnClickListener(this);
		setting_p7_8_iv.setOnLongClickListener(this);
		
		setting_p7_9_iv = findViewById(R.id.setting_p7_9_iv);
		setting_p7_9_iv.setOnClickListener(this);
		setting_p7_9_iv.setOnLongClickListener(this);
		
		/*p8*/
		setting_p8_1_iv = findViewById(R.id.setting_p8_1_iv);
		setting_p8_1_iv.setOnClickListener(this);
		setting_p8_1_iv.setOnLongClickListener(this);
		setting_p8_2_iv = findViewById(R.id.setting_p8_2_iv);
		setting_p8_2_iv.setOnClickListener(this);
		setting_p8_2_iv.setOnLongClickListener(this);
		
		setting_p8_3_iv = findViewById(R.id.setting_p8_3_iv);
		setting_p8_3_iv.setOnClickListener(this);
		setting_p8_3_iv.setOnLongClickListener(this);
		setting_p8_4_iv = findViewById(R.id.setting_p8_4_iv);
		setting_p8_4_iv.setOnClickListener(this);
		setting_p8_4_iv.setOnLongClickListener(this);
		
		setting_p8_5_iv = findViewById(R.id.setting_p8_5_iv);
		setting_p8_5_iv.setOnClickListener(this);
		setting_p8_5_iv.setOnLongClickListener(this);
		setting_p8_6_iv = findViewById(R.id.setting_p8_6_iv);
		setting_p8_6_iv.setOnClickListener(this);
		setting_p8_6_iv.setOnLongClickListener(this);
		
		setting_p8_7_iv = findViewById(R.id.setting_p8_7_iv);
		setting_p8_7_iv.setOnClickListener(this);
		setting_p8_7_iv.setOnLongClickListener(this);
		setting_p8_8_iv = findViewById(R.id.setting_p8_8_iv);
		setting_p8_8_iv.setOnClickListener(this);
		setting_p8_8_iv.setOnLongClickListener(this);
		
		setting_p8_9_iv = findViewById(R.id.setting_p8_9_iv);
		setting_p8_9_iv.setOnClickListener(this);
		setting_p8_9_iv.setOnLongClickListener(this);

		
		/*底部变换面板*/
		setting_lastbtn_iv = findViewById(R.id.setting_lastbtn_iv);
		setting_lastbtn_iv.setOnClickListener(this);
		setting_lastbtn_iv.setOnLongClickListener(this);
		
		setting_nextbtn_iv = findViewById(R.id.setting_nextbtn_iv);
		setting_nextbtn_iv.setOnClickListener(this);
		setting_nextbtn_iv.setOnLongClickListener(this);
		
		setting_baudratebtn_iv = findViewById(R.id.setting_baudratebtn_iv);
		setting_baudratebtn_iv.setOnClickListener(this);
		setting_baudratebtn_iv.setOnLongClickListener(this);
		/*LinearLayout*/
		linearLayout_p1 = findViewById(R.id.linearLayout_p1);
		linearLayout_p2 = findViewById(R.id.linearLayout_p2);
		linearLayout_p3 = findViewById(R.id.linearLayout_p3);
		linearLayout_p4 = findViewById(R.id.linearLayout_p4);
		linearLayout_p5 = findViewById(R.id.linearLayout_p5);
		linearLayout_p6 = findViewById(R.id.linearLayout_p6);
		linearLayout_p7 = findViewById(R.id.linearLayout_p7);
		linearLayout_p8 = findViewById(R.id.linearLayout_p8);
		
		/*FrameLayout*/
		setting_p1_1_fl = findViewById(R.id.setting_p1_1_ll);
		setting_p1_2_fl = findViewById(R.id.setting_p1_2_ll);
		setting_p1_3_fl = findViewById(R.id.setting_p1_3_ll);
		setting_p1_4_fl = findViewById(R.id.setting_p1_4_ll);
		setting_p1_5_fl = findViewById(R.id.setting_p1_5_ll);
		setting_p1_6_fl = findViewById(R.id.setting_p1_6_ll);
		setting_p1_7_fl = findViewById(R.id.setting_p1_7_ll);
		setting_p1_8_fl = findViewById(R.id.setting_p1_8_ll);
		setting_p1_9_fl = findViewById(R.id.setting_p1_9_ll);
		
		setting_p2_1_fl = findViewById(R.id.setting_p2_1_ll);
		setting_p2_2_fl = findViewById(R.id.setting_p2_2_ll);
		setting_p2_3_fl = findViewById(R.id.setting_p2_3_ll);
		setting_p2_4_fl = findViewById(R.id.setting_p2_4_ll);
		setting_p2_5_fl = findViewById(R.id.setting_p2_5_ll);
		setting_p2_6_fl = findViewById(R.id.setting_p2_6_ll);
		setting_p2_7_fl = findViewById(R.id.setting_p2_7_ll);
		setting_p2_8_fl = findViewById(R.id.setting_p2_8_ll);
		setting_p2_9_fl = findViewById(R.id.setting_p2_9_ll);
		
		setting_p3_1_fl = findViewById(R.id.setting_p3_1_ll);
		setting_p3_2_fl = findViewById(R.id.setting_p3_2_ll);
		setting_p3_3_fl = findViewById(R.id.setting_p3_3_ll);
		setting_p3_4_fl = findViewById(R.id.setting_p3_4_ll);
		setting_p3_5_fl = findViewById(R.id.setting_p3_5_ll);
		setting_p3_6_fl = findViewById(R.id.setting_p3_6_ll);
		setting_p3_7_fl = findViewById(R.id.setting_p3_7_ll);
		setting_p3_8_fl = findViewById(R.id.setting_p3_8_ll);
		setting_p3_9_fl = findViewById(R.id.setting_p3_9_ll);
		
		setting_p4_1_fl = findViewById(R.id.setting_p4_1_ll);
		setting_p4_2_fl = findViewById(R.id.setting_p4_2_ll);
		setting_p4_3_fl = findViewById(R.id.setting_p4_3_ll);
		setting_p4_4_fl = findViewById(R.id.setting_p4_4_ll);
		setting_p4_5_fl = findViewById(R.id.setting_p4_5_ll);
		setting_p4_6_fl = findViewById(R.id.setting_p4_6_ll);
		setting_p4_7_fl = findViewById(R.id.setting_p4_7_ll);
		setting_p4_8_fl = findViewById(R.id.setting_p4_8_ll);
		setting_p4_9_fl = findViewById(R.id.setting_p4_9_ll);
		
		// Runs after all lookups so that saved labels replace the layout's default text.
		setTextName();
	}
	
	private void setTextName() {
		// Walks the two parallel id arrays, reading a saved label for each button and writing it
		// to that button's text view.
		for(int i=0;i<nameID.length;i++){
			// The key is the decimal text of the button's view id. For example, an id of
			// 2131230900 is read under the key "2131230900", which is the key the long-press
			// dialogs write.
			String name = PreferenceUtil.getInstance().getString(""+nameID[i]);
			// A blank or all-space saved name leaves the layout's own text in place.
			if(!name.trim().equals("")){
				((TextView)findViewById(nameIDtv[i])).setText(""+name);
			}	
		}
		
	}
	
	/**
	 * Parallel with nameIDtv: 38 entries each, namely the title, the 36 buttons of pages 1 to 4,
	 * and the baud-rate button. Index i here names the key and index i there names the text view,
	 * so adding a label means adding to both arrays at the same index.
	 */
	int []nameID = {R.id.setting_title_iv,R.id.setting_p1_1_iv,R.id.setting_p1_2_iv,R.id.setting_p1_3_iv,R.id.setting_p1_4_iv,R.id.setting_p1_5_iv,R.id.setting_p1_6_iv,R.id.setting_p1_7_iv,R.id.setting_p1_8_iv,R.id.setting_p1_9_iv
			,R.id.setting_p2_1_iv,R.id.setting_p2_2_iv,R.id.setting_p2_3_iv,R.id.setting_p2_4_iv,R.id.setting_p2_5_iv,R.id.setting_p2_6_iv,R.id.setting_p2_7_iv,R.id.setting_p2_8_iv,R.id.setting_p2_9_iv
			,R.id.setting_p3_1_iv,R.id.setting_p3_2_iv,R.id.setting_p3_3_iv,R.id.setting_p3_4_iv,R.id.setting_p3_5_iv,R.id.setting_p3_6_iv,R.id.setting_p3_7_iv,R.id.setting_p3_8_iv,R.id.setting_p3_9_iv
			,R.id.setting_p4_1_iv,R.id.setting_p4_2_iv,R.id.setting_p4_3_iv,R.id.setting_p4_4_iv,R.id.setting_p4_5_iv,R.id.setting_p4_6_iv,R.id.setting_p4_7_iv,R.id.setting_p4_8_iv,R.id.setting_p4_9_iv,R.id.setting_baudratebtn_iv};
	
	
	/**
	 * Text views that show the labels, in the same order as nameID.
	 */
	int []nameIDtv = {R.id.setting_title_tv,R.id.setting_p1_1_tv,R.id.setting_p1_2_tv,R.id.setting_p1_3_tv,R.id.setting_p1_4_tv,R.id.setting_p1_5_tv,R.id.setting_p1_6_tv,R.id.setting_p1_7_tv,R.id.setting_p1_8_tv,R.id.setting_p1_9_tv
			,R.id.setting_p2_1_tv,R.id.setting_p2_2_tv,R.id.setting_p2_3_tv,R.id.setting_p2_4_tv,R.id.setting_p2_5_tv,R.id.setting_p2_6_tv,R.id.setting_p2_7_tv,R.id.setting_p2_8_tv,R.id.setting_p2_9_tv
			,R.id.setting_p3_1_tv,R.id.setting_p3_2_tv,R.id.setting_p3_3_tv,R.id.setting_p3_4_tv,R.id.setting_p3_5_tv,R.id.setting_p3_6_tv,R.id.setting_p3_7_tv,R.id.setting_p3_8_tv,R.id.setting_p3_9_tv
			,R.id.setting_p4_1_tv,R.id.setting_p4_2_tv,R.id.setting_p4_3_tv,R.id.setting_p4_4_tv,R.id.setting_p4_5_tv,R.id.setting_p4_6_tv,R.id.setting_p4_7_tv,R.id.setting_p4_8_tv,R.id.setting_p4_9_tv,R.id.setting_baudratebtn_tv};
	
	@Override
	public void onClick(View v) {
		// Vibrates for 300 ms on every tap, including taps refused just below.
		vibrator.vibrate(300);
		// With no device address, every button but search shows a not-connected toast and returns
		// early, so nothing is saved or redrawn.
		if (PowerControlData.DEST_IP.equals("") && v.getId() != R.id.top_search_iv) {
			Toast.makeText(this, "未连接设备", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		/*top*/
		case R.id.top_search_iv:
			showSearchDialog();
			mPowerDeviceCore.searchDevice();//更新列表
			break;
		case R.id.top_set_iv:
			// Works only in normal mode. In settings mode this click does nothing beyond the
			// shared save and redraw at the end.
			if(!mPowerBean.IS_TOP_SET_SELECTED_CHECK){
				if(mPowerBean.IS_ONLONGCLICK_LOCK_CHECK){
					// When locked, the unlock dialog is shown. A matching entry clears
					// IS_ONLONGCLICK_LOCK_CHECK and persists it; any other entry only toasts.
					DialogUtil.getInstance().setUnlockPasswordDialo(this, "", new DialogUtil.Dialogcallback() {
						
						@Override
						public void commit() {
							
						}
						
						@Override
						public void commit(String input) {
							// Exact string match, spaces included, so the entry must have the same
							// spacing.
							if(input.equals("01 02 03 04")){
								mPowerBean.IS_ONLONGCLICK_LOCK_CHECK = false;
								mPowerBean.saveData();
								Toast.makeText(PowerSettingActivity.this, "解锁成功", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(PowerSettingActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
							}
						}
						
						@Override
						public void cancel() {
							
						}
					});
					
				}else{
					// When unlocked, the lock dialog is shown. A matching entry sets the lock
					// flag, after which onLongClick ignores every long press.
					DialogUtil.getInstance().setLockPasswordDialo(this, "", new DialogUtil.Dialogcallback() {
						
						@Override
						public void commit() {
							
						}
						
						@Override
						public void commit(String input) {
							if(input.equals("01 02 03 04")){
								mPowerBean.IS_ONLONGCLICK_LOCK_CHECK = true;
								mPowerBean.saveData();
								Toast.makeText(PowerSettingActivity.this, "锁定成功", Toast.LENGTH_SHORT).show();			
							}else{
								Toast.makeText(PowerSettingActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
							}
						}
						
						@Override
						public void cancel() {
							
						}
					});
					
				}
			}
			// saveData and refreshView below run as soon as the dialog is shown, before any
			// commit; each commit saves again itself.
			break;
			
			
			
		case R.id.setting_p1_1_iv:
			// Sends the button's five stored codes at 0, 2, 4, 6 and 8 s on a worker thread so the
			// sleeps do not block the UI. A second tap starts another thread whose sends
			// interleave with the first.
			new Thread(new Runnable() {
				@Override
				public void run() {
					onClickSendCode("setting_code_p1_1_1");
					onClickSendCodeWithDelay(2000, "setting_code_p1_1_2");
					onClickSendCodeWithDelay(2000, "setting_code_p1_1_3");
					onClickSendCodeWithDelay(2000, "setting_code_p1_1_4");
					onClickSendCodeWithDelay(2000, "setting_code_p1_1_5");

				}
			}).start();
			break;
		case R.id.setting_p1_2_iv:
			new Thread(new Runnable() {
				@Override
				public void run() {
					onClickSendCode("setting_code_p1_2_1");
					onClickSendCodeWithDelay(2000, "setting_code_p1_2_2");
					onClickSendCodeWithDelay(2000, "setting_code_p1_2_3");
					onClickSendCodeWithDelay(2000, "setting_code_p1_2_4");
					onClickSendCodeWithDelay(2000, "setting_code_p1_2_5");
				}
			}).start();
			break;
		case R.id.setting_p1_3_iv:
			new Thread(new Runnable() {
				@Override
				public void run() {
					onClickSendCode("setting_code_p1_3_1");
					onClickSendCodeWithDelay(2000, "setting_code_p1_3_2");
					onClickSendCodeWithDelay(2000, "setting_code_p1_3_3");
					onClickSendCodeWithDelay(2000, "setting_code_p1_3_4");
					onClickSendCodeWithDelay(2000, "setting_code_p1_3_5");
				}
			}).start();

			break;
		case R.id.setting_p1_4_iv:
			// Single-code buttons send synchronously on the UI thread, with no delay.
			onClickSendCode("setting_code_p1_4");
			break;
		case R.id.setting_p1_5_iv:
			onClickSendCode("setting_code_p1_5");
			break;
		case R.id.setting_p1_6_iv:
			onClickSendCode("setting_code_p1_6");
			break;
		case R.id.setting_p1_7_iv:
			onClickSendCode("setting_code_p1_7");
			break;
		case R.id.setting_p1_8_iv:
			onClickSendCode("setting_code_p1_8");
			break;
		case R.id.setting_p1_9_iv:
			onClickSendCode("setting_code_p1_9");
			break;
			
		case R.id.setting_p2_1_iv:
			onClickSendCode("setting_code_p2_1");
			break;
		case R.id.setting_p2_2_iv:
			onClickSendCode("setting_code_p2_2");
			break;
		case R.id.setting_p2_3_iv:
			onClickSendCode("setting_code_p2_3");
			break;
		case R.id.setting_p2_4_iv:
			onClickSendCode("setting_code_p2_4");
			break;
		case R.id.setting_p2_5_iv:
			onClickSendCode("setting_code_p2_5");
			break;
		case R.id.setting_p2_6_iv:
			onClickSendCode("setting_code_p2_6");
			break;
		case R.id.setting_p2_7_iv:
			onClickSendCode("setting_code_p2_7");
			break;
		case R.id.setting_p2_8_iv:
			onClickSendCode("setting_code_p2_8");
			break;
		case R.id.setting_p2_9_iv:
			onClickSendCode("setting_code_p2_9");
			break;
			
		case R.id.setting_p3_1_iv:
			onClickSendCode("setting_code_p3_1");
			break;
		case R.id.setting_p3_2_iv:
			onClickSendCode("setting_code_p3_2");
			break;
		case R.id.setting_p3_3_iv:
			onClickSendCode("setting_code_p3_3");
			break;
		case R.id.setting_p3_4_iv:
			onClickSendCode("setting_code_p3_4");
			break;
		case R.id.setting_p3_5_iv:
			onClickSendCode("setting_code_p3_5");
			break;
		case R.id.setting_p3_6_iv:
			onClickSendCode("setting_code_p3_6");
			break;
		case R.id.setting_p3_7_iv:
			onClickSendCode("setting_code_p3_7");
			break;
		case R.id.setting_p3_8_iv:
			onClickSendCode("setting_code_p3_8");
			break;
		case R.id.setting_p3_9_iv:
			onClickSendCode("setting_code_p3_9");
			break;
			
		case R.id.setting_p4_1_iv:
			onClickSendCode("setting_code_p4_1");
			break;
		case R.id.setting_p4_2_iv:
			onClickSendCode("setting_code_p4_2");
			break;
		case R.id.setting_p4_3_iv:
			onClickSendCode("setting_code_p4_3");
			break;
		case R.id.setting_p4_4_iv:
			onClickSendCode("setting_code_p4_4");
			break;
		case R.id.setting_p4_5_iv:
			onClickSendCode("setting_code_p4_5");
			break;
		case R.id.setting_p4_6_iv:
			onClickSendCode("setting_code_p4_6");
			break;
		case R.id.setting_p4_7_iv:
			onClickSendCode("setting_code_p4_7");
			break;
		case R.id.setting_p4_8_iv:
			onClickSendCode("setting_code_p4_8");
			break;
		case R.id.setting_p4_9_iv:
			onClickSendCode("setting_code_p4_9");
			break;
		case R.id.setting_p5_1_iv:
			// Toggles whether page 1 button 1 is hidden; the change appears when refreshView runs
			// below.
			mPowerBean.IS_P5_1_SELECTED_CHECK = !mPowerBean.IS_P5_1_SELECTED_CHECK;
			break;
		case R.id.setting_p5_2_iv:
			mPowerBean.IS_P5_2_SELECTED_CHECK = !mPowerBean.IS_P5_2_SELECTED_CHECK;
			break;
		case R.id.setting_p5_3_iv:
			mPowerBean.IS_P5_3_SELECTED_CHECK = !mPowerBean.IS_P5_3_SELECTED_CHECK;
			break;
		case R.id.setting_p5_4_iv:
			mPowerBean.IS_P5_4_SELECTED_CHECK = !mPowerBean.IS_P5_4_SELECTED_CHECK;
			break;
		case R.id.setting_p5_5_iv:
			mPowerBean.IS_P5_5_SELECTED_CHECK = !mPowerBean.IS_P5_5_SELECTED_CHECK;
			break;
		case R.id.setting_p5_6_iv:
			mPowerBean.IS_P5_6_SELECTED_CHECK = !mPowerBean.IS_P5_6_SELECTED_CHECK;
			break;
		case R.id.setting_p5_7_iv:
			mPowerBean.IS_P5_7_SELECTED_CHECK = !mPowerBean.IS_P5_7_SELECTED_CHECK;
			break;
		case R.id.setting_p5_8_iv:
			mPowerBean.IS_P5_8_SELECTED_CHECK = !mPowerBean.IS_P5_8_SELECTED_CHECK;
			break;
		case R.id.setting_p5_9_iv:
			mPowerBean.IS_P5_9_SELECTED_CHECK = !mPowerBean.IS_P5_9_SELECTED_CHECK;
			break;
			
		case R.id.setting_p6_1_iv:
			mPowerBean.IS_P6_1_SELECTED_CHECK = !mPowerBean.IS_P6_1_SELECTED_CHECK;
			break;
		case R.id.setting_p6_2_iv:
			mPowerBean.IS_P6_2_SELECTED_CHECK = !mPowerBean.IS_P6_2_SELECTED_CHECK;
			break;
		case R.id.setting_p6_3_iv:
			mPowerBean.IS_P6_3_SELECTED_CHECK = !mPowerBean.IS_P6_3_SELECTED_CHECK;
			break;
		case R.id.setting_p6_4_iv:
			mPowerBean.IS_P6_4_SELECTED_CHECK = !mPowerBean.IS_P6_4_SELECTED_CHECK;
			break;
		case R.id.setting_p6_5_iv:
			mPowerBean.IS_P6_5_SELECTED_CHECK = !mPowerBean.IS_P6_5_SELECTED_CHECK;
			break;
		case R.id.setting_p6_6_iv:
			mPowerBean.IS_P6_6_SELECTED_CHECK = !mPowerBean.IS_P6_6_SELECTED_CHECK;
			break;
		case R.id.setting_p6_7_iv:
			mPowerBean.IS_P6_7_SELECTED_CHECK = !mPowerBean.IS_P6_7_SELECTED_CHECK;
			break;
		case R.id.setting_p6_8_iv:
			mPowerBean.IS_P6_8_SELECTED_CHECK = !mPowerBean.IS_P6_8_SELECTED_CHECK;
			break;
		case R.id.setting_p6_9_iv:
			mPowerBean.IS_P6_9_SELECTED_CHECK = !mPowerBean.IS_P6_9_SELECTED_CHECK;
			break;
			
		case R.id.setting_p7_1_iv:
			mPowerBean.IS_P7_1_SELECTED_CHECK = !mPowerBean.IS_P7_1_SELECTED_CHECK;
			break;
		case R.id.setting_p7_2_iv:
			mPowerBean.IS_P7_2_SELECTED_CHECK = !mPowerBean.IS_P7_2_SELECTED_CHECK;
			break;
		case R.id.setting_p7_3_iv:
			mPowerBean.IS_P7_3_SELECTED_CHECK = !mPowerBean.IS_P7_3_SELECTED_CHECK;
			break;
		case R.id.setting_p7_4_iv:
			mPowerBean.IS_P7_4_SELECTED_CHECK = !mPowerBean.IS_P7_4_SELECTED_CHECK;
			break;
		case R.id.setting_p7_5_iv:
			mPowerBean.IS_P7_5_SELECTED_CHECK = !mPowerBean.IS_P7_5_SELECTED_CHECK;
			break;
		case R.id.setting_p7_6_iv:
			mPowerBean.IS_P7_6_SELECTED_CHECK = !mPowerBean.IS_P7_6_SELECTED_CHECK;
			break;
		case R.id.setting_p7_7_iv:
			mPowerBean.IS_P7_7_SELECTED_CHECK = !mPowerBean.IS_P7_7_SELECTED_CHECK;
			break;
		case R.id.setting_p7_8_iv:
			mPowerBean.IS_P7_8_SELECTED_CHECK = !mPowerBean.IS_P7_8_SELECTED_CHECK;
			break;
		case R.id.setting_p7_9_iv:
			mPowerBean.IS_P7_9_SELECTED_CHECK = !mPowerBean.IS_P7_9_SELECTED_CHECK;
			break;
		case R.id.setting_p8_1_iv:
			mPowerBean.IS_P8_1_SELECTED_CHECK = !mPowerBean.IS_P8_1_SELECTED_CHECK;
			break;
		case R.id.setting_p8_2_iv:
			mPowerBean.IS_P8_2_SELECTED_CHECK = !mPowerBean.IS_P8_2_SELECTED_CHECK;
			break;
		case R.id.setting_p8_3_iv:
			mPowerBean.IS_P8_3_SELECTED_CHECK = !mPowerBean.IS_P8_3_SELECTED_CHECK;
			break;
		case R.id.setting_p8_4_iv:
			mPowerBean.IS_P8_4_SELECTED_CHECK = !mPowerBean.IS_P8_4_SELECTED_CHECK;
			break;
		case R.id.setting_p8_5_iv:
			mPowerBean.IS_P8_5_SELECTED_CHECK = !mPowerBean.IS_P8_5_SELECTED_CHECK;
			break;
		case R.id.setting_p8_6_iv:
			mPowerBean.IS_P8_6_SELECTED_CHECK = !mPowerBean.IS_P8_6_SELECTED_CHECK;
			break;
		case R.id.setting_p8_7_iv:
			mPowerBean.IS_P8_7_SELECTED_CHECK = !mPowerBean.IS_P8_7_SELECTED_CHECK;
			break;
		case R.id.setting_p8_8_iv:
			mPowerBean.IS_P8_8_SELECTED_CHECK = !mPowerBean.IS_P8_8_SELECTED_CHECK;
			break;
		case R.id.setting_p8_9_iv:
			mPowerBean.IS_P8_9_SELECTED_CHECK = !mPowerBean.IS_P8_9_SELECTED_CHECK;
			break;
			
		case R.id.setting_lastbtn_iv:
			// Steps back and wraps. For example, in normal mode page 1 goes to 4; in settings mode
			// page 5 goes to 8.
			if(mPowerBean.IS_TOP_SET_SELECTED_CHECK){
				if(pageNum==5){
					pageNum = 8;
				}else{
					pageNum--;
				}
			}else{
				if(pageNum==1){
					pageNum = 4;
				}else{
					pageNum--;
				}
			}
			
			break;
		case R.id.setting_nextbtn_iv:
			// Steps forward and wraps. For example, in normal mode page 4 goes to 1; in settings
			// mode page 8 goes to 5.
			if(mPowerBean.IS_TOP_SET_SELECTED_CHECK){
				if(pageNum==8){
					pageNum = 5;
				}else{
					pageNum++;
				}
			}else{
				if(pageNum==4){
					pageNum = 1;
				}else{
					pageNum++;
				}
			}
			
			break;
		default:
			break;
		}
		
		// Every case that reaches here, including default, persists the bean and redraws the whole
		// screen.
		mPowerBean.saveData();
		
		refreshView();
	}
	
	/**
	 * A set flag makes the wrapper INVISIBLE rather than GONE, so the button keeps its space and
	 * the rest of the grid does not shift.
	 */
	private void onClickSetDisplay(boolean is_button_selected_check,FrameLayout fl  ) {
			
			if (!is_button_selected_check) {
				fl.setVisibility(View.VISIBLE);
			}else{
				fl.setVisibility(View.INVISIBLE);
			}
	}
	
	private void onClickSendCode( String idStr ) {
		// Reads the code text stored under idStr and removes every space. For example, "01 0A FF"
		// becomes "010AFF" before StringUtils.hexStr2Bytes turns it into bytes.
		String strCode = "" + PreferenceUtil.getInstance().getString(idStr);
		strCode = strCode.replaceAll(" ", "");
		byte[] dataCode = StringUtils.hexStr2Bytes(strCode);
		// Every send in this class passes 0 as the first argument.
		mPowerDeviceCore.sendIOCtrl(0, dataCode);
	}
	
	/**
	 * Sleeps on the calling thread before sending, so it is called only from worker threads; on
	 * the UI thread it would freeze the screen for ms milliseconds.
	 */
	private void onClickSendCodeWithDelay(int ms , String idStr ) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		onClickSendCode( idStr );
	}
	
	private void initData() {
		// Builds a new core, hands it a new bean and this activity as its view callback, and then
		// starts its data handling with initDataDeal.
		mPowerDeviceCore = new PowerDeviceCore(this);
		mPowerBean = new PowerBean();
		mPowerDeviceCore.setmPowerBean(mPowerBean);
		mPowerDeviceCore.setmUpDataView(this);
		mPowerDeviceCore.initDataDeal();
		// Frees the previous sound when this runs again after a device pick, so only one player is
		// held at a time.
		if (alarmAudio != null) {
			alarmAudio.release();
		}
		alarmAudio = MediaPlayer.create(this, R.raw.dee);
		alarmAudio.setLooping(false);
		mPowerBean.init();
		// Each call, including a device pick, returns the screen to page 1.
		pageNum = 1;
	}

	private void progressDialogShow() {
		progress_count = 0;
		mProgressDialog = new ProgressDialog(this);
		// 设置进度条风格，风格为长形
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		// 设置ProgressDialog 提示信息
		mProgressDialog.setMessage("数据处理中。。。");
		// 设置ProgressDialog 的进度条是否不明确
		mProgressDialog.setIndeterminate(false);

		mProgressDialog.setProgress(100);
		// 设置ProgressDialog 不显示百分比
		mProgressDialog.setProgressPercentFormat(null);
		// 设置ProgressDialog 是否可以按退回按键取消
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		new Thread() {
			public void run() {
				try {
					while (progress_count <= 100) {
						mProgressDialog.setProgress(progress_count++);
						Thread.sleep(50);
					}
					mProgressDialog.cancel();
				} catch (Exception e) {
					mProgressDialog.cancel();
				}
			};
		}.start();

	}

	private void refreshView() {
		// Redraws from state only: the address label, the visible page and its title, the selected
		// states of the settings buttons, and which page 1 to 4 buttons are hidden.
		top_ip_tv.setText("" + PowerControlData.DEST_IP);

		// A pageNum outside 1 to 8 leaves every page container as it was.
		switch (pageNum) {
		case 1:
			linearLayoutClear();
			linearLayout_p1.setVisibility(View.VISIBLE);
			// Stores the page title under the baud-rate button's key and relabels it, so that
			// button shows which page is open.
			homeBtnChangeName("首页");
			break;
		case 2:
			linearLayoutClear();
			linearLayout_p2.setVisibility(View.VISIBLE);
			homeBtnChangeName("音频");
			break;
		case 3:
			linearLayoutClear();
			linearLayout_p3.setVisibility(View.VISIBLE);
			homeBtnChangeName("视频");
			break;
		case 4:
			linearLayoutClear();
			linearLayout_p4.setVisibility(View.VISIBLE);
			homeBtnChangeName("灯光");
			break;
		case 5:
			linearLayoutClear();
			linearLayout_p5.setVisibility(View.VISIBLE);
			homeBtnChangeName("首页设置");
			break;
		case 6:
			linearLayoutClear();
			linearLayout_p6.setVisibility(View.VISIBLE);
			homeBtnChangeName("音频设置");
			break;
		case 7:
			linearLayoutClear();
			linearLayout_p7.setVisibility(View.VISIBLE);
			homeBtnChangeName("视频设置");
			break;
		case 8:
			linearLayoutClear();
			linearLayout_p8.setVisibility(View.VISIBLE);
			homeBtnChangeName("灯光设置");
			break;
		default:
			break;
		}
		
		// The settings buttons appear selected while their hide flag is set.
		setting_p5_1_iv.setSelected(mPowerBean.IS_P5_1_SELECTED_CHECK);
		setting_p5_2_iv.setSelected(mPowerBean.IS_P5_2_SELECTED_CHECK);
		setting_p5_3_iv.setSelected(mPowerBean.IS_P5_3_SELECTED_CHECK);
		setting_p5_4_iv.setSelected(mPowerBean.IS_P5_4_SELECTED_CHECK);
		setting_p5_5_iv.setSelected(mPowerBean.IS_P5_5_SELECTED_CHECK);
		setting_p5_6_iv.setSelected(mPowerBean.IS_P5_6_SELECTED_CHECK);
		setting_p5_7_iv.setSelected(mPowerBean.IS_P5_7_SELECTED_CHECK);
		setting_p5_8_iv.setSelected(mPowerBean.IS_P5_8_SELECTED_CHECK);
		setting_p5_9_iv.setSelected(mPowerBean.IS_P5_9_SELECTED_CHECK);
		
		setting_p6_1_iv.setSelected(mPowerBean.IS_P6_1_SELECTED_CHECK);
		setting_p6_2_iv.setSelected(mPowerBean.IS_P6_2_SELECTED_CHECK);
		setting_p6_3_iv.setSelected(mPowerBean.IS_P6_3_SELECTED_CHECK);
		setting_p6_4_iv.setSelected(mPowerBean.IS_P6_4_SELECTED_CHECK);
		setting_p6_5_iv.setSelected(mPowerBean.IS_P6_5_SELECTED_CHECK);
		setting_p6_6_iv.setSelected(mPowerBean.IS_P6_6_SELECTED_CHECK);
		setting_p6_7_iv.setSelected(mPowerBean.IS_P6_7_SELECTED_CHECK);
		setting_p6_8_iv.setSelected(mPowerBean.IS_P6_8_SELECTED_CHECK);
		setting_p6_9_iv.setSelected(mPowerBean.IS_P6_9_SELECTED_CHECK);
		
		setting_p7_1_iv.setSelected(mPowerBean.IS_P7_1_SELECTED_CHECK);
		setting_p7_2_iv.setSelected(mPowerBean.IS_P7_2_SELECTED_CHECK);
		setting_p7_3_iv.setSelected(mPowerBean.IS_P7_3_SELECTED_CHECK);
		setting_p7_4_iv.setSelected(mPowerBean.IS_P7_4_SELECTED_CHECK);
		setting_p7_5_iv.setSelected(mPowerBean.IS_P7_5_SELECTED_CHECK);
		setting_p7_6_iv.setSelected(mPowerBean.IS_P7_6_SELECTED_CHECK);
		setting_p7_7_iv.setSelected(mPowerBean.IS_P7_7_SELECTED_CHECK);
		setting_p7_8_iv.setSelected(mPowerBean.IS_P7_8_SELECTED_CHECK);
		setting_p7_9_iv.setSelected(mPowerBean.IS_P7_9_SELECTED_CHECK);
		
		setting_p8_1_iv.setSelected(mPowerBean.IS_P8_1_SELECTED_CHECK);
		setting_p8_2_iv.setSelected(mPowerBean.IS_P8_2_SELECTED_CHECK);
		setting_p8_3_iv.setSelected(mPowerBean.IS_P8_3_SELECTED_CHECK);
		setting_p8_4_iv.setSelected(mPowerBean.IS_P8_4_SELECTED_CHECK);
		setting_p8_5_iv.setSelected(mPowerBean.IS_P8_5_SELECTED_CHECK);
		setting_p8_6_iv.setSelected(mPowerBean.IS_P8_6_SELECTED_CHECK);
		setting_p8_7_iv.setSelected(mPowerBean.IS_P8_7_SELECTED_CHECK);
		setting_p8_8_iv.setSelected(mPowerBean.IS_P8_8_SELECTED_CHECK);
		setting_p8_9_iv.setSelected(mPowerBean.IS_P8_9_SELECTED_CHECK);
		
		// The settings button appears selected while settings mode is on.
		top_set_iv.setSelected(mPowerBean.IS_TOP_SET_SELECTED_CHECK);
		
		
		// Settings page k + 4 controls control page k. For example, IS_P6_3_SELECTED_CHECK true
		// makes setting_p2_3_fl INVISIBLE.
		onClickSetDisplay(mPowerBean.IS_P5_1_SELECTED_CHECK, setting_p1_1_fl);
		onClickSetDisplay(mPowerBean.IS_P5_2_SELECTED_CHECK, setting_p1_2_fl);
		onClickSetDisplay(mPowerBean.IS_P5_3_SELECTED_CHECK, setting_p1_3_fl);
		onClickSetDisplay(mPowerBean.IS_P5_4_SELECTED_CHECK, setting_p1_4_fl);
		onClickSetDisplay(mPowerBean.IS_P5_5_SELECTED_CHECK, setting_p1_5_fl);
		onClickSetDisplay(mPowerBean.IS_P5_6_SELECTED_CHECK, setting_p1_6_fl);
		onClickSetDisplay(mPowerBean.IS_P5_7_SELECTED_CHECK, setting_p1_7_fl);
		onClickSetDisplay(mPowerBean.IS_P5_8_SELECTED_CHECK, setting_p1_8_fl);
		onClickSetDisplay(mPowerBean.IS_P5_9_SELECTED_CHECK, setting_p1_9_fl);
		
		
		onClickSetDisplay(mPowerBean.IS_P6_1_SELECTED_CHECK, setting_p2_1_fl);
		onClickSetDisplay(mPowerBean.IS_P6_2_SELECTED_CHECK, setting_p2_2_fl);
		onClickSetDisplay(mPowerBean.IS_P6_3_SELECTED_CHECK, setting_p2_3_fl);
		onClickSetDisplay(mPowerBean.IS_P6_4_SELECTED_CHECK, setting_p2_4_fl);
		onClickSetDisplay(mPowerBean.IS_P6_5_SELECTED_CHECK, setting_p2_5_fl);
		onClickSetDisplay(mPowerBean.IS_P6_6_SELECTED_CHECK, setting_p2_6_fl);
		onClickSetDisplay(mPowerBean.IS_P6_7_SELECTED_CHECK, setting_p2_7_fl);
		onClickSetDisplay(mPowerBean.IS_P6_8_SELECTED_CHECK, setting_p2_8_fl);
		onClickSetDisplay(mPowerBean.IS_P6_9_SELECTED_CHECK, setting_p2_9_fl);
		
		onClickSetDisplay(mPowerBean.IS_P7_1_SELECTED_CHECK, setting_p3_1_fl);
		onClickSetDisplay(mPowerBean.IS_P7_2_SELECTED_CHECK, setting_p3_2_fl);
		onClickSetDisplay(mPowerBean.IS_P7_3_SELECTED_CHECK, setting_p3_3_fl);
		onClickSetDisplay(mPowerBean.IS_P7_4_SELECTED_CHECK, setting_p3_4_fl);
		onClickSetDisplay(mPowerBean.IS_P7_5_SELECTED_CHECK, setting_p3_5_fl);
		onClickSetDisplay(mPowerBean.IS_P7_6_SELECTED_CHECK, setting_p3_6_fl);
		onClickSetDisplay(mPowerBean.IS_P7_7_SELECTED_CHECK, setting_p3_7_fl);
		onClickSetDisplay(mPowerBean.IS_P7_8_SELECTED_CHECK, setting_p3_8_fl);
		onClickSetDisplay(mPowerBean.IS_P7_9_SELECTED_CHECK, setting_p3_9_fl);
		
		onClickSetDisplay(mPowerBean.IS_P8_1_SELECTED_CHECK, setting_p4_1_fl);
		onClickSetDisplay(mPowerBean.IS_P8_2_SELECTED_CHECK, setting_p4_2_fl);
		onClickSetDisplay(mPowerBean.IS_P8_3_SELECTED_CHECK, setting_p4_3_fl);
		onClickSetDisplay(mPowerBean.IS_P8_4_SELECTED_CHECK, setting_p4_4_fl);
		onClickSetDisplay(mPowerBean.IS_P8_5_SELECTED_CHECK, setting_p4_5_fl);
		onClickSetDisplay(mPowerBean.IS_P8_6_SELECTED_CHECK, setting_p4_6_fl);
		onClickSetDisplay(mPowerBean.IS_P8_7_SELECTED_CHECK, setting_p4_7_fl);
		onClickSetDisplay(mPowerBean.IS_P8_8_SELECTED_CHECK, setting_p4_8_fl);
		onClickSetDisplay(mPowerBean.IS_P8_9_SELECTED_CHECK, setting_p4_9_fl);
		
		
		
		
	}
	
	private int touchid;
	/**
	 * 滑动处理逻辑
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.e("", "onTouch==>>" + event.getAction());
		// Marks a touch as held from the first event until ACTION_UP or ACTION_CANCEL; the second
		// resume loop waits while the mark is set.
		touchid = v.getId();
		isruningRefresh = true;
		if(event.getAction()==MotionEvent.ACTION_CANCEL){
			isruningRefresh = false;
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			isruningRefresh = false;
		}
		// Returning true consumes every event this listener receives.
		return true;
	}

	/**
	 * Volatile because the UI thread writes it and the resume loop thread reads it.
	 */
	private volatile boolean isruningRefresh;
	/**
	 * Set in onResume and cleared in onPause; both resume loops check it before every sleep.
	 */
	private volatile boolean onActivityRuning;
	/** Counts resumes, so that loops left from an earlier resume end. */
	private volatile int loopGeneration;
	
	Handler mhander = new Handler();
	/**
	 * Seconds left on the loading-dialog countdown. It is set only here, so the countdown runs
	 * once per activity instance.
	 */
	int audioSec = 5;
	/*查询设备信息*/
	Runnable getdata = new Runnable() {
		
		@Override
		public void run() {
			mPowerDeviceCore.sendIOCtrl(0, PowerControlData.getDeviceInfoData());
		}
	};
	/*提示音*/
	MediaPlayer alarmAudio;

	/**
	 * 刷新显示界面
	 */
	@Override
	public void upDataView() {
		// Posts the work to the UI thread, so the core may report a change from any thread. The
		// bean is then saved and the screen redrawn.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPowerBean.saveData();
				refreshView();
			}
		});
	}

	public void linearLayoutClear() {
		// GONE on all eight pages, so the one page shown next takes the full space.
		linearLayout_p1.setVisibility(View.GONE);
		linearLayout_p2.setVisibility(View.GONE);
		linearLayout_p3.setVisibility(View.GONE);
		linearLayout_p4.setVisibility(View.GONE);
		linearLayout_p5.setVisibility(View.GONE);
		linearLayout_p6.setVisibility(View.GONE);
		linearLayout_p7.setVisibility(View.GONE);
		linearLayout_p8.setVisibility(View.GONE);
	}

	Vibrator vibrator;
	
	/**
	 * The current page title is stored under the baud rate button's key, and then all saved labels
	 * are applied again, so that button's label shows the page title.
	 */
	public void homeBtnChangeName(String nameStr) {
		PreferenceUtil.getInstance().putString("" + R.id.setting_baudratebtn_iv, nameStr);
		setTextName();
	}
	
	public void onLongClickSetTitle(final String nameStr, final int viewid) {
		// Opens the rename dialog for the title. Saving stores the text under the view id and
		// reapplies every label.
		DialogUtil.getInstance().setNameDialo(this, "", nameStr, new DialogUtil.Dialogcallback() {
			@Override
			public void commit() {
				Toast.makeText(PowerSettingActivity.this, "保存成功", Toast.LENGTH_SHORT).show();				
			}
			
			@Override
			public void commit(String input) {
				// Stores the label under the decimal view id, the key setTextName reads, and
				// relabels at once.
				PreferenceUtil.getInstance().putString(""+viewid, input);
				setTextName();
			}
			
			@Override
			public void cancel() {
				
			}
		});
	}
	public void onLongClickSetName(final String nameStr,final String codeStr, final int viewid) {
		// Opens the label-and-code editor for a single-code button; the entered label is stored
		// under the view id as in the title dialog.
		DialogUtil.getInstance().setNameAndCodeDialo(this, "", nameStr, codeStr, new DialogUtil.Dialogcallback() {
			@Override
			public void commit() {
				Toast.makeText(PowerSettingActivity.this, "保存成功", Toast.LENGTH_SHORT).show();				
			}
			
			@Override
			public void commit(String input) {
				PreferenceUtil.getInstance().putString(""+viewid, input);
				setTextName();
			}
			
			@Override
			public void cancel() {
				
			}
		});
	}
	

	public void onLongClickSetNameAnd5code(String nameStr,String code1Str,String code2Str,String code3Str,
			String code4Str,String code5Str, final int viewid) {
		// Opens the label-and-five-codes editor used by page 1 buttons 1 to 3, whose clicks send
		// five codes in turn.
		DialogUtil.getInstance().setNameAnd5CodeDialo(this, "", nameStr, code1Str, code2Str, code3Str, code4Str, code5Str, new DialogUtil.Dialogcallback() {
			@Override
			public void commit() {
				Toast.makeText(PowerSettingActivity.this, "保存成功", Toast.LENGTH_SHORT).show();				
			}
			
			@Override
			public void commit(String input) {
				PreferenceUtil.getInstance().putString(""+viewid, input);
				setTextName();
			}
			
			@Override
			public void cancel() {
				
			}
		});
	}
	
	/**
	 * Lists the discovered device addresses in the search dialog and marks the one currently
	 * connected.
	 */
	private class SearchResultListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * Synchronized list that holds a copy of the discovered addresses; changes to the source
		 * list appear only at the next setData.
		 */
		List<String> localDeviceList = Collections.synchronizedList(new ArrayList<String>());

		public SearchResultListAdapter(LayoutInflater inflater) {
			mInflater = inflater;
		}

		public void setData(List<String> localDeviceList) {
			// Replaces the whole contents, then asks the list view to redraw.
			this.localDeviceList.clear();
			this.localDeviceList.addAll(localDeviceList);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return localDeviceList.size();
		}

		@Override
		public Object getItem(int position) {
			return localDeviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String item = (String) getItem(position);
			ViewHolder viewHolder;

			// Rows are inflated once, and recycled rows reuse the holder kept in their tag instead
			// of looking up their views again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.search_device_result, null);
				viewHolder = new ViewHolder();
				viewHolder.ip = convertView.findViewById(R.id.ip);
				viewHolder.addflag = convertView.findViewById(R.id.addflag);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.ip.setText("" + item);
			// Only the row whose address equals PowerControlData.DEST_IP shows the connected text;
			// every other row is cleared, since rows are recycled.
			if (item.equals(PowerControlData.DEST_IP)) {
				viewHolder.addflag.setText("" + getText(R.string.connected));
			} else {
				viewHolder.addflag.setText("");
			}
			return convertView;
		}
	}

	private void showSearchDialog() {
		// The dialog uses a ContextThemeWrapper over AppTheme, and a fresh dialog and adapter are
		// built on each call.
		final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(PowerSettingActivity.this, R.style.AppTheme)).create();
		dialog.setTitle(getText(R.string.btnRefresh));

		View view = dialog.getLayoutInflater().inflate(R.layout.search_device, null);
		dialog.setView(view);

		final ListView mlistview = view.findViewById(R.id.lstSearchResult);

		Button btnRefresh = view.findViewById(R.id.btnRefresh);
		final SearchResultListAdapter searchAdapter = new SearchResultListAdapter(dialog.getLayoutInflater());
		mlistview.setAdapter(searchAdapter);

		// Created on the UI thread, so handleMessage runs there and may touch the adapter. Message
		// 111 copies PowerControlData.DeviceList into the list.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 111:
					searchAdapter.setData(PowerControlData.DeviceList);
					searchAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			};
		};

		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// The old core is shut down before initData builds its replacement, a new bean and
				// page 1. The chosen address is set only after that.
				mPowerDeviceCore.unInit();
				initData();

				PowerControlData.DEST_IP = (String) searchAdapter.getItem(position);
				top_ip_tv.setText("" + PowerControlData.DEST_IP);
				//请求下设备数据
				mPowerDeviceCore.sendIOCtrl(0, PowerControlData.getDeviceInfoData());
				
				// The same device-info request is sent again right away.
				mPowerDeviceCore.sendIOCtrl(0, PowerControlData.getDeviceInfoData());

				dialog.dismiss();
			}
		});

		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a new search and hands this dialog's handler to the core, so results
				// arrive as message 111.
				mPowerDeviceCore.searchDevice();
				mPowerDeviceCore.setHander(handler);
				searchAdapter.notifyDataSetChanged();
			}
		});
		// Searches as soon as the dialog opens. The search case in onClick then calls searchDevice
		// once more after this method returns.
		mPowerDeviceCore.searchDevice();
		mPowerDeviceCore.setHander(handler);
		dialog.show();
	}

	/**
	 * 长按编辑按键名称和码值，锁定时不处理
	 */
	@Override
	public boolean onLongClick(View v) {
		// Same connection gate as onClick. Returning false leaves the press unhandled.
		if (PowerControlData.DEST_IP.equals("")&& v.getId()!=R.id.top_search_iv) {
			Toast.makeText(this, "未连接设备", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// While locked, every long press is ignored, and nothing is saved or redrawn.
		if(mPowerBean.IS_ONLONGCLICK_LOCK_CHECK){
			return false;
		}else{
			switch (v.getId()) {
			case R.id.setting_title_iv:
				onLongClickSetTitle("setting_title", R.id.setting_title_iv);
				break;
			/*top*/
			case R.id.top_set_iv:
				// Toggling settings mode moves to the paired page. For example, page 3 becomes 7
				// on entering, and page 7 becomes 3 on leaving.
				mPowerBean.IS_TOP_SET_SELECTED_CHECK = !mPowerBean.IS_TOP_SET_SELECTED_CHECK;
				if(mPowerBean.IS_TOP_SET_SELECTED_CHECK){
					switch (pageNum) {
					case 1:
						pageNum = 5;
						break;
					case 2:
						pageNum = 6;
						break;
					case 3:
						pageNum = 7;
						break;
					case 4:
						pageNum = 8;
						break;
					default:
						break;
					}
				}else{
					switch (pageNum) {
					case 5:
						pageNum = 1;
						break;
					case 6:
						pageNum = 2;
						break;
					case 7:
						pageNum = 3;
						break;
					case 8:
						pageNum = 4;
						break;
					default:
						break;
					}
				}
				
				break;
			case R.id.setting_p1_1_iv:
				// Page 1 buttons 1 to 3 edit a label and five codes, matching the five sends their
				// clicks make.
				onLongClickSetNameAnd5code("setting_name_p1_1", "setting_code_p1_1_1","setting_code_p1_1_2","setting_code_p1_1_3","setting_code_p1_1_4","setting_code_p1_1_5", R.id.setting_p1_1_iv);
				break;
			case R.id.setting_p1_2_iv:
				onLongClickSetNameAnd5code("setting_name_p1_2", "setting_code_p1_2_1","setting_code_p1_2_2","setting_code_p1_2_3","setting_code_p1_2_4","setting_code_p1_2_5", R.id.setting_p1_2_iv);
				break;
			case R.id.setting_p1_3_iv:
				onLongClickSetNameAnd5code("setting_name_p1_3", "setting_code_p1_3_1","setting_code_p1_3_2","setting_code_p1_3_3","setting_code_p1_3_4","setting_code_p1_3_5", R.id.setting_p1_3_iv);

				break;
			case R.id.setting_p1_4_iv:
				// Every other page 1 to 4 button edits a label and one code.
				onLongClickSetName("setting_name_p1_4", "setting_code_p1_4", R.id.setting_p1_4_iv);
				break;
			case R.id.setting_p1_5_iv:
				onLongClickSetName("setting_name_p1_5", "setting_code_p1_5", R.id.setting_p1_5_iv);
				break;
			case R.id.setting_p1_6_iv:
				onLongClickSetName("setting_name_p1_6", "setting_code_p1_6", R.id.setting_p1_6_iv);
				break;
			case R.id.setting_p1_7_iv:
				onLongClickSetName("setting_name_p1_7", "setting_code_p1_7", R.id.setting_p1_7_iv);
				break;
			case R.id.setting_p1_8_iv:
				onLongClickSetName("setting_name_p1_8", "setting_code_p1_8", R.id.setting_p1_8_iv);
				break;
			case R.id.setting_p1_9_iv:
				onLongClickSetName("setting_name_p1_9", "setting_code_p1_9", R.id.setting_p1_9_iv);
				break;
				
			case R.id.setting_p2_1_iv:
				onLongClickSetName("setting_name_p2_1", "setting_code_p2_1", R.id.setting_p2_1_iv);
				break;
			case R.id.setting_p2_2_iv:
				onLongClickSetName("setting_name_p2_2", "setting_code_p2_2", R.id.setting_p2_2_iv);
				break;
			case R.id.setting_p2_3_iv:
				onLongClickSetName("setting_name_p2_3", "setting_code_p2_3", R.id.setting_p2_3_iv);
				break;
			case R.id.setting_p2_4_iv:
				onLongClickSetName("setting_name_p2_4", "setting_code_p2_4", R.id.setting_p2_4_iv);
				break;
			case R.id.setting_p2_5_iv:
				onLongClickSetName("setting_name_p2_5", "setting_code_p2_5", R.id.setting_p2_5_iv);
				break;
			case R.id.setting_p2_6_iv:
				onLongClickSetName("setting_name_p2_6", "setting_code_p2_6", R.id.setting_p2_6_iv);
				break;
			case R.id.setting_p2_7_iv:
				onLongClickSetName("setting_name_p2_7", "setting_code_p2_7", R.id.setting_p2_7_iv);
				break;
			case R.id.setting_p2_8_iv:
				onLongClickSetName("setting_name_p2_8", "setting_code_p2_8", R.id.setting_p2_8_iv);
				break;
			case R.id.setting_p2_9_iv:
				onLongClickSetName("setting_name_p2_9", "setting_code_p2_9", R.id.setting_p2_9_iv);
				break;
				
			case R.id.setting_p3_1_iv:
				onLongClickSetName("setting_name_p3_1", "setting_code_p3_1", R.id.setting_p3_1_iv);
				break;
			case R.id.setting_p3_2_iv:
				onLongClickSetName("setting_name_p3_2", "setting_code_p3_2", R.id.setting_p3_2_iv);
				break;
			case R.id.setting_p3_3_iv:
				onLongClickSetName("setting_name_p3_3", "setting_code_p3_3", R.id.setting_p3_3_iv);
				break;
			case R.id.setting_p3_4_iv:
				onLongClickSetName("setting_name_p3_4", "setting_code_p3_4", R.id.setting_p3_4_iv);
				break;
			case R.id.setting_p3_5_iv:
				onLongClickSetName("setting_name_p3_5", "setting_code_p3_5", R.id.setting_p3_5_iv);
				break;
			case R.id.setting_p3_6_iv:
				onLongClickSetName("setting_name_p3_6", "setting_code_p3_6", R.id.setting_p3_6_iv);
				break;
			case R.id.setting_p3_7_iv:
				onLongClickSetName("setting_name_p3_7", "setting_code_p3_7", R.id.setting_p3_7_iv);
				break;
			case R.id.setting_p3_8_iv:
				onLongClickSetName("setting_name_p3_8", "setting_code_p3_8", R.id.setting_p3_8_iv);
				break;
			case R.id.setting_p3_9_iv:
				onLongClickSetName("setting_name_p3_9", "setting_code_p3_9", R.id.setting_p3_9_iv);
				break;
				
			case R.id.setting_p4_1_iv:
				onLongClickSetName("setting_name_p4_1", "setting_code_p4_1", R.id.setting_p4_1_iv);
				break;
			case R.id.setting_p4_2_iv:
				onLongClickSetName("setting_name_p4_2", "setting_code_p4_2", R.id.setting_p4_2_iv);
				break;
			case R.id.setting_p4_3_iv:
				onLongClickSetName("setting_name_p4_3", "setting_code_p4_3", R.id.setting_p4_3_iv);
				break;
			case R.id.setting_p4_4_iv:
				onLongClickSetName("setting_name_p4_4", "setting_code_p4_4", R.id.setting_p4_4_iv);
				break;
			case R.id.setting_p4_5_iv:
				onLongClickSetName("setting_name_p4_5", "setting_code_p4_5", R.id.setting_p4_5_iv);
				break;
			case R.id.setting_p4_6_iv:
				onLongClickSetName("setting_name_p4_6", "setting_code_p4_6", R.id.setting_p4_6_iv);
				break;
			case R.id.setting_p4_7_iv:
				onLongClickSetName("setting_name_p4_7", "setting_code_p4_7", R.id.setting_p4_7_iv);
				break;
			case R.id.setting_p4_8_iv:
				onLongClickSetName("setting_name_p4_8", "setting_code_p4_8", R.id.setting_p4_8_iv);
				break;
			case R.id.setting_p4_9_iv:
				onLongClickSetName("setting_name_p4_9", "setting_code_p4_9", R.id.setting_p4_9_iv);
				break;
			
				
				
				
			// Opens the 232 and 485 baud-rate dialog, but only in normal mode; in settings mode
			// the long press just saves and redraws.
			case R.id.setting_baudratebtn_iv:
				if(!mPowerBean.IS_TOP_SET_SELECTED_CHECK){
					DialogUtil.getInstance().set232And485BaudrateDialo(this, "", new DialogUtil.Dialogcallback() {
						
						@Override
						public void commit() {
							
						}
						
						@Override
						public void commit(String input) {
							// The 232 code is sent first, and the 485 code follows 500 ms later, on a
							// worker thread so that the wait does not block the UI thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									onClickSendCode( "setting_232baudrate_et" );
									onClickSendCodeWithDelay(500, "setting_485baudrate_et" );
								}
							}).start();
							
						}
						
						@Override
						public void cancel() {
							
						}
					});
				}
				
				break;
				

			}
			// Reached by every unlocked long press, including buttons with no case such as pages 5
			// to 8, which are therefore still consumed.
			mPowerBean.saveData();
			refreshView();
		}
		// Returns true so the framework treats the press as handled.
		return true;
	}

	/**
	 * Holds one search row's two text views so that recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView ip;
		public TextView addflag;
	}

}
