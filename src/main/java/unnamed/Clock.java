/*
 * Turns epoch-second timestamps into short display text and computes ages. formatTime and timeAgo
 * both read the current moment through a Calendar in the default time zone and compare it with the
 * given seconds turned into milliseconds. getAge normalises a birth date string in one of three
 * layouts to a YYYYMMDD integer before comparing it with today. currentTimeSeconds is the shared
 * notion of now for the elapsed-time checks, and tick simply requests garbage collection.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class Clock
{

	/**
	 * Returns the number of seconds since January 1, 1970
	 */
	public static int currentTimeSeconds() {
		// Integer division drops the fraction of a second; the int result is the unit that
		// formatTime and timeAgo take.
		return (int) (System.currentTimeMillis() / 1000);
	}

	/**
	 * Frees memory between steps: on a key, a screen change, or before a large image is made.
	 */
	public static void tick() {
		System.gc();
	}

	/**
	 * Builds a clock time HH:MM for postTime in seconds, prefixed by 'D.M ' when it is more than
	 * three days old, or by a weekday abbreviation when it falls on another day of the month than
	 * today, e.g. '5.3 14:07', 'Tue 09:05' or '09:05'.
	 */
	public static String formatTime(final int postTime) {

		Calendar postTime_calendar;
		(postTime_calendar = Calendar.getInstance()).setTimeZone(TimeZone.
																 getDefault());
		// The one Calendar is first set to now to capture today's DAY_OF_MONTH (field 5), then
		// moved to the post time; reading in the other order would compare the post with itself.
		postTime_calendar.setTime(new Date());
		final int today_dayOfMonth = postTime_calendar.get(5);

		// The 1000L literal makes the multiplication long, so epoch seconds times 1000 does not
		// overflow int.
		postTime_calendar.setTime(new Date(postTime * 1000L));
		final int postDay_dayOfMonth = postTime_calendar.get(5);

		// Fields 11 and 12 are HOUR_OF_DAY (0 to 23) and MINUTE.
		final int postTime_hourOfDay = postTime_calendar.get(11);
		final int postTime_minute = postTime_calendar.get(12);

		final StringBuffer s = new StringBuffer();

		{
			if ((currentTimeSeconds() - postTime) > 259200) { // After 3
				// days,
				// it's DD.MM
				s.append(postDay_dayOfMonth);
				s.append(".");
				// Calendar months run 0 to 11, so one is added: March is stored as 2 and printed
				// as 3.
				s.append(postTime_calendar.get(2) + 1);
				s.append(" ");
			} else if (today_dayOfMonth != postDay_dayOfMonth) {
				// Field 7 is DAY_OF_WEEK, numbered 1 for Sunday through 7 for Saturday, matching
				// the cases below.
				switch (postTime_calendar.get(7)) {
					case (1):
						s.append("Sun");
						break;
					case (2):
						s.append("Mon");
						break;
					case (3):
						s.append("Tue");
						break;
					case (4):
						s.append("Wed");
						break;
					case (5):
						s.append("Thu");
						break;
					case (6):
						s.append("Fri");
						break;
					case (7):
						s.append("Sat");
						break;
				}
				s.append(" ");
			}
		}

		// Hour and minute are zero-padded to two digits, so 9 hours 5 minutes prints as 09:05.
		if (postTime_hourOfDay < 10) {
			s.append("0");
		}
		s.append(postTime_hourOfDay);
		s.append(":");

		if (postTime_minute < 10) {
			s.append("0");
		}
		s.append(postTime_minute);

		return s.toString();
	}

	/**
	 * Returns whole years since item.birthDate, or 0 when the item or date is missing, empty,
	 * unparseable or of unknown layout.
	 */
	public static int getAge(final ArticleItem item) {
		int age = 0;
		if ((item == null) || (item.birthDate == null)
			|| (item.birthDate.length() <= 0)) {
			return 0;
		}

		try {
			String oc = item.birthDate;
			String finaldate = null;
			if ((oc != null) && (oc.length() > 0)) {
				String typeForm = "YYYYMMDD";
				// The layout is picked from the separators; the last '/' or '-' seen wins, and
				// with neither the string is read as eight packed digits.
				for (int i = 0; i < oc.length(); ++i) {
					if (oc.charAt(i) == '/') {
						typeForm = "DD/MM/YYYY";
					}
					if (oc.charAt(i) == '-') {
						typeForm = "YYYY-MM-DD";
					}
				}

				if (typeForm.equals("YYYY-MM-DD")) {
					System.out.println("input data:"
									   +item.birthDate+" "+
									   typeForm);

					String oy = item.birthDate.substring(0, 4);
					String om = item.birthDate.substring(5, item.birthDate.lastIndexOf('-'));
					String od = item.birthDate.substring(item.birthDate.lastIndexOf('-') + 1);

					if (om.length() == 1) {
					om = "0"+om;
				}

					if (od.length() == 1) {
					od = "0"+od;
				}

					finaldate = oy+om+od;
				} else if (typeForm.equals("DD/MM/YYYY")) {
					System.out.println("input data:"
									   +item.birthDate+" "+
									   typeForm);

					// Here the first segment is the day: '5/3/YYYY' yields oy '05', om '03', od
					// 'YYYY', reassembled as 'YYYY0305'.
					String oy = item.birthDate.substring(0, item.birthDate.indexOf('/'));
					String om = item.birthDate.substring(item.birthDate.indexOf('/') + 1, item.birthDate.lastIndexOf('/'));
					String od = item.birthDate.substring(item.birthDate.lastIndexOf('/') + 1);

					if (om.length() == 1) {
				om = "0"+om;
			}

					if (oy.length() == 1) {
				oy = "0"+oy;
			}

					finaldate = od+om+oy;
				} else if (typeForm.equals("YYYYMMDD")) {
					System.out.println("input data:"
									   +item.birthDate+" "+
									   typeForm);

					String oy = item.birthDate.substring(0, 4);
					String om = item.birthDate.substring(4, 6);
					String od = item.birthDate.substring(6, 8);
					finaldate = oy+om+od;
				}

				if (finaldate != null) {
					// date format: YYYYMMDD
					int date;
					{
						date = Integer.parseInt(finaldate);
						if (date <= 0){
							date = 19000101;
						}
					}

					final Calendar calBirth = Calendar.getInstance();
					// Only the date fields are set on a Calendar that starts at now; a value
					// ending 0305 gives day 5 and zero-based month 2.
					calBirth.set(5, date%100);
					calBirth.set(2, (date/100)%100 - 1);
					calBirth.set(1, date/10000);

					Calendar postTime_calendar;
					(postTime_calendar = Calendar.getInstance()).setTimeZone(TimeZone.
																			 getDefault());
					postTime_calendar.setTime(new Date());
					final int today_minute = postTime_calendar.get(12);
					final int today_hourOfDay = postTime_calendar.get(11);
					final int today_dayOfMonth = postTime_calendar.get(5);
					final int today_month = postTime_calendar.get(2);
					final int today_year = postTime_calendar.get(1);

					age = today_year - calBirth.get(Calendar.YEAR);
					final int mo = calBirth.get(Calendar.MONTH);
					final int dy = calBirth.get(Calendar.DATE);
					final int yr = calBirth.get(Calendar.YEAR);

					// One year is taken off when this year's birthday, compared by month then day,
					// is still ahead.
					if ((mo > today_month)
						|| ((mo == today_month) && (dy > today_dayOfMonth))) {
						age = today_year - yr - 1;
					}
				} else {
					System.out.println("ERROR: date format unknow in getAge() function.");
				}
			} else {
				return 0;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return age;
	}

	/**
	 * Picks a localized elapsed-time phrase for givenTime: minutes or hours under a day, then days
	 * up to 7, weeks, months past 28 days, and years by calendar month count.
	 */
	public static String timeAgo(final int givenTime) {
		String timeStr = null;

		Calendar postTime_calendar;
		(postTime_calendar = Calendar.getInstance()).setTimeZone(TimeZone.
																 getDefault());
		postTime_calendar.setTime(new Date());

		final int today_minute = postTime_calendar.get(12);
		final int today_hourOfDay = postTime_calendar.get(11);
		final int today_dayOfMonth = postTime_calendar.get(5);
		final int today_month = postTime_calendar.get(2);
		final int today_year = postTime_calendar.get(1);

		Calendar givenTimePostTime_calendar;
		(givenTimePostTime_calendar = Calendar.getInstance()).setTimeZone(TimeZone.
																		  getDefault());
		givenTimePostTime_calendar.setTime(new Date(givenTime * 1000L));
		final int postTime_minute = givenTimePostTime_calendar.get(12);
		final int postTime_hourOfDay = givenTimePostTime_calendar.get(11);
		final int postDay_dayOfMonth = givenTimePostTime_calendar.get(5);
		final int postTime_month = givenTimePostTime_calendar.get(2);
		final int postTime_year = givenTimePostTime_calendar.get(1);

		final int diffSeconds = currentTimeSeconds() - givenTime;
		final int diffMinutes = diffSeconds / 60;
		final int diffHours = diffSeconds / 3600;
		final int diffDays = diffSeconds / 86400;

		if (diffDays >= 1) {
			// Months count calendar boundaries, not length: posted in December and read in January
			// gives 1, so the month form also needs diffDays above 28.
			final int diffMonths = (today_year - postTime_year) * 12 + today_month - postTime_month;
			final int diffYears = diffMonths / 12;

			if ((diffYears >= 1) && (diffMonths >= 12)) {
				if (diffYears == 1) {
					timeStr = new StringBuffer().append("1 "+ Localizer.
														getString(334)).toString();
				} else {
					timeStr = Localizer.getFormattedString(335, new Object[] {
															   String.
															   valueOf(diffYears) });
				}
			} else if ((diffMonths >= 1) && (diffDays > 28)) {
				if (diffMonths == 1) {
					timeStr = new StringBuffer().append(diffMonths).append(" "
																		   + Localizer.getString(332))
							  .toString();
				} else {
					timeStr = Localizer.getFormattedString(333, new Object[] {
															   String.
															   valueOf(diffMonths) });
				}
			} else if (diffDays <= 7) {
				if (diffDays == 1) {
					timeStr = new StringBuffer().append("1 "+ Localizer.
														getString(328)).toString();
				} else {
					timeStr = Localizer.getFormattedString(329, new Object[] {
															   String.
															   valueOf(diffDays) });
				}
			} else if (diffDays > 7) {
				// Integer weeks: 10 days gives 1 and the single form 330, 20 days gives 2.
				final int diffWeeks = diffDays / 7;

				if (diffWeeks <= 1) {
					timeStr = Localizer.getString(330);
				} else {
					timeStr = Localizer.getFormattedString(331, new Object[] {
															   String.
															   valueOf(diffWeeks) });
				}
			}
		} else if (diffMinutes <= 60) {
			// A future givenTime makes the differences negative, which lands here in the
			// one-minute form.
			if (diffMinutes <= 1) {
				timeStr = new StringBuffer().append("1 "+ Localizer.getString(
								324)).toString();
			} else {
				timeStr = Localizer.getFormattedString(325, new Object[] { String.
																		   valueOf(diffMinutes) });
			}
		} else {
			// 90 minutes gives diffHours 1 and the single form; 150 minutes gives 2.
			if (diffHours <= 1) {
				timeStr = Localizer.getString(326);
			} else {
				timeStr = Localizer.getFormattedString(327, new Object[] { String.
																		   valueOf(diffHours) });
			}
		}

		return timeStr;
	}
}
