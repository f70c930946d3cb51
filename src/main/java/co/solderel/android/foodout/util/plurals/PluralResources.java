package co.solderel.android.foodout.util.plurals;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.icu.text.PluralRules;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Quantity strings chosen by the plural rules of the locale the resources hold now, which the app
 * sets at run time (lt and lv have their own few and many forms). A plural's items are read
 * through AssetManager's hidden getResourceBagText, so the constructor throws
 * NoSuchMethodException on a platform that lacks it.
 */
public class PluralResources {
    /**
     * The quantity keywords in the order of the framework's item ids, which start at ID_OTHER.
     */
    private static final List<String> QUANTITIES =
            Arrays.asList("other", "zero", "one", "two", "few", "many");
    private static final int ID_OTHER = 0x01000004;

    private final Resources resources;
    private final Method getResourceBagText;

    public PluralResources(Resources resources) throws NoSuchMethodException {
        this.resources = resources;
        getResourceBagText = AssetManager.class.getDeclaredMethod("getResourceBagText", int.class, int.class);
        getResourceBagText.setAccessible(true);
    }

    /**
     * The item for quantity's plural form, or "other" where the plural lacks that form, formatted
     * with args.
     */
    public String getQuantityString(int id, int quantity, Object... args) {
        Locale locale = resources.getConfiguration().locale;
        String form = PluralRules.forLocale(locale).select(quantity);
        CharSequence text = getItem(id, ID_OTHER + QUANTITIES.indexOf(form));
        if (text == null) {
            text = getItem(id, ID_OTHER);
        }
        if (text == null) {
            throw new Resources.NotFoundException("Plural resource ID #0x" + Integer.toHexString(id));
        }
        return String.format(locale, text.toString(), args);
    }

    private CharSequence getItem(int id, int quantityId) {
        try {
            return (CharSequence) getResourceBagText.invoke(resources.getAssets(), id, quantityId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
