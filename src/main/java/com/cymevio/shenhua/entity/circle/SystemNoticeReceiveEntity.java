package com.cymevio.shenhua.entity.circle;

import java.io.Serializable;
import java.util.List;

/**
 * A page of system notices. hasNext tells whether an older page exists; the last item's
 * createdAt asks for it.
 */
public class SystemNoticeReceiveEntity implements Serializable {
    public boolean success;
    public int errCode;
    public String message;
    public TagBean tag;

    public static class TagBean implements Serializable {
        public boolean hasNext;
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public String title;
            public String content;
            /**
             * Milliseconds since the epoch.
             */
            public long createdAt;
            /**
             * 0: open action in the notice screen; 1: open the main screen.
             */
            public int isAppH5;
            public String action;
        }
    }
}
