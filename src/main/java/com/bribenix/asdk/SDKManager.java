/*
 * Singleton bridge between the Unity game and a channel payment SDK. init picks a PaySdk
 * implementation from the pay type and initialises it. After that, the pay, login, advertisement
 * and Activity lifecycle calls are forwarded to it. Results flow back the other way: the channel
 * calls paySuccessed, payFailed, loginSuccess and similar methods here, which put fields into a
 * map and send them to Unity through UnityMsg. Successful orders are also kept in a JSON file per
 * user, keyed by channel id, and deleteRecords removes the entries the channel reports as
 * matching. init must run first, because it sets the record path and several methods use the
 * channel without a null check.
 */
package com.bribenix.asdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {

    private static SDKManager sInstance;
    private PaySdk mPaySdk;
    /**
     * Set only after the channel's init returns. exitGame checks it to choose between killing the
     * process and asking Unity to quit.
     */
    private boolean mInited = false;

    /**
     * Path prefix ending in order_records. to which a user id is appended, so uid 42 uses the file
     * order_records.42 in the app's files directory. It is null until init runs.
     */
    String OrderRecordFp;

    public boolean HasSdk() {
        return mPaySdk != null;
    }

    public PaySdk PaySdk() {
        return mPaySdk;
    }

    public static SDKManager Instance() {
        if (sInstance == null)
            sInstance = new SDKManager();
        return sInstance;
    }

    public void init(int payType, Activity act) {
        OrderRecordFp = act.getFilesDir() + File.separator + "order_records.";
        // Types 5 and 6 share the ZendanixPay singleton; any other value creates a new GooglePay.
        switch (payType) {
            case 5:
            case 6:
                mPaySdk = ZendanixPay.Instance();
                break;
            default:
                mPaySdk = new GooglePay();
                break;
        }
        // Runs after the switch so whichever implementation was chosen receives the Activity and
        // the raw pay type. If this call throws, mInited stays unchanged.
        mPaySdk.init(act, payType);

        mInited = true;
    }

    public void pay(JSONObject infoJson) {
        // When there is no channel, or the channel reports it is not ready, the game gets
        // payFailed with an empty order id and code -1 instead of a forwarded request.
        if (mPaySdk == null || !mPaySdk.inited()) {
            payFailed("", -1, "sdk not inited yet");
        } else
            mPaySdk.pay(infoJson);
    }

    public void exitGame() {
        // Before init the process is killed at once. After init, Unity receives an exitGame event
        // whose map holds only func_name.
        if (!mInited) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            Map<String, Object> mp = new HashMap<>();
            UnityMsg.Instance().sendMsg(mp, "exitGame");
        }
    }

    public void paySuccessed(String orderId, int commodityId, long uid) {
        Map<String, Object> mp = new HashMap<String, Object>();
        mp.put("order_id", orderId);
        mp.put("uid", uid);
        mp.put("commodity_id", commodityId);
        // The order is recorded under the current channel id before Unity is told. A failed write
        // is reported through sendException and does not stop the paySuccessed message.
        addOrderRecord(mPaySdk.channelId, orderId, commodityId, uid);
        UnityMsg.Instance().sendMsg(mp, "paySuccessed");
    }

    public void loginSuccess(String channelUid, String channelToken) {
        Map<String, Object> mp = new HashMap<String, Object>();
        mp.put("user_id", channelUid);
        mp.put("session", channelToken);
        try {
            // game_channel is the GAME_CHANNEL meta-data of the main Activity, or NONE when that
            // key is absent. If the Activity lookup fails, the key is omitted and the login
            // message is still sent.
            PackageManager pm = mPaySdk.mainAct.getPackageManager();
            ActivityInfo ai = pm.getActivityInfo(mPaySdk.mainAct.getComponentName(), PackageManager.GET_META_DATA);
            mp.put("game_channel", ai.metaData.getString("GAME_CHANNEL", "NONE"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        UnityMsg.Instance().sendMsg(mp, "loginSuccess");
    }

    public void logoutSuccess() {
        Map<String, Object> mp = new HashMap<>();
        UnityMsg.Instance().sendMsg(mp, "logoutSuccess");
    }

    public void payFailed(String orderId, int code, String reason) {
        Map<String, Object> mp = new HashMap<>();
        mp.put("order_id", orderId);
        mp.put("code", code);
        mp.put("reason", reason);
        UnityMsg.Instance().sendMsg(mp, "payFailed");
    }

    /**
     * Writes the whole map for one user as a single JSON object that maps each channel id to an
     * array of record strings, replacing any earlier file content. Errors are printed and
     * forwarded to Unity instead of being thrown.
     */
    void saveRecords(long buid, HashMap<String, ArrayList<String>> records) {
        try {
            File f = new File(OrderRecordFp + String.valueOf(buid) );
            JSONObject json = new JSONObject(records);
            if (f.exists()) {
                f.delete();
                f.createNewFile();
            }

            FileOutputStream outputStream = new FileOutputStream(f);
            OutputStreamWriter writer = new OutputStreamWriter(outputStream);
            writer.write(json.toString());
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
            UnityMsg.Instance().sendException(e.toString());
        }
    }

    public void addOrderRecord(int channelId, String orderId, int commodityId, long buid) {
        // A record is the JSON text of commodity_id and order_id, so order A7 for commodity 3
        // gives an object with those two keys. Duplicates are found by exact text equality, so
        // identical calls store the record once.
        Map<String, Object> mp = new HashMap<>();
        mp.put("commodity_id", commodityId);
        mp.put("order_id", orderId);
        JSONObject json = new JSONObject(mp);
        String jsonStr = json.toString();
        try {
            HashMap<String, ArrayList<String>> sl = getOrderRecords(buid);

            // Channel ids become string keys because JSON object keys are text. The first order
            // for a channel creates its list.
            if (!sl.containsKey(String.valueOf(channelId)))
                sl.put(String.valueOf(channelId), new ArrayList<String>());
            if (sl.get(String.valueOf(channelId)).contains(jsonStr))
                return;
            sl.get(String.valueOf(channelId)).add(jsonStr);

            saveRecords(buid, sl);
        } catch (Exception e) {
            e.printStackTrace();
            UnityMsg.Instance().sendException(e.toString());
        }
    }

    public void rewardSuccess() {
        Map<String, Object> mp = new HashMap<String, Object>();
        UnityMsg.Instance().sendMsg(mp, "rewardSuccess");
    }

    public void rewardFailed(String text) {
        Map<String, Object> mp = new HashMap<String, Object>();
        mp.put("code", text);
        UnityMsg.Instance().sendMsg(mp, "rewardFailed");
    }

    public void showAdvertisement(JSONObject infoJson) {
        // Mirrors pay: when no channel is ready, the game gets rewardFailed instead of an
        // advertisement.
        if (mPaySdk == null || !mPaySdk.inited()) {
            rewardFailed("showAdvertisement is error");
        } else
            mPaySdk.showAdvertisement(infoJson);
    }

    /**
     * Only the current channel's list is scanned, and compareOrderId decides which records match
     * orderId. Matches are collected first and removed in a second loop, since removing inside the
     * for-each would throw ConcurrentModificationException. The file is rewritten whenever that
     * channel has a list, even when nothing matched.
     */
    public void deleteRecords(Long buid, String orderId) {
        HashMap<String, ArrayList<String>> records = getOrderRecords(buid);
        if (records.containsKey(String.valueOf(mPaySdk.channelId))) {
            ArrayList<String> rms = new ArrayList<>();
            for (String r : records.get(String.valueOf(mPaySdk.channelId))) {
                if (mPaySdk.compareOrderId(r, orderId))
                    rms.add(r);
            }
            for (String r : rms) {
                records.get(String.valueOf(mPaySdk.channelId)).remove(r);
            }
            saveRecords(buid, records);
        }
    }

    /**
     * Reads one user's record file back into a map from channel id to record list. A missing file
     * gives an empty map, and empty text is treated as {}; lines are joined without separators.
     * Each top-level value must be an array. On a parse error the exception goes to Unity, and the
     * map holds only the channels read before it.
     */
    public HashMap<String, ArrayList<String>> getOrderRecords(long buid) {
        HashMap<String, ArrayList<String>> ret = new HashMap<>();
        File f = new File(OrderRecordFp + String.valueOf(buid) );
        try {
            if (!f.exists())
                return ret;

            InputStream inputStream = new FileInputStream(f);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            String receiveString = "";
            while ((line = bufferedReader.readLine()) != null) {
                receiveString += line;
            }
            inputStream.close();

            if (receiveString.equals(""))
                receiveString = "{}";
            JSONObject oj = new JSONObject(receiveString);
            Iterator<String> nameItr = oj.keys();
            while (nameItr.hasNext()) {
                String outerKey = nameItr.next();
                ArrayList<String> tmpList = new ArrayList<>();
                JSONArray outer = oj.getJSONArray(outerKey);
                for (int i = 0; i < outer.length(); i++) {
                    tmpList.add(outer.getString(i));
                }
                ret.put(outerKey, tmpList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UnityMsg.Instance().sendException(e.toString());
        }
        return ret;
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (mPaySdk != null) {
            mPaySdk.activityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Unlike the lifecycle forwards below, login, logout, requestPermissionResult and showUserInfo
     * use the channel without a null check, so they require init to have run.
     */
    public void login(String args) {
        mPaySdk.login(args);
    }

    public void logout(String args) {
        mPaySdk.logout(args);
    }

    public void requestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        mPaySdk.requestPermissionResult(requestCode, permissions, grantResults);
    }

    public void showUserInfo(String args) {
        mPaySdk.showUserInfo(args);
    }

    public void onBackPressed( ) {
        // Each lifecycle hook logs a banner under the Unity tag and forwards only when a channel
        // exists, so calls made before init just log.
        Log.d("Unity", "sdk onBackPressed ------------------------");
        if (mPaySdk != null) {
            mPaySdk.onBackPressed();
        }
        Log.d("Unity", "-------------------------------------------");
    }

    public void onNewIntent(Intent intent) {
        Log.d("Unity", "sdk onNewIntent ------------------------");
        if (mPaySdk != null) {
            mPaySdk.onNewIntent(intent);
        }
        Log.d("Unity", "-------------------------------------------");
    }

    public void onRestart( ) {
        Log.d("Unity", "sdk onRestart ------------------------");
        if (mPaySdk != null) {
            mPaySdk.onRestart();
        }
        Log.d("Unity", "-------------------------------------------");
    }

    public void onStop( ) {
        Log.d("Unity", "sdk onStop ------------------------");
        if (mPaySdk != null) {
            mPaySdk.onStop();
        }
        Log.d("Unity", "-------------------------------------------");
    }

    public void onResume( ) {
        Log.d("Unity", "sdk onResume ------------------------");
        if (mPaySdk != null) {
            mPaySdk.onResume();
        }
        Log.d("Unity", "-------------------------------------------");
    }

    public void onPause( ) {
        Log.d("Unity", "sdk onPause ------------------------");
        if (mPaySdk != null) {
            mPaySdk.onPause();
        }
        Log.d("Unity", "-------------------------------------------");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("Unity", "sdk onConfigurationChanged ------------------------");
        if (mPaySdk != null) {
            mPaySdk.onConfigurationChanged(newConfig);
        }
        Log.d("Unity", "-------------------------------------------");
    }

    public void onStart( ) {
        Log.d("Unity", "sdk onStart ------------------------");
        if (mPaySdk != null) {
            mPaySdk.onStart();
        }
        Log.d("Unity", "-------------------------------------------");
    }

    public void userUpdate(JSONObject argsJson) {
        try {
            // The user value is read as text and parsed into its own object. If it is missing or
            // malformed, the trace is printed and the channel is not called.
            JSONObject jsonObject = new JSONObject(argsJson.getString("user"));
            if (mPaySdk != null) {
                // The parsed user is stored before the channel callback runs, because
                // ZendanixPay.userUpdate and pay read it from this field.
                mPaySdk.user = jsonObject;
                mPaySdk.userUpdate(argsJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onDestroy( ) {
        Log.d("Unity", "sdk ondestroy ------------------------");
        if (mPaySdk != null) {
            mPaySdk.onDestroy();
        }
        Log.d("Unity", "-------------------------------------------");
    }

    /**
     * Forwards to the channel's onActivityResult, which is a separate hook from the activityResult
     * call above.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Unity", "sdk onActivityResult ------------------------");
        if (mPaySdk != null) {
            mPaySdk.onActivityResult(requestCode, resultCode, data);
        }
        Log.d("Unity", "-------------------------------------------");
    }
}
