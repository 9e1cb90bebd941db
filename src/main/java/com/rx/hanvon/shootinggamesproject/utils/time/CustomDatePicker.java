package com.rx.hanvon.shootinggamesproject.utils.time;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.rx.hanvon.shootinggamesproject.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date (and optionally time) picker shown at the bottom of the screen: wheels for year, month,
 * day, hour and minute, limited to the range given to the constructor. Times are written
 * "yyyy-MM-dd HH:mm". Confirm hands the picked value to ResultHandler.handle, as "yyyy-MM-dd"
 * when showSpecificTime(false) hid the hour and minute wheels, else as "yyyy-MM-dd HH:mm"; cancel
 * and the back key call cancleHandle. Either way the dialog closes.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);

        void cancleHandle();
    }

    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private final ResultHandler handler;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();

    private final Dialog datePickerDialog;
    private final TextView tvTitle;
    private final WheelView wvYear, wvMonth, wvDay, wvHour, wvMinute;

    private boolean showTime = true;
    /** Set while the wheels are refilled, so a listener call from that does not refill again. */
    private boolean updating;

    /** The picked value of each field (month 1..12). */
    private int year, month, day, hour, minute;
    /** The value at index 0 of each wheel, so value = min + index. */
    private int minYear, minMonth, minDay, minHour, minMinute;

    /**
     * startDate and endDate are "yyyy-MM-dd HH:mm"; one that does not parse is taken as now.
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        parseInto(startDate, startCalendar);
        parseInto(endDate, endCalendar);

        datePickerDialog = new Dialog(context);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_date_picker, null);
        datePickerDialog.setContentView(view);
        Window window = datePickerDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handler.cancleHandle();
            }
        });

        tvTitle = view.findViewById(R.id.tv_date_title);
        TextView tvCancel = view.findViewById(R.id.tv_date_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_date_confirm);
        wvYear = view.findViewById(R.id.wv_year);
        wvMonth = view.findViewById(R.id.wv_month);
        wvDay = view.findViewById(R.id.wv_day);
        wvHour = view.findViewById(R.id.wv_hour);
        wvMinute = view.findViewById(R.id.wv_minute);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs the cancel listener, which calls cancleHandle.
                datePickerDialog.cancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month - 1, day, showTime ? hour : 0, showTime ? minute : 0);
                String format = showTime ? FORMAT_DATE_TIME : FORMAT_DATE;
                handler.handle(new SimpleDateFormat(format, Locale.CHINA).format(picked.getTime()));
                datePickerDialog.dismiss();
            }
        });

        wvYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                year = minYear + index;
                refreshFrom(1);
            }
        });
        wvMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                month = minMonth + index;
                refreshFrom(2);
            }
        });
        wvDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                day = minDay + index;
                refreshFrom(3);
            }
        });
        wvHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                hour = minHour + index;
                refreshFrom(4);
            }
        });
        wvMinute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minute = minMinute + index;
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * false hides the hour and minute wheels and makes the result a date only.
     */
    public void showSpecificTime(boolean show) {
        showTime = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        wvHour.setVisibility(visibility);
        wvMinute.setVisibility(visibility);
    }

    /**
     * Whether the wheels wrap around from their last item to their first.
     */
    public void setIsLoop(boolean isLoop) {
        wvYear.setCyclic(isLoop);
        wvMonth.setCyclic(isLoop);
        wvDay.setCyclic(isLoop);
        wvHour.setCyclic(isLoop);
        wvMinute.setCyclic(isLoop);
    }

    /**
     * Opens the picker on time ("yyyy-MM-dd HH:mm", e.g. "2000-05-01 00:00"), moved into the
     * range; a time that does not parse opens it on now.
     */
    public void show(String time) {
        Calendar selected = Calendar.getInstance();
        parseInto(time, selected);
        if (selected.before(startCalendar)) {
            selected.setTimeInMillis(startCalendar.getTimeInMillis());
        }
        if (selected.after(endCalendar)) {
            selected.setTimeInMillis(endCalendar.getTimeInMillis());
        }
        year = selected.get(Calendar.YEAR);
        month = selected.get(Calendar.MONTH) + 1;
        day = selected.get(Calendar.DAY_OF_MONTH);
        hour = selected.get(Calendar.HOUR_OF_DAY);
        minute = selected.get(Calendar.MINUTE);
        refreshFrom(0);
        datePickerDialog.show();
    }

    private static void parseInto(String time, Calendar calendar) {
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT_DATE_TIME, Locale.CHINA).parse(time));
        } catch (ParseException | NullPointerException e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
    }

    /**
     * Refills the wheels from level on (0 year, 1 month, 2 day, 3 hour, 4 minute), keeping each
     * picked value when the range above still allows it and moving it to the nearest end if not.
     */
    private void refreshFrom(int level) {
        if (updating) {
            return;
        }
        updating = true;
        int sy = startCalendar.get(Calendar.YEAR), ey = endCalendar.get(Calendar.YEAR);
        int sm = startCalendar.get(Calendar.MONTH) + 1, em = endCalendar.get(Calendar.MONTH) + 1;
        int sd = startCalendar.get(Calendar.DAY_OF_MONTH), ed = endCalendar.get(Calendar.DAY_OF_MONTH);
        int sh = startCalendar.get(Calendar.HOUR_OF_DAY), eh = endCalendar.get(Calendar.HOUR_OF_DAY);
        int smi = startCalendar.get(Calendar.MINUTE), emi = endCalendar.get(Calendar.MINUTE);

        if (level <= 0) {
            minYear = sy;
            year = fill(wvYear, sy, ey, year, "年");
        }
        boolean atStart = year == sy;
        boolean atEnd = year == ey;
        if (level <= 1) {
            minMonth = atStart ? sm : 1;
            month = fill(wvMonth, minMonth, atEnd ? em : 12, month, "月");
        }
        atStart = atStart && month == sm;
        atEnd = atEnd && month == em;
        if (level <= 2) {
            Calendar monthCalendar = Calendar.getInstance();
            monthCalendar.clear();
            monthCalendar.set(year, month - 1, 1);
            int daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            minDay = atStart ? sd : 1;
            day = fill(wvDay, minDay, atEnd ? ed : daysInMonth, day, "日");
        }
        atStart = atStart && day == sd;
        atEnd = atEnd && day == ed;
        if (level <= 3) {
            minHour = atStart ? sh : 0;
            hour = fill(wvHour, minHour, atEnd ? eh : 23, hour, "时");
        }
        atStart = atStart && hour == sh;
        atEnd = atEnd && hour == eh;
        minMinute = atStart ? smi : 0;
        minute = fill(wvMinute, minMinute, atEnd ? emi : 59, minute, "分");
        updating = false;
    }

    /**
     * Puts the values min..max on the wheel as two-digit labels with unit (e.g. "05月") and selects
     * wanted, moved into min..max. Returns the selected value.
     */
    private int fill(WheelView wheelView, int min, int max, int wanted, String unit) {
        if (max < min) {
            max = min;
        }
        List<String> items = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            items.add(String.format(Locale.CHINA, "%02d", i) + unit);
        }
        int value = Math.max(min, Math.min(max, wanted));
        wheelView.setAdapter(new ArrayWheelAdapter<String>(items));
        wheelView.setCurrentItem(value - min);
        return value;
    }
}
