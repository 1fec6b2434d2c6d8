/*
 * Holds everything reported for one analytics event: game, package and channel ids, SDK and app
 * versions, login identity, device hardware and OS details, business fields, and a nested
 * ZendaNixTjExtInfo for role and extension data. Callers fill it through setters and pass it to
 * ZendaNixTjSdk.create, initTj or tjEvent, and tjEvent refuses it unless eventKey is non-empty.
 * myClone makes an independent deep copy by writing the whole object graph to an in-memory byte
 * stream and reading it back. Two getters differ from plain field reads: getChannelInfo maps null
 * to "", and getExtInfo creates the nested object on first use.
 */
package mobi.zendanix.tj;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <pre>
 * 	事件信息实体
 * </pre>
 */

public class ZendaNixTjEventInfo implements Serializable {

    //游戏ID
    private int gameId;
    //包ID
    private int packageId;
    //平台ID
    private int platform;
    /**
     * deviceCode and deviceKey are plain caller-set values. ZendaNixTjSdk.getDeviceKey asks
     * TjFacade for its key and does not read this field, so nothing in this class keeps the two in
     * step.
     */
    private String deviceCode;
    private String deviceKey;
    //sdkId
    private String sdkId;
    //渠道ID
    private String channelId;
    //校验key
    private String checkKey;
    //渠道描述
    private String channelLabel;
    //渠道版本号
    private String channelVersion;
    //sdk描述
    private String sdkLabel;
    //sdk版本号
    private String sdkVersion;
    //sdk的完整版本号
    private String sdkFullVersion;
    //分支
    private int sdkBranch = 1;
    //是否是模拟器
    private int emulator;
    //游戏版本号
    private String appVersion;
    //游戏名
    private String gameName;
    //包名
    private String packageName;
    //登录时间
    private String loginTime;
    //登录账号
    private String loginAccount;
    // 游戏用户名
    private String coreUser;
    //Openid
    private String openId;
    // 角色登陆的用户名
    private String roleLoginCoreUser;
    // 角色登陆的OPENId
    private String roleLoginOpenId;
    // 广点通用户行为数据接入的sid
    private String gdtUserActionSetId;
    // 广点通用户行为数据接入的密钥key
    private String gdtAppSecretKey;

    ////设备信息代码区////
    private String mac;
    /**
     * These identifiers are stored exactly as given, with no format check, and a null stays null
     * and prints as 'null' in toString.
     */
    private String imei;
    private String imsi;

    private String androidId;           //安卓ID
    private String serialNumber;        //序列号
    private String msaOAID;             //OAID

    private String model;               //设备型号
    /**
     * ram and ramLeft are Strings, so no unit or numeric range is enforced here, and ramLeft is
     * not checked against ram.
     */
    private String ram;                 //设备总内存
    private String ramLeft;             //可用内存
    private String carrierName;         //运营商名字
    /**
     * osVersion is an int and osVersionRelease a String, and each is set on its own. Neither is
     * derived from the other.
     */
    private int osVersion;             //系统版本号
    private String osVersionRelease;    //系统版本
    /**
     * One String holds both coordinates. Nothing here splits, parses or validates it.
     */
    private String latitudeAndLongitude;     //经纬度
    /**
     * Held as an int here, while ZendaNixTjExtInfo keeps its own networkType as a String. The two
     * are set separately and nothing here copies one into the other.
     */
    private int networkType;           //联网类型
    /**
     * Unset int fields read as 0, so a width of 0 cannot be told apart from a width that was never
     * set.
     */
    private int screenWidth;           //屏幕宽度
    private int screenHeight;          //屏幕高度

    ////业务相关代码区////
    //渠道信息
    private String channelInfo = "";
    //渠道修改的信息
    private String channelAlter;

    // 业务类型
    private String eventKey;

    /**
     * Starts null and is filled lazily by getExtInfo. toString reads this field directly, so it
     * prints extInfo=null until something calls getExtInfo or setExtInfo.
     */
    private ZendaNixTjExtInfo extInfo;

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public String getCheckKey() {
        return checkKey;
    }

    public void setCheckKey(String checkKey) {
        this.checkKey = checkKey;
    }

    /**
     * gameId, packageId and platform are ints that default to 0 when never set.
     */
    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getChannelLabel() {
        return channelLabel;
    }

    public void setChannelLabel(String channelLabel) {
        this.channelLabel = channelLabel;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public String getSdkLabel() {
        return sdkLabel;
    }

    public void setSdkLabel(String sdkLabel) {
        this.sdkLabel = sdkLabel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkFullVersion() {
        return sdkFullVersion;
    }

    public void setSdkFullVersion(String sdkFullVersion) {
        this.sdkFullVersion = sdkFullVersion;
    }

    /**
     * Returns 1 until setSdkBranch is called, because the field is initialised to 1 rather than
     * Java's default 0.
     */
    public int getSdkBranch() {
        return sdkBranch;
    }

    public void setSdkBranch(int sdkBranch) {
        this.sdkBranch = sdkBranch;
    }

    /**
     * An int flag, not a boolean. No mapping of its values is applied here.
     */
    public int getEmulator() {
        return emulator;
    }

    public void setEmulator(int emulator) {
        this.emulator = emulator;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getCoreUser() {
        return coreUser;
    }

    public void setCoreUser(String coreUser) {
        this.coreUser = coreUser;
    }

    public String getRoleLoginCoreUser() {
        return roleLoginCoreUser;
    }

    public void setRoleLoginCoreUser(String roleLoginCoreUser) {
        this.roleLoginCoreUser = roleLoginCoreUser;
    }

    public String getRoleLoginOpenId() {
        return roleLoginOpenId;
    }

    public void setRoleLoginOpenId(String roleLoginOpenId) {
        this.roleLoginOpenId = roleLoginOpenId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getMsaOAID() {
        return msaOAID;
    }

    public void setMsaOAID(String msaOAID) {
        this.msaOAID = msaOAID;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getRamLeft() {
        return ramLeft;
    }

    public void setRamLeft(String ramLeft) {
        this.ramLeft = ramLeft;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsVersionRelease() {
        return osVersionRelease;
    }

    public void setOsVersionRelease(String osVersionRelease) {
        this.osVersionRelease = osVersionRelease;
    }

    public String getLatitudeAndLongitude() {
        return latitudeAndLongitude;
    }

    public void setLatitudeAndLongitude(String latitudeAndLongitude) {
        this.latitudeAndLongitude = latitudeAndLongitude;
    }

    public String getGdtUserActionSetId() {
        return gdtUserActionSetId;
    }

    public void setGdtUserActionSetId(String gdtUserActionSetId) {
        this.gdtUserActionSetId = gdtUserActionSetId;
    }

    /**
     * Stored and returned as given, and, like every other field, it appears in the toString
     * output.
     */
    public String getGdtAppSecretKey() {
        return gdtAppSecretKey;
    }

    public void setGdtAppSecretKey(String gdtAppSecretKey) {
        this.gdtAppSecretKey = gdtAppSecretKey;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    /**
     * The only String getter here that cannot return null. The field starts as "", and if
     * setChannelInfo(null) was called this still returns "". toString reads the raw field, so
     * after setChannelInfo(null) it prints channelInfo='null' while this getter returns "".
     */
    public String getChannelInfo() {
        return channelInfo == null ? "" : channelInfo;
    }

    /**
     * Accepts null without change. The getter above masks it.
     */
    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getChannelAlter() {
        return channelAlter;
    }

    public void setChannelAlter(String channelAlter) {
        this.channelAlter = channelAlter;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Never returns null. The first call after construction, or after setExtInfo(null), creates an
     * empty ZendaNixTjExtInfo and stores it. Later calls return that same instance, so callers can
     * fill role fields by chaining through this getter.
     */
    public ZendaNixTjExtInfo getExtInfo() {
        if (extInfo == null) {
            extInfo = new ZendaNixTjExtInfo();
        }
        return extInfo;
    }

    /**
     * Stores the reference it is given, so the caller and this object share one ZendaNixTjExtInfo,
     * and changes through either reference show up in both. Passing null makes the next getExtInfo
     * create a fresh one.
     */
    public void setExtInfo(ZendaNixTjExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * Deep copy: the nested extInfo and every String are rebuilt from bytes, so later setter calls
     * on the copy or the original do not affect the other. A copy of an object whose extInfo was
     * never touched also has a null extInfo, and its own getExtInfo creates a separate instance.
     * Callers must check the result for null.
     */
    public ZendaNixTjEventInfo myClone() {
        // Stays null unless readObject completes, which is how every failure path reaches the
        // return below.
        ZendaNixTjEventInfo outer = null;
        try {
            //写入字节流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Constructing ObjectOutputStream already writes the stream header into baos, so the
            // bytes read back below start with a header the ObjectInputStream expects.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // writeObject walks the whole object graph. Every field here is a primitive, a String
            // or ZendaNixTjExtInfo, all serializable. A field of a non-serializable type would
            // throw here, and this method would return null.
            oos.writeObject(this);
            //从字节流读出克隆对象
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            // Reads from exactly the bytes just written, so the header and class descriptors it
            // needs are all present in that array.
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The top-level object written was this instance, so the object read back has this
            // runtime class and the cast succeeds.
            outer = (ZendaNixTjEventInfo) ois.readObject();
        } catch (IOException e) {
            // All three handlers only print the stack trace. The final catch also covers runtime
            // exceptions such as ClassCastException, but Errors are not caught and still
            // propagate.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // null whenever serialization or deserialization threw. Otherwise it is a fresh instance
        // equal field by field to this one.
        return outer;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric fields are not, and values are
        // not escaped, so a quote inside a value appears as is. The nested extInfo is appended
        // through its own toString, or as null if it was never created.
        return "ZendaNixTjEventInfo{" +
                "gameId=" + gameId +
                ", packageId=" + packageId +
                ", platform=" + platform +
                ", deviceCode='" + deviceCode + '\'' +
                ", deviceKey='" + deviceKey + '\'' +
                ", sdkId='" + sdkId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", checkKey='" + checkKey + '\'' +
                ", channelLabel='" + channelLabel + '\'' +
                ", channelVersion='" + channelVersion + '\'' +
                ", sdkLabel='" + sdkLabel + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", sdkFullVersion='" + sdkFullVersion + '\'' +
                ", sdkBranch=" + sdkBranch +
                ", emulator=" + emulator +
                ", appVersion='" + appVersion + '\'' +
                ", gameName='" + gameName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", loginTime='" + loginTime + '\'' +
                ", loginAccount='" + loginAccount + '\'' +
                ", coreUser='" + coreUser + '\'' +
                ", openId='" + openId + '\'' +
                ", roleLoginOpenId='" + roleLoginOpenId + '\'' +
                ", roleLoginCoreUser='" + roleLoginCoreUser + '\'' +
                ", gdtUserActionSetId='" + gdtUserActionSetId + '\'' +
                ", gdtAppSecretKey='" + gdtAppSecretKey + '\'' +
                ", mac='" + mac + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", androidId='" + androidId + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", msaOAID='" + msaOAID + '\'' +
                ", model='" + model + '\'' +
                ", ram='" + ram + '\'' +
                ", ramLeft='" + ramLeft + '\'' +
                ", carrierName='" + carrierName + '\'' +
                ", osVersion=" + osVersion +
                ", osVersionRelease='" + osVersionRelease + '\'' +
                ", latitudeAndLongitude='" + latitudeAndLongitude + '\'' +
                ", networkType=" + networkType +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                ", channelInfo='" + channelInfo + '\'' +
                ", channelAlter='" + channelAlter + '\'' +
                ", eventKey='" + eventKey + '\'' +
                ", extInfo=" + extInfo +
                '}';
    }
}
