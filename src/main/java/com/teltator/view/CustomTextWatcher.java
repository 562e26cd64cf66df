package com.teltator.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the hex digits typed into pairs with one space between, so "01020304" reads
 * "01 02 03 04".
 */
public class CustomTextWatcher implements TextWatcher {

	private EditText mEditText;

	public CustomTextWatcher(EditText editText) {
		mEditText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String digits = s.toString().replaceAll(" ", "");
		String grouped = digits.replaceAll("(..)(?!$)", "$1 ");
		if (!grouped.equals(s.toString())) {
			// setText calls this watcher again, and then the text is already grouped.
			mEditText.setText(grouped);
			mEditText.setSelection(grouped.length());
		}
	}
}
