package com.veldezo.zendanix.sdk.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.cmd.ResponseCmdGetVerifyCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void aCommandsParamsCarryTheCommonParamsWithTheFirstSavedDoubtableId() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceUtils.saveIfEmpty(context, "first");
        DeviceUtils.saveIfEmpty(context, "second");

        CommonParams header = CommonParams.create(context);
        ResponseCmdGetVerifyCode.Params params = new ResponseCmdGetVerifyCode.Params();
        params.phone = "13800000000";
        CommonUtils.copyFields(header, params);

        assertEquals("first", params.doubtableId);
        assertNotNull(params.sdkModel);
        assertEquals(header.sdkModel, params.sdkModel);
        assertEquals(header.pyVersion, params.pyVersion);
        // fields that only the command has are left as they were
        assertEquals("13800000000", params.phone);
    }

    @Test
    public void inputRulesOfRegistrationAndRealName() {
        assertTrue(CommonUtils.isPhoneNumber("13800000000"));
        assertFalse(CommonUtils.isPhoneNumber("1380000000"));
        assertFalse(CommonUtils.isPhoneNumber("23800000000"));
        assertTrue(CommonUtils.startsWithLetter("a12345"));
        assertFalse(CommonUtils.startsWithLetter("1abcde"));
        assertFalse(CommonUtils.isAlphanumeric("abc_123"));
        assertFalse(CommonUtils.isNonChinese("abc中"));
        assertTrue(CommonUtils.isChineseOnly("张三"));
        assertFalse(CommonUtils.isChineseOnly("张3"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText id = new EditText(activity);
        id.setText("11010519491231002x");
        assertTrue(CommonUtils.validateIdCard(id));
        // one digit off breaks the check digit
        id.setText("110105194912310021");
        assertFalse(CommonUtils.validateIdCard(id));
    }
}
