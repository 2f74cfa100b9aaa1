/*
 * Handles checked-state changes, with kind choosing both the behaviour and the type of target.
 * Kinds 0 and 1 keep the start and end radios exclusive by hand and load that end's date into the
 * wheels. Kind 2 switches all-day mode, and any other kind passes the change on for a Chip.
 */
package calendar.dialog;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import chips.CheckedStateListener;

public final class DateOptionCheckListener implements CompoundButton.OnCheckedChangeListener 
{
	 public final int kind;
	 public final Object target;

	 public DateOptionCheckListener(int kind, Object target) 
	 {
	    this.kind = kind;
	    this.target = target;
	 }

	 @Override
	 public final void onCheckedChanged(CompoundButton button, boolean isChecked) 
	 {
	    switch(this.kind) 
		 {
	    // Only checking a radio does anything. The setChecked(false) it causes on the other radio
	    // reaches that radio's listener with isChecked false and falls through.
	    case 0:
	       CalendarEditDatesDialog startDialog = (CalendarEditDatesDialog)this.target;
	       if (isChecked) 
			 {
	          startDialog.endRadio.setChecked(false);
	          startDialog.selectedRadio = startDialog.startRadio;
	          startDialog.setDateInWheels(startDialog.dateState.start, startDialog.dateWheel, startDialog.timeWheel);
	       }
	       break;
	    case 1:
	       CalendarEditDatesDialog endDialog = (CalendarEditDatesDialog)this.target;
	       if (isChecked) {
	          endDialog.startRadio.setChecked(false);
	          endDialog.selectedRadio = endDialog.endRadio;
	          endDialog.setDateInWheels(endDialog.dateState.end, endDialog.dateWheel, endDialog.timeWheel);
	       }
	       break;
	    case 2:
	       CalendarEditDatesDialog allDayDialog = (CalendarEditDatesDialog)this.target;
	       allDayDialog.dateState.allDay = isChecked;
	       // Removing wheelListener stops time-wheel moves from rewriting dateState while the
	       // wheel is hidden. Unchecking adds it back, so removal and addition follow the checkbox
	       // state.
	       if (isChecked) {
	          allDayDialog.timeWheel.listeners.remove(allDayDialog.wheelListener);
	          allDayDialog.timeWheel.setVisibility(View.INVISIBLE);
	       } else {
	          allDayDialog.timeWheel.setVisibility(View.VISIBLE);
	          allDayDialog.timeWheel.listeners.add(allDayDialog.wheelListener);
	       }

	       allDayDialog.updateDateLabels();
	       break;
	    default:
	       // If the chip's field o is set, the change goes to it first. Then the
	       // OnCheckedChangeListener in field n, if present, gets the same arguments.
	       Chip chip = (Chip)this.target;
	       com.google.android.material.internal.h_2 internalListener = chip.o;
	       if (internalListener != null) {
	          com.google.android.material.internal.a_2 group = (com.google.android.material.internal.a_2)((CheckedStateListener)internalListener).group;
	          boolean changed = isChecked ? group.a(chip) : group.e(chip, group.e);
	          if (changed) {
	             group.d();
	          }
	       }

	       CompoundButton.OnCheckedChangeListener listener = chip.n;
	       if (listener != null) {
	          listener.onCheckedChanged(button, isChecked);
	       }
	    }

	 }
}
