/*
 * Packs many small jobs into one Runnable: kind selects the branch in run(), and the two argument
 * fields carry whatever that branch needs. The branches complete a Task from a Callable, handle
 * activity recreation steps, remove a cache entry, and save an edited calendar event. Others find
 * and select an event instance, deliver font and image progress callbacks, repeat work while a
 * swipe settles, and, for any unlisted kind, continue a service connection. Kinds 7 and 6 chain:
 * kind 7 finds an instance and posts through TaskRunner a kind-6 runnable that refers back to it.
 */
package app.tasks2;

import app.cache.CacheKey;
import app.cache.CacheLockHolder;
import app.calendar.resources.CalendarStrings;
import app.callbacks.InstanceConsumer;
import app.compat.ActivityLifecycleCallbackHolder;
import app.compat.AppCompatRecreation;
import app.connection.ClientConnection;
import app.connection.ConnectionHolder;
import app.connection.ConnectionManager;
import app.connection.ServiceAccessor;
import app.dialog.DialogHelper;
import app.drawables.LayeredDrawable;
import app.fonts.FontCallback;
import app.hierarchy.ImageHierarchy;
import app.images.ImageController;
import app.images.ImageDataSubscriber;
import app.settings.CalendarSettings;
import app.storage.EventStore;
import app.tasks.DispatchRunnable;
import app.shared.TaskRunner;
import calendardata.Clock;
import calendardata.InstanceQueries;
import duration.DurationParser;
import app.util.Consumer;
import app.util.ObserverMap;
import app.widget.SwipeState;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import com.seldelin.calendar.fragments.CalendarEditEventFragment;
import com.seldelin.calendar.fragments.CalendarSelectEventFragment;
import com.seldelin.calendar.helper.EventEditModel;
import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.shared.calendar.provider.model.DateException;
import com.seldelin.shared.calendar.provider.model.Event;
import com.seldelin.shared.calendar.provider.model.Instance;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.navigation.m_2;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

/**
 * The behaviour depends on kind, and firstArg and secondArg are cast differently in each case. A kind must be
 * created with the argument types its case expects, or run() throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {

    public final Object firstArg;
    public final Object secondArg;
    /**
     * Values 0 to 11 have their own case in run(); every other value, including negatives, runs
     * the connection branch.
     */
    public final int kind;

    public TaskRunnable(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * The argument order is secondArg first, then firstArg, the reverse of the first constructor.
     */
    public TaskRunnable(Object secondArg, Object firstArg, int kind, boolean ignored) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * This constructor always creates kind 10, with the view as firstArg and the behaviour as secondArg.
     */
    public TaskRunnable(SwipeDismissBehavior behavior, View view, boolean ignored) {
        this.kind = 10;
        this.secondArg = behavior;
        this.firstArg = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // The task is read from tcs.g. The Callable's return value becomes its result, a
                // CancellationException cancels it, and any other exception is passed to tcs.t.
                m_2 tcs = (m_2) firstArg;
                Task task = (Task) tcs.g;

                try {
                    if (!task.trySetResult(((Callable) secondArg).call())) {
                        // This exception is thrown inside the try, so the final catch passes it to
                        // tcs.t. The one for cancelling is thrown from a catch block and escapes
                        // run().
                        throw new IllegalStateException("Cannot set the result of a completed task.");
                    }
                } catch (CancellationException e) {
                    if (!task.trySetCancelled()) {
                        throw new IllegalStateException("Cannot cancel a completed task.");
                    }
                } catch (Exception e) {
                    tcs.t(e);
                }

                return;
            }
            // Kind 1 stores secondArg as the holder's recreatingToken; kind 2 unregisters the
            // holder in secondArg from the Application in firstArg.
            case 1:
                ((ActivityLifecycleCallbackHolder) firstArg).recreatingToken = secondArg;
                break;
            case 2:
                ((Application) firstArg).unregisterActivityLifecycleCallbacks((ActivityLifecycleCallbackHolder) secondArg);
                break;
            case 3: {
                Object activityThread = this.firstArg;
                Object token = this.secondArg;
                try {
                    // performStopWithReason is used when present, with the reason string added;
                    // otherwise performStop is called with the same token and false.
                    final Method method = AppCompatRecreation.performStopWithReason;
                    if (method != null) {
                        method.invoke(activityThread, token, false, "AppCompat recreation");
                    } else {
                        AppCompatRecreation.performStop.invoke(activityThread, token, false);
                    }
                } catch (RuntimeException e) {
                    // Only a RuntimeException of exactly that class whose message starts with
                    // "Unable to stop" is rethrown. Subclasses and every other throwable are
                    // swallowed, so this step does not fail run().
                    if (e.getClass() == RuntimeException.class
                            && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable e) {
                    // ignore
                }
                break;
            }
            case 4: {
                CacheLockHolder holder = (CacheLockHolder) secondArg;
                // The map is changed while holding holder.lock; it removes entry.key from the map
                // nested two value levels inside entry. The break leaves the switch after the
                // synchronized block releases the lock.
                synchronized (holder.lock) {
                    ObserverMap entry = holder.entry;
                    ((Map) ((ObserverMap) entry.value).value).remove((CacheKey) entry.key);
                    break;
                }
            }
            case 5: {
                CalendarEditEventFragment fragment = (CalendarEditEventFragment) secondArg;
                EventEditModel model = (EventEditModel) firstArg;

                try {
                    Instance instance = model.instance;
                    // A zero timestamp counts as unset and is filled with the current clock time
                    // before saving.
                    if (instance.timestamp == 0L) {
                        instance.timestamp = Clock.getInstance().now();
                    }
                    // an instance without an event id has not been stored yet
                    if (model.instance.eventId == 0L) {
                        EventStore.insertEvent(model);
                    } else {
                        EventStore.updateEvent(model);
                    }
                    // The dirty flag is cleared and the saved broadcast sent only after the insert
                    // or update returned without throwing.
                    CalendarSettings.setDirty(false);
                    Intent refreshIntent = new Intent("com.seldelin.intent.action.calendar.event.changed");
                    refreshIntent.putExtra("com.seldelin.intent.action.calendar.event.changed.status", "com.seldelin.intent.extra.calendar.event.changed.status.saved");
                    BaseApplication.instance.sendBroadcast(refreshIntent);
                    fragment.destroyModels();
                    if (fragment.isAdded()) {
                        // The follow-up DispatchRunnable is posted only while fragment.isAdded()
                        // is true.
                        TaskRunner.post(new DispatchRunnable(17, this));
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown after the saved broadcast, sends the
                    // error status; in that late case both broadcasts go out.
                    Intent refreshIntent = new Intent("com.seldelin.intent.action.calendar.event.changed");
                    refreshIntent.putExtra("com.seldelin.intent.action.calendar.event.changed.status", "com.seldelin.intent.extra.calendar.event.changed.status.saved.error");
                    BaseApplication.instance.sendBroadcast(refreshIntent);
                }
                break;
            }
            // secondArg is the kind-7 runnable that posted this one, and its own secondArg must be the fragment.
            // Nothing happens once the fragment has no activity. For a repeating instance, the
            // user must choose in a dialog before it is selected.
            case 6: {
                Instance instance = (Instance) firstArg;
                CalendarSelectEventFragment fragment = (CalendarSelectEventFragment) ((TaskRunnable) secondArg).secondArg;
                // getActivity() is cast to BaseActivity, so an attached activity of another type
                // throws ClassCastException here.
                if ((BaseActivity) fragment.getActivity() != null) {
                    if (instance.isRepeating) {
                        DialogHelper.showChoiceDialog(fragment.getActivity(), fragment.getString(CalendarStrings.calendar_select_event_fragment_list_item_reccurent_event), fragment.getString(CalendarStrings.calendar_display_period_fragment_modify_all_event), new InstanceConsumer(2, this, instance));
                    } else {
                        CalendarSelectEventFragment.selectInstance(fragment, instance);
                    }
                }
            }
            break;
            case 7:
                // Every exception during the lookup is swallowed, so a failure simply posts
                // nothing.
                try {
                    long end = 0;
                    Event event = (Event) this.firstArg;

                    long start;
                    // For a repeating event the end is start plus parser.toMillis(): start 1000
                    // and 3600000 give end 3601000, and a DateException leaves end 0. Otherwise
                    // end comes from getDtend().
                    if (event.isRepeating()) {
                        try {
                            start = event.getDtstart();
                            String duration = event.getDuration();
                            DurationParser parser = new DurationParser();
                            DurationParser.parse(duration, parser);
                            end = parser.toMillis();
                            end += start;
                        } catch (DateException e) {
                            end = 0L;
                        }
                    } else {
                        end = event.getDtend();
                    }

                    // start is read again because in the repeating branch it is assigned inside a
                    // try and may be unset after a DateException.
                    start = event.getDtstart();
                    Instance instance = InstanceQueries.findInstance(start, end, event.getId());
                    if (instance != null) {
                        // The second constructor puts instance in firstArg and this runnable in
                        // secondArg, the layout case 6 expects.
                        TaskRunner.post(new TaskRunnable(this, instance, 6, false));
                    }

                } catch (Exception e) {
                }
                break;
            case 8: {
                Typeface typeface = (Typeface) secondArg;
                // The callback is read from firstArg's g field; when it is null the typeface is
                // dropped.
                FontCallback callback = (FontCallback) ((m_2) firstArg).g;
                if (callback != null) {
                    callback.onFontRetrieved(typeface);
                }
                break;
            }
            // Kind 9 passes secondArg to the Consumer held in firstArg.
            case 9:
                ((Consumer) firstArg).accept(secondArg);
                break;
            case 10: {
                // While the swipe state reports settling, this runnable reposts itself on the
                // view's next animation frame. It stops once the state is null or no longer
                // settling.
                SwipeState swipeState = ((SwipeDismissBehavior) secondArg).c;
                if (swipeState != null && swipeState.isSettling()) {
                    View view = (View) firstArg;
                    view.postOnAnimation(this);
                }
                break;
            }
            case 11: {
                ImageDataSubscriber subscriber = (ImageDataSubscriber) firstArg;
                com.facebook.datasource.a_2 dataSource = (com.facebook.datasource.a_2) secondArg;
                boolean finished = dataSource.g();
                float progress = dataSource.c();
                ImageController controller = subscriber.controller;
                // When this data source is no longer current for the subscriber's id, the call is
                // logged and dataSource.a() is called instead of updating the view.
                if (!controller.isCurrentDataSource(subscriber.id, dataSource)) {
                    controller.logMessage("ignore_old_datasource @ onProgress", null);
                    dataSource.a();
                } else if (!finished) {
                    ImageHierarchy hierarchy = controller.hierarchy;
                    LayeredDrawable drawable = hierarchy.drawable;
                    // Progress is applied only when the drawable has a layer at index 3. The
                    // batchCount increment and the endBatch call bracket applyProgress.
                    if (drawable.getLayer(3) != null) {
                        drawable.batchCount++;
                        hierarchy.applyProgress(progress);
                        drawable.endBatch();
                    }
                }
                break;
            }
            // Runs for every kind outside 0 to 11. Nothing happens when manager.connections has no
            // entry for holder.key. Otherwise a result whose g field is 0 continues connecting,
            // and any other value goes to connection.onFailure.
            default: {
                ConnectionResult result = (ConnectionResult) firstArg;
                ConnectionHolder holder = (ConnectionHolder) secondArg;
                ConnectionManager manager = holder.manager;
                com.google.android.gms.common.api.a_2 client = holder.client;
                ClientConnection connection = manager.connections.get(holder.key);
                if (connection != null) {
                    if (result.g == 0) {
                        holder.connecting = true;
                        // When client.b() is false, g is called with a null accessor and scopes
                        // from baseClient.x if baseClient.b() is true, else an empty set.
                        if (!client.b()) {
                            try {
                                com.google.android.gms.common.internal.a_2 baseClient = (com.google.android.gms.common.internal.a_2) client;
                                Set scopes = baseClient.b() ? baseClient.x : Collections.EMPTY_SET;
                                ((com.google.android.gms.common.internal.a_2) client).g(null, scopes);
                            } catch (SecurityException e) {
                                ((com.google.android.gms.common.internal.a_2) client).d("Failed to get service from broker.");
                                // After d is called with a message, the SecurityException is
                                // reported as a failure with a ConnectionResult built from 10.
                                connection.onFailure(new ConnectionResult(10), null);
                            }
                        } else if (holder.connecting) {
                            // Otherwise g receives the stored accessor and holder.scopes, but only
                            // when an accessor is present.
                            ServiceAccessor accessor = holder.accessor;
                            if (accessor != null) {
                                Set scopes = holder.scopes;
                                ((com.google.android.gms.common.internal.a_2) client).g(accessor, scopes);
                            }
                        }
                    } else {
                        connection.onFailure(result, null);
                    }
                }
            }
        }
    }
}
