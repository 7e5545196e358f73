/*
 * Fragment whose only behaviour is inflating the fragment_i_s_a layout as its view.
 */
package com.alleno.security.newActivites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleno.security.R;

public final class IsaFragment extends IsaFragmentBase {
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment machinery adds the returned view to the container
    // itself.
    return inflater
            .inflate(
                R.layout.fragment_i_s_a,
                    container,
                    false);
  }

}
