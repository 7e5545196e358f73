/*
 * Binds the sign-in layout, whose root is a RelativeLayout. bind looks up ten children by id in a
 * fixed order and stops at the first null, throwing a NullPointerException that names that id.
 * Only when all ten are found does it cast the root and call the private constructor. The
 * constructor stores the root and six of the views, so the card, email layout, login layout and
 * toolbar are checked for presence but cannot be reached afterward.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alleno.security.R;

/**
 * Binds the sign-in layout. Six of the ten views looked up are kept as public fields; the rest
 * must still exist or bind throws.
 */
public final class ActivitySigninBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final TextView dont;

    @androidx.annotation.NonNull
    public final TextInputEditText emailET;

    @androidx.annotation.NonNull
    public final TextView forgotPassword;

    @androidx.annotation.NonNull
    public final TextInputEditText passwordET;

    @androidx.annotation.NonNull
    public final ProgressBar progressBarSignin;

    @androidx.annotation.NonNull
    public final Button signinButton;

    /**
     * Returned by getRoot. It is the view given to bind, cast to RelativeLayout.
     */
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    /**
     * Parameters arrive in the order bind looks them up. Only rootView, dont, emailEditText,
     * forgotPassword, passwordEditText, progressBar and signinButton are stored, and cardView,
     * emailLayout, loginLayout and toolbar are dropped.
     */
    private ActivitySigninBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull androidx.cardview.widget.CardView cardView,
            @androidx.annotation.NonNull TextView dont,
            @androidx.annotation.NonNull TextInputEditText emailEditText, @androidx.annotation.NonNull TextInputLayout emailLayout,
            @androidx.annotation.NonNull TextView forgotPassword, @androidx.annotation.NonNull RelativeLayout loginLayout,
            @androidx.annotation.NonNull TextInputEditText passwordEditText,
            @androidx.annotation.NonNull ProgressBar progressBar, @androidx.annotation.NonNull Button signinButton,
            @androidx.annotation.NonNull RelativeLayout toolbar) {
        this.rootView = rootView;
        this.dont = dont;
        // emailEditText and passwordEditText go into fields named emailET and passwordET, which
        // match their layout ids rather than the parameter names.
        this.emailET = emailEditText;
        this.forgotPassword = forgotPassword;
        this.passwordET = passwordEditText;
        // The parameter progressBar is stored as progressBarSignin, the same name as the id it was
        // looked up by.
        this.progressBarSignin = progressBar;
        this.signinButton = signinButton;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ActivitySigninBinding bind(@androidx.annotation.NonNull View rootView) {
        // A view that is not found breaks out with its id for the error below.
        int id;
        // Code after this block runs only when a break leaves it early. A pass with every view
        // found always returns from inside.
        missingId: {
            id = R.id.card_view;
            // findViewById takes its type from the variable. A view with this id of another type
            // throws ClassCastException here, not the missing-view error.
            androidx.cardview.widget.CardView cardView = rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.dont;
            TextView dont = rootView.findViewById(id);
            if (dont == null) {
                break missingId;
            }

            id = R.id.emailET;
            com.google.android.material.textfield.TextInputEditText emailEditText = rootView.findViewById(id);
            if (emailEditText == null) {
                break missingId;
            }

            // email_layout is typed as a TextInputLayout and emailET as a TextInputEditText. Each
            // lookup is typed on its own, so swapping these two ids in the layout throws
            // ClassCastException.
            id = R.id.email_layout;
            com.google.android.material.textfield.TextInputLayout emailLayout = rootView.findViewById(id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.forgotPassword;
            TextView forgotPassword = rootView.findViewById(id);
            if (forgotPassword == null) {
                break missingId;
            }

            id = R.id.login_layout;
            RelativeLayout loginLayout = rootView.findViewById(id);
            if (loginLayout == null) {
                break missingId;
            }

            id = R.id.passwordET;
            com.google.android.material.textfield.TextInputEditText passwordEditText = rootView.findViewById(id);
            if (passwordEditText == null) {
                break missingId;
            }

            // The field signinButton comes from id
            // signinBtn. Renaming that id in the layout means changing it here too.
            id = R.id.progressBarSignin;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.signinBtn;
            Button signinButton = rootView.findViewById(id);
            if (signinButton == null) {
                break missingId;
            }

            // Here toolbar is looked up as a RelativeLayout, so the layout's toolbar view must be
            // one.
            id = R.id.toolbar;
            RelativeLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView must itself be a RelativeLayout for this cast. That requirement is checked
            // last, after all ten lookups succeed.
            return new ActivitySigninBinding((RelativeLayout) rootView, cardView, dont, emailEditText, emailLayout, forgotPassword, loginLayout, passwordEditText, progressBar,
                    signinButton, toolbar);
        }
        // If id cannot be resolved to a name, getResourceName throws Resources.NotFoundException
        // before the NullPointerException is built.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the full resource name from getResourceName,
        // which has the package:type/entry form, with dont as the entry when that view is the one
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
