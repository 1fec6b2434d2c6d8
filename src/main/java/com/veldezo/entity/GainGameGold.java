package com.veldezo.entity;

/**
 * 获得游戏币的记录。
 */
public class GainGameGold {

    private String gainGameGoldTime;
    private int gainGameGoldnumber;
    private String roleName;
    private String serverId;
    private int roleLevel;

    public void setGainGameGoldTime(String gainGameGoldTime) {
        this.gainGameGoldTime = gainGameGoldTime;
    }

    public void setGainGameGoldnumber(int gainGameGoldnumber) {
        this.gainGameGoldnumber = gainGameGoldnumber;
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
