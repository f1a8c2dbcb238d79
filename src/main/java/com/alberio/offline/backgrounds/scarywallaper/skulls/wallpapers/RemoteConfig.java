package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import java.util.HashMap;
import java.util.Map;

/**
 * Values from the remote configuration; empty until a remote value arrives.
 */
final class RemoteConfig {
    /**
     * One instance per process; all callers share it and its map.
     */
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    /** Network name to whether it may show ads. */
    final Map<String, Boolean> enabledNetworks = new HashMap<>();

    static RemoteConfig getInstance() {
        return INSTANCE;
    }
}
