/*
 * Creates or edits one calendar event through a fragment whose view model holds an edit model, a
 * backup copy and a flag for new events. The fragment fills its views from the edit model in
 * onStart, in onResume and from an observer on that model. Taps open one of three modal dialogs
 * (dates, reminders, repetitions); each dialog's state object refers back to the fragment and to
 * the current edit model. Leaving the screen compares the edit model with the backup and, if they
 * differ, asks whether to save. Saving checks the title and begin time, then hands the model to a
 * background task.
 */
package com.seldelin.calendar.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.shared.AppLogger;
import app.shared.SharedStringIds;
import app.base.ThemeResIds;
import app.shared.TaskRunner;
import app.calendar.resources.IdRes;
import app.calendar.resources.LayoutRes;
import app.calendar.resources.StringRes;
import app.calendar.select.CalendarEditEventViewModel;
import app.calendar.select.DeleteEventListener;
import app.calendar.select.DescriptionTextWatcher;
import app.calendar.select.ModelObserver;
import app.calendar.select.TitleTextWatcher;
import app.dialog.DialogHelper;
import app.listeners.ConfirmClickListener;
import app.model.StartEndPair;
import recurrence.RecurrenceRule;
import app.save.SaveDecisionListener;
import app.base.BaseSelectorFragment;
import app.state.ActivityStates;
import app.tasks.DispatchRunnable;
import app.tasks2.TaskRunnable;
import duration.DurationParser;
import app.ui.ToastUtils;
import app.util2.DisplayFormats;
import app.util2.StringUtils;

import calendar.dialog.CalendarEditDatesDialog;
import calendar.dialog.DateOptionCheckListener;
import calendar.dialog.DateRangeState;
import calendar.dialog.DateWheelChangeListener;
import calendar.dialog.EventEditDismissListener;
import calendar.dialog.InstanceSaveDismissListener;
import calendar.dialog.RecurrenceCheckListener;
import calendar.dialog.ReminderCheckListener;
import calendar.dialog.RemindersDialogState;
import calendar.dialog.RepetitionsDialogState;

import com.seldelin.calendar.helper.EventEditModel;
import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.shared.calendar.provider.model.Instance;
import com.seldelin.shared.calendar.provider.model.Reminder;
import com.seldelin.shared.widget.SizableCheckBox;
import com.google.ical.values.Frequency;
import com.google.ical.values.Weekday;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalendarEditEventFragment extends BaseSelectorFragment<CalendarEditEventViewModel> {
    public static final int NO_ID = 0;

    /**
     * These view references are bound in onCreateView and set to null in onDestroyView. Outside
     * that window they are null, which is why setValuesInViews returns early when titleField is
     * null.
     */
    public TextView titleLabel;
    public EditText titleField;
    public TextView allDayView;
    public TextView beginDateView;
    public TextView endDateView;
    public TextView remindersView;
    public TextView repeatView;
    public EditText descriptionField;
    public Button deleteButton;
    public Button saveButton;
    /**
     * The same watcher instances are added in onResume and removed in onPause. Removal only works
     * with the identical object, so these fields must not be replaced.
     */
    public final TitleTextWatcher titleWatcher = new TitleTextWatcher(this);
    public final DescriptionTextWatcher descriptionWatcher = new DescriptionTextWatcher(this);
    /**
     * Dialog states are created on first display and reused by later displays. The matching
     * dismiss method sets them to null, so the next display starts from a fresh state object.
     */
    public RemindersDialogState remindersDialog;
    public RepetitionsDialogState repetitionsDialog;
    public CalendarEditDatesDialog datesDialog;

    /**
     * Registers the model observer, binds every view, wires the click handlers and sets the screen
     * title and button texts. The texts depend on whether the view model marks the event as new.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            savedInstanceState.containsKey("EVENT_EDIT_MODEL");
        }

        // The observer is bound to the view lifecycle owner, so it stops receiving updates once
        // the view is destroyed. It gets this fragment so it can refill the views when the edit
        // model changes.
        viewModel.editModel.observe(getViewLifecycleOwner(), new ModelObserver(0, this));
        View view = inflater
                .inflate(LayoutRes.calendar_edit_event_fragment, container, false);

        titleLabel = view.findViewById(
                IdRes.calendar_edit_event_fragment_title_label);
        titleField = view.findViewById(IdRes.calendar_edit_event_fragment_title);
        allDayView = view.findViewById(
                IdRes.calendar_edit_event_fragment_allday_checkbox);
        beginDateView = view.findViewById(
                IdRes.calendar_edit_event_fragment_date_begin);
        endDateView = view
                .findViewById(IdRes.calendar_edit_event_fragment_date_end);
        remindersView = view
                .findViewById(IdRes.calendar_edit_event_fragment_reminders);
        repeatView = view.findViewById(IdRes.calendar_edit_event_fragment_repeat);
        descriptionField = view
                .findViewById(IdRes.calendar_edit_event_fragment_description);
        deleteButton = view.findViewById(IdRes.calendar_edit_event_fragment_button_delete);
        saveButton = view.findViewById(IdRes.calendar_edit_event_fragment_button_save);
        // The all-day row passes null, so the dates dialog opens with the start selected. The
        // begin and end rows pass their own view. displayDatesDialog then selects the start only
        // when the view's id is the begin-date id.
        allDayView.setOnClickListener(v -> displayDatesDialog(null));
        beginDateView.setOnClickListener(this::displayDatesDialog);
        endDateView.setOnClickListener(this::displayDatesDialog);
        remindersView.setOnClickListener(v -> displayRemindersDialog());
        repeatView.setOnClickListener(v -> displayRepetitionsDialog());
        saveButton.setOnClickListener(v -> saveEvent());
        deleteButton.setOnClickListener(v -> deleteEvent());

        // Boolean.TRUE.equals treats a null flag as an existing event. For a new event the delete
        // button reads as cancel, and deleteEvent behaves to match.
        if (Boolean.TRUE.equals(viewModel.isNewEvent.getValue())) {
            title = BaseApplication.instance
                    .getString(StringRes.calendar_edit_event_fragment_navbar_title_add);
            titleLabel.setText(BaseApplication.instance
                    .getString(StringRes.calendar_edit_event_fragment_title_add));
            deleteButton.setText(SharedStringIds.shared_cancel);
        } else {
            title = BaseApplication.instance
                    .getString(StringRes.calendar_edit_event_fragment_navbar_title_edit);
            titleLabel.setText(BaseApplication.instance
                    .getString(StringRes.calendar_edit_event_fragment_title_edit));
            deleteButton
                    .setText(StringRes.calendar_edit_event_fragment_button_delete);
        }
        return view;
    }

    /**
     * Returns false to stop navigation when handleBackPressed reports unsaved changes, and shows
     * the save prompt instead. resultState is passed through so the decision listener can finish
     * the navigation. It returns true, allowing navigation, when nothing changed.
     */
    @Override
    public final boolean onNavigateBack(int resultState) {
        if (this.handleBackPressed()) {
            showSaveConfirmation(resultState);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final Class getViewModelClass() {
        return CalendarEditEventViewModel.class;
    }

    /**
     * Both model values must be non-null here. Once both are destroyed, handleBackPressed stops
     * reporting unsaved changes.
     */
    public final void destroyModels() {
        viewModel.backupModel.getValue().destroy();
        viewModel.editModel.getValue().destroy();
    }

    public void setColor() { }

    /**
     * Copies the model into the views: title, all-day marker, date range, reminders summary,
     * repetition label and description. setActive(false) on the reminders state runs first, even
     * when the method returns early because the views are unbound.
     */
    public final void setValuesInViews(EventEditModel eventEditModel) {
        AppLogger logger;
        String timeZone;
        RemindersDialogState.setActive(false);
        if (titleField == null) {
            return;
        }
        if (eventEditModel != null) {
            timeZone = eventEditModel.instance.eventTimezone;
            titleField.setText(eventEditModel.instance.title);

            String strYes = BaseApplication.instance.getString(SharedStringIds.shared_yes);
            // The all-day label shows the shared yes string when set and is empty otherwise.
            allDayView.setText(eventEditModel.instance.allDay ? strYes : "");

            StartEndPair dateStartEndPair;
            // A begin time of zero or less clears both date labels. With an end time, both ends
            // are formatted from the stored millis. With neither end time nor end day, only the
            // start is shown and the end label is empty; the second format argument is true only
            // in that case. The third format argument is true only for events that are not
            // all-day.
            if (eventEditModel.instance.beginTime > 0) {
                // set date
                if (eventEditModel.instance.endTime == 0) {
                    // No end time
                    if (eventEditModel.instance.endDay == 0) {
                        if (eventEditModel.instance.allDay) {
                            dateStartEndPair =
                                    new StartEndPair(
                                            DisplayFormats.formatDateShort(eventEditModel.instance.beginTime, true, false),
                                            "");
                        } else {
                            dateStartEndPair =
                                    new StartEndPair
                                            (DisplayFormats.formatDateShort(eventEditModel.instance.beginTime, true, true),
                                                    "");

                        }
                    } else {
                        // With only an end day, the end is rebuilt as midnight of that Julian day
                        // in the default zone plus endMinute. For example, an endMinute of 90 adds
                        // 90 * 60,000 = 5,400,000 ms, which lands at 01:30 on that day.
                        Time t = new Time();
                        t.setJulianDay(eventEditModel.instance.endDay);
                        long millis =
                                t.toMillis(false) + eventEditModel.instance.endMinute * DateUtils.MINUTE_IN_MILLIS;
                        if (eventEditModel.instance.allDay) {
                            dateStartEndPair =
                                    new StartEndPair(
                                            DisplayFormats.formatDateShort(eventEditModel.instance.beginTime,
                                                    false, false),
                                            DisplayFormats.formatDateShort(millis, false, false));
                        } else {
                            dateStartEndPair =
                                    new StartEndPair(
                                            DisplayFormats.formatDateShort(eventEditModel.instance.beginTime,
                                                    false, true),
                                            DisplayFormats.formatDateShort(millis, false, true));

                        }
                    }
                } else {
                    if (eventEditModel.instance.allDay) {
                        dateStartEndPair =
                                new StartEndPair(
                                        DisplayFormats.formatDateShort(eventEditModel.instance.beginTime,
                                                false, false),
                                        DisplayFormats.formatDateShort(eventEditModel.instance.endTime,
                                                false, false));
                    } else {
                        dateStartEndPair =
                                new StartEndPair(DisplayFormats.formatDateShort(eventEditModel.instance.beginTime,
                                        false, true),
                                        DisplayFormats.formatDateShort(eventEditModel.instance.endTime,
                                                false, true));
                    }
                }

                beginDateView.setText(
                        (CharSequence) dateStartEndPair.start);
                endDateView.setText((CharSequence) dateStartEndPair.end);
            } else {
                beginDateView.setText("");
                endDateView.setText("");
            }
            // Without an alarm the reminders label is empty. With exactly one reminder, a preset
            // wording is chosen when its minutes match a preset. Any other count, including zero
            // while hasAlarm is set, shows the count and the reminders word; three reminders give
            // "3 " followed by that text.
            if (eventEditModel.instance.hasAlarm) {
                if (eventEditModel.reminders.size() == 1) {
                    Reminder reminder = eventEditModel.reminders.get(0);
                    String resultText = null;
                    // The loop reads the first eight entries of MINUTE_INDEX, so that array needs
                    // at least eight entries. The first preset whose minute value matches wins.
                    // Zero minutes uses the at-time-of-event wording, while any other match fills
                    // the before-event text with the preset's label.
                    for (int i = 0; i < 8; i++) {
                        if (reminder.minutes == RemindersDialogState.MINUTE_VALUES[RemindersDialogState.MINUTE_INDEX[i]]) {
                            if (reminder.minutes == 0) {
                                resultText = BaseApplication.instance
                                        .getString(StringRes
                                                .calendar_edit_event_fragment_edit_reminders_at_time_of_event);
                            } else {
                                resultText = BaseApplication.instance
                                        .getString(StringRes
                                                        .calendar_edit_event_fragment_edit_reminders_some_min_hour_day_or_week_before,
                                                (RemindersDialogState.LABELS[RemindersDialogState.MINUTE_INDEX[i]]));
                            }
                            break;
                        }
                    }
                    // No preset matched, so the minutes are turned into a duration text. A
                    // 45-minute reminder formats 45 * 60,000 = 2,700,000 ms.
                    if (resultText == null) {
                        resultText = BaseApplication.instance
                                .getString(StringRes
                                        .calendar_edit_event_fragment_edit_reminders_some_min_hour_day_or_week_before,
                                        (DisplayFormats.formatDuration(reminder.minutes
                                                * DateUtils.MINUTE_IN_MILLIS)));
                    }
                    remindersView.setText(resultText);
                } else {
                    remindersView
                            .setText(StringUtils.concatAll(String.valueOf(eventEditModel.reminders.size()),
                                    " ",
                                    (String) BaseApplication.instance
                                            .getText(StringRes
                                                    .calendar_edit_event_fragment_reminders)));
                }
            } else {
                remindersView.setText("");
            }
            String repeatText = "";
            // The stored rrule has no property prefix, so "RRULE:" is prepended before parsing. If
            // parsing fails, or the frequency is not daily, weekly, monthly or yearly, the repeat
            // label stays empty.
            if (eventEditModel.instance.isRepeating) {
                RecurrenceRule parsedRule = null;
                try {
                    parsedRule = new RecurrenceRule("RRULE:" + eventEditModel.instance.rrule);
                }
                catch (ParseException e) {
                    repeatText = "";
                }
                if (parsedRule != null) {
                    switch (parsedRule.freq) {
                        case DAILY:
                            repeatText = getString(StringRes
                                    .calendar_edit_event_fragment_repetitions_day);
                            break;
                        case WEEKLY:
                            repeatText = getString(StringRes
                                    .calendar_edit_event_fragment_repetitions_week);
                            break;
                        case MONTHLY:
                            repeatText = getString(StringRes
                                    .calendar_edit_event_fragment_repetitions_month);
                            break;
                        case YEARLY:
                            repeatText = getString(StringRes
                                    .calendar_edit_event_fragment_repetitions_year);
                            break;
                        default:
                            repeatText = "";
                    }
                }
            }
            repeatView.setText(repeatText);
            String description = eventEditModel.instance.getDescriptionAsPlainText(-1);
            descriptionField.setText(description);
        } else {
            // With a null model, no view is touched and the views keep their previous text. An
            // error carrying the model's state is logged under this method's name.
            logger = AppLogger.getInstance();
            Exception e = new Exception
                    ("Could not set evenModel data: eventEditModelIsNull = "
                            + (eventEditModel == null) + ", eventEditModelIsDestroyed = " +
                            (eventEditModel != null));
            logger.logError("setValuesInViews", e);
        }
    }

    /**
     * Builds a "save?" prompt from the shared save string and question mark in locale order. The
     * resultState is handed to SaveDecisionListener so the chosen answer can finish the pending
     * navigation. The dialog is shown only while the activity is still alive.
     */
    public final void showSaveConfirmation(int resultState) {
        FragmentActivity activity = getActivity();
        String message = StringUtils.concatForLocale(BaseApplication.instance
                .getString(SharedStringIds.shared_save),
                BaseApplication.instance.getString(SharedStringIds.shared_question_mark));
        ConfirmClickListener listener = new ConfirmClickListener(6, this);
        SaveDecisionListener decisionListener = new SaveDecisionListener(resultState, this);
        if (ActivityStates.isGone(activity)) {
            return;
        }
        DialogHelper
                .createConfirmDialog(activity, null,
                        message,
                        listener, decisionListener, true)
                .show();

    }

    /**
     * A new event with no changes skips the prompt and goes straight back through the activity. An
     * existing event, or a new event with changes, gets a confirmation. Its message is the cancel
     * string for a new event and the remove alert for an existing one. DeleteEventListener
     * receives the same flag so it can act on that choice.
     */
    public void deleteEvent() {
        boolean isAddEvent = Boolean.TRUE.equals(viewModel.isNewEvent.getValue());
        if (isAddEvent && !handleBackPressed()) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.onBackPressed();
                return;
            }
        }

        String message = isAddEvent ? BaseApplication.instance.getString(SharedStringIds.shared_cancel) :
                BaseApplication.instance.getString(StringRes.calendar_edit_event_alert_remove);
        DialogHelper.showConfirmDialog((BaseActivity) getActivity(),
                message,
                new DeleteEventListener(this, isAddEvent));
    }

    /**
     * Each dismiss method closes its dialog, drops the dialog and then drops the state. The order
     * matters: the dialog must be dismissed before its holder is lost, or nothing could close it
     * later.
     */
    public void dismissDatesDialog() {
        if (datesDialog != null) {
            if (datesDialog.dialog != null) {
                datesDialog.dialog.dismiss();
                datesDialog.dialog = null;
            }
            datesDialog = null;
        }
    }

    public void dismissRemindersDialog() {
        if (remindersDialog != null) {
            if (remindersDialog.dialog != null) {
                remindersDialog.dialog.dismiss();
                remindersDialog.dialog = null;
            }
            remindersDialog = null;
        }
    }

    public void dismissRepetitionsDialog() {
        if (repetitionsDialog != null) {
            if (repetitionsDialog.dialog != null) {
                repetitionsDialog.dialog.dismiss();
                repetitionsDialog.dialog = null;
            }
            repetitionsDialog = null;
        }
    }

    /**
     * Does nothing when the event cannot be modified. It reuses or creates the dates state, which
     * reaches the fragment through a weak reference. An event with no begin time is first moved to
     * the next 10-minute slot using the view model's calendar value. The dialog works on a
     * DateRangeState copy of start, end, duration and all-day flag.
     */
    public void displayDatesDialog(View source) {
        EventEditModel m = viewModel.editModel.getValue();
        if (!m.instance.canModifyEvent) {
            return;
        }

        // Only a view whose id differs from the begin-date id selects the end. A null source, as
        // from the all-day row or saveEvent, keeps the start selected.
        boolean startSelected = true;
        if (source != null) {
            if (source.getId()
            != IdRes.calendar_edit_event_fragment_date_begin) {
                startSelected = false;
            }
        }
        if (datesDialog == null) {
            datesDialog = new CalendarEditDatesDialog();
            datesDialog.fragmentRef = new WeakReference<>(this);
        }
        EventEditModel model = viewModel.editModel.getValue();
        Calendar instanceTimeFromCalendarDates =
                viewModel.dateCalendar.getValue();

        datesDialog.model = model;
        if (model.instance.beginTime == 0L) {
            EventEditModel.perpareForNext10MinuteTimeSlot(model, instanceTimeFromCalendarDates);
        }
        Instance instance = model.instance;
        DateRangeState dateState = new DateRangeState();
        dateState.allDay = instance.allDay;
        // Recurring events are edited from dtStart plus a duration, and the end is derived from
        // them. For example, a duration of 3,600,000 puts the end one hour after the start.
        // If the duration fails to parse, dateState keeps its own default duration.
        if (instance.isRepeating) {
            // recurring events store a duration instead of an end date
            dateState.start = new Date(instance.dtStart);
            try {
                DurationParser duration = new DurationParser();
                DurationParser.parse(instance.duration, duration);
                dateState.duration = duration.toMillis();
            } catch (Exception e) {
                // keep the default duration
            }
            dateState.end = new Date();
            dateState.end.setTime(dateState.start.getTime() + dateState.duration);
        } else {
            // A non-recurring event without a start opens at the current time for both ends. The
            // duration is then dtEnd minus zero, so it equals dtEnd. With a start of 1,000 and an
            // end of 4,600,000, the duration is 4,599,000.
            if (instance.dtStart == 0L) {
                dateState.start = new Date();
                dateState.end = new Date();
            } else {
                dateState.start = new Date(instance.dtStart);
                dateState.end = new Date(instance.dtEnd);
            }
            dateState.duration = instance.dtEnd - instance.dtStart;
        }
        datesDialog.dateState = dateState;

        // display date dialog
        CalendarEditEventFragment fragment =
                (CalendarEditEventFragment) datesDialog.fragmentRef.get();
        // The state holds the fragment only weakly, so the fragment may already be gone. In that
        // case, or when its activity is finishing, no dialog is built.
        if (fragment == null) {
            return;
        }
        Activity activity =
                fragment.getActivity();

        if (ActivityStates.isGone(activity)) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A dialog still open from an earlier display is dismissed first, so only one dates dialog
        // is ever on screen.
        if (datesDialog.dialog != null) {
            datesDialog.dialog.dismiss();
            datesDialog.dialog = null;
        }
        datesDialog.dialog = new Dialog(activity, ThemeResIds.com_seldelin_theme_CustomDialogTheme);

        datesDialog.dialog.setCanceledOnTouchOutside(true);
        datesDialog.dialog.setCancelable(true);
        // On dismiss, InstanceSaveDismissListener gets both the state and the fragment so the
        // edited range can be written back.
        datesDialog.dialog
                .setOnDismissListener
                        (new InstanceSaveDismissListener(datesDialog, fragment));
        View view =
                inflater
                        .inflate(LayoutRes.calendar_edit_event_fragment_date_editor, null);
        datesDialog.timeWheel =
                view.
                        findViewById(IdRes.
                                calendar_edit_event_fragment_date_editor_timewheel);
        datesDialog.dateWheel =
                view.
                        findViewById(IdRes.
                                calendar_edit_event_fragment_date_editor_datewheel);
        // The date wheel and the time wheel share one change listener bound to the dates state.
        datesDialog.wheelListener = new DateWheelChangeListener(datesDialog);
        datesDialog.dateWheel.listeners.add(datesDialog.wheelListener);
        datesDialog.timeWheel.listeners.add(datesDialog.wheelListener);
        datesDialog.startRadio =
                view.findViewById
                        (IdRes
                                .calendar_edit_event_fragment_date_editor_dtstart_radio_button);
        datesDialog.endRadio =
                view.findViewById
                        (IdRes
                                .calendar_edit_event_fragment_date_editor_dtstop_radio_button);

        // The start radio, end radio and all-day checkbox share one listener class, told apart by
        // its first constructor argument.
        datesDialog.startRadio.setOnCheckedChangeListener
                (new DateOptionCheckListener(0,datesDialog));
        datesDialog.endRadio.setOnCheckedChangeListener
                (new DateOptionCheckListener(1,datesDialog));
        datesDialog.allDayCheckBox =
                view.findViewById
                        (IdRes.calendar_edit_event_fragment_date_editor_allday_checkbox);
        datesDialog.allDayCheckBox.setOnCheckedChangeListener
                (new DateOptionCheckListener(2, datesDialog));
        // The date labels are filled before the start radio is checked and the all-day box is set.
        // Those two calls happen after the listeners are attached, so the listeners see them.
        datesDialog.updateDateLabels();
        datesDialog.startRadio.setChecked(true);
        datesDialog.allDayCheckBox
                .setChecked(datesDialog.dateState.allDay);
        datesDialog.dialog.setContentView(view);

        datesDialog.dialog.show();
        // Switching to the end happens only after show(). The runnable is posted through the
        // activity's UI-thread helper, which runs it right away when called on the UI thread.
        if (!startSelected) {
            activity.runOnUiThread
                    (new DispatchRunnable(15, datesDialog));
        }
    }

    /**
     * Unlike the other two dialogs, this one has no canModifyEvent check, which lets read-only
     * events show their reminders. The state is created once, but the model is refreshed on every
     * display. A new Dialog is built each time, with one row per option.
     */
    public void displayRemindersDialog() {
        if (remindersDialog == null) {
            remindersDialog = new RemindersDialogState();
            remindersDialog.checkListener = new ReminderCheckListener
                    (0, remindersDialog);
            remindersDialog.fragment = this;
        }
        remindersDialog.model = viewModel.editModel.getValue();
        // display the dialog
        ReminderCheckListener checkListener = remindersDialog.checkListener;
        Fragment fragment =
                remindersDialog.fragment;
        if (ActivityStates.isGone(fragment.getActivity())) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        remindersDialog.dialog = new Dialog(fragment.getActivity(), ThemeResIds.com_seldelin_theme_CustomDialogTheme);
        remindersDialog.dialog.setCanceledOnTouchOutside(true);
        remindersDialog.dialog.setCancelable(true);
        remindersDialog.dialog
                .setOnDismissListener(new
                        EventEditDismissListener(0,remindersDialog));
        View view = inflater.inflate(LayoutRes
                .calendar_edit_event_fragment_reminders, null);

        ViewGroup list = view
                .findViewById(IdRes.calendar_edit_event_fragment_reminders_list);

        int sizableCheckboxLayoutId = LayoutRes
                .calendar_edit_event_fragment_alarm_sizable_checkbox;
        SizableCheckBox checkBox = (SizableCheckBox) inflater
                .inflate(sizableCheckboxLayoutId, null);
        // The first row is the zero-minute, at-time-of-event reminder. Each row's tag is a new
        // Reminder for this event with the ALERT method, and the row is checked when the model
        // already holds a reminder with that many minutes.
        Reminder reminder = new Reminder();
        reminder.eventId = remindersDialog.model.instance.eventId;
        reminder.method = Reminder.ReminderMethod.ALERT;
        reminder.minutes = 0;
        checkBox.setTag(reminder);
        checkBox.setText(BaseApplication.instance
                .getString(StringRes.calendar_edit_event_fragment_edit_reminders_at_time_of_event));
        checkBox.setChecked(RemindersDialogState.containsMinutes
                (0, remindersDialog.model.reminders));
        checkBox.setOnCheckedChangeListener(checkListener);
        list.addView(checkBox);
        remindersDialog.styleCheckBox(checkBox, RemindersDialogState.containsMinutes
                (0, remindersDialog.model.reminders));

        // Seven preset rows follow in REMINDER_ORDER, so that array needs at least seven entries.
        // Each row has its own Reminder tag and shares the single check listener.
        for (int i = 0; i < 7; i++) {
            int index = RemindersDialogState.REMINDER_ORDER[i];
            checkBox = (SizableCheckBox)inflater
                    .inflate(sizableCheckboxLayoutId, null);
            int minutes = RemindersDialogState.MINUTE_VALUES[index];
            reminder = new Reminder();
            reminder.eventId = remindersDialog.model.instance.eventId;
            reminder.method = Reminder.ReminderMethod.ALERT;
            reminder.minutes = minutes;
            checkBox.setTag(reminder);
            checkBox.setText(BaseApplication.instance
                    .getString(StringRes.calendar_edit_event_fragment_edit_reminders_some_min_hour_day_or_week_before,
                            (RemindersDialogState.LABELS[index])));
            checkBox.setChecked(RemindersDialogState.containsMinutes
                    (minutes, remindersDialog.model.reminders));
            checkBox.setOnCheckedChangeListener(checkListener);
            remindersDialog.styleCheckBox(checkBox, RemindersDialogState.containsMinutes
                    (minutes, remindersDialog.model.reminders));
            list.addView(checkBox);
        }

        // add the reminders that match none of the predefined options
        for (Reminder r: remindersDialog.model.reminders) {
            if (r.minutes == 0) {
                continue;
            }
            boolean displayed = false;
            for (int index = 0; index < 7; index++) {
                if (r.minutes == RemindersDialogState.MINUTE_VALUES
                        [RemindersDialogState.REMINDER_ORDER[index]])  {
                    displayed = true;
                    break;
                }
            }
            if (displayed) {
                continue;
            }
            checkBox = (SizableCheckBox) inflater
                    .inflate(sizableCheckboxLayoutId, null);
            checkBox.setTag(r);
            checkBox.setText(BaseApplication.instance
                    .getString(StringRes.
                                    calendar_edit_event_fragment_edit_reminders_some_min_hour_day_or_week_before,
                            (DisplayFormats.formatDuration
                                    (r.minutes * DateUtils.MINUTE_IN_MILLIS))));
            checkBox.setChecked(true);
            checkBox.setOnCheckedChangeListener(checkListener);
            list.addView(checkBox);
            remindersDialog.styleCheckBox(checkBox, true);
        }
        remindersDialog.dialog.setContentView(view);
        remindersDialog.dialog.show();
    }

    /**
     * Does nothing when the event cannot be modified. The first display creates the state and
     * fills the class-level WEEKDAY_NUMBERS map from iCalendar weekdays to Calendar day constants.
     * Later creations put the same keys again, which leaves the map unchanged.
     */
    public void displayRepetitionsDialog() {
        EventEditModel m = viewModel.editModel.getValue();
        if (!m.instance.canModifyEvent) {
            return;
        }
        if (repetitionsDialog == null) {
            repetitionsDialog = new RepetitionsDialogState();

            HashMap <Weekday, Integer> weekdayNumbers = RepetitionsDialogState.WEEKDAY_NUMBERS;
            weekdayNumbers.put(Weekday.MO, Calendar.MONDAY);
            weekdayNumbers.put(Weekday.TU, Calendar.TUESDAY);
            weekdayNumbers.put(Weekday.WE, Calendar.WEDNESDAY);
            weekdayNumbers.put(Weekday.TH, Calendar.THURSDAY);
            weekdayNumbers.put(Weekday.FR, Calendar.FRIDAY);
            weekdayNumbers.put(Weekday.SA, Calendar.SATURDAY);
            weekdayNumbers.put(Weekday.SU, Calendar.SUNDAY);
            repetitionsDialog.weekStart = 0;
            repetitionsDialog.fragment = this;
        }
        // The model is read again on every display, so the dialog always edits the current edit
        // model.
        repetitionsDialog.model = viewModel.editModel.getValue();
        // display the dialog
        Fragment fragment =
                repetitionsDialog.fragment;
        if (ActivityStates.isGone(fragment.getActivity())) {
            return;
        }
        // The same canModifyEvent check as at the top of the method, made again on the dialog's model.
        if (!repetitionsDialog.model.instance.canModifyEvent) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        repetitionsDialog.dialog = new Dialog(fragment.getActivity(), ThemeResIds.com_seldelin_theme_CustomDialogTheme);
        repetitionsDialog.dialog.setCanceledOnTouchOutside(true);
        repetitionsDialog.dialog.setCancelable(true);
        repetitionsDialog.dialog
                .setOnDismissListener(new
                        EventEditDismissListener(1,repetitionsDialog));

        repetitionsDialog.view =  inflater.inflate(LayoutRes.calendar_edit_event_fragment_repetitions, null);
        repetitionsDialog.radioGroup = repetitionsDialog.view
                .findViewById(IdRes.calendar_edit_recurrency_radio_group);

        // The listener is attached before any radio is checked below. RadioGroup.check notifies
        // it, so the initial selection also reaches RecurrenceCheckListener.
        repetitionsDialog.radioGroup.
                setOnCheckedChangeListener(new RecurrenceCheckListener(repetitionsDialog));

        repetitionsDialog.dayWeekLayout = repetitionsDialog
                .view.findViewById(IdRes.calendar_edit_recurrency_dayweek_layout);

        // The weekday row stays hidden unless the parsed rule is weekly. In that case its weekday
        // boxes are checked from the rule and the row is shown.
        repetitionsDialog.dayWeekLayout.setVisibility(View.GONE);
        String rule = repetitionsDialog.model.instance.rrule;

        // A missing or empty rule selects "no recurrence" and builds a blank daily rule. It has an
        // empty byDay list and empty int arrays, so the dialog always starts with a complete rule
        // object.
        if (rule == null || rule.equals("")) {
            repetitionsDialog.radioGroup
                    .check(IdRes.calendar_edit_event_fragment_repetitions_radiobutton_no_recurrency);
            repetitionsDialog.recurrence = new RecurrenceRule();
            repetitionsDialog.recurrence.byDay = new ArrayList<>();
            repetitionsDialog.recurrence.byMonth = RecurrenceRule.EMPTY_INTS;
            repetitionsDialog.recurrence.byMonthDay = RecurrenceRule.EMPTY_INTS;
            repetitionsDialog.recurrence.byWeekNo = RecurrenceRule.EMPTY_INTS;
            repetitionsDialog.recurrence.byYearDay = RecurrenceRule.EMPTY_INTS;
            repetitionsDialog.recurrence.byHour = RecurrenceRule.EMPTY_INTS;
            repetitionsDialog.recurrence.byMinute = RecurrenceRule.EMPTY_INTS;
            repetitionsDialog.recurrence.bySecond = RecurrenceRule.EMPTY_INTS;
            repetitionsDialog.recurrence.bySetPos = RecurrenceRule.EMPTY_INTS;
            repetitionsDialog.recurrence.freq = Frequency.DAILY;
            repetitionsDialog.recurrence.name = "RRULE";
        } else {
            // If parsing fails, no radio is checked and recurrence keeps whatever value the state
            // already held, which is null on the first display.
            try {
                repetitionsDialog.recurrence = new RecurrenceRule("RRULE:" + rule);

                switch (repetitionsDialog.recurrence.freq) {
                    case DAILY:
                        repetitionsDialog.radioGroup
                                .check(IdRes.calendar_edit_event_fragment_repetitions_radiobutton_day);
                        break;
                    case WEEKLY:
                        repetitionsDialog.radioGroup
                                .check(IdRes.calendar_edit_event_fragment_repetitions_radiobutton_week);
                        repetitionsDialog.checkWeekdays(repetitionsDialog.recurrence);
                        repetitionsDialog.dayWeekLayout.setVisibility(View.VISIBLE);
                        break;
                    case MONTHLY:
                        repetitionsDialog.radioGroup
                                .check(IdRes.calendar_edit_event_fragment_repetitions_radiobutton_month);
                        break;
                    case YEARLY:
                        repetitionsDialog.radioGroup
                                .check(IdRes.calendar_edit_event_fragment_repetitions_radiobutton_year);
                        break;
                    default:
                        break;
                }
            } catch (ParseException e) {
                // Ignore
            }

        }
        repetitionsDialog.dialog.setContentView(repetitionsDialog.view);
        repetitionsDialog.dialog.show();
    }

    /**
     * Returns true when there are unsaved changes. The base class is asked first. When both models
     * are already destroyed there is nothing to compare, so it returns false. Otherwise the edit
     * model is compared with the backup taken when editing began.
     */
    @Override
    public boolean handleBackPressed() {
        if (super.handleBackPressed()) {
            return true;
        }
        EventEditModel backupModel = viewModel.backupModel.getValue();
        EventEditModel editModel = viewModel.editModel.getValue();
        if (backupModel.isDestroyed() && editModel.isDestroyed()) {
            return false;
        }

        return !backupModel.isEquivalentTo(editModel);
    }

    /**
     * Defers to the base class first. A new event goes through deleteEvent, which leaves directly
     * when nothing changed. An existing event always gets the save prompt, with -1 as its result
     * state.
     */
    @Override
    public void onBackPressed() {
        if (super.handleBackPressed()) {
            super.onBackPressed();
            return;
        }
        if (Boolean.TRUE.equals(viewModel.isNewEvent.getValue())) {
            deleteEvent();
        } else {
            showSaveConfirmation(-1);
        }
    }

    /**
     * Dropping the view references lets setValuesInViews detect an unbound view and keeps
     * destroyed views from being held by the fragment.
     */
    @Override
    public void onDestroyView() {
        titleLabel = null;
        titleField = null;
        allDayView = null;
        beginDateView = null;
        endDateView = null;
        remindersView = null;
        repeatView = null;
        descriptionField = null;
        deleteButton = null;
        saveButton = null;
        super.onDestroyView();
    }

    /**
     * Removing the watchers here pairs with adding them in onResume, so repeated pause and resume
     * cycles never stack duplicate watchers.
     */
    @Override
    public void onPause() {
        titleField.removeTextChangedListener(titleWatcher);
        descriptionField.removeTextChangedListener(descriptionWatcher);
        super.onPause();
    }

    /**
     * Sets the reminders state active, then fills the views before attaching the watchers, so the
     * programmatic setText calls do not pass through the watchers. setValuesInViews sets the
     * reminders state back to inactive. Edit controls follow canModifyEvent, but the reminders row
     * also stays enabled when reminders exist, so read-only events can still open the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        RemindersDialogState.setActive(true);

        EventEditModel eventEditModel = viewModel.editModel.getValue();

        setValuesInViews(eventEditModel);

        titleField.addTextChangedListener(titleWatcher);
        descriptionField.addTextChangedListener(descriptionWatcher);

        EventEditModel m = viewModel.editModel.getValue();
        boolean canModify = m.instance.canModifyEvent;
        deleteButton.setEnabled(canModify);
        saveButton.setEnabled(canModify);
        titleField.setEnabled(canModify);
        allDayView.setEnabled(canModify);
        beginDateView.setEnabled(canModify);
        endDateView.setEnabled(canModify);
        remindersView.setEnabled(canModify || m.reminders.size() > 0);
        repeatView.setEnabled(canModify);
        descriptionField.setEnabled(canModify);
    }

    /**
     * Fills the views when the fragment becomes visible. onResume fills them again right after.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventEditModel model = viewModel.editModel.getValue();

        setValuesInViews(model);
    }

    /**
     * The checks run in order against the model, not the text field. An empty or null title shows
     * a toast, focuses the title field and opens the keyboard. A begin time of zero or less shows
     * a toast and opens the dates dialog with the start selected. Only a model that passes both
     * checks is passed to TaskRunner as a TaskRunnable built with this fragment.
     */
    public void saveEvent() {
        String title = viewModel.editModel.getValue().instance.title;
        if (title == null || title.length() == 0) {
            ToastUtils.show(Toast.LENGTH_LONG,
                    BaseApplication.instance
                            .getString(StringRes.calendar_edit_event_fragment_introduce_a_title));
            titleField.requestFocus();
            ((BaseActivity) getActivity()).showSoftKeyboard();
            return;
        }

        if (viewModel.editModel.getValue().instance.beginTime <= 0) {
            ToastUtils.show(Toast.LENGTH_LONG,
                    BaseApplication.instance
                            .getString(StringRes.calendar_edit_event_fragment_introduce_a_date));
            displayDatesDialog(null);
            return;
        }
        EventEditModel model = viewModel.editModel.getValue();

        TaskRunner.run
                ("CalendarEditEventFragme",
                        new TaskRunnable
                                (this, model, 5,false), false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            savedInstanceState.containsKey("EVENT_EDIT_MODEL");
        }
    }
}
