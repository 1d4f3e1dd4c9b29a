/*
 * Turns user commands into changes to the shared page and edition objects, then shows the result
 * through the view. Edition switches convert the current page between the 1903 numbering and the
 * numbering shared by the 178x-family editions. Dialogs cover go-to-page, search, context notes,
 * help, line comparison and the table of contents. Each navigation path sets page and edition
 * first and then calls view.displayPage with both. Search runs on a worker thread that looks up
 * string resources by composed names and posts result rows back to the dialog's layout.
 */
package com.appspot.groundlaying;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class contains methods for the different user controls.
 *
 */
public class GmsController
{
  /**
   * Constructor.
   * @param activity ({@link MainActivity}) Current activity.
   * @param edition ({@link GmsEdition}) Object to determine which GMS edition is selected.
   * @param page ({@link GmsPage}) Object to determine which page is selected.
   * @param view ({@link GmsView}) Current view to display pages.
   */
  public GmsController(MainActivity activity, GmsEdition edition, GmsPage page, GmsView view)
  {
    // The controller keeps references to these objects and changes them in place, so the view sees
    // the new page and edition only through the arguments passed to displayPage.
    this.activity = activity;
    this.edition = edition;
    this.page = page;
    this.view = view;
  }

  /**
   * Updates the view to show the previous page.
   */
  public void goPreviousPage()
  {
    // The next page is worked out from the current one and stored before displayPage reads it.
    // Reversing these two steps would redraw the old page.
    page.setPage(page.getPreviousPage(page.getPage()));
    view.displayPage(edition.getEdition(), page.getPage());

  }

  /**
   * Updates the view to show the next page.
   */
  public void goNextPage()
  {
    // Works the same way as goPreviousPage, using getNextPage.
    page.setPage(page.getNextPage(page.getPage()));
    view.displayPage(edition.getEdition(), page.getPage());
  }

  /**
   * Sets edition variable to {@code gms1785} and updates the view.
   */
  public void goGms1785()
  {
    // The 178x-family editions share one page numbering, so the page is converted only when
    // leaving 1903. Switching between two 178x-family editions keeps the page unchanged.
    if (edition.getEdition().equals("gms1903")) {
      // View is currently 1903.
      // Go to equivalent 1785 page.
      page.setPage(GmsUtil.mapTo178x.get(page.getPage()));
    }
    // The edition is set only after the check above, because that check has to read the edition
    // being left.
    edition.setEdition("gms1785");
    view.displayPage(edition.getEdition(), page.getPage());
  }

  /**
   * Sets edition variable to {@code gms1786} and updates the view.
   */
  public void goGms1786()
  {
    // Same conversion as in goGms1785, applied only when leaving the 1903 edition.
    if (edition.getEdition().equals("gms1903")) {
      // View is currently 1903.
      // Go to equivalent 1785 page.
      page.setPage(GmsUtil.mapTo178x.get(page.getPage()));
    }
    edition.setEdition("gms1786");
    view.displayPage(edition.getEdition(), page.getPage());
  }

  /**
   * Sets edition variable to {@code gms1786v} and updates the view.
   */
  public void goGms1786v()
  {
    if (edition.getEdition().equals("gms1903")) {
      // View is currently 1903.
      // Go to equivalent 1785 page.
      page.setPage(GmsUtil.mapTo178x.get(page.getPage()));
    }
    edition.setEdition("gms1786v");
    view.displayPage(edition.getEdition(), page.getPage());
  }

  /**
   * Sets edition variable to {@code gms1903} and updates the view.
   */
  public void goGms1903()
  {
    // Mapping is skipped when 1903 is already shown, so a 1903 page number is never looked up in
    // the 178x-to-1903 table.
    if (!edition.getEdition().equals("gms1903")) {
      // View is currently 178x.
      // Go to equivalent 1903 page.
      page.setPage(GmsUtil.mapTo1903.get(page.getPage()));
    }
    // Set after the mapping so the check above still sees the previous edition.
    edition.setEdition("gms1903");
    view.displayPage(edition.getEdition(), page.getPage());
  }

  /**
   * Sets edition variable to {@code gms_st} and updates the view.
   */
  public void goGms_st()
  {
    // Translation editions use the 178x page numbering here, so only a 1903 page is mapped.
    if (edition.getEdition().equals("gms1903")) {
      // View is currently 1903.
      // Go to equivalent 1785 page.
      page.setPage(GmsUtil.mapTo178x.get(page.getPage()));
    }
    edition.setEdition("gms_st");
    view.displayPage(edition.getEdition(), page.getPage());
  }

  /**
   * Sets edition variable to {@code gms_sc} and updates the view.
   */
  public void goGms_sc()
  {
    if (edition.getEdition().equals("gms1903")) {
      // View is currently 1903.
      // Go to equivalent 1785 page.
      page.setPage(GmsUtil.mapTo178x.get(page.getPage()));
    }
    edition.setEdition("gms_sc");
    view.displayPage(edition.getEdition(), page.getPage());
  }

  /**
   * Sets edition variable to {@code gms_kst} and updates the view.
   */
  public void goGms_kst()
  {
    if (edition.getEdition().equals("gms1903")) {
      // View is currently 1903.
      // Go to equivalent 1785 page.
      page.setPage(GmsUtil.mapTo178x.get(page.getPage()));
    }
    edition.setEdition("gms_kst");
    view.displayPage(edition.getEdition(), page.getPage());
  }

  /**
   * Sets edition variable to {@code gms_ksc} and updates the view.
   */
  public void goGms_ksc()
  {
    if (edition.getEdition().equals("gms1903")) {
      // View is currently 1903.
      // Go to equivalent 1785 page.
      page.setPage(GmsUtil.mapTo178x.get(page.getPage()));
    }
    edition.setEdition("gms_ksc");
    view.displayPage(edition.getEdition(), page.getPage());
  }

  /**
   * Sets edition variable to {@code gms_ss} and updates the view.
   */
  public void goGms_ss()
  {
    if (edition.getEdition().equals("gms1903")) {
      // View is currently 1903.
      // Go to equivalent 1785 page.
      page.setPage(GmsUtil.mapTo178x.get(page.getPage()));
    }
    edition.setEdition("gms_ss");
    view.displayPage(edition.getEdition(), page.getPage());
  }

  /**
   * Displays the "Go To" dialog.
   */
  public void goToPage()
  {
    // Builds a one-field dialog. Its Go button validates the typed text and then jumps, which may
    // also change the edition.
    AlertDialog.Builder alert = new AlertDialog.Builder(activity);

    alert.setTitle("Go To Page");
    // These ranges are only shown to the user. The check on Go is done by page.isInRange.
    alert.setMessage("Page ranges\n   178x editions: iii-xvi, 1-128\n   Academy edition: 387-463");

    // Set an EditText view to get user input
    final EditText input = new EditText(activity);
    input.setHint("Enter page number");
    input.setMaxLines(1);
    input.setPadding(20, 0, 0, 0);
    alert.setView(input);
    // The application context is captured for the Toast, because the click listener runs after
    // this method has returned.
    final Context context = activity.getApplicationContext();
    alert.setPositiveButton("Go", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        // The raw text is checked as typed, and the trimmed form is what gets stored. For example,
        // " 12 " passes only if isInRange accepts the padded string.
        if (page.isInRange(input.getText().toString())) {
          page.setPage(input.getText().toString().trim());
          
          // The edition is chosen from the page number using GmsEdition's one-argument getEdition,
          // so a number from the other range switches editions.
          edition.setEdition(edition.getEdition(page.getPage()));
          view.displayPage(edition.getEdition(), page.getPage());
        } else {
          Toast.makeText(context, "No such page.", Toast.LENGTH_LONG).show();
        }
      }
    });

    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        // Do nothing.
      }
    });

    alert.create();
    // The Cancel button does nothing; the dialog's own dismissal handles closing it.
    alert.show();
  }

  /**
   * Displays the "Search" dialog.
   */
  public void goSearch()
  {
    // The dialog holds an input field, a Search button and a scrolling list of results. Results
    // are built on a worker thread and appended on the UI thread through layoutResults.post.
    AlertDialog.Builder alert = new AlertDialog.Builder(activity);

    alert.setTitle("Search");

    // Set the Alert Dialog Message
    alert.setMessage("Enter search text ('a:' = 'ä', 'U:' = 'Ü', 's:' = 'ß', etc.)");
    // Set an EditText view to get user input
    final EditText input = new EditText(activity);
    input.setHint("Search text");
    input.setMaxLines(1);
    input.setPadding(0, 0, 0, 0);
    
    // A separate Button is used instead of a dialog button so a search can run and leave the
    // dialog open for reading results.
    final Button searchButton = new Button(activity);
    searchButton.setText("Search");
    
    // Vertical stack: input, then button, then the scrolling results list.
    LinearLayout ll = new LinearLayout(activity);
    ll.setOrientation(LinearLayout.VERTICAL);
    final ScrollView scroller = new ScrollView(activity);
    final LinearLayout layoutResults = new LinearLayout(activity);
    layoutResults.setOrientation(LinearLayout.VERTICAL);
    scroller.addView(layoutResults);
    ll.addView(input);
    ll.addView(searchButton);
    ll.addView(scroller);
    
    alert.setView(ll);
    
    alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        // Do nothing.
      }
    });
    
    // The dialog is created before the Search listener is attached so result rows can dismiss it
    // by reference.
    final AlertDialog ad = alert.create();
    ad.setCancelable(true);
    final Context context = activity.getApplicationContext();

    searchButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Whitespace is trimmed first, so input made only of spaces is treated as empty and the
        // Toast is shown.
        String searchTxt = input.getText().toString().trim();
        
        if (searchTxt.length() == 0)
        {
          Toast.makeText(context, "Enter search text", Toast.LENGTH_LONG).show();
        }
        else
        {
          // The colon shorthand is expanded only when a colon is present. For example, "Gru:nde"
          // becomes "Gründe". Lowercase pairs are replaced before uppercase pairs, and a colon in
          // any other pair is left as typed.
          if (searchTxt.indexOf(":") > -1)
          {
            searchTxt = searchTxt.replaceAll("a:", "\u00e4").replaceAll("o:", "\u00f6").replaceAll("u:", "\u00fc").replaceAll("s:", "\u00df").replaceAll("A:", "\u00c4").replaceAll("O:", "\u00d6").replaceAll("U:", "\u00dc");
          }
        // A final copy is needed because the worker thread's Runnable captures it.
        final String searchText = searchTxt;
        Toast.makeText(context, "Searching for "+searchText+" ...", Toast.LENGTH_LONG).show();
        
        // Results from an earlier search are cleared on the UI thread before the new worker starts
        // posting rows.
        layoutResults.removeAllViewsInLayout();
        // Scanning every page's resources is slow, so it runs off the UI thread. Changes to
        // layoutResults are posted back and run in the order they were posted.
        Thread t = new Thread(new Runnable()
        {
          public void run()
          {
            String[] pageNums;
            // edStrings and edLabels are parallel arrays: index k gives a resource-name prefix and
            // its display label. Indices 4 and 5 are the two translations.
            String[] edStrings = new String[]{"gms1785_", "gms1786_", "gms1786v_", "gms1903_", "gms_sc_", "gms_st_"};
            String[] edLabels = new String[]{"1785:", "1786:", "1786v:", "1903:", "Scholar:", "Student:"};
            int stringId;
            Resources res = activity.getResources();
            Pattern p;
            Matcher m;
            String textToSearch;
            boolean found;

            // Each edition adds a bold heading first, then its matches, then "[Not found]" if it
            // had none. All of these are posted, so they appear in that order.
            for (int k=0; k<edStrings.length; k++)
            {
              if (k==0)
              {
                layoutResults.post(new Runnable()
                {
                  public void run()
                  {
                    TextView tv = new TextView(activity);
                    tv.setText("First Edition (1785)");
                    tv.setTypeface(null, Typeface.BOLD);
                    layoutResults.addView(tv);
                  }
                });
              }
              else if (k==1)
              {
                layoutResults.post(new Runnable()
                {
                  public void run()
                  {
                    TextView tv = new TextView(activity);
                    tv.setText("Second Edition (1786)");
                    tv.setTypeface(null, Typeface.BOLD);
                    layoutResults.addView(tv);
                  }
                });
              }
              else if (k==2)
              {
                layoutResults.post(new Runnable()
                {
                  public void run()
                  {
                    TextView tv = new TextView(activity);
                    tv.setText("Emended Second Edition (1786v)");
                    tv.setTypeface(null, Typeface.BOLD);
                    layoutResults.addView(tv);
                  }
                });
              }
              else if (k==3)
              {
                layoutResults.post(new Runnable()
                {
                  public void run()
                  {
                    TextView tv = new TextView(activity);
                    tv.setText("Academy Edition (1903)");
                    tv.setTypeface(null, Typeface.BOLD);
                    layoutResults.addView(tv);
                  }
                });
              }
              else if (k==4)
              {
                layoutResults.post(new Runnable()
                {
                  public void run()
                  {
                    TextView tv = new TextView(activity);
                    tv.setText("Scholar Translation (of 1786v)");
                    tv.setTypeface(null, Typeface.BOLD);
                    layoutResults.addView(tv);
                  }
                });
              }
              else if (k==5)
              {
                layoutResults.post(new Runnable()
                {
                  public void run()
                  {
                    TextView tv = new TextView(activity);
                    tv.setText("Student Translation (of 1786v)");
                    tv.setTypeface(null, Typeface.BOLD);
                    layoutResults.addView(tv);
                  }
                });
              }
              // Only the 1903 prefix uses the 1903 page list. Every other prefix, translations
              // included, uses the 178x page list.
              if (edStrings[k].equals("gms1903_")) {
                pageNums = GmsUtil.pageNumbers1903;
              }
              else {
                pageNums = GmsUtil.pageNumbers178x;
              }
              // Reset for each edition so the "[Not found]" placeholder applies per edition and
              // not to the whole search.
              found = false;
              for (int i=0; i<pageNums.length; i++)
              {
                // Translations are stored as one string per page, so every occurrence produces its
                // own row. The other editions are stored as one string per line and are handled
                // below.
                if (k>3)
                {
                  // Student or Scholar edition.
                  stringId = res.getIdentifier(edStrings[k] + pageNums[i], "string", "com.appspot.groundlaying");
                  // getIdentifier returns 0 when no resource with the composed name exists, so
                  // pages with no translation text are skipped.
                  if (stringId != 0)
                  {
                    textToSearch = res.getString(stringId);
                    // Pattern.quote makes the search text match literally, so characters such as
                    // '.' or '(' typed by the user are not treated as regex syntax.
                    p = Pattern.compile(Pattern.quote(searchText));
                    m = p.matcher(textToSearch);
                    // Each find() moves past the previous match, so a page with three hits adds
                    // three rows, each with its own context snippet.
                    while (m.find())
                    {
                      found = true;
                      final LinearLayout layoutResult = new LinearLayout(activity);
                      layoutResult.setOrientation(LinearLayout.HORIZONTAL);
                      
                      TextView tvLoc = new TextView(activity);
                      tvLoc.setWidth(200);
                      // The label is also the navigation key. "Scholar:" and "Student:" are each 8
                      // characters, so substring(8) in the click handler recovers the page. For
                      // example, "Student:12" gives "12".
                      tvLoc.setText(edLabels[k]+pageNums[i]);
                      tvLoc.setOnClickListener(new View.OnClickListener()
                      {
                        public void onClick(View v)
                        {
                          String labelInfo = ((TextView) v).getText().toString().trim();
                          // Only the Scholar label contains "Sc", so any other label falls through
                          // to the Student edition.
                          if (labelInfo.indexOf("Sc") > -1)
                          {
                            page.setPage(labelInfo.substring(8));
                            edition.setEdition("gms_sc");
                          }
                          else
                          {
                            page.setPage(labelInfo.substring(8));
                            edition.setEdition("gms_st");
                          }
                          view.displayPage(edition.getEdition(), page.getPage());
                          // The jump has already been made by the time the dialog is closed.
                          ad.dismiss();
                          ad.cancel();
                        }
                      });

                      TextView tvLine = new TextView(activity);
                      // Shows up to 30 characters on each side of the match, clamped to the text.
                      // For example, a match at 10–15 in a 100-character page shows characters
                      // 0–45.
                      int start = Math.max(m.start()-30, 0);
                      int end = Math.min(m.end()+30, textToSearch.length());
                      tvLine.setText("... " + textToSearch.substring(start, end) + " ...");
                      
                      layoutResult.addView(tvLoc);
                      layoutResult.addView(tvLine);
                      
                      // The row is built on the worker thread, but it is attached to the visible
                      // layout only on the UI thread.
                      layoutResults.post(new Runnable()
                      {
                        public void run()
                        {
                          layoutResults.addView(layoutResult);
                        }
                      });
                    }
                  }
                }
                else
                {
                  // Line resources are named prefix + page + "_" + j, with j from 1 to 40. Lines
                  // beyond 40 on a page are not searched, and missing numbers are skipped through
                  // the 0 id.
                  for (int j=1; j<41; j++)
                  {
                    stringId = res.getIdentifier(edStrings[k] + pageNums[i] + "_" + j, "string", "com.appspot.groundlaying");
                    if (stringId != 0)
                    {
                      textToSearch = res.getString(stringId);
                      // Plain substring test: a line with several matches still produces only one
                      // row, and the row shows the whole line.
                      if (textToSearch.indexOf(searchText) > -1)
                      {
                        found = true;
                        final LinearLayout layoutResult = new LinearLayout(activity);
                        layoutResult.setOrientation(LinearLayout.HORIZONTAL);
                        
                        TextView tvLoc = new TextView(activity);
                        tvLoc.setWidth(200);
                        // The label has the form edition:page.line, for example "1785:12.3". The
                        // click handler parses this format.
                        tvLoc.setText(edLabels[k]+pageNums[i]+"."+j);
                        tvLoc.setOnClickListener(new View.OnClickListener()
                        {
                          public void onClick(View v)
                          {
                            // For "1785:12.3", colonIndex is 4 and dotIndex is 7, which gives page
                            // "12" and edition "gms1785". Here the label prefix rebuilds the
                            // edition key, which is why the 1903 label is "1903:".
                            String labelInfo = ((TextView) v).getText().toString().trim();
                            int dotIndex = labelInfo.indexOf(".");
                            int colonIndex = labelInfo.indexOf(":");
                            page.setPage(labelInfo.substring(colonIndex+1, dotIndex));
                            edition.setEdition("gms"+labelInfo.substring(0, colonIndex));
                            view.displayPage(edition.getEdition(), page.getPage());
                            ad.dismiss();
                            ad.cancel();
                          }
                        });

                        TextView tvLine = new TextView(activity);
                        tvLine.setText(textToSearch);
                        
                        layoutResult.addView(tvLoc);
                        layoutResult.addView(tvLine);
                        
                        layoutResults.post(new Runnable()
                        {
                          public void run()
                          {
                            layoutResults.addView(layoutResult);
                          }
                        });
                      }
                    }
                  }
                }
              }
              // Posted after all rows for this edition, so the placeholder follows that edition's
              // heading.
              if (found == false)
              {
                final TextView tv = new TextView(activity);
                tv.setText("[Not found]");
                layoutResults.post(new Runnable()
                {
                  public void run()
                  {
                    layoutResults.addView(tv);
                  }
                });
              }
            }
          }
        });
        // The worker holds no reference to the thread object. Each Search click starts a new
        // thread.
        t.start();
      }
    }});

    // Window attributes start from the dialog's defaults, then size to the content and dim the
    // activity behind at half strength.
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.copyFrom(ad.getWindow().getAttributes());
    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    lp.dimAmount = 0.5f;

    // Here the attributes are applied before show(). The other dialogs apply them after show().
    ad.getWindow().setAttributes(lp);
    
    ad.show();
    
  }

  /**
   * Displays the "Student Translation" dialog.
   * 
   * @param title ({@link String}) Page number.
   * @param contentType ({@link String}) Type of content to retrieve.
   */
  public void goStudentContextMenuAlert(String title, String contentType)
  {
    // Builds an HTML string and shows it in the WebView from the shared dialog layout. The
    // "stuGlo" and "overview" types are fixed resources, and any other type is assembled per
    // paragraph for the current page.
    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
    alert.setTitle(title);
    LayoutInflater inflater = activity.getLayoutInflater();
    View dialogLayout = inflater.inflate(R.layout.student_context_dialog, null);
    alert.setView(dialogLayout);
    String content = "";
    // Counts location strings found, so an <hr/> goes between locations but not before the first
    // one.
    int locCount = 0;
    if (contentType.equals("stuGlo"))
    {
      content = activity.getResources().getString(R.string.stuGlo);
    }
    else if (contentType.equals("overview"))
    {
      content = activity.getResources().getString(R.string.overview);
    }
    else
    {
      String pg = page.getPage();
      int locStringId;
      int headTitleStringId;
      int stringId;
      String[] parDataArray;
      // "heading" takes its paragraph list from headForPg. Every other type uses parOnPg. Either
      // map yields a comma-separated list of paragraph numbers for the page.
      if (contentType.equals("heading"))
      {
        parDataArray = GmsUtil.headForPg.get(pg).split(",");
      }
      else
      {
        parDataArray = GmsUtil.parOnPg.get(pg).split(",");
      }
      for (int i=0; i<parDataArray.length; i++)
      {
        // Resource names follow par<N>_pg<first page of N>_<suffix>. For paragraph "3" whose first
        // page is "5", this looks up par3_pg5_loc, and the content lookup below uses
        // par3_pg5_<contentType>.
        locStringId = activity.getResources().getIdentifier("par"+parDataArray[i]+"_pg"+GmsUtil.firstPgForPar.get(parDataArray[i])+"_"+"loc", "string", "com.appspot.groundlaying");
        if (locStringId != 0)
        {
          // The separator is added before every location except the first.
          if (locCount > 0)
          {
            content = content+"<hr/>";
          }
          locCount++;
          content = content+activity.getResources().getString(locStringId);
        }
        if (contentType.equals("heading")) {
          // A heading title is added only for the "heading" type, after the location and before
          // the heading text.
          headTitleStringId = activity.getResources().getIdentifier("par"+parDataArray[i]+"_pg"+GmsUtil.firstPgForPar.get(parDataArray[i])+"_"+"headingTitle", "string", "com.appspot.groundlaying");
          if (headTitleStringId != 0)
          {
            content = content+activity.getResources().getString(headTitleStringId)+"<br/>";
          }
        }
        // The content suffix is contentType itself, so callers choose the resource family by the
        // string they pass.
        stringId = activity.getResources().getIdentifier("par"+parDataArray[i]+"_pg"+GmsUtil.firstPgForPar.get(parDataArray[i])+"_"+contentType, "string", "com.appspot.groundlaying");
        if (stringId != 0)
        {
          content = content+activity.getResources().getString(stringId)+"<br/>";
        }
      }
    }
    
    WebView wv = (WebView) dialogLayout.findViewById(R.id.webView);
    String mimeType = "text/html";
    String encoding = "UTF-8";
    // The HTML is appended directly after the comma of the data URL, with the charset given in the
    // URL.
    wv.loadUrl("data:" + mimeType + ";charset=" + encoding + "," + content);
    
    alert.setNeutralButton("Close", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        // Do nothing.
      }
    });
    // Created before sizing because the window attributes come from the created dialog's window.
    Dialog d = alert.create();
    
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.copyFrom(d.getWindow().getAttributes());
    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    lp.dimAmount = 0.5f;

    d.show();
    // Attributes are applied after show(), when the dialog's window is on screen.
    d.getWindow().setAttributes(lp);
  }

  /**
   * Displays the "Help" dialog.
   */
  public void goHelp()
  {
    // Reuses the student dialog layout only for its WebView, and fills it with the help HTML
    // string.
    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
    alert.setTitle("Help for Groundlaying Android App");
    LayoutInflater inflater = activity.getLayoutInflater();
    View dialogLayout = inflater.inflate(R.layout.student_context_dialog, null);
    alert.setView(dialogLayout);
    String content = activity.getResources().getString(R.string.help);
    
    WebView wv = (WebView) dialogLayout.findViewById(R.id.webView);
    String mimeType = "text/html";
    String encoding = "UTF-8";
    // Loaded the same way as the context dialog: a text/html data URL built from the resource
    // string.
    wv.loadUrl("data:" + mimeType + ";charset=" + encoding + "," + content);
    
    alert.setNeutralButton("Close", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        // Do nothing.
      }
    });
    Dialog d = alert.create();
    
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.copyFrom(d.getWindow().getAttributes());
    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    lp.dimAmount = 0.5f;

    d.show();
    d.getWindow().setAttributes(lp);
  }
  
  /**
   * Displays the "Compare Lines" dialog.
   * 
   * @param title ({@link String}) Line number(s).
   * @param matchingLines ({@link Object}[]) String data array.
   */
  public void goContextMenuAlert(String title, Object[] matchingLines)
  {
    // Shows one comparison row, four rows, or twelve rows, depending on how many numbers are
    // passed. Rows 2 to 12 start hidden and are shown only by the branch that fills them.
    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
    alert.setTitle(title);
    LayoutInflater inflater = activity.getLayoutInflater();
    View dialogLayout = inflater.inflate(R.layout.line_comparison_dialog, null);
    alert.setView(dialogLayout);
    // These defaults are used as they stand when the title does not start with "Line": one number
    // and no resource ids.
    String[] nums = new String[]{""};
    int[] lineIds = new int[]{0};
    String matchingLine = "";
    // For "Line" titles, matchingLines holds a String[] of line numbers and a parallel int[] of
    // string resource ids. TextView.setText(int) below treats those ids as resource ids.
    if (title.startsWith("Line"))
    {
      nums = (String[]) matchingLines[0];
      lineIds = (int[]) matchingLines[1];
    }
    else
    {
      // Other titles pass one number and the matching line's text directly.
      nums[0] = (String) matchingLines[0];
      matchingLine = (String) matchingLines[1];
    }
    
    
    ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_1)).setVisibility(View.VISIBLE);
    // The dialog layout is inflated fresh for each call, so this hiding sets the starting state
    // every time.
    dialogLayout.findViewById(R.id.dialogLinearLayout2).setVisibility(View.GONE);
    dialogLayout.findViewById(R.id.dialogLinearLayout3).setVisibility(View.GONE);
    dialogLayout.findViewById(R.id.dialogLinearLayout4).setVisibility(View.GONE);
    dialogLayout.findViewById(R.id.dialogLinearLayout5).setVisibility(View.GONE);
    dialogLayout.findViewById(R.id.dialogLinearLayout6).setVisibility(View.GONE);
    dialogLayout.findViewById(R.id.dialogLinearLayout7).setVisibility(View.GONE);
    dialogLayout.findViewById(R.id.dialogLinearLayout8).setVisibility(View.GONE);
    dialogLayout.findViewById(R.id.dialogLinearLayout9).setVisibility(View.GONE);
    dialogLayout.findViewById(R.id.dialogLinearLayout10).setVisibility(View.GONE);
    dialogLayout.findViewById(R.id.dialogLinearLayout11).setVisibility(View.GONE);
    dialogLayout.findViewById(R.id.dialogLinearLayout12).setVisibility(View.GONE);
    // Reached by every non-"Line" title, and also by a "Line" title whose array has a single
    // element. It shows one centered "source ≈ match" line with the number column hidden.
    if (nums.length == 1)
    {
      String ed;
      // Editions starting with "gms_" are labelled "1786v", matching the search labels that call
      // the translations "of 1786v".
      if (edition.getEdition().startsWith("gms_")) {
        ed = "1786v";
      }
      else {
        // Drops the "gms" prefix, so "gms1785" becomes "1785".
        ed = edition.getEdition().substring(3);
      }
      String sourceLine = ed + ":" + page.getPage() + "." + nums[0];
      ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_1)).setVisibility(View.GONE);
      ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_1)).setText(sourceLine+"  \u2248  "+matchingLine);
      ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_1)).setGravity(Gravity.CENTER_HORIZONTAL);
    }
    else 
    if (nums.length == 4)
    {
      ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_1)).setText(nums[0]);
      ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_1)).setText(lineIds[0]);
      ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_1)).setGravity(Gravity.LEFT);
      ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_2)).setText(nums[1]);
      ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_2)).setText(lineIds[1]);
      ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_3)).setText(nums[2]);
      ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_3)).setText(lineIds[2]);
      ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_4)).setText(nums[3]);
      ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_4)).setText(lineIds[3]);
      // In the four-row case, rows 1 to 4 are shown. Row 1 is visible from the start.
      dialogLayout.findViewById(R.id.dialogLinearLayout2).setVisibility(View.VISIBLE);
      dialogLayout.findViewById(R.id.dialogLinearLayout3).setVisibility(View.VISIBLE);
      dialogLayout.findViewById(R.id.dialogLinearLayout4).setVisibility(View.VISIBLE);
      // Row 4 is made transparent here and grey in the twelve-row case, so its shading marks the
      // layout in use.
      dialogLayout.findViewById(R.id.dialogLinearLayout4).setBackgroundColor(Color.TRANSPARENT);
    }
    else 
    if (nums.length == 12)
    {
      // In the twelve-row case, entries come in groups of three per edition (previous, current,
      // next) in the order 1785, 1786, 1786v, 1903. An id of 0 means no such line, so a
      // placeholder or blank is shown instead.
      if (lineIds[0] == 0)
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_1)).setText("");
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_1)).setText("[No previous line]");
      }
      else
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_1)).setText("1785:" + nums[0]);
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_1)).setText(lineIds[0]);
      }
      ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_1)).setGravity(Gravity.LEFT);
      // When a current-line slot is missing it is left blank, while missing previous and next
      // slots get placeholder text.
      if (lineIds[1] == 0)
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_2)).setText("");
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_2)).setText("");
      }
      else
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_2)).setText("1785:" + nums[1]);
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_2)).setText(lineIds[1]);
      }
      // Index 2 is the 1785 next line. The same pattern repeats at 5, 8 and 11.
      if (lineIds[2] == 0)
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_3)).setText("");
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_3)).setText("[No next line]");
      }
      else
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_3)).setText("1785:" + nums[2]);
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_3)).setText(lineIds[2]);
      }
      // Index 3 starts the 1786 group.
      if (lineIds[3] == 0)
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_4)).setText("");
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_4)).setText("[No previous line]");
      }
      else
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_4)).setText("1786:" + nums[3]);
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_4)).setText(lineIds[3]);
      }
      if (lineIds[4] == 0)
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_5)).setText("");
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_5)).setText("");
      }
      else
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_5)).setText("1786:" + nums[4]);
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_5)).setText(lineIds[4]);
      }
      if (lineIds[5] == 0)
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_6)).setText("");
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_6)).setText("[No next line]");
      }
      else
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_6)).setText("1786:" + nums[5]);
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_6)).setText(lineIds[5]);
      }
      // Index 6 starts the 1786v group.
      if (lineIds[6] == 0)
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_7)).setText("");
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_7)).setText("[No previous line]");
      }
      else
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_7)).setText("1786v:" + nums[6]);
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_7)).setText(lineIds[6]);
      }
      if (lineIds[7] == 0)
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_8)).setText("");
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_8)).setText("");
      }
      else
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_8)).setText("1786v:" + nums[7]);
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_8)).setText(lineIds[7]);
      }
      if (lineIds[8] == 0)
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_9)).setText("");
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_9)).setText("[No next line]");
      }
      else
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_9)).setText("1786v:" + nums[8]);
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_9)).setText(lineIds[8]);
      }
      // Index 9 starts the 1903 group.
      if (lineIds[9] == 0)
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_10)).setText("");
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_10)).setText("[No previous line]");
      }
      else
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_10)).setText("1903:" + nums[9]);
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_10)).setText(lineIds[9]);
      }
      if (lineIds[10] == 0)
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_11)).setText("");
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_11)).setText("");
      }
      else
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_11)).setText("1903:" + nums[10]);
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_11)).setText(lineIds[10]);
      }
      if (lineIds[11] == 0)
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_12)).setText("");
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_12)).setText("[No next line]");
      }
      else
      {
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompareNum_12)).setText("1903:" + nums[11]);
        ((TextView) dialogLayout.findViewById(R.id.dialogLineCompare_12)).setText(lineIds[11]);
      }
      
      dialogLayout.findViewById(R.id.dialogLinearLayout2).setVisibility(View.VISIBLE);
      dialogLayout.findViewById(R.id.dialogLinearLayout3).setVisibility(View.VISIBLE);
      dialogLayout.findViewById(R.id.dialogLinearLayout4).setVisibility(View.VISIBLE);
      // Row 4 is grey here, as opposed to transparent in the four-row case.
      dialogLayout.findViewById(R.id.dialogLinearLayout4).setBackgroundColor(Color.rgb(225, 225, 225));
      dialogLayout.findViewById(R.id.dialogLinearLayout5).setVisibility(View.VISIBLE);
      dialogLayout.findViewById(R.id.dialogLinearLayout6).setVisibility(View.VISIBLE);
      dialogLayout.findViewById(R.id.dialogLinearLayout7).setVisibility(View.VISIBLE);
      dialogLayout.findViewById(R.id.dialogLinearLayout8).setVisibility(View.VISIBLE);
      dialogLayout.findViewById(R.id.dialogLinearLayout9).setVisibility(View.VISIBLE);
      dialogLayout.findViewById(R.id.dialogLinearLayout10).setVisibility(View.VISIBLE);
      dialogLayout.findViewById(R.id.dialogLinearLayout11).setVisibility(View.VISIBLE);
      dialogLayout.findViewById(R.id.dialogLinearLayout12).setVisibility(View.VISIBLE);
    }
    
    alert.setNeutralButton("Close", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        // Do nothing.
      }
    });
    // The window is sized to its content with a dimmed background, the same as the other dialogs.
    Dialog d = alert.create();
    
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.copyFrom(d.getWindow().getAttributes());
    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    lp.dimAmount = 0.5f;

    d.show();
    d.getWindow().setAttributes(lp);
  }
  
  /**
   * Displays preferences fragment view.
   */
  public void goPrefs()
  {
    
    // The fragment gets the view so it can work with it after preferences change.
    PrefFrag pf = new PrefFrag();
    pf.setView(view);
    // Replaces the whole activity content under the tag "gms_prefs". The commit is asynchronous,
    // so the fragment appears after this method returns.
    activity.getFragmentManager().beginTransaction().replace(android.R.id.content, pf, "gms_prefs").commit();
    
    // The page views are hidden so they do not show alongside the preferences fragment.
    view.makeAllViewsGone();
  }

  /**
   * Displays the table of contents dialog.
   */
  public void goToc()
  {
    // Shows the bundled contents page in a zoomable WebView. A tapped page link is recognised by
    // its URL fragment once loading finishes.
    AlertDialog.Builder alert = new AlertDialog.Builder(activity);

    alert.setTitle(null);
    
    WebView wv = new WebView(activity);
    wv.getSettings().setSupportZoom(true);
    wv.getSettings().setUseWideViewPort(true);
    wv.getSettings().setAllowFileAccess(true);
    wv.getSettings().setBuiltInZoomControls(true);
    wv.getSettings().setDisplayZoomControls(true);
    // allowFileAccess is enabled above, and the contents page is loaded from the app's assets.
    wv.loadUrl("file:///android_asset/toc.html");
    
    alert.setNeutralButton("Close Contents", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        // Do nothing.
      }
    });

    alert.setView(wv);
    
    // Created before the client is attached so onPageFinished can dismiss it.
    final Dialog d = alert.create();
    
    WebViewClient wvc = new WebViewClient()
    {
      public void onPageFinished(WebView v, String url)
      {
        // Only URLs with a fragment are candidates. Loading the contents page without one leaves
        // the dialog open.
        if (url.indexOf("#") > -1)
        {
          String urlData = url.substring(url.indexOf("#")+1);
          // Fragments containing any uppercase letter are left to the WebView and do not navigate.
          // Only fragments with no capitals are treated as page targets.
          if (!urlData.matches("^.*[A-Z].*$"))
          {
            String urlPage;
            // The part before the first underscore is the page. For example, "12_3" gives page
            // "12", and "12" stays "12".
            if (urlData.indexOf("_") > -1)
            {
              urlPage = urlData.substring(0, urlData.indexOf("_"));
            }
            else
            {
              urlPage = urlData;
            }
            // The target edition comes from the stored preference, not from the edition currently
            // shown.
            if (edition.getPrefEdition().equals("gms1903"))
            {
              edition.setEdition("gms1903");
              if (urlPage.contains("_")) {
                String gms1903page = GmsLineMappings1786To1903.mapLineTo1903.get(urlPage.replace("_", "."));
                gms1903page = gms1903page.substring(0, gms1903page.indexOf("."));
                page.setPage(gms1903page);
              }
              else {
                // Contents links use 178x page numbers, so for 1903 the page is converted through
                // mapTo1903.
                page.setPage(GmsUtil.mapTo1903.get(urlPage));
              }
            }
            else
            {
              // Any non-1903 preferred edition uses the contents page number unchanged.
              edition.setEdition(edition.getPrefEdition());
              page.setPage(urlPage);
            }
            // Navigation happens first, and the dialog is closed afterwards.
            view.displayPage(edition.getEdition(), page.getPage());
            d.dismiss();
          }
        }
      }
    };
    // Attached after loadUrl, so onPageFinished applies to the first load as well as to later link
    // loads.
    wv.setWebViewClient(wvc);
    
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.copyFrom(d.getWindow().getAttributes());
    // Unlike the other dialogs, this one fills the screen and is not set to dim the background.
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    // Attributes are applied after show(), as in the other WebView dialogs.
    d.show();
    d.getWindow().setAttributes(lp);
  }
  
  
  
  
  /** Reference to MainActivity.*/
  MainActivity activity;
  /** Reference to GmsEdition.*/
  GmsEdition edition;
  /** Reference to GmsPage.*/
  GmsPage page;
  /** Reference to GmsView.*/
  GmsView view;
  /** Search results, parsed to be displayed in search dialog.*/
  String searchResults = "";
}
