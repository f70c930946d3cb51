/*
 * Places a header above a list or scroll view, lets the header scroll away more slowly than the
 * content, and fades the action bar in as the header leaves. Callers configure it through chained
 * setters and then call createView, which inflates whichever header and content were not supplied
 * and puts the header into the header container. It also sizes a margin view (a list header or a
 * top margin inside the scroll content) to the header height so the content starts below the
 * header. Scroll positions arrive from the scroll view callback, or from the list listener once
 * initScrollListener is called, and go through onNewScroll, which sets the action bar alpha,
 * notifies listeners and shifts the header using lastDampedScroll and parallaxOffset.
 */
package co.solderel.android.foodout.ui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.ui.views.base.ObservableScrollView;
import co.solderel.android.foodout.ui.views.base.ParallaxFrameLayout;

public class ParallaxHeaderHelper {

  private int headerLayoutResId;
  private View headerView;

  private int headerOverlayLayoutResId;
  private View headerOverlayView;

  private int contentLayoutResId;
  private View contentView;
  private FrameLayout marginView;
  private FrameLayout headerContainer;
  private View listViewBackgroundView;
  private boolean useParallax = true;
  private int actionBarHeight;
  /**
   * -1 until the header is first measured; onNewScroll resizes the margin whenever the container's
   * height differs from this value.
   */
  private int lastHeaderHeight = -1;
  /**
   * Offsets in pixels: the top offset delays the start of the action bar fade, and the bottom
   * offset shortens the scroll range over which the fade runs.
   */
  private int headerTopOffset;
  private int headerBottomOffset;
  private ActionBarPresenter actionBar;
  /**
   * Set by the first layout pass in which the header container has a non-zero height.
   */
  private boolean firstGlobalLayoutPerformed;
  /**
   * The previous scroll value after scaling by the parallax factor; the difference from the new
   * scaled value is how far the header moves.
   */
  private int lastDampedScroll;
  private boolean overlayEnabled = true;

  private OnHeaderChangeListener headerListener;
  private OnHeaderOverScrollListener overscrollListener;


  private ObservableScrollView.OnScrollChangedCallback onScrollChangedListener = new ObservableScrollView.OnScrollChangedCallback() {
    @Override
    public void onScroll(final int l, final int t) {
      onNewScroll(t);
    }
  };

  /**
   * List mode's scroll hook; it is registered only by initScrollListener.
   */
  private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      refreshScrollState(view);
      // Position 0 is the margin header, so a first visible item of 1 means it has just scrolled
      // off; the padding check limits this to lists with top padding.
      if (firstVisibleItem == 1 && view.getPaddingTop() != 0 && headerListener != null) {
        headerListener.onHeaderVisible();
      }
    }
  };

  public final ParallaxHeaderHelper headerLayout(int layoutResId) {
    headerLayoutResId = layoutResId;
    return this;
  }

  public final ParallaxHeaderHelper headerView(View view) {
    headerView = view;
    return this;
  }

  public final ParallaxHeaderHelper headerOverlayLayout(int layoutResId) {
    headerOverlayLayoutResId = layoutResId;
    return this;
  }

  public final ParallaxHeaderHelper headerOverlayView(View view) {
    headerOverlayView = view;
    return this;
  }

  public final ParallaxHeaderHelper contentLayout(int layoutResId) {
    contentLayoutResId = layoutResId;
    return this;
  }

  public final ParallaxHeaderHelper contentView(View view) {
    contentView = view;
    return this;
  }

  public final ParallaxHeaderHelper parallax(boolean value) {
    useParallax = value;
    return this;
  }

  public ParallaxHeaderHelper setHeaderBottomOffset(int px) {
    headerBottomOffset = px;
    return this;
  }

  public ParallaxHeaderHelper setHeaderTopOffset(int px) {
    headerTopOffset = px;
    return this;
  }

  public ParallaxHeaderHelper setOnHeaderChangeListener(
      OnHeaderChangeListener listener) {
    headerListener = listener;
    return this;
  }

  public ParallaxHeaderHelper setOnHeaderOverscrollListener(OnHeaderOverScrollListener listener) {
    overscrollListener = listener;
    return this;
  }

  public ParallaxHeaderHelper setActionBar(Context context, ActionBarPresenter actionBar) {
    this.actionBar = actionBar;
    actionBarHeight = ScreenHelper.getActionBarHeightResources(context);
    return this;
  }

  public final View createView(Context context, ViewGroup container) {
    return createView(LayoutInflater.from(context), container);
  }

  /**
   * Requires a ParallaxFrameLayout container and settings made beforehand. A content view holding
   * a view with id parallax_list selects list mode; otherwise the container must hold the scroll
   * view ids used by createScrollView.
   */
  public final View createView(LayoutInflater inflater, ViewGroup container) {
    if (!(container instanceof ParallaxFrameLayout)) {
      throw new IllegalArgumentException("Container must be a subclass of ParallaxFrameLayout");
    }

    // Inflate the header and content from their layouts unless views were supplied.
    if (contentView == null) {
      contentView = inflater.inflate(contentLayoutResId, container, false);
    }

    if (headerView == null) {
      headerView = inflater.inflate(headerLayoutResId, container, false);
    }

    View result;
    ListView list = (ListView) contentView.findViewById(R.id.parallax_list);
    if (list != null) {
      result = createListView(container, list);
    } else {
      result = createScrollView(container);
    }

    // The overlay goes inside the margin view, so it sits over the header area and scrolls with
    // the content.
    if (headerOverlayView == null && headerOverlayLayoutResId != 0) {
      headerOverlayView = inflater.inflate(headerOverlayLayoutResId, marginView, false);
    }

    if (headerOverlayView != null) {
      marginView.addView(headerOverlayView);
    }

    // The screen's width, as the header matches its full-width parent, and any height it wraps.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(ScreenHelper.getScreenWidth(container.getContext()), View
        .MeasureSpec.EXACTLY);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View
        .MeasureSpec.UNSPECIFIED);
    // Measuring before any layout lets the margin take the header's height at once; the layout
    // listener below corrects it once the container's real height is known.
    headerView.measure(widthSpec, heightSpec);
    updateHeaderHeight(headerView.getMeasuredHeight());

    result.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
        .OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        int height = headerContainer.getHeight();
        // Only the first non-zero height is applied here; later height changes are caught in
        // onNewScroll.
        if (!firstGlobalLayoutPerformed && height != 0) {
          updateHeaderHeight(height);
          firstGlobalLayoutPerformed = true;
        }
      }
    });
    return result;
  }

  private boolean scrollListenerSet;

  /**
   * createListView registers no scroll listener, so list mode gets scroll updates only after this
   * call; the flag turns repeat calls into no-ops.
   */
  public void initScrollListener(ListView l) {
    if (!scrollListenerSet && l != null) {
      l.setOnScrollListener(onScrollListener);
      scrollListenerSet = true;
    }
  }

  protected int getActionBarHeight() {
    return actionBarHeight;
  }

  protected boolean isActionBarNull() {
    return actionBar == null;
  }

  private void onNewOverScroll(MotionEvent ev) {
    if (overscrollListener != null) {
      overscrollListener.onOverScroll(ev);
    }
  }

  /**
   * List mode: the content goes straight into the container, and a zero-height margin is added as
   * a non-selectable list header until updateHeaderHeight sizes it. The background view is made
   * screen-tall so that it can slide under the list.
   */
  private View createListView(ViewGroup container, ListView list) {
    container.addView(contentView);

    headerContainer = (FrameLayout) container.findViewById(R.id.parallax_header_container);
    headerContainer.addView(headerView, 0);
    marginView = new FrameLayout(list.getContext());
    marginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        0));
    list.addHeaderView(marginView, null, false);

    listViewBackgroundView = container.findViewById(R.id.parallax_list_background);
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listViewBackgroundView
        .getLayoutParams();
    layoutParams.height = ScreenHelper.getScreenHeight(list.getContext());
    listViewBackgroundView.setLayoutParams(layoutParams);
    return container;
  }

  /**
   * Scroll mode: the content is stretched into the content container, and the margin is a view
   * already in that layout, not a new one.
   */
  private View createScrollView(ViewGroup container) {
    ObservableScrollView scrollView = (ObservableScrollView) container
        .findViewById(R.id.parallax_scroll_view);
    scrollView.setOnScrollChangedCallback(onScrollChangedListener);

    ViewGroup contentContainer = (ViewGroup) container.findViewById(R.id
        .parallax_content_container);
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    contentView.setLayoutParams(layoutParams);
    contentContainer.addView(contentView);

    headerContainer = (FrameLayout) container.findViewById(R.id.parallax_header_container);
    headerContainer.addView(headerView, 0);
    marginView = (FrameLayout) contentContainer.findViewById(R.id.parallax_content_top_margin);

    return container;
  }

  public void refreshScrollState(AbsListView listView) {
    onNewScroll(getScrollPosition(listView));
  }

  /**
   * While the margin header is the top child, its negated top is the distance scrolled (a top of
   * -120 gives 120); once it has scrolled off, the header container's height is returned instead.
   */
  public int getScrollPosition(AbsListView listView) {
    View topChild = listView.getChildAt(0);
    if (topChild != null) {
      return (topChild != marginView) ? headerContainer.getHeight() : -topChild
          .getTop();
    } else {
      return 0; // Empty list.
    }
  }

  /**
   * Does nothing until setActionBar supplies an action bar. For example, with a 600 px header, a
   * 112 px action bar and no offsets, the fade range is 488; at t = 244 both factors are 0.5 and
   * the action bar alpha becomes 0.5. A top offset of 122 makes the start ratio 0.25, so
   * factorContent becomes (0.5 - 0.25) / 0.75, about 0.33.
   */
  private void onNewScroll(int t) {
    if (!isActionBarNull()) {
      int headerHeight = headerContainer.getHeight();
      if (headerHeight != lastHeaderHeight) {
        updateHeaderHeight(headerHeight);
      }
      int thresh = headerHeight - getActionBarHeight();
      float factorOverlayLayer =
          Math.min(Math.max(t, 0), thresh - headerBottomOffset)
              / (float) (thresh - headerBottomOffset); // [0, 1] for the visible part of the
      // header
      float factorContent =
          (factorOverlayLayer <= (headerTopOffset / (float) (thresh - headerBottomOffset))) ? 0
              : (factorOverlayLayer - (headerTopOffset / (float) (thresh - headerBottomOffset)))
                  / (1 - (headerTopOffset / (float) (thresh - headerBottomOffset))); // [0, 1]
      // starting with
      // topOffset
      if (headerListener != null) {
        // The visibility factor is not clamped, so it can drop below 0 on overscroll or pass 1;
        // the flag reports that the content factor has reached 1.
        headerListener
            .onHeaderVisibilityChange(t / (float) (thresh - headerBottomOffset), factorContent >= 1);
      }

      // factorContent is clamped to 1 before it is used as the alpha.
      if (factorContent > 1) {
        factorContent = 1;
      }
      // With the overlay disabled, the action bar alpha is left unchanged, but the header still
      // moves.
      if(overlayEnabled)
        actionBar.setAlpha(factorContent);
      addParallaxEffect(t, factorContent);
    }
  }

  /**
   * Outside the range from 0 up to the header's height, the header is not moved and parallaxOffset
   * is resynced to its current translation. Inside it, the scroll is scaled by 0.3, or by 1
   * without parallax; for example, with lastDampedScroll 30 and t = 200 the scaled scroll is 60,
   * so dy is -30 and the header moves 30 px further up.
   */
  private void addParallaxEffect(int t, float factorContent) {
    if (t < 0 || t >= headerContainer.getHeight()) {
      parallaxOffset = headerContainer.getTranslationY();
    } else {
      float parallaxFactor = 1;
      if (useParallax) {
        parallaxFactor = .3f;
      }
      int newScroll = (int) (t * parallaxFactor);
      int dy = lastDampedScroll - newScroll;
      parallaxOffset += dy;
      headerContainer.setTranslationY(parallaxOffset);

      if (listViewBackgroundView != null) {
        listViewBackgroundView
            .setTranslationY((factorContent >= 1) ? headerContainer.getHeight() : t);
      }
      // lastDampedScroll advances only after the first real layout and only when the scaled scroll
      // changed.
      if (firstGlobalLayoutPerformed && dy != 0) {
        lastDampedScroll = newScroll;
      }
    }
  }

  /**
   * Makes the margin as tall as the header so the content starts below it, moves the background's
   * top margin to match, and records the height. It needs marginView, so it only works after
   * createListView or createScrollView has set it.
   */
  private void updateHeaderHeight(int height) {
    ViewGroup.LayoutParams marginParams = marginView.getLayoutParams();
    marginParams.height = height;
    marginView.setLayoutParams(marginParams);
    if (listViewBackgroundView != null) {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listViewBackgroundView
          .getLayoutParams();
      layoutParams.topMargin = height;
      listViewBackgroundView.setLayoutParams(layoutParams);
    }
    lastHeaderHeight = height;
  }

  /**
   * The header's accumulated translation, changed by each dy inside the scroll range and resynced
   * from the view outside it.
   */
  float parallaxOffset = 0;

  public void setOverlayEnabled(boolean overlayEnabled) {
    this.overlayEnabled = overlayEnabled;
  }

  /**
   * The last height applied to the margin, or -1 before createView.
   */
  public int getHeaderHeight() {
    return lastHeaderHeight;
  }

  /**
   * Receives fade progress on every handled scroll, and a call when the margin header has just
   * scrolled out of a list.
   */
  public interface OnHeaderChangeListener {
    void onHeaderVisibilityChange(float visibilityFactor, boolean actionbarOpaque);

    void onHeaderVisible();
  }

  public interface OnHeaderOverScrollListener {
    void onOverScroll(MotionEvent ev);
  }
}
