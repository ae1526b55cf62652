package initialization;

/**
 * Stand-in for the ads SDK's OnInitializationCompleteListener.
 */
public interface InitializationListener {
    void onInitialized(InitializationResult result);
}
