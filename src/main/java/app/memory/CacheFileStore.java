/*
 * Declares storage keyed by CacheKey: writing an entry through a supplied writer and looking up
 * its file.
 */
package app.memory;

import media.DefaultDataSourceConfig;

import resource.CacheKey;

import java.io.File;

public interface CacheFileStore {
    void writeTo(CacheKey key, DefaultDataSourceConfig writer);

    File getFile(CacheKey key);
}
