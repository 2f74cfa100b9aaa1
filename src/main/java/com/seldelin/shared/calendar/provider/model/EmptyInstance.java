/*
 * An Instance subclass that adds no state or behaviour; only its type marks a placeholder row.
 */
package com.seldelin.shared.calendar.provider.model;

/**
 * A placeholder row in the event lists: it shows only its title ("no event" and the like) and
 * stands for no event of the provider.
 */
public class EmptyInstance extends Instance {

    private static final long serialVersionUID = 1L;
}
