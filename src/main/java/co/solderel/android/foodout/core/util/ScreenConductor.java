package co.solderel.android.foodout.core.util;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.core.TransitionFlowScreen;
import co.solderel.android.foodout.core.TransitionScreen;
import co.solderel.android.foodout.core.anim.SimpleAnimatorListener;

import flow.Flow;
import flow.Layouts;

import mortar.Blueprint;
import mortar.Mortar;
import mortar.MortarScope;

/**
 * Shows each screen in a child scope of the container's scope: its view goes into the content
 * frame under the basket controls, and the drawer screen's view becomes the left drawer.
 */
public class ScreenConductor<S extends Blueprint> implements CanShowScreen<S>, CanShowDrawer<S> {

    private static final int DRAWER_WIDTH_DP = 280;

    private final Context context;
    private final ViewGroup container;

    public ScreenConductor(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    /**
     * The old screen's scope is destroyed while its view is still attached; the view leaves once
     * the transition has run. A screen whose scope already shows is left as it is.
     */
    @Override
    public void showScreen(S newScreen, S oldScreen, Flow.Direction direction) {
        ViewGroup frame = (ViewGroup) getContentFrame();
        View oldView = frame.findViewById(CoreView.CONTENT_VIEW_ID);
        MortarScope myScope = Mortar.getScope(context);
        if (oldView != null) {
            MortarScope oldScope = Mortar.getScope(oldView.getContext());
            if (oldScope.getName().equals(newScreen.getMortarScopeName())) {
                return;
            }
            myScope.destroyChild(oldScope);
            // Going forward, the old screen keeps the child backstack its presenter handed to the
            // view on exit, and the new screen's transitions for the way back.
            if (direction == Flow.Direction.FORWARD && oldScreen instanceof TransitionFlowScreen
                    && oldView instanceof CanSpawnChild) {
                ((TransitionFlowScreen) oldScreen).setBackstack(((CanSpawnChild<?>) oldView).getFlowState());
            }
            if (direction == Flow.Direction.FORWARD && oldScreen instanceof TransitionScreen
                    && newScreen instanceof TransitionScreen) {
                ((TransitionScreen) oldScreen).setTransitions(((TransitionScreen) newScreen).getTransitions());
            }
            oldView.setId(View.NO_ID);
        }

        Context childContext = myScope.requireChild(newScreen).createContext(context);
        View newView = Layouts.createView(childContext, newScreen);
        newView.setId(CoreView.CONTENT_VIEW_ID);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (oldView == null) {
            frame.addView(newView, 0, params);
            return;
        }
        params.bottomMargin = ((FrameLayout.LayoutParams) oldView.getLayoutParams()).bottomMargin;
        // Going forward the new view comes in over the old one, otherwise the old one leaves over it.
        frame.addView(newView, direction == Flow.Direction.FORWARD ? frame.indexOfChild(oldView) + 1 : 0, params);
        animate(frame, newScreen, direction, oldView, newView);
    }

    /**
     * Runs the incoming screen's animators: {new enter, old exit} forward, the next pair backward.
     * Without them the old view leaves at once.
     */
    private void animate(final ViewGroup frame, S newScreen, Flow.Direction direction, final View oldView, View newView) {
        int[] transitions = newScreen instanceof TransitionScreen ? ((TransitionScreen) newScreen).getTransitions() : null;
        int first = direction == Flow.Direction.FORWARD ? 0 : 2;
        if (transitions == null || transitions.length < 4 || direction == null || direction == Flow.Direction.REPLACE) {
            frame.removeView(oldView);
            return;
        }
        Animator enter = AnimatorInflater.loadAnimator(context, transitions[first]);
        enter.setTarget(newView);
        Animator exit = AnimatorInflater.loadAnimator(context, transitions[first + 1]);
        exit.setTarget(oldView);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(enter, exit);
        set.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                frame.removeView(oldView);
            }
        });
        set.start();
    }

    /**
     * Adds the drawer screen's view once; later calls find it in place.
     */
    @Override
    public void showDrawer(S screen) {
        if (container.findViewById(CoreView.DRAWER_VIEW_ID) != null) {
            return;
        }
        Context childContext = Mortar.getScope(context).requireChild(screen).createContext(context);
        View drawer = Layouts.createView(childContext, screen);
        drawer.setId(CoreView.DRAWER_VIEW_ID);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DRAWER_WIDTH_DP,
                context.getResources().getDisplayMetrics());
        container.addView(drawer, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
    }

    /**
     * Hides the basket controls while the soft keyboard is up.
     */
    public void softKeyboardVisibilityChanged(boolean visible) {
        View basketControls = container.findViewById(CoreView.BASKET_VIEW_ID);
        if (basketControls == null) {
            return;
        }
        // The basket conductor only uses VISIBLE and GONE, so INVISIBLE marks controls hidden here.
        if (visible && basketControls.getVisibility() == View.VISIBLE) {
            basketControls.setVisibility(View.INVISIBLE);
        } else if (!visible && basketControls.getVisibility() == View.INVISIBLE) {
            basketControls.setVisibility(View.VISIBLE);
        }
    }

    public View getContentFrame() {
        return container.findViewById(CoreView.CONTENT_FRAME_VIEW_ID);
    }
}
