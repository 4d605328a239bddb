package tv.tok.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the upload of analytics hits to the SDK's analytics endpoint, which is not contacted: each hit is
 * kept, in the order sent, with the endpoint it was meant for.
 */
public class HitSender {
    private static final List<String> sent = new ArrayList<>();

    public static synchronized void send(Hit hit, String endpointUrl) {
        sent.add(endpointUrl + " " + hit.toJson());
    }

    /** What was sent so far, one "endpoint json" line per hit. */
    public static synchronized List<String> getSent() {
        return new ArrayList<>(sent);
    }
}
