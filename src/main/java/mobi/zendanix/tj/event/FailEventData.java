package mobi.zendanix.tj.event;

/**
 * One stored event waiting to be sent again: its save key, its encoded body and its attempts.
 */
public class FailEventData {
    private String key;
    private String data;
    private int repeatTimes;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }
}
