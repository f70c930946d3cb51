package co.solderel.android.foodout.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.util.ScreenHelper;

/**
 * A thin indeterminate progress bar: a segment sweeping across while running, hidden otherwise.
 */
public class ButteryProgressBar extends View {

    private static final long SWEEP_MILLIS = 1200;

    private final Paint paint = new Paint();
    private boolean running;

    public ButteryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.default_brand));
        setVisibility(INVISIBLE);
    }

    public void start() {
        running = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        running = false;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) ScreenHelper.dpToPx(getContext(), 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        float segment = getWidth() / 3f;
        float fraction = (SystemClock.uptimeMillis() % SWEEP_MILLIS) / (float) SWEEP_MILLIS;
        float left = fraction * (getWidth() + segment) - segment;
        canvas.drawRect(left, 0, left + segment, getHeight(), paint);
        // Draws the next frame while running and shown.
        postInvalidateOnAnimation();
    }
}
