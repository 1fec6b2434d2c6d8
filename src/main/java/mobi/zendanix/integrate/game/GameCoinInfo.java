/*
 * Describes one game-coin gain or spend for a role, the argument type of gainGameCoin and
 * consumeGameCoin in the game interface. It carries the change amount, the running total and the
 * time of the change, plus the role's id, name, level, VIP, server and guild details. Nothing is
 * validated: unset strings stay null and numbers stay 0, and toString prints all eleven fields for
 * logging.
 */
package mobi.zendanix.integrate.game;

public class GameCoinInfo {
    /**
     * 游戏游戏币 获取和消耗 时间
     */
    private long coinTime;
    /**
     * 角色id，游戏内角色id
     */
    private String roleId;
    /**
     * 游戏币数量
     */
    private int coinNumber;
    /**
     * 当前游戏币总量
     */
    private long totalCoin;
    /**
     * 角色名字
     */
    private String roleName;
    /**
     * 等级 角色等级
     */
    private String roleLevel;
    /**
     * 游戏服务id
     */
    private String serverId;
    /**
     * 游戏额外信息
     */
    private String extStr;

    private String vip;

    private String serverName;

    private String sociaty;


    public long getCoinTime() {
        return coinTime;
    }

    /**
     * coinTime is a long with no stated unit; whatever the caller puts in is stored and printed
     * unchanged.
     */
    public void setCoinTime(long coinTime) {
        this.coinTime = coinTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getCoinNumber() {
        return coinNumber;
    }

    /**
     * coinNumber is an int while totalCoin is a long, so a single change is limited to about 2.1
     * billion while the total can go higher. Nothing ties the two together, so keeping totalCoin
     * consistent with the changes is up to the caller.
     */
    public void setCoinNumber(int coinNumber) {
        this.coinNumber = coinNumber;
    }


    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        // roleLevel is a String, so levels compare as text unless parsed; as text, "10" sorts
        // before "9".
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getExtStr() {
        return extStr;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }


    public long getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(long totalCoin) {
        this.totalCoin = totalCoin;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getSociaty() {
        return sociaty;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    @Override
    public String toString() {
        // A null string field prints as 'null' in quotes, while unset numbers print as 0.
        return "GameCoinInfo{" +
                "coinTime=" + coinTime +
                ", roleId='" + roleId + '\'' +
                ", coinNumber=" + coinNumber +
                ", totalCoin=" + totalCoin +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", extStr='" + extStr + '\'' +
                ", vip='" + vip + '\'' +
                ", serverName='" + serverName + '\'' +
                ", sociaty='" + sociaty + '\'' +
                '}';
    }
}
