/*
 * Serializable update notice that keeps only the type and the install URL read from JSON.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateInfo implements Serializable {
	private static final long serialVersionUID = -7100502102587226750L;
	public String type;
	public String installUrl;

	public static UpdateInfo parseUpdateInfo(JSONObject json) {
		UpdateInfo updateInfo = new UpdateInfo();

		try {
			// version and change_log are read but not stored, so their absence still throws. On
			// any missing key, fields set before it are kept and later ones stay null.
			json.getString("version");
			json.getString("change_log");
			updateInfo.type = json.getString("type");
			updateInfo.installUrl = json.getString("install_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return updateInfo;
	}
}
