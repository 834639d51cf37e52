package cj.mobile.t;

import java.io.IOException;

public interface HttpCallback {
    void onFailure(IOException e);

    void onSuccess(String body);
}
