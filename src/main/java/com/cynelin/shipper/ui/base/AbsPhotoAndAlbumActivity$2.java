package com.cynelin.shipper.ui.base;

import com.cynelin.lib.framework.utils.PermissionUtils;

/**
 * Album grant callback; it only opens the system picker.
 */
class AbsPhotoAndAlbumActivity$2 implements PermissionUtils.GrantedCallback {
   final AbsPhotoAndAlbumActivity activity;

   AbsPhotoAndAlbumActivity$2(AbsPhotoAndAlbumActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onGranted() {
      this.activity.toPhotozoom();
   }

}
