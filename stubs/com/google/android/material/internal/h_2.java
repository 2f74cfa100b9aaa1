// Stand-in for Material Components' MaterialCheckable.OnCheckedChangeListener under its shrunk
// name h_2 (internal package): the group-side listener a chip holds. Only what the app uses.
package com.google.android.material.internal;

/**
 * Declares no method; Material's listener has onCheckedChanged(checkable, isChecked).
 */
public interface h_2 {
}
