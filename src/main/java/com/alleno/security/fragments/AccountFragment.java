/*
 * Fills the shared profile layout from stored preferences once the view exists, and wires two
 * links that each start an activity. Every text is read from UserPrefs at view creation, so later
 * changes to the stored profile show only when the view is built again.
 */
package com.alleno.security.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alleno.security.R;
import com.alleno.security.activities.EditProfileActivity;
import com.alleno.security.helpers.GlideImageUtilsKt;
import com.alleno.security.newActivites.FullProfileActivity;
import com.alleno.security.utils.UserPrefs;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The account shown from Home's options menu: the stored profile (picture, name, designation,
 * audit credits) in the profile layout, with its edit and full-profile links. Nothing injects it,
 * so it reads the preferences itself.
 */
public final class AccountFragment extends Fragment {
    /**
     * Passing the layout to the Fragment constructor lets the default onCreateView inflate it, so
     * no onCreateView override is needed.
     */
    public AccountFragment() {
        super(R.layout.activity_profile);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new UserPrefs is created on each view creation; requireContext() throws if the
        // fragment is not attached.
        UserPrefs prefs = new UserPrefs(requireContext());
        // The stored picture goes to Glide for loading into the round profile image view.
        GlideImageUtilsKt.loadImageWithGlide((CircleImageView) view.findViewById(R.id.profilepic), prefs.getPicture());
        ((TextView) view.findViewById(R.id.name)).setText(prefs.getFullName());
        ((TextView) view.findViewById(R.id.designation)).setText(prefs.getDesignation());
        ((TextView) view.findViewById(R.id.audit_credits)).setText(prefs.getAuditCredits());

        view.findViewById(R.id.updateProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(EditProfileActivity.class);
            }
        });
        view.findViewById(R.id.full_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(FullProfileActivity.class);
            }
        });
    }

    /**
     * Shared by both links; screen is the activity class to launch.
     */
    private void open(Class<?> screen) {
        Intent intent = new Intent(getContext(), screen);
        // As from ProfileFragment: an open copy of the screen is reused, not stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
