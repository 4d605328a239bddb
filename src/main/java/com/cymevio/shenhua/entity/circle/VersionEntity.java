package com.cymevio.shenhua.entity.circle;

import java.io.Serializable;

/**
 * Answer of the version check. The flags are "true"/"false" strings.
 */
public class VersionEntity implements Serializable {
    public boolean success;
    public int errCode;
    public String message;
    public Tag tag;

    public static class Tag implements Serializable {
        public String isLatest;
        /**
         * "true" when the installed version must be updated before use.
         */
        public String isTooOld;
        public String version;
        public String latestVersionInfo;
        public String forceUpdateTip;
        public String size;
        /**
         * Download address of the new apk.
         */
        public String url;
    }
}
