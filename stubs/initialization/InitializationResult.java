package initialization;

/**
 * Stand-in for the ads SDK's InitializationStatus: what the initialisation found.
 */
public final class InitializationResult {
}
