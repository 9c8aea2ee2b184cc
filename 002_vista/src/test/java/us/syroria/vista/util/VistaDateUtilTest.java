/*
 * Round-trips a midnight date through the FileMan format, parses one with a time and checks three
 * inputs that must give null.
 */
package us.syroria.vista.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * FileMan dates with and without a time.
 *
 */
public class VistaDateUtilTest {

	@Test
	public void readsAndWritesFileManDates() {
		Date day = new GregorianCalendar(2026, 11, 11).getTime();
		// 2026 less 1700 is 326, and month 11 is December; at midnight the time part is left off.
		assertEquals("3261211", VistaDateUtil.createVistaDate(day));
		assertEquals(day, VistaDateUtil.parseVistaDate("3261211"));
		assertEquals(new GregorianCalendar(2026, 11, 11, 10, 6, 0).getTime(), VistaDateUtil.parseVistaDate("3261211.1006"));
		assertNull(VistaDateUtil.parseVistaDate(""));
		// Month 13 fails the strict parse, and "ABC" is not seven characters.
		assertNull(VistaDateUtil.parseVistaDate("3261311"));
		assertNull(VistaDateUtil.parseVistaDate("ABC"));
	}
}
