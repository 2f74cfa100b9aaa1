// Stand-in for SnapTimePickerDialog of the SnapTimePicker library (com.akexorcist.snaptimepicker),
// which is not served. Only the members MainActivity's click handler calls: a DialogFragment that lets
// the hour and minute be picked (two NumberPickers, tagged "hour" and "minute", showing two-digit
// values) within a selectable TimeRange, on a minute interval, starting at a preselected TimeValue
// (else the current time), with an optional title, prefix and suffix; OK hands the picked time to the
// listener and, when useViewModel() was set, to the activity's TimePickerViewModel.
package com.akexorcist.snaptimepicker

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.activity.IntentBundleHelper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.akexorcist.snaptimepicker.extension.TimePickedEvent
import timepicker.TimePickerViewModel
import java.util.Calendar

class SnapTimePickerDialog : DialogFragment() {
    private var listener: ((Int, Int) -> Any?)? = null
    private var range: TimeRange? = null
    private var interval = 1
    private var hours: List<Int> = emptyList()
    private var minutes: List<Int> = emptyList()
    private lateinit var hourPicker: NumberPicker
    private lateinit var minutePicker: NumberPicker

    /** Called with the picked hour and minute when OK is pressed. */
    fun setListener(listener: (Int, Int) -> Any?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        range = IntentBundleHelper.getSelectableTimeRange(args) as TimeRange?
        interval = args.getInt(KEY_TIME_INTERVAL, 1).coerceIn(1, 60)
        hours = selectableHours()
        if (hours.isEmpty()) {
            // No step of the interval falls in the range: the range alone limits the picking.
            interval = 1
            hours = selectableHours()
        }
        val wanted = when {
            savedInstanceState != null -> savedInstanceState.getInt(KEY_SELECTED_MINUTE_OF_DAY)
            else -> (IntentBundleHelper.getPreselectedTime(args) as TimeValue?)?.let { it.hour * 60 + it.minute }
                ?: Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        }
        val start = nearestSelectable(wanted)

        val context = requireContext()
        minutePicker = NumberPicker(context).apply { tag = "minute" }
        hourPicker = object : NumberPicker(context) {
            // A new hour changes which minutes can be picked, also when it is set from code.
            override fun setValue(value: Int) {
                super.setValue(value)
                showMinutes(minutes.getOrElse(minutePicker.value) { 0 })
            }
        }.apply {
            tag = "hour"
            setOnValueChangedListener { _, _, _ -> showMinutes(minutes.getOrElse(minutePicker.value) { 0 }) }
        }
        minutes = listOf(start % 60)
        hourPicker.show(hours, start / 60)
        showMinutes(start % 60)

        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            args.getInt(KEY_PREFIX).takeIf { it != 0 }?.let { addView(TextView(context).apply { setText(it); setPadding(0, 0, padding, 0) }) }
            addView(hourPicker)
            addView(TextView(context).apply { text = ":" })
            addView(minutePicker)
            args.getInt(KEY_SUFFIX).takeIf { it != 0 }?.let { addView(TextView(context).apply { setText(it); setPadding(padding, 0, 0, 0) }) }
        }
        return AlertDialog.Builder(context).apply {
            args.getInt(KEY_TITLE).takeIf { it != 0 }?.let { setTitle(it) }
            setView(layout)
            setPositiveButton(android.R.string.ok) { _, _ -> deliver(args.getBoolean(KEY_USE_VIEW_MODEL)) }
            setNegativeButton(android.R.string.cancel, null)
        }.create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::minutePicker.isInitialized) {
            outState.putInt(KEY_SELECTED_MINUTE_OF_DAY, hours[hourPicker.value] * 60 + minutes[minutePicker.value])
        }
    }

    private fun deliver(useViewModel: Boolean) {
        val hour = hours[hourPicker.value]
        val minute = minutes[minutePicker.value]
        listener?.invoke(hour, minute)
        if (useViewModel) {
            ViewModelProvider(requireActivity())[TimePickerViewModel::class.java].pickedEvent.value = TimePickedEvent(hour, minute)
        }
    }

    /** Whether a minute of the day (0 to 1439) lies in the selectable range, both ends included. */
    private fun isSelectable(minuteOfDay: Int): Boolean {
        val range = range ?: return true
        val start = range.start?.let { it.hour * 60 + it.minute } ?: 0
        val end = range.end?.let { it.hour * 60 + it.minute } ?: (24 * 60 - 1)
        // A range whose end comes before its start runs over midnight.
        return if (start <= end) minuteOfDay in start..end else minuteOfDay >= start || minuteOfDay <= end
    }

    private fun selectableMinutes(hour: Int): List<Int> =
        (0 until 60 step interval).filter { isSelectable(hour * 60 + it) }

    /** The hours with a selectable minute, from the hour the range starts at. */
    private fun selectableHours(): List<Int> {
        val first = range?.start?.hour ?: 0
        return (0 until 24).map { (first + it) % 24 }.filter { selectableMinutes(it).isNotEmpty() }
    }

    /** The first selectable time at or after the wanted minute of the day. */
    private fun nearestSelectable(wanted: Int): Int =
        hours.flatMap { hour -> selectableMinutes(hour).map { hour * 60 + it } }
            .minByOrNull { Math.floorMod(it - wanted, 24 * 60) }!!

    /** Offers the minutes of the picked hour, keeping the wanted one or else the nearest after it. */
    private fun showMinutes(wanted: Int) {
        if (!this::minutePicker.isInitialized || hours.isEmpty()) return
        minutes = selectableMinutes(hours[hourPicker.value])
        minutePicker.show(minutes, minutes.firstOrNull { it >= wanted } ?: minutes.last())
    }

    private fun NumberPicker.show(values: List<Int>, selected: Int) {
        displayedValues = null
        minValue = 0
        maxValue = values.size - 1
        displayedValues = values.map { it.toString().padStart(2, '0') }.toTypedArray()
        value = values.indexOf(selected)
    }

    class Builder {
        private val arguments = Bundle()

        fun setTitle(title: Int) = apply { arguments.putInt(KEY_TITLE, title) }

        fun setPrefix(prefix: Int) = apply { arguments.putInt(KEY_PREFIX, prefix) }

        fun setSuffix(suffix: Int) = apply { arguments.putInt(KEY_SUFFIX, suffix) }

        fun setPreselectedTime(time: TimeValue) = apply { arguments.putParcelable(KEY_PRESELECTED_TIME, time) }

        fun setSelectableTimeRange(range: TimeRange) = apply { arguments.putParcelable(KEY_SELECTABLE_TIME_RANGE, range) }

        /** Only minutes that are multiples of this many minutes can be picked. */
        fun setTimeInterval(minutes: Int) = apply { arguments.putInt(KEY_TIME_INTERVAL, minutes) }

        /** Delivers the picked time through the activity's TimePickerViewModel too. */
        fun useViewModel() = apply { arguments.putBoolean(KEY_USE_VIEW_MODEL, true) }

        fun build(): SnapTimePickerDialog = SnapTimePickerDialog().also { it.arguments = Bundle(arguments) }
    }

    companion object {
        const val TAG = "SnapTimePickerDialog"
        private const val KEY_TITLE = "com.akexorcist.snaptimepicker.title"
        private const val KEY_PREFIX = "com.akexorcist.snaptimepicker.prefix"
        private const val KEY_SUFFIX = "com.akexorcist.snaptimepicker.suffix"
        private const val KEY_PRESELECTED_TIME = "com.akexorcist.snaptimepicker.preselected_time"
        private const val KEY_SELECTABLE_TIME_RANGE = "com.akexorcist.snaptimepicker.selectable_time_range"
        private const val KEY_TIME_INTERVAL = "com.akexorcist.snaptimepicker.time_interval"
        private const val KEY_USE_VIEW_MODEL = "com.akexorcist.snaptimepicker.use_view_model"
        private const val KEY_SELECTED_MINUTE_OF_DAY = "com.akexorcist.snaptimepicker.selected_minute_of_day"
    }
}
