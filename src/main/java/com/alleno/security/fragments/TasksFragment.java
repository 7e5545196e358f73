/*
 * Fills the Tasks tab with three labelled tabs over a ViewPager. Its MainPagerAdapter serves three
 * child pages, and a listener each way keeps tab and page in step. prefManager and logRepository
 * are filled by the base class during attach, which comes before onCreateView in the fragment
 * lifecycle.
 */
package com.alleno.security.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alleno.security.R;
import com.alleno.security.adapters.MainPagerAdapter;
import com.alleno.security.repository.LogRepository;
import com.alleno.security.utils.UserPrefs;

/**
 * Home's Tasks tab: the Club, ISA and Special tabs over a three-page pager, as TasksActivity shows
 * them. Tab positions must match page positions.
 */
public final class TasksFragment extends TasksFragmentBase {
    /**
     * Set by TasksFragmentInjector when the fragment first attaches.
     */
    UserPrefs prefManager;
    /**
     * Set by TasksFragmentInjector.injectLogRepository during the first attach, alongside
     * prefManager.
     */
    LogRepository logRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.activity_tasks, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        // Final so the anonymous tab listener below can capture it.
        final ViewPager viewPager = view.findViewById(R.id.viewPager);

        // Tabs are added in page order: Club is position 0, ISA 1, Special 2. The page count
        // passed to the adapter is 3 to match.
        tabLayout.addTab(tabLayout.newTab().setText("Club"));
        tabLayout.addTab(tabLayout.newTab().setText("ISA"));
        tabLayout.addTab(tabLayout.newTab().setText("Special"));
        // GRAVITY_FILL spreads the three tabs over the full width of the TabLayout.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The pages are child fragments, so they live and die with this tab.
        viewPager.setAdapter(new MainPagerAdapter(getContext(), getChildFragmentManager(), 3));
        // Swiping the pager selects the tab, and selecting a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions map one to one, so tapping ISA (position 1) shows pager page 1.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // A reselected tab is already showing its page, so nothing needs to move.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
