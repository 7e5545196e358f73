/*
 * Sets the shared count flow to a non-zero value, sends ACTION_BOOT_COMPLETED through the
 * application, and checks that the receiver brings the flow back to 0.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alleno.security.utils.AppStateFlows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J23: the boot broadcast, received by the receiver the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {

    @Test
    public void bootResetsTheAuditCounter() {
        // Any value other than 0 works here, so that the reset can be seen.
        AppStateFlows.INSTANCE.getCountFlow().setValue(3);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, and idling runs the receiver before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppStateFlows.INSTANCE.getCountFlow().getValue().intValue());
    }
}
