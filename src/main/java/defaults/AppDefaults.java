package defaults;

/**
 * The app-wide shared instance kept in Globals.eventsBinder (no caller reads members of it).
 */
public final class AppDefaults {
}
