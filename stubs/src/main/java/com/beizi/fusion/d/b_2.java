// Stand-in for the Beizi ad SDK (com.beizi.fusion): its settings; a() readies them, a holds the app id.
package com.beizi.fusion.d;

public class b_2 {
    public static String a = "";

    public static void a() {
    }
}
