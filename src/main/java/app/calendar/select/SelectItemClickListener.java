/*
 * Handles item taps for four kinds of list, chosen by kind, with target cast to the type that kind
 * expects. Kind 0 selects an event in a CalendarSelectEventFragment, 1 picks a day in a
 * CalendarGridView, 2 opens or returns an app from an applications selector, and any other value
 * acts on a contacts selector. A target of the wrong type for its kind makes the cast throw
 * ClassCastException. Branches 0 to 2 return quietly on null views, items or references, while the
 * last one logs and shows an error toast for a null item.
 */
package app.calendar.select;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.applications.ApplicationErrors;
import app.dialog.DialogHelper;
import app.packages.PackageHelper;
import app.selector.ApplicationsSelectorViewModel;
import app.shared.SharedStringIds;
import app.shared.TaskRunner;
import app.tasks2.TaskRunnable;
import app.ui.ToastUtils;

import calendar.list.EventViewHolder;

import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragment;
import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsFragmentVM;
import com.seldelin.calendar.fragments.CalendarSelectEventFragment;
import com.seldelin.calendar.widget.CalendarGridView;
import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.shared.applications.fragment.SharedApplicationsSelectorFragment;
import com.seldelin.shared.applications.provider.model.Application;
import com.seldelin.shared.calendar.provider.model.Event;
import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;
import com.seldelin.shared.contacts.provider.model.Contact;

import java.util.Date;

public final class SelectItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Only 0, 1 and 2 are matched explicitly; every other value runs the contacts branch.
     */
    public final int kind;
    /**
     * Held as Object and cast inside onItemClick, so whether its type matches kind is only checked
     * when a click arrives.
     */
    public final Object target;

    public SelectItemClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        switch (kind) {
            case 0: {
                CalendarSelectEventFragment fragment = (CalendarSelectEventFragment) target;

                // The event comes from the EventViewHolder stored as the clicked view's tag, not
                // from the adapter position; a null view, tag or event ends the click with no
                // effect.
                if (view != null) {
                    EventViewHolder holder = (EventViewHolder) view.getTag();
                    if (holder != null) {
                        Event event = holder.event;
                        if (event != null) {
                            // Clearing the host's busy state is best effort: a null activity is
                            // skipped, and any exception here, including a host that is not a
                            // BaseActivity, is swallowed so the selection still goes ahead.
                            try {
                                if (fragment.getActivity() != null) {
                                    ((BaseActivity) fragment.getActivity()).setBusy(false);
                                }
                            } catch (Exception e) {
                                // ignored
                            }

                            // The fragment and event are handed to a TaskRunnable, which
                            // TaskRunner runs under the label Event Selected.
                            TaskRunner.run("Event Selected", new TaskRunnable(fragment, event, 7, false), false);
                        }
                    }
                }

                break;
            }

            case 1: {
                CalendarGridView gridView = (CalendarGridView) target;

                // Both the grid's fragmentReference and the fragment it yields are checked, so a
                // click after the fragment is gone does nothing.
                if (gridView.fragmentReference != null) {
                    CalendarDisplayPeriodEventsFragment fragment = (CalendarDisplayPeriodEventsFragment) gridView.fragmentReference.get();
                    if (fragment != null) {
                        // position indexes adapter.cells directly. A cell whose date is null is
                        // ignored.
                        Date selectedDate = gridView.adapter.cells[position].date;
                        if (selectedDate != null) {
                            // The date is stored before periodType becomes DAY, so the chosen day
                            // is already in the view model when the period change is published.
                            fragment.viewModel.setDate(selectedDate);
                            fragment.viewModel.periodType.setValue(CalendarDisplayPeriodEventsFragmentVM.PeriodType.DAY);
                        }
                    }
                }

                break;
            }

            case 2: {
                SharedApplicationsSelectorFragment fragment = (SharedApplicationsSelectorFragment) target;

                // The item is read from the fragment's adapter at position; a null item ends the
                // click.
                Application application = (Application) fragment.adapter.getItem(position);
                if (application != null) {
                    try {
                        if (fragment.getActivity() != null) {
                            ((BaseActivity) fragment.getActivity()).setBusy(false);
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                    try {
                        // Boolean.TRUE.equals treats a null launchMode like false, so only an
                        // explicit true takes the direct-open path; this cast and everything below
                        // sit in a try whose failures are ignored.
                        if (Boolean.TRUE.equals(((ApplicationsSelectorViewModel) fragment.viewModel).launchMode.getValue())) {
                            try {
                                // A package that findPackage cannot locate, or a launch that
                                // throws ActivityNotFoundException, is reported as missing instead
                                // of opened.
                                if (PackageHelper.findPackage(application.getPackageName()) == null) {
                                    ApplicationErrors.reportMissing(application);
                                } else {
                                    DialogHelper.openApplication(application.getPackageName());
                                }
                            } catch (ActivityNotFoundException error) {
                                ApplicationErrors.reportMissing(application);
                            }
                        } else {
                            try {
                                if (PackageHelper.findPackage(application.getPackageName()) == null) {
                                    ApplicationErrors.reportMissing(application);
                                } else {
                                    Intent runningIntent = fragment.getActivity().getIntent();
                                    // Only an activity started with the shortcut action returns
                                    // the choice as a result; any other action launches the app.
                                    if ("com.seldelin.intent.action.applications.select.app.shortcut".equals(runningIntent.getAction())) {
                                        // shortcut mode
                                        Intent resultIntent = new Intent();  // create the return intent
                                        // The result carries both the package name and the class
                                        // name, under separate extras.
                                        resultIntent.putExtra("com.seldelin.intent.extra.applications.select.app.shortcut.package", application.getPackageName());
                                        resultIntent.putExtra("com.seldelin.intent.extra.applications.select.app.shortcut.class", application.getClassName());
                                        // An activity embedded in a parent passes the result
                                        // through that parent; a top-level activity sets it on
                                        // itself.
                                        if (fragment.getActivity().getParent() == null) {
                                            fragment.getActivity().setResult(Activity.RESULT_OK, resultIntent);
                                        } else {
                                            fragment.getActivity().getParent().setResult(Activity.RESULT_OK, resultIntent);
                                        }
                                        // The action is cleared on the activity's own intent
                                        // before finishing, so any later read of that intent no
                                        // longer sees shortcut mode.
                                        runningIntent.setAction("");
                                        fragment.getActivity().finish();
                                    } else {
                                        fragment.startActivity(application.getIntent());
                                    }
                                }
                            } catch (ActivityNotFoundException error) {
                                ApplicationErrors.reportMissing(application);
                            } catch (Exception error) {
                                ToastUtils.show(Toast.LENGTH_LONG, BaseApplication.instance.getString(SharedStringIds.shared_applications_selector_fragment_app_launch_error) + application.getLabel());
                            }
                        }
                    } catch (Exception e) {
                        // ignored
                    }

                }

                break;
            }

            default: {
                SharedContactsSelectorFragment fragment = (SharedContactsSelectorFragment) target;

                // A null item is logged under the
                // SharedContactsSelectorFragment.onCreateView.onItemClick tag and reported with a
                // short error toast.
                Object item = fragment.adapter.getItem(position);
                if (item == null) {
                    BaseApplication.logError("SharedContactsSelectorFragment.onCreateView.onItemClick", new Exception("Null contact item!"));
                    ToastUtils.show(Toast.LENGTH_SHORT, fragment.getString(SharedStringIds.shared_error));
                } else {

                    // A non-null item must be a Contact or this cast throws; after the cast the
                    // click reloads the fragment's data.
                    Contact contact = (Contact) item;

                    fragment.reloadData();
                }

                break;
            }
        }
    }

}
