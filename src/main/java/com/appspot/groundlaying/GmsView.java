/*
 * Draws one page of a chosen edition into a fixed grid of TextViews owned by MainActivity, and
 * applies the user's display settings to those views. displayPage hides every view first. It then
 * fills the header and up to 41 numbered rows, or one or two translation text areas, from string
 * resources found by names built from the edition and page keys. Last it calls doFormatting, whose
 * hard-coded table of page names centers headings, adds spacing, shows end-of-section markers and
 * can mark page breaks as tappable highlighted characters. The background, text, line-number and
 * header color setters and setTextSize change views at once. The line-number mode, page-break flag
 * and page-break color are stored in fields and only take effect when a page is next drawn.
 */
package com.appspot.groundlaying;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// View class that displays GMS edition & page..
public class GmsView {
    /**
     * Activity that owns every view looked up here. All findViewById calls go through it, so this
     * object only works while that activity's layout holds the gms* ids.
     */
    private MainActivity ma;
    /**
     * Supplies the edition key, e.g. "gms1785" or "gms_ss". The key picks the display branch and
     * forms resource names. It is read on every call, so a change made through this shared object
     * shows on the next draw.
     */
    private GmsEdition edition;
    /**
     * Supplies the page key and the navigation-error text. The page string is part of every
     * resource name and is also the key of doFormatting's per-page table.
     */
    private GmsPage page;
    /**
     * 42 row ids. Index 0 is the header, 1 to 40 are text rows, and 41 is the page-info row that
     * displayPage fills from the "_pg" resource. Row numbers passed to markPagebreak and used in
     * doFormatting are indices into this array.
     */
    private int[] textViews = {R.id.gmsLine_0, R.id.gmsLine_1, R.id.gmsLine_2, R.id.gmsLine_3, R.id.gmsLine_4, R.id.gmsLine_5, R.id.gmsLine_6, R.id.gmsLine_7, R.id.gmsLine_8, R.id.gmsLine_9, R.id.gmsLine_10, R.id.gmsLine_11, R.id.gmsLine_12, R.id.gmsLine_13, R.id.gmsLine_14, R.id.gmsLine_15, R.id.gmsLine_16, R.id.gmsLine_17, R.id.gmsLine_18, R.id.gmsLine_19, R.id.gmsLine_20, R.id.gmsLine_21, R.id.gmsLine_22, R.id.gmsLine_23, R.id.gmsLine_24, R.id.gmsLine_25, R.id.gmsLine_26, R.id.gmsLine_27, R.id.gmsLine_28, R.id.gmsLine_29, R.id.gmsLine_30, R.id.gmsLine_31, R.id.gmsLine_32, R.id.gmsLine_33, R.id.gmsLine_34, R.id.gmsLine_35, R.id.gmsLine_36, R.id.gmsLine_37, R.id.gmsLine_38, R.id.gmsLine_39, R.id.gmsLine_40, R.id.gmsLine_41};
    /**
     * Line-number ids that match textViews index for index. setTextSize walks both arrays with one
     * counter, so the two must keep the same length.
     */
    private int[] lineNumViews = {R.id.gmsLineNum_0, R.id.gmsLineNum_1, R.id.gmsLineNum_2, R.id.gmsLineNum_3, R.id.gmsLineNum_4, R.id.gmsLineNum_5, R.id.gmsLineNum_6, R.id.gmsLineNum_7, R.id.gmsLineNum_8, R.id.gmsLineNum_9, R.id.gmsLineNum_10, R.id.gmsLineNum_11, R.id.gmsLineNum_12, R.id.gmsLineNum_13, R.id.gmsLineNum_14, R.id.gmsLineNum_15, R.id.gmsLineNum_16, R.id.gmsLineNum_17, R.id.gmsLineNum_18, R.id.gmsLineNum_19, R.id.gmsLineNum_20, R.id.gmsLineNum_21, R.id.gmsLineNum_22, R.id.gmsLineNum_23, R.id.gmsLineNum_24, R.id.gmsLineNum_25, R.id.gmsLineNum_26, R.id.gmsLineNum_27, R.id.gmsLineNum_28, R.id.gmsLineNum_29, R.id.gmsLineNum_30, R.id.gmsLineNum_31, R.id.gmsLineNum_32, R.id.gmsLineNum_33, R.id.gmsLineNum_34, R.id.gmsLineNum_35, R.id.gmsLineNum_36, R.id.gmsLineNum_37, R.id.gmsLineNum_38, R.id.gmsLineNum_39, R.id.gmsLineNum_40, R.id.gmsLineNum_41};
    /**
     * Line-number mode read by showLineNums and alignEOS. "40" numbers every row and "5" numbers
     * every fifth row. Any other value leaves all numbers GONE.
     */
    private String lineNumViewPref = "5";
    /**
     * While false, markPagebreak returns without touching the row, so no page breaks are
     * highlighted.
     */
    private boolean showPagebreaks = false;
    /**
     * Parsed with Color.parseColor once for each page-break match. The initial "#" is not a
     * parseable color, so a real value must be set through setPagebreakColor before page breaks
     * are shown.
     */
    private String pagebreakColor = "#";
    /**
     * Last string passed to setTextColor, kept so getTextColor can report it.
     */
    private String textColor = "#";
    /**
     * Last string passed to setBackgroundColor. It is stored before parsing, so getBackGroundColor
     * returns it even if parsing failed.
     */
    private String backGroundColor = "#";
    /**
     * Last string passed to setLineNumColor, returned by getLineNumColor.
     */
    private String lineNumColor = "#";
    /**
     * Last string passed to setHeaderColor. That color covers both the header row and its
     * line-number slot.
     */
    private String headerColor = "#";
    /**
     * Written by setLinkColor and read by getLinkColor. Within this class it is only stored and
     * returned.
     */
    private String linkColor = "#";

    /**
     * Keeps references to the activity and to the shared edition and page objects. No view is
     * touched until a display or setter method runs, so the activity's layout must be set by then.
     */
    public GmsView(MainActivity ma, GmsEdition ed, GmsPage pg) {
        this.ma = ma;
        this.edition = ed;
        this.page = pg;
    }

    /**
     * Draws the current page of the current edition, as held by the shared objects.
     */
    protected void displayPage() {
        displayPage(edition.getEdition(), page.getPage());
    }

    /**
     * Redraws the whole page from the shared edition and page objects. A pending navigation error
     * is shown instead, and the previous page stays on screen. Otherwise every view is hidden and
     * the branch for the edition refills and shows only the views it needs. Formatting then runs
     * and both scrollers return to the top-left corner.
     */
    protected void displayPage(String ed, String pg) {
        // Removes the preferences fragment tagged gms_prefs if one is attached, which closes that
        // screen before the page is drawn. commit() is asynchronous, so the removal happens on a
        // later pass of the main thread.
        PrefFrag pf = (PrefFrag) ma.getFragmentManager().findFragmentByTag("gms_prefs");
        if (pf != null)
            ma.getFragmentManager().beginTransaction().remove(pf).commit();
        // A non-empty navigation error is shown as a long toast and then cleared, and nothing is
        // redrawn. Clearing matters: without it every later call would take this branch, and no
        // page could be shown again.
        if ( page.getPageNavError().length() != 0 ) {
            Toast.makeText(ma.getApplicationContext(), page.getPageNavError(), Toast.LENGTH_LONG).show();
            page.setPageNavError("");
        }
        else {
            // Everything starts GONE, so rows, text areas, labels and end-of-section markers left
            // from the previous page or edition disappear. Each branch below shows only what it
            // fills. The header row is then set from page.getPageHeader.
            makeAllViewsGone();
            ((TextView)ma.findViewById(textViews[0])).setVisibility(View.VISIBLE);
            ((TextView)ma.findViewById(R.id.gmsLine_0)).setText(page.getPageHeader(this.edition.getEdition(), this.page.getPage()));
            // Line-by-line editions: each row gets its own string resource and its own line
            // number, and row 41 gets the page info.
            if ( (edition.getEdition().equals("gms1785")) ||
                    (edition.getEdition().equals("gms1786")) ||
                    (edition.getEdition().equals("gms1786v")) ||
                    (edition.getEdition().equals("gms1903")) ) {
                // Builds names of the form edition_page_row, e.g. "gms1785_iv_23" for row 23 of
                // page iv. getIdentifier returns 0 for a name that does not exist, and such rows
                // stay GONE. A page with 30 resources therefore shows rows 1 to 30 only. The loop
                // runs up to index 41.
                for (int i = 1; i < textViews.length; i++) {
                    int stringResource = ma.getResources().getIdentifier(this.edition.getEdition() + "_" + page.getPage() + "_" + i, "string", "com.appspot.groundlaying");
                    if ( ! (stringResource == 0) ) {
                        ((TextView)ma.findViewById(textViews[i])).setText(stringResource);
                        ((TextView)ma.findViewById(textViews[i])).setVisibility(View.VISIBLE);
                        // Only rows that received text get a line number, and its visibility
                        // follows lineNumViewPref.
                        showLineNums(i);
                    }
                }
                // Page-info key: gms1903 keeps its own name, while gms1785, gms1786 and gms1786v
                // share "gms178x". The results look like "gms178x_iv_pg" or "gms1903_387_pg", and
                // the text goes into row 41.
                String currentEd = edition.getEdition();
                if ( ! edition.getEdition().equals("gms1903") )
                    currentEd = "gms178x";
                ((TextView)ma.findViewById(R.id.gmsLine_41)).setText(ma.getResources().getIdentifier(currentEd + "_" + page.getPage() + "_pg", "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(R.id.gmsLine_41)).setVisibility(View.VISIBLE);
            }
            else if ( edition.getEdition().equals("gms_sc") ) {
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeft)).setText(ma.getResources().getIdentifier(edition.getEdition() + "_" + page.getPage(), "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeft)).setVisibility(View.VISIBLE);
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftPageInfo)).setText(ma.getResources().getIdentifier("gms178x_" + page.getPage() + "_pg", "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftTranslation)).setText("\n[Scholar translation: Linden]");
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftTranslation)).setGravity(Gravity.LEFT);
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftPageInfo)).setVisibility(View.VISIBLE);
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftTranslation)).setVisibility(View.VISIBLE);
            }
            else if ( edition.getEdition().equals("gms_st") ) {
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeft)).setText(ma.getResources().getIdentifier(edition.getEdition() + "_" + page.getPage(), "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeft)).setVisibility(View.VISIBLE);
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftPageInfo)).setText(ma.getResources().getIdentifier("gms178x_" + page.getPage() + "_pg", "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftTranslation)).setText("\n[Student translation: Linden]");
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftTranslation)).setGravity(Gravity.RIGHT);
                ((TextView) ma.findViewById(R.id.gmsTextAreaLeftPageInfo)).setVisibility(View.VISIBLE);
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftTranslation)).setVisibility(View.VISIBLE);
            }
            else if ( edition.getEdition().equals("gms_ksc") ) {
                // gms_ksc and gms_kst fill the left rows from the gms1786v line resources, e.g.
                // "gms1786v_iv_5", whatever the edition key. The translation block goes into the
                // right-hand text area with its own page info and label.
                for (int i = 1; i < textViews.length; i++) {
                    int stringResource = ma.getResources().getIdentifier("gms1786v" + "_" + page.getPage() + "_" + i, "string", "com.appspot.groundlaying");
                    if ( ! (stringResource == 0) ) {
                        ((TextView)ma.findViewById(textViews[i])).setText(stringResource);
                        ((TextView)ma.findViewById(textViews[i])).setVisibility(View.VISIBLE);
                        // Same numbering rule as for the line-by-line editions.
                        showLineNums(i);
                    }
                }
                ((TextView)ma.findViewById(R.id.gmsTextAreaRight)).setVisibility(View.VISIBLE);
                ((TextView) ma.findViewById(R.id.gmsTextAreaRight)).setText(ma.getResources().getIdentifier("gms_sc_" + page.getPage(), "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeft)).setVisibility(View.GONE);
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightPageInfo)).setText(ma.getResources().getIdentifier("gms178x_" + page.getPage() + "_pg", "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightTranslation)).setText("\n[Scholar translation: Linden]");
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightTranslation)).setGravity(Gravity.LEFT);
                ((TextView) ma.findViewById(R.id.gmsTextAreaRightPageInfo)).setVisibility(View.VISIBLE);
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightTranslation)).setVisibility(View.VISIBLE);
            }
            else if ( edition.getEdition().equals("gms_kst") ) {
                // Row filling is the same as for gms_ksc. Only the right-hand text (the gms_st_
                // resource instead of gms_sc_) and the label alignment differ.
                for (int i = 1; i < textViews.length; i++) {
                    int stringResource = ma.getResources().getIdentifier("gms1786v" + "_" + page.getPage() + "_" + i, "string", "com.appspot.groundlaying");
                    if ( ! (stringResource == 0) ) {
                        ((TextView)ma.findViewById(textViews[i])).setText(stringResource);
                        ((TextView)ma.findViewById(textViews[i])).setVisibility(View.VISIBLE);
                        // Numbers only the rows that received gms1786v text.
                        showLineNums(i);
                    }
                }
                ((TextView)ma.findViewById(R.id.gmsTextAreaRight)).setVisibility(View.VISIBLE);
                ((TextView)ma.findViewById(R.id.gmsTextAreaRight)).setText(ma.getResources().getIdentifier("gms_st_" + page.getPage(), "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightPageInfo)).setText(ma.getResources().getIdentifier("gms178x_" + page.getPage() + "_pg", "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightTranslation)).setText("\n[Student translation: Linden]");
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightTranslation)).setGravity(Gravity.RIGHT);
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightPageInfo)).setVisibility(View.VISIBLE);
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightTranslation)).setVisibility(View.VISIBLE);
            }
            else if ( edition.getEdition().equals("gms_ss") ) {
                ((TextView)ma.findViewById(R.id.gmsTextAreaRight)).setVisibility(View.VISIBLE);
                ((TextView)ma.findViewById(R.id.gmsTextAreaRight)).setText(ma.getResources().getIdentifier("gms_st_" + page.getPage(), "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeft)).setVisibility(View.VISIBLE);
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeft)).setText(ma.getResources().getIdentifier("gms_sc_" + page.getPage(), "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftPageInfo)).setText(ma.getResources().getIdentifier("gms178x_" + page.getPage() + "_pg", "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightPageInfo)).setText(ma.getResources().getIdentifier("gms178x_" + page.getPage() + "_pg", "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightTranslation)).setText("\n[Student translation: Linden]");
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftTranslation)).setText("\n[Scholar translation: Linden]");
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftTranslation)).setGravity(Gravity.LEFT);
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightTranslation)).setGravity(Gravity.RIGHT);
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftTranslation)).setVisibility(View.VISIBLE);
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightTranslation)).setVisibility(View.VISIBLE);
                ((TextView)ma.findViewById(R.id.gmsTextAreaRightPageInfo)).setVisibility(View.VISIBLE);
                ((TextView)ma.findViewById(R.id.gmsTextAreaLeftPageInfo)).setVisibility(View.VISIBLE);
            }
            // Row 41 page info for every edition whose key does not start with "gms_s": the four
            // line-by-line editions plus gms_ksc and gms_kst, since "gms_ksc" does not begin with
            // "gms_s". gms_sc, gms_st and gms_ss show their page info in the text-area labels
            // instead.
            if ( ! edition.getEdition().startsWith("gms_s") )
            {
                // Row 41 never shows a number. showLineNums makes its slot INVISIBLE in both
                // modes, which keeps the space without printing a number.
                showLineNums(41);
                // Same key choice as above: gms1903 keeps its name and every other edition
                // reaching here uses "gms178x".
                String currentEd = edition.getEdition();
                if ( ! edition.getEdition().equals("gms1903") )
                    currentEd = "gms178x";
                ((TextView)ma.findViewById(R.id.gmsLine_41)).setText(ma.getResources().getIdentifier(currentEd + "_" + page.getPage() + "_pg", "string", "com.appspot.groundlaying"));
                ((TextView)ma.findViewById(textViews[41])).setVisibility(View.VISIBLE);
            }
            // Must run after all text is set. markPagebreak and centerSpans read the views'
            // current text and write it back with spans, and any later setText would drop those
            // spans.
            doFormatting();
            ((ScrollView)ma.findViewById(R.id.verticalScroller)).scrollTo(0, 0);
            ((HorizontalScrollView)ma.findViewById(R.id.horizontalScroller)).scrollTo(0, 0);
        }
    }

    // hard-coded per-page formatting: marks page breaks, centers headings and shows end-of-section markers
    private void doFormatting() {
        // Rows are reused from page to page and keep their gravity, so rows 1 to 40 go back to
        // LEFT before this page's centering. Row 0 and row 41 are left alone because the loop
        // stops before length-1.
        for (int i = 1; i < textViews.length-1; i++) {
            ((TextView)ma.findViewById(textViews[i])).setGravity(Gravity.LEFT);
        }
        // Two hard-coded tables. Editions other than gms1903 use page keys iii to xvi and 1 to
        // 128, and gms1903 uses 387 to 463. Each markPagebreak call gives a row, a regex searched
        // in that row, an offset from the match start to the one character to mark, and the label
        // to toast on tap. Pages not listed only get the gravity reset.
        if (edition.getEdition().equals("gms1903") == false) {
            // Page iii: row 1 is centered with a blank line after it. centerSpans then centers the
            // heading inside the translation text areas. It changes nothing for line-by-line
            // editions, because centerSpans has no branch for them.
            if (page.getPage().equals("iii")) {
                ((TextView)ma.findViewById(textViews[1])).setGravity(Gravity.CENTER);
                ((TextView)ma.findViewById(textViews[1])).append("\n");
                // center scholar and student translations on all editions appearing in either sc or st file for the following span(s):
                String sc_spansToCenter[] = {"Preface."};
                String st_spansToCenter[] = {"Preface."};
                // Each array entry is compiled as a regex, and every match in the matching text
                // area gets a centered AlignmentSpan.
                centerSpans(sc_spansToCenter, st_spansToCenter);
            }
            else if (page.getPage().equals("iv")) {
                // Worked case: if "alles geschieht" starts at index k in row 23, offset 5 marks
                // index k+5. "alles" covers k to k+4, so the marked character is the space after
                // it. Any further match in the same row is marked the same way.
                markPagebreak(23, "alles geschieht", 5, "387 | 388");
            }
            else if (page.getPage().equals("vii")) {
                // The pattern ends in a space, so markPagebreak appends a space to row 11 before
                // searching. A row that ends with "leisten" therefore still matches.
                markPagebreak(11, "leisten ", 7, "388 | 389");
            }
            else if (page.getPage().equals("ix")) {
                // Offset 1 marks the character after the leading "a" of "a priori", which is the
                // space.
                markPagebreak(23, "a priori", 1, "389 | 390");
            }
            else if (page.getPage().equals("xii")) {
                markPagebreak(12, "meinen pra", 6, "390 | 391");
            }
            else if (page.getPage().equals("xiv")) {
                markPagebreak(23, "Subtile", 3, "391 | 392");
            }
            else if (page.getPage().equals("xvi")) {
                // Page xvi ends a section. alignEOS first sets the left marker's padding for the
                // current line-number mode, and then the marker is shown. The right marker appears
                // only for the three editions that have a right-hand text area.
                alignEOS();
                ((TextView)ma.findViewById(R.id.gmsEOSmarkerLeft)).setVisibility(View.VISIBLE);
                // in case of editions with a right-screen column, make it visible:
                if (edition.getEdition().equals("gms_ksc") || edition.getEdition().equals("gms_kst") || edition.getEdition().equals("gms_ss"))
                    ((TextView)ma.findViewById(R.id.gmsEOSmarkerRight)).setVisibility(View.VISIBLE);
            }
            else if (page.getPage().equals("1")) {
                ((TextView)ma.findViewById(textViews[1])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[1])).append("\n");
                ((TextView)ma.findViewById(textViews[2])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[3])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[4])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[4])).append("\n");
                // center scholar and student translations on all editions appearing in either sc or st file for the following span(s):
                String sc_spansToCenter[] = {"First Section.", "Transition", "from the common moral rational cognition", "to the philosophical."};
                // The student array differs from the scholar array in two entries, because each
                // list is matched only against its own translation's text.
                String st_spansToCenter[] = {"First Section.", "Transition", "from common moral rational knowledge", "to philosophical."};
                centerSpans(sc_spansToCenter, st_spansToCenter);
            }
            else if (page.getPage().equals("2")) {
                // "keinen" with offset 3: k0 e1 i2 n3, so the second "n" is marked.
                markPagebreak(14, "keinen", 3, "393 | 394");
            }
            else if (page.getPage().equals("4")) {
                markPagebreak(10, "Willen Ver", 6, "394 | 395");
            }
            else if (page.getPage().equals("6")) {
                markPagebreak(8, "auf den", 3, "395 | 396");
            }
            else if (page.getPage().equals("8")) {
                // Offset 0 marks the first character of the match, the "U" of "Um".
                markPagebreak(4, "Um", 0, "396 | 397");
            }
            else if (page.getPage().equals("9")) {
                // "hen Geh" with offset 3 lands on the space between the two words.
                markPagebreak(26, "hen Geh", 3, "397 | 398");
            }
            else if (page.getPage().equals("11")) {
                markPagebreak(22, "isch und", 4, "398 | 399");
            }
            else if (page.getPage().equals("13")) {
                markPagebreak(17, "von ", 3, "399 | 400");
            }
            else if (page.getPage().equals("15")) {
                // After the break is marked in row 8, row 22, a different row, gets a trailing
                // newline that adds space below it.
                markPagebreak(8, "nem sol", 3, "400 | 401");
                ((TextView)ma.findViewById(textViews[22])).append("\n");
            }
            else if (page.getPage().equals("16")) {
                ((TextView)ma.findViewById(textViews[7])).append("\n");
            }
            else if (page.getPage().equals("17")) {
                // Row 1 with offset 0 marks the very first character that matches "Was", i.e. a
                // break at the start of that row.
                markPagebreak(1, "Was", 0, "401 | 402");
                ((TextView)ma.findViewById(textViews[20])).append("\n");
            }
            else if (page.getPage().equals("19")) {
                markPagebreak(3, "der Klug", 3, "402 | 403");
            }
            else if (page.getPage().equals("20")) {
                markPagebreak(26, "cht. Es", 4, "403 | 404");
            }
            else if (page.getPage().equals("22")) {
                markPagebreak(22, "rum sehr", 3, "404 | 405");
            }
            else if (page.getPage().equals("24")) {
                alignEOS();
                ((TextView)ma.findViewById(R.id.gmsEOSmarkerLeft)).setVisibility(View.VISIBLE);
                // in case of editions with a right-screen column, make it visible:
                if (edition.getEdition().equals("gms_ksc") || edition.getEdition().equals("gms_kst") || edition.getEdition().equals("gms_ss"))
                    ((TextView)ma.findViewById(R.id.gmsEOSmarkerRight)).setVisibility(View.VISIBLE);
            }
            else if (page.getPage().equals("25")) {
                ((TextView)ma.findViewById(textViews[1])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[1])).append("\n");
                ((TextView)ma.findViewById(textViews[2])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[3])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[4])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[5])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[5])).append("\n");
                // center scholar and student translations on all editions appearing in either sc or st file for the following span(s):
                String sc_spansToCenter[] = {"Second Section.", "Transition", "from popular moral philosophy", "to the", "metaphysics of morals."};
                String st_spansToCenter[] = {"Second Section.", "Transition", "from popular moral philosophy", "to the", "metaphysics of morals."};
                // Both arrays are identical here. centerSpans still takes both, because gms_ss
                // centers the scholar text on the left and the student text on the right.
                centerSpans(sc_spansToCenter, st_spansToCenter);
            }
            else if (page.getPage().equals("26")) {
                markPagebreak(7, "In", 0, "406 | 407");
            }
            else if (page.getPage().equals("28")) {
                markPagebreak(1, "len ent", 3, "407 | 408");
            }
            else if (page.getPage().equals("31")) {
                markPagebreak(19, "geblich", 3, "408 | 409");
            }
            else if (page.getPage().equals("32")) {
                ((TextView)ma.findViewById(textViews[19])).append("\n");
            }
            else if (page.getPage().equals("33")) {
                // "Triebfed" with offset 5: T0 r1 i2 e3 b4 f5, so the "f" is marked.
                markPagebreak(13, "Triebfed", 5, "409 | 410");
                ((TextView)ma.findViewById(textViews[18])).append("\n");
            }
            else if (page.getPage().equals("34")) {
                ((TextView)ma.findViewById(textViews[17])).append("\n");
            }
            else if (page.getPage().equals("35")) {
                markPagebreak(9, "sondern", 3, "410 | 411");
            }
            else if (page.getPage().equals("37")) {
                markPagebreak(5, "mit einem", 3, "411 | 412");
            }
            else if (page.getPage().equals("38")) {
                // Break on row 28 plus a blank line after row 11. The two rows differ, so the
                // blank line does not touch the spanned text.
                markPagebreak(28, "genehm ist", 6, "412 | 413");
                ((TextView)ma.findViewById(textViews[11])).append("\n");
            }
            else if (page.getPage().equals("39")) {
                markPagebreak(1, "Ein", 0, "413 | 414");
            }
            else if (page.getPage().equals("40")) {
                // "erstern Falle" with offset 8 skips "erstern" and its space (indices 0 to 7) and
                // marks the "F".
                markPagebreak(19, "erstern Falle", 8, "414 | 415");
            }
            else if (page.getPage().equals("42")) {
                // The pattern starts with a comma. Offset 1 marks the space after it.
                markPagebreak(15, ", weil", 1, "415 | 416");
                ((TextView)ma.findViewById(textViews[18])).append("\n");
            }
            else if (page.getPage().equals("44")) {
                markPagebreak(10, "die zwey", 3, "416 | 417");
                ((TextView)ma.findViewById(textViews[20])).append("\n");
            }
            else if (page.getPage().equals("46")) {
                markPagebreak(4, "in sei", 2, "417 | 418");
            }
            else if (page.getPage().equals("47")) {
                markPagebreak(26, "vergeb", 3, "418 | 419");
            }
            else if (page.getPage().equals("49")) {
                markPagebreak(22, "zu statt", 2, "419 | 420");
            }
            else if (page.getPage().equals("50")) {
                ((TextView)ma.findViewById(textViews[18])).append("\n");
            }
            else if (page.getPage().equals("51")) {
                // Two breaks on one page with the same label. Rows 15 and 21 are each marked, and
                // both toast "420 | 421".
                markPagebreak(15, "tze gem", 3, "420 | 421");
                markPagebreak(21, "die pra", 3, "420 | 421");
                ((TextView)ma.findViewById(textViews[18])).append("\n");
            }
            else if (page.getPage().equals("53")) {
                markPagebreak(5, "noch so", 4, "421 | 422");
                ((TextView)ma.findViewById(textViews[17])).append("\n");
            }
            else if (page.getPage().equals("55")) {
                markPagebreak(10, "ger Cul", 3, "422 | 423");
            }
            else if (page.getPage().equals("57")) {
                markPagebreak(5, "angef", 4, "423 | 424");
            }
            else if (page.getPage().equals("59")) {
                // Offset 0 on "Wir" marks its first letter.
                markPagebreak(3, "Wir", 0, "424 | 425");
            }
            else if (page.getPage().equals("60")) {
                markPagebreak(24, "seyn ", 4, "425 | 426");
            }
            else if (page.getPage().equals("61")) {
                ((TextView)ma.findViewById(textViews[24])).append("\n");
            }
            else if (page.getPage().equals("62")) {
                markPagebreak(12, "ten. In", 4, "426 | 427");
                ((TextView)ma.findViewById(textViews[23])).append("\n");
            }
            else if (page.getPage().equals("64")) {
                markPagebreak(11, "dige Prin", 4, "427 | 428");
            }
            else if (page.getPage().equals("66")) {
                // The pattern starts with a space and the offset is 0, so the marked character is
                // that space, not the "P". No space is appended, because the pattern does not end
                // in one.
                markPagebreak(9, " Prin", 0, "428 | 429");
                ((TextView)ma.findViewById(textViews[23])).append("\n");
            }
            else if (page.getPage().equals("68")) {
                markPagebreak(4, "verfah", 3, "429 | 430");
                ((TextView)ma.findViewById(textViews[17])).append("\n");
            }
            else if (page.getPage().equals("69")) {
                markPagebreak(25, " Bed", 0, "430 | 431");
            }
            else if (page.getPage().equals("71")) {
                markPagebreak(22, "durch ir", 5, "431 | 432");
            }
            else if (page.getPage().equals("72")) {
                ((TextView)ma.findViewById(textViews[22])).append("\n");
            }
            else if (page.getPage().equals("73")) {
                markPagebreak(16, "irgend", 2, "432 | 433");
            }
            else if (page.getPage().equals("75")) {
                // "Das" with offset 0 marks the "D". Every "Das" in row 14 would be marked.
                markPagebreak(14, "Das", 0, "433 | 434");
            }
            else if (page.getPage().equals("77")) {
                markPagebreak(12, "am blo", 2, "434 | 435");
            }
            else if (page.getPage().equals("79")) {
                markPagebreak(10, "st un", 2, "435 | 436");
            }
            else if (page.getPage().equals("80")) {
                ((TextView)ma.findViewById(textViews[21])).append("\n");
            }
            else if (page.getPage().equals("81")) {
                markPagebreak(4, "Gesetze", 2, "436 | 437");
            }
            else if (page.getPage().equals("82")) {
                markPagebreak(25, "sen zug", 3, "437 | 438");
            }
            else if (page.getPage().equals("84")) {
                markPagebreak(22, "ligkeit", 3, "438 | 439");
            }
            else if (page.getPage().equals("86")) {
                markPagebreak(15, "eich ", 4, "439 | 440");
            }
            else if (page.getPage().equals("87")) {
                ((TextView)ma.findViewById(textViews[6])).append("\n");
                ((TextView)ma.findViewById(textViews[7])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[8])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[9])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[9])).append("\n");
                // center scholar and student translations on all editions appearing in either sc or st file for the following span(s):
                String sc_spansToCenter[] = {"The autonomy of the will", "as", "highest principle of morality."};
                String st_spansToCenter[] = {"The autonomy of the will", "as", "highest principle of morality."};
                // Page 87 centers rows 7 to 9 for line-by-line editions and the same heading
                // inside the translation areas.
                centerSpans(sc_spansToCenter, st_spansToCenter);
            }
            else if (page.getPage().equals("88")) {
                // "biete. " ends in a space, so row 7 gets a space appended before the search. In
                // regex the "." matches any character. Offset 6 lands on the final space of the
                // match.
                markPagebreak(7, "biete. ", 6, "440 | 441");
                ((TextView)ma.findViewById(textViews[7])).append("\n");
                ((TextView)ma.findViewById(textViews[8])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[9])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[10])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[10])).append("\n");
                // center scholar and student translations on all editions appearing in either sc or st file for the following span(s):
                String sc_spansToCenter[] = {"The heteronomy of the will", "as the source of all spurious principles", "of morality."};
                String st_spansToCenter[] = {"The heteronomy of the will", "as the source of all spurious principles", "of morality."};
                centerSpans(sc_spansToCenter, st_spansToCenter);
            }
            else if (page.getPage().equals("89")) {
                ((TextView)ma.findViewById(textViews[13])).append("\n");
                ((TextView)ma.findViewById(textViews[14])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[15])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[16])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[17])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[18])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[18])).append("\n");
                // center scholar and student translations on all editions appearing in either sc or st file for the following span(s):
                String sc_spansToCenter[] = {"Division", "of all possible principles of morality", "from the", "assumed ground concept", "of heteronomy."};
                // The fourth entry differs between the arrays, so each translation centers its own
                // wording of the heading.
                String st_spansToCenter[] = {"Division", "of all possible principles of morality", "from the", "assumed basic concept", "of heteronomy."};
                centerSpans(sc_spansToCenter, st_spansToCenter);
            }
            else if (page.getPage().equals("90")) {
                markPagebreak(1, "ip der", 2, "441 | 442");
            }
            else if (page.getPage().equals("91")) {
                // Row 16 is marked, and row 20 gets a blank line after it.
                markPagebreak(16, "gleichsam", 6, "442 | 443");
                ((TextView)ma.findViewById(textViews[20])).append("\n");
            }
            else if (page.getPage().equals("93")) {
                // "All" with offset 0 marks the "A". The regex also matches inside longer words
                // that contain "All".
                markPagebreak(18, "All", 0, "443 | 444");
            }
            else if (page.getPage().equals("95")) {
                markPagebreak(16, "wir ", 3, "444 | 445");
            }
            else if (page.getPage().equals("96")) {
                alignEOS();
                ((TextView)ma.findViewById(R.id.gmsEOSmarkerLeft)).setVisibility(View.VISIBLE);
                // in case of editions with a right-screen column, make it visible:
                if (edition.getEdition().equals("gms_ksc") || edition.getEdition().equals("gms_kst") || edition.getEdition().equals("gms_ss"))
                    ((TextView)ma.findViewById(R.id.gmsEOSmarkerRight)).setVisibility(View.VISIBLE);
            }
            else if (page.getPage().equals("97")) {
                ((TextView)ma.findViewById(textViews[1])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[1])).append("\n");
                ((TextView)ma.findViewById(textViews[2])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[3])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[4])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[5])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[5])).append("\n\n__________________________   \n\n");
                ((TextView)ma.findViewById(textViews[6])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[7])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[8])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[9])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[9])).append("\n");
                // center scholar and student translations on all editions appearing in either sc or st file for the following span(s):
                String sc_spansToCenter[] = {"Third Section.", "Transition", "from the", "metaphysics of morals to the critique", "of pure practical reason", "_______________", "The concept of freedom", "is the", "key to the explanation of the autonomy", "of the will."};
                // The underscore entry centers the separator line in the translation text areas.
                // For line-by-line editions a similar rule is appended to row 5 just above.
                String st_spansToCenter[] = {"Third Section.", "Transition", "from the", "metaphysics of morals to the critique", "of pure practical reason", "_______________", "The concept of freedom", "is the", "key to the explanation of the autonomy", "of the will."};
                centerSpans(sc_spansToCenter, st_spansToCenter);
            }
            else if (page.getPage().equals("98")) {
                markPagebreak(10, "Freyheit", 4, "446 | 447");
            }
            else if (page.getPage().equals("99")) {
                ((TextView)ma.findViewById(textViews[18])).append("\n");
                ((TextView)ma.findViewById(textViews[19])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[20])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[21])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[22])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[22])).append("\n");
                // center scholar and student translations on all editions appearing in either sc or st file for the following span(s):
                String sc_spansToCenter[] = {"Freedom", "must as quality of the will", "of all rational beings", "be presupposed."};
                // Second entry differs: each translation's wording of that heading line is listed
                // for its own text area.
                String st_spansToCenter[] = {"Freedom", "must as a property of the will", "of all rational beings", "be presupposed."};
                centerSpans(sc_spansToCenter, st_spansToCenter);
            }
            else if (page.getPage().equals("100")) {
                markPagebreak(8, "gen von", 3, "447 | 448");
                ((TextView)ma.findViewById(textViews[19])).append("\n");
            }
            else if (page.getPage().equals("101")) {
                // Break on row 24, then the heading block in rows 18 to 20 is centered and set off
                // with blank lines after rows 17 and 20.
                markPagebreak(24, "wir ", 3, "448 | 449");
                ((TextView)ma.findViewById(textViews[17])).append("\n");
                ((TextView)ma.findViewById(textViews[18])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[19])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[20])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[20])).append("\n");
                // center scholar and student translations on all editions appearing in either sc or st file for the following span(s):
                String sc_spansToCenter[] = {"Of the interest,", "which to the ideas of morality", "attaches."};
                String st_spansToCenter[] = {"Of the interest,", "which to the ideas of morality", "attaches."};
                centerSpans(sc_spansToCenter, st_spansToCenter);
            }
            else if (page.getPage().equals("103")) {
                markPagebreak(21, "zu f", 2, "449 | 450");
            }
            else if (page.getPage().equals("105")) {
                markPagebreak(19, "tersch", 3, "450 | 451");
            }
            else if (page.getPage().equals("107")) {
                markPagebreak(15, ", die", 1, "451 | 452");
            }
            else if (page.getPage().equals("109")) {
                markPagebreak(14, "Handlung", 4, "452 | 453");
            }
            else if (page.getPage().equals("110")) {
                ((TextView)ma.findViewById(textViews[7])).append("\n");
                ((TextView)ma.findViewById(textViews[8])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[9])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[9])).append("\n");
                // center scholar and student translations on all editions appearing in either sc or st file for the following span(s):
                String sc_spansToCenter[] = {"How is a categorical imperative", "possible?"};
                String st_spansToCenter[] = {"How is a categorical imperative", "possible?"};
                centerSpans(sc_spansToCenter, st_spansToCenter);
            }
            else if (page.getPage().equals("111")) {
                markPagebreak(9, "zur Sin", 3, "453 | 454");
            }
            else if (page.getPage().equals("113")) {
                // Break on row 5, plus centered heading rows 17 to 19.
                markPagebreak(5, "Person", 3, "454 | 455");
                ((TextView)ma.findViewById(textViews[16])).append("\n");
                ((TextView)ma.findViewById(textViews[17])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[18])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[19])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[19])).append("\n");
                // center scholar and student translations on all editions appearing in either sc or st file for the following span(s):
                String sc_spansToCenter[] = {"Of", "the extreme boundary", "of all practical philosophy."};
                String st_spansToCenter[] = {"Of", "the extreme boundary", "of all practical philosophy."};
                centerSpans(sc_spansToCenter, st_spansToCenter);
            }
            else if (page.getPage().equals("114")) {
                // Offset 3 on "sen Geb" marks the space between the two words.
                markPagebreak(26, "sen Geb", 3, "455 | 456");
            }
            else if (page.getPage().equals("116")) {
                markPagebreak(24, ", zu", 1, "456 | 457");
            }
            else if (page.getPage().equals("118")) {
                markPagebreak(17, "ligenz", 2, "457 | 458");
            }
            else if (page.getPage().equals("120")) {
                markPagebreak(11, "seyn k", 4, "458 | 459");
            }
            else if (page.getPage().equals("122")) {
                // Page 122 carries two breaks with the same label, on row 1 and on row 18.
                markPagebreak(1, "zu mach", 2, "459 | 460");
                // Leading space with offset 0: the marked character is the space before "Ein".
                markPagebreak(18, " Ein", 0, "459 | 460");
                ((TextView)ma.findViewById(textViews[14])).append("\n");
            }
            else if (page.getPage().equals("123")) {
                markPagebreak(20, "mlich", 1, "460 | 461");
            }
            else if (page.getPage().equals("125")) {
                markPagebreak(13, "losop", 2, "461 | 462");
            }
            else if (page.getPage().equals("127")) {
                // Break on row 6, plus centered heading row 9 with blank lines around it.
                markPagebreak(6, "ltig ", 4, "462 | 463");
                ((TextView)ma.findViewById(textViews[8])).append("\n");
                ((TextView)ma.findViewById(textViews[9])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[9])).append("\n");
                // center scholar and student translations on all editions appearing in either sc or st file for the following span(s):
                String sc_spansToCenter[] = {"Concluding Remark."};
                String st_spansToCenter[] = {"Concluding Remark."};
                centerSpans(sc_spansToCenter, st_spansToCenter);
            }
            else if (page.getPage().equals("128")) {
                // Last page of this table: only the end-of-section marker is set up, with its
                // padding adjusted first by alignEOS.
                alignEOS();
                ((TextView)ma.findViewById(R.id.gmsEOSmarkerLeft)).setVisibility(View.VISIBLE);
                // in case of editions with a right-screen column, make it visible:
                if (edition.getEdition().equals("gms_ksc") || edition.getEdition().equals("gms_kst") || edition.getEdition().equals("gms_ss"))
                    ((TextView)ma.findViewById(R.id.gmsEOSmarkerRight)).setVisibility(View.VISIBLE);
            }
        }
        else if (edition.getEdition().equals("gms1903") == true) {
            // gms1903 table. Its toasted labels are page keys of the first table (iii, iv, 1, 2,
            // ...), and the first table's labels are keys of this one (387, 388, ...), so each
            // numbering marks where the other's pages meet.
            if (page.getPage().equals("387")) {
                // "ber, wel" with offset 4: b0 e1 r2 ,3 and space at 4, so the space after the
                // comma is marked. Row 1 is then centered as the heading.
                markPagebreak(12, "ber, wel", 4, "iii | iv");
                ((TextView)ma.findViewById(textViews[1])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[1])).append("\n");
            }
            else if  (page.getPage().equals("388")) {
                // Three breaks on one page, on rows 1, 16 and 31, each with its own label.
                markPagebreak(1, "die zwei", 3, "iv | v");
                markPagebreak(16, "gewon", 2, "v | vi");
                markPagebreak(31, "forder", 3, "vi | vii");
            }
            else if (page.getPage().equals("389")) {
                markPagebreak(8, "was nur", 3, "vii | viii");
                markPagebreak(24, "Also", 0, "viii | ix");
            }
            else if  (page.getPage().equals("390")) {
                markPagebreak(1, "genden", 3, "ix | x");
                markPagebreak(16, ", viel", 1, "x | xi");
                markPagebreak(30, "sophie", 2, "xi | xii");
            }
            else if  (page.getPage().equals("391")) {
                markPagebreak(8, "ied ihr", 3, "xii | xiii");
                markPagebreak(24, "und gar", 3, "xiii | xiv");
            }
            else if  (page.getPage().equals("392")) {
                markPagebreak(1, "eidlich", 3, "xiv | xv");
                // Two breaks, then the end-of-section marker. The right-marker test below cannot
                // pass in this branch, since the edition here is gms1903.
                markPagebreak(17, "Ich", 0, "xv | xvi");
                alignEOS();
                ((TextView)ma.findViewById(R.id.gmsEOSmarkerLeft)).setVisibility(View.VISIBLE);
                // in case of editions with a right-screen column, make it visible:
                if (edition.getEdition().equals("gms_ksc") || edition.getEdition().equals("gms_kst") || edition.getEdition().equals("gms_ss"))
                    ((TextView)ma.findViewById(R.id.gmsEOSmarkerRight)).setVisibility(View.VISIBLE);
            }
            else if  (page.getPage().equals("393")) {
                // Break on row 16, then the section heading in rows 1 to 4 is centered.
                markPagebreak(16, "ter dem", 3, "1 | 2");
                ((TextView)ma.findViewById(textViews[1])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[1])).append("\n");
                ((TextView)ma.findViewById(textViews[2])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[3])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[4])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[4])).append("\n");
            }
            else if  (page.getPage().equals("394")) {
                markPagebreak(10, "ihn nic", 3, "2 | 3");
                markPagebreak(30, "um ihn", 2, "3 | 4");
            }
            else if  (page.getPage().equals("395")) {
                // The pattern contains a Java Unicode escape for a non-ASCII letter, so it matches
                // the text as stored in the resource.
                markPagebreak(13, "zu\u00fcben", 2, "4 | 5");
                markPagebreak(32, "es zu", 2, "5 | 6");
            }
            else if  (page.getPage().equals("396")) {
                markPagebreak(15, "selben", 3, "6 | 7");
                markPagebreak(35, "nft be", 3, "7 | 8");
            }
            else if  (page.getPage().equals("397")) {
                markPagebreak(17, "enn da", 3, "8 | 9");
            }
            else if  (page.getPage().equals("398")) {
                // "chtm" with offset 3 marks the "m".
                markPagebreak(1, "chtm", 3, "9 | 10");
                markPagebreak(21, "alle Th", 4, "10 | 11");
            }
            else if  (page.getPage().equals("399")) {
                markPagebreak(4, "eit mit", 3, "11 | 12");
                markPagebreak(25, "zu be", 2, "12 | 13");
            }
            else if  (page.getPage().equals("400")) {
                markPagebreak(7, "im Will", 2, "13 | 14");
                // Two breaks, then a rule line is appended under row 33.
                markPagebreak(28, "age bei", 3, "14 | 15");
                ((TextView)ma.findViewById(textViews[33])).append("\n______________");
            }
            else if  (page.getPage().equals("401")) {
                markPagebreak(12, "die frei", 3, "15 | 16");
                // "Alle" with offset 0 marks its first letter. The same "16 | 17" label appears
                // again on row 1 of the next page.
                markPagebreak(35, "Alle", 0, "16 | 17");
                ((TextView)ma.findViewById(textViews[16])).append("\n______________");
            }
            else if  (page.getPage().equals("402")) {
                // Same label as the last break on page 401. The break is marked at the bottom of
                // one page and at the top of the next.
                markPagebreak(1, "Was", 0, "16 | 17");
                markPagebreak(16, "Die", 0, "17 | 18");
                markPagebreak(35, "mit ", 3, "18 | 19");
            }
            else if  (page.getPage().equals("403")) {
                markPagebreak(19, "sholen", 3, "19 | 20");
            }
            else if  (page.getPage().equals("404")) {
                markPagebreak(1, "wie sie", 3, "20 | 21");
                markPagebreak(21, "der auc", 3, "21 | 22");
            }
            else if  (page.getPage().equals("405")) {
                markPagebreak(4, "ihrer", 2, "22 | 23");
                markPagebreak(25, "ips und", 3, "23 | 24");
                // Two breaks, then the section ends. The left marker is indented by alignEOS when
                // line numbers show.
                alignEOS();
                ((TextView)ma.findViewById(R.id.gmsEOSmarkerLeft)).setVisibility(View.VISIBLE);
                // in case of editions with a right-screen column, make it visible:
                if (edition.getEdition().equals("gms_ksc") || edition.getEdition().equals("gms_kst") || edition.getEdition().equals("gms_ss"))
                    ((TextView)ma.findViewById(R.id.gmsEOSmarkerRight)).setVisibility(View.VISIBLE);
            }
            else if  (page.getPage().equals("406")) {
                // Break on row 20, plus the centered heading in rows 1 to 4.
                markPagebreak(20, "nug sei", 3, "25 | 26");
                ((TextView)ma.findViewById(textViews[1])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[1])).append("\n");
                ((TextView)ma.findViewById(textViews[2])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[3])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[4])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[4])).append("\n");
            }
            else if  (page.getPage().equals("407")) {
                // Row 17 with offset 0 on "Man", and a second break on row 37.
                markPagebreak(17, "Man", 0, "26 | 27");
                markPagebreak(37, ", die", 1, "27 | 28");
            }
            else if  (page.getPage().equals("408")) {
                markPagebreak(20, ", was", 1, "28 | 29");
            }
            else if  (page.getPage().equals("409")) {
                markPagebreak(3, "gar ", 3, "29 | 30");
                markPagebreak(23, "Lehre", 3, "30 | 31");
            }
            else if  (page.getPage().equals("410")) {
                markPagebreak(6, "selig", 2, "31 | 32");
                markPagebreak(20, "mit keiner Th", 3, "32 | 33");
                ((TextView)ma.findViewById(textViews[29])).append("\n______________");
            }
            else if  (page.getPage().equals("411")) {
                markPagebreak(5, "fen zus", 3, "33 | 34");
                markPagebreak(17, "erfor", 2, "34 | 35");
                markPagebreak(31, "ste Beo", 3, "35 | 36");
                ((TextView)ma.findViewById(textViews[23])).append("\n______________");
            }
            else if  (page.getPage().equals("412")) {
                markPagebreak(15, "Um", 0, "36 | 37");
                markPagebreak(34, "ung als", 3, "37 | 38");
            }
            else if  (page.getPage().equals("413")) {
                markPagebreak(16, "ein sie", 3, "38 | 39");
                ((TextView)ma.findViewById(textViews[25])).append("\n______________");
            }
            else if  (page.getPage().equals("414")) {
                // Again a label carried over from the previous page, here "38 | 39".
                markPagebreak(1, "Ein", 0, "38 | 39");
                markPagebreak(20, "so sin", 2, "39 | 40");
            }
            else if  (page.getPage().equals("415")) {
                markPagebreak(6, "Man", 0, "40 | 41");
                markPagebreak(26, "rth der", 3, "41 | 42");
            }
            else if  (page.getPage().equals("416")) {
                // "Also" with offset 2 marks the "s".
                markPagebreak(3, "Also", 2, "42 | 43");
                markPagebreak(22, "Gesetze", 2, "43 | 44");
                ((TextView)ma.findViewById(textViews[29])).append("\n______________");
            }
            else if  (page.getPage().equals("417")) {
                markPagebreak(9, "seine", 3, "44 | 45");
                markPagebreak(29, "anz und", 3, "45 | 46");
                ((TextView)ma.findViewById(textViews[31])).append("\n______________");
            }
            else if  (page.getPage().equals("418")) {
                // "daf" with offset 2 marks the "f".
                markPagebreak(18, "daf", 2, "46 | 47");
            }
            else if  (page.getPage().equals("419")) {
                markPagebreak(2, "ner in", 3, "47 | 48");
                markPagebreak(22, "mei", 0, "48 | 49");
            }
            else if  (page.getPage().equals("420")) {
                markPagebreak(4, "ein pra", 3, "49 | 50");
                markPagebreak(18, "Bei", 0, "50 | 51");
                // The Java literal is the regex \*\*, which matches two literal asterisks. An
                // unescaped * at the start of a pattern is a dangling quantifier, and
                // Pattern.compile would throw PatternSyntaxException.
                markPagebreak(36, "\\*\\*", 0, "50 | 51");
                ((TextView)ma.findViewById(textViews[28])).append("\n______________");
            }
            else if  (page.getPage().equals("421")) {
                markPagebreak(3, " sein", 0, "51 | 52");
                markPagebreak(22, "gegen uns", 2, "52 | 53");
                // Regex \* matches one literal asterisk. Every asterisk in row 31 is marked.
                markPagebreak(31, "\\*", 0, "52 | 53");
                ((TextView)ma.findViewById(textViews[25])).append("\n______________");
            }
            else if  (page.getPage().equals("422")) {
                markPagebreak(10, "rder", 1, "53 | 54");
                markPagebreak(30, "ern ", 3, "54 | 55");
            }
            else if  (page.getPage().equals("423")) {
                markPagebreak(13, "egt sei", 3, "55 | 56");
                markPagebreak(34, "Natur", 2, "56 | 57");
            }
            else if  (page.getPage().equals("424")) {
                markPagebreak(16, "wir wir", 3, "57 | 58");
                markPagebreak(36, ", wie", 1, "58 | 59");
            }
            else if  (page.getPage().equals("425")) {
                markPagebreak(19, "der bes", 3, "59 | 60");
            }
            else if  (page.getPage().equals("426")) {
                markPagebreak(3, "Ansehen", 2, "60 | 61");
                markPagebreak(22, "Die", 0, "61 | 62");
                markPagebreak(32, "innlich", 3, "61 | 62");
                ((TextView)ma.findViewById(textViews[30])).append("\n______________");
            }
            else if  (page.getPage().equals("427")) {
                markPagebreak(9, "men ent", 3, "62 | 63");
                markPagebreak(29, "r jed", 1, "63 | 64");
            }
            else if  (page.getPage().equals("428")) {
                markPagebreak(10, "ichtet", 3, "64 | 65");
                markPagebreak(31, "aller", 2, "65 | 66");
            }
            else if  (page.getPage().equals("429")) {
                markPagebreak(12, "als blo", 3, "66 | 67");
                markPagebreak(31, "chen ", 4, "67 | 68");
                ((TextView)ma.findViewById(textViews[34])).append("\n______________");
            }
            else if  (page.getPage().equals("430")) {
                markPagebreak(11, "die Han", 3, "68 | 69");
                ((TextView)ma.findViewById(textViews[29])).append("\n______________");
            }
            else if  (page.getPage().equals("431")) {
                markPagebreak(1, "Freiheit", 4, "69 | 70");
                markPagebreak(21, "worfen", 3, "70 | 71");
            }
            else if  (page.getPage().equals("432")) {
                markPagebreak(5, "Denn", 0, "71 | 72");
                markPagebreak(21, "end ", 3, "72 | 73");
                ((TextView)ma.findViewById(textViews[33])).append("\n______________");
            }
            else if  (page.getPage().equals("433")) {
                markPagebreak(8, "ngt aus", 3, "73 | 74");
                markPagebreak(27, "niemals", 3, "74 | 75");
            }
            else if  (page.getPage().equals("434")) {
                markPagebreak(9, "jedem", 2, "75 | 76");
                // "ee der " ends in a space, so row 29 gets a space appended. If the row ends with
                // "ee der", offset 6 lands on that added space.
                markPagebreak(29, "ee der ", 6, "76 | 77");
            }
            else if  (page.getPage().equals("435")) {
                markPagebreak(10, "lebhaf", 3, "77 | 78");
                // Offset 0 marks the "c" of "che zu".
                markPagebreak(30, "che zu", 0, "78 | 79");
            }
            else if  (page.getPage().equals("436")) {
                markPagebreak(13, " und", 0, "79 | 80");
                markPagebreak(30, "ach der", 3, "80 | 81");
                ((TextView)ma.findViewById(textViews[32])).append("\n______________");
            }
            else if  (page.getPage().equals("437")) {
                markPagebreak(19, "ben k", 3, "81 | 82");
            }
            else if  (page.getPage().equals("438")) {
                markPagebreak(2, "rauche", 3, "82 | 83");
                markPagebreak(21, "st: han", 3, "83 | 84");
            }
            else if  (page.getPage().equals("439")) {
                markPagebreak(5, "nftige", 2, "84 | 85");
                markPagebreak(25, "nen Ge", 3, "85 | 86");
            }
            else if  (page.getPage().equals("440")) {
                markPagebreak(9, "etzgeb", 3, "86 | 87");
                markPagebreak(28, "rtigen", 3, "87 | 88");
                ((TextView)ma.findViewById(textViews[13])).append("\n");
                ((TextView)ma.findViewById(textViews[14])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[15])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[15])).append("\n");
            }
            else if  (page.getPage().equals("441")) {
                // Two breaks, then two centered heading blocks: rows 1 to 2 and rows 25 to 28.
                markPagebreak(14, "ser abe", 3, "88 | 89");
                markPagebreak(33, "ratio", 2, "89 | 90");
                ((TextView)ma.findViewById(textViews[1])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[2])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[2])).append("\n");
                ((TextView)ma.findViewById(textViews[24])).append("\n");
                ((TextView)ma.findViewById(textViews[25])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[26])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[27])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[28])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[28])).append("\n");
            }
            else if  (page.getPage().equals("442")) {
                markPagebreak(20, "wegurs", 3, "90 | 91");
                ((TextView)ma.findViewById(textViews[31])).append("\n______________");
            }
            else if  (page.getPage().equals("443")) {
                markPagebreak(4, "ollkom", 3, "91 | 92");
                markPagebreak(23, "etzter", 3, "92 | 93");
            }
            else if  (page.getPage().equals("444")) {
                markPagebreak(7, "keit", 0, "93 | 94");
                markPagebreak(26, "die Emp", 3, "94 | 95");
            }
            else if  (page.getPage().equals("445")) {
                markPagebreak(7, "ser Abs", 3, "95 | 96");
                alignEOS();
                ((TextView)ma.findViewById(R.id.gmsEOSmarkerLeft)).setVisibility(View.VISIBLE);
                // in case of editions with a right-screen column, make it visible:
                if (edition.getEdition().equals("gms_ksc") || edition.getEdition().equals("gms_kst") || edition.getEdition().equals("gms_ss"))
                    ((TextView)ma.findViewById(R.id.gmsEOSmarkerRight)).setVisibility(View.VISIBLE);
            }
            else if  (page.getPage().equals("446")) {
                // Break on row 17, plus centered heading rows 1 to 6 with blank lines after rows
                // 1, 4 and 6.
                markPagebreak(17, "was and", 3, "97 | 98");
                ((TextView)ma.findViewById(textViews[1])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[1])).append("\n");
                ((TextView)ma.findViewById(textViews[2])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[3])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[4])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[4])).append("\n");
                ((TextView)ma.findViewById(textViews[5])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[6])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[6])).append("\n");
            }
            else if  (page.getPage().equals("447")) {
                // Two breaks, plus a centered heading in rows 26 to 27.
                markPagebreak(12, "ich ent", 3, "98 | 99");
                markPagebreak(30, "beizul", 3, "99 | 100");
                ((TextView)ma.findViewById(textViews[25])).append("\n");
                ((TextView)ma.findViewById(textViews[26])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[27])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[27])).append("\n");
            }
            else if  (page.getPage().equals("448")) {
                markPagebreak(9, "dem ver", 3, "100 | 101");
                ((TextView)ma.findViewById(textViews[22])).append("\n");
                ((TextView)ma.findViewById(textViews[23])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[24])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[24])).append("\n");
                ((TextView)ma.findViewById(textViews[27])).append("\n");
            }
            else if  (page.getPage().equals("449")) {
                markPagebreak(1, "wir uns", 3, "101 | 102");
                markPagebreak(21, "hun w", 3, "102 | 103");
            }
            else if  (page.getPage().equals("450")) {
                markPagebreak(4, "gar kei", 3, "103 | 104");
                markPagebreak(24, "beides", 3, "104 | 105");
            }
            else if  (page.getPage().equals("451")) {
                markPagebreak(6, "Aufmer", 3, "105 | 106");
                markPagebreak(26, "und fol", 3, "106 | 107");
            }
            else if  (page.getPage().equals("452")) {
                markPagebreak(8, "von sic", 3, "107 | 108");
                markPagebreak(28, "elt geh", 3, "108 | 109");
            }
            else if  (page.getPage().equals("453")) {
                markPagebreak(10, "niemals", 3, "109 | 110");
                markPagebreak(29, "der Nat", 3, "110 | 111");
                ((TextView)ma.findViewById(textViews[15])).append("\n");
                ((TextView)ma.findViewById(textViews[16])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[16])).append("\n");
            }
            else if  (page.getPage().equals("454")) {
                markPagebreak(14, "welcher", 3, "111 | 112");
                markPagebreak(34, "nst erd", 3, "112 | 113");
            }
            else if  (page.getPage().equals("455")) {
                markPagebreak(15, "eil von", 3, "113 | 114");
                ((TextView)ma.findViewById(textViews[9])).append("\n");
                ((TextView)ma.findViewById(textViews[10])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[10])).append("\n");
            }
            else if  (page.getPage().equals("456")) {
                markPagebreak(1, "ten Phi", 3, "114 | 115");
                markPagebreak(20, "ser ihr", 3, "115 | 116");
            }
            else if  (page.getPage().equals("457")) {
                markPagebreak(4, "Der", 0, "116 | 117");
                markPagebreak(25, "Dah", 0, "117 | 118");
            }
            else if  (page.getPage().equals("458")) {
                markPagebreak(9, "ver Ged", 3, "118 | 119");
                markPagebreak(29, "othwen", 3, "119 | 120");
            }
            else if  (page.getPage().equals("459")) {
                markPagebreak(13, "von Nat", 3, "120 | 121");
                markPagebreak(33, "Inter", 2, "121 | 122");
                ((TextView)ma.findViewById(textViews[33])).append("\n______________");
            }
            else if  (page.getPage().equals("460")) {
                // "Causalit" with offset 7 marks its last letter, the "t".
                markPagebreak(11, "Causalit", 7, "122 | 123");
                ((TextView)ma.findViewById(textViews[26])).append("\n______________");
            }
            else if  (page.getPage().equals("461")) {
                markPagebreak(7, "Die", 0, "123 | 124");
                markPagebreak(27, "meing", 4, "124 | 125");
            }
            else if  (page.getPage().equals("462")) {
                markPagebreak(11, "ber ken", 3, "125 | 126");
                markPagebreak(33, "nftigen", 2, "126 | 127");
            }
            else if  (page.getPage().equals("463")) {
                // Break on row 16 and a centered heading in row 3.
                markPagebreak(16, "Bedin", 2, "127 | 128");
                ((TextView)ma.findViewById(textViews[2])).append("\n");
                ((TextView)ma.findViewById(textViews[3])).setGravity(Gravity.CENTER_HORIZONTAL);
                ((TextView)ma.findViewById(textViews[3])).append("\n");
                // Closes the work. Only the left marker is shown, because this branch runs only
                // for gms1903, which has no right-hand text area.
                alignEOS();
                ((TextView)ma.findViewById(R.id.gmsEOSmarkerLeft)).setVisibility(View.VISIBLE);
            }
        }
    }

    // indent the left end-of-section marker when line numbers are shown beside the text
    private void alignEOS() {
        // Padding of 100 pixels (setPadding takes pixels, not dp) moves the left marker past the
        // line-number column. It applies only when numbers show ("5" or "40") and the edition uses
        // numbered rows, which includes gms_ksc and gms_kst. Otherwise padding goes back to 0,
        // because the same view is reused between pages.
        if ((edition.getEdition().startsWith("gms_s") == false) && (lineNumViewPref.equals("5") || lineNumViewPref.equals("40"))) {
            ((TextView)ma.findViewById(R.id.gmsEOSmarkerLeft)).setPadding(100, 0, 0, 0);
        }
        else
            ((TextView)ma.findViewById(R.id.gmsEOSmarkerLeft)).setPadding(0, 0, 0, 0);
    }

    /**
     * Hides the header, the rows, the line numbers and the three main text areas. Unlike
     * makeAllViewsGone, it leaves the page-info labels, translation labels and end-of-section
     * markers as they are.
     */
    public void hidePage() {
        // Index 0 through 41 are covered, header and page-info row included.
        for (int i = 0; i < textViews.length; i++) {
            ((TextView) ma.findViewById(textViews[i])).setVisibility(View.GONE);
        }
        for (int i = 0; i < lineNumViews.length; i++) {
            ((TextView) ma.findViewById(lineNumViews[i])).setVisibility(View.GONE);
        }
        ((TextView) ma.findViewById(R.id.gmsTextAreaAll)).setVisibility(View.GONE);
        ((TextView) ma.findViewById(R.id.gmsTextAreaLeft)).setVisibility(View.GONE);
        ((TextView) ma.findViewById(R.id.gmsTextAreaRight)).setVisibility(View.GONE);
    }

    /**
     * Full reset run at the start of each drawn page. GONE removes a view from layout, so rows the
     * new page does not fill leave no gap.
     */
    public void makeAllViewsGone() {
        for (int i = 0; i < textViews.length; i++) {
            ((TextView)ma.findViewById(textViews[i])).setVisibility(View.GONE);
        }
        for (int i = 0; i < lineNumViews.length; i++) {
            ((TextView)ma.findViewById(lineNumViews[i])).setVisibility(View.GONE);
        }
        ((TextView)ma.findViewById(R.id.gmsTextAreaAll)).setVisibility(View.GONE);
        ((TextView)ma.findViewById(R.id.gmsTextAreaLeft)).setVisibility(View.GONE);
        ((TextView)ma.findViewById(R.id.gmsTextAreaRight)).setVisibility(View.GONE);
        ((TextView)ma.findViewById(R.id.gmsTextAreaLeftPageInfo)).setVisibility(View.GONE);
        ((TextView)ma.findViewById(R.id.gmsTextAreaLeftTranslation)).setVisibility(View.GONE);
        ((TextView)ma.findViewById(R.id.gmsTextAreaRightPageInfo)).setVisibility(View.GONE);
        ((TextView)ma.findViewById(R.id.gmsTextAreaRightTranslation)).setVisibility(View.GONE);
        ((TextView)ma.findViewById(R.id.gmsEOSmarkerLeft)).setVisibility(View.GONE);
        ((TextView)ma.findViewById(R.id.gmsEOSmarkerRight)).setVisibility(View.GONE);
    }

    /**
     * The string is stored before it is parsed. An unknown color makes Color.parseColor throw
     * IllegalArgumentException, which leaves the stored string changed but the background
     * unchanged.
     */
    public void setBackgroundColor(String c) {
        backGroundColor = c;
        int co = Color.parseColor(c);
        // Colors the container view linearlayout1, not the individual TextViews.
        ma.findViewById(R.id.linearlayout1).setBackgroundColor(co);
    }

    /**
     * Sets one text size, in the TextView default unit (sp), on every row, number, text area and
     * marker. It then gives the two side text areas a width matched to that size.
     */
    public void setTextSize(String sizeText) {
        int s;
        try {
            // Non-numeric input falls back to 20. The println output goes to the device log.
            s = Integer.parseInt(sizeText);
            System.out.println("text size is " + s);
        } catch (java.lang.NumberFormatException nfe) {
            s = 20;
        }
        // One index walks both textViews and lineNumViews (42 each), so every row and its number
        // always share a size.
        for (int i = 0; i < textViews.length; i++) {
            ((TextView)ma.findViewById(textViews[i])).setTextSize(s);
            ((TextView)ma.findViewById(lineNumViews[i])).setTextSize(s);
        }
        ((TextView)ma.findViewById(R.id.gmsTextAreaAll)).setTextSize(s - 2);
        ((TextView)ma.findViewById(R.id.gmsTextAreaLeft)).setTextSize(s);
        ((TextView)ma.findViewById(R.id.gmsTextAreaRight)).setTextSize(s);
        ((TextView)ma.findViewById(R.id.gmsTextAreaLeftPageInfo)).setTextSize(s);
        ((TextView)ma.findViewById(R.id.gmsTextAreaLeftTranslation)).setTextSize(s - 2);
        ((TextView)ma.findViewById(R.id.gmsTextAreaRightPageInfo)).setTextSize(s);
        ((TextView)ma.findViewById(R.id.gmsTextAreaRightTranslation)).setTextSize(s - 2);
        ((TextView)ma.findViewById(R.id.gmsEOSmarkerLeft)).setTextSize(s);
        ((TextView)ma.findViewById(R.id.gmsEOSmarkerRight)).setTextSize(s);

        // Width per supported size, given in dp and converted to pixels for the screen. For
        // example, 20 maps to 470 dp, which is 940 px at a density of 2.0. Any size other than 14,
        // 16, 18, 20, 22, 24 or 26 keeps width 0.
        int width = 0;
        if (s == 14) {
            // The dp width grows by 30 per step from size 14 to 20 and by 40 per step after that:
            // 380, 410, 440, 470, 510, 550, 590.
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 380, ma.getResources().getDisplayMetrics());
        }
        else if (s == 16) {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 410, ma.getResources().getDisplayMetrics());
        }
        else if (s == 18) {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 440, ma.getResources().getDisplayMetrics());
        }
        else if (s == 20) {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 470, ma.getResources().getDisplayMetrics());
        }
        else if (s == 22) {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 510, ma.getResources().getDisplayMetrics());
        }
        else if (s == 24) {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 550, ma.getResources().getDisplayMetrics());
        }
        else if (s == 26) {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 590, ma.getResources().getDisplayMetrics());
        }

        // The width is written into the existing LayoutParams objects of both side areas, so the
        // left and right areas always end up equally wide.
        ViewGroup.LayoutParams lpl = ma.findViewById(R.id.gmsTextAreaLeft).getLayoutParams();
        lpl.width = width;
        ViewGroup.LayoutParams lpr = ma.findViewById(R.id.gmsTextAreaRight).getLayoutParams();
        lpr.width = width;
    }

    /**
     * Stores the string, then parses it. On a bad value the throw happens before any view changes.
     */
    public void setTextColor(String c) {
        textColor = c;
        int pc = Color.parseColor(c);
        // Starts at 1: row 0, the header, keeps the color from setHeaderColor. Row 41, the page
        // info, is included.
        for (int i = 1; i < textViews.length; i++) {
            ((TextView)ma.findViewById(textViews[i])).setTextColor(pc);
        }
        ((TextView)ma.findViewById(R.id.gmsTextAreaAll)).setTextColor(pc);
        ((TextView)ma.findViewById(R.id.gmsTextAreaLeft)).setTextColor(pc);
        ((TextView)ma.findViewById(R.id.gmsTextAreaRight)).setTextColor(pc);
        ((TextView)ma.findViewById(R.id.gmsTextAreaLeftPageInfo)).setTextColor(pc);
        ((TextView)ma.findViewById(R.id.gmsTextAreaLeftTranslation)).setTextColor(pc);
        ((TextView)ma.findViewById(R.id.gmsTextAreaRightPageInfo)).setTextColor(pc);
        ((TextView)ma.findViewById(R.id.gmsTextAreaRightTranslation)).setTextColor(pc);
        ((TextView)ma.findViewById(R.id.gmsEOSmarkerLeft)).setTextColor(pc);
        ((TextView)ma.findViewById(R.id.gmsEOSmarkerRight)).setTextColor(pc);
    }

    /**
     * Starts at index 1 for the same reason as setTextColor: slot 0 belongs to the header color.
     */
    public void setLineNumColor(String c) {
        lineNumColor = c;
        int pc = Color.parseColor(c);
        for (int i = 1; i < lineNumViews.length; i++) {
            ((TextView)ma.findViewById(lineNumViews[i])).setTextColor(pc);
        }
    }

    /**
     * Colors only row 0 and its line-number slot.
     */
    public void setHeaderColor(String c) {
        headerColor = c;
        int pc = Color.parseColor(c);
        ((TextView)ma.findViewById(textViews[0])).setTextColor(pc);
        ((TextView)ma.findViewById(lineNumViews[0])).setTextColor(pc);
    }

    /**
     * Compiles each entry as a regex and puts a centered AlignmentSpan over every match, changing
     * ss in place and returning it. Characters such as "." and "?" in the entries keep their regex
     * meaning. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
     */
    private SpannableString centerSpans(String[] stc, SpannableString ss) {
        for (int i = 0; i < stc.length; i++) {
            Pattern p = Pattern.compile(stc[i]);
            Matcher m = p.matcher(ss);
            // Every occurrence is spanned, so a short entry such as "as" or "Of" matches wherever
            // those letters appear in the text area.
            while (m.find()) {
                ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    /**
     * Highlights one character per regex match in one row and makes it tappable, so a tap toasts
     * toastInfo. line indexes textViews. ms is the distance from the match start to the marked
     * character, so ms 0 marks the first character of the match. Nothing happens while
     * showPagebreaks is false.
     */
    private void markPagebreak(int line, String pbr, int ms, final String toastInfo) {
        if (showPagebreaks) {
            SpannableString ss;
            // A pattern that ends in a space needs a space after the target word. A row ending in
            // that word would not supply one, so a space is appended before matching, and the
            // displayed row keeps it.
            if (pbr.endsWith(" ")) {
                ss = new SpannableString(((TextView)ma.findViewById(textViews[line])).getText() + " ");
            }
            else {
                ss = new SpannableString(((TextView)ma.findViewById(textViews[line])).getText());
            }
            // pbr is a regex, not plain text, so metacharacters must be escaped, as the "\\*"
            // patterns in doFormatting do.
            Pattern p = Pattern.compile(pbr);
            Matcher m = p.matcher(ss);
            while (m.find()) {
                // The highlight runs from match start + ms to one past that. Example: with a match
                // at 10 and ms 3, index 13 is marked. pagebreakColor is parsed here, once per
                // match.
                ss.setSpan(new BackgroundColorSpan(Color.parseColor(pagebreakColor)), m.start() + ms, (m.start() + ms) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Each match gets its own ClickableSpan over the same single character. toastInfo
                // is final so the anonymous class can capture it.
                ClickableSpan cs = new ClickableSpan() {
                    @Override public void onClick(View ss) {
                        Toast.makeText(ma, toastInfo, Toast.LENGTH_LONG).show();
                    }
                };
                // Spans go onto ss, which is written back to the row only after all matches are
                // done. LinkMovementMethod is what routes taps to the ClickableSpan; without it
                // the highlight would show but not respond.
                ss.setSpan(cs, (m.start() + ms), (m.start() + ms) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView)ma.findViewById(textViews[line])).setText(ss);
            ((TextView)ma.findViewById(textViews[line])).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Copies the left area's current text into a SpannableString, centers the listed entries and
     * writes the result back. It must run after that area's text has been set for the page.
     */
    private void centerInTextAreaLeft(String stc[]) {
        SpannableString ss = new SpannableString(((TextView)ma.findViewById(R.id.gmsTextAreaLeft)).getText());
        ((TextView)ma.findViewById(R.id.gmsTextAreaLeft)).setText(centerSpans(stc, ss));
    }

    /**
     * Same as centerInTextAreaLeft, but for the right-hand text area.
     */
    private void centerInTextAreaRight(String stc[]) {
        SpannableString ss = new SpannableString(((TextView)ma.findViewById(R.id.gmsTextAreaRight)).getText());
        ((TextView)ma.findViewById(R.id.gmsTextAreaRight)).setText(centerSpans(stc, ss));
    }

    /**
     * Sends each list to the area that shows its translation: the sc list goes to the gms_sc_ text
     * and the st list to the gms_st_ text. That means the right area for gms_ksc and gms_kst, the
     * left area for gms_sc and gms_st, and both for gms_ss. Line-by-line editions match no branch
     * and stay unchanged.
     */
    private void centerSpans(String sc[], String st[]) {
        if ( edition.getEdition().equals("gms_ksc") ) {
            centerInTextAreaRight(sc);
        }
        else if ( edition.getEdition().equals("gms_kst") ) {
            centerInTextAreaRight(st);
        }
        else if ( edition.getEdition().equals("gms_sc") ) {
            centerInTextAreaLeft(sc);
        }
        else if ( edition.getEdition().equals("gms_st") ) {
            centerInTextAreaLeft(st);
        }
        else if ( edition.getEdition().equals("gms_ss")) {
            // gms_ss shows gms_sc_ on the left and gms_st_ on the right, matching displayPage.
            centerInTextAreaLeft(sc);
            centerInTextAreaRight(st);
        }
    }

    /**
     * Only stored. Numbers already on screen change when displayPage next runs showLineNums and
     * alignEOS.
     */
    public void setLineNumViewPref(String p) {
        lineNumViewPref = p;
    }

    /**
     * Sets the number slot for row i. Mode "40" shows every slot except row 41. Mode "5" shows
     * slots whose index is a multiple of 5: i=10 shows and i=12 is hidden. Any other mode changes
     * nothing, so the slot stays GONE from makeAllViewsGone.
     */
    private void showLineNums(int i) {
        if (lineNumViewPref.equals("40")) {
            ((TextView)ma.findViewById(lineNumViews[i])).setVisibility(View.VISIBLE);
            // Row 41 is made INVISIBLE right after being shown. The slot keeps its space but
            // displays no number.
            if (i == 41)
                ((TextView)ma.findViewById(lineNumViews[i])).setVisibility(View.INVISIBLE);
        }
        else if (lineNumViewPref.equals("5")) {
            // 40 % 5 is 0, so row 40 shows its number. 41 % 5 is 1, so row 41 takes the hidden
            // branch.
            if (i %5 == 0) {
                ((TextView)ma.findViewById(lineNumViews[i])).setVisibility(View.VISIBLE);
            }
            else {
                // Both paths set INVISIBLE, not GONE, so hidden slots keep their space next to
                // their rows.
                if (i == 41)
                    ((TextView)ma.findViewById(lineNumViews[i])).setVisibility(View.INVISIBLE);
                else
                    ((TextView)ma.findViewById(lineNumViews[i])).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Read by markPagebreak during doFormatting. The page on screen stays as it is until
     * displayPage runs again.
     */
    public void setPagebreakViewPref(boolean p) {
        showPagebreaks = p;
    }

    /**
     * Only stored. It is parsed the next time a page break is marked.
     */
    public void setPagebreakColor(String c) {pagebreakColor = c;}

    public void setLinkColor(String c) {linkColor = c;}

    /**
     * Returns whatever string was last stored, even if parsing it failed. The getters below behave
     * the same way.
     */
    public String getLinkColor() {return linkColor;}

    public String getTextColor() {return textColor;}

    public String getBackGroundColor() {return backGroundColor;}

    public String getLineNumColor() {return lineNumColor;}

    public String getHeaderColor() {return headerColor;}

    /**
     * Returns "#" until setPagebreakColor is called.
     */
    public String getPagebreakColor() {return pagebreakColor;}
}
