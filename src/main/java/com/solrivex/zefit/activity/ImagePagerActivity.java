/*
 * Full-screen gallery of a post's images. onCreate reads the URL list and the start index, then
 * fills the pager through ImagePagerAdapter, which builds one ImageView per page when the pager
 * asks for it. It also adds a NumberIndicator that follows the pager. The indicator registers
 * itself as a page listener, rewrites its "n/N" text on each page change and forwards every
 * callback to an optional second listener.
 */
package com.solrivex.zefit.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.HackyViewPager;
import com.solrivex.zefit.ui.PageIndicator;

/**
 * Shows the images of a post full screen, one page each. Extras: "images" (String[] of URLs) and
 * "image_index" (the page to open on). A tap on an image closes the screen.
 */
public class ImagePagerActivity extends BaseActivity {

    private HackyViewPager pager;
    private NumberIndicator indicator;
    private String[] urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayExtra("images");
        if (urls == null) {
            // A missing extra becomes an empty array, so the adapter's count is 0 instead of
            // failing on null.
            urls = new String[0];
        }
        int index = getIntent().getIntExtra("image_index", 0);

        pager = (HackyViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter());

        indicator = new NumberIndicator(this);
        FrameLayout container = (FrameLayout) findViewById(R.id.indicator);
        container.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The start index is clamped to the pages that exist: 7 with 3 images opens index 2 and -1
        // opens 0; with no images min gives -1, which max turns into 0.
        indicator.setViewPager(pager, Math.max(0, Math.min(index, urls.length - 1)));
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's view itself as its key, so identity is the whole
            // test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Each page loads its URL when the pager creates it, showing ic_image_loading until
            // the picture arrives.
            Glide.with(ImagePagerActivity.this).load(urls[position]).placeholder(R.drawable.ic_image_loading)
                    .dontAnimate().into(image);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the ImageView added in instantiateItem, so the cast always holds.
            container.removeView((View) object);
        }
    }

    /**
     * Shows the page as "n/N" under the pager.
     */
    public static class NumberIndicator extends TextView implements PageIndicator {
        private ViewPager pager;
        private ViewPager.OnPageChangeListener listener;

        public NumberIndicator(Context context) {
            super(context);
            setTextColor(Color.WHITE);
            setTextSize(16);
        }

        @Override
        public void setViewPager(HackyViewPager view) {
            pager = view;
            // addOnPageChangeListener adds to the pager's listeners, so any other listener on the
            // pager keeps working alongside this one.
            pager.addOnPageChangeListener(this);
            notifyDataSetChanged();
        }

        @Override
        public void setViewPager(HackyViewPager view, int initialPosition) {
            setViewPager(view);
            setCurrentItem(initialPosition);
        }

        @Override
        public void setCurrentItem(int item) {
            if (pager != null) {
                // false jumps straight to the page without scrolling through the pages before it.
                pager.setCurrentItem(item, false);
            }
            // Refreshing here keeps the text right even when no onPageSelected follows, as when
            // the page does not change.
            notifyDataSetChanged();
        }

        @Override
        public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
            // Only one extra listener is kept: a new call replaces the old one, and null stops
            // forwarding.
            this.listener = listener;
        }

        @Override
        public void notifyDataSetChanged() {
            int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            // The position is 0-based and the text 1-based, so the first of 4 pages reads "1/4";
            // with no pages or no adapter the text is empty.
            setText(count == 0 ? "" : (pager.getCurrentItem() + 1) + "/" + count);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scroll and state events only pass through; the text changes on selection alone.
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The text is updated before the forwarded listener runs, so that listener already
            // sees the new number.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }
}
