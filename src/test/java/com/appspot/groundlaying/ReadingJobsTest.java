/*
 * Tests page reading on a running MainActivity: stepping pages, jumping to a page, switching
 * between the German editions and the translation layouts, opening pages from the contents, and
 * the page-break marker. Each menu tap is followed by idling the main looper. The checks read the
 * header row 0, the numbered line rows, the page-info row 41 and the two translation areas.
 */
package com.appspot.groundlaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void tap(int itemId) {
		shadowOf(activity).clickMenuItem(itemId);
		// Idling runs what the tap posted, so the page is redrawn before it is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private void goToPage(String pg) {
		tap(R.id.gotoPage_actionbar);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(pg);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nextAndPreviousPage() {
		tap(R.id.nextPage_actionbar);
		assertTrue(text(R.id.gmsLine_0).contains("1786v:iv"));
		assertEquals(activity.getString(R.string.gms1786v_iv_23), text(R.id.gmsLine_23));
		tap(R.id.nextPage_actionbar);
		assertTrue(text(R.id.gmsLine_0).contains("1786v:v"));
		assertEquals(activity.getString(R.string.gms178x_v_pg), text(R.id.gmsLine_41));
		// Page v shows its page info in row 41 while line row 1 is hidden.
		assertFalse(shown(R.id.gmsLine_1));
		tap(R.id.previousPage_actionbar);
		tap(R.id.previousPage_actionbar);
		assertTrue(text(R.id.gmsLine_0).contains("1786v:iii"));
		assertTrue(shown(R.id.gmsLine_18));
		tap(R.id.previousPage_actionbar);
		// At iii a step back only raises a toast and leaves the page unchanged.
		assertEquals("No previous page.", ShadowToast.getTextOfLatestToast());
		assertTrue(text(R.id.gmsLine_0).contains("1786v:iii"));
	}

	@Test
	public void noNextPageAtTheEndOfEitherNumbering() {
		goToPage("128");
		tap(R.id.nextPage_actionbar);
		// 128 ends the 178x numbering and 463 the 1903 one; neither steps on into the other.
		assertEquals("No next page.", ShadowToast.getTextOfLatestToast());
		assertTrue(text(R.id.gmsLine_0).contains("1786v:128"));
		goToPage("463");
		tap(R.id.nextPage_actionbar);
		assertEquals("No next page.", ShadowToast.getTextOfLatestToast());
		assertTrue(text(R.id.gmsLine_0).contains("1903:463"));
	}

	@Test
	public void goToPageOpensTheMatchingEdition() {
		goToPage("iv");
		assertTrue(text(R.id.gmsLine_0).contains("1786v:iv"));
		// The number alone picks the numbering: 387 is a 1903 page, so the 1903 edition opens.
		goToPage("387");
		assertTrue(text(R.id.gmsLine_0).contains("Akademie Auflage 1903:387"));
		assertEquals(activity.getString(R.string.gms1903_387_25), text(R.id.gmsLine_25));
		goToPage("xyz");
		// A number in neither numbering raises a toast and keeps the current page.
		assertEquals("No such page.", ShadowToast.getTextOfLatestToast());
		assertTrue(text(R.id.gmsLine_0).contains("1903:387"));
	}

	@Test
	public void germanEditionItemsShowTheirLines() {
		tap(R.id.gms1785_actionbar);
		assertTrue(text(R.id.gmsLine_0).contains("erste Auflage 1785:iii"));
		assertEquals(activity.getString(R.string.gms1785_iii_13), text(R.id.gmsLine_13));
		// Switching to 1903 from iii lands on 387, the 1903 page holding iii's first line, with
		// the 1903 page info in row 41.
		tap(R.id.gms1903_actionbar);
		assertTrue(text(R.id.gmsLine_0).contains("1903:387"));
		assertEquals(activity.getString(R.string.gms1903_387_12), text(R.id.gmsLine_12));
		assertEquals(activity.getString(R.string.gms1903_387_pg), text(R.id.gmsLine_41));
		tap(R.id.gms1786_actionbar);
		assertTrue(text(R.id.gmsLine_0).contains("zweyte Auflage 1786:iii"));
		assertEquals(activity.getString(R.string.gms1786_iii_13), text(R.id.gmsLine_13));
		tap(R.id.gms1786v_actionbar);
		assertTrue(text(R.id.gmsLine_0).contains("1786v:iii"));
	}

	@Test
	public void translationItemsShowTheirAreas() {
		tap(R.id.gms1903_actionbar);
		tap(R.id.sc_actionbar);
		assertTrue(text(R.id.gmsLine_0).contains("Groundlaying"));
		assertEquals(activity.getString(R.string.gms_sc_iii), text(R.id.gmsTextAreaLeft));
		assertEquals(activity.getString(R.string.gms178x_iii_pg), text(R.id.gmsTextAreaLeftPageInfo));
		assertTrue(text(R.id.gmsTextAreaLeftTranslation).contains("Scholar"));
		// Translations show in the text areas, so the numbered line rows are hidden.
		assertFalse(shown(R.id.gmsLine_1));
		tap(R.id.st_actionbar);
		assertEquals(activity.getString(R.string.gms_st_iii), text(R.id.gmsTextAreaLeft));
		assertTrue(text(R.id.gmsTextAreaLeftTranslation).contains("Student"));
		// The side-by-side item puts the scholar text on the left and the student text on the
		// right, each with its page info.
		tap(R.id.ss_actionbar);
		assertEquals(activity.getString(R.string.gms_sc_iii), text(R.id.gmsTextAreaLeft));
		assertEquals(activity.getString(R.string.gms_st_iii), text(R.id.gmsTextAreaRight));
		assertTrue(shown(R.id.gmsTextAreaRightPageInfo) && shown(R.id.gmsTextAreaLeftPageInfo));
		// The German-with-translation items show the 1786v lines and hide the left area, with the
		// translation on the right.
		tap(R.id.ksc_actionbar);
		assertEquals(activity.getString(R.string.gms1786v_iii_5), text(R.id.gmsLine_5));
		assertFalse(shown(R.id.gmsTextAreaLeft));
		assertEquals(activity.getString(R.string.gms_sc_iii), text(R.id.gmsTextAreaRight));
		assertTrue(text(R.id.gmsTextAreaRightTranslation).contains("Scholar"));
		tap(R.id.kst_actionbar);
		assertTrue(shown(R.id.gmsLine_5));
		assertEquals(activity.getString(R.string.gms_st_iii), text(R.id.gmsTextAreaRight));
		assertEquals(activity.getString(R.string.gms178x_iii_pg), text(R.id.gmsLine_41));
	}

	@Test
	public void contentsLinksOpenPagesInThePreferredEdition() throws Exception {
		InputStream toc = activity.getAssets().open("toc.html");
		// The contents asset links to pages by fragment, such as #25.
		assertTrue(new Scanner(toc, "UTF-8").useDelimiter("\\A").next().contains("href=\"#25\""));
		tap(R.id.toc_actionbar);
		WebView wv = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("file:///android_asset/toc.html", shadowOf(wv).getLastLoadedUrl());
		// Page loads are fed to the WebViewClient by hand; the fragment of the finished URL names
		// the page to open.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, "file:///android_asset/toc.html#25");
		assertTrue(text(R.id.gmsLine_0).contains("1786v:25"));

		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_edition_key", "gms1903").commit();
		tap(R.id.toc_actionbar);
		wv = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// With gms1903 preferred, the 178x page iii opens as its 1903 page 387.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, "file:///android_asset/toc.html#iii");
		assertTrue(text(R.id.gmsLine_0).contains("1903:387"));
	}

	@Test
	public void pageBreakMarkerShowsBothPages() {
		// The page-break setting is read when a page is drawn, so it is set before turning the
		// page.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_show_pagebreaks_key", true).commit();
		tap(R.id.nextPage_actionbar);
		Spanned line = (Spanned) ((TextView) activity.findViewById(R.id.gmsLine_23)).getText();
		assertEquals(1, line.getSpans(0, line.length(), BackgroundColorSpan.class).length);
		ClickableSpan[] marks = line.getSpans(0, line.length(), ClickableSpan.class);
		assertEquals(1, marks.length);
		marks[0].onClick(activity.findViewById(R.id.gmsLine_23));
		assertEquals("387 | 388", ShadowToast.getTextOfLatestToast());

		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_show_pagebreaks_key", false).commit();
		// Stepping back and forward redraws iv with the setting now off.
		tap(R.id.previousPage_actionbar);
		tap(R.id.nextPage_actionbar);
		CharSequence plain = ((TextView) activity.findViewById(R.id.gmsLine_23)).getText();
		assertFalse(plain instanceof Spanned && ((Spanned) plain).getSpans(0, plain.length(), ClickableSpan.class).length > 0);
	}
}
