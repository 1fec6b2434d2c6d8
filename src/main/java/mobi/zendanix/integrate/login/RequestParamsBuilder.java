/*
 * Builds the JSON body for server requests. It starts from the caller's JSON text or an empty
 * object, then adds channel and serial values, game, package and device identifiers, device
 * details and SDK values. Device details and the doubtable id are kept in static fields after the
 * first successful read, and later calls reuse them until deviceInfoDirty asks for a refresh.
 */
package mobi.zendanix.integrate.login;

import android.content.Context;
import android.text.TextUtils;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.util2.DeviceInfo2;
import mobi.zendanix.integrate.util2.DeviceInfoProvider;
import mobi.zendanix.tj.ZendaNixTjSdk;

import org.json.JSONObject;

public class RequestParamsBuilder {

    /**
     * Setting this makes the next build collect device details again; the build clears it after
     * collecting.
     */
    public static boolean deviceInfoDirty = false;

    private static DeviceInfo2 deviceInfo = null;

    private static String doubtableId = null;

    public static JSONObject buildRequestParams(Context context,String originalJsonString,boolean v2){
        JSONObject jsonObject = null;
        try {

            if(TextUtils.isEmpty(originalJsonString)){
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(originalJsonString);
            }

            // With v2 the channel and serial values come from Constants; otherwise fixed values
            // are sent.
            if(v2){
                jsonObject.put("channel_id",Constants.CHANNEL_ID);
                jsonObject.put("channel_version",Constants.CHANNEL_VERSION);
                jsonObject.put("serial_id",Constants.SERIAL_ID);
                jsonObject.put("serial_version",Constants.SERIAL_VERSION);
            } else {
                // fixed channel and serial values
                jsonObject.put("serial_id",1);
                jsonObject.put("serial_version","3.0.0");
                jsonObject.put("channel_id",57);
                jsonObject.put("channel_version","3.0.0");
            }

            jsonObject.put("subject_id",Constants.SUBJECT_ID);
            jsonObject.put("platform","1");

            jsonObject.put("game_id",Constants.ZENDANIX_GAME_ID);
            jsonObject.put("package_id",Constants.ZENDANIX_PACKET_ID);
            jsonObject.put("device_code",Constants.DEVICE_ID);
            jsonObject.put("device_key", ZendaNixTjSdk.getDeviceKey(context));

            if(deviceInfo == null || deviceInfoDirty){
                deviceInfo = DeviceInfoProvider.collectDeviceInfo(context);
                deviceInfoDirty = false;
            }
            // If collection gave null, the keys are still sent with empty values, and the null
            // field makes the next call try to collect again.
            if(deviceInfo != null){
                jsonObject.put("imei",deviceInfo.getImei());
                jsonObject.put("imsi",deviceInfo.getImsi());
                jsonObject.put("mac",deviceInfo.getMac());
                jsonObject.put("android_id",deviceInfo.getAndroidId());
                jsonObject.put("android_serial_number",deviceInfo.getSerialNumber());
            } else {
                jsonObject.put("imei","");
                jsonObject.put("imsi","");
                jsonObject.put("mac","");
                jsonObject.put("android_id","");
                jsonObject.put("android_serial_number","");
            }
            // Read from the shared cache only while the cached copy is empty, so an id stored
            // later is picked up by a later call.
            if(TextUtils.isEmpty(doubtableId)){
                doubtableId = SharedCacheStore.getValue(context,CacheKeys.deviceDoubtableIdKey);
            }
            jsonObject.put("doubtable_id",doubtableId);
            jsonObject.put("msa_oaid", ZendaNixTjSdk.getOAID());
            jsonObject.put("sdk_full_version",ZendaNixTjSdk.getSdkFullVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(jsonObject == null){
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

}
