package mobi.zendanix.integrate.result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The channel's notices (channel_msg). */
public class NoticeResult {
    public static class Notice {
        private final String title;
        private final String content;

        Notice(JSONObject notice) {
            title = notice.optString("title");
            content = notice.optString("content");
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    private final List<Notice> notices = new ArrayList<Notice>();

    public NoticeResult(JSONArray notices) {
        for (int i = 0; notices != null && i < notices.length(); i++) {
            this.notices.add(new Notice(notices.optJSONObject(i)));
        }
    }

    public List<Notice> getNotices() {
        return notices;
    }
}
