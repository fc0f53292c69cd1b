/*
 * Checks that DateTimePicker.pickDate opens a DatePickerDialog set to the date written in the
 * field, and that confirming a new date writes it back as year-month-day text.
 */
package com.cynelin.shipper.view.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest {

    @Test
    public void pickDateWritesThePickedDateIntoTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        field.setText("2026-03-07");

        DateTimePicker.pickDate(activity, field);

        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2026, dialog.getDatePicker().getYear());
        // DatePicker months run from 0, so the 03 in the field reads as 2, and the 11 passed to
        // updateDate below comes out as 12.
        assertEquals(2, dialog.getDatePicker().getMonth());
        assertEquals(7, dialog.getDatePicker().getDayOfMonth());
        dialog.updateDate(2026, 11, 24);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending work lets the click's handling write the field before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-12-24", field.getText().toString());
    }
}
