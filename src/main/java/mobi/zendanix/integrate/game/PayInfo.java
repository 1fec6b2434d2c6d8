/*
 * Holds one payment order, the argument type of the game interface's pay method. It carries the
 * user, the server number, the game's own order id, the amount, the coin ratio and name, the
 * channel's order and product details, an extension JSON object and the paying role. Fields are
 * plain accessors with no checks, so unset strings and objects stay null and numbers stay 0.
 * toString prints every field, with the extension object and role in their own string forms.
 */
package mobi.zendanix.integrate.game;

import java.io.Serializable;

import org.json.JSONObject;

public class PayInfo implements Serializable {
    private String userId; //用户ID
    private int gameServerId; //游戏服务器区号
    /**
     * Per its note this id must not repeat across orders; nothing here enforces that.
     */
    private String cpOrderId;//游戏接入方订单号(不可重复)
    /**
     * The amount is in fen (hundredths of a yuan) as an int, so 6 yuan is stored as 600.
     */
    private int totalFee; //单位:分
    /**
     * Per its note, 1 yuan buys ratio coins, so 600 fen at ratio 10 corresponds to 60 coins. No
     * method here does that conversion.
     */
    private int ratio; //游戏币比例: 1元 : ratio(元宝)
    private String coinName; //游戏中的游戏币名称
    private boolean isChange = false;
    private String appId;//应用ID
    private JSONObject ext;//订单ext
    /**
     * Deprecated, but it is still stored and is included by toString.
     */
    @Deprecated
    private String callBackUrl;//云支付回调地址
    private String channelOrderId;//渠道订单id
    private String productId;//渠道商品id，用户传入
    private String productName;//渠道商品名称，用户传入
    private RoleInfo roleInfo;

    /**
     * setIsChange and setChange both write the same isChange field, which starts false; isChange()
     * reads it back whichever setter was used.
     */
    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    @Deprecated
    public String getCallBackUrl() {
        return callBackUrl;
    }

    @Deprecated
    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public int getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    /**
     * Returns the held JSONObject itself, so changes made through the result alter this order's
     * ext.
     */
    public JSONObject getExt() {
        return ext;
    }

    public void setExt(JSONObject ext) {
        this.ext = ext;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * The role is kept by reference, so later changes to that RoleInfo show up here and in
     * toString.
     */
    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    @Override
    public String toString() {
        // The printed order differs from the declaration order; userId, for example, comes after
        // isChange. ext and roleInfo are printed through their own toString.
        return "PayInfo{" +
                "gameServerId=" + gameServerId +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", totalFee=" + totalFee +
                ", ratio=" + ratio +
                ", coinName='" + coinName + '\'' +
                ", isChange=" + isChange +
                ", userId='" + userId + '\'' +
                ", callBackUrl='" + callBackUrl + '\'' +
                ", channelOrderId='" + channelOrderId + '\'' +
                ", appId='" + appId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", ext=" + ext +
                ", roleInfo=" + roleInfo +
                '}';
    }
}
