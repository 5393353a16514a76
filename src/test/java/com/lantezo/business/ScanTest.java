/*
 * Robolectric tests of the QR scanning flow from the main screen to the customer's confirmation.
 * scan() opens the scanner, fires the preview surface callbacks by hand, sets a 320 by 240 preview
 * and feeds two frames, a blank one and then one drawn by frame() with the given code. The server
 * answers each code with a different next step: an appointment result, the staff picker, a toast,
 * or a decode failure. Later tests pick staff, reach the order confirmation list and run
 * SurfaceListenerService by hand through confirmRow, while post("customer_confirm") sends the
 * customer's answer. MasterAdapter.selectedIds is static state shared between screens and is
 * checked to start empty for each new choice.
 */
package com.lantezo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantezo.business.activity.MainActivity;
import com.lantezo.business.activity.MasterListActivity;
import com.lantezo.business.activity.OrderConfirmActivity;
import com.lantezo.business.activity.ScanResultActivity;
import com.lantezo.business.activity.ScannerListenerActivity;
import com.lantezo.business.adapter.MasterAdapter;
import com.lantezo.business.service.SurfaceListenerService;
import com.lantezo.xms.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ScanTest extends AppTestBase {

	/**
	 * Preview size for the fed frames; an NV21 frame has WIDTH times HEIGHT luma bytes followed by
	 * half as many chroma bytes, so 320 times 240 times 3 over 2 is 115200 bytes.
	 */
	private static final int WIDTH = 320;
	private static final int HEIGHT = 240;

	/** Opens the scanner from the QR tab and shows the camera the customer's code. */
	private static ScannerListenerActivity scan(MainActivity main, String code) throws Exception {
		// Every media source reports a 150 ms duration, so the beep player can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		click(main, R.id.tv_item3);
		idle(100);
		click(main, R.id.iv_scanner);
		ScannerListenerActivity scanner = next(main, ScannerListenerActivity.class);
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
		// The preview surface is never created by itself in the test, so each registered callback
		// is told it exists, letting the scanner open its camera.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// The preview size is set on the scanner's own camera so the decoder reads the fed bytes
		// as a 320 by 240 frame.
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(WIDTH, HEIGHT);
		camera.setParameters(parameters);
		// The blank frame holds no code, so the scanner keeps running until the second frame
		// decodes.
		shadowOf(camera).invokePreviewCallback(new byte[WIDTH * HEIGHT * 3 / 2]);
		shadowOf(camera).invokePreviewCallback(frame(code));
		return scanner;
	}

	/** An NV21 preview frame showing the QR code in its middle. */
	private static byte[] frame(String code) throws Exception {
		// The code is drawn as a 240 by 240 square, the full frame height.
		BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, HEIGHT, HEIGHT);
		byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
		// Centres the square horizontally: (320 - 240) / 2 = 40, so columns 40 to 279 carry the
		// code.
		int left = (WIDTH - HEIGHT) / 2;
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				boolean black = x >= left && x < left + HEIGHT && matrix.get(x - left, y);
				// Only the luma plane is written, 16 for dark modules and 235 for light ones; the
				// chroma half stays zero.
				frame[y * WIDTH + x] = (byte) (black ? 16 : 235);
			}
		}
		return frame;
	}

	@Test
	public void scanningACustomerWithAnAppointmentBeepsAndShowsIt() throws Exception {
		MainActivity main = loginToMain();
		final ScannerListenerActivity scanner = scan(main, "LTZ-C101");
		// The scanner beeps on a successful decode before moving on.
		MediaPlayer beep = ReflectionHelpers.getField(scanner, "beepPlayer");
		assertTrue(beep.isPlaying());
		waitFor(() -> scanner.isFinishing());
		ScanResultActivity result = next(scanner, ScanResultActivity.class);
		assertEquals("李娜", text(result, R.id.tv_scan_client_name));
		assertEquals("订单号码：1612150001", text(result, R.id.tv_order_no));
		assertEquals("面部护理", text(result, R.id.tv_item_name));
		assertEquals("备注：第一次来，皮肤偏干", text(result, R.id.tv_note));
		assertTrue(text(result, R.id.tv_subscribe_time).endsWith(" 09:00"));
		click(result, R.id.btn_subscribe_sure);
		// Confirming the appointment starts the next screen with flag 3.
		assertEquals(3, shadowOf(result).getNextStartedActivity().getIntExtra("flag", 0));
	}

	@Test
	public void scanOfOrdersOnlyNeitherOrAnUnknownCode() throws Exception {
		MainActivity main = loginToMain();
		final ScannerListenerActivity orders = scan(main, "LTZ-C113");
		waitFor(() -> orders.isFinishing());
		MasterListActivity masters = next(orders, MasterListActivity.class);
		// A customer with orders but no appointment goes straight to the staff picker with flag 1.
		assertEquals(1, masters.getIntent().getIntExtra("flag", 0));

		final ScannerListenerActivity neither = scan(main, "LTZ-C115");
		waitFor(() -> neither.isFinishing());
		assertEquals("当前顾客无订单、预约数据", ShadowToast.getTextOfLatestToast());

		final ScannerListenerActivity unknown = scan(main, "SOMEONE-ELSE");
		waitFor(() -> "二维码识别失败！".equals(ShadowToast.getTextOfLatestToast()));
		// An unknown code only raises a toast; the scanner stays open until its return button is
		// pressed.
		assertFalse(unknown.isFinishing());
		click(unknown, R.id.iv_scan_return);
		assertTrue(unknown.isFinishing());
	}

	@Test
	public void staffChosenForAnAppointmentAreSentAndTheFlowCloses() throws Exception {
		MainActivity main = loginToMain();
		final ScannerListenerActivity scanner = scan(main, "LTZ-C114");
		waitFor(() -> scanner.isFinishing());
		ScanResultActivity result = next(scanner, ScanResultActivity.class);
		click(result, R.id.btn_subscribe_sure);
		final MasterListActivity masters = next(result, MasterListActivity.class);
		final ListView list = (ListView) masters.findViewById(R.id.lv_master);
		waitFor(() -> rows(list) == 10);
		click(masters, R.id.btn_master_ok);
		// Confirming with no staff chosen is refused with a toast.
		assertEquals("请选择美容师！！", ShadowToast.getTextOfLatestToast());
		tick(list, 1);
		tick(list, 3);
		// Ticking rows 1 and 3 records ids 2 and 4, joined with a comma in the order they were
		// ticked.
		assertEquals("2,4", MasterAdapter.selectedIds);
		// a row drawn again shows its box as chosen
		assertTrue(((CheckBox) list.getAdapter().getView(3, null, list).findViewById(R.id.cb_master)).isChecked());
		assertFalse(((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.cb_master)).isChecked());
		click(masters, R.id.btn_master_ok);
		waitFor(() -> masters.isFinishing() && result.isFinishing());

		// the next customer's choice starts empty
		final MasterListActivity nextChoice = Robolectric.buildActivity(MasterListActivity.class,
				new Intent().putExtra("flag", 2)).setup().get();
		waitFor(() -> rows((ListView) nextChoice.findViewById(R.id.lv_master)) == 10);
		// Opening a new picker clears the selection left from the previous customer.
		assertNull(MasterAdapter.selectedIds);
	}

	private static void tick(ListView list, int row) {
		// The checkbox belongs to a freshly built row that is not on screen; its click still
		// updates the adapter's selection.
		list.getAdapter().getView(row, null, list).findViewById(R.id.cb_master).performClick();
	}

	/**
	 * The appointment customer with the first staff member ticked leads to the order confirmation
	 * list.
	 */
	private static OrderConfirmActivity ordersToConfirm(MainActivity main) throws Exception {
		final ScannerListenerActivity scanner = scan(main, "LTZ-C101");
		waitFor(() -> scanner.isFinishing());
		ScanResultActivity result = next(scanner, ScanResultActivity.class);
		click(result, R.id.btn_subscribe_sure);
		final MasterListActivity masters = next(result, MasterListActivity.class);
		final ListView list = (ListView) masters.findViewById(R.id.lv_master);
		waitFor(() -> rows(list) == 10);
		tick(list, 0);
		click(masters, R.id.btn_master_ok);
		return next(masters, OrderConfirmActivity.class);
	}

	/** Presses a row's confirm button and runs the service the app starts, until the wait ends. */
	private static SurfaceListenerService confirmRow(OrderConfirmActivity confirm, int row) throws Exception {
		ListView list = (ListView) confirm.findViewById(R.id.lv_order_confirm);
		list.getAdapter().getView(row, null, list).findViewById(R.id.btn_service_confirm).performClick();
		// The confirm click starts a service asynchronously, so the test waits until one is queued
		// and then checks the waiting dialog.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("等待顾客确认中...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getTitle());
		// A started service does not run by itself in Robolectric, so it is built from the
		// captured intent and given one start command.
		return Robolectric.buildService(SurfaceListenerService.class, started).create().startCommand(0, 1).get();
	}

	@Test
	public void eachOrderIsConfirmedByTheCustomer() throws Exception {
		MainActivity main = loginToMain();
		final OrderConfirmActivity confirm = ordersToConfirm(main);
		ListView list = (ListView) confirm.findViewById(R.id.lv_order_confirm);
		// The appointment customer has two orders to confirm.
		assertEquals(2, list.getAdapter().getCount());

		confirmRow(confirm, 0);
		// answer=1 accepts order 1; the success popup shows its number and continuing removes the
		// row, leaving one.
		post("customer_confirm", "order_id=1&answer=1");
		waitFor(() -> popup() != null && popup().isShowing());
		assertEquals("顾客确认成功！", text(popup(), R.id.tv_confirm_status_detail));
		assertEquals("订单号：1612150001", text(popup(), R.id.tv_confirm_order_no));
		popup().getContentView().findViewById(R.id.btn_confirm_continue).performClick();
		assertEquals(1, list.getAdapter().getCount());

		confirmRow(confirm, 0);
		// answer=2 declines order 2; the failure popup appears and the row stays.
		post("customer_confirm", "order_id=2&answer=2");
		waitFor(() -> popup().isShowing() && "顾客确认失败！".equals(text(popup(), R.id.tv_confirm_status_detail)));
		popup().getContentView().findViewById(R.id.btn_confirm_continue).performClick();
		assertEquals(1, list.getAdapter().getCount());

		confirmRow(confirm, 0);
		post("customer_confirm", "order_id=2&answer=1");
		waitFor(() -> popup().isShowing() && "顾客确认成功！".equals(text(popup(), R.id.tv_confirm_status_detail)));
		popup().getContentView().findViewById(R.id.btn_confirm_continue).performClick();
		// Accepting the last order empties the list and closes the confirmation screen.
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void waitForTheCustomerRunsOut() throws Exception {
		MainActivity main = loginToMain();
		OrderConfirmActivity confirm = ordersToConfirm(main);
		final SurfaceListenerService service = confirmRow(confirm, 1);
		// Advances the main looper 3 seconds at a time, up to 50 rounds, with a short real pause,
		// until the service stops itself because no answer came.
		for (int i = 0; i < 50 && !shadowOf(service).isStoppedBySelf(); i++) {
			idle(3000);
			Thread.sleep(50);
		}
		waitFor(() -> popup() != null && popup().isShowing());
		// The timeout popup names the second order, the row that was confirmed.
		assertEquals("订单号：1612150002", text(popup(), R.id.tv_timeout_order_no));
		popup().getContentView().findViewById(R.id.btn_outtime_confirm).performClick();
		assertFalse(popup().isShowing());
		// Dismissing the timeout hides the popup but leaves the confirmation screen open.
		assertFalse(confirm.isFinishing());
	}

	@Test
	public void customerWhoConfirmsThemselvesEndsTheFlow() throws Exception {
		MainActivity main = loginToMain();
		final OrderConfirmActivity confirm = ordersToConfirm(main);
		// The close button ends the confirmation screen while the main screen stays.
		click(confirm, R.id.tv_close_myself);
		waitFor(() -> confirm.isFinishing());
		assertFalse(main.isFinishing());
		// the appointment is done: the next scan finds only the two orders, and closing ends the flow
		final ScannerListenerActivity scanner = scan(main, "LTZ-C101");
		waitFor(() -> scanner.isFinishing());
		// With the appointment done, the same code now leads straight to the staff picker.
		MasterListActivity masters = next(scanner, MasterListActivity.class);
		final ListView list = (ListView) masters.findViewById(R.id.lv_master);
		waitFor(() -> rows(list) == 10);
		// In this orders-only path the picker accepts confirming with no staff ticked.
		click(masters, R.id.btn_master_ok);
		OrderConfirmActivity orders = next(masters, OrderConfirmActivity.class);
		click(orders, R.id.tv_close_myself);
		// Closing the confirmation screen also closes the picker that opened it.
		assertTrue(orders.isFinishing() && masters.isFinishing());
	}

}
