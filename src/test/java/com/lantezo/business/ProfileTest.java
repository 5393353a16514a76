/*
 * Robolectric tests drive the store profile screen and the editors it opens, against the test
 * server, and check both what the screens show and what the server kept. A typical test opens
 * StoreInfoActivity, clicks a row, builds the editor started for a result with editor(), fills and
 * saves it, then hands the result back with returnResult() so the profile shows the new value.
 * Photo tests act as the camera, the crop screen and the device media provider through
 * takePicture, choosePhoto and the Media provider, whose static picked file must be set before the
 * gallery path runs. Staff tests page through a list that loads ten rows at a time, swipe a row
 * open to delete it and add a member. Several tests build a fresh activity afterwards, so any
 * value it shows must have come back from the server.
 */
package com.lantezo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.lantezo.business.activity.AddEmployeeActivity;
import com.lantezo.business.activity.EmployeeListActivity;
import com.lantezo.business.activity.ItemTypeActivity;
import com.lantezo.business.activity.PersonPayActivity;
import com.lantezo.business.activity.StoreInfoActivity;
import com.lantezo.business.activity.StoreTypeActivity;
import com.lantezo.business.activity.SummaryActivity;
import com.lantezo.business.activity.TrafficActivity;
import com.lantezo.business.entity.User;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestBase {

	/**
	 * Opens the profile through its row and waits for a non-empty store name, so callers always
	 * start from server data rather than an empty layout.
	 */
	private static StoreInfoActivity storeInfo() throws Exception {
		final StoreInfoActivity info = openStoreRow(StoreInfoActivity.class, R.id.rl_store_info);
		waitFor(() -> text(info, R.id.tv_store_name).length() > 0);
		return info;
	}

	/** The editor the activity opened for a result, created and shown. */
	private static <T extends Activity> T editor(Activity from, Class<T> expected) {
		// Taking the next activity started for a result consumes it, so each editor() call pairs
		// with exactly one click; the class name check fails at once if the click opened a
		// different screen.
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(expected.getName(), started.intent.getComponent().getClassName());
		// setup() runs create, start and resume with the captured intent, so the editor receives
		// the same extras the profile sent.
		return Robolectric.buildActivity(expected, started.intent).setup().get();
	}

	/** Hands the finished editor's result back to the screen that opened it. */
	private static void returnResult(Activity from, Activity editor) {
		// The editor must already have called finish, otherwise its result code and data are not
		// final.
		assertTrue(editor.isFinishing());
		// The editor's own launch intent identifies the original request, so the opener's
		// onActivityResult gets the request code it used together with the editor's code and data.
		shadowOf(from).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
				shadowOf(editor).getResultIntent());
	}

	@Test
	public void profileShowsTheStore() throws Exception {
		final StoreInfoActivity info = storeInfo();
		// These strings are the seeded store record; the spend is shown with a currency sign in
		// front of the stored number.
		assertEquals("兰缇美容会所", text(info, R.id.tv_store_name));
		assertEquals("专注面部护理与身体养护的美容会所。", text(info, R.id.tv_summary_content));
		assertEquals("美容院", text(info, R.id.tv_store_types));
		assertEquals("￥168", text(info, R.id.tv_personal_pay));
		assertEquals("长宁路100号2楼", text(info, R.id.tv_store_address));
		assertEquals("地下停车场，消费满200元免费停车两小时", text(info, R.id.tv_parking_info));
		assertEquals("地铁2号线中山公园站3号口，步行5分钟", text(info, R.id.tv_crossrail_info));
		final ImageView logo = (ImageView) info.findViewById(R.id.siv_store_icon);
		// The logo loads asynchronously, so the test waits for a BitmapDrawable instead of
		// checking the view right away.
		waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void descriptionTypeAndSpendAreEdited() throws Exception {
		final StoreInfoActivity info = storeInfo();
		click(info, R.id.rl_summary_part);
		final SummaryActivity summary = editor(info, SummaryActivity.class);
		type(summary, R.id.et_store_info, "新的门店简介");
		click(summary, R.id.tv_store_info_save);
		// Save finishes the editor only after the server replies, so returnResult must wait for
		// it.
		waitFor(() -> summary.isFinishing());
		returnResult(info, summary);
		assertEquals("新的门店简介", text(info, R.id.tv_summary_content));

		click(info, R.id.rl_store_type_part);
		final StoreTypeActivity type = editor(info, StoreTypeActivity.class);
		final RadioGroup group = (RadioGroup) type.findViewById(R.id.rg_type);
		// The seven type buttons are built after the screen loads and carry view ids 1 to 7; id 1
		// starts checked for the seeded type, and choosing id 3 must show that type's name on the
		// profile.
		waitFor(() -> group.getChildCount() == 7);
		assertTrue(((CompoundButton) group.findViewById(1)).isChecked());
		group.findViewById(3).performClick();
		click(type, R.id.tv_store_type_save);
		waitFor(() -> type.isFinishing());
		returnResult(info, type);
		assertEquals("美甲店", text(info, R.id.tv_store_types));
		click(info, R.id.rl_store_type_part);
		// Reopening the type editor checks that the new choice is passed back in and comes up
		// preselected.
		final RadioGroup reopened = (RadioGroup) editor(info, StoreTypeActivity.class).findViewById(R.id.rg_type);
		waitFor(() -> reopened.getChildCount() == 7);
		assertTrue(((CompoundButton) reopened.findViewById(3)).isChecked());

		click(info, R.id.rl_person_pay_part);
		final PersonPayActivity pay = editor(info, PersonPayActivity.class);
		// An empty amount and a fractional one such as 99.5 are both refused with the same toast;
		// only a whole number like 200 is saved.
		type(pay, R.id.et_personal_pay, "");
		click(pay, R.id.tv_personal_pay_save);
		assertEquals("请检查您的输入", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.et_personal_pay, "99.5");
		// Clearing the latest toast proves the second assertion sees a new toast raised for 99.5,
		// not the one left over from the empty input.
		ShadowToast.reset();
		click(pay, R.id.tv_personal_pay_save);
		assertEquals("请检查您的输入", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.et_personal_pay, "200");
		click(pay, R.id.tv_personal_pay_save);
		waitFor(() -> pay.isFinishing());
		returnResult(info, pay);
		assertEquals("￥200", text(info, R.id.tv_personal_pay));

		// the server kept them all
		final StoreInfoActivity again = Robolectric.buildActivity(StoreInfoActivity.class).setup().get();
		// A freshly built activity holds nothing from this test, so matching values prove the
		// server stored all three edits; waiting on the type text covers the load before the other
		// two are read.
		waitFor(() -> "美甲店".equals(text(again, R.id.tv_store_types)));
		assertEquals("新的门店简介", text(again, R.id.tv_summary_content));
		assertEquals("￥200", text(again, R.id.tv_personal_pay));
	}

	@Test
	public void parkingAndTransitAreBothNeeded() throws Exception {
		final StoreInfoActivity info = storeInfo();
		click(info, R.id.rl_traffic_part);
		final TrafficActivity traffic = editor(info, TrafficActivity.class);
		// The traffic editor opens prefilled with the profile's parking text.
		assertEquals("地下停车场，消费满200元免费停车两小时", text(traffic, R.id.et_edit_parking_info));
		// A single space is refused like an empty field, so whitespace-only transit input never
		// reaches the server.
		type(traffic, R.id.et_edit_rail_info, " ");
		click(traffic, R.id.tv_edit_traffic_info_save);
		assertEquals("请检查您的输入", ShadowToast.getTextOfLatestToast());
		type(traffic, R.id.et_edit_rail_info, "公交71路");
		click(traffic, R.id.tv_edit_traffic_info_save);
		waitFor(() -> traffic.isFinishing());
		returnResult(info, traffic);
		assertEquals("公交71路", text(info, R.id.tv_crossrail_info));
	}

	@Test
	public void serviceItemsAreChosen() throws Exception {
		StoreInfoActivity info = storeInfo();
		click(info, R.id.rl_item_type_part);
		// The item editor is opened with next rather than editor and returns no result; its save
		// is checked only by rebuilding the screen afterwards.
		final ItemTypeActivity items = next(info, ItemTypeActivity.class);
		final LinearLayout part = (LinearLayout) items.findViewById(R.id.ll_item_part);
		waitFor(() -> part.findViewById(1) != null);
		assertTrue(((CheckBox) part.findViewById(1)).isChecked());
		assertFalse(((CheckBox) part.findViewById(3)).isChecked());
		// Items 1, 2 and 4 start checked and 3 and 5 unchecked, so these clicks clear every box
		// and saving with nothing chosen raises the input toast.
		for (int id : new int[] { 1, 2, 4 }) {
			part.findViewById(id).performClick();
		}
		click(items, R.id.tv_items_types_save);
		assertEquals("请检查您的输入", ShadowToast.getTextOfLatestToast());
		// Choosing 3 and 5 gives a valid selection, and saving then finishes the activity.
		part.findViewById(3).performClick();
		part.findViewById(5).performClick();
		click(items, R.id.tv_items_types_save);
		waitFor(() -> items.isFinishing());

		final ItemTypeActivity again = Robolectric.buildActivity(ItemTypeActivity.class).setup().get();
		final LinearLayout saved = (LinearLayout) again.findViewById(R.id.ll_item_part);
		waitFor(() -> saved.findViewById(1) != null);
		for (int id = 1; id <= 5; id++) {
			// Exactly ids 3 and 5 must be checked after the reload, e.g. id 4 expects false and id
			// 5 expects true.
			assertEquals(id == 3 || id == 5, ((CheckBox) saved.findViewById(id)).isChecked());
		}
	}

	/** The camera app: writes its picture where the app asked, and returns. */
	private static File takePicture(Activity activity) throws Exception {
		// The app passes the target file as a URI in EXTRA_OUTPUT; a real PNG is written there so
		// later decoding and cropping have image bytes to read.
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		File file = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.write(file.toPath(), Files.readAllBytes(new File("stubs/server/files/customer.png").toPath()));
		// A camera that writes to EXTRA_OUTPUT returns RESULT_OK with no data intent, and the app
		// must then read the picture from the file it chose.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		return file;
	}

	/** Picks an item of the photo dialog, on a device with its SD card in. */
	private static void choosePhoto(int which) {
		// External storage is reported mounted and the Media provider is registered under the
		// MediaStore authority before the item is clicked, so both the camera and the gallery
		// paths find them.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 0 starts the camera path and item 1 the gallery path, as the tests below use them.
		shadowOf(dialog).clickOnItem(which);
	}

	@Test
	public void logoFromTheCameraIsCroppedAndUploaded() throws Exception {
		final StoreInfoActivity info = storeInfo();
		click(info, R.id.siv_store_icon);
		choosePhoto(0);
		File photo = takePicture(info);
		// After the camera result the app starts the system crop action on the same file, so its
		// data URI must equal the file just written.
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(photo), crop.getData());
		// The crop screen returns its picture as a 144 by 144 bitmap in the "data" extra.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888));
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, cropped);
		assertNotNull(((ImageView) info.findViewById(R.id.siv_store_icon)).getDrawable());
		// the server stored the upload as the store's logo
		final User user = SharedPrefs.getUser(info);
		// The upload runs asynchronously, so the test asks the server for store_info with the
		// saved user's id and token until the logo path begins with upload/logo_.
		waitFor(() -> new JSONObject(post("store_info", "user_id=" + user.getId() + "&login_token="
				+ user.getLoginToken())).getJSONObject("info").getString("logo").startsWith("upload/logo_"));
	}

	/** The device's media provider: files are scanned as they are, and the gallery holds one picture. */
	public static class Media extends ContentProvider {
		/**
		 * The single gallery picture; it must be set before the gallery path queries, because
		 * query dereferences it for every row.
		 */
		static File picked;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Ignores the method name and answers with the file named by arg as a file URI under
			// EXTRA_STREAM, so a scanned file comes back unchanged.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query returns one row whose DATA column is the picked file's path, whatever
			// the URI, selection or order asked for.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { picked.getAbsolutePath() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports PNG content.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Inserts, deletes and updates change nothing and report nothing done.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void logoFromTheGalleryCropsACopyAndLeavesThePicture() throws Exception {
		final StoreInfoActivity info = storeInfo();
		// The picked file holds the same PNG bytes the camera path uses, kept in picture for the
		// comparisons below.
		Media.picked = File.createTempFile("picked", ".png");
		byte[] picture = Files.readAllBytes(new File("stubs/server/files/customer.png").toPath());
		Files.write(Media.picked.toPath(), picture);
		click(info, R.id.siv_store_icon);
		choosePhoto(1);
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		// The crop must act on a copy under lantezo/temp/temp.png with the same bytes, not on the
		// gallery file itself.
		File copy = new File(crop.getData().getPath());
		assertTrue(copy.getPath().endsWith("lantezo/temp/temp.png"));
		assertTrue(Arrays.equals(picture, Files.readAllBytes(copy.toPath())));
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888)));
		// After cropping, the gallery picture still holds its original bytes.
		assertTrue(Arrays.equals(picture, Files.readAllBytes(Media.picked.toPath())));
	}

	private static EmployeeListActivity staff() throws Exception {
		EmployeeListActivity staff = staffOpened();
		final ListView list = (ListView) staff.findViewById(R.id.lv_employee_list);
		// The first page holds ten rows; waiting here means every caller starts from a loaded
		// page.
		waitFor(() -> rows(list) == 10);
		return staff;
	}

	@Test
	public void staffListShowsNamesScoresAndPages() throws Exception {
		EmployeeListActivity staff = staff();
		final ListView list = (ListView) staff.findViewById(R.id.lv_employee_list);
		assertEquals("王丽", field(list, 0, R.id.tv_employee_name));
		assertEquals("4.5分", field(list, 0, R.id.tv_employee_score));
		// the five stars and the score fit in the row; the delete area is as high as the row
		View row = list.getChildAt(list.getHeaderViewsCount());
		// For the fifth star and the score, the left edge in the window plus the width must stay
		// inside the row, e.g. a view at x 400 that is 60 wide fits only a row at least 460 wide.
		for (int id : new int[] { R.id.iv_employee_degree5, R.id.tv_employee_score }) {
			View view = row.findViewById(id);
			int[] at = new int[2];
			view.getLocationInWindow(at);
			assertTrue(view.getWidth() > 0 && at[0] + view.getWidth() <= row.getWidth());
		}
		// The hidden delete area must span the row's full height.
		assertEquals(row.getHeight(), row.findViewById(R.id.item_right).getHeight());
		scrollToEnd(list);
		// Scrolling to the end loads the second page, bringing ten rows up to the twelve seeded
		// staff.
		waitFor(() -> rows(list) == 12);
	}

	@Test
	public void emptyPagePastTheLastStaffMemberEndsThePaging() throws Exception {
		JSONObject data = data();
		// Removing index 11 before 10 keeps the second index pointing at the intended entry,
		// leaving exactly ten staff, so the second page request comes back empty.
		data.getJSONArray("employees").remove(11);
		data.getJSONArray("employees").remove(10);
		reset(data);
		final EmployeeListActivity staff = staff();
		scrollToEnd((ListView) staff.findViewById(R.id.lv_employee_list));
		// An empty page ends paging and the footer shows its no-more text instead of loading
		// again.
		waitFor(() -> "没有更多了".equals(text(staff, R.id.load_more)));
	}

	@Test
	public void storeWithoutStaffShowsTheEmptyView() throws Exception {
		// The server is reset to a data set with no staff, so the list's empty area must be shown.
		post("reset", "data=data-empty.json");
		final EmployeeListActivity staff = staffOpened();
		waitFor(() -> staff.findViewById(R.id.ll_employee_area).getVisibility() == View.VISIBLE);
	}

	/**
	 * Returns without waiting for rows, so the empty-store test can use it where no rows ever
	 * arrive.
	 */
	private static EmployeeListActivity staffOpened() throws Exception {
		StoreInfoActivity info = storeInfo();
		click(info, R.id.rl_custom_list_part);
		return next(info, EmployeeListActivity.class);
	}

	@Test
	public void slidOutRowDeletesTheStaffMember() throws Exception {
		EmployeeListActivity staff = staff();
		final ListView list = (ListView) staff.findViewById(R.id.lv_employee_list);
		View row = list.getChildAt(list.getHeaderViewsCount());
		View content = row.findViewById(R.id.ll_view);
		swipeLeft(list, row);
		// A completed swipe moves the row's content left by the delete area's width, within half a
		// pixel.
		assertEquals(-row.findViewById(R.id.item_right).getWidth(), content.getTranslationX(), 0.5f);
		row.findViewById(R.id.item_right).performClick();
		// Deleting the first row leaves nine rows and a different first name.
		waitFor(() -> rows(list) == 9 && !"王丽".equals(field(list, 0, R.id.tv_employee_name)));

		disconnect(staff);
		// With the network cut, delete raises the network toast and the row count stays at nine.
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_right).performClick();
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals(9, rows(list));
	}

	/**
	 * Sends a drag from 10 pixels inside the list's right edge at the row's vertical middle: five
	 * moves 60 pixels apart every 20 ms, then an up 300 pixels left at 150 ms, e.g. x goes from
	 * 470 to 170 on a 480 pixel list.
	 */
	private static void swipeLeft(ListView list, View row) {
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - 300, y, 0));
	}

	@Test
	public void addedStaffMemberJoinsTheList() throws Exception {
		final EmployeeListActivity staff = staff();
		final ListView list = (ListView) staff.findViewById(R.id.lv_employee_list);
		scrollToEnd(list);
		waitFor(() -> rows(list) == 12);
		click(staff, R.id.iv_add_employee);
		final AddEmployeeActivity add = editor(staff, AddEmployeeActivity.class);
		// Saving with no name and no photo is refused with the input toast.
		click(add, R.id.tv_edit_employee_save);
		assertEquals("请检查您的输入", ShadowToast.getTextOfLatestToast());
		click(add, R.id.iv_edit_employee_icon);
		choosePhoto(0);
		takePicture(add);
		assertNotNull(((ImageView) add.findViewById(R.id.iv_edit_employee_icon)).getDrawable());
		type(add, R.id.et_edit_employee, "新员工");
		click(add, R.id.tv_edit_employee_save);
		waitFor(() -> add.isFinishing());
		returnResult(staff, add);
		// After the add the list reloads its first page of ten, and scrolling to the end brings in
		// all thirteen rows, the new member last at index 12.
		waitFor(() -> rows(list) == 10);
		scrollToEnd(list);
		waitFor(() -> rows(list) == 13);
		assertEquals("新员工", field(list, 12, R.id.tv_employee_name));
	}
}
