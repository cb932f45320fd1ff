/*
 * Shows a bottom sheet with three actions. Cancel only dismisses it. Gallery dismisses it and asks
 * the host activity to open the gallery. Camera first runs a camera-permission check with request
 * code REQUEST_PERMISSION_WITH_CAMERA, and only when that check passes does it dismiss the sheet
 * and ask the host to open the camera. setupDialog inflates the layout and wires all three
 * listeners directly on the inflated views.
 */
package com.welnonex.welnonex.utilities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet for choosing a gallery or camera photo. It calls back into its host activity,
 * which must be a ProfileActivity, or every click throws ClassCastException.
 */
public class PhotoOptionFragment extends BottomSheetDialogFragment {

  private int REQUEST_PERMISSION = 200, REQUEST_PERMISSION_WITH_CAMERA = 201;

  public static PhotoOptionFragment newInstance(Context mContext) {
    // The click callbacks go to the current host activity, not to mContext.
    PhotoOptionFragment fragment = new PhotoOptionFragment();
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void setupDialog(Dialog dialog, int style) {
    View contentView = View.inflate(getContext(), R.layout.custom_dialog_upload_photo, null);
    dialog.setContentView(contentView);
    ImageView imgCancel = contentView.findViewById(R.id.imgCancel);

    imgCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
      }
    });

    LinearLayout llGallery = contentView.findViewById(R.id.llGallery);
    LinearLayout llCamera = contentView.findViewById(R.id.llCamera);

    llGallery.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
        ((ProfileActivity) getActivity()).openGallery();
      }
    });
    llCamera.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // When the check returns false the sheet stays open and nothing else happens in this
        // click; a later tap runs the check again.
        if (Util.isPermissionCameraOnly((ProfileActivity) getActivity(), REQUEST_PERMISSION_WITH_CAMERA)) {
          // The activity reference is taken before dismiss, and the camera is opened after it, so
          // the sheet is already closing when the camera starts.
          ProfileActivity activity = (ProfileActivity) getActivity();
          dismiss();
          activity.OpenCamera();
        }
      }
    });

    ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
  }
}
