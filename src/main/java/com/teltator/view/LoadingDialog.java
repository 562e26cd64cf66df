/*
 * Full-screen dialog that shows a rotating image and a text label while work is in progress.
 * onCreate inflates the layout, looks up the image and the label, starts the rotation on the image
 * and then sets the view as content. setText writes to the label found in onCreate, so it needs
 * the dialog to have been created first; before that the label field is still null.
 */
package com.teltator.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvifen.pcs8500.R;

public class LoadingDialog extends Dialog {

	private ImageView loading_im;
	private TextView loading_tv;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog_fullscreentitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View mView = getLayoutInflater().inflate(R.layout.fragment_loading,
				null);
		loading_im = mView.findViewById(R.id.loading_im);
		loading_tv = mView.findViewById(R.id.loading_tv);
		// Must follow the findViewById calls, because it attaches the rotation to loading_im,
		// which is null before then.
		startRotation(getContext());

		setContentView(mView);

	}

	private void startRotation(Context mcontext) {

		final Animation mAnimation = AnimationUtils.loadAnimation(mcontext,
				R.anim.image_rotation);
		loading_im.setAnimation(mAnimation);

	}

	public void setText(String text) {
		// Concatenating with an empty string makes a null argument show as the text "null".
		loading_tv.setText("" + text);
	}
}
