/*
 * Starts the MdidSdkHelper identifier SDK and passes the OAID it produces to a callback supplied
 * by the caller. initSdk turns the start code into a success flag. The id itself arrives later
 * through OnSupport, which this object receives because it registers itself as the listener.
 */
package mobi.zendanix.tj;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import mobi.zendanix.tj.util.DebugLog;

public class OaidInitializer implements IIdentifierListener {
    private OaidCallback callback;

    public interface OaidCallback {
        void onResult(@NonNull String oaid);
    }

    public OaidInitializer(Context context, OaidCallback callback) {
        this.callback = callback;
    }

    public boolean initSdk(Context cxt) {
        boolean sdk;
        int nres = startSdk(cxt);
        // Codes 1008611, 1008612, 1008613 and 1008615 return false. Code 1008614, whose log says
        // the result comes back asynchronously in the callback, returns true, and so does any code
        // not listed.
        if (nres == 1008612) {
            sdk = false;
            DebugLog.debugLog("OAID-不支持的设备");
        } else if (nres == 1008613) {
            sdk = false;
            DebugLog.debugLog("OAID-加载配置文件出错");
        } else if (nres == 1008611) {
            sdk = false;
            DebugLog.debugLog("OAID-不支持的设备厂商");
        } else if (nres == 1008614) {
            sdk = true;
            DebugLog.debugLog("OAID-获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (nres == 1008615) {
            sdk = false;
            DebugLog.debugLog("OAID-反射调用出错");
        } else {
            DebugLog.debugLog("MdidSdkHelper return value: " + String.valueOf(nres));
            sdk = true;
        }
        return sdk;
    }

    private int startSdk(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        DebugLog.debugLog("OnSupport：" + "isSupport=" + isSupport + ", IdSupplier=" + _supplier);
        // The callback runs only when a supplier is given and a callback was set; the OAID is
        // passed on exactly as getOAID returns it.
        if (_supplier != null) {
            String oaid = _supplier.getOAID();
            if (callback != null) {
                callback.onResult(oaid);
            }
        }
    }
}
