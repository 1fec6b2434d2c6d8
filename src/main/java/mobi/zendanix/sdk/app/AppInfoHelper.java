/*
 * Reads package details through PackageManager to build AppInfo objects: either a list for each
 * non-system installed app, or one record for the running app. For the running app it also stores
 * a certificate hash. It then fills package and channel values from AppendixLoader when that
 * returns an object, and from manifest meta-data through MetaDataUtil otherwise.
 */
package mobi.zendanix.sdk.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.app.appendix.Appendix;
import mobi.zendanix.sdk.app.appendix.AppendixLoader;
import mobi.zendanix.sdk.constants.SdkConstants;
import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.util.Logger;
import mobi.zendanix.sdk.util.MetaDataUtil;

/**
 * App信息，
 */
public class AppInfoHelper {

	/**
	 * 获取已安装的非系统应用信息
	 * 
	 * @see {@link PackageManager#getInstalledPackages(int)}
	 */
	public static List<AppInfo> getInstalledApps(Context context) {
		List<AppInfo> result = new ArrayList<AppInfo>();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> appList = pm.getInstalledPackages(0);
		for (PackageInfo app : appList) {   
			int flags = app.applicationInfo.flags;
			// Keeps a package only when the FLAG_SYSTEM bit is clear; for example flags holding
			// FLAG_SYSTEM give a nonzero AND and the app is skipped.
			if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				// Only name, package, version name and version code are filled here; signature and
				// channel fields stay null.
				AppInfo appInfo = new AppInfo();
				appInfo.setAppName(app.applicationInfo.loadLabel(
						context.getPackageManager()).toString());
				appInfo.setPackageName(app.packageName);
				appInfo.setVersion(app.versionName);
				appInfo.setVersionCode(app.versionCode);
				result.add(appInfo);
			}
		}
		return result;
	}

	/**
	 * 获取当前App的信息
	 */
	@SuppressLint("PackageManagerGetSignatures")
	public static AppInfo getCurrentAppInfo(Context context) {
		// A null context yields null, while any later failure still returns a possibly partly
		// filled object.
		if (context == null) {
			return null;
		}
		AppInfo appInfo = new AppInfo();
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo app = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			if (app != null) {
				appInfo.setAppName(app.applicationInfo.loadLabel(
						context.getPackageManager()).toString());
				appInfo.setPackageName(app.packageName);
				appInfo.setVersion(app.versionName);
				appInfo.setVersionCode(app.versionCode);
			}
			// Signatures need a second lookup with GET_SIGNATURES, since the first query asked
			// only for GET_CONFIGURATIONS.
			PackageInfo sign = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (sign != null) {
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				Signature[] signs = sign.signatures;
				if (signs != null && signs.length > 0) {
					for (Signature signature : signs) {
						ByteArrayInputStream stream = new ByteArrayInputStream(
								signature.toByteArray());
						X509Certificate cert = (X509Certificate) cf
								.generateCertificate(stream);
						// The certificate's encoded bytes go to Hash.MD5Bytes and its result is
						// stored as the signature.
						String publicKey = Hash.MD5Bytes(cert.getEncoded());
						appInfo.setSignature(publicKey);
						// Only the first signature is used; the loop stops after one pass.
						break;
					}
				}
			}
			// 读取打包配置文件，如果存在，则以这个为准
			Appendix appendix = AppendixLoader.loadAppendix(context);
			if (appendix != null) {
				appInfo.setPackageId(appendix.getPackageId());

				appInfo.setChannelId(appendix.getChannelId());
				appInfo.setChannelParam1(appendix.getChannelParam1());
				appInfo.setChannelParam2(appendix.getChannelParam2());
				appInfo.setChannelParam3(appendix.getChannelParam3());
				appInfo.setChannelParam4(appendix.getChannelParam4());
			} else {
			  //否则，从 meta-data 读取
				appInfo.setPackageId(MetaDataUtil.getString(context,
						SdkConstants.ParamKeys.PACKAGE_ID, ""));

				appInfo.setChannelId(MetaDataUtil.getString(context,
						SdkConstants.ParamKeys.CHANNEL_ID, ""));
				appInfo.setChannelParam1(MetaDataUtil.getString(context,
						SdkConstants.ParamKeys.CHANNEL_PARAM1, ""));
				appInfo.setChannelParam2(MetaDataUtil.getString(context,
						SdkConstants.ParamKeys.CHANNEL_PARAM2, ""));
				appInfo.setChannelParam3(MetaDataUtil.getString(context,
						SdkConstants.ParamKeys.CHANNEL_PARAM3, ""));
				appInfo.setChannelParam4(MetaDataUtil.getString(context,
						SdkConstants.ParamKeys.CHANNEL_PARAM4, ""));
			}
		} catch (Exception e) {
			// Any exception, such as a package that cannot be found or a certificate that fails to
			// parse, is printed and logged, and fields set before it keep their values.
			e.printStackTrace();
			Logger.e(e);
		}
		
		return appInfo;
	}
}
