// Stand-in for the NoteBlockAPI plug-in's main class: answers who listens to which song player.
package com.xxmicloxx.NoteBlockAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.xxmicloxx.NoteBlockAPI.songplayer.SongPlayer;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class NoteBlockAPI extends JavaPlugin {
    private static final Map<UUID, ArrayList<SongPlayer>> playing = new LinkedHashMap<>();

    public static boolean isReceivingSong(Player player) {
        return !getSongPlayersByPlayer(player).isEmpty();
    }

    public static ArrayList<SongPlayer> getSongPlayersByPlayer(Player player) {
        ArrayList<SongPlayer> players = playing.get(player.getUniqueId());
        return players == null ? new ArrayList<SongPlayer>() : new ArrayList<>(players);
    }

    /** Takes the player out of every song player it listens to. */
    public static void stopPlaying(Player player) {
        for (SongPlayer songPlayer : getSongPlayersByPlayer(player)) {
            songPlayer.removePlayer(player);
        }
    }

    /** Called by a song player when a player starts or stops listening to it. */
    public static void setListening(UUID player, SongPlayer songPlayer, boolean listening) {
        ArrayList<SongPlayer> players = playing.computeIfAbsent(player, id -> new ArrayList<>());
        players.remove(songPlayer);
        if (listening) {
            players.add(songPlayer);
        }
    }
}
