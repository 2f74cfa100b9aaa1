/*
 * An abstract fragment that lists the device's contacts and lets the user filter and pick them.
 * Rows are read with a CursorLoader on ContactsContract.Data, and subclasses supply the
 * projection, selection and arguments. Each load's cursor is passed to TaskRunner through a
 * LoaderResultRunnable. Any load needs READ_CONTACTS: onCreate asks for it, and onCreateView,
 * onResume, a scroll to the list's end and reloadData restart the loader only while it is held. A
 * content observer on RawContacts is registered in onResume, unregistered in onPause, and released
 * in onDestroyView.
 */
package com.seldelin.shared.contacts.fragment;

import app.tasks.DispatchRunnable;
import app.tasks.WindowCallback;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.seldelin.shared.BaseApplication;

import app.base.BaseSelectorFragment;

import binding.SharedContactsSelectorFragmentBinding;

import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.calendar.select.CalendarContentObserver;
import app.calendar.select.SelectItemClickListener;

import app.shared.SharedStringIds;
import app.shared.TaskRunner;

import app.config.ContactsConfig;

import app.loader.LoaderResultRunnable;

import app.settings.AccountSelection;

import imagepipeline.config.j_2;

import app.selector.ActionCallback;
import app.selector.ContactsAdapter;
import app.selector.ObserverCallback;
import app.selector.SearchTextWatcher;
import app.selector.SelectorViewModel;

import app.ui.ToastUtils;

/**
 * The view model class reported by getViewModelClass is always SelectorViewModel, whatever VM a
 * subclass binds. Subclasses supply the query parts, the item list and refreshContacts.
 */
public abstract class SharedContactsSelectorFragment<VM extends SelectorViewModel>
        extends BaseSelectorFragment<VM> implements LoaderManager.LoaderCallbacks<Cursor>, AbsListView.OnScrollListener {

    /**
     * This one id is used by both restartLoader and destroyLoader, so at most one contacts load is
     * active at a time.
     */
    public static final int LOADER_ID = 0;
    /**
     * Exists only between onAttach and onDetach. The list, onLoaderReset and onDetach all read its
     * items list.
     */
    public ContactsAdapter adapter;
    /**
     * Created lazily by getContactsObserver and cleared in onDestroyView, so the onResume/onPause
     * register and unregister pair acts on a single instance.
     */
    public CalendarContentObserver contactsObserver;
    /**
     * The totalItemCount at which the last end-of-list reload ran, so that the same row count does
     * not trigger again. It is reset to 0 by onResume and reloadData.
     */
    public int lastLoadedCount;
    public Drawable placeholderDrawable;
    /**
     * Set in onCreateView. onSaveInstanceState tolerates null because state can be saved before a
     * view exists.
     */
    public SharedContactsSelectorFragmentBinding binding;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.adapter = new ContactsAdapter(this);
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        Uri contentUri = ContactsContract.RawContacts.CONTENT_URI;
        // This observer instance is the one later registered in onResume, so both the permission
        // flow and the content resolver drive the same object.
        CalendarContentObserver observer = getContactsObserver();
        WindowCallback permissionCallback = new WindowCallback(this, new ActionCallback(this, 0), observer,
                new ActionCallback(this, 1));
        List permissions = ContactsConfig.defaults;
        if (ContextCompat.checkSelfPermission(requireContext(),
                "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            // The permission is already held. The
            // callback gets true at once and no request or rationale is shown.
            permissionCallback.onPermissionResult(true);
            return;
        }
        // Decide whether a permission rationale should be shown before requesting.
        if (shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {
            // When a rationale is due, control passes to permissionCallback on the UI thread instead of
            // launching the system request from here.
            requireActivity().runOnUiThread(new DispatchRunnable(21, permissionCallback));
            return;
        }
        // Launch the permission request through a launcher registered while the fragment is
        // still being created; the result reaches permissionCallback.
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), permissionCallback::onPermissionResult)
                .launch("android.permission.READ_CONTACTS");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.binding = SharedContactsSelectorFragmentBinding.inflate(inflater, parent);
        // The list scroll state is restored under the same key that onSaveInstanceState writes, "CONTACT_LIST_VIEW".
        // Both places must keep the key in step.
        if (savedInstanceState != null) {
            Parcelable parcelable = savedInstanceState.getParcelable("CONTACT_LIST_VIEW");
            if (parcelable != null) {
                binding.list.onRestoreInstanceState(parcelable);
            }
        }
        // The text is set before SearchTextWatcher is attached, so restoring the query does not
        // fire the watcher.
        binding.filter.setText
                (viewModel.searchQuery.getValue());
        binding.filter.addTextChangedListener(new SearchTextWatcher(this));
        binding.list.setAdapter(this.adapter);
        binding.list.setOnItemClickListener(
                        new SelectItemClickListener(3, this));
        // Reaching the end of the list loads again (onScroll).
        binding.list.setOnScrollListener(this);
        // Both observers use the view lifecycle owner, so they stop delivering once the view is
        // destroyed.
        viewModel
                .searchQuery.observe(getViewLifecycleOwner(), new ObserverCallback(this, 0));
        viewModel
                .loadingState.observe
                (getViewLifecycleOwner(), new ObserverCallback(this, 1));
        // The loader starts here only if the permission is already held. Otherwise loading is left
        // to the permission flow in onCreate and to onResume.
        if (ContextCompat.checkSelfPermission(getActivity(),
                "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            initLoader();
        }
        return this.binding.root;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        SharedContactsSelectorFragmentBinding viewBinding = this.binding;
        if (viewBinding != null) {
            bundle.putParcelable("CONTACT_LIST_VIEW",
                    viewBinding.list.onSaveInstanceState());
        }
    }

    @Override
    public final Class getViewModelClass() {
        return SelectorViewModel.class;
    }

    /**
     * The id argument is ignored.
     */
    @Override
    public final void setProgressVisibility(int id, boolean hidden) {
        // hidden true gives GONE, false gives VISIBLE.
        this.binding.progress.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public abstract ArrayList getContactItems();

    public final CalendarContentObserver getContactsObserver() {
        if (this.contactsObserver == null) {
            this.contactsObserver = new CalendarContentObserver(this,
                    new ActionCallback(this, 0));
        }
        return this.contactsObserver;
    }

    public final void initLoader() {
        // restartLoader drops any earlier load with this id and calls onCreateLoader again, so
        // each call picks up the current query and account state.
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
    }

    /**
     * Returns true only when there was text to clear; an empty or null filter returns false and
     * leaves the field untouched. Clearing the text goes through the attached SearchTextWatcher.
     */
    public boolean clearFilter() {
        if (this.binding.filter.getText() == null || this.binding.filter
                .getText()
                .length() == 0) {
            return false;
        }
        this.binding.filter.setText(null);
        return true;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // With no account name selected and an application that requires one, a long toast is
        // shown, but the loader is still created.
        if (AccountSelection.getSelectedName() == null) {
            BaseApplication application = BaseApplication.instance;
            if (!application.requiresAccount) {
                Account[] accounts = AccountSelection.getAccounts();
                if (accounts != null && accounts.length > 0) {
                    String name = accounts[0].name;
                }
            } else {
                ToastUtils.show(Toast.LENGTH_LONG, application.getString(
                        SharedStringIds.shared_activity_account_not_selected));
            }
        }
        // The loading flag turns on for each new load. onLoaderReset turns it off.
        viewModel.loadingState.setValue(Boolean.TRUE);
        String searchQuery = viewModel.searchQuery.getValue();
        if (!StringUtils.isBlank(searchQuery)) {
            StringUtils.stripAccents(searchQuery.trim()).toLowerCase(Locale.US);
        }

        // The sort order is null, so rows arrive in the provider's default order.
        return new CursorLoader(requireActivity(), ContactsContract.Data.CONTENT_URI, this.getProjection(),
                this.getSelection(), this.getSelectionArgs(), null);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The cursor is handed to TaskRunner under the label "load contacts" rather than processed
        // in this callback.
        TaskRunner.run("load contacts", new LoaderResultRunnable(11, this, cursor), false);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // On reset the adapter's rows are emptied and the list redrawn, so no rows from the
        // previous load stay on screen.
        ContactsAdapter contactsAdapter = this.adapter;
        ArrayList list = contactsAdapter.items;
        if (list != null) {
            list.clear();
            contactsAdapter.notifyDataSetChanged();
        }
        viewModel.loadingState.setValue(Boolean.FALSE);
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Returns unless the last row is visible and the row count has grown since the last
        // trigger. For example, with first 40, 10 visible, total 50 and lastLoadedCount 0: 40 + 10
        // = 50 is not below 50 and 0 < 50, so it reloads and stores 50. Further scrolls at 50 rows
        // then return early.
        if (visibleItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount
                || this.lastLoadedCount >= totalItemCount) {
            return;
        }
        this.lastLoadedCount = totalItemCount;
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null &&
                ContextCompat.checkSelfPermission(hostActivity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            initLoader();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    /** Loads the contacts anew from the start of the list (the filter changed, a contact was picked). */
    public void reloadData() {
        // Zeroing the counter lets the next scroll to the end trigger a load again, even at the
        // same row count.
        this.lastLoadedCount = 0;
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null &&
                ContextCompat.checkSelfPermission(hostActivity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            initLoader();
        }
    }

    public abstract String[] getProjection();

    public abstract String getSelection();

    public abstract String[] getSelectionArgs();

    public abstract void refreshContacts();

    @Override
    public void onDestroyView() {
        // The observer is released before it is unregistered. Unregistering is skipped when no
        // activity is attached, but the field is still cleared.
        CalendarContentObserver contentObserver = this.contactsObserver;
        if (contentObserver != null) {
            contentObserver.release();
            Context context = getActivity();
            if (context != null) {
                context.getContentResolver().unregisterContentObserver(this.contactsObserver);
            }
            this.contactsObserver = null;
        }
        // The list drops its adapter reference, because the adapter outlives the view until
        // onDetach.
        this.binding.list.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        try {
            // Destroying the loader here stops further loader callbacks after detach. Exceptions
            // from either block are caught so that super.onDetach is still reached.
            LoaderManager.getInstance(this).destroyLoader(LOADER_ID);
            ContactsAdapter adapter = this.adapter;
            if (adapter != null) {
                ArrayList contacts = adapter.items;
                if (contacts != null) {
                    contacts.clear();
                    adapter.notifyDataSetChanged();
                }
                // The adapter is nulled here and recreated in onAttach on the next attach.
                this.adapter = null;
            }
        } catch (Exception e) {
        }
        try {
            j_2 factory = j_2.p;
            // Throws with this message when j_2.p is null; the surrounding catch absorbs it.
            Objects.requireNonNull(factory,
                    "ImagePipelineFactory was not initialized!");
            factory.e().a();
        } catch (Exception e) {
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Unregisters under the same permission check that onResume uses to register.
        if (ContextCompat.checkSelfPermission(getActivity(),
                "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            getActivity().getContentResolver().unregisterContentObserver(getContactsObserver());
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts the scroll bookkeeping from zero.
        this.lastLoadedCount = 0;
        if (ContextCompat.checkSelfPermission(requireActivity(),
                "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            // The loader restarts on every resume, so returning after granting the permission
            // elsewhere fills the list.
            initLoader();
        }
        if (ContextCompat.checkSelfPermission(requireActivity(),
                "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            // notifyForDescendants is true, so changes to URIs beneath RawContacts.CONTENT_URI
            // also reach the observer.
            getActivity().getContentResolver().registerContentObserver(ContactsContract.RawContacts.CONTENT_URI,
                    true, getContactsObserver());
        }
    }

}
