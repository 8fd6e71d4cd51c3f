package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress while a page of the web login loads; each loaded page hands its text to the
 * HTMLOUT interface, which takes a login reply from it.
 */
final class LoginWebViewClient extends WebViewClient {
    private LoginWebFragment fragment;

    LoginWebViewClient(LoginWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Every page load, redirects included, reopens the progress with an empty message;
        // onPageFinished closes it again.
        fragment.showProgress("", true);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        fragment.hideProgress();
        // Runs only after the page is done so the body text is complete; the page must have
        // HTMLOUT registered as a JavaScript interface.
        view.loadUrl("javascript:window.HTMLOUT.processHTML(document.body.innerText);");
    }
}
