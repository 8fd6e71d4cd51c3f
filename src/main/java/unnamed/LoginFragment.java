/*
 * Runs the SDK's login screen: it builds the form, then sends each button to its own path. The
 * username and password go to apiClient.login, Create and Web open other screens through
 * showScreen, Facebook opens or reuses a session, and Google lets the user pick a device account.
 * trackScreen reads the allowed login methods from the arguments and gets the AccountManager, and
 * onCreateView hides buttons by those methods. setupContent builds the validator that the login
 * button needs. The static helpers give the login listeners the app id and secret, Facebook
 * profile requests, stored usernames and the follow-up listeners for user info and session checks.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.facebook.Request;
import com.facebook.Session;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.widgets.ScoinButton;
import com.valraren.gamesdk.widgets.ScoinEditText;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Login screen: a Scoin account by username and password (or on the web login page), a new
 * account, and Facebook and Google sign-in, as far as the app's login methods allow them.
 * The login replies go to the listeners that also serve the in-review screen, which extends this.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
	private ScoinEditText usernameInput;
	private ScoinEditText passwordInput;
	private ScoinButton loginButton;
	private ScoinButton createButton;
	private ScoinButton webButton;
	private ImageButton facebookButton;
	private ImageButton googleButton;
	private ImageButton closeButton;
	private FormValidator validator;
	/**
	 * Built in onCreateView and passed to openForRead, so Facebook reports the session's state
	 * changes to the fragment through FacebookSessionCallback.
	 */
	private Session.StatusCallback statusCallback;
	/**
	 * Filled by trackScreen from the arguments and read in onCreateView, so the buttons are only
	 * filtered if trackScreen has already run.
	 */
	private ArrayList<String> loginMethods;
	String authToken;
	AccountManager accountManager;

	GoogleCloudMessaging gcm;
	String regId;
	String senderId = "YOUR_GCM_SENDER_ID";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_login, container, false);
		usernameInput = (ScoinEditText) rootView.findViewById(R.id.edt_username);
		passwordInput = (ScoinEditText) rootView.findViewById(R.id.edt_password);
		loginButton = (ScoinButton) rootView.findViewById(R.id.btn_login);
		createButton = (ScoinButton) rootView.findViewById(R.id.btn_create);
		webButton = (ScoinButton) rootView.findViewById(R.id.btn_web);
		facebookButton = (ImageButton) rootView.findViewById(R.id.btn_fb);
		googleButton = (ImageButton) rootView.findViewById(R.id.btn_gg);
		closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
		// Starts the field with the username that storeAccount saved after the last login.
		usernameInput.setText(sessionConfig.getUsername());
		// Without a list of login methods every method is offered.
		if (loginMethods != null) {
			// Each button is checked against the list separately; for example, a list of only
			// "FACEBOOK" hides the web and Google buttons and leaves the Facebook button.
			webButton.setVisibility(loginMethods.contains("SCOIN") ? View.VISIBLE : View.GONE);
			facebookButton.setVisibility(loginMethods.contains("FACEBOOK") ? View.VISIBLE : View.GONE);
			googleButton.setVisibility(loginMethods.contains("GOOGLE") ? View.VISIBLE : View.GONE);
		}
		statusCallback = new FacebookSessionCallback(this);
		loginButton.setOnClickListener(this);
		createButton.setOnClickListener(this);
		webButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		googleButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	protected void trackScreen() {
		((TextView) progressView.findViewById(R.id.progress_dialog_msg)).setText(context.getString(R.string.logging_in));
		if (getArguments() != null) {
			loginMethods = getArguments().getStringArrayList("com.valraren.gamesdk.login.methods");
		}
		accountManager = AccountManager.get(context);
	}

	@Override
	protected void setupContent() {
		validator = new FormValidator();
		FieldValidator usernameValidator = new FieldValidator(usernameInput);
		usernameValidator.addValidator(new RequiredValidator(context));
		FieldValidator passwordValidator = new FieldValidator(passwordInput);
		passwordValidator.addValidator(new RequiredValidator(context));
		validator.addValidator(usernameValidator);
		validator.addValidator(passwordValidator);
		Analytics.logScreen("LOGIN");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_login) {
			// This uses the FormValidator from setupContent, so onClick depends on setupContent
			// having run first. Nothing is sent unless both fields pass the required rule.
			if (validator.validate()) {
				Analytics.logEvent("LOGIN", "START", "");
				showProgress("", true);
				// Only the username is trimmed; the password goes exactly as typed, spaces
				// included.
				apiClient.login(tag, usernameInput.getText().toString().trim(), passwordInput.getText().toString(),
						new LoginResponseListener(this), new LoginErrorListener(this));
			}
		} else if (id == R.id.btn_create) {
			showScreen(new CreateAccountFragment());
		} else if (id == R.id.btn_web) {
			showScreen(new LoginWebFragment());
		} else if (id == R.id.btn_fb) {
			Session session = Session.getActiveSession();
			// A session that is missing or already closed cannot be reopened, so a new one is
			// created and made active. Any other session is reused.
			if (session == null || session.isClosed()) {
				session = new Session(context);
				Session.setActiveSession(session);
			}
			if (!session.isOpened()) {
				showProgress("", true);
				// The result comes back through onActivityResult and then statusCallback; the
				// progress shown here waits for that result.
				session.openForRead(new Session.OpenRequest(this)
						.setPermissions(Arrays.asList("public_profile", "email")).setCallback(statusCallback));
			} else {
				// If a session is already open, the login skips the dialog and goes straight to
				// the profile request.
				handleFacebookSession(this, session);
			}
		} else if (id == R.id.btn_gg) {
			Analytics.logEvent("LOGIN_GG", "START", "");
			Account[] accounts = ConfigReader.getGoogleAccounts(accountManager);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.title_gg_dialog));
			// The dialog lists the account names in the same order as accounts, so the picked
			// index selects the matching Account for the token request.
			builder.setItems(ConfigReader.getAccountNames(accounts),
					new GoogleAccountPickListener(this, accounts, new GoogleLoginTokenCallback(this)));
			builder.show();
		} else if (id == R.id.btn_close) {
			getActivity().finish();
		}
	}

	private void showScreen(BaseFragment fragment) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// The new screen gets the same arguments, so the login-method list still applies there.
		fragment.setArguments(getArguments());
		transaction.replace(R.id.container, fragment);
		// Putting the screen on the back stack lets Back return to this login form.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Session.getActiveSession() != null) {
			// The Facebook session must receive this result, or openForRead never finishes and
			// statusCallback is never called.
			Session.getActiveSession().onActivityResult(getActivity(), requestCode, resultCode, data);
		}
	}

	// Requests the Facebook profile fields that the Facebook login sends
	static void handleFacebookSession(LoginFragment fragment, Session session) {
		Bundle params = new Bundle();
		params.putString("fields", "id,email,first_name,gender,last_name,name,token_for_business");
		// Runs asynchronously; FacebookUserCallback gets both the fragment and the session to
		// continue the login.
		Request.newMeRequest(session, params, new FacebookUserCallback(fragment, session)).executeAsync();
	}

	static String getLoginKey(LoginFragment fragment) {
		// The app id from sessionConfig serves as the login key; the secret comes from
		// getLoginSecret.
		return fragment.sessionConfig.getAppId();
	}

	static String getLoginSecret(LoginFragment fragment) {
		return fragment.sessionConfig.getAppSecret();
	}

	static Response.Listener createUserInfoListener(LoginFragment fragment) {
		return new GoogleLoginListener(fragment);
	}

	static Response.ErrorListener createUserInfoErrorListener(LoginFragment fragment) {
		return new GoogleLoginErrorListener(fragment);
	}

	// Remembered so the next login screen offers this account's name
	static void storeAccount(LoginFragment fragment, String userName, String userId) {
		fragment.sessionConfig.setUsername(userName);
	}

	// The session check answers with the account's data, as the user info check does
	static Response.Listener createSessionListener(LoginFragment fragment, ScoinSession session) {
		return new UserInfoResponseListener(fragment, session);
	}

	static Response.ErrorListener createSessionErrorListener(LoginFragment fragment, ScoinSession session) {
		return new UserInfoErrorListener(fragment, session);
	}
}
