package ad.sdk.adapter;

/**
 * Extra parameters of a reward video request: the user the reward goes to and the reward's name
 * and amount. Passed with AdViewBuilder.Builder.setRequest.
 */
public class AdRequestParams {
    public String userId;
    public String rewardName;
    public int rewardAmount;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
