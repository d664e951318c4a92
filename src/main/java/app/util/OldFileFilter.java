package app.util;

import java.io.File;
import java.io.FileFilter;

public final class OldFileFilter implements FileFilter {

    public static final OldFileFilter INSTANCE = new OldFileFilter();

    // Accepts files last modified at least seven days ago
    @Override
    public final boolean accept(File file) {
        // 604800000 ms is 7 × 24 × 3600 × 1000; a file modified exactly at the cutoff is accepted.
        return file.lastModified() <= System.currentTimeMillis() - 604800000L;
    }

    private OldFileFilter() {
    }


}
