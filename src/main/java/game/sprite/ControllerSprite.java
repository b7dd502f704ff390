package game.sprite;

/**
 * 精灵类，使用一个SpriteController来提供位置、方向并处理移动
 *
 */
public class ControllerSprite extends SpriteBase 
{
	private SpriteController controller;	//精灵控制器

	/**
	 * 构造方法，新建一个精灵对象
	 * @param animData
	 * @param controller
	 */
	public ControllerSprite(AnimationData animData, SpriteController controller) 
	{
		super(animData);
		// controller must not be null, because reset, getDirection, getX, getY and translate all call
		// it.
		this.controller = controller;
	}
	
	/**
	 * 空实现
	 */
	public void activate()
	{
		
	}
	
	/**
	 * 重置此精灵的控制器
	 */
	public void reset()
  	{
    	controller.reset();
  	}
	
	/**
	 * 返回方向
	 */
	public byte getDirection()
	{
    	return controller.getDirection();
  	}
	
	/**
	 * 返回控制器给出的第一个值
	 */
	public int getX()
	{
		// Whatever getMode returns is reported as the x position.
		return controller.getMode();
	}

  	/**
   	 * 返回控制器给出的第二个值
   	 */
  	public int getY()
  	{
  	  	return controller.getFrameIndex();
  	}
	  
  	/**
   	 * 通过控制器移动
   	 * @param x The x translation.
   	 * @param y The y translation.
   	 */
	public void translate(int x, int y)
 	{
    	controller.translate(x, y);
  	}
}
