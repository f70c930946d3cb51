/*
 * ViewPager that cycles photos as a crossfading slideshow. A page transformer holds each page in
 * place and fades the incoming one, and a scroller swapped in by reflection stretches every page
 * change to FADE_DURATION. A Timer then posts an advance to the UI thread every SLIDE_DURATION.
 * With several photos the adapter reports a huge count and maps positions onto the list by modulo,
 * so the show keeps moving forward. Call createAdapter, then setAdapter, then startSlideShow;
 * stopSlideShow cancels the timer.
 */
package co.solderel.android.foodout.ui.views.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.views.ParallaxHeaderView;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class SlideShowViewPager extends ViewPager {

    /**
     * Milliseconds between automatic advances, also used as the first delay.
     */
    private static final int SLIDE_DURATION = 6500;
    /**
     * Milliseconds that every page change animation lasts, whatever duration the pager asks for.
     */
    private static final int FADE_DURATION = 1500;

    private SlideShowPagerAdapter adapter;

    private Timer slideShowTimer;

    private Runnable slideShow = new Runnable() {
        @Override
        public void run() {
            int chosenPage = getCurrentItem();
            int count = getAdapter().getCount();
            if (chosenPage == count -1) {
                chosenPage = 0;
            } else {
                chosenPage++;
            }
            setCurrentItem(chosenPage, true);
            postDelayed(slideShow, SLIDE_DURATION);
        }
    };

    /**
     * Translating by pageWidth times minus position cancels the normal slide, so pages stack in
     * place and only alpha changes; at position 0.25 the incoming page has alpha 0.75 and is
     * shifted back a quarter width.
     */
    private PageTransformer transformer = new PageTransformer() {
        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 0) {
                view.setAlpha(1);
                view.setTranslationX(pageWidth * -position);
            } else if (position <= 1) {
                view.setAlpha(1 - position);

                view.setTranslationX(pageWidth * -position);
            } else {
                view.setAlpha(0);
            }
        }
    };

    public SlideShowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Keeps one page on each side built, so the next photo already exists when the fade
        // starts.
        setOffscreenPageLimit(1);
        setPageTransformer(false, transformer);
        try {
            Field mScroller;
            // Replaces the pager's private scroller; if the field cannot be reached, the error is
            // logged and the default scroller and speed remain.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(),
                    new DecelerateInterpolator());
            mScroller.set(this, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            Timber.e(e, "");
        }
    }

    /**
     * Only builds the adapter; setAdapter() must follow, or the pager is given a null adapter.
     */
    public void createAdapter(Picasso picasso, List<String> photoUrls) {
        this.adapter = new SlideShowPagerAdapter(picasso, photoUrls);
    }

    public void setAdapter() {
        setAdapter(adapter);
    }

    public void startSlideShow() {
        slideShowTimer = new Timer();
        // TimerTask runs on the Timer's own thread, so SlideShowTask posts the page change back to
        // the view's thread.
        slideShowTimer.scheduleAtFixedRate(
                new SlideShowTask(), SLIDE_DURATION, SLIDE_DURATION);
    }

    /**
     * Safe to call before startSlideShow; a cancelled Timer cannot be reused, so restarting builds
     * a new one.
     */
    public void stopSlideShow() {
        if (slideShowTimer != null)
            slideShowTimer.cancel();
    }

    public class FixedSpeedScroller extends Scroller {

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, FADE_DURATION);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, FADE_DURATION);
        }
    }

    private class SlideShowPagerAdapter extends PagerAdapter {
        private final Picasso picasso;
        private final List<String> photoUrls;

        public SlideShowPagerAdapter(Picasso picasso, List<String> photoUrls) {
            this.picasso = picasso;
            this.photoUrls = photoUrls;
        }

        @Override
        public int getCount() {
            // With two or more photos the count is Integer.MAX_VALUE, so forward paging
            // practically never reaches an end; a single photo gives a count of 1.
            return photoUrls.size() > 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity means equality
            // here.
            return view.equals(object);
        }

        @Override
        public View instantiateItem(ViewGroup viewGroup, int position) {
            ParallaxHeaderView view =
                    (ParallaxHeaderView) LayoutInflater
                            .from(getContext())
                            .inflate(R.layout.parallax_view_header, viewGroup, false);
            // The modulo wraps positions over the list; with 3 photos, position 4 shows photo
            // index 1.
            view.bindTo(picasso, photoUrls.get(position % photoUrls.size()));

            viewGroup.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            ((ParallaxHeaderView) object).unbind(picasso);
            // Unbinding before removal lets the page release its image request before the view is
            // dropped.
            viewGroup.removeView((View) object);
        }
    }

    private class SlideShowTask extends TimerTask {
        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    // Skips the tick until an adapter has been set.
                    if (getAdapter() != null) {
                        int chosenPage = getCurrentItem();
                        int count = getAdapter().getCount();
                        // Wraps to the first page at the last position; with one photo the count
                        // is 1, so it stays on page 0.
                        if (chosenPage == count -1) {
                            chosenPage = 0;
                        } else {
                            chosenPage++;
                        }
                        setCurrentItem(chosenPage, true);
                    }
                }
            });
        }
    }
}
