/*
 * Collects a new ID or passport number, a phone number and a linked email, checks all three, and
 * sends them through updateIdPassport with an empty current ID. onCreateView binds the views.
 * setupContent builds the validators around those views, so the views must exist before it runs.
 * The complete button submits only when the whole validator group passes. UpdateIdListener and
 * UpdateIdErrorListener receive the reply.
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

/**
 * Form for adding the first ID or passport number: the update form without a current ID, checked
 * by the same rules and sent to the same call.
 */
public final class AddIdFragment extends BaseFragment implements View.OnClickListener {
    private ScoinButton completeButton;
    private ScoinEditText emailField;
    private ImageButton backButton;
    private ImageButton closeButton;
    private ScoinEditText newIdField;
    private ScoinEditText phoneField;
    private FormValidator validatorGroup;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_add_id, group, false);
        completeButton = (ScoinButton) rootView.findViewById(R.id.btn_complete);
        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
        // The close button is hidden and gets no listener, so back is the only way out of the
        // form.
        closeButton.setVisibility(View.INVISIBLE);
        newIdField = (ScoinEditText) rootView.findViewById(R.id.edt_new_id);
        phoneField = (ScoinEditText) rootView.findViewById(R.id.edt_phone);
        emailField = (ScoinEditText) rootView.findViewById(R.id.edt_connected_email);
        completeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected final void trackScreen() {
        Analytics.logScreen("ADD_ID_PASSPORT");
    }

    @Override
    protected final void setupContent() {
        validatorGroup = new FormValidator();
        FieldValidator idValidator = new FieldValidator(newIdField);
        idValidator.addValidator(new RequiredValidator(context));
        idValidator.addValidator(new CharacterValidator(context));
        RegexValidator regexValidator = new RegexValidator(context, R.string.validator_id_passport_lenght);
        // The whole value must be 7 to 13 characters long and all digits, except for at most one
        // uppercase letter anywhere. For example, 123456789 and B1234567 pass. 12345 fails because
        // it is too short. AB12345 fails because it has two letters.
        regexValidator.setPattern("^(?=.{7,13}$)\\d*[A-Z]?\\d*$");
        idValidator.addValidator(regexValidator);
        FieldValidator phoneValidator = new FieldValidator(phoneField);
        phoneValidator.addValidator(new RequiredValidator(context));
        FieldValidator emailValidator = new FieldValidator(emailField);
        emailValidator.addValidator(new RequiredValidator(context));
        validatorGroup.addValidator(phoneValidator);
        validatorGroup.addValidator(idValidator);
        validatorGroup.addValidator(emailValidator);
    }

    @Override
    public final void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_complete) {
            // Nothing is sent and no progress is shown unless every field validator passes.
            if (validatorGroup.validate()) {
                // Only the new ID is trimmed; the email and phone are sent as typed.
                showProgress("", true);
                // There is no current ID to confirm yet.
                apiClient.updateIdPassport(tag, sessionConfig.getAccessToken(), newIdField.getText().toString().trim(), "", emailField.getText().toString(), phoneField.getText().toString(), new UpdateIdListener(this), new UpdateIdErrorListener(this));
            }
        } else if (i == R.id.btn_back) {
            // Back finishes the whole activity instead of popping a fragment.
            getActivity().finish();
        }
    }
}
