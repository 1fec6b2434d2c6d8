/*
 * Groups fixed values for screens such as login, registration, payment and real-name certification
 * into nested static classes: asset file names, packed ARGB color ints, integer codes, view id
 * strings and Chinese display text. The nested classes hold no state and no methods, and every
 * field is public static final, so callers read them by qualified name such as
 * Constants3.Colors.WHITE and nothing has to run first. Primitive and String literal fields are
 * compile-time constants that javac copies into each class that uses them, so a changed value
 * reaches a caller only after that caller is recompiled. Several fields repeat the value of
 * another field under a _SECOND or similar suffix, and each copy is independent, so editing one
 * leaves the other unchanged.
 */
package com.veldezo.zendanix.sdk.base.constants;

/**
 * 此类是常量参数类
 */
public class Constants3 {

    /**
     * 存放xml文件
     */
    public static class XmlFiles {
        // 属性文件
        public static final String ATTRS_XML = "attrs.xml";
    }

    /**
     * 资源颜色
     */
    public static class Colors {

        /**
         * Each color is a 32-bit int packed as 0xAARRGGBB: the top byte is alpha and the rest are
         * red, green and blue, with the field name repeating the RGB digits. Here alpha 0xff is
         * fully opaque and each channel is 0xc1 = 193, an even grey.
         */
        public static final int COLOR_C1C1C1 = 0xffc1c1c1;
        public static final int COLOR_EEECED = 0xffeeeced;
        public static final int COLOR_BFBFBF = 0xffbfbfbf;
        public static final int COLOR_646464 = 0xff646464;
        public static final int COLOR_676968 = 0xff676968;
        public static final int COLOR_353535 = 0xff353535;
        /**
         * Worked example of the packing: 0xffed741e splits into alpha 0xff, red 0xed = 237, green
         * 0x74 = 116 and blue 0x1e = 30. Because the top bit is set, Java stores this hex literal
         * as a negative int, which is normal for opaque colors in this form.
         */
        public static final int COLOR_ED741E = 0xffed741e;
        public static final int COLOR_343434 = 0xff343434;
        /**
         * WHITE sets every byte to 0xff, while BLACK zeroes the three color bytes and keeps alpha
         * at 0xff, so both stay fully opaque.
         */
        public static final int WHITE = 0xffffffff; // 白色
        public static final int BLACK = 0xff000000; // 黑色
        public static final int COLOR_F4C6B7 = 0xfff4c6b7;
        public static final int COLOR_B6F4C6 = 0xffb6f4c6;
        public static final int COLOR_F5F5F5 = 0xfff5f5f5;
        public static final int COLOR_EFEFEF = 0xffefefef;
        public static final int COLOR_6AB7EC = 0xff6ab7ec;
        public static final int COLOR_3F89BC = 0xff3f89bc;
        public static final int COLOR_0DA9DF = 0xff0da9df;
        public static final int COLOR_444444 = 0xff444444; // 深灰
        public static final int COLOR_EBECED = 0xffebeced;
        public static final int COLOR_CCCCCC = 0xffcccccc; // 浅灰
        /**
         * The only color here whose alpha byte is 0. Its color bytes are 0 as well, so as an int
         * it equals plain 0, the same as the default value of an int field that was never
         * assigned.
         */
        public static final int TRANSPARENT = 0x00000000; // 透明色
        public static final int COLOR_999999 = 0xff999999;
        public static final int COLOR_656565 = 0xff656565; // 灰色深
        public static final int COLOR_CACACA = 0xffcacaca;
        /**
         * Holds exactly the same value as COLOR_F5F5F5. Comparisons by value treat the two as one
         * color, but they are separate fields, so editing either one leaves the other as it is.
         */
        public static final int COLOR_F5F5F5_SECOND = 0xfff5f5f5;
        public static final int COLOR_333333 = 0xff333333; // 深黑
        /**
         * Same value as COLOR_444444. The two fields are independent, so a change to one reaches
         * only the code that uses that field.
         */
        public static final int COLOR_444444_SECOND = 0xff444444; // 灰黑
        public static final int COLOR_EE7942 = 0xffee7942;
        /**
         * BLUE and RED each fill a single color byte with 0xff. For example, RED 0xffff0000 is
         * alpha 0xff, red 0xff, green 0 and blue 0.
         */
        public static final int BLUE = 0xff0000ff; // 蓝色
        public static final int RED = 0xffff0000; // 红色
        /**
         * Same packing as the others: red 0x14 = 20, green 0xb1 = 177, blue 0x14 = 20, at full
         * alpha.
         */
        public static final int COLOR_14B114 = 0xff14b114;

    }

    /**
     * 常量码
     */
    public static class Codes {
        /**
         * Each code's name spells its own decimal value, so a name stays accurate only while its
         * value is left alone. The values are not contiguous: after 1 to 9 the next run starts at
         * 16, then at 32, and later runs begin further on.
         */
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
        public static final int CODE_6 = 6;
        public static final int CODE_7 = 7;
        public static final int CODE_8 = 8;
        public static final int CODE_9 = 9;
        public static final int CODE_16 = 16;
        public static final int CODE_17 = 17;
        public static final int CODE_18 = 18;
        public static final int CODE_19 = 19;
        public static final int CODE_20 = 20;
        public static final int CODE_21 = 21;
        public static final int CODE_22 = 22;
        public static final int CODE_23 = 23;
        public static final int CODE_24 = 24;
        public static final int CODE_25 = 25;
        public static final int CODE_32 = 32;
        public static final int CODE_33 = 33;
        public static final int CODE_34 = 34;
        /**
         * CODE_19_SECOND repeats the 19 of CODE_19 even though it sits among the 30s. A switch
         * that used both as case labels would not compile, because Java rejects duplicate case
         * constants.
         */
        public static final int CODE_19_SECOND = 19;
        public static final int CODE_36 = 36;
        public static final int CODE_37 = 37;
        public static final int CODE_38 = 38;
        public static final int CODE_39 = 39;
        public static final int CODE_40 = 40;
        public static final int CODE_41 = 41;
        /**
         * Declaration order is not numeric order: CODE_73 comes before CODE_48, and CODE_80 and
         * CODE_81 come before CODE_71. Finding the next unused value therefore means checking the
         * whole class, not just the neighbouring lines.
         */
        public static final int CODE_73 = 73;
        public static final int CODE_48 = 48;
        public static final int CODE_49 = 49;
        public static final int CODE_50 = 50;
        public static final int CODE_51 = 51;
        public static final int CODE_52 = 52;
        public static final int CODE_53 = 53;
        public static final int CODE_54 = 54;
        public static final int CODE_55 = 55;
        public static final int CODE_56 = 56;
        public static final int CODE_57 = 57;
        public static final int CODE_64 = 64;
        public static final int CODE_65 = 65;
        public static final int CODE_66 = 66;
        public static final int CODE_67 = 67;
        public static final int CODE_68 = 68;
        public static final int CODE_69 = 69;
        public static final int CODE_70 = 70;
        public static final int CODE_80 = 80;
        public static final int CODE_81 = 81;
        public static final int CODE_71 = 71;
        public static final int CODE_72 = 72;
        public static final int CODE_82 = 82;
        public static final int CODE_83 = 83;
        public static final int CODE_84 = 84;
        public static final int CODE_85 = 85;
        public static final int CODE_86 = 86;
        public static final int CODE_87 = 87;
        public static final int CODE_88 = 88;
        public static final int CODE_89 = 89;
        public static final int CODE_96 = 96;
        public static final int CODE_97 = 97;
        public static final int CODE_98 = 98;
        public static final int CODE_99 = 99;
        public static final int CODE_100 = 100;
        public static final int CODE_101 = 101;
        public static final int CODE_102 = 102;
        public static final int CODE_103 = 103;
        public static final int CODE_104 = 104;
        public static final int CODE_105 = 105;
        public static final int CODE_112 = 112;
        public static final int CODE_113 = 113;
        public static final int CODE_114 = 114;
        public static final int CODE_115 = 115;
        public static final int CODE_116 = 116;
        public static final int CODE_117 = 117;
        public static final int CODE_118 = 118;
        public static final int CODE_119 = 119;
        public static final int CODE_128 = 128;
        public static final int CODE_129 = 129;
        public static final int CODE_130 = 130;
        /**
         * After 130 the values skip 131 and 132 and resume at 133.
         */
        public static final int CODE_133 = 133;
        public static final int CODE_134 = 134;
        /**
         * CODE_134_SECOND through CODE_134_FIFTH all equal CODE_134, which gives five names to one
         * value. A comparison against any of them matches all the others, and only one of them can
         * label a case in a single switch.
         */
        public static final int CODE_134_SECOND = 134;
        public static final int CODE_134_THIRD = 134;
        public static final int CODE_134_FOURTH = 134;
        public static final int CODE_134_FIFTH = 134;
        public static final int CODE_135 = 135;
        public static final int CODE_136 = 136;
        public static final int CODE_137 = 137;
        /**
         * The values skip 138 to 143 and resume at 144, and 145 is the highest code declared.
         */
        public static final int CODE_144 = 144;
        public static final int CODE_145 = 145;

    }

    /**
     * 九图片定义类
     */
    public static class NinePatchImages {
        /**
         * Nine-patch names keep the .9.png suffix that marks the format. Each value is a literal
         * file name, so it must match the stored asset exactly, suffix included.
         */
        public static final String EDIT_TEXT = "edit_text.9.png"; // 输入框
        public static final String TRANSPARENT = "transparent.9.png"; // 透明图
        public static final String NAV_LINE_1 = "nav_line_1.9.png"; // 导航栏分割线
        public static final String NAV_LINE_2 = "nav_line_2.9.png"; // 导航栏分割线
        public static final String DROP_DOWN_SKIN = "drop_down_skin.9.png"; // 下拉框背景图
        /**
         * The value is split over two source lines only for length and is still a single literal.
         * It names a different file from ImageNames.LOGIN_PROGRESS_BG, which ends in plain .png.
         */
        public static final String LOGIN_PROGRESS_BG_NEW =
                "zendanix_login_progress_bg_new.9.png"; // 进度条背景

    }

    /**
     * 图片文件名定义类
     */
    public static class ImageNames {

        /**
         * The lower-case field name is kept as it stands. Callers write ImageNames.selected, so
         * renaming the field means changing every use of it.
         */
        public static final String selected = "selected.png";
        public static final String ad = "ad.png"; // 广告
        public static final String APP_ICON_HOVER = "appicon_hover.png";
        public static final String APP_ICON_HOVER_RED_POINT = "appicon_hover_redpoint.png";
        /**
         * The VARIANT_ fields mirror APP_ICON_HOVER and APP_ICON_HOVER_RED_POINT but carry a
         * different file prefix, so each pair points at two distinct files.
         */
        public static final String VARIANT_APP_ICON_HOVER = "chuanjian_appicon_hover.png";
        public static final String VARIANT_APP_ICON_HOVER_RED_POINT = "chuanjian_appicon_hover_redpoint.png";
        public static final String DROPDOWN_BUTTON_NORMAL = "dropdown_btn_normal.png"; // 下拉按钮正常显示状态
        public static final String DROPDOWN_BUTTON_NORMAL_SKIN = "dropdown_btn_normal_skin.png";
        public static final String FLOAT_VIEW_ITEM_BG = "floatview_item_bg.png";
        public static final String GET_VERIFY_CODE = "getverifycode.png"; // 发送验证码
        public static final String LOGIN_LOGO = "logo_login_201606.png"; // LOGO
        public static final String REGET_VERIFY_CODE = "regetverifycode.png"; // 重新获取验证码
        public static final String CLOSE_1 = "close_1.png"; // 关闭按钮
        public static final String CLOSE_2 = "close_2.png"; // 关闭按钮
        /**
         * Unlike most entries, this one is a .jpg. The extension is part of the value, so
         * switching the asset to .png also means changing this string.
         */
        public static final String EXIT_DEFAULT = "exit_default.jpg"; // 默认退出图标
        public static final String TICK = "gou.png"; // 对勾
        public static final String ICON_CLOSE = "icon_close.png"; // 关闭图标
        public static final String ICON_CLOSE_BLACK = "icon_close_black1.png"; // 关闭图标黑
        public static final String ICON_GAME = "icon_game.png";
        public static final String ICON_GIFT = "icon_gift.png";
        public static final String ICON_TX = "icon_tx.png";
        public static final String FRAME = "kuang.png"; // 边框
        public static final String AD_LINE = "line_ad.png"; // 广告的分割线
        public static final String CLOSE_DELETE = "shoumeg_close_dele.png";
        public static final String AD_CLOSE_LAN = "zendanix_ad_close_lan.png"; // 广告关闭按钮
        public static final String AD_CLOSE_POR = "zendanix_ad_close_por.png"; // 广告关闭按钮
        public static final String BIND_PHONE = "zendanix_bind_phone.png"; // 绑定手机
        public static final String CHANGE_PASSWORD = "zendanix_change_password.png"; // 修改密码
        public static final String HELP = "zendanix_help.png"; // 帮助图标
        public static final String LOGIN_LOADING = "zendanix_login_loading_new.png"; // 加载图标
        public static final String LOGIN_PROGRESS_BG = "zendanix_login_progress_bg.png"; // 进度条背景
        public static final String PASSWORD_ICON = "zendanix_password.png"; // 密码
        public static final String PHONE_ICON = "zendanix_phone_icon.png"; // 手机图标
        public static final String REMARK_BG = "zendanix_remark_bg.png"; // 备注背景
        public static final String RIGHT_NEXT = "zendanix_right_next.png";
        public static final String USER_ACCOUNT_ICON = "zendanix_user_account.png"; // 用户账号
        public static final String VERIFICATION_ICON = "zendanix_verification.png";
        public static final String WJY_LOAD_BG = "zendanix_wjy_load_bg.png"; // 加载背景
        public static final String SHOW_PASSWORD_ICON = "zendanix_xsmm.png"; // 显示密码图标
        public static final String HIDE_PASSWORD_ICON = "zendanix_ycmm.png"; // 隐藏密码图标
        /**
         * Also a .jpg, like EXIT_DEFAULT.
         */
        public static final String TEXT_AD = "text_ad.jpg"; // 文本广告
        public static final String PHONE = "zendanix_phone.png"; // 手机
        public static final String ATTENTION = "attention.png";
        public static final String VARIANT_ATTENTION = "chuanjian_attention.png";
        public static final String GO_BACK = "go_back.png"; // 返回按钮
        public static final String CLOSE_3 = "close_3.png"; // 关闭图标
        public static final String CLOSE_DELETE_2 = "zendanix_close_dele2.png";
        public static final String DEFAULT_ACCOUNT_ICON = "default_account_icon.png"; // 默认账号icon图标
        public static final String CLOSE_4 = "close_4.png"; // 关闭图标
        public static final String GO = "go.png"; // 前往
        public static final String AMOUNT = "amount.png";
        public static final String CERTIFICATION = "certification.png"; // 认证
        public static final String GO_BACK_2 = "go_back2.png"; // 返回按钮
        public static final String OPTION_LEFT = "option_left.png"; // 左边按钮
        public static final String OPTION_RIGHT = "option_right.png"; // 右边按钮
        public static final String REFRESH = "refresh.png"; // 刷新
        public static final String NOTHING = "nothing.png"; // 空空如也
        public static final String NO_BBS_NEWS = "no_bbs_news.png";
        public static final String UNSELECTED = "un_selected.png";
        public static final String LOGO_ICON = "logo_icon.png"; // LOGO
        public static final String BANK = "bank.png"; // 银行卡
        public static final String LOCALIZE = "localize.png"; // 定位
        public static final String PERSON = "person.png"; // 个人
        public static final String RADIO = "radio.png";
        public static final String RADIO_BIG = "radio_big.png";
        public static final String ICON_ACCOUNT_LOGOUT = "icon_account_logout.png"; // 账号注销
        public static final String GAME_RECORD = "game_record.png";
        public static final String PASSWORD_ALTER = "password_alter.png"; // 修改密码
        public static final String PHONE_BUNDLE = "phone_bundle.png"; // 手机绑定
        public static final String REAL_NAME = "real_name.png"; // 实名认证
        public static final String ICON_PAY_WECHAT = "icon_pay_wx.png"; // 微信支付图标
        public static final String ICON_PAY_ALIPAY = "icon_pay_alipay.png"; // 支付宝支付图标
        public static final String ICON_PAY_UPMP = "icon_pay_upmp.png"; // 银联支付图标
        public static final String QR_PAY = "qrpay.png"; // 二维码支付
        public static final String SKIN_VERIFY = "skin_verify.png";
        public static final String SKIN_PHONE = "skin_phone.png";
        public static final String FIND_PASSWORD_BG = "find_pwd_bg.png"; // 找回密码背景
        public static final String YZM_ICON = "yzm.png";
        public static final String MM_ICON = "mm.png";
        public static final String REGISTER_ACCOUNT_INFO_BG = "register_account_info_bg.png"; // 注册账号信息背景
        public static final String VARIANT_REGISTER_ACCOUNT_INFO_BG = "chuanjian_register_account_info_bg.png"; // 注册账号信息背景
        public static final String IC_GIFT = "ic_gift.png"; // 礼包图标
        public static final String IMG_GIFT_01 = "img_gift01.png"; // 礼包背景01
        public static final String IMG_GIFT_02 = "img_gift02.png"; // 礼包背景02
        /**
         * Ends in .9.png like the NinePatchImages entries but is declared here, so callers find it
         * under ImageNames and not under NinePatchImages.
         */
        public static final String FRAME_GREY = "frame_grey.9.png"; // 灰色边框
        public static final String IC_NUMBER = "ic_number.png";

        /**
         * Lower-case like selected. It names a different file from PASSWORD_ICON, PASSWORD_ALTER
         * and MM_ICON.
         */
        public static final String password = "password.png";
    }

    /**
     * 存放view的id
     */
    public static class ViewIds {

        /**
         * View ids are hyphenated string keys rather than int ids. Equal values match under
         * equals, and because identical literals share one interned String, they also compare
         * equal with ==.
         */
        public static final String EDIT_ACCOUNT = "edit-account";
        public static final String EDIT_PASSWORD = "edit-password";
        public static final String BTN_LOGIN = "btn-login";
        public static final String TEXT_ACCOUNT_REGISTER = "text-account-register";
        public static final String TEXT_PHONE_REGISTER = "text-phone-register";
        public static final String IMAGE_BACK = "image-back";
        /**
         * EDIT_ACCOUNT_SECOND and EDIT_PASSWORD_SECOND carry the same strings as EDIT_ACCOUNT and
         * EDIT_PASSWORD. Anything keyed by these ids therefore treats each pair as one key.
         */
        public static final String EDIT_ACCOUNT_SECOND = "edit-account";
        public static final String EDIT_PASSWORD_SECOND = "edit-password";
        public static final String BTN_REGISTER = "btn-register";
        public static final String BTN_PHONE_REGISTER = "btn-phone-register";
        public static final String BTN_EXIT = "btn-exit";
        public static final String IMAGE_CLOSE = "image-close";
        /**
         * Ids for the phone registration, user info and switch-account confirmation screens carry
         * a screen prefix. This keeps, for example, phone-register-image-close distinct from
         * image-close.
         */
        public static final String PHONE_REGISTER_IMAGE_CLOSE = "phone-register-image-close";
        public static final String PHONE_REGISTER_BTN_AUTHORIZATION = "phone-register-btn-authorization";
        public static final String FLOAT_IMAGE_ACCOUNT = "float-image-account";
        public static final String USER_INFO_SWITCH_ACCOUNT = "user-info-switch-account";
        public static final String USER_INFO_IMAGE_CLOSE = "user-info-image-close";
        public static final String MAKE_SURE_SWITCH_ACCOUNT = "make-sure-switch-account";
        public static final String MAKE_SURE_IMAGE_CLOSE = "make-sure-image-close";
        public static final String CERTIFICATION_EDIT_NAME = "certification-edit-name";
        public static final String CERTIFICATION_EDIT_ID = "certification-edit-id";
        public static final String CERTIFICATION_BTN_SURE = "certification-btn-sure";
        /**
         * All payment ids share the payment- prefix. A new entry needs a string not already used
         * in this class, or it would collide with the existing field that has the same value.
         */
        public static final String PAYMENT_NOW_WECHAT = "payment-now-wechat";
        public static final String PAYMENT_ALIPAY_WAP = "payment-alipay-wap";
        public static final String PAYMENT_ALIPAY_H5 = "payment-alipay-h5";
        public static final String PAYMENT_UPMP = "payment-upmp";
        public static final String PAYMENT_WANYOUBI = "payment-wanyoubi";
        public static final String PAYMENT_DAIJINJUAN = "payment-daijinjuan";
        public static final String PAYMENT_MANUALPAY = "payment-manualpay";
        public static final String PAYMENT_MAKE_SURE = "payment-make-sure";
        public static final String DIALOG_IMAGE_CLOSE = "dialog-image-close";
    }

    /**
     * UI字符串定义类
     */
    public static class UiStrings {
        /**
         * Display text is held as Chinese literals in the code itself, with no per-locale lookup
         * in these fields. Changing the wording means editing this class and recompiling the
         * callers.
         */
        public static final String LOGIN = "登录";
        public static final String SEND = "发送";
        public static final String OTHER_WAYS = "其他方式";
        public static final String PHONE_NUMBER_LOGIN = "手机号登录";
        public static final String PHONE_ONE_KEY_LOGIN = "手机一键登录";
        public static final String AUTHORIZE = "授权";
        public static final String SEND_VERIFY_CODE = "发送验证码";
        public static final String VERIFY_AND_ENTER_GAME = "验证并进入游戏";
        public static final String FINISH_BINDING = "完成绑定";
        public static final String RESET_AND_LOGIN = "重置并登录";
        public static final String VERIFY_NOW = "立即验证";
        /**
         * Same text as ResultCodes.ButtonTexts.confirmText. The two are separate literals, so
         * keeping them consistent has to be done by hand.
         */
        public static final String CONFIRM = "确定";
        public static final String OTHER_LOGIN_WAYS = "其他登录方式";
        public static final String RETRIEVE_PASSWORD = "找回密码";
        /**
         * The parentheses are full-width characters and are part of the value.
         */
        public static final String NO_REGISTRATION_NEEDED = "（无需注册）";
        /**
         * Same wording as PASSWORD_HINT with three spaces on each side, so it is 14 characters
         * long instead of 8. Any code that trims or measures the string will see the padding.
         */
        public static final String PASSWORD_HINT_PADDED = "   6-20位的密码   ";
        public static final String BRANDED_ACCOUNT_OR_PHONE_HINT = "示例账号/手机号";
        public static final String ACCOUNT_OR_PHONE_HINT = "账号/手机号";
        public static final String PASSWORD_HINT = "6-20位的密码";
        public static final String ENTER_PHONE_NUMBER = "输入手机号";
        public static final String ENTER_VERIFY_CODE = "输入验证码";
        /**
         * This is hint text only. It states the rule of 6 to 20 letters and digits with a leading
         * letter, but the constant does not enforce that rule.
         */
        public static final String ACCOUNT_FORMAT_HINT = "6-20位字母、数字,首位为字母";
        /**
         * Repeats PASSWORD_HINT exactly, just as ENTER_PHONE_NUMBER_SECOND repeats
         * ENTER_PHONE_NUMBER.
         */
        public static final String PASSWORD_HINT_SECOND = "6-20位的密码";
        public static final String OLD_PASSWORD_HINT = "6-20位的旧密码";
        public static final String NEW_PASSWORD_HINT = "6-20位的新密码";
        /**
         * The 4-digit length is written into the text itself. If the code length changes, every
         * prompt that states it must be updated, including ENTER_VERIFY_CODE_PROMPT and
         * ENTER_SMS_CODE.
         */
        public static final String ENTER_SMS_CODE_PROMPT = "请输入4位短信验证码";
        public static final String ENTER_ACCOUNT_PROMPT = "请输入6-20位字母、数字的账号";
        public static final String ENTER_VERIFY_CODE_PROMPT = "请输入4位数字的验证码";
        public static final String ENTER_ID_CARD_NAME = "输入身份证上的姓名";
        public static final String ENTER_ID_CARD_NUMBER = "输入身份证号码";
        public static final String ENTER_PHONE_NUMBER_SECOND = "输入手机号";
        public static final String ENTER_SMS_CODE = "输入4位数字的短信验证码";
        public static final String LOGIN_PASSWORD_HINT = "6-20位的登录密码";
        public static final String CERTIFICATION_SUCCESS = "恭喜!实名认证成功";
        public static final String REGISTER_ACCOUNT = "注册账号";
        public static final String USER_AGREEMENT = "用户协议";
        public static final String PRIVACY_POLICY = "隐私政策";
        public static final String ACCOUNT_SECURITY_LOW = "账号安全性低";
        public static final String BIND_WITHOUT_VERIFICATION = "免验证绑定";
        public static final String SMS_VERIFICATION = "短信验证";
        public static final String RESET_PASSWORD = "重置密码";
        public static final String CONTACT_SUPPORT = "联系客服";
        public static final String PACKAGE_INFO = "包体信息";
        /**
         * Takes its value from ResourceConstants.ResourceStrings.RESOURCE_TEXT, so edits made
         * there carry over here. It is a compile-time constant, and so inlined into callers, only
         * if that field is one too.
         */
        public static final String SHARED_RESOURCE_TEXT = ResourceConstants.ResourceStrings.RESOURCE_TEXT;
        public static final String EXIT_TO_LOGIN_PROMPT = "是否退出游戏，返回登录界面";
        public static final String PHONE_BIND_SUCCESS = "手机绑定成功";
        public static final String PHONE_UNBIND_SUCCESS = "手机解绑成功";
        public static final String PHONE_ONE_KEY_REGISTER = "手机一键注册";
        /**
         * These progress labels end in three ASCII dots, not in the single ellipsis character.
         */
        public static final String INITIALIZING = "初始化...";
        public static final String LOGGING_IN = "登录中...";
        public static final String REGISTERING = "注册中...";
        public static final String LOADING = "加载中...";
        public static final String VERIFYING = "验证中...";
        public static final String REQUESTING = "请求中...";
        public static final String SUBMITTING = "提交中...";
        public static final String PAYING = "支付中...";
        /**
         * A long notice kept as one literal and broken only across source lines. The text contains
         * no line breaks, so wrapping is left to whatever displays it.
         */
        public static final String CERTIFICATION_NOTICE =
                "根据国家相关规定，未完成实名认证将受到体验时长及消费限制，请完善实名信息，认证成功即可领取专属礼包。您的身份信息仅用于实名认证，我们将不会用于其他用途。";
        public static final String SKIP_TO_GUEST_MODE="暂不实名，进入游客模式";
        public static final String NON_MAINLAND_PLAYER="非中国大陆地区玩家";
        public static final String ANTI_ADDICTION_TITLE="未成年人防沉迷系统说明";
        /**
         * Uses \n for line breaks and runs of leading spaces to indent the sub-items under (3). It
         * displays as laid out only where newlines and repeated spaces are preserved.
         */
        public static final String ANTI_ADDICTION_RULES="根据国家相关规定，对未满18周岁的未成年人进行以下规范:\n（1）每日22点~次日8点不可登录游戏。\n（2）法定节假日每日累计游戏时长不可超过3小时、非法定节假日每日累计游戏不可超过1.5小时。\n（3）规范向未成年人提供付费服务:\n           8周岁以下用户不允许充值;\n           8周岁以上未满16周岁的用户单次充值金额不得超过50人民币，每月充值金额累计不得超过200元人民币;\n           16周岁以上的未成年用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。";
        /**
         * Unlike the display strings above, these two values are ASCII and spell out their own
         * field names.
         */
        public static final String CERTIFICATION_DETAIL_VIEW = "CERTIFICATION_DETAIL_VIEW";
        public static final String CERTIFICATION_VERIFY_VIEW = "CERTIFICATION_VERIFY_VIEW";

    }

}
