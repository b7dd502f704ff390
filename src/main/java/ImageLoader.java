/*
 * Maps an animation data path to the PNG sprite sheet for that animation and returns it, adding a
 * horizontally mirrored copy when the transform code asks for one. getDefault hands out one shared
 * instance, which AnimationLoader can take as its FrameProvider and call once per image group
 * through the three-argument loadFrames. Each known .anu path is matched by string equality in a
 * long if-else chain. The chosen sheet is read through loadImage, which turns any load failure
 * into a null. The seven-argument overload returns null, so this provider serves only whole-group
 * sheets.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import game.sprite.FrameProvider;

/*
 * 这个类是用来加载动画精灵的png文件的
 */
public class ImageLoader implements FrameProvider
{
	private static ImageLoader instance;
	
	private ImageLoader()
	{
		
	}
	
	public static ImageLoader getDefault()
	{
		// The constructor is private, so this is the only place an instance is made and every
		// caller shares the same object.
		if(instance == null)
		{
			instance = new ImageLoader();
		}
		return instance;
	}
	/**
	 * 根据动画文件名加载对应的精灵图，并按需生成镜像图像
	 * @param animationName 动画文件的路径
	 * @param groupIndex 0，1
	 * @param compressFormat 1，2，3
	 */
	public Image[] loadFrames(String animationName,int groupIndex,int compressFormat)
	{
		//是否需要生成镜像图像
		boolean needCopyA = false;
		boolean needCopyB = false;
		
		// Slot 0 holds the sheet read from the PNG and slot 1 the mirrored copy. A slot nobody
		// fills stays null: slot 1 when no mirror is requested, and slot 0 when the name or group
		// index matches no branch.
		Image frames[] = new Image[3];
		String path = null;
		
		//下面是各种动画对应的精灵图
		if(animationName.equals("/animation/gongshou.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			// This animation has a sheet only for group 0, so any other groupIndex leaves
			// frames[0] null.
			if(groupIndex == 0)
			{
				path = "/animation/xiaolongnv.png"; 
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/fenghuang.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/fenghuang.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/he.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/he.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/leizhenzi.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/leizhenzi.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/tianbinggongshou.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/tianbinggongshou.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/tianbing.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/tianbing.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/tianbing.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/tianbing.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/kulou.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/kulou.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/yuanhun.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/yuanhun.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/baiwuchang.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/baiwuchang.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/heiwuchang.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/heiwuchang.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/yanmo.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/yanmo.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/diyuquan.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/diyuquan.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/feichong.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/feichong.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/feie.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/feie.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/feitou.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/feitou.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/feiyao.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/feiyao.png";
				frames[0] = loadImage(path);
			}
			// feiyao has a second sheet for group 1, and both checks test the same value, so at
			// most one of them loads.
			if(groupIndex == 1)
			{
				path = "/animation/feiyao2.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/jiakechong.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/jiakechong.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/shengongbao.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/shengongbao.png";
				frames[0] = loadImage(path);
			}else
			if(groupIndex == 1)
			{
				// Group 1 of shengongbao reads its own sheet, so each of its two groups gets a
				// distinct image.
				path = "/animation/shengongbao2.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/shuimu.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/shuimu.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/guaiyu.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/guaiyu.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/shayu.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/shayu.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/renyu.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/renyu.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/daji.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/daji.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/bossBomb.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				// The sheet name is written all in lower case while the matched .anu name is not,
				// and the resource is looked up exactly as spelled here.
				path = "/animation/bossbomb.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/nezha.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/nezha.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/yangjian.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/yangjian.png";
				frames[0] = loadImage(path);
			}
		}
		else if(animationName.equals("/animation/baozha.anu"))
		{
			needCopyA = false;
			needCopyB = false;
			if(groupIndex == 0)
			{
				path = "/animation/baozha.png";
				frames[0] = loadImage(path);
			}
		}
		
		/*
		 * 生成镜像图像
		 */
		
		if(compressFormat == 1 || compressFormat == 3 || needCopyA)
		{
			// AnimationLoader passes the OR of the low three flag bits shifted right by one, so
			// bit 1 becomes 1 and bit 2 becomes 2. For example, flags 0x2 and 0x4 combine to 0x6
			// and arrive here as 3. The mirror covers the whole sheet from (0,0) to its full width
			// and height, using Sprite.TRANS_MIRROR. It calls getWidth on frames[0], so that slot
			// must already hold an image.
			frames[1] = Image.createImage(frames[0], 0, 0, frames[0].getWidth(), frames[0].getHeight(), Sprite.TRANS_MIRROR);
		}
		// Formats 2 and 3 enter this branch and also store a mirrored copy in slot 1.
		if(compressFormat == 2 || compressFormat == 3 || needCopyB)
		{
			frames[1] = Image.createImage(frames[0], 0, 0, frames[0].getWidth(), frames[0].getHeight(), Sprite.TRANS_MIRROR);
		}
		
		return frames;
	}
	

	public Image[] loadFrames(String animationName,int groupIndex,int x,int y,int w,int h,int compressFormat)
	{
		// AnimationLoader calls this overload for NPC animations, so when this provider is used,
		// every per-frame entry it stores is null.
		return null;			//本类不实现按帧区域加载
	}
	
	//生成图像对象的方法
	public static Image loadImage(String path)
	{
		try
		{
			// Image.createImage(String) reads the named resource from the application's own files,
			// and the leading slash makes the path start from the resource root.
			Image img = Image.createImage(path);
			return img;
		}
		catch(Exception e)
		{
			// Any exception, such as a missing file or bad PNG data, is printed to the console and
			// turned into a null return, so a missing sheet shows up as a null entry rather than a
			// thrown error.
			System.out.println("Error loading Image "+path);
			return null;
		}
	}
}
