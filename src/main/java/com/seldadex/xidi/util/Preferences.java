/*
 * Persists login settings, a version-check time, recent machines and dormitory search history in
 * the default SharedPreferences, committing each write synchronously. Recent machines pass through
 * the static list: setRecentMachineNames reloads it from storage, merges and saves it as Gson
 * JSON, while setRecentTopMachineNames merges into whatever is in memory. Dormitory history is one
 * ampersand-separated string, newest first. CleanUserData wipes every key.
 */
package com.seldadex.xidi.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.seldadex.xidi.activity.base.APPContext;
import com.eg.laundry.types.LaundryMachine;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import model.RecentMachine;

/**
 * 存储首选项
 */
public class Preferences {
	// 记住密码
	private static final String rememberPasswordKey = "PREFERENCE_REMEMBER_PASSWORD";

	private static final String userNoKey = "PREFERENCE_USER_NO";

	private static final String passwordKey = "PREFERENCE_PASSWORD";
	private static final String historyDormitoryKey = "PREFERENCE_HISTORY_DORMITORY";
	private static final String recentMachineKey = "PREFERENCE_RECENT_MACHINE";
	private static final String checkVersionTimeKey = "PREFERENCE_CHECKVERTION_TIME";
	/**
	 * Starts empty and is replaced on each setRecentMachineNames call, so setRecentTopMachineNames
	 * sees stored entries only after such a reload.
	 */
	public static List<RecentMachine> list = new ArrayList<RecentMachine>();

	public static SharedPreferences getPref(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}


	public static void setRemeberPassword(Context context, boolean remember) {
		getPref(context).edit().putBoolean(rememberPasswordKey, remember).commit();
	}

	public static boolean getRememberPassword(Context context) {
		return getPref(context).getBoolean(rememberPasswordKey, false);
	}

	public static void setUserAccount(Context context, String account) {
		getPref(context).edit().putString(userNoKey, account).commit();
	}

	public static String getUserAccount(Context context) {
		return getPref(context).getString(userNoKey, null);
	}

	public static void setPassword(Context context, String password) {
		getPref(context).edit().putString(passwordKey, password).commit();
	}

	public static String getPassword(Context context) {
		return getPref(context).getString(passwordKey, null);
	}
	public static void setCheckVersionTime(Context context, long time) {
		getPref(context).edit().putLong(checkVersionTimeKey, time).commit();
	}

	public static  long getCheckVersionTime(Context context) {
		return getPref(context).getLong(checkVersionTimeKey, 0);
	}
	public static void  setRecentTopMachineNames(Context context,ArrayList<LaundryMachine> machines)
	{
		// Only the first three machines are merged. A machine whose device equals a stored entry's
		// device replaces it at the same index; others are appended.
		for(int i=0;i<Math.min(machines.size(), 3);i++)
		{
			RecentMachine mRecentMachine=new RecentMachine();
			mRecentMachine.setDevice(machines.get(i).getDevice());
			mRecentMachine.setName(machines.get(i).getName());
			boolean found=false;
			if(list==null)
			{
				list=new ArrayList<RecentMachine>();
			}
			if(list!=null&&list.size()!=0)
			{
				for(int j=0;j<list.size();j++)
				{
					if(list.get(j).getDevice().equals(machines.get(i).getDevice()))
					{
						list.remove(j);
						list.add(j,mRecentMachine);
						found=true;
						break;
					}
				}
			}
			if(!found)
			{
				list.add(mRecentMachine);
			}
		}
		
		// The whole list, not just the new machines, overwrites the stored value.
		String jsonSaved = new Gson().toJson(list);
		getPref(context).edit().putString(recentMachineKey, jsonSaved).commit();
		
	}

	public static void CleanUserData(Context context) {
		getPref(context).edit().clear().commit();

	}

	public static void setRecentMachineNames(Activity activity, ArrayList<LaundryMachine> machines) {
        APPContext.log("------------------>","保存历史记录");
		// Null when nothing is stored yet; the else branch below then starts a fresh list.
		list=getRecentMatchineNames(activity);
		for(int i=0;i<machines.size();i++)
		{
			RecentMachine recentMachine=new RecentMachine();
			recentMachine.setDevice(machines.get(i).getDevice());
			recentMachine.setName(machines.get(i).getName());
			boolean found=false;
			if( list!=null&& list.size()!=0)
			{
				if(list!=null&&list.size()!=0)
				{
					for(int j=0;j<list.size();j++)
					{
						// Matches by name: the device's name if non-null, else the entry's own
						// name, with the incoming machine keyed the same way. Entries without a
						// device never match, and a match is replaced in place.
						if(list.get(j).getDevice()!=null&&(list.get(j).getDevice().getName()!=null?list.get(j).getDevice().getName():list.get(j).getName()).equals(machines.get(i).getDevice().getName()!=null? machines.get(i).getDevice().getName():machines.get(i).getName()))
						{
							list.remove(j);
							list.add(j,recentMachine);
							found=true;
							break;
						}
					}
					if(!found)
					{
						list.add(recentMachine);
					}
				}
			}
			else
			{
				list=new ArrayList<>();
				list.add(recentMachine);
			}
		}
		
		String jsonSaved = new Gson().toJson(list);
		getPref(activity).edit().putString(recentMachineKey, jsonSaved).commit();
	}
	public static void setRecentMachineNames1(Activity activity, List<RecentMachine> machines) {
		String jsonSaved = new Gson().toJson( machines);
		getPref(activity).edit().putString(recentMachineKey, jsonSaved).commit();
	}

	public static List<RecentMachine> getRecentMatchineNames(Activity activity) {
		String recentMachinePref = getPref(activity).getString(recentMachineKey, null);
		List<RecentMachine> mRecentMachines_temp = new ArrayList<RecentMachine>();
		java.lang.reflect.Type type1 = new RecentMachineListType().getType();
		// Gson yields null when nothing is stored, so callers must handle a null list.
		List<RecentMachine> recentMachines = new Gson().fromJson(recentMachinePref, type1);
		if (recentMachines != null) {	
            APPContext.log("------------------>", "获取历史记录:" + recentMachines.size());
		}else {
			recentMachines = null;
		}
		return recentMachines;
	}
	
	/**
	 * 存储历史查询的寝室号
	 */
	public static void setHistoryDormitory(Context context,String dormitory){
		String history = getPref(context).getString(historyDormitoryKey, null);
		
		// Wrapping both sides in ampersands matches whole entries only. With history 101&202,
		// adding 10 checks &101&202& for &10& and finds nothing, while adding 101 matches and is
		// ignored.
		if(history == null || !("&" + history + "&").contains("&" + dormitory + "&")){
			StringBuilder builder = null;
			if(history != null){
				builder = new StringBuilder(history);
			}
			else {
				builder = new StringBuilder();
			}
			// Prepends so the newest comes first: adding 303 to 101&202 stores 303&101&202.
			builder.insert(0,dormitory+(history==null?"":"&"));
		
			getPref(context).edit().putString(historyDormitoryKey, builder.toString()).commit();
		}
	}
	
	/**
	 * 获取历史查询的寝室号
	 */
	public static String[] getHistoryDormitory(Context context){
		String history = getPref(context).getString(historyDormitoryKey, null);
		if(history != null){
			return history.split("&");
		}
		return null;
	}
}
