// Stand-in for NoteBlockAPI's NBSDecoder: a Song of an .nbs file, or null when it can't be read.
package com.xxmicloxx.NoteBlockAPI.utils;

import java.io.File;

import com.xxmicloxx.NoteBlockAPI.model.Song;

public class NBSDecoder {
    public static Song parse(File songFile) {
        return songFile.isFile() && songFile.canRead() ? new Song(songFile) : null;
    }
}
