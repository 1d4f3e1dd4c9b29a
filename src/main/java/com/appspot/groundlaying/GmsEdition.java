/*
 * Keeps a current and a preferred edition code, both starting at "gms1786v", and works out which
 * edition a page label belongs to. Roman preface labels and pages 1 to 128 stay with the current
 * edition, except that "gms1903" is swapped for "gms1786v"; every other page number resolves to
 * "gms1903".
 */
package com.appspot.groundlaying;

public class GmsEdition {
	private String currentEdition = "gms1786v";
	private String prefEdition = "gms1786v";

	public GmsEdition() {

	}

	public void setEdition(String ed) {
		currentEdition = ed;
	}

	public void setPrefEdition(String ed) {
		prefEdition = ed;
	}

	public String getPrefEdition() {
		return prefEdition;
	}

	public String getEdition() {
		return currentEdition;
	}

	public String getEdition(String pg) {
		// Labels other than these fourteen roman numerals must be integers, or parseInt throws
		// NumberFormatException; for example "400" with current edition "gms1786" returns
		// "gms1903".
		if (pg.equals("iii") || pg.equals("iv") || pg.equals("v")
				|| pg.equals("vi") || pg.equals("vii") || pg.equals("viii")
				|| pg.equals("ix") || pg.equals("x") || pg.equals("xi")
				|| pg.equals("xii") || pg.equals("xiii") || pg.equals("xiv")
				|| pg.equals("xv") || pg.equals("xvi")) {
			if (currentEdition.equals("gms1903")) {
				return new String("gms1786v");
			}
			else {
				return currentEdition;
			}
		}
		else if (Integer.parseInt(pg) >= 1 && Integer.parseInt(pg) <= 128) {
			if (currentEdition.equals("gms1903")) {
				return new String("gms1786v");
			}
			else {
				return currentEdition;
			}
		}
		else {
			if (currentEdition.equals("gms1903")) {
				return currentEdition;
			}
			else {
				return new String("gms1903");
			}
		}
	}
}
