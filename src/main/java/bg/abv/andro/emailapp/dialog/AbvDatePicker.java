package bg.abv.andro.emailapp.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import bg.abv.andro.emailapp.other.AbvLog;

import java.util.Calendar;
import java.util.Date;

public class AbvDatePicker {

    Context context;
    DatePickerDialog datePickerDialog;
    DatePickerDialog.OnDateSetListener listener;

    public AbvDatePicker(Context context, DatePickerDialog.OnDateSetListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A year or day of zero or less, or a negative month, falls back to a default. The year
     * defaults to fourteen years ago, the month and day to today. Month is zero-based, as in
     * Calendar, so 0 is January.
     */
    public void initDatePicker(int year, int month, int day) {

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());

            // The selectable range runs from 1 January, 100 years ago, to today's date 14 years
            // ago at 23:59:59.
            int minimumYear = calendar.get(Calendar.YEAR) - 100;
            int maximumYear = calendar.get(Calendar.YEAR) - 14;

            if (year <= 0) {
                year = maximumYear;
            }

            if (month < 0) {
                month = calendar.get(Calendar.MONTH);
            }

            if (day <= 0) {
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }

            datePickerDialog =
                    new DatePickerDialog(context, listener, year, month, day);

            calendar.set(maximumYear, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

            datePickerDialog.getDatePicker().setMaxDate(
                    calendar.getTimeInMillis());

            // Only year, month and day change here, so the minimum keeps the 23:59:59 time set
            // above.
            calendar.set(minimumYear, 0, 1);

            datePickerDialog.getDatePicker().setMinDate(
                    calendar.getTimeInMillis());

        } catch (Exception e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }
    }

    /**
     * This fails if initDatePicker was never called or threw before the dialog was built.
     */
    public void show() {
        datePickerDialog.show();
    }

}
