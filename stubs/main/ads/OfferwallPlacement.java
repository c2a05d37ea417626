// Stand-in for the offerwall placement (Tapjoy-style): no content ever arrives; requests are counted.
package ads;

public class OfferwallPlacement {
    private int requests;

    public void requestContent() {
        requests++;
    }

    public int getRequests() {
        return requests;
    }
}
