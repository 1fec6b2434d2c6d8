/*
 * A serializable bean holding a user's account, session, profile, balance and verification data,
 * filled through setters and read through getters. Almost every accessor passes its field straight
 * through. There are two exceptions: the login account can be replaced by a display value, and the
 * int balance is read back as a string. No input is validated, so unset fields read as null, 0 or
 * false. toString writes out every field, including the raw login account and the identity and
 * password fields, as one string.
 */
package com.veldezo.zendanix.sdk.base.bean;

import android.text.TextUtils;

import java.io.Serializable;

@SuppressWarnings("all")
public class UserInfo implements Serializable {

    /**
     * Numeric user id. It stays 0 unless the two-argument constructor or setUserId assigns it.
     */
    private int userId;
    private String loginAccount;
    private String coreUser;
    private String sessionId;
    private String nickname;
    private String headIcon;
    private String openId;
    private String phone;
    private String realName; //真实姓名
    private String identificationCard; //身份证
    private String vouchers;
    /**
     * The balance is stored as an int but read through getWybDollars as a String. The setter and
     * getter therefore use different types.
     */
    private int wybDollars;
    private int score;
    private String qq;
    private int state;
    private String exp;
    private int sex;
    private int level;
    private String message;
    private String code;
    private String loginAuth;
    private boolean needContact;
    private String coinPassword;
    private String bbsId;
    private String mobile;
    private boolean forceRelationPhoneNumber; //是否强制绑定手机
    /**
     * Consulted only by getLoginAccount, and only when it is neither null nor empty. getLoginPhone
     * and toString still expose loginAccount itself.
     */
    private String showUser; //不为空时代替 loginAccount 显示
    private String isRegister;
    private String email;
    private String doubtableId;
    private String doubtable;
    private int service;
    /**
     * An int with no unit defined here; it is stored and returned as given.
     */
    private int verifyExpire; //验证过期时间

    /**
     * Leaves every field at its Java default: 0, false or null.
     */
    public UserInfo() {

    }

    /**
     * Sets only the id and the login account. Every other field, including showUser, keeps its
     * default until a setter runs.
     */
    public UserInfo(int userId, String loginAccount) {
        this.userId = userId;
        this.loginAccount = loginAccount;
    }

    public String getBbsId() {
        return bbsId;
    }

    //================getter================
    public String getCode() {
        return code;
    }

    public String getCoinPassword() {
        return coinPassword;
    }

    public String getCoreUser() {
        return coreUser;
    }

    /**
     * Reads deviceCode, which is declared just below rather than with the other fields. Its
     * position in the class makes no difference to how it works.
     */
    public String getDeviceCode() {
        return deviceCode;
    }

    private String deviceCode;

    public String getDoubtable() {
        return doubtable;
    }

    public String getDoubtableId() {
        return doubtableId;
    }

    public String getEmail() {
        return email;
    }

    public String getExp() {
        return exp;
    }

    public boolean getForceRelationPhoneNumber() {
        return forceRelationPhoneNumber;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getIdentificationCard() {
        return identificationCard;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public int getLevel() {
        return level;
    }

    public String getLoginAccount() {
        // Returns showUser when it has text, otherwise loginAccount. For example, with showUser
        // null or "" and loginAccount "acc01" the result is "acc01"; with showUser "Guest" it is
        // "Guest". TextUtils.isEmpty tests only for null and zero length, so a showUser of " " is
        // returned as is.
        return TextUtils.isEmpty(showUser) ? loginAccount:showUser;
    }

    public String getLoginAuth() {
        return loginAuth;
    }

    /**
     * Returns the stored loginAccount without any showUser substitution. It is the only getter
     * that gives the raw account once showUser has been set.
     */
    public String getLoginPhone() {
        return loginAccount;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean getNeedContact() {
        return needContact;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getRealName() {
        return realName;
    }

    public int getScore() {
        return score;
    }

    public int getService() {
        return service;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSex() {
        return sex;
    }

    public String getShowUser() {
        return showUser;
    }

    public int getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

    public int getVerifyExpire() {
        return verifyExpire;
    }

    public String getVouchers() {
        return vouchers;
    }

    public String getWybDollars() {
        // Converts the int with String.valueOf. An unset balance gives "0" and 150 gives "150", so
        // this never returns null.
        return String.valueOf(wybDollars);
    }

    /**
     * Reads the same needContact field as getNeedContact; both names give the same value.
     */
    public boolean isNeedContact() {
        return needContact;
    }

    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoinPassword(String coinPassword) {
        this.coinPassword = coinPassword;
    }

    public void setCoreUser(String coreUser) {
        this.coreUser = coreUser;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDoubtable(String doubtable) {
        this.doubtable = doubtable;
    }

    public void setDoubtableId(String doubtableId) {
        this.doubtableId = doubtableId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setForceRelationPhoneNumber(boolean forceRelationPhoneNumber) {
        this.forceRelationPhoneNumber = forceRelationPhoneNumber;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setIdentificationCard(String identificationCard) {
        this.identificationCard = identificationCard;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setLoginAuth(String loginAuth) {
        this.loginAuth = loginAuth;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNeedContact(boolean needContact) {
        this.needContact = needContact;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setService(int service) {
        this.service = service;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShowUser(String showUser) {
        this.showUser = showUser;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVerifyExpire(int verifyExpire) {
        this.verifyExpire = verifyExpire;
    }

    public void setVouchers(String vouchers) {
        this.vouchers = vouchers;
    }

    /**
     * Takes an int, while getWybDollars returns that value as text.
     */
    public void setWybDollars(int wybDollars) {
        this.wybDollars = wybDollars;
    }

    @Override
    public String toString() {
        // Writes loginAccount raw rather than the showUser-substituted value. A null string field
        // appears as 'null'. Some non-string fields are also wrapped in quotes; for example,
        // service 2 prints as service='2' and a false forceRelationPhoneNumber prints as
        // forceRelationPhoneNumber='false'.
        return "UserInfo{" +
                "userId=" + userId +
                ", loginAccount='" + loginAccount + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", wybDollars=" + wybDollars +
                ", score=" + score +
                ", vouchers='" + vouchers + '\'' +
                ", headIcon='" + headIcon + '\'' +
                ", realName='" + realName + '\'' +
                ", identificationCard='" + identificationCard + '\'' +
                ", qq='" + qq + '\'' +
                ", state=" + state +
                ", exp='" + exp + '\'' +
                ", sex=" + sex +
                ", level=" + level +
                ", openId='" + openId + '\'' +
                ", coreUser='" + coreUser + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", loginAuth='" + loginAuth + '\'' +
                ", needContact=" + needContact +
                ", coinPassword='" + coinPassword + '\'' +
                ", bbsId='" + bbsId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", forceRelationPhoneNumber='" + forceRelationPhoneNumber + '\'' +
                ", showUser='" + showUser + '\'' +
                ", isRegister='" + isRegister + '\'' +
                ", email='" + email + '\'' +
                ", doubtableId='" + doubtableId + '\'' +
                ", doubtable='" + doubtable + '\'' +
                ", service='" + service + '\'' +
                ", verifyExpire='" + verifyExpire + '\'' +
                '}';
    }
}
