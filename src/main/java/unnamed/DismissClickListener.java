/*
 * Closes the dialog whose button was pressed and does nothing else; the login error dialog uses
 * it.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
  DismissClickListener(LoginResponseListener loginResponseListener) {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
