/*
 * Shows a login page in a web view with JavaScript on, exposing an HTMLOUT bridge to the page and
 * routing navigation through a custom web view client. The close button finishes the host
 * activity, and the back button is hidden. Of the base fragment hooks, trackScreen sets the
 * progress dialog's message and setupContent logs the screen view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valraren.gamesdk.R;

public final class LoginWebFragment extends BaseFragment implements View.OnClickListener {

    private WebView webView;

    private ImageButton backButton;
    private ImageButton closeButton;

    @Override
    protected final void trackScreen() {

        ((TextView) progressView.findViewById(R.id.progress_dialog_msg)).setText(context.getString(R.string.logging_in));
    }

    @Override
    protected final void setupContent() {

        Analytics.logScreen("LOGIN_CHANNEL");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_vtcid, container, false);

        webView = (WebView) rootView.findViewById(R.id.wv);
        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);

        // INVISIBLE rather than GONE keeps the hidden back button's space in the layout.
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(LoginWebFragment.this);

        // JavaScript and the HTMLOUT bridge are set up before loadUrl so the first page load
        // already sees them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new HtmlOutInterface(LoginWebFragment.this, getActivity()), "HTMLOUT");
        webView.setWebViewClient(new LoginWebViewClient(LoginWebFragment.this));
        webView.loadUrl(apiClient.getLoginUrl());

        return rootView;
    }

    @Override
    public final void onClick(View v) {

        if (v.getId() == R.id.btn_close) {
            getActivity().finish();
        }

    }
}
