// Stand-in for NoteBlockAPI's Playlist: songs in play order.
package com.xxmicloxx.NoteBlockAPI.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Playlist {
    private final List<Song> songs = new ArrayList<>();

    public Playlist(Song... songs) {
        add(songs);
    }

    public void add(Song... more) {
        songs.addAll(Arrays.asList(more));
    }

    public Song get(int index) {
        return songs.get(index);
    }

    public int getCount() {
        return songs.size();
    }

    /** Whether a song follows the one at index. */
    public boolean hasNext(int index) {
        return index + 1 < songs.size();
    }
}
