/*
 * Describes a game role's state at the moment of one reported action. It is the argument of
 * saveRoleInfo in the game interface and is also nested inside PayInfo. It carries identity,
 * level, VIP and castle rank, server, guild, coin total, extra info, a third-party user id, and
 * the action type with its timestamps. Values that look numeric, such as level and vip, are kept
 * as strings, while the times and coin total are longs that default to 0. No field is validated,
 * and toString prints all fourteen in declaration order.
 */
package mobi.zendanix.integrate.game;

public class RoleInfo {
    private String vip;//角色当前vip等级。
    private String castleRank;//角色当前城堡等级。
    private String level;//角色当前等级。
    private String roleName;//角色名字。
    private String roleId;//角色id。
    private String area;//角色所在服务器。
    private String areaId;//服务器Id。平台有专门的服务器Id对应。可以在游戏事先设置好对应id传入。
    /**
     * Stored as free text; a value outside the ROLE_TYPE_ constants is kept as given.
     */
    private String roleType;//角色当前操作类型。见Constants.ROLE_TYPE_CREATE_ROLE /ROLE_TYPE_LEVEL_UP/ROLE_TYPE_ENTER_SERVER/ROLE_TYPE_EXIT_SERVER。
    /**
     * 0 is also the default, so an unset field looks the same as the case where the role was
     * created before this action.
     */
    private long roleCreateTime;//角色创建时间。如果角色创建时间在角色操作之前，请传0。如果角色创建就是操作时间，传入和操作时间相同的一个时间戳。
    /**
     * This also defaults to 0, so an action that is not about levels and never sets it carries 0.
     */
    private long levelChangeTime;//角色等级变化时间。请在角色等级变化时间传入，如果不是等级相关参数使用时，请随意一个数或0。
    /**
     * A long, so totals above the int limit of about 2.1 billion fit; GameCoinInfo also keeps its
     * total as a long.
     */
    private long totalCoin;//游戏货币总数，该项是游戏中所有充值货币的数量，包括充值获得的，赠予的。
    private String sociaty;//角色所属公会名称
    /**
     * Stored as one string; nothing here checks its key-value format.
     */
    private String extInfo;//额外参数 key-value 序列化传入
    private String openId;//第三方账号用户id。

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getCastleRank() {
        return castleRank;
    }

    public void setCastleRank(String castleRank) {
        this.castleRank = castleRank;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getLevelChangeTime() {
        return levelChangeTime;
    }

    public void setLevelChangeTime(long levelChangeTime) {
        this.levelChangeTime = levelChangeTime;
    }

    public String getSociaty() {
        return sociaty;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public long getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(long totalCoin) {
        this.totalCoin = totalCoin;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public String toString() {
        // Long fields print unquoted and string fields quoted, with a null string printed as
        // 'null'.
        return "RoleInfo{" +
                "vip='" + vip + '\'' +
                ", castleRank='" + castleRank + '\'' +
                ", level='" + level + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", area='" + area + '\'' +
                ", areaId='" + areaId + '\'' +
                ", roleType='" + roleType + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", levelChangeTime=" + levelChangeTime +
                ", totalCoin=" + totalCoin +
                ", sociaty='" + sociaty + '\'' +
                ", extInfo='" + extInfo + '\'' +
                ", openId='" + openId + '\'' +
                '}';
    }
}
