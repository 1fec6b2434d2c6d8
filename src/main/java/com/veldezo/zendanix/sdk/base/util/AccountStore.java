package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.constants.Constants;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountStore {

	public static final String cipherKey = "YOUR_CIPHER_KEY";

	/**
	 * 记录数据
	 * 
	 * @param context
	 * @return
	 */
	public static List<Map<String, String>> loadRecords(Context context) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		String accountsRecord = CacheUtil.getSharedString(context, Constants.StorageKeys.RECORDS);
		try {
			if (!TextUtils.isEmpty(accountsRecord)) {
				JSONArray jsonArrayRecords = new JSONArray(accountsRecord);
				for (int i = 0; i < jsonArrayRecords.length(); i++) {

					JSONObject jsonObject = jsonArrayRecords.optJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put(Constants.StorageKeys.RECORD_ID,
							CryptoUtil.decrypt(cipherKey,
									jsonObject.optString(Constants.StorageKeys.RECORD_ID)));

					map.put(Constants.StorageKeys.KEY,
							CryptoUtil.decrypt(cipherKey,
									jsonObject.optString(Constants.StorageKeys.KEY)));

					map.put(Constants.StorageKeys.PHONE,
							CryptoUtil.decrypt(cipherKey,
									jsonObject.optString(Constants.StorageKeys.PHONE)));

					map.put(Constants.StorageKeys.RECORD_EXTRA,
							CryptoUtil.decrypt(cipherKey,
									jsonObject.optString(Constants.StorageKeys.RECORD_EXTRA)));

					list.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;

	}

	public static List<Map<String, String>> loadUsers(Context context, String key) {
		LocalStorageMain storage = LocalStorageMain.getInstance(context);
		int accountMode = storage.getInt(Constants.StorageKeys.ACCOUNT_MODE_KEY, 1);
		String accountsString = "";
		// 获取当前接口设置
		if (accountMode == 2) {
			accountsString = CacheUtil.getSharedString(context, Constants.StorageKeys.ACCOUNTS_ALT_KEY);
		} else {
			accountsString = CacheUtil.getSharedString(context, Constants.StorageKeys.ACCOUNTS_KEY);
		}
		JSONArray accountsArray;
		try {
			accountsArray =
					TextUtils.isEmpty(accountsString) ? new JSONArray() : new JSONArray(accountsString);
		} catch (JSONException e1) {
			accountsArray = new JSONArray();
			e1.printStackTrace();
		}

		BufferedReader reader = null;
		if (isExternalStorageMounted()) {

			String srcPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File file;
			if (accountMode == 2) {
				file = new File(srcPath + "/chuanjians/userInfo");
			} else {
				file = new File(srcPath + "/zendanix/userInfo");
			}
			if (file.exists()) {
				try { //将SD卡缓存的用户数据，在这里更新至账号列表
					reader = new BufferedReader(new FileReader(file));
					String temp = null;
					while ((temp = reader.readLine()) != null) {
						boolean isHave = true;

						String tokens[] = temp.split(",");
						token: { //check if have this token
							for (int i = 0; i < accountsArray.length(); i++) {
								JSONObject user = accountsArray.optJSONObject(i);
								String acUserName =
										user.optString(Constants.StorageKeys.NAME);
								if (tokens[0].equals(acUserName)) {
									isHave = false;
									break token;
								}
							}
						}

						if (isHave) {
							JSONObject user2 = new JSONObject();
							user2.put(
									Constants.StorageKeys.NAME,
									tokens[0]);
							user2.put(
									Constants.StorageKeys.PASSWORD,
									tokens[1]);
							accountsArray.put(user2);
						}
					}
					if (accountMode == 2) {
						CacheUtil.putSharedString(context, Constants.StorageKeys.ACCOUNTS_ALT_KEY,
								accountsArray.toString());
					} else {
						CacheUtil.putSharedString(context, Constants.StorageKeys.ACCOUNTS_KEY,
								accountsArray.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (reader != null) {
							reader.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}///结束同步SD卡

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < accountsArray.length(); i++) {
			JSONObject user = accountsArray.optJSONObject(i);
			Map<String, String> map = new HashMap<String, String>();
			try {
				map.put(Constants.StorageKeys.NAME,
						CryptoUtil
								.decrypt(
										cipherKey,
										user.optString(Constants.StorageKeys.NAME)));
				map.put(
						Constants.StorageKeys.PASSWORD,
						CryptoUtil
								.decrypt(cipherKey,
										user
												.optString(Constants.StorageKeys.PASSWORD)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			list.add(map);
		}
		return list;
	}

	/**
	 * 保存手机号和登录授权串
	 * 
	 * @param context
	 * @param phone
	 * @param loginAuth
	 */
	public static void savePhoneCredentials(Context context, String phone, String loginAuth) {
		if (TextUtils.isEmpty(phone)) {
			return;
		}
		try {
			JSONObject phoneInfo = new JSONObject();
			phoneInfo.put(Constants.DeviceKeys.PHONE, CryptoUtil.encrypt(cipherKey, phone));
			phoneInfo.put(Constants.DeviceKeys.LOGIN_AUTH, CryptoUtil.encrypt(cipherKey, loginAuth));
			LocalStorageMain storage = LocalStorageMain.getInstance(context);
			int accountMode = storage.getInt(Constants.StorageKeys.ACCOUNT_MODE_KEY, 1);
			// 获取当前接口设置
			if (accountMode == 2) {
				CacheUtil.putSharedString(context, Constants.StorageKeys.PHONE_INFO_ALT_KEY,
						phoneInfo.toString());
			} else {
				CacheUtil.putSharedString(context, Constants.StorageKeys.PHONE_INFO_KEY,
						phoneInfo.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		writePhoneInfo(context, phone, loginAuth);
	}

	private static JSONArray buildAccountArray(JSONArray accountsArray, String userName,
			String password) throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, JSONException {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		//解析accountsArray到集合data中

		for (int i = 0; i < accountsArray.length(); i++) {

			JSONObject jsonObject = accountsArray.optJSONObject(i);
			Map<String, String> map = new HashMap<String, String>();
			map.put(Constants.StorageKeys.NAME,
					CryptoUtil
							.decrypt(
									cipherKey,
									jsonObject.optString(Constants.StorageKeys.NAME)));
			map.put(Constants.StorageKeys.PASSWORD, CryptoUtil
					.decrypt(cipherKey,
							jsonObject
									.optString(Constants.StorageKeys.PASSWORD)));
			data.add(map);
		}
		//把最新的用户名和密码放入集合0号位置 

		Map<String, String> map = new HashMap<String, String>();
		map.put(Constants.StorageKeys.NAME, userName);
		map.put(Constants.StorageKeys.PASSWORD, password);
		data.add(0, map);
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			Map<String, String> u = data.get(i);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(Constants.StorageKeys.NAME, CryptoUtil
					.encrypt(cipherKey,
							u.get(Constants.StorageKeys.NAME)));
			jsonObject
					.put(Constants.StorageKeys.PASSWORD, CryptoUtil
							.encrypt(cipherKey,
									u
											.get(Constants.StorageKeys.PASSWORD)));
			jsonArray.put(jsonObject);
		}
		return jsonArray;
	}

	/**
	 * 保存账号，并移至账号列表首位
	 * 
	 * @param context
	 * @param userName
	 * @param password
	 * @param user
	 */
	public static void saveUserAccount(Context context, String userName, String password,
			String user) {
		LocalStorageMain storage = LocalStorageMain.getInstance(context);
		int accountMode = storage.getInt(Constants.StorageKeys.ACCOUNT_MODE_KEY, 1);
		String accountsString = "";
		// 获取当前接口设置
		if (accountMode == 2) {
			accountsString = CacheUtil.getSharedString(context, Constants.StorageKeys.ACCOUNTS_ALT_KEY);
		} else {
			accountsString = CacheUtil.getSharedString(context, Constants.StorageKeys.ACCOUNTS_KEY);
		}

		try {
			JSONArray accountsArray = null;
			if (!TextUtils.isEmpty(accountsString)) {
				accountsArray = new JSONArray(accountsString);

				int index = -1;
				for (int i = 0; i < accountsArray.length(); i++) {
					JSONObject jsonObject = accountsArray.optJSONObject(i);
					String userName2 =
							CryptoUtil
									.decrypt(cipherKey,
											jsonObject
													.optString(Constants.StorageKeys.NAME));
					if (userName.equals(userName2)) {
						if (!TextUtils.isEmpty(password)) {
							jsonObject.put(
									Constants.StorageKeys.PASSWORD,
									CryptoUtil.encrypt(cipherKey, password));
						}
						index = i;
						break;
					}
				}
				if (index > -1) {
					JSONArray accountsArray2 = new JSONArray();
					userName =
							CryptoUtil
									.decrypt(
											cipherKey,
											accountsArray
													.getJSONObject(index)
													.optString(Constants.StorageKeys.NAME));
					password =
							CryptoUtil
									.decrypt(
											cipherKey,
											accountsArray
													.getJSONObject(index)
													.optString(Constants.StorageKeys.PASSWORD));
					for (int i = 0; i < accountsArray.length(); i++) {
						if (i != index) {
							accountsArray2.put(accountsArray.getJSONObject(i));
						}
					}
					accountsArray = accountsArray2;
				}
				accountsArray = buildAccountArray(accountsArray, userName, password);
			} else {
				accountsArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(Constants.StorageKeys.NAME,
						CryptoUtil.encrypt(cipherKey, userName));
				jsonObject.put(Constants.StorageKeys.PASSWORD,
						CryptoUtil.encrypt(cipherKey, password));
				accountsArray.put(jsonObject);
			}
			if (accountMode == 2) {
				CacheUtil.putSharedString(context, Constants.StorageKeys.ACCOUNTS_ALT_KEY,
						accountsArray.toString());
			} else {
				CacheUtil.putSharedString(context, Constants.StorageKeys.ACCOUNTS_KEY,
						accountsArray.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			List<Map<String, String>> accountlist = loadUsers(context, cipherKey);
			if (isExternalStorageMounted()) {
				String srcPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				File file;
				if (accountMode == 2) {
					file = new File(srcPath + "/chuanjians/userInfo");
				} else {
					file = new File(srcPath + "/zendanix/userInfo");
				}
				file.getParentFile().mkdirs(); //如果文件夹不存,自动创建
				if (!file.exists()) {
					file.createNewFile();
				}

				for (int i = 0; i < accountlist.size(); i++) {
					if (accountlist.get(i)
							.get(Constants.StorageKeys.NAME)
							.equals(userName)) {
						accountlist.remove(accountlist.get(i));
					}

				}
				//将用户信息添加至集合第零位
				Map<String, String> map = new HashMap<String, String>();
				map.put(Constants.StorageKeys.NAME, userName);
				map.put(Constants.StorageKeys.PASSWORD, password);
				accountlist.add(0, map);
				FileWriter fileWriter = new FileWriter(file);
				fileWriter.write("");
				fileWriter.close();
				FileOutputStream fos = new FileOutputStream(file, true);
				for (int i = 0; i < accountlist.size(); i++) {

					String content =
							new StringBuilder()
									.append(
											CryptoUtil
													.encrypt(
															cipherKey,
															accountlist
																	.get(i)
																	.get(Constants.StorageKeys.NAME)
																	.toString()))
									.append(",")

									.append(
											CryptoUtil
													.encrypt(
															cipherKey,
															accountlist
																	.get(i)
																	.get(Constants.StorageKeys.PASSWORD)
																	.toString())).append("\n").toString();

					fos.write(new String(content).getBytes("UTF-8"));
				}
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据记录ID查找记录
	 * 
	 * @param context
	 * @param recordId
	 * @return
	 */
	public static Map<String, String> findRecord(Context context, String recordId) {
		List<Map<String, String>> list = loadRecords(context);

		for (int i = 0; i < list.size(); i++) {
			Map<String, String> val = list.get(i);
			String val2 = val.get(Constants.StorageKeys.RECORD_ID);
			if (val2 != null && val2.equals(recordId)) {
				return val;
			}
		}
		return new HashMap<String, String>();
	}

	public static void saveRecord(Context context, String recordId, String phone, String extra,
			String key) {
		int index = -1;
		String accountsRecord = CacheUtil.getSharedString(context, Constants.StorageKeys.RECORDS);
		try {

			JSONArray accountsArray = null;
			if (TextUtils.isEmpty(accountsRecord)) {
				accountsArray = new JSONArray();
			} else {
				accountsArray = new JSONArray(accountsRecord);
				for (int i = 0; i < accountsArray.length(); i++) {
					JSONObject jsonObject = accountsArray.optJSONObject(i);
					String id =
							CryptoUtil.decrypt(cipherKey,
									jsonObject.optString(Constants.StorageKeys.RECORD_ID));
					if (recordId.equals(id)) {
						jsonObject.put(Constants.StorageKeys.KEY,
								CryptoUtil.encrypt(cipherKey, key));
						jsonObject.put(Constants.StorageKeys.PHONE,
								CryptoUtil.encrypt(cipherKey, phone));
						jsonObject.put(Constants.StorageKeys.RECORD_EXTRA,
								CryptoUtil.encrypt(cipherKey, extra));
						index = i;
						break;
					}
				}
			}
			if (index == -1) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(Constants.StorageKeys.RECORD_ID,
						CryptoUtil.encrypt(cipherKey, recordId));
				jsonObject.put(Constants.StorageKeys.KEY,
						CryptoUtil.encrypt(cipherKey, key));
				jsonObject.put(Constants.StorageKeys.PHONE, CryptoUtil.encrypt(cipherKey, phone));
				jsonObject.put(Constants.StorageKeys.RECORD_EXTRA,
						CryptoUtil.encrypt(cipherKey, extra));
				accountsArray.put(jsonObject);
			}
			CacheUtil.putSharedString(context, Constants.StorageKeys.RECORDS,
					accountsArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 确认历史列表中是否有某账号信息
	 * 
	 * @param context
	 * @param userName
	 * @param password
	 * @return
	 */
	public static boolean isAccountUnused(Context context, String userName, String password) {
		try {
			int index = -1;
			List<Map<String, String>> accountlist = loadUsers(context, cipherKey);

			for (int i = 0; i < accountlist.size(); i++) {
				String val =
						CryptoUtil.encrypt(cipherKey, accountlist.get(i).get(Constants.StorageKeys.NAME));

				if (val != null && val.equals(userName)) {
					index = i;
					break;
				}

			}
			return index < 0;
		} catch (Exception e) {

			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 获取第一个账号
	 * 
	 * @param context
	 * @return
	 */
	public static Map<String, String> getFirstAccount(Context context) {
		List<Map<String, String>> list = loadUsers(context, cipherKey);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 删除所有用户信息和用户记录
	 * 
	 * @param context
	 */
	public static void clearUserInfo(Context context) {
		LocalStorageMain storage = LocalStorageMain.getInstance(context);
		int accountMode = storage.getInt(Constants.StorageKeys.ACCOUNT_MODE_KEY, 1);
		try {
			if (isExternalStorageMounted()) {
				String srcPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				File file;
				if (accountMode == 2) {
					file = new File(srcPath + "/chuanjians/userInfo");
				} else {
					file = new File(srcPath + "/zendanix/userInfo");
				}
				if (file.exists()) {
					FileWriter fileWriter = new FileWriter(file);
					fileWriter.write("");
					fileWriter.close();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		// 获取当前接口设置
		if (accountMode == 2) {
			CacheUtil.putSharedString(context, Constants.StorageKeys.ACCOUNTS_ALT_KEY,
					new JSONArray().toString());
		} else {
			CacheUtil.putSharedString(context, Constants.StorageKeys.ACCOUNTS_KEY,
					new JSONArray().toString());
		}

	}

	/**
	 * 恢复
	 * 
	 * @param context
	 * @param userList
	 */
	private static void restoreAccounts(Context context, List<Map<String, String>> userList,
			String cipherKey) {
		clearUserInfo(context);
		Collections.reverse(userList); //倒序，为了从后保存，保持显示时候正确顺序
		Iterator<Map<String, String>> iterator = userList.iterator();
		while (iterator.hasNext()) {
			Map<String, String> map = iterator.next();
			String userName =
					map.get(Constants.StorageKeys.NAME);
			String password =
					map.get(Constants.StorageKeys.PASSWORD);
			saveUserAccount(context, userName, password, AccountStore.cipherKey);
		}
	}

	private static boolean isExternalStorageMounted() {

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	//写入相关用户信息,手机号码
	public static void writePhoneInfo(Context context, String phone, String loginAuth) {
		try {
			if (isExternalStorageMounted()) {
				String srcPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				File file;
				LocalStorageMain storage = LocalStorageMain.getInstance(context);
				int accountMode = storage.getInt(Constants.StorageKeys.ACCOUNT_MODE_KEY, 1);

				if (accountMode == 2) {
					file = new File(srcPath + "/chuanjians/phoneInfo");
				} else {
					file = new File(srcPath + "/zendanix/phoneInfo");
				}
				file.getParentFile().mkdirs(); //如果文件夹不存,自动创建
				if (!file.exists()) {
					file.createNewFile();
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone", phone);
				map.put("loginAuth", loginAuth);

				FileWriter fileWriter = new FileWriter(file);
				fileWriter.write("");
				fileWriter.close();
				FileOutputStream fos = new FileOutputStream(file, true);
				String content =
						new StringBuilder()
								.append(CryptoUtil.encrypt(cipherKey, phone))
								.append(",")
								.append(CryptoUtil.encrypt(cipherKey, loginAuth))
								.append("\n").toString();

				fos.write(new String(content).getBytes("UTF-8"));
				fos.close();
			} else {
				DebugLog.logDebug("!CardExist  ");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删号
	 * 
	 * @param context
	 * @param userName
	 * @param password
	 */
	public static void removeAccount(Context context, String userName, String password) {
		try {
			List<Map<String, String>> list = loadUsers(context, cipherKey);
			Iterator<Map<String, String>> iterator = list.iterator();
			while (iterator.hasNext()) {
				Map<String, String> map = iterator.next();
				String val2 =
						map.get(Constants.StorageKeys.NAME);
				if (val2 != null && val2.equals(userName)) {
					list.remove(map);
					break;
				}
			}
			restoreAccounts(context, list, cipherKey);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//读取SD卡的用户相关信息
	//手机号，登录授权串
	public static Map<String, String> loadPhoneInfo(Context context) {
		LocalStorageMain storage = LocalStorageMain.getInstance(context);
		int accountMode = storage.getInt(Constants.StorageKeys.ACCOUNT_MODE_KEY, 1);
		String accountsString = "";

		Map<String, String> map = new HashMap<String, String>();

		if (isExternalStorageMounted()) {
			String srcPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File file;
			if (accountMode == 2) {
				file = new File(srcPath + "/chuanjians/phoneInfo");
			} else {
				file = new File(srcPath + "/zendanix/phoneInfo");
			}
			if (file.exists()) {
				try {
					FileReader reader = new FileReader(file);

					BufferedReader br = new BufferedReader(reader);
					String temp = null;

					while ((temp = br.readLine()) != null) {
						String tokens[] = temp.split(",");
						map.put("phone",
								CryptoUtil.decrypt(cipherKey, tokens[0]));
						map.put("loginAuth",
								CryptoUtil.decrypt(cipherKey, tokens[1]));

					}
					reader.close();
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				DebugLog.logDebug("！file.exists() ");
			}
		}

		// 获取当前接口设置
		if (accountMode == 2) {
			accountsString =
					CacheUtil.getSharedString(context,
							Constants.StorageKeys.PHONE_INFO_ALT_KEY);
		} else {
			accountsString =
					CacheUtil.getSharedString(context, Constants.StorageKeys.PHONE_INFO_KEY);
		}
		if (TextUtils.isEmpty(accountsString)) {
			if (!TextUtils.isEmpty(map.get("phone"))) {
				savePhoneCredentials(context, map.get("phone"),
						map.get("loginAuth"));
			}
		} else {
			// 以本地缓存中的记录为准
			try {
				JSONObject phoneInfo = new JSONObject(accountsString);
				map.put("phone", CryptoUtil.decrypt(
						cipherKey, phoneInfo.optString("phone")));
				map.put("loginAuth", CryptoUtil.decrypt(
						cipherKey, phoneInfo.optString("loginAuth")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;

	}
}
