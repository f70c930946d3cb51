/*
 * Shows the about screen: text that AboutService fetches into tvAbout, and a YouTube player held
 * in a fragment under the tag "youtube" in the presenter's FragmentManager. After inflation the
 * view binds its children, starts the text request, registers with the presenter and looks up the
 * fragment. Each attach reloads the presenter and starts the player after a delay, and detach
 * removes the fragment before leaving the presenter. If the player fails to start, a static
 * placeholder image takes its place.
 */
package co.solderel.android.foodout.ui.views;

import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.api.services.AboutService;
import co.solderel.android.foodout.ui.screens.AboutScreen;
import co.solderel.android.foodout.ui.util.Padded;
import co.solderel.android.foodout.ui.util.ScreenHelper;
import co.solderel.android.foodout.ui.views.base.FractionalLinearLayout;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import javax.inject.Inject;

import mortar.Mortar;

@Padded
public class AboutView extends FractionalLinearLayout {

    @Inject
    AboutScreen.Presenter presenter;

    @InjectView(R.id.about_placeholder_image)
    View placeholderImage;

    @InjectView(R.id.tvAbout)
    TextView tvAbout;

    private YouTubePlayerFragment youTubePlayer;

    public AboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens here so presenter is set before onFinishInflate uses it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must precede callAboutWS, which writes into tvAbout.
        ButterKnife.inject(this);

        callAboutWS();
        presenter.takeView(this);

        initYoutubeFragment();
    }

    private void callAboutWS() {
        AboutService.callForAbout(getResources().getString(R.string.about_link), tvAbout);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ScreenHelper.hideSoftKeyboard(getRootView());

        // Called on every attach, not just the first.
        presenter.onReload();

        // The Youtube video is loaded after a short delay
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runnable is not cancelled on detach; after a detach it finds the fragment
                // field null and does nothing.
                initYoutubeVideo();
            }
        }, 650);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs before dropView because it still asks the presenter for the FragmentManager.
        destroyYoutubeFragment();

        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.about_tour)
    public void onTourReviewClick() {
        presenter.goToTour();
    }

    private void initYoutubeVideo() {
        // Null when no fragment was found, or when the view was detached before the delay ran.
        if (youTubePlayer != null) {
            youTubePlayer.initialize(getContext().getString(R.string.youtube_api_key),
                    new YouTubePlayer.OnInitializedListener() {
                        @Override
                        public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                YouTubePlayer youTubePlayer, boolean b) {
                            // Here youTubePlayer is the callback's player parameter, not the
                            // fragment field.
                            youTubePlayer.cueVideo(getContext().getString(R.string.youtube_video_id));
                            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                            youTubePlayer.setShowFullscreenButton(false);
                        }

                        @Override
                        public void onInitializationFailure(YouTubePlayer.Provider provider,
                                YouTubeInitializationResult youTubeInitializationResult) {
                            // This refers to the fragment field, null once the view has left. The
                            // player's view is hidden and the static placeholder is shown instead.
                            if (youTubePlayer != null && youTubePlayer.getView() != null) {
                                youTubePlayer.getView().setVisibility(View.GONE);
                            }
                            placeholderImage.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Initialize the member fields referencing the youtube fragment
     */
    private void initYoutubeFragment() {
        FragmentManager fragmentManager = presenter.getFragmentManager();
        if (fragmentManager != null) {
            // Left null if the manager has no fragment under this tag, in which case no video is
            // loaded.
            youTubePlayer = (YouTubePlayerFragment) fragmentManager.findFragmentByTag("youtube");
        }
    }

    /**
     * Destroy the fragment and nullify the view references
     */
    private void destroyYoutubeFragment() {
        FragmentManager fragmentManager = presenter.getFragmentManager();
        if (fragmentManager != null && youTubePlayer != null) {
            fragmentManager.beginTransaction()
                    .remove(youTubePlayer)
                    .commit();

            // Forces the removal to happen now instead of later on the main thread's queue.
            fragmentManager.executePendingTransactions();
        }
        // Cleared even without a manager, so a later delayed initYoutubeVideo call skips.
        youTubePlayer = null;
    }
}
