/**
 * 边界类，表示游戏中的对象的边界。
 */
public abstract class Bounds {

    /** 获取宽度 */
    public abstract int getWidth();

    /** 获取高度 */
    public abstract int getHeight();

    /**
     * 检查当前边界与另一个边界是否碰撞。
     *
     * @param b               另一个边界
     * @param simpleDetection 未使用
     * @return 是否碰撞
     */
    public boolean checkCollision(Bounds b, boolean simpleDetection) {
        // The comparisons are strict, so boxes that only touch along an edge count as colliding.
        // simpleDetection is ignored; both boxes come from getLeft, getTop and the collision size.
        if (this.getLeft() + this.getCollisionWidth() < b.getLeft()) { //在对方左侧
            return false;
        } else if (this.getLeft() > b.getLeft() + b.getCollisionWidth()) { //在对方右侧
            return false;
        } else if (this.getTop() + this.getCollisionHeight() < b.getTop()) { //在对方上方
            return false;
        } else if (this.getTop() > b.getTop() +
                b.getCollisionHeight()) { //在对方下方
            return false;
        }
        return true;
    }

    /** 获取 X 坐标 */
    public abstract int getX();

    /** 获取 Y 坐标 */
    public abstract int getY();

    /** 获取左侧边界 */
    public abstract int getLeft();

    /** 获取顶部边界 */
    public abstract int getTop();

    /** 获取碰撞宽度 */
    public abstract int getCollisionWidth();

    /** 获取碰撞高度 */
    public abstract int getCollisionHeight();
}
