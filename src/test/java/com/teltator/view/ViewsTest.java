/*
 * Checks two custom views without a screen: the hex watcher on a real EditText, and
 * VerticalProgressBar drawn onto a Canvas that records labels and filled rectangles instead of
 * pixels.
 */
package com.teltator.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	/**
	 * Each setText or append runs the watcher. 01020304 becomes 01 02 03 04, 010 becomes 01 0, and
	 * appending A regroups it to 01 0A with the cursor at the end, index 5.
	 */
	@Test
	public void typedHexIsGroupedIntoPairs() {
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		field.addTextChangedListener(new CustomTextWatcher(field));
		field.setText("01020304");
		assertEquals("01 02 03 04", field.getText().toString());
		field.setText("010");
		assertEquals("01 0", field.getText().toString());
		field.append("A");
		assertEquals("01 0A", field.getText().toString());
		assertEquals(5, field.getSelectionEnd());
	}

	/** Keeps the labels written and the filled rectangles drawn. */
	static class Recorder extends Canvas {
		final List<String> texts = new ArrayList<>();
		final List<float[]> fills = new ArrayList<>();

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}

		@Override
		public void drawRect(float left, float top, float right, float bottom, Paint paint) {
			// Only FILL paints are kept, so outlines drawn with a stroke are left out of fills.
			if (paint.getStyle() == Paint.Style.FILL) {
				fills.add(new float[] { left, top, right, bottom });
			}
		}
	}

	/**
	 * Measures and lays the bar out at 200 by 401 pixels before drawing, so drawing sees a real
	 * size.
	 */
	private static Recorder draw(int progress) {
		VerticalProgressBar bar = new VerticalProgressBar(RuntimeEnvironment.getApplication());
		bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(401, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 200, 401);
		bar.setProgress(progress);
		Recorder canvas = new Recorder();
		bar.draw(canvas);
		return canvas;
	}

	/**
	 * Nineteen labels run from 12dB down to -60dB in 4 dB steps, (12 + 60) / 4 + 1 = 19. At
	 * progress 100 the fill's top reaches 16, and at 0 no fill is drawn.
	 */
	@Test
	public void theDbBarLabelsItsScaleAndFillsToItsProgress() {
		Recorder half = draw(50);
		assertEquals(19, half.texts.size());
		assertEquals("12dB", half.texts.get(0));
		assertEquals("8dB", half.texts.get(1));
		assertEquals("-60dB", half.texts.get(18));
		// height 400, fill from 16 below the top of its 384 px scale: top = 400 - 50 % of 384
		assertEquals(1, half.fills.size());
		assertEquals(400 - 192, half.fills.get(0)[1], 0.01);
		assertEquals(384, half.fills.get(0)[3], 0.01);

		assertEquals(400 - 384, draw(100).fills.get(0)[1], 0.01);
		assertTrue(draw(0).fills.isEmpty());
	}
}
