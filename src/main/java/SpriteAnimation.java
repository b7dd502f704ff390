/*
 * Frame animation over a sprite sheet whose frames sit side by side, drawn by clipping to one
 * frame and shifting the sheet left. advance moves the frame index according to mode and reports
 * when a cycle wraps back to 0. applyMode shifts the position per mode, and for mode 1 it also
 * advances. Mode 1 paces itself on FengshenCanvas.frameCounter, which this class only reads.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//基于横向精灵表的帧动画类
public class SpriteAnimation extends Bounds
{
	int rows;				//精灵表的行数
	int columns;			//精灵表的列数（帧数）
	Image sheet;			//动画精灵表的Image对象
	int x;					//屏幕x坐标
	int y;					//屏幕y坐标
	int frameWidth;			//动画帧的宽
	int frameHeight;		//动画帧的高
	int frame = 0;			//要绘制的帧
	int mode;				//动画的播放方式：0逐帧播放，1每5个计数额外前进一帧，2、3逐帧播放并上移
	int spare = 0;
	int step = 0;
	
	public SpriteAnimation(Image img,int fw,int fh,int mode)
	{
		sheet = img;
		frameWidth = fw;
		frameHeight = fh;
		this.mode = mode;
		// Counts whole frames across the sheet; a 100-pixel sheet with 32-pixel frames gives 3,
		// and the leftover 4 pixels are never shown.
		columns = img.getWidth()/fw;
		rows = img.getHeight()/fh;
	}
	
	public int getFrame()
	{
		return frame;
	}
	
	public void setFrame(int f)
	{
		frame = f;
	}
	
	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	//draw方法
	public void draw(Graphics g)
	{
		g.setClip(x,y,frameWidth,frameHeight);
		// Shifts the sheet left so that only the wanted frame falls inside the clip. For example,
		// frame 2 of width 16 draws the sheet at x-32.
		g.drawImage(sheet, x-frame*frameWidth, y, 0);
	}
	
	
	//前进一帧，播放完一轮时返回true
	public boolean advance()
	{
		switch(mode)
		{
			//逐帧播放动画
			case 0:
				frame++;
				if(frame>=columns)
				{
					frame = 0;
					return true;
				}
				break;
				
			//首次先前进一帧，之后按全局计数器每5次前进一帧
			case 1:
				// step is 0 only before the first call, so mode 1 always moves one frame then.
				// After that it moves only when the counter modulo 5 is 1, and if both hold on the
				// first call it moves two frames.
				if(step == 0)
				{
					frame++;
					step++;
				}
				if(FengshenCanvas.frameCounter%5 == 1)
				{
					frame++;
				}
				if(frame>=columns)
				{
					frame = 0;
					return true;
				}
				break;
			case 2:
				frame++;
				if(frame>=columns)
				{
					frame = 0;
					return true;
				}
				break;
				
			case 3:
				frame++;
				if(frame>=columns)
				{
					frame = 0;
					return true;
				}
				break;
		}
		return false;
	}
	
	public void applyMode()
	{
		int x = getX();
		int y = getY();
		switch(mode)
		{
			case 1:
				y += 3;
				advance();
				break;
			case 2:
				y -= 15;
				break;
			case 3:
				y -= 5;
				break;
		}
		setPosition(x,y);
	}
	
	//关于碰撞的方法
	public int getWidth()
	{
		return frameWidth;
	}
	
	public int getHeight()
	{
		return frameHeight;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	public int getLeft()
	{
		return x;
	}
	public int getTop()
	{
		return y;
	}
	
	public int getCollisionWidth()
	{
		return frameWidth;
	}
	
	public int getCollisionHeight()
	{
		return frameHeight;
	}
}
