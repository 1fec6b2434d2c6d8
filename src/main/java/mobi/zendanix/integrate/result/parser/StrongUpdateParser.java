package mobi.zendanix.integrate.result.parser;

import mobi.zendanix.integrate.http.ResponseParser;
import mobi.zendanix.integrate.result.StrongUpdateResult;

import org.json.JSONObject;

/** Reads the reply {code, message, data}; the caller checks the code. Null when it is no such reply. */
public class StrongUpdateParser implements ResponseParser<StrongUpdateResult> {
    @Override
    public StrongUpdateResult parse(String responseContent) {
        try {
            JSONObject reply = new JSONObject(responseContent);
            JSONObject data = reply.optJSONObject("data");
            return new StrongUpdateResult(reply.optString("code"), data == null ? new JSONObject() : data);
        } catch (Exception e) {
            return null;
        }
    }
}
