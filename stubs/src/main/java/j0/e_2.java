// Stand-in for the YT ad SDK (package j0): load and interaction callbacks.
package j0;

public interface e_2 {
    void onLoad(b_2 ad);

    void onError(int code, String msg);

    void onShow();

    void onClick();

    void onClose();

    void onReward();

    void onVideoComplete();
}
