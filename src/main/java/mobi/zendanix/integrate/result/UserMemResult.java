package mobi.zendanix.integrate.result;

import org.json.JSONObject;

/** The reply to set_user_mem, as the server gave it. */
public class UserMemResult {
    private final JSONObject data;

    public UserMemResult(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
