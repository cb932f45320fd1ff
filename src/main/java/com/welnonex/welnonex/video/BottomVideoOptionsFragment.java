/*
 * Shows a bottom sheet with three ways to get media for a post: pick a video, pick an image, or
 * record a new video. The "type" argument, stored by newInstance and read back in onCreate,
 * decides which host activity each option calls. Only the exact value "createad" routes to
 * CreateAdActivity; any other value routes to SharePostActivity. The host activity must really be
 * that class, or the cast in the click handler throws ClassCastException.
 */
package com.welnonex.welnonex.video;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.CreateAdActivity;
import com.welnonex.welnonex.activities.SharePostActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomVideoOptionsFragment extends BottomSheetDialogFragment {

    Context context;
    String type;
    /**
     * Request code handed to Variables.check_permissions by the record option, so the permission
     * result can be matched to this request.
     */
    private int REQUEST_PERMISSION_RECORD = 201;

    public static BottomVideoOptionsFragment newInstance(Context mContext,String mtype) {

        BottomVideoOptionsFragment fragment = new BottomVideoOptionsFragment();
        // type is kept in the arguments so it survives recreation; context is the hosting
        // activity, read again in onCreate.
        Bundle args = new Bundle();
        args.putString("type", mtype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each click handler casts this activity to CreateAdActivity or SharePostActivity, so the
        // sheet must be shown from one of them.
        context = getActivity();
        // Assumes the fragment was built through newInstance; without those arguments
        // getArguments() returns null and this line throws.
        type = getArguments().getString("type");
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        // The root is null because setContentView below attaches the view to the dialog's own
        // container.
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.custom_dialog_choose_video, null);
        dialog.setContentView(view);

        ImageView imgCancel = view.findViewById(R.id.imgCancel);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        LinearLayout llD = view.findViewById(R.id.llD);
        LinearLayout llI= view.findViewById(R.id.llI);

        llD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the host opens its picker, so the sheet is not
                // left behind the picker.
                dismiss();
                // Case-sensitive and null-unsafe: a null type throws NullPointerException, and any
                // value other than "createad" goes to SharePostActivity.
                if(type.equals("createad")){
                    ((CreateAdActivity)context).Pick_video_from_gallery();
                }else {
                    ((SharePostActivity)context).Pick_video_from_gallery();
                }

            }
        });


        llI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(type.equals("createad")){
                    ((CreateAdActivity)context).Pick_image_from_gallery();
                }else {
                    ((SharePostActivity)context).Pick_image_from_gallery();
                }
            }
        });

        LinearLayout llS = view.findViewById(R.id.llS);

        llS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the pick options, recording leaves the sheet open, and gotoVideo runs
                // only when check_permissions returns true.
                if(type.equals("createad")){
                    if (Variables.check_permissions(((CreateAdActivity) context),REQUEST_PERMISSION_RECORD)) {
                        ((CreateAdActivity) context).gotoVideo();
                    }
                }else {
                    if (Variables.check_permissions(((SharePostActivity) context),REQUEST_PERMISSION_RECORD)) {
                        ((SharePostActivity) context).gotoVideo();
                    }
                }
            }
        });
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }
}
