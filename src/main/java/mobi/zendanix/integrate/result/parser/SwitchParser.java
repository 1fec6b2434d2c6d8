package mobi.zendanix.integrate.result.parser;

import mobi.zendanix.integrate.http.ResponseParser;

import org.json.JSONObject;

/** Reads the reply {code, message, data} of get_user_mem and gives its data as text; null otherwise. */
public class SwitchParser implements ResponseParser<String> {
    @Override
    public String parse(String responseContent) {
        try {
            JSONObject reply = new JSONObject(responseContent);
            if (!"0".equals(reply.optString("code"))) {
                return null;
            }
            return reply.optJSONObject("data") == null ? "{}" : reply.getJSONObject("data").toString();
        } catch (Exception e) {
            return null;
        }
    }
}
