package game.sprite;

/**
 * 自行保存坐标、朝向和激活状态的Sprite类
 */
public class Sprite extends SpriteBase
{
	private int x;						// 表示Sprite的x坐标
  	private int y;						// 表示Sprite的y坐标
  	private byte direction; 			// 朝向
  	/**
  	 * active starts false, so a new Sprite is inactive until activate is called. Direction starts
  	 * at 0.
  	 */
  	private boolean active;				// 是否正在使用
	
	/**
	 * 构造方法，新建一个Sprite，并将它初设到坐标(x,y)上。这个Sprite的数据由animData决定。
	 * @param animData Sprite将参照的动画。
	 * @param x Sprite的x坐标
	 * @param y Sprite的y坐标
	 */
	public Sprite(AnimationData animData, int x, int y)
	{
		super(animData);
		this.x = x;
		this.y = y;
	}
	
	public void setX(int x)
	{
		this.x = x;
	}
	
	public void setY(int y)
	{
		this.y = y;
	}
	
	/**
	 * 设置此Sprite为激活状态
	 */
	public void activate()
	{
		active = true;
	}
	
	/**
	 * 设置此Sprite为未激活状态
	 */
	public void reset() 
	{
		active = false;
	}
  
	/**
	 * 获得此Sprite当前是否处于激活状态
	 * @return true：激活，false：未激活
	 */
	public boolean isActive() {
		return active;
	}
	
  	/**
   	 * 设置方向
   	 * @param dir the new direction
  	 */
  	public void setDirection(byte dir)
  	{
  		direction = dir;
  	}

  	/**
   	 * 返回方向
   	 * @return 当前朝向
   	 */
  	public byte getDirection()
 	{
  		return direction;
  	}

	/**
	 * Return the sprite's X coordinate.
	 * @return The sprite's X coordinate.
	 */
	public int getX()
	{
		return x;
	}
	
	/**
	 * Return the sprite's Y coordinate.
	 * @return The sprite's Y coordinate.
	 */
	public int getY()
	{
		return y;
	}
	
	/**
	 * Translate the sprite.
	 * @param dx The x translation.
	 * @param dy The y translation.
	 */
	public void translate(int dx, int dy)
	{
		// No bounds are applied, and the offsets are simply added to the current position.
		x += dx;
		y += dy;
	}
}
