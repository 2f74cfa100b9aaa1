/*
 * One shared factory, created when the class loads and backed by FontProviderApi29.
 */
package app.typeface;

import font.FontProviderApi29;
import typeface.TypefaceFactoryBase;

/**
 * The typeface factory of this platform.
 */
public final class TypefaceFactory {
    public static final TypefaceFactoryBase instance = new FontProviderApi29();
}
