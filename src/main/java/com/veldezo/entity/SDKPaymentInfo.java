package com.veldezo.entity;

/**
 * 支付信息：订单、金额（分）、比例和角色、区服。
 */
public class SDKPaymentInfo {

    private String cpOrderId;
    private String gameGold;
    private int money;
    private int rate;
    private int payType;
    private String productName;
    private String productId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getGameGold() {
        return gameGold;
    }

    public int getMoney() {
        return money;
    }

    public int getRate() {
        return rate;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setGameGold(String gameGold) {
        this.gameGold = gameGold;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
