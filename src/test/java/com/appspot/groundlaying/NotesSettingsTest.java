/*
 * Tests the study notes, the settings screen, help and reopening the app on a running
 * MainActivity. Notes and help load as HTML data URLs into a WebView dialog, so each check
 * compares the last loaded URL. The expected note entries match the sample paragraph tables in
 * GmsUtil. A restart rebuilds the activity to see what it restores from shared preferences.
 */
package com.appspot.groundlaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NotesSettingsTest {
	/**
	 * Prefix of every URL that the note and help dialogs load; a URL equal to it alone means no
	 * notes.
	 */
	private static final String DATA = "data:text/html;charset=UTF-8,";
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private void tap(int itemId) {
		shadowOf(activity).clickMenuItem(itemId);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String loaded(AlertDialog d) {
		return shadowOf((WebView) d.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	/** Long-presses a translation area, picks a study-notes item and returns the HTML it shows. */
	private String note(int areaId, int item) {
		activity.findViewById(areaId).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
		return loaded((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
	}

	private String s(String name) {
		return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
	}

	private String header() {
		return ((TextView) activity.findViewById(R.id.gmsLine_0)).getText().toString();
	}

	@Test
	public void studyNotesShowEachKindForThePage() {
		tap(R.id.sc_actionbar);
		// Items run 0 overview, 1 headings, 2 summaries, 3 analysis, 4 commentary and 5 glossary,
		// as the loaded strings show.
		assertEquals(DATA + s("overview"), note(R.id.gmsTextAreaLeft, 0));
		// Only paragraph 1 has its heading on iii, so one entry is shown, ending in <br/>.
		assertEquals(DATA + s("par1_pgiii_loc") + s("par1_pgiii_headingTitle") + "<br/>" + s("par1_pgiii_heading") + "<br/>",
				note(R.id.gmsTextAreaLeft, 1));
		// Page iii holds paragraphs 1 and 2; their entries are joined by <hr/> and each ends in
		// <br/>.
		assertEquals(DATA + s("par1_pgiii_loc") + s("par1_pgiii_summary") + "<br/><hr/>" + s("par2_pgiii_loc") + s("par2_pgiii_summary") + "<br/>",
				note(R.id.gmsTextAreaLeft, 2));
		assertEquals(DATA + s("stuGlo"), note(R.id.gmsTextAreaLeft, 5));
		tap(R.id.nextPage_actionbar);
		// On iv paragraph 2 continues and 3 begins, so both are listed, each under the location of
		// its first page.
		assertEquals(DATA + s("par2_pgiii_loc") + s("par2_pgiii_analysis") + "<br/><hr/>" + s("par3_pgiv_loc") + s("par3_pgiv_analysis") + "<br/>",
				note(R.id.gmsTextAreaLeft, 3));
		tap(R.id.kst_actionbar);
		// With the German lines on the left, the notes come from the right-hand translation area.
		assertEquals(DATA + s("par2_pgiii_loc") + s("par2_pgiii_commentary") + "<br/><hr/>" + s("par3_pgiv_loc") + s("par3_pgiv_commentary") + "<br/>",
				note(R.id.gmsTextAreaRight, 4));
		tap(R.id.nextPage_actionbar);
		// Page v has no paragraphs in the tables, so the notes are empty.
		assertEquals(DATA, note(R.id.gmsTextAreaRight, 2));
		assertEquals(DATA, note(R.id.gmsTextAreaRight, 1));
	}

	@Test
	public void settingsTakeEffectThroughTheListener() {
		tap(R.id.action_preferences);
		PreferenceFragment prefs = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("gms_prefs");
		assertTrue(prefs.isAdded());
		// The settings fragment takes the place of the page, so the header row is not shown.
		assertFalse(activity.findViewById(R.id.gmsLine_0).isShown());

		((ListPreference) prefs.findPreference("pref_colorschemes_key")).setValue("Night");
		// Picking the Night scheme recolours the page at once through the change listener and
		// stores its six colours.
		assertEquals(0xff000000, ((ColorDrawable) activity.findViewById(R.id.linearlayout1).getBackground()).getColor());
		assertEquals(0xffaaaaaa, ((TextView) activity.findViewById(R.id.gmsLine_5)).getCurrentTextColor());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals("#000000", sp.getString("pref_background_color_key", ""));
		assertEquals("#bbbbbb", sp.getString("pref_header_color_key", ""));
		assertEquals("#666666", sp.getString("pref_lineNum_color_key", ""));
		assertEquals("#ffa500", sp.getString("pref_link_color_key", ""));
		assertEquals("#00ffff", sp.getString("pref_pagebreak_color_key", ""));
		assertEquals("#aaaaaa", sp.getString("pref_text_color_key", ""));

		((ListPreference) prefs.findPreference("pref_text_size_key")).setValue("26");
		float density = activity.getResources().getDisplayMetrics().scaledDensity;
		// Text size is set in scaled pixels, so 26 becomes 26 times the scaled density.
		assertEquals(26 * density, ((TextView) activity.findViewById(R.id.gmsLine_5)).getTextSize(), 0.01);
		((ListPreference) prefs.findPreference("pref_show_lineNum_key")).setValue("40");
		((ListPreference) prefs.findPreference("pref_edition_key")).setValue("gms1903");
		// The edition setting is stored, but the page on screen stays in 1786v, as the header
		// below shows.
		assertEquals("gms1903", sp.getString("pref_edition_key", ""));

		tap(R.id.nextPage_actionbar);
		assertNull(activity.getFragmentManager().findFragmentByTag("gms_prefs"));
		assertTrue(activity.findViewById(R.id.gmsLine_0).isShown());
		assertTrue(header().contains("1786v:iv"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gmsLineNum_1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gmsLineNum_23).getVisibility());
	}

	@Test
	public void helpShowsTheHelpText() {
		tap(R.id.action_help);
		assertEquals(DATA + activity.getString(R.string.help), loaded((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()));
	}

	private void restart() {
		// The old activity is taken to destroy and a new one is built, so the new one starts from
		// its stored state.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void openLastPageFollowsTheSetting() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		sp.edit().putBoolean("pref_open_last_page_key", true).commit();
		tap(R.id.gms1903_actionbar);
		tap(R.id.nextPage_actionbar);
		restart();
		// With the setting on, the last page shown, 1903:388, is opened.
		assertTrue(header().contains("Akademie Auflage 1903:388"));

		sp.edit().putBoolean("pref_open_last_page_key", false).commit();
		restart();
		assertTrue(header().contains("1786v:iii"));
		sp.edit().putString("pref_edition_key", "gms1903").commit();
		restart();
		// With it off, the app opens at the start of the preferred edition: iii in 1786v by
		// default, 387 for gms1903.
		assertTrue(header().contains("1903:387"));
	}
}
