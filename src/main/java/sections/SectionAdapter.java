/*
 * Lets the list ask, for each view type, whether rows of that type are section headers.
 */
package sections;

/**
 * An adapter whose rows of some view types are section headers, which PinnedSectionListView keeps
 * pinned at the top of the list while their section scrolls.
 */
public interface SectionAdapter {
	boolean isSectionType(int viewType);
}
