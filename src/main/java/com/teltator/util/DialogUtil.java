/*
 * Builds the app's settings popups and keeps a single shared instance that remembers the most
 * recently shown one. Each set…Dialo method follows the same path: inflate a layout, wrap it in a
 * focusable PopupWindow, fill its fields from PreferenceUtil, then show the window centered. When
 * the confirm button is tapped, most dialogs write the fields back to PreferenceUtil, hand one
 * string to Dialogcallback.commit(String), and dismiss themselves. hidePopupWindow and onKeyDown
 * act only on the window recorded by the last set…Dialo call.
 */
package com.teltator.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.teltator.view.CustomTextWatcher;
import com.belvifen.pcs8500.R;

public class DialogUtil {
	/**
	 * Lazily created by getInstance; after the first call every caller gets this same object.
	 */
	static DialogUtil mDialogUtil;
	/**
	 * Holds only the latest window; each set…Dialo overwrites it, so older windows that are still
	 * open can no longer be reached from here.
	 */
	PopupWindow popupWindow = null;
	
	/**
	 * In the code shown, only commit(String) is invoked; commit() and cancel() are never called by
	 * these dialogs.
	 */
	public interface Dialogcallback
	{
		public void commit();
		public void commit(String name);
		public void cancel();
	}
	
	
	/**
	 * Neither chooser callback is used by any method shown here.
	 */
	public interface DialogChooseItemcallback
	{
		public void chooseItem(int pos);
	}
	  public interface DialogChooseItemStringcallback
			{
				public void chooseItemString(String pos);
			}
	

	/**
	 * The method-level lock already serializes callers, so the first call creates the instance and
	 * every later call returns it.
	 */
	public static synchronized DialogUtil getInstance() 
	{
		if (mDialogUtil == null) 
		{
			synchronized (DialogUtil.class)
			{
				if (mDialogUtil == null) 
				{
					mDialogUtil = new DialogUtil();
				}
			}
		}
		return mDialogUtil;
	}

	/**
	 * Does nothing when no dialog has been shown yet; otherwise it closes the last one shown, even
	 * if that one was already dismissed.
	 */
	public void hidePopupWindow()
	{
		if (popupWindow!=null) 
		{
			popupWindow.dismiss();
		}
	}
	
	/**
	 * The host has to forward its key events here; only BACK has an effect, and the event is not
	 * reported as consumed.
	 */
	public void onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(popupWindow!=null)
			{
				popupWindow.dismiss();
			}
		}
	}
	
	/**
	 * Edits a single stored text value under the key nameStr. The new text is saved before the
	 * callback runs, so a callback that reads preferences sees the updated value.
	 */
	public void setNameDialo(final Context mcontext,String titleStr, final String nameStr, final Dialogcallback mDialogcallback_Name)
	{
		final View mView = LayoutInflater.from(mcontext).inflate(R.layout.popo_changetitle_setting, null);
		// Passing true makes the popup focusable, which lets the EditText get keyboard input.
		final PopupWindow popupWindow = new PopupWindow(mView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true); 
	    this.popupWindow=popupWindow;
		// PopupWindow needs a background on older platform versions before a touch outside it or
		// the back key can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());    
	    popupWindow.setContentView(mView); 

	    final EditText setting_name1_et = mView.findViewById(R.id.setting_devicename_et);
  		// The key that fills the field is the same key the OK handler writes, so reopening the
  		// dialog shows the last saved text.
  		String name = PreferenceUtil.getInstance().getString(nameStr);
		setting_name1_et.setText(""+name);

	    
	    mView.findViewById(R.id.btn_changetitle_ok).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The anonymous listener captures the local popupWindow, so it dismisses its
					// own window and not whatever the field points to at that moment.
					PreferenceUtil.getInstance().putString(nameStr,""+setting_name1_et.getText().toString());
					mDialogcallback_Name.commit(setting_name1_et.getText().toString());
					popupWindow.dismiss();
					}});
	    // The popup is centered with a zero offset; the view passed in is a child of the inflated
	    // layout.
	    popupWindow.showAtLocation((View) mView.findViewById(R.id.device_set_root), Gravity.CENTER, 0, 0);
	}

	
	
	/**
	 * Works like setNameDialo, with a second field stored under codeStr. Both values are saved,
	 * but only the name goes to the callback.
	 */
	public void setNameAndCodeDialo(final Context mcontext,String titleStr, final String nameStr,final String codeStr, final Dialogcallback mDialogcallback_Name)
	{
		final View mView = LayoutInflater.from(mcontext).inflate(R.layout.popo_changename_onecode_setting, null);
		final PopupWindow popupWindow = new PopupWindow(mView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true); 
	    this.popupWindow=popupWindow;
		popupWindow.setBackgroundDrawable(new BitmapDrawable());    
	    popupWindow.setContentView(mView); 

	    final EditText setting_name1_et = mView.findViewById(R.id.setting_name1_et);
  		String name = PreferenceUtil.getInstance().getString(nameStr);
		setting_name1_et.setText(""+name);

		final EditText setting_code1_et = mView.findViewById(R.id.setting_code1_et);
		// The watcher is attached before setText, so it also sees the stored value being loaded
		// and not only what the user types.
		setting_code1_et.addTextChangedListener(new CustomTextWatcher(setting_code1_et));
  		String code = PreferenceUtil.getInstance().getString(codeStr);
		setting_code1_et.setText(""+code);

	    
	    mView.findViewById(R.id.setting_ok1_et).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both keys are written before commit, so the callback sees both values in
					// preferences.
					PreferenceUtil.getInstance().putString(nameStr,""+setting_name1_et.getText().toString());
					PreferenceUtil.getInstance().putString(codeStr,""+setting_code1_et.getText().toString());

					mDialogcallback_Name.commit(setting_name1_et.getText().toString());
					popupWindow.dismiss();
					}});
	    popupWindow.showAtLocation((View) mView.findViewById(R.id.device_set_root), Gravity.CENTER, 0, 0);
	}

	
	
		/**
		 * Works like setNameAndCodeDialo, with five code fields. Each field is loaded from and
		 * saved to its own key: code1Str…code5Str map to the fields
		 * setting_code5_1_et…setting_code5_5_et.
		 */
		public void setNameAnd5CodeDialo(final Context mcontext,String titleStr, 
				final String nameStr,final String code1Str,final String code2Str,final String code3Str,final String code4Str,final String code5Str, 
				final Dialogcallback mDialogcallback_Name)
		{
			final View mView = LayoutInflater.from(mcontext).inflate(R.layout.popo_changename_fivecode_setting, null);
			final PopupWindow popupWindow = new PopupWindow(mView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true); 
		    this.popupWindow=popupWindow;
			popupWindow.setBackgroundDrawable(new BitmapDrawable());    
		    popupWindow.setContentView(mView); 

		    final EditText setting_name1_et = mView.findViewById(R.id.setting_name5_1_et);
	  		String name1 = PreferenceUtil.getInstance().getString(nameStr);
	  		setting_name1_et.setText(""+name1);

	  		
			final EditText setting_code1_et = mView.findViewById(R.id.setting_code5_1_et);
			setting_code1_et.addTextChangedListener(new CustomTextWatcher(setting_code1_et));
	  		String code1 = PreferenceUtil.getInstance().getString(code1Str);
			setting_code1_et.setText(""+code1);
			
			final EditText setting_code2_et = mView.findViewById(R.id.setting_code5_2_et);
			setting_code2_et.addTextChangedListener(new CustomTextWatcher(setting_code2_et));
			String code2 = PreferenceUtil.getInstance().getString(code2Str);
			setting_code2_et.setText(""+code2);
			
			final EditText setting_code3_et = mView.findViewById(R.id.setting_code5_3_et);
			setting_code3_et.addTextChangedListener(new CustomTextWatcher(setting_code3_et));
			String code3 = PreferenceUtil.getInstance().getString(code3Str);
			setting_code3_et.setText(""+code3);
			
			final EditText setting_code4_et = mView.findViewById(R.id.setting_code5_4_et);
			setting_code4_et.addTextChangedListener(new CustomTextWatcher(setting_code4_et));
			String code4 = PreferenceUtil.getInstance().getString(code4Str);
			setting_code4_et.setText(""+code4);
			

			final EditText setting_code5_et = mView.findViewById(R.id.setting_code5_5_et);
			setting_code5_et.addTextChangedListener(new CustomTextWatcher(setting_code5_et));
			String code5 = PreferenceUtil.getInstance().getString(code5Str);
			setting_code5_et.setText(""+code5);
			
		    
		    // On confirm, all six keys are written in order (name, then code1 through code5)
		    // before the callback gets the name.
		    mView.findViewById(R.id.setting_ok5_1_et).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						PreferenceUtil.getInstance().putString(nameStr,""+setting_name1_et.getText().toString());
						PreferenceUtil.getInstance().putString(code1Str,""+setting_code1_et.getText().toString());
						PreferenceUtil.getInstance().putString(code2Str,""+setting_code2_et.getText().toString());
						PreferenceUtil.getInstance().putString(code3Str,""+setting_code3_et.getText().toString());
						PreferenceUtil.getInstance().putString(code4Str,""+setting_code4_et.getText().toString());
						PreferenceUtil.getInstance().putString(code5Str,""+setting_code5_et.getText().toString());
						mDialogcallback_Name.commit(setting_name1_et.getText().toString());
						popupWindow.dismiss();
						}});
		    popupWindow.showAtLocation((View) mView.findViewById(R.id.device_set_root), Gravity.CENTER, 0, 0);
		}

	
	
	/**
	 * The keys are fixed, so callers pass no key names. Both rates are stored as text, and only
	 * the 232 value goes to the callback.
	 */
	public void set232And485BaudrateDialo(final Context mcontext,String titleStr, final Dialogcallback mDialogcallback_Name)
	{
		final View mView = LayoutInflater.from(mcontext).inflate(R.layout.popo_baudrate_setting, null);
		final PopupWindow popupWindow = new PopupWindow(mView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true); 
	    this.popupWindow=popupWindow;
		popupWindow.setBackgroundDrawable(new BitmapDrawable());    
	    popupWindow.setContentView(mView); 

		final EditText setting_232baudrate_et = mView.findViewById(R.id.setting_232baudrate_et);
		setting_232baudrate_et.addTextChangedListener(new CustomTextWatcher(setting_232baudrate_et));
  		// The preference key matches the field's id name, and the OK handler writes to the same
  		// key.
  		String baudrate232 = PreferenceUtil.getInstance().getString("setting_232baudrate_et");
  		setting_232baudrate_et.setText(""+baudrate232);
  		
		final EditText setting_485baudrate_et = mView.findViewById(R.id.setting_485baudrate_et);
		setting_485baudrate_et.addTextChangedListener(new CustomTextWatcher(setting_485baudrate_et));
  		String baudrate485 = PreferenceUtil.getInstance().getString("setting_485baudrate_et");
  		setting_485baudrate_et.setText(""+baudrate485);

	    mView.findViewById(R.id.btnokName).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PreferenceUtil.getInstance().putString("setting_232baudrate_et",""+setting_232baudrate_et.getText().toString());
					PreferenceUtil.getInstance().putString("setting_485baudrate_et",""+setting_485baudrate_et.getText().toString());
					// The 485 value is saved but never passed on; a callback that needs it must
					// read it from preferences.
					mDialogcallback_Name.commit(setting_232baudrate_et.getText().toString());
					popupWindow.dismiss();
					}});
	    popupWindow.showAtLocation((View) mView.findViewById(R.id.device_set_root), Gravity.CENTER, 0, 0);
	}
	
	
		/**
		 * The field is filled from "setting_lock_password_et", but confirming does not save it;
		 * persisting the value is left to the callback.
		 */
		public void setLockPasswordDialo(final Context mcontext,String titleStr, final Dialogcallback mDialogcallback_Name)
		{
			final View mView = LayoutInflater.from(mcontext).inflate(R.layout.popo_lock_password_setting, null);
			final PopupWindow popupWindow = new PopupWindow(mView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true); 
		    this.popupWindow=popupWindow;
			popupWindow.setBackgroundDrawable(new BitmapDrawable());    
		    popupWindow.setContentView(mView); 

			final EditText setting_lock_password_et = mView.findViewById(R.id.setting_lock_password_et);
			setting_lock_password_et.addTextChangedListener(new CustomTextWatcher(setting_lock_password_et));
	  		String password = PreferenceUtil.getInstance().getString("setting_lock_password_et");
	  		setting_lock_password_et.setText(""+password);
	  		  		
		    mView.findViewById(R.id.setting_lock_password_ok_btn).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The callback runs before the window is dismissed, so it can still read
						// the text while the popup is open.
						mDialogcallback_Name.commit(setting_lock_password_et.getText().toString());
						popupWindow.dismiss();
						}});
		    popupWindow.showAtLocation((View) mView.findViewById(R.id.device_set_root), Gravity.CENTER, 0, 0);
		}
		
	
	
	/**
	 * Mirrors setLockPasswordDialo for the unlock key. The value is read from preferences but not
	 * written back here.
	 */
	public void setUnlockPasswordDialo(final Context mcontext,String titleStr, final Dialogcallback mDialogcallback_Name)
	{
		final View mView = LayoutInflater.from(mcontext).inflate(R.layout.popo_unlock_password_setting, null);
		final PopupWindow popupWindow = new PopupWindow(mView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true); 
	    this.popupWindow=popupWindow;
		popupWindow.setBackgroundDrawable(new BitmapDrawable());    
	    popupWindow.setContentView(mView); 

		final EditText setting_unlock_password_et = mView.findViewById(R.id.setting_unlock_password_et);
		setting_unlock_password_et.addTextChangedListener(new CustomTextWatcher(setting_unlock_password_et));
  		String password = PreferenceUtil.getInstance().getString("setting_unlock_password_et");
  		setting_unlock_password_et.setText(""+password);
  		  		
	    mView.findViewById(R.id.setting_unlock_password_ok_btn).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The entered text goes only to the callback. The stored
					// "setting_unlock_password_et" value stays as it was unless the callback
					// changes it.
					mDialogcallback_Name.commit(setting_unlock_password_et.getText().toString());
					popupWindow.dismiss();
					}});
	    popupWindow.showAtLocation((View) mView.findViewById(R.id.device_set_root), Gravity.CENTER, 0, 0);
	}
	
	
}
