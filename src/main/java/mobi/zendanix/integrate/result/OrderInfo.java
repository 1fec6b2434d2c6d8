package mobi.zendanix.integrate.result;

import org.json.JSONObject;

/** The order that get_order_id created, as the server gave it; onOrderCreated hands it on. */
public class OrderInfo {
    private final JSONObject data;

    public OrderInfo(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
