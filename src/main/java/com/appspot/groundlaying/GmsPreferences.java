/*
 * Connects the default SharedPreferences to the reader's view settings and to the edition and page
 * state. readPreferences restores edition, page, colours and text options at startup and then
 * displays the page. save stores the last page and edition. onSharedPreferenceChanged applies each
 * setting as it changes, but only between registerChangeListener and unregisterChangeListener.
 * Choosing a colour scheme writes six separate colour keys, so while the listener is registered
 * those writes come back through the single-key branches.
 */
package com.appspot.groundlaying;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

public class GmsPreferences implements SharedPreferences.OnSharedPreferenceChangeListener {
	private SharedPreferences dsp;
	private Preference pref;
	private PreferenceManager prefMgr;
	private MainActivity ma;
	private GmsView view;
	private GmsEdition ed;
	
	/**
	 * Preferences are read through the application context. The stored ma parameter is a separate
	 * reference from the parameters of save and readPreferences.
	 */
	public GmsPreferences(MainActivity ma, GmsView v, GmsEdition e) {
		dsp = PreferenceManager.getDefaultSharedPreferences(ma.getApplicationContext());
		pref = new Preference(ma.getApplicationContext());
		prefMgr = pref.getPreferenceManager();
		this.ma = ma;
		view = v;
		ed = e;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key.equals("pref_colorschemes_key")) {
			String colorScheme = sharedPreferences.getString(key, "");
			// A scheme name not listed below leaves the view colours as they are, but the current
			// values are still written back.
			if (colorScheme.equals("White")) {
				view.setBackgroundColor("#ffffff");
				view.setHeaderColor("#000000");
				view.setLineNumColor("#000000");
				view.setLinkColor("#0000ff");
				view.setPagebreakColor("#ff0000");
				view.setTextColor("#000000");
			}
			else if (colorScheme.equals("Gray")) {
				view.setBackgroundColor("#cccccc");
				view.setHeaderColor("#000000");
				view.setLineNumColor("#666666");
				view.setLinkColor("#0000ff");
				view.setPagebreakColor("#ff0000");
				view.setTextColor("#000000");
			}
			else if (colorScheme.equals("Night")) {
				view.setBackgroundColor("#000000");
				view.setHeaderColor("#bbbbbb");
				view.setLineNumColor("#666666");
				view.setLinkColor("#ffa500");
				view.setPagebreakColor("#00ffff");
				view.setTextColor("#aaaaaa");
			}
			else if (colorScheme.equals("Black")) {
				view.setBackgroundColor("#000000");
				view.setHeaderColor("#ffffff");
				view.setLineNumColor("#aaaaaa");
				view.setLinkColor("#ffa500");
				view.setPagebreakColor("#ff0000");
				view.setTextColor("#dddddd");
			}
			else if (colorScheme.equals("Blue")) {
				view.setBackgroundColor("#add8e6");
				view.setHeaderColor("#000060");
				view.setLineNumColor("#0000a0");
				view.setLinkColor("#ff0000");
				view.setPagebreakColor("#00ffff");
				view.setTextColor("#0000ff");
			}
			else if (colorScheme.equals("Yellow")) {
				view.setBackgroundColor("#fff8dc");
				view.setHeaderColor("#ffa500");
				view.setLineNumColor("#faafbe");
				view.setLinkColor("#0000ff");
				view.setPagebreakColor("#ffa500");
				view.setTextColor("#a52a2a");
			}
			// Each key is committed in its own synchronous edit. A registered listener is called
			// again for each key whose value changed and reapplies that same colour to the view.
			sharedPreferences.edit().putString("pref_background_color_key", view.getBackGroundColor()).commit();
			sharedPreferences.edit().putString("pref_header_color_key", view.getHeaderColor()).commit();
			sharedPreferences.edit().putString("pref_lineNum_color_key", view.getLineNumColor()).commit();
			sharedPreferences.edit().putString("pref_link_color_key", view.getLinkColor()).commit();
			sharedPreferences.edit().putString("pref_pagebreak_color_key", view.getPagebreakColor()).commit();
			sharedPreferences.edit().putString("pref_text_color_key", view.getTextColor()).commit();
		}
		else if (key.equals("pref_background_color_key")) {
			view.setBackgroundColor(sharedPreferences.getString(key, ""));
		}
		else if (key.equals("pref_edition_key")) {
			// Only the preferred edition changes here; the edition on display stays the same until
			// readPreferences runs again.
			ed.setPrefEdition(sharedPreferences.getString(key, "gms1786v"));
		}
		else if (key.equals("pref_text_color_key")) {
			view.setTextColor(sharedPreferences.getString(key, ""));
		}
		else if (key.equals("pref_link_color_key")) {
			view.setLinkColor(sharedPreferences.getString(key, ""));
		}
		else if (key.equals("pref_lineNum_color_key")) {
			view.setLineNumColor(sharedPreferences.getString(key, ""));
		}
		else if (key.equals("pref_header_color_key")) {
			view.setHeaderColor(sharedPreferences.getString(key, ""));
		}
		else if (key.equals("pref_text_size_key")) {
			// Text size is stored and passed as a string, defaulting to "20".
			view.setTextSize(sharedPreferences.getString("pref_text_size_key", "20"));
		}
		else if (key.equals("pref_show_lineNum_key")) {
			// The line-number setting is also a string, defaulting to "5".
			view.setLineNumViewPref(sharedPreferences.getString("pref_show_lineNum_key", "5"));
		}
		else if (key.equals("pref_show_pagebreaks_key")) {
			view.setPagebreakViewPref(sharedPreferences.getBoolean("pref_show_pagebreaks_key", false));
		}
		else if (key.equals("pref_pagebreak_color_key")) {
			view.setPagebreakColor(sharedPreferences.getString("pref_pagebreak_color_key", ""));
		}
	}

	/**
	 * Uses the ed and pg arguments, not the fields; the ed parameter shadows the field of the same
	 * name.
	 */
	public void save(MainActivity ma, GmsEdition ed, GmsPage pg) {
		//Save previous state to default shared preferences
		dsp.edit().putString("pref_last_page_key", pg.getPage()).commit();
		dsp.edit().putString("pref_last_edition_key", ed.getEdition()).commit();
	}
	
	/**
	 * The edition must be set before the page because the default page depends on it: "gms1903"
	 * starts at "387", every other edition at "iii". A stored page that isInRange rejects leaves
	 * GmsPage at its previous page and sets its error. Colours and text options are applied before
	 * displayPage so the first render uses them.
	 */
	public void readPreferences(MainActivity ma, GmsEdition ed, GmsPage pg) {
		if (dsp != null) {
			ed.setPrefEdition(dsp.getString("pref_edition_key", "gms1786v"));
			// When the open-last-page option is off, the edition comes from the preferred-edition
			// key and the page resets to that edition's first page.
			if (dsp.getBoolean("pref_open_last_page_key", false)) {
				ed.setEdition(dsp.getString("pref_last_edition_key", "gms1786v"));
				if (ed.getEdition().equals("gms1903")) {
					pg.setPage(dsp.getString("pref_last_page_key", "387"));
				}
				else {
					pg.setPage(dsp.getString("pref_last_page_key", "iii"));
				}
			}
			else {
				ed.setEdition(dsp.getString("pref_edition_key", "gms1786v"));
				if (ed.getEdition().equals("gms1903")) {
					pg.setPage("387");
				}
				else {
					pg.setPage("iii");
				}
			}
			// These defaults apply only when a key has never been stored. The link default
			// "#000099" matches none of the named schemes.
			view.setBackgroundColor(dsp.getString("pref_background_color_key", "#cccccc"));
			view.setTextColor(dsp.getString("pref_text_color_key", "#000000"));
			view.setLinkColor(dsp.getString("pref_link_color_key", "#000099"));
			view.setHeaderColor(dsp.getString("pref_header_color_key", "#000000"));
			view.setLineNumColor(dsp.getString("pref_lineNum_color_key", "#000000"));
			view.setTextSize(dsp.getString("pref_text_size_key", "20"));
			view.setLineNumViewPref(dsp.getString("pref_show_lineNum_key", "5"));
			view.setPagebreakViewPref(dsp.getBoolean("pref_show_pagebreaks_key", false));
			view.setPagebreakColor(dsp.getString("pref_pagebreak_color_key", "#FF0000"));
			view.displayPage(ed.getEdition(), pg.getPage());
		}
	}
	
	/**
	 * Changes are delivered only between this call and unregisterChangeListener; register only
	 * once, so each call here is paired with one call to unregister.
	 */
	public void registerChangeListener() {
		dsp.registerOnSharedPreferenceChangeListener(this);
	}
	
	public void unregisterChangeListener() {
		dsp.unregisterOnSharedPreferenceChangeListener(this);
	}
}
