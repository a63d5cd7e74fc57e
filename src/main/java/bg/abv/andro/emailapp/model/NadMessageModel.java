package bg.abv.andro.emailapp.model;

/**
 * An advertisement row shown in the inbox like a message. Its own message id is random; the real
 * message it opens and the campaign's click and impression urls are kept beside it.
 */
public class NadMessageModel extends MessageModel {

    /**
     * The id of the message this ad opens. getMessageId() of the row is the random one and finds
     * no message.
     */
    private long realMsgId;
    /**
     * Strings start empty, not null, so the getters return null only after a null is set.
     */
    private String clickUrl = "";
    private String imprUrl = "";
    private String campaignId = "";
    private String rank = "";

    public long getRealMsgId() {
        return realMsgId;
    }

    public void setRealMsgId(long realMsgId) {
        this.realMsgId = realMsgId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getImprUrl() {
        return imprUrl;
    }

    public void setImprUrl(String imprUrl) {
        this.imprUrl = imprUrl;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
