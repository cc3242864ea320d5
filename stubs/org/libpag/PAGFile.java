// Stand-in for libpag's PAGFile: no renderer here, so a loaded file only has a fixed running time.
package org.libpag;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class PAGFile {

    /** Running time of one play in microseconds. */
    public static final long DURATION = 2_000_000L;

    /** Null when the asset can't be read, as libpag answers. */
    public static PAGFile Load(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            return new PAGFile();
        } catch (IOException e) {
            return null;
        }
    }

    public long duration() {
        return DURATION;
    }
}
