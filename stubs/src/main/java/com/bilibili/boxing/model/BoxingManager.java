package com.bilibili.boxing.model;

import com.bilibili.boxing.model.config.BoxingConfig;

/**
 * Stand-in for the Boxing picker library (com.bilibili:boxing 0.8, not served by any registry):
 * holds the settings of the picker that is open.
 */
public final class BoxingManager {

    private static final BoxingManager INSTANCE = new BoxingManager();

    private BoxingConfig config;

    private BoxingManager() {
    }

    public static BoxingManager getInstance() {
        return INSTANCE;
    }

    public BoxingConfig getBoxingConfig() {
        return config;
    }

    public void setBoxingConfig(BoxingConfig config) {
        this.config = config;
    }
}
