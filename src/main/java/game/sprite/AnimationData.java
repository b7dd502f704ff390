package game.sprite;

import java.util.Vector;

//动画数据类
public class AnimationData 
{
	//Sprite的信息
	public short[] arrGroupInfo;
	public short[] arrAction;				//动作规则
	public short[] arrCollisionBox;			//角色部件规则
	public short[] arrSprites;				//角色表示图像
	public int[] arrCheckArea;				//碰撞盒规则
	public int[] arrPinch;					//定位点
	public int[] arrCorPoint;				//对应点
	public int[] arrCollision;				//碰撞点
	public short[] arrCollisionSprites;		//碰撞对应图像
	public short[] arrayFirstFrameIndex;	//记录每组第一帧的起始编号
	
	short[] arrALLSprites;					//每组规则在arrCollisionBox中的起止下标
	boolean isNPC;							//是否按帧区域逐帧加载图像
	/**
	 * One entry per image group, in file order. Each entry is an Image[] when isNPC is false, and
	 * an Image[][] with one entry per frame when it is true.
	 */
	Vector lsActions = new Vector();
	
	protected AnimationData(boolean b)
	{
		isNPC = b;
	}
}
