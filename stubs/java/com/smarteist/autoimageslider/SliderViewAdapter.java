package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Stand-in for Android Image Slider's adapter base (see SliderView): a subclass creates each page.
 */
public abstract class SliderViewAdapter extends PagerAdapter {

    /**
     * One page method here; the library's adapter uses onCreateViewHolder and onBindViewHolder.
     */
    public abstract View createPage(ViewGroup parent, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = createPage(container, position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
