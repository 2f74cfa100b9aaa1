/*
 * Gives each of six buttons a MainClickListener with its own index, 0 to 5, and receives results
 * through an activity-scoped TimePickerViewModel. Its pickedEvent is observed with this activity
 * as lifecycle owner and passed through PickedEventHandler to MainPairCallback, and
 * showSelectedTime writes a time into the timeText view.
 */
package com.seldelin.calendar

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.MainClickListener
import app.calendar.resources.MainPairCallback
import app.calendar.resources.StringRes
import binding.ActivityMainBinding
import timepicker.PickedEventHandler
import timepicker.PickedEventObserver
import timepicker.TimePickerViewModel

class MainActivity () : AppCompatActivity() {

    /** Activity's layout Binding */
    val binding: ActivityMainBinding by lazy {
        // Runs on the first access of binding, which is the setContentView call in onCreate.
        ActivityMainBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.buttonFullCustomTimePicker.setOnClickListener(MainClickListener(this, 0))
        binding.buttonNoCustomTimePicker.setOnClickListener(MainClickListener(this, 1))
        binding.buttonPreselectedTime.setOnClickListener(MainClickListener(this, 2))
        binding.buttonTimeInterval.setOnClickListener(MainClickListener(this, 3))
        binding.buttonTimeRange.setOnClickListener(MainClickListener(this, 4))
        binding.buttonViewModelCallback.setOnClickListener(MainClickListener(this, 5))
        val onPickedEvent = MainPairCallback(this, 3)
        val viewModel: TimePickerViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[TimePickerViewModel::class.java]
        viewModel.pickedEvent.observe(this, PickedEventObserver(PickedEventHandler(0, onPickedEvent)))
    }

    /**
     * Shows selected time in a populated String as a TextView.
     * @param hours as selected time to show.
     * @param minutes as selected time to show.
     * @see getString
     * @see setText
     */
    fun showSelectedTime(hours: Int, minutes: Int) {
        // Zero-pads both values to two digits before formatting, so 9 and 5 become "09" and "05";
        // larger values pass unchanged, since padStart never truncates.
        binding.timeText.text = getString(StringRes.selected_time_format, hours.toString().padStart(2, '0'), minutes.toString().padStart(2, '0')).format()
    }
}
