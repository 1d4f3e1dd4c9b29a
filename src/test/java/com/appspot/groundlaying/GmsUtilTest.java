/*
 * Checks how GmsUtil steps lines across page ends and stops at the book ends, and checks the size
 * of its two first-line page maps.
 */
package com.appspot.groundlaying;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GmsUtilTest {
	@Test
	public void neighbouringLinesCrossPageEnds() {
		assertEquals("iii.18", GmsUtil.getPreviousLineNum("gms1786", "iv.1"));
		assertEquals("iv.1", GmsUtil.getNextLineNum("gms1786v", "iii", "18"));
		assertEquals("388.1", GmsUtil.getNextLineNum("gms1903", "387.25"));
		assertEquals("iii.4", GmsUtil.getPreviousLineNum("gms1785", "iii", "5"));
	}

	@Test
	public void neighbouringLinesEndAtTheBookEnds() {
		assertEquals("", GmsUtil.getPreviousLineNum("gms1785", "iii.1"));
		assertEquals("", GmsUtil.getPreviousLineNum("gms1903", "387", "1"));
		assertEquals("", GmsUtil.getNextLineNum("gms1786", "128.22"));
		assertEquals("", GmsUtil.getNextLineNum("gms1903", "463.33"));
	}

	@Test
	public void pageMapsFollowFirstLines() {
		assertEquals("387", GmsUtil.mapTo1903.get("iii"));
		assertEquals("iii", GmsUtil.mapTo178x.get("387"));
		assertEquals("388", GmsUtil.mapTo1903.get("v"));
		assertEquals("v", GmsUtil.mapTo178x.get("388"));
		// 142 is the 14 preface pages plus pages 1 to 128; 77 is the pages 387 through 463.
		assertEquals(142, GmsUtil.mapTo1903.size());
		assertEquals(77, GmsUtil.mapTo178x.size());
	}

}
