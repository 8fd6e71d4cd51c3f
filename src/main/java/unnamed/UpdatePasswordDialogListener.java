/*
 * Runs when the button of the password success dialog is pressed. It logs in again with the stored
 * username and the new password field's text, trimmed the same way updatePassword sent it.
 * ReloginListener and ReloginErrorListener receive the reply.
 */
package unnamed;

import android.content.DialogInterface;

final class UpdatePasswordDialogListener implements DialogInterface.OnClickListener {
    private UpdatePasswordListener owner;

    UpdatePasswordDialogListener(UpdatePasswordListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Log in again with the new password
        this.owner.owner.apiClient.login(this.owner.owner.tag, this.owner.owner.sessionConfig.getUsername(), this.owner.owner.newPasswordField.getText().toString().trim(), new ReloginListener(this.owner.owner), new ReloginErrorListener(this.owner.owner));
    }
}
