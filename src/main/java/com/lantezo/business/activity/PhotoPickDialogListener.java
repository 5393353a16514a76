/*
 * Acts on the photo-source dialog when an employee is added. Choice 0 takes a camera picture into
 * a new timestamped file, choice 1 opens the gallery, and choice 2 dismisses the activity's
 * dialog. Both picture paths first check the SD card, create their storage directory when it is
 * missing, and start an activity for a result whose request code tells AddEmployeeActivity which
 * path returned.
 */
package com.lantezo.business.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lantezo.business.utils.CommonUtils;

import java.io.File;

class PhotoPickDialogListener implements android.content.DialogInterface.OnClickListener
{

    final AddEmployeeActivity activity;

    PhotoPickDialogListener(AddEmployeeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi") public void onClick(DialogInterface dialog, int which)
    {
        switch(which)
        {
        case 0:
            try
            {
                if(CommonUtils.isSdCardMounted())
                {
                    // The photo directory is created with mkdirs when it is absent, so the target
                    // file has an existing parent.
                    if(!(new File(CommonUtils.getStoragePath() + activity.photoPaths.getPhotoDirectory())).isDirectory())
                        (new File(CommonUtils.getStoragePath() + activity.photoPaths.getPhotoDirectory())).mkdirs();
                    // The file is named by the current time in milliseconds with a .png suffix and
                    // is kept in activity.photoFile for the later camera result.
                    activity.photoFile = new File(CommonUtils.getStoragePath() + activity.photoPaths.getPhotoDirectory() + System.currentTimeMillis() + ".png");
                    Uri uri = Uri.fromFile(activity.photoFile);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // "output" tells the capture app where to write the image.
                    intent.putExtra("output", uri);
                    activity.startActivityForResult(intent, AddEmployeeActivity.REQUEST_CAMERA);
                } else
                {
                    // No SD card is mounted, so a long toast is shown and no camera activity is
                    // started.
                    Toast.makeText(activity, "\u65E0SD\u5361\u6216SD\u5361\u65E0\u6CD5\u4F7F\u7528", Toast.LENGTH_LONG).show();
                }
            }
            catch(Exception e)
            {
                // Any exception while preparing the file or starting the camera is printed, and
                // that choice then does nothing more.
                e.printStackTrace();
            }
            break;
        case 1:
            if(CommonUtils.isSdCardMounted())
            {
                // The gallery path only makes sure the temp directory exists; no file is created
                // here.
                if(!(new File(CommonUtils.getStoragePath() + activity.photoPaths.getTempDir())).isDirectory())
                    (new File(CommonUtils.getStoragePath() + activity.photoPaths.getTempDir())).mkdirs();
                // normalizeScheme needs API level 16, which the NewApi suppression on this method
                // covers.
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI.normalizeScheme());
                intent.setType("image/*");
                activity.startActivityForResult(intent, AddEmployeeActivity.REQUEST_GALLERY);
            } else
            {
                Toast.makeText(activity, "\u65E0SD\u5361\u6216SD\u5361\u65E0\u6CD5\u4F7F\u7528", Toast.LENGTH_LONG).show();
            }
            break;
        case 2:
            // Choice 2 closes the dialog held by the activity; any other index does nothing.
            activity.dialog.dismiss();
            break;
        default:
            break;
        }
    }
}
