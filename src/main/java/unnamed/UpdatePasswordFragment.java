/*
 * Screen for changing the account password. onCreateView wires the buttons and setupContent builds
 * the validator group, which onClick needs to have run first. A valid form is sent through
 * updatePassword, and the reply goes to UpdatePasswordListener. Its success dialog leads to a
 * re-login through UpdatePasswordDialogListener, which reads newPasswordField, the one
 * package-private field here.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinButton;
import com.valraren.gamesdk.widgets.ScoinEditText;

public final class UpdatePasswordFragment extends BaseFragment implements View.OnClickListener {
    private ScoinButton completeButton;
    private ScoinEditText confirmPasswordField;
    private ScoinEditText oldPasswordField;
    ScoinEditText newPasswordField;
    private ImageButton backButton;
    private ImageButton closeButton;
    private FormValidator validatorGroup;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_update_pw, group, false);
        completeButton = (ScoinButton) rootView.findViewById(R.id.btn_complete);
        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
        // Close is hidden and never gets a listener.
        closeButton.setVisibility(View.INVISIBLE);
        oldPasswordField = (ScoinEditText) rootView.findViewById(R.id.edt_old_password);
        newPasswordField = (ScoinEditText) rootView.findViewById(R.id.edt_new_password);
        confirmPasswordField = (ScoinEditText) rootView.findViewById(R.id.edt_confirm_password);
        completeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected final void trackScreen() {
    }

    @Override
    protected final void setupContent() {
        validatorGroup = new FormValidator();
        FieldValidator oldPasswordValidator = new FieldValidator(oldPasswordField);
        oldPasswordValidator.addValidator(new RequiredValidator(context));
        FieldValidator newPasswordValidator = new FieldValidator(newPasswordField);
        newPasswordValidator.addValidator(new RequiredValidator(context));

        // The confirm field has no validator of its own; it is only compared with the new
        // password.
        FieldMatchValidator fieldMatchValidator = new FieldMatchValidator(newPasswordField, confirmPasswordField);
        RegexValidator lengthValidator = new RegexValidator(context, R.string.validator_string_length);
        // The new password must be 6 to 16 characters of any kind, so a five-character entry fails
        // this check.
        lengthValidator.setPattern("^.{6,16}$");
        newPasswordValidator.addValidator(lengthValidator);
        newPasswordValidator.addValidator(new PasswordValidator(context));

        // Three entries go into the group. The first is the new password's required, length and
        // password checks, the second is the old password's required check, and the third is the
        // match.
        validatorGroup.addValidator(newPasswordValidator);
        validatorGroup.addValidator(oldPasswordValidator);
        validatorGroup.addValidator(fieldMatchValidator);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_complete) {
            if (validatorGroup.validate()) {
                showProgress("", true);
                // Both passwords are trimmed before sending, and the dialog listener trims the new
                // one the same way for the re-login.
                apiClient.updatePassword(tag, sessionConfig.getAccessToken(), oldPasswordField.getText().toString().trim(), newPasswordField.getText().toString().trim(), new UpdatePasswordListener(this), new UpdatePasswordErrorListener(this));
            }
        } else if (id == R.id.btn_back) {
            getActivity().finish();
        }
    }
}
