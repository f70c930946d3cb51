/*
 * A full screen view for one menu item, with a parallax header photo and an options form built
 * from the item. The constructor gets the presenter through Mortar and configures
 * ParallaxHeaderHelper. onFinishInflate builds the header and content, binds the views and
 * registers with the presenter, and each attach reloads the data. The presenter then drives the
 * view through bindHeaderTo, bindTo, updateBasketPrice, success and error, while scrolling the
 * header moves the title between the header and the action bar. A basket tap disables the form
 * until the presenter calls success, which goes back, or error, which restores the form.
 */
package co.solderel.android.foodout.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.anim.SimpleAnimatorListener;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.ErrorResponse;
import co.solderel.android.foodout.data.models.MenuItem;
import co.solderel.android.foodout.data.models.PricedBasketItem;
import co.solderel.android.foodout.ui.screens.ItemDetailsScreen;
import co.solderel.android.foodout.ui.util.Butter;
import co.solderel.android.foodout.ui.util.DialogFix;
import co.solderel.android.foodout.ui.util.ItemDetailsHelper;
import co.solderel.android.foodout.ui.util.ParallaxHeaderHelper;
import co.solderel.android.foodout.ui.util.ScreenHelper;
import co.solderel.android.foodout.ui.util.Toaster;
import co.solderel.android.foodout.ui.views.base.ParallaxFrameLayout;
import co.solderel.android.foodout.ui.views.widget.QuantityPicker;
import co.solderel.android.foodout.util.Num;

import com.dd.CircularProgressButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * Full screen view showing the details of a menu item.
 */
public class ItemDetailsView extends ParallaxFrameLayout implements ParallaxHeaderHelper.OnHeaderChangeListener, QuantityPicker.OnQuantityChangeListener {
    // Parallax
    // Header photo
    @InjectView(R.id.parallax_header_photo) ImageView headerPhoto;
    /**
     * This spinner covers the header photo while it loads; headerPhotoTarget hides it whether the
     * load succeeds or fails.
     */
    @InjectView(R.id.parallax_header_progress_bar) View headerProgress;
    // Custom options view cointainer
    @InjectView(R.id.item_details_content_container) LinearLayout container;
    // Quantity picker plus and minus controls
    @InjectViews({R.id.menu_item_quantity_picker_plus, R.id.menu_item_quantity_picker_minus})
    List<View> controlViews;
    // Controls layout
    @InjectView(R.id.item_details_controls) View controls;
    // Quantity picker
    @InjectView(R.id.item_details_quantity_picker)
    QuantityPicker quantityPicker;
    // Loading data
    @InjectView(R.id.item_details_progress) View detailsProgress;
    // Ingredients info
    @InjectView(R.id.item_details_ingredients) TextView ingredients;
    // Item title
    @InjectView(R.id.item_details_title) TextView title;
    // Action button
    @InjectView(R.id.item_details_basket)
    CircularProgressButton basket;
    /**
     * This title is inflated on its own without a parent and handed to the presenter's action bar.
     * It becomes visible only once the header offset reaches HEADER_TITLE_END.
     */
    private TextView actionBarTitle;
    /**
     * The header title slides between offsets 0.75 and HEADER_TITLE_END. After that, the action
     * bar title fades in over a further 0.05. From KitKat on, that span runs from 0.98 to 1.03; on
     * earlier versions it runs from 1.04 to 1.09.
     */
    private final static float HEADER_TITLE_START = 0.75f;
    private final static float HEADER_TITLE_END = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? 1.04f : 0.98f;
    private final static float ACTION_BAR_TITLE_START = HEADER_TITLE_END;
    private final static float ACTION_BAR_TITLE_END = HEADER_TITLE_END + .05f;
    /**
     * Dialog asking to clear the cart, dismissed when the view is detached.
     */
    private Dialog cartDeletionDialog;
    /**
     * Target for header photo loading.
     */
    private Target headerPhotoTarget = new Target() {
        // Picasso keeps only a weak reference to a Target, which is why this one is held in a
        // field. An image whose width is at least its height fills the header with a crop: 800x600
        // gives 1.33 and CENTER_CROP. A taller image fits inside instead: 600x800 gives 0.75 and
        // CENTER_INSIDE.
        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();


            if (aspectRatio >= 1.0f) {
                headerPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                headerPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            headerProgress.setVisibility(GONE);
            // Alpha is set to zero before the bitmap is assigned, so the photo fades in over 300
            // ms instead of appearing abruptly.
            headerPhoto.setAlpha(0f);
            headerPhoto.setImageBitmap(bitmap);
            headerPhoto.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .start();
        }

        // The drawable here is the error placeholder that bindHeaderTo requests. It is always
        // cropped and fades in the same way as a loaded photo.
        @Override public void onBitmapFailed(Drawable drawable) {
            headerProgress.setVisibility(GONE);
            headerPhoto.setAlpha(0f);
            headerPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            headerPhoto.setImageDrawable(drawable);

            headerPhoto.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .start();
        }

        // No placeholder is set here; headerProgress is already showing while the photo loads.
        @Override public void onPrepareLoad(Drawable placeHolder) { }
    };
    private final ParallaxHeaderHelper parallaxHeaderHelper;
    /**
     * This is set by bindTo only when the item has an extra text field. While it is null,
     * onBasketClick sends an empty string.
     */
    private EditText additionalInfo;
    /**
     * Mortar.inject in the constructor fills this field, before onFinishInflate or any callback
     * uses it.
     */
    @Inject ItemDetailsScreen.Presenter presenter;
    /**
     * This stays null until the delayed form build in bindTo has run. setFormViewsEnabled applies
     * ENABLE or DISABLE to it.
     */
    private List<View> formViews;
    /**
     * Specifies if user is editing his previous item.
     */
    private boolean isEditMode;

    /**
     * Injection comes first so that presenter exists before anything else. The helper here is only
     * configured with its layouts and header offsets; it adds its views later, in onFinishInflate.
     */
    public ItemDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);

        parallaxHeaderHelper = new ParallaxHeaderHelper()
                .headerLayout(R.layout.parallax_view_header)
                .contentLayout(R.layout.item_details_view_content)
                .setHeaderBottomOffset(getResources().getDimensionPixelSize(R.dimen.item_details_header_parallax_bottom))
                .setHeaderTopOffset(getResources().getDimensionPixelSize(R.dimen.item_details_header_parallax_top));
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        parallaxHeaderHelper.setActionBar(getContext(), presenter.getActionBarPresenter());
        // createView is given this view and runs before ButterKnife.inject, so whatever it adds is
        // in place when the required ids are looked up.
        parallaxHeaderHelper.createView(getContext(), this);

        actionBarTitle = (TextView) inflate(getContext(), R.layout.restaurant_view_title, null);

        ButterKnife.inject(this);

        basket.setIndeterminateProgressMode(true);

        // overlay comes from ParallaxFrameLayout and is raised above the views that were just
        // added.
        overlay.bringToFront();

        // takeView comes last, so the presenter can use every bound view from the moment it holds
        // this view.
        presenter.takeView(this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach triggers a reload and sets up the action bar again with the separately
        // inflated title.
        presenter.onReload();
        presenter.initActionBar(actionBarTitle);
        parallaxHeaderHelper.setOnHeaderChangeListener(this);
    }

    @Override protected void onDetachedFromWindow() {
        // The dialog is dismissed here so it cannot outlive the view that created it.
        if (cartDeletionDialog != null) {
            cartDeletionDialog.dismiss();
        }

        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Only offset matters here; the visible flag is ignored.
     */
    @Override public void onHeaderVisibilityChange(float offset, boolean visible) {

        handleHeaderTitle(offset);
        handleActionBarTitle(offset);
    }

    private void handleHeaderTitle(float offset) {
        // progress = 1 - (END - offset) / (END - START), clamped to the range 0 to 1. From KitKat
        // on, an offset of 0.865 gives 1 - 0.115 / 0.23 = 0.5, so the title moves half of the
        // translation dimension.
        float absProgress = Num.clamp(1f - (HEADER_TITLE_END - offset) / (HEADER_TITLE_END - HEADER_TITLE_START), 0, 1);
        float titleXTranslation = getResources().getDimensionPixelSize(R.dimen.restaurant_header_title_translation);
        title.setTranslationX(absProgress * titleXTranslation);

        // At HEADER_TITLE_END the two titles swap: the header title hides and the action bar title
        // appears.
        title.setVisibility(offset < HEADER_TITLE_END ? VISIBLE : INVISIBLE);
        actionBarTitle.setVisibility(offset < HEADER_TITLE_END ? INVISIBLE : VISIBLE);
    }

    private void handleActionBarTitle(float offset) {
        // This uses the same formula over the range END to END + 0.05, and the alpha runs from 0.5
        // to 1. From KitKat on, an offset of 1.005 gives progress 0.5 and alpha 0.75.
        float absProgress = Num.clamp(1f - (ACTION_BAR_TITLE_END - offset) / (ACTION_BAR_TITLE_END - ACTION_BAR_TITLE_START), 0, 1);
        actionBarTitle.setAlpha(absProgress * 0.5f + 0.5f);
    }

    @Override public void onHeaderVisible() { }

    /**
     * This is called from a basket tap, or again after the dialog's OK has cleared the basket.
     */
    @OnClick(R.id.item_details_basket)
    public void onBasketClick() {
        // When checkCount returns true, the tap stops here with a count error, and nothing is
        // disabled.
        if (presenter.checkCount()) {
            Toaster.showError(getContext(), R.string.count_error);
            return;
        }

        if (presenter.getIsRestaurantWorking()) {
            // Disable user controls
            setFormViewsEnabled(false);

            final String additionalText;

            if (additionalInfo != null) {
                additionalText = additionalInfo.getText().toString();
            } else {
                additionalText = "";
            }

            // A false result means the item cannot go in as the basket stands, so the user is
            // asked whether to clear it.
            boolean canAddImmediately = presenter.addItemToBasket(additionalText);

            if (canAddImmediately) {
                basket.setProgress(CircularProgressButton.INDETERMINATE_STATE_PROGRESS);
                // Removing the cart icon leaves room for the progress spinner.
                // restoreCartButtonState puts the icon back.
                basket.setCompoundDrawables(null, null, null, null);
            } else {
                showCartDeletionDialog();
            }
        } else {
            Toaster.showError(getContext(), R.string.error_restaurant_not_working);
        }
    }

    /**
     * OK clears the basket and runs onBasketClick again, which checks the count and the restaurant
     * again before adding. Cancel, or dismissing the dialog, enables the controls again, because
     * onBasketClick disabled them before showing the dialog. The dialog is kept in a field so
     * onDetachedFromWindow can dismiss it.
     */
    private void showCartDeletionDialog() {
        TextView customTitle = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_title, null);
        customTitle.setText(R.string.basket_change_title);

        cartDeletionDialog = new AlertDialog.Builder(getContext())
                .setCustomTitle(customTitle)
                .setMessage(R.string.basket_change_message)
                .setPositiveButton(R.string.basket_change_ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        presenter.clearBasket();
                        onBasketClick();
                    }
                })
                .setNegativeButton(R.string.basket_change_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setFormViewsEnabled(true);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override public void onCancel(DialogInterface dialog) {
                        setFormViewsEnabled(true);
                    }
                }).create();
        cartDeletionDialog.getWindow().setWindowAnimations(R.style.Theme_FoodOut_Dialog_WindowAnimations);
        WindowManager.LayoutParams params = cartDeletionDialog.getWindow().getAttributes();
        // The dialog uses a light 0.3 dim behind it in place of the window's default.
        params.dimAmount = 0.3f;
        cartDeletionDialog.getWindow().setAttributes(params);

        cartDeletionDialog.show();
        DialogFix.removeBlueLine(cartDeletionDialog);
    }

    /**
     * The thumbnail is requested at the screen's width, and the result goes to headerPhotoTarget.
     * The title is set both on the header and on the action bar title, so whichever one is visible
     * shows the item name.
     */
    public void bindHeaderTo(BaseMenuItem item, Picasso picasso) {
        picasso.load(item.getThumbnailUrl(ScreenHelper.getScreenWidth(getContext())))
                .error(R.drawable.dish_details_dish_photo_placeholder)
                .into(headerPhotoTarget);
        title.setText(item.title);
        ingredients.setText(item.ingredients);
        actionBarTitle.setText(item.title);
    }

    /**
     * A non-null priceInfo means an item already in the basket is being edited. This changes the
     * button label and the starting quantity.
     */
    public void bindTo(final MenuItem menuItem, final PricedBasketItem priceInfo, final CurrencyParser currencyParser) {
        isEditMode = priceInfo != null;

        // Build the form after a 200 ms delay
        postDelayed(new Runnable() {
            @Override public void run() {
                detailsProgress.setVisibility(GONE);
                // Each change of size or option is passed to presenter.updateOptions.
                final ItemDetailsHelper helper = new ItemDetailsHelper(getContext(), currencyParser, menuItem, priceInfo, new ItemDetailsHelper.OnSelectionChangedListener() {
                    @Override public void onSelectionChanged(int size, List<Integer> options) {
                        presenter.updateOptions(size, options);
                    }
                });

                formViews = helper.createForm(container);
                if (menuItem.extraTextField) {
                    // With an extra text field, the last view that createForm returns is cast to
                    // EditText, so the helper must add that field last.
                    additionalInfo = (EditText) formViews.get(formViews.size() - 1);
                } else {
                    additionalInfo = null;
                }

                // When maxQuantity is null or zero, the picker keeps its own maximum.
                if (menuItem.maxQuantity != null && menuItem.maxQuantity != 0) {
                    quantityPicker.setMaxQuantity(menuItem.maxQuantity);
                }

                // The listener is attached before the starting quantity is set. The starting
                // quantity is the earlier count when editing and 1 otherwise.
                quantityPicker.setOnQuantityChangeListener(ItemDetailsView.this);
                quantityPicker.setQuantity(isEditMode ? priceInfo.count : 1);

                runEntryAnimations();
            }
        }, 200);
    }

    /**
     * The price is placed into an HTML string resource. Which resource is used depends on the
     * mode: "update" when editing and "add" otherwise.
     */
    public void updateBasketPrice(String price) {
        if (isEditMode) {
            basket.setText(Html.fromHtml(getResources().getString(R.string.menu_item_update_basket, price)));
        } else {
            basket.setText(Html.fromHtml(getResources().getString(R.string.menu_item_add_to_basket, price)));
        }
    }

    /**
     * Starts entry animation.
     */
    private void runEntryAnimations() {
        // The controls fade in while the options container fades and rises from the translation
        // dimension to 0. Both run together for 700 ms and slow down toward the end.
        AnimatorSet animatorSet = new AnimatorSet();

        Animator controlsAnimator = ObjectAnimator.ofPropertyValuesHolder(controls, PropertyValuesHolder.ofFloat(ALPHA, 0f, 1f));
        Animator listViewAnimator = ObjectAnimator.ofPropertyValuesHolder(
                container,
                PropertyValuesHolder.ofFloat(ALPHA, 0, 1),
                PropertyValuesHolder.ofFloat(TRANSLATION_Y, getResources().getDimensionPixelSize(R.dimen.item_details_list_translation), 0)
        );

        animatorSet.setInterpolator(new DecelerateInterpolator(3));
        animatorSet.playTogether(
                controlsAnimator,
                listViewAnimator
        );
        animatorSet.setDuration(700);
        animatorSet.addListener(new SimpleAnimatorListener() {
            // Both views are made visible only when the animation starts, so they appear from
            // alpha 0.
            @Override public void onAnimationStart(Animator animation) {
                controls.setVisibility(VISIBLE);
                container.setVisibility(VISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * Returns state of cart button to price state.
     * @param price price showed on button
     */
    private void restoreCartButtonState(String price) {
        // This undoes what onBasketClick changed: the price label, the cart icon at the left, and
        // the button's padding taken from the dimension resources.
        updateBasketPrice(price);

        basket.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dish_details_cart, 0, 0, 0);

        Resources res = getResources();
        int drawablePadding = res.getDimensionPixelSize(R.dimen.cart_drawable_padding);
        int paddingLeft = res.getDimensionPixelSize(R.dimen.cart_padding_left);
        int paddingRight = res.getDimensionPixelSize(R.dimen.cart_padding_right);
        basket.setCompoundDrawablePadding(drawablePadding);
        basket.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    /**
     * Sets enabled specified to all user controlled items: controllers and form views.
     * @param enabled enabled
     */
    private void setFormViewsEnabled(boolean enabled) {
        // This covers the quantity plus and minus buttons, every form view, and the basket button.
        ButterKnife.apply(controlViews, enabled ? Butter.ENABLE : Butter.DISABLE);
        ButterKnife.apply(formViews, enabled ? Butter.ENABLE : Butter.DISABLE);

        basket.setEnabled(enabled);
    }

    @Override public void onQuantityChange(int quantity) {
        presenter.updateCount(quantity);
    }

    /**
     * The success state appears after 400 ms, and 500 ms later the presenter goes back. Both steps
     * are skipped if basket or presenter has been cleared by then.
     */
    public void success() {
        postDelayed(new Runnable() {
            @Override public void run() {
                if (basket != null) {
                    basket.setProgress(CircularProgressButton.SUCCESS_STATE_PROGRESS);
                    postDelayed(new Runnable() {
                        @Override public void run() {
                            if (presenter != null) {
                                presenter.goBack();
                            }
                        }
                    }, 500);
                }
            }
        }, 400);
    }

    /**
     * The steps run in order: after 500 ms, a toast and the error state; 1000 ms later, the idle
     * state; 500 ms after that, the price label and icon come back and the controls are enabled.
     * That is about 2 seconds in all, and price is needed to rebuild the label.
     */
    public void error(final String price) {
        postDelayed(new Runnable() {
            @Override public void run() {
                Toaster.showError(getContext(), R.string.error_cart_add);
                if (basket != null) {
                    basket.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
                }
                postDelayed(new Runnable() {
                    @Override public void run() {
                        if (basket != null) {
                            basket.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
                            postDelayed(new Runnable() {
                                @Override public void run() {
                                    if (basket != null) {
                                        restoreCartButtonState(price);
                                        setFormViewsEnabled(true);
                                    }
                                }
                            }, 500);
                        }
                    }
                }, 1000);
            }
        }, 500);
    }

    /**
     * This shows the server's error as a toast. Unlike error(String), it does not change the
     * basket button or the controls.
     */
    public void error(ErrorResponse errorResponse) {
        Toaster.showError(getContext(), errorResponse);
    }
}
