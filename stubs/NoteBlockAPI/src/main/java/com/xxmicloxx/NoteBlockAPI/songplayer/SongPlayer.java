// Stand-in for NoteBlockAPI's SongPlayer: a playlist, the index of the song played, its listeners
// and whether it plays. It makes no sound, so it only moves to another song through playSong.
package com.xxmicloxx.NoteBlockAPI.songplayer;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import com.xxmicloxx.NoteBlockAPI.NoteBlockAPI;
import com.xxmicloxx.NoteBlockAPI.event.SongNextEvent;
import com.xxmicloxx.NoteBlockAPI.model.Playlist;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class SongPlayer {
    private final Playlist playlist;
    private final Set<UUID> players = new LinkedHashSet<>();
    private int index;
    private boolean playing;
    private boolean autoDestroy;
    private boolean destroyed;

    protected SongPlayer(Playlist playlist) {
        this.playlist = playlist;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public int getPlayedSongIndex() {
        return index;
    }

    /** Moves to the song at index and fires SongNextEvent. */
    public void playSong(int songIndex) {
        if (songIndex < 0 || songIndex >= playlist.getCount()) {
            throw new IllegalArgumentException("No song at index " + songIndex);
        }
        index = songIndex;
        Bukkit.getPluginManager().callEvent(new SongNextEvent(this));
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing && !destroyed;
    }

    public void setAutoDestroy(boolean autoDestroy) {
        this.autoDestroy = autoDestroy;
    }

    public Set<UUID> getPlayerUUIDs() {
        return new LinkedHashSet<>(players);
    }

    public void addPlayer(Player player) {
        if (!destroyed && players.add(player.getUniqueId())) {
            NoteBlockAPI.setListening(player.getUniqueId(), this, true);
        }
    }

    /** Takes the player out; an auto-destroying song player that nobody hears any more stops for good. */
    public void removePlayer(Player player) {
        players.remove(player.getUniqueId());
        NoteBlockAPI.setListening(player.getUniqueId(), this, false);
        if (autoDestroy && players.isEmpty()) {
            playing = false;
            destroyed = true;
        }
    }
}
