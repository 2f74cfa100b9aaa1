/*
 * Hosts the shared contacts and applications selector fragments in a CalendarActivity and checks
 * listing, filtering, paging, permission handling and app selection. setUp adds thirty contacts,
 * each with a name row and a phone row, through the contacts provider registered by the Providers
 * rule. installNotes() adds a launchable package to Robolectric's package manager. show() puts a
 * fragment into android.R.id.content and settles it, and the await helpers poll the main looper
 * until a condition holds. PhoneContactsFragment supplies the query that the contacts selector
 * runs.
 */
package com.seldelin.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seldelin.shared.applications.fragment.SharedApplicationsSelectorFragment;
import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;
import com.seldelin.shared.contacts.provider.model.Contact;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.selector.ApplicationsSelectorViewModel;
import app.selector.SelectorViewModel;

@RunWith(RobolectricTestRunner.class)
public class SelectorsTest {

	private static final String READ_CONTACTS = "android.permission.READ_CONTACTS";
	private static final String NOTES = "com.example.notes";
	private static final String SHORTCUT = "com.seldelin.intent.action.applications.select.app.shortcut";
	/**
	 * The toast expected when the listed notes activity can no longer be found; it ends with the
	 * class name of the component that installNotes registers.
	 */
	private static final String MISSING = "This application is not installed: " + NOTES + ".NotesActivity";

	/** The README's examples. */
	public static class PhoneContactsFragment extends SharedContactsSelectorFragment<SelectorViewModel> {
		/**
		 * Returns the adapter's own list, so numbers() reads exactly the items the list shows.
		 */
		@Override public ArrayList getContactItems() { return adapter.items; }
		/**
		 * DATA1 holds the number in phone rows and the name in name rows, as addContact writes
		 * them.
		 */
		@Override public String[] getProjection() { return new String[]{Data._ID, Data.CONTACT_ID, Data.DISPLAY_NAME, Data.DATA1, Data.MIMETYPE}; }
		@Override public String getSelection() { String q = viewModel.searchQuery.getValue();
			// The MIMETYPE condition keeps only phone rows; a null or blank query adds no name
			// condition, so all thirty contacts are listed.
			return Data.MIMETYPE + " = ?" + (q == null || q.trim().isEmpty() ? "" : " AND " + Data.DISPLAY_NAME + " LIKE ?"); }
		@Override public String[] getSelectionArgs() { String q = viewModel.searchQuery.getValue();
			// The arguments must match the placeholders of getSelection one for one; a query of "
			// stone " is trimmed and becomes %stone%, a substring match on the display name.
			return q == null || q.trim().isEmpty() ? new String[]{Phone.CONTENT_ITEM_TYPE} : new String[]{Phone.CONTENT_ITEM_TYPE, "%" + q.trim() + "%"}; }
		@Override public void refreshContacts() { reloadData(); }
	}

	/**
	 * It adds no overrides: the base class does all the listing, and the tests steer it through
	 * viewModel.launchMode and the action of the host intent.
	 */
	public static class AppPickerFragment extends SharedApplicationsSelectorFragment<ApplicationsSelectorViewModel> {}

	@Rule
	public final Providers providers = new Providers("UTC");
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// i % 3 == 0 gives Bob Stone for 0, 3, …, 27 (ten contacts) and Ann Martin for the other
		// twenty. The numbers run from 0600 to 0629, so 0627 belongs to a Bob Stone and 0628 to an
		// Ann Martin.
		for (int i = 0; i < 30; i++)
			addContact((i % 3 == 0 ? "Bob Stone " : "Ann Martin ") + i, String.format("06%02d", i));
	}

	/** The contacts selector: granted, the phone numbers are listed; the filter narrows them; the end of the list reloads. */
	@Test
	public void contactsListedFilteredAndReloaded() throws Exception {
		// The permission is granted before show(), so the fragment loads at once and never
		// requests it, as the null check below confirms.
		shadowOf(app).grantPermissions(READ_CONTACTS);
		PhoneContactsFragment fragment = show(host(new Intent()), new PhoneContactsFragment());
		await(() -> fragment.adapter.getCount() == 30 && progress(fragment) == View.GONE);
		assertTrue(numbers(fragment).contains("0629"));
		assertNull(shadowOf(fragment.requireActivity()).getLastRequestedPermission());

		// Visible rows 20 to 29 reach the total of 30, so a reload starts and the progress bar
		// shows before the looper is drained.
		fragment.onScroll(fragment.binding.list, 20, 10, 30);
		assertEquals(View.VISIBLE, progress(fragment));
		await(() -> progress(fragment) == View.GONE);
		// A reload without a filter returns the same thirty rows.
		assertEquals(30, fragment.adapter.getCount());

		fragment.binding.filter.setText("stone");
		// Only the ten Bob Stone contacts match stone: 0627 is among them, and 0628, an Ann
		// Martin, is not.
		await(() -> fragment.adapter.getCount() == 10);
		assertTrue(numbers(fragment).contains("0627"));
		assertFalse(numbers(fragment).contains("0628"));
	}

	/** Scrolling reloads only at the end and once per row count; a filter that matches nobody empties the list. */
	@Test
	public void scrollRulesAndFilterWithoutMatch() throws Exception {
		shadowOf(app).grantPermissions(READ_CONTACTS);
		PhoneContactsFragment fragment = show(host(new Intent()), new PhoneContactsFragment());
		await(() -> fragment.adapter.getCount() == 30 && progress(fragment) == View.GONE);
		// 10 + 10 falls short of the total of 30, so nothing reloads and the progress bar stays
		// hidden.
		fragment.onScroll(fragment.binding.list, 10, 10, 30);
		assertEquals(View.GONE, progress(fragment));
		fragment.onScroll(fragment.binding.list, 20, 10, 30);
		assertEquals(View.VISIBLE, progress(fragment));
		await(() -> progress(fragment) == View.GONE);
		// The same position and total come again; the reload for a count of 30 has already run, so
		// it is not repeated.
		fragment.onScroll(fragment.binding.list, 20, 10, 30);
		assertEquals(View.GONE, progress(fragment));

		// No name contains Zoe, so the list empties once the load finishes.
		fragment.binding.filter.setText("Zoe");
		await(() -> fragment.adapter.getCount() == 0 && progress(fragment) == View.GONE);
	}

	/** Without READ_CONTACTS it is requested; granted then, the contacts are listed. */
	@Test
	public void permissionIsRequestedThenListed() throws Exception {
		FragmentActivity activity = host(new Intent());
		PhoneContactsFragment fragment = show(activity, new PhoneContactsFragment());
		// Without the grant, showing the fragment requests READ_CONTACTS and leaves the list
		// empty.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(READ_CONTACTS, request.requestedPermissions[0]);
		assertEquals(0, fragment.adapter.getCount());

		shadowOf(app).grantPermissions(READ_CONTACTS);
		// The grant is set before the result is delivered, so the listing it triggers can read the
		// contacts.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		await(() -> fragment.adapter.getCount() == 30);
	}

	/** A refusal is answered with the denied text; when a rationale is due it is shown instead of a request. */
	@Test
	public void refusedPermissionIsExplained() throws Exception {
		FragmentActivity activity = host(new Intent());
		PhoneContactsFragment fragment = show(activity, new PhoneContactsFragment());
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// A denial brings the denied toast and no contacts.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
		ShadowLooper.idleMainLooper();
		assertEquals("Contacts cannot be listed without access to them.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, fragment.adapter.getCount());

		// Once a rationale is due, a second host shows the rationale toast and makes no request at
		// all.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_CONTACTS, true);
		FragmentActivity second = host(new Intent());
		show(second, new PhoneContactsFragment());
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(second).getLastRequestedPermission());
		assertEquals("Access to your contacts is needed to list them here.", ShadowToast.getTextOfLatestToast());
	}

	/** The applications selector: launchable apps are listed; in launch mode a tap starts the app. */
	@Test
	public void applicationsListedAndLaunched() throws Exception {
		installNotes();
		AppPickerFragment fragment = show(host(new Intent()), new AppPickerFragment());
		// The returned row index of the notes app is used as both position and id of the click.
		int position = await(fragment);
		// In launch mode the tap starts the app, and getNextStartedActivity returns the intent the
		// application recorded.
		fragment.viewModel.launchMode.setValue(true);
		// performItemClick still calls the item click listener with the given position and id when
		// the view is null.
		fragment.binding.list.performItemClick(null, position, position);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(NOTES, started.getComponent().getPackageName());
	}

	/** Asked for a shortcut, a tap returns the app's package and class and closes the activity. */
	@Test
	public void shortcutReturnsPackageAndClass() throws Exception {
		installNotes();
		// The host intent carries the shortcut action, so a tap answers with a result instead of
		// starting the app.
		FragmentActivity activity = host(new Intent(SHORTCUT));
		AppPickerFragment fragment = show(activity, new AppPickerFragment());
		int position = await(fragment);
		fragment.binding.list.performItemClick(null, position, position);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The extras name the package and the activity class that installNotes registered.
		assertEquals(NOTES, result.getStringExtra("com.seldelin.intent.extra.applications.select.app.shortcut.package"));
		assertEquals(NOTES + ".NotesActivity", result.getStringExtra("com.seldelin.intent.extra.applications.select.app.shortcut.class"));
		assertTrue(activity.isFinishing());
	}

	/** An app removed after it was listed is reported missing, in either mode, and nothing starts. */
	@Test
	public void removedApplicationIsReported() throws Exception {
		installNotes();
		FragmentActivity activity = host(new Intent(SHORTCUT));
		AppPickerFragment fragment = show(activity, new AppPickerFragment());
		int position = await(fragment);
		// The package is removed after the list was loaded, so the row is still there while the
		// app is gone.
		shadowOf(app.getPackageManager()).deletePackage(NOTES);
		fragment.binding.list.performItemClick(null, position, position);
		ShadowLooper.idleMainLooper();
		assertEquals(MISSING, ShadowToast.getTextOfLatestToast());
		// The activity stays open after the missing-app toast.
		assertFalse(activity.isFinishing());

		fragment.viewModel.launchMode.setValue(true);
		// Clearing the toasts makes the next check prove that launch mode showed a toast of its
		// own, not the one from the shortcut attempt.
		ShadowToast.reset();
		fragment.binding.list.performItemClick(null, position, position);
		ShadowLooper.idleMainLooper();
		assertEquals(MISSING, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	private void addContact(String name, String number) {
		ContentResolver resolver = app.getContentResolver();
		// A raw contact is inserted first; its id, parsed from the returned URI, links both data
		// rows to it.
		long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, raw);
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		values.put(Data.DATA1, name);
		resolver.insert(Data.CONTENT_URI, values);
		// The same values are reused, so the phone row keeps the raw contact id and only its
		// mimetype and data change.
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Data.DATA1, number);
		resolver.insert(Data.CONTENT_URI, values);
	}

	/**
	 * Registers the package, its NotesActivity component and a MAIN/LAUNCHER intent filter on that
	 * component, so a query for launcher activities resolves to this app.
	 */
	private void installNotes() throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = NOTES;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = NOTES;
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName component = new ComponentName(NOTES, NOTES + ".NotesActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	private static FragmentActivity host(Intent intent) {
		// CalendarActivity serves only as host; the given intent is what makes it a shortcut
		// request or not.
		return Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
	}

	private static int progress(PhoneContactsFragment fragment) {
		return fragment.binding.progress.getVisibility();
	}

	private static <F extends Fragment> F show(FragmentActivity activity, F fragment) {
		// commitNow runs the transaction at once, so the fragment's views exist before the looper
		// is drained; replacing android.R.id.content puts the fragment over the activity's own
		// screen.
		activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
		ShadowLooper.idleMainLooper();
		return fragment;
	}

	private static ArrayList<String> numbers(PhoneContactsFragment fragment) {
		ArrayList<String> numbers = new ArrayList<>();
		for (Object contact : fragment.getContactItems())
			numbers.add(((Contact) contact).data);
		return numbers;
	}

	/** Waits for the notes app in the list, and returns its position. */
	private static int await(AppPickerFragment fragment) throws Exception {
		// Polls until the notes app is listed; notes() then finds its index once more to return
		// it.
		await(() -> notes(fragment) >= 0);
		return notes(fragment);
	}

	private static int notes(AppPickerFragment fragment) {
		for (int i = 0; i < fragment.adapter.getCount(); i++)
			if (NOTES.equals(((com.seldelin.shared.applications.provider.model.Application) fragment.adapter.getItem(i)).getPackageName()))
				return i;
		// -1 means the notes package is not among the rows yet.
		return -1;
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// The loop gives loading about five seconds; if the condition is still false after that,
		// the final assertion fails the test.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}
}
