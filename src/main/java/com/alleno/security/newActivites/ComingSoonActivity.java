/*
 * Coming-soon screen on the activity_coming_soon layout, whose view binding comes from a
 * viewbindingdelegate property built with ComingSoonBindingFactory. After super.onCreate it
 * attaches click listeners: the back control opens HomeActivity and finishes this screen, and a
 * link text opens an external web page.
 */
package com.alleno.security.newActivites;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alleno.security.R;
import com.alleno.security.activities.HomeActivity;
import com.alleno.security.databinding.ActivityComingSoonBinding;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class ComingSoonActivity extends ComingSoonActivityBase
{
    /**
     * Holds the Kotlin property reference for binding; getBinding passes it to the delegate's
     * getValue, which takes a property argument.
     */
    static final KProperty[] delegatedProperties;
    private final ViewBindingProperty binding = by.kirich1409.viewbindingdelegate.ActivityViewBindings.viewBindingActivity(this, new ComingSoonBindingFactory());

    static
    {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(ComingSoonActivity.class, "binding", "getBinding()Lcom/alleno/security/databinding/ActivityComingSoonBinding;", 0);
        Reflection.property1(bindingProperty);
        delegatedProperties = new KProperty[] {bindingProperty};
    }

    public ComingSoonActivity()
    {
        // The layout id goes to the superclass constructor, so this class never calls
        // setContentView itself.
        super(R.layout.activity_coming_soon);
    }

    private final void setupClickListeners()
    {
        this.getBinding().backNav.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View it)
            {
                Intent intent = new Intent(ComingSoonActivity.this, HomeActivity.class);
                intent.setFlags(67108864);
                ComingSoonActivity.this.startActivity(intent);
                ComingSoonActivity.this.finish();
            }
        });

        this.getBinding().securityLinkText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View it)
            {
                // Sends a VIEW intent for a fixed web address, leaving the choice of app to the
                // system.
                ComingSoonActivity.this.startActivity(
                        new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor-site.example/instant")));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the binding is first read once the superclass setup is
        // done.
        this.setupClickListeners();
    }

    public ActivityComingSoonBinding getBinding()
    {
        return (ActivityComingSoonBinding)this.binding.getValue(this, delegatedProperties[0]);
    }
}
