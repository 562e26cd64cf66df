/*
 * Initializes the PreferenceUtil singleton when the process starts, so later getInstance() calls
 * find it set, and offers a static check of the screen's size class.
 */
package com.belvifen.PowerControlApplication;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.teltator.util.PreferenceUtil;

public class PowerControlApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PreferenceUtil.init(getApplicationContext());
	}

	/** A large screen or larger. */
	public static boolean isTablet(Context context) {
		// Masks out the size bits of screenLayout; the size constants rise with size, so large and
		// xlarge pass while small and normal do not.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
