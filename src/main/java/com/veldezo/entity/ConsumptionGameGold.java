package com.veldezo.entity;

/**
 * 消耗游戏币的记录。
 */
public class ConsumptionGameGold {

    private String csptGameGoldTime;
    private int csptGameGoldnumber;
    private String roleName;
    private String serverId;
    private int roleLevel;

    public void setCsptGameGoldTime(String csptGameGoldTime) {
        this.csptGameGoldTime = csptGameGoldTime;
    }

    public void setCsptGameGoldnumber(int csptGameGoldnumber) {
        this.csptGameGoldnumber = csptGameGoldnumber;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }
}
