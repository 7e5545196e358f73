/*
 * Shows three tabs over a swipeable pager and keeps the two in step in both directions. The tab
 * layout and pager are looked up lazily after setContentView. Paging moves the tab highlight
 * through TabLayoutOnPageChangeListener, and picking a tab moves the pager through
 * PagerTabListener, with tab positions used directly as page indexes.
 */
package com.alleno.security.newActivites;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alleno.security.R;
import com.alleno.security.adapters.MainPagerAdapter;

public final class TasksActivity extends TasksActivityBase {
    /**
     * Lazy lookups cache their first result, so getTabLayout and getViewPager must only be called
     * after setContentView.
     */
    private final kotlin.Lazy tabLayoutLazy = kotlin.LazyKt.lazy(new TabLayoutInitializer());
    private final kotlin.Lazy viewPagerLazy = kotlin.LazyKt.lazy(new ViewPagerInitializer());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks);


        TabLayout tabLayout = this.getTabLayout();

        TabLayout.Tab t1 = tabLayout.newTab();
        t1.setText("Club");
        tabLayout.addTab(t1);
        TabLayout.Tab t2 = tabLayout.newTab();
        t2.setText("ISA");
        tabLayout.addTab(t2);
        TabLayout.Tab t3 = tabLayout.newTab();
        t3.setText("Special");
        tabLayout.addTab(t3);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Passed 3, the same as the number of tabs added above, so each tab position has a page
        // with the same index.
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(this, this.getSupportFragmentManager(), 3);

        ViewPager viewPager = this.getViewPager();
        viewPager.setAdapter(mainPagerAdapter);
        // Swiping the pager selects the matching tab, which triggers onTabSelected and sets the
        // pager to the page it already shows.
        this.getViewPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new PagerTabListener(this));
    }

    public final TabLayout getTabLayout() {
        return (TabLayout) this.tabLayoutLazy.getValue();
    }

    public final ViewPager getViewPager() {
        return (ViewPager) this.viewPagerLazy.getValue();
    }

    final class TabLayoutInitializer extends kotlin.jvm.internal.Lambda<TabLayout> implements kotlin.jvm.functions.Function0<TabLayout> {

        TabLayoutInitializer() {
            super(0);
        }

        @Override
        public final TabLayout invoke() {
            return (TabLayout) findViewById(R.id.tabLayout);
        }

    }

    final class ViewPagerInitializer extends kotlin.jvm.internal.Lambda<ViewPager> implements kotlin.jvm.functions.Function0<ViewPager> {

        ViewPagerInitializer() {
            super(0);
        }

        @Override
        public final ViewPager invoke() {
            return (ViewPager) findViewById(R.id.viewPager);
        }

    }

    static final class PagerTabListener implements TabLayout.OnTabSelectedListener {

        PagerTabListener(TasksActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        // Switches the pager to the selected tab
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            ViewPager viewPager = this.activity.getViewPager();
            // Positions start at zero, so choosing Special, the third tab, shows page 2.
            viewPager.setCurrentItem(tab.getPosition());
        }

        private final TasksActivity activity;
    }
}
