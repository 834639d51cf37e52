package cj.mobile.b;

import com.hailiang.advlib.core.IMultiAdObject;
import com.hailiang.advlib.core.IMultiAdRequest;

public class QmAdHolder extends BaseAdHolder {
    public IMultiAdRequest adRequest;
    public IMultiAdObject adObject;
    /**
     * The ad class's own listener (banner, native express or reward), for the show callbacks.
     */
    public Object listener;
    public String styleId;
    public int width, height;

    public QmAdHolder() {
        super("qm");
    }

    @Override
    public void destroy() {
        if (adObject != null) adObject.destroy();
    }
}
