/*
 * Shows a friends list given by the caller in a dialog with a close button. The constructor stores
 * the list in the arguments, and onCreate reads it back together with the hosting activity.
 * onCreateView hands the activity and list to FriendsAdapter in a vertical RecyclerView, which
 * handles the row actions. onStart widens the dialog to the full screen width.
 */
package com.welnonex.welnonex.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.FriendsAdapter;
import com.welnonex.welnonex.models.AllLeadersResult;

import java.util.ArrayList;

/**
 * Lists friends who are on the app (follow/unfollow and profile through FriendsAdapter).
 */
public class FriendsDialogFragment extends DialogFragment {

    /**
     * context and act are the same hosting activity, set in onCreate and null before it.
     */
    private Context context;
    private Activity act;
    /**
     * The list as read back from the arguments; it is passed to FriendsAdapter as is.
     */
    private ArrayList<AllLeadersResult> list;

    /**
     * Used by the framework on recreation; the list then comes from the saved arguments.
     */
    public FriendsDialogFragment() {
    }

    /**
     * The list is kept in the arguments, so it survives recreation; context and act are the
     * hosting activity, read in onCreate.
     */
    public FriendsDialogFragment(Context context, Activity act, ArrayList<AllLeadersResult> list) {
        Bundle args = new Bundle();
        args.putSerializable("list", list);
        setArguments(args);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        act = getActivity();
        // The key and type match what the constructor wrote, so the cast is unchecked but matches.
        list = (ArrayList<AllLeadersResult>) getArguments().getSerializable("list");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_friends, container, false);
        RecyclerView rvFriends = view.findViewById(R.id.rvFriends);
        ImageView imgFriendsClose = view.findViewById(R.id.imgFriendsClose);
        rvFriends.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvFriends.setAdapter(new FriendsAdapter(context, act, list));
        imgFriendsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full screen width, height fitting the list; the window exists once onStart runs.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
