// Stand-in for ImageSlideshow's ImageSlider (com.github.denzcoskun:ImageSlideshow, not served): shows one slide, its image loaded by the served Glide; a tap shows the next.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends FrameLayout {
  private final ImageView image;
  private final TextView title;
  private final List<SlideModel> slides = new ArrayList<>();
  private int current;

  public ImageSlider(Context context) {
    this(context, null);
  }

  public ImageSlider(Context context, AttributeSet attrs) {
    super(context, attrs);
    image = new ImageView(context);
    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    title = new TextView(context);
    title.setBackgroundColor(0x80000000);
    title.setTextColor(0xffffffff);
    addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    // Each tap moves to the next slide and wraps to the first, whereas the library's slider pages
    // by swiping; this stub also never advances on a timer.
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!slides.isEmpty()) {
          show((current + 1) % slides.size());
        }
      }
    });
  }

  public void setImageList(List<SlideModel> imageList) {
    slides.clear();
    slides.addAll(imageList);
    if (slides.isEmpty()) {
      image.setImageDrawable(null);
      title.setText(null);
      title.setVisibility(GONE);
    } else {
      show(0);
    }
  }

  public int getCurrentSlide() {
    return current;
  }

  private void show(int position) {
    current = position;
    SlideModel slide = slides.get(position);
    Glide.with(this).load(slide.getImageUrl()).into(image);
    title.setText(slide.getTitle());
    title.setVisibility(slide.getTitle() != null ? VISIBLE : GONE);
  }
}
