/*
 * Turns each Activity lifecycle callback into a State value on a PublishSubject, so any number of
 * observers can react to lifecycle changes. Each callback logs at verbose level and then emits.
 * Resume and pause also record a wall-clock time. As a singleton, one hook serves every activity,
 * so events from all activities arrive interleaved on the same stream.
 */
package co.solderel.android.foodout.ui;

import android.app.Activity;
import android.os.Bundle;

import javax.inject.Singleton;

import rx.Observer;
import rx.Subscription;
import rx.subjects.PublishSubject;

import timber.log.Timber;

@Singleton
public class ObservableAppLifecycleHook implements AppLifecycleHook {

    public enum State {
        CREATE,
        START,
        RESUME,
        PAUSE,
        STOP,
        SAVE,
        DESTROY
    }

    /**
     * A PublishSubject sends only events emitted after subscribing; earlier states are not
     * replayed.
     */
    private final PublishSubject<State> publisher = PublishSubject.create();

    /**
     * Stays 0 until the first resume or pause, then holds the System.currentTimeMillis() value of
     * the latest of the two.
     */
    private long inBackgroundSince = 0;

    /**
     * Events keep coming until the caller unsubscribes the returned Subscription.
     */
    public Subscription subscribe(Observer<State> observer) {
        return publisher.subscribe(observer);
    }

    public long getInBackgroundSince() {
        return inBackgroundSince;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.v("onActivityCreated");
        publisher.onNext(State.CREATE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.v("onActivityStarted");
        publisher.onNext(State.START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.v("onActivityResumed");
        publisher.onNext(State.RESUME);
        // Set after RESUME is emitted, so observers handling RESUME still read the earlier time.
        inBackgroundSince = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.v("onActivityPaused");
        // Set before PAUSE is emitted, so observers handling PAUSE already read the new time.
        inBackgroundSince = System.currentTimeMillis();
        publisher.onNext(State.PAUSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.v("onActivityStopped");
        publisher.onNext(State.STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Timber.v("onActivitySaveInstanceState");
        publisher.onNext(State.SAVE);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.v("onActivityDestroyed");
        publisher.onNext(State.DESTROY);
    }
}
