/*
 * Shows the stored user's profile, a tick for a checked mobile number and an article list fetched
 * over the network, and lets the user upload a new profile picture. Screen elements are looked up
 * from the fragment's current view on each read, so every view update checks for null and is
 * skipped once the page is gone. Both onViewCreated and onResume fill the header from prefManager
 * and, when online, start the article fetch and the mobile check. The picture path runs from
 * onRequestPermissionsResult to the chooser, then onActivityResult, then uploadProfilePicture,
 * whose reply writes the new picture value back into prefManager.
 */
package com.alleno.security.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.security.R;
import com.alleno.security.activities.EditProfileActivity;
import com.alleno.security.adapters.ArticleAdapter;
import com.alleno.security.helpers.FragmentExtensionsKt;
import com.alleno.security.helpers.GlideImageUtilsKt;
import com.alleno.security.helpers.MapHelpersKt;
import com.alleno.security.models.GetArticlesResponse;
import com.alleno.security.models.GetProfileResponse;
import com.alleno.security.models.Mobile;
import com.alleno.security.models.ResponseBody;
import com.alleno.security.models.UpdateProfile;
import com.alleno.security.newActivites.FullProfileActivity;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.ConnectivityChecker;
import com.alleno.security.utils.DialogHelper;
import com.alleno.security.utils.UriPathResolver;
import com.alleno.security.utils.UserPrefs;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no direct view references: each screen element is a Lazy resolved on demand, and the two
 * helpers are built once on first use.
 */
public final class ProfileFragment extends ProfileFragmentBase {

    /**
     * Tags the chooser launch so onActivityResult can tell its result apart from others.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    /**
     * Request code that onRequestPermissionsResult answers; on a grant it opens the chooser.
     */
    private static final int REQUEST_CODE_PERMISSION = 101;
    private android.widget.Spinner spinner;
    /**
     * Read without a null check by populateProfile and onResume, so it must be assigned before the
     * view is created; getPrefManager throws instead of returning null.
     */
    public UserPrefs prefManager;
    /**
     * Each lookup runs on every read, in the fragment's current view, and yields null while there is
     * none.
     */
    private final Lazy profilePicView = FragmentExtensionsKt.viewLookup(new Function0<CircleImageView>() {
        @Override
        public CircleImageView invoke() {
            View root = ProfileFragment.this.getView();
            return root != null ? (CircleImageView)root.findViewById(R.id.profilepic) : null;
        }
    });
    private final Lazy nameView = FragmentExtensionsKt.viewLookup(new Function0<TextView>() {
        @Override
        public TextView invoke() {
            View root = ProfileFragment.this.getView();
            return root != null ? (TextView)root.findViewById(R.id.name) : null;
        }
    });
    private final Lazy designationView = FragmentExtensionsKt.viewLookup(new Function0<TextView>() {
        @Override
        public TextView invoke() {
            View root = ProfileFragment.this.getView();
            return root != null ? (TextView)root.findViewById(R.id.designation) : null;
        }
    });
    private final Lazy levelView = FragmentExtensionsKt.viewLookup(new Function0<TextView>() {
        @Override
        public TextView invoke() {
            View root = ProfileFragment.this.getView();
            return root != null ? (TextView)root.findViewById(R.id.level_0) : null;
        }
    });
    private final Lazy auditCreditsView = FragmentExtensionsKt.viewLookup(new Function0<TextView>() {
        @Override
        public TextView invoke() {
            View root = ProfileFragment.this.getView();
            return root != null ? (TextView)root.findViewById(R.id.audit_credits) : null;
        }
    });
    private final Lazy progressBar = FragmentExtensionsKt.viewLookup(new Function0<ProgressBar>() {
        @Override
        public ProgressBar invoke() {
            View root = ProfileFragment.this.getView();
            return root != null ? (ProgressBar)root.findViewById(R.id.progressBar) : null;
        }
    });
    private final Lazy tickMarkView = FragmentExtensionsKt.viewLookup(new Function0<ImageView>() {
        @Override
        public ImageView invoke() {
            View root = ProfileFragment.this.getView();
            return root != null ? (ImageView)root.findViewById(R.id.tick_mark) : null;
        }
    });
    private final Lazy timeCreditsLayout = FragmentExtensionsKt.viewLookup(new Function0<LinearLayout>() {
        @Override
        public LinearLayout invoke() {
            View root = ProfileFragment.this.getView();
            return root != null ? (LinearLayout)root.findViewById(R.id.time_credits_lyt) : null;
        }
    });
    private final Lazy auditCreditsLayout = FragmentExtensionsKt.viewLookup(new Function0<LinearLayout>() {
        @Override
        public LinearLayout invoke() {
            View root = ProfileFragment.this.getView();
            return root != null ? (LinearLayout)root.findViewById(R.id.audit_credits_lyt) : null;
        }
    });
    /**
     * kotlin.LazyKt.lazy builds this once, with the context present at first access; that first
     * access is in onViewCreated, when the fragment is attached.
     */
    private final Lazy connectivityChecker = kotlin.LazyKt.lazy(new Function0<ConnectivityChecker>() {
        @Override
        public ConnectivityChecker invoke() {
            return new ConnectivityChecker(ProfileFragment.this.getContext());
        }
    });
    /**
     * Built once with the activity present at first access, and reused for every alert after that.
     */
    private final Lazy dialogHelper = kotlin.LazyKt.lazy(new Function0<DialogHelper>() {
        @Override
        public DialogHelper invoke() {
            return new DialogHelper(ProfileFragment.this.getActivity());
        }
    });
    private final Lazy updateProfileView = FragmentExtensionsKt.viewLookup(new Function0<ImageView>() {
        @Override
        public ImageView invoke() {
            View root = ProfileFragment.this.getView();
            return root != null ? (ImageView)root.findViewById(R.id.updateProfile) : null;
        }
    });
    private final Lazy recyclerView = FragmentExtensionsKt.viewLookup(new Function0<RecyclerView>() {
        @Override
        public RecyclerView invoke() {
            View root = ProfileFragment.this.getView();
            return root != null ? (RecyclerView)root.findViewById(R.id.recycler) : null;
        }
    });

    /**
     * Each getter only casts its Lazy's value; the view getters may return null, and every caller
     * in this class checks for that before use.
     */
    private TextView getAuditCreditsView() {
        return (TextView) auditCreditsView.getValue();
    }

    private LinearLayout getAuditCreditsLayout() {
        return (LinearLayout) auditCreditsLayout.getValue();
    }

    private DialogHelper getDialogHelper() {
        return (DialogHelper) dialogHelper.getValue();
    }

    private ConnectivityChecker getConnectivityChecker() {
        return (ConnectivityChecker) connectivityChecker.getValue();
    }

    private TextView getLevelView() {
        return (TextView) levelView.getValue();
    }

    private TextView getDesignationView() {
        return (TextView) designationView.getValue();
    }

    private TextView getNameView() {
        return (TextView) nameView.getValue();
    }

    private CircleImageView getProfilePicView() {
        return (CircleImageView) profilePicView.getValue();
    }

    private ImageView getUpdateProfileView() {
        return (ImageView) updateProfileView.getValue();
    }

    private LinearLayout getTimeCreditsLayout() {
        return (LinearLayout) timeCreditsLayout.getValue();
    }

    private ProgressBar getProgressBar() {
        return (ProgressBar) progressBar.getValue();
    }

    private RecyclerView getRecyclerView() {
        return (RecyclerView) recyclerView.getValue();
    }

    private ImageView getTickMarkView() {
        return (ImageView) tickMarkView.getValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_profile, container, false);
    }

    // ----------------------------------------------------------
    // Lifecycle
    // ----------------------------------------------------------

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header comes from stored preferences, so it is filled even offline; only the two
        // requests below need a connection.
        populateProfile();
        if (getConnectivityChecker().isConnected()) {
            fetchArticles();
            updateTickMark();
        } else {
            // Offline, neither request is sent and the connectivity alert is shown instead.
            getDialogHelper().showCustomAlertDialog();
        }

        // Listeners are attached whether or not the device is online.
        setClickListeners();

    }

    /**
     * Each target is looked up now, so this must run after the view exists; a target missing from
     * the layout simply gets no listener.
     */
    private void setClickListeners() {

        ImageView editLyt = getUpdateProfileView();
        if (editLyt != null) {
            editLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent editProfileIntent = new Intent(getContext(), EditProfileActivity.class);
                    // With CLEAR_TOP, if this activity is already in the task, the activities
                    // above it are finished instead of a second copy being stacked.
                    editProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(editProfileIntent);
                }
            });
        }

        View viewLyt = getView();
        if (viewLyt != null) {
            // Looked up straight from the root view rather than through a Lazy field, with the
            // same null guard.
            ImageView editFullProfileLyt = viewLyt.findViewById(R.id.full_profile);
            if (editFullProfileLyt != null) {
                editFullProfileLyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent editProfileIntent = new Intent(getContext(), FullProfileActivity.class);
                        editProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(editProfileIntent);
                    }
                });
            }
        }

        TextView levelView = getLevelView();
        if (levelView != null) {
            levelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialogHelper().showLevelZeroDialog();
                }
            });
        }


        LinearLayout auditCreditsLayout = getAuditCreditsLayout();
        if (auditCreditsLayout != null) {
            auditCreditsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialogHelper().showAuditCreditsDialog();
                }
            });
        }
        // Tapping the time credits row opens the same audit credits dialog as the audit credits
        // row.
        LinearLayout timeCreditsLayout = getTimeCreditsLayout();
        if (timeCreditsLayout != null) {
            timeCreditsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialogHelper().showAuditCreditsDialog();
                }
            });
        }
    }

    /**
     * Asks the server to check the stored mobile number and shows the tick only on a reply whose
     * status is exactly "success". With no prefManager or no stored number, no request is made.
     */
    private void updateTickMark() {
        String mobileNumber = prefManager != null ? prefManager.getMobile() : null;
        Mobile mobileRequest = null;
        if (mobileNumber != null) {
            mobileRequest = new Mobile(mobileNumber);
        }

        Call<ResponseBody> call = null;
        if (mobileRequest != null) {
            call = NetworkModule.INSTANCE.getApiService().checkMobile(mobileRequest);
        }

        if (call != null) {
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> responseBody) {
                    // A non-2xx reply returns here, leaving the tick as it was.
                    if (!responseBody.isSuccessful()) return;

                    ResponseBody body = responseBody.body();
                    // Case-sensitive and null-safe: a status of "Success" or a missing body both
                    // hide the tick.
                    if (StringsKt.equals(body != null ? body.getStatus() : null, "success", false) ) {
                        // show tick
                        ImageView tickMark = getTickMarkView();
                        if (tickMark != null) { tickMark.setVisibility(View.VISIBLE); }
                    } else {
                        // hide tick
                        ImageView tickMark = getTickMarkView();
                        if (tickMark != null) { tickMark.setVisibility(View.GONE); }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                   String errorMsg = t.getMessage();
                   // Failures whose Throwable has no message show no toast.
                   if (errorMsg != null) {
                       MapHelpersKt.showShortToast(ProfileFragment.this, errorMsg);

                   }
                }
            });
        }
    }



    /**
     * Fills the header from stored preferences only, with no network call; the picture value goes
     * to the Glide helper as stored.
     */
    private void populateProfile() {
        String profilePic = prefManager.getPicture();
        CircleImageView viewPic = getProfilePicView();
        if (viewPic != null) {
            GlideImageUtilsKt.loadImageWithGlide(viewPic, profilePic);
        }

        TextView viewName = getNameView();
        if (viewName != null) {
            viewName.setText(prefManager.getFullName());
        }

        TextView viewDesignation = getDesignationView();
        if (viewDesignation != null) {
            viewDesignation.setText(prefManager.getDesignation());
        }

        TextView viewAuditCredits = getAuditCreditsView();
        if (viewAuditCredits != null) {
            viewAuditCredits.setText(prefManager.getAuditCredits());
        }

        android.widget.Spinner viewSpinner = spinner;
        if (viewSpinner != null) {
            // The selection index comes from the stored college value, and is applied only when
            // the spinner field has been set.
            viewSpinner.setSelection(prefManager.getCollege());
        }
    }

    /**
     * Shows the progress bar, sends the Base64 image with the stored mobile number, two fixed
     * strings and three null fields, and lets either callback hide the bar.
     */
    private void uploadProfilePicture(String imageBase64) {
        ProgressBar bar = getProgressBar();
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }

        String mobileNumber = prefManager != null ? prefManager.getMobile() : null;
        UpdateProfile request = new UpdateProfile(
                mobileNumber,
                imageBase64,
                "check",
                "Software Engineer",
                null,
                null,
                null
        );

        Call<ResponseBody> call = NetworkModule.INSTANCE.getApiService().updateProfile(request);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> responseBody) {
                ProgressBar innerBar = getProgressBar();
                if (innerBar != null) { innerBar.setVisibility(View.GONE); }
                ResponseBody body = responseBody.body();
                // Intrinsics.areEqual is a null-safe equals, so a missing body falls to the else
                // branch.
                if (Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
                    String profilePic = null;
                    if (body != null) {
                        GetProfileResponse.ProfileData data = body.getData();
                        profilePic = data != null ? data.getUserProfilePicture() : null;
                    }
                    // getPrefManager throws rather than returning null when prefManager is unset.
                    UserPrefs prefs = getPrefManager();
                    // The server's picture value, even if null, replaces the stored one, so the
                    // next populateProfile loads it.
                    if (prefs != null) { prefs.setPicture(profilePic); }
                    MapHelpersKt.showShortToast(ProfileFragment.this, "profile updated Successfully ");
                } else {
                    // Both branches show the body's message, if any, as a long toast; Retrofit's
                    // body() is null for non-2xx replies, so those show nothing.
                    if (responseBody.code() == 200) {
                        if (body != null) {
                            String message = body.getMessage();
                            if (message != null) {
                                MapHelpersKt.showLongToast(ProfileFragment.this, message);
                            }
                        }
                    } else {
                        if (body != null) {
                            String message = body.getMessage();
                            if (message != null) {
                                MapHelpersKt.showLongToast(ProfileFragment.this, message);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
                ProgressBar errBar = getProgressBar();
                if (errBar != null) { errBar.setVisibility(View.GONE); }
                // A transport failure hides the bar and shows the same alert used for being
                // offline.
                getDialogHelper().showCustomAlertDialog();
            }
        });
    }

    /**
     * Opens a system chooser for any image type; the pick comes back to onActivityResult under
     * REQUEST_CODE_PICK_IMAGE. Offline, only the connectivity alert is shown.
     */
    private void openImagePicker() {
        boolean isConnected = getConnectivityChecker().isConnected();
        if (isConnected) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select image"), REQUEST_CODE_PICK_IMAGE);
        } else {
            getDialogHelper().showCustomAlertDialog();
        }
    }


    private void fetchArticles() {
        // The bar is shown before the call and hidden first thing in both callbacks, so it never
        // stays up after a reply.
        ProgressBar bar = getProgressBar();
        if (bar != null) { bar.setVisibility(View.VISIBLE); }
        Call<GetArticlesResponse> call = NetworkModule.INSTANCE.getApiService().getArticles("https://developer.app-backend.example/api/v1/article/getall");
        call.enqueue(new Callback<GetArticlesResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetArticlesResponse> call, @NonNull Response<GetArticlesResponse> responseBody) {
                GetArticlesResponse body = responseBody.body();

                ProgressBar innerBar = getProgressBar();
                if (innerBar != null) {innerBar.setVisibility(View.GONE);};

                if (responseBody.isSuccessful()) {

                    // Only a status of exactly "success" fills the list; a 2xx reply with any
                    // other status leaves the list unchanged.
                    if (StringsKt.equals(body != null ? body.getStatus() : null, "success", false)) {
                        assert body != null;
                        ArrayList<GetArticlesResponse.ArticlesArray> responseData = body.getData();
                        ArticleAdapter adapter = null;
                        Context context = getContext();
                        // Without a context the adapter stays null, and setAdapter(null) then
                        // empties the list if the view still exists.
                        if (context != null) {
                            adapter = new ArticleAdapter(context, responseData);
                        }

                        RecyclerView view = getRecyclerView();
                        // The user may have left the page before the reply came.
                        if (view != null) { view.setAdapter(adapter); }
                    }
                } else {

                    // Retrofit's body() is null for non-2xx replies, so this branch normally shows
                    // no toast.
                    if (body != null) {
                        String message = body.getMessage();
                        if (message != null) {
                            MapHelpersKt.showShortToast(ProfileFragment.this, message);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetArticlesResponse> call, @NonNull Throwable t) {
                ProgressBar innerBar = getProgressBar();
                if (innerBar != null) { innerBar.setVisibility(View.GONE); }
                // Only failures that carry a message show a toast.
                String msg = t.getMessage();
                if (msg != null) { MapHelpersKt.showShortToast  (ProfileFragment.this, msg); }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resolves the picked content URI to a file path, rejects files of 5000 KB or more,
        // previews the image, then uploads the file bytes as Base64. Any failure to resolve or
        // read the file ends in the "could not read the image" toast.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

            try {
                Uri selectedImage = data.getData();

                String path = null;
                FragmentActivity activity = this.getActivity();
                if (activity != null && selectedImage != null) {
                    UriPathResolver.Companion companion = UriPathResolver.Companion;

                    path = companion.getPath(activity, selectedImage);
                }

                // With no activity or no URI, path stays null and this constructor throws
                // NullPointerException, which the catch below turns into the same toast.
                File imgFile = new File(path);
                if (imgFile.exists()) {
                    // Whole kilobytes by integer division before widening: 6,291,456 bytes gives
                    // 6144.0 and is rejected; 5,119,999 bytes gives 4999.0 and passes; 5,120,000
                    // bytes gives exactly 5000.0 and is rejected.
                    double file_size = Math.round(imgFile.length()) / 1024;
                    if (file_size < 5000) {
                        CircleImageView viewPic = getProfilePicView();
                        if (viewPic != null) {
                            // The preview is set before the upload starts, so it shows even if the
                            // upload later fails.
                            viewPic.setImageURI(selectedImage);
                        }
                        byte[] byteArray = FileUtils.readFileToByteArray(imgFile);
                        // NO_PADDING drops the trailing '=' characters; Base64 output is ASCII, so
                        // decoding it as UTF-8 gives the same text.
                        byte[] b = Base64.encode(byteArray, Base64.NO_PADDING);
                        uploadProfilePicture(new String(b, Charsets.UTF_8));

                    } else {
                        MapHelpersKt.showShortToast(this, "image too big\n max size 5mb only!");
                    }
                } else {
                    MapHelpersKt.showShortToast(this, "could not read the image");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Image:Select:Exp::",e.toString());
                MapHelpersKt.showShortToast(this, "could not read the image");
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // An empty result array, as when the request is interrupted, counts as a denial; only
            // the first permission's result is checked.
            if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.openImagePicker();
            } else {
                MapHelpersKt.showShortToast(this, "This Permission is required");
            }
        }

    }

    @Override
    public void onResume() {
        // Runs after onViewCreated when the page is first shown and again each time it returns, so
        // the header is refilled from preferences and both requests are sent again.
        super.onResume();

        TextView viewAuditCredits = getAuditCreditsView();
        if (viewAuditCredits != null) {
            // Sets the audit credits now; populateProfile sets the same value again right after.
            viewAuditCredits.setText(prefManager.getAuditCredits());
        }

        populateProfile();

        if (getConnectivityChecker().isConnected()) {
            fetchArticles();
            updateTickMark();
        } else {
            // Offline, the same alert as in onViewCreated is shown and no request is sent.
            getDialogHelper().showCustomAlertDialog();
        }


    }

    /**
     * Throws UninitializedPropertyAccessException naming prefManager when it is unset, so a caller
     * never gets null back.
     */
    public final UserPrefs getPrefManager() {
        UserPrefs manager = this.prefManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefManager");
            throw null;
        } else {
            return manager;
        }
    }

}
