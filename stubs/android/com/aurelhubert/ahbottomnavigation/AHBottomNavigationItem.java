// Stand-in for AHBottomNavigation's item (com.aurelhubert:ahbottomnavigation, not served): a title and an icon.
package com.aurelhubert.ahbottomnavigation;

public class AHBottomNavigationItem {
  private final String title;
  private final int drawableRes;

  public AHBottomNavigationItem(String title, int drawableRes) {
    this.title = title;
    this.drawableRes = drawableRes;
  }

  public String getTitle() {
    return title;
  }

  public int getDrawableRes() {
    return drawableRes;
  }
}
