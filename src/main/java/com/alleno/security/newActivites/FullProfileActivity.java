/*
 * Shows the signed-in user's picture, full name and designation from UserPrefs, and routes the
 * menu rows to home, about, web pages, the store listing and logout. Views come from lazy lookups
 * and a view-binding delegate, and both are first read in onCreate after super.onCreate. Logout is
 * one asynchronous Retrofit call. Its callback hides the progress bar, and only a "success" status
 * clears the stored preferences and opens sign-in. The prefManager field is read here but not
 * assigned, so it must be filled before onCreate reads it.
 */
package com.alleno.security.newActivites;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.security.R;
import com.alleno.security.activities.SignInActivity;
import com.alleno.security.databinding.ActivityFullProfileBinding;
import com.alleno.security.helpers.ActivityHelpersKt;
import com.alleno.security.helpers.GlideImageUtilsKt;
import com.alleno.security.models.ResponseBody;
import com.alleno.security.models.UserLogoutData;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.ConnectivityChecker;
import com.alleno.security.utils.DialogHelper;
import com.alleno.security.utils.UserPrefs;

import java.util.Objects;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FullProfileActivity extends BaseProfileActivity {
    /**
     * Binds lazily: on the first getValue, ProfileBindingFactory binds ActivityFullProfileBinding
     * to the activity's root view, so getBinding must not be called before the content view
     * exists.
     */
    private final by.kirich1409.viewbindingdelegate.ViewBindingProperty bindingDelegate = by.kirich1409.viewbindingdelegate.ActivityViewBindings.viewBindingActivity(this, new ProfileBindingFactory());

    @androidx.annotation.NonNull
    public ActivityFullProfileBinding getBinding() {
        // bindingProperties[0] is the KProperty for "binding" that the delegate's getValue expects
        // along with the owner; the static block at the end fills it when the class loads.
        return (ActivityFullProfileBinding) bindingDelegate.getValue(this, bindingProperties[0]);
    }

    public final UserPrefs getPrefManager() {
        return prefManager;
    }

    /**
     * Nothing in this class assigns it. onCreate dereferences it right after super.onCreate, and
     * logout reads the device token and mobile from it and clears it on success.
     */
    public UserPrefs prefManager;
    /**
     * Each Lazy below runs its lookup or constructor once, on first access, so no view is searched
     * for before onCreate and no helper is built unless it is used.
     */
    private final kotlin.Lazy profilePicView;
    private final kotlin.Lazy nameView;
    private final kotlin.Lazy designationView;
    private final kotlin.Lazy dialogHelper;
    private final kotlin.Lazy connectivityChecker;

    public FullProfileActivity() {
        super(R.layout.activity_full_profile);
        // Resolves R.id.profilepic; findViewById returns null if the current layout lacks that id,
        // and onCreate checks for that.
        final class ProfilePicLookup extends kotlin.jvm.internal.Lambda<CircleImageView> implements kotlin.jvm.functions.Function0<CircleImageView> {
            ProfilePicLookup() {
                super(0);
            }

            @Override
            public final CircleImageView invoke() {
                return FullProfileActivity.this.findViewById(R.id.profilepic);
            }
        }
        this.profilePicView = kotlin.LazyKt.lazy(new ProfilePicLookup());
        final class NameViewLookup extends kotlin.jvm.internal.Lambda<TextView> implements kotlin.jvm.functions.Function0<TextView> {
            NameViewLookup() {
                super(0);
            }

            @Override
            public final TextView invoke() {
                return FullProfileActivity.this.findViewById(R.id.name);
            }
        }
        this.nameView = kotlin.LazyKt.lazy(new NameViewLookup());
        final class DesignationViewLookup extends kotlin.jvm.internal.Lambda<TextView> implements kotlin.jvm.functions.Function0<TextView> {
            DesignationViewLookup() {
                super(0);
            }

            @Override
            public final TextView invoke() {
                return FullProfileActivity.this.findViewById(R.id.designation);
            }
        }
        this.designationView = kotlin.LazyKt.lazy(new DesignationViewLookup());
        // DialogHelper and ConnectivityChecker both take this activity as context and are first
        // built when the logout row is tapped.
        final class DialogHelperFactory extends kotlin.jvm.internal.Lambda<DialogHelper> implements kotlin.jvm.functions.Function0<DialogHelper> {
            DialogHelperFactory() {
                super(0);
            }

            @Override
            public final DialogHelper invoke() {
                return new DialogHelper(FullProfileActivity.this);
            }
        }
        this.dialogHelper = kotlin.LazyKt.lazy(new DialogHelperFactory());
        final class ConnectivityCheckerFactory extends kotlin.jvm.internal.Lambda<ConnectivityChecker> implements kotlin.jvm.functions.Function0<ConnectivityChecker> {
            ConnectivityCheckerFactory() {
                super(0);
            }

            @Override
            public final ConnectivityChecker invoke() {
                return new ConnectivityChecker(FullProfileActivity.this);
            }
        }
        this.connectivityChecker = kotlin.LazyKt.lazy(new ConnectivityCheckerFactory());
    }

    private final android.widget.TextView getDesignationView() {
        return (android.widget.TextView)designationView.getValue();
    }

    private final DialogHelper getDialogHelper() {
        return (DialogHelper)dialogHelper.getValue();
    }

    private final ConnectivityChecker getConnectivityChecker() {
        return (ConnectivityChecker)connectivityChecker.getValue();
    }

    private final android.widget.TextView getNameView() {
        return (android.widget.TextView)nameView.getValue();
    }

    private final de.hdodenhof.circleimageview.CircleImageView getProfilePicView() {
        return (de.hdodenhof.circleimageview.CircleImageView)profilePicView.getValue();
    }

    /**
     * Called once from onCreate. Home leaves this screen on the back stack, while About Us
     * finishes it, so back from About Us skips the profile.
     */
    private final void setupClickListeners() {
        getBinding().homeButtonText.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View view) {
                startActivity(new android.content.Intent(FullProfileActivity.this, com.alleno.security.activities.HomeActivity.class));
            }
        });
        getBinding().aboutUsText.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View view) {
                startActivity(new android.content.Intent(FullProfileActivity.this, com.alleno.security.newActivites.AboutUsPage.class));
                finish();
            }
        });
        getBinding().privacyPolicyText.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View view) {
                // Passes "privacy_policy" under the "flag" extra to webViewsActivity; the contact
                // row differs only in the value "contact_us".
                android.content.Intent intent = new android.content.Intent(FullProfileActivity.this, com.alleno.security.newActivites.webViewsActivity.class);
                intent.putExtra("flag", "privacy_policy");
                startActivity(intent);
            }
        });
        getBinding().contactUsText.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View view) {
                android.content.Intent intent = new android.content.Intent(FullProfileActivity.this, com.alleno.security.newActivites.webViewsActivity.class);
                intent.putExtra("flag", "contact_us");
                startActivity(intent);
            }
        });
        getBinding().rateUsText.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View view) {
                openPlayStore();
            }
        });
        getBinding().logOutText.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(android.view.View view) {
                // Offline taps show the custom alert dialog instead of starting the logout
                // request.
                if(getConnectivityChecker().isConnected()) {
                    logout();
                } else {
                    getDialogHelper().showCustomAlertDialog();
                }
            }
        });
    }

    /**
     * Opens this app's own listing by package name, first through a market: URI for an installed
     * store app. If no activity handles that scheme, the catch opens the web listing instead.
     */
    private final void openPlayStore() {
        String uri =  "market://details?id=" + getPackageName();
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(uri));
        // NO_HISTORY drops the store screen from history once it is left, and MULTIPLE_TASK with
        // NEW_DOCUMENT open it as its own task instead of on top of this one.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY | android.content.Intent.FLAG_ACTIVITY_MULTIPLE_TASK | android.content.Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    protected void onCreate(@Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The profile fields are read once per creation, so pref changes made while the screen is
        // open show only after it is recreated.
        String picture = prefManager.getPicture();
        de.hdodenhof.circleimageview.CircleImageView profilePic = this.getProfilePicView();
        // A lazy lookup yields null when the layout lacks the id, so each view is filled only when
        // it is found.
        if(profilePic != null) {
            GlideImageUtilsKt.loadImageWithGlide(profilePic, picture);
        }

        android.widget.TextView name = this.getNameView();
        if(name != null) {
            name.setText(prefManager.getFullName());
        }

        android.widget.TextView designation = this.getDesignationView();
        if(designation != null) {
            designation.setText(prefManager.getDesignation());
        }

        setupClickListeners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The View parameter matches the signature of an XML onClick handler; the click just closes
     * this screen.
     */
    public final void moveToPreviousActivity(@NonNull android.view.View view) {
        finish();
    }

    /**
     * Returns at once; all handling of the outcome happens in the two callbacks.
     */
    public final void logout() {
        ProgressBar progressBar = getBinding().progressBar;
        // Shown before the request and hidden when it answers or fails.
        progressBar.setVisibility(View.VISIBLE);

        String registrationToken = prefManager.getDeviceToken();
        String mobileNo = prefManager.getMobile();

        NetworkModule.INSTANCE.getApiService().logoutUser(new UserLogoutData(mobileNo, registrationToken))
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<ResponseBody> call, @NonNull retrofit2.Response<ResponseBody> response) {
                        ResponseBody body = response.body();
                        ProgressBar progressBar = getBinding().progressBar;
                        progressBar.setVisibility(View.GONE);
                        // Only a body whose status equals "success" logs out; with a null body or
                        // status, Objects.equals compares null with "success" and falls through.
                        if (Objects.equals((body != null ? body.getStatus() : null), "success")) {
                            ActivityHelpersKt.showShortToast(FullProfileActivity.this, "Thankyou, Visit again!.");
                            // The prefs are emptied before sign-in opens, so the stored session is
                            // gone by then.
                            getPrefManager().clear();
                            navigateToSignIn();
                        } else if (response.code() == 200) {
                            if (body == null) return;
                            String message = body.getMessage();
                            if (message == null) return;
                            ActivityHelpersKt.showLongToast(FullProfileActivity.this, message);

                        } else {
                            if (body == null) return;
                            String message = body.getMessage();
                            if (message == null) return;
                            ActivityHelpersKt.showLongToast(FullProfileActivity.this, message);

                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<ResponseBody> call, @NonNull Throwable throwable) {
                        // Runs on network or conversion errors. The spinner is hidden first, and a
                        // throwable with no message shows no toast.
                        getBinding().progressBar.setVisibility(View.GONE);
                        String message = throwable.getMessage();
                        if (message == null) return;
                        ActivityHelpersKt.showLongToast(FullProfileActivity.this, message);
                    }
                });
    }

    /**
     * CLEAR_TOP finishes activities above an existing SignInActivity in the task. This screen is
     * not finished here, so if sign-in is not already in the stack, the profile stays beneath it.
     */
    public final void navigateToSignIn() {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    // region Binding Delegate
    static final kotlin.reflect.KProperty[] bindingProperties;

    static {
        // Describes the property "binding" with its getter's JVM signature, so the delegate can be
        // given a KProperty; it passes through Kotlin's Reflection.property1 before being stored
        // at index 0.
        kotlin.jvm.internal.PropertyReference1Impl bindingProperty = new kotlin.jvm.internal.PropertyReference1Impl(FullProfileActivity.class, "binding", "getBinding()Lcom/alleno/security/databinding/ActivityFullProfileBinding;", 0);
        kotlin.jvm.internal.Reflection.property1(bindingProperty);
        bindingProperties = new kotlin.reflect.KProperty[] { bindingProperty };
    }
}
