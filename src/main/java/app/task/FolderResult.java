package app.task;

import java.io.File;
import java.util.List;

/**
 * The files found under one app's cache folder.
 */
public class FolderResult {
    public final String name;
    public final List<File> files;

    public FolderResult(String name, List<File> files) {
        this.name = name;
        this.files = files;
    }
}
