/*
 * Lists calendar events for the user to pick, filtered by a query field and paged in as the list
 * scrolls. The view model's query, loading and mode values drive the screen through
 * SelectEventObserver. onCreateLoader builds a provider query from those values, using mode as a
 * page count. onLoadFinished and onLoaderReset swap the adapter's cursor and clear the loading
 * flag. Loader 77 is started in onResume, which also registers a content observer on the calendars
 * URI; the observer is removed in onPause and onDestroyView, and the loader is destroyed in
 * onDetach. selectInstance prepares the shared edit view model and then shows the edit fragment.
 */
package com.seldelin.calendar.fragments

import android.content.ContentProviderClient
import android.database.Cursor
import android.os.Bundle
import android.os.Parcelable
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import com.seldelin.calendar.R
import com.seldelin.calendar.helper.EventEditModel
import com.seldelin.shared.BaseApplication
import com.seldelin.shared.activity.BaseActivity
import com.seldelin.shared.calendar.provider.model.Event
import com.seldelin.shared.calendar.provider.model.Instance
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate
import app.base.BaseSelectorFragment
import binding.FragmentSelectorBinding
import calendardata.Clock
import calendar.list.EventCursorAdapter
import app.calendar.select.CalendarContentObserver
import app.calendar.select.CalendarEditEventViewModel
import app.calendar.select.QueryTextWatcher
import app.calendar.select.SelectEventObserver
import app.calendar.select.SelectEventViewModel
import app.calendar.select.SelectItemClickListener
import app.helper.LoaderStarter
import app.loader.LoaderListener
import app.loader.content.CursorDataLoader
import app.loader.content.DataLoader
import app.support.LoaderSupport
import app.util2.StringUtils
import java.util.ArrayList
import java.util.Calendar

class CalendarSelectEventFragment : BaseSelectorFragment<SelectEventViewModel>(), LoaderListener<Cursor>, AbsListView.OnScrollListener {
    private var _binding: FragmentSelectorBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    val binding get() = _binding!!

    private var listView: ListView? = null
    private var adapter: EventCursorAdapter? = null
    /**
     * Set only while the fragment is resumed. It is registered in onResume and unregistered and
     * cleared in onPause and onDestroyView.
     */
    private var contentObserver: CalendarContentObserver? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSelectorBinding.inflate(inflater, container)
        val result = binding.root

        // Restores the scroll position that onSaveInstanceState stored under the same key.
        if (savedInstanceState != null && savedInstanceState.containsKey("SHARED_SELECTOR_FRAGMENT_LIST_STATE")) {
            val listState = savedInstanceState.getParcelable<Parcelable>("SHARED_SELECTOR_FRAGMENT_LIST_STATE")
            binding.listView.onRestoreInstanceState(listState)
        }
        // The field is filled before the text watcher is attached, so restoring the text is not
        // reported back as a new query.
        binding.filterField.setText(viewModel.query.value)
        // One observer class serves all three values, told apart by the second argument.
        viewModel.query.observe(viewLifecycleOwner, SelectEventObserver(this, 0))
        viewModel.loading.observe(viewLifecycleOwner, SelectEventObserver(this, 1))
        viewModel.mode.observe(viewLifecycleOwner, SelectEventObserver(this, 2))
        binding.filterField.addTextChangedListener(QueryTextWatcher(this))
        listView = result.findViewById<ListView>(R.id.shared_selector_fragment_list)!!.apply {
            setOnScrollListener(this@CalendarSelectEventFragment)
        }
        // Comparing with Boolean.TRUE treats a null loading value as not loading.
        result.findViewById<ProgressBarCircularIndeterminate>(R.id.shared_selector_fragment_progress)!!
            .visibility = if (java.lang.Boolean.TRUE == viewModel.loading.value) View.VISIBLE else View.GONE
        // The adapter starts with no cursor; onLoadFinished supplies one.
        adapter = EventCursorAdapter(context, null, false)
        listView!!.setAdapter(adapter)
        listView!!.setOnItemClickListener(SelectItemClickListener(0, this))
        binding.title.setText(R.string.calendar_select_event_fragment_navbar_title)
        binding.title.setText(R.string.calendar_select_event_fragment_title)
        binding.listTitle.setText(R.string.calendar_select_event_fragment_list_title)
        binding.filterField.setHint(R.string.calendar_select_event_fragment_filter_text)
        title = BaseApplication.instance.getString(R.string.calendar_select_event_fragment_navbar_title)
        return result
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // A fragment restored on the back stack has no view, so it has no list state to save.
        _binding?.let { bundle.putParcelable("SHARED_SELECTOR_FRAGMENT_LIST_STATE", it.listView.onSaveInstanceState()) }
    }

    override fun getViewModelClass(): Class<SelectEventViewModel> {
        return SelectEventViewModel::class.java
    }

    override fun onLoaderReset(loader: DataLoader<Cursor>) {
        // The reset loader's cursor is dropped so the adapter stops reading it.
        adapter!!.changeCursor(null)
        viewModel.loading.value = false
    }

    override fun onCreateLoader(id: Int): DataLoader<Cursor> {
        // The flag stays true until onLoadFinished or onLoaderReset clears it.
        viewModel.loading.value = true
        val query: String? = viewModel.query.value
        // The page count limits how many rows are loaded (10 per page)
        val sortOrder = "dtstart ASC, title COLLATE NOCASE LIMIT 0," + viewModel.mode.value!! * 10
        val activity = requireActivity()
        // A blank query selects events starting at or after now, and any other query does a title
        // match. Either way the selection starts with exactly one placeholder, which is filled by
        // the first argument added below.
        val builder = if (StringUtils.isBlank(query)) StringBuilder("dtstart").append(" >= ?")
        else StringBuilder("title").append(" LIKE ? ")
        val calendarSelection = Clock.getInstance().calendarSelection
        // The extra selection is appended as given. Its placeholders are filled by calendarIds,
        // which come after the first argument, so the argument order must follow the clause order.
        if (StringUtils.isNotEmpty(calendarSelection)) {
            builder.append(" AND ").append(calendarSelection)
        }
        builder.append(" AND selfAttendeeStatus!=2 AND deleted!= 1 AND original_sync_id IS NULL")
        val selectionArgs = ArrayList<String>().apply {
            if (StringUtils.isBlank(query)) add(Calendar.getInstance().timeInMillis.toString())
            else add("%${query!!.trim { it <= ' ' }}%")
            addAll(Clock.getInstance().calendarIds)
        }
        return CursorDataLoader(
            activity, CalendarContract.Events.CONTENT_URI,
            Event.PROJECTION_FULL, builder.toString(),
            selectionArgs.toTypedArray(), sortOrder
        )
    }

    override fun onLoadFinished(loader: DataLoader<Cursor>, cursor: Cursor?) {
        adapter!!.changeCursor(cursor)
        viewModel.loading.value = false
    }

    override fun onDestroyView() {
        // This is the same teardown as in onPause. The null check keeps a view destroyed after a
        // pause from unregistering twice.
        if (contentObserver != null) {
            contentObserver!!.unregister()
            context?.contentResolver?.unregisterContentObserver(contentObserver!!)
            contentObserver = null
        }
        if (listView != null) {
            // Only the list lets go of the adapter here; the adapter and its cursor are kept until
            // onDetach.
            listView!!.adapter = null
            listView = null
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        try {
            // The id matches the loader started in onResume. Any failure during teardown is
            // ignored.
            LoaderSupport.of(this).destroyLoader(77)
            if (adapter != null) {
                adapter!!.changeCursor(null)
                adapter = null
            }
        } catch (ignored: Exception) {
        }
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        if (contentObserver != null) {
            contentObserver!!.unregister()
            context?.contentResolver?.unregisterContentObserver(contentObserver!!)
            contentObserver = null
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The loader is started on every resume, with this fragment as its listener.
        LoaderStarter.start(77, this, LoaderSupport.of(this))
        if (contentObserver == null) {
            val uri = CalendarContract.Calendars.CONTENT_URI
            var observer: CalendarContentObserver? = null
            try {
                // Only register the observer when the calendar provider is available
                val client: ContentProviderClient? =
                    BaseApplication.instance.contentResolver.acquireContentProviderClient(uri)
                // The client is acquired and closed at once, only as a check that the provider is
                // reachable.
                if (client != null) {
                    try {
                        client.close()
                    } catch (ignored: Exception) {
                    }
                    val registered = CalendarContentObserver(this)
                    // Passing true also reports changes to URIs below the calendars URI.
                    BaseApplication.instance.contentResolver.registerContentObserver(uri, true, registered)
                    observer = registered
                }
            } catch (ignored: Exception) {
            }
            // If anything failed, this stays null, and the next onResume tries again.
            contentObserver = observer
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

    override fun onScroll(view: AbsListView, firstVisible: Int, visibleCount: Int, totalCount: Int) {
        // Load another page once the end of the list is reached
        if (visibleCount != 0 && firstVisible + visibleCount >= totalCount) {
            // Worked example: with 20 rows shown and mode 2, this gives 20 / 10 + 1 = 3, so 30
            // rows are requested. If only 25 rows come back, the result is again 3, so mode does
            // not grow further.
            val mode = totalCount / 10 + 1
            // The page count only increases, so scrolling back up never shrinks the loaded range.
            if (viewModel.mode.value!! < mode) viewModel.mode.value = mode
        }
    }

    companion object {
        const val INITIAL_FLAG = 0

        @JvmStatic
        fun selectInstance(fragment: CalendarSelectEventFragment, instance: Instance) {
            // This follows the same preparation as the list click listener, but the model is built
            // right here rather than in a task.
            val evm = ViewModelProvider(fragment.requireActivity()).get(CalendarEditEventViewModel::class.java)
            evm.reset()
            evm.modified.value = false
            val eventModel: EventEditModel = EventEditModel.newEventEditModel(instance)
            // The model is set before the editor is shown. Showing it requires the fragment's
            // context to be a BaseActivity, or the cast throws.
            evm.setModel(eventModel)
            (fragment.context as BaseActivity).showFragment(R.drawable.navbar_button_icon_calendar_add_event,
                CalendarEditEventFragment::class.java, false)
        }
    }
}
