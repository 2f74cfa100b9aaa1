/*
 * Reacts to checkbox changes in two dialogs. Kind 0 adds or removes the tagged Reminder in the
 * model's list. Any other kind keeps a count of checked boxes in RepetitionsDialogState.
 */
package calendar.dialog;

import android.widget.CompoundButton;

import com.seldelin.shared.calendar.provider.model.Reminder;

public final class ReminderCheckListener implements CompoundButton.OnCheckedChangeListener 
{
	public final int kind;
	public final Object target;

	public ReminderCheckListener(int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) 
	{
		switch(this.kind) 
			{
			case 0:
		   	RemindersDialogState state = (RemindersDialogState)this.target;
		   	Reminder reminder = (Reminder)button.getTag();
		   	if (!isChecked) 
					{
			      	// Presence is tested by minutes, so the list keeps one reminder per minute
			      	// offset, and checking a box whose minutes are already listed adds nothing.
			      	if (RemindersDialogState.containsMinutes(reminder.minutes, state.model.reminders)) 
							{
			         	state.model.reminders.remove(reminder);
			      	}
		   	}

		   	if (isChecked) 
					{
						if (!RemindersDialogState.containsMinutes(reminder.minutes, state.model.reminders)) 
						{
							state.model.reminders.add(reminder);
						}
		   	}
		   	break;
			default:
		   	RepetitionsDialogState repetitionsState = (RepetitionsDialogState)this.target;
		   	if (isChecked) 
					{
		      	repetitionsState.checkedCount += 1;
		   	} 
				else 
					{
		      	int count = repetitionsState.checkedCount;
		      	// at least one box stays checked
		      	if (count > 1) 
						{
		         	repetitionsState.checkedCount = count - 1;
		      	} 
						else 
						{
		         	// Re-checking from inside this callback fires the listener again with
		         	// isChecked true, and that call goes through the increment branch.
		         	button.setChecked(true);
		      	}
		   	}
			}
	}
}
