package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/** Tells why the permissions are asked; "去授权" asks the system, "暂不授权" goes on without them. */
public class PermissionDialog extends AlertDialog {
    public PermissionDialog(final Activity activity, final String[] permissions) {
        super(activity);
        setTitle("权限申请");
        setMessage("为保障游戏正常运行和账号安全，需要获取设备信息和存储权限。");
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "去授权", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, RequestPermissionActivity.class);
                intent.putExtra("permissions", permissions);
                activity.startActivity(intent);
            }
        });
        setButton(BUTTON_NEGATIVE, "暂不授权", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionHelper.confirm();
            }
        });
    }
}
