/*
 * Holds one AppDefaults instance that is created once, when the class is first loaded, and shared
 * through a static field.
 */
package app.util;

import defaults.AppDefaults;

public abstract class Globals {

	public static final AppDefaults eventsBinder = new AppDefaults();

}
