/*
 * Drives the app end to end from a push notification. Two tests send a Parse push broadcast, read
 * the notification the app posts and feed its saved intent to MainActivity, either as the launch
 * intent or as a new intent to a running activity, expecting the offers screen. A third test
 * checks that the OneSignal user id is what NotificationsUtil returns, and that opening a
 * OneSignal notification starts MainActivity carrying the payload.
 */
package co.solderel.android.foodout.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import co.solderel.android.foodout.AppTestBase;
import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.core.notification.NotificationsUtil;
import co.solderel.android.foodout.ui.MainActivity;
import co.solderel.android.foodout.ui.views.DiscountListView;
import co.solderel.android.foodout.ui.views.TourView;

import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 24: opening the app from a notification. */
public class NotificationJobsTest extends AppTestBase {
    @Test
    public void parsePushPostsANotificationThatOpensTheOffers() {
        savedAddress("Gedimino pr.", "9", "Vilnius");
        Intent opened = pushAndOpen("Half price pizza tonight");
        // The activity is built with the notification's own intent as its launch intent, so this
        // covers a cold start from the notification.
        controller = Robolectric.buildActivity(MainActivity.class, opened).setup();
        activity = controller.get();
        waitFor("the offers", () -> view(CoreView.CONTENT_VIEW_ID) instanceof DiscountListView);
        GridView grid = view(R.id.discount_list_view);
        // Two cards are expected for the saved city, Vilnius.
        waitFor("the cards", () -> grid.isShown() && grid.getChildCount() == 2);
    }

    @Test
    public void aRunningAppGetsThePushsIntentAndShowsTheOffers() {
        launch();
        // Here the intent reaches an activity that is already set up, through onNewIntent rather
        // than a fresh launch.
        controller.newIntent(pushAndOpen("Free delivery today"));
        waitFor("the offers", () -> view(CoreView.CONTENT_VIEW_ID) instanceof DiscountListView);
    }

    @Test
    public void oneSignalOpenStartsMainAndItsUserIdIsKeptForOrders() throws Exception {
        launch();
        // A one-slot array holds the callback's answer, because the lambda cannot assign a local
        // variable.
        String[] answered = new String[1];
        OneSignal.idsAvailable((userId, registrationId) -> answered[0] = userId);
        // The callback may run asynchronously, so the looper is drained before the answer is
        // compared.
        idle();
        assertEquals(answered[0], NotificationsUtil.getNotificationUserId(activity));

        JSONObject notification = new JSONObject().put("notification", new JSONObject().put("body", "Hi"));
        OneSignal.handleNotificationOpen(notification);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The flags are compared as an exact bitmask, so any extra flag on the started intent
        // fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, open.getFlags());
        // The whole notification JSON, serialized, is expected under the "foodout" extra.
        assertEquals(notification.toString(), open.getStringExtra("foodout"));
        // The started intent is handed to the running activity by hand, because Robolectric only
        // records started activities and does not launch them.
        controller.newIntent(open);
        idle();
        assertEquals(TourView.class, view(CoreView.CONTENT_VIEW_ID).getClass());
    }

    /** Sends the push broadcast Parse would and returns the intent its notification opens. */
    private Intent pushAndOpen(String alert) {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package limits the broadcast to this app's receivers. The alert is placed as
        // the only field of the JSON data string.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", "{\"alert\":\"" + alert + "\"}"));
        idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read back by the id 1 it is expected to be posted under.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(alert, shadowOf(notification).getContentText().toString());
        // The pending intent is not fired; its saved intent is returned for the test to deliver.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
