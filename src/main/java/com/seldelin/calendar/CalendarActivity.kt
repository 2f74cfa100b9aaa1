/*
 * Hosts the calendar screens. On creation it writes theme colours and panel backgrounds into
 * BaseApplication, then watches the calendar provider for changes if the provider can be reached.
 * addFragments reads the launching intent to pick the first screen, filling an activity-scoped
 * view model before pushing the matching fragment. The content observer lives from onCreate to
 * onDestroy, the event-changed receiver lives from onStart to onStop, and a sync check is queued
 * on every resume. onCreate, onDestroy, onStart and onStop are final, so among these a subclass
 * can change only addFragments and onResume.
 */
package com.seldelin.calendar

import android.animation.ArgbEvaluator
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.TypedArray
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.util.TypedValue
import androidx.lifecycle.ViewModelProvider
import app.calendar.resources.DrawableRes
import app.calendar.resources.EventChangedReceiver
import app.calendar.resources.SyncCheckTask
import app.calendar.resources.UriChangeObserver
import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment
import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragmentVM
import com.seldelin.calendar.fragments.CalendarEditEventFragment
import com.seldelin.calendar.fragments.CalendarInitialFragment
import com.seldelin.calendar.helper.EventEditModel
import com.seldelin.shared.BaseApplication
import com.seldelin.shared.activity.BaseActivity
import com.seldelin.shared.calendar.provider.model.Instance
import com.seldelin.shared.navigation.NavigationItem
import content.ContentConstants
import app.calendar.select.CalendarEditEventViewModel
import observer.PhasedObserver
import app.compat.ReceiverHelper
import shared.ColorAttr
import shared.PanelBackground
import app.shared.ResourceIds
import app.shared.TaskRunner
import calendardata.Clock
import theme.ThemeHelper
import calendardata.ClockRefresher
import java.util.Calendar
import java.util.Date

/** Activity to display the calendar */
open class CalendarActivity : BaseActivity() {

    /**
     * Null until registration succeeds in onCreate, and it stays null if the provider is
     * unreachable or registration throws; onDestroy skips cleanup in that case.
     */
    var contentObserver: UriChangeObserver? = null
    val eventChangedReceiver: EventChangedReceiver = EventChangedReceiver()

    /**
     * Has three outcomes. The display-event action with an instance extra opens the editor, the
     * same action without that extra opens today's day view, and any other intent, a null action
     * included, opens the initial screen; each branch pushes exactly one item.
     */
    override fun addFragments() {
        val intent: Intent = getIntent()
        if ("com.seldelin.intent.action.calendar.display.event" == intent.action) {
            val extras: Bundle? = intent.getExtras()
            if ((extras != null) && (intent.getExtras()!!.containsKey("com.seldelin.intent.action.calendar.display.event.instance"))) {
                val currentDate: Date?
                val instance: Instance?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    currentDate = intent.getSerializableExtra("com.seldelin.intent.action.calendar.display.event.current_date", Date::class.java)
                    instance = intent.getParcelableExtra("com.seldelin.intent.action.calendar.display.event.instance", Instance::class.java)
                } else {
                    currentDate = intent.getSerializableExtra("com.seldelin.intent.action.calendar.display.event.current_date") as Date?
                    instance = intent.getParcelableExtra("com.seldelin.intent.action.calendar.display.event.instance")
                }
                // Scoped to this activity's ViewModelStore, so the state set here outlives
                // configuration changes of this activity.
                val viewModel: CalendarEditEventViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[CalendarEditEventViewModel::class.java]
                // Cleared first, so values from an earlier edit do not mix with the instance being
                // opened.
                viewModel.reset()
                viewModel.isNewEvent.value = false
                // The calendar is changed in place and then assigned back to publish the new date;
                // without one it keeps today.
                val calendar = viewModel.dateCalendar.value as Calendar
                if (currentDate != null) calendar.time = currentDate
                viewModel.dateCalendar.value = calendar
                viewModel.setModel(EventEditModel.newEventEditModel(instance))
                navigation.push(NavigationItem(DrawableRes.navbar_button_icon_calendar_add_event, CalendarEditEventFragment::class.java.getName(), true))
                return
            } else {
                // Reached when the display-event action arrives without extras or without the
                // instance key; it shows the day containing the current time.
                val viewModel: CalendarDisplayPeriodEventsFragmentVM = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[CalendarDisplayPeriodEventsFragmentVM::class.java]
                viewModel.periodType.value = CalendarDisplayPeriodEventsFragmentVM.PeriodType.DAY
                viewModel.setDate(Date())
                navigation.push(NavigationItem(DrawableRes.navbar_button_icon_calendar_read, CalendarDisplayPeriodEventsFragment::class.java.getName(), true))
                return
            }
        }
        navigation.push(NavigationItem(DrawableRes.navbar_button_icon_calendar, CalendarInitialFragment::class.java.getName(), true))
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.panelBackground = PanelBackground.panel_background_calendar
        BaseApplication.panelBackgroundSelector = PanelBackground.panel_background_calendar_selector
        getResources().getColor(ResourceIds.gradient_endColor_calendar)
        val context: Context = BaseApplication.instance
        val themeResId: Int = ThemeHelper.getThemeResId()
        // Resolves colorSecondaryCompat from the style returned by ThemeHelper and falls back to 0
        // if the attribute is absent; the finally block recycles the TypedArray even if reading
        // throws.
        val array: TypedArray = context.theme.obtainStyledAttributes(themeResId, intArrayOf(ColorAttr.colorSecondaryCompat))
        val secondaryColor: Int = try {
            array.getColor(0, 0)
        } finally {
            array.recycle()
        }
        BaseApplication.secondaryColor = secondaryColor
        // Blends 80% of the way from the secondary colour toward white and stores the result next
        // to the original as a lighter variant.
        BaseApplication.secondaryColorFaded = ArgbEvaluator().evaluate(0.80f, BaseApplication.secondaryColor, android.graphics.Color.WHITE) as Int
        getResources().getColor(ResourceIds.gradient_startColor_calendar)
        val typedValue: TypedValue = TypedValue()
        BaseApplication.instance.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        if (contentObserver == null) {
            val uri: Uri = CalendarContract.Calendars.CONTENT_URI
            var observer: UriChangeObserver? = null
            // Only observe the calendar provider when it can be reached
            try {
                // The client is acquired only to test that the provider resolves; it is closed at
                // once, and a null result skips registration.
                val client: ContentProviderClient? = BaseApplication.instance.contentResolver.acquireContentProviderClient(uri)
                if (client != null) {
                    ContentConstants.level
                    try {
                        client.close()
                    } catch (e: Exception) {
                    }
                    // The observer refreshes the calendar data through Clock's refresher.
                    Clock.setRefresher(ClockRefresher())
                    val newObserver = UriChangeObserver(5000L, null)
                    // notifyForDescendants is true, so changes under child URIs of the Calendars
                    // table also reach the observer.
                    BaseApplication.instance.contentResolver.registerContentObserver(uri, true, newObserver)
                    observer = newObserver
                }
            } catch (e: Exception) {
            }
            // Any exception above is swallowed and leaves the field null, so the activity still
            // opens without the observer.
            contentObserver = observer
        }
    }

    final override fun onDestroy() {
        val observer: PhasedObserver? = contentObserver
        if (observer != null) {
            observer.stop()
            getContentResolver().unregisterContentObserver(observer)
            contentObserver = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Queued on every resume, so each return to the activity runs the check again.
        TaskRunner.run("updateHomeWidgets", SyncCheckTask(this, 0), false)
    }

    final override fun onStart() {
        super.onStart()
        val intentFilter: IntentFilter = IntentFilter("com.seldelin.intent.action.calendar.event.changed")
        // Registered through ReceiverHelper. The unregistration in onStop must stay paired with
        // this call, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        ReceiverHelper.registerReceiver(this, eventChangedReceiver, intentFilter)
    }

    final override fun onStop() {
        unregisterReceiver(eventChangedReceiver)
        super.onStop()
    }
}
