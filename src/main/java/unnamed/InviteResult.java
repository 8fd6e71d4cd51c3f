package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * What the Facebook requests dialog returns: the request id under "request" and the invited ids
 * under "to[0]", "to[1]", ...
 */
final class InviteResult {
    final String requestId;
    final List<String> recipients = new ArrayList<String>();

    InviteResult(Bundle values) {
        requestId = values.getString("request");
        // Recipients are read from to[0] up to the first missing index, so a gap ends the list.
        for (int i = 0; values.containsKey("to[" + i + "]"); i++) {
            recipients.add(values.getString("to[" + i + "]"));
        }
    }
}
