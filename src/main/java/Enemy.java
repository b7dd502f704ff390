/*
 * Runs one enemy's per-frame movement and attack timing on top of Entity's sprite. updateBehavior
 * copies the sprite position, updates the lifecycle in phase (1 once on screen, 2 when leaving, 3
 * once gone past an edge), runs the pattern chosen by type, sets action to an attack code from 1
 * to 4, and writes the position back with setPosition. Types below 100 are ordinary enemies that
 * leave after fireInterval frames; types 101 to 104 are bosses that cycle through subState steps
 * timed by stateTimer and actionTimer, with subStep marking one-time setup such as an animation
 * change. takeHit, isOutOfLives and respawn handle damage and lives, and computeVelocity turns an
 * angle into a speed-scaled step.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.sprite.AnimationData;

/**
 * 敌人类，继承自Entity，表示游戏中的敌方实体。
 */
public class Enemy extends Entity {

    /** 是否被击中 */
    public boolean hit;
    /** 敌人的动作 */
    public int action;
    /** 是否存活 */
    public boolean alive;
    /** 最大状态 */
    int maxState;
    /** 当前状态 */
    int state;
    /** 移动方向 */
    int direction;
    /** 当前阶段 */
    int phase;
    /** 随机数生成器 */
    Random r;
    /** 滴答计数器 */
    int ticks = 0;
    /** 滴答计数器上限 */
    int ticksLimit = 100;
    /** 计时器 */
    int timer;
    /** 移动角度 */
    int angle;
    /** 是否活动 */
    public boolean active;
    /** 敌人类型（决定移动方式和攻击方式） */
    int type = 0;
    /** 计数器 */
    int counter = 0;
    /** 状态计时器 */
    int stateTimer = 0;
    /** 子状态 */
    public int subState = 0;
    /** 无敌状态 */
    boolean invincible = false;
    /** 动作计时器 */
    int actionTimer = 0;
    /** 敌人子弹 */
    Bullet bullet;
    /** 标记 */
    int marker = 0;
    /** 移动速度 */
    int speed;
    int state_;
    /** 敌机的图片 */
    Image image;
    /** 敌机生命 */
    int health;
    /** 敌机最大生命 */
    int maxHealth;
    /** 出现延迟 */
    int delay;
    int frame;
    /** 子步骤 */
    int subStep = 0;
    int spawnCount;
    /** 上一次的动作 */
    int lastAction;
    int pauseTimer;
    /** 等级 */
    int level;
    /** 敌人类别 */
    int kind;
    int ammo;
    /**
     * Remaining lives; the constructor sets 3 and each isOutOfLives call takes one.
     */
    int lives;
    /**
     * Set to the constructor's height; isOffScreen reports true only once y is at or above minus
     * this value, so the whole sprite height has cleared the top edge.
     */
    int killLine;
    int bonus;
    int score;
    /** 超过此计时后离场 */
    int fireInterval = 230;
    /** 按敌人类型设定的数值 */
    int killPoints = 0;
    int pendingY = 0;

    /**
     * 构造敌人对象。
     *
     * @param data       敌人动画数据
     * @param angle      移动角度
     * @param level      等级
     * @param health     生命值
     * @param type       敌人类型
     * @param speed      移动速度
     * @param delay      出现延迟
     * @param width      宽度
     * @param height     高度
     */
    public Enemy(AnimationData data, int angle, int level, int health, int type, int speed, int delay, int width, int height) {

        // width and height are handed to Entity; height is also the kill line. lives always starts
        // at 3.
        super(data, width, height);
        // state starts equal to maxState, so advanceState returns false and holds ticks at its
        // limit until stepBack lowers state.
        maxState = 3;
        this.state = 3;
        this.hit = false;
        this.action = 0;
        this.alive = true;
        this.direction = 0;
        this.phase = 0;
        this.r = new Random();
        this.active = true;
        this.timer = 0;
        this.angle = angle;
        this.level = level;
        this.health = health;
        this.maxHealth = health;
        this.type = type;
        this.speed = speed;
        this.delay = delay;
        this.lives = 3;
        this.killLine = height;
        // killPoints is 10 for types 1, 4, 6 and 7, 100 for types above 100, and 50 for all others.
        if (type == 1 || type == 6 || type == 7 || type == 4) {
            this.killPoints = 10;
        } else if (type > 100) {
            this.killPoints = 100;
        } else {
            this.killPoints = 50;
        }
    }

    //敌机生命
    public boolean isOutOfLives() {
        // The life is spent before the test, so with lives starting at 3 the first two calls
        // return false and the third returns true.
        this.lives--;
        if (this.lives < 1) {
            return true;
        } else {
            return false;
        }
    }

    //重生
    public void respawn() {
        // phase becomes 1, so updateBehavior treats the respawned enemy as already on screen; the
        // centre point comes from the canvas half sizes.
        this.restoreHealth();
        this.state = 3;
        this.setPosition(FengshenCanvas.screenWidthHalf, FengshenCanvas.screenHeightHalf);
        this.phase = 1;
        this.delay = 0;
    }

    //更新精灵动画
    public void updateAnimation() {
        this.sprite.updateSprite();
    }

    public void restoreHealth() {
        this.health = this.maxHealth;
    }

    /**
     * 向上移动敌人并判断是否离开屏幕。
     *
     * @return 是否离开屏幕
     */
    public boolean isOffScreen() {
        // Each call moves the sprite 10 pixels up before testing. Starting at y 35 with killLine
        // 40, the calls give 25, 15, 5 and so on, and the eighth call reaches -45 and returns
        // true.
        int x = this.sprite.getX();
        int y = this.sprite.getY();
        y = y - 10;
        this.setPosition(x, y);
        if (y <= 0 - this.killLine) return true;
        return false;
    }

    /**
     * 更新敌人状态。
     *
     * @return 是否前进到下一个状态
     */
    public boolean advanceState() {
        // One step per call: state only rises when ticks lands exactly on ticksLimit (100), which
        // resets ticks, so with the default limit state climbs once every 100 calls until it
        // reaches maxState.
        this.ticks++;
        if (this.ticks == this.ticksLimit && this.state != this.maxState) {
            this.ticks = 0;
            this.state++; // 前进到下一个状态
            return true;
        } else if (this.state == this.maxState) {
            this.ticks = this.ticksLimit;
            return false;
        } else return false;
    }

    /** 后退一个状态 */
    public void stepBack() {
        this.state--;
    }

    /** 更新敌人的方向 */
    public void updateDirection() {
        // Enemies right of the middle of the screen take direction 1, which the movement code
        // treats as moving left.
        if (this.sprite.getX() > FengshenCanvas.screenWidthHalf) {
            this.direction = 1;
        } else {
            this.direction = 0;
        }
    }

    /** 获取敌人的方向 */
    public int getDirection() {
        return this.direction;
    }

    /** 获取敌人的类别 */
    public int getKind() {
        // Any kind other than 1 or 2 is reported as 0.
        if (this.kind == 1) {
            return 1;
        }
        if (this.kind == 2) {
            return 2;
        }
        return 0;
    }

    public void onIdle() {

    }

    /**
     * 处理敌人被击中的逻辑。
     *
     * @param bullet 子弹对象
     * @return 敌人是否被击败
     */
    public boolean takeHit(Bullet bullet) {
        // Invincibility skips only the damage: hit is still set and the result still reflects
        // current health. Example: health 5 and a bullet of damage 3 give 2 and false; a second
        // such hit gives -1 and true.
        if (!this.invincible) this.health -= bullet.damage;
        this.hit = true;
        return this.health <= 0;
    }

    /**
     * 更新敌人的行为.
     */
    public void updateBehavior() {
        //更新当前位置状态
        int x = this.sprite.getX();
        // x and y are local copies; every branch edits them and the single setPosition at the end
        // writes the result, so the edge checks after the switch see the new position.
        int y = this.sprite.getY();
        //进入屏幕
        if (x > 0 - (this.getWidth()) && x < FengshenCanvas.screenWidth && y > 0 - (this.getHeight()) && y < FengshenCanvas.screenHeight) {
            // Any overlap of the width by height box with the screen counts as on screen. Type 10
            // is left out because it sets phase 2 itself after its descent, and resetting it to 1
            // here each frame would send it back into that descent.
            if (this.type != 10) this.phase = 1;
        }
        // actionTimer counts every frame for all types; each pattern resets it when it requests an
        // attack, so the thresholds below are frames between shots.
        this.actionTimer++;
        //普通敌人超时后离场
        if (this.type < 100) {
            // Runs after the on-screen check, so once stateTimer reaches fireInterval (230) phase
            // is 2 in every later frame despite that check, and y also drops by 1 each frame. The
            // "phase != 2" guards below stop the downward step, so these enemies drift up and out.
            this.stateTimer++;
            if (this.stateTimer >= this.fireInterval) {
                this.phase = 2;
                y--;
            }
        }
        // Type 0 always descends 3 pixels per frame whatever its speed; speed is used only
        // sideways, and only once y is above 0.
        int speedy = 3;
        switch (this.type) {
        case 0:
            //左右斜飞
            if (this.direction == 1) {
                if (y > 0) x -= speed;
                y += speedy;
            } else {
                if (y > 0) x += speed;
                y += speedy;
            }
            break;
        // In phase 1 the enemy follows angle through computeVelocity and requests a shot while y
        // is 80 to 83; before entering (phase 0) or after timing out (phase 2) it slides sideways
        // by speed according to direction.
        case 1:
            if (this.phase == 1) {
                int[] results = this.computeVelocity(this.angle);
                x += results[0];
                y += results[1];
                if (y >= 80 && y < 84) {
                    this.action = 1;
                }
            } else {
                if (this.direction == 0) {
                    x += speed;
                } else {
                    x -= speed;
                }
            }
            break;
        // Descends by speed until y passes 50, then requests a shot on frames where frameCounter %
        // 50 is 1, that is once every 50 frames. A request switches the sprite to animation 1, and
        // animation 3 is put back to 0.
        case 2:
            //往下飞，到位后定时射击
            if (y > 50) {
                //开始射击
                if (FengshenCanvas.frameCounter % 50 == 1) {
                    this.action = 1;
                }
            } else {
                if (this.phase != 2) y += speed;
            }
            if (this.action == 1) {
                this.sprite.setAnimation(1);
            }
            if (this.sprite.getAnimation() == 3) {
                this.sprite.setAnimation(0);
            }
            break;
        // Same as type 2 but holds below y 70.
        case 3:
            //往下飞，到位后定时射击
            if (y > 70) {
                //开始射击
                if (FengshenCanvas.frameCounter % (50) == 1) {
                    this.action = 1;

                }
            } else {
                if (this.phase != 2) y += speed;
            }
            if (this.action == 1) {
                this.sprite.setAnimation(1);
            }
            if (this.sprite.getAnimation() == 3) {
                this.sprite.setAnimation(0);
            }
            break;
        // Descends by speed every frame and requests a shot each time actionTimer reaches 30, so
        // the first shot comes on the 30th update since construction.
        case 4:
            //往下飞并定时射击
            {
                y += speed;
                if (this.actionTimer == 30) {
                    this.actionTimer = 0;
                    this.action = 1;

                }
            }
            break;
        // Drops 2 pixels per frame until y reaches 50, then fires once (subStep guards it) and
        // sets phase 2. The on-screen check resets phase to 1 each following frame, so the climb
        // by speed in case 2 takes effect once the timeout has set phase 2 after that check.
        case 5:
            //下降，射击一次后上升
            {
                switch (this.phase) {
                case 0:
                case 1:
                    if (y < 50) {
                        y += 2;
                    } else {
                        if (this.subStep == 0) {
                            this.action = 1;
                            this.subStep++;
                            this.phase = 2;
                        }
                        if (this.actionTimer == 10) {
                            this.actionTimer = 0;
                        }
                    }
                    break;
                case 2:
                    y -= speed;
                    break;
                }
            }
            break;
        // Moves right by speed and requests a shot every 20 frames.
        case 6:
            //向右飞并定时射击
            {
                x += speed;
                if (this.actionTimer == 20) {
                    this.actionTimer = 0;
                    this.action = 1;

                }
            }
            break;
        // Moves left by speed and requests a shot every 20 frames.
        case 7:
            //向左飞并定时射击
            {
                x -= speed;
                if (this.actionTimer == 20) {
                    this.actionTimer = 0;
                    this.action = 1;

                }
            }
            break;
        // Descends until y is 10, then patrols 1 pixel per frame, turning right at x 0 and left at
        // screenWidth minus width. actionTimer keeps counting during the descent, so the first
        // shot can come as soon as patrolling starts, then every 35 frames.
        case 8:
            {
                //先向下
                if (y >= 10) {
                    //到达边缘，改变方向
                    if (x <= 0) this.direction = 0;
                    else if (x >= FengshenCanvas.screenWidth - (this.getWidth()))
                        this.direction = 1;
                    //左右移动
                    if (this.direction == 0) {
                        x += 1;
                    } else {
                        x -= 1;
                    }
                    if (this.subStep == 0) {
                        this.sprite.setAnimation(1);
                        this.subStep++;
                    }
                    if (this.actionTimer >= 35) {
                        this.actionTimer = 0;
                        this.action = 1;

                    }
                } else {
                    if (this.phase != 2) y += speed;
                }
            }
            break;
        // Descends until y passes 70, then retreats diagonally through computeVelocity. Direction
        // 0 uses 240 degrees, third quadrant: x negated, y positive, so down and left. Direction 1
        // uses 300 degrees, fourth quadrant: both positive, so down and right. Both land on table
        // row 8: 240 gives tmp 60, row 8; 300 gives tmp 30, row 4, mirrored to 12 - 4 = 8.
        case 9:
            {
                //往下飞，到位后斜向撤退
                if (y <= 70) {
                    y += speed;
                } else {
                    if (this.direction == 0) {
                        this.angle = 240;
                    } else {
                        this.angle = 300;
                    }
                    int[] results = this.computeVelocity(this.angle);
                    x += results[0];
                    y += results[1];
                }
                if (this.actionTimer == 30) {
                    this.actionTimer = 0;
                    this.action = 1;

                }
            }
            break;
        // Phases 0 and 1 both mean the opening drop of 2 pixels per frame; at y 11 the enemy moves
        // to phase 2 for good, since the on-screen check skips type 10, and patrols sideways,
        // requesting a shot every 25 frames.
        case 10:
            {
                switch (this.phase) {
                case 0:
                case 1:
                    //向下开场
                    y += 2;
                    if (y >= 11) {
                        this.phase = 2;
                    }
                    break;
                case 2:
                    //到达边缘，改变方向
                    if (x <= 0) this.direction = 0;
                    else if (x >= FengshenCanvas.screenWidth - (this.getWidth()))
                        this.direction = 1;
                    if (this.direction == 0) {
                        x += 1;
                    } else {
                        x -= 1;
                    }
                    if (this.actionTimer >= 25) {
                        this.actionTimer = 0;
                        this.action = 1;

                    }
                    break;

                }
            }
            break;
        // Descends to y 70 unless leaving, then requests a shot once every 40 frames.
        case 11:
            if (y <= 70) {
                if (this.phase != 2) y += speed;
            } else {
                if (FengshenCanvas.frameCounter % 40 == 1) {
                    this.action = 1;
                }
            }
            break;

        // Types above 100 skip the timeout, so stateTimer here counts only boss state time; every
        // transition resets it to 0.
        case 101:
            {
                //Boss向下开场
                if (y <= 10) y += speed;
                else {
                    //Boss状态机
                    switch (this.subState) {
                    // Entry pause: the first frame sets animation 0, then 33 more frames pass
                    // before moving to subState 1.
                    case 0:
                        //进场
                        if (this.subStep == 0) {
                            this.sprite.setAnimation(0);
                            this.subStep++;
                        } else {
                            this.stateTimer++;
                            if (this.stateTimer == 33) {
                                this.stateTimer = 0;
                                this.subState = 1;
                                this.subStep = 0;
                            }
                        }
                        break;
                    // Patrol with animation 1 for 200 frames; action is 1 only on frames where
                    // frameCounter % 15 is 1 and 0 otherwise, so each request lasts a single
                    // frame.
                    case 1:
                        //移动与射击
                        //到达边缘，改变方向
                        if (x <= 0) this.direction = 0;
                        else if (x >= FengshenCanvas.screenWidth - (this.getWidth()))
                            this.direction = 1;
                        if (this.direction == 0) {
                            x += 1;
                        } else {
                            x -= 1;
                        }
                        if (this.subStep == 0) {
                            this.sprite.setAnimation(1);
                            this.subStep++;
                        } else {
                            if (FengshenCanvas.frameCounter % 15 == 1) {
                                this.action = 1;

                            } else {
                                this.action = 0;

                            }
                            this.stateTimer++;
                            if (this.stateTimer == 200) {
                                this.stateTimer = 0;
                                this.subStep = 0;
                                this.subState = 2;
                            }
                        }
                        break;
                    case 2:
                        //到达边缘，改变方向
                        if (x <= 0) this.direction = 0;
                        else if (x >= FengshenCanvas.screenWidth - (this.getWidth()))
                            this.direction = 1;
                        if (this.direction == 0) {
                            x += 1;
                        } else {
                            x -= 1;
                        }
                        if (this.subStep == 0) {
                            this.sprite.setAnimation(2);
                            this.subStep++;
                        } else {
                            // After animation 2 is set, nothing here advances until the sprite
                            // itself reports animation 8; only then does stateTimer count the 250
                            // frames before returning to subState 0, with action 2 once every 32
                            // frames.
                            if (this.sprite.getAnimation() == 8) {
                                this.sprite.setDirection((byte) 8);
                                if (FengshenCanvas.frameCounter % 32 == 1) {
                                    this.action = 2;

                                } else {
                                    this.action = 0;

                                }
                                this.stateTimer++;
                                if (this.stateTimer == 250) {
                                    this.stateTimer = 0;
                                    this.subStep = 0;
                                    this.subState = 0;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            break;
        case 102:
            //From top
            if (y <= 10) y += speed;
            else {
                //到达边缘，改变方向
                if (x <= 0) this.direction = 0;
                else if (x >= FengshenCanvas.screenWidth - (this.getWidth()))
                    this.direction = 1;
                if (this.direction == 0) {
                    x += 1;
                } else {
                    x -= 1;
                }
                if (this.subStep == 0) {
                    this.sprite.setAnimation(1);
                    this.subStep++;
                }

                // Counts frames in the current subState; each case resets it on leaving, so one
                // full cycle is 150 + 100 + 150 = 400 frames, with actions 1, 2 and 3 every 20, 25
                // and 20 frames.
                this.stateTimer++;
                //状态机
                switch (this.subState) {
                case 0:
                    //普通射击
                    if (this.actionTimer >= 20) {
                        this.action = 1;
                        this.actionTimer = 0;
                    }
                    if (this.stateTimer >= 150) {
                        this.stateTimer = 0;
                        this.subState = 1;
                    }
                    break;
                case 1:
                    if (this.actionTimer >= 25) {
                        this.action = 2;
                        this.actionTimer = 0;
                    }
                    if (this.stateTimer >= 100) {
                        this.stateTimer = 0;
                        this.subState = 2;
                    }
                    break;
                case 2:
                    if (this.actionTimer >= 20) {
                        this.action = 3;
                        this.actionTimer = 0;
                    }
                    if (this.stateTimer >= 150) {
                        this.stateTimer = 0;
                        this.subState = 0;
                    }
                    break;
                }
            }
            break;
        // Same descent and patrol as type 102, with a four-step cycle on the subState below.
        case 103:
//From top
            if (y <= 10) y += speed;
            else {
                //到达边缘，改变方向
                if (x <= 0) this.direction = 0;
                else if (x >= FengshenCanvas.screenWidth - (this.getWidth()))
                    this.direction = 1;
                if (this.direction == 0) {
                    x += 1;
                } else {
                    x -= 1;
                }
                if (this.subStep == 0) {
                    this.sprite.setAnimation(1);
                    this.subStep++;
                }

                this.stateTimer++;
                //状态机
                switch (this.subState) {
                // Cases 0 and 1 swap on actionTimer: 15 frames then action 1, 10 more then action
                // 2, so shots alternate 1 and 2 every 25 frames. stateTimer is not reset by these
                // swaps, so the pair together lasts 150 frames before subState 2.
                case 0:
                    //普通射击
                    if (this.actionTimer >= 15) {
                        this.action = 1;
                        this.actionTimer = 0;
                        this.subState = 1;
                    }
                    if (this.stateTimer >= 150) {
                        this.stateTimer = 0;
                        this.subState = 2;
                    }
                    break;
                case 1:
                    if (this.actionTimer >= 10) {
                        this.action = 2;
                        this.actionTimer = 0;
                        this.subState = 0;
                    }
                    if (this.stateTimer >= 150) {
                        this.stateTimer = 0;
                        this.subState = 2;
                    }
                    break;
                case 2:
                    if (this.actionTimer >= 30) {
                        this.action = 3;
                        this.actionTimer = 0;
                    }
                    if (this.stateTimer >= 150) {
                        this.stateTimer = 0;
                        this.subState = 3;
                    }
                    break;
                // Silent pause: no action is set for 100 frames, then the cycle starts over at
                // subState 0.
                case 3:
                    //停止射击
                    if (this.stateTimer >= 100) {
                        this.stateTimer = 0;
                        this.subState = 0;
                    }
                    break;
                }
            }
            break;
        case 104:
            //From top
            this.stateTimer++;
            if (y <= 10) {
                y += speed;
                this.actionTimer = 0;
            } else {
                //到达边缘，改变方向
                if (x <= 0) this.direction = 0;
                else if (x >= FengshenCanvas.screenWidth - (this.getWidth()))
                    this.direction = 1;
                if (this.direction == 0) {
                    x += 1;
                } else {
                    x -= 1;
                }

                //状态机
                switch (this.subState) {
                case 0:
                    if (this.subStep == 0) {
                        this.subStep++;
                        this.sprite.setAnimation(1);
                    }
                    if (this.actionTimer >= 20) {
                        this.action = 1;
                        this.subState = 1;
                        this.actionTimer = 0;
                    }
                    if (this.stateTimer >= 450) {
                        this.subState = 2;
                        this.subStep = 0;
                        this.stateTimer = 0;
                    }
                    // Checked after the 450-frame test, so it wins when both hold. Integer halving
                    // means maxHealth 101 gives 50, so health must fall to 50. The check is only
                    // made in subStates 0 and 2, so from subState 1 the switch waits until the
                    // next return to 0, at most 20 frames.
                    if (this.health <= this.maxHealth / 2) {
                        this.subState = 3;
                        this.subStep = 0;
                    }
                    break;
                case 1:
                    if (this.actionTimer >= 20) {
                        this.action = 2;
                        this.subState = 0;
                        this.actionTimer = 0;
                    }
                    break;
                case 2:
                    //只移动
                    if (this.subStep == 0) {
                        this.sprite.setAnimation(0);
                        this.subStep++;
                        this.stateTimer = 0;
                    }
                    if (this.stateTimer >= 100) {
                        this.subState = 0;
                        this.subStep = 0;
                        this.stateTimer = 0;
                    }
                    if (this.health <= this.maxHealth / 2) {
                        this.subState = 3;
                        this.subStep = 0;
                    }
                    break;
                case 3:
                    //生命过半后交替两种攻击
                    if (this.subStep == 0) {
                        this.sprite.setAnimation(2);
                        this.subStep++;
                        this.action = 3;
                    }
                    if (this.sprite.getAnimation() == 1) {
                        if (this.actionTimer >= 13) {
                            if (this.lastAction == 3) {
                                this.action = 4;
                            } else {
                                this.action = 3;
                            }
                            this.lastAction = this.action;
                            this.actionTimer = 0;
                        }
                    }
                    break;
                }
            }
            break;
        }
        //超过半屏后不再开火
        if (y > FengshenCanvas.screenHeight / 2) this.action = 0;
        // Only enemies that have reached phase 1 or later are marked 3 when past an edge, so one
        // placed off screen in phase 0 is not marked before it enters.
        if ((x > FengshenCanvas.screenWidth || x < 0 - this.getWidth()) && this.phase >= 1) this.phase = 3;
        if ((y > FengshenCanvas.screenHeight || y < 0 - this.getHeight()) && this.phase >= 1) this.phase = 3;

        this.setPosition(x, y);
    }

    /**
     * 根据按键移动，并限制在屏幕内。
     *
     * @param tmp 未使用
     */
    public void clampToScreen(int tmp) {
        // Each held key moves by speed and clamps to 0 through screen size minus sprite size.
        // Example: speed 4, screenWidth 240, width 30, x 208 with right held gives 212, clamped to
        // 210.
        int x = this.sprite.getX();
        int y = this.sprite.getY();
        if (FengshenCanvas.upHeld) {
            y -= this.speed;
            if (y < 0) { //到边界
                y = 0;
            }
        }
        if (FengshenCanvas.downHeld) {
            y += this.speed;
            if (y >= FengshenCanvas.screenHeight - (this.getHeight())) { //到边界
                y = FengshenCanvas.screenHeight - (this.getHeight());
            }
        }
        if (FengshenCanvas.leftHeld) {
            x -= this.speed;
            if (x < 0) { //到边界
                x = 0;
            }
        }
        if (FengshenCanvas.rightHeld) {
            x += this.speed;
            if (x >= FengshenCanvas.screenWidth - (this.getWidth())) { //到边界
                x = FengshenCanvas.screenWidth - (this.getWidth());
            }
        }
        // Keys 1, 3, 7 and 9 move up-left, up-right, down-left and down-right.
        // They add to the four direction flags, so holding both moves twice as far.
        if ((FengshenCanvas.keyState & FengshenCanvas.FLAG_NUM1) != 0) {
            x -= this.speed;
            y -= this.speed;
            if (x < 0) { //到边界
                x = 0;
            }
            if (y < 0) { //到边界
                y = 0;
            }
        }
        if ((FengshenCanvas.keyState & FengshenCanvas.FLAG_NUM3) != 0) {
            x += this.speed;
            y -= this.speed;
            if (x >= FengshenCanvas.screenWidth - (this.getWidth())) { //到边界
                x = FengshenCanvas.screenWidth - (this.getWidth());
            }
            if (y < 0) { //到边界
                y = 0;
            }
        }
        if ((FengshenCanvas.keyState & FengshenCanvas.FLAG_NUM7) != 0) {
            x -= this.speed;
            y += this.speed;
            if (x < 0) { //到边界
                x = 0;
            }
            if (y >= FengshenCanvas.screenHeight - (this.getHeight())) { //到边界
                y = FengshenCanvas.screenHeight - (this.getHeight());
            }
        }
        if ((FengshenCanvas.keyState & FengshenCanvas.FLAG_NUM9) != 0) {
            x += this.speed;
            y += this.speed;
            if (x >= FengshenCanvas.screenWidth - (this.getWidth())) { //到边界
                x = FengshenCanvas.screenWidth - (this.getWidth());
            }
            if (y >= FengshenCanvas.screenHeight - (this.getHeight())) { //到边界
                y = FengshenCanvas.screenHeight - (this.getHeight());
            }
        }
        this.setPosition(x, y);
    }

    /**
     * 计算移动的偏移量。
     *
     * @param degrees 角度参数（0-360度）
     * @return 偏移量数组，表示 X 和 Y 方向的偏移量
     */
    public int[] computeVelocity(int degrees) {
        // The same table lookup as Bullet.computeOffset, without caching, so types 1 and 9
        // recompute it every frame. Degrees must be 0 to 359; 360 or more matches no quadrant and
        // returns {0, 0}. Division by 1000 truncates toward zero.
        int[] outOffsets = {0, 0};
        int tmp;
        int index;
        tmp = degrees % 90;
        if (tmp % 15 == 0) index = tmp / 15 * 2;
        else index = tmp / 15 * 2 + 1;
        switch (degrees / 90) {
        case 0: // 第一象限
            outOffsets[0] = FengshenCanvas.ANGLE_TABLE[index][0] * this.speed / 1000;
            outOffsets[1] = FengshenCanvas.ANGLE_TABLE[index][1] * this.speed / 1000;
            outOffsets[1] = -outOffsets[1];
            break;
        case 1: // 第二象限
            // Rows count from the start of the quadrant, so the second and fourth quadrants read
            // the table from the other end with 12 - index. Example: 120 degrees gives row 4 and
            // then 8, the row of 60 degrees, with x and y negated. Row 0 is kept because 12 is
            // past the last row, 11.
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

        return outOffsets;
    }

    /**
     * 设置敌人的位置。
     *
     * @param x X坐标
     * @param y Y坐标
     */
    public void setPosition(int x, int y) {
        // The position lives only in the sprite, so getX, getY and the collision box all read it
        // back from there.
        this.sprite.setX(x);
        this.sprite.setY(y);
    }

    public void paint(Graphics g) {
        this.sprite.paint(g);
    }
}
