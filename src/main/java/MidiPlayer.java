/*
 * Plays looping MIDI tracks for the menu and the game screen, one Player per track, kept in a
 * static array indexed by the MUSIC_ constants. play creates the Player on first use, then
 * realizes, prefetches and starts it. stop halts it, and stopAll also releases the resources each
 * Player holds. Because the array is static, every MidiPlayer object shares the same two Players.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

//音乐类
public class MidiPlayer 
{
	VolumeControl volume;		//声音控制类
	public static final int MUSIC_MENU = 0;					//菜单界面音乐常量
	public static final int MUSIC_BACKGROUND = 1;			//游戏界面音乐常量
	public static Player[] players = new Player[2];			//Player对象
	
	/*
	 * 创建player实例的方法
	 */
	public void createPlayer(int music_style)
	{
		try
		{
			String path = "/midi/background.mid";
			String type = "audio/midi";
			
			switch(music_style)
			{
				//菜单界面音乐
				case MUSIC_MENU:
					type = "audio/midi";
					path = "/midi/menuback.mid";
					break;
				//游戏背景音乐
				case MUSIC_BACKGROUND:
					type = "audio/midi";
					path = "/midi/background.mid";
					break;
			}
			InputStream in = this.getClass().getResourceAsStream(path);
			players[music_style] = Manager.createPlayer(in, type);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch(MediaException me)
		{
			me.printStackTrace();
		}
	}
	/*
	 * 播放音乐的方法
	 */
	public void play(int music_style)
	{
		if(players[music_style] == null)
		{
			createPlayer(music_style);
		}
		
		if(players[music_style] != null)
		{
			try
			{
				// A loop count of -1 repeats the track until it is stopped.
				players[music_style].setLoopCount(-1);
				players[music_style].realize();
				players[music_style].prefetch();
				volume = (VolumeControl)players[music_style].getControl("VolumeControl");
				volume.setLevel(100);
				players[music_style].start();
			}
			catch(MediaException me)
			{
				me.printStackTrace();
			}
		}
	}
	/*
	 * 停止音乐的方法
	 */
	public void stop(int music_style)
	{
		if(players[music_style] != null)
		{
			try
			{
				players[music_style].stop();
			}
			catch(MediaException me)
			{
				me.printStackTrace();
			}
		}
	}
	
	public void stopAll()
	{
		for(int i=0;i<players.length;i++)
		{
			stop(i);
			if(players[i] != null)
			{
				// The Player stays in the array after deallocate, so a later play reuses it and
				// runs realize and prefetch again.
				players[i].deallocate();
			}
		}
	}
}
