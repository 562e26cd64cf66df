/*
 * Drives PowerSettingActivity through Robolectric while a ControlBoardStub thread listens on UDP
 * 8089, then checks pages, stored preferences and the hex lines the board logged. Each test resets
 * PowerControlData's static target and device list and starts a fresh board, then builds the
 * activity with start(), or with connect(), which first points DEST_IP at 127.0.0.1. Network work
 * runs on other threads, so waitFor polls a condition while draining the main looper. tearDown
 * destroys the activity before it closes the board socket.
 */
package com.belvifen.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvifen.pcs8500.R;
import com.teltator.constant.PowerControlData;
import com.teltator.util.DialogUtil;
import com.teltator.util.PreferenceUtil;
import com.teltator.view.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import board.ControlBoardStub;

/** What the app does, through the activity as the app creates it, with the board's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PowerSettingActivityTest {

	/**
	 * Kept so stop() can drive the lifecycle down to destroy; null while no activity is built.
	 */
	private ActivityController<PowerSettingActivity> controller;
	private PowerSettingActivity activity;
	/**
	 * Logs every datagram except ipconfig as one hex line, so tests compare what was sent as
	 * strings such as "01 0A FF".
	 */
	private ControlBoardStub board;

	@Before
	public void setUp() throws Exception {
		// Robolectric's MediaPlayer needs media info for each data source it is given; this
		// supplies default info for any source, so playback calls made by the activity do not
		// throw.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		// These statics outlive a single test in the same JVM, so the target and the found devices
		// are cleared first.
		PowerControlData.DEST_IP = "";
		PowerControlData.DeviceList.clear();
		board = new ControlBoardStub("127.0.0.1");
		// run() blocks in receive until the socket closes, so it needs its own thread; close() in
		// tearDown ends the loop.
		new Thread(board).start();
	}

	@After
	public void tearDown() {
		stop();
		board.close();
	}

	private void start() {
		// setup() runs create, start, postCreate, resume and visible, so views are laid out and
		// their listeners are attached.
		controller = Robolectric.buildActivity(PowerSettingActivity.class).setup();
		activity = controller.get();
	}

	private void stop() {
		if (controller != null) {
			// Clearing controller makes a second stop() do nothing, which matters because tearDown
			// calls it after restart() has already stopped and started once.
			controller.pause().stop().destroy();
			controller = null;
		}
	}

	/**
	 * Destroys and rebuilds the activity as a relaunch would, so tests can check which settings
	 * survive.
	 */
	private void restart() {
		stop();
		start();
	}

	/**
	 * With DEST_IP set before creation the activity starts with a target, so the tests expect taps
	 * to be sent rather than refused with the no-device toast.
	 */
	private void connect() {
		PowerControlData.DEST_IP = "127.0.0.1";
		start();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about ten seconds; idling the main looper each round runs
		// messages that worker threads posted, so view changes happen between checks. The final
		// assert fails the test if the condition never held.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Idling after the click runs what the handler posted, so the next assertion sees its effect.
	 */
	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void longClick(int id) {
		activity.findViewById(id).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Robolectric's application shadow records the last PopupWindow shown; the edit, lock and
	 * rename popups are all reached through it.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Searches only the latest popup's content, not the activity window.
	 */
	private static EditText field(int id) {
		return popup().getContentView().findViewById(id);
	}

	private static void ok(int id) {
		popup().getContentView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pages 1 to 4 are the normal pages and pages 5 to 8 their settings pages in the same order,
	 * as the navigation test shows (4 becomes 8, 2 becomes 6). The page label is read from
	 * setting_baudratebtn_tv.
	 */
	private void assertPage(int page, String label) {
		int[] pages = { R.id.linearLayout_p1, R.id.linearLayout_p2, R.id.linearLayout_p3, R.id.linearLayout_p4,
				R.id.linearLayout_p5, R.id.linearLayout_p6, R.id.linearLayout_p7, R.id.linearLayout_p8 };
		for (int i = 0; i < pages.length; i++) {
			// Exactly one page is VISIBLE, and the others must be GONE, not INVISIBLE.
			assertEquals(i + 1 == page ? View.VISIBLE : View.GONE, activity.findViewById(pages[i]).getVisibility());
		}
		assertEquals(label, text(R.id.setting_baudratebtn_tv));
	}

	/**
	 * On start, page 1 shows with an empty IP text and nine buttons. A LoadingDialog then appears
	 * by itself and counts down from 4 to 1 before it closes.
	 */
	@Test
	public void startShowsPageOneAndTheCountdown() throws Exception {
		start();
		assertPage(1, "首页");
		assertEquals("", text(R.id.top_ip_tv));
		ViewGroup page = activity.findViewById(R.id.linearLayout_p1);
		int buttons = 0;
		// Counts the children of each row, so every direct child of page 1 has to be a ViewGroup.
		for (int row = 0; row < page.getChildCount(); row++) {
			buttons += ((ViewGroup) page.getChildAt(row)).getChildCount();
		}
		assertEquals(9, buttons);

		waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.findViewById(R.id.loading_im).getAnimation() != null);
		List<String> seen = new ArrayList<>();
		waitFor(() -> {
			String shown = ((TextView) dialog.findViewById(R.id.loading_tv)).getText().toString();
			// Each text is recorded once, in first-seen order, so the polling rate does not
			// matter; only the last four are compared because earlier texts may differ.
			if (dialog.isShowing() && !seen.contains(shown)) {
				seen.add(shown);
			}
			return !dialog.isShowing();
		});
		String doing = activity.getString(R.string.audiodoing);
		assertEquals(Arrays.asList(doing + "  4... ", doing + "  3... ", doing + "  2... ", doing + "  1... "),
				seen.subList(seen.size() - 4, seen.size()));
	}

	/**
	 * The large qualifier makes the activity pick a layout whose root, the first child of the
	 * content view, is a FrameLayout, and page 1 is still shown.
	 */
	@Test
	@Config(qualifiers = "large")
	public void largeScreenShowsThePadLayout() {
		start();
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
		assertPage(1, "首页");
	}

	/**
	 * With no target, next-page is refused with the 未连接设备 toast and page 1 stays. A button tap and
	 * a long press on the settings icon change nothing.
	 */
	@Test
	public void withoutDeviceEveryTapButSearchIsRefused() throws Exception {
		// A stored code on p1_4 makes the empty board log below a result of the missing device,
		// not of a missing code.
		PreferenceUtil.getInstance().putString("setting_code_p1_4", "01");
		start();
		click(R.id.setting_nextbtn_iv);
		assertEquals("未连接设备", ShadowToast.getTextOfLatestToast());
		assertPage(1, "首页");
		click(R.id.setting_p1_4_iv);
		longClick(R.id.top_set_iv);
		assertPage(1, "首页");
		assertFalse(activity.findViewById(R.id.top_set_iv).isSelected());
		// Half a second gives any datagram time to reach the board before the empty check.
		Thread.sleep(500);
		assertTrue(board.received.isEmpty());
	}

	/**
	 * Search opens a dialog titled with btnRefresh that lists the board once, even after later
	 * replies arrive. Refresh, after the list is cleared, finds it again without adding a second
	 * row.
	 */
	@Test
	public void searchListsTheBoardOnceAndRefreshSearchesAgain() throws Exception {
		start();
		click(R.id.top_search_iv);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getText(R.string.btnRefresh), shadowOf(dialog).getTitle());
		ListView list = dialog.findViewById(R.id.lstSearchResult);
		waitFor(() -> list.getAdapter().getCount() == 1);
		Thread.sleep(2000); // the other three ipconfig replies
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("127.0.0.1", list.getAdapter().getItem(0));

		PowerControlData.DeviceList.clear();
		dialog.findViewById(R.id.btnRefresh).performClick();
		waitFor(() -> PowerControlData.DeviceList.contains("127.0.0.1"));
		assertEquals(1, list.getAdapter().getCount());
	}

	/**
	 * Choosing the row sets the top bar's IP and closes the dialog, and the row now reads
	 * connected. The device-info frame A0 00 A9 25 FE is sent twice, the same bytes
	 * PowerControlDataTest expects from getDeviceInfoData.
	 */
	@Test
	public void selectingTheBoardMakesItTheTarget() throws Exception {
		start();
		click(R.id.top_search_iv);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.lstSearchResult);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// performItemClick needs a row view, so one is built from the adapter for position 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("127.0.0.1", text(R.id.top_ip_tv));
		assertFalse(dialog.isShowing());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(activity.getString(R.string.connected), ((TextView) row.findViewById(R.id.addflag)).getText().toString());
		waitFor(() -> board.received.size() == 2);
		assertEquals(Arrays.asList("A0 00 A9 25 FE", "A0 00 A9 25 FE"), board.received);
	}

	/**
	 * Button p1_5 has no stored code and must send nothing; p1_4 sends its stored text as bytes,
	 * and the board logs them in the same spaced form.
	 */
	@Test
	public void aButtonSendsItsStoredCodeAndOneWithoutSendsNothing() throws Exception {
		PreferenceUtil.getInstance().putString("setting_code_p1_4", "01 0A FF");
		connect();
		click(R.id.setting_p1_5_iv);
		click(R.id.setting_p1_4_iv);
		waitFor(() -> board.received.size() == 1);
		// The extra 300 ms gives a second datagram time to arrive before the list is checked for
		// exactly one entry.
		Thread.sleep(300);
		assertEquals(Arrays.asList("01 0A FF"), board.received);
	}

	/**
	 * The codes are stored under setting_code_p1_2_1 to _5, and "1" + i gives one-byte codes 11 to
	 * 15. They must arrive in key order, and the whole run must take at least eight seconds, which
	 * still fits inside waitFor's ten-second limit.
	 */
	@Test
	public void aFiveCodeButtonSendsItsCodesInOrder() throws Exception {
		for (int i = 1; i <= 5; i++) {
			PreferenceUtil.getInstance().putString("setting_code_p1_2_" + i, "1" + i);
		}
		connect();
		long begin = System.currentTimeMillis();
		click(R.id.setting_p1_2_iv);
		waitFor(() -> board.received.size() == 5);
		assertEquals(Arrays.asList("11", "12", "13", "14", "15"), board.received);
		assertTrue(System.currentTimeMillis() - begin >= 8000);
	}

	/**
	 * Each next press moves 1 to 2, 3, 4 and back to 1: (i + 1) % 4 + 1 gives pages 2, 3, 4, 1 for
	 * i = 0 to 3. Previous from page 1 wraps to 4. A long press on the settings icon moves page 4
	 * to settings page 8, and paging there wraps 8 to 5 and back.
	 */
	@Test
	public void previousAndNextCycleThePages() {
		connect();
		String[] labels = { "音频", "视频", "灯光", "首页" };
		for (int i = 0; i < 4; i++) {
			click(R.id.setting_nextbtn_iv);
			assertPage((i + 1) % 4 + 1, labels[i]);
		}
		click(R.id.setting_lastbtn_iv);
		assertPage(4, "灯光");

		longClick(R.id.top_set_iv);
		assertPage(8, "灯光设置");
		click(R.id.setting_nextbtn_iv);
		assertPage(5, "首页设置");
		click(R.id.setting_lastbtn_iv);
		assertPage(8, "灯光设置");
	}

	/**
	 * In settings mode, a long press on the icon toggles back to the normal page. Selecting p6_3
	 * hides p2_3 as INVISIBLE, so it keeps its place, while p2_4 stays visible. After a rebuild,
	 * settings mode, the selection and the hidden button must all return.
	 */
	@Test
	public void settingsModeHidesButtonsAndComesBackAfterARestart() {
		connect();
		click(R.id.setting_nextbtn_iv);
		longClick(R.id.top_set_iv);
		assertPage(6, "音频设置");
		longClick(R.id.top_set_iv);
		assertPage(2, "音频");

		longClick(R.id.top_set_iv);
		click(R.id.setting_p6_3_iv);
		assertTrue(activity.findViewById(R.id.setting_p6_3_iv).isSelected());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.setting_p2_3_ll).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_p2_4_ll).getVisibility());

		restart();
		assertTrue(activity.findViewById(R.id.top_set_iv).isSelected());
		assertTrue(activity.findViewById(R.id.setting_p6_3_iv).isSelected());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.setting_p2_3_ll).getVisibility());
	}

	/**
	 * The rename popup opens prefilled from setting_title. OK closes it and sets the title, and
	 * the new title must survive a rebuild.
	 */
	@Test
	public void renamingTheTitleIsKept() {
		PreferenceUtil.getInstance().putString("setting_title", "旧名");
		connect();
		longClick(R.id.setting_title_iv);
		assertEquals("旧名", field(R.id.setting_devicename_et).getText().toString());
		field(R.id.setting_devicename_et).setText("会议室");
		ok(R.id.btn_changetitle_ok);
		assertFalse(popup().isShowing());
		assertEquals("会议室", text(R.id.setting_title_tv));
		restart();
		assertEquals("会议室", text(R.id.setting_title_tv));
	}

	/**
	 * Setting 01020A runs the hex watcher, which regroups it to 01 02 0A. After OK the name shows
	 * on p4_3 and is stored under setting_name_p4_3, and a tap sends those three bytes.
	 */
	@Test
	public void editingAButtonGroupsItsCodeAndSendsIt() throws Exception {
		connect();
		longClick(R.id.setting_p4_3_iv);
		field(R.id.setting_name1_et).setText("投影");
		field(R.id.setting_code1_et).setText("01020A");
		assertEquals("01 02 0A", field(R.id.setting_code1_et).getText().toString());
		ok(R.id.setting_ok1_et);
		assertEquals("投影", text(R.id.setting_p4_3_tv));
		assertEquals("投影", PreferenceUtil.getInstance().getString("setting_name_p4_3"));
		click(R.id.setting_p4_3_iv);
		waitFor(() -> board.received.size() == 1);
		assertEquals("01 02 0A", board.received.get(0));
	}

	/**
	 * The five-code editor on p1_3 stores one name and five grouped codes; for i = 0 the field
	 * gets 01FF, which is stored as 01 FF under setting_code_p1_3_1.
	 */
	@Test
	public void editingAFiveCodeButtonStoresAllSix() {
		connect();
		longClick(R.id.setting_p1_3_iv);
		field(R.id.setting_name5_1_et).setText("开机");
		int[] codes = { R.id.setting_code5_1_et, R.id.setting_code5_2_et, R.id.setting_code5_3_et,
				R.id.setting_code5_4_et, R.id.setting_code5_5_et };
		for (int i = 0; i < codes.length; i++) {
			field(codes[i]).setText("0" + (i + 1) + "FF");
		}
		ok(R.id.setting_ok5_1_et);
		assertEquals("开机", PreferenceUtil.getInstance().getString("setting_name_p1_3"));
		for (int i = 1; i <= 5; i++) {
			assertEquals("0" + i + " FF", PreferenceUtil.getInstance().getString("setting_code_p1_3_" + i));
		}
		assertEquals("开机", text(R.id.setting_p1_3_tv));
	}

	/**
	 * OK in the baud-rate popup stores both grouped codes under keys named after the fields, then
	 * sends the 232 code before the 485 code.
	 */
	@Test
	public void baudRatesAreStoredAndSent232First() throws Exception {
		connect();
		longClick(R.id.setting_baudratebtn_iv);
		field(R.id.setting_232baudrate_et).setText("AA01");
		field(R.id.setting_485baudrate_et).setText("BB02");
		ok(R.id.btnokName);
		assertEquals("AA 01", PreferenceUtil.getInstance().getString("setting_232baudrate_et"));
		assertEquals("BB 02", PreferenceUtil.getInstance().getString("setting_485baudrate_et"));
		waitFor(() -> board.received.size() == 2);
		assertEquals(Arrays.asList("AA 01", "BB 02"), board.received);
	}

	/**
	 * After locking with 01020304, a long press on the title opens no new popup, even after pause
	 * and resume. A tap on the icon then opens the unlock popup, where 0000 is refused and the
	 * right code unlocks, so the rename popup opens again.
	 */
	@Test
	public void theLockCodeLocksAndUnlocksEditing() {
		connect();
		click(R.id.top_set_iv);
		field(R.id.setting_lock_password_et).setText("01020304");
		ok(R.id.setting_lock_password_ok_btn);
		assertEquals("锁定成功", ShadowToast.getTextOfLatestToast());
		PopupWindow lockDialog = popup();
		longClick(R.id.setting_title_iv);
		// The latest popup is still the lock one, which shows that no edit popup was opened.
		assertSame(lockDialog, popup());
		// Pausing and resuming shows the lock is not cleared by the lifecycle.
		controller.pause().resume();
		longClick(R.id.setting_title_iv);
		assertSame(lockDialog, popup());

		click(R.id.top_set_iv);
		assertNotSame(lockDialog, popup());
		assertTrue(popup().getContentView().findViewById(R.id.setting_unlock_password_et) != null);
		field(R.id.setting_unlock_password_et).setText("0000");
		ok(R.id.setting_unlock_password_ok_btn);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

		click(R.id.top_set_iv);
		field(R.id.setting_unlock_password_et).setText("01020304");
		ok(R.id.setting_unlock_password_ok_btn);
		assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
		controller.pause().resume();
		longClick(R.id.setting_title_iv);
		assertTrue(popup().getContentView().findViewById(R.id.setting_devicename_et) != null);
	}

	/**
	 * Both hidePopupWindow and a BACK key close the latest popup, while MENU leaves it open.
	 */
	@Test
	public void hideAndBackCloseTheLastPopup() {
		connect();
		longClick(R.id.setting_title_iv);
		DialogUtil.getInstance().hidePopupWindow();
		assertFalse(popup().isShowing());

		longClick(R.id.setting_title_iv);
		DialogUtil.getInstance().onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(popup().isShowing());
		DialogUtil.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(popup().isShowing());
	}
}
