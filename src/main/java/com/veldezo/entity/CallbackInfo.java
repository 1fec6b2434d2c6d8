package com.veldezo.entity;

/**
 * 登录结果：用户 id、账号和会话令牌。
 */
public class CallbackInfo {

    private String userId;
    private String userAccount;
    private String tokenInfo;

    public String getUserAccount() {
        return userAccount;
    }

    public String getTokenInfo() {
        return tokenInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setTokenInfo(String tokenInfo) {
        this.tokenInfo = tokenInfo;
    }
}
