/*
 * Entry screen that checks a stored token through UserPrefs before wiring any views. When the
 * token is present it opens SignInActivity straight away and finishes; otherwise it binds the
 * sign-in and sign-up buttons to open SignInActivity and SignupActivity, staying on the back stack
 * below them. Its binding comes from a viewbindingdelegate property built with
 * FirstBindingFactory.
 */
package com.alleno.security.newActivites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alleno.security.R;
import com.alleno.security.activities.SignInActivity;
import com.alleno.security.activities.SignupActivity;
import com.alleno.security.databinding.ActivityFirstBinding;
import com.alleno.security.utils.UserPrefs;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class FirstActivity extends FirstActivityBase
{
    /**
     * Kotlin property reference for binding, passed by getBinding to the delegate's getValue.
     */
    static final KProperty[] delegatedProperties;
    /**
     * Must be assigned before onCreate runs; left null, onCreate throws an uninitialized-property
     * exception before touching the layout.
     */
    public UserPrefs prefManager;
    private final ViewBindingProperty binding = by.kirich1409.viewbindingdelegate.ActivityViewBindings.viewBindingActivity(this, new FirstBindingFactory());

    static
    {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(FirstActivity.class, "binding", "getBinding()Lcom/alleno/security/databinding/ActivityFirstBinding;", 0);
        Reflection.property1(bindingProperty);
        delegatedProperties = new KProperty[] {bindingProperty};
    }

    public FirstActivity()
    {
        super(R.layout.activity_first);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (this.prefManager == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("prefManager");
            throw null;
        }
        timber.log.Timber.d("FAT prefManager.isUserLogedOut " + this.prefManager.isTokenEmpty());

        if (this.prefManager == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("prefManager");
            throw null;
        }
        // A non-empty token skips the buttons entirely: SignInActivity opens and this screen
        // finishes, so back does not return here.
        if (!this.prefManager.isTokenEmpty())
        {
            Intent intent = new Intent(this, SignInActivity.class);
            Activity activity = this;
            activity.startActivity(intent, null);
            this.finish();
        }
        else
        {
            // Buttons are bound only in the empty-token branch, and the binding is first read
            // here, after super.onCreate.
            this.getBinding().signInButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View it)
                {
                    Activity activity = FirstActivity.this;
                    Intent intent = new Intent(activity, SignInActivity.class);
                    activity.startActivity(intent, null);
                }
            });

            this.getBinding().signUpButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View it)
                {
                    Activity activity = FirstActivity.this;
                    Intent intent = new Intent(activity, SignupActivity.class);
                    activity.startActivity(intent, null);
                }
            });
        }
    }

    public ActivityFirstBinding getBinding()
    {
        return (ActivityFirstBinding)this.binding.getValue(this, delegatedProperties[0]);
    }
}
