/*
 * Plays frame animations described by shared AnimationData tables: setAnimation and setFrame pick
 * a frame record, and updateSprite counts ticks against that record's duration. When the duration
 * is reached it moves to the next record, or after an animation's last record it starts that
 * animation's follow-up. paint and computeOffsets both walk the parts of the current frame's
 * composition: paint draws the image parts, and computeOffsets measures the collision boxes.
 * Subclasses supply the anchor point through getX and getY.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 播放一个AnimationData的精灵基类：当前动作、当前帧和帧的持续计时
 */
public abstract class SpriteBase
{
	private AnimationData data;			//动画数据
	private int animation;				//当前动作
	/**
	 * The index is absolute across all animations, and each record is four ints, so its data
	 * starts at frame << 2.
	 */
	private int frame;					//当前帧在arrAction中的记录号
	private int ticks;					//当前帧已显示的计数

	public SpriteBase(AnimationData data)
	{
		this.data = data;
	}

	public abstract int getX();

	public abstract int getY();

	/**
	 * 从第一帧开始播放动作a
	 */
	public void setAnimation(int a)
	{
		animation = a;
		// arrGroupInfo holds two ints per animation: the index of its first frame record, then the
		// animation that follows it.
		frame = data.arrGroupInfo[a << 1];
		ticks = 0;
	}

	public int getAnimation()
	{
		return animation;
	}

	/**
	 * 显示当前动作的第f帧（0为第一帧）
	 */
	public void setFrame(int f)
	{
		frame = data.arrGroupInfo[animation << 1] + f;
		ticks = 0;
	}

	/**
	 * 前进一个计数：帧显示满其持续时间后换下一帧，动作的最后一帧之后播放其后续动作
	 */
	public void updateSprite()
	{
		// A record holds composition, duration, x offset and y offset. With duration 3 the frame
		// shows for three calls; with 0 or 1 it changes on every call.
		if (++ticks < data.arrAction[(frame << 2) + 1])
		{
			return;
		}
		ticks = 0;
		// The last frame of an animation is the record before the next animation's first one.
		int next = (animation + 1) << 1;
		// The last animation has no next entry, so its last frame is the final record of
		// arrAction.
		int last = next < data.arrGroupInfo.length ? data.arrGroupInfo[next] - 1 : (data.arrAction.length >> 2) - 1;
		if (frame < last)
		{
			frame++;
		}
		else
		{
			// An animation whose follow-up is itself loops.
			setAnimation(data.arrGroupInfo[(animation << 1) + 1]);
		}
	}

	/**
	 * 绘制当前帧的所有图像部件
	 */
	public void paint(Graphics g)
	{
		// arrALLSprites stores a start and end pair per composition, and each part between them
		// takes four ints of arrCollisionBox: index, dx, dy, flags.
		int composition = data.arrAction[frame << 2] << 1;
		for (int i = data.arrALLSprites[composition]; i < data.arrALLSprites[composition + 1]; i += 4)
		{
			int flags = data.arrCollisionBox[i + 3];
			// Flag bit 1 marks a collision box, which is never drawn.
			if ((flags & 1) != 0)
			{
				continue;
			}
			int region = data.arrCollisionBox[i] << 2;
			int mirrored = (flags & 6) != 0 ? 1 : 0;
			// Bits 2 and 4 choose the second image of the pair, and the bits from 3 up choose the
			// pair in lsActions.
			Image sheet = ((Image[]) data.lsActions.elementAt(flags >> 3))[mirrored];
			int w = data.arrSprites[region + 2];
			int h = data.arrSprites[region + 3];
			// On the second image the region's x is reflected across the sheet: a width of 100, x
			// 10 and w 20 give 70.
			int x = mirrored == 1 ? sheet.getWidth() - data.arrSprites[region] - w : data.arrSprites[region];
			g.drawRegion(sheet, x, data.arrSprites[region + 1], w, h, 0,
					getX() + data.arrAction[(frame << 2) + 2] + data.arrCollisionBox[i + 1],
					getY() + data.arrAction[(frame << 2) + 3] + data.arrCollisionBox[i + 2], Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * 返回当前帧第n个碰撞盒相对getX()、getY()的{x, y, w, h}，没有第n个时抛出异常
	 */
	public int[] computeOffsets(int n)
	{
		int composition = data.arrAction[frame << 2] << 1;
		for (int i = data.arrALLSprites[composition]; i < data.arrALLSprites[composition + 1]; i += 4)
		{
			// n counts collision boxes down: with n 1 the first box is skipped, and the second is
			// returned.
			if ((data.arrCollisionBox[i + 3] & 1) == 0 || n-- > 0)
			{
				continue;
			}
			// A check area takes five ints; the first four give x, y, w and h.
			int area = data.arrCollisionBox[i] * 5;
			return new int[] {
					data.arrAction[(frame << 2) + 2] + data.arrCollisionBox[i + 1] + data.arrCheckArea[area],
					data.arrAction[(frame << 2) + 3] + data.arrCollisionBox[i + 2] + data.arrCheckArea[area + 1],
					data.arrCheckArea[area + 2], data.arrCheckArea[area + 3] };
		}
		throw new IndexOutOfBoundsException("no such collision box");
	}
}
