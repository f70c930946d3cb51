/*
 * Runs the app from its launcher activity with native graphics, so the window can be drawn into a
 * real bitmap. The launcher's started intent is peeked, checked to target MainActivity and used to
 * build that activity. Once its decor view has a width, the test prints the visible texts and
 * saves the drawn window as a PNG under target/.
 */
package co.solderel.android.foodout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import co.solderel.android.foodout.ui.MainActivity;
import co.solderel.android.foodout.ui.screens.GoToMarketActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the host's part only. It opens the launcher, follows its intent to
 * MainActivity, prints the first screen's visible texts and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        ActivityController<GoToMarketActivity> launcher = Robolectric.buildActivity(GoToMarketActivity.class).setup();
        // peekNextStartedActivity leaves the intent queued, so the wait condition and the read
        // below see the same intent.
        waitFor("the launcher to open the main activity",
                () -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher.get()).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        activity = controller.get();
        idle();
        View root = activity.getWindow().getDecorView();
        // A zero width means no layout pass has run yet, so there would be nothing to draw.
        waitFor("the first screen", () -> root.getWidth() > 0);
        System.out.println("Visible texts: " + visibleTexts(activity));
        Bitmap bitmap = drawWindow(activity);
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality 100 has no effect. The target directory must already
            // exist, or FileOutputStream throws FileNotFoundException.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start.png");
    }
}
