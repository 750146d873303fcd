// Stand-in for NoteBlockAPI's Song: a song read from an .nbs file.
package com.xxmicloxx.NoteBlockAPI.model;

import java.io.File;

public class Song {
    private final File path;

    public Song(File path) {
        this.path = path;
    }

    public File getPath() {
        return path;
    }
}
