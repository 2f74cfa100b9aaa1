/*
 * Lists every launcher activity on the device, loaded off the main thread and sorted by label.
 * onCreateView binds the list, hides the filter, links the progress view to the view model's
 * loadingState and starts loading. The background task builds and sorts Application objects, then
 * posts them to the adapter and clears loadingState. Taps go to a kind-2 SelectItemClickListener
 * given this fragment.
 */
package com.seldelin.shared.applications.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import binding.SharedContactsSelectorFragmentBinding;

import com.seldelin.shared.applications.provider.model.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.BaseSelectorFragment;
import app.calendar.select.SelectItemClickListener;
import app.selector.ApplicationsAdapter;
import app.selector.ApplicationsSelectorViewModel;
import app.shared.TaskRunner;

/**
 * Lists the launchable applications (library part: a caller supplies the subclass). A tap
 * (SelectItemClickListener kind 2) starts the application when the view model's launchMode is
 * TRUE; otherwise, when the activity was started with the action
 * com.seldelin.intent.action.applications.select.app.shortcut, the application's package and class
 * are returned as the activity's result.
 */
public abstract class SharedApplicationsSelectorFragment<VM extends ApplicationsSelectorViewModel>
        extends BaseSelectorFragment<VM> {

    /**
     * A field of the fragment, not of its view, so the adapter outlives view recreation;
     * onDestroyView detaches it from the old list.
     */
    public final ApplicationsAdapter adapter = new ApplicationsAdapter();
    public SharedContactsSelectorFragmentBinding binding;

    @Override
    public Class getViewModelClass() {
        // Always the base view model class, whatever VM a subclass declares.
        return ApplicationsSelectorViewModel.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.binding = SharedContactsSelectorFragmentBinding.inflate(inflater, parent);
        // The applications are few: they are listed whole, with no filter.
        binding.filter.setVisibility(View.GONE);
        ListView listView = binding.list;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectItemClickListener(2, this));
        // TRUE shows the progress view; FALSE and null both hide it, since !TRUE.equals(null) is
        // true.
        viewModel.loadingState.observe(getViewLifecycleOwner(),
                loading -> setProgressVisibility(0, !Boolean.TRUE.equals(loading)));
        // Runs on every view creation, so coming back to the screen reads the applications again.
        loadApplications();
        return binding.root;
    }

    @Override
    public void setProgressVisibility(int id, boolean hidden) {
        if (binding != null) {
            binding.progress.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /** Reads the launcher activities in the background and shows them sorted by label. */
    public void loadApplications() {
        // Set before the task starts, so the progress view shows at once.
        viewModel.loadingState.setValue(Boolean.TRUE);
        // Read here, outside the task, because requireContext throws once the fragment is
        // detached; the task keeps only the package manager.
        PackageManager packageManager = requireContext().getPackageManager();
        TaskRunner.run("load applications", () -> {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> infos = packageManager.queryIntentActivities(launcher, 0);
            ArrayList<Application> applications = new ArrayList<>();
            for (ResolveInfo info : infos) {
                Application application = new Application(info.activityInfo.packageName, info.activityInfo.name);
                // Without refresh, the label stays the class name and there is no icon.
                application.refresh();
                applications.add(application);
            }
            // String.valueOf stops a null label from breaking the sort: it compares as the text
            // "null".
            Collections.sort(applications, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(
                    String.valueOf(a.getLabel()), String.valueOf(b.getLabel())));
            // The sorted list reaches the adapter only through TaskRunner.post, and loadingState
            // turns FALSE after the items are set.
            TaskRunner.post(() -> {
                adapter.setItems(applications);
                viewModel.loadingState.setValue(Boolean.FALSE);
            });
        }, false);
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // Detaches the long-lived adapter from the old list view before the binding's views go
            // away.
            binding.list.setAdapter(null);
        }
        super.onDestroyView();
    }
}
