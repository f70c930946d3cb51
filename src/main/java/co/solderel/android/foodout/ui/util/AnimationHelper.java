/*
 * Builds a staggered slide-up entry animation for a set of views. Each view animates translationY
 * to 0 with an overshoot, using a start delay that grows and a duration that shrinks by index. A
 * one-shot pre-draw listener first moves every view one screen height down. The caller must start
 * the returned set, and it should do so before the first draw of root.
 */
package co.solderel.android.foodout.ui.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {

  public static AnimatorSet createItemEntryAnimator(ViewGroup root, int delayDelta,
                                                    final int durationDelta, final View... views) {

    final AnimatorSet set = new AnimatorSet();
    final int initialStartDelay = 50;
    final int initialDuration = 750;
    final List<Animator> animators = new ArrayList<>();

    for (int i = 0; i < views.length; ++i) {
      final View view = views[i];
      final ObjectAnimator translReveal = ObjectAnimator.ofFloat(view, "translationY", 0);
      // Durations shrink by index: with durationDelta 100, the view at index 2 runs 550 ms. The
      // product (views.length − 1) × durationDelta must stay below 750, because setDuration
      // rejects a negative value.
      translReveal.setDuration(initialDuration - i * durationDelta);
      // Delays grow by index: with delayDelta 30, the view at index 2 starts after 110 ms.
      translReveal.setStartDelay(i * delayDelta + initialStartDelay);
      translReveal.setInterpolator(new OvershootInterpolator(1f));
      animators.add(translReveal);
    }

    set.playTogether(animators);

    final int screenHeight = ScreenHelper.getScreenHeight(root.getContext());

    // Move the views below the screen before the first draw so they can slide in.
    root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        for (final View view : views) {
          if (view != null) {
            // The offset is the full screen height, so every view starts off screen wherever it
            // sits in the layout.
            view.setTranslationY(screenHeight);
          }
        }
        final ViewTreeObserver observer = root.getViewTreeObserver();
        if (observer != null) {
          // The listener removes itself, so the offset is applied only on the first draw.
          observer.removeOnPreDrawListener(this);
        }
        // Returning false cancels this frame, so the views never flash at their final positions
        // before moving down.
        return false;
      }
    });

    return set;
  }
}
