package game.sprite;

/**
 *  SpriteController用于控制一个精灵对象的行为
 */
public interface SpriteController
{	
	/** 实体处于静止状态 */
	public static final int STATE_IDLE = 0;
	/** 实体处于行走状态 */
	public static final int STATE_WALK = STATE_IDLE + 1;
	/**
	 * Values run from 0 to 3 in declaration order, so inserting a state shifts every later value.
	 */
	public static final int STATE_FLY = STATE_WALK + 1;
	/** 实体处于攻击状态 */
	public static final int STATE_ATTACK = STATE_FLY  + 1;

	/**
	 * 返回当前控制器的状态
	 * @return
	 */
	public int getMode();
	
	/**
	 * 返回下一个动画帧
	 * @return
	 */
	public int getFrameIndex();
	
	/**
	 * 返回实体的方向
	 * @return
	 */
	public byte getDirection();
	
	/**
	 * 移动
	 * @param x
	 * @param y
	 */
	public void translate(int x, int y);
	
	/** 
	 * 重置
	 */
	public void reset();
}
