/*
 * Holds the constant permission list that the contacts selector requests.
 */
package app.config;

import java.util.Collections;
import java.util.List;

/**
 * What the contacts selector needs: the permissions it asks for.
 */
public final class ContactsConfig {

    /**
     * singletonList is immutable, so callers cannot add or remove permissions.
     */
    public static final List<String> defaults = Collections.singletonList("android.permission.READ_CONTACTS");
}
