/*
 * Login screen variant with only a Google button and a close button. Tapping Google lists the
 * device's Google accounts in a dialog. Picking one goes through GoogleAccountPickListener with an
 * InReviewGoogleTokenCallback, which leads to the userinfo fetch and then the server login. Fields
 * such as context, accountManager and progressView come from LoginFragment.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valraren.gamesdk.R;

public final class InReviewLoginFragment extends LoginFragment
    implements android.view.View.OnClickListener {
  private ImageButton closeButton;
  private ImageButton googleButton;
  private Bundle arguments;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
    // Passing false for attachToRoot leaves attaching the view to the fragment framework.
    rootView = inflater.inflate(R.layout.fragment_inreview_login, container, false);
    closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
    googleButton = (ImageButton) rootView.findViewById(R.id.btn_gg);
    googleButton.setVisibility(View.VISIBLE);
    googleButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    return rootView;
  }

  /**
   * Sets the progress message text and creates accountManager; onClick reads accountManager, so
   * this must have run before a Google tap.
   */
  @Override
  protected final void trackScreen() {
    ((TextView) progressView.findViewById(R.id.progress_dialog_msg))
        .setText(context.getString(R.string.logging_in));
    if (getArguments() != null) {
      arguments = getArguments();
      if (arguments.containsKey("com.valraren.gamesdk.login.methods")) {
        arguments.getStringArrayList("com.valraren.gamesdk.login.methods");
      }
    }
    accountManager = AccountManager.get(context);
  }

  @Override
  protected final void setupContent() {
    Analytics.logScreen("INREVIEW_LOGIN");
  }

  @Override
  public final void onClick(View v) {
    int id = v.getId();
    // LOGIN_GG START is logged here and again by InReviewGoogleLoginListener once the profile
    // arrives.
    if (id == R.id.btn_gg) {
      Analytics.logEvent("LOGIN_GG", "START", "");
      Account[] accounts = ConfigReader.getGoogleAccounts(accountManager);
      String[] accountNames = ConfigReader.getAccountNames(accounts);
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(context.getString(R.string.title_gg_dialog));
      // The picker receives both arrays, so the names must stay in the same order as the accounts
      // for a tapped row to match its account.
      builder.setItems(accountNames, new GoogleAccountPickListener(this, accounts, new InReviewGoogleTokenCallback(this)));
      builder.show();
    } else if (id == R.id.btn_close) {
      // Close ends the whole hosting activity, not just this fragment.
      getActivity().finish();
    }
  }
}
