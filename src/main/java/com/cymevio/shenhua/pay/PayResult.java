package com.cymevio.shenhua.pay;

import android.text.TextUtils;

/**
 * Reads Alipay's answer, which has the form resultStatus={9000};memo={..};result={..}. Only the
 * status is used: "9000" paid, "8000" still being confirmed, anything else not paid.
 */
public class PayResult {
    private String resultStatus;

    /**
     * An answer that is null or holds no resultStatus leaves the status null.
     */
    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            }
        }
    }

    /**
     * The text between "key={" and the last "}", e.g. "9000" for resultStatus={9000}.
     */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        if (!part.startsWith(prefix) || !part.endsWith("}")) {
            return null;
        }
        return part.substring(prefix.length(), part.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
