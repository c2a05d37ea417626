// Stand-in for the ad network's banner/interstitial/rewarded-video controller: there is no ad to
// show, so requests are only counted and nothing is ever rewarded.
package ads;

public class AdController {
    private int requests;

    public void setVisible(boolean visible) {
    }

    public boolean showInterstitial() {
        requests++;
        return false;
    }

    public boolean showRewardedVideo() {
        requests++;
        return false;
    }

    public int getRequests() {
        return requests;
    }
}
