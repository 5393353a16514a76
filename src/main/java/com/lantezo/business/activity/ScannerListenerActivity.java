/*
 * Scans customer QR codes. Once the preview surface exists, the camera opens and sends every frame
 * to onPreviewFrame, which tries a decode. On the first hit it sets decoded so later frames are
 * skipped, plays the beep, sends a SCAN_CODE request with the code, and clears decoded again after
 * RESCAN_DELAY. The camera is released both when the surface is destroyed and in onDestroy.
 * releaseCamera tolerates the second call because it sets the field to null.
 */
package com.lantezo.business.activity;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.io.IOException;

/**
 * 扫码：相机预览的每一帧交给二维码识别，识别出顾客的二维码后提示音，并查询该顾客的预约和订单
 */
public class ScannerListenerActivity extends BaseActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	/** 查询后若仍停留在本界面（如二维码无法识别），隔这段时间重新识别 */
	private static final long RESCAN_DELAY = 3000;

	private SurfaceView previewView;
	private Camera camera;
	private MediaPlayer beepPlayer;
	private final QRCodeReader reader = new QRCodeReader();
	private final Handler handler = new Handler();
	/**
	 * Set on a successful decode and cleared by the delayed task; while it is true, frames are
	 * dropped without decoding.
	 */
	private boolean decoded = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_capture;
	}

	@Override
	protected void initView() {
		previewView = (SurfaceView) findViewById(R.id.preview_view);
	}

	@Override
	protected void initListener() {
		findViewById(R.id.iv_scan_return).setOnClickListener(new ScannerCloseClickListener(this));
		previewView.getHolder().addCallback(this);
	}

	@Override
	protected void initData() {
		beepPlayer = MediaPlayer.create(this, R.raw.beep);
		if (beepPlayer != null) {
			beepPlayer.setOnCompletionListener(new ScannerBeepCompletionListener(this));
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Opening the camera here ties its life to the surface, so the preview display is only
			// set once a holder exists.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			// Registered before startPreview so the very first frames already reach
			// onPreviewFrame.
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			// 相机被占用或不可用
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (decoded) {
			return;
		}
		// The preview size is read for each frame because the byte layout depends on it; a 640x480
		// preview gives 307200 luminance bytes.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21的前width*height字节即亮度
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			String code = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			decoded = true;
			onCodeDecoded(code);
		} catch (ReaderException e) {
			// 本帧未识别到二维码
		} finally {
			// Reset after every attempt, successful or not, so no reader state carries into the
			// next frame.
			reader.reset();
		}
	}

	private void onCodeDecoded(String code) {
		if (beepPlayer != null) {
			beepPlayer.start();
		}
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		params.put("code", code);
		ApiClient.request(this, RequestType.SCAN_CODE, params, new ScannerLookupHandler(this, this, true));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				decoded = false;
			}
		}, RESCAN_DELAY);
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is removed before stopping, so no frame is delivered while the camera
			// is being released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onDestroy() {
		// Drops the pending task that clears decoded so it cannot run after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		releaseCamera();
		if (beepPlayer != null) {
			beepPlayer.release();
		}
		super.onDestroy();
	}
}
