/*
 * Unity activity that carries game-side calls to the native SDK layer and the Android system. Most
 * public methods take a JSON string, read fields from it, and pass them to the SDKManager
 * singleton; a JSON error is printed and sent back through UnityMsg.sendException. Replies and
 * notices go back to the game as named messages through UnityMsg.sendMsg. The lifecycle overrides
 * call the superclass first and then forward to SDKManager, permission results go only to
 * SDKManager, and onCreate also starts ZendanixPay.
 */
package com.bribenix.idlesurvivor;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bribenix.asdk.PatchUtil;
import com.bribenix.asdk.SDKManager;
import com.bribenix.asdk.ZendanixPay;
import com.bribenix.asdk.UnityMsg;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
        	// A failure in selfInit is only logged, so the activity still starts without it.
        	ZendanixPay.Instance().selfInit(this);
        }
        catch(Exception e)
        {
        	 Log.d("Unity", e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.Instance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SDKManager.Instance().onDestroy();
    }
    
    public String getNation(){
        return Locale.getDefault().getCountry();
    }

    public boolean isLowMemory() {
    	ActivityManager.MemoryInfo mi = getAvailableMemory();
    	// lowMemory is the system's flag that available memory has fallen to its low-memory
    	// threshold.
    	return mi.lowMemory;
	}
	// 获取当前内存信息
	public ActivityManager.MemoryInfo getAvailableMemory() {  
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);  
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();  
        am.getMemoryInfo(mi);  
        return mi;  
    }  
	// json 参数模板
	// {"channel_id":10001,"check_update":"url..."} 


    public void init(String inparam)
    {
    	try
    	{
        	JSONObject json = new JSONObject(inparam);
        	// getInt throws when channel_id is missing or not numeric, and the SDK is initialized
        	// before check_update is read, so a bad update field still leaves the SDK set up.
        	int channel = json.getInt("channel_id");
        	SDKManager.Instance().init(channel, this);
        	
        	// getString throws when the key is absent, so check_update must be present; an empty
        	// value skips the update check and tells the game "noandroidUpdating".
        	String url = json.getString("check_update");
        	if(url == null || url.equals("")){
        		UnityMsg.Instance().sendMsg(new HashMap<>(),"noandroidUpdating");
        	}
        	else{
        		//服务端更新
                 PatchUtil patchUtil = new PatchUtil(this);
                 // A false result from checkUpdate sends the same "noandroidUpdating" message,
                 // while a true result sends nothing from here.
                 if(!patchUtil.checkUpdate(url)){
                 	//未开启热更新
                 	UnityMsg.Instance().sendMsg(new HashMap<>(),"noandroidUpdating");
                 }
        	}
    	}
    	catch(JSONException e)
    	{
    		e.printStackTrace();
            UnityMsg.Instance().sendException(e.toString());
    	}
    }
    
 // json 参数模板
	// {"key":""} 
    public void joinGroup(String inparam)
    {
    	try
    	{
    		JSONObject json = new JSONObject(inparam);
    		String key = json.getString("key");
    		Intent intent = new Intent();
    		// The key is appended as the last query value of a fixed deep-link URI whose inner
    		// link is already percent-encoded.
    		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
    		try {
    		     // When no installed app can open the link, the exception is swallowed and the
    		     // call does nothing.
    		     startActivity(intent);
    		} catch (Exception e) {
    		// 未安装手Q或安装的版本不支持
    		}
    	}
    	catch(JSONException e)
    	{
    		e.printStackTrace();
            UnityMsg.Instance().sendException(e.toString());
    	}
    }

    public void getProductInfos(String inparam)
    {
        try
        {
        	JSONObject json = new JSONObject(inparam);
        	// Without an SDK the request is dropped and the game gets no reply.
        	if(SDKManager.Instance().HasSdk()){
        		SDKManager.Instance().PaySdk().getProductInfos(json);
        	}
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            UnityMsg.Instance().sendException(e.toString());
        }
    }

    
    
    public void pay(String inparam)
    {
    	try
    	{
        	JSONObject json = new JSONObject(inparam);
        	SDKManager.Instance().pay(json);
    	}
    	catch(JSONException e)
    	{
    		e.printStackTrace();
            UnityMsg.Instance().sendException(e.toString());
    	}
    }

    public void showAdvertisement(String inparam)
    {
    	try
    	{
        	JSONObject json = new JSONObject(inparam);
        	SDKManager.Instance().showAdvertisement(json);
    	}
    	catch(JSONException e)
    	{
    		e.printStackTrace();
            UnityMsg.Instance().sendException(e.toString());
    	}
    }

    public void userUpdate(String inparam)
    {
    	try
    	{
        	JSONObject json = new JSONObject(inparam);            
        	SDKManager.Instance().userUpdate(json);
    	}
    	catch(JSONException e)
    	{
    		e.printStackTrace();
            UnityMsg.Instance().sendException(e.toString());
    	}
    }

    public void checkRecords(String inparam)
    {


        try
        {
            JSONObject json = new JSONObject(inparam);
            // uid must be present and numeric; the records map from SDKManager is wrapped under
            // "records" and sent as "checkedRecords".
            long uid = json.getLong("uid");


            HashMap<String,ArrayList<String>> records = SDKManager.Instance().getOrderRecords(uid);


            HashMap<String,Object> m = new HashMap<String,Object>();
            m.put("records",records);

            UnityMsg.Instance().sendMsg(m,"checkedRecords");
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            UnityMsg.Instance().sendException(e.toString());
        }


    }

    public void deleteRecords(String inparam)
    {

        try
        {
            JSONObject json = new JSONObject(inparam);
            long uid = json.getLong("uid");
            String order_id = json.getString("order_id");
            // Both uid and order_id are required; if either is missing, the game gets the
            // exception and nothing is deleted.
            SDKManager.Instance().deleteRecords(uid,order_id);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            UnityMsg.Instance().sendException(e.toString());
        }
    }


    public void traceEvent(String inparam)
    {
    }


    public void login(String inparam)
    {
        // The raw string is passed unparsed, so its format is settled by SDKManager, and a
        // malformed string is not reported from here.
        SDKManager.Instance().login(inparam);
    }

    public void logout(String inparam)
    {
        SDKManager.Instance().logout(inparam);

    }

    public void showUserInfo(String inparam)
    {
        SDKManager.Instance().showUserInfo(inparam);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        SDKManager.Instance().requestPermissionResult(requestCode,permissions,grantResults);
    }

	
	//activity 生命周期
	
	@Override
    public void onStop() {
        super.onStop();
        
        SDKManager.Instance().onStop();
    }
    @Override
    public void onResume() {
        super.onResume();
        SDKManager.Instance().onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        SDKManager.Instance().onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        SDKManager.Instance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart(){
        super.onStart();

        SDKManager.Instance().onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        SDKManager.Instance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        SDKManager.Instance().onNewIntent(intent);
    }
    
    @Override
	public void onBackPressed(){
    	super.onBackPressed();
		// The system back handling runs first, then SDKManager is told.
		SDKManager.Instance().onBackPressed();
    }

    public void showDialog(final String json)
    {
        // When an SDK is present, the JSON is ignored and the call goes to
        // SDKManager.onBackPressed; otherwise the dialog is built on the UI thread, since Android
        // dialogs must be created and shown there.
        if(SDKManager.Instance().HasSdk())
        {
            SDKManager.Instance().onBackPressed();
        }
        else
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        JSONObject qparams = new JSONObject(json);
                        String title = "";
                        String leftLabel = "";
                        String rightLabel = "";

                        String leftCallback = "";
                        String rightCallback = "";
                        String message = "";

                        if (qparams.has("title"))
                            title = qparams.getString("title");

                        // Missing labels fall back to "sure" and "cancel"; missing callbacks stay
                        // empty.
                        if (qparams.has("sure_label"))
                            rightLabel = qparams.getString("sure_label");
                        else
                            rightLabel = "sure"; // 默认文案

                        if (qparams.has("cancel_label"))
                            leftLabel = qparams.getString("cancel_label");
                        else
                            leftLabel = "cancel"; // 默认文案

                        // sure_callback is kept as leftCallback and cancel_callback as
                        // rightCallback; the positive button carries sure_label and fires leftcb,
                        // and the negative carries cancel_label and fires rightcb, so each label
                        // triggers its matching callback.
                        if (qparams.has("sure_callback"))
                            leftCallback = qparams.getString("sure_callback");
                        if (qparams.has("cancel_callback"))
                            rightCallback = qparams.getString("cancel_callback");

                        if (qparams.has("msg"))
                            message = qparams.getString("msg");

                        final String leftcb = leftCallback;
                        final String rightcb = rightCallback;

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // An empty callback name makes the click just close the
                                        // dialog without messaging the game.
                                        if (!leftcb.isEmpty())
                                            UnityMsg.Instance().sendMsg(new HashMap<>(), leftcb);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        if (!rightcb.isEmpty())
                                            UnityMsg.Instance().sendMsg(new HashMap<>(), rightcb);
                                        break;
                                }
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(title);
                        builder.setNegativeButton(leftLabel, listener);
                        builder.setPositiveButton(rightLabel, listener);

                        builder.setMessage(message);
                        builder.create().show();
                    } catch (JSONException e) {
                        // Parse errors here are reported from the UI thread, after showDialog has
                        // already returned to its caller.
                        e.printStackTrace();
                        UnityMsg.Instance().sendException(e.toString());
                    }
                }
            });
        }
    }




}
