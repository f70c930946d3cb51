/*
 * Shows the bundled open-source license page in a web view, with a progress view that is hidden
 * once the page finishes loading. The constructor injects the presenter through Mortar from the
 * context. onFinishInflate binds the views, installs the page-finished callback and hands the view
 * to the presenter. Attaching to a window starts the load, and detaching drops the view from the
 * presenter.
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.screens.LicenseScreen;
import co.solderel.android.foodout.ui.util.Padded;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import javax.inject.Inject;

import mortar.Mortar;

@Padded
public class LicenseView extends FractionalFrameLayout
{
    @Inject LicenseScreen.Presenter presenter;

    @InjectView(R.id.license_web_view) WebView webView;
    @InjectView(R.id.license_progress) View progress;

    public LicenseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // With a WebViewClient set, link navigation stays inside this web view, and onPageFinished
        // is the only place the progress view is hidden.
        webView.setWebViewClient(new WebViewClient()
        {
            public void onPageFinished(WebView view, String url)
            {
                progress.setVisibility(View.GONE);
            }
        });

        presenter.takeView(this);
    }

    @Override protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // This runs on every attach, so the page is loaded again each time the view returns to a
        // window.
        webView.loadUrl("file:///android_asset/html/open_source.html");
    }

    @Override protected void onDetachedFromWindow()
    {
        // The presenter releases its reference before the superclass finishes detaching.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
