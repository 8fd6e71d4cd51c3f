package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valraren.gamesdk.core.ScoinGameSDK;

import java.io.IOException;

/**
 * Registers with GCM in the background for ScoinGameSDK.registerGcm, sends the id to the server
 * and stores it with the app version. params[0] and params[1] are the app id and email given to
 * registerGcm.
 */
public final class SdkGcmRegisterTask extends AsyncTask {
  private ScoinGameSDK sdk;

  public SdkGcmRegisterTask(ScoinGameSDK sdk) {
    this.sdk = sdk;
  }

  @Override
  protected final Object doInBackground(Object... params) {
    String msg;
    try {
      Activity activity = ScoinGameSDK.getActivity(sdk);
      // The GCM instance is created once and kept on the sdk for later runs.
      if (ScoinGameSDK.getGcm(sdk) == null) {
        ScoinGameSDK.setGcm(sdk, GoogleCloudMessaging.getInstance(activity));
      }
      // register blocks on the network, which is why this runs in doInBackground.
      String regId = ScoinGameSDK.getGcm(sdk).register(ScoinGameSDK.getSenderId(sdk));
      ScoinGameSDK.setRegistrationId(sdk, regId);
      msg = "Device registered, registration ID=" + regId;
      // The id is set on the sdk, sent to the server, then saved locally, in that order. An
      // IOException from register skips all three steps.
      ScoinGameSDK.submitData(sdk, regId, (String) params[0], (String) params[1]);
      ScoinGameSDK.saveRegistrationId(sdk, activity, regId);
    } catch (IOException ex) {
      msg = "Error :" + ex.getMessage();
    }
    // Either outcome is logged under the sdk's tag and returned as the task result.
    Log.i(ScoinGameSDK.getTag(sdk), msg);
    return msg;
  }
}
