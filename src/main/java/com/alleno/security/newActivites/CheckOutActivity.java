/*
 * Checkout screen that shows the activity_check_out layout and, when the my_orders button is
 * tapped, opens FullProfileActivity and finishes itself, so back does not return to this screen.
 */
package com.alleno.security.newActivites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alleno.security.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class CheckOutActivity extends CheckOutActivityBase
{
    /**
     * The lookup is deferred until first use, which onCreate makes only after setContentView, so
     * findViewById searches the inflated layout; the found view is then cached by Lazy.
     */
    private final Lazy myOrdersButton = LazyKt.lazy(new Function0<Button>()
    {
        @Override
        public final Button invoke()
        {
            return CheckOutActivity.this.findViewById(R.id.my_orders);
        }
    });

    private final Button getMyOrdersButton()
    {
        return (Button)this.myOrdersButton.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_check_out);
        this.getMyOrdersButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View it)
            {
                CheckOutActivity.this.startActivity(
                                      new Intent(CheckOutActivity.this.getBaseContext(), FullProfileActivity.class));
                CheckOutActivity.this.finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        ImageView circle = this.findViewById(R.id.imageView);
    }
}
