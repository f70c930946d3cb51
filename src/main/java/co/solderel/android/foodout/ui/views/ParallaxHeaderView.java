/*
 * Displays a header photo loaded by Picasso, with this view itself as the load target. bindTo
 * starts a load for a URL with a placeholder on error and unbind cancels it; the callbacks hide
 * the progress bar and set the image, choosing the scale type from the bitmap's shape.
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.solderel.android.foodout.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ParallaxHeaderView
        extends FrameLayout
        implements Target {
    @InjectView(R.id.parallax_header_photo)
    ImageView photo;
    @InjectView(R.id.parallax_header_progress_bar)
    View progressBar;

    /***
     * Конструктор
     * @param context - контекст
     * @param attrs - аттрибуты
     */
    public ParallaxHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void bindTo(Picasso picasso, String photoUrl) {
        // Because this view is the target, the result arrives in onBitmapLoaded or onBitmapFailed
        // rather than being set on photo directly.
        picasso
                .load(photoUrl)
                .error(R.drawable.dish_details_dish_photo_placeholder)
                .into(this);
    }

    public void unbind(Picasso picasso) {
        picasso.cancelRequest(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // скейлим в зависимости от соотношения сторон
        float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        // For example 800x600 gives 1.33 and is cropped to fill, 600x800 gives 0.75 and is fitted
        // inside, and a square image at 1.0 is cropped.
        if (aspectRatio >= 1f)
            this.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        else
            this.photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        progressBar.setVisibility(GONE);
        this.photo.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

        // On failure errorDrawable is the placeholder given to error() in bindTo, shown cropped.
        progressBar.setVisibility(GONE);
        this.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.photo.setImageDrawable(errorDrawable);
    }

    /**
     * Left empty, so the progress bar and current image stay as they are while loading.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
