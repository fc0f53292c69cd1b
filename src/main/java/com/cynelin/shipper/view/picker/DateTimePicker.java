/*
 * Static helpers that open platform date and time dialogs seeded from an EditText's text and write
 * the pick back into it. pickDate reads and writes "yyyy-MM-dd", pickTime uses "HH:mm", and
 * pickDateTime chains a date dialog into a time dialog and writes "yyyy-MM-dd HH:mm". Each parses
 * fixed character positions and falls back to the current time when the field is empty. None opens
 * a dialog when the text is shorter than its pattern.
 */
package com.cynelin.shipper.view.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePicker {

    public static void pickDate(final Activity activity, final EditText dateEdit) {
        int year, month, day;

        if (dateEdit.getText() != null && dateEdit.getText().length() > 0) {
            if (dateEdit.getText().length() < 10) {
                return;
            }

            String date = dateEdit.getText().toString().trim();

            // Fixed offsets of yyyy-MM-dd: 0–4 year, 5–7 month, 8–10 day; text of the right length
            // in another layout makes parseInt throw NumberFormatException.
            year = Integer.parseInt(date.substring(0, 4));
            month = Integer.parseInt(date.substring(5, 7));
            day = Integer.parseInt(date.substring(8, 10));
        } else {
            final Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so one is added to match the 1-based parsed month.
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);

        }

        // The dialog takes a zero-based month, hence month - 1 below: a parsed "03" is passed as
        // 2.
        DatePickerDialog dialog = new DatePickerDialog(activity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // set keeps the current time of day, but only the date part is formatted.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String formattedDate = dateFormat.format(new Date(newDate.getTimeInMillis()));
                        dateEdit.setText(formattedDate);
                    }
                }, year, month - 1, day);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // screenBrightness is a fraction from 0 to 1; 60/255 is about 0.24, so the screen is
        // dimmed to that level while this dialog's window is shown.
        layoutParams.screenBrightness=(float) 60/255;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    private void setFormattedText(EditText editText, final SimpleDateFormat formatter, Calendar calendar) {
        editText.setText(formatter.format(calendar.getTime()));
    }

    public static void pickDateTime(final Activity activity, final EditText timeEdit) {
        int year,month, day ,hour ,minute;
        if (timeEdit.getText() != null && timeEdit.getText().length() > 0) {
            // Sixteen characters is the length of "yyyy-MM-dd HH:mm".
            if (timeEdit.getText().length() < 16) {
                return;
            }

            String date = timeEdit.getText().toString().trim();

            // Offsets of yyyy-MM-dd HH:mm: hour at 11–13 and minute at 14–16.
            year = Integer.parseInt(date.substring(0, 4));
            month = Integer.parseInt(date.substring(5, 7));
            day = Integer.parseInt(date.substring(8, 10));
            hour = Integer.parseInt(date.substring(11, 13));
            minute = Integer.parseInt(date.substring(14, 16));

        } else {
            final Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        // One Calendar, starting at now, carries the pick across both dialogs: the date listener
        // sets year, month and day, then the time listener sets hour and minute and formats the
        // whole value.
        final Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                timeEdit.setText(dateFormat.format(calendar.getTime()));

            }
        }, hour, minute, true);//Yes 24 hour time
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(year, monthOfYear, dayOfMonth);


                // The time dialog opens only after a date is set, so cancelling the date dialog
                // leaves the text as it was.
                dialog.show();

            }
        }, year, month - 1, day);
        // Only the date dialog opens here; unlike pickDate and pickTime, neither dialog in this
        // method changes the screen brightness.
        datePickerDialog.show();
    }


    public static void pickTime(final Activity activity, final EditText timeEdit) {
        int hour , minute ;
        if (timeEdit.getText() != null && timeEdit.getText().length() > 0) {
            // Five characters is the length of "HH:mm".
            if (timeEdit.getText().length() < 5) {
                return;
            }

            String date = timeEdit.getText().toString().trim();


            // Offsets of HH:mm: hour at 0–2 and minute at 3–5.
            hour = Integer.parseInt(date.substring(0, 2));
            minute = Integer.parseInt(date.substring(3, 5));

        } else {
            final Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // HH:mm, so the text can be parsed again above
                timeEdit.setText(String.format("%02d:%02d", hour, minute));

            }
        }, hour, minute, true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness=(float) 60/255;
        window.setAttributes(layoutParams);
        dialog.show();
    }

}
