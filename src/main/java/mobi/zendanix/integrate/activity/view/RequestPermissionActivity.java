/*
 * Shows an empty full-screen layout and passes the permissions in the "permissions" extra to
 * PermissionHelper. Activity results and runtime-permission results carrying
 * Constants.REQUEST_CODE are then forwarded to PermissionHelper; other request codes are ignored.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import mobi.zendanix.integrate.game.Constants;

/**
 * 请求权限的页面
 *
 */
public class RequestPermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("abc","RequestPermissionActivity  onCreate()");

        //空白的页面，用于请求权限
        LinearLayout linearLayout=new LinearLayout(this);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        setContentView(linearLayout);

        //获取需要申请的权限
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        PermissionHelper.requestPermissions(this, permissions);
    }

    /**
     * 获取权限请求返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("abc","RequestPermissionActivity  onActivityResult()");
        // Only Constants.REQUEST_CODE is forwarded; any other code is dropped without calling
        // super.
        switch (requestCode) {
            case Constants.REQUEST_CODE:
                PermissionHelper.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 运行时权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Constants.REQUEST_CODE:
                PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
