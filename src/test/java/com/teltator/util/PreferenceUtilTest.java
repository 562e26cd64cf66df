/*
 * Checks that keys never written read back as "", false and 0. getInstance() must already be set,
 * so the test relies on the application start having run PreferenceUtil.init.
 */
package com.teltator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

	@Test
	public void keysNeverWrittenReadEmptyFalseAndZero() {
		assertEquals("", PreferenceUtil.getInstance().getString("setting_code_p1_4"));
		assertFalse(PreferenceUtil.getInstance().getBoolean("IS_TOP_SET_SELECTED_CHECK"));
		assertEquals(0, PreferenceUtil.getInstance().getInt("PAGENUM_CHECK"));
	}
}
