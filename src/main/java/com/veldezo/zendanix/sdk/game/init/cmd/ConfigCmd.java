/*
 * Fetches the configuration. buildParamsJson serializes the common parameters built from a Context
 * into request JSON with Gson, getUrl gives the config endpoint, and parseConfig reads the
 * server's reply by hand with org.json into a ConfigResponse. The parse fills code and message
 * first, then builds a ConfigData only when a data object is present, including optional extra
 * info, group info and a list of channels. parseConfig never passes a JSONException to its caller;
 * a reply that cannot be parsed yields an empty response instead.
 */
package com.veldezo.zendanix.sdk.game.init.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand.BaseResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.constants.Constants2.DeviceKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获取配置接口
 */
public class ConfigCmd extends BaseCommand<String,String> {
    /**
     * 组装json
     */
    public String buildParamsJson(Context context) {
        CommonParams params = CommonParams.create(context);
        // A Gson with default settings is used, so null fields of the params are left out of the
        // output.
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    /**
     * 获取配置接口的url
     */
    @Override
    protected String getUrl() {
        return Constants2.UrlConfig.configUrl;
    }

    /**
     * 解析获取配置的结果
     *
     * @param resultJson 服务器返回的json
     * @return 解析结果
     */
    public ConfigResponse parseConfig(String resultJson) {
        // Created before parsing so that it can still be returned when parsing fails.
        ConfigResponse response = new ConfigResponse();
        try {
            // If resultJson is not a JSON object, this constructor throws and nothing below runs.
            JSONObject j = new JSONObject(resultJson);
            // optString returns an empty string, not null, when a key is missing, so absent
            // top-level and config fields come out as "".
            response.code = j.optString(DeviceKeys.CODE);
            response.message = j.optString(DeviceKeys.MESSAGE);
            // optJSONObject gives null when data is missing or is not an object; response.data
            // then stays null and callers must check it.
            JSONObject dataJson = j.optJSONObject(DeviceKeys.DATA);

            if (dataJson != null) {
                ConfigData data = new ConfigData();
                // Every switch and URL field is kept as text; booleans and numbers in the reply
                // come back as their string form, e.g. true becomes "true", so callers compare the
                // text themselves.
                data.register = dataJson.optString(DeviceKeys.REGISTER);
                data.login = dataJson.optString(DeviceKeys.LOGIN);
                data.recharge = dataJson.optString(DeviceKeys.RECHARGE);
                data.realName = dataJson.optString(DeviceKeys.REAL_NAME);
                data.accountSecurity = dataJson.optString(DeviceKeys.ACCOUNT_SECURITY);
                data.showUser = dataJson.optString(DeviceKeys.SHOW_USER);
                data.giftPackage = dataJson.optString(DeviceKeys.GIFT_PACKAGE);
                data.messages = dataJson.optString(DeviceKeys.MESSAGES);
                data.customerService = dataJson.optString(DeviceKeys.CUSTOMER_SERVICE);
                data.forum = dataJson.optString(DeviceKeys.FORUM);
                data.welfare = dataJson.optString(DeviceKeys.WELFARE);
                data.community = dataJson.optString(DeviceKeys.COMMUNITY);
                data.articlesAndGames = dataJson.optString(DeviceKeys.ARTICLES_AND_GAMES);
                data.gameCenter = dataJson.optString(DeviceKeys.GAME_CENTER);
                data.gameDownload = dataJson.optString(DeviceKeys.GAME_DOWNLOAD);
                data.gameRecord = dataJson.optString(DeviceKeys.GAME_RECORD);
                data.gameCurrency = dataJson.optString(DeviceKeys.GAME_CURRENCY);
                data.vouchers = dataJson.optString(DeviceKeys.VOUCHERS);
                data.wangyoubi = dataJson.optString(DeviceKeys.WANGYOUBI);
                data.points = dataJson.optString(DeviceKeys.POINTS);
                data.loginPicWindow = dataJson.optString(DeviceKeys.LOGIN_PIC_WINDOW);
                data.loginMsgWindow = dataJson.optString(DeviceKeys.LOGIN_MSG_WINDOW);
                data.skipRealName = dataJson.optString(DeviceKeys.SKIP_REAL_NAME);
                data.authGetDeviceInfo = dataJson.optString(DeviceKeys.AUTH_GET_DEVICE_INFO);
                data.authorizationSwitch = dataJson.optString(DeviceKeys.AUTHORIZATION_SWITCH);
                data.deviceCode = dataJson.optString(DeviceKeys.DEVICE_CODE);
                data.servicePhone = dataJson.optString(DeviceKeys.SERVICE_PHONE);
                data.serviceFax = dataJson.optString(DeviceKeys.SERVICE_FAX);
                data.serviceHours = dataJson.optString(DeviceKeys.SERVICE_HOURS);
                data.serviceEmail = dataJson.optString(DeviceKeys.SERVICE_EMAIL);
                data.serviceTime = dataJson.optString(DeviceKeys.SERVICE_TIME);
                data.subject = dataJson.optString(DeviceKeys.SUBJECT);
                data.hotline = dataJson.optString(DeviceKeys.HOTLINE);
                data.fax = dataJson.optString(DeviceKeys.FAX);
                data.wechat = dataJson.optString(DeviceKeys.WECHAT);
                data.weibo = dataJson.optString(DeviceKeys.WEIBO);
                data.qq = dataJson.optString(DeviceKeys.QQ);
                data.companyName = dataJson.optString(DeviceKeys.COMPANY);
                data.ageWarningSwitch = dataJson.optString(DeviceKeys.AGE_WARNING_SWITCH);

                // extraInfo and groupInfo stay null unless their keys hold JSON objects; inside
                // them a missing member again becomes an empty string.
                JSONObject extraInfoJson = dataJson.optJSONObject(DeviceKeys.EXTRA_INFO);
                if (extraInfoJson != null) {
                    ExtraInfo extraInfo = new ExtraInfo();
                    extraInfo.extraValue = extraInfoJson.optString(DeviceKeys.EXTRA_VALUE);
                    data.extraInfo = extraInfo;
                }
                JSONObject groupInfoJson = dataJson.optJSONObject(DeviceKeys.GROUP_INFO);
                if (groupInfoJson != null) {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.name = groupInfoJson.optString(DeviceKeys.NAME);
                    data.groupInfo = groupInfo;
                }


                // The channel list is always set, so it is empty rather than null when channels is
                // missing or not an array.
                JSONArray channelsJson = dataJson.optJSONArray(DeviceKeys.CHANNELS);
                List<ChannelItem> channels = new ArrayList<>();
                if (channelsJson != null) {
                    int size = channelsJson.length();
                    // Channels keep the order of the JSON array; rank is read but not used to sort
                    // them.
                    for (int i = 0; i < size; i++) {
                        JSONObject obj = channelsJson.optJSONObject(i);
                        ChannelItem item = new ChannelItem();
                        item.id = obj.optString(DeviceKeys.ID);
                        item.name = obj.optString(DeviceKeys.NAME);
                        item.code = obj.optString(DeviceKeys.CODE);
                        // optInt gives 0 when tag or rank is missing or cannot be read as a
                        // number, so a real 0 cannot be told apart from an absent value.
                        item.tag = obj.optInt(DeviceKeys.TAG);
                        item.rank = obj.optInt(DeviceKeys.RANK);
                        channels.add(item);
                    }
                }
                data.channels = channels;
                response.data = data;
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, because the opt methods return
            // defaults instead; the error is just printed and the caller gets a response with no
            // code, message or data set.
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Adds the parsed config to the base result fields; data is null when the reply had no data
     * object.
     */
    public static class ConfigResponse extends BaseResult {
        public ConfigData data;
    }


    /**
     * Plain holder filled field by field in parseConfig; Gson is not used to read it, so a new
     * field needs its own DeviceKeys key and its own line there.
     */
    public static class ConfigData {

        public String register;
        public String login;
        public String recharge;
        public String realName;
        public String accountSecurity;
        public String showUser;
        public String giftPackage;
        public String messages;
        public String customerService;
        public String forum;
        public String welfare;
        public String community; // 社区地址、社区按钮的开关，如果为null则关闭
        public String articlesAndGames; // 稿件与游戏切换
        public String gameCenter; // 游戏中心窗口
        public String gameDownload; // 游戏下载
        public String gameRecord; // 游戏记录
        public String gameCurrency; // 游戏币
        public String vouchers; // 代金券
        public String wangyoubi; // 网游币
        public String points; // 积分
        public String loginPicWindow; // 登录后的图片窗口
        public String loginMsgWindow; // 登录后的消息窗口
        public String skipRealName; // 是否跳过实名，true-跳过，游戏不需要填写实名信息；false-不跳过，游戏需要填写实名信息
        public String authGetDeviceInfo; // 是否授权获取设备信息，true-授权，false-不授权
        public String authorizationSwitch; //权限弹窗开关-------true为授权弹窗，false不授权
        public String deviceCode; //设备码，null-不显示
        public String servicePhone;//客服电话
        public String serviceFax;//客服传真
        public String serviceHours;//服务时间
        public String serviceEmail;//服务邮箱
        public String serviceTime;//服务时间

        public String subject;
        public String hotline;
        public String fax;
        public String wechat;
        public String weibo;
        public String qq;
        public String companyName;
        public String ageWarningSwitch;

        public ExtraInfo extraInfo;
        public GroupInfo groupInfo;

        /**
         * Starts as an empty list so a ConfigData built elsewhere has no null channels;
         * parseConfig replaces it with its own list.
         */
        public List<ChannelItem> channels = new ArrayList<>();

    }

    public static class ExtraInfo {
        public String extraValue;
    }

    public static class GroupInfo {
        public String name;
    }

    /**
     * tag and rank are ints that default to 0 through optInt, while id, name and code are read as
     * text.
     */
    public static class ChannelItem {
        public String id;
        public String name;
        public String code;
        public int tag;
        public int rank;

    }
}
