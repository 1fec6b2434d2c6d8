/*
 * Mutable holder for the current user's values. Every field starts null, and only isLoggedIn has
 * logic; the rest are plain accessors.
 */
package mobi.zendanix.integrate.login;

import android.text.TextUtils;

public class UserInfo2 {

    private String coreUser;
    private String openId;

    private String loginAccount;
    private String showAccount;

    private String channelAccount;

    private String passWord;
    private String nickName;

    private String lastLoginTime;

    /**
     * True only when both core user and nickname are non-empty; password and accounts play no
     * part. AutoLoginManager.saveCurrentUser writes the account list only when this holds, so that
     * method saves nothing for a user without a nickname.
     */
    public boolean isLoggedIn(){
        return !TextUtils.isEmpty(getCoreUser()) && !TextUtils.isEmpty(getNickName());
    }

    public String getCoreUser() {
        return coreUser;
    }

    public void setCoreUser(String coreUser) {
        this.coreUser = coreUser;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getChannelAccount() {
        return channelAccount;
    }

    public void setChannelAccount(String channelAccount) {
        this.channelAccount = channelAccount;
    }

    public String getShowAccount() {
        return showAccount;
    }

    public void setShowAccount(String showAccount) {
        this.showAccount = showAccount;
    }
}
