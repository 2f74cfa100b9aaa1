/*
 * A mutable record whose public fields are filled in after construction; each starts at zero,
 * false or null.
 */
package fontresource;

/**
 * One font file of a font family resource.
 */
public final class FontFileEntry {
    public int weight;
    public boolean italic;
    public String variationSettings;
    public int ttcIndex;
    public int resourceId;
}
