package com.veldezo.zendanix.sdk.base.constants;

/**
 * 网页地址（主机见 Constants2.UrlConfig）
 */
public class UrlConfig {
    public static final String articlesUrl = Constants2.UrlConfig.WEB + "/articles";
    public static final String communityUrl = Constants2.UrlConfig.WEB + "/community";
    public static final String FEEDBACK_URL = Constants2.UrlConfig.WEB + "/service/feedback";
    public static final String FEEDBACK_URL_BAIDU = Constants2.UrlConfig.WEB + "/theme5/service/feedback";
    public static final String gameRecordUrl = Constants2.UrlConfig.WEB + "/game_record";
    public static final String gameRecordUrlTheme5 = Constants2.UrlConfig.WEB + "/theme5/game_record";
    public static final String giftUrl = Constants2.UrlConfig.WEB + "/gift";
    public static final String giftUrlTheme5 = Constants2.UrlConfig.WEB + "/theme5/gift";
    public static final String msgsUrl = Constants2.UrlConfig.WEB + "/msgs";
    public static final String msgsUrlTheme5 = Constants2.UrlConfig.WEB + "/theme5/msgs";
    public static final String serviceUrl = Constants2.UrlConfig.WEB + "/service";
    public static final String serviceUrlTheme5 = Constants2.UrlConfig.WEB + "/theme5/service";
    public static final String vouchersUrl = Constants2.UrlConfig.WEB + "/vouchers";
    public static final String welfareUrl = Constants2.UrlConfig.WEB + "/welfare";

    public static class Inst {
        public static final String addProblemScoreUrl = Constants2.UrlConfig.host(Constants2.UrlConfig.urlB) + "/center/add_problem_score";
        public static final String changePasswordFromPhoneUrl = Constants2.UrlConfig.host(Constants2.UrlConfig.urlB) + "/center/change_password_from_phone";
        public static final String changePayPasswordUrl = Constants2.UrlConfig.host(Constants2.UrlConfig.urlB) + "/center/change_pay_password";
        public static final String customMessageUrl = Constants2.UrlConfig.host(Constants2.UrlConfig.urlB) + "/center/custom_message";
        public static final String giftMessageUrl = Constants2.UrlConfig.host(Constants2.UrlConfig.urlB) + "/center/gift_message";
        public static final String marqueeTextUrl = Constants2.UrlConfig.host(Constants2.UrlConfig.urlB) + "/center/marquee_text";
        public static final String newMessageUrl = Constants2.UrlConfig.host(Constants2.UrlConfig.urlB) + "/center/new_message";
        public static final String problemFeedbackUrl = Constants2.UrlConfig.host(Constants2.UrlConfig.urlB) + "/center/problem_feedback";
        public static final String unbundingPhoneUrl = Constants2.UrlConfig.host(Constants2.UrlConfig.urlB) + "/center/unbind_phone";
        public static final String voucherInitUrl = Constants2.UrlConfig.host(Constants2.UrlConfig.urlB) + "/center/voucher_init";
    }
}
