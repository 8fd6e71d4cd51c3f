/*
 * Handles the install prompt's positive button by logging the choice, then opening the link from
 * the companion-app check with a generic view intent, or showing a toast if that fails.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class InstallScoinDialogClickListener implements DialogInterface.OnClickListener {

	private NotificationItemClickListener parent;

	InstallScoinDialogClickListener(NotificationItemClickListener parent) {

		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		try {
			Analytics.logEvent("DIALOG_SCOIN", "INSTALL_APP", "OPEN_GGPLAY");

			Intent install = new Intent(Intent.ACTION_VIEW);
			// The link stays empty unless the check reply supplied one.
			install.setData(Uri.parse(parent.fragment.link));
			parent.fragment.context.startActivity(install);

		} catch (Exception e) {
			DialogUtils.showToast(parent.fragment.context, "Có lỗi xảy ra. Vui lòng thử lại sau !");
		}
	}
}
