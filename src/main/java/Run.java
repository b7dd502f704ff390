/*
 * MIDlet entry point. The constructor stores the instance in a static field. startApp builds the
 * FengshenCanvas only while view is null, so the canvas is made once and kept across pause and
 * resume. exit calls destroyApp and notifyDestroyed, then clears the static instance.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Run extends MIDlet {
    FengshenCanvas view;
    static Run instance;

    public Run() {
        instance = this;
    }

    /**
     * 启动应用的方法。
     *
     * @exception MIDletStateChangeException 状态改变异常
     */
    protected void startApp() throws MIDletStateChangeException {
        if (view == null) {
            Display.getDisplay(this).getCurrent();
            view = new FengshenCanvas(this);
            Display.getDisplay(this).setCurrent(view);
        }
    }

    /**
     * 暂停应用的方法。
     */
    protected void pauseApp() {
    }

    /**
     * 销毁应用的方法。
     *
     * @param unconditional 是否无条件销毁
     * @exception MIDletStateChangeException 状态改变异常
     */
    protected void destroyApp(boolean unconditional) throws
            MIDletStateChangeException {
    }

    /**
     * 退出应用的方法。
     */
    public void exit() {
        try {
            this.destroyApp(true);
            this.notifyDestroyed();
            instance = null;
        } catch (MIDletStateChangeException ex) {
            ex.printStackTrace();
        }
    }

}
