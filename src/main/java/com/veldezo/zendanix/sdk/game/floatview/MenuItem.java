/*
 * Holds a menu entry's key and its values list; the menu code reads values index 0 as the text, 1
 * as the normal icon and 2 as the highlighted icon.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import java.util.List;

public class MenuItem {
    private String key;
    private List<String> values;

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
