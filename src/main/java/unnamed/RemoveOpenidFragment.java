/*
 * Lets the user detach a linked identity after re-entering the value stored as userInfo.idPassport
 * and picking one verification route built from the passed AccountInfo and AccountType. A Facebook
 * choice opens a read session whose callback, FacebookUnlinkSessionCallback, fetches the profile
 * and calls the backend. A Google choice shows an account picker whose token goes to
 * GoogleLinkTokenCallback in unlink mode. A phone choice swaps in a native or foreigner phone
 * fragment. Activity results go to the active Facebook session.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinButton;
import com.valraren.gamesdk.widgets.ScoinEditText;
import com.valraren.gamesdk.widgets.ScoinTextView;

import java.util.Arrays;

public final class RemoveOpenidFragment extends BaseFragment implements View.OnClickListener
{
	private ScoinButton completeButton;
	private ImageButton backButton;
	private ImageButton closeButton;
	private ScoinTextView headerText;
	private ScoinEditText newIdInput;
	private RadioGroup choiceGroup;
	/**
	 * Shared by every session open and restore started here, so each Facebook state change reaches
	 * the same handler.
	 */
	private Session.StatusCallback sessionCallback;
	/**
	 * Holds the Facebook app id. It is null until a Facebook choice in onClick sets it, and it
	 * gates both the session setup in onCreateView and the forwarding in onActivityResult.
	 */
	private String appToken;
	private AccountInfo userInfo;
	private AccountType accountType;
	private FormValidator formValidator;
	private Bundle arguments;
	/**
	 * Assigned in trackScreen and read by the Google branch of onClick to list accounts.
	 */
	AccountManager accountManager;
	String googleToken;

	// ========== METHODS ========== //

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_remove_openid_acc, container, false);
		completeButton = (ScoinButton) rootView.findViewById(R.id.btn_complete);
		backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
		closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
		headerText = (ScoinTextView) rootView.findViewById(R.id.tv_header);
		headerText.setText("Tài khoản kết nối");
		closeButton.setVisibility(View.INVISIBLE);
		newIdInput = (ScoinEditText) rootView.findViewById(R.id.edt_new_id);
		choiceGroup = (RadioGroup) rootView.findViewById(R.id.rd_choice);
		sessionCallback = new FacebookUnlinkSessionCallback(this);
		if (!TextUtils.isEmpty(appToken))
		{
			// Facebook init
			Session session = Session.getActiveSession();
			// An active session is reused as is. Otherwise one is restored from savedInstanceState
			// or created, made active, and opened at once only if it already has a cached token.
			if (session == null)
			{
				if (savedInstanceState != null)
				{
					session = Session.restoreSession(getActivity(), null, sessionCallback, savedInstanceState);
				}
				if (session == null)
				{
					session = new Session(context);
				}
				Session.setActiveSession(session);
				if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED))
				{
					Session.OpenRequest request = new Session.OpenRequest(this);
					request.setCallback(sessionCallback);
					session.openForRead(request);
				}
			}
		}
		if (getArguments() != null)
		{
			arguments = getArguments();
			// Both keys are optional. Without the user key no choices are added, and without the
			// type key only the phone choice can appear.
			if (arguments.containsKey("com.valraren.gamesdk.user"))
			{
				userInfo = (AccountInfo) arguments.get("com.valraren.gamesdk.user");
			}
			if (arguments.containsKey("com.valraren.openid.acc.type"))
			{
				accountType = (AccountType) getArguments().get("com.valraren.openid.acc.type");
			}
		}
		// Each RadioButton gets a fixed id that onClick compares against. Only the Facebook or
		// Google row matching accountType can be added, and only when its name or email is
		// non-empty.
		if (userInfo != null)
		{
			if (!TextUtils.isEmpty(userInfo.phone))
			{
				RadioButton rb = new RadioButton(context);
				rb.setText("Qua số điện thoại " + ConfigReader.formatPhoneNumber(userInfo.phone));
				rb.setId(R.id.rd_phone);
				choiceGroup.addView(rb);
			}
			if (accountType == AccountType.FACEBOOK && !TextUtils.isEmpty(userInfo.facebookName))
			{
				RadioButton rb = new RadioButton(context);
				rb.setText("Đăng nhập Facebook với email " + userInfo.facebookName);
				rb.setId(R.id.rd_facebook);
				choiceGroup.addView(rb);
			}
			if (accountType == AccountType.GOOGLE && !TextUtils.isEmpty(userInfo.googleEmail))
			{
				RadioButton rb = new RadioButton(context);
				rb.setText("Đăng nhập Google với email " + userInfo.googleEmail);
				rb.setId(R.id.rd_google);
				choiceGroup.addView(rb);
			}
		}
		completeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	protected final void trackScreen()
	{
		accountManager = AccountManager.get(context);
	}

	@Override
	protected final void setupContent()
	{
		// Validation only requires the ID field to be non-empty; the exact match is checked in
		// onClick.
		formValidator = new FormValidator();
		FieldValidator passportValidator = new FieldValidator(newIdInput);
		passportValidator.addValidator(new RequiredValidator(context));
		formValidator.addValidator(passportValidator);
		Analytics.logScreen("REMOVE_ID_PASSPORT");
	}

	@Override
	public final void onClick(View view)
	{
		int viewId = view.getId();
		if (viewId == R.id.btn_complete)
		{
			if (formValidator.validate())
			{
				int choiceId = choiceGroup.getCheckedRadioButtonId();
				// RadioGroup reports -1 when no button is checked.
				if (choiceId == -1)
				{
					Toast.makeText(context, "Bạn phải chọn một hình thức xác nhận", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The entered ID must equal userInfo.idPassport exactly; userInfo is dereferenced here,
					// so it must have been passed in the arguments.
					if (TextUtils.equals(newIdInput.getText().toString(), userInfo.idPassport))
					{
						if (choiceId == R.id.rd_facebook)
						{
							showProgress("", true);
							appToken = ConfigReader.getFacebookAppId(context);
							boolean allowUi = true;
							Session session = Session.getActiveSession();
							if (session == null || session.isClosed())
							{
								session = new Session(context);
								Session.setActiveSession(session);
							}
							// A new session gets a read request for public_profile and email,
							// since FacebookUnlinkMeCallback later needs the email. An already
							// open session goes through openActiveSession with UI allowed.
							if (session != null && !session.isOpened() && !session.isClosed())
							{
								Session.OpenRequest request = new Session.OpenRequest(this).setPermissions(
										Arrays.asList(new String[] { "public_profile", "email" })).setCallback(sessionCallback);
								session.openForRead(request);
							}
							else
							{
								Session.openActiveSession(getActivity(), this, allowUi, sessionCallback);
							}
						}
						else if (choiceId == R.id.rd_google)
						{
							showProgress("", true);
							// GoogleAccountPickListener indexes accounts by the tapped row, so
							// names must stay in the same order as accounts.
							Account[] accounts = ConfigReader.getGoogleAccounts(accountManager);
							String[] names = ConfigReader.getAccountNames(accounts);
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(context.getString(R.string.title_gg_dialog));
							// true puts GoogleLinkTokenCallback, and the listeners it creates,
							// into unlink mode.
							builder.setItems(names, new GoogleAccountPickListener(this, accounts, new GoogleLinkTokenCallback(this, true)));
							builder.show();
						}
						else if (choiceId == R.id.rd_phone)
						{
							if (userInfo.isForeigner)
							{
								// The tag lookup keeps a repeated tap from stacking a second copy.
								// addToBackStack lets back return to this screen, and the
								// arguments bundle is handed on unchanged.
								if (getFragmentManager().findFragmentByTag("remove_acc_phone_foreigner") == null)
								{
									Fragment f = new RemovePhoneForeignFragment();
									FragmentTransaction ft = getFragmentManager().beginTransaction();
									f.setArguments(arguments);
									ft.replace(R.id.container, f, "remove_acc_phone_foreigner");
									ft.addToBackStack(null);
									ft.commit();
								}
							}
							else
							{
								if (getFragmentManager().findFragmentByTag("remove_acc_phone_native") == null)
								{
									Fragment f = new RemovePhoneNativeFragment();
									FragmentTransaction ft = getFragmentManager().beginTransaction();
									ft.replace(R.id.container, f, "remove_acc_phone_native");
									ft.addToBackStack(null);
									f.setArguments(arguments);
									ft.commit();
								}
							}
						}
					}
					else
					{
						Toast.makeText(context, "Số chứng minh thư/ Hộ chiếu hiện tại không chính xác", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		else if (viewId == R.id.btn_back)
		{
			// Back closes the whole activity rather than popping this fragment.
			getActivity().finish();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results reach the Facebook session only after a Facebook choice has set appToken;
		// otherwise they are dropped.
		if (!TextUtils.isEmpty(appToken))
		{
			Session.getActiveSession().onActivityResult(getActivity(), requestCode, resultCode, data);
		}
	}
}
