/*
 * Builds the username and password form, and the validation chain in setupContent. A tap on
 * complete runs every check, then sends one register request, whose reply and failure go to
 * CreateAccountListener and CreateAccountErrorListener. The access token at tap time picks the
 * mode: empty means a new account that is reported as a login, otherwise the signed-in account is
 * changed.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinButton;
import com.valraren.gamesdk.widgets.ScoinEditText;

/**
 * Form for a username and password. From the login screen it creates a new account and logs in
 * as it; signed in with an open id or a quick account, it gives that account the username and
 * password (before the open id can be removed, or the quick account may pay).
 */
public final class CreateAccountFragment extends BaseFragment implements View.OnClickListener {
    private ScoinButton completeButton;
    private ImageButton backButton;
    private ImageButton closeButton;
    private ScoinEditText usernameInput;
    private ScoinEditText passwordInput;
    private ScoinEditText confirmInput;
    /**
     * Built in setupContent and null until then; the complete button's handling relies on it.
     */
    private FormValidator validator;
    /**
     * True when no account is signed in, so the new one is reported as a login.
     */
    boolean isLogin;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_account, container, false);
        usernameInput = (ScoinEditText) rootView.findViewById(R.id.edt_username);
        passwordInput = (ScoinEditText) rootView.findViewById(R.id.edt_password);
        confirmInput = (ScoinEditText) rootView.findViewById(R.id.edt_confirm_password);
        completeButton = (ScoinButton) rootView.findViewById(R.id.btn_complete);
        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
        completeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected final void trackScreen() {
        Analytics.logScreen("CREATE_ACCOUNT");
    }

    @Override
    protected final void setupContent() {
        // The username must be present and contain only letters and digits; the password must be
        // present, 6 to 16 characters of any kind, and pass PasswordValidator; the confirmation
        // must match the password.
        validator = new FormValidator();
        FieldValidator usernameValidator = new FieldValidator(usernameInput);
        usernameValidator.addValidator(new RequiredValidator(context));
        usernameValidator.addValidator(new CharacterValidator(context));
        FieldValidator passwordValidator = new FieldValidator(passwordInput);
        passwordValidator.addValidator(new RequiredValidator(context));
        RegexValidator lengthValidator = new RegexValidator(context, R.string.validator_string_length);
        lengthValidator.setPattern("^.{6,16}$");
        passwordValidator.addValidator(lengthValidator);
        passwordValidator.addValidator(new PasswordValidator(context));
        validator.addValidator(usernameValidator);
        validator.addValidator(passwordValidator);
        validator.addValidator(new FieldMatchValidator(passwordInput, confirmInput));
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_complete) {
            if (validator.validate()) {
                // Set before the request because CreateAccountListener reads it on the reply to
                // choose between reporting a login and reporting a changed account.
                isLogin = TextUtils.isEmpty(sessionConfig.getAccessToken());
                showProgress("", true);
                // The current token is sent as it is, empty for a new account; both fields are
                // trimmed, so leading and trailing spaces are not part of the values sent.
                apiClient.register(tag, sessionConfig.getAccessToken(), usernameInput.getText().toString().trim(),
                        passwordInput.getText().toString().trim(), new CreateAccountListener(this), new CreateAccountErrorListener(this));
            }
        } else if (id == R.id.btn_back && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            // Reached by the close button, and by back when the back stack is empty; it ends the
            // whole activity.
            getActivity().finish();
        }
    }
}
