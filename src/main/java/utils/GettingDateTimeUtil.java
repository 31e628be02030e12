package utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Formats the current time as day-month-year with 24-hour time, using the default locale, through
 * one formatter per instance.
 */
public class GettingDateTimeUtil {

    private final SimpleDateFormat df1 =
            new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());

    public String getCurrentDateTime(){
        return df1.format(Calendar.getInstance().getTime());
    }
}
