// Stand-in for the MobTech SDK core (com.mob.MobCommunicator): its request callback.
package com.mob;

public class MobCommunicator {
    public static class Callback<T> {
        public void onResultOk(T data) {
        }

        public void onResultError(Throwable t) {
        }
    }
}
