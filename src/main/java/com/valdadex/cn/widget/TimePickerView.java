/*
 * Builds its layout in code: a DatePicker unless the type is HOURS_MINS, a TimePicker unless it is
 * YEAR_MONTH_DAY, and a row of cancel and confirm buttons. Both pickers start at the current
 * moment. Confirm assembles a Calendar from whichever pickers exist, dismisses the dialog, then
 * passes the Date to the listener if one is set.
 */
package com.valdadex.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期和/或时间的对话框，按“确定”后把所选时间交给 OnTimeSelectListener。
 * 只选日期时时分为 00:00，只选时间时日期为当天。
 */
public class TimePickerView extends Dialog {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS
    }

    /**
     * Null when the type leaves this picker out; confirm branches on that null.
     */
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Calendar now = Calendar.getInstance();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (type != Type.HOURS_MINS) {
            datePicker = new DatePicker(context);
            // Calendar months are zero-based just like DatePicker's, so the values pass through
            // unchanged. The null listener means date changes are not observed; the picker is only
            // read on confirm.
            datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), null);
            root.addView(datePicker);
        } else {
            datePicker = null;
        }
        if (type != Type.YEAR_MONTH_DAY) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(now.get(Calendar.MINUTE));
            root.addView(timePicker);
        } else {
            timePicker = null;
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Zero width with weight 1 on both buttons splits the row evenly. The second button gets
        // its own copy of the params instead of sharing the same object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancel, params);
        buttons.addView(confirm, new LinearLayout.LayoutParams(params));
        root.addView(buttons);
        setContentView(root);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    private void confirm() {
        // Starts from now, so any field no picker sets keeps today's value. Seconds and
        // milliseconds are zeroed so the result falls on a whole minute.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (datePicker != null) {
            // With YEAR_MONTH_DAY, a picked day yields that day at 00:00:00.000. With HOURS_MINS
            // the date stays today and only the hour and minute change.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        }
        // Dismissed before the callback, so the dialog is already closing when the listener runs.
        dismiss();
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(calendar.getTime());
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
