/*
 * A ViewPager that shows a set of tour pages chosen by locale and passes navigation to an injected
 * TourScreen.Presenter. The constructor injects the presenter through Mortar. onFinishInflate
 * installs the fade transformer, inflates the login bar and registers with the presenter. bindTo
 * installs the page adapter, and until it is called the pager has no pages. onAttachedToWindow
 * hands the bar to the presenter and wires its login button, onDetachedFromWindow unregisters, and
 * pages report completion through onDoneClick.
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.screens.TourScreen;

import java.util.Locale;

import javax.inject.Inject;

import mortar.Mortar;

public class TourView extends ViewPager implements TourItemView.TourClickListener {

    @Inject
    TourScreen.Presenter presenter;

    private View actionBarView;

    /**
     * Position is relative to the selected page: 0 is centred, -1 is one full page to the left, 1
     * is one full page to the right. Pages to the left slide normally. A page to the right is held
     * still by a translation that cancels the slide, and it fades in as it nears 0. For example,
     * at position 0.25 alpha is 0.75 and translationX is -0.25 times the width.
     */
    private ViewPager.PageTransformer fadeTransformer = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0);
                page.setTranslationX(-pageWidth);
            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                page.setAlpha(1);
                page.setTranslationX(0);
            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                page.setAlpha(1 - position);
                // Counteract the default slide transition
                page.setTranslationX(pageWidth * -position);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0);
                page.setTranslationX(pageWidth);
            }
        }
    };

    public TourView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injecting in the constructor makes presenter available by the time onFinishInflate calls
        // takeView.
        Mortar.inject(context, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);
        setPageTransformer(false, fadeTransformer);

        // A null root keeps the bar out of this pager. It is shown only where the presenter puts
        // it, when initActionBar receives it.
        actionBarView = inflate(getContext(), R.layout.tour_login, null);

        // Paired with dropView in onDetachedFromWindow, so the presenter holds this view only
        // while it is attached.
        presenter.takeView(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        presenter.initActionBar(actionBarView);
        // The listener is set again on each attach, and the new one replaces the previous one.
        actionBarView.findViewById(R.id.tour_login).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goToLogin();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        presenter.dropView(this);
    }

    public void bindTo() {
        // A new adapter on each call, so the page set is chosen again from the current default
        // locale.
        setAdapter(new TourAdapter());
    }

    @Override
    public void onDoneClick() {
        presenter.goToHome();
    }

    private class TourAdapter extends PagerAdapter {

        private final TourData[] tourData;

        public TourAdapter() {
            // For Latvian, three pages are shown, and the fourth background and icon are paired
            // with the second text. Every other language gets all four pages.
            if(Locale.getDefault().getLanguage().equals("lv")) {
                tourData = new TourData[] {
                        new TourData(R.drawable.tour_background_picture_1, R.drawable.ic_tour_1, R.string.tour_1),
                        new TourData(R.drawable.tour_background_picture_4, R.drawable.ic_tour_4, R.string.tour_2),
                        new TourData(R.drawable.tour_background_picture_3, R.drawable.ic_tour_3, R.string.tour_3)
                };
            } else {
                tourData = new TourData[] {
                        new TourData(R.drawable.tour_background_picture_1, R.drawable.ic_tour_1, R.string.tour_1),
                        new TourData(R.drawable.tour_background_picture_2, R.drawable.ic_tour_2, R.string.tour_2),
                        new TourData(R.drawable.tour_background_picture_3, R.drawable.ic_tour_3, R.string.tour_3),
                        new TourData(R.drawable.tour_background_picture_4, R.drawable.ic_tour_4, R.string.tour_4)
                };
            }
        }

        @Override
        public int getCount() {
            return tourData.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page key is the view itself, because instantiateItem returns the view it added.
            return view.equals(o);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            TourItemView view = (TourItemView)LayoutInflater.from(getContext())
                    .inflate(R.layout.tour_item, container, false);
            TourData data = tourData[position];
            // Passing this pager as the listener routes a page's done click to onDoneClick.
            view.bindTo(getCount(), position, data.background, data.icon, data.text, TourView.this);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView((View)object);
        }

        /**
         * The background drawable, icon drawable and text string resource ids for one page.
         */
        private class TourData {

            public final int background;
            public final int icon;
            public final int text;

            private TourData(int background, int icon, int text) {
                this.background = background;
                this.icon = icon;
                this.text = text;
            }

        }
    }
}
