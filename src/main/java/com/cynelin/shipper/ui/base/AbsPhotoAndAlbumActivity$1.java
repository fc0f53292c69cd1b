package com.cynelin.shipper.ui.base;

import android.app.Activity;

import com.cynelin.lib.framework.utils.PermissionUtils;
import com.cynelin.shipper.ui.usercenter.IDCardCameraActivity;

/**
 * Camera grant callback. It opens the plain camera when idCardType is -1, otherwise
 * IDCardCameraActivity on hostActivity, then resets the type.
 */
class AbsPhotoAndAlbumActivity$1 implements PermissionUtils.GrantedCallback {
   final AbsPhotoAndAlbumActivity activity;

   final Activity hostActivity;

   AbsPhotoAndAlbumActivity$1(AbsPhotoAndAlbumActivity activity, Activity hostActivity) {
      this.activity = activity;
      this.hostActivity = hostActivity;
   }

   @Override
   public void onGranted() {
      if (this.activity.getIdCardType() == -1) {
         this.activity.toCamera();
      } else {
         IDCardCameraActivity.start2(this.hostActivity, this.activity.getIdCardType(), this.activity.clickTargetFlag);
      }

      this.activity.reSetIdCardBackType();
   }

}
