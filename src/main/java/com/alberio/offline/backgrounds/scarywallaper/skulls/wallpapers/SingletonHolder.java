package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

/**
 * Singleton helper class for lazy initialization.
 */
public final class SingletonHolder {

    private SingletonHolder() {
    }

    /**
     * Thread safe singleton implementation.
     */
    static final class InstanceHolder {
        /**
         * Nested holder class, so the JVM creates INSTANCE only on first access to InstanceHolder,
         * and class initialization makes that creation thread-safe.
         */
        public static final SingletonHolder INSTANCE = new SingletonHolder();
    }
}
