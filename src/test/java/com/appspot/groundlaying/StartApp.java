package com.appspot.groundlaying;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: Robolectric, the host here, creates MainActivity and takes it through its
 * lifecycle as a device would; then prints what the screen shows. Not part of the test run; the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Rows 0 to 41: row 0 is the header, row 41 the page info.
		for (int i = 0; i <= 41; i++) {
			// Rows are numbered, so their ids are looked up by name.
			TextView line = activity.findViewById(activity.getResources().getIdentifier("gmsLine_" + i, "id", "com.appspot.groundlaying"));
			TextView num = activity.findViewById(activity.getResources().getIdentifier("gmsLineNum_" + i, "id", "com.appspot.groundlaying"));
			if (line.getVisibility() == View.VISIBLE) {
				// Hidden line numbers print as blanks so the text stays in a three-character
				// column.
				String shown = num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
				System.out.println(String.format("%3s  %s", shown, line.getText().toString().trim()));
			}
		}
		// Translation areas are printed only when visible, after the lines.
		for (int id : new int[]{R.id.gmsTextAreaLeft, R.id.gmsTextAreaRight}) {
			TextView area = activity.findViewById(id);
			if (area.getVisibility() == View.VISIBLE) {
				System.out.println(area.getText());
			}
		}
	}
}
