/*
 * Keeps one in-memory UserInfo2 for the current user and a list of saved accounts, stored as a
 * JSON array string in CacheStore under CacheKeys.autoLoginDataKey. saveCurrentUser and
 * saveAccountCredentials first copy non-empty arguments into the shared UserInfo2, then insert or
 * update that user's entry. saveAutoLoginEntry updates the list straight from its arguments.
 * Entries are matched on the core user value by exact string equality, and lookups scan the array
 * from the start and return the first hit. Each save reads the whole array, changes it and writes
 * the whole array back.
 */
package mobi.zendanix.integrate.login;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoLoginManager {

    /**
     * Shared by every method here. It stays null until getUserInfo first runs, and reset sets it
     * back to null so the next access starts from an empty UserInfo2.
     */
    private static UserInfo2 userInfo = null;

    public static void reset(){
        userInfo = null;
    }

    /**
     * Creates the holder on first use, so callers never receive null, though fields inside it may
     * still be null.
     */
    public static UserInfo2 getUserInfo(){
        if(userInfo == null){
            userInfo = new UserInfo2();
        }
        return userInfo;
    }

    /**
     * Empty arguments keep whatever the holder already had, except the password, which falls back
     * to LoginDataKeys.defaultPassWord. The list is written only when isLoggedIn holds, meaning
     * both core user and nickname are non-empty. For example, coreUser "u1" with an empty nickName
     * and no nickname set earlier writes nothing.
     */
    public static void saveCurrentUser(Context context,String coreUser,String nickName,String passWord){
        if(!TextUtils.isEmpty(coreUser)){
            getUserInfo().setCoreUser(coreUser);
        }
        if(!TextUtils.isEmpty(nickName)){
            getUserInfo().setNickName(nickName);
        }
        if(!TextUtils.isEmpty(passWord)){
            getUserInfo().setPassWord(passWord);
        } else {
            getUserInfo().setPassWord(LoginDataKeys.defaultPassWord);
        }
        if(getUserInfo().isLoggedIn()){
            String currentList =  CacheStore.getValue(context,CacheKeys.autoLoginDataKey);
            try {
                JSONArray listArray = null;
                // CacheStore returns an empty string when nothing is stored, which leads to the
                // else branch and a one-entry array.
                if(!TextUtils.isEmpty(currentList)){
                    boolean isNew = true;
                    listArray = new JSONArray(currentList);
                    for(int i = 0;i < listArray.length();i++){
                        JSONObject object = listArray.optJSONObject(i);
                        String corerUser = object.optString(LoginDataKeys.coreUserKey);
                        if(getUserInfo().getCoreUser().equals(corerUser)){
                            isNew = false;
                            // For a known core user only the nickname is refreshed; the stored
                            // password and any login account or phone number stay as they were.
                            object.put(LoginDataKeys.nickNameKey,getUserInfo().getNickName());
                            break;
                        }
                    }
                    // No entry matched, so a full entry with core user, nickname and password is
                    // appended at the end.
                    if(isNew){
                        JSONObject object = new JSONObject();
                        object.put(LoginDataKeys.coreUserKey,getUserInfo().getCoreUser());
                        object.put(LoginDataKeys.nickNameKey,getUserInfo().getNickName());
                        object.put(LoginDataKeys.passWordKey,getUserInfo().getPassWord());
                        listArray.put(object);
                    }
                } else {
                    listArray = new JSONArray();
                    JSONObject object = new JSONObject();
                    object.put(LoginDataKeys.coreUserKey,getUserInfo().getCoreUser());
                    object.put(LoginDataKeys.nickNameKey,getUserInfo().getNickName());
                    object.put(LoginDataKeys.passWordKey,getUserInfo().getPassWord());
                    listArray.put(object);
                }
                // The complete array replaces the previous cached value.
                String newList = listArray.toString();
                CacheStore.putValue(context,CacheKeys.autoLoginDataKey,newList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike saveCurrentUser, this needs no nickname and has no default password. The list is
     * written once the holder has a non-empty core user and password, which may come from an
     * earlier call. The login account written to the list is the argument, not the holder's value.
     */
    public static void saveAccountCredentials(Context context,String coreUser,String loginAccount,String passWord){
        if(!TextUtils.isEmpty(coreUser)){
            getUserInfo().setCoreUser(coreUser);
        }
        if(!TextUtils.isEmpty(loginAccount)){
            getUserInfo().setLoginAccount(loginAccount);
        }
        if(!TextUtils.isEmpty(passWord)){
            getUserInfo().setPassWord(passWord);
        }
        if(!TextUtils.isEmpty(getUserInfo().getCoreUser()) && !TextUtils.isEmpty(getUserInfo().getPassWord())){
            String currentList =  CacheStore.getValue(context,CacheKeys.autoLoginDataKey);
            try {
                JSONArray listArray = null;
                if(!TextUtils.isEmpty(currentList)){
                    boolean isNew = true;
                    listArray = new JSONArray(currentList);
                    for(int i = 0;i < listArray.length();i++){
                        JSONObject object = listArray.optJSONObject(i);
                        String corerUser = object.optString(LoginDataKeys.coreUserKey);
                        if(getUserInfo().getCoreUser().equals(corerUser)){
                            isNew = false;
                            // For a known core user the password is always overwritten, while the
                            // login account is replaced only when a non-empty one was passed.
                            object.put(LoginDataKeys.passWordKey,getUserInfo().getPassWord());
                            if(!TextUtils.isEmpty(loginAccount)){
                                object.put(LoginDataKeys.loginAccountKey,loginAccount);
                            }
                            break;
                        }
                    }
                    if(isNew){
                        JSONObject object = new JSONObject();
                        object.put(LoginDataKeys.coreUserKey,getUserInfo().getCoreUser());
                        object.put(LoginDataKeys.passWordKey,getUserInfo().getPassWord());
                        // org.json drops a key put with a null value, so a null loginAccount
                        // leaves the new entry without this field, while an empty string is stored
                        // as empty.
                        object.put(LoginDataKeys.loginAccountKey,loginAccount);
                        listArray.put(object);
                    }
                } else {
                    listArray = new JSONArray();
                    JSONObject object = new JSONObject();
                    object.put(LoginDataKeys.coreUserKey,getUserInfo().getCoreUser());
                    object.put(LoginDataKeys.passWordKey,getUserInfo().getPassWord());
                    object.put(LoginDataKeys.loginAccountKey,loginAccount);
                    listArray.put(object);
                }
                String newList = listArray.toString();
                CacheStore.putValue(context,CacheKeys.autoLoginDataKey,newList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the nickname stored for the given core user, or an empty string when the key is
     * empty, no entry matches, or the cache cannot be parsed. With nothing cached, the empty
     * string makes the JSONArray constructor throw, and the catch turns that into the empty
     * result.
     */
    public static String getNickNameByCoreUser(Context context, String coreUserKey){
        if(TextUtils.isEmpty(coreUserKey)){
            return "";
        }
        String currentList =  CacheStore.getValue(context,CacheKeys.autoLoginDataKey);
        try {
            JSONArray listArray = new JSONArray(currentList);
           for(int i = 0;i < listArray.length();i++){
               JSONObject object = listArray.optJSONObject(i);
               String corerUser = object.optString(LoginDataKeys.coreUserKey);
               if(coreUserKey.equals(corerUser)){
                   return object.optString(LoginDataKeys.nickNameKey);
               }
           }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Searches in two full passes: every entry's login account first, then every entry's phone
     * number. So if entry 0 has phone "p" and entry 1 has login account "p", the password from
     * entry 1 is returned. Empty input, no match or an unparsable cache give an empty string.
     */
    public static String getPassWordByAccount(Context context,String account){
        if(TextUtils.isEmpty(account)){
            return "";
        }
        String currentList =  CacheStore.getValue(context,CacheKeys.autoLoginDataKey);
        try {
            JSONArray listArray = new JSONArray(currentList);
            for(int i = 0;i < listArray.length();i++){
                JSONObject object = listArray.optJSONObject(i);
                String loginAccount = object.optString(LoginDataKeys.loginAccountKey);
                if(account.equals(loginAccount)){
                    return object.optString(LoginDataKeys.passWordKey);
                }
            }

            // no match by login account, try the phone number
            for(int i = 0;i < listArray.length();i++){
                JSONObject object = listArray.optJSONObject(i);
                String loginAccount = object.optString(LoginDataKeys.phoneNumberKey);
                if(account.equals(loginAccount)){
                    return object.optString(LoginDataKeys.passWordKey);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Inserts or merges one entry keyed by coreUser without touching the in-memory holder. Only
     * non-empty arguments are written, so an empty phone, for instance, keeps the phone already
     * stored. An empty coreUser returns before the cache is read.
     */
    public static void saveAutoLoginEntry(Context context,String coreUser,String loginAccount,String passWord,String phone,String nickName){
        if(TextUtils.isEmpty(coreUser)){
            return;
        }
        String currentList =  CacheStore.getValue(context,CacheKeys.autoLoginDataKey);
        try {
            JSONArray listArray = null;
            if(!TextUtils.isEmpty(currentList)){
                boolean isNew = true;
                listArray = new JSONArray(currentList);
                for(int i = 0;i < listArray.length();i++){
                    JSONObject object = listArray.optJSONObject(i);
                    String corerUser = object.optString(LoginDataKeys.coreUserKey);
                    if(coreUser.equals(corerUser)){
                        isNew = false;
                        // The object being changed is the one held by the array, so these merged
                        // fields reach the string written below.
                        if(!TextUtils.isEmpty(loginAccount)){
                            object.put(LoginDataKeys.loginAccountKey,loginAccount);
                        }
                        if(!TextUtils.isEmpty(passWord)){
                            object.put(LoginDataKeys.passWordKey,passWord);
                        }
                        if(!TextUtils.isEmpty(phone)){
                            object.put(LoginDataKeys.phoneNumberKey,phone);
                        }
                        if(!TextUtils.isEmpty(nickName)){
                            object.put(LoginDataKeys.nickNameKey,nickName);
                        }
                        break;
                    }
                }
                if(isNew){
                    JSONObject object = new JSONObject();
                    object.put(LoginDataKeys.coreUserKey,coreUser);
                    if(!TextUtils.isEmpty(loginAccount)){
                        object.put(LoginDataKeys.loginAccountKey,loginAccount);
                    }
                    if(!TextUtils.isEmpty(passWord)){
                        object.put(LoginDataKeys.passWordKey,passWord);
                    }
                    if(!TextUtils.isEmpty(phone)){
                        object.put(LoginDataKeys.phoneNumberKey,phone);
                    }
                    if(!TextUtils.isEmpty(nickName)){
                        object.put(LoginDataKeys.nickNameKey,nickName);
                    }
                    listArray.put(object);
                }
            } else {
                listArray = new JSONArray();
                JSONObject object = new JSONObject();
                object.put(LoginDataKeys.coreUserKey,coreUser);
                if(!TextUtils.isEmpty(loginAccount)){
                    object.put(LoginDataKeys.loginAccountKey,loginAccount);
                }
                if(!TextUtils.isEmpty(passWord)){
                    object.put(LoginDataKeys.passWordKey,passWord);
                }
                if(!TextUtils.isEmpty(phone)){
                    object.put(LoginDataKeys.phoneNumberKey,phone);
                }
                if(!TextUtils.isEmpty(nickName)){
                    object.put(LoginDataKeys.nickNameKey,nickName);
                }
                listArray.put(object);
            }
            String newList = listArray.toString();
            CacheStore.putValue(context,CacheKeys.autoLoginDataKey,newList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
