/*
 * Persists login credentials: the last username and password are stored encrypted with the device
 * id as key in LocalStorageMain, while the saved-account list is handled by AccountStore under the
 * same device id. Readers return an empty string when reading or decryption throws. saveAccount
 * writes the single username and password first, then adds the pair to the account list.
 */
package com.veldezo.zendanix.sdk.game.login.storage;

import android.content.Context;

import com.veldezo.zendanix.sdk.base.constant.Constants.PrefKeys;
import com.veldezo.zendanix.sdk.base.constant.Constants.StorageKeys;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.game.login.LoginManager;

import java.util.List;
import java.util.Map;

public class AccountStorage {



	public static List<Map<String, String>> loadAccounts(Context context) {
		return AccountStore.loadUsers(context,
				LoginManager.getInstance(context).getLoginParam(context).deviceId);
	}

	public static String getSavedUsername(Context context) {
		LocalStorageMain storage = LocalStorageMain.getInstance(context);
		String username="";
		try {
			// A missing key is read as "" and decrypted; any exception leaves username as "".
			username = CryptoUtil.decrypt(LoginManager.getInstance(context).getLoginParam(context).deviceId,
					storage.getString(PrefKeys.USERNAME, ""));
		}catch (Exception e){
			e.printStackTrace();
		}

		return username;
	}



	public static String getSavedPassword(Context context) {
		LocalStorageMain storage = LocalStorageMain.getInstance(context);
		String password="";
		try {
			password = CryptoUtil.decrypt(LoginManager.getInstance(context).getLoginParam(context).deviceId,
					storage.getString(StorageKeys.PASSWORD, ""));
		}catch (Exception e){
			e.printStackTrace();
		}

		return password;
	}



	public static void saveAccount(Context context, String username, String password) {
		try {

			// Each helper catches its own exceptions, so a failed username or password write does
			// not stop the list update below; the outer catch only sees failures from this last
			// call.
			saveUsername(context, username);
			savePassword(context, password);

			AccountStore.saveUserAccount(context,username,password,LoginManager.getInstance(context).getLoginParam(context).deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static void saveUsername(Context context, String username) {
		LocalStorageMain storage = LocalStorageMain.getInstance(context);
		try {
			storage.putString(PrefKeys.USERNAME,
					CryptoUtil.encrypt(LoginManager.getInstance(context).getLoginParam(context).deviceId,
							username));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void savePassword(Context context, String password) {
		LocalStorageMain storage = LocalStorageMain.getInstance(context);
		try {
			// Any exception is dropped without logging, so a failed save leaves the previous
			// stored password in place.
			storage.putString(StorageKeys.PASSWORD,
					CryptoUtil.encrypt(LoginManager.getInstance(context).getLoginParam(context).deviceId,
							password));
		} catch (Exception e) {

		}
	}

	public static void removeAccount(Context context, String account) {
		AccountStore.removeAccount(context, account,LoginManager.getInstance(context).getLoginParam(context).deviceId);
	}

	/**
	 * Removes only the given key from LocalStorageMain.
	 */
	public static void clearStoredValue(Context context, String key) {
		LocalStorageMain.getInstance(context).clear(key);
	}

}
