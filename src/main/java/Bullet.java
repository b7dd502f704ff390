import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 子弹类，继承自Bounds，表示游戏中的子弹对象。
 */
public class Bullet extends Bounds {

    /** 偏移量计算状态 */
    int offsetsReady = 0;
    /** 偏移量数组 */
    int[] offset = new int[2];
    /** 模式103下记录的初始角度 */
    int startAngle;
    /** 阶梯计数 */
    int stepCount = 0;
    /** 移动角度（追踪模式下为目标X坐标） */
    int angle;
    /** 目标Y坐标 */
    int targetY;
    /** 子弹X坐标 */
    int posX;
    /** 子弹Y坐标 */
    int posY;
    /** 伤害值 */
    int damage;
    /** 子弹类型 */
    int mode;
    /** 子弹移动速度 */
    int speed;
    /** 子弹贴图 */
    Image image;
    /** 帧索引 */
    int frameIndex;
    /** 宽度 */
    int width;
    /** 高度 */
    int height;
    /** 是否存活 */
    boolean alive;
    int reservedState;
    int reservedValue;

    /** 更新子弹位置和状态。 */
    public void update() {

        // Offsets are computed once and cached, so later changes to angle or speed do not alter the
        // step. A mode 105 shot computes its step again when it turns homing at the bottom.
        int x = getX();
        int y = getY();
        switch (mode) {
        case 0:                //单线
            if (this.offsetsReady == 0)
                this.offset = this.computeOffset(this.angle);
            x += this.offset[0];
            y += this.offset[1];
            break;
        case 101:                //自动追踪
            if (this.offsetsReady == 0)
                this.offset = this.computeHomingOffset(x, y, this.angle,
                        this.targetY, this.speed);
            x += this.offset[0];
            y += this.offset[1];
            break;
        case 102:                //竖直移动
            y += this.speed;
            break;
        case 103: //转弯
        case 105: //转弯
            if (this.offsetsReady == 0)
                this.offset = this.computeOffset(this.angle);
            x += this.offset[0];
            y += this.offset[1];
            if (mode == 105 && y + this.offset[1] >= FengshenCanvas.screenHeight) {
                this.mode = 101;
                this.offsetsReady = 0;
            }
            break;
        case 104:
            y += FengshenCanvas.scrollStep;
        }

        // A bullet dies once it is past an edge. At the top and left its whole image must have
        // left the screen; at the bottom and right only its top-left corner must.
        if
            (y >= FengshenCanvas.screenHeight) this.alive = false;
        else if (y < 0 - this.image.getHeight()) this.alive = false;
        else if (x > FengshenCanvas.screenWidth) this.alive = false;
        else if (x < 0 - this.image.getWidth()) this.alive = false;
        this.setPosition(x, y);
    }

    /**
     * 设置子弹的位置。
     *
     * @param x X坐标
     * @param y Y坐标
     */
    public void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    /**
     * 计算线型运动的偏移量。
     *
     * @param degrees 角度参数（0-360度）
     * @return 偏移量数组，表示 X 和 Y 方向的偏移量
     */
    public int[] computeOffset(int degrees) {
        int[] outOffsets = {
                0, 0};
        int tmp;
        int index;
        // degrees must be 0 to 359. Multiples of 15 within the quadrant give even rows and other
        // values the next odd row, so rows run 0 to 11. For example, degrees = 100 gives tmp 10 and
        // row 1.
        tmp = degrees % 90;
        if (tmp % 15 == 0) index = tmp / 15 * 2;
        else index = tmp / 15 * 2 + 1;
        // Quadrants 1 and 3 read row 12 - index, except for row 0. Angles of 360 or more match no
        // case and leave a zero step cached.
        switch (degrees / 90) {
        case 0: // 第一象限
            // Multiplying by speed before dividing by 1000 keeps precision. The division truncates
            // toward zero.
            outOffsets[0] = FengshenCanvas.ANGLE_TABLE[index][0] * this.speed / 1000;
            outOffsets[1] = FengshenCanvas.ANGLE_TABLE[index][1] * this.speed / 1000;
            outOffsets[1] = -outOffsets[1];
            break;
        case 1: // 第二象限
            if (index != 0) index = 12 - index;
            outOffsets[0] = FengshenCanvas.ANGLE_TABLE[index][0] * this.speed / 1000;
            outOffsets[1] = FengshenCanvas.ANGLE_TABLE[index][1] * this.speed / 1000;
            outOffsets[0] = -outOffsets[0];
            outOffsets[1] = -outOffsets[1];
            break;
        case 2: // 第三象限
            outOffsets[0] = FengshenCanvas.ANGLE_TABLE[index][0] * this.speed / 1000;
            outOffsets[1] = FengshenCanvas.ANGLE_TABLE[index][1] * this.speed / 1000;
            outOffsets[0] = -outOffsets[0];
            break;
        case 3: // 第四象限
            if (index != 0) index = 12 - index;
            outOffsets[0] = FengshenCanvas.ANGLE_TABLE[index][0] * this.speed / 1000;
            outOffsets[1] = FengshenCanvas.ANGLE_TABLE[index][1] * this.speed / 1000;
            break;
        }
        this.offsetsReady = 1;
        return outOffsets;
    }

    /**
     * 计算追踪模式的偏移量。
     *
     * @param x           当前X坐标
     * @param y           当前Y坐标
     * @param targetX     目标X坐标
     * @param targetY     目标Y坐标
     * @param speed       速度
     * @return 偏移量数组，表示 X 和 Y 方向的偏移量
     */
    public int[] computeHomingOffset(int x, int y, int targetX,
            int targetY, int speed) {
        int[] outOffsets = {
                0, 0};
        int step = 9;
        int stepX = 0;
        int stepY = 0;
        // 按水平与垂直距离的大小决定每步的偏移
        if (Math.abs(x - targetX) > Math.abs(y - targetY)) {
            stepY = y < targetY ? Math.abs(y - targetY) * step /
                    Math.abs(x - targetX) :
                    -Math.abs(y - targetY) * step / Math.abs(x - targetX);
            stepX = x < targetX ? step : -step;
        } else if (Math.abs(x - targetX) < Math.abs(y - targetY)) {
            stepY = y < targetY ? step : -step;
            stepX = x < targetX ? Math.abs(x - targetX) * step /
                    Math.abs(y - targetY) :
                    -Math.abs(x - targetX) * step / Math.abs(y - targetY);
        } else {
            stepY = y < targetY ? step : -step;
            stepX = x < targetX ? step : -step;
        }
        // The base step of 9 is scaled by speed / 10, so speed 20 at equal distances gives 18 on
        // each axis.
        outOffsets[0] = stepX * speed / 10;
        outOffsets[1] = stepY * speed / 10;
        offsetsReady = 1;
        return outOffsets;
    }

    /**
     * 构造子弹对象。
     *
     * @param image       子弹贴图
     * @param damage      伤害值
     * @param mode        工作模式
     * @param speed       速度
     * @param x           起始X坐标
     * @param y           起始Y坐标
     * @param angle       初始角度（追踪模式下为目标X坐标）
     * @param targetY     目标Y坐标
     */
    public Bullet(Image image, int damage, int mode, int speed, int x, int y, int angle, int targetY) {
        // In homing mode, angle and targetY hold the target point. image must not be null, because
        // its size is read here.
        this.angle = angle;
        this.targetY = targetY;

        this.image = image;
        alive = true;
        this.damage = damage;
        this.mode = mode;
        this.width = this.image.getWidth();
        this.height = this.image.getHeight();
        this.speed = speed;
        this.frameIndex = 0;
        this.posX = x;
        this.posY = y;
        if (mode == 103) this.startAngle = angle;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getX() {
        return this.posX;
    }

    public int getY() {
        return this.posY;
    }

    public void paint(Graphics g) {
        // The clip is widened to the full screen so that a clip left by earlier painting cannot
        // cut the bullet. Anchor 0 places its top-left corner at posX, posY.
        g.setClip(0, 0, FengshenCanvas.screenWidth, FengshenCanvas.screenHeight);
        g.drawImage(this.image, this.posX, this.posY, 0);
        g.setColor(0x000000);
    }

    public int getLeft() {
        return this.posX;
    }

    public int getTop() {
        return this.posY;
    }

    public int getCollisionWidth() {
        return this.width;
    }

    public int getCollisionHeight() {
        return this.height;
    }
}
