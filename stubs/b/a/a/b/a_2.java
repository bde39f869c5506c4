// Stand-in for the multipart HTTP helper's callback (the afinal library's AjaxCallBack), written from its callers.
package b.a.a.b;

/** Callback of {@link b.a.a.a_2}; every method is called on the main thread. */
public abstract class a_2<T> {

    private boolean progress;
    private int rate;

    /** Smallest number of milliseconds between two progress calls. */
    public int a() {
        return rate;
    }

    /** Turns progress calls on or off and sets their rate. */
    public a_2<T> a(boolean progress, int rate) {
        this.progress = progress;
        this.rate = rate;
        return this;
    }

    /** Whether progress calls are on. */
    public boolean b() {
        return progress;
    }

    /** Called before the request is sent. */
    public void c() {
    }

    /** Upload progress: bytes of the body sent so far out of count. */
    public void a(long count, long current) {
    }

    /** Called with the reply body. */
    public void a(T t) {
    }

    /** Called with the failure, the HTTP status (0 when no reply came) and a message. */
    public void a(Throwable t, int errorNo, String strMsg) {
    }
}
