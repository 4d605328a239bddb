package tv.tok.pwtracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the upload of pw tracking hits to the SDK's tracking endpoint, which is not contacted: each hit is
 * kept, in the order sent, with the endpoint it was meant for.
 */
public class PwHitSender {
    private static final List<String> sent = new ArrayList<>();

    public static synchronized void send(PwHit hit, String endpointUrl) {
        sent.add(endpointUrl + " " + hit.toJson());
    }

    /** What was sent so far, one "endpoint json" line per hit. */
    public static synchronized List<String> getSent() {
        return new ArrayList<>(sent);
    }
}
