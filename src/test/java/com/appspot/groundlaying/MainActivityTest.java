/*
 * Checks the first screen that MainActivity shows with default settings: page iii of 1786v with
 * its header and page info, the line texts, and the default colour and line-number spacing.
 */
package com.appspot.groundlaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startShowsFirstPage() {
		// setup() takes the activity through create, start and resume, so the page is drawn before
		// the checks.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView header = activity.findViewById(R.id.gmsLine_0);
		// Row 0 holds the header and row 41 the page information.
		TextView pageInfo = activity.findViewById(R.id.gmsLine_41);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertTrue(header.getText().toString().contains("verbesserte zweyte Auflage 1786v:iii"));
		assertEquals(View.VISIBLE, pageInfo.getVisibility());
		assertEquals(activity.getString(R.string.gms178x_iii_pg), pageInfo.getText().toString());
		assertEquals(activity.getString(R.string.gms1786v_iii_18), ((TextView) activity.findViewById(R.id.gmsLine_18)).getText().toString());
		// default settings: grey page, every fifth line number
		assertEquals(0xffcccccc, ((ColorDrawable) activity.findViewById(R.id.linearlayout1).getBackground()).getColor());
		// Only every fifth number shows, so 5 is visible and 4 is hidden while it keeps its place.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gmsLineNum_5).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.gmsLineNum_4).getVisibility());
	}
}
