package ad.core.model;

/**
 * What a player of ad media reports to (see {@link AdPlayer#setListener}).
 */
public interface SessionTracker {
}
