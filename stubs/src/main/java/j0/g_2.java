// Stand-in for the YT ad SDK (package j0): what one ad request asks for.
package j0;

public class g_2 {
    public String posId;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setImageAcceptedWidth(int width) {
    }

    public void setImageAcceptedHeight(int height) {
    }
}
