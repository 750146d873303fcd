// Stand-in for NoteBlockAPI's SongNextEvent: a song player moved to another song of its playlist.
package com.xxmicloxx.NoteBlockAPI.event;

import com.xxmicloxx.NoteBlockAPI.songplayer.SongPlayer;

import org.bukkit.event.Event;

public class SongNextEvent extends Event {
    private final SongPlayer songPlayer;

    public SongNextEvent(SongPlayer songPlayer) {
        this.songPlayer = songPlayer;
    }

    public SongPlayer getSongPlayer() {
        return songPlayer;
    }
}
