/*
 * Keeps the current user in static memory and in CacheUtil storage, and works out which cached
 * account matches the game's open id. Cached accounts are stored as one string of
 * "openId=coreUser" pairs joined by "&", written by list2String and parsed by srting2List.
 * getCacheUser prefers the account whose open id equals cpOpenId, then the first cached account,
 * then the current user.
 */
package com.veldezo.zendanix.sdk.base.share;

import android.content.Context;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.util.CacheUtil;

import java.util.ArrayList;

public class UserInfoManager {

    /**
     * In-memory current user, set only by setUserInfo; loading from storage does not fill it.
     */
    public static UserInfo userInfo;
    public static String cpOpenId;

    public static UserInfo getCacheUser(Context context) {
        UserInfo saveUser;
        String res = CacheUtil.getSharedString(context, Constants2.StorageKeys.CACHE_USER_LIST);
        if (TextUtils.isEmpty(res)) {
            saveUser = getUserInfo(context);
        } else {
            ArrayList<UserInfo> users = srting2List(res);
            // A string made only of "&" splits into no entries, so this branch also covers that
            // case.
            if (users.size() == 0) {
                saveUser = getUserInfo(context);
            } else {
                if (!TextUtils.isEmpty(cpOpenId)) {
                    // 找不到匹配的用户时使用第一个
                    saveUser = users.get(0);
                    for (UserInfo user : users) {
                        if (user.getOpenId().equals(cpOpenId)) {
                            saveUser = user;
                            break;
                        }
                    }
                } else {
                    saveUser = users.get(0);
                }
            }
        }
        return saveUser;
    }

    public static String getCpOpenId(Context context) {
        if (TextUtils.isEmpty(cpOpenId)) {
            // With cpOpenId empty, getCacheUser cannot match and returns the first cached user or
            // the current user. That user's open id is then kept for later calls.
            cpOpenId = getCacheUser(context).getOpenId();
        }
        return cpOpenId;
    }

    /**
     * Never returns null: it tries memory first, then the stored object if it is a UserInfo, and
     * otherwise returns a new empty UserInfo that is not saved.
     */
    public static UserInfo getUserInfo(Context context) {
        UserInfo user;
        if (userInfo != null) {
            user = userInfo;
        } else {
            Object object = CacheUtil.getObject(context, Constants2.PrefKeys.USER_INFO);
            if (object != null && object instanceof UserInfo) {
                user = (UserInfo) object;
            } else {
                    user = new UserInfo();
            }
        }

        return user;
    }

    public static String list2String(ArrayList<UserInfo> users) {
        StringBuffer stringBuffer = new StringBuffer();
        for (UserInfo user : users) {
            stringBuffer.append(user.getOpenId() + "=" + user.getCoreUser() + "&");
        }
        if (stringBuffer.length() == 0) {
            return "";
        }
        // Drops the trailing "&"; for example ("o1","c1") and ("o2","c2") give "o1=c1&o2=c2", and
        // an empty list gives "".
        return stringBuffer.substring(0, stringBuffer.length() - 1);
    }

    public static void setUserInfo(Context context, UserInfo user) {
        // A null user is replaced by an empty one, so userInfo is non-null after this call and
        // that value is what gets persisted.
        userInfo = user == null ? new UserInfo() : user;
        CacheUtil.putObject(context, Constants2.PrefKeys.USER_INFO, userInfo);
    }

    public static ArrayList<UserInfo> srting2List(String res) {
        String[] strs = res.split("&");
        ArrayList<UserInfo> users = new ArrayList<>();
        for (String ss : strs) {
            // The limit of 2 keeps any later "=" inside the core user; for example "a=b=c" gives
            // open id "a" and core user "b=c".
            String[] parts = ss.split("=", 2);
            UserInfo info = new UserInfo();
            info.setOpenId(parts[0]);
            info.setCoreUser(parts[1]);
            users.add(info);
        }
        return users;
    }
}
