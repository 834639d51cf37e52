package cj.mobile.listener;

public interface CJInitListener {
    void initSuccess();

    void initFailed(String msg);
}
