// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator:library, an apklib, not served): the app only inflates it.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {
  public CirclePageIndicator(Context context) {
    this(context, null);
  }

  public CirclePageIndicator(Context context, AttributeSet attrs) {
    // Draws no circles and has no setViewPager.
    super(context, attrs);
  }
}
