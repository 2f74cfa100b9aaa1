/*
 * Handles taps in the period-events list. In day mode each item is the instance itself; in other
 * modes it is a ListItem, and a header row switches the view model to that day instead of opening
 * an editor. Real instances go to an edit task: repeating ones through RepeatingInstanceTask, and
 * others through openEventEditor.
 */
package com.seldelin.calendar.fragments

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import com.seldelin.shared.calendar.provider.model.EmptyInstance
import com.seldelin.shared.calendar.provider.model.Instance
import calendar.list.ListItem
import app.calendar.select.CalendarEditEventViewModel
import app.calendar.select.RepeatingInstanceTask
import app.support.EditModelTask
import app.shared.TaskRunner

class CalendarDisplayPeriodEventsItemClickListener(val fragment: CalendarDisplayPeriodEventsFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val vm = fragment.viewModel
        val instance: Instance?
        if (vm.periodType.value === CalendarDisplayPeriodEventsFragmentVM.PeriodType.DAY) {
            instance = parent.adapter.getItem(position) as Instance?
        } else {
            val data = parent.adapter.getItem(position) as ListItem
            instance = data.instance
            // A day header switches the view to that single day
            if (data.viewType == 0) {
                // The date is set before the period type, so the switch to DAY happens with the
                // chosen date already in place.
                vm.setDate(data.day.date)
                vm.periodType.value = CalendarDisplayPeriodEventsFragmentVM.PeriodType.DAY
                return
            }
        }
        try {
            // Null items and EmptyInstance placeholders open nothing.
            if (instance == null || instance is EmptyInstance) {
                return
            }
            if (instance.isRepeating) {
                TaskRunner.run("newEventEditModel", RepeatingInstanceTask(this, instance, 0), false)
                return
            }
            openEventEditor(instance)
        } catch (ignored: Exception) {
        }
    }

    fun openEventEditor(instance: Instance?) {
        // The view model is scoped to the activity, so the editor fragment gets the same instance
        // that is prepared here.
        val evm = ViewModelProvider(fragment.requireActivity()).get(CalendarEditEventViewModel::class.java)
        // Resetting it and clearing the modified flag before the task starts means the editor
        // never begins from a previous edit's leftover state.
        evm.reset()
        evm.modified.value = false
        TaskRunner.run("newEventEditModel", EditModelTask(this, instance, evm, 2), false)
    }
}
