// Stand-in for the Android support library's FragmentManager, over the framework's manager.
package android.support.v4.app;

/**
 * No public methods, unlike the library's.
 */
public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
