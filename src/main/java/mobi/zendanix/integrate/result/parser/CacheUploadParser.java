package mobi.zendanix.integrate.result.parser;

import mobi.zendanix.integrate.http.ResponseParser;
import mobi.zendanix.integrate.result.UserMemResult;

import org.json.JSONObject;

/** Reads the reply {code, message, data}; null when it is no such reply or its code is not "0". */
public class CacheUploadParser implements ResponseParser<UserMemResult> {
    @Override
    public UserMemResult parse(String responseContent) {
        try {
            JSONObject reply = new JSONObject(responseContent);
            if (!"0".equals(reply.optString("code"))) {
                return null;
            }
            return new UserMemResult(reply.optJSONObject("data") == null ? new JSONObject() : reply.getJSONObject("data"));
        } catch (Exception e) {
            return null;
        }
    }
}
