/*
 * Shows calendar events for a chosen day, week or month, using a view model that holds the current
 * Calendar and PeriodType as observable values. onCreateView sets the view model to now and DAY
 * when no period is set yet, subscribes to both values, inflates the layout and wires its buttons
 * to ButtonClickListener instances told apart by a numeric index. It builds one adapter for days
 * and one for weeks, and updateAdapter picks between them, while MONTH hides the list and shows
 * the CalendarGridView. dateChanged starts a PeriodEventsLoader on TaskRunner. A
 * CalendarContentObserver is registered in onResume and unregistered in onPause, and onDestroyView
 * detaches adapters and the grid so they drop their references.
 */
package com.seldelin.calendar.fragments

import calendar.list.AgendaAdapter
import calendar.list.EventListAdapter
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.provider.CalendarContract
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseSelectorFragment
import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragmentVM.PeriodType
import com.seldelin.calendar.helper.EventEditModel
import com.seldelin.calendar.widget.CalendarGridView
import com.seldelin.shared.BaseApplication
import com.seldelin.shared.activity.BaseActivity
import com.seldelin.shared.widget.list.PinnedSectionListView
import app.dialog.DialogHelper
import display.DisplayConfig
import listadapters.DayEventsAdapter
import app.calendar.resources.DrawableRes
import app.calendar.resources.IdRes
import app.calendar.resources.LayoutRes
import app.calendar.resources.StringRes
import app.calendar.select.ButtonClickListener
import app.calendar.select.CalendarContentObserver
import app.calendar.select.CalendarEditEventViewModel
import app.calendar.select.LiveDataObserver
import app.calendar.select.TodayDialogListener
import app.shared.TaskRunner
import app.util2.StringUtils
import viewutil.ViewFinder
import java.text.DateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.lang.ref.WeakReference

class CalendarDisplayPeriodEventsFragment : BaseSelectorFragment<CalendarDisplayPeriodEventsFragmentVM>() {

    companion object {
        @JvmStatic
        fun isSameDay(d1: Date?, d2: Date): Boolean {
            if (d1 == null) {
                throw IllegalArgumentException("The dates must not be null")
            }

            val cal1 = Calendar.getInstance()
            cal1.time = d1

            val cal2 = Calendar.getInstance()
            cal2.time = d2

            // ERA is checked as well because Gregorian year numbers repeat on both sides of the
            // era boundary.
            return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                    cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR))
        }

        @JvmStatic
        fun updateCurrentDateText(fragment: CalendarDisplayPeriodEventsFragment) {
            if (fragment.currentDateTextView == null) return
            val calendar = fragment.viewModel.calendar.value as Calendar
            when (fragment.viewModel.periodType.value!!) {
                PeriodType.DAY -> {
                    fragment.currentDateTextView!!.text = DateFormat.getDateInstance(DateFormat.FULL).format(calendar.time)
                }
                PeriodType.WEEK -> {
                    fragment.currentDateTextView!!.text = StringUtils.concatAll(
                        BaseApplication.instance.getString(StringRes.calendar_display_period_fragment_week_of),
                        " ",
                        DateFormat.getDateInstance(DateFormat.FULL).format(
                            Calendar.getInstance().let {
                                it.time = calendar.time
                                it.set(
                                    Calendar.DAY_OF_WEEK,
                                    it.firstDayOfWeek
                                )
                                it.time
                            })
                    )
                }
                PeriodType.MONTH -> {
                    val time = calendar.timeInMillis

                    // The start and end are the same instant, and FORMAT_NO_MONTH_DAY drops the
                    // day of the month, so the label names only the month of the current date.
                    fragment.currentDateTextView!!.text = DateUtils.formatDateRange(
                        BaseApplication.instance,
                        time,
                        time,
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY
                    )
                }
                else -> {
                }
            }
        }

        @JvmField
        var isTablet = false
    }

    /**
     * Used for DAY, wrapped inside a new DayEventsAdapter each time updateAdapter runs.
     */
    var dayEventsAdapter: EventListAdapter? = null
    /**
     * Used for WEEK, and set on the list directly.
     */
    var weekEventsAdapter: AgendaAdapter? = null

    var calendarGridView: CalendarGridView? = null
    var eventsList: PinnedSectionListView? = null
    var currentDateTextView: AppCompatTextView? = null
    var calendarObserver : CalendarContentObserver? = null

    var dayButton: AppCompatTextView? = null
    var weekButton: AppCompatTextView? = null
    var monthButton: AppCompatTextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The defaults are applied only when the view model has no period yet, so a recreated view
        // keeps the period and date already chosen. This has to run before updateTitle, which
        // force-unwraps the period type.
        if (this.viewModel.periodType.value == null) {
            this.viewModel.periodType.value = PeriodType.DAY
            this.viewModel.setDate(Date())
        }

        isTablet = DisplayConfig.isTablet()

        // Both observers are bound to the view lifecycle, so LiveData delivers values only once
        // the view is started, after the view fields below are assigned, and it removes the
        // observers when the view is destroyed.
        this.viewModel.calendar.observe(viewLifecycleOwner, LiveDataObserver(this, 0))

        this.viewModel.periodType.observe(viewLifecycleOwner, LiveDataObserver(this, 1))
        updateTitle()

        val view = inflater.inflate(LayoutRes.calendar_display_period_events_fragment, container, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun requireChildView(id: Int): View {
            return ViewFinder.find(id, view)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        }

        val addEventButton =
            requireChildView(IdRes.calendar_display_period_events_fragment_add_event) as AppCompatTextView
        val calendarView =
            requireChildView(IdRes.calendar_display_period_events_fragment_calendarView) as CalendarGridView
        val currentDateText =
            requireChildView(IdRes.calendar_display_period_events_fragment_current_date_text_view) as AppCompatTextView
        val dayButtonView =
            requireChildView(IdRes.calendar_display_period_events_fragment_display_by_day_button) as AppCompatTextView
        val monthButtonView =
            requireChildView(IdRes.calendar_display_period_events_fragment_display_by_month_button) as AppCompatTextView
        val weekButtonView =
            requireChildView(IdRes.calendar_display_period_events_fragment_display_by_week_button) as AppCompatTextView
        val eventsListView =
            requireChildView(IdRes.calendar_display_period_events_fragment_events_list) as PinnedSectionListView
        val nextPeriodButton =
            requireChildView(IdRes.calendar_display_period_events_fragment_next_period) as LinearLayout
        val previousPeriodButton =
            requireChildView(IdRes.calendar_display_period_events_fragment_previous_period) as LinearLayout
        // The layout root must be a LinearLayout, or this cast throws.
        val root = view as LinearLayout

        // The index selects the action performed by the shared click listener
        previousPeriodButton.setOnClickListener(ButtonClickListener(this, 1))
        nextPeriodButton.setOnClickListener(ButtonClickListener(this, 2))

        this.calendarGridView = calendarView
        // Give the calendar grid a reference to this fragment
        this.calendarGridView!!.setCalendarDisplayPeriodEventsFragment(this)

        // Restores the grid state saved under the same key in onSaveInstanceState, if one was
        // stored.
        if (savedInstanceState != null) {
            val monthlyCalendarViewState =
                savedInstanceState.getParcelable<Parcelable>("CALENDAR_GRID_VIEW")

            if (monthlyCalendarViewState != null) {
                // Restore the grid's saved state
                this.calendarGridView!!.gridView.onRestoreInstanceState(monthlyCalendarViewState)
            }
        }

        this.eventsList = eventsListView

        // MONTH shows the grid and hides the list, and every other period does the reverse.
        this.eventsList!!.visibility =
            if (this.viewModel.periodType.value == PeriodType.MONTH) View.GONE else View.VISIBLE
        this.calendarGridView!!.visibility =
            if (this.viewModel.periodType.value == PeriodType.MONTH) View.VISIBLE else View.GONE

        this.dayButton = dayButtonView
        dayButton!!.setOnClickListener(ButtonClickListener(this, 3))

        this.weekButton = weekButtonView
        weekButton!!.setOnClickListener(ButtonClickListener(this, 4))

        this.monthButton = monthButtonView
        monthButton!!.setOnClickListener(ButtonClickListener(this, 5))

        addEventButton.setOnClickListener(ButtonClickListener(this, 6))

        this.currentDateTextView = currentDateText
        this.currentDateTextView!!.setOnClickListener(ButtonClickListener(this, 0))

        val dayAdapter = EventListAdapter()
        // The adapters start with empty lists. The day adapter holds the activity only through a
        // WeakReference.
        dayAdapter.items = ArrayList()
        dayAdapter.activityReference = WeakReference(this.activity)
        this.dayEventsAdapter = dayAdapter

        val weekAdapter = AgendaAdapter()
        weekAdapter.items = ArrayList()
        weekAdapter.inflater = LayoutInflater.from(this.activity)
        this.weekEventsAdapter = weekAdapter

        // These calls come last because updateAdapter and updateNavButtons force-unwrap the list
        // and button fields assigned above.
        this.eventsList!!.setOnItemClickListener(CalendarDisplayPeriodEventsItemClickListener(this))
        this.updateAdapter()
        this.updateNavButtons()
        return root
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Only the grid's own state is saved, and only while the grid and its inner view still
        // exist.
        val gridView = this.calendarGridView?.gridView
        if (gridView != null) {
            savedInstanceState.putParcelable(
                "CALENDAR_GRID_VIEW",
                gridView.onSaveInstanceState()
            )
        }
    }

    override fun getViewModelClass(): Class<CalendarDisplayPeriodEventsFragmentVM> {
        return CalendarDisplayPeriodEventsFragmentVM::class.java
    }

    override fun onDestroyView() {
        val dayAdapter = this.dayEventsAdapter
        if (dayAdapter != null) {
            // Clearing happens under the adapter's monitor, so it cannot interleave with other
            // code that locks the same adapter.
            synchronized(dayAdapter) {
                val items = dayAdapter.items
                if (items != null) {
                    items.clear()
                    dayAdapter.items = null
                }
                val activityReference = dayAdapter.activityReference
                if (activityReference != null) {
                    activityReference.clear()
                    dayAdapter.activityReference = null
                }
            }
        }
        this.weekEventsAdapter?.clearItems()

        this.currentDateTextView = null

        if (this.eventsList != null) {
            this.eventsList!!.adapter = null
            this.eventsList = null
        }

        if (this.calendarGridView != null) {
            // Marks the grid's pending updater as cancelled before dropping the reference to it.
            // The grid's adapter and its links back to this fragment are also cleared, so the grid
            // no longer reaches the fragment.
            if (this.calendarGridView!!.calendarUpdater != null) {
                this.calendarGridView!!.calendarUpdater!!.cancelled = true
                this.calendarGridView!!.calendarUpdater = null
            }
            if (this.calendarGridView!!.gridView != null) {
                this.calendarGridView!!.gridView.adapter = null
                this.calendarGridView!!.gridView = null
            }
            this.calendarGridView!!.fragmentReference = null
            this.calendarGridView!!.dateListener = null
            this.calendarGridView = null
        }

        // Cleanup runs before the superclass teardown, while the fields are still set.
        super.onDestroyView()
    }

    /**
     * DAY installs a new DayEventsAdapter that delegates to the shared day adapter, and WEEK
     * installs the week adapter. MONTH leaves the list's adapter unchanged, since the list is
     * hidden in that mode. This needs both the list and the period type to be non-null.
     */
    fun updateAdapter() {
        when (this.viewModel.periodType.value!!) {
            PeriodType.DAY -> {
                val adapter = DayEventsAdapter()
                adapter.delegate = this.dayEventsAdapter
                this.eventsList!!.adapter = adapter
            }
            PeriodType.WEEK -> {
                this.eventsList!!.adapter = this.weekEventsAdapter
            }
            else -> {
            }
        }
    }

    fun updateTitle() {
        when (this.viewModel.periodType.value!!) {
            PeriodType.DAY -> {
                this.title = BaseApplication.instance.getString(StringRes.calendar_display_period_fragment_navbar_title_by_day)
            }
            PeriodType.WEEK -> {
                this.title = BaseApplication.instance.getString(StringRes.calendar_display_period_fragment_navbar_title_by_week)
            }
            PeriodType.MONTH -> {
                this.title = BaseApplication.instance.getString(StringRes.calendar_display_period_fragment_navbar_title_by_month)
            }
            else -> {
            }
        }
    }

    /**
     * Disables the button of the active period so it cannot be chosen again. If the period is
     * null, all three buttons stay enabled.
     */
    fun updateNavButtons() {
        val periodType = this.viewModel.periodType.value

        this.dayButton!!.isEnabled = periodType != PeriodType.DAY

        this.weekButton!!.isEnabled = periodType != PeriodType.WEEK

        this.monthButton!!.isEnabled = periodType != PeriodType.MONTH
    }

    fun addEvent() {
        // The edit view model is scoped to the activity, so it outlives this fragment and is
        // shared by the activity's fragments. It is reset before the new-event flag and date are
        // written.
        val editViewModel = ViewModelProvider(this.requireActivity()).get(CalendarEditEventViewModel::class.java)
        val calendar = this.viewModel.calendar.value

        editViewModel.reset()
        editViewModel.isNewEvent.value = true
        val time = calendar!!.time
        val editCalendarData = editViewModel.dateCalendar
        // Copies the time into the existing Calendar and then assigns it back to the LiveData, so
        // its observers are notified even though the instance is unchanged.
        val editCalendar = editCalendarData.value as Calendar
        editCalendar.time = time
        editCalendarData.value = editCalendar

        // This force-unwrapped calendar throws if the view model holds no date.
        val model: EventEditModel = EventEditModel.newEventEditModelWithDefaultReminder(calendar)
        editViewModel.setModel(model)
        (this.activity as BaseActivity).showFragment(
            DrawableRes.navbar_button_icon_calendar_add_event,
            CalendarEditEventFragment::class.java,
            false
        )
    }

    fun dateChanged() {
        val periodType = this.viewModel.periodType.value
        val calendar = this.viewModel.calendar.value as Calendar

        // The date text is disabled only when DAY mode already shows today. For example, DAY on
        // today gives false, while WEEK on any date gives true.
        this.currentDateTextView!!.isEnabled =
            periodType != PeriodType.DAY || !isSameDay(calendar.time, Date())

        // update the data
        TaskRunner.run("CalendarUpdate", PeriodEventsLoader(this, calendar.time, calendar), false)
    }

    override fun dateClicked() {
        // Moves the view model to the current moment, and its calendar observer reacts to the
        // change.
        this.viewModel.setDate(Date())
    }

    fun displayByDay() {
        // Each of these setters changes only the view model, and the period type observer does the
        // rest of the work.
        this.viewModel.periodType.value = PeriodType.DAY
    }

    fun displayByMonth() {
        this.viewModel.periodType.value = PeriodType.MONTH
    }

    fun displayByWeek() {
        this.viewModel.periodType.value = PeriodType.WEEK
    }

    fun displayTodayDialogIfNeeded() {
        val periodType = this.viewModel.periodType.value
        val calendar = this.viewModel.calendar.value
        // The dialog is skipped only when DAY mode already shows today. A null calendar still
        // shows it.
        if (periodType != PeriodType.DAY || calendar == null || !isSameDay(
                calendar.time,
                Date()
            )
        ) {
            DialogHelper.showConfirmDialog(
                this.activity,
                this.getString(StringRes.calendar_app_name),
                this.getString(StringRes.calendar_display_period_fragment_view_today_s_events),
                TodayDialogListener(this)
            )
        }
    }

    override fun navigationItemOfCurrentFragmentClicked() {
        this.displayTodayDialogIfNeeded()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reloads the title string so it follows the new configuration, for example a locale
        // change.
        this.updateTitle()
        super.onConfigurationChanged(newConfig)
    }

    override fun onPause() {
        // Creates the observer first, if needed, so unregister always receives a non-null
        // instance. Unregistering is skipped when the fragment has no activity.
        if (this.calendarObserver == null) {
            this.calendarObserver = CalendarContentObserver(this, TodayDialogListener(this))
        }

        val context: Context? = this.activity
        if (context != null) {
            context.contentResolver.unregisterContentObserver(this.calendarObserver!!)
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // With notifyForDescendants set to true, changes anywhere under the calendar provider's
        // base URI reach the observer. The existing observer is reused so that onPause unregisters
        // the same instance. This throws if the fragment has no activity.
        this.activity!!.contentResolver.registerContentObserver(
            CalendarContract.CONTENT_URI, true,
            if (this.calendarObserver != null
            ) this.calendarObserver!!
            else (
                    CalendarContentObserver(this, TodayDialogListener(this))
                            .also { this.calendarObserver = it })
        )

        // Reloads the events on every resume, picking up changes made while the fragment was
        // paused.
        this.dateChanged()
    }
}
