/*
 * Drives a running MainActivity under Robolectric through its line jobs: tapping a line number,
 * the long-press comparison dialogs, and the search dialog with its background search. Each dialog
 * is taken as the latest AlertDialog after the main looper is idled, and rows and strings are
 * looked up by resource name. Search results are read back as labelled rows and clicked to open
 * their page.
 */
package com.appspot.groundlaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LineJobsTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void idle() {
		// Runs the work posted to the main looper, so menus, dialogs and result rows exist before
		// they are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses a line number and picks an item of its menu; returns the dialog it opens. */
	private AlertDialog longPress(int numViewId, int item) {
		activity.findViewById(numViewId).performLongClick();
		idle();
		// Item 0 opens the approximate match, 1 the line in the four editions and 2 the lines
		// around it, as the tests below use them.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private String row(AlertDialog d, String name) {
		// Dialog rows have numbered ids, so they are looked up by name at run time.
		return ((TextView) d.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()))).getText().toString();
	}

	private String line(String name) {
		return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
	}

	@Test
	public void tapOnLineNumberShowsMatchingLine() {
		activity.findViewById(R.id.gmsLineNum_5).performClick();
		// The toast pairs the shown line with its match in the other numbering, joined by an
		// approximate sign; in 1903, 387.5 pairs with iii.7.
		assertEquals("iii.5 \u2248 387.3", ShadowToast.getTextOfLatestToast());
		shadowOf(activity).clickMenuItem(R.id.gms1903_actionbar);
		activity.findViewById(R.id.gmsLineNum_5).performClick();
		assertEquals("387.5 \u2248 iii.7", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void approximateLineMatchDialog() {
		AlertDialog d = longPress(R.id.gmsLineNum_5, 0);
		assertEquals("1786v:iii.5  \u2248  387.3", row(d, "dialogLineCompare_1"));
	}

	@Test
	public void linesMatchingInTheFourEditions() {
		AlertDialog d = longPress(R.id.gmsLineNum_5, 1);
		assertEquals("1785:iii.5", row(d, "dialogLineCompareNum_1"));
		assertEquals(line("gms1785_iii_5"), row(d, "dialogLineCompare_1"));
		assertEquals("1786:iii.5", row(d, "dialogLineCompareNum_2"));
		assertEquals(line("gms1786_iii_5"), row(d, "dialogLineCompare_2"));
		assertEquals("1786v:iii.5", row(d, "dialogLineCompareNum_3"));
		// For 1786v only the label is checked.
		assertEquals("1903:387.3", row(d, "dialogLineCompareNum_4"));
		assertEquals(line("gms1903_387_3"), row(d, "dialogLineCompare_4"));
	}

	@Test
	public void linesMatchingAroundAtTheFirstLine() {
		AlertDialog d = longPress(R.id.gmsLineNum_1, 2);
		String[] editions = {"1785", "1786", "1786v", "1903"};
		String[] lines = {"iii.1", "iii.1", "iii.1", "387.1"};
		String[] nexts = {"iii.2", "iii.2", "iii.2", "387.2"};
		// Each edition takes three rows (previous, this and next line), so edition e fills rows
		// 3e+1 to 3e+3; for 1903, with e = 3, that is rows 10 to 12.
		for (int e = 0; e < 4; e++) {
			assertEquals("[No previous line]", row(d, "dialogLineCompare_" + (3 * e + 1)));
			assertEquals(editions[e] + ":" + lines[e], row(d, "dialogLineCompareNum_" + (3 * e + 2)));
			assertEquals(editions[e] + ":" + nexts[e], row(d, "dialogLineCompareNum_" + (3 * e + 3)));
			assertEquals(line("gms" + editions[e] + "_" + nexts[e].replace('.', '_')), row(d, "dialogLineCompare_" + (3 * e + 3)));
		}
	}

	@Test
	public void linesMatchingAroundFrom1903() {
		shadowOf(activity).clickMenuItem(R.id.gms1903_actionbar);
		AlertDialog d = longPress(R.id.gmsLineNum_12, 2);
		assertEquals("1785:iii.17", row(d, "dialogLineCompareNum_1"));
		assertEquals("1785:iii.18", row(d, "dialogLineCompareNum_2"));
		assertEquals("1785:iv.1", row(d, "dialogLineCompareNum_3"));
		assertEquals("1786v:iii.18", row(d, "dialogLineCompareNum_8"));
		assertEquals("1903:387.11", row(d, "dialogLineCompareNum_10"));
		assertEquals("1903:387.13", row(d, "dialogLineCompareNum_12"));
		assertEquals(line("gms1903_387_13"), row(d, "dialogLineCompare_12"));
	}

	/** Types into the search dialog, presses its button and waits for the search thread's rows. */
	private LinearLayout search(String text) throws InterruptedException {
		shadowOf(activity).clickMenuItem(R.id.search_actionbar);
		idle();
		LinearLayout ll = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		((EditText) ll.getChildAt(0)).setText(text);
		// Threads alive before the click are skipped; each new one with the default Thread- name
		// is taken for the search and joined for up to 30 seconds.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ll.getChildAt(1).performClick();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				t.join(30000);
			}
		}
		// Idling afterwards lets the rows the search posted back reach the layout.
		idle();
		// Child 0 of the dialog view is the search field, 1 the button and 2 a ScrollView holding
		// the result rows.
		return (LinearLayout) ((ScrollView) ll.getChildAt(2)).getChildAt(0);
	}

	/** Each result row as "label|text", headings and "[Not found]" as they stand. */
	private static List<String> rows(LinearLayout results) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < results.getChildCount(); i++) {
			View v = results.getChildAt(i);
			// Plain TextView rows are edition headings or [Not found]; the other rows are groups
			// of a label and a line.
			if (v instanceof TextView) {
				rows.add(((TextView) v).getText().toString());
			}
			else {
				ViewGroup g = (ViewGroup) v;
				rows.add(((TextView) g.getChildAt(0)).getText() + "|" + ((TextView) g.getChildAt(1)).getText());
			}
		}
		return rows;
	}

	private static View hit(LinearLayout results, String label) {
		for (int i = 0; i < results.getChildCount(); i++) {
			View v = results.getChildAt(i);
			if (v instanceof ViewGroup && ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString().equals(label)) {
				return ((ViewGroup) v).getChildAt(0);
			}
		}
		// Fails the test when no row carries that label.
		throw new AssertionError("no hit " + label);
	}

	@Test
	public void emptySearchAsksForText() throws InterruptedException {
		search("  ");
		assertEquals("Enter search text", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchListsHitsUnderEachEditionAndOpensThem() throws InterruptedException {
		LinearLayout results = search("Pru:fung");
		List<String> rows = rows(results);
		assertEquals("First Edition (1785)", rows.get(0));
		assertEquals("1785:iii.5|" + activity.getString(R.string.gms1785_iii_5), rows.get(1));
		assertTrue(rows.contains("1903:387.4|" + activity.getString(R.string.gms1903_387_4)));
		int scholar = rows.indexOf("Scholar Translation (of 1786v)");
		// Each heading is followed by its hits or by a single [Not found] row, so a miss takes one
		// row.
		assertEquals("[Not found]", rows.get(scholar + 1));
		assertEquals("Student Translation (of 1786v)", rows.get(scholar + 2));
		assertEquals("[Not found]", rows.get(scholar + 3));
		// Clicking a hit's label opens its page in that edition.
		hit(results, "1903:387.4").performClick();
		assertTrue(((TextView) activity.findViewById(R.id.gmsLine_0)).getText().toString().contains("1903:387"));
	}

	@Test
	public void translationHitsOpenTheirPage() throws InterruptedException {
		LinearLayout results = search("study notes.");
		List<String> rows = rows(results);
		assertEquals("[Not found]", rows.get(rows.indexOf("Scholar Translation (of 1786v)") + 1));
		String studentHit = rows.get(rows.indexOf("Student Translation (of 1786v)") + 1);
		// A translation hit is labelled by its page, and its text is an excerpt marked with ... at
		// both ends.
		assertTrue(studentHit, studentHit.startsWith("Student:iv|... ") && studentHit.endsWith("study notes. ..."));
		hit(results, "Student:iv").performClick();
		assertTrue(((TextView) activity.findViewById(R.id.gmsLine_0)).getText().toString().contains("Groundlaying"));
		assertEquals(activity.getString(R.string.gms_st_iv), ((TextView) activity.findViewById(R.id.gmsTextAreaLeft)).getText().toString());
	}
}
