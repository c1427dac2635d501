/*
 * Keeps a user name, password, park id and two boolean flags in a private SharedPreferences file,
 * and holds each value in a static field so later reads skip storage. Each getter loads its value
 * lazily, defaulting to "" or false when the key is absent. Each saver updates the field first and
 * then writes through to the file with commit. Once a field is cached, values written to the same
 * file by other code are not seen.
 */
package com.example.eyb.util;

import android.content.SharedPreferences;

import com.example.eyb.EYBApplication;

public class SharedPreferencesUtil {


	private static SharedPreferences mySharedPreferences;
	
	/**
	 * Opens the file on first use through the application object, which must exist before any
	 * getter or saver runs.
	 */
	private static void setSharedPreferences() {
		if (mySharedPreferences == null){
			mySharedPreferences = EYBApplication.getApplication()
					.getSharedPreferences("tlq", EYBApplication.getApplication().MODE_PRIVATE);
		}
			
	}
	
	
	// Values are cached in memory after the first read.
	private static String userName = null;
	public static String getUserName(){
		if (userName == null) {
			setSharedPreferences();
			userName = mySharedPreferences
					.getString("userName", "");
		}
		return userName;
	}
	public static void saveUserName(String userNameStr){
		userName = userNameStr;
		setSharedPreferences();
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("userName", userNameStr);
		// commit writes synchronously and blocks the calling thread until the value is stored.
		editor.commit();
	} 
	
	/**
	 * Saving null leaves this cache null, so the next getPassWord reads storage again.
	 */
	private static String passWord = null;
	public static String getPassWord(){
		if (passWord == null) {
			setSharedPreferences();
			passWord = mySharedPreferences
					.getString("passWord", "");
		}
		return passWord;
	}
	public static void savePassWord(String passWordStr){
		passWord = passWordStr;
		setSharedPreferences();
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("passWord", passWordStr);
		editor.commit();
	}
	
	
	private static String parkId = null;
	public static String getParkId(){ 
		if (parkId == null) {
			setSharedPreferences();
			parkId = mySharedPreferences
					.getString("parkId", "");
		}
		return parkId;
	}
	public static void saveParkId(String parkIdStr){
		parkId = parkIdStr;
		setSharedPreferences();
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("parkId", parkIdStr);
		editor.commit();
	}
	
	
	
	
	private static Boolean loginFlag = null;
	public static void saveLoginFlag(Boolean typeFlag){
		loginFlag = typeFlag;
		setSharedPreferences();
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// typeFlag is unboxed here, so callers must pass a non-null Boolean.
		editor.putBoolean("loginFlag", typeFlag);
		editor.commit();
	}
	public static Boolean getLoginFlag(){
		// When nothing has been saved, this reads false, so after the first read the result is
		// never null.
		if (loginFlag == null) {
			setSharedPreferences();
			loginFlag = mySharedPreferences
					.getBoolean("loginFlag", false);
		}
		return loginFlag;
	}
	
	
	/**
	 * Uses the same caching and false default as loginFlag, under the key "messageFlag".
	 */
	private static Boolean messageFlag = null;
	public static void saveMessageFlag(Boolean typeFlag){
		messageFlag = typeFlag;
		setSharedPreferences();
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean("messageFlag", typeFlag);
		editor.commit();
	}
	public static Boolean getMessageFlag(){
		if (messageFlag == null) {
			setSharedPreferences();
			messageFlag = mySharedPreferences
					.getBoolean("messageFlag", false);
		}
		return messageFlag;
	}
	
}
