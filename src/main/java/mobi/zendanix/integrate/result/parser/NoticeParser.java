package mobi.zendanix.integrate.result.parser;

import mobi.zendanix.integrate.http.ResponseParser;
import mobi.zendanix.integrate.result.NoticeResult;

import org.json.JSONObject;

/** Reads the reply {code, message, data}; null when it is no such reply or its code is not "0". */
public class NoticeParser implements ResponseParser<NoticeResult> {
    @Override
    public NoticeResult parse(String responseContent) {
        try {
            JSONObject reply = new JSONObject(responseContent);
            if (!"0".equals(reply.optString("code"))) {
                return null;
            }
            return new NoticeResult(reply.getJSONObject("data").optJSONArray("notices"));
        } catch (Exception e) {
            return null;
        }
    }
}
