package co.solderel.android.foodout.data.rx;

import rx.Observer;

import timber.log.Timber;

/**
 * An Observer for streams that are watched for their items only: completion is ignored and an
 * error is logged.
 */
public abstract class EndlessObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "Observed stream failed");
    }
}
