/*
 * Runs one of many small, unrelated jobs, chosen by the integer taskType set at construction and
 * acting on the single payload, which each branch casts to the type it expects. Pairing a type
 * with the wrong payload fails with ClassCastException only when run() executes. The jobs include
 * building an emoji metadata repository from a fetched font, recreating an activity through
 * reflective handles with fallbacks, queueing and recycling bitmaps, showing a crash-report
 * consent dialog, and deleting text for a backspace-aware edit layout. Any taskType outside 0 to
 * 26 falls to the pinned-section list update.
 */
package app.tasks

import android.app.Activity
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.RemoteException
import android.os.Trace
import android.view.ViewGroup
import androidx.appcompat.widget.p0_2
import androidx.core.provider.FontsContractCompat
import androidx.fragment.app.s0_2
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.d0_2
import app.actions.ClickAction
import app.bitmaps.BitmapRecycler
import app.calendar.CalendarUpdater
import calendar.dialog.CalendarEditDatesDialog
import app.compat.ActivityLifecycleCallbackHolder
import app.compat.AppCompatRecreation
import app.compat.ReceiverHelper
import app.crash.CrashReportPrompt
import app.state.ActivityStates
import app.dialog.ConfirmationDialog
import app.dialog.model.ConfirmDialogModel
import app.listeners.DialogListener
import app.service.ServiceConnector
import app.shared.AppLogger
import app.shared.StringRes
import app.shared.TaskRunner
import app.sheet.SheetSettleTask
import app.tasks2.TaskRunnable
import app.trace.Tracing
import app.transition.TransitionFrame
import app.typeface.TypefaceFactory
import app.ui.ToastUtils
import app.util2.StringUtils
import app.views.ViewDetacher
import com.seldelin.calendar.CalendarApplication
import com.seldelin.calendar.fragments.CalendarEditEventFragment
import com.seldelin.calendar.receiver.AccountChangeReceiver
import com.seldelin.calendar.widget.CalendarGridView
import com.seldelin.shared.BaseApplication
import com.seldelin.shared.activity.BaseActivity
import com.seldelin.shared.widget.BackSpaceEditTextLayout
import com.seldelin.shared.widget.list.PinnedSectionListView
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Each branch casts payload with a non-null cast except 12, which accepts a null Bitmap, so a null
 * payload throws in every other branch.
 */
class DispatchRunnable(val taskType: Int, val payload: Any?) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                // If the callback is already null when checked under the lock, the run returns at
                // once and no font is fetched.
                val fontRequestLoader = payload as FontRequestLoader
                synchronized(fontRequestLoader.lock) {
                    if (fontRequestLoader.callback == null) {
                        return
                    }
                }

                // Failures from fetching, building or delivering all land here, so error reporting
                // and cleanup are handled in one place below.
                var throwable: Throwable? = null

                try {
                    val result = fontRequestLoader.fetchFont()
                    val resultCode = result.resultCode

                    if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized(fontRequestLoader.lock) {
                        }
                    }

                    // Only RESULT_CODE_OK goes on to build the repository; any other code becomes
                    // a RuntimeException that includes the code and is passed to reportError.
                    if (resultCode == FontsContractCompat.Columns.RESULT_CODE_OK) {
                        val newRepo = try {
                            // The outer finally closes this buildTypeface section even when
                            // creating the typeface or mapping the file throws.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                            Tracing.begin("TypefaceCompat.createFromFontInfo")
                            val font = try {
                                TypefaceFactory.instance.createFromFontInfo(
                                    fontRequestLoader.context,
                                    arrayOf(result),
                                    Typeface.NORMAL
                                )
                            } finally {
                                Trace.endSection()
                            }
                            val buffer = ToastUtils.mapFontFile(
                                fontRequestLoader.context,
                                result.uri
                            )

                            // A null typeface or a font file that cannot be mapped aborts with an
                            // exception, which the catch below routes to reportError.
                            if (buffer == null || font == null) {
                                throw RuntimeException("Unable to open file.")
                            }

                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                // This is the value of the block: a new WindowCallback pairing the
                                // typeface with metadata read from the mapped buffer.
                                WindowCallback(font, EmojiMetadataReader.read(buffer))
                            } finally {
                                Trace.endSection()
                            }
                        } finally {
                            Trace.endSection()
                        }

                        // The callback is read again under the lock because it may have been
                        // cleared while the font was being built; a null callback skips delivery
                        // but cleanup still runs.
                        synchronized(fontRequestLoader.lock) {
                            fontRequestLoader.callback?.onCallbackChanged(newRepo)
                        }
                        fontRequestLoader.cleanup()
                    } else {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                } catch (t: Throwable) {
                    throwable = t
                }

                // Cleanup also runs on the failure path, after the error is handed to the callback
                // if one is still set.
                if (throwable != null) {
                    synchronized(fontRequestLoader.lock) {
                        fontRequestLoader.callback?.reportError(throwable)
                    }
                    fontRequestLoader.cleanup()
                }
            }

            1 -> {
                // The stored runnable is run and the field is then set to null, so a second
                // dispatch with the same payload does nothing.
                val helper = payload as androidx.activity.k_2
                if (helper.g != null) {
                    helper.g!!.run()
                    helper.g = null
                }
            }

            2 -> {
                val dispatcher = payload as androidx.activity.p_2
                androidx.activity.p_2.b(dispatcher)
            }

            3 -> {
                val fragment = payload as androidx.fragment.app.b0_2

                val controller = fragment.U
                val savedState = fragment.i

                controller.j.j(savedState)
                // The field is nulled after being passed on, so a later run passes null instead of
                // the same value.
                fragment.i = null
            }

            4 -> {
                val collection = payload as s0_2
                val iterator = collection.n.iterator()
                if (iterator.hasNext()) {
                    throw androidx.activity.r_2.c(iterator)
                }
            }

            5 -> {
                val state = payload as d0_2

                val registry = state.k

                // ON_PAUSE is sent only when g is 0, and it sets h; ON_STOP needs c at 0 and h
                // set. Example: g=0 and c=0 send both events in one run, g=0 and c=1 send only
                // ON_PAUSE, and g=1, c=0 with h already true send only ON_STOP.
                if (state.g == 0) {
                    state.h = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }

                if (state.c == 0 && state.h) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    state.i = true
                }
            }

            6 -> {
                val update = payload as TransitionRequest
                val listener = update.listener

                // With no listener nothing happens; fromFrame is cast to TransitionFrame, so any
                // other type there throws.
                listener?.onTransition(update.fromFrame as TransitionFrame,
                    update.toFrame, true)
            }

            7 -> {
                val listener = payload as com.google.android.material.textfield.c_2
                listener.t(true)
            }

            8 -> {
                val listener = payload as com.google.android.material.textfield.h_2

                val dropDownPopup = listener.h
                // The popup's current showing state is passed to t and also stored in m, so both
                // receive the same value.
                val selected = dropDownPopup.isPopupShowing

                listener.t(selected)
                listener.m = selected
            }

            9 -> {
                val layout = payload as TextInputLayout
                layout.i.requestLayout()
            }

            10 -> {
                val activity = payload as Activity
                // Finishing activities are left alone. From API 28 (P) the platform recreate() is
                // used directly; below that, a reflective path is tried when its handles exist,
                // and every other outcome ends in recreate().
                if (!activity.isFinishing) {
                    val handler = AppCompatRecreation.mainHandler
                    val relaunchMethod = AppCompatRecreation.relaunchMethod

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else {
                        // On API 26 and 27 the reflective path needs relaunchMethod; other
                        // versions below 28 go on without it. At least one of the two stop handles
                        // must also be present.
                        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1 || relaunchMethod != null) {
                            if (AppCompatRecreation.performStopWithReason != null || AppCompatRecreation.performStop != null) {
                                // Any failure here falls back to a plain recreate()
                                try {
                                    val token = AppCompatRecreation.tokenField[activity]
                                    val activityThread = AppCompatRecreation.mainThreadField[activity]
                                    // Both the token and the main-thread object must be readable;
                                    // if either is null, control drops through to the plain
                                    // recreate().
                                    if (token != null && activityThread != null) {
                                        val application = activity.application
                                        // The holder is registered before recreation. Handler.post
                                        // only queues the task with the token, so that task runs
                                        // later, not inline.
                                        val newLifecycleCallbacks = ActivityLifecycleCallbackHolder(activity)
                                        application.registerActivityLifecycleCallbacks(newLifecycleCallbacks)
                                        handler.post(TaskRunnable(1, newLifecycleCallbacks, token))
                                        // needsRelaunchCall is true exactly on API 26 and 27, which
                                        // are the only versions that call relaunchMethod.
                                        val needsRelaunchCall =
                                            Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1

                                        try {
                                            if (!needsRelaunchCall) {
                                                activity.recreate()
                                            } else {
                                                relaunchMethod!!.invoke(activityThread, token, null, null,
                                                    0, false, null, null, false, false)
                                            }
                                        } finally {
                                            // This second task, carrying the application and the
                                            // holder, is posted even when recreate() or invoke()
                                            // throws.
                                            handler.post(TaskRunnable(2, application, newLifecycleCallbacks))
                                        }
                                        // Returning here skips the fallback recreate(), so a
                                        // successful reflective path does not recreate the
                                        // activity a second time.
                                        return
                                    }
                                } catch (_: Throwable) {
                                }
                            }
                        }
                        activity.recreate()
                    }
                }
            }

            11 -> {
                val violation = payload as Violation
                // The stored Violation is rethrown on whatever thread runs this task; the
                // secondary constructor builds exactly this case.
                throw violation
            }

            12 -> {
                val bitmap = payload as Bitmap?

                try {
                    // This blocks the running thread for about one second; an interrupt only ends
                    // the wait early.
                    Thread.sleep(1000L)
                } catch (e: InterruptedException) {
                    e.message
                }

                val bitmapBufferQueue =
                    BitmapRecycler.instance.bitmaps

                // Null or already recycled bitmaps are ignored, and contains() keeps the same
                // bitmap from being queued twice.
                if (bitmap != null && !bitmap.isRecycled) {
                    if (bitmapBufferQueue.contains(bitmap)) {
                        bitmap.toString()
                    } else {
                        bitmap.toString()
                        bitmapBufferQueue.offer(bitmap)
                    }
                }
            }

            13 -> {
                val helper = payload as com.google.android.material.navigation.m_2
                val concurrentLinkedQueue = helper.g as ConcurrentLinkedQueue<Bitmap>
                // At most one bitmap is taken from the head of the queue per run; an empty queue
                // gives null, and nothing happens.
                val bitmap = concurrentLinkedQueue.poll()

                if (bitmap != null) {
                    if (!bitmap.isRecycled) {
                        bitmap.toString()
                        bitmap.recycle()
                    } else {
                        bitmap.toString()
                    }
                }
            }

            14 -> {
                val application = payload as CalendarApplication
                ReceiverHelper.registerReceiver(application,
                    AccountChangeReceiver(),
                    IntentFilter("com.seldelin.intent.action.account.changed"))
            }

            15 -> {
                val dialog = payload as CalendarEditDatesDialog
                // Any exception from checking the end radio button is caught and dropped.
                try {
                    dialog.endRadio.setChecked(true)
                } catch (_: Exception) {
                }
            }

            16 -> {
                val settleTask = payload as SheetSettleTask
                // The pending flag is cleared first. If the drag helper reports more settling,
                // settle runs again with the same target; otherwise x is called with the target
                // only when m is 2.
                settleTask.pending = false

                val behavior = settleTask.owner
                val dragHelper = behavior.n
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settleTask.settle(settleTask.targetState)
                } else if (behavior.m == 2) {
                    behavior.x(settleTask.targetState)
                }
            }

            17 -> {
                // secondArg must be a CalendarEditEventFragment whose activity is a BaseActivity;
                // a detached fragment has a null activity, and the cast then throws.
                val task = payload as TaskRunnable
                (((task.secondArg) as CalendarEditEventFragment).activity as BaseActivity).onBackPressed()
            }

            18 -> {
                val updater = payload as CalendarUpdater
                // A cancelled updater, or a grid view that the reference no longer holds, leads to
                // no refresh.
                if (!updater.cancelled) {
                    val gridView = updater.viewRef.get() as CalendarGridView?
                    if (gridView != null) {
                        gridView.adapter.notifyDataSetChanged()
                    }
                }
            }

            19 -> {
                val connector = payload as ServiceConnector

                try {
                    // A null service means no data is requested; a RemoteException from the remote
                    // call is caught and dropped.
                    val calendarService = connector.service
                    if (calendarService != null) {
                        BaseApplication.applyServiceData(calendarService.requestData())
                    }
                } catch (e: RemoteException) {
                    e.message
                }
            }

            20 -> {
                val runnable = payload as Runnable
                // Any Throwable from the wrapped runnable is reported through AppLogger and not
                // rethrown, so it does not reach the calling thread.
                try {
                    runnable.run()
                } catch (t: Throwable) {
                    AppLogger.getInstance()
                    AppLogger.reportException("runAndSendExceptionIfNeeded", t)
                }
            }

            21 -> {
                val callback = payload as WindowCallback
                callback.update()
            }

            22 -> {
                val prompt = payload as CrashReportPrompt
                // If ActivityStates reports the activity from the reference as gone, no dialog is
                // shown.
                val activity = prompt.activityRef.get() as BaseActivity?
                if (!ActivityStates.isGone(activity)) {
                    val dialog: androidx.fragment.app.DialogFragment = ConfirmationDialog()
                    val titleText = BaseApplication.instance!!.getString(StringRes.shared_allow_send_bug_report_title)
                    val messageText = BaseApplication.instance!!.getString(StringRes.shared_allow_send_bug_report_message)
                    val positiveButtonAction = ClickAction(1, 5)
                    val positiveButtonText = BaseApplication.instance!!.getString(StringRes.shared_yes)
                    val negativeButtonAction = ClickAction(0, 5)
                    val negativeButtonText = BaseApplication.instance!!.getString(StringRes.shared_no)
                    val dialogCallback = DialogListener()
                    val fragmentManager = activity!!.supportFragmentManager
                    val dialogTagBase = "AskUserAgreementToSendCrashReport"

                    // The same tag is used to find an existing dialog fragment and as the
                    // ViewModel key, so the dialog and its content share one name.
                    val fragment = fragmentManager.findFragmentByTag(dialogTagBase)
                    if (fragment is androidx.fragment.app.DialogFragment && fragment.dialog != null
                            && fragment.dialog!!.isShowing && !fragment.isRemoving) {
                        // already showing, nothing to do
                    } else {
                        val owner = activity.viewModelStore
                        val factory = activity.defaultViewModelProviderFactory
                        val extras = activity.defaultViewModelCreationExtras
                        val provider = androidx.lifecycle.ViewModelProvider(owner, factory, extras)

                        // ViewModelProvider.get returns the existing model for this key if there
                        // is one, so the texts, actions and listener set below overwrite any
                        // earlier values.
                        val model = provider.get(dialogTagBase, ConfirmDialogModel::class.java)
                        model.title = titleText
                        model.message = messageText

                        model.positiveText = positiveButtonText
                        model.positiveAction = positiveButtonAction

                        model.negativeText = negativeButtonText
                        model.negativeAction = negativeButtonAction

                        model.listener = dialogCallback

                        // isCancelable covers the dialog the fragment creates later, and the
                        // direct setCancelable covers one that already exists, so back presses and
                        // outside touches cannot dismiss either.
                        dialog.isCancelable = false
                        if (dialog.dialog != null) {
                            dialog.dialog!!.setCancelable(false)
                        }
                        dialog.show(activity.supportFragmentManager, dialogTagBase)
                    }

                }
            }

            23 -> {
                val manager = payload as CarouselLayoutManager
                manager.X0()
            }

            24 -> {
                val detacher = payload as ViewDetacher
                val view = detacher.view
                val parent = view.parent
                // Only a ViewGroup parent can remove the view; a view without one is left as it
                // is.
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }

            25 -> {
                val editMaterialLayout = payload as BackSpaceEditTextLayout

                val editText = editMaterialLayout.inputField

                if (editText != null) {
                    val currentText = editText.text.toString()
                    // Empty text means there is nothing to delete, and nothing is posted.
                    if (StringUtils.isNotEmpty(currentText)) {
                        // A selection made backward reports its start after its end.
                        val start = minOf(editText.selectionStart, editText.selectionEnd)
                        val end = maxOf(editText.selectionStart, editText.selectionEnd)

                        // Cursor position to restore after the deletion
                        var cursor = 0
                        val newText: String
                        // A start of -1 means no selection position, and the last character is
                        // removed: "abc" becomes "ab" with cursor 0.
                        if (start == -1) {
                            newText = currentText.substring(0, currentText.length - 1)
                        } else if (end == -1 || start == end) {
                            // With a collapsed cursor the character before it is deleted; at
                            // position 0 there is nothing before it, so the task returns.
                            if (start == 0) {
                                return
                            }
                            // Example: cursor 1 in "abc" gives "bc" with cursor 0; cursor 2 gives
                            // "a" + "c" = "ac" with cursor 1.
                            if (start == 1) {
                                newText = currentText.substring(1, currentText.length)
                            } else {
                                cursor = start - 1
                                newText = currentText.substring(0, cursor) +
                                        currentText.substring(start, currentText.length)
                            }
                        } else if (start == 0) {
                            // A selection that starts at 0 keeps only the text after it: "abcd"
                            // selected 0 to 2 gives "cd", cursor 0.
                            newText = currentText.substring(end, currentText.length)
                        } else {
                            // Otherwise the selected range is cut out and the cursor goes to its
                            // start: "abcd" selected 1 to 3 gives "ad", cursor 1.
                            newText = (currentText.substring(0, start) +
                                    currentText.substring(end, currentText.length))
                            cursor = start
                        }

                        // The new text is not written to the field here; it is posted to
                        // TaskRunner with the cursor, the layout and the constant 2.
                        TaskRunner.post(p0_2(cursor, 2, editMaterialLayout, newText))
                    }
                } else {
                    // With no input field, the executor is stopped with shutdownNow, which also
                    // interrupts running work, and the field is cleared so the shutdown happens
                    // only once.
                    val executorService = editMaterialLayout.executor
                    if (executorService != null) {
                        executorService.shutdownNow()
                        editMaterialLayout.executor = null
                    }
                }
            }

            26 -> {
                val application = payload as com.seldelin.shared.applications.provider.model.Application
                application.refresh()
            }

            else -> {
                // Every taskType not matched above, including negatives and values over 26, lands
                // here and must carry a PinnedSectionListView.
                val sectionListView = payload as PinnedSectionListView
                sectionListView.updatePinnedSection()
            }
        }
    }

    /**
     * The string is ignored; the task is fixed to type 11, which rethrows the violation when run.
     */
    constructor(s: String, violation: Violation) : this(11, violation)

}
