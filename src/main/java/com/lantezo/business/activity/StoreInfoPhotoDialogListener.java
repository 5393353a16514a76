/*
 * Handles clicks on the photo source dialog of the store info screen. Item 0 launches the camera
 * and has it write to a new timestamped PNG under the app's photo directory, which is kept in
 * activity.photoFile. Item 1 opens the gallery picker for images, and item 2 dismisses the dialog;
 * other indexes do nothing. Both launches use startActivityForResult with the activity's request
 * codes, so the outcome returns to StoreInfoActivity.
 */
package com.lantezo.business.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lantezo.business.utils.CommonUtils;

import java.io.File;

class StoreInfoPhotoDialogListener implements DialogInterface.OnClickListener {

    StoreInfoPhotoDialogListener(StoreInfoActivity activity) {
        this.activity = activity;
    }

    final StoreInfoActivity activity;

    @SuppressLint("NewApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // 拍照
            case 0:
                try {
                    if (!CommonUtils.isSdCardMounted()) {
                        Toast.makeText(activity, "无SD卡或SD卡无法使用", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        // The folder is the storage path followed by the app's photo directory;
                        // mkdirs creates it along with any missing parents when it is not already
                        // a directory.
                        File file = new File(CommonUtils.getStoragePath()
                                + activity.appInstance.getPhotoDirectory());
                        if (!file.isDirectory()) {
                            file = new File(CommonUtils.getStoragePath()
                                    + activity.appInstance.getPhotoDirectory());
                            file.mkdirs();
                        }
                        // Example: if currentTimeMillis returns 123456, the file is that folder
                        // plus "123456.png". It is stored on the activity before launch because
                        // the camera writes to this path, passed as EXTRA_OUTPUT.
                        activity.photoFile = new File(CommonUtils.getStoragePath()
                                + activity.appInstance.getPhotoDirectory()
                                + System.currentTimeMillis() + ".png");
                        Uri uri = Uri.fromFile(activity.photoFile);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        activity.startActivityForResult(intent, StoreInfoActivity.REQUEST_CAMERA);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 相册选取
            case 1:
                // Checks the external storage state directly against MEDIA_MOUNTED and shows the
                // same toast as the camera branch when it is not mounted.
                if (!Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(activity, "无SD卡或SD卡无法使用", Toast.LENGTH_LONG).show();
                } else {
                    // Uri.normalizeScheme needs API level 16, which the NewApi suppression on
                    // onClick covers.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.normalizeScheme());
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, StoreInfoActivity.REQUEST_GALLERY);
                }
                break;
            // 取消
            case 2:
                activity.pickerDialog.dismiss();
                break;
        }
    }
}
