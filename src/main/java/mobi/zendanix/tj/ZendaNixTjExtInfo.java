/*
 * Stores the role, currency, extension, crash, third-party callback and anti-cheat values for one
 * event. Callers reach it through ZendaNixTjEventInfo.getExtInfo or attach it with setExtInfo. No
 * value here is computed: each getter returns its own field and each setter overwrites it, with no
 * validation or null handling. The only field that starts non-default is tyType, and toString
 * lists every field in declaration order.
 */
package mobi.zendanix.tj;

import java.io.Serializable;

/**
 * Carried as a field of ZendaNixTjEventInfo and copied by its myClone through serialization. Every
 * field here is a primitive or String, so adding a non-serializable type would make that clone
 * return null. Fields up to csdkOrder are public and can be written directly, bypassing their
 * setters. Later fields are private and reachable only through accessors.
 */
public class ZendaNixTjExtInfo implements Serializable {
    // 角色信息
    /**
     * Vip等级
     */
    public String vip;

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * 城堡等级
     */

    public String castleRank;

    public String getCastleRank() {
        return castleRank;
    }

    public void setCastleRank(String castleRank) {
        this.castleRank = castleRank;
    }

    /**
     * 角色等级
     */
    public String level;

    /**
     * Level, VIP and castle rank are Strings, so a value such as "10" is kept as text and nothing
     * here parses or compares it numerically.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * 角色Name
     */
    public String roleName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * 角色ID
     */
    public String roleId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * 登录区服名称
     */
    public String serverName;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * 登录区服id
     */
    public String serverId;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * 角色type
     */
    public String roleType;

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    /**
     * 角色创建时间戳
     */
    public long roleCreateTime;

    /**
     * A long that defaults to 0 when never set. This class does not fix whether the timestamp is
     * in seconds or milliseconds.
     */
    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    /**
     * 角色升级时的时间戳
     */
    public long levelChangeTime;

    public long getLevelChangeTime() {
        return levelChangeTime;
    }

    public void setLevelChangeTime(long levelChangeTime) {
        this.levelChangeTime = levelChangeTime;
    }

    /**
     * 游戏币
     */
    public long coin;

    /**
     * coin, coinTime and totalCoin are longs, while money is an int, whose largest value is
     * 2147483647.
     */
    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    /**
     * 角色获得该游戏币的时间戳
     */
    public long coinTime;

    public long getCoinTime() {
        return coinTime;
    }

    public void setCoinTime(long coinTime) {
        this.coinTime = coinTime;
    }

    /**
     * 角色在游戏中的总游戏币数
     */
    public long totalCoin;

    /**
     * Set independently of coin. Nothing here adds coin into totalCoin or checks that totalCoin is
     * at least coin.
     */
    public long getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(long totalCoin) {
        this.totalCoin = totalCoin;
    }

    /**
     * 角色现有的充值的金额
     */
    public int money;

    /**
     * An int that defaults to 0, so an unset amount reads the same as a real zero.
     */
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * 帮派
     */
    public String sociaty;

    /**
     * Stored as a plain String with no link to roleId or serverId.
     */
    public String getSociaty() {
        return sociaty;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    // 扩展属性
    /**
     * 扩展信息
     */
    public String extInfo;

    /**
     * A plain String with no link to ZendaNixTjEventInfo.getExtInfo(), which returns an instance
     * of this whole class.
     */
    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * 扩展属性
     */
    public String key;

    /**
     * key and content are two independent Strings. Nothing here requires one to be set when the
     * other is.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 扩展属性
     */
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 在线时长
     */
    public String onlineTime;

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    /**
     * 上报账号
     */
    public String accout;

    /**
     * The accessor names keep the field's spelling accout, so callers and reflection-based readers
     * must use that exact spelling.
     */
    public String getAccout() {
        return accout;
    }

    public void setAccout(String accout) {
        this.accout = accout;
    }

    /**
     * 上报 AppId
     */
    public String appId;

    /**
     * Independent of the game and package ids held in ZendaNixTjEventInfo, and nothing copies one
     * into the other.
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 网络类型
     */
    public String networkType;

    /**
     * A String here, whereas ZendaNixTjEventInfo stores networkType as an int. The two values are
     * independent.
     */
    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * csdk登录时间戳
     */
    public String csdkLogin;

    /**
     * csdkLogin and csdkOrder hold timestamps as Strings, unlike roleCreateTime and
     * levelChangeTime, which are longs. Any conversion is left to the caller.
     */
    public String getCsdkLogin() {
        return csdkLogin;
    }

    public void setCsdkLogin(String csdkLogin) {
        this.csdkLogin = csdkLogin;
    }

    /**
     * csdk下单时间戳
     */
    public String csdkOrder;

    public String getCsdkOrder() {
        return csdkOrder;
    }

    public void setCsdkOrder(String csdkOrder) {
        this.csdkOrder = csdkOrder;
    }

    /**
     * 接口类型
     */
    private String interfaceType;

    public String getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    /**
     * crash内容
     */
    private String crashContent;

    /**
     * crashContent and crashType are free-form Strings with no length limit applied here.
     */
    public String getCrashContent() {
        return crashContent;
    }

    public void setCrashContent(String crashContent) {
        this.crashContent = crashContent;
    }

    /**
     * crash类型
     */
    private String crashType;

    public String getCrashType() {
        return crashType;
    }

    public void setCrashType(String crashType) {
        this.crashType = crashType;
    }

    /**
     * 角色登陆时间戳
     */
    private String roleLoginTime;

    /**
     * A String timestamp, whereas roleCreateTime uses a long, so the two cannot be compared
     * without converting one of them.
     */
    public String getRoleLoginTime() {
        return roleLoginTime;
    }

    public void setRoleLoginTime(String roleLoginTime) {
        this.roleLoginTime = roleLoginTime;
    }

    private String gameVersion;

    /**
     * Separate from ZendaNixTjEventInfo.appVersion. Neither value is filled from the other.
     */
    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    //============ty数据上报===============
    /**
     * SDK相关数据回调
     */
    private String tyResult;

    public String getTyResult() {
        return tyResult;
    }

    public void setTyResult(String tyResult) {
        this.tyResult = tyResult;
    }

    /**
     * Reads tyPhoneNum, which is declared further down. Java allows a method to use a field
     * declared later in the class.
     */
    public String getTyPhoneNum() {
        return tyPhoneNum;
    }

    public void setTyPhoneNum(String tyPhoneNum) {
        this.tyPhoneNum = tyPhoneNum;
    }

    public String getTyErrorStr() {
        return tyErrorStr;
    }

    public void setTyErrorStr(String tyErrorStr) {
        this.tyErrorStr = tyErrorStr;
    }

    private String tyPhoneNum;
    private String tyErrorStr;
    /**
     * Initialised to "1", so getTyType returns "1" until setTyType is called, and setTyType(null)
     * leaves it null.
     */
    private String tyType = "1";

    public String getTyType() {
        return tyType;
    }

    public void setTyType(String tyType) {
        this.tyType = tyType;
    }

    //============用于事件反作弊的数据上报===============

    private int userActionEventID; //事件ID
    /**
     * userActionEventID and userActionResult are ints that default to 0. The reason, number and
     * start and end times are Strings, so no range or ordering between start and end is checked.
     */
    private int userActionResult;  //操作结果
    private String userActionReason;  //原因
    private String userActionEventNumber;  //号码
    private String userActionEventStartTime;  //事件开始时间
    private String userActionEventEndTime;   //事件结束时间

    public int getUserActionEventID() {
        return userActionEventID;
    }

    public void setUserActionEventID(int userActionEventID) {
        this.userActionEventID = userActionEventID;
    }

    public int getUserActionResult() {
        return userActionResult;
    }

    public void setUserActionResult(int userActionResult) {
        this.userActionResult = userActionResult;
    }

    public String getUserActionReason() {
        return userActionReason;
    }

    public void setUserActionReason(String userActionReason) {
        this.userActionReason = userActionReason;
    }

    public String getUserActionEventNumber() {
        return userActionEventNumber;
    }

    public void setUserActionEventNumber(String userActionEventNumber) {
        this.userActionEventNumber = userActionEventNumber;
    }

    public String getUserActionEventStartTime() {
        return userActionEventStartTime;
    }

    public void setUserActionEventStartTime(String userActionEventStartTime) {
        this.userActionEventStartTime = userActionEventStartTime;
    }

    public String getUserActionEventEndTime() {
        return userActionEventEndTime;
    }

    public void setUserActionEventEndTime(String userActionEventEndTime) {
        this.userActionEventEndTime = userActionEventEndTime;
    }

    //============用于事件服务端发回的数据接受===============

    private String tjReceiveEventNumber;  //收到事件反作弊上报的回调事件序号
    /**
     * Kept separately from userActionEventNumber. Nothing in this class matches a received event
     * number to a sent one.
     */
    private String tjReceiveTime;   //收到事件反作弊上报的返回时间

    public String getTjReceiveEventNumber() {
        return tjReceiveEventNumber;
    }

    public void setTjReceiveEventNumber(String tjReceiveEventNumber) {
        this.tjReceiveEventNumber = tjReceiveEventNumber;
    }

    public String getTjReceiveTime() {
        return tjReceiveTime;
    }

    public void setTjReceiveTime(String tjReceiveTime) {
        this.tjReceiveTime = tjReceiveTime;
    }

    @Override
    public String toString() {
        // Strings are quoted and numeric fields are not. Private fields are read directly, so the
        // output matches the getters exactly.
        return "ZendaNixTjExtInfo{" +
                "vip='" + vip + '\'' +
                ", castleRank='" + castleRank + '\'' +
                ", level='" + level + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", roleType='" + roleType + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", levelChangeTime=" + levelChangeTime +
                ", coin=" + coin +
                ", coinTime=" + coinTime +
                ", totalCoin=" + totalCoin +
                ", money=" + money +
                ", sociaty='" + sociaty + '\'' +
                ", extInfo='" + extInfo + '\'' +
                ", key='" + key + '\'' +
                ", content='" + content + '\'' +
                ", onlineTime='" + onlineTime + '\'' +
                ", accout='" + accout + '\'' +
                ", appId='" + appId + '\'' +
                ", networkType='" + networkType + '\'' +
                ", csdkLogin='" + csdkLogin + '\'' +
                ", csdkOrder='" + csdkOrder + '\'' +
                ", interfaceType='" + interfaceType + '\'' +
                ", crashContent='" + crashContent + '\'' +
                ", crashType='" + crashType + '\'' +
                ", roleLoginTime='" + roleLoginTime + '\'' +
                ", gameVersion='" + gameVersion + '\'' +
                ", tyResult='" + tyResult + '\'' +
                ", tyPhoneNum='" + tyPhoneNum + '\'' +
                ", tyErrorStr='" + tyErrorStr + '\'' +
                ", tyType='" + tyType + '\'' +
                ", userActionEventID=" + userActionEventID +
                ", userActionResult=" + userActionResult +
                ", userActionReason='" + userActionReason + '\'' +
                ", userActionEventNumber='" + userActionEventNumber + '\'' +
                ", userActionEventStartTime='" + userActionEventStartTime + '\'' +
                ", userActionEventEndTime='" + userActionEventEndTime + '\'' +
                ", tjReceiveEventNumber='" + tjReceiveEventNumber + '\'' +
                ", tjReceiveTime='" + tjReceiveTime + '\'' +
                '}';
    }
}
