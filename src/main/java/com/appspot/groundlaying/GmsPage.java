/*
 * Tracks the current page label, steps backward and forward through the page-number arrays in
 * GmsUtil, and builds a one-line header naming the edition and section. setPage checks the label
 * with isInRange against the GmsUtil maps; a rejected label leaves the page unchanged and sets
 * pageNavError instead. Navigation searches the 178x array before the 1903 array and returns the
 * input unchanged, with an error message set, when the label has no neighbour in either.
 * pageNavError stays set until setPageNavError overwrites it.
 */
package com.appspot.groundlaying;

public class GmsPage {
	private String currentPage = "iii";
	/**
	 * Holds the last navigation or lookup message; it starts empty, which callers can read as no
	 * error.
	 */
	private String pageNavError = "";

	public GmsPage() {
		
	}
	
	public String getPageNavError() {
		return pageNavError;
	}

	public void setPageNavError(String e) {
		pageNavError = e;
	}

	public void setPage(String pg) {
		if (isInRange(pg)) {
			// The trimmed label is stored, so " 12" is kept as "12" and matches the navigation
			// arrays later.
			currentPage = pg.trim();
		}
		else {
			setPageNavError("Page not found.");
		}
	}

	public String getPage() {
		return currentPage;
	}

	/**
	 * The loops start at index 1, so the first entry of an array has no predecessor there; such a
	 * label falls through to the error unless it appears later in the other array.
	 */
	public String getPreviousPage(String cp) {
		for (int i = 1; i < GmsUtil.pageNumbers178x.length; i++) {
			if (cp.equals(GmsUtil.pageNumbers178x[i])) {
				cp = GmsUtil.pageNumbers178x[i-1];
				return cp;
			}
		}
		for (int i = 1; i < GmsUtil.pageNumbers1903.length; i++) {
			if (cp.equals(GmsUtil.pageNumbers1903[i])) {
				cp = GmsUtil.pageNumbers1903[i-1];
				return cp;
			}
		}
		pageNavError = "No previous page.";
		return cp;
	}

	/**
	 * Each loop stops one short of the end, so the last entry of an array has no successor and
	 * ends in the error path.
	 */
	public String getNextPage(String cp) {
		for (int i = 0; i < GmsUtil.pageNumbers178x.length - 1; i++) {
			if (cp.equals(GmsUtil.pageNumbers178x[i])) {
				cp = GmsUtil.pageNumbers178x[i+1];
				return cp;
			}
		}
		for (int i = 0; i < GmsUtil.pageNumbers1903.length - 1; i++) {
			if (cp.equals(GmsUtil.pageNumbers1903[i])) {
				cp = GmsUtil.pageNumbers1903[i+1];
				return cp;
			}
		}
		pageNavError = "No next page.";
		return cp;
	}

	/**
	 * German edition codes return through the last line with the German section name. The three
	 * English codes return early with the English section name. Any other code returns a combined
	 * German and English header. For example "gms1903" with "400" gives "Grundlegung • Erster
	 * Abschnitt • Akademie Auflage 1903:400" and a newline.
	 */
	public String getPageHeader(String ed, String pg) {
		String editionURL = "";
		String pageURL = "";
		if (ed.equals("gms1785")) {
			editionURL =  "Grundlegung";
			pageURL = "erste Auflage 1785:" + pg;	
		}
		else if (ed.equals("gms1786")) {
			editionURL =  "Grundlegung";
			pageURL = "zweyte Auflage 1786:" + pg;
		}
		else if (ed.equals("gms1786v")) {
			editionURL =  "Grundlegung";
			pageURL = "verbesserte zweyte Auflage 1786v:" + pg;
		}
		else if (ed.equals("gms1903")) {
			editionURL =  "Grundlegung";
			pageURL = "Akademie Auflage 1903:" + pg;
		}
		else if (ed.equals("gms_sc")) {
			editionURL =  "Groundlaying";
			pageURL = " 1786v:" + pg + " ";
			return editionURL + " \u2022 " + getEnglishSection(pg) + " \u2022" +  pageURL + "\n";
		}
		else if (ed.equals("gms_st")) {
			editionURL =  "Groundlaying";
			pageURL = " 1786v:" + pg + " ";
			return editionURL + " \u2022 " + getEnglishSection(pg) + " \u2022" +  pageURL + "\n";
		}
		else if (ed.equals("gms_ss")) {
			editionURL =  "Groundlaying";
			pageURL = " 1786v:" + pg + " ";
			return editionURL + " \u2022 " + getEnglishSection(pg) + " \u2022" +  pageURL + "\n";
		}
		else {
			editionURL =  "Grundlegung";
			pageURL = " 1786v:" + pg;
			return editionURL + " \u2022 " + getSection(pg) + " \u2022" + pageURL + " \u2022 Groundlaying \u2022 " + getEnglishSection(pg) + "\n";
		}
		return editionURL + " \u2022 " + getSection(pg) + " \u2022 " +  pageURL + "\n";
	}

	/**
	 * Roman labels map to the preface. Numbers 1 to 128 follow the 1786 page ranges and 387 to 445
	 * follow the 1903 ranges. Any other number, including 0 or 500, falls to the third section,
	 * and a non-numeric label throws NumberFormatException.
	 */
	private String getSection(String pg) {
		String section = "";
		if (pg.equals("iii") || pg.equals("iv") || pg.equals("v")
				|| pg.equals("vi") || pg.equals("vii") || pg.equals("viii")
				|| pg.equals("ix") || pg.equals("x") || pg.equals("xi")
				|| pg.equals("xii") || pg.equals("xiii") || pg.equals("xiv")
				|| pg.equals("xv") || pg.equals("xvi")) {
			section = "Vorrede";
		}
		else {
			if (Integer.parseInt(pg) >= 1 && Integer.parseInt(pg) <= 24) {
				section = "Erster Abschnitt";
			}
			else if (Integer.parseInt(pg) >= 25 && Integer.parseInt(pg) <= 96) {
				section = "Zweyter Abschnitt";
			}
			else if (Integer.parseInt(pg) >= 97 && Integer.parseInt(pg) <= 128) {
				section = "Dritter Abschnitt";
			}
			else if (Integer.parseInt(pg) >= 387 && Integer.parseInt(pg) <= 392) {
				section = "Vorrede";
			}
			else if (Integer.parseInt(pg) >= 393 && Integer.parseInt(pg) <= 405) {
				section = "Erster Abschnitt";
			}
			else if (Integer.parseInt(pg) >= 406 && Integer.parseInt(pg) <= 445) {
				section = "Zweiter Abschnitt";
			}
			else {
				section = "Dritter Abschnitt";
			}
		}
		return section;
	}

	/**
	 * Only the 1786 boundaries are checked here, so a 1903 page such as "400" yields "Third
	 * Section", not the first section that getSection reports.
	 */
	private String getEnglishSection(String pg) {
		String section = "";
		if (pg.equals("iii") || pg.equals("iv") || pg.equals("v")
				|| pg.equals("vi") || pg.equals("vii") || pg.equals("viii")
				|| pg.equals("ix") || pg.equals("x") || pg.equals("xi")
				|| pg.equals("xii") || pg.equals("xiii") || pg.equals("xiv")
				|| pg.equals("xv") || pg.equals("xvi")) {
			section = "Preface";
		}
		else {
			if (Integer.parseInt(pg) >= 1 && Integer.parseInt(pg) <= 24) {
				section = "First Section";
			}
			else if (Integer.parseInt(pg) >= 25 && Integer.parseInt(pg) <= 96) {
				section = "Second Section";
			}
			else {
				section = "Third Section";
			}
		}
		return section;
	}

	/**
	 * The page is trimmed before lookup, and setPage stores the trimmed value.
	 */
	public boolean isInRange(String pg) {
		if (GmsUtil.mapTo178x.containsKey(pg.trim())) {
			return true;
		}
		else if (GmsUtil.mapTo1903.containsKey(pg.trim())) {
			return true;
		}
		return false;
	}
}
