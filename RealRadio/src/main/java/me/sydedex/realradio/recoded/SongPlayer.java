/*
 * Starts NoteBlockAPI playback of .nbs files from the plugin's songs folder for one player, either
 * a single song or every song in a subfolder as a playlist. Both static methods stop whatever the
 * player is hearing and then start a new RadioSongPlayer set to auto-destroy. An instance of the
 * class acts as an event listener that announces each song change to the players still listening.
 */
package me.sydedex.realradio.recoded;

import com.google.common.collect.Lists;
import com.xxmicloxx.NoteBlockAPI.NoteBlockAPI;
import com.xxmicloxx.NoteBlockAPI.event.SongNextEvent;
import com.xxmicloxx.NoteBlockAPI.model.Playlist;
import com.xxmicloxx.NoteBlockAPI.model.Song;
import com.xxmicloxx.NoteBlockAPI.songplayer.RadioSongPlayer;
import com.xxmicloxx.NoteBlockAPI.utils.NBSDecoder;

import java.io.File;
import java.util.List;
import java.util.UUID;

import me.sydedex.realradio.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class SongPlayer implements Listener {

    public static void playSong(Player player, String songTitle) {
        // The title is the file name without its extension, so a title of rain looks for
        // songs/rain.nbs.
        File songFile = new File(new File(Main.getInstance().getDataFolder(), "songs"), songTitle + ".nbs");
        if (songFile.exists()) {
            NoteBlockAPI.stopPlaying(player);
            Song song = NBSDecoder.parse(songFile);
            com.xxmicloxx.NoteBlockAPI.songplayer.SongPlayer sp = new RadioSongPlayer(song);
            sp.setAutoDestroy(true);
            sp.addPlayer(player);
            sp.setPlaying(true);
            player.sendMessage(ChatColor.GREEN + "Now playing: " + songTitle);
        } else {
            player.sendMessage(ChatColor.RED + "There is no song with that name");
            // After telling the player, the method throws, so the caller's remaining steps do not
            // run unless it catches the exception.
            throw new NullPointerException("There is no song named: " + songTitle);
        }
    }

    public static void playSongs(Player player, String path) {
        // Unlike playSong, this stops playback before the folder is checked, so a wrong name still
        // silences the player.
        NoteBlockAPI.stopPlaying(player);
        File directory = new File(new File(Main.getInstance().getDataFolder(), "songs"), path);
        if (directory.isDirectory()) {
            List<File> files = Lists.newArrayList();
            List<Song> songs = Lists.newArrayList();
            for (File f : directory.listFiles()) {
                // Only files directly inside the folder whose path ends in lower-case .nbs are
                // used, and subfolders are skipped. Song order follows whatever order listFiles
                // returns.
                if (f.isFile() && f.toString().endsWith(".nbs")) {
                    files.add(f);
                }
            }
            for (File f : files) {
                Song song = NBSDecoder.parse(f);
                songs.add(song);
            }
            Playlist playlist = new Playlist();
            for (Song s : songs) {
                playlist.add(s);
            }
            com.xxmicloxx.NoteBlockAPI.songplayer.SongPlayer sp = new RadioSongPlayer(playlist);
            sp.addPlayer(player);
            sp.setPlaying(true);
            sp.setAutoDestroy(true);
            player.sendMessage(ChatColor.GREEN + "Now playing (playlist): " + path);
        } else {
            player.sendMessage(ChatColor.RED + "There is no playlist with that name");
            throw new NullPointerException("There is no playlist named: " + path);
        }
    }

    @EventHandler
    public void onSongChange(final SongNextEvent e) {
        com.xxmicloxx.NoteBlockAPI.songplayer.SongPlayer songPlayer = e.getSongPlayer();
        // The message is sent only while the playlist reports a song after the played index.
        if (e.getSongPlayer().getPlaylist().hasNext(e.getSongPlayer().getPlayedSongIndex())) {
            for (UUID uuid : songPlayer.getPlayerUUIDs()) {
                final Player player = Bukkit.getPlayer(uuid);
                // A listener who has left the server is no longer online to tell.
                if (player != null) {
                    // The announced title is the song's file name with .nbs removed, so rain.nbs
                    // prints as rain.
                    player.sendMessage(ChatColor.GREEN + "Now playing: " + songPlayer.getPlaylist().get(
                            e.getSongPlayer().getPlayedSongIndex()).getPath().getName().replace(".nbs", ""));
                }
            }
        }
    }
}
