// Stand-in for AHBottomNavigation (com.aurelhubert:ahbottomnavigation, not served): a row of tabs that reports the one tapped.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends FrameLayout {
  private final LinearLayout row;
  private final List<AHBottomNavigationItem> items = new ArrayList<>();
  private OnTabSelectedListener tabSelectedListener;
  private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;
  private int accentColor = 0xff3f51b5;
  private int inactiveColor = 0xff747474;
  private boolean behaviorTranslationEnabled = true;
  private int currentItem = -1;

  public AHBottomNavigation(Context context) {
    this(context, null);
  }

  public AHBottomNavigation(Context context, AttributeSet attrs) {
    super(context, attrs);
    row = new LinearLayout(context);
    row.setOrientation(LinearLayout.HORIZONTAL);
    addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  public void addItem(AHBottomNavigationItem item) {
    final int position = items.size();
    items.add(item);
    LinearLayout tab = new LinearLayout(getContext());
    tab.setOrientation(LinearLayout.VERTICAL);
    tab.setGravity(Gravity.CENTER);
    tab.addView(new ImageView(getContext()));
    TextView title = new TextView(getContext());
    title.setText(item.getTitle());
    title.setGravity(Gravity.CENTER);
    tab.addView(title);
    tab.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        setCurrentItem(position);
      }
    });
    row.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    refresh();
  }

  public void setDefaultBackgroundColor(int color) {
    setBackgroundColor(color);
  }

  /**
   * Whether the bar would slide away while the content scrolls; this bar stays in place.
   */
  public void setBehaviorTranslationEnabled(boolean enabled) {
    behaviorTranslationEnabled = enabled;
  }

  public void setTitleState(TitleState titleState) {
    this.titleState = titleState;
    refresh();
  }

  public void setAccentColor(int color) {
    accentColor = color;
    refresh();
  }

  public void setInactiveColor(int color) {
    inactiveColor = color;
    refresh();
  }

  public void setOnTabSelectedListener(OnTabSelectedListener listener) {
    tabSelectedListener = listener;
  }

  /**
   * Selects the tab and tells the listener, which may refuse the selection by returning false.
   */
  public void setCurrentItem(int position) {
    if (position < 0 || position >= items.size()) {
      return;
    }
    boolean wasSelected = position == currentItem;
    if (tabSelectedListener != null && !tabSelectedListener.onTabSelected(position, wasSelected)) {
      return;
    }
    currentItem = position;
    refresh();
  }

  public int getCurrentItem() {
    return currentItem;
  }

  private void refresh() {
    for (int i = 0; i < row.getChildCount(); i++) {
      LinearLayout tab = (LinearLayout) row.getChildAt(i);
      boolean selected = i == currentItem;
      int color = selected ? accentColor : inactiveColor;
      ImageView icon = (ImageView) tab.getChildAt(0);
      Drawable drawable = ContextCompat.getDrawable(getContext(), items.get(i).getDrawableRes());
      if (drawable != null) {
        drawable = drawable.mutate();
        drawable.setTint(color);
      }
      icon.setImageDrawable(drawable);
      TextView title = (TextView) tab.getChildAt(1);
      title.setTextColor(color);
      title.setVisibility(titleState == TitleState.ALWAYS_SHOW || selected ? VISIBLE : GONE);
    }
  }

  public enum TitleState {
    SHOW_WHEN_ACTIVE,
    ALWAYS_SHOW
  }

  public interface OnTabSelectedListener {
    boolean onTabSelected(int position, boolean wasSelected);
  }
}
