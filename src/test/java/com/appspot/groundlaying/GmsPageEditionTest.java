/*
 * Checks how GmsEdition picks an edition for each page number, and how GmsPage checks ranges,
 * steps pages, sets errors and builds headers over the 178x pages iii-xvi and 1-128 and the 1903
 * pages 387-463.
 */
package com.appspot.groundlaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GmsPageEditionTest {
	@Test
	public void pageNumberChoosesTheEdition() {
		GmsEdition ed = new GmsEdition();
		// A 1903 setting falls back to 1786v on 178x pages, while a translation keeps 178x pages
		// and gives way to gms1903 only on 1903 pages.
		ed.setEdition("gms1903");
		assertEquals("gms1786v", ed.getEdition("iv"));
		assertEquals("gms1786v", ed.getEdition("128"));
		assertEquals("gms1903", ed.getEdition("463"));
		ed.setEdition("gms_sc");
		assertEquals("gms_sc", ed.getEdition("xvi"));
		assertEquals("gms1903", ed.getEdition("387"));
	}

	@Test
	public void pagesOutsideBothNumberingsAreRefused() {
		GmsPage pg = new GmsPage();
		assertTrue(pg.isInRange(" iv "));
		assertFalse(pg.isInRange("129"));
		assertFalse(pg.isInRange("386"));
		// ii lies in neither numbering, so the page stays at iii and an error is set.
		pg.setPage("ii");
		assertEquals("iii", pg.getPage());
		assertEquals("Page not found.", pg.getPageNavError());
		pg.setPage(" iv ");
		assertEquals("v", pg.getNextPage(pg.getPage()));
	}

	@Test
	public void stepsStayWithinEachNumbering() {
		GmsPage pg = new GmsPage();
		assertEquals("1", pg.getNextPage("xvi"));
		assertEquals("xvi", pg.getPreviousPage("1"));
		// 387 opens the 1903 numbering, so stepping back returns it unchanged.
		assertEquals("387", pg.getPreviousPage("387"));
		assertEquals("No previous page.", pg.getPageNavError());
	}

	@Test
	public void headersNameEditionAndSection() {
		GmsPage pg = new GmsPage();
		assertEquals("Grundlegung \u2022 Zweiter Abschnitt \u2022 Akademie Auflage 1903:406\n", pg.getPageHeader("gms1903", "406"));
		assertEquals("Groundlaying \u2022 Third Section \u2022 1786v:97 \n", pg.getPageHeader("gms_st", "97"));
		assertEquals("Grundlegung \u2022 Erster Abschnitt \u2022 1786v:1 \u2022 Groundlaying \u2022 First Section\n", pg.getPageHeader("gms_ksc", "1"));
	}
}
