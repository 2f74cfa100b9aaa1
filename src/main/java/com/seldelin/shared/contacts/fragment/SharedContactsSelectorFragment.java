package com.seldelin.shared.contacts.fragment;

import app.tasks.DispatchRunnable;
import app.tasks.TaskNavigation;
import app.tasks.WindowCallback;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.activity.n_2;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.r3_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.d0_2;
import androidx.fragment.app.o0_2;
import androidx.fragment.app.w_2;
import androidx.fragment.app.x_2;

import com.seldelin.shared.BaseApplication;

import app.base.BaseSelectorFragment;

import app.util2.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.calendar.select.CalendarContentObserver;
import app.calendar.select.SelectItemClickListener;

import app.shared.SharedStringIds;
import app.shared.TaskRunner;

import app.config.ContactsConfig;

import imagepipeline.config.j_2;

import app.selector.ActionCallback;
import app.selector.ContactsAdapter;
import app.selector.ObserverCallback;
import app.selector.SearchTextWatcher;
import app.selector.SelectorViewModel;

import app.observer.ContentObserverBase;

import app.ui.ToastUtils;

import app.launch.LaunchRequest;

public abstract class SharedContactsSelectorFragment<VM extends SelectorViewModel>
        extends BaseSelectorFragment<VM> implements l1.a_2, AbsListView.OnScrollListener {

    public static final int LOADER_ID = 0;
    public ContactsAdapter adapter;
    public CalendarContentObserver contactsObserver;
    public int lastLoadedCount;
    public Drawable placeholderDrawable;
    public r3_2 binding;

    @Override
    public final void y(Context context) {
        super.y(context);
        this.adapter = new ContactsAdapter(this);
    }

    @Override
    public final void z(Bundle savedState) {
        super.z(savedState);
        Uri contentUri = ContactsContract.RawContacts.CONTENT_URI;
        ContentObserverBase observer = getContactsObserver();
        boolean shouldShow = false;
        WindowCallback callback3 = new WindowCallback(this, new ActionCallback(this, 0), observer,
                new ActionCallback(this, 1));
        List permissions = ContactsConfig.defaults;
        if (e0.d_2.a(I(),
                "android.permission.READ_CONTACTS") == 0) {
            // The permission is already held, since a result of 0 is treated as granted. The
            // callback gets true at once and no request or rationale is shown.
            callback3.onPermissionResult(true);
            return;
        }
        // Decide whether a permission rationale should be shown before requesting.
        d0_2 host = this.z;
        if (host != null) {
            Activity activity = host.l;
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 33
                    || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.READ_CONTACTS")) {
                if (sdk >= 32) {
                    shouldShow = activity.shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS");
                } else if (sdk == 31) {
                    try {
                        PackageManager packageManager = activity.getApplication().getPackageManager();
                        Class<?>[] parameterTypes = {String.class};
                        shouldShow = (Boolean) PackageManager.class
                                .getMethod("shouldShowRequestPermissionRationale", parameterTypes)
                                .invoke(packageManager, "android.permission.READ_CONTACTS");
                    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                        shouldShow = activity.shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS");
                    }
                } else {
                    shouldShow = activity.shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS");
                }
            }
        }
        if (shouldShow) {
            // When a rationale is due, control passes to callback3 on the UI thread instead of
            // launching the system request from here.
            H().runOnUiThread(new DispatchRunnable(21, callback3));
            return;
        }
        o0_2 contract = new o0_2(2);
        com.google.android.material.search.a_2 callback = new com.google.android.material.search.a_2(10, callback3);
        w_2 registry = new w_2(this);
        // Launchers can only be registered while the fragment is still early in its lifecycle, so
        // this throws before any registration is attempted once the state field c is above 1.
        if (this.c > 1) {
            throw new IllegalStateException("Fragment " + this + " is attempting to " +
                    "registerForActivityResult after being created. Fragments must call " +
                    "registerForActivityResult() before they are created (i.e. " +
                    "initialization, onAttach(), or onCreate()).");
        }
        AtomicReference<LaunchRequest> out = new AtomicReference<>();

        // G is expected to fill out with the launch request. If it is still empty afterwards,
        // nothing was registered, and launching would have no registry entry to use.
        G(new x_2(this, registry, out, contract, callback));

        LaunchRequest launchRequest = out.get();
        if (launchRequest == null) {
            throw new IllegalStateException("Operation cannot be started before fragment is in " +
                    "created state");
        }
        // Launch the permission request through the registered result registry.
        switch (launchRequest.kind) {
            case 0: {
                androidx.activity.result.a_2 resultRegistry = launchRequest.registry;
                LinkedHashMap requestCodes = resultRegistry.b;
                ArrayList launchedKeys = resultRegistry.d;
                String key = launchRequest.key;
                Object requestCode = requestCodes.get(key);
                o0_2 requestContract = (o0_2) launchRequest.contract;
                if (requestCode == null) {
                    String message = "Attempting to launch an unregistered ActivityResultLauncher with contract "
                            + requestContract
                            + " and input android.permission.READ_CONTACTS. You must ensure the ActivityResultLauncher is registered before calling launch().";
                    throw new IllegalStateException(message.toString());
                }
                // Request codes are stored as boxed numbers keyed by the launcher key.
                int intValue = ((Number) requestCode).intValue();
                // The key is recorded as launched before the launch. If the launch throws, the key
                // is removed again so it is not left marked as launched.
                launchedKeys.add(key);
                try {
                    resultRegistry.b(intValue, requestContract, "android.permission.READ_CONTACTS");
                    break;
                } catch (Exception e) {
                    launchedKeys.remove(key);
                    throw e;
                }
            }
            default: {
                androidx.activity.result.a_2 resultRegistry = launchRequest.registry;
                ArrayList launchedKeys = resultRegistry.d;
                LinkedHashMap requestCodes = resultRegistry.b;
                String key = launchRequest.key;
                Object requestCode = requestCodes.get(key);
                ToastUtils requestContract = launchRequest.contract;
                if (requestCode == null) {
                    String message = "Attempting to launch an unregistered ActivityResultLauncher with contract "
                            + requestContract
                            + " and input android.permission.READ_CONTACTS. You must ensure the ActivityResultLauncher is registered before calling launch().";
                    throw new IllegalStateException(message.toString());
                }
                int intValue = ((Number) requestCode).intValue();
                launchedKeys.add(key);
                try {
                    resultRegistry.b(intValue, requestContract, "android.permission.READ_CONTACTS");
                    break;
                } catch (Exception e) {
                    launchedKeys.remove(key);
                    throw e;
                }
            }
        }
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.binding = r3_2.a(inflater, parent);
        // The list scroll state is restored under the same key that C writes, "CONTACT_LIST_VIEW".
        // Both places must keep the key in step.
        if (savedInstanceState != null) {
            Parcelable parcelable = savedInstanceState.getParcelable("CONTACT_LIST_VIEW");
            if (parcelable != null) {
                ((ListView) binding.i).onRestoreInstanceState(parcelable);
            }
        }
        ((AppCompatEditText) binding.h).setText
                ((CharSequence) ((SelectorViewModel) viewModel).searchQuery.d());
        ((AppCompatEditText) binding.h).addTextChangedListener(new SearchTextWatcher(this));
        ((ListView) binding.i).setAdapter(this.adapter);
        ((ListView) binding.i).setOnItemClickListener(
                        new SelectItemClickListener(3, this));
        ((SelectorViewModel) viewModel)
                .searchQuery.e(s(), new ObserverCallback(this, 0));
        ((SelectorViewModel) viewModel)
                .loadingState.e
                (s(), new ObserverCallback(this, 1));
        // The loader starts here only if the permission is already held. Otherwise loading is left
        // to the permission flow in z and to onResume.
        if (e0.d_2.a(k(),
                "android.permission.READ_CONTACTS") == 0) {
            initLoader();
        }
        return (LinearLayout) this.binding.c;
    }

    @Override
    public final void C(Bundle bundle) {
        r3_2 viewBinding = this.binding;
        // binding can be null when no view was created, in which case nothing is saved.
        if (viewBinding != null) {
            bundle.putParcelable("CONTACT_LIST_VIEW",
                    ((ListView) viewBinding.i).onSaveInstanceState());
        }
    }

    @Override
    public final Class getViewModelClass() {
        return SelectorViewModel.class;
    }

    /**
     * The id argument is ignored. 8 is View.GONE and 0 is View.VISIBLE.
     */
    @Override
    public final void setProgressVisibility(int id, boolean hidden) {
        ((LinearLayout) this.binding.g).setVisibility(hidden ? 8 : 0);
    }

    public abstract ArrayList getContactItems();

    public final ContentObserverBase getContactsObserver() {
        // The observer is created lazily and reused until onDestroyView clears it.
        if (this.contactsObserver == null) {
            this.contactsObserver = new CalendarContentObserver(this,
                    new com.google.android.material.search.a_2(13, this));
        }
        return this.contactsObserver;
    }

    public final void initLoader() {
        ToastUtils.startLoader(0, this, TaskNavigation.of(this));
    }

    public boolean clearFilter() {
        // This returns true only when there was text to clear. An empty or null field leaves
        // everything unchanged and returns false.
        if (((AppCompatEditText) this.binding.h).getText() == null || ((AppCompatEditText) this.binding.h)
                .getText()
                .length() == 0) {
            return false;
        }
        ((AppCompatEditText) this.binding.h).setText(null);
        return true;
    }

    @Override
    public final m1.e_2 d(int id) {
        if (android.support.v4.media.session.f.k() == null) {
            BaseApplication application = BaseApplication.instance;
            if (!application.requiresAccount) {
                Account[] accounts = android.support.v4.media.session.f.g();
                if (accounts != null && accounts.length > 0) {
                    Account first = accounts[0];
                    String name = first.name;
                }
            } else {
                ToastUtils.showToast(1, application.getString(
                        SharedStringIds.shared_activity_account_not_selected));
            }
        }
        ((SelectorViewModel) viewModel).loadingState.i(Boolean.TRUE);
        String searchQuery = (String) ((SelectorViewModel) viewModel).searchQuery.d();
        if (!StringUtils.isBlank(searchQuery)) {
            StringUtils.stripAccents(searchQuery.trim()).toLowerCase(Locale.US);
        }

        // Subclasses supply the projection, selection and arguments. A null sort order leaves the
        // ordering to the provider.
        return new m1.c_2(H(), ContactsContract.Data.CONTENT_URI, this.getProjection(),
                this.getSelection(), this.getSelectionArgs(), null);
    }

    @Override
    public final void e(m1.e_2 loader, Object obj) {
        // The cursor is handed to a runner task named "load contacts" instead of being read inline
        // here.
        TaskRunner.run("load contacts", new n_2(11, this, (Cursor) obj), false);
    }

    @Override
    public final void b(m1.e_2 loader) {
        ContactsAdapter contactsAdapter = this.adapter;
        ArrayList list = contactsAdapter.items;
        // items may be null. In that case there is nothing to clear and no change notification is
        // sent.
        if (list != null) {
            list.clear();
            contactsAdapter.notifyDataSetChanged();
        }
        ((SelectorViewModel) viewModel).loadingState.i(Boolean.FALSE);
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The loader restarts only when the last row is visible and the list has grown past the
        // count already handled. For example, with first=10, visible=10 and total=20, it reloads
        // once and sets lastLoadedCount to 20. Further scrolls at total=20 return early.
        if (visibleItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount
                || this.lastLoadedCount >= totalItemCount) {
            return;
        }
        this.lastLoadedCount = totalItemCount;
        FragmentActivity hostActivity = k();
        if (hostActivity != null &&
                e0.d_2.a(hostActivity, "android.permission.READ_CONTACTS") == 0) {
            initLoader();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    public abstract String[] getProjection();

    public abstract String getSelection();

    public abstract String[] getSelectionArgs();

    public abstract void refreshContacts();

    @Override
    public void onDestroyView() {
        // The observer is released, unregistered and then nulled, so the next getContactsObserver
        // call builds a new one.
        ContentObserverBase contentObserver = this.contactsObserver;
        if (contentObserver != null) {
            contentObserver.release();
            Context context = k();
            if (context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                ContentObserverBase contentObserver2 = this.contactsObserver;
                contentResolver.unregisterContentObserver(contentObserver2);
            }
            this.contactsObserver = null;
        }
        ((ListView) this.binding.i).setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Failures in cleanup are swallowed so that super.onDetach is always reached.
        try {
            TaskNavigation.of(this).popBackStack(0);
            ContactsAdapter adapter = this.adapter;
            if (adapter != null) {
                ArrayList contacts = adapter.items;
                if (contacts != null) {
                    contacts.clear();
                    adapter.notifyDataSetChanged();
                }
                // The adapter is nulled here and recreated in y on the next attach.
                this.adapter = null;
            }
        } catch (Exception _ex) {
        }
        try {
            j_2 factory = j_2.p;
            f4.f.d(factory,
                    "ImagePipelineFactory was not initialized!");
            factory.e().a();
        } catch (Exception _ex) {
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        // The observer is unregistered only when the permission is held, which matches the
        // condition under which onResume registers it.
        if (e0.d_2.a(k(),
                "android.permission.READ_CONTACTS") == 0) {
            ContentResolver contentResolver = k().getContentResolver();
            ContentObserverBase contentObserver = getContactsObserver();
            contentResolver.unregisterContentObserver(contentObserver);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is reset so the scroll check can trigger a reload again after the fragment
        // resumes.
        this.lastLoadedCount = 0;
        if (e0.d_2.a(H(),
                "android.permission.READ_CONTACTS") == 0) {
            initLoader();
        }
        if (e0.d_2.a(H(),
                "android.permission.READ_CONTACTS") == 0) {
            // With the second argument set to true, changes to any URI under RawContacts also
            // notify the observer. This registration is undone in onPause under the same
            // permission check.
            k().getContentResolver().registerContentObserver(ContactsContract.RawContacts.CONTENT_URI,
                    true, getContactsObserver());
        }
    }

}
