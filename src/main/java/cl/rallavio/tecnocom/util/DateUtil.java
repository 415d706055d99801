package cl.rallavio.tecnocom.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class DateUtil {
    public static final String FORMAT = "dd-MM-yyyy";
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance is not used by dateFormat,
     * which makes its own on each call.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(FORMAT);

    public static String dateFormat(Date date){
        return new SimpleDateFormat(FORMAT).format(date);
    }

    public static Date atEndOfDay(Date date) {
        // ceiling moves to the next midnight, then one millisecond is taken off, e.g. 10:15 on the
        // 5th gives 23:59:59.999 on the 5th.
        return DateUtils.addMilliseconds(DateUtils.ceiling(date, Calendar.DAY_OF_MONTH), -1);
    }

    public static Date atStartOfDay(Date date) {
        return DateUtils.truncate(date, Calendar.DAY_OF_MONTH);
    }

    public static Date addDays(Date date, int days) {
        // Uses the default time zone, so the result may shift when a day boundary crosses a
        // daylight saving change.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }
}
