/*
 * Mutable holder for one game role's data: names, ids, server, levels, timestamps, coin total and
 * extra strings. Each field has a plain getter and setter with no checks or conversion, so any
 * value, including null, is stored as given. toString renders every field into one line.
 */
package com.veldezo.entity;

public class GameRoleInfo {

    private String roleType;
    /**
     * Reference fields stay null until set; the long fields start at 0.
     */
    private String roleName;
    private String roleId;
    /**
     * roleLevel, vipLevel and buildingLevel are kept as strings, while totalCoin and the two times
     * are long.
     */
    private String roleLevel;
    private String serverName;
    private String serverId;
    /**
     * Only a long is stored, with no unit or time base fixed by this class; it reads 0 when never
     * set.
     */
    private long creationTime;
    private long levelUpTime;
    private String openid;
    private long totalCoin;
    private String sociaty;
    private String vipLevel;
    private String buildingLevel;
    /**
     * extStr is a free-form string passed through unchanged.
     */
    private String extStr;

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getLevelUpTime() {
        return levelUpTime;
    }

    public void setLevelUpTime(long levelUpTime) {
        this.levelUpTime = levelUpTime;
    }


    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public long getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(long totalCoin) {
        this.totalCoin = totalCoin;
    }

    public String getSociaty() {
        return sociaty;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getBuildingLevel() {
        return buildingLevel;
    }

    public void setBuildingLevel(String buildingLevel) {
        this.buildingLevel = buildingLevel;
    }

    @Override
    public String toString() {
        // Field order differs from the declarations, with openid printed second. roleType,
        // roleLevel and totalCoin are unquoted, while the two long times are wrapped in quotes. A
        // null string prints as null, for example roleName='null'.
        return "GameRoleInfo{" +
                "roleType=" + roleType +
                ", openid='" + openid + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleLevel=" + roleLevel +
                ", serverName='" + serverName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", creationTime='" + creationTime + '\'' +
                ", levelUpTime='" + levelUpTime + '\'' +
                ", totalCoin=" + totalCoin +
                ", sociaty='" + sociaty + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", buildingLevel='" + buildingLevel + '\'' +
                ", extStr='" + extStr + '\'' +
                '}';
    }
}
