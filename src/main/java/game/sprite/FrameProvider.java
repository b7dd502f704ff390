package game.sprite;

import javax.microedition.lcdui.Image;

/**
 * 动画图像的提供接口，加载动画数据时用这个接口来读取动画的图像
 *
 */
public interface FrameProvider
{
	/**
	 * 根据给定的参数加载一组动画图像,返回的为Image数组，第一个元素是原始图像，
	 * 其余元素是按需生成的变换图像。
	 * @param animPath 动画的路径
	 * @param groupIndex 我们要加载的动画数据帧的组
	 * @param compressionType 变换标志
	 * @return A table with one or more segments from the animation data
	 */
	public Image[] loadFrames(String animPath, int groupIndex, int compressionType);

	/**
	 * 根据给定的参数加载单个动画数据帧,返回的为Image数组，第一个元素是原始图像，
	 * 其余元素是按需生成的变换图像。
	 * @param animPath 动画的路径
	 * @param groupIndex 我们要加载的动画数据帧的组
	 * @param x 帧在图像中的x坐标
	 * @param y 帧在图像中的y坐标
	 * @param width 帧的宽
	 * @param height 帧的高
	 * @param compressionType 变换标志
	 * @return A table with one or more segments from the animation data
	 */
	public Image[] loadFrames(String animPath, int groupIndex, int x, int y, int width, int height, int compressionType);
}
