/*
 * Holds integer identifiers for attributes as public static fields, so other code refers to each
 * one by name instead of repeating the raw number.
 */
package app.resources;

/**
 * The class is abstract and has only static members, so it acts purely as a namespace; the fields
 * are not final, so any code can reassign them at run time.
 */
@SuppressWarnings("unused")
public abstract class AttrIds {
    public static int alpha = 2130968627;
    public static int font = 2130969116;
    public static int fontProviderAuthority = 2130969124;
    public static int fontProviderCerts = 2130969125;
    public static int fontProviderFallbackQuery = 2130969126;
    public static int fontProviderFetchStrategy = 2130969127;
    public static int fontProviderFetchTimeout = 2130969128;
    public static int fontProviderPackage = 2130969129;
    public static int fontProviderQuery = 2130969130;
    public static int fontProviderSystemFontFamily = 2130969131;
    public static int fontStyle = 2130969132;
    public static int fontVariationSettings = 2130969133;
    public static int fontWeight = 2130969134;
    public static int lStar = 2130969244;
    public static int nestedScrollViewStyle = 2130969496;
    public static int queryPatterns = 2130969565;
    public static int shortcutMatchRequired = 2130969636;
    public static int ttcIndex = 2130969907;
}
