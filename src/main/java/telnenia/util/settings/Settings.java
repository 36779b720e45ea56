package telnenia.util.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Settings are properties kept in a file. They are read-only until the
 * mode is set to {@link #MODE_WRITE}.
 */
public class Settings extends Properties {
    public static final int MODE_READ = 1;
    public static final int MODE_WRITE = 2;

    private final File file;
    private int mode = MODE_READ;

/**
 * Constructs the settings kept in the given file.
 */
public Settings(final File file) {
    this.file = file;
}

public void setMode(final int mode) {
    this.mode = mode;
}

/**
 * Loads the settings from their file; a missing file leaves them empty.
 *
 * @throws IOException
 *             if the file exists but could not be read
 */
public void load() throws IOException {
    if (!file.exists())
        return;
    try (InputStream in = new FileInputStream(file)) {
        load(in);
    }
}

/**
 * Saves the settings to their file.
 *
 * @throws IOException
 *             if the settings are not in write mode or the file could not
 *             be written
 */
public void save() throws IOException {
    if (mode != MODE_WRITE)
        throw new IOException("settings are read-only");
    try (OutputStream out = new FileOutputStream(file)) {
        store(out, null);
    }
}
}
