/*
 * Supplies cached typefaces for four bundled Roboto font files and builds a shake animation for
 * views that failed validation. loadFont accepts only the listed asset paths and creates each
 * typeface once, keeping it in a static map shared across calls.
 */
package co.solderel.android.foodout.ui.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.CycleInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TextHelper {

    public static final String ROBOTO_BLACK = "fonts/Roboto-Black.ttf";

    public static final String ROBOTO_BOLD = "fonts/Roboto-Bold.ttf";

    public static final String ROBOTO_LIGHT = "fonts/Roboto-Light.ttf";

    public static final String ROBOTO_MEDIUM = "fonts/Roboto-Medium.ttf";

    /**
     * Whitelist for loadFont; any other asset path throws IllegalArgumentException.
     */
    private static Set<String> fontNames = new HashSet<>(
            Arrays.asList(ROBOTO_BLACK, ROBOTO_BOLD, ROBOTO_LIGHT, ROBOTO_MEDIUM));

    private static Map<String, Typeface> loadedFonts = new HashMap<>();

    public static Typeface loadFont(Context context, final String fontName) {
        if (!fontNames.contains(fontName)) {
            throw new IllegalArgumentException(String.format("Font %s does not exist in assets", fontName));
        }

        // Only the first request for a font reads the asset; later calls return the same Typeface
        // object.
        if (!loadedFonts.containsKey(fontName)) {
            loadedFonts.put(fontName, Typeface.createFromAsset(context.getAssets(), fontName));
        }

        return loadedFonts.get(fontName);
    }

    public static AnimatorSet prepareValidationAnimation(Context context, final List<? extends View> viewsToShake) {
        List<Animator> animators = new ArrayList<>();
        for (View view : viewsToShake) {
            // Builds a cycle in which the view is shifted to the sides
            Animator anim = ObjectAnimator
                    .ofPropertyValuesHolder(view,
                            PropertyValuesHolder
                                    .ofFloat("translationX", ScreenHelper.dpToPx(context, 2)));
            // With one target value, the animation runs from the current translation (say 0)
            // toward 2dp. CycleInterpolator(4) turns the fraction into four sine waves, so the
            // view swings between -2dp and +2dp four times in 400 ms and ends back at 0.
            anim.setInterpolator(new CycleInterpolator(4));
            anim.setDuration(400);
            animators.add(anim);
        }
        AnimatorSet errorAnimations = new AnimatorSet();
        errorAnimations.playTogether(animators);
        return errorAnimations;
    }
}
