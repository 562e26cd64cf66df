/*
 * Draws a vertical level meter: a column of dB labels on the left and, on the right, an outlined
 * bar whose green fill rises with the progress value, read as a percentage. onMeasure caches the
 * size and label spacing that onDraw relies on. setProgress stores the value and asks for a redraw
 * through postInvalidate, so it can be called from any thread.
 */
package com.teltator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class VerticalProgressBar extends View {
	private int progress;
	private int width;
	private int height;
	private int textgap;
	int drawtextValue = 12;
	int martop = 12;
	private Paint paint;
	

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VerticalProgressBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		paint = new Paint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		width = this.getMeasuredWidth() - 1;
		height = this.getMeasuredHeight() - 1;
		// Splits the usable height into 18 gaps for 19 labels; a measured height of 380 gives (379
		// - 12) / 18 = 20 px with integer division.
		textgap = (this.height-martop) / 18;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Reset on every draw because the loop lowers it by 4 per label, labelling 12 dB down to
		// -60 dB. The style is reset too, since the last draw left the paint stroking.
		drawtextValue = 12;
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		
		for (int i=0;i<19;i++) {
			// One label height per two gaps, so a usable height of 367 gives a text size of 10.
			paint.setTextSize((this.height-martop)/36);
			// The last label, -60 dB, is drawn 5 px higher than the regular spacing would put it.
			if(i!=18){
				canvas.drawText(drawtextValue + "dB", 5,
						textgap*i+19, paint);
			}else{
				canvas.drawText(drawtextValue + "dB", 5,
						textgap*i+19-5, paint);
			}
			drawtextValue = drawtextValue - 4;
		}
		
		paint.setColor(Color.rgb(55, 200, 255));
		paint.setStyle(Paint.Style.STROKE);
		// Outer rounded border, drawn as a black stroke.
		paint.setColor(Color.BLACK);
		// 画出bar的边框后在画出进度
		canvas.drawRoundRect(new RectF(1, 1, this.width - 2,
				this.height - 2), 10, 10, paint);

		// 画进度
		if (progress > 0) {
			// With bar_l 363 and progress 50, the fill runs from 363 + 16 - 181.5 = 197.5 down to
			// 363; progress 100 puts its top at 16.
			int bar_l = this.height - 16;

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(0, 156, 62));
			canvas.drawRect(
					this.width * 3 / 5,
					bar_l + 16 - ((float) progress / 100) * bar_l,
					this.width - 20, bar_l, paint);
			paint.setColor(Color.rgb(255, 255, 255));
			// Draws white lines every 5 px over the fill, shifted by 16 to line up with its top,
			// which splits it into segments.
			for (int p = (int) (bar_l - ((float) progress / 100)
					* bar_l); p < bar_l - 16; p++) {
				if (p % 5 == 0) {
					canvas.drawLine(this.width * 3 / 5 + 2, p + 16,
							this.width - 20, p + 16, paint);
				}
			}
		}
		// The green outline is drawn after the fill, so it stays visible on top of it.
		int bar_l = this.height - 14;
		// 画出bar的边框
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(0, 156, 62));
		canvas.drawRect(this.width * 3 / 5, 15, this.width - 20,
				bar_l, paint);
		super.onDraw(canvas);
	}

	private int getTextWidth(String str) {
		Rect rect = new Rect();
		paint.getTextBounds(str, 0, str.length(), rect);
		return rect.width();
	}

	public void setProgress(int pro) {
		progress = pro;
		postInvalidate();
	}
}
