package com.appspot.groundlaying;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Main reading screen. It owns the edition and page state shared with the view and controller,
 * wires the action bar and context menus to the controller, and builds line comparisons across the
 * 1785, 1786, 1786v and 1903 editions.
 */
public class MainActivity extends Activity {

	// all views we want to hide when empty so not cramping other content
	private int[] textViews = {R.id.gmsLine_0, R.id.gmsLine_1, R.id.gmsLine_2, R.id.gmsLine_3, R.id.gmsLine_4, R.id.gmsLine_5, R.id.gmsLine_6,
			R.id.gmsLine_7, R.id.gmsLine_8, R.id.gmsLine_9, R.id.gmsLine_10, R.id.gmsLine_11, R.id.gmsLine_12, R.id.gmsLine_13, R.id.gmsLine_14,
			R.id.gmsLine_15, R.id.gmsLine_16, R.id.gmsLine_17, R.id.gmsLine_18, R.id.gmsLine_19, R.id.gmsLine_20, R.id.gmsLine_21,
			R.id.gmsLine_22, R.id.gmsLine_23, R.id.gmsLine_24, R.id.gmsLine_25, R.id.gmsLine_26, R.id.gmsLine_27, R.id.gmsLine_28,
			R.id.gmsLine_29, R.id.gmsLine_30, R.id.gmsLine_31, R.id.gmsLine_32, R.id.gmsLine_33, R.id.gmsLine_34, R.id.gmsLine_35,
			R.id.gmsLine_36, R.id.gmsLine_37, R.id.gmsLine_38, R.id.gmsLine_39, R.id.gmsLine_40, R.id.gmsLine_41};

	// preferences manager
	private GmsPreferences prefs;

	// holds line number long clicked by the user for context menu processing
	private String longClickLineNum = "";

	private GmsEdition edition = new GmsEdition();
    private GmsPage page = new GmsPage();
	/**
	 * Field initializers run before onCreate, so these objects get the activity before its layout
	 * exists. View must come after edition and page, and controller after view, because each takes
	 * the ones before it.
	 */
	private GmsView view = new GmsView(this, edition, page);
	/**
	 * Controller shares the same edition and page instances as the view and this activity, so a
	 * page change made through it is seen by getLineMatch and getMatchingLines.
	 */
	private GmsController controller = new GmsController(this, edition, page, view);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The main screen has no parent, so the up affordance is turned off. The home case below
		// only matters if it is enabled again.
		getActionBar().setDisplayHomeAsUpEnabled(false);

        registerForContextMenu(findViewById(R.id.gmsTextAreaLeft));
        registerForContextMenu(findViewById(R.id.gmsTextAreaRight));
        
        // line number views 1 to 40 get the line context menu
        
		registerForContextMenu(findViewById(R.id.gmsLineNum_1));
		registerForContextMenu(findViewById(R.id.gmsLineNum_2));
		registerForContextMenu(findViewById(R.id.gmsLineNum_3));
		registerForContextMenu(findViewById(R.id.gmsLineNum_4));
		registerForContextMenu(findViewById(R.id.gmsLineNum_5));
		registerForContextMenu(findViewById(R.id.gmsLineNum_6));
		registerForContextMenu(findViewById(R.id.gmsLineNum_7));
		registerForContextMenu(findViewById(R.id.gmsLineNum_8));
		registerForContextMenu(findViewById(R.id.gmsLineNum_9));
		registerForContextMenu(findViewById(R.id.gmsLineNum_10));
		registerForContextMenu(findViewById(R.id.gmsLineNum_11));
		registerForContextMenu(findViewById(R.id.gmsLineNum_12));
		registerForContextMenu(findViewById(R.id.gmsLineNum_13));
		registerForContextMenu(findViewById(R.id.gmsLineNum_14));
		registerForContextMenu(findViewById(R.id.gmsLineNum_15));
		registerForContextMenu(findViewById(R.id.gmsLineNum_16));
		registerForContextMenu(findViewById(R.id.gmsLineNum_17));
		registerForContextMenu(findViewById(R.id.gmsLineNum_18));
		registerForContextMenu(findViewById(R.id.gmsLineNum_19));		
		registerForContextMenu(findViewById(R.id.gmsLineNum_20));
		registerForContextMenu(findViewById(R.id.gmsLineNum_21));
		registerForContextMenu(findViewById(R.id.gmsLineNum_22));
		registerForContextMenu(findViewById(R.id.gmsLineNum_23));
		registerForContextMenu(findViewById(R.id.gmsLineNum_24));
		registerForContextMenu(findViewById(R.id.gmsLineNum_25));
		registerForContextMenu(findViewById(R.id.gmsLineNum_26));
		registerForContextMenu(findViewById(R.id.gmsLineNum_27));
		registerForContextMenu(findViewById(R.id.gmsLineNum_28));
		registerForContextMenu(findViewById(R.id.gmsLineNum_29));		
		registerForContextMenu(findViewById(R.id.gmsLineNum_30));
		registerForContextMenu(findViewById(R.id.gmsLineNum_31));
		registerForContextMenu(findViewById(R.id.gmsLineNum_32));
		registerForContextMenu(findViewById(R.id.gmsLineNum_33));
		registerForContextMenu(findViewById(R.id.gmsLineNum_34));
		registerForContextMenu(findViewById(R.id.gmsLineNum_35));
		registerForContextMenu(findViewById(R.id.gmsLineNum_36));
		registerForContextMenu(findViewById(R.id.gmsLineNum_37));
		registerForContextMenu(findViewById(R.id.gmsLineNum_38));
		registerForContextMenu(findViewById(R.id.gmsLineNum_39));
		registerForContextMenu(findViewById(R.id.gmsLineNum_40));
		
		// set preferences
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		prefs = new GmsPreferences(this, view, edition);

		// hide all empty lines so don't cramp the display
		for(int i=1; i<textViews.length; i++){
			// The loop starts at index 1, so gmsLine_0 is always kept visible even when empty. It
			// checks the text the layout starts with, because preferences are only read later in
			// onStart.
			if (((TextView)findViewById(textViews[i])).getText().length() == 0){
				((TextView)findViewById(textViews[i])).setVisibility(View.GONE);
			}
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// handle item clicks in ActionBar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// application icon in the ActionBar: navigate up
			NavUtils.navigateUpFromSameTask(this);
			break;
		case R.id.gotoPage_actionbar:
			// goto page dialog
			controller.goToPage();
			break;
		case R.id.previousPage_actionbar:
			// previous page action button in the ActionBar
			controller.goPreviousPage();
			break;
		case R.id.nextPage_actionbar:
			// next page action button in the ActionBar
			controller.goNextPage();
			break;
		case R.id.search_actionbar:
			// search action button in the ActionBar
			controller.goSearch();
			break;
		case R.id.toc_actionbar:
			// table of contents action button in the ActionBar
			controller.goToc();
			break;
		case R.id.gms1785_actionbar:
			// 1785 edition
			controller.goGms1785();
			break;
		case R.id.gms1786_actionbar:
			// 1786 edition
			controller.goGms1786();
			break;
		case R.id.gms1786v_actionbar:
			// 1786v edition
			controller.goGms1786v();
			break;
		case R.id.gms1903_actionbar:
			// 1903 edition
			controller.goGms1903();
			break;
		case R.id.ksc_actionbar:
			// KSC edition
			controller.goGms_ksc();
			break;
		case R.id.kst_actionbar:
			// KST edition
			controller.goGms_kst();
			break;
		case R.id.sc_actionbar:
			// SC edition
			controller.goGms_sc();
			break;
		case R.id.st_actionbar:
			// ST edition
			controller.goGms_st();
			break;
		case R.id.ss_actionbar:
			// SS edition
			controller.goGms_ss();
			break;
		case R.id.action_preferences:
			// settings action button in the ActionBar
			controller.goPrefs();
			break;
		case R.id.action_help:
			// user guide action button in the ActionBar
			controller.goHelp();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
		
	}

	// select context menu items for activity view content click depending on view ID
	@Override
	public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
	    switch(v.getId()){
		// All forty line number views share the line comparison menu. The two text areas below use
		// the study notes menu.
		case R.id.gmsLineNum_1:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_2:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_3:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_4:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_5:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_6:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_7:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_8:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_9:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_10:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_11:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_12:	
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_13:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_14:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_15:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_16:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_17:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_18:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_19:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_20:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_21:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_22:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_23:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_24:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_25:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_26:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_27:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_28:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_29:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_30:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_31:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_32:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_33:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_34:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_35:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_36:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_37:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_38:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_39:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsLineNum_40:
			inflater.inflate(R.menu.kant_context_menu, menu);
			break;
		case R.id.gmsTextAreaLeft:
			inflater.inflate(R.menu.student_context_menu, menu);
			break;
		case R.id.gmsTextAreaRight:
			inflater.inflate(R.menu.student_context_menu, menu);
			break;
		default:
			break;
	    }

		// Every view registered for a context menu inflates a menu whose second item is read here,
		// so each such menu must hold at least two items.
		String t = menu.getItem(1).getTitle().toString();

	    // Only line number views carry a tag. For the text areas the tag is null and
	    // longClickLineNum keeps the line from the last line number long click.
	    if (v.getTag() == null){
	    	menu.getItem(1).setTitle(t);
	    }
	    else {
	    	menu.getItem(1).setTitle(t);
	    	// set longClickLineNum variable to line number of line long clicked by user for context menu processing
	    	longClickLineNum = v.getTag().toString();
	    }
	}

	// select action for context menu item click depending on item ID
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.student_context_menu_overview:
	    	// The second argument selects the kind of note the controller shows for the current
	    	// page. The first argument is the alert title.
	    	controller.goStudentContextMenuAlert("Overview", "overview");
	        break;
	    case R.id.student_context_menu_headings:
	    	controller.goStudentContextMenuAlert("Heading Summary", "heading");
	        break;
	    case R.id.student_context_menu_paragraphs:
	    	controller.goStudentContextMenuAlert("Paragraph Summary", "summary");
	        break;
	    case R.id.student_context_menu_analyses:
	    	controller.goStudentContextMenuAlert("Paragraph Analysis", "analysis");
	        break;
	   case R.id.student_context_menu_commentary:
	    	controller.goStudentContextMenuAlert("Paragraph Commentary", "commentary");
	        break;
	    case R.id.student_context_menu_glossary:
	    	controller.goStudentContextMenuAlert("Student Glossary", "stuGlo");
	        break;
	    case R.id.kant_context_menu_lineMatch:
			// Pairs the long-clicked line with its mapped line for the alert, e.g. {"39",
			// "66.39"}.
			Object[] matchPair = {longClickLineNum, getLineMatch(longClickLineNum)};
	    	controller.goContextMenuAlert("Approximate Line Number Match", matchPair);
	        break;
	    case R.id.kant_context_menu_compare:
	    	String linesMatchingWhat;
	    	// The KSC and KST editions follow the 1786 line mappings, so comparisons from them are
	    	// titled as 1786v.
	    	if (edition.getEdition().equals("gms_ksc") || edition.getEdition().equals("gms_kst")) {
	    		linesMatchingWhat = "1786v";
	    	}
	    	else{
	    		// Strips the leading "gms" to get the edition label, e.g. "gms1786v" becomes
	    		// "1786v". The KSC and KST editions are labelled 1786v because they share its line
	    		// numbering.
	    		linesMatchingWhat = edition.getEdition().substring(3);
	    	}
			controller.goContextMenuAlert("Lines Matching " + linesMatchingWhat + ":" + page.getPage() + "." +
					longClickLineNum, getMatchingLines(longClickLineNum, 4));
	        break;
	    case R.id.kant_context_menu_compare3:
	    	String linesMatchingAroundWhat;
	    	if (edition.getEdition().equals("gms_ksc") || edition.getEdition().equals("gms_kst")) {
	    		linesMatchingAroundWhat = "1786v";
	    	}
	    	else{
	    		linesMatchingAroundWhat = edition.getEdition().substring(3);
	    	}
			controller.goContextMenuAlert("Lines Matching Around " + linesMatchingAroundWhat + ":" + page.getPage() + "." +
					longClickLineNum, getMatchingLines(longClickLineNum, 12));
	    	break;
	    default:
	    	return super.onContextItemSelected(item);
	    }
	    return true;
	}

	@Override
	protected void onStart(){
		super.onStart();
		// read preferences
		prefs.readPreferences(this, edition, page);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// register the preference change listener
		prefs.registerChangeListener();
	}

	@Override
	protected void onPause(){
		super.onPause();
		// save the current edition and page to the preferences
		prefs.save(this, edition, page);
		// unregister the preference change listener
		prefs.unregisterChangeListener();
	}

	@Override
	protected void onStop(){
		super.onStop();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	/*
	 * get line match
	 */

	private String getLineMatch(String lineNum) {
		// Maps a line of the current page to its approximate line in another edition: 1903 for
		// 1785, 1786, 1786v, KST and KSC, and 1786 for 1903.
		String matchingLineNum = "";
		String ed = edition.getEdition();

		if(ed.equals("gms1785")){
			// Map keys take the form "page.line", e.g. page 66 line 39 gives "66.39". The result
			// is in the same form for the other edition.
			matchingLineNum = GmsLineMappings1785To1903.mapLineTo1903.get(page.getPage() + "." + lineNum);
		}
		else if (ed.equals("gms1786") || ed.equals("gms1786v")){
			matchingLineNum = GmsLineMappings1786To1903.mapLineTo1903.get(page.getPage() + "." + lineNum);
		}
		else if (ed.equals("gms1903")){
			matchingLineNum = GmsLineMappings1903To1786.mapLineTo1786.get(page.getPage() + "." + lineNum);
		}
		else if (ed.equals("gms_kst")||ed.equals("gms_ksc")){
			// KST and KSC use the 1786 to 1903 mapping, the same as 1786 and 1786v.
			matchingLineNum = GmsLineMappings1786To1903.mapLineTo1903.get(page.getPage() + "." + lineNum);			
		}
		// Stays "" when the current edition matches none of the branches above.
		return matchingLineNum;
	}

	/*
	 * pop-up of transient alert showing approximate line matching
	 */
	
	public void handleLineNumClick(View v){
		// Public with a View parameter so it can serve as a click handler. The clicked view's tag
		// must hold its line number, or this throws.
		String lineNum = v.getTag().toString();

		String matchingLineNum = getLineMatch(lineNum);

		// show approximated matching line number
		// 	U+2248 is the "almost equal to" symbol
		Toast.makeText(this, page.getPage() + "." + lineNum + " " + "\u2248" + " " + matchingLineNum, Toast.LENGTH_LONG).show();
	}
	
	/*
	 * get the lines matching the given line number of the current page in the 1785, 1786, 1786v and 1903 editions
	 * 
	 * numLines 4: the matching line in each edition, labelled with its edition
	 * numLines 12: the previous, matching and next line in each edition
	 * 
	 * returns an array holding the array of line numbers and the array of the lines' string resource ids
	 */

 	private Object[] getMatchingLines(String lineNum, int numLines){
 		// object array to return matching line numbers and associated resource ids
 		Object[] matchingLines = new Object[2];
		// String array of matching line numbers
		String matchingLineNums[] = new String[numLines];
		// int array of matching resource ids
		int matchingLineIds[] = new int[numLines];
		// page and line of the currently loaded page, e.g. "66.39"
		String lineNumToMatch = page.getPage() + "." + lineNum;			
		
		// string resource names have the form [edition]_[page]_[line], with '_' in place of '.'
 		
		// matching line in each edition
		if (numLines == 4) {
			if (edition.getEdition().equals("gms1785")) {
				String lineNumMatch1786 = GmsLineMappings1785To1786.mapLineTo1786.get(lineNumToMatch);
				// 1786v has no mapping of its own and reuses the 1786 one, so the 1786 and 1786v
				// line numbers always come out equal.
				String lineNumMatch1786v = GmsLineMappings1785To1786.mapLineTo1786.get(lineNumToMatch);
				String lineNumMatch1903 = GmsLineMappings1785To1903.mapLineTo1903.get(lineNumToMatch);
				// edition-labelled matching line numbers
				matchingLineNums[0] = "1785:" + lineNumToMatch;
				matchingLineNums[1] = "1786:" + lineNumMatch1786;
				matchingLineNums[2] = "1786v:" + lineNumMatch1786v;
				matchingLineNums[3] = "1903:" + lineNumMatch1903;
				// get associated resource ids of matching line numbers
				matchingLineIds[0] = getResources().getIdentifier("gms1785_" + page.getPage() + "_" + lineNum, "string", "com.appspot.groundlaying");
				// Resource names use '_' where the line key has '.', e.g. "66.39" becomes
				// "gms1786_66_39". Android's getIdentifier returns 0 when no string of that name
				// exists.
				matchingLineIds[1] = getResources().getIdentifier("gms1786_" + lineNumMatch1786.replace('.', '_'), 
						"string", "com.appspot.groundlaying");	
				matchingLineIds[2] = getResources().getIdentifier("gms1786v_" + lineNumMatch1786v.replace('.', '_'), 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[3] = getResources().getIdentifier("gms1903_" + lineNumMatch1903.replace('.', '_'), 
						"string", "com.appspot.groundlaying");			
			}
			else if (edition.getEdition().equals("gms1903")){
				String lineNumMatch1785 = GmsLineMappings1903To1785.mapLineTo1785.get(lineNumToMatch);
				String lineNumMatch1786 = GmsLineMappings1903To1786.mapLineTo1786.get(lineNumToMatch);
				String lineNumMatch1786v = GmsLineMappings1903To1786.mapLineTo1786.get(lineNumToMatch);
				// edition-labelled matching line numbers
				matchingLineNums[0] = "1785:" + lineNumMatch1785;
				matchingLineNums[1] = "1786:" + lineNumMatch1786;
				matchingLineNums[2] = "1786v:" + lineNumMatch1786v;
				matchingLineNums[3] = "1903:" + lineNumToMatch;
				// get associated resource ids of matching line numbers
				matchingLineIds[0] = getResources().getIdentifier("gms1785_" + lineNumMatch1785.replace('.', '_'), 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[1] = getResources().getIdentifier("gms1786_" + lineNumMatch1786.replace('.', '_'), 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[2] = getResources().getIdentifier("gms1786v_" + lineNumMatch1786v.replace('.', '_'), 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[3] = getResources().getIdentifier("gms1903_" + page.getPage() + "_" + lineNum, 
						"string", "com.appspot.groundlaying");		
			}
			else{
				String lineNumMatch1785 = GmsLineMappings1786To1785.mapLineTo1785.get(lineNumToMatch);
				String lineNumMatch1903 = GmsLineMappings1786To1903.mapLineTo1903.get(lineNumToMatch);
				// This branch serves every edition other than 1785 and 1903, including 1786v, KST
				// and KSC, which all read their line key as a 1786 line.
				// edition-labelled matching line numbers
				matchingLineNums[0] = "1785:" + lineNumMatch1785;
				matchingLineNums[1] = "1786:" + lineNumToMatch;
				matchingLineNums[2] = "1786v:" + lineNumToMatch;
				matchingLineNums[3] = "1903:" + lineNumMatch1903;
				// get associated resource ids of matching line numbers
				matchingLineIds[0] = getResources().getIdentifier("gms1785_" + lineNumMatch1785.replace('.', '_'), 
						"string", "com.appspot.groundlaying");		
				matchingLineIds[1] = getResources().getIdentifier("gms1786_" + page.getPage() + "_" + lineNum, 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[2] = getResources().getIdentifier("gms1786v_" + page.getPage() + "_" + lineNum, 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[3] = getResources().getIdentifier("gms1903_" + lineNumMatch1903.replace('.', '_'), 
						"string", "com.appspot.groundlaying");			
			}
		}
		// previous, matching and next line in each edition
		else if (numLines == 12) {
			String lineNumMatch1785;
			String lineNumMatch1786;
			String lineNumMatch1786v;
			String lineNumMatch1903;
			edition.getEdition();
			if (edition.getEdition().equals("gms1785")) {
				lineNumMatch1786 = GmsLineMappings1785To1786.mapLineTo1786.get(lineNumToMatch);
				lineNumMatch1786v = GmsLineMappings1785To1786.mapLineTo1786.get(lineNumToMatch);
				lineNumMatch1903 = GmsLineMappings1785To1903.mapLineTo1903.get(lineNumToMatch);
				//	1785 array elements containing previous matching line, matching line, and next matching line
				matchingLineNums[0] = GmsUtil.getPreviousLineNum("gms1785", page.getPage(), lineNum);
				matchingLineNums[1] = lineNumToMatch;
				matchingLineNums[2] = GmsUtil.getNextLineNum("gms1785", page.getPage(), lineNum);
				//	1786 array elements containing previous matching line, matching line, and next matching line
				matchingLineNums[3] = GmsUtil.getPreviousLineNum("gms1786", lineNumMatch1786);
				matchingLineNums[4] = lineNumMatch1786;
				matchingLineNums[5] = GmsUtil.getNextLineNum("gms1786", lineNumMatch1786);
				//	1786v array elements containing previous matching line, matching line, and next matching line
				matchingLineNums[6] = GmsUtil.getPreviousLineNum("gms1786v", lineNumMatch1786);
				matchingLineNums[7] = lineNumMatch1786v;
				matchingLineNums[8] = GmsUtil.getNextLineNum("gms1786v", lineNumMatch1786);
				//	1903 array elements containing previous matching line, matching line, and next matching line
				matchingLineNums[9] = GmsUtil.getPreviousLineNum("gms1903", lineNumMatch1903);
				matchingLineNums[10] = lineNumMatch1903;
				matchingLineNums[11] = GmsUtil.getNextLineNum("gms1903", lineNumMatch1903);
				// get associated resource ids of matching line numbers
				//		replace "." with "_" for resource names
				matchingLineIds[0] = getResources().getIdentifier("gms1785_" + matchingLineNums[0].replace(".", "_"), 
						"string", "com.appspot.groundlaying");	
				matchingLineIds[1] = getResources().getIdentifier("gms1785_" + page.getPage() + "_" + lineNum, 
						"string", "com.appspot.groundlaying");				
				matchingLineIds[2] = getResources().getIdentifier("gms1785_" + matchingLineNums[2].replace(".", "_"), 
						"string", "com.appspot.groundlaying");
				matchingLineIds[3] = getResources().getIdentifier("gms1786_" + matchingLineNums[3].replace('.', '_'), 
						"string", "com.appspot.groundlaying");
				matchingLineIds[4] = getResources().getIdentifier("gms1786_" + lineNumMatch1786.replace('.', '_'), 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[5] = getResources().getIdentifier("gms1786_" + matchingLineNums[5].replace('.', '_'), 
						"string", "com.appspot.groundlaying");		
				matchingLineIds[6] = getResources().getIdentifier("gms1786v_" + matchingLineNums[6].replace('.', '_'), 
						"string", "com.appspot.groundlaying");
				matchingLineIds[7] = getResources().getIdentifier("gms1786v_" + lineNumMatch1786v.replace('.', '_'), 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[8] = getResources().getIdentifier("gms1786v_" + matchingLineNums[8].replace('.', '_'), 
						"string", "com.appspot.groundlaying");		
				matchingLineIds[9] = getResources().getIdentifier("gms1903_" + matchingLineNums[9].replace('.', '_'), 
						"string", "com.appspot.groundlaying");
				matchingLineIds[10] = getResources().getIdentifier("gms1903_" + lineNumMatch1903.replace('.', '_'), 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[11] = getResources().getIdentifier("gms1903_" + matchingLineNums[11].replace('.', '_'), 
						"string", "com.appspot.groundlaying");											
			}
			else if (edition.getEdition().equals("gms1903")){
				lineNumMatch1785 = GmsLineMappings1903To1785.mapLineTo1785.get(lineNumToMatch);
				lineNumMatch1786 = GmsLineMappings1903To1786.mapLineTo1786.get(lineNumToMatch);
				lineNumMatch1786v = GmsLineMappings1903To1786.mapLineTo1786.get(lineNumToMatch);
				//	1785 array elements containing previous matching line, matching line, and next matching line
				matchingLineNums[0] = GmsUtil.getPreviousLineNum("gms1785", lineNumMatch1785);
				matchingLineNums[1] = lineNumMatch1785;
				matchingLineNums[2] = GmsUtil.getNextLineNum("gms1785", lineNumMatch1785);
				//	1786 array elements containing previous matching line, matching line, and next matching line
				matchingLineNums[3] = GmsUtil.getPreviousLineNum("gms1786", lineNumMatch1786);
				matchingLineNums[4] = lineNumMatch1786;
				matchingLineNums[5] = GmsUtil.getNextLineNum("gms1786", lineNumMatch1786);
				//	1786v array elements containing previous matching line, matching line, and next matching line
				matchingLineNums[6] = GmsUtil.getPreviousLineNum("gms1786v", lineNumMatch1786);
				matchingLineNums[7] = lineNumMatch1786v;
				matchingLineNums[8] = GmsUtil.getNextLineNum("gms1786v", lineNumMatch1786);
				//	1903 array elements containing previous matching line, matching line, and next matching line
				matchingLineNums[9] = GmsUtil.getPreviousLineNum("gms1903", page.getPage(), lineNum);
				matchingLineNums[10] = lineNumToMatch;
				matchingLineNums[11] = GmsUtil.getNextLineNum("gms1903", page.getPage(), lineNum);
				// get associated resource ids of matching line numbers
				//		replace "." with "_" for resource names
				matchingLineIds[0] = getResources().getIdentifier("gms1785_" + matchingLineNums[0].replace(".", "_"), 
						"string", "com.appspot.groundlaying");	
				matchingLineIds[1] = getResources().getIdentifier("gms1785_" + lineNumMatch1785.replace('.', '_'), 
						"string", "com.appspot.groundlaying");				
				matchingLineIds[2] = getResources().getIdentifier("gms1785_" + matchingLineNums[2].replace(".", "_"), 
						"string", "com.appspot.groundlaying");
				matchingLineIds[3] = getResources().getIdentifier("gms1786_" + matchingLineNums[3].replace('.', '_'), 
						"string", "com.appspot.groundlaying");
				matchingLineIds[4] = getResources().getIdentifier("gms1786_" + lineNumMatch1786.replace('.', '_'), 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[5] = getResources().getIdentifier("gms1786_" + matchingLineNums[5].replace('.', '_'), 
						"string", "com.appspot.groundlaying");		
				matchingLineIds[6] = getResources().getIdentifier("gms1786v_" + matchingLineNums[6].replace('.', '_'), 
						"string", "com.appspot.groundlaying");
				matchingLineIds[7] = getResources().getIdentifier("gms1786v_" + lineNumMatch1786v.replace('.', '_'), 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[8] = getResources().getIdentifier("gms1786v_" + matchingLineNums[8].replace('.', '_'), 
						"string", "com.appspot.groundlaying");		
				matchingLineIds[9] = getResources().getIdentifier("gms1903_" + matchingLineNums[9].replace('.', '_'), 
						"string", "com.appspot.groundlaying");
				matchingLineIds[10] = getResources().getIdentifier("gms1903_" + page.getPage() + "_" + lineNum, 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[11] = getResources().getIdentifier("gms1903_" + matchingLineNums[11].replace('.', '_'), 
						"string", "com.appspot.groundlaying");											
			}
			else{
				lineNumMatch1785 = GmsLineMappings1786To1785.mapLineTo1785.get(lineNumToMatch);
				lineNumMatch1903 = GmsLineMappings1786To1903.mapLineTo1903.get(lineNumToMatch);
				//	1785 array elements containing previous matching line, matching line, and next matching line
				matchingLineNums[0] = GmsUtil.getPreviousLineNum("gms1785", lineNumMatch1785);
				matchingLineNums[1] = lineNumMatch1785;
				matchingLineNums[2] = GmsUtil.getNextLineNum("gms1785", lineNumMatch1785);
				//	1786 array elements containing previous matching line, matching line, and next matching line
				matchingLineNums[3] = GmsUtil.getPreviousLineNum("gms1786", page.getPage(), lineNum);
				matchingLineNums[4] = lineNumToMatch;
				matchingLineNums[5] = GmsUtil.getNextLineNum("gms1786", page.getPage(), lineNum);
				//	1786v array elements containing previous matching line, matching line, and next matching line
				matchingLineNums[6] = GmsUtil.getPreviousLineNum("gms1786v", page.getPage(), lineNum);
				matchingLineNums[7] = lineNumToMatch;
				matchingLineNums[8] = GmsUtil.getNextLineNum("gms1786v", page.getPage(), lineNum);
				//	1903 array elements containing previous matching line, matching line, and next matching line
				matchingLineNums[9] = GmsUtil.getPreviousLineNum("gms1903", lineNumMatch1903);
				matchingLineNums[10] = lineNumMatch1903;
				matchingLineNums[11] = GmsUtil.getNextLineNum("gms1903", lineNumMatch1903);
				// get associated resource ids of matching line numbers
				//		replace "." with "_" for resource names
				matchingLineIds[0] = getResources().getIdentifier("gms1785_" + matchingLineNums[0].replace(".", "_"), 
						"string", "com.appspot.groundlaying");	
				matchingLineIds[1] = getResources().getIdentifier("gms1785_" + lineNumMatch1785.replace('.', '_'), 
						"string", "com.appspot.groundlaying");				
				matchingLineIds[2] = getResources().getIdentifier("gms1785_" + matchingLineNums[2].replace(".", "_"), 
						"string", "com.appspot.groundlaying");
				matchingLineIds[3] = getResources().getIdentifier("gms1786_" + matchingLineNums[3].replace('.', '_'), 
						"string", "com.appspot.groundlaying");
				matchingLineIds[4] = getResources().getIdentifier("gms1786_" + page.getPage() + "_" + lineNum, 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[5] = getResources().getIdentifier("gms1786_" + matchingLineNums[5].replace('.', '_'), 
						"string", "com.appspot.groundlaying");		
				matchingLineIds[6] = getResources().getIdentifier("gms1786v_" + matchingLineNums[6].replace('.', '_'), 
						"string", "com.appspot.groundlaying");
				matchingLineIds[7] = getResources().getIdentifier("gms1786v_" + page.getPage() + "_" + lineNum, 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[8] = getResources().getIdentifier("gms1786v_" + matchingLineNums[8].replace('.', '_'), 
						"string", "com.appspot.groundlaying");		
				matchingLineIds[9] = getResources().getIdentifier("gms1903_" + matchingLineNums[9].replace('.', '_'), 
						"string", "com.appspot.groundlaying");
				matchingLineIds[10] = getResources().getIdentifier("gms1903_" + lineNumMatch1903.replace('.', '_'), 
						"string", "com.appspot.groundlaying");			
				matchingLineIds[11] = getResources().getIdentifier("gms1903_" + matchingLineNums[11].replace('.', '_'), 
						"string", "com.appspot.groundlaying");											
			}
			
		}
		// return matching line numbers and resource ids array
		matchingLines[0] = matchingLineNums;
		matchingLines[1] = matchingLineIds;
		return matchingLines;
	}

}
