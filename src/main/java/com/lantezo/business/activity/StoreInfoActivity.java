/*
 * Shows a store's profile and lets the user edit it piece by piece. initData calls loadStoreInfo
 * to request STORE_INFO for the logged-in user's store, and showStoreInfo copies the storeInfo
 * entity into the text fields and the logo view. Tapping a row opens an editor activity for a
 * result, and onActivityResult writes the returned value back into both the matching field and its
 * view. Changing the logo goes from camera or gallery to the system crop action and then to a
 * Base64 upload through UPDATE_STORE_INFO, with photoFile carrying the current image file from
 * step to step.
 */
package com.lantezo.business.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.lantezo.business.application.AppInstance;
import com.lantezo.business.entity.StoreInfo;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StoreInfoActivity extends BaseActivity implements
		View.OnClickListener {
	final static int REQUEST_CAMERA = 1;
	final static int REQUEST_GALLERY = 2;
	/**
	 * Shares the value 1 with REQUEST_CAMERA, so a result with request code 1 is handled by this
	 * case, whichever of the two names started it.
	 */
	private final static int REQUEST_CAMERA_ALT = 1;
	private final static int REQUEST_CROP = 3;
	private final static int REQUEST_SUMMARY = 4;
	private final static int REQUEST_STORE_TYPE = 5;
	private final static int REQUEST_PERSON_PAY = 6;
	private final static int REQUEST_TRAFFIC = 7;
	private long lastBackPressTime = 0;// 上次按下返回键的时间
	private ImageView returnView;
	private SmartImageView storeIcon;
	private RelativeLayout summaryPart;
	private RelativeLayout storeTypePart;
	private RelativeLayout itemTypePart;
	private RelativeLayout personPayPart;
	private RelativeLayout customListPart;
	private RelativeLayout trafficPart;
	AppInstance appInstance;
	private TextView summaryView;
	private TextView storeTypesView;
	private TextView personPayView;
	private TextView addressView;
	private TextView parkingView;
	private TextView railView;
	private TextView nameView;
	/**
	 * Starts as an empty entity and is package-visible; showStoreInfo and onClick read whatever
	 * instance it holds, and the store-type result writes its type id back into it.
	 */
	StoreInfo storeInfo = new StoreInfo();
	/**
	 * The image being worked on: the camera output, or the temp copy after a gallery pick. The
	 * crop result is saved over it, and encodeAndUploadLogo reads it.
	 */
	File photoFile = null;
	AlertDialog pickerDialog = null;
	Handler handler = new StoreInfoHandler(this);
	/**
	 * These hold the current values of the editable fields apart from the views, so onClick can
	 * pass them to the editors; they may be null until showStoreInfo runs.
	 */
	private String description;
	private String personPay;
	private String parkingInfo;
	private String railInfo;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appInstance = AppInstance.getInstance();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_store_info;
	}

	@Override
	protected void initView() {
		returnView = (ImageView) findViewById(R.id.iv_store_info_return);
		storeIcon = (SmartImageView) findViewById(R.id.siv_store_icon);
		summaryPart = (RelativeLayout) findViewById(R.id.rl_summary_part);
		storeTypePart = (RelativeLayout) findViewById(R.id.rl_store_type_part);
		itemTypePart = (RelativeLayout) findViewById(R.id.rl_item_type_part);
		personPayPart = (RelativeLayout) findViewById(R.id.rl_person_pay_part);
		customListPart = (RelativeLayout) findViewById(R.id.rl_custom_list_part);
		trafficPart = (RelativeLayout) findViewById(R.id.rl_traffic_part);
		summaryView = (TextView) findViewById(R.id.tv_summary_content);
		storeTypesView = (TextView) findViewById(R.id.tv_store_types);
		personPayView = (TextView) findViewById(R.id.tv_personal_pay);
		addressView = (TextView) findViewById(R.id.tv_store_address);
		parkingView = (TextView) findViewById(R.id.tv_parking_info);
		railView = (TextView) findViewById(R.id.tv_crossrail_info);
		nameView = (TextView) findViewById(R.id.tv_store_name);

	}

	@Override
	protected void initListener() {
		storeIcon.setOnClickListener(this);
		returnView.setOnClickListener(this);
		summaryPart.setOnClickListener(this);
		storeTypePart.setOnClickListener(this);
		itemTypePart.setOnClickListener(this);
		personPayPart.setOnClickListener(this);
		customListPart.setOnClickListener(this);
		trafficPart.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		loadStoreInfo();
	}

	/**
	 * Reads every field from storeInfo and keeps the editable ones in the fields above. A view is
	 * only overwritten when its value is non-empty, so the layout defaults stay for missing data.
	 */
	final void showStoreInfo() {
		description = storeInfo.getDescription();
		String storeTypes = storeInfo.getStoreType();
		// The pay value is cast to int before it becomes text, so any fraction is dropped; onClick
		// later parses this string back with Integer.parseInt.
		personPay = (int) storeInfo.getPersonPay() + "";
		address = storeInfo.getAddress();
		parkingInfo = storeInfo.getParkingInfo();
		railInfo = storeInfo.getRailInfo();
		String imageUrl = storeInfo.getLogo();
		String storeName = storeInfo.getName();
		if (CommonUtils.isNotEmpty(imageUrl)) {
			// The logo is stored as a relative path. The full URL is the server address plus
			// app_test/ plus that path, with the launcher icon as the fallback image.
			String preUrl = ApiClient.getServerAddress(this) + "app_test/";
			storeIcon.setImageUrl(preUrl + imageUrl, R.drawable.ic_launcher);
		}
		if (CommonUtils.isNotEmpty(description)) {
			summaryView.setText(description);
		}
		if (CommonUtils.isNotEmpty(storeTypes)) {
			storeTypesView.setText(storeTypes);
		}
		if (CommonUtils.isNotEmpty(address)) {
			addressView.setText(address);
		}
		if (CommonUtils.isNotEmpty(parkingInfo)) {
			parkingView.setText(parkingInfo);
		}
		if (CommonUtils.isNotEmpty(railInfo)) {
			railView.setText(railInfo);
		}
		if (CommonUtils.isNotEmpty(storeName)) {
			nameView.setText(storeName);
		}
		// Unlike the other fields, this view is always set; for example, a pay of 0 shows as ￥0.
		personPayView.setText("￥" + personPay);

	}

	/**
	 * Sends the user id, login token and store id of the saved user; SharedPrefs.getUser must
	 * return a user, because its getters are called on it directly.
	 */
	private void loadStoreInfo() {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		ApiClient.request(this, RequestType.STORE_INFO, params,
				new StoreInfoLoadHandler(this, this, false));
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click; each branch sets the target class and any extras it
		// needs.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_store_info_return:
			finish();
			break;
		case R.id.siv_store_icon:
			showPhotoPicker();

			break;
		case R.id.rl_summary_part:
			// An empty or null description is sent as an empty string, so SummaryActivity always
			// gets a non-null extra.
			if (CommonUtils.isNotEmpty(description)) {
				intent.putExtra("summary", description);
			} else {
				intent.putExtra("summary", "");
			}
			intent.setClass(this, SummaryActivity.class);
			startActivityForResult(intent, REQUEST_SUMMARY);
			break;
		case R.id.rl_store_type_part:
			// StoreTypeActivity reads this extra as its preselected type id.
			intent.putExtra("type", storeInfo.getStoreTypeId());
			intent.setClass(this, StoreTypeActivity.class);
			startActivityForResult(intent, REQUEST_STORE_TYPE);
			break;
		case R.id.rl_item_type_part:
			intent.setClass(this, ItemTypeActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_person_pay_part:
			// Integer.parseInt needs personPay to be plain digits, such as 35 from showStoreInfo;
			// when it is empty, 0 is sent instead.
			if (CommonUtils.isNotEmpty(personPay)) {
				intent.putExtra("personPay", Integer.parseInt(personPay));
			} else {
				intent.putExtra("personPay", 0);
			}
			intent.setClass(this, PersonPayActivity.class);
			startActivityForResult(intent, REQUEST_PERSON_PAY);
			break;
		case R.id.rl_custom_list_part:
			intent.setClass(this, EmployeeListActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_traffic_part:
			// Both values are sent as they are, possibly null, and come back under the same keys
			// in the REQUEST_TRAFFIC case.
			intent.putExtra("parkingInfo", parkingInfo);
			intent.putExtra("railInfo", railInfo);
			intent.setClass(this, TrafficActivity.class);
			startActivityForResult(intent, REQUEST_TRAFFIC);
		}
	}

	/**
	 * Offers three items: take a photo, choose from the album, or cancel.
	 * StoreInfoPhotoDialogListener handles the chosen index, and the shown dialog is kept in
	 * pickerDialog.
	 */
	public void showPhotoPicker() {
		String title = "请选择";
		String[] strings = new String[] { "拍照", "从手机相册选择", "取消" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(
				title).setItems(strings,
				new StoreInfoPhotoDialogListener(this));

		builder.create();
		pickerDialog = builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; a cancelled camera, gallery, crop or editor leaves all fields
		// and views unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA_ALT:
				// photoFile must already name the camera's output file when this result arrives.
				if (photoFile.exists()) {
					try {
						int orientation = CommonUtils
								.getExifRotation(photoFile.getAbsolutePath());
						BitmapFactory.Options options = new BitmapFactory.Options();
						// Decodes at one eighth of each side, for example 3264x2448 down to
						// 408x306, so the bitmap stays small before rotation and cropping.
						options.inSampleSize = 8;
						Bitmap  cameraFile= BitmapFactory.decodeFile(
								photoFile.getAbsolutePath(), options);
						// Rotates by the orientation read from the file's EXIF data, then
						// overwrites the same file as PNG, so the crop step works on the reduced,
						// rotated image; PNG ignores the quality value of 90.
						Bitmap rotateBitmap = CommonUtils.rotateBitmap(
								orientation, cameraFile);
						FileOutputStream fos = new FileOutputStream(photoFile);
						rotateBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
						fos.flush();
						fos.close();
						cropPhoto(photoFile);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case REQUEST_GALLERY:
				if (data != null) {
					try {
						// Resolves the picked content URI to a file path through the MediaStore
						// DATA column; a null cursor only shows a toast with the URI.
						String[] proj = { MediaStore.Images.Media.DATA };
						Uri uri = data.getData();
						Cursor cursor = getContentResolver().query(uri, proj,
								null, null, null);
						if (cursor == null) {
							CommonUtils.showToast(context, "未传输数据过来"
									+ uri.toString());
						} else {
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							// Only the first row is read, and the cursor is closed before any file
							// work.
							cursor.moveToFirst();
							String path = cursor.getString(column_index);
							cursor.close();
							photoFile = new File(path);
							System.out.println("图片路径==" + path);
							InputStream is = new FileInputStream(photoFile);
							String name = photoFile.getName();
							// The extension is the text after the last dot, for example jpg for
							// IMG_01.jpg. A name without a dot yields the whole name, because
							// lastIndexOf gives -1 and -1 plus 1 is 0.
							String suffix = name.substring(name
									.lastIndexOf(".") + 1);
							// Copies the picked image to temp.<suffix> in the app temp dir,
							// creating the dir first. The crop runs on that copy, so the
							// user's picture is left as it was.
							File file = new File(CommonUtils.getStoragePath()
									+ appInstance.getTempDir());
							boolean isDir = file.isDirectory();
							if (!isDir) {
								new File(CommonUtils.getStoragePath()
										+ appInstance.getTempDir()).mkdirs();
							}

							// Paths are built by plain string joining, so the temp dir value needs
							// its own trailing separator for temp.<suffix> to land inside it.
							FileOutputStream os = new FileOutputStream(
									CommonUtils.getStoragePath()
											+ appInstance.getTempDir() + "temp."
											+ suffix);
							// Copies in 2048-byte chunks until read returns -1.
							byte[] bytes = new byte[2048];
							int len = 0;
							int count = 0;
							while ((len = is.read(bytes)) != -1) {
								count += len;
								os.write(bytes, 0, len);
							}

							is.close();
							os.close();
							// photoFile now points at the copy, so the crop result and the upload
							// both use it.
							photoFile = new File(CommonUtils.getStoragePath()
									+ appInstance.getTempDir() + "temp." + suffix);
							cropPhoto(photoFile);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case REQUEST_CROP:
				// The crop asked for return-data, so the 144x144 bitmap comes back in the extras
				// under the key data. It is saved over photoFile, shown, and then uploaded from
				// that file.
				if (data != null && data.getExtras() != null) {
					Bitmap bitmap = (Bitmap) data.getExtras().getParcelable(
							"data");
					File aimFile = photoFile;
					CommonUtils.saveBitmap(bitmap, aimFile);
					Drawable drawable = new BitmapDrawable(aimFile.getPath());
					storeIcon.setImageDrawable(drawable);
					encodeAndUploadLogo();
				}
				break;
			case REQUEST_SUMMARY:
				if (data != null && data.getExtras() != null) {
					// description takes the returned value even when it is empty, but the view is
					// only rewritten for non-empty text, so clearing the summary leaves the old
					// text shown.
					description = data.getExtras().getString("summary");
					if (CommonUtils.isNotEmpty(description)) {
						summaryView.setText(description);
					}
				}
				break;
			case REQUEST_STORE_TYPE:
				if (data != null && data.getExtras() != null) {
					// The type id is stored only when a non-empty name comes back with it.
					String storeType = data.getExtras().getString("storeType");
					if (CommonUtils.isNotEmpty(storeType)) {
						storeTypesView.setText(storeType);
						storeInfo.setStoreTypeId(data.getExtras().getInt("storeTypeId"));
					}
				}
				break;
			case REQUEST_PERSON_PAY:
				if (data != null && data.getExtras() != null) {
					// The amount arrives here as a string, and onClick later parses it as an int.
					personPay = data.getExtras().getString("personPay");
					if (CommonUtils.isNotEmpty(personPay)) {
						personPayView.setText("￥" + personPay);
					}
				}
				break;
			case REQUEST_TRAFFIC:
				if (data != null && data.getExtras() != null) {
					parkingInfo = data.getExtras().getString("parkingInfo");
					railInfo = data.getExtras().getString("railInfo");
					if (CommonUtils.isNotEmpty(parkingInfo)) {
						parkingView.setText(parkingInfo);
					}
					if (CommonUtils.isNotEmpty(railInfo)) {
						railView.setText(railInfo);
					}
				}
				break;
			}
		}
	}

	/**
	 * Reads the whole of photoFile into a byte array sized from its length and Base64-encodes it.
	 * If photoFile is null or the read fails, the upload still runs, with an empty string as the
	 * logo.
	 */
	private void encodeAndUploadLogo() {
		String encodeImage = "";
		try {
			if (photoFile != null) {
				int size = (int) photoFile.length();
				byte[] bytes = new byte[size];
				FileInputStream fis = new FileInputStream(photoFile);
				BufferedInputStream bis = new BufferedInputStream(fis);
				bis.read(bytes);
				// Base64.DEFAULT breaks the output into lines of 76 characters.
				encodeImage = Base64.encodeToString(bytes,
						Base64.DEFAULT);
				fis.close();
				bis.close();
			} else {
				CommonUtils.showToast(this, "请选择头像");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		uploadLogo(encodeImage);

	}

	/**
	 * The logo is sent with a fixed type of png, whatever extension the picked file had.
	 */
	private void uploadLogo(String encodeImage) {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		params.put("logo_type", "png");
		params.put("logo", encodeImage);

		ApiClient.request(this, RequestType.UPDATE_STORE_INFO, params,
				new StoreInfoUpdateHandler(this, this, false));
	}

	/**
	 * Asks the system crop action for a square crop (aspect 1:1), scaled to 144x144 and returned
	 * inline as a bitmap, with face detection off. The result comes back under REQUEST_CROP.
	 */
	private void cropPhoto(File photoFile) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(Uri.fromFile(photoFile), "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		int width = 144;
		int height = 144;
		cropIntent.putExtra("outputX", width);
		cropIntent.putExtra("outputY", height);
		cropIntent.putExtra("return-data", true);
		cropIntent.putExtra("noFaceDetection", true);
		startActivityForResult(cropIntent, REQUEST_CROP);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The back key needs two presses within 2000 ms. The first press shows a toast and records the
	 * time; the second sends the user to the home screen without finishing this activity. For
	 * example, with presses at 5000 and 6500 ms: 5000 minus 0 exceeds 2000, so the first press
	 * shows the toast, while the gap of 1500 does not, so the second opens the home screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听返回按键, 执行操作后再执行父函数
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				// 提示信息
				CommonUtils.showToast(this, "再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);

			}
			// The back key is consumed either way, so the default finish never happens; other keys
			// go to the superclass.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
