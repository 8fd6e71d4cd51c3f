/*
 * Screen for changing the account's ID number. onCreateView wires the buttons and fills a hint
 * naming the email or emails saved in the session. setupContent builds the validator group that
 * the complete button reads, so onClick needs it to have run first. A valid form is sent through
 * updateIdPassport, and UpdateIdListener and UpdateIdErrorListener handle the reply and the
 * progress dialog opened here.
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
import com.valraren.gamesdk.widgets.ScoinTextView;

public final class UpdateIdFragment extends BaseFragment implements View.OnClickListener {
    private ScoinButton completeButton;
    private ScoinEditText currentIdField;
    private ScoinEditText emailField;
    private ImageButton backButton;
    private ImageButton closeButton;
    private ScoinTextView noteText;
    private ScoinEditText newIdField;
    private ScoinEditText phoneField;
    private FormValidator validatorGroup;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_update_id, group, false);
        completeButton = (ScoinButton) rootView.findViewById(R.id.btn_complete);
        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
        // The close button is hidden and gets no click listener; onClick handles only complete and
        // back.
        closeButton.setVisibility(View.INVISIBLE);
        newIdField = (ScoinEditText) rootView.findViewById(R.id.edt_new_id);
        currentIdField = (ScoinEditText) rootView.findViewById(R.id.edt_current_id);
        phoneField = (ScoinEditText) rootView.findViewById(R.id.edt_phone);
        emailField = (ScoinEditText) rootView.findViewById(R.id.edt_connected_email);
        noteText = (ScoinTextView) rootView.findViewById(R.id.note3);
        completeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Two different emails are both named, secondary first, while two equal ones give a single
        // email. If only one is set, that one is named. If both are empty, or sessionConfig is
        // null, the note keeps whatever text it already had.
        String primaryEmail, secondaryEmail;
        if (sessionConfig!=null) {
            primaryEmail = this.sessionConfig.getPrimaryEmail();
            secondaryEmail = this.sessionConfig.getSecondaryEmail();
            if (!TextUtils.isEmpty(primaryEmail) && !TextUtils.isEmpty(secondaryEmail))
            {
                if (TextUtils.equals(primaryEmail, secondaryEmail)) {
                    this.noteText.setText("Gợi ý: Bạn vui lòng nhập email " + secondaryEmail);
                }
                else {
                    this.noteText.setText("Gợi ý: Bạn vui lòng nhập một trong những email sau: "+secondaryEmail+" ,"+primaryEmail);
                }
            }
            else
            {
                // At most one of the two is non-empty in this branch, so the second check never
                // overwrites the first.
                if (!TextUtils.isEmpty(secondaryEmail)) {
                    this.noteText.setText("Gợi ý: Bạn vui lòng nhập email " + secondaryEmail);
                }
                if (!TextUtils.isEmpty(primaryEmail)) {
                    this.noteText.setText("Gợi ý: Bạn vui lòng nhập email " + primaryEmail);
                }
            }
        }
        return this.rootView;
    }

    @Override
    protected final void trackScreen() {
    }

    @Override
    protected final void setupContent() {
        // A new group is built on each call, replacing the previous one.
        this.validatorGroup = new FormValidator();
        // The new ID gets three rules. The regex allows 7 to 13 characters: digits with at most one
        // capital letter among them, so "B1234567" passes and "AB12345" does not.
        FieldValidator newIdValidator = new FieldValidator(this.newIdField);
        newIdValidator.addValidator(new RequiredValidator(this.context));
        newIdValidator.addValidator(new CharacterValidator(this.context));
        RegexValidator regexValidator = new RegexValidator(this.context, R.string.validator_id_passport_lenght);
        regexValidator.setPattern("^(?=.{7,13}$)\\d*[A-Z]?\\d*$");
        newIdValidator.addValidator(regexValidator);

        FieldValidator currentIdValidator = new FieldValidator(this.currentIdField);
        currentIdValidator.addValidator(new RequiredValidator(this.context));

        FieldValidator phoneValidator = new FieldValidator(this.phoneField);
        phoneValidator.addValidator(new RequiredValidator(this.context));

        FieldValidator emailValidator = new FieldValidator(this.emailField);
        emailValidator.addValidator(new RequiredValidator(this.context));

        // The group holds the four fields in the order phone, new ID, current ID, email. The
        // current ID, phone and email only need to be non-empty.
        this.validatorGroup.addValidator(phoneValidator);
        this.validatorGroup.addValidator(newIdValidator);
        this.validatorGroup.addValidator(currentIdValidator);
        this.validatorGroup.addValidator(emailValidator);
        // The screen is logged here, because trackScreen is empty.
        Analytics.logScreen("UPDATE_ID_PASSPORT");
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_complete) {
            // Nothing is sent and no progress is shown unless the whole group validates.
            if (this.validatorGroup.validate()) {
                showProgress("", true);
                // The two ID values are trimmed, while the email and phone are sent as typed.
                this.apiClient.updateIdPassport(this.tag, this.sessionConfig.getAccessToken(), this.newIdField.getText().toString().trim(), this.currentIdField.getText().toString().trim(), this.emailField.getText().toString(), this.phoneField.getText().toString(), new UpdateIdListener(this), new UpdateIdErrorListener(this));
            }
        } else if (id == R.id.btn_back) {
            // Back closes the whole hosting activity, not just this fragment.
            getActivity().finish();
        }
    }
}
