/*
 * Adds an employee. Tapping the photo opens a three-item dialog whose PhotoPickDialogListener
 * handles the pick. onActivityResult turns the chosen file into a scaled, rotated bitmap held in
 * photo. Saving sends the trimmed name, plus that bitmap as a Base64 PNG, in an ADD_EMPLOYEE
 * request. An empty name after trimming only shows a toast.
 */
package com.lantezo.business.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lantezo.business.application.AppInstance;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 新增员工：拍照或从相册选择头像，填写名字后保存
 */
public class AddEmployeeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These request codes are matched in onActivityResult. For the camera code, photoFile must
	 * already point at the capture target; for the gallery code, photoFile is resolved from the
	 * returned URI.
	 */
	static final int REQUEST_CAMERA = 1;
	static final int REQUEST_GALLERY = 2;

	private ImageView photoView;
	private EditText nameEdit;
	AppInstance photoPaths;
	/** 拍照时由PhotoPickDialogListener指定，选图时为所选图片 */
	File photoFile;
	AlertDialog dialog;
	private Bitmap photo;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_employee_info;
	}

	@Override
	protected void initView() {
		photoView = (ImageView) findViewById(R.id.iv_edit_employee_icon);
		nameEdit = (EditText) findViewById(R.id.et_edit_employee);
	}

	@Override
	protected void initListener() {
		photoView.setOnClickListener(this);
		findViewById(R.id.iv_edit_employee_return).setOnClickListener(this);
		findViewById(R.id.tv_edit_employee_save).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		photoPaths = AppInstance.getInstance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_edit_employee_return:
			finish();
			break;
		case R.id.iv_edit_employee_icon:
			dialog = new AlertDialog.Builder(this).setTitle("请选择")
					.setItems(new String[] { "拍照", "从手机相册选择", "取消" }, new PhotoPickDialogListener(this))
					.show();
			break;
		case R.id.tv_edit_employee_save:
			String name = nameEdit.getEditableText().toString().trim();
			if (CommonUtils.isNotEmpty(name)) {
				addEmployee(name);
			} else {
				CommonUtils.showToast(this, "请检查您的输入");
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves photo and the image view unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_GALLERY && data != null) {
			// Asks the content provider for the file-path column of the picked image so the file
			// can be decoded from disk.
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				photoFile = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
				cursor.close();
			}
		}
		// Decoding happens only for the two request codes and an existing file; otherwise the
		// previous photo stays.
		if ((requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY) && photoFile != null
				&& photoFile.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 4 keeps every fourth pixel in each direction, so a 4000x3000 image
			// decodes to 1000x750, one sixteenth of the memory.
			options.inSampleSize = 4;
			Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
			if (bitmap != null) {
				// The EXIF rotation read from the file is applied so that the preview and the
				// upload share the same orientation.
				photo = CommonUtils.rotateBitmap(CommonUtils.getExifRotation(photoFile.getAbsolutePath()), bitmap);
				photoView.setImageBitmap(photo);
			}
		}
	}

	private void addEmployee(String name) {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		params.put("name", name);
		// 没有选头像时不发送照片
		if (photo != null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the encoder ignores the quality value 100.
			photo.compress(Bitmap.CompressFormat.PNG, 100, bos);
			params.put("photo_type", "png");
			params.put("photo", Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
		}
		ApiClient.request(this, RequestType.ADD_EMPLOYEE, params, new AddEmployeeResponseHandler(this, this, true));
	}
}
