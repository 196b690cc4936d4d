// Replacement for the shared date helpers of another module.
package kd.tmc.fbp.common.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class DateUtils {

    public static Date getCurrentDate() {
        return toDate(LocalDate.now());
    }

    public static Date getFirstDayOfMonth(Date date) {
        return toDate(toLocalDate(date).withDayOfMonth(1));
    }

    public static Date getLastDayOfMonth(Date date) {
        LocalDate day = toLocalDate(date);
        return toDate(day.withDayOfMonth(day.lengthOfMonth()));
    }

    private static LocalDate toLocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Date toDate(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
