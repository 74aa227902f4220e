/*
 * Stores and reads app settings and counters in one private SharedPreferences file, which the
 * constructor opens. Each setter writes one key and commits it before returning. Each getter
 * returns a fixed default when its key is absent.
 */
package com.normeto.makkah;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	/**
	 * Name of the preferences file; the other strings are the keys stored in it.
	 */
	String MASTER_NAME = "mysticmatrix_master";
	String RATE_THIS_APP_PREF = "rateThisAppPref";
	String RATE_THIS_APP_COUNT = "rateThisAppCount";
	String Speed_controler = "speedcont";
	String Chose_Background = "chose_back_str";
	String Density_controler = "densitycont";
	String COUNT_THIS_APP_PREF = "countThisAppPref";
	String REVIW_THIS_APP_PREF = "vibrateThisAppPref";
	String fingerButton = "toast activity";
	SharedPreferences mysticMatrixPref;

	public Preferences(Context context) {
		mysticMatrixPref = context.getSharedPreferences(MASTER_NAME,
				Context.MODE_PRIVATE);
	}

	void setRateThisAppPref(boolean rating) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putBoolean(RATE_THIS_APP_PREF, rating);
		// commit() writes to storage synchronously before returning.
		prefEditor.commit();
	}

	boolean getRateThisAppPref() {
		return mysticMatrixPref.getBoolean(RATE_THIS_APP_PREF, false);
	}

	void setRateAppCount(int updatedCount) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(RATE_THIS_APP_COUNT, updatedCount);
		prefEditor.commit();
	}

	int getRateThisAppCount() {
		return mysticMatrixPref.getInt(RATE_THIS_APP_COUNT, 0);
	}

	/**
	 * Reads the current count and stores it plus one; because the getter defaults to 1, the first
	 * call on an empty file stores 2.
	 */
	void setCounterThisApp() {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(COUNT_THIS_APP_PREF, getCounterThisApp() + 1);
		prefEditor.commit();
	}

	int getCounterThisApp() {
		// The default here is 1 rather than 0, unlike the other integer getters.
		return mysticMatrixPref.getInt(COUNT_THIS_APP_PREF, 1);
	}

	boolean getSettingPref() {
		return mysticMatrixPref.getBoolean(fingerButton, false);
	}

	/**
	 * Always stores true; no method in this class sets the key back to false.
	 */
	void setSettingPref() {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putBoolean(fingerButton, true);
		prefEditor.commit();
	}

	/**
	 * The speed, background and density getters all return 0 when nothing has been stored.
	 */
	public int  getSpeed_controler() {
		return mysticMatrixPref.getInt(Speed_controler, 0);
	}

	public void setSpeed_controler(int speed_controler) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(Speed_controler, speed_controler);
		prefEditor.commit();
	}

	public int getChose_Background() {
		return mysticMatrixPref.getInt(Chose_Background, 0);
	}

	public void setChose_Background(int chose_background) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(Chose_Background, chose_background);
		prefEditor.commit();
	}

	public int getDensity_controler() {

		return mysticMatrixPref.getInt(Density_controler, 0);
	}

	public void setDensity_controler(int density_controler) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(Density_controler, density_controler);
		prefEditor.commit();
	}

}
