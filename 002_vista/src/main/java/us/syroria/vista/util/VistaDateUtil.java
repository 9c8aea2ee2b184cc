package us.syroria.vista.util;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.primitives.Ints;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Date;
import java.util.List;

/**
 * Writes and reads FileMan dates: YYYMMDD.HHMMSS, where YYY is the year less 1700, or YYYMMDD for a date without time.
 *
 */
public class VistaDateUtil {

	private static final int YEAR_OFFSET = 1700;
	private static final String NO_TIME = ".000000";
	private static final DateTimeFormatter DAY_FORMAT = DateTimeFormatter.ofPattern("MMdd");
	private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern(".HHmmss");
	/**
	 * STRICT, with uuuu for the year, makes an impossible date such as month 13 fail instead of
	 * rolling over.
	 */
	private static final DateTimeFormatter PARSE_FORMAT = DateTimeFormatter.ofPattern("uuuuMMddHHmmss")
			.withResolverStyle(ResolverStyle.STRICT);

	public static String createVistaDate(Date date) {
		// Both directions use the system default zone, so a written date reads back the same only
		// under the same zone setting.
		LocalDateTime time = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
		// 11 Dec 2026 gives 2026 - 1700 = 326, then "1211": "3261211".
		String result = (time.getYear() - YEAR_OFFSET) + time.format(DAY_FORMAT);
		String clock = time.format(TIME_FORMAT);
		// Exactly midnight is written without a time part.
		return NO_TIME.equals(clock) ? result : result + clock;
	}

	/**
	 * @return the date of a FileMan date, with or without time; null for an empty or unreadable text.
	 */
	public static Date parseVistaDate(String text) {
		List<String> parts = Splitter.on('.').splitToList(Strings.nullToEmpty(text).trim());
		String day = parts.get(0);
		// The day part must be seven characters, with the first three digits being the year.
		// Anything else gives null.
		Integer year = day.length() == 7 ? Ints.tryParse(day.substring(0, 3)) : null;
		if (year == null || parts.size() > 2) {
			return null;
		}
		// Short times are padded on the right: "1006" becomes "100600", which is 10:06:00. More
		// than six digits fail to parse and give null.
		String clock = Strings.padEnd(parts.size() > 1 ? parts.get(1) : "", 6, '0');
		try {
			LocalDateTime time = LocalDateTime.parse((year + YEAR_OFFSET) + day.substring(3) + clock, PARSE_FORMAT);
			return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
		}
		catch (DateTimeParseException e) {
			return null;
		}
	}
}
