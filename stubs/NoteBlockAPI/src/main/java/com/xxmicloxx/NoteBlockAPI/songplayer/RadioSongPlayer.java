// Stand-in for NoteBlockAPI's RadioSongPlayer: a song player heard wherever its listeners are.
package com.xxmicloxx.NoteBlockAPI.songplayer;

import com.xxmicloxx.NoteBlockAPI.model.Playlist;
import com.xxmicloxx.NoteBlockAPI.model.Song;

public class RadioSongPlayer extends SongPlayer {
    public RadioSongPlayer(Song song) {
        super(new Playlist(song));
    }

    public RadioSongPlayer(Playlist playlist) {
        super(playlist);
    }
}
