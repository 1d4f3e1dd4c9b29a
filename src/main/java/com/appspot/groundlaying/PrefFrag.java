package com.appspot.groundlaying;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Settings screen; its changes reach the page through GmsPreferences' change listener.
 */
public class PrefFrag extends PreferenceFragment {
	private GmsView view;

	public void setView(GmsView v) {
		view = v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keys written by this screen are the pref_*_key values the tests read from the default
		// shared preferences.
		addPreferencesFromResource(R.xml.preferences);
	}
}
