package com.appspot.groundlaying;

import java.util.HashMap;

/**
 * Page lists of both numberings, the page maps between them, neighbouring lines of an edition,
 * and the paragraph index the study notes are looked up by.
 */
public class GmsUtil {
	/** 178x pages in reading order: the preface iii-xvi, then 1-128. */
	public static final String[] pageNumbers178x = pageList(new String[]{"iii", "iv", "v", "vi", "vii",
			"viii", "ix", "x", "xi", "xii", "xiii", "xiv", "xv", "xvi"}, 1, 128);
	/** 1903 pages in reading order. */
	public static final String[] pageNumbers1903 = pageList(new String[0], 387, 463);

	/** Each 178x page to the 1903 page that holds its first line. */
	public static final HashMap<String, String> mapTo1903 = firstLinePages(pageNumbers178x, GmsLineMappings1786To1903.mapLineTo1903);
	/** Each 1903 page to the 178x page that holds its first line. */
	public static final HashMap<String, String> mapTo178x = firstLinePages(pageNumbers1903, GmsLineMappings1903To1786.mapLineTo1786);

	/** 178x page to the comma-separated ids of the paragraphs on it ("" where no notes ship). */
	public static final HashMap<String, String> parOnPg = new HashMap<String, String>();
	/** 178x page to the comma-separated ids of the paragraphs whose heading stands on it. */
	public static final HashMap<String, String> headForPg = new HashMap<String, String>();
	/** Paragraph id to the 178x page where the paragraph begins. */
	public static final HashMap<String, String> firstPgForPar = new HashMap<String, String>();
	static {
		// Every 178x page starts with an empty list, so a page without notes gives "" rather than
		// null.
		for (String pg : pageNumbers178x) {
			parOnPg.put(pg, "");
			headForPg.put(pg, "");
		}
		// sample notes: paragraph 2 begins on iii and runs onto iv
		parOnPg.put("iii", "1,2");
		parOnPg.put("iv", "2,3");
		headForPg.put("iii", "1");
		headForPg.put("iv", "3");
		firstPgForPar.put("1", "iii");
		firstPgForPar.put("2", "iii");
		firstPgForPar.put("3", "iv");
	}

	// last line of each page, read off the keys of each edition's line table
	private static final HashMap<String, Integer> lastLine1785 = lastLines(GmsLineMappings1785To1786.mapLineTo1786);
	private static final HashMap<String, Integer> lastLine1786 = lastLines(GmsLineMappings1786To1785.mapLineTo1785);
	private static final HashMap<String, Integer> lastLine1903 = lastLines(GmsLineMappings1903To1786.mapLineTo1786);

	/**
	 * Copies the given labels first, then appends from..to as numbers. Fourteen roman labels plus
	 * 1..128 give 142 pages; 387..463 gives 77.
	 */
	private static String[] pageList(String[] first, int from, int to) {
		String[] pages = new String[first.length + to - from + 1];
		System.arraycopy(first, 0, pages, 0, first.length);
		for (int i = from; i <= to; i++) {
			pages[first.length + i - from] = String.valueOf(i);
		}
		return pages;
	}

	private static HashMap<String, String> firstLinePages(String[] pages, HashMap<String, String> lineMap) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String pg : pages) {
			// Every page needs a "page.1" key in the line table; a missing one leaves line null
			// and the next line throws.
			String line = lineMap.get(pg + ".1");
			// Only the page part of the mapped line is kept, so "387.3" gives "387".
			map.put(pg, line.substring(0, line.indexOf(".")));
		}
		return map;
	}

	private static HashMap<String, Integer> lastLines(HashMap<String, String> lineMap) {
		HashMap<String, Integer> last = new HashMap<String, Integer>();
		for (String key : lineMap.keySet()) {
			// Keys are "page.line" split at the first dot. A non-numeric line part throws
			// NumberFormatException.
			String pg = key.substring(0, key.indexOf("."));
			int line = Integer.parseInt(key.substring(key.indexOf(".") + 1));
			// Keeps the highest line number seen for each page, whatever order the keys come in.
			if (!last.containsKey(pg) || last.get(pg) < line) {
				last.put(pg, line);
			}
		}
		return last;
	}

	private static String[] pagesOf(String ed) {
		// Any edition other than "gms1903" steps through the 178x pages, translations included.
		return ed.equals("gms1903") ? pageNumbers1903 : pageNumbers178x;
	}

	private static HashMap<String, Integer> lastLinesOf(String ed) {
		if (ed.equals("gms1785")) {
			return lastLine1785;
		}
		// "gms1786", "gms1786v" and any other name share the 1786 last-line table.
		return ed.equals("gms1903") ? lastLine1903 : lastLine1786;
	}

	private static int indexOf(String[] pages, String pg) {
		for (int i = 0; i < pages.length; i++) {
			if (pages[i].equals(pg)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * "page.line" of the line before the given one in that edition, across page ends; "" before
	 * the first line of the book, which names no line.
	 */
	public static String getPreviousLineNum(String ed, String pg, String line) {
		int n = Integer.parseInt(line);
		// A line after the first stays on its page, so no page lookup is needed.
		if (n > 1) {
			return pg + "." + (n - 1);
		}
		String[] pages = pagesOf(ed);
		int i = indexOf(pages, pg);
		// Covers both the first page (0) and a page not in the list (-1).
		if (i < 1) {
			return "";
		}
		return pages[i - 1] + "." + lastLinesOf(ed).get(pages[i - 1]);
	}

	public static String getPreviousLineNum(String ed, String pageLine) {
		// Splits at the first dot, so "iv.1" gives page "iv" and line "1".
		return getPreviousLineNum(ed, pageLine.substring(0, pageLine.indexOf(".")), pageLine.substring(pageLine.indexOf(".") + 1));
	}

	/**
	 * "page.line" of the line after the given one in that edition, across page ends; "" after the
	 * last line of the book.
	 */
	public static String getNextLineNum(String ed, String pg, String line) {
		int n = Integer.parseInt(line);
		Integer last = lastLinesOf(ed).get(pg);
		// A page missing from the table (null) falls through to stepping pages.
		if (last != null && n < last) {
			return pg + "." + (n + 1);
		}
		String[] pages = pagesOf(ed);
		int i = indexOf(pages, pg);
		// A page not in the list, or the last page, has no next line.
		if (i < 0 || i == pages.length - 1) {
			return "";
		}
		return pages[i + 1] + ".1";
	}

	public static String getNextLineNum(String ed, String pageLine) {
		return getNextLineNum(ed, pageLine.substring(0, pageLine.indexOf(".")), pageLine.substring(pageLine.indexOf(".") + 1));
	}
}
