/*
 * Wraps a Sprite built from animation data, keeping the position in that sprite and the given
 * width and height in fields. paint, update and setPosition forward to the sprite. For
 * Bounds.checkCollision the box comes from sprite.computeOffsets(0): entries 0 and 1 are added to
 * the position, and entries 2 and 3 are the box size. Each of the four getters calls
 * computeOffsets again, and each catches any exception so it still returns a value.
 */
import javax.microedition.lcdui.Graphics;

import game.sprite.AnimationData;
import game.sprite.Sprite;

/**
 * 实体类，继承自Bounds，表示游戏中的可移动对象。
 */
public class Entity extends Bounds {

    /** 宽度 */
    int width;
    /** 高度 */
    int height;
    /** 动画精灵 */
    public Sprite sprite;

    /**
     * 构造实体对象。
     *
     * @param animationData 动画数据
     * @param width         宽度
     * @param height        高度
     */
    public Entity(AnimationData animationData, int width, int height) {

        this.width = width;
        this.height = height;
        // The sprite starts at 0, 0 on frame 0 and animation 0; callers place it through
        // setPosition.
        this.sprite = new Sprite(animationData, 0, 0);
        this.sprite.setFrame(0);
        this.sprite.setAnimation(0);
    }


    /**
     * 绘制实体对象。
     *
     * @param g 绘制上下文
     */
    public void paint(Graphics g) {
        this.sprite.paint(g);
    }

    /**
     * 更新实体对象的精灵动画。
     */
    public void update() {
        this.sprite.updateSprite();
    }

    /**
     * 设置实体对象的位置。
     *
     * @param x X坐标
     * @param y Y坐标
     */
    public void setPosition(int x, int y) {
        this.sprite.setX(x);
        this.sprite.setY(y);
    }

    /**
     * 获取实体对象的宽度。
     *
     * @return 宽度
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * 获取实体对象的高度。
     *
     * @return 高度
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * 获取实体对象的X坐标。
     *
     * @return X坐标
     */
    public int getX() {
        return this.sprite.getX();
    }

    /**
     * 获取实体对象的Y坐标。
     *
     * @return Y坐标
     */
    public int getY() {
        return this.sprite.getY();
    }

    /**
     * 获取用于碰撞检测的左边界包围盒X坐标。
     *
     * @return 左边界包围盒X坐标
     */
    public int getLeft() {
        // Example: an offset of 4 at x 100 gives a left edge of 104.
        int[] b = new int[4];
        try {
            b = this.sprite.computeOffsets(0);
        } catch (Exception ex) {
            b[0] = this.getX();
            ex.printStackTrace();
        }
        return this.getX() + b[0];
    }

    /**
     * 获取用于碰撞检测的上边界包围盒Y坐标。
     *
     * @return 上边界包围盒Y坐标
     */
    public int getTop() {
        int[] b = new int[4];
        try {
            b = this.sprite.computeOffsets(0);
        } catch (Exception ex) {
            b[1] = this.getX();
        }
        return this.getY() + b[1];
    }

    /**
     * 获取用于碰撞检测的宽度。
     *
     * @return 碰撞检测宽度
     */
    public int getCollisionWidth() {
        int[] b = new int[4];
        try {
            b = this.sprite.computeOffsets(0);
        } catch (Exception ex) {
            b[2] = this.getX();
        }
        return b[2];
    }

    /**
     * 获取用于碰撞检测的高度。
     *
     * @return 碰撞检测高度
     */
    public int getCollisionHeight() {
        int[] b = new int[4];
        try {
            b = this.sprite.computeOffsets(0);
        } catch (Exception ex) {
            b[3] = this.getX();
        }
        return b[3];
    }

}
