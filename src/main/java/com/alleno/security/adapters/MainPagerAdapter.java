/*
 * Supplies three pager pages in a fixed order. Position 0 is a ClubTasksFragment, 1 is an
 * IsaFragment and 2 is a SpecialTasksFragment. Only the fragment manager and behavior flag are
 * handed to FragmentPagerAdapter.
 */
package com.alleno.security.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alleno.security.newActivites.ClubTasksFragment;
import com.alleno.security.newActivites.IsaFragment;
import com.alleno.security.newActivites.SpecialTasksFragment;

public class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
   public MainPagerAdapter(Context context, FragmentManager fragmentManager, int behavior) {
      super(fragmentManager, behavior);
   }

   @Override
   public int getCount() {
      return 3;
   }

   @Override
   public Fragment getItem(int position) {
      // Each call builds a new fragment. FragmentPagerAdapter calls getItem only when its manager
      // does not already hold a fragment for that position.
      return position != 0 ? (position != 1 ? (position != 2 ? null : new SpecialTasksFragment()) : new IsaFragment()) : new ClubTasksFragment();
   }
}
