package com.veldezo.zendanix.sdk.base.constants.strings;

/**
 * 界面文字
 */
public class CR {
    public static final String accountLabel = "账号：";
    public static final String accountPageTitle = "账号信息";
    public static final String bindPhoneFirst = "请先绑定手机";
    public static final String confirmPasswordHint = "请再次输入新密码";
    public static final String confirmPasswordInvalid = "两次输入的新密码不一致";
    public static final String copyFailed = "复制失败";
    public static final String copySuccess = "复制成功";
    public static final String newPasswordHint = "请输入6-20位的新密码";
    public static final String newPasswordInvalid = "新密码不能少于6位";
    public static final String oldPasswordHint = "请输入旧密码";
    public static final String oldPasswordInvalid = "旧密码不能少于6位";
    public static final String resetPasswordSuccess = "密码修改成功";
    public static final String serviceInfoTitle = "客服信息";
    public static final String servicePhoneLabel = "客服电话：";
    public static final String serviceQqLabel = "客服QQ：";
    public static final String serviceTimeLabel = "服务时间：";
    public static final String submitText = "确认修改";
}
